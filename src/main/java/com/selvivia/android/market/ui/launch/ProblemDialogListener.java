/*
 * Handles the choice in the login problem dialog. Item 0 opens register page 1 with a push-left
 * transition, and item 1 opens page 2. Any other index only closes the dialog, which is dismissed
 * in every case.
 */
package com.selvivia.android.market.ui.launch;

import android.content.DialogInterface;

import com.selvivia.android.market.R;

class ProblemDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity loginActivity;

    ProblemDialogListener(LoginActivity activity) {
        loginActivity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                loginActivity.showRegisterPage(1);
                loginActivity.overridePendingTransition(R.anim.common_push_left_in, R.anim.common_push_left_out);
                break;
            case 1:
                loginActivity.showRegisterPage(2);
                break;
        }
        dialog.dismiss();
    }
}
