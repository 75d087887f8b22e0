/*
 * Pages through a list of drawable resource ids, one intro page per id, each inflated from
 * page_introduce with that id as its image. Pages are added to and removed from the container cast
 * to MyViewPager, so the container must be that class. Each page view is also the key object
 * handed back to the pager, and isViewFromObject matches the two by identity.
 */
package com.selvivia.android.market.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.widget.viewpager.view.MyViewPager;

import java.util.List;

public class IntroPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Integer> pageIds;

    public IntroPagerAdapter(Context context, List<Integer> pageIds) {
        this.pageIds = pageIds;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pageIds.size();
    }

    public View createPage(View container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View pageView = inflater.inflate(R.layout.page_introduce, null);
        ImageView indicatorImageView = (ImageView) pageView.findViewById(R.id.page_indicator_iv);
        // Entries of pageIds are drawable resource ids, not page numbers.
        indicatorImageView.setImageResource(pageIds.get(position));
        ((MyViewPager) container).addView(pageView, 0);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((MyViewPager) container).removeView((View) object);
    }


    @Override
    public Object instantiateItem(View container, int position) {
        // Uses the View-based overload; the returned page is the object destroyItem later removes.
        return this.createPage(container, position);
    }
}
