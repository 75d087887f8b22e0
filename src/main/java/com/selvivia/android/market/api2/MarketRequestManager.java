/*
 * Implements CommerceService by turning each request into a task object and starting it with
 * execute. Every task gets this manager as its owner and reads the package-private dataSource, a
 * MarketApiImpl built once in the constructor, so all requests share one data source. One-shot
 * requests create a fresh task on each call and keep no reference to it. Paged lists work in
 * pairs: a start method stores its task in a field and executes it, and a matching method later
 * calls loadPage on that stored task, so the start method must run first.
 */
package com.selvivia.android.market.api2;

import android.app.Activity;
import android.content.Context;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.api.CommerceService;
import com.selvivia.android.market.api.DataQuery;
import com.selvivia.android.market.model.entity.AddOrderAddressWrapper;
import com.selvivia.android.market.model.entity.BasketWrapper;
import com.selvivia.android.market.model.entity.CartResultWrapper;
import com.selvivia.android.market.model.entity.CategoryWrapper;
import com.selvivia.android.market.model.entity.CommunityWrapper;
import com.selvivia.android.market.model.entity.EntityWrapper;
import com.selvivia.android.market.model.entity.ImageEntity;
import com.selvivia.android.market.model.entity.IndexActivityListWrapper;
import com.selvivia.android.market.model.entity.MineOrderWrapper;
import com.selvivia.android.market.model.entity.OrderAddressWrapper;
import com.selvivia.android.market.model.entity.OrderDeliveryTimeWrapper;
import com.selvivia.android.market.model.entity.OrderResultWrapper;
import com.selvivia.android.market.model.entity.OrderTrackingListWrapper;
import com.selvivia.android.market.model.entity.OrderWrapper;
import com.selvivia.android.market.model.entity.ProductDetailWrapper;
import com.selvivia.android.market.model.entity.ProductImage;
import com.selvivia.android.market.model.entity.ProductListWrapper;
import com.selvivia.android.market.model.entity.StoreWrapper;

import java.util.List;

/**
 * Apart from the context and data source, the only state kept between calls is the seven stored
 * paged tasks.
 */
public class MarketRequestManager implements CommerceService {
    /**
     * Used only to build the data source in the constructor.
     */
    private Context context;
    /**
     * Package-private so that tasks in this package can reach it through their owner field. Tasks
     * read it when they run, not when they are created, so replacing it affects any task that has
     * not yet run.
     */
    DataQuery dataSource;

    /**
     * Each of these seven fields stays null until its start method runs. The paired next-page
     * method calls loadPage on it, so calling that method first throws NullPointerException. This
     * one pairs loadProductsByCategory with loadFeaturedProducts.
     */
    PagedApiTask<ProductListWrapper> listTask;
    /**
     * Pairs searchProducts with loadHotProducts.
     */
    PagedApiTask<ProductListWrapper> keywordTask;
    /**
     * Pairs loadProductsByBrand with loadProductsRecommended.
     */
    PagedApiTask<ProductListWrapper> filterTask;
    /**
     * Pairs loadProductsPage with loadNewProducts.
     */
    PagedApiTask<ProductListWrapper> pagedListTask;
    /**
     * Pairs loadProductsByTag with loadProductsLatest.
     */
    PagedApiTask<ProductListWrapper> pagedFilterTask;
    /**
     * Pairs loadCommunity with loadCommunityPosts.
     */
    PagedApiTask<CommunityWrapper> communityTask;
    /**
     * Pairs loadMineOrders with loadMineOrdersAll.
     */
    PagedApiTask<MineOrderWrapper> mineOrderTask;

    /**
     * Creates the data source at once, so the manager can serve any request as soon as it is
     * constructed.
     */
    public MarketRequestManager(Context context) {
        this.context = context;
        dataSource = new MarketApiImpl(this.context);
    }

    @Override
    public void loadCategories(Activity activity, Callback<CategoryWrapper> callback, boolean useCache, String cacheKey, int categoryId, int storeId) {
        // CategoryTask takes useCache and cacheKey as its two dialog arguments. It forwards categoryId
        // and then storeId to getCategory in that order, so swapping them changes the query.
        new CategoryTask(this, activity, callback, useCache, cacheKey, categoryId, storeId)
                .execute();
    }

