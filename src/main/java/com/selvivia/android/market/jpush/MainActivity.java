/*
 * Demo screen for the JPush SDK. It shows the device IMEI, app key, package name and version, and
 * its buttons initialise, stop or resume push, or open PushSetActivity. It registers
 * MessageReceiver in onCreate and removes it in onDestroy. MyReceiver forwards custom push
 * messages to it by broadcasting MESSAGE_RECEIVED_ACTION, and the text is shown in msgText.
 * onResume and onPause keep the shared "isforeground" preference current, and MyReceiver reads it
 * to decide whether to forward a message at all.
 */
package com.selvivia.android.market.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.selvivia.android.market.MyApplication;
import com.selvivia.android.market.R;
import com.selvivia.android.market.util.PreferenceUtil;

public class MainActivity extends InstrumentedActivity implements View.OnClickListener{

    //for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;
    /**
     * Action and extra keys shared with MyReceiver, which builds its broadcast from these
     * constants, so the sender and receiver stay matched.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.selvivia.android.market.jpush.MESSAGE_RECEIVED_ACTION";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_EXTRAS = "extras";
    
    private Button mInit;

    private Button setting, stopPush, resumePush;
    private EditText msgText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        initViews();

        // Sets the application's initialised flag every time this screen is created, whether or
        // not the init button has been pressed.
        MyApplication.getInstance().setInitialized(true);
        
        registerMessageReceiver();  // used for receive msg
    }
    
    private void initViews(){
        // 显示信息
        TextView imeiView = (TextView) findViewById(R.id.tv_imei);
        String imeiStr = AppInfoUtil.getImei(getApplicationContext(), "");
        // When no IMEI is returned, the IMEI row keeps its layout text, while a missing app key is
        // shown with a fallback label.
        if (imeiStr != null) {
            imeiView.setText("IMEI: " + imeiStr);
        }

        TextView appKeyView = (TextView) findViewById(R.id.tv_appkey);
        String appKey = AppInfoUtil.getAppKey(getApplicationContext());
        if (appKey == null) appKey = "AppKey异常";
        appKeyView.setText("AppKey: " + appKey);

        TextView pkgNameView = (TextView) findViewById(R.id.tv_package);
        String packageName = getPackageName();
        pkgNameView.setText("PackageName: " + packageName);
        
        String version = AppInfoUtil.getVersion(getApplicationContext());
        TextView versionView = (TextView) findViewById(R.id.tv_version);
        versionView.setText("Version: " + version);

        mInit = (Button) findViewById(R.id.init);
        mInit.setOnClickListener(this);

        stopPush = (Button) findViewById(R.id.stopPush);
        stopPush.setOnClickListener(this);
        
        resumePush = (Button) findViewById(R.id.resumePush);
        resumePush.setOnClickListener(this);

        setting = (Button) findViewById(R.id.setting);
        setting.setOnClickListener(this);

        msgText = (EditText) findViewById(R.id.msg_rec);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.init:
            // This screen calls JPushInterface.init only from this button, not in onCreate.
            initPush();
            break;
        case R.id.stopPush:
            JPushInterface.stopPush(getApplicationContext());
            break;
        case R.id.resumePush:
            JPushInterface.resumePush(getApplicationContext());
            break;
        case R.id.setting:
            Intent intent = new Intent(MainActivity.this, PushSetActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    private void initPush(){
        JPushInterface.init(getApplicationContext());
    }

    @Override
    protected void onResume() {
        // The flag is true while this screen is visible; MyReceiver skips forwarding messages when
        // it is false.
        PreferenceUtil.putBoolean(this, "isforeground", true);
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        PreferenceUtil.putBoolean(this, "isforeground", false);
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        // 注销推送消息的接收器
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
    
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordered broadcasts; MyReceiver uses a plain sendBroadcast, so this
        // setting does not order delivery.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }
    
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Builds "message : <text>", adding an "extras : <json>" line only when extras were
            // attached; a missing message prints as "null".
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(EXTRA_MESSAGE);
                String extras = intent.getStringExtra(EXTRA_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!AppInfoUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
                showMessage(showMsg.toString());
            }
        }
    }
    
    private void showMessage(final String message) {
        // Each message replaces the previous text, so only the latest one is shown, and the field
        // is made visible in case the layout hides it.
        if (msgText != null) {
            msgText.setText(message);
            msgText.setVisibility(View.VISIBLE);
        }
    }
}
