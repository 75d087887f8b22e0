/*
 * Extends EntityWrapper with one extra value, a page count, read and written through a getter and
 * setter.
 */
package com.selvivia.android.market.api;

import com.selvivia.android.market.model.entity.EntityWrapper;

public class PageInfo extends EntityWrapper {

    private int pageCount;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
