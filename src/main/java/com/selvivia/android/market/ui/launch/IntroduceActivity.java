/*
 * First-run introduction screen: a pager of three drawable pages with a row of dot indicators, set
 * up in onCreate after the login flag is read from the launch intent. initContentView must run
 * before initData, because initData fills the pager and indicator group that initContentView
 * finds. Pressing back when the user was not marked as logged in restarts the launch flow in its
 * login style.
 */
package com.selvivia.android.market.ui.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.adapter.IntroPagerAdapter;
import com.selvivia.android.market.ui.base.BaseActivity;
import com.selvivia.android.market.ui.widget.viewpager.view.MyViewPager;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;

public class IntroduceActivity extends BaseActivity {
    private MyViewPager viewPager;
    private IntroPagerAdapter pagerAdapter;
    LinearLayout pageIndicatorGroup;
    ImageButton introduceButton;
    ArrayList<Integer> pageImages = new ArrayList<Integer>();
    boolean pending;

    private boolean isLogined;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as not logged in; the key matches the one written by start.
        isLogined = getIntent().getBooleanExtra("IsLogined", false);

        // init Views.
        initContentView();

        initData();
    }

    private void initData(){
        // Clearing first stops a repeated call from appending a second set of pages. The dot count
        // follows the list size, here 3.
        pageImages.clear();
        pageImages.add(R.drawable.introduce_1);
        pageImages.add(R.drawable.introduce_2);
        pageImages.add(R.drawable.introduce_3);
        addPageDots(pageImages.size());
        pagerAdapter = new IntroPagerAdapter(getApplicationContext(), pageImages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new IntroducePageListener(this));
    }

    private void initContentView() {
        helper.hideTitleBackground();
        viewPager = (MyViewPager)findViewById(R.id.introduce_vp);
        pageIndicatorGroup = (LinearLayout)findViewById(R.id.page_indicator_group);
        introduceButton = (ImageButton)findViewById(R.id.introduceBtn);
        introduceButton.setVisibility(View.GONE);
        introduceButton.setOnClickListener(new IntroduceClickListener(this));
    }

    private void addPageDots(int pageNumbers) {
        // 5 dp of padding on each side, converted to pixels for the current density.
        int padding = MarketUtils.dipToPx(getApplicationContext(), 5.0F);
        for (int i = 0; i < pageNumbers; i++) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView dotView = new ImageView(this);
            dotView.setPadding(padding, padding, padding, padding);
            // The tag comes from the index, e.g. the third dot is tagged "page2". Only the first
            // dot starts pressed, matching page 0.
            dotView.setTag("page" + i);
            if(i == 0){
                dotView.setImageResource(R.drawable.dot_pressed);
            }else{
                dotView.setImageResource(R.drawable.dot_normal);
            }

            dotView.setLayoutParams(params);
            pageIndicatorGroup.addView(dotView);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_introduce;
    }

    public static void start(Activity activity, boolean alreadyLoged){
        Intent intent = new Intent(activity, IntroduceActivity.class);
        intent.putExtra("IsLogined", alreadyLoged);
        activity.startActivity(intent);
        // An already logged-in user gets a left push transition; everyone else gets a fade.
        if(alreadyLoged) {
            ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
        } else {
            ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.FADE);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first. startWithLogin(this, true) then opens LaunchActivity
        // with style 1 and CLEAR_TOP, and finishes this activity again.
        super.onBackPressed();
        // if user didn't login before, restart the launch flow on back.
        if(!isLogined) {
            LaunchActivity.startWithLogin(this, true);
        }
    }
}
