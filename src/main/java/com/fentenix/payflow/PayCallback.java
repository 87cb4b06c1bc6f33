/*
 * Handles the server's reply to a payment-result poll and drives the polling loop owned by the
 * PayResultQuery controller. The controller's handler message 2 triggers each poll; this callback
 * either re-posts that message after intervalMillis while retries remain, or stops it with
 * removeMessages(2) and cancel() before reporting to the controller's listener. A pending reply
 * (106) uses up retryCount, a 0 reply reports success, and any other code reports failure. When
 * retries run out, a dialog offers to keep waiting or to close.
 */
package com.fentenix.payflow;

import android.text.TextUtils;

import com.fentenix.callback.RequestCallback;
import com.fentenix.transaction.model.response.BaseResponse;
import com.fentenix.transaction.model.response.PageIdResponse;
import com.fentenix.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class PayCallback implements RequestCallback {
    /**
     * Shared with the poller: its handler, retryCount, intervalMillis, activity and listener are
     * read and changed here.
     */
    final PayResultQuery controller;

    PayCallback(PayResultQuery payResultQueryController) {
        this.controller = payResultQueryController;
    }

    @Override
    public final void dismissPD() {
    }

    @Override
    public final void onError(JSONObject json) {
        // The pending poll is removed and the query cancelled first, so no further retry fires
        // after the failure has been reported.
        this.controller.handler.removeMessages(2);
        this.controller.cancel();
        // Default message, replaced only when the reply carries a non-null ErrMsg; if reading it
        // throws, the default stays.
        String errMsg = "支付失败，请重试。";
        if (!json.isNull("ErrMsg")) {
            try {
                errMsg = json.getString("ErrMsg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            json.getInt("RetCode");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        this.controller.listener.onFailed(errMsg);
    }

    @Override
    public final void onPostExeute(JSONObject json) {
        final PageIdResponse parseResponse = (PageIdResponse) BaseResponse.parseResponse(PageIdResponse.class, json);
        // Example with retryCount 2: the first 106 reply sets it to 1 and schedules a poll, the
        // second sets it to 0 and schedules another, and the third 106 reply opens the dialog
        // instead.
        if (106 == parseResponse.getParams().retCode) {
            if (this.controller.retryCount > 0) {
                this.controller.retryCount--;
                Logger.log("requestCount ======= " + this.controller.retryCount);
                this.controller.handler.sendEmptyMessageDelayed(2, this.controller.intervalMillis);
            } else {
                // The progress indicator is dismissed before the modal dialog; the dialog cannot
                // be cancelled, so the user must choose one of its two buttons.
                FastPayUi.dismissProgress();
                final com.fentenix.ui.widget.CommonDialog.Builder builder = new com.fentenix.ui.widget.CommonDialog.Builder(this.controller.activity);
                builder.setTitle("提示").setMessage("您的交易正在进行中，点击确定继续等待交易结果，如有疑问请联系客服4000-000-000。").setCancelable(false).setPositiveButton("等待交易", new ConfirmClickListener(this));
                builder.setNeutralButton("关闭", new CloseClickListener(this));
                builder.show();
            }
        } else if (parseResponse.getParams().retCode == 0) {
            this.controller.handler.removeMessages(2);
            this.controller.cancel();
            this.controller.listener.onSuccess();
        } else {
            // With a page id the failure is passed on together with that page, and unlike the
            // branch below, message 2 is not removed and the query is not cancelled here.
            if (!TextUtils.isEmpty(parseResponse.getPageId())) {
                this.controller.listener.onFailedWithPage(parseResponse.getParams().errMsg, parseResponse.getPageId());
            } else {
                // A null or empty errMsg falls back to a fixed failure text.
                this.controller.handler.removeMessages(2);
                this.controller.cancel();
                String errMsg = parseResponse.getParams().errMsg;
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = "订单支付失败";
                }
                this.controller.listener.onFailed(errMsg);
            }
        }
    }

    @Override
    public final void onPreExecute() {
    }
}
