/*
 * Runs after the introduction's continue tap. When the advertisement flag is on, it turns the flag
 * off (the same flag SplashActivity.navigateNext reads) and starts LaunchActivity with login set.
 * Otherwise it closes the introduction with a fade.
 */
package com.selvivia.android.market.ui.launch;

import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.util.ActivityTransition;

class IntroduceContinueTask implements Runnable {

    final IntroduceClickListener clickListener;

    IntroduceContinueTask(IntroduceClickListener introduceClickListener) {
        this.clickListener = introduceClickListener;
    }

    @Override
    public void run() {
        if (AppServices.getInstance().getAdvertisementService().isAdvertisementEnabled()) {
            AppServices.getInstance().getAdvertisementService().setAdvertisementEnabled(false);
            LaunchActivity.startWithLogin(clickListener.introduceActivity, true);
        } else {
            clickListener.introduceActivity.finish();
            ActivityTransition.applyTransition(clickListener.introduceActivity, ActivityTransition.TransitionType.FADE);
        }
    }
}
