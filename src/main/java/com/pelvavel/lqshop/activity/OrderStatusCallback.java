/*
 * On success the reply text is never read; only the shared BaseApplication flag changes, and
 * failures take UICallback's inherited handling.
 */
package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.base.BaseApplication;

/**
 * Callback for order. set autoRefresh as true.
 */
class OrderStatusCallback extends UICallback {
    final OrderActivity activity;

    OrderStatusCallback(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleOrderSuccess((String) response);
    }


    public void handleOrderSuccess(String response){
        ((BaseApplication) activity.getApplication()).setAutoRefresh(true);
    }
}
