/*
 * Back button for the cart screen: a click switches the main activity to tab index 0.
 */
package com.pelvavel.lqshop.fragment;

import android.view.View;

class ShoppingCarBackListener implements View.OnClickListener {
    final ShoppingCarFragment fragment;

    ShoppingCarBackListener(ShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getMainActivity().selectTab(0);
    }
}
