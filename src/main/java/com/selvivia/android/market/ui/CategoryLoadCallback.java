/*
 * Receives the category load result for FragmentNavCategary and writes it straight into that
 * fragment's grid state. On success it casts the value to CategoryWrapper and rebuilds the
 * fragment's categories list, padded with placeholder cells to a multiple of three. It then tells
 * the fragment's adapter to redraw. On failure it ends the pull-to-refresh and shows an error
 * toast. The fragment's gridView, categories and categoryAdapter fields are used directly, so they
 * must exist before the request completes.
 */
package com.selvivia.android.market.ui;

import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.entity.Category;
import com.selvivia.android.market.model.entity.CategoryWrapper;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.PriceFormatter;

import java.util.HashMap;

class CategoryLoadCallback implements Callback {

    final FragmentNavCategary fragment;

    CategoryLoadCallback(FragmentNavCategary navCategary) {
        fragment = navCategary;
    }

    @Override
    public void onSucceed(Object value, boolean cached) {
        CategoryWrapper categoryWrapper = (CategoryWrapper) value;
        showCategories(categoryWrapper, cached);
    }

    /**
     * The list is cleared before the wrapper is checked, so a null wrapper or a null response
     * leaves an empty grid after notifyDataSetChanged instead of stale categories. The cached flag
     * is accepted but not read.
     */
    public void showCategories(CategoryWrapper categoryWrapper, boolean cached) {
        fragment.gridView.onRefreshComplete();
        fragment.categories.clear();

        if (null != categoryWrapper
                && null != categoryWrapper.getResponse()) {
            fragment.gridView.onRefreshComplete();

            fragment.categories.addAll(categoryWrapper.getResponse());

            // Pad the grid with empty cells so the last row is full.
            int gap = 3 - fragment.categories.size() % 3;
            if (3 == gap) {
                gap = 0;
            }
            for (int i = 0; i < gap; i++) {
                Category category = new Category();
                category.setCategoryName("");
                // Placeholders are marked by the module type "empty" and a blank name.
                category.setModuleType("empty");

                fragment.categories.add(category);
            }

            // Collect unread message counts per module.
            HashMap<String, Object> countMap = new HashMap<String, Object>();
            for (Category category : categoryWrapper.getResponse()) {
                countMap.put(category.getModuleType(), category.getUnMessageNum());
            }
        }

        fragment.categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String message) {
        // Failure ends the refresh but leaves the categories list and the adapter as they were.
        fragment.gridView.onRefreshComplete();

        CommonUtils.showErrorToast(fragment.activity, PriceFormatter.getErrorMessage(message));
    }

}
