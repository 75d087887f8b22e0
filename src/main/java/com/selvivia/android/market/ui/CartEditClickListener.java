/*
 * Click handler owned by MainActivity that looks up the shopping cart fragment through the
 * activity's fragmentManager and asks it to toggle edit mode. The fragmentManager field must be
 * set before the first click arrives.
 */
package com.selvivia.android.market.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import com.selvivia.android.market.R;

class CartEditClickListener implements View.OnClickListener {

    final MainActivity activity;


    CartEditClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The lookup uses the nav_shoppingcart id, so it returns whichever fragment is currently
        // attached to that container or id.
        Fragment cartFragment = activity.fragmentManager.findFragmentById(R.id.nav_shoppingcart);
        // The cart fragment may be absent, not yet added, or of another type; edit mode is toggled
        // only when all three checks pass, so the cast is never reached otherwise.
        if (cartFragment != null && cartFragment.isAdded() && cartFragment instanceof FragmentNavShoppingCart) {
            ((FragmentNavShoppingCart) cartFragment).toggleEditMode();
        }
    }
}
