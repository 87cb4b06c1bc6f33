/*
 * Stands in for the payment SDK's missing pay-result callback (com.fentenix.payflow.ResultCallback): ends
 * FastPayUi.startQuery. It closes the progress, shows a failure in the SDK's error dialog, and hands the
 * result to the caller's handler as arg1 20410 (paid), 20411 (failed, obj = message) or 20412 (failed
 * with a page to show, obj = page id), after the 201xx..205xx codes of the other steps.
 */
package com.fentenix.payflow;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

final class ResultCallback implements ResultListener {
    final Handler handler;
    final Activity activity;

    ResultCallback(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        FastPayUi.dismissProgress();
        send(20410, null);
    }

    @Override
    public void onFailed(String errMsg) {
        FastPayUi.dismissProgress();
        FastPayUi.showErrorDialog(activity, errMsg);
        send(20411, errMsg);
    }

    @Override
    public void onFailedWithPage(String errMsg, String pageId) {
        FastPayUi.dismissProgress();
        send(20412, pageId);
    }

    private void send(int code, Object obj) {
        Message message = Message.obtain();
        message.arg1 = code;
        message.obj = obj;
        handler.sendMessage(message);
    }
}
