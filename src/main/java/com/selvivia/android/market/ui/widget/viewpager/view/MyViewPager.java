/*
 * A ViewPager that adds no behaviour of its own: both constructors only forward to ViewPager, so
 * it works wherever a ViewPager does, in code or in XML.
 */
package com.selvivia.android.market.ui.widget.viewpager.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 应用内各处(广告、引导页、商品图片、相册)使用的 ViewPager.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
