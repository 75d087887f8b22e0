/*
 * Shows one product: an auto-advancing image banner, the name, prices, SKU details, and buttons to
 * buy at once or add to the cart. onCreate reads the product id and an optional title from the
 * Intent, inflates and builds the banner, binds the views, and asks the commerce service for the
 * product detail, which productDetailCallback receives. showAds, showProductInfo and showSkuInfo
 * fill the screen from product data, and selectedSkuId carries the chosen SKU to the buy and cart
 * actions. The banner advances through adHandler, which gets message 0 eight seconds after showAds
 * runs and passes it to ProductDetailSlideHandler.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.model.entity.ProductDetailWrapper;
import com.selvivia.android.market.model.entity.ProductImage;
import com.selvivia.android.market.model.entity.ProductInfo;
import com.selvivia.android.market.model.entity.ProductSku;
import com.selvivia.android.market.ui.adapter.BannerPagerAdapter;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.FlowRadioGroup;
import com.selvivia.android.market.ui.widget.viewpager.view.MyViewPager;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.MarketUtils;
import com.selvivia.android.market.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import de.greenrobot.event.EventBus;

public class ProductDetailActivity extends BaseLoadingActivity implements View.OnTouchListener{

    /**
     * -1 means no SKU is chosen; buy and add-to-cart both refuse with a toast while the value is
     * negative.
     */
    protected int selectedSkuId = -1;
    private String productId;
    private String productTitle;
    private RelativeLayout imageContainer;
    private View adView;
    private TextView nameText;
    private TextView priceText;
    private TextView salePriceText;
    private LinearLayout infoLayout;
    private Button addToCartButton;
    private Button buyNowButton;
    private TextView skuTitleText;
    private FlowRadioGroup skuGroup;
    ProductData productData;
    private ImageView adImageView ;
    List<ProductImage> adImages = new ArrayList<ProductImage>();

    private BannerPagerAdapter adAdapter;
    ViewPager adViewPager;
    private View viewADRL;
    private LinearLayout lyAdContainer;
    ArrayList<ImageView> dotViews;
    private LinearLayout ll_scrollBat;
    TextView adTitleText;

    /**
     * Timer for the banner's auto-advance; its messages go to adHandlerCallback.
     */
    MarketUtils.WeakHandler<MarketUtils.MessageCallback> adHandler;
    /**
     * Index of the banner page in view, reset to 0 whenever a new set of images is shown.
     */
    int currentAdPage;
    private MarketUtils.MessageCallback adHandlerCallback = new ProductDetailSlideHandler(this);

    private View rootView;
    private LinearLayout skuLayout;
    /**
     * Receives the reply to loadProductDetail's request.
     */
    Callback<ProductDetailWrapper> productDetailCallback = new ProductDetailLoadCallback(this);
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Builds the banner pager in code, places it in the adLayout container of the inflated adView,
     * and binds the dot bar, image, title and frame views that showAds later uses.
     */
    private void initBanner() {  //banner轮播图

        adView.setOnTouchListener(this);
        adViewPager = new MyViewPager(activity);
        lyAdContainer = (LinearLayout) adView
                .findViewById(R.id.adLayout);

        // Width and height are both the screen width, so the banner is square: on a screen 1080
        // pixels wide it is 1080 by 1080.
        adViewPager.setLayoutParams(new ViewGroup.LayoutParams(CommonUtils
                .getScreenWidth(activity),
                CommonUtils.getScreenWidth(activity)));
        lyAdContainer.addView(adViewPager);
        ll_scrollBat = (LinearLayout) adView.findViewById(R.id.scrollBat);
        adImageView = (ImageView) adView.findViewById(R.id.iv_ads);
        adTitleText = (TextView) adView.findViewById(R.id.title);
        viewADRL = adView.findViewById(R.id.viewADRL);
    }
    /**
     * Shows the given images in the banner, or hides the banner frame when the list is null or
     * empty.
     */
    void showAds(List<ProductImage> adImages) {
        if (adImages == null || adImages.size() == 0) {
            viewADRL.setVisibility(View.GONE);
            return;
        }
        this.adImages = adImages;
        // 设置ViewPager
        ll_scrollBat.removeAllViews();
        // The dots are rebuilt on each call so that they match the new image count.
        dotViews = new ArrayList<ImageView>();

        viewADRL.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty( "")) {
            adTitleText.setText("");
        }else{
            adTitleText.setText("");
        }

        for (int i = 0; i < adImages.size(); i++) {
            // A single image gets no dots; three images get three dots, and the first starts as
            // selected.
            if (adImages.size() > 1) {
                // 当广告图片超过一张的时候,初始化点
                ImageView scrollDot = new ImageView(activity);
                scrollDot.setMaxHeight(4);
                scrollDot.setMaxWidth(4);
                if (i == 0) {
                    scrollDot.setBackgroundResource(R.drawable.dot_pressed);
                } else {
                    scrollDot.setBackgroundResource(R.drawable.dot_normal);
                }
                dotViews.add(scrollDot);
                ll_scrollBat.addView(scrollDot);
            }
        }
        adAdapter=new BannerPagerAdapter<ProductImage>(activity,adImages);
        adViewPager.setAdapter(adAdapter);
        adViewPager.setOnPageChangeListener(new ProductBannerPageListener(ProductDetailActivity.this));
        // Pending advance messages are dropped before restarting, so repeated calls do not stack
        // timers.
        adHandler.removeMessages(0);
        currentAdPage = 0;
        // Auto-advance starts only when there is more than one image to move between.
        if (adImages.size() > 1) {
            adHandler.sendEmptyMessageDelayed(0, 8000);
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {// banner的滑动事件控制
        switch (v.getId()) {
            case R.layout.view_ads:
                // Stops parent views from taking over the gesture, so the pager can be swiped.
                adViewPager.requestDisallowInterceptTouchEvent(true);
                break;
            default:
                adViewPager.requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning false lets the touch carry on to the view's normal handling; this listener
        // only controls whether parents may intercept it.
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnabled(true);

        // The product id arrives as text; start and startWithTitle launch this screen only when
        // the id parses as a non-negative integer.
        productId = getIntent().getStringExtra("PRODUCTID");
        productTitle = getIntent().getStringExtra("TITLE");


        adHandler = new MarketUtils.WeakHandler<MarketUtils.MessageCallback>(adHandlerCallback);

        // adView must be inflated before initBanner looks up its children and before
        // initViews adds it to imageRL.
        adView = inflater2.inflate(R.layout.view_ads,null);
        adHandler = new MarketUtils.WeakHandler<MarketUtils.MessageCallback>(adHandlerCallback);
        initBanner();
        // Stays registered until onDestroy unregisters it.
        eventBus.register(this);
        initViews();
        loadProductDetail();
    }

    private void initViews() {
        rootView = findViewById(R.id.layout);
        imageContainer = (RelativeLayout) findViewById(R.id.imageRL);
        imageContainer.addView(adView);

        nameText = (TextView) findViewById(R.id.product_detail_name);
        priceText = (TextView) findViewById(R.id.product_detail_price);
        salePriceText = (TextView) findViewById(R.id.product_detail_carnival_price);
        infoLayout = (LinearLayout) findViewById(R.id.product_detail_info_ll);
        addToCartButton = (Button) findViewById(R.id.product_detail_add_shoppingcart_btn);
        addToCartButton.setOnClickListener(this);
        buyNowButton = (Button) findViewById(R.id.product_detail_buy_now);
        buyNowButton.setOnClickListener(this);

        // A missing or empty title falls back to the generic "商品详情" (product details) heading.
        if (!TextUtils.isEmpty(productTitle)) {
            helper.setTitle(productTitle);
        } else {
            helper.setTitle("商品详情");
        }

        skuTitleText = (TextView) findViewById(R.id.product_detail_skuTitle);
        skuGroup = (FlowRadioGroup) findViewById(R.id.product_detail_skuRG);
    }


    private void loadProductDetail() {
        // Shows the loading view, then requests the detail for productId.
        showLoading();
        AppServices.getInstance().getCommerceService().loadProductDetailById(activity,
                productDetailCallback, productId);
    }

    /**
     * Fills the name, prices and SKU area from productData, which must be set before this is
     * called.
     */
    protected void showProductInfo() {
        nameText.setText(productData.getProductName());

        priceText.setText(""+ PriceFormatter.format(productData.getSalePrice(),
                productData.getPrice(), ""));
        // A positive sale price means a discount, so the list price is also shown struck through:
        // a sale price of 59 and a price of 99 give "原价：¥99" crossed out.
        if (productData.getSalePrice() > 0) {
            salePriceText.setVisibility(View.VISIBLE);
            salePriceText.setText("原价：¥" + productData.getPrice());

            // setFlags replaces all of the paint's flags with strike-through, which clears
            // anti-aliasing, so anti-aliasing is turned back on in the next step.
            salePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            salePriceText.getPaint().setAntiAlias(true);
        } else {
            salePriceText.setVisibility(View.GONE);
        }


        List<ProductSku> skus = productData.getSkuList();

        // With SKUs present, the picker stays hidden and the first SKU is selected and described.
        // With none, selectedSkuId keeps its value, so on a first load it stays -1 and purchases
        // are refused.
        if (skus != null && skus.size() > 0) {

            skuGroup.setVisibility(View.GONE);
            skuTitleText.setVisibility(View.GONE);
            selectedSkuId = skus.get(0).getSkuId();
            showSkuInfo(skus.get(0));
        }


        addToCartButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);


    }

    /**
     * Builds one radio button per SKU, labelled with its code and tagged with the SKU for
     * ProductSkuClickListener, then shows the first SKU's details without changing selectedSkuId.
     * A null or empty list hides the picker.
     */
    private void showSkus(final List<ProductSku> skus) {
        if (skus != null && skus.size() > 0) {
            skuTitleText.setVisibility(View.VISIBLE);
            skuGroup.setVisibility(View.VISIBLE);
            skuGroup.removeAllViews();

            for (int i = 0; i < skus.size(); i++) {
                ProductSku sku = skus.get(i);

                RadioButton button = new RadioButton(activity);
                button.setButtonDrawable(R.drawable.common_trans);
                button.setBackgroundResource(R.drawable.btn_box_seletor);
                button.setPadding(50, 20, 50, 20);
                button.setTextColor(Color.BLACK);
                button.setGravity(Gravity.CENTER);
                button.setText(sku.getSkuCode() + "");
                button.setTag(sku);
                button.setOnClickListener(new ProductSkuClickListener(
                        ProductDetailActivity.this));
                skuGroup.addView(button);
            }

            showSkuInfo(skus.get(0));
        } else {
            skuGroup.setVisibility(View.GONE);
            skuTitleText.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the info area with one line per key/value pair of the SKU, e.g. key "Color" and
     * value "Red" give "Color：Red"; a null list leaves the area empty.
     */
    void showSkuInfo(ProductSku productSku) {

        infoLayout.removeAllViews();
        if (productSku.getInfoList() != null) {
            // Padding goes on the sides and bottom only, so the lines stack with a gap below each
            // one.
            int padding = getResources().getDimensionPixelSize(
                    R.dimen.common_padding);
            for (int j = 0; j < productSku.getInfoList().size(); j++) {
                ProductInfo info = productSku.getInfoList().get(j);

                TextView infoText = new TextView(activity);
                infoText.setText(info.getKey() + "：" + info.getValue());
                infoText.setPadding(padding, 0, padding, padding);

                infoLayout.addView(infoText);
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void reloadContent() {
    }
    /**
     * Opens the screen with a product id and a header title. An id that is null, not an integer,
     * or negative makes this return without starting anything: "12" starts the screen, but "-3"
     * and "abc" do not.
     */
    public static void startWithTitle(Activity context, String productId,
                                      String title) {
        try {
            int value = Integer.valueOf(productId);
            if (value < 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("PRODUCTID", productId);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
        ActivityTransition.applyTransition(context,
                ActivityTransition.TransitionType.PUSH_LEFT);
    }


    /**
     * Same checks as startWithTitle but sends no title, so the header falls back to the generic
     * one.
     */
    public static void start(Activity context, String productId) {
        try {
            int value = Integer.valueOf(productId);
            if (value < 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("PRODUCTID", productId);
        context.startActivity(intent);
        ActivityTransition.applyTransition(context,
                ActivityTransition.TransitionType.PUSH_LEFT);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * Receives map events while registered; no key is acted on here.
     */
    public void onEventMainThread(Map<String, Object> event) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.product_detail_buy_now: {
                // When this returns true the user has been sent to log in, and the purchase stops
                // here.
                if(CommonUtils.redirectToLoginIfNeeded(activity)){
                    //未登录时不走下面判断
                    break;
                }

                if (selectedSkuId < 0) {
                    CommonUtils.showErrorToast(activity, "请选择规格！");
                    break;
                }

                // The order line has the form product:sku:quantity, taken from the first SKU in
                // the list with quantity 1: product 12 whose first SKU is 305 gives "12:305:1".
                String productList = productData.getProductId() + ":"
                        + productData.getSkuList().get(0).getSkuId() + ":1";

                AppServices.getInstance().getCommerceService().confirmOrder(activity, new ProductOrderCallback(this),
                        productData.getProductId(), productList, 2);

                break;

            }
            case R.id.product_detail_add_shoppingcart_btn: {
                if(CommonUtils.redirectToLoginIfNeeded(activity)){
                 //未登录时不走下面判断
                    break;
                }

                if (selectedSkuId < 0) {
                    CommonUtils.showErrorToast(activity, "请选择规格！");
                    break;
                }
                // The loading state shows while the cart request runs; AddToCartCallback handles
                // the reply.
                showLoadingState();
                // The basket id comes from the logged-in user, which is reached only after the
                // login check above returned false.
                int basketId = AppServices.getInstance().getUserService().getLogin()
                        .getBasketId();
                AppServices.getInstance().getCommerceService()
                        .addToCart(activity, new AddToCartCallback(this), basketId,
                                selectedSkuId, 1);
                break;
            }
        }



    }
}
