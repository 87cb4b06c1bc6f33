package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.popup.SignDialog;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.a.g;
import org.a.i;

class GetCoinCallback extends UICallback {
    final GetCoinActivity activity;

    GetCoinCallback(GetCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object result) {
        handleResult((String) result);
    }

    public void handleResult(String result){
        activity.loadingDialog.dismiss();
        if (!TextUtils.isEmpty(result)) {
            Logger.debug("tag", "getcoinFragment=t=" + result);
            try {
                i json = new i(result);
                if (json.d("code") == 0) {

                    String data = json.h("data");
                    i decodeData = new i(TripleDesUtils.decrypt(key, data));
                    int score = decodeData.d("score");
                    activity.loadScore();
                    new SignDialog(activity, String.valueOf(score), true, null).show();
                } else if (json.d("code") == 1)
                    new SignDialog(activity, null, false, json.h("msg")).show();

            } catch (g e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseFailure(String errMsg) {
        super.onResponseFailure(errMsg);
        activity.loadingDialog.dismiss();
    }
}
