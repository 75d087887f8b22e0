/*
 * These tests exercise the cart tab inside MainActivity against the ShopServer stub: rows, the tab
 * badge, quantity buttons, totals for checked rows, edit and delete, checkout, the logged-out
 * state and an item deleted on the server. Each test seeds the basket with OrderSteps.main,
 * passing (skuId, qty) pairs, before Main opens. Rows are read through OrderSteps helpers that
 * force a layout pass so the ListView binds its children. Server state is checked directly with
 * ShopServer.basket and OrderSteps.qty, so a test can tell the quantity a row shows from the one
 * the server holds.
 */
package com.selvivia.android.market.order;

import static com.selvivia.android.market.order.OrderSteps.qty;
import static com.selvivia.android.market.order.OrderSteps.row;
import static com.selvivia.android.market.order.OrderSteps.tap;
import static com.selvivia.android.market.order.OrderSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.api.Callback;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.CartResultWrapper;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.OrderActivity;
import com.selvivia.android.market.ui.ProductDetailActivity;
import com.selvivia.android.market.ui.SwitchStoreActivity;
import com.selvivia.android.market.ui.launch.LoginActivity;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import org.junit.Test;

import java.util.ArrayList;

import stubs.server.ShopServer;

/** The cart tab: rows, badge, quantities, totals, edit/delete and checkout. */
public class CartTest extends AppTestBase {

    @Test
    public void cartTabShowsTheBasketAndPullReloads() {
        // SKU 101 ×2 appears as the apple row at 9.90, and SKU 201 ×1 as the banana row.
        MainActivity main = OrderSteps.main(true, 101, 2, 201, 1);
        ListView list = OrderSteps.cart(main, 2);
        View r = row(list, 0);
        assertEquals("红富士苹果", text(r, R.id.shopcartlist_item_name));
        assertEquals("¥9.90", text(r, R.id.shopcartlist_item_price));
        assertEquals("2", text(r, R.id.shopcartlist_item_acount));
        assertEquals(View.VISIBLE, r.findViewById(R.id.item_select_cb).getVisibility());
        // The image loads asynchronously, so the row is fetched afresh on every check until its
        // drawable is set.
        waitFor("the product image", () -> ((ImageView) row(list, 0).findViewById(R.id.shopcartlist_item_img)).getDrawable() != null);
        assertEquals("海南香蕉", text(row(list, 1), R.id.shopcartlist_item_name));
        // performItemClick counts header rows, so their number is added to the row index. The
        // detail screen receives the product id "2", which differs from the SKU id 201.
        list.performItemClick(row(list, 1), 1 + list.getHeaderViewsCount(), 0);
        assertEquals("2", next(ProductDetailActivity.class).getIntent().getStringExtra("PRODUCTID"));

        // SKU 301 is added without the tab hearing of it, so only a pull-to-refresh brings in the
        // third row.
        OrderSteps.add(main, 301, 1);
        OrderSteps.pull(main.findViewById(R.id.shopcart_listview));
        waitFor("the reloaded cart", () -> OrderSteps.count(list) == 3);
        assertEquals("赣南脐橙", text(row(list, 2), R.id.shopcartlist_item_name));
    }

