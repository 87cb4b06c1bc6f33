/*
 * Receives the lucky-number reply requested by ProceedLotteryAdapter and shows it in a
 * LuckyNumberDialog titled with the goods name and period. The adapter's loading dialog is closed
 * on a non-empty reply or on failure.
 */
package com.pelvavel.lqshop.adapter;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.view.LuckyNumberDialog;

class LuckyNumberCallback extends UICallback {
    final ProceedLotteryAdapter adapter;
    private final String goodsName;
    private final String period;

    LuckyNumberCallback(ProceedLotteryAdapter adapter, String goodsName, String period) {
        this.adapter = adapter;
        this.goodsName = goodsName;
        this.period = period;
    }

    @Override
    public void onResponseSucceed(Object t) {
        handleLuckyNumberResult((String) t);
    }

    public void handleLuckyNumberResult(String t) {
        // Only a non-empty reply opens the dialog. The reply is passed to it as received, together
        // with the key inherited from UICallback.
        if (!TextUtils.isEmpty(t)) {
            Logger.debug("tag", "t=" + t);
            new LuckyNumberDialog(adapter.activity, goodsName, "第" + period + "期", t, key).show();
            adapter.dialog.dismissWithoutFinish();
        }
    }

    @Override
    public void onResponseFailure(String errorMessage) {
        super.onResponseFailure(errorMessage);
        adapter.dialog.dismissWithoutFinish();
    }
}
