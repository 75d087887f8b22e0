/*
 * Walks the community fresh-package path from the community list through a package and its detail
 * to the order screen, then opens the private-custom grid and one of its items. Each screen is
 * opened with `next` and read through `texts`. Waits poll for the texts that the loaded data
 * brings, because lists fill after their replies arrive.
 */
package com.selvivia.android.market.more;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.MineCommunityFreshDetailActivity;
import com.selvivia.android.market.ui.MineCommunityFreshProductListActivity;
import com.selvivia.android.market.ui.MineCommunityListActivity;
import com.selvivia.android.market.ui.OrderActivity;
import com.selvivia.android.market.ui.PrivateCustomActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Shadows;

/** Community, fresh packages and the private custom grid (issue 14, jobs 2 and 3). */
public class CommunityTest extends AppTestBase {

    /**
     * Both the list and the grid are wrapped in a pull-to-refresh widget, and this returns the
     * inner view that actually holds the rows.
     */
    static AbsListView rows(android.app.Activity a, int id) {
        return ((PullToRefreshBase<?>) a.findViewById(id)).getRefreshableView();
    }

    @Test
    public void communityFreshPackageToBuy() {
        MainActivity main = MoreSteps.mainWithStore(1);
        login(main);
        main.findViewById(R.id.rb_tab_me).performClick();
        passTime(100);
        // The Me tab's fresh entry is hidden, so the test starts the community list directly.
        assertEquals(View.GONE, main.findViewById(R.id.mine_shengxian).getVisibility());

        MineCommunityListActivity.start(main);
        MineCommunityListActivity communities = next(MineCommunityListActivity.class);
        assertTrue(texts(communities).contains("生鲜定制"));
        // Position 1 is the first data row after the list's header.
        MoreSteps.tapRow(rows(communities, R.id.list), 1);
        MineCommunityFreshProductListActivity packages = next(MineCommunityFreshProductListActivity.class);
        waitFor("packages", () -> texts(packages).contains("有机西兰花"));
        MoreSteps.tapRow(rows(packages, R.id.list), 1);
        MineCommunityFreshDetailActivity detail = next(MineCommunityFreshDetailActivity.class);
        waitFor("detail", () -> texts(detail).contains("红富士苹果"));
        assertTrue(texts(detail).contains("套餐价格：¥9.90/元/斤"));
        // The image pager shows one dot per image, so two dots mean two images were loaded.
        assertEquals("two images, two dots", 2, ((ViewGroup) detail.findViewById(R.id.scrollBat)).getChildCount());
        detail.findViewById(R.id.mzw).performClick();
        detail.findViewById(R.id.product_detail_buy_now).performClick();
        // Buying starts the order screen only after a request, so the test waits for the started
        // intent instead of reading it at once.
        waitFor("order", () -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        OrderActivity order = next(OrderActivity.class);
        passTime(100);
        // The order screen shows the package's product and its delivery day.
        assertTrue(texts(order).containsAll(java.util.Arrays.asList("红富士苹果", "每周五")));
    }

    @Test
    public void privateCustomGridOpensDetail() {
        MainActivity main = MoreSteps.mainWithStore(1);
        PrivateCustomActivity.start(main);
        PrivateCustomActivity grid = next(PrivateCustomActivity.class);
        waitFor("grid", () -> texts(grid).contains("有机燕麦片"));
        // The first two texts on the grid screen come before the cells, so indices 2..4 are the
        // three cell names in grid order.
        assertEquals(java.util.Arrays.asList("东北大米", "压榨花生油", "有机燕麦片"), texts(grid).subList(2, 5));
        // A GridView has no header rows, so position 1 is the second cell, the peanut oil, which
        // the detail must show.
        MoreSteps.tapRow(rows(grid, R.id.gridview), 1);
        MineCommunityFreshDetailActivity detail = next(MineCommunityFreshDetailActivity.class);
        waitFor("detail", () -> texts(detail).contains("压榨花生油"));
    }
}
