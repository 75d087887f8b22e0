/*
 * Exercises the home tab: the order of its sections, pull-to-refresh and paging of the hot
 * products, reloading when the store changes, the timed ad banner and where each ad leads, the
 * "more" lists of a section, and how the feed behaves when a section fails or the server is down.
 * Products are counted by their add-to-basket buttons, one per product. The stub catalogue is
 * swapped with catalogue() before the action that reloads it, such as a pull or a store change.
 */
package com.selvivia.android.market.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.CategoryProductListActivity;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.ProductDetailActivity;
import com.selvivia.android.market.ui.SaleProductListActivity;
import com.selvivia.android.market.ui.launch.LoginActivity;
import com.selvivia.android.market.ui.WebViewActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import stubs.server.ShopServer;

public class HomeTest extends ShopSteps {

    /**
     * Each product shown has one add-to-basket text, so counting those texts counts the products.
     */
    private static int products(PullToRefreshListView home) {
        return Collections.frequency(rows(home.getRefreshableView()), "加入购物车");
    }

    @Test
    public void homeFeedShowsSectionsRefreshesPagesAndFollowsTheStore() throws Exception {
        MainActivity main = openMain();
        PullToRefreshListView home = homeList(main);
        List<String> rows = rows(home.getRefreshableView());
        // The sections must come in this order: new products, recommended, then the hot products.
        int a = rows.indexOf("新品上市"), b = rows.indexOf("热销推荐"), c = rows.indexOf("热销产品");
        assertTrue(rows.toString(), 0 < a && a < b && b < c);
        assertEquals(6 + 6 + 7, products(home));

        catalogue(4); // every product four times: sections of 24, and 28 hot products in pages of 10
        pull(home);
        // A pull reloads everything: 24 in each section and the first 10 of the 28 hot products.
        waitFor("the refreshed feed", () -> products(home) == 24 + 24 + 10);
        scrollToEnd(home);
        waitFor("the second page", () -> products(home) == 24 + 24 + 20);
        scrollToEnd(home);
        // Third page: 28 - 20 = 8 more, ending at 28.
        waitFor("the last page", () -> products(home) == 24 + 24 + 28);

        catalogue(1);
        pickStore(2);
        waitFor("the feed of the new store", () -> products(home) == 6 + 6 + 7);
    }

    @Test
    public void blankSlotOfARecycledLastRowOpensNothing() {
        MainActivity main = openMain(); // 7 hot products: the last row holds one
        ListView lv = homeList(main).getRefreshableView();
        // The last data row of the list, counted before any footer views.
        int last = lv.getAdapter().getCount() - lv.getFooterViewsCount() - 1;
        // the list hands the last row the view of a full row that scrolled away
        View row = lv.getAdapter().getView(last, lv.getAdapter().getView(last - 1, null, lv), lv);
        // image2 is the empty slot of that last row; tapping it must start nothing, not the
        // product of the row whose view was reused.
        row.findViewById(R.id.image2).performClick();
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    /** Shows banner page i (as a swipe would) and taps it. */
    private static void tap(ViewPager banner, int i) {
        // Moves there without animation, and passTime(0) lets the posted work run; the page is
        // then found by its tag, because the order of ViewPager's children need not match the
        // order of its pages.
        banner.setCurrentItem(i, false);
        passTime(0);
        for (int c = 0; c < banner.getChildCount(); c++)
            if (Integer.valueOf(i).equals(banner.getChildAt(c).getTag())) banner.getChildAt(c).performClick();
    }

    @Test
    public void bannerShowsTheStoresAdsInTurnAndOpensWhatTheyName() {
        pickStore(2);
        View home = openMain().findViewById(R.id.nav_home);
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.adLayout)).getChildAt(0);
        TextView title = (TextView) home.findViewById(R.id.title);
        // Store 2 has three ads; the first title shows at once.
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("陆家嘴店会员日", title.getText().toString());
        passTime(3000); // this store's own ad stays 3 s
        assertEquals("新鲜水果限时特卖", title.getText().toString());
        passTime(4900); // the next one 5 s
        // At 7.9 s the second ad has shown for 4.9 s of its 5 s, so the banner is still on page 1.
        assertEquals(1, banner.getCurrentItem());
        passTime(100);
        assertEquals("粮油调味满49包邮", title.getText().toString());

