/*
 * These tests cover OrderActivity: what it shows for a cart checkout, the address, payment,
 * delivery-time and invoice choices, the order the server stores on submit, and refusals of
 * incomplete input. A test reaches the screen through OrderSteps.checkout and drives the dialogs
 * with the OrderSteps pick helpers. The stored order is checked through OrderSteps.lastOrder, the
 * newest JSON order ShopServer holds for the test user. Address changes go through the real
 * OrderAddressManageActivity, whose result is handed back with receiveResult.
 */
package com.selvivia.android.market.order;

import static com.selvivia.android.market.order.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.AddOrderAddressWrapper;
import com.selvivia.android.market.model.entity.EntityWrapper;
import com.selvivia.android.market.model.entity.Order;
import com.selvivia.android.market.model.entity.ProductDetailWrapper;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.OrderActivity;
import com.selvivia.android.market.ui.OrderAddressManageActivity;
import com.selvivia.android.market.ui.ProductDetailActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;

import stubs.server.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** The order confirmation screen: what it shows and the choices it takes. */
public class OrderConfirmTest extends AppTestBase {

    @Test
    public void orderScreenShowsTheOrderAndTakesTheChoices() {
        OrderActivity order = OrderSteps.checkout(OrderSteps.main(true, 101, 2), 1);
        assertEquals("张三", text(order.getWindow().getDecorView(), R.id.receiver_name));
        assertEquals("上海市黄浦区南京东路100号", text(order.getWindow().getDecorView(), R.id.receiver_address));
        assertTrue(texts(order).contains("红富士苹果"));
        assertTrue(texts(order).contains("x2"));
        assertEquals("货到付款", text(order.getWindow().getDecorView(), R.id.order_payment_tv));
        assertEquals("5.00", text(order.getWindow().getDecorView(), R.id.order_shippingfee_tv));
        // The goods cost 2 × 9.90 = 19.80, and adding 5.00 shipping gives 24.80.
        assertEquals("24.80", text(order.getWindow().getDecorView(), R.id.order_totalPrice_tv));

        ((ViewGroup) order.findViewById(R.id.order_product_list_ll)).getChildAt(0).performClick();
        // A product row opens its detail screen with product id "1".
        Intent product = shadowOf(order).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra("PRODUCTID"));

        // A second address is added on the server first, so the address book lists two rows.
        OrderSteps.call("a new address", (Callback<AddOrderAddressWrapper> cb) -> AppServices.getInstance().getCommerceService()
                .loadAddOrderAddress(order, cb, 0, "李四", "13900139000", "徐汇区", "上海市徐汇区漕溪北路1号"));
        order.findViewById(R.id.receiver_layout).performClick();
        Intent asked = shadowOf(order).peekNextStartedActivityForResult().intent;
        OrderAddressManageActivity book = next(OrderAddressManageActivity.class);
        ListView rows = ((PullToRefreshListView) book.findViewById(R.id.list)).getRefreshableView();
        waitFor("two addresses", () -> OrderSteps.count(rows) == 2);
        // Tapping row 1 sets RESULT_OK and data on the book, and that data is then fed back to the
        // order screen.
        OrderSteps.row(rows, 1).findViewById(R.id.order_address_list_item_ll).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        shadowOf(order).receiveResult(asked, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        assertEquals("李四", text(order.getWindow().getDecorView(), R.id.receiver_name));

        OrderSteps.pickPayment(order, "微信支付");
        // WeChat Pay is refused with a toast because no WeChat client is installed, so cash on
        // delivery is picked again.
        assertEquals("微信客户端未安装，请确认", OrderSteps.toast());
        OrderSteps.pickPayment(order, "货到付款");
        assertEquals("货到付款", text(order.getWindow().getDecorView(), R.id.order_payment_tv));

        // Day row 1 is tomorrow and slot row 2 is 15:00-18:00. Whatever stands between the
        // parentheses is not checked.
        OrderSteps.pickTime(order, 1, 2);
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        String shown = text(order.getWindow().getDecorView(), R.id.order_delivery_time_tv);
        assertTrue(shown, shown.startsWith(tomorrow + "(") && shown.endsWith(") 15:00-18:00"));

        OrderSteps.pickInvoice(order, R.id.invoice_rb_company, "某某科技有限公司");
        assertEquals("某某科技有限公司", text(order.getWindow().getDecorView(), R.id.order_invoice_tv));
        ((EditText) order.findViewById(R.id.order_description_et)).setText("请敲门");

        OrderSteps.submit(order);
        JsonObject placed = OrderSteps.lastOrder();
        assertEquals("李四", placed.getAsJsonObject("Address").get("Receiver").getAsString());
        assertEquals(tomorrow + " 15:00-18:00", placed.get("DeliveryTime").getAsString());
        // Cash on delivery is stored as Payment 1, and a company invoice as TypeId 2.
        assertEquals(1, placed.get("Payment").getAsInt());
        assertEquals("某某科技有限公司", placed.getAsJsonObject("Invoice").get("Name").getAsString());
        assertEquals(2, placed.getAsJsonObject("Invoice").get("TypeId").getAsInt());
        assertEquals("请敲门", placed.get("Description").getAsString());
    }

