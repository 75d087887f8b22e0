/*
 * Tests the delivery-address screens against the stub server's address list for the demo user.
 * Each check looks both at what the list shows and at what ShopServer.addresses holds. Static
 * helpers read the pull-to-refresh list row by row, fill and submit the address form, press dialog
 * buttons by their text, and read the default checkbox drawable. fill and press call
 * MineSteps.settle() before returning. The demo user starts with one address. The tests cover
 * listing, adding and editing, deleting and setting the default, picking an address for an order,
 * form validation, and rows that pick only when opened from an order.
 */
package com.selvivia.android.market.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvivia.android.market.AppTestBase;
import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.OrderActivity;
import com.selvivia.android.market.ui.OrderAddressManageActivity;
import com.selvivia.android.market.ui.OrderAddressModifyActivity;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.ShopServer;

/** Me → 收货地址: the list, adding, editing, deleting, the default address. */
public class AddressTest extends AppTestBase {

    /** The list's row at index i (0 = first address), laid out as the screen shows it. */
    static View row(Activity screen, int i) {
        // Header views come first among the children, so index i is offset by
        // getHeaderViewsCount(). getChildAt returns null beyond the rows that are laid out.
        ListView lv = ((PullToRefreshListView) screen.findViewById(R.id.list)).getRefreshableView();
        return lv.getChildAt(lv.getHeaderViewsCount() + i);
    }

    static List<String> receivers(Activity screen) {
        List<String> out = new ArrayList<>();
        // Stops at the first position that has no row or has no receiver-name view. Only laid-out
        // address rows are counted, and any footer ends the list.
        for (int i = 0; row(screen, i) != null && row(screen, i).findViewById(R.id.my_address_order_receiver_name) != null; i++)
            out.add(((TextView) row(screen, i).findViewById(R.id.my_address_order_receiver_name)).getText().toString());
        return out;
    }

    /** Fills the address form (null leaves a field as it is) and presses 确定. */
    static void fill(OrderAddressModifyActivity form, String name, String mobile, Integer district, String address) {
        // A null argument skips its field. This lets a test change one field of an edit form or
        // submit again after a refusal.
        if (name != null) ((EditText) form.findViewById(R.id.order_receiver_name_content)).setText(name);
        if (mobile != null) ((EditText) form.findViewById(R.id.order_receiver_mobile_content)).setText(mobile);
        if (district != null) {
            // The district is picked by its index in the list dialog that the district field
            // opens. In these tests index 1 saves 湖里区 and index 0 saves 思明区.
            form.findViewById(R.id.province1).performClick();
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(district);
        }
        if (address != null) ((EditText) form.findViewById(R.id.customer_addr_content)).setText(address);
        // The confirm button is always pressed, even when a field fails the check, so
        // blankFieldsAreRefusedInOrder can read each refusal toast.
        form.findViewById(R.id.comfirm_addr).performClick();
        MineSteps.settle();
    }

    /** The server's addresses of the demo user. */
    static List<JsonObject> saved() {
        // Called again after each change rather than kept, so the tests see adds, edits and
        // deletes made through the screens.
        return ShopServer.addresses(PHONE);
    }

    @Test
    public void listShowsTheUsersAddresses() {
        MainActivity main = MineSteps.main();
        OrderAddressManageActivity list = MineSteps.openMine(main, R.id.mine_address, OrderAddressManageActivity.class);
        List<String> t = texts(list);
        // The message argument prints every text on screen if the check fails. A single receiver
        // confirms the user starts with exactly one address.
        assertTrue(t.toString(), t.containsAll(Arrays.asList("张三", "13800138000", "上海市黄浦区南京东路100号")));
        assertEquals(1, receivers(list).size());
    }

    @Test
    public void addAndEditAnAddress() {
        MainActivity main = MineSteps.main();
        OrderAddressManageActivity list = MineSteps.openMine(main, R.id.mine_address, OrderAddressManageActivity.class);
        list.findViewById(R.id.tv_titlebar_right).performClick();
        OrderAddressModifyActivity form = MineSteps.next(OrderAddressModifyActivity.class);
        fill(form, "李四", "13900001111", 1, "湖里大道1号");
        assertTrue(form.isFinishing());
        // The form finishes with RESULT_OK. After going back, the server holds the new address at
        // index 1, behind the seeded one.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        MineSteps.back();
        JsonObject added = saved().get(1);
        assertEquals("李四 13900001111 湖里区 湖里大道1号", added.get("Receiver").getAsString() + " " + added.get("Phone").getAsString()
                + " " + added.get("DistrictName").getAsString() + " " + added.get("Address").getAsString());
        assertEquals(Arrays.asList("张三", "李四"), receivers(list));

        row(list, 1).findViewById(R.id.my_orders_item_edit_btn).performClick();
        form = MineSteps.next(OrderAddressModifyActivity.class);
        // The edit form reopens showing the saved district. fill changes only the name and the
        // district, to index 0, and leaves the phone and the street as they are. The count stays
        // 2, so an edit does not add a new address.
        assertEquals("湖里区", ((TextView) form.findViewById(R.id.province1)).getText().toString());
        fill(form, "李四娘", null, 0, null);
        MineSteps.back();
        assertEquals("李四娘 思明区 湖里大道1号", saved().get(1).get("Receiver").getAsString() + " "
                + saved().get(1).get("DistrictName").getAsString() + " " + saved().get(1).get("Address").getAsString());
        assertEquals(2, saved().size());
        assertEquals(Arrays.asList("张三", "李四娘"), receivers(list));
    }

