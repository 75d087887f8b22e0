/*
 * Maps each DataQuery operation onto one HTTP request to the market server and turns the JSON
 * reply into a typed wrapper object. Each method builds its address from getBaseUrl(), then
 * "/API", then an endpoint path. It fills a fresh map with the request fields, passes the address
 * and map to doGet or doPost from BaseApiClient with null as the middle argument, and parses the
 * returned string with a new Gson instance. Calls that change the basket, addresses or orders go
 * through doPost, and most lookups go through doGet. The class keeps no state of its own between
 * calls, so the methods do not depend on one another's order.
 */
package com.selvivia.android.market.api2;

import android.content.Context;

import com.google.gson.Gson;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements DataQuery with one method per remote endpoint. Each method blocks until doGet or
 * doPost hands back the reply text, then returns the parsed object.
 */
public class MarketApiImpl extends BaseApiClient implements DataQuery {

	/**
	 * The context goes straight to BaseApiClient, which supplies getBaseUrl, doGet and doPost.
	 */
	public MarketApiImpl(Context context) {
		super(context);
	}
	
	@Override
	public BasketWrapper getBasket(int cartId) {
		// If getBaseUrl() returns B, this yields B + "/API/basket/loadbasket". A call of
		// getBasket(5) therefore requests that address with basketid=5.
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/basket/loadbasket").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("basketid", cartId);
		String json = doGet(url, null, params);
		// Gson's fromJson returns null when the reply string is null or empty, so callers must
		// check for null. Malformed JSON makes it throw JsonSyntaxException instead.
		return new Gson().fromJson(json, BasketWrapper.class);
	}

	@Override
	public CartResultWrapper getCartResultAll() {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/basket/loadbasketinfo").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// The map is left empty, so this request carries no fields of its own.
		String json = doGet(url, null, params);
		 return new Gson().fromJson(json, CartResultWrapper.class);
	}

