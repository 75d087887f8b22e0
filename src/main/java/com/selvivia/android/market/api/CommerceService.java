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

/**
 * Every method returns void, so results reach the caller only through the Callback passed in.
 */
public interface CommerceService {

    public void loadEntityByStrings(Activity activity, Callback<EntityWrapper> cb, String method, String methodName);

    /**
     * Pages are chosen by pageNumber here and by pageIndex in loadProductsFiltered.
     */
    public void loadProductsPage(Activity activity, Callback<ProductListWrapper> cb, int isFromEntity, int pageNumber);

    /**
     * Three int arguments in a row; swapping store and category id still compiles.
     */
    public void loadProductsFiltered(Activity activity, Callback<ProductListWrapper> cb, int storeId, int cataId, int pageIndex);

    public void loadOrderResult(Activity activity, Callback<OrderResultWrapper> cb, String classType);

    public void loadOrderByNumber(Activity activity, Callback<OrderWrapper> cb, String orderNumber);

    public void loadProductDetailByCode(Activity activity, Callback<ProductDetailWrapper> cb, String prodCode);

    public void loadEntityByKeysWithType(Activity activity, Callback<EntityWrapper> cb, String isSupport, String skey, int siteId);

    public void loadCartResult(Activity activity, Callback<CartResultWrapper> cb, String isSupport);

    public void loadProductsByCategory(Activity activity, Callback<ProductListWrapper> cb, int cataId);

    public void loadProductDetailById(Activity activity, Callback<ProductDetailWrapper> cb, String cataloginId);

    public void loadHotProducts(Activity activity, Callback<ProductListWrapper> cb);

    public void loadCartResultAll(Activity activity, Callback<CartResultWrapper> cb);

    /**
     * Price, product id and quantity are all ints, so the compiler cannot catch them in the wrong
     * order. DataQuery.getCartResultByIds takes the same three values as product id, price, count.
     */
    public void addToCart(Activity activity, Callback<CartResultWrapper> cb, int cheapestRefillPrice, int productId, int quantity);

    public void loadOrderByStatus(Activity activity, Callback<OrderWrapper> cb, String userId, String returnUrl, int orderStatus);

    /**
     * The int comes first, followed by four Strings that are easy to mix up by position.
     */
    public void loadAddOrderAddress(Activity activity, Callback<AddOrderAddressWrapper> cb, int addr, String consignee, String mobile,
            String addressSummary, String address);

    public void searchProducts(Activity activity, Callback<ProductListWrapper> cb, String keyword);

    public void loadOrderAddress(Activity activity, Callback<OrderAddressWrapper> cb);

    /**
     * Nine positional arguments with ints and Strings interleaved. usedPoints is a String while
     * useBonus is an int.
     */
    public void submitOrder(Activity activity, Callback<OrderResultWrapper> cb, String consignee, int province, String mobile,
            int expressType, String address, String buyerRemark, int prepareTime, String usedPoints, int useBonus);

    public void loadOrderTracking(Activity activity, Callback<OrderTrackingListWrapper> cb, String orderSn);

    public void loadProductsLatest(Activity activity, Callback<ProductListWrapper> cb);

    public void loadMineOrdersAll(Activity activity, Callback<MineOrderWrapper> cb);

    public void loadProductsByBrand(Activity activity, Callback<ProductListWrapper> cb, int brandId);

    public void loadMineOrders(Activity activity, Callback<MineOrderWrapper> cb, int status);
    
    public void loadDeliveryTimes(Activity activity, Callback<OrderDeliveryTimeWrapper> cb, int smsId);

    public void loadProductsByTag(Activity activity, Callback<ProductListWrapper> cb, int tagId);

    public void loadFeaturedProducts(Activity activity, Callback<ProductListWrapper> cb);

    public void loadImageEntity(Activity activity, Callback<EntityWrapper> cb, String selectStart, int selectLimit);

    public void loadProductDetailWithImages(Activity activity, Callback<ProductDetailWrapper> cb, String productId, List<ProductImage> productImages);

    public void loadProductsRecommended(Activity activity, Callback<ProductListWrapper> cb);

    public void loadCommunity(Activity activity, Callback<CommunityWrapper> cb, int num, int selectLimit);

    public void loadNewProducts(Activity activity, Callback<ProductListWrapper> cb);

    /**
     * Takes longitude before latitude, while DataQuery.getStoreWrapper takes latitude first, so
     * any bridge between them must swap the pair.
     */
    public void loadNearbyStores(Activity activity, Callback<StoreWrapper> cb, double longitude, double latitude);

    public void loadIndexActivities(Activity activity, Callback<IndexActivityListWrapper> cb);

    public void loadBasket(Activity activity, Callback<BasketWrapper> cb, int vid);

    public void loadCommunityPosts(Activity activity, Callback<CommunityWrapper> cb);

    /**
     * isUseCache and showSpdAll are ints, not booleans.
     */
    public void loadCategories(Activity activity, Callback<CategoryWrapper> cb, boolean isTopActivity, String cateIdtreeToJson, int isUseCache, int showSpdAll);

    public void loadImageByKey(Activity activity, Callback<ImageEntity> cb, String positionKey);

    public void loadEntityByPair(Activity activity, Callback<EntityWrapper> cb, int pageSize, int pageNumber);

    public void loadEntityByThreeKeys(Activity activity, Callback<EntityWrapper> cb, String key, String commentId, String siteId);

    public void loadEntityByKeys(Activity activity, Callback<EntityWrapper> cb, String signId, String type);

    public void loadEntityByStringAndInt(Activity activity, Callback<EntityWrapper> cb, String getGiftSignList, int signType);
}
