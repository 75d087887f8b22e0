/*
 * Entry activity that routes at startup. A launcher start of the task's root goes to the splash
 * screen. Any other start goes to the main screen when a store is selected, or to store selection
 * when none is. The static helpers reopen it with CLEAR_TOP and a style number in the LoginStyle
 * extra.
 */
package com.selvivia.android.market.ui.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.ui.MainActivity;
import com.selvivia.android.market.ui.SwitchStoreActivity;

public class LaunchActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launchToSplash = null;
        // Only a task root opened with ACTION_MAIN and the launcher category counts as a cold
        // start; a start from inside an existing task skips the splash.
        if (isTaskRoot()) {
            Intent i = getIntent();
            String action = i.getAction();
            if( i.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)){
                launchToSplash = i;
            }
        }
        if (null != launchToSplash) {
            SplashActivity.startSplash(this);
        } else {
            navigateHome();
        }
    }

    private void navigateHome() {
        // A non-null store picks the main screen with argument 1. This activity finishes after
        // either route.
        if(AppServices.getInstance().getStoreService().getStore() != null) {
            MainActivity.launch(this, 1);
        } else {
            SwitchStoreActivity.launch(this, true);
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routes like navigateHome but does not finish, and uses the intent only to check that it
        // is non-null.
        if(intent != null) {
            if(AppServices.getInstance().getStoreService().getStore() != null) {
                MainActivity.launch(this, 1);
            } else {
                SwitchStoreActivity.launch(this, true);
            }
        }
    }

    public static void startWithStyle(Activity activity, int style) {
        try {
            Intent intent = new Intent(activity, LaunchActivity.class);
            intent.putExtra("LoginStyle", style);
            // CLEAR_TOP removes activities above an existing LaunchActivity in the task. The
            // caller is finished, and any launch exception is only printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startDefault(Activity activity){
        startWithStyle(activity, 2);
    }

    /**
     * Style values: gotoLogin true sends 1, false sends 0, and startDefault sends 2.
     */
    public static void startWithLogin(Activity activity, boolean gotoLogin) {
        if(gotoLogin){
            startWithStyle(activity, 1);
        }else{
            startWithStyle(activity, 0);
        }
    }

    public static void startForLogout(Activity activity, int destinationTab) {
        Intent intent = new Intent(activity, LaunchActivity.class);
        intent.putExtra("LougoutTarget", destinationTab);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    static LaunchCallback callback;

    public static interface LaunchCallback {
        public void onComplete();
    }
}
