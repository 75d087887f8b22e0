/*
 * Serializable bean describing one image of a product: its id, the owning product id, a URL and
 * its size.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

public class ProductImage implements Serializable {

	private static final long serialVersionUID = 1266946889997734663L;
	
	private String ImageId;
	private String ProductId;
	private String ImageUrl;
	/**
	 * Height and Width are strings, so a caller that needs pixel sizes must parse them and handle
	 * null or non-numeric text itself.
	 */
	private String Height;
	private String Width;
	
	public String getImageId() {
		return ImageId;
	}
	public void setImageId(String imageId) {
		ImageId = imageId;
	}
	public String getProductId() {
		return ProductId;
	}
	public void setProductId(String productId) {
		ProductId = productId;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getHeight() {
		return Height;
	}
	public void setHeight(String height) {
		Height = height;
	}
	public String getWidth() {
		return Width;
	}
	public void setWidth(String width) {
		Width = width;
	}
	
}
