/*
 * Grid item handler for FragmentNavCategary. It reads the tapped Category from the fragment's
 * categories list and starts CategaryActivity with that entry's sub-categories and name, plus the
 * full list.
 */
package com.selvivia.android.market.ui;

import android.view.View;
import android.widget.AdapterView;

import com.selvivia.android.market.model.entity.Category;

class CategoryGridItemClickListener implements AdapterView.OnItemClickListener {

    final FragmentNavCategary fragment;

    CategoryGridItemClickListener(FragmentNavCategary navCategary) {
        fragment = navCategary;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Negative positions are ignored before the list is indexed.
        if (position < 0) {
            return;
        }

        // position is used directly as an index into categories, so that list must stay in step
        // with what the grid shows; a position beyond its size throws, and the cast assumes every
        // element is a Category.
        Category category = (Category) fragment.categories.get(position);
        // Only entries with a sub-category list open a page. The whole list goes along with the
        // chosen entry's name.
        if (null != category && null != category.getSubCategoryList()) {
            CategaryActivity.startWithCategories(fragment.activity,
                    category.getSubCategoryList(),
                    category.getCategoryName(), fragment.categories);
        }
    }

}