    @Test
    public void orderScreenRefusesIncompleteInput() {
        MainActivity main = OrderSteps.main(true, 101, 2);
        OrderActivity order = OrderSteps.checkout(main, 1);
        order.findViewById(R.id.order_submit).performClick();
        // With no delivery time chosen, submit is refused before anything else is checked.
        assertEquals("请选择送货时间！", OrderSteps.toast());

        order.findViewById(R.id.order_invoice_rl).performClick();
        View invoice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // An empty invoice title is refused and the dialog stays open.
        invoice.findViewById(R.id.btnOK).performClick();
        assertEquals("请输入发票抬头", OrderSteps.toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        invoice.findViewById(R.id.btnCancel).performClick();

        // Address 1 is deleted on the server while the screen still shows it, so only the server
        // can refuse it on submit.
        OrderSteps.call("the address removed", (Callback<EntityWrapper> cb) -> AppServices.getInstance().getCommerceService()
                .deleteShippingAddress(order, cb, "1", 0));
        OrderSteps.pickTime(order, 0, 0);
        order.findViewById(R.id.order_submit).performClick();
        waitFor("the server's refusal", () -> "请选择有效地址".equals(OrderSteps.toast()));
        assertFalse(order.isFinishing());
        // The refusal stores no order and leaves the screen open.
        assertTrue(ShopServer.orders(OrderSteps.PHONE).isEmpty());

        main.findViewById(R.id.shopcart_submit).performClick();
        waitFor("a new order screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        OrderActivity again = next(OrderActivity.class);
        // A fresh checkout finds no address and shows the "add address" placeholder. The screen
        // then refuses on its own, with a message that ends in "！", unlike the server's.
        assertEquals("新增收货地址", text(again.getWindow().getDecorView(), R.id.receiver_address));
        OrderSteps.pickTime(again, 0, 0);
        again.findViewById(R.id.order_submit).performClick();
        assertEquals("请选择有效地址！", OrderSteps.toast());
    }

    @Test
    public void anAlipayOrderShowsItsPaymentMethod() {
        // Any plain activity can start the order screen. Here the order is built from JSON with
        // Payment 3 and no unchecked items.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OrderActivity.start(from, new Gson().fromJson("{\"Payment\":3,\"HasUnCheckedItem\":false}", Order.class), 1);
        OrderActivity order = next(OrderActivity.class);
        assertEquals("支付宝", text(order.getWindow().getDecorView(), R.id.order_payment_tv));
    }

    @Test
    public void pricePendingItemsForceCashOnDelivery() {
        MainActivity main = OrderSteps.main(true);
        // A product added by barcode gets a first SKU, which is then put in the basket.
        ProductDetailWrapper scanned = OrderSteps.call("a scanned product", (Callback<ProductDetailWrapper> cb) -> AppServices.getInstance()
                .getCommerceService().addProduct(main, cb, "6900000000017", new ArrayList<>()));
        OrderSteps.add(main, scanned.getResponse().getSkuList().get(0).getSkuId(), 1);
        main.findViewById(R.id.rb_tab_shoppingcart).performClick();
        OrderSteps.pull(main.findViewById(R.id.shopcart_listview));
        OrderActivity order = OrderSteps.checkout(main, 1);
        // The dialog shown last before the payment tap is kept. After the tap it must still be the
        // latest, which proves no payment dialog opened and a toast appeared instead.
        Dialog before = ShadowDialog.getLatestDialog();
        order.findViewById(R.id.order_payment_rl).performClick();
        assertEquals("货到了再付款吧，我们还要需要确认一下这个东西的价格！", OrderSteps.toast());
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("货到付款", text(order.getWindow().getDecorView(), R.id.order_payment_tv));
        OrderSteps.pickTime(order, 0, 0);
        OrderSteps.submit(order);
        // The stored order keeps Payment 1, cash on delivery.
        assertEquals(1, OrderSteps.lastOrder().get("Payment").getAsInt());
    }
}
