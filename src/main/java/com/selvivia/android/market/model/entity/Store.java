/*
 * Serializable and cloneable store record with an id, a name, a distance, two pinyin forms of the
 * name and a parent id.
 */
package com.selvivia.android.market.model.entity;

import java.io.Serializable;

public class Store implements Serializable, Cloneable {

	private static final long serialVersionUID = 258553806042868279L;

	private int StoreId;
	private String StoreName;
	private double Distance;
	private String NamePinyin;
	private String NameAllPinyin;
	private int ParentId;

	public int getStoreId() {
		return StoreId;
	}

	public void setStoreId(int storeId) {
		StoreId = storeId;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	public double getDistance() {
		return Distance;
	}

	public void setDistance(double distance) {
		Distance = distance;
	}
	
	public String getNamePinyin() {
		return NamePinyin;
	}

	public void setNamePinyin(String namePinyin) {
		NamePinyin = namePinyin;
	}
	public String getNameAllPinyin() {
		return NameAllPinyin;
	}

	public void setNameAllPinyin(String nameAllPinyin) {
		NameAllPinyin = nameAllPinyin;
	}
	
	public int getParentId() {
		return ParentId;
	}

	public void setParentId(int parentId) {
		ParentId = parentId;
	}

	/**
	 * super.clone makes a field-by-field copy. Every field is a primitive or an immutable String,
	 * so the copy shares nothing that either side can change. Because Store implements Cloneable,
	 * Object.clone does not throw here, and the returned copy is not null.
	 */
	@Override
	public Store clone() {
		Store stu = null;
		try {
			stu = (Store) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return stu;
	}

}
