/*
 * Maps each transition type to a pair of enter and exit animation resources and applies them
 * through overridePendingTransition, which sets the animation for the activity start or finish
 * just requested.
 */
package com.selvivia.android.market.util;

import android.app.Activity;

import com.selvivia.android.market.R;

public class ActivityTransition {

	/**
	 * ENTER variants animate only the incoming screen and EXIT variants only the outgoing one,
	 * pairing the other side with the no-animation resource.
	 */
	public enum TransitionType {
		PUSH_RIGHT, PUSH_LEFT, PUSH_TOP, PUSH_LEFT_ENTER, PUSH_LEFT_EXIT, PUSH_TOP_ENTER, PUSH_TOP_EXIT, PUSH_BOTTOM_ENTER, PUSH_BOTTOM_EXIT, FADE, SPLASH
	}

	/**
	 * Call right after startActivity or finish; a null type throws from the switch, and every
	 * constant has a case, so the default does nothing.
	 */
	public static void applyTransition(Activity activity, TransitionType type) {
		switch (type) {
		case PUSH_RIGHT:
			activity.overridePendingTransition(R.anim.common_push_right_in, R.anim.common_push_right_out);
			break;
		case PUSH_LEFT:
			activity.overridePendingTransition(R.anim.common_push_left_in, R.anim.common_push_left_out);
			break;
		case PUSH_TOP:
			activity.overridePendingTransition(R.anim.common_push_top_in, R.anim.common_push_top_out);
			break;
		case PUSH_BOTTOM_ENTER:
			activity.overridePendingTransition(R.anim.common_push_bottom_in, R.anim.common_no_anim);
			break;
		case PUSH_BOTTOM_EXIT:
			activity.overridePendingTransition(R.anim.common_no_anim, R.anim.common_push_bottom_out);
			break;
		case PUSH_LEFT_ENTER:
			activity.overridePendingTransition(R.anim.common_push_left_in, R.anim.common_no_anim);
			break;
		case PUSH_LEFT_EXIT:
			activity.overridePendingTransition(R.anim.common_no_anim, R.anim.common_push_right_out);
			break;
		case PUSH_TOP_ENTER:
			activity.overridePendingTransition(R.anim.common_push_top_in, R.anim.common_no_anim);
			break;
		case PUSH_TOP_EXIT:
			activity.overridePendingTransition(R.anim.common_no_anim, R.anim.common_push_top_out);
			break;
		case FADE:
			activity.overridePendingTransition(R.anim.common_fade_in, R.anim.common_fade_out);
			break;
		case SPLASH:
			activity.overridePendingTransition(R.anim.common_no_anim, R.anim.common_fade_splash);
			break;
		default:
			break;
		}
	}

}
