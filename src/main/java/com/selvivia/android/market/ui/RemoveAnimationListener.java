/*
 * Animation listener created for one cart row, holding that row's position. Only the end event
 * acts: it removes the row from the fragment's items, passes the list back to the adapter and
 * recomputes the total.
 */
package com.selvivia.android.market.ui;

import android.view.animation.Animation;

/**
 * 购物车一行滑出结束后，从列表中去掉该项并刷新列表和合计
 */
class RemoveAnimationListener implements Animation.AnimationListener {
    final FragmentNavShoppingCart fragment;
    private final int position;

    RemoveAnimationListener(FragmentNavShoppingCart fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The position was fixed when the listener was built, so an index that is now out of range
        // skips the removal, while the adapter and the total are still refreshed.
        if (position >= 0 && position < fragment.items.size()) {
            fragment.items.remove(position);
        }
        fragment.adapter.setItems(fragment.items);
        fragment.updateTotal();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
