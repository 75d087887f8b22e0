/*
 * Declares data calls that return their result object as the method's value instead of through a
 * Callback; none takes an Activity. Many pair with a CommerceService method of the same result
 * type, and the parameters usually come in the same order. Paged list calls take the page position
 * and size as trailing ints.
 */
package com.selvivia.android.market.api;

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

public interface DataQuery {

    public EntityWrapper sendFeedback(String content, String phone);

    /**
     * The same nine arguments, in the same order, as CommerceService.submitOrder after its
     * Activity and Callback.
     */
    public OrderResultWrapper placeOrder(String basketItemIds, int addressId, String deliveryTime, int payment, String content, String invoiceName,
            int invoiceType, String itemIdsAndQty, int checkFrom);

    public OrderWrapper getOrderByNumber(String orderSn);

    public ProductDetailWrapper getProductDetailByCode(String prodCode);

    /**
     * Ids are Strings and the quantity an int, as in CommerceService.updateBasketItemQty.
     */
    public EntityWrapper updateBasketItemQty(String basketId, String basketItemId, int qty);

    public CartResultWrapper removeBasketItems(String basketItemIds);

    /**
     * Three ints in a row: activityId, then pageIndex, then pageSize.
     */
    public ProductListWrapper getSaleProductList(int activityId, int pageIndex, int pageSize);

    public ProductDetailWrapper getProductDetailById(String cataloginId);

    /**
     * The search key is the first parameter, named override, followed by currentPage and pageSize.
     */
    public ProductListWrapper getProductListByKey(String override, int currentPage, int pageSize);

    public CartResultWrapper getCartResultAll();

    public CartResultWrapper addToCart(int basketId, int skuId, int qty);

    public OrderWrapper confirmOrder(String basketItemIds, String itemIdsAndQty, int checkFrom);

    public AddOrderAddressWrapper getAddOrderAddress(int addressId, String receiver, String phone, String districtName, String address);

    /**
     * Four ints in a row; categoryId and orderBy come before the paging pair.
     */
    public ProductListWrapper getProductListFiltered(int categoryId, int orderBy, int pageIndex, int pageSize);

    public OrderAddressWrapper getOrderAddress();

    public OrderResultWrapper getWxPayOrderResult(String orderId);

    public OrderTrackingListWrapper getOrderTracking(String orderId);

    /**
     * The status filter comes first, then pageIndex and pageSize.
     */
    public MineOrderWrapper getMineOrders(int status, int pageIndex, int pageSize);

    /**
     * Tag id, then currentPage and pageSize, all ints.
     */
    public ProductListWrapper getProductListByTag(int tagId, int currentPage, int pageSize);

    public ProductDetailWrapper addProduct(String upc, List<ProductImage> images);

    public EntityWrapper updateOrderStatus(String orderId, String status);

    /**
     * Four int parameters, so any two can be swapped without a compile error.
     */
    public CommunityWrapper getCommunity(int allInList, int uid, int tagsId, int imageArray);

    public IndexActivityListWrapper getIndexActivities();

    public BasketWrapper getBasket(int basketId);

    /**
     * Latitude comes before longitude here, as in CommerceService.loadNearbyStores.
     */
    public StoreWrapper getStoreWrapper(double latitude, double longitude);

    public EntityWrapper deleteShippingAddress(String addressId);

    public EntityWrapper addDeviceInfo(String deviceNo, String pushNo, String phoneType);

    public CategoryWrapper getCategory(int categoryId, int storeId);

    /**
     * setDefaultAddress and deleteShippingAddress both take a single String, so choosing the wrong one
     * still compiles.
     */
    public EntityWrapper setDefaultAddress(String addressId);
    
    /**
     * Takes a single int named sign.
     */
    public OrderDeliveryTimeWrapper getDeliveryTime(int sign);

    /**
     * Brand id, then currentPage and pageSize, all ints.
     */
    public ProductListWrapper getProductListByBrand(int brandId, int currentPage, int pageSize);

    /**
     * basketId comes before basketItemId.
     */
    public EntityWrapper deleteBasketItem(int basketId, int basketItemId);

    /**
     * Takes the image as a base64 String plus its type, and returns an ImageEntity, not a wrapper.
     */
    public ImageEntity uploadImage(String base64, String imageType);
}
