/*
 * Submit button for the cart. A click makes sure the fragment has a Gson instance and builds the
 * goods JSON. The order is submitted only when buildGoodsJson returns non-null.
 */
package com.pelvavel.lqshop.fragment;

import android.view.View;

import com.google.gson.Gson;

class ShoppingCarSubmitListener implements View.OnClickListener {
    final ShoppingCarFragment fragment;

    ShoppingCarSubmitListener(ShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Gson is created on the first click and kept on the fragment for later clicks.
        if (fragment.gson == null) {
            fragment.gson = new Gson();
        }
        StringBuffer sb = fragment.buildGoodsJson();
        if (sb != null) {
            fragment.submitOrder(sb);
        }
    }
}
