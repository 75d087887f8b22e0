/*
 * Lighter activity base without network, gesture or activity-stack handling: it sets the shared
 * base layout and replaces the contents of its container with the view from getLayoutId. The
 * HeaderBar is built from the activity before the content is placed.
 */
package com.selvivia.android.market.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selvivia.android.market.R;

public abstract class BaseFragmentActivity extends FragmentActivity {

    public abstract int getLayoutId();

    public LinearLayout contentContainer;
    public HeaderBar helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_baselayout);
        helper = new HeaderBar(this);
        initContentView();
    }

    protected HeaderBar getHelper() {
        return helper;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * super is not called, so nothing is written to outState and this class saves no fragment or
     * view state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initContentView() {
        contentContainer = (LinearLayout) findViewById(R.id.baselayout_vg_content);
        // There is no zero check here, unlike BaseActivity, so getLayoutId must return a real
        // layout; inflation uses the application context.
        View content = LayoutInflater.from(getApplicationContext()).inflate(
                getLayoutId(), null);
        content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Clearing first ensures the inflated layout is the container's only child.
        contentContainer.removeAllViews();
        contentContainer.addView(content);
    }

}