    @Test
    public void badgeFollowsTheBasket() {
        MainActivity main = OrderSteps.main(true, 101, 2, 201, 1);
        TextView badge = main.findViewById(R.id.tv_tab_shoppingcart_unread);
        // The badge counts units rather than rows: 2 + 1 = 3.
        waitFor("badge 3", () -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("3"));

        ArrayList<View> adds = new ArrayList<>();
        // findViewsWithText appends to the list on every try, and the list is only tested for
        // being non-empty.
        waitFor("the home products", () -> {
            main.getWindow().getDecorView().findViewsWithText(adds, "加入购物车", View.FIND_VIEWS_WITH_TEXT);
            return !adds.isEmpty();
        });
        // One unit added from home gives 3 + 1 = 4.
        adds.get(0).performClick();
        waitFor("badge 4 after an add", () -> badge.getText().toString().equals("4"));

        ListView list = OrderSteps.cart(main, 2);
        // The plus button on the banana row gives 5.
        tap(list, 1, R.id.shopcartlist_item_add);
        waitFor("badge 5 after a change", () -> badge.getText().toString().equals("5"));

        // This silent add of SKU 301 reaches the badge only when the store change below reloads
        // the cart, giving 6.
        OrderSteps.add(main, 301, 1);
        main.findViewById(R.id.rb_tab_home).performClick();
        main.findViewById(R.id.header_left).performClick();
        Location here = new Location("gps");
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", here);
        // The request intent is peeked, which leaves it in place, and kept for receiveResult once
        // the store screen finishes.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        SwitchStoreActivity stores = next(SwitchStoreActivity.class);
        StickyListHeadersListView storeList = stores.findViewById(R.id.switch_city_list);
        waitFor("the stores", () -> storeList.getAdapter().getCount() > 1);
        // A null view is passed because only the position matters to the click.
        storeList.getWrappedList().performItemClick(null, 2, 0);
        shadowOf(main).receiveResult(asked, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        waitFor("badge 6 after a store change", () -> badge.getText().toString().equals("6"));
    }

    @Test
    public void minusAndPlusChangeTheServerQuantity() {
        MainActivity main = OrderSteps.main(true, 101, 2);
        ListView list = OrderSteps.cart(main, 1);
        tap(list, 0, R.id.item_select_cb);
        TextView total = main.findViewById(R.id.shopcart_total_cost);
        // Checking the row shows its total: 2 × 9.90 = 19.8.
        assertEquals("￥19.8", total.getText().toString());

        // After the plus tap the server holds 3, and the total becomes 3 × 9.9 = 29.7.
        tap(list, 0, R.id.shopcartlist_item_add);
        waitFor("qty 3", () -> text(row(list, 0), R.id.shopcartlist_item_acount).equals("3"));
        assertEquals(3, qty("101"));
        assertEquals("￥29.7", total.getText().toString());

        tap(list, 0, R.id.shopcartlist_item_sub);
        waitFor("qty 2", () -> text(row(list, 0), R.id.shopcartlist_item_acount).equals("2"));
        tap(list, 0, R.id.shopcartlist_item_sub);
        waitFor("qty 1", () -> text(row(list, 0), R.id.shopcartlist_item_acount).equals("1"));
        // A minus tap at quantity 1 is refused. The server and the row both stay at 1, and the
        // total stays at 9.9.
        tap(list, 0, R.id.shopcartlist_item_sub);
        waitFor("nothing", () -> true);
        assertEquals(1, qty("101"));
        assertEquals("1", text(row(list, 0), R.id.shopcartlist_item_acount));
        assertEquals("￥9.9", total.getText().toString());

        // two taps before the first answer ask for the same quantity; the row shows the server's
        tap(list, 0, R.id.shopcartlist_item_add);
        // Both taps start from the shown 1 and each asks for 2, so the server ends at 2 rather
        // than 3.
        tap(list, 0, R.id.shopcartlist_item_add);
        waitFor("the answers", () -> true);
        assertEquals(2, qty("101"));
        assertEquals("2", text(row(list, 0), R.id.shopcartlist_item_acount));
        // The same holds downwards: both taps ask for 1 from the shown 2.
        tap(list, 0, R.id.shopcartlist_item_sub);
        tap(list, 0, R.id.shopcartlist_item_sub);
        waitFor("the answers", () -> true);
        assertEquals(1, qty("101"));
        assertEquals("1", text(row(list, 0), R.id.shopcartlist_item_acount));
    }

    @Test
    public void checkedItemsGiveTotalAndCount() {
        MainActivity main = OrderSteps.main(true, 101, 2, 201, 1);
        ListView list = OrderSteps.cart(main, 2);
        TextView total = main.findViewById(R.id.shopcart_total_cost), submit = main.findViewById(R.id.shopcart_submit);
        tap(list, 0, R.id.item_select_cb);
        assertEquals("￥19.8", total.getText().toString());
        // Only the apple row is checked, so the count is 1.
        assertTrue(submit.getText().toString(), submit.getText().toString().endsWith("结算(1)"));

        // Select-all adds the banana: 26.6 − 19.8 = 6.8 for one banana.
        main.findViewById(R.id.shopcart_select_cb).performClick();
        // row() is called only for the layout pass it forces.
        row(list, 0);
        assertEquals("￥26.6", total.getText().toString());
        assertTrue(submit.getText().toString(), submit.getText().toString().endsWith("结算(2)"));

        // A second select-all click clears every check. The count drops to 0, the total row
        // becomes INVISIBLE and keeps its space, and the count text is no longer shown.
        main.findViewById(R.id.shopcart_select_cb).performClick();
        row(list, 0);
        assertTrue(submit.getText().toString(), submit.getText().toString().endsWith("结算(0)"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.shopcart_total_cost_LL).getVisibility());
        assertTrue(!main.findViewById(R.id.shopcart_total_count).isShown());
    }

    @Test
    public void editModeDeletesTheCheckedItems() {
        MainActivity main = OrderSteps.main(true, 101, 2, 201, 1);
        ListView list = OrderSteps.cart(main, 2);
        TextView edit = main.findViewById(R.id.tv_titlebar_right);
        assertEquals("编辑", edit.getText().toString());
        // Edit mode swaps the submit button for the delete button, and the title button's text
        // toggles between 编辑 and 完成.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.shopcart_del).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.shopcart_submit).getVisibility());

        // Only the banana row is checked and deleted.
        tap(list, 1, R.id.item_select_cb);
        main.findViewById(R.id.shopcart_del).performClick();
        waitFor("the delete", () -> ShopServer.basket(OrderSteps.PHONE).size() == 1);
        waitFor("the tip", () -> "删除成功！".equals(OrderSteps.tip()));
        waitFor("one row", () -> OrderSteps.count(list) == 1);
        assertEquals("红富士苹果", text(row(list, 0), R.id.shopcartlist_item_name));
        TextView badge = main.findViewById(R.id.tv_tab_shoppingcart_unread);
        // The badge falls to the apple's quantity, 2.
        waitFor("badge 2", () -> badge.getText().toString().equals("2"));
    }

    @Test
    public void checkoutOpensTheOrderWithTheCheckedItems() {
        MainActivity main = OrderSteps.main(true, 101, 2, 201, 1);
        ListView list = OrderSteps.cart(main, 2);
        // With nothing checked, submit starts no screen.
        main.findViewById(R.id.shopcart_submit).performClick();
        waitFor("nothing", () -> true);
        assertNull(shadowOf(main).peekNextStartedActivity());

        tap(list, 0, R.id.item_select_cb);
        main.findViewById(R.id.shopcart_submit).performClick();
        waitFor("the order screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        OrderActivity order = next(OrderActivity.class);
        // The extra checkfrom is 1 when the order screen opens from the cart.
        assertEquals(1, order.getIntent().getIntExtra("checkfrom", 0));
        assertTrue(texts(order).contains("红富士苹果"));
        assertTrue(texts(order).contains("x2"));
        // Only the checked apple row is carried into the order.
        assertTrue(!texts(order).contains("海南香蕉"));
    }

    @Test
    public void loggedOutCartAsksToLogIn() {
        MainActivity main = OrderSteps.main(false);
        main.findViewById(R.id.rb_tab_shoppingcart).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cart_empty_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_tab_shoppingcart_unread).getVisibility());
        main.findViewById(R.id.cart_login_btn).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // intent started by submit.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.shopcart_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void itemGoneFromTheServerIsRefused() {
        MainActivity main = OrderSteps.main(true, 101, 2);
        ListView list = OrderSteps.cart(main, 1);
        // The item's BasketItemId is read from the server and removed through the app's own
        // service. The cart row still shows the item.
        String id = ShopServer.basket(OrderSteps.PHONE).get(0).get("BasketItemId").getAsString();
        OrderSteps.call("removed elsewhere", (Callback<CartResultWrapper> cb) -> AppServices.getInstance().getCommerceService()
                .removeBasketItems(main, cb, ";" + id));
        // The plus tap on the removed item does not take effect, and the row stays at 2.
        tap(list, 0, R.id.shopcartlist_item_add);
        tap(list, 0, R.id.item_select_cb);
        main.findViewById(R.id.shopcart_submit).performClick();
        waitFor("the refusal", () -> "请选择要购买的商品".equals(OrderSteps.toast()));
        assertEquals("2", text(row(list, 0), R.id.shopcartlist_item_acount));
        // The refusal leaves the total at 2 × 9.9 = 19.8 and starts no order screen.
        assertEquals("￥19.8", ((TextView) main.findViewById(R.id.shopcart_total_cost)).getText().toString());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
