/*
 * A form that creates or edits a delivery address. When started with an "OrderAddress" extra it
 * fills in the fields and keeps that address's id for editing; otherwise addressId stays 0. The
 * district comes from a fixed list shown in a single-choice dialog handled by
 * RegionPickDialogListener. Confirm reads the fields, checks the required ones, and sends them to
 * the commerce service's loadAddOrderAddress with an AddressModifySaveCallback. startForEdit
 * launches the form for a result with the address and its position; start launches it plainly for
 * a new address.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.OrderAddress;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.CommonUtils;

 public class OrderAddressModifyActivity extends BaseLoadingActivity {
    
    private boolean isEdit = false;
    
    private OrderAddress address;
    
    /**
     * Read from the "Position" extra, with -1 when absent; nothing else in this class reads it.
     */
    private int position ;
    private EditText nameEdit,mobileEdit,telephoneEdit,addressEdit;
   
    private Button confirmButton;
    
    TextView  provinceView;
    private String districtName,receiverName,receiverMobile,receiverAddress,receiverTelephone;
    /**
     * The only choices offered by the district dialog.
     */
    String[] districts = new String[] { "思明区", "湖里区"};
    /**
     * Stays 0 for a new address; in edit mode it takes the existing address's id, and every save
     * sends it.
     */
    private int addressId = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        address = (OrderAddress) getIntent().getSerializableExtra("OrderAddress");
        // Edit mode depends only on whether the serialized address extra is present.
        isEdit = address != null;
        position = getIntent().getIntExtra("Position", -1);

        initViews();
        initGestureDetector();
        initNetErrorView();
        // Runs after initViews, so this title replaces the fixed one set there.
        helper.setTitle(isEdit? "修改地址": "新建地址");
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.order_address_modify;
    }
    
    @Override
    public void reloadContent() {
    }

    private void initNetErrorView() {
        
    }

    private void initGestureDetector() {

    }

    private void initViews() {
        helper.setTitle("新建地址");
        nameEdit = (EditText) findViewById(R.id.order_receiver_name_content);
        mobileEdit = (EditText) findViewById(R.id.order_receiver_mobile_content);
        telephoneEdit = (EditText) findViewById(R.id.order_receiver_telephone_content);
        provinceView = (TextView) findViewById(R.id.province1);
        provinceView.setOnClickListener(this);
        addressEdit = (EditText) findViewById(R.id.customer_addr_content);
        confirmButton = (Button) findViewById(R.id.comfirm_addr);
        confirmButton.setOnClickListener(this);
        
        // Filled in only in edit mode; a new address starts with empty fields and the layout's
        // district text.
        if (address != null) {
            addressId =  address.getAddressId();
            nameEdit.setText(""+address.getReceiver());
            mobileEdit.setText(""+address.getPhone());
            telephoneEdit.setText(""+address.getPhone());
            provinceView.setText(""+address.getDistrictName());
            addressEdit.setText(""+address.getAddress());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.province1:

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.login_tvt, districts);
            AlertDialog.Builder d = new AlertDialog.Builder(this);
            // -1 leaves no district preselected; the listener receives this activity to apply the
            // choice.
            d.setSingleChoiceItems(adapter, -1,
                    new RegionPickDialogListener(this));
            d.create().show();
            break;
        case R.id.comfirm_addr:
            receiverName = nameEdit.getEditableText().toString();
            receiverTelephone = telephoneEdit.getEditableText().toString();
            receiverMobile = mobileEdit.getEditableText().toString();
            receiverAddress = addressEdit.getEditableText().toString();
            districtName = provinceView.getText().toString();
            
            // Checks trimmed values in order: name, mobile, district, address. The first empty one
            // shows its hint and stops; the telephone field is optional.
            if(receiverName.trim().equals("")){
                CommonUtils.showToast(activity, R.string.receiver_name_hint);
                return;
            }else if(receiverMobile.trim().equals("")){
                CommonUtils.showToast(activity, R.string.receiver_mobile_hint);
                return;
            }else if(districtName.trim().equals("")){
                CommonUtils.showToast(activity, R.string.province_hint);
                return;
            }else if(receiverAddress.trim().equals("")){
                CommonUtils.showToast(activity, R.string.receiver_addr_hint);
                return;
            }
            // Sends the raw, untrimmed text together with addressId, so an edit and a new address
            // go through the same call.
            AppServices.getInstance().getCommerceService().loadAddOrderAddress(activity, new AddressModifySaveCallback(this), addressId, receiverName, receiverMobile, districtName, receiverAddress);

            break;

        default:
            break;
        }
    }
    
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OrderAddressModifyActivity.class));
        ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
    }
    public static void startForEdit(Activity activity,int requestCode, OrderAddress address, int position) {
        Intent intent = new Intent(activity, OrderAddressModifyActivity.class);
        intent.putExtra("OrderAddress", address);
        intent.putExtra("Position", position);
        activity.startActivityForResult(intent,requestCode);
        ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
    }
    
}
