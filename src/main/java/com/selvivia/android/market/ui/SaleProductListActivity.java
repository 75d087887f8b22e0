/*
 * Lists the products for one numeric type passed in the Intent, under the title that came with it.
 * The first batch comes from loadProducts, and further batches come from loadMore through the
 * last-row listener; pull-to-refresh is turned off. Type 100 uses the category and featured
 * requests, and every other type uses the tag and latest requests, with listCallback and
 * moreCallback receiving the replies. A "login" event on the default EventBus runs the first
 * request again.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.ui.adapter.ProductListAdapter;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvivia.android.market.util.ActivityTransition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import de.greenrobot.event.EventBus;

public class SaleProductListActivity extends BaseLoadingActivity {
    protected ProductListAdapter listAdapter;
    private PullToRefreshListView listView;
    private int typeId;
    private String title;
    /**
     * Shared with the adapter, which shows whatever this list holds.
     */
    List<ProductData> products = new ArrayList<ProductData>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeId = getIntent().getIntExtra("TYPEID", -1);
        title = getIntent().getStringExtra("TITLE");
        // A missing type id defaults to -1 and makes the screen finish.
        if (typeId  < 0) {
            finish();
        }
        eventBus.register(this);
        initViews();
        loadProducts();
    }

    private void initViews() {
        helper.setTitle(title);
        listView = (PullToRefreshListView) findViewById(R.id.list);

        // Pulling is disabled, so new rows come only through the last-item listener.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnLastItemVisibleListener(new SaleProductLoadMoreListener(this));
        listAdapter = new ProductListAdapter(activity, products);
        listView.setAdapter(listAdapter);
        ((ListView) listView.getRefreshableView()).addFooterView(listNextView);
    }

    /**
     * Shows the loading view, then requests the first batch for typeId, with listCallback
     * receiving the reply.
     */
    private void loadProducts() {
        showLoading();

        // type 100 is served by its own request
        if (typeId == 100) {
            AppServices.getInstance().getCommerceService().loadProductsByCategory(activity,
                    listCallback, typeId);
        } else {
            AppServices.getInstance().getCommerceService().loadProductsByTag(activity,
                    listCallback, typeId);
        }

    }

    final void loadMore() {
        // Once noMore is set, no further request is made.
        if (noMore) {
            return;
        }
        // Same split by type as the first load in loadProducts.
        if (typeId == 100) {
            AppServices.getInstance().getCommerceService().loadFeaturedProducts(activity,
                    moreCallback);
        } else {
            AppServices.getInstance().getCommerceService().loadProductsLatest(activity,
                    moreCallback);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pull_to_refresh_list_view;
    }

    @Override
    public void reloadContent() {

    }

    @Override
    public void onClick(View view) {

    }
    /**
     * Opens the list for a type id and header title with the push-left transition.
     */
    public static void start(Activity context, int typeId, String title) {
        Intent intent = new Intent(context, SaleProductListActivity.class);
        intent.putExtra("TYPEID", typeId);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
        ActivityTransition.applyTransition(context,
                ActivityTransition.TransitionType.PUSH_LEFT);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    public void onEventMainThread(Map<String, Object> event) {
        // A map holding the "login" key runs the first request again; other keys are ignored.
        if (event.containsKey("login")) {
            loadProducts();
        }
    }
    /**
     * Field initializers run before onCreate, so these callbacks and the bus below already exist
     * when onCreate registers and loads.
     */
    Callback<ProductListWrapper> listCallback = new SaleProductLoadCallback(this);
    Callback<ProductListWrapper> moreCallback = new SaleProductMoreCallback(this);


    private EventBus eventBus = EventBus.getDefault();


}
