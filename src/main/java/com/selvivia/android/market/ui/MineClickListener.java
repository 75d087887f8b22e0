/*
 * Dispatches clicks on the "me" tab by view id. Order, address and community screens open only for
 * a logged-in user. Feedback, about and settings open for everyone. The avatar and login button
 * lead either to login or to a logout confirmation.
 */
package com.selvivia.android.market.ui;

import android.view.View;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.base.TrackedClickListener;
import com.selvivia.android.market.ui.widget.InquiryDialog;
import com.selvivia.android.market.util.CommonUtils;

class MineClickListener extends TrackedClickListener {

    final FragmentNavMe   navMe;

    MineClickListener(FragmentNavMe navMe) {
        this.navMe = navMe;
    }

    @Override
    public void onTrackedClick(View view) {
        switch (view.getId()) {
            // The empty avatar block has no break, so control falls into the btnLogin case and
            // both views behave alike.
            case R.id.mine_avatar: {
                // falls through to btnLogin

            }
            case R.id.btnLogin: {
                // When redirectToLoginIfNeeded returns false, the user stays on this screen and is
                // asked to confirm logout. LogoutDialogListener performs the logout.
                if (!CommonUtils.redirectToLoginIfNeeded(navMe.activity)) {
                    InquiryDialog.showConfirm(navMe.activity, new LogoutDialogListener(this));
                }
            }
                break;
            // Each of the next three cases opens its screen only when redirectToLoginIfNeeded
            // returns false.
            case R.id.mine_order:
                if (!CommonUtils.redirectToLoginIfNeeded(navMe.activity)) {
                    MineOrderActivity.start(navMe.activity);
                }
                break;
            case R.id.mine_address:
                if (!CommonUtils.redirectToLoginIfNeeded(navMe.activity)) {
                    OrderAddressManageActivity.start(navMe.activity);
                }
                break;
            case R.id.mine_shengxian:
                if (!CommonUtils.redirectToLoginIfNeeded(navMe.activity)) {
                    MineCommunityListActivity.start(navMe.activity);
                }
                break;
            // Feedback, about and settings skip the login check.
            case R.id.feedback:
                FeedbackActivity.start(navMe.activity);
                break;
            case R.id.about_we:
                AboutWeActivity.start(navMe.activity);
                break;
            case R.id.mine_setting:
                SettingActivity.launch(navMe.activity);
                break;
            default:
                break;
        }
    }
}
