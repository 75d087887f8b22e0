/*
 * A RadioGroup that lays out its visible children left to right and wraps to a new line when the
 * next child would pass the group's width. onMeasure and onLayout apply the same running-width
 * rule, so the measured height matches the laid-out rows; GONE children are skipped in both.
 */
package com.selvivia.android.market.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {

	public FlowRadioGroup(Context context) {
		super(context);
	}

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	    // 该方法主要用于设置本身需要的长宽值
	    int width = MeasureSpec.getSize(widthMeasureSpec);// ViewGroup本身的宽度

	    int count = getChildCount();// 子控件的个数

	    int lineIndex = 0;// 当前行号
	    int lineNum = 0;// 控件总高度

	    int itemWidthSum = 0;// 每一行所有子控件的宽度和
	    // 获取每个子控件的真实高度,测绘每一个控件
	    for (int i = 0; i < count; i++) {
	        View child = getChildAt(i);

	        // 重新布局GONE类型的时，不占用位置
	        if (child.getVisibility() == View.GONE) {
	            continue;
	        }

	        // 测量控件
	        child.measure(0, 0);

	        // These sizes come from measuring with both specs 0, which is UNSPECIFIED, so each
	        // child reports its preferred size regardless of the group.
	        int cw = child.getMeasuredWidth();// 子控件的宽度
	        int ch = child.getMeasuredHeight();// 子控件的高度

	        itemWidthSum = itemWidthSum + cw;// 子控件宽度累加
	        lineNum = ch + ch * lineIndex;

	        // 处理换行
	        if (itemWidthSum > width) {
	            itemWidthSum = cw;// 下一行开始从0计算
	            lineNum = ch + ch * ++lineIndex;// 下一行
	        }
	    }

	    setMeasuredDimension(width, lineNum);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    int childCount = getChildCount();

	    int layoutWidth = r - l;// 获取控件的宽度

	    int lineIndex = 0;// 当前行号
	    int xChild = 0;// 水平 控件宽度的累加值
	    int yChild = 0;// 当前行的底部位置
	    for (int i = 0; i < childCount; i++) {
	        View childView = getChildAt(i);

	        if (childView.getVisibility() == View.GONE) {
	            continue;
	        }
	        int childWidth = childView.getMeasuredWidth();
	        int childHeight = childView.getMeasuredHeight();

	        xChild = childWidth + xChild;

	        yChild = childHeight + childHeight * lineIndex;


	        if (xChild > layoutWidth) {

	            xChild = childWidth;

	            yChild = childHeight + childHeight * ++lineIndex;
	        }

	        // In the same example, the third child is placed at x 0..120, y 40..80.
	        childView.layout(xChild - childWidth, yChild - childHeight, xChild,
	                yChild);
	    }

	}
}
