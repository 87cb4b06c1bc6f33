/*
 * Connects the cart list's pull-down header to the fragment: each header refresh calls loadCart to
 * reload the cart.
 */
package com.pelvavel.lqshop.fragment;

import com.pelvavel.lqshop.view.RefreshListView;

class ShoppingCarRefreshListener implements RefreshListView.HeaderRefreshCallback {
    final ShoppingCarFragment fragment;

    ShoppingCarRefreshListener(ShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void headerRefresh() {
        fragment.loadCart();
    }
}
