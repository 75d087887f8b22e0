/*
 * Shows the cart as a pull-to-refresh list backed by the public items list, which the
 * BasketAdapter displays and the listener classes act on through this fragment. onActivityCreated
 * wires the views, loads the cart, computes the total and applies the edit mode. onResume repeats
 * the load and resets editing, and so does any Map passed to onEventMainThread with an
 * "update_unRead" or "login" key. loadCart asks the commerce service for the logged-in user's
 * basket through a BasketCallback, or empties the list when nobody is logged in. In edit mode the
 * total and the submit button give way to a delete button, and the title-bar label is switched
 * through MainActivity.
 */
package com.selvivia.android.market.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.BasketItems;
import com.selvivia.android.market.ui.adapter.BasketAdapter;
import com.selvivia.android.market.ui.base.BaseFragment;
import com.selvivia.android.market.ui.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import de.greenrobot.event.EventBus;

/**
 * 购物车页面。
 */
public class FragmentNavShoppingCart extends BaseFragment {

    /**
     * Passed to the adapter at construction and again through setItems after each in-place change.
     */
    public List<BasketItems> items = new ArrayList<BasketItems>();

    PullToRefreshListView listView;
    BasketAdapter adapter;

    private LinearLayout totalCostLayout;
    TextView totalCostView;
    TextView totalCountView;
    private View loginButton;
    CheckBox selectAllBox;
    /**
     * 是否处于编辑模式
     */
    private boolean editing = false;
    Button submitButton;
    private Button deleteButton;

    private View emptyLoginView;

