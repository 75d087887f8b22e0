/*
 * Lists the user's order addresses in a pull-to-refresh list through OrderAddressAdapter, and
 * loads them from the commerce service with an OrderAddressListCallback. The static forResult flag
 * records whether the screen was opened by startForResult, as OrderActivity does with 1016, or by
 * start. The list is loaded on create, on each resume, on a new intent, on reloadContent, and
 * after a RESULT_OK for request 1015. The title bar's right text opens address creation through
 * AddressAddClickListener.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.OrderAddress;
import com.selvivia.android.market.ui.adapter.OrderAddressAdapter;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvivia.android.market.util.ActivityTransition;

import java.util.ArrayList;
import java.util.List;

public class OrderAddressManageActivity extends BaseLoadingActivity {
    
    PullToRefreshListView listView;
    
    OrderAddressAdapter adapter;
    
    /**
     * The adapter receives this same list instance, so filling it in place changes what the
     * adapter shows.
     */
    protected List<OrderAddress> addresses = new ArrayList<OrderAddress>();

    /**
     * Static, so it is shared across instances; each launcher sets it right before starting the
     * activity.
     */
    public static boolean forResult = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListView();
        initTitleBar();
        showLoading();
        loadAddresses();
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setEmptyView(emptyView);
        
        adapter = new OrderAddressAdapter(this, addresses);
        listView.setAdapter(adapter); 
    }

    private void initTitleBar() {
        helper.setTitle(R.string.mine_address);
        helper.setRightText("新建");
        helper.setRightTextClickListener(new AddressAddClickListener(this));
    }

    
    private void loadAddresses() {
        AppServices.getInstance().getCommerceService().loadOrderAddress(activity, new OrderAddressListCallback(this));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses onResume's reload when the existing instance receives a new intent.
        onResume();
        super.onNewIntent(intent);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        showLoading();
        loadAddresses();
        // Runs right after the load request is issued, so it redraws the current contents, not the
        // newly loaded ones.
        adapter.notifyDataSetChanged();
        super.onResume();
    }
        
    @Override
    public void onClick(View view) {
        
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_pull_to_refresh_list_view;
    }
    
    @Override
    public void reloadContent() {
        showLoading();
        loadAddresses();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the screen opened with request 1015 reports RESULT_OK.
        if(requestCode == 1015 && resultCode == Activity.RESULT_OK){
            loadAddresses();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    public static void start(Activity activity) {
        forResult = false;
        activity.startActivity(new Intent(activity, OrderAddressManageActivity.class));
        ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
    }
    
    public static void startForResult(Activity activity,int requestCode) {
        forResult = true;
        activity.startActivityForResult(new Intent(activity, OrderAddressManageActivity.class),requestCode);
        ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
    }

}
