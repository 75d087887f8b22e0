/*
 * Mutable bean of three ints for one share-panel button. An unset field reads 0, which Android
 * never assigns as a resource id, so each field must be set before the button is built.
 */
package com.selvivia.android.market.model.entity;

/**
 * 分享面板中的一个按钮：id（R.id 值）、图标和文字资源
 */
public class GridButtonEntity {

    private int id;
    private int imageResId;
    private int labelNameResId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public int getLabelNameResId() {
        return labelNameResId;
    }

    public void setLabelNameResId(int labelNameResId) {
        this.labelNameResId = labelNameResId;
    }
}
