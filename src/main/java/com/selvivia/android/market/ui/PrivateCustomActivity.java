/*
 * Shows a grid of product cells that can be pulled to refresh and that has a listener for when the
 * last cell becomes visible. onCreate binds the grid and at once requests the first batch through
 * loadProductsByBrand with a page size of 3. loadMoreProducts asks for further products through a
 * separate recommended-products request. The grid's adapter and the activity share one products
 * list. Taps, refresh and load-more are each handled by a separate listener class built with this
 * activity.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshGridView;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivateCustomActivity extends  BaseLoadingActivity{

    PullToRefreshGridView gridView;
    ProductAdapter adapter;
    /**
     * Page size sent with the first request only; loadMoreProducts does not pass it.
     */
    private int pageSize =3;
    /**
     * The adapter keeps this same list object, so whatever is added here is what the grid shows
     * once the adapter is notified.
     */
    List<ProductData> products = new ArrayList<ProductData>();


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        initViews();
        loadProducts();
    }

    private void initViews() {
        helper.setTitle("私人订制列表");
        gridView = (PullToRefreshGridView) findViewById(R.id.gridview);


        // itemClickListener is set by a field initializer, so it already exists when onCreate gets
        // here, even though it is declared at the end of the class.
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnRefreshListener(new PrivateCustomRefreshListener(this));

        adapter =new ProductAdapter(activity,products);

        gridView.setAdapter(adapter);

       gridView.setOnLastItemVisibleListener(new PrivateCustomLoadMoreListener(this));

    }

    /**
     * Asks for the first batch of products; PrivateCustomLoadCallback receives the reply.
     */
    public void loadProducts() {
        AppServices.getInstance().getCommerceService().loadProductsByBrand(activity,
                new PrivateCustomLoadCallback(this), pageSize);

    }

    /**
     * Requests the next page through PrivateCustomMoreCallback.
     */
    protected void loadMoreProducts() {
        // Unlike loadProducts, this request carries no page size.
        AppServices.getInstance().getCommerceService().loadProductsRecommended(activity,
                new PrivateCustomMoreCallback(this));
    }



    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pull_to_refresh_grid_view;
    }

    @Override
    public void reloadContent() {

    }

    @Override
    public void onClick(View v) {

    }
    public static void start(Activity context){
        Intent intent = new Intent(context, PrivateCustomActivity.class);
        context.startActivity(intent);
        ActivityTransition.applyTransition(context, ActivityTransition.TransitionType.PUSH_LEFT);
    }

    /**
     * Adapter over the shared products list; each item id is simply its position.
     */
    class ProductAdapter extends BaseAdapter {
        private Context context;
        private List<ProductData> products;
        private DisplayImageOptions imageOptions;

        private ImageLoader imageLoader;

        public ProductAdapter(Context context,
                              List<ProductData> products) {
            this.context = context;
            imageLoader = ImageLoader.getInstance();
            imageOptions = MarketUtils.getImageOptions();
            this.products = products;
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder module = null;

            // Cells are recycled: a new cell is inflated and its child views cached in a
            // ViewHolder tag only when convertView is null; otherwise the cached holder is reused.
            if (convertView == null) {

                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.list_item_category, null);
                module = new ViewHolder();
                module.nameText = (TextView) convertView
                        .findViewById(R.id.ModuleName);
                module.badgeText = (TextView) convertView
                        .findViewById(R.id.unread_msg_num);
                module.iconView = (ImageView) convertView
                        .findViewById(R.id.ModuleIcon);

                convertView.setTag(module);
            } else {
                module = (ViewHolder) convertView.getTag();
            }
            // "empty" marks a placeholder cell without image
            if ("empty".equals(products.get(position).getProductName())) {
                // A recycled cell may still show an older picture, so a placeholder sets a
                // transparent image and clears the name.
                module.iconView.setImageResource(R.color.transparent);
                module.nameText.setText("");
            } else {
                module.nameText.setText(products.get(position).getProductName());
                // The image loader fills the cell's icon from the product image address, using the
                // shared display options.
                imageLoader.displayImage(products.get(position).getProductImage(),module.iconView,imageOptions);
            }

            // The unread badge from the reused cell layout is hidden on every cell.
            module.badgeText.setVisibility(View.GONE);

            return convertView;
        }

        private class ViewHolder {
            public TextView nameText;
            public TextView badgeText;
            public ImageView iconView;
        }
    }
    /**
     * Built with this activity so the listener can reach its products and views.
     */
    AdapterView.OnItemClickListener itemClickListener = new PrivateCustomItemClickListener(PrivateCustomActivity.this);


}
