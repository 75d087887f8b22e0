/*
 * Lays out a product list three to a row in list_item_home rows. Row n shows products 3n, 3n+1 and
 * 3n+2, and slots past the end of the list become placeholder ProductData tagged "empty". The
 * first product of a row decides whether a section title shows above it, how the title is coloured
 * and what it opens. Each real slot shows an image and a price and carries its product in its
 * views' tags, where the shared detail and add-to-cart listeners read it; those listeners and
 * AddToCartCallback reach back to the activity field.
 */
package com.selvivia.android.market.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.util.MarketUtils;
import com.selvivia.android.market.util.PriceFormatter;

import java.util.List;

public class HomeProductAdapter extends BaseAdapter {
    /**
     * Package-private so the click listeners in this package can use it as their context.
     */
    Activity activity;
    private List<ProductData> products;
    private ImageLoader imageLoader;
    /**
     * Title colours for sections other than type 100, picked by row position in getView.
     */
    String[] colors = new String[]{"#ff999a", "#69bd7f", "#3fbef5"};

    /**
     * One instance of each listener serves every slot; the tapped view's tag alone tells it which
     * product was meant.
     */
    private View.OnClickListener addToCartListener = new AddToCartClickListener(this);
    private View.OnClickListener detailListener = new HomeProductDetailClickListener(this);

    private DisplayImageOptions displayOptions;

    /**
     * One holder per row view holds all three slots and the title views, and is stored as the
     * row's tag.
     */
    private class HomeProductViewHolder {
        public TextView price1Text;
        public TextView cartButton1;
        public TextView price2Text;
        public TextView cartButton2;
        public TextView price3Text;
        public TextView cartButton3;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;

        //页面上的section标题
        public View titleLayout;
        public TextView titleColorView;
        public TextView titleNameText;
        public TextView titleMoreText;
    }

    /**
     * products must not be null, since getCount calls size on it directly.
     */
    public HomeProductAdapter(Activity activity, List<ProductData> products) {
        this.activity = activity;
        imageLoader = ImageLoader.getInstance();
        displayOptions = MarketUtils.getSmallImageOptions();
        this.products = products;
    }

    @Override
    public int getCount() {
        // Rounds up to whole rows: 7 products give 7 / 3 + 1 = 3 rows, 6 give 2 and 0 give 0.
        if (this.products.size() % 3 == 0) {
            return products.size() / 3;
        } else {
            return products.size() / 3 + 1;
        }

    }

    @Override
    public Object getItem(int position) {
        // Returns the first product of a row; positions here are row indexes, not product indexes.
        return products.get(position * 3);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list index of the row's first product, for example 6 for row 2.
        return position * 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeProductViewHolder holder;
        // Inflate and look up views only for a new row; a recycled row brings its holder in the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_home, null);
            holder = new HomeProductViewHolder();
            holder.price1Text = (TextView) convertView.findViewById(R.id.price);
            holder.cartButton1 = (TextView) convertView.findViewById(R.id.add_shoppingcart);
            holder.image1 = (ImageView) convertView.findViewById(R.id.image);
            holder.price2Text = (TextView) convertView.findViewById(R.id.price2);
            holder.cartButton2 = (TextView) convertView.findViewById(R.id.add_shoppingcart2);
            holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
            holder.price3Text = (TextView) convertView.findViewById(R.id.price3);
            holder.cartButton3 = (TextView) convertView.findViewById(R.id.add_shoppingcart3);
            holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
            holder.titleLayout = convertView.findViewById(R.id.home_item_title);
            holder.titleColorView = (TextView) convertView.findViewById(R.id.home_item_title_color);
            holder.titleNameText = (TextView) convertView.findViewById(R.id.home_item_title_name);
            holder.titleMoreText = (TextView) convertView.findViewById(R.id.home_item_title_more);
            convertView.setTag(holder);
        } else {
            holder = (HomeProductViewHolder) convertView.getTag();
        }

        // Each slot starts as a new ProductData and is replaced when its index exists; an
        // out-of-range get throws, and the catch marks the new object "empty". With 7 products,
        // row 2 gets index 6 for slot 1, while indexes 7 and 8 become placeholders.
        ProductData product1 = new ProductData();
        try {
            product1 = products.get(position * 3);
        } catch (Exception e) {
            product1.setTag("empty");
        }
        ProductData product2 = new ProductData();
        try {
            product2 = products.get(position * 3 + 1);
        } catch (Exception e) {
            product2.setTag("empty");
        }
        ProductData product3 = new ProductData();
        try {
            product3 = products.get(position * 3 + 2);
        } catch (Exception e) {
            product3.setTag("empty");
        }

