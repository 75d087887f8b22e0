/*
 * Drives the product detail screen under Robolectric against ShopServer. Each test opens a
 * product, either from a home slot or by id, and then checks one thing: the shown texts and first
 * SKU, the timing of the image carousel, buy-now with an empty SKU list, buy-now through login to
 * the order screen, or a product that left the catalogue after the screen loaded.
 */
package com.selvivia.android.market.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.OrderActivity;
import com.selvivia.android.market.ui.ProductDetailActivity;
import com.selvivia.android.market.ui.launch.LoginActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import stubs.server.ShopServer;

public class ProductDetailTest extends ShopSteps {

    @Test
    public void detailShowsItsImagesInTurnNamePricesAndTheFirstSku() {
        // The click on the slot's first child is what opens the detail screen here.
        slot(openMain(), "9.90/元/斤").getChildAt(0).performClick();
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        waitFor("the product", () -> texts(detail).contains("红富士苹果"));
        List<String> t = texts(detail);
        assertTrue(t.contains("原价：¥12.8"));
        assertTrue(t.contains("规格：500g"));
        // Only the first SKU's spec is shown on open; the second SKU of the same product must not
        // appear.
        assertFalse(t.contains("规格：5kg整箱"));
        ViewPager images = (ViewPager) ((ViewGroup) detail.findViewById(R.id.adLayout)).getChildAt(0);
        assertEquals(2, images.getAdapter().getCount());
        // The carousel advances every 8000 ms. At 7900 it is still on page 0, and 100 ms later it
        // is on page 1. With only 2 images, another 8000 ms wraps it back to 0.
        passTime(7900);
        assertEquals(0, images.getCurrentItem());
        passTime(100);
        assertEquals(1, images.getCurrentItem());
        passTime(8000);
        assertEquals(0, images.getCurrentItem());
    }

    @Test
    public void aProductWithAnEmptySkuListOpensAndAsksForASkuWhenBought() throws Exception {
        catalogue(1, d -> d.getAsJsonArray("products").get(0).getAsJsonObject().add("SkuList", new JsonArray()));
        MainActivity main = openMain();
        // Log in first, because buy-now without a login opens LoginActivity (as the next test
        // shows). Logging in lets the tap reach the missing-SKU prompt.
        login(main);
        ProductDetailActivity.start(main, "1");
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        waitFor("the product", () -> texts(detail).contains("红富士苹果"));
        detail.findViewById(R.id.product_detail_buy_now).performClick();
        toast("请选择规格！");
    }

    @Test
    public void buyNowConfirmsThisOneItemAndTheOrderScreenShowsIt() {
        slot(openMain(), "28.80/元/斤").getChildAt(0).performClick();
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        waitFor("the product", () -> texts(detail).contains("黑猪五花肉"));
        detail.findViewById(R.id.product_detail_buy_now).performClick();
        // The first tap without a login only opens LoginActivity, so the tap is repeated after
        // login.
        next(LoginActivity.class);
        login(detail);
        detail.findViewById(R.id.product_detail_buy_now).performClick();
        // started() waits, because the order screen is only started after the confirm request
        // returns.
        OrderActivity order = started(OrderActivity.class);
        waitFor("the item", () -> texts(order).contains("黑猪五花肉"));
        // 33.80 is the 28.80 item plus the server's 5.00 shipping fee, which applies because 28.80
        // is under the free-shipping sum of 49.
        assertTrue(texts(order).containsAll(Arrays.asList("¥28.80", "x1", "33.80")));
        assertTrue(ShopServer.basket(PHONE).isEmpty()); // not through the cart
    }

    @Test
    public void aProductThatIsGoneShowsTheServersMessageWhenAddedBoughtOrOpened() throws Exception {
        // With two copies, product 1 also exists as id 101 (1 + 100 × 1), so the screen below can
        // load it.
        catalogue(2);
        MainActivity main = openMain();
        ProductDetailActivity.start(main, "101");
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        waitFor("the product", () -> texts(detail).contains("红富士苹果"));
        catalogue(1); // the copy is sold out and gone
        // Login comes after catalogue(1), because ShopServer.reset clears every token it had
        // issued.
        login(detail);
        detail.findViewById(R.id.product_detail_add_shoppingcart_btn).performClick();
        toast("商品不存在");
        detail.findViewById(R.id.product_detail_buy_now).performClick();
        toast("商品不存在");
        // Neither failed tap may start the order screen or any other screen.
        assertNull(shadowOf(main.getApplication()).peekNextStartedActivity());
        assertTrue(ShopServer.basket(PHONE).isEmpty());
        // Opening id 101 again fails at load time, so the toast shows and the product name never
        // appears.
        ProductDetailActivity.start(main, "101");
        ProductDetailActivity gone = next(ProductDetailActivity.class);
        toast("商品不存在");
        assertFalse(texts(gone).contains("红富士苹果"));
    }
}
