/*
 * Shows one order, identified by the "orderID" intent extra. loadOrder requests it in onCreate and
 * again in every onResume, so on first display the request is sent twice. showOrder fills the
 * views from order, which is not assigned in this class and must be set before showOrder runs.
 * Tapping the tracking row opens MineOrderDetailTrackingActivity for the same order id.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Order;
import com.selvivia.android.market.model.entity.OrderAddress;
import com.selvivia.android.market.model.entity.OrderInvoice;
import com.selvivia.android.market.model.entity.OrderItems;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.DateUtils;
import com.selvivia.android.market.util.MarketUtils;

/**
 * 订单详情
 */
public class MineOrderDetailActivity extends BaseLoadingActivity {
	private String orderId;
	private LinearLayout productListLayout;

	private TextView orderIdView;
	private TextView amountView;
	private TextView statusView;
	private TextView timeView;
	private TextView receiverNameView;
	private TextView receiverPhoneView;
	private TextView receiverAddressView;
	private TextView trackingView;
	private TextView payTypeView;
	private TextView deliveryTimeView;
	private TextView invoiceTitleView;
	private TextView descriptionView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read with the same "orderID" key that start() writes.
		orderId = getIntent().getStringExtra("orderID");
		initViews();
		loadOrder();
	}

	Order order;

	private void loadOrder() {
		// A null or empty id shows a toast and sends no request; since onResume also calls this,
		// the toast appears again each time the activity resumes.
		if (TextUtils.isEmpty(orderId)) {
			CommonUtils.showErrorToast(activity, "订单有误");
		} else {
			AppServices.getInstance().getCommerceService().loadOrderByNumber(activity, new OrderDetailCallback(this), orderId);
		}
	}

	protected void showOrder() {
		orderIdView.setText("" + order.getOrderId());
		amountView.setText(order.getTotalAmount() + "元");
		statusView = (TextView) findViewById(R.id.OrderDetailStatus);
		String status = "暂无信息";
		// Status 1 (unpaid) adds a 付款 action to the title bar, 2 and 3 clear the right text, and
		// any other value shows 暂无信息 and leaves the title bar as it was.
		switch (order.getStatus()) {
		case 1:
			status = "待付款";
			helper.setRightText("付款");
			helper.setRightTextClickListener(new OrderDetailActionListener(this));
			break;
		case 2:
			status = "待发货";
			helper.setRightText("");
			break;
		case 3:
			status = "待收货";
			helper.setRightText("");
			break;
		default:
			break;
		}
		statusView.setText("" + status);
		timeView.setText("" + DateUtils.formatOrderTime(order.getOrderData()));
		OrderAddress address = order.getAddress();
		receiverNameView.setText("" + address.getReceiver());
		receiverPhoneView.setText("" + address.getPhone());
		receiverAddressView.setText("" + address.getAddress());
		trackingView.setText("" + order.getOrderTracking());
		String payType = "货到付款";
		// Payment 1, 2 and 3 map to cash on delivery, WeChat Pay and Alipay; any other value keeps
		// the cash-on-delivery default.
		switch (order.getPayment()) {
		case 1:
			payType = "货到付款";
			break;
		case 2:
			payType = "微信支付";
			break;
		case 3:
			payType = "支付宝";
			break;
		default:
			break;
		}
		payTypeView.setText("" + payType);
		deliveryTimeView.setText("" + order.getDeliveryTime());
		OrderInvoice invoice = order.getInvoice();
		// An invoice typeId of 0 shows 无 in place of a title; any other type shows the invoice
		// name.
		invoiceTitleView.setText(invoice.getTypeId() == 0 ? "无\ufe0f" : invoice.getName());
		descriptionView.setText(!TextUtils.isEmpty(order.getDescription()) ? order.getDescription() : "无");

		// Cleared before rebuilding because showOrder can run on every resume, which would
		// otherwise add the rows again.
		productListLayout.removeAllViews();
		// A null item list leaves the product section empty after the clear.
		if (order.getOrderItems() == null) {
			return;
		}
		for (int i = 0; i < order.getOrderItems().size(); i++) {
			View productView = LayoutInflater.from(activity).inflate(R.layout.order_item_product, null);
			OrderItems orderProduct = order.getOrderItems().get(i);
			ImageView mImageView = (ImageView) productView.findViewById(R.id.product_list_image);
			TextView titleView = (TextView) productView.findViewById(R.id.product_list_title);
			TextView mPriceView = (TextView) productView.findViewById(R.id.product_list_price);
			productView.findViewById(R.id.product_list_activity).setVisibility(View.GONE);
			TextView countView = (TextView) productView.findViewById(R.id.product_list_count);
			TextView mWeightView = (TextView) productView.findViewById(R.id.product_list_weight);
			ImageLoader.getInstance().displayImage(orderProduct.getProductImage(), mImageView, MarketUtils.getSmallImageOptions());
			titleView.setText(orderProduct.getProductName());
			mPriceView.setText(CommonUtils.formatCurrency(orderProduct.getPrice(), 2, ""));
			// Quantity 3 shows as "x3".
			countView.setText("x" + orderProduct.getQty());
			mWeightView.setVisibility(View.GONE);
			// The tag carries the OrderItems object, so a click handler can get the item from the
			// view it receives.
			productView.setTag(orderProduct);
			productView.setOnClickListener(new OrderDetailItemClickListener(this));
			// Inserting at index i keeps the rows in the same order as the order's item list.
			productListLayout.addView(productView, i);

		}
	}

	private void initViews() {
		helper.setTitle("订单详情");
		orderIdView = (TextView) findViewById(R.id.OrderDetailId);
		amountView = (TextView) findViewById(R.id.orderDetailTotalAmount);
		statusView = (TextView) findViewById(R.id.OrderDetailStatus);
		timeView = (TextView) findViewById(R.id.orderDetailTime);
		receiverNameView = (TextView) findViewById(R.id.OrderDetailRevicerName);
		receiverPhoneView = (TextView) findViewById(R.id.OrderDetailRevicerPhone);
		receiverAddressView = (TextView) findViewById(R.id.OrderDetailRevicerAddress);
		trackingView = (TextView) findViewById(R.id.OrderDetailOrderTracking);
		// The tracking row uses this activity as its click listener, and onClick sends it to the
		// tracking page.
		findViewById(R.id.OrderTrackingList).setOnClickListener(this);
		payTypeView = (TextView) findViewById(R.id.OrderDetailPayType);
		deliveryTimeView = (TextView) findViewById(R.id.orderDetailSHRQ);
		invoiceTitleView = (TextView) findViewById(R.id.OrderDetailFPTitle);
		descriptionView = (TextView) findViewById(R.id.OrderDetailDiscription);
		productListLayout = (LinearLayout) findViewById(R.id.order_detail_product_list_ll);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mine_order_detail;
	}

	@Override
	public void reloadContent() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume shows changes made on another screen, such as a payment, when
		// the user returns.
		loadOrder();
	}

	@Override
	public void onBackPressed() {
		// When nothing sits below this activity in its task, the main activity is started on the
		// home tab first, so back lands on the home tab instead of leaving the app.
		if (isTaskRoot()) {
			MainActivity.launchWithTab(activity, MainActivity.tabHomeTag);
		}
		finish();
		ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_RIGHT);
	}

	/**
	 * The id goes under "orderID", the key onCreate reads.
	 */
	public static void start(Activity activity, String orderId) {
		Intent intent = new Intent(activity, MineOrderDetailActivity.class);
		intent.putExtra("orderID", orderId);
		activity.startActivity(intent);
		ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.OrderTrackingList:
			MineOrderDetailTrackingActivity.start(activity, orderId);
			break;

		default:
			break;
		}
	}

}
