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

/**
 * Each method returns its wrapper directly rather than through a Callback, so the caller waits for
 * the result.
 */
public interface DataQuery {

    public EntityWrapper getEntityByStrings(String key, String signActType);

    /**
     * Nine positional arguments mixing ints and Strings; a swapped pair of the same type still
     * compiles.
     */
    public OrderResultWrapper getOrderResult(String access_token, int store_id, String cateIdHandler, int status, String timestamp, String sign,
            int confirm_flag, String is_member, int payType);

    public OrderWrapper getOrderByNumber(String orderSn);

    public ProductDetailWrapper getProductDetailByCode(String prodCode);

    public EntityWrapper getEntityByKeysWithType(String authenticationOrderUserId, String key, int type);

    public CartResultWrapper getCartResult(String getSkuData);

    /**
     * List queries take the page first and the page size second; getProductListByKey,
     * getProductListByTag and getProductListByBrand follow the same order.
     */
    public ProductListWrapper getProductListByCategory(int cataId, int currentPage, int pageSize);

    public ProductDetailWrapper getProductDetailById(String cataloginId);

    public ProductListWrapper getProductListByKey(String override, int currentPage, int pageSize);

    public CartResultWrapper getCartResultAll();

    /**
     * Order is product id, price, count. CommerceService.addToCart takes price first.
     */
    public CartResultWrapper getCartResultByIds(int product_id, int price, int num);

    public OrderWrapper getOrderByStatus(String locallyAdded, String whereClause, int awaitReceipt);

    public AddOrderAddressWrapper getAddOrderAddress(int intent, String receivedIntent, String str, String item, String sign);

    /**
     * Four ints in a row, so argument order is checked only at run time.
     */
    public ProductListWrapper getProductListFiltered(int getThrowable, int logDeviceEvent, int cateId, int shopId);

    public OrderAddressWrapper getOrderAddress();

    public OrderResultWrapper getOrderResultByKey(String key);

    public OrderTrackingListWrapper getOrderTracking(String siteId);

    public MineOrderWrapper getMineOrders(int userId, int type, int currentPage);

    public ProductListWrapper getProductListByTag(int tagId, int currentPage, int pageSize);

    public ProductDetailWrapper getProductDetailWithImages(String code, List<ProductImage> imgs);

    public EntityWrapper getEntityByStringPair(String sign, String cateIdHandler);

    public CommunityWrapper getCommunity(int allInList, int uid, int tagsId, int imageArray);

    public IndexActivityListWrapper getIndexActivities();

    public BasketWrapper getBasket(int vid);

    /**
     * Latitude comes before longitude here, the reverse of CommerceService.loadNearbyStores.
     */
    public StoreWrapper getStoreWrapper(double latitude, double longitude);

    public EntityWrapper getEntityByCode(String code);

    public EntityWrapper getEntityByThreeKeys(String key, String continueList, String loopcount);

    public CategoryWrapper getCategory(int level, int siteId);

    /**
     * getEntityByKey and getEntityByCode both take a single String, so choosing the wrong one
     * still compiles.
     */
    public EntityWrapper getEntityByKey(String key);
    
    public OrderDeliveryTimeWrapper getDeliveryTime(int sign);

    public ProductListWrapper getProductListByBrand(int brandId, int currentPage, int pageSize);

    public EntityWrapper getEntityByPair(int status, int mobileType);

    public ImageEntity getImageEntity(String adType, String adTypeId);
}
