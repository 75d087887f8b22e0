/*
 * Shows the result of a placed order and, for WeChat orders, sends the payment request to WeChat.
 * start() puts an OrderResult into the Intent, onCreate reads it back, and initViews fills the
 * labels and uses the payment code to decide whether the pay button shows. payWithWeChat runs once
 * right away and again on each pay-button tap. While the screen is alive it is registered on the
 * default EventBus: an "update_order" event shows the loading state and asks the server to update
 * the order status, and onDestroy unregisters the screen.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.OrderResult;
import com.selvivia.android.market.model.entity.WxPayResult;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.CommonUtils;

import java.util.Map;
import de.greenrobot.event.EventBus;

public class OrderResultActivity extends BaseLoadingActivity{
    private TextView orderIdText;
    private TextView totalAmountText;
    private TextView paymentText;
    private TextView viewOrderButton;
    private TextView backHomeButton;
    private TextView continueShoppingButton;
    // handed over by start() in the Intent
    private OrderResult orderResult;
    Button payButton;

    /**
     * Shared default bus; the register call in onCreate is paired with the unregister in
     * onDestroy, so no events arrive after the screen is destroyed.
     */
    EventBus eventBus = EventBus.getDefault();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later method reads orderResult without a null check, so the screen relies on being
        // opened with this extra, as start() does.
        orderResult = (OrderResult) getIntent().getSerializableExtra("orderResult");
        initViews();
        eventBus.register(this);
        // Payment is tried as soon as the screen opens; for any payment code other than 2,
        // payWithWeChat does nothing.
        payWithWeChat();
    }

    /**
     * EventBus calls this on the main thread for each posted Map; only a map holding the
     * "update_order" key leads to a reload, and other keys are ignored.
     */
    public void onEventMainThread(Map<String, Object> event) {
        if (event.containsKey("update_order")) {
            reloadOrder();
        }
    }

    /**
     * Binds the views and fills them from orderResult, which onCreate reads from the Intent that
     * start() built.
     */
    private void initViews() {
        helper.setTitle("订单成功");
        orderIdText = (TextView) findViewById(R.id.OrderIdprivate);
        totalAmountText = (TextView) findViewById(R.id.TotalAmountprivate);
        paymentText = (TextView) findViewById(R.id.Paymentprivate);
        viewOrderButton = (TextView) findViewById(R.id.ckdd);
        backHomeButton = (TextView) findViewById(R.id.fhsy);
        continueShoppingButton = (TextView) findViewById(R.id.jxgw);


        viewOrderButton.setOnClickListener(this);
        backHomeButton.setOnClickListener(this);
        continueShoppingButton.setOnClickListener(this);
        payButton = (Button) findViewById(R.id.order_result_pay_btn);
        payButton.setOnClickListener(this);
        orderIdText.setText(orderResult.getOrderId()+"");
        // The amount is shown as the currency sign followed by the raw value, e.g. 128.5 gives
        // "¥128.5".
        totalAmountText.setText("¥"+orderResult.getTotalAmount());


        // Fallback label meaning "no information", kept for codes outside 1 to 3.
        String payment = "暂无信息";
        // Each code sets a label and the pay button's visibility: 1 (cash on delivery) hides the
        // button, 2 (WeChat Pay) and 3 (Alipay) show it, and any other code hides it.
        switch (orderResult.getPayment()) {
            case 1:
                payment = "货到付款";
                payButton.setVisibility(View.GONE);
                break;
            case 2:
                payment = "微信支付";
                payButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                payment = "支付宝";
                payButton.setVisibility(View.VISIBLE);
                break;
            default:
                payButton.setVisibility(View.GONE);
                break;
        }
        paymentText.setText(payment + "");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_order_result;
    }

    @Override
    public void reloadContent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ckdd:

              // Opens the order list, then leaves this screen so that going back does not return
              // to the result.
              MineOrderActivity.start(activity);
                onBackPressed();
                break;
            case R.id.fhsy:
                MainActivity.launch(activity, 0);
                break;
            case R.id.jxgw:
                // Opens the main screen on its category tab and closes this one.
                MainActivity.launchWithTab(activity, MainActivity.tabCategoryTag);
                onBackPressed();
                break;
            case R.id.order_result_pay_btn:
                payWithWeChat();
                break;
        }
    }

    /**
     * Shows the loading state and asks the commerce service to update this order's status;
     * OrderResultCallback receives the reply.
     */
    private void reloadOrder() {
        String orderId =orderResult.getOrderId();
        showLoadingState();
        // The status text is "待发货：" joined with the number 2, which gives "待发货：2".
        AppServices.getInstance().getCommerceService().updateOrderStatus(this,
                new OrderResultCallback(this), orderId,
                "待发货：" + 2);
    }



    /**
     * Only payment code 2 sends a request. WeChat must be available and the order must carry
     * WeChat prepay data; if either check fails, nothing is sent and no message is shown.
     */
    private void payWithWeChat() {
        switch (orderResult.getPayment()) {
            case 2:
                IWXAPI api = AppServices.getInstance().getWxApi();

                if (CommonUtils.isWeChatAvailable(activity, api)) {
                    WxPayResult result = orderResult.getWxPayResult();
                    if (result != null) {
                        // Each PayReq field is copied from the prepay data returned with the
                        // order, and sendReq then hands the request to the WeChat app.
                        PayReq req = new PayReq();
                        // The app id from the prepay data is registered with the WeChat API before
                        // the request is sent.
                        api.registerApp(result.getAppid());

                        req.appId = result.getAppid();
                        req.partnerId = result.getPartnerid();
                        req.prepayId = result.getPrepayid();
                        req.packageValue = result.getPackageValue();
                        req.nonceStr = result.getNoncestr();
                        req.timeStamp = result.getTimestamp();
                        req.sign = result.getSign();

                        api.sendReq(req);
                    }
                }

                break;

            default:
                break;
        }

    }
    /**
     * Opens the screen for the given order with the push-left transition.
     */
    public static void start(Activity context, OrderResult result) {
        Intent intent = new Intent(context, OrderResultActivity.class);
        // The order travels in the Intent, so a screen made again by the system still has it.
        intent.putExtra("orderResult", result);
        context.startActivity(intent);
        ActivityTransition.applyTransition(context, ActivityTransition.TransitionType.PUSH_LEFT);
    }

}