	@Override
	public CartResultWrapper addToCart(int cartId, int skuId,
			int skuQty) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/basket/addtocart").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// The ints are autoboxed into the map. For example, addToCart(3, 12, 2) posts basketid=3,
		// skuid=12 and qty=2.
		params.put("basketid", cartId);
		params.put("skuid", skuId);
		params.put("qty", skuQty);
		String json = doPost(url, null, params);
		return new Gson().fromJson(json, CartResultWrapper.class);
	}

	@Override
	public CartResultWrapper removeBasketItems(String skuIds) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/basket/BatchRemoveBasketItems").toString();
		Map<String, Object> params = new HashMap<String, Object>();	
		// The caller's string goes out unchanged under basketItemIds, and this method neither
		// splits nor checks it.
		params.put("basketItemIds", skuIds);
		String json = doPost(url, null, params);
		return new Gson().fromJson(json, CartResultWrapper.class);
	}
	
	@Override
	public EntityWrapper deleteBasketItem(int cartId, int skuItemId) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/basket/deletebasketitem").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("basketid", cartId);
		// The key is spelled "basketitemid" here but "basketItemId" in updateBasketItemQty. Each
		// endpoint's spelling must be kept exactly as written, because the server matches these
		// names.
		params.put("basketitemid", skuItemId);		
		String json = doPost(url, null, params);		
		return new Gson().fromJson(json, EntityWrapper.class);
	}

	@Override
	public EntityWrapper updateBasketItemQty(String cartId, String skuId,
			int skuQty) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/basket/updatebasketitemqty").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// cartId arrives as a String here but as an int in getBasket and addToCart. How each value
		// type is encoded is left to doPost.
		params.put("basketid", cartId);
		params.put("basketItemId", skuId);
		params.put("qty", skuQty);
		String json = doPost(url, null, params);
		return new Gson().fromJson(json, EntityWrapper.class);
	}

	@Override
	public OrderWrapper confirmOrder(String skuIds, String skuItemIdsWithQty, int flags) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/order/confirmorder").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// Both id strings are sent as given, with no check that they describe the same items.
		params.put("basketitemids", skuIds);
		params.put("itemidsandqty", skuItemIdsWithQty);
		// flags is sent as checkfrom; placeOrder sends the same field when the order is
		// placed.
		params.put("checkfrom", flags);
		String json = doPost(url, null, params);		
		return new Gson().fromJson(json, OrderWrapper.class);
	}

	@Override
	public OrderAddressWrapper getOrderAddress() {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/order/addresslist").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// Like getCartResultAll, this sends an empty map, so the request has no fields beyond the
		// address.
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, OrderAddressWrapper.class);
	}

	@Override
	public AddOrderAddressWrapper getAddOrderAddress(int addressId,
			String receiver, String phone, String districtName, String address) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/order/addshippingaddress").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// AddressId and Receiver start with a capital letter while the other three keys are
		// lower-case. The same AddressId key is used by setDefaultAddress and
		// deleteShippingAddress.
		params.put("AddressId", addressId);
		params.put("Receiver", receiver);
		params.put("phone", phone);
		params.put("districtname", districtName);
		params.put("address", address);
		String json = doPost(url, null, params);
		return new Gson().fromJson(json, AddOrderAddressWrapper.class);
	}

	@Override
	public EntityWrapper setDefaultAddress(String addressId) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/order/updatedefaultaddress").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// addressId is a String here, while getAddOrderAddress sends an int under the same key.
		params.put("AddressId", addressId);
		String json = doPost(url, null, params);
		return new Gson().fromJson(json, EntityWrapper.class);
	}

	@Override
	public EntityWrapper deleteShippingAddress(String code) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/order/deleteshippingaddress").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// The parameter named code is what travels as AddressId.
		params.put("AddressId", code);
		String json = doPost(url, null, params);
		return new Gson().fromJson(json, EntityWrapper.class);
	}

	@Override
	public ProductDetailWrapper addProduct(String upc,
			List<ProductImage> images) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/Product/AddProduct").toString();
		// One Gson instance serves twice, serializing the images and parsing the reply.
		Gson gson = new Gson();
		// The whole image list becomes a single JSON text field. An empty list gives "[]" and a
		// null list gives "null", and either is still posted.
		String imageJsonString = gson.toJson(images);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("upc", upc);
		params.put("images", imageJsonString);	
		String json = doPost(url, null, params);
		// The reply parses into the same wrapper type as getProductDetailById and
		// getProductDetailByCode.
		return gson.fromJson(json, ProductDetailWrapper.class);
	}

	@Override
	public MineOrderWrapper getMineOrders(int status, int pageIndex, int pageSize) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/order/myorderlist").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// The keys here are "Status", "pageindex" and "pagesize". The other paged calls use
		// "pageIndex" and "pageSize" instead.
		params.put("Status", status);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, MineOrderWrapper.class);
	}

	@Override
	public OrderResultWrapper placeOrder(String skuItemIds, int addrId,
			String deliveryTime, int payment, String content, String invoiceName,
			int invoiceType, String skuItemIdsAndQty, int flags) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/order/placeorder").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// placeOrder sends the most fields of any call. Every argument, including null strings, is
		// put into the map, and what doPost does with a null value is up to BaseApiClient.
		params.put("basketitemIds", skuItemIds);
		params.put("addressId", addrId);
		params.put("deliveryTime", deliveryTime);
		// payment and invoiceType are sent as raw ints. This class does not validate or map them.
		params.put("payment", payment);
		params.put("content", content);
		params.put("invoiceName", invoiceName);
		params.put("invoiceType", invoiceType);
		// "itemidsandQTY" and "basketitemIds" differ in case from the keys sent to confirmorder.
		// checkfrom carries the same flag value that confirmOrder sends.
		params.put("itemidsandQTY", skuItemIdsAndQty);
		params.put("checkfrom", flags);
		String json = doPost(url, null, params);
		return new Gson().fromJson(json, OrderResultWrapper.class);
	}

	@Override
	public OrderDeliveryTimeWrapper getDeliveryTime(int status) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/order/deliverytimelist").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// The argument named status is sent under the key typeid.
		params.put("typeid", status);
		String json = doGet(url, null, params);		
		return new Gson().fromJson(json, OrderDeliveryTimeWrapper.class);
	}

	@Override
	public OrderWrapper getOrderByNumber(String number) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/order/orderdetail").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// The order number goes out as OrderId, and the reply uses the same wrapper type as
		// confirmOrder.
		params.put("OrderId", number);
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, OrderWrapper.class);
	}

	@Override
	public CommunityWrapper getCommunity(int cityId, int districtId,
			int pageIndex, int pageSize) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/product/communitylist").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// City and district ids are passed through unchecked, along with the paging values.
		params.put("cityid", cityId);
		params.put("districtid", districtId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, CommunityWrapper.class);
	}

	@Override
	public ProductListWrapper getProductListByBrand(int brand, int pageIndex,
			int pageSize) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/product/freshproductlist").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// The brand argument is sent under typeid, the same key getDeliveryTime uses for its
		// argument.
		params.put("typeid", brand);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, ProductListWrapper.class);
	}

	@Override
	public EntityWrapper sendFeedback(String content, String phone) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/Feedback/SendFeedback").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// Both keys are capitalized, unlike most other requests in this class.
		params.put("Content", content);
		params.put("Phone", phone);
		String json = doPost(url, null, params);
		return new Gson().fromJson(json, EntityWrapper.class);
	}

	@Override
	public ProductDetailWrapper getProductDetailById(String productId) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/Product/Productdetail").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// This looks a product up by id, whereas getProductDetailByCode looks it up by the upc
		// key. Both parse into ProductDetailWrapper.
		params.put("productId", productId);
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, ProductDetailWrapper.class);
	}

	@Override
	public ProductDetailWrapper getProductDetailByCode(String upc) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/Product/Productitembyupc").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("upc", upc);
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, ProductDetailWrapper.class);
	}

	@Override
	public EntityWrapper addDeviceInfo(String deviceNo, String pushNo,
			String phoneType) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/device/adddeviceinfo").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// The three device strings are sent as given.
		params.put("deviceNo", deviceNo);
		params.put("pushNo", pushNo);
		params.put("phoneType", phoneType);
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, EntityWrapper.class);
	}

	@Override
	public ProductListWrapper getProductListByKey(String key, int pageIndex,
			int pageSize) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/Product/Productlistbysearch").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// The search text goes in unchanged. Any escaping of spaces or symbols is handled by
		// doGet.
		params.put("keyword", key);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, ProductListWrapper.class);
	}

	@Override
	public ProductListWrapper getProductListFiltered(int categoryId, int orderBy,
			int pageIndex, int pageSize) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/Product/Productlistbycategory").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("categoryId", categoryId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		// orderby is added last, but HashMap keeps no insertion order. The order of put calls
		// therefore has no effect on the order in which doGet sees the fields.
		params.put("orderby", orderBy);
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, ProductListWrapper.class);
	}

	@Override
	public CategoryWrapper getCategory(int categoryId, int storeId) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/Product/CategoryList").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("CategoryId", categoryId);
		params.put("StoreId", storeId);
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, CategoryWrapper.class);
	}

	@Override
	public StoreWrapper getStoreWrapper(double latitude,
			double longitude) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/Store/LoadStoreList").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// City, page and page size are fixed here (city 1, first page, 20 stores), so callers can
		// only vary the coordinates.
		params.put("cityId", 1);
		// The latitude and longitude are boxed as Double, so their textual form depends on how
		// doGet formats a Double.
		params.put("lat", latitude);
		params.put("lng", longitude);
		params.put("pageIndex", 1);
		params.put("pageSize", 20);
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, StoreWrapper.class);
	}

	@Override
	public ImageEntity uploadImage(String imgBase64, String imgType) {
		// This absolute address does not use getBaseUrl(), so changing the base URL has no effect
		// on where images are uploaded.
		String url = "https://image.market.example/api/upload/uploadimage";
		Map<String, Object> params = new HashMap<String, Object>();
		// The whole image travels as Base64 text, which is about four thirds the size of the raw
		// bytes. For example, a 300 KB image becomes roughly 400 KB of request body.
		params.put("Base64", imgBase64);
		params.put("ImageType", imgType);
		
		String json = doPost(url, null, params);
		
		// Unlike the other calls, the reply parses straight into ImageEntity rather than into a
		// wrapper type.
		return new Gson().fromJson(json, ImageEntity.class);
	}

	@Override
	public ProductListWrapper getSaleProductList(int activityId, int pageIndex, int pageSize) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/Product/SaleProductList").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// Sale lists use the key "activity", while getProductListByTag sends its id as
		// "activityid".
		params.put("activity", activityId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, ProductListWrapper.class);
	}

	@Override
	public IndexActivityListWrapper getIndexActivities() {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/Product/IndexActivityList").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// No request fields are sent, so every caller receives the same activity list.
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, IndexActivityListWrapper.class);
	}

	@Override
	public OrderTrackingListWrapper getOrderTracking(String orderId) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/Order/OrderTrackingList").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// The order id is passed as a String, matching updateOrderStatus and getWxPayOrderResult.
		params.put("orderId", orderId);
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, OrderTrackingListWrapper.class);
	}

	@Override
	public EntityWrapper updateOrderStatus(String orderId, String status) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/Order/UpdateOrderStatus").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", orderId);
		// status is sent as a String here, while getMineOrders sends its status filter as an int.
		params.put("status", status);
		String json = doPost(url, null, params);
		return new Gson().fromJson(json, EntityWrapper.class);
	}

	@Override
	public OrderResultWrapper getWxPayOrderResult(String orderId) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/Order/WxPayOrderResult").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// This fetches the result for an existing order and parses it into the same
		// OrderResultWrapper type that placeOrder returns.
		params.put("orderId", orderId);
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, OrderResultWrapper.class);
	}

	@Override
	public ProductListWrapper getProductListByTag(int tagId, int pageIndex,
			int pageSize) {
		String url = new StringBuilder().append(getBaseUrl()).append("/")
				.append("API").append("/Product/ActivityProductList").toString();
		Map<String, Object> params = new HashMap<String, Object>();
		// The tag id is sent as activityid and the reply parses into the same list wrapper as the
		// other product list calls.
		params.put("activityid", tagId);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		String json = doGet(url, null, params);
		return new Gson().fromJson(json, ProductListWrapper.class);
	}

}
