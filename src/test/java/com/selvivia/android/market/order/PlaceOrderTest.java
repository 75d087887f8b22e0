/*
 * Drives the ordering flow end to end: a basket is set up through OrderSteps, checked out, given a
 * delivery time and submitted, and then the order the stub ShopServer recorded is compared with
 * what the result, order list and detail screens show. The tests cover a cash-on-delivery order, a
 * result screen rebuilt from its intent, paying an unpaid WeChat order again from its detail
 * screen, and a fresh package order whose weekly day is fixed. WeChat readiness is static state on
 * WXAPIFactory, so it is switched off after every test.
 */
package com.selvivia.android.market.order;

import static com.selvivia.android.market.order.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.MineCommunityFreshDetailActivity;
import com.selvivia.android.market.ui.MineOrderActivity;
import com.selvivia.android.market.ui.MineOrderDetailActivity;
import com.selvivia.android.market.ui.OrderActivity;
import com.selvivia.android.market.ui.OrderResultActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ShopServer;

/** Placing an order, paying an unpaid one, and the fresh package order. */
public class PlaceOrderTest extends AppTestBase {

    /**
     * Runs after every test, so that turning WeChat on in the payment test cannot carry over into
     * the tests that run after it.
     */
    @After
    public void weChatAbsent() {
        WXAPIFactory.setWeChatReady(false);
    }

