/*
 * Declares the shop operations that screens call: orders, basket, products, addresses, stores,
 * community, uploads and feedback. Each method takes the calling Activity and a Callback typed to
 * its result, and returns void, so results come back only through onSucceed or onFail. Many share
 * their result type and argument order with a DataQuery method, such as submitOrder and
 * DataQuery.placeOrder, or confirmOrder and DataQuery.confirmOrder. Some leave out arguments the
 * DataQuery method needs, or add their own, so the two interfaces do not line up one to one.
 */
package com.selvivia.android.market.api;

import android.app.Activity;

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

public interface CommerceService {

    /**
     * orderId and status are both Strings, so passing them in the wrong order still compiles;
     * DataQuery.updateOrderStatus uses the same order.
     */
    public void updateOrderStatus(Activity activity, Callback<EntityWrapper> cb, String orderId, String status);

    /**
     * No page index or page size is passed here, unlike DataQuery.getProductListFiltered, which
     * takes categoryId, orderBy, pageIndex and pageSize.
     */
    public void loadProductsPage(Activity activity, Callback<ProductListWrapper> cb, int categoryId, int orderBy);

    /**
     * Three int arguments in a row; swapping activity id and page index still compiles.
     */
    public void loadSaleProductPage(Activity activity, Callback<ProductListWrapper> cb, int activityId, int pageIndex, int pageSize);

    public void loadWxPayOrderResult(Activity activity, Callback<OrderResultWrapper> cb, String orderId);

    public void loadOrderByNumber(Activity activity, Callback<OrderWrapper> cb, String orderNumber);

    public void loadProductDetailByCode(Activity activity, Callback<ProductDetailWrapper> cb, String prodCode);

    /**
     * Basket and basket item ids are Strings here, while addToCart and deleteBasketItem take
     * basket ids as ints.
     */
    public void updateBasketItemQty(Activity activity, Callback<EntityWrapper> cb, String basketId, String basketItemId, int qty);

    /**
     * All item ids travel in one String.
     */
    public void removeBasketItems(Activity activity, Callback<CartResultWrapper> cb, String basketItemIds);

    public void loadProductsByCategory(Activity activity, Callback<ProductListWrapper> cb, int cataId);

    public void loadProductDetailById(Activity activity, Callback<ProductDetailWrapper> cb, String cataloginId);

    public void loadHotProducts(Activity activity, Callback<ProductListWrapper> cb);

    public void loadCartResultAll(Activity activity, Callback<CartResultWrapper> cb);

    /**
     * Basket id, sku id and quantity are all ints, so the compiler cannot catch them in the wrong
     * order. DataQuery.addToCart takes them in the same order.
     */
    public void addToCart(Activity activity, Callback<CartResultWrapper> cb, int basketId, int skuId, int qty);

    /**
     * Takes the same three values, in the same order, as the last two parameters plus the first of
     * submitOrder.
     */
    public void confirmOrder(Activity activity, Callback<OrderWrapper> cb, String basketItemIds, String itemIdsAndQty, int checkFrom);

    /**
     * One int id then four Strings; receiver, phone, districtName and address all compile in any
     * order. DataQuery.getAddOrderAddress uses the same order.
     */
    public void loadAddOrderAddress(Activity activity, Callback<AddOrderAddressWrapper> cb, int addressId, String receiver, String phone,
            String districtName, String address);

    public void searchProducts(Activity activity, Callback<ProductListWrapper> cb, String keyword);

    public void loadOrderAddress(Activity activity, Callback<OrderAddressWrapper> cb);

    /**
     * Nine positional arguments with ints and Strings interleaved. itemIdsAndQty is a String while
     * checkFrom is an int.
     */
    public void submitOrder(Activity activity, Callback<OrderResultWrapper> cb, String basketItemIds, int addressId, String deliveryTime,
            int payment, String content, String invoiceName, int invoiceType, String itemIdsAndQty, int checkFrom);

    public void loadOrderTracking(Activity activity, Callback<OrderTrackingListWrapper> cb, String orderSn);

    public void loadProductsLatest(Activity activity, Callback<ProductListWrapper> cb);

    /**
     * Takes no status filter, unlike loadMineOrders below.
     */
    public void loadMineOrdersAll(Activity activity, Callback<MineOrderWrapper> cb);

    public void loadProductsByBrand(Activity activity, Callback<ProductListWrapper> cb, int brandId);

    /**
     * Only the status is passed; DataQuery.getMineOrders also takes pageIndex and pageSize.
     */
    public void loadMineOrders(Activity activity, Callback<MineOrderWrapper> cb, int status);
    
    /**
     * The int passed here is named sign in DataQuery.getDeliveryTime.
     */
    public void loadDeliveryTimes(Activity activity, Callback<OrderDeliveryTimeWrapper> cb, int smsId);

    public void loadProductsByTag(Activity activity, Callback<ProductListWrapper> cb, int tagId);

    public void loadFeaturedProducts(Activity activity, Callback<ProductListWrapper> cb);

    /**
     * Takes a position beyond the address id; DataQuery.setDefaultAddress takes only the id.
     */
    public void setDefaultAddress(Activity activity, Callback<EntityWrapper> cb, String addressId, int position);

    /**
     * Same arguments as DataQuery.addProduct.
     */
    public void addProduct(Activity activity, Callback<ProductDetailWrapper> cb, String upc, List<ProductImage> images);

    public void loadProductsRecommended(Activity activity, Callback<ProductListWrapper> cb);

    /**
     * Two ints here, while DataQuery.getCommunity takes four.
     */
    public void loadCommunity(Activity activity, Callback<CommunityWrapper> cb, int num, int selectLimit);

    public void loadNewProducts(Activity activity, Callback<ProductListWrapper> cb);

    /**
     * Takes latitude before longitude, in the same order as DataQuery.getStoreWrapper.
     */
    public void loadNearbyStores(Activity activity, Callback<StoreWrapper> cb, double latitude, double longitude);

    public void loadIndexActivities(Activity activity, Callback<IndexActivityListWrapper> cb);

    public void loadBasket(Activity activity, Callback<BasketWrapper> cb, int basketId);

    public void loadCommunityPosts(Activity activity, Callback<CommunityWrapper> cb);

    /**
     * useCache and cacheKey come in addition to the categoryId and storeId that
     * DataQuery.getCategory takes.
     */
    public void loadCategories(Activity activity, Callback<CategoryWrapper> cb, boolean useCache, String cacheKey, int categoryId, int storeId);

    /**
     * Takes an image URI, while DataQuery.uploadImage takes base64 content and an image type.
     */
    public void uploadImage(Activity activity, Callback<ImageEntity> cb, String imageUri);

    /**
     * basketId comes before basketItemId, both ints, the same order as DataQuery.deleteBasketItem.
     */
    public void deleteBasketItem(Activity activity, Callback<EntityWrapper> cb, int basketId, int basketItemId);

    /**
     * Three Strings in the same order as DataQuery.addDeviceInfo; swapping any two still compiles.
     */
    public void addDeviceInfo(Activity activity, Callback<EntityWrapper> cb, String deviceNo, String pushNo, String phoneType);

    public void sendFeedback(Activity activity, Callback<EntityWrapper> cb, String content, String phone);

    /**
     * Takes a position beyond the address id; DataQuery.deleteShippingAddress takes only the id.
     */
    public void deleteShippingAddress(Activity activity, Callback<EntityWrapper> cb, String addressId, int position);
}
