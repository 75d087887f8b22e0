package com.selvivia.android.market.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class HomeTest extends ShopSteps {

    private static int products(PullToRefreshListView home) {
        return Collections.frequency(rows(home.getRefreshableView()), "加入购物车");
    }

    @Test
    public void homeFeedShowsSectionsRefreshesPagesAndFollowsTheStore() throws Exception {
        MainActivity main = openMain();
        PullToRefreshListView home = homeList(main);
        List<String> rows = rows(home.getRefreshableView());
        int a = rows.indexOf("新品上市"), b = rows.indexOf("热销推荐"), c = rows.indexOf("热销产品");
        assertTrue(rows.toString(), 0 < a && a < b && b < c);
        assertEquals(6 + 6 + 7, products(home));

        catalogue(4); // every product four times: sections of 24, and 28 hot products in pages of 10
        pull(home);
        waitFor("the refreshed feed", () -> products(home) == 24 + 24 + 10);
        scrollToEnd(home);
        waitFor("the second page", () -> products(home) == 24 + 24 + 20);
        scrollToEnd(home);
        waitFor("the last page", () -> products(home) == 24 + 24 + 28);

        catalogue(1);
        pickStore(2);
        waitFor("the feed of the new store", () -> products(home) == 6 + 6 + 7);
    }
}
