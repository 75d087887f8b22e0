/*
 * Shows an order confirmation screen for an Order handed over through the static field `order`,
 * which start() sets before launching, so the screen needs it non-null by the time initViews runs.
 * initViews binds the views, then fills them from the order: address, one row per item, payment,
 * delivery time, invoice, description, shipping fee and total. Taps on the rows open the address
 * list, a payment choice dialog, a delivery time request or an invoice dialog, and each of these
 * receives this activity through a listener object. The chosen values live in fields (addressId,
 * deliveryTime, paymentMethod, couponCode, couponId). The submit branch checks them and sends
 * them, with joined item strings, to the commerce service's submitOrder. An address picked on the
 * list screen returns through onActivityResult with request code 1016.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Order;
import com.selvivia.android.market.model.entity.OrderAddress;
import com.selvivia.android.market.model.entity.OrderItems;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.ui.widget.BottomSelectDialog;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.CommonUtils;
import com.selvivia.android.market.util.DateUtils;
import com.selvivia.android.market.util.MarketUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OrderActivity extends BaseLoadingActivity {
    /**
     * Static, so every instance shares it, and it holds whichever order start() stored last; it is
     * read without a null check in initViews, populateOrder, setPaymentMethod and onClick.
     */
    public static Order order;
    private LinearLayout receiverContainer;
    private TextView receiverNameView, receiverPhone, receiverAddressView;
    private LinearLayout productListLayout;
    private TextView couponsView, totalPriceView, shippingFeeView, deliveryTimeView;
    private EditText descriptionEdit;
    private TextView paymentView;
    TextView invoiceView;
    private View paymentRow;
    private Button submitButton;
    /**
     * Labels for payment codes 1..3 at indexes 0..2. setPaymentMethod maps a code to its label and
     * the submit branch maps the shown label back to a code, so the order and the text here must
     * stay in step with both.
     */
    private String[] paymentMethods = new String[] { "货到付款", "微信支付", "支付宝"};
    /**
     * -1 means no address chosen; only showAddress sets it, from a non-empty address, and submit
     * rejects any negative value.
     */
    int addressId  = -1;

    String couponCode;

    int couponId;

    String deliveryTime;

    String description;

    /**
     * Payment code 1..3; a value below 1 means none is chosen and blocks submission.
     */
    int paymentMethod;

    String basketItemIds;

    String productSkus;

    /**
     * Read from the "checkfrom" extra (default 1). The value 3 disables the delivery time row, and
     * the value is also sent with the order.
     */
    int checkFrom;

    Dialog paymentDialog;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        setupDefaults();
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }
    
    @Override
    public void reloadContent() {
    }
    
    private void readIntentExtras() {
        checkFrom =  getIntent().getIntExtra("checkfrom", 1);
    }

    private void initViews() {
        helper.setTitle("确认订单");
        findViewById(R.id.receiver_layout).setOnClickListener(this);
        receiverContainer = (LinearLayout) findViewById(R.id.receiver_ll);
        receiverNameView = (TextView) findViewById(R.id.receiver_name);
        receiverPhone = (TextView) findViewById(R.id.receiver_phone);
        receiverAddressView = (TextView) findViewById(R.id.receiver_address);
        productListLayout = (LinearLayout) findViewById(R.id.order_product_list_ll);
        paymentView = (TextView) findViewById(R.id.order_payment_tv);
        paymentRow = findViewById(R.id.order_payment_rl);
        paymentRow.setOnClickListener(this);
        deliveryTimeView = (TextView) findViewById(R.id.order_delivery_time_tv);
        findViewById(R.id.order_delivery_time_rl).setOnClickListener(this);
        invoiceView = (TextView) findViewById(R.id.order_invoice_tv);
        findViewById(R.id.order_invoice_rl).setOnClickListener(this);

        descriptionEdit = (EditText) findViewById(R.id.order_description_et);
        couponsView = (TextView) findViewById(R.id.order_coupons_tv);
        shippingFeeView = (TextView) findViewById(R.id.order_shippingfee_tv);
        totalPriceView = (TextView) findViewById(R.id.order_totalPrice_tv);
        submitButton = (Button) findViewById(R.id.order_submit);
        submitButton.setOnClickListener(this);
        
        // showAddress treats a null address like an empty one and shows the add-address prompt.
        showAddress(order.getAddress());
        populateOrder();

    }
    
    private void showAddress(OrderAddress address) {
        // An address whose text is empty counts as missing: the name and phone container is
        // hidden, the address view shows the prompt, and addressId keeps its earlier value.
        if (address == null || TextUtils.isEmpty(address.getAddress())) {
            receiverContainer.setVisibility(View.GONE);
            receiverAddressView.setText("新增收货地址");
        } else {
            addressId = address.getAddressId();
            receiverContainer.setVisibility(View.VISIBLE);
            receiverNameView.setText(address.getReceiver());
            receiverPhone.setText(address.getPhone());
            receiverAddressView.setText(address.getAddress());
        }

    }

    private void populateOrder() {
        
        // Clears old rows first so that calling this again does not duplicate items.
        productListLayout.removeAllViews();
        
        if (order.getOrderItems() != null) {
        for (int i = 0; i < order.getOrderItems().size(); i++) {
          View productView = LayoutInflater.from(activity).inflate(R.layout.order_item_product, null);
          OrderItems item = (OrderItems) order.getOrderItems().get(i);
          ImageView productImage = (ImageView) productView.findViewById(R.id.product_list_image);
          TextView productNameType = (TextView) productView.findViewById(R.id.product_list_title);
          TextView productPrice = (TextView) productView.findViewById(R.id.product_list_price);
          productView.findViewById(R.id.product_list_activity).setVisibility(View.GONE);
          TextView productCount = (TextView) productView.findViewById(R.id.product_list_count);
          TextView productWeight = (TextView) productView.findViewById(R.id.product_list_weight);
          ImageLoader.getInstance().displayImage(item.getProductImage(), productImage, MarketUtils.getSmallImageOptions());
              productNameType.setText(item.getProductName());
              productPrice.setText(CommonUtils.formatCurrency(item.getPrice(),2,""));
              productCount.setText("x"+item.getQty());
              productWeight.setVisibility(View.GONE);
              // The row carries its OrderItems as a tag so the shared click listener can tell
              // which item was tapped.
              productView.setTag(item);
              productView.setOnClickListener(new OrderActivityItemClickListener(this));
              // Adding at index i keeps the rows in the same order as the item list.
              productListLayout.addView(productView, i);
          }
        }
        // Copied fields below are set only when non-empty, so the layout's default text stays for
        // missing values.
        setPaymentMethod(order.getPayment());
        // The order's single delivery time string serves as both the shown date and the stored
        // value.
        setDeliveryTime(order.getDeliveryTime(), order.getDeliveryTime());
        
        if (order.getInvoice() != null && !TextUtils.isEmpty(order.getInvoice().getName())) {
            invoiceView.setText(order.getInvoice().getName());
        }
        if (!TextUtils.isEmpty(order.getDescription()))
            descriptionEdit.setText(order.getDescription());
        if (!TextUtils.isEmpty(order.getShippingFee())) {
            shippingFeeView.setText(order.getShippingFee());
        }
        if (!TextUtils.isEmpty(order.getTotalAmount())) {
            totalPriceView.setText(order.getTotalAmount());
        }
    }
    
    /**设置支付方法
     * @param payMethod 
     */
    void setPaymentMethod(int payMethod) {
        // Starts with the prompt label, so a code of 0, a negative code or an unknown code shows
        // the prompt; codes 1..3 pick their label, and code 2 also runs the WeChat availability
        // check in CommonUtils.
        String methodName = "选择支付方式";
        if (payMethod > 0) {
            switch (payMethod) {
            case 1:
                methodName = paymentMethods[0];
                break;
            case 2:
                methodName = paymentMethods[1];
                CommonUtils.isWeChatAvailable((Context) activity, AppServices.getInstance().getWxApi());
                break;
            case 3:
                methodName = paymentMethods[2];
                break;
            default:
                break;
            }
        }

        paymentMethod = payMethod;
        // If the order has unchecked items, payment is forced to code 1 with the first label,
        // whatever payMethod was; onClick also refuses to open the payment dialog in this case.
        if (order.getHasUnCheckedItem()) {
            paymentMethod = 1;
            methodName = paymentMethods[0];
        }
        paymentView.setText(methodName);

    }

    /**
     * The date is shown only if it is non-empty, but the time is always stored, so a null or empty
     * time clears deliveryTime and submit will ask for one.
     */
    final void setDeliveryTime(String date, String time) {
        if (!TextUtils.isEmpty(date)) {
            deliveryTimeView.setText("" + date);
        }
        deliveryTime =  time;
    }

    private void setupDefaults() {

    }


    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1016 matches the request code onClick passes to
        // OrderAddressManageActivity.startForResult; the chosen address comes back in the
        // serializable "data" extra.
        if(requestCode == 1016 && resultCode == Activity.RESULT_OK){
            OrderAddress selectedItem = (OrderAddress) data.getSerializableExtra("data");
            showAddress(selectedItem);  
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.receiver_layout:
            OrderAddressManageActivity.startForResult(activity, 1016);
            break;
        case R.id.order_payment_rl: // 选择支付方式
            if (order.getHasUnCheckedItem()) {
                CommonUtils.showToast((Context) activity, "货到了再付款吧，我们还要需要确认一下这个东西的价格！");
            } else {
                // Only the first two labels are offered, keyed 0 and 1, and these keys differ from
                // payment codes 1 and 2.
                LinkedHashMap<Integer, String> paymentMap = new LinkedHashMap<Integer, String>();
                paymentMap.put(0, paymentMethods[0]);
                paymentMap.put(1, paymentMethods[1]);
                    BottomSelectDialog selectDialog = new BottomSelectDialog();
                    paymentDialog = selectDialog.buildListOptionDialog(activity, paymentMap, new OrderDialogOptionClickListener(this));
                    paymentDialog.show();
            }
            break;
        case R.id.order_delivery_time_rl:
            // When checkFrom is 3 the delivery time cannot be changed, and the tap does nothing.
            if(checkFrom == 3){
                return;
            }
            // choose delivery time
            showLoadingState();
            // Shows the loading state, then requests delivery times from the commerce service with
            // a DeliveryTimeCallback that holds this activity; the 2 is passed through as is.
            AppServices.getInstance().getCommerceService().loadDeliveryTimes(activity, new DeliveryTimeCallback(this),2);
            break;
        case R.id.order_invoice_rl:
            // choose invoice
            OrderInvoiceBottomDialog inovoiceDialog = new OrderInvoiceBottomDialog();
            Dialog dialog = inovoiceDialog.createDialog(context, new InvoiceSelectListener(this));
            dialog.show();
            break;
        case R.id.order_submit:
            // submit order
            List<OrderItems> items = order.getOrderItems();
            // Joins basket item ids with ';', for example ids 11, 12 and 13 give "11;12;13".
            basketItemIds="";
            if(items != null){
                for(int i=0;i<items.size();i++){
                    if(i == 0){
                        basketItemIds +=""+items.get(i).getBasketItemId();
                    }else{
                        basketItemIds +=";"+items.get(i).getBasketItemId();
                    }
                }
              
                // Checks run in order: address, delivery time, payment. The first failure shows a
                // toast and returns before any request is made.
                if(addressId <0){
                    CommonUtils.showErrorToast(activity, "请选择有效地址！");
                    return;
                }
                if(TextUtils.isEmpty(deliveryTime)){
                    CommonUtils.showErrorToast(activity, "请选择送货时间！");
                    return;
                }
                if(paymentMethod < 1){
                    CommonUtils.showErrorToast(activity, "请选择支付方式！");
                    return;
                }else{
                    // Takes the code again from the label on screen so the submitted code matches
                    // what the user sees; a label not in the list keeps the current code.
                    if(paymentView.getText().toString().equals("货到付款")){
                        paymentMethod = 1;
                    }else if(paymentView.getText().toString().equals("微信支付")){
                        paymentMethod = 2;
                    }else if(paymentView.getText().toString().equals("支付宝")){
                        paymentMethod = 3;
                    }
                }
                description =descriptionEdit.getText().toString();
                
                // Builds productId:skuId:qty entries joined by ';', for example items (5,9,2) and
                // (7,1,1) give "5:9:2;7:1:1"; an empty list leaves productSkus as it was.
                for (int i = 0; i < items.size(); i++) {
                    if(i == 0){
                        productSkus = items.get(i).getProductId()+":"+items.get(i).getSkuId()+":"+items.get(i).getQty();
                    }else{
                        productSkus += ";"+ items.get(i).getProductId()+":"+items.get(i).getSkuId()+":"+items.get(i).getQty();
                    }
                    
                }
                
                showLoadingState();
                // couponCode and couponId are sent as they stand and are not set anywhere in this
                // class.
                AppServices.getInstance().getCommerceService().submitOrder(activity, new OrderSubmitCallback(this), basketItemIds, addressId, deliveryTime, paymentMethod, description, couponCode, couponId, productSkus,checkFrom);
                
            }else {
                // Reached only when the order's item list is null.
                CommonUtils.showErrorToast(activity, "商品信息错误，请退出重试！");
            }
            break;

        default:
            break;
        }
    }

    /**
     * 显示配送时间
     * 
     * @param deliveryTimeItems
     */
    protected void showDeliveryDialog(List<String> deliveryTimeItems) {
        List<String> days = new ArrayList<String>();
        // Builds seven day labels starting today (offsets 0..6), each formatted as "day(weekday)".
        for (int i = 0; i < 7; i++) {
            String day = DateUtils.getDayOffset(DateUtils.getToday(), "" + i);
            String week = DateUtils.getWeekdayName(day);
            day = day + "(" + week + ")";
            days.add(day);
        }

        OrderDeliveryBottomDialog deliveryDialog = new OrderDeliveryBottomDialog();
        Dialog dialog = deliveryDialog.createDialog(context, new DeliveryTimeSelectListener(this), days, deliveryTimeItems);
        dialog.show();
    }

    public static void start(Activity activity, Order order,int checkFrom) {
        Intent intent = new Intent(activity, OrderActivity.class);
        // Stores the order statically before starting, because the new instance reads it in
        // initViews instead of from the intent.
        OrderActivity.order = order;
        intent.putExtra("checkfrom", checkFrom);
        activity.startActivity(intent);
        ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
    }

}
