/*
 * Adds one product to the cart when its row button is tapped. The row index comes from the view's
 * tag, and AddToCartResultCallback handles the reply from the commerce service.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.ProductData;
import com.selvivia.android.market.model.entity.ProductSku;
import com.selvivia.android.market.util.CommonUtils;

//加入购物车点击事件监听
class AddToCartClickListener implements View.OnClickListener {
	final CategoryProductListActivity.ProductAdapter adapter;

	AddToCartClickListener(CategoryProductListActivity.ProductAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = -1;//当前商品的索引
		try {
			// A null tag or non-numeric tag text throws here. The exception is swallowed and
			// position stays -1, so the guard below skips the click.
			position = Integer.valueOf(view.getTag().toString()).intValue();
		} catch (Exception e) {
		}
		
		if (position >= 0) {
			
			ProductData data = (ProductData) this.adapter.products.get(position);//获取当前商品
			
			// When redirectToLoginIfNeeded returns true the method returns, so no cart request
			// goes out and getLogin is not read.
			if (CommonUtils.redirectToLoginIfNeeded(this.adapter.activity))
				return;
			
			int basketId = AppServices.getInstance().getUserService().getLogin()
					.getBasketId();
			
			AppServices.getInstance()
					.getCommerceService()
					.addToCart(this.adapter.activity,
							new AddToCartResultCallback(this), basketId,
							((ProductSku) data.getSkuList().get(0)).getSkuId(),
							1/*加入购物车商品的数量*/);
		}
	}
}
