/*
 * Plain bean for product details that carry a barcode: names, brand, specification, maker, price,
 * supplier, images and an advert list. Unlike most beans here, it does not implement Serializable,
 * so it cannot be passed where a Serializable value is required. Field names are lowercase and
 * match the accessor names apart from the case of the first letter.
 */
package com.selvivia.android.market.model.entity;

public class QRCodeInfo {
	private int id;
	private String barcode;
	private String name;
	private String brandname;
	private String specification;
	private String proIntro;
	private String country;
	private String manuShortCode;
	private String manu;
	private String manuAddr;
	/**
	 * price is kept as a string, so this class does no numeric parsing or rounding.
	 */
	private String price;
	/**
	 * hasAD and productStatus are ints that read 0 until set; this class defines no values for
	 * them.
	 */
	private int hasAD;
	private String supplier;
	private String img;
	private int productStatus;
	private String imgMaxH;
	private String playTimes;
	private String[] advertlist;
	private String selfurl;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBrandname() {
		return brandname;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	public String getSpecification() {
		return specification;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	public String getProIntro() {
		return proIntro;
	}
	public void setProIntro(String proIntro) {
		this.proIntro = proIntro;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getManuShortCode() {
		return manuShortCode;
	}
	public void setManuShortCode(String manuShortCode) {
		this.manuShortCode = manuShortCode;
	}
	public String getManu() {
		return manu;
	}
	public void setManu(String manu) {
		this.manu = manu;
	}
	public String getManuAddr() {
		return manuAddr;
	}
	public void setManuAddr(String manuAddr) {
		this.manuAddr = manuAddr;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public int getHasAD() {
		return hasAD;
	}
	public void setHasAD(int hasAD) {
		this.hasAD = hasAD;
	}
	public String getSupplier() {
		return supplier;
	}
	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public int getProductStatus() {
		return productStatus;
	}
	public void setProductStatus(int productStatus) {
		this.productStatus = productStatus;
	}
	public String getImgMaxH() {
		return imgMaxH;
	}
	public void setImgMaxH(String imgMaxH) {
		this.imgMaxH = imgMaxH;
	}
	public String getPlayTimes() {
		return playTimes;
	}
	public void setPlayTimes(String playTimes) {
		this.playTimes = playTimes;
	}
	/**
	 * Returns the stored array itself, not a copy, so writing to its elements also changes this
	 * object's list. It is null if never set.
	 */
	public String[] getAdvertlist() {
		return advertlist;
	}
	public void setAdvertlist(String[] advertlist) {
		this.advertlist = advertlist;
	}
	public String getSelfurl() {
		return selfurl;
	}
	public void setSelfurl(String selfurl) {
		this.selfurl = selfurl;
	}
	
}