    @Override
    public void loadNearbyStores(Activity showDialogOn, Callback<StoreWrapper> callback, double latitude, double longitude) {
        // Argument order matters: StoreTask hands latitude and longitude to getStoreWrapper in
        // that order.
        StoreTask task = new StoreTask(this, showDialogOn, callback, latitude, longitude);
        task.execute();
    }

    @Override
    public void uploadImage(Activity activity, Callback<ImageEntity> callback, String imageUri) {
        // imageUri is handed to the task as a String, and the result comes back typed as an
        // ImageEntity.
        ImageFetchTask task = new ImageFetchTask(this, activity, callback, imageUri);
        task.execute();
    }

    @Override
    public void loadIndexActivities(Activity activity, Callback<IndexActivityListWrapper> callback) {
        // Passes false and null as the two extra constructor arguments, where loadCategories
        // passes its caller's own values.
        IndexActivityListTask task = new IndexActivityListTask(this, activity, callback, false, null);
        task.execute();
    }

    @Override
    public void loadSaleProductPage(Activity activity, Callback<ProductListWrapper> callback, int activityId, int pageIndex, int pageSize) {
        // The three numbers are turned into text and joined into one key, so each activity, page
        // and page size combination gets its own string.
        String filterName = ApiTask.createUniqueId(activityId + "", pageIndex + "", pageSize + "");
        // For activityId 7, pageIndex 2 and pageSize 20, the parts are "7", "2" and "20". The
        // resulting id follows true, in the position where loadCategories passes cacheKey.
        new ProductListRangeTask(this, activity, callback, true, filterName, activityId, pageIndex, pageSize)
                .execute();
    }

    @Override
    public void loadProductsByCategory(Activity activity, Callback<ProductListWrapper> callback, int categoryId) {
        // Replaces any earlier listTask, so loadFeaturedProducts then continues this new list and
        // no longer reaches the old one.
        listTask = new ProductListByCategoryTask(this, activity, callback, categoryId);
        listTask.execute();
    }

    // Next page of the list started by loadProductsByCategory
    @Override
    public void loadFeaturedProducts(Activity activity, Callback<ProductListWrapper> callback) {
        // Throws NullPointerException if loadProductsByCategory has not run yet. The current
        // activity and callback are passed to the stored task.
        listTask.loadPage(activity, callback);
    }

    @Override
    public void loadProductsPage(Activity activity, Callback<ProductListWrapper> callback, int categoryId, int orderBy) {
        // Stored so loadNewProducts can continue this list. categoryId and orderBy stay fixed for every
        // later page.
        pagedListTask = new ProductListSortedTask(this, activity, callback, categoryId, orderBy);
        // Any earlier pagedListTask is dropped here.
        pagedListTask.execute();
    }

    // Next page of the list started by loadProductsPage
    @Override
    public void loadNewProducts(Activity activity, Callback<ProductListWrapper> callback) {
        // Needs loadProductsPage to have run first; otherwise pagedListTask is null.
        pagedListTask.loadPage(activity, callback);
    }

    @Override
    public void loadProductDetailById(Activity activity, Callback<ProductDetailWrapper> callback, String productId) {
        // The product id string goes to ProductDetailTask.
        new ProductDetailTask(this, activity, callback, productId)
                .execute();
    }

    @Override
    public void loadProductDetailByCode(Activity activity, Callback<ProductDetailWrapper> callback, String productCode) {
        // The code string goes to ProductDetailByIdTask, a different task class from the one
        // loadProductDetailById uses.
        new ProductDetailByIdTask(this, activity, callback, productCode)
                .execute();
    }

    @Override
    public void searchProducts(Activity activity, Callback<ProductListWrapper> callback, String keywords) {
        // A new search replaces keywordTask, so loadHotProducts continues only the latest search.
        keywordTask = new KeywordProductTask(this, activity, callback, keywords);
        keywordTask.execute();
    }

    // Next page of the list started by searchProducts
    @Override
    public void loadHotProducts(Activity activity, Callback<ProductListWrapper> callback) {
        // Throws NullPointerException if searchProducts has not run yet.
        keywordTask.loadPage(activity, callback);
    }