    /** The button of the latest dialog that reads text. */
    static void press(String text) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Checks both dialog buttons and clicks every one that is visible and carries the text. If
        // neither matches, nothing is clicked, but settle still runs.
        for (int id : new int[]{R.id.positiveButton, R.id.negativeButton}) {
            android.widget.Button b = d.findViewById(id);
            if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(text)) b.performClick();
        }
        MineSteps.settle();
    }

    static boolean isDefault(Activity list, int i) {
        // Index 0 of getCompoundDrawables is the left drawable. The resource it was created from
        // tells a checked row from an unchecked one.
        android.graphics.drawable.Drawable d = ((TextView) row(list, i).findViewById(R.id.my_orders_item_cb)).getCompoundDrawables()[0];
        return shadowOf(d).getCreatedFromResId() == R.drawable.checkbox_checked;
    }

    @Test
    public void deleteAnAddressAndSetTheDefault() {
        MainActivity main = MineSteps.main();
        MineSteps.addAddress(main, "李四");
        OrderAddressManageActivity list = MineSteps.openMine(main, R.id.mine_address, OrderAddressManageActivity.class);
        // The seeded address is the default at first. Clicking the second row's checkbox moves the
        // default, both on the server and in the list.
        assertTrue(isDefault(list, 0) && !isDefault(list, 1));
        row(list, 1).findViewById(R.id.my_orders_item_cb).performClick();
        MineSteps.settle();
        assertTrue(saved().get(1).get("IsDefault").getAsBoolean() && !saved().get(0).get("IsDefault").getAsBoolean());
        assertTrue(!isDefault(list, 0) && isDefault(list, 1));

        // Delete asks first. Cancel keeps both addresses; confirm removes the first, so the added
        // address moves to index 0.
        row(list, 0).findViewById(R.id.my_orders_item_del_btn).performClick();
        assertEquals("确定要删除该地址吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.inquiry_dialog_content)).getText().toString());
        press("取消");
        assertEquals(2, saved().size());
        row(list, 0).findViewById(R.id.my_orders_item_del_btn).performClick();
        press("确定");
        assertEquals("李四", saved().get(0).get("Receiver").getAsString());
        assertEquals(1, saved().size());
        assertEquals(Arrays.asList("李四"), receivers(list));
    }

    @Test
    public void rowPicksTheOrdersAddress() {
        MainActivity main = MineSteps.main();
        MineSteps.addAddress(main, "李四");
        // preview builds an order preview from its string argument, and the order screen opens
        // with the default address as receiver.
        OrderActivity.start(main, MineSteps.preview(main, "1:101:1"), 2);
        OrderActivity order = MineSteps.next(OrderActivity.class);
        assertEquals("张三", ((TextView) order.findViewById(R.id.receiver_name)).getText().toString());
        // When opened from the order, tapping a row finishes the list and hands the address back.
        // Back returns to the same order instance, which now shows the picked receiver and the
        // address that addAddress gave.
        order.findViewById(R.id.receiver_layout).performClick();
        OrderAddressManageActivity list = MineSteps.next(OrderAddressManageActivity.class);
        row(list, 1).findViewById(R.id.order_address_list_item_ll).performClick();
        assertTrue(list.isFinishing());
        assertSame(order, MineSteps.back());
        assertEquals("李四", ((TextView) order.findViewById(R.id.receiver_name)).getText().toString());
        assertEquals("李四家", ((TextView) order.findViewById(R.id.receiver_address)).getText().toString());
    }

    @Test
    public void blankFieldsAreRefusedInOrder() {
        MainActivity main = MineSteps.main();
        OrderAddressManageActivity list = MineSteps.openMine(main, R.id.mine_address, OrderAddressManageActivity.class);
        list.findViewById(R.id.tv_titlebar_right).performClick();
        OrderAddressModifyActivity form = MineSteps.next(OrderAddressModifyActivity.class);
        // A name made only of spaces counts as empty, so it is refused like no name at all.
        fill(form, " ", null, null, null);
        assertEquals("请输入收货人姓名", MineSteps.toast());
        fill(form, "李四", null, null, null);
        assertEquals("请输入收货人手机号码", MineSteps.toast());
        // The street is blank here, but the district check comes first, so its toast is the one
        // shown. Choosing a district then brings up the street toast.
        fill(form, null, "13900001111", null, "  ");
        assertEquals("请选择所在地区", MineSteps.toast());
        fill(form, null, null, 0, null);
        assertEquals("请输入详细地址", MineSteps.toast());
        // None of the refusals finished the form or reached the server.
        assertTrue(!form.isFinishing() && saved().size() == 1);
    }

    @Test
    public void rowsPickOnlyForAnOrder() {
        MainActivity main = MineSteps.main();
        MineSteps.addAddress(main, "李四");
        OrderActivity.start(main, MineSteps.preview(main, "1:101:1"), 2);
        OrderActivity order = MineSteps.next(OrderActivity.class);
        // Leaving the list with back picks nothing, so the order keeps its default receiver.
        order.findViewById(R.id.receiver_layout).performClick();
        MineSteps.next(OrderAddressManageActivity.class);
        MineSteps.back();
        assertEquals("张三", ((TextView) order.findViewById(R.id.receiver_name)).getText().toString());

        MineSteps.back();
        OrderAddressManageActivity list = MineSteps.openMine(main, R.id.mine_address, OrderAddressManageActivity.class);
        // When the list is opened from Me, tapping a row does not finish it.
        row(list, 1).findViewById(R.id.order_address_list_item_ll).performClick();
        assertTrue(!list.isFinishing());
    }
}
