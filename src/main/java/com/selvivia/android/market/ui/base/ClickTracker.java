/*
 * Maps a clicked view's id to an analytics event key and sends it through MobclickAgent with the
 * application context from AppServices.
 */
package com.selvivia.android.market.ui.base;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;

/**
 * 中心化的点击统计
 * <p/>
 * 你可以在此给不同的view分派不同的key
 */
public class ClickTracker {
    /**
     * 增加统计
     */
    public static void trackClick(View v) {
        // A null view is ignored.
        if (v == null) {
            return;
        }
        String key = null;
        switch (v.getId()) {
            case R.id.tab_home:
                key = "tab_home";
                break;
        }
        // Ids with no case leave key null and send nothing; only tab_home has a key.
        if (key != null) {
            MobclickAgent.onEvent(AppServices.getInstance().getContext(), key);
        }
    }
}
