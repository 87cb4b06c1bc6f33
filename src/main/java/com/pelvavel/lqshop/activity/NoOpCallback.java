/*
 * Callback for OrderActivity requests whose reply needs no handling; the success body is cast to
 * String and then ignored.
 */
package com.pelvavel.lqshop.activity;

import com.http.UICallback;

class NoOpCallback extends UICallback{
    final OrderActivity activity;

    NoOpCallback(OrderActivity orderActivity){
        this.activity = orderActivity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleResponse((String)response);
    }

    public void handleResponse(String response){

    }
}
