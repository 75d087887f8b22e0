/*
 * Splash screen that fades its cover image, fetches an advertisement URL and then moves to the
 * next screen. When an UPDATE_IMAGE message arrives, onMessage shows the advertisement image or a
 * bundled picture and queues RELEASE_SPLASH 1500 ms later, which calls navigateNext. Both codes go
 * through messageHandler, and back removes the queued release. navigateNext branches on the
 * advertisement flag. When it is on, it deletes push database files, opens the introduction and
 * resets a stored channel. When it is off, it opens LaunchActivity.
 */
package com.selvivia.android.market.ui.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.api2.FileStorage;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.util.ActivityTransition;
import com.selvivia.android.market.util.MarketUtils;

import java.io.File;

public class SplashActivity extends Activity implements MarketUtils.MessageCallback {

    /**
     * Package-visible, unlike RELEASE_SPLASH, so other classes in this package can send it.
     */
    static final int UPDATE_IMAGE = 0x0001;
    private static final int RELEASE_SPLASH = 0x0002;

    /**
     * How long the advertisement or fallback image stays up before RELEASE_SPLASH fires.
     */
    private static final long MESSAGE_DELAY_TIME = 1500L;

    MarketUtils.WeakHandler<MarketUtils.MessageCallback> messageHandler;
    boolean splashDelayElapsed = false;
    boolean ready = false;

    private ImageView contentImage;
    private ImageView splashImage;
    private AlphaAnimation fadeAnimation;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setupSplashViews, so the handler exists before anything set up there can
        // send it a message.
        messageHandler = new MarketUtils.WeakHandler<MarketUtils.MessageCallback>(this);
        setContentView(R.layout.activity_splash);
        setupSplashViews();
        startSplashDelay();
    }
    
    @Override
    protected void onResume() {
        super.onResume();

    }
    
    /**
     * Starts the splash with no transition and finishes the caller, so the splash takes the
     * caller's place.
     */
    public static void startSplash(Activity context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        context.finish();
    }
    
    @Override
    public void onBackPressed() {
        // Back only closes the splash. It does not navigate onward, so the pending release is
        // dropped.
        messageHandler.removeMessages(RELEASE_SPLASH);
        finish();
    }

    private void setupSplashViews() {
        AppServices.getInstance().getAdvertisementService().loadAdvertisementUrl(this, this.getApplicationContext(), new SplashAdCallback(this));
        
        splashImage = (ImageView)findViewById(R.id.bg_splash);
        contentImage = (ImageView)findViewById(R.id.bg_content);
        
        // Fades the cover from opaque to clear over 500 ms. fillAfter keeps it clear after the
        // animation ends, so the content image underneath stays visible.
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(500);
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setAnimationListener(new SplashAnimationListener(this));
        splashImage.startAnimation(fadeAnimation);
    }

    private void startSplashDelay() {
        // The flag is set at once and the posted task is empty, so no wait happens here; the
        // visible delay comes from RELEASE_SPLASH.
        splashDelayElapsed = true;
        this.runOnUiThread(new SplashIdleTask(this));
    }
    
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
        case UPDATE_IMAGE: {
            String url = AppServices.getInstance().getAdvertisementService().getAdvertisementUrl(this.getApplicationContext());
            // A null or empty URL falls back to R.drawable.splash.
            if (TextUtils.isEmpty(url)) {
                contentImage.setImageResource(R.drawable.splash);
            } else {
                ImageLoader.getInstance().displayImage(url, contentImage, MarketUtils.getDefaultDisplayOptions());
            }

            messageHandler.sendEmptyMessageDelayed(RELEASE_SPLASH, MESSAGE_DELAY_TIME);
            break;
        }

        case RELEASE_SPLASH: {
            navigateNext();
            break;
        }
        
        default:
            break;
        }
    }
    
    private void navigateNext() {
        if (AppServices.getInstance().getAdvertisementService().isAdvertisementEnabled()) {
            final String state = Environment.getExternalStorageState();
            // Every file in the app's databases directory whose path contains "push" is deleted
            // before the introduction opens.
            File fileDir = new File("/data/data/" + getPackageName() + "/databases");
            if (fileDir != null && fileDir.exists() && fileDir.isDirectory()) {
                for (File file : fileDir.listFiles()) {
                    if (file.getPath().contains("push"))
                        file.delete();
                }
            }
            IntroduceActivity.start(this, false);       
            finish();
            ActivityTransition.applyTransition(this, ActivityTransition.TransitionType.FADE);
            
            // Writes null under "MINE_CHANNEL". Any exception from the write is swallowed so it
            // cannot stop the navigation already started.
            try {
                new FileStorage(this.getApplicationContext()).writeObject("MINE_CHANNEL", null);
            } catch (Exception e) {
            }
        } else {
            LaunchActivity.startWithStyle(this, 3);
            ActivityTransition.applyTransition(this, ActivityTransition.TransitionType.SPLASH);
        }
    }
    
}
