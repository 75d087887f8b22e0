/*
 * Adds products to the basket from three places, the home row, the product detail and a category
 * list, checking the stub server's basket and the tab badge after each. The first adds, made while
 * logged out, only open the login screen and leave the basket empty. The badge counts quantity,
 * not lines: the same apple added twice makes one line of 2, and the rice adds a second line, so
 * the badge reaches 3.
 */
package com.selvivia.android.market.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.CategoryProductListActivity;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.ProductDetailActivity;
import com.selvivia.android.market.ui.launch.LoginActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

import stubs.server.ShopServer;

public class CartAddTest extends ShopSteps {

    /**
     * Total quantity across all basket lines, for example one line of 2 plus one line of 1 gives
     * 3, which is the figure the badge must match.
     */
    private static int inBasket() {
        return ShopServer.basket(PHONE).stream().mapToInt(i -> i.get("Qty").getAsInt()).sum();
    }

    @Test
    public void addingAsksForLoginFirstThenFillsTheBasketWithATipAndCountsTheBadge() {
        MainActivity main = openMain();
        TextView badge = (TextView) main.findViewById(R.id.tv_tab_shoppingcart_unread);
        ViewGroup apple = slot(main, "9.90/元/斤");
        // Child 2 of the home slot adds to the basket; while logged out this only leads to the
        // login screen.
        apple.getChildAt(2).performClick();
        next(LoginActivity.class);
        // Child 0 of the same slot opens the product's detail screen.
        apple.getChildAt(0).performClick();
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        waitFor("the product", () -> texts(detail).contains("红富士苹果"));
        detail.findViewById(R.id.product_detail_add_shoppingcart_btn).performClick();
        next(LoginActivity.class);
        // Neither add made while logged out reached the server.
        assertTrue(ShopServer.basket(PHONE).isEmpty());

        login(detail);
        detail.findViewById(R.id.product_detail_add_shoppingcart_btn).performClick();
        tip("成功加入购物车！");
        assertEquals("101", ShopServer.basket(PHONE).get(0).get("SkuId").getAsString()); // the first SKU
        waitFor("the badge", () -> "1".equals(badge.getText().toString()));
        apple.getChildAt(2).performClick(); // the home row's button
        // The apple's SKU is already in the basket, so adding it again raises that line to 2
        // instead of adding a new line.
        waitFor("the badge", () -> "2".equals(badge.getText().toString()) && inBasket() == 2);

        CategoryProductListActivity.start(main, 31, "米面粮油");
        ListView rice = ((PullToRefreshListView) next(CategoryProductListActivity.class).findViewById(R.id.list)).getRefreshableView();
        waitFor("the rice", () -> rows(rice).contains("东北大米"));
        row(rice, "东北大米").findViewById(R.id.product_list_add_shoppingcart).performClick();
        waitFor("the badge", () -> "3".equals(badge.getText().toString()) && inBasket() == 3);
        // The apple line with 2 and the rice line with 1: two lines whose quantities add up to the
        // badge's 3.
        assertEquals(2, ShopServer.basket(PHONE).size());
    }
}
