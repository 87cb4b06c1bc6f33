/*
 * Stands in for the payment SDK's missing poll handler (com.fentenix.payflow.QueryHandler): message 2 is
 * the delayed retry PayCallback schedules; it sends the next payment-result query.
 */
package com.fentenix.payflow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class QueryHandler extends Handler {
    final PayResultQuery query;

    QueryHandler(PayResultQuery query) {
        super(Looper.getMainLooper());
        this.query = query;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            query.sendRequest(query.request, query.callback);
        }
    }
}
