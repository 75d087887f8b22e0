/*
 * Click handler that asks the header's activity to go back through onBackPressed; if that throws,
 * it finishes the activity instead, and a second failure is only printed.
 */
package com.selvivia.android.market.ui.base;

import android.view.View;

class HeaderBackFallbackListener implements View.OnClickListener {
    final HeaderBar header;

    HeaderBackFallbackListener(HeaderBar header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        try {
            header.activity.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                header.activity.finish();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
