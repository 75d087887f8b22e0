/*
 * Guards the introduction's continue button. The first tap sets the activity's pending flag and
 * posts an IntroduceContinueTask to the current thread's looper. Later taps return at once because
 * nothing here clears the flag.
 */
package com.selvivia.android.market.ui.launch;

import android.os.Handler;
import android.view.View;

class IntroduceClickListener implements View.OnClickListener {
    final IntroduceActivity introduceActivity;

    IntroduceClickListener(IntroduceActivity introduceactivity) {
        introduceActivity = introduceactivity;
    }

    public void onClick(View view) {
        if (introduceActivity.pending)
            return;
        
        introduceActivity.pending = true;
        new Handler().post(new IntroduceContinueTask(this));
    }
}