    /**
     * Returning false leaves back handling to the caller.
     */
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        // rootView and activity are inherited fields, so this must run after the view is inflated;
        // onActivityCreated is the caller.
        totalCostLayout = (LinearLayout) rootView
                .findViewById(R.id.shopcart_total_cost_LL);
        totalCostView = (TextView) rootView
                .findViewById(R.id.shopcart_total_cost);
        totalCountView = (TextView) rootView
                .findViewById(R.id.shopcart_total_count);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.shopcart_select_cb);
        selectAllBox.setOnCheckedChangeListener(new CartCheckedListener(this));

        submitButton = (Button) rootView.findViewById(R.id.shopcart_submit);
        submitButton.setOnClickListener(new CartSubmitClickListener(this));
        deleteButton = (Button) rootView.findViewById(R.id.shopcart_del);
        deleteButton.setOnClickListener(new CartDeleteClickListener(this));

        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.shopcart_listview);
        final ListView refreshableView = listView.getRefreshableView();
        listView.setOnRefreshListener(new CartRefreshListener(this));
        refreshableView.setOnItemClickListener(new CartItemClickListener(this));
        adapter = new BasketAdapter(activity, items,
                new CartAdapterListener(this));
        listView.setAdapter(adapter);
        // emptyView is an inherited field. loadCart makes it visible when no user is logged in.
        emptyView = rootView.findViewById(R.id.cart_empty);

        // 登录界面相关
        emptyLoginView = rootView.findViewById(R.id.cart_empty_login);
        loginButton = rootView.findViewById(R.id.cart_login_btn);
        loginButton.setOnClickListener(new CartLoginClickListener(this));
        // Called here so the login prompt is correct on first display; onResume calls it again.
        updateLoginState();
    }

    /**
     * 更新登录部分的界面显示.
     */
    private void updateLoginState() {
        // The login prompt is shown only while no user is logged in and is hidden otherwise.
        emptyLoginView
                .setVisibility(AppServices.getInstance().getUserService().isLoggedIn() ? View.GONE
                        : View.VISIBLE);
    }

    /**
     * Sets the flag on every item, then pushes the list back to the adapter. A null list returns
     * before the adapter is touched.
     */
    protected void setAllSelected(boolean isSelected) {
        if (items != null) {
            for (BasketItems item : items) {
                item.isSelected = isSelected;
            }
        } else {
            return;
        }
        adapter.setItems(items);
    }

    /**
     * Removes the items that getSelectedItems returns, then posts a map with a "login" key. The
     * onEventMainThread handlers in this fragment, FragmentNavMe and MainActivity all check that
     * key, so the cart reloads, the profile refreshes and the tab badge is recounted.
     */
    protected void deleteSelected() {
        if (items != null) {
            items.removeAll(getSelectedItems());
            adapter.setItems(items);
            Map<String, Object> event = new HashMap<String, Object>();
            event.put("login", true);
            EventBus.getDefault().post(event);
        } else {
            return;
        }
    }

    /**
     * Collects the items whose isSelected flag is set into a new list, in list order, and pushes
     * the list to the adapter when it is not null. For example, three items with only the middle
     * one selected return a one-element list.
     */
    protected List<BasketItems> getSelectedItems() {
        List<BasketItems> selectedItems = new ArrayList<BasketItems>();
        if (items != null) {
            for (BasketItems item : items) {
                if (item.isSelected) {
                    selectedItems.add(item);
                }
            }
        } else {
            return selectedItems;
        }
        adapter.setItems(items);
        return selectedItems;
    }

    final void loadCart() {
        // 如果用户已经登录
        if (AppServices.getInstance().getUserService().isLoggedIn()) {
            // The basket id comes from the stored login. The result arrives later in
            // BasketCallback, not as a return value of this method.
            int basketId = AppServices.getInstance().getUserService().getLogin()
                    .getBasketId();
            AppServices.getInstance()
                    .getCommerceService()
                    .loadBasket(activity,
                            new BasketCallback(FragmentNavShoppingCart.this),
                            basketId);
        } else {
            // Without a login, the list is cleared in place and the empty view is shown, so no
            // stale items remain after logout.
            items.clear();
            adapter.setItems(items);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are built here rather than in onCreate because they need the inflated root.
        // updateTotal and refreshEditMode touch totalCostLayout and the buttons, so they must come
        // after initViews.
        initViews();
        loadCart();
        updateTotal();
        refreshEditMode();
    }

    @Override
    public void onResume() {
        // Each resume reloads the cart, leaves edit mode and clears the select-all box, so
        // returning to the tab shows the normal view with nothing selected.
        loadCart();
        editing = false;
        refreshEditMode();
        // setChecked notifies CartCheckedListener only when the box was checked before this call.
        selectAllBox.setChecked(false);
        updateLoginState();
        super.onResume();
    }

    /**
     * Either key reruns the whole onResume path, including super.onResume.
     */
    public void onEventMainThread(Map<String, Object> event) {
        if (event.containsKey("update_unRead") || event.containsKey("login")) {
            onResume();
        }
    }

    /**
     * view is the row being animated. RemoveAnimationListener receives the row position along with
     * this fragment.
     */
    protected void animateRemove(View view, final int position) {

        Animation animation = AnimationUtils.loadAnimation(activity,
                R.anim.slidetoleft);

        animation.setAnimationListener(new RemoveAnimationListener(this,
                position));
        view.startAnimation(animation);

    }

    public void updateTotal() {

        // Sums price times quantity over the selected items only. Both fields are parsed as
        // floats, so a non-numeric value throws NumberFormatException. Example: selected lines of
        // 2 x 3.50 and 1 x 5.00 give 12.0.
        float totalCost = 0;
        for (BasketItems item : items) {
            if (item.isSelected) {
                float count = Float.valueOf(item.getQty());
                float cost = Float.valueOf(item.getPrice());
                totalCost += cost * count;
            }
        }
        // A zero total, which includes the case where nothing is selected, hides the total row but
        // keeps its space because it uses INVISIBLE.
        if (totalCost > 0) {
            totalCostLayout.setVisibility(View.VISIBLE);
            // Rounded to cents, so float error cannot drop one: 9.90 x 2 shows 19.8, not 19.79.
            totalCostView.setText("￥" + Math.round(totalCost * 100) / 100.0F);
            // The count is items.size(), the number of lines in the cart, not the number of
            // selected lines or the sum of quantities.
            totalCountView.setText(String.format(getResources()
                    .getString(R.string.cart_count), items.size()));
        } else {
            totalCostLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_shopcart;
    }

    public void toggleEditMode() {
        // Routing through refreshEditMode keeps the title label in MainActivity in step with this
        // flag.
        editing = !editing;
        refreshEditMode();
    }

    private void refreshEditMode() {
        setAllSelected(false);// 无论进入还是退出编辑，都取消全选
        // Outside edit mode, the total, the count and the submit button show and the total is
        // recomputed; in edit mode, only the delete button shows. The label is then passed to
        // MainActivity, which applies it only while the cart tab is current. The cast requires the
        // host activity to be a MainActivity.
        if (!editing) {
            totalCostLayout.setVisibility(View.VISIBLE);
            totalCountView.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            updateTotal();
        } else {
            totalCostLayout.setVisibility(View.GONE);
            totalCountView.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }

        ((MainActivity) getActivity()).updateCartTitle(editing ? "完成" : "编辑");
    }
}
