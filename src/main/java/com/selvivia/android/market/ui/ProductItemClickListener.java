/*
 * Opens the detail page of a product row when it is tapped, using the row index stored in the
 * clicked view's tag.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.model.entity.ProductData;

class ProductItemClickListener implements View.OnClickListener {
	final CategoryProductListActivity.ProductAdapter adapter;

	ProductItemClickListener(CategoryProductListActivity.ProductAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = -1;
		try {
			// A missing or non-numeric tag throws and is swallowed, leaving position at -1, so
			// nothing opens.
			position = Integer.valueOf(view.getTag().toString()).intValue();
		} catch (Exception e) {
		}
		if (position >= 0) {
			ProductData data = (ProductData) this.adapter.products
					.get(position);
			ProductDetailActivity.start(this.adapter.activity,
					data.getProductId());
		}
	}
}