        // Page 2 names a category, page 1 a product and page 0 a web page, and each tap opens the
        // matching screen.
        tap(banner, 2);
        CategoryProductListActivity category = next(CategoryProductListActivity.class);
        waitFor("the category's products", () -> texts(category).contains("东北大米"));
        tap(banner, 1);
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        waitFor("the product", () -> texts(detail).contains("红富士苹果"));
        tap(banner, 0);
        WebView web = (WebView) next(WebViewActivity.class).findViewById(R.id.web_content);
        assertEquals("http://www.shop.example/member", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void sectionMoreListsItsProductsInPagesWhoseRowsOpenOrAdd() throws Exception {
        catalogue(4, d -> { // the beef has no picture
            for (JsonElement p : d.getAsJsonArray("products"))
                if (p.getAsJsonObject().get("ProductName").getAsString().equals("澳洲牛腱")) p.getAsJsonObject().add("ImageList", new JsonArray());
        });
        MainActivity main = openMain();
        // Tapping a section's title opens its list; the hot section's list shows its name and a
        // first page of 10.
        row(homeList(main).getRefreshableView(), "热销产品").findViewById(R.id.home_item_title).performClick();
        SaleProductListActivity hot = next(SaleProductListActivity.class);
        waitFor("the hot list", () -> texts(hot).contains("热销产品") && count(hot) == 10);
        row(homeList(main).getRefreshableView(), "新品上市").findViewById(R.id.home_item_title).performClick();
        SaleProductListActivity list = next(SaleProductListActivity.class);
        waitFor("the first page", () -> texts(list).contains("新品上市") && count(list) == 10);
        ListView first = ((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
        View row = first.getAdapter().getView(1, null, first); // 海南香蕉, with its picture
        ImageView picture = row.findViewById(R.id.product_list_image);
        waitFor("the banana's picture", () -> picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() == -1);
        first.getAdapter().getView(2, row, first); // the row taken again for the beef
        assertEquals("澳洲牛腱", ((TextView) row.findViewById(R.id.product_list_title)).getText().toString());
        assertEquals(R.drawable.bg_image_small, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // Pages of 10 over the 24 products of the section: 10, then 20, then 24.
        scrollToEnd((PullToRefreshListView) list.findViewById(R.id.list));
        waitFor("the second page", () -> count(list) == 20);
        scrollToEnd((PullToRefreshListView) list.findViewById(R.id.list));
        waitFor("the last page", () -> count(list) == 24);

        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
        row(rows, "海南香蕉").findViewById(R.id.product_list_item).performClick();
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        waitFor("the product", () -> texts(detail).contains("海南香蕉"));
        // Adding while logged out leads to the login screen; after login the same tap puts the
        // beef in the basket.
        row(rows, "澳洲牛腱").findViewById(R.id.product_list_add_shoppingcart).performClick();
        next(LoginActivity.class);
        login(list);
        row(rows, "澳洲牛腱").findViewById(R.id.product_list_add_shoppingcart).performClick();
        waitFor("the basket", () -> ShopServer.basket(PHONE).size() == 1);
        assertEquals("澳洲牛腱", ShopServer.basket(PHONE).get(0).get("ProductName").getAsString());
        tip("成功加入购物车！");
    }

    /**
     * Counts products in a section list the same way products() does on the home list.
     */
    private static int count(SaleProductListActivity list) {
        return Collections.frequency(rows(((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView()), "加入购物车");
    }

    @Test
    public void failedSectionsStillLeaveTheHotListAndNoAdsHideTheBanner() throws Exception {
        catalogue(1, d -> {
            // The server fails on this activity entry, so the new products section fails and an
            // error toast shows.
            d.add("activities", JsonParser.parseString("[{\"Title\":\"坏数据\"}]")); // the server fails on it
            d.add("ads", new JsonArray());
        });
        MainActivity main = openMain();
        toast("服务器出错了，请稍后再试");
        // The failed section does not stop the 7 hot products from loading.
        assertEquals(7, products(homeList(main)));
        // With no ads, the whole banner area is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.nav_home).findViewById(R.id.viewADRL).getVisibility());

        ShopServer.stop(); // a pull while the server can't be reached: the indicator goes away
        try {
            pull(homeList(main));
            toast("网络不给力，请稍后重试");
            // No text starting with the refreshing label may remain, so the pull's indicator was
            // reset after the failure.
            assertFalse(texts(main).toString(), texts(main).stream().anyMatch(t -> t.startsWith("正在刷新")));
        } finally {
            ShopServer.start();
        }
    }
}
