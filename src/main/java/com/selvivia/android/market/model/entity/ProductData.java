/*
 * Serializable product bean holding names, prices, ordering quantities, an image list and a SKU
 * list, plus two public display fields. The nested ProductImage and ProductSku items are
 * themselves Serializable. A whole product with its lists can therefore be passed as one
 * serialized object, as long as the list implementations are serializable, as ArrayList is.
 * Accessors store and return values directly, with no validation or copying.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;
import java.util.List;

public class ProductData implements Serializable {

	private static final long serialVersionUID = 6254276448038834212L;
	
	/**
	 * tag has no fixed meaning in this class; it is stored and returned as given.
	 */
	private String tag;						//标记
	private String ProductId;
	private String ProductName;
	private String Content;
	private String ProductImage;
	private List<ProductImage> ImageList;
	private String UpCode;
	/**
	 * Prices and quantities are floats, which hold most decimal fractions only approximately. For
	 * example, 19.9f is stored as a nearby binary value, so format these with a fixed number of
	 * decimals before showing them.
	 */
	private float Price;
	private float SalePrice;
	private String PriceUnit;
	private float MinOrderAmount;
	private float Increment;
	private String Unit;
	private float UnitPrice;
	private int Activity;
	private List<ProductSku> SkuList;
	private String ShareUrl;
	private String SkuCategoryName;
	/**
	 * ShowTitleType and ShowTitleString are public fields with no accessors, so code that copies
	 * or binds through getters and setters does not see them. ShowTitleType starts at -1 rather
	 * than 0, which lets a caller tell an unassigned value apart from a real 0.
	 */
	public int ShowTitleType = -1;
	public String ShowTitleString;
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getProductImage() {
		return ProductImage;
	}

	public void setProductImage(String productImage) {
		ProductImage = productImage;
	}

	public String getUpCode() {
		return UpCode;
	}

	public void setUpCode(String upCode) {
		UpCode = upCode;
	}

	public float getPrice() {
		return Price;
	}

	public void setPrice(float price) {
		Price = price;
	}

	public float getSalePrice() {
		return SalePrice;
	}

	public void setSalePrice(float salePrice) {
		SalePrice = salePrice;
	}

	public String getPriceUnit() {
		return PriceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		PriceUnit = priceUnit;
	}

	public float getMinOrderAmount() {
		return MinOrderAmount;
	}

	public void setMinOrderAmount(float minOrderAmount) {
		MinOrderAmount = minOrderAmount;
	}

	public float getIncrement() {
		return Increment;
	}

	public void setIncrement(float increment) {
		Increment = increment;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public float getUnitPrice() {
		return UnitPrice;
	}

	public void setUnitPrice(float unitPrice) {
		UnitPrice = unitPrice;
	}

	public int getActivity() {
		return Activity;
	}

	public void setActivity(int activity) {
		Activity = activity;
	}

	public List<ProductImage> getImageList() {
		return ImageList;
	}

	public void setImageList(List<ProductImage> imageList) {
		ImageList = imageList;
	}

	public List<ProductSku> getSkuList() {
		return SkuList;
	}

	public void setSkuList(List<ProductSku> skuList) {
		SkuList = skuList;
	}

	public String getSkuCategoryName() {
		return SkuCategoryName;
	}

	public void setSkuCategoryName(String skuCategoryName) {
		SkuCategoryName = skuCategoryName;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}
	

}