    @Override
    public void loadBasket(Activity activity, Callback<BasketWrapper> callback, int basketId) {
        new BasketTask(this, activity, callback, basketId)
                .execute();
    }

    @Override
    public void addToCart(Activity activity, Callback<CartResultWrapper> callback, int basketId, int skuId, int qty) {
        new CartResultTask(this, activity, callback, basketId, skuId, qty)
                .execute();
    }

    @Override
    public void deleteBasketItem(Activity activity, Callback<EntityWrapper> callback, int basketId, int basketItemId) {
        // basketId and basketItemId are ints here, while updateBasketItemQty takes the same ids as
        // Strings.
        new DeleteBasketItemTask(this, activity, callback, basketId, basketItemId)
                .execute();
    }

    @Override
    public void removeBasketItems(Activity activity, Callback<CartResultWrapper> callback, String basketItemIds) {
        // basketItemIds is a single String rather than a list of ids.
        new RemoveBasketItemsTask(this, activity, callback, basketItemIds)
                .execute();
    }

    @Override
    public void updateBasketItemQty(Activity activity, Callback<EntityWrapper> callback, String basketId, String basketItemId, int qty) {
        // The values reach updateBasketItemQty in the same order: basketId, basketItemId, qty.
        new EntityByStringsTask(this, activity, callback, basketId, basketItemId, qty)
                .execute();
    }

    @Override
    public void confirmOrder(Activity activity, Callback<OrderWrapper> callback, String basketItemIds, String itemIdsAndQty, int checkFrom) {
        // confirmOrder and submitOrder share basketItemIds, itemIdsAndQty and checkFrom. This one
        // returns an OrderWrapper, and submitOrder returns an OrderResultWrapper.
        new OrderTask(this, activity, callback, basketItemIds, itemIdsAndQty, checkFrom)
                .execute();
    }

    @Override
    public void loadOrderAddress(Activity activity, Callback<OrderAddressWrapper> callback) {
        // Takes no input besides activity and callback; the address list comes from the data
        // source's getOrderAddress.
        new OrderAddressTask(this, activity, callback)
                .execute();
    }

    @Override
    public void loadAddOrderAddress(Activity activity, Callback<AddOrderAddressWrapper> callback, int addressId, String receiver, String phone, String districtName, String address) {
        // The five values reach getAddOrderAddress in exactly this order.
        new AddOrderAddressTask(this, activity, callback, addressId, receiver, phone, districtName, address)
                .execute();
    }

    @Override
    public void setDefaultAddress(Activity activity, Callback<EntityWrapper> callback, String addressId, int position) {
        // addressId is a String here, unlike the int addressId taken by loadAddOrderAddress.
        new SetDefaultAddressTask(this, activity, callback, addressId, position)
                .execute();
    }

    @Override
    public void deleteShippingAddress(Activity activity, Callback<EntityWrapper> callback, String addressId, int position) {
        // As with setDefaultAddress, position is set on the result; addressId is passed to
        // DataQuery.deleteShippingAddress.
        new DeleteShippingAddressTask(this, activity, callback, addressId, position)
                .execute();
    }

    @Override
    public void addProduct(Activity activity, Callback<ProductDetailWrapper> callback, String upc, List<ProductImage> images) {
        new AddProductTask(this, activity, callback, upc, images)
                .execute();
    }

    @Override
    public void loadMineOrders(Activity activity, Callback<MineOrderWrapper> callback, int status) {
        // status is sent as a fixed first argument to getMineOrders on every page. It is
        // separate from the page number.
        mineOrderTask = new MineOrderPagedTask(this, activity, callback, status);
        mineOrderTask.execute();
    }

    // Next page of the list started by loadMineOrders
    @Override
    public void loadMineOrdersAll(Activity activity, Callback<MineOrderWrapper> callback) {
        // Throws NullPointerException if loadMineOrders has not run yet. The status chosen there
        // still applies to this page.
        mineOrderTask.loadPage(activity, callback);
    }

