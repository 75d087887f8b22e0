/*
 * Flips the check box stored as the tapped area's tag, so the whole check area toggles selection
 * through the adapter's check handler.
 */
package com.selvivia.android.market.ui.widget.album;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements View.OnClickListener {

    final ImageGridAdapter adapter;

    CheckBoxToggleListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        CheckBox checkBox = (CheckBox) view.getTag();
        checkBox.setChecked(!checkBox.isChecked());
    }
}
