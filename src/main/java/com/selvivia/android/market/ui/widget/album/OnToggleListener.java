package com.selvivia.android.market.ui.widget.album;

/**
 * 点击图片时切换界面显示状态的监听器接口。
 */
public interface OnToggleListener {
        /**
         * 切换显示状态
         */
        public void onToggle();
    }
