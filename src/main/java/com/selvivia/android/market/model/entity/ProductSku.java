/*
 * Serializable bean for one SKU of a product: a numeric id, a code, the owning product id, a price
 * with its unit, and a list of ProductInfo key and value pairs.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;
import java.util.List;

public class ProductSku implements Serializable {

	private static final long serialVersionUID = 3691579837680085800L;
	
	
	private int SkuId;
	private String SkuCode;
	private String ProductId;
	/**
	 * Price is a string here, unlike the float Price in ProductData, so any arithmetic on it needs
	 * parsing first.
	 */
	private String Price;
	private String PriceUnit;
	private List<ProductInfo> InfoList;
	
	public int getSkuId() {
		return SkuId;
	}

	public void setSkuId(int skuId) {
		SkuId = skuId;
	}

	public String getSkuCode() {
		return SkuCode;
	}

	public void setSkuCode(String skuCode) {
		SkuCode = skuCode;
	}

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getPriceUnit() {
		return PriceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		PriceUnit = priceUnit;
	}

	public List<ProductInfo> getInfoList() {
		return InfoList;
	}

	public void setInfoList(List<ProductInfo> infoList) {
		InfoList = infoList;
	}

	
	
}
