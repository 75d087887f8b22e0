/*
 * Tests the "my orders" screens against orders that MineSteps places and moves on through the
 * app's own commerce calls. Each test starts from MineSteps.main(), which resets the screen stack
 * and logs in, so the orders every test sees are only those it places. The list is read back
 * through `ids`, which renders each adapter row and takes its order number. The status tabs,
 * paging, the detail, tracking and notification taps are then checked against those ids.
 */
package com.selvivia.android.market.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.MineOrderActivity;
import com.selvivia.android.market.ui.MineOrderDetailActivity;
import com.selvivia.android.market.ui.MineOrderDetailTrackingActivity;
import com.selvivia.android.market.ui.ProductDetailActivity;
import com.selvivia.android.market.ui.launch.LoginActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Me → 我的订单: the status tabs, the order detail and its tracking. */
public class MineOrderTest extends AppTestBase {

    /** Ids of the order rows the list holds, top to bottom. */
    private static List<String> ids(Activity orders) {
        // The pull-to-refresh widget wraps the real ListView, so header and footer rows must be
        // skipped to reach the order rows.
        ListView lv = ((PullToRefreshListView) orders.findViewById(R.id.order_list)).getRefreshableView();
        List<String> out = new ArrayList<>();
        // Adapter positions run from the first row after the headers up to, but not including, the
        // first footer. With one header, two footers and three orders, count is 6 and i runs 1..3.
        for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
            // Asks the adapter to build each row afresh rather than reading on-screen children, so
            // rows scrolled out of view are listed too.
            View row = lv.getAdapter().getView(i, null, lv);
            out.add(((TextView) row.findViewById(R.id.order_sn_tv)).getText().toString());
        }
        return out;
    }

    /**
     * Clicks a status tab and waits until the reload it starts has been answered and drawn.
     */
    private static void tab(Activity orders, int id) {
        orders.findViewById(id).performClick();
        MineSteps.settle();
    }

    @Test
    public void statusTabsListTheUsersOrders() {
        MainActivity main = MineSteps.main();
        // payment 2 leaves the order 待付款 and payment 1 makes it 待发货. Item strings are
        // "productId:skuId:qty" joined by ';', and an empty sku is allowed.
        String unpaid = MineSteps.placeOrder(main, "1:101:2", 2);
        String paid = MineSteps.placeOrder(main, "2::1", 1);
        String sent = MineSteps.placeOrder(main, "3::1", 1);
        // Status 3 moves this order to 待收货 and status 4 moves the next one to 已完成, so each of the
        // four tabs should list exactly one order.
        MineSteps.setStatus(main, sent, 3);
        String done = MineSteps.placeOrder(main, "1:102:1", 1);
        MineSteps.setStatus(main, done, 4);

        MineOrderActivity orders = MineSteps.openMine(main, R.id.mine_order, MineOrderActivity.class);
        // The "all" list comes newest first, which is the reverse of the order the orders were
        // placed in.
        assertEquals(Arrays.asList(done, sent, paid, unpaid), ids(orders));
        List<String> shown = texts(orders);
        int row = shown.indexOf(unpaid);
        // Each row's texts follow one another in fixed order: order number, status, the amount
        // label, then the price. The row is found by its order number, and the next four texts are
        // compared.
        assertEquals(Arrays.asList(unpaid, "待付款", "金额：", "¥24.80"), shown.subList(row, row + 4));
        // The fifth text is the order time, written as yyyy-MM-dd HH:mm, for example 2024-05-01
        // 09:30.
        assertTrue(shown.get(row + 4).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // The ids are rb_dfk 待付款, rb_dfh 待发货, rb_dsh 待收货 and rb_ywc 已完成. Each tab should narrow
        // the list to the one order placed or moved into that state.
        tab(orders, R.id.rb_dfk);
        assertEquals(Arrays.asList(unpaid), ids(orders));
        tab(orders, R.id.rb_dfh);
        assertEquals(Arrays.asList(paid), ids(orders));
        tab(orders, R.id.rb_dsh);
        assertEquals(Arrays.asList(sent), ids(orders));
        tab(orders, R.id.rb_ywc);
        assertEquals(Arrays.asList(done), ids(orders));
        assertTrue(texts(orders).contains("已完成"));
        tab(orders, R.id.rb_all);
        // Going back to the "all" tab must reload all four orders, not keep the last filtered
        // list.
        assertEquals(4, ids(orders).size());
    }

    @Test
    public void orderRowOpensItsDetail() {
        MainActivity main = MineSteps.main();
        // The older order holds two products in one order. The second order is placed later, so it
        // comes first in the list.
        String older = MineSteps.placeOrder(main, "1:101:2;2::1", 1);
        MineSteps.placeOrder(main, "2::3", 2);
        MineOrderActivity orders = MineSteps.openMine(main, R.id.mine_order, MineOrderActivity.class);
        ListView lv = ((PullToRefreshListView) orders.findViewById(R.id.order_list)).getRefreshableView();
        // Position 2 is the second order row after the list's one header, which is the older
        // order. The detail check for `older` confirms that it was the one opened.
        lv.performItemClick(lv.getChildAt(2), 2, 0);

        MineOrderDetailActivity detail = MineSteps.next(MineOrderDetailActivity.class);
        List<String> t = texts(detail);
        for (String s : new String[]{"待发货", "张三", "13800138000", "上海市黄浦区南京东路100号", "订单已确认，等待发货", "货到付款",
                "明天 09:00-11:00", "请放门口", "红富士苹果", "x2", "海南香蕉", "x1"})
            assertTrue(s + " in " + t, t.contains(s));
        // The total covers both lines of the older order, and the page shows its order number.
        assertTrue(t.toString(), t.contains("31.60元") && t.contains(older));

        ((LinearLayout) detail.findViewById(R.id.order_detail_product_list_ll)).getChildAt(1).performClick();
        // The second child of the product list is the banana line, so the product page it opens
        // must carry product id "2".
        ProductDetailActivity product = MineSteps.next(ProductDetailActivity.class);
        assertEquals("2", product.getIntent().getStringExtra("PRODUCTID"));
    }

    @Test
    public void trackingListsTheOrdersSteps() {
        MainActivity main = MineSteps.main();
        String id = MineSteps.placeOrder(main, "1:101:1", 1);
        // Tracking is checked on a 待收货 order, so its history holds both the confirmation step and
        // the shipping step.
        MineSteps.setStatus(main, id, 3);
        MineOrderActivity orders = MineSteps.openMine(main, R.id.mine_order, MineOrderActivity.class);
        ListView lv = ((PullToRefreshListView) orders.findViewById(R.id.order_list)).getRefreshableView();
        // Position 1 is the first order row after the header, and only one order exists.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        MineOrderDetailActivity detail = MineSteps.next(MineOrderDetailActivity.class);
        // The tracking entry is a view on the detail page, and it starts the tracking screen.
        detail.findViewById(R.id.OrderTrackingList).performClick();

        MineOrderDetailTrackingActivity tracking = MineSteps.next(MineOrderDetailTrackingActivity.class);
        List<String> t = texts(tracking);
        // Steps are listed newest first, so the shipping step must appear before the earlier
        // confirmation step.
        int shipped = t.indexOf("商品已出库，配送员正在送货"), confirmed = t.indexOf("订单已确认，等待发货");
        assertTrue(t.toString(), shipped >= 0 && confirmed > shipped);
    }

    @Test
    public void listPagesAndRefreshes() {
        MainActivity main = MineSteps.main();
        // The list is opened before any order exists, so it first shows its empty text.
        MineOrderActivity orders = MineSteps.openMine(main, R.id.mine_order, MineOrderActivity.class);
        PullToRefreshListView list = orders.findViewById(R.id.order_list);
        assertTrue(texts(orders).contains("暂无数据"));
        List<String> placed = new ArrayList<>();
        // Twelve orders are placed, each inserted at the front, so `placed` is newest first like
        // the list. Only the last one, at index 0, is 待付款 and the other eleven are 待发货.
        for (int i = 0; i < 12; i++) placed.add(0, MineSteps.placeOrder(main, "2::1", i < 11 ? 1 : 2));
        // The orders were placed after the screen loaded, so they appear only after a
        // pull-to-refresh, and then only the first page of ten.
        MineSteps.pullDown(list);
        assertEquals(placed.subList(0, 10), ids(orders));
        assertTrue(!texts(orders).contains("暂无数据"));
        // Scrolling to the end loads the next page, which holds the remaining two. The list then
        // shows its end-of-data text.
        MineSteps.scrollToEnd(list);
        assertEquals(placed, ids(orders));
        assertTrue(texts(orders).contains("没有更多了"));
        tab(orders, R.id.rb_dfh);
        // The 待发货 tab leaves out the newest, unpaid order. Its first page is placed[1..10], and
        // the last 待发货 order, placed[11], comes only after scrolling.
        assertEquals(placed.subList(1, 11), ids(orders));
        MineSteps.scrollToEnd(list);
        assertEquals(placed.subList(1, 12), ids(orders));
    }

    /** A tapped notification of type 2 naming an order (as the push service delivers it). */
    private static void tapNotification(String orderId) {
        Context app = RuntimeEnvironment.getApplication();
        // The package and category are both set to the app's package, so that only its own push
        // receiver gets the broadcast. The extras JSON carries the message type, the order id and
        // the screen to open.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"TypeId\":2,\"LinkId\":\"" + orderId + "\",\"intentaction\":\"" + MineOrderDetailActivity.class.getName() + "\"}"));
        MineSteps.settle();
    }

    @Test
    public void notificationOpensTheNamedOrderOrAsksToLogIn() {
        MainActivity main = MineSteps.main();
        String id = MineSteps.placeOrder(main, "2::1", 2);
        // Logged out, the same tap must lead to the login screen instead of the order.
        AppServices.getInstance().getUserService().logout();
        tapNotification(id);
        MineSteps.next(LoginActivity.class);

        // After logging in again, the tap opens that exact order as 待付款, with its product shown.
        login(main);
        tapNotification(id);
        MineOrderDetailActivity detail = MineSteps.next(MineOrderDetailActivity.class);
        List<String> t = texts(detail);
        assertTrue(t.toString(), t.contains(id) && t.contains("待付款") && t.contains("海南香蕉"));
        // A detail opened from a notification has no app screen below it, so Back finishes it and
        // starts the main screen.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        MineSteps.next(MainActivity.class);
    }
}