    @Override
    public void submitOrder(Activity activity, Callback<OrderResultWrapper> callback, String basketItemIds, int addressId, String deliveryTime, int payment, String content, String invoiceName, int invoiceType, String itemIdsAndQty, int checkFrom) {
        // The nine values after the callback reach placeOrder in this order.
        new PlaceOrderTask(this, activity, callback, basketItemIds, addressId, deliveryTime, payment, content, invoiceName, invoiceType, itemIdsAndQty, checkFrom)
                .execute();
    }

    @Override
    public void loadDeliveryTimes(Activity activity, Callback<OrderDeliveryTimeWrapper> callback, int lang) {
        new DeliveryTimeTask(this, activity, callback, lang)
                .execute();
    }

    @Override
    public void loadOrderByNumber(Activity activity, Callback<OrderWrapper> callback, String id) {
        // The id string travels through OrderByIdTask to getOrderByNumber.
        new OrderByIdTask(this, activity, callback, id)
                .execute();
    }

    @Override
    public void loadCommunity(Activity activity, Callback<CommunityWrapper> callback, int total, int startIndex) {
        // total becomes the task's organization and startIndex becomes its postId. Both stay fixed
        // for every later page, while the page number and size come from the paged task.
        communityTask = new CommunityPagedTask(this, activity, callback, total, startIndex);
        communityTask.execute();
    }

    // Next page of the list started by loadCommunity
    @Override
    public void loadCommunityPosts(Activity activity, Callback<CommunityWrapper> callback) {
        // Needs loadCommunity to have run first; otherwise communityTask is null.
        communityTask.loadPage(activity, callback);
    }

    @Override
    public void loadProductsByBrand(Activity activity, Callback<ProductListWrapper> callback, int id) {
        // id becomes ProductPagedTask's organization and is sent to getProductListByBrand on every
        // page.
        filterTask = new ProductPagedTask(this, activity, callback, id);
        filterTask.execute();
    }

    // Next page of the list started by loadProductsByBrand
    @Override
    public void loadProductsRecommended(Activity activity, Callback<ProductListWrapper> callback) {
        // Throws NullPointerException if loadProductsByBrand has not run yet.
        filterTask.loadPage(activity, callback);
    }

    @Override
    public void sendFeedback(Activity activity, Callback<EntityWrapper> callback, String content, String phone) {
        // content and phone are both Strings, so swapping them would still compile.
        new SendFeedbackTask(this, activity, callback, content, phone)
                .execute();
    }

    @Override
    public void loadCartResultAll(Activity activity, Callback<CartResultWrapper> callback) {
        // Uses CartSummaryTask, which calls getCartResultAll with no arguments.
        new CartSummaryTask(this, activity, callback)
                .execute();
    }

    @Override
    public void addDeviceInfo(Activity activity, Callback<EntityWrapper> callback, String deviceNo, String pushNo, String phoneType) {
        // deviceNo, pushNo and phoneType are three Strings kept in this order, so the compiler
        // cannot catch a swap.
        new QueryEntityTask(this, activity, callback, deviceNo, pushNo, phoneType)
                .execute();
    }

    @Override
    public void loadOrderTracking(Activity activity, Callback<OrderTrackingListWrapper> callback, String trackingNumber) {
        new OrderTrackingTask(this, activity, callback, trackingNumber)
                .execute();
    }

    @Override
    public void updateOrderStatus(Activity activity, Callback<EntityWrapper> callback, String orderId, String status) {
        // orderId and status are both Strings, so the compiler does not check their order.
        new PairQueryEntityTask(this, activity, callback, orderId, status)
                .execute();
    }

    @Override
    public void loadWxPayOrderResult(Activity activity, Callback<OrderResultWrapper> callback, String orderId) {
        new OrderResultTask(this, activity, callback, orderId)
                .execute();
    }

    @Override
    public void loadProductsByTag(Activity activity, Callback<ProductListWrapper> callback, int id) {
        // Starts a stored list separate from loadProductsByBrand's even though both take an int
        // id, so the two lists are continued independently.
        pagedFilterTask = new ProductListPageTask(this, activity, callback, id);
        pagedFilterTask.execute();
    }

    // Next page of the list started by loadProductsByTag
    @Override
    public void loadProductsLatest(Activity activity, Callback<ProductListWrapper> callback) {
        // Throws NullPointerException if loadProductsByTag has not run yet.
        pagedFilterTask.loadPage(activity, callback);
    }

}
