/*
 * Checks the search screen against ShopServer. A typed keyword is only sent after a pause, and
 * then either matches or the "暂无数据" empty view show. A row's button puts the product into that
 * phone's server basket. Scrolling to the end loads the next page without repeating rows, and
 * blank input hides the list. One test also inflates SearchBar with a background set in its
 * attributes.
 */
package com.selvivia.android.market.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.SearchProductActivity;
import com.selvivia.android.market.ui.widget.SearchBar;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import stubs.server.ShopServer;

public class SearchTest extends ShopSteps {

    @Test
    public void typingAKeywordListsMatchesOrTheEmptyViewAndARowAddsToTheCart() {
        openMain().findViewById(R.id.lin_header_right1).performClick();
        SearchProductActivity search = next(SearchProductActivity.class);
        EditText box = ((SearchBar) search.findViewById(R.id.edit_search)).getEditText();
        PullToRefreshListView results = (PullToRefreshListView) search.findViewById(R.id.search_list);
        ListView list = results.getRefreshableView();

        // Two 250 ms waits (400 ms, then 100 ms more) show that the query goes out only once 500
        // ms have passed after the text changed.
        box.setText("苹果");
        passTime(400);
        assertEquals(View.GONE, results.getVisibility()); // still typing
        passTime(100);
        waitFor("the apples", () -> rows(list).contains("红富士苹果"));
        assertFalse(texts(search).contains("暂无数据"));

        // No product's name or content contains "榴莲", so the rows clear and the empty view's text
        // appears.
        box.setText("榴莲");
        passTime(500);
        waitFor("the empty view", () -> !rows(list).contains("红富士苹果") && texts(search).contains("暂无数据"));

        box.setText("牛奶");
        passTime(500);
        waitFor("the milk", () -> rows(list).contains("纯牛奶"));
        // Log in before tapping add, so that the item lands in the basket ShopServer keeps for
        // PHONE.
        login(search);
        // The row is found by its name, and its own add button is tapped rather than the row
        // itself.
        row(list, "纯牛奶").findViewById(R.id.product_list_add_shoppingcart).performClick();
        waitFor("the basket", () -> ShopServer.basket(PHONE).size() == 1);
        assertEquals("纯牛奶", ShopServer.basket(PHONE).get(0).get("ProductName").getAsString());
        tip("成功加入购物车！");
    }

    @Test
    public void aSearchBarWithABackgroundInItsLayoutInflates() {
        SearchBar bar = new SearchBar(Robolectric.setupActivity(Activity.class),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.background, "#ff0000").build());
        // Passes only if SearchBar keeps the background from its attribute set, which here is
        // opaque red, 0xffff0000.
        assertEquals(0xffff0000, ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void moreMatchesComeInPagesWithoutRepeatsAndBlankInputClearsTheList() throws Exception {
        catalogue(4); // "甜" matches 12 products
        openMain().findViewById(R.id.lin_header_right1).performClick();
        SearchProductActivity search = next(SearchProductActivity.class);
        EditText box = ((SearchBar) search.findViewById(R.id.edit_search)).getEditText();
        PullToRefreshListView results = (PullToRefreshListView) search.findViewById(R.id.search_list);
        box.setText("甜");
        passTime(500);
        // Each result row shows one "加入购物车" button, so counting that text counts rows. The count
        // is 10 here because ShopServer's default page size is 10.
        waitFor("the first page", () -> Collections.frequency(rows(results.getRefreshableView()), "加入购物车") == 10);
        scrollToEnd(results);
        // 12 rows after the scroll means page 2 added exactly the 2 remaining matches and did not
        // append page 1 again.
        waitFor("the rest", () -> Collections.frequency(rows(results.getRefreshableView()), "加入购物车") == 12);

        // Whitespace alone counts as blank: the list is hidden again and its rows are dropped, not
        // just left out of view.
        box.setText("  ");
        passTime(500);
        assertEquals(View.GONE, results.getVisibility());
        assertFalse(rows(results.getRefreshableView()).contains("加入购物车"));
    }
}