        // The title shows unless ShowTitleType is -1; the first product becomes the title's tag so
        // the title listeners can read its type and text.
        holder.titleLayout.setVisibility(product1.ShowTitleType != -1 ? View.VISIBLE : View.GONE);
        holder.titleLayout.setTag(product1);
        // Type 100 is the hot section, with fixed text and the app's orange; any other type except
        // -1 takes its text from ShowTitleString and a colour from colors.
        switch (product1.ShowTitleType) {
            // 热销
            case 100:
                holder.titleColorView.setBackgroundResource(R.color.app_orange);
                holder.titleNameText.setText("热销产品");
                holder.titleNameText.setTextColor(activity.getResources().getColor(R.color.app_orange));
                // A new listener is made on every bind; it opens the sale list with the tag's
                // ShowTitleType and the fixed hot title.
                holder.titleLayout.setOnClickListener(new HotTitleClickListener(this));
                break;
            default:
                // For type -1 nothing here runs, so the hidden title keeps the text, colours and
                // listener of an earlier bind.
                if (product1.ShowTitleType != -1) {
                    holder.titleNameText.setText(product1.ShowTitleString);
                    // Row 5 gives 5 % 3 = 2, so both the bar and the name use "#3fbef5".
                    String color = colors[position % colors.length];
                    holder.titleColorView.setBackgroundColor(Color.parseColor(color));
                    holder.titleNameText.setTextColor(Color.parseColor(color));
                    // Unlike the hot title, this listener passes ShowTitleString as the list
                    // title.
                    holder.titleLayout.setOnClickListener(new SaleTitleClickListener(this));
                }
                break;
        }

        // An empty slot hides its price and button, cancels its image load and blanks its image;
        // the placeholder becomes the image's tag, so a tap there opens nothing. The else branch
        // makes them visible again because the row may be reused. Listeners receive the product
        // through the view's tag.
        if ("empty".equals(product1.getTag())) {
            holder.cartButton1.setVisibility(View.GONE);
            holder.price1Text.setVisibility(View.GONE);
            // Cancelling stops an earlier load for this recycled view from drawing another
            // product's image into the blank slot.
            imageLoader.cancelDisplayTask(holder.image1);
            holder.image1.setImageResource(R.color.transparent);
            holder.image1.setBackgroundResource(R.color.transparent);
            holder.image1.setTag(product1);
        } else {
            holder.cartButton1.setVisibility(View.VISIBLE);
            holder.price1Text.setVisibility(View.VISIBLE);
            // Loads with the small image options chosen in the constructor; the price text is
            // built by PriceFormatter from sale price, price and unit.
            imageLoader.displayImage(product1.getProductImage(), holder.image1, displayOptions);
            holder.price1Text.setText(PriceFormatter.formatPrice(product1.getSalePrice(), product1.getPrice(), product1.getPriceUnit()));
            holder.image1.setTag(product1);
            holder.image1.setOnClickListener(detailListener);
            // The cart button carries the same product as the image, and AddToCartClickListener
            // reads it to pick the SKU.
            holder.cartButton1.setTag(product1);
            holder.cartButton1.setOnClickListener(addToCartListener);
        }

        // Slot 2 follows the same rules as slot 1, with its own views.
        if ("empty".equals(product2.getTag())) {
            holder.cartButton2.setVisibility(View.GONE);
            holder.price2Text.setVisibility(View.GONE);
            imageLoader.cancelDisplayTask(holder.image2);
            holder.image2.setImageResource(R.color.transparent);
            holder.image2.setBackgroundResource(R.color.transparent);
            holder.image2.setTag(product2);
        } else {
            holder.cartButton2.setVisibility(View.VISIBLE);
            holder.price2Text.setVisibility(View.VISIBLE);
            imageLoader.displayImage(product2.getProductImage(), holder.image2, displayOptions);
            holder.price2Text.setText(PriceFormatter.formatPrice(product2.getSalePrice(), product2.getPrice(), product2.getPriceUnit()));
            holder.image2.setTag(product2);
            holder.image2.setOnClickListener(detailListener);
            holder.cartButton2.setTag(product2);
            holder.cartButton2.setOnClickListener(addToCartListener);
        }

        // Slot 3 likewise; when the list length is one more than a multiple of three, the last row
        // shows only slot 1.
        if ("empty".equals(product3.getTag())) {
            holder.cartButton3.setVisibility(View.GONE);
            holder.price3Text.setVisibility(View.GONE);
            imageLoader.cancelDisplayTask(holder.image3);
            holder.image3.setImageResource(R.color.transparent);
            holder.image3.setBackgroundResource(R.color.transparent);
            holder.image3.setTag(product3);
        } else {
            holder.cartButton3.setVisibility(View.VISIBLE);
            holder.price3Text.setVisibility(View.VISIBLE);
            imageLoader.displayImage(product3.getProductImage(), holder.image3, displayOptions);
            holder.price3Text.setText(PriceFormatter.formatPrice(product3.getSalePrice(), product3.getPrice(), product3.getPriceUnit()));
            holder.image3.setTag(product3);
            holder.image3.setOnClickListener(detailListener);
            holder.cartButton3.setTag(product3);
            holder.cartButton3.setOnClickListener(addToCartListener);
        }
        return convertView;
    }

}