    @Test
    public void placingTheOrderTakesItsItemsOutOfTheBasket() {
        MainActivity main = OrderSteps.main(true, 101, 2, 201, 1);
        OrderActivity order = OrderSteps.checkout(main, 2, 0);
        OrderSteps.pickTime(order, 0, 0);
        OrderResultActivity result = OrderSteps.submit(order);

        JsonObject placed = OrderSteps.lastOrder();
        // Only one of the two basket lines was checked out, so the order holds one item and the
        // other line, the one for 201, stays in the basket with its quantity of 1.
        assertEquals(1, placed.getAsJsonArray("OrderItems").size());
        assertEquals(1, ShopServer.basket(OrderSteps.PHONE).size());
        assertEquals(1, OrderSteps.qty("201"));
        assertTrue(order.isFinishing());
        TextView badge = main.findViewById(R.id.tv_tab_shoppingcart_unread);
        // The badge is checked with waitFor rather than at once, so it may change after submit
        // returns and the test still passes.
        waitFor("badge 1", () -> badge.getText().toString().equals("1"));

        View v = result.getWindow().getDecorView();
        assertEquals(placed.get("OrderId").getAsString(), text(v, R.id.OrderIdprivate));
        assertEquals("¥24.8", text(v, R.id.TotalAmountprivate));
        assertEquals("货到付款", text(v, R.id.Paymentprivate));
        // For the cash-on-delivery payment shown just above, the result screen offers no pay
        // button.
        assertEquals(View.GONE, v.findViewById(R.id.order_result_pay_btn).getVisibility());
        result.findViewById(R.id.ckdd).performClick();
        assertEquals(MineOrderActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        result.findViewById(R.id.fhsy).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aResultScreenMadeAgainShowsItsOwnOrderAndLeavesTheBusWhenClosed() {
        MainActivity main = OrderSteps.main(true, 101, 1, 201, 1);
        OrderActivity order = OrderSteps.checkout(main, 2, 0);
        OrderSteps.pickTime(order, 0, 0);
        OrderResultActivity first = OrderSteps.submit(order);
        String firstId = OrderSteps.lastOrder().get("OrderId").getAsString();
        // A second order is placed so that lastOrder no longer names the first one; the rebuilt
        // screen can then only show firstId if it reads the order from its own intent.
        OrderActivity second = OrderSteps.checkout(main, 1);
        OrderSteps.pickTime(second, 0, 0);
        OrderSteps.submit(second);
        // the system makes the first screen again from its intent, as after its process was ended
        ActivityController<OrderResultActivity> again = Robolectric.buildActivity(OrderResultActivity.class, first.getIntent()).setup();
        assertEquals(firstId, text(again.get().getWindow().getDecorView(), R.id.OrderIdprivate));
        // Android's teardown order; after destroy the screen must be off the default EventBus, or
        // the bus would keep the dead activity.
        again.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(again.get()));
    }

    @Test
    public void payingAnUnpaidOrderFromItsDetail() {
        WXAPIFactory.setWeChatReady(true);
        OrderActivity order = OrderSteps.checkout(OrderSteps.main(true, 101, 2), 1);
        OrderSteps.pickPayment(order, "微信支付");
        OrderSteps.pickTime(order, 0, 0);
        OrderResultActivity result = OrderSteps.submit(order);
        assertEquals("微信支付", text(result.getWindow().getDecorView(), R.id.Paymentprivate));
        PayReq first = (PayReq) WXAPIFactory.getLastSentReq();
        // The prepay id must carry the id of the order just placed, which ties the sent PayReq to
        // that order.
        assertTrue(first.prepayId.startsWith("wx" + OrderSteps.lastOrder().get("OrderId").getAsString()));

        result.findViewById(R.id.ckdd).performClick();
        MineOrderActivity mine = next(MineOrderActivity.class);
        ListView orders = ((PullToRefreshListView) mine.findViewById(R.id.order_list)).getRefreshableView();
        waitFor("my orders", () -> OrderSteps.count(orders) == 1);
        // ListView positions count header views first, so the first data row sits at position
        // getHeaderViewsCount().
        orders.performItemClick(OrderSteps.row(orders, 0), orders.getHeaderViewsCount(), 0);
        MineOrderDetailActivity detail = next(MineOrderDetailActivity.class);
        TextView pay = detail.findViewById(R.id.tv_titlebar_right);
        waitFor("the pay action", () -> pay.getText().toString().equals("付款"));
        pay.performClick();
        // Paying does not start the next screen at once, so the test waits until some activity has
        // been started before taking it.
        waitFor("the result screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        OrderResultActivity again = next(OrderResultActivity.class);
        assertEquals(OrderSteps.lastOrder().get("OrderId").getAsString(), text(again.getWindow().getDecorView(), R.id.OrderIdprivate));
        // A fresh PayReq was sent for the second payment, not the one from checkout.
        assertNotSame(first, WXAPIFactory.getLastSentReq());
        assertEquals(1, OrderSteps.lastOrder().get("Status").getAsInt());
    }

    @Test
    public void freshPackageOrderKeepsItsWeeklyDay() {
        MainActivity main = OrderSteps.main(true);
        MineCommunityFreshDetailActivity.start(main, "4");
        MineCommunityFreshDetailActivity fresh = next(MineCommunityFreshDetailActivity.class);
        waitFor("the package", () -> text(fresh.getWindow().getDecorView(), R.id.product_detail_name).equals("有机西兰花"));
        fresh.findViewById(R.id.product_detail_buy_now).performClick();
        // Buy-now is refused with this toast until a delivery day has been chosen.
        assertEquals("请选择配送时间！", OrderSteps.toast());

        fresh.findViewById(R.id.mze).performClick();
        fresh.findViewById(R.id.product_detail_buy_now).performClick();
        waitFor("the order screen", () -> shadowOf(fresh).peekNextStartedActivity() != null);
        OrderActivity order = next(OrderActivity.class);
        // The fresh package screen opens the order screen with checkfrom 3 and with the day it
        // picked already filled in.
        assertEquals(3, order.getIntent().getIntExtra("checkfrom", 0));
        assertEquals("每周二", text(order.getWindow().getDecorView(), R.id.order_delivery_time_tv));
        assertTrue(texts(order).contains("x1"));
        // Clears earlier dialogs, so getLatestDialog can only return one opened by the tap below;
        // it stays null because the weekly day cannot be changed here.
        ShadowDialog.reset();
        order.findViewById(R.id.order_delivery_time_rl).performClick();
        waitFor("nothing", () -> true);
        assertSame(null, ShadowDialog.getLatestDialog());

        OrderSteps.submit(order);
        JsonObject placed = OrderSteps.lastOrder();
        // The chosen weekly day is sent as the order's DeliveryTime, and the single item is the
        // package id 4 that the screen was started with.
        assertEquals("每周二", placed.get("DeliveryTime").getAsString());
        assertEquals("4", placed.getAsJsonArray("OrderItems").get(0).getAsJsonObject().get("ProductId").getAsString());
    }
}
