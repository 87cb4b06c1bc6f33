package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.a.g;
import org.a.i;

class CoinInfoCallback extends UICallback {
    final GetCoinActivity activity;

    CoinInfoCallback(GetCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object result) {
        showCoinInfo((String) result);
    }

    public void showCoinInfo(String result){
        if (!TextUtils.isEmpty(result)) {
            Logger.debug("tag", "t=" + result);

            try {
                i json = new i(result);
                String data = json.h("data");
                i decodeData = new i(TripleDesUtils.decrypt(key, data));
                int leftScore = decodeData.d("leftScore");
                int historyScore = decodeData.d("historyScore");
                int score = decodeData.d("score");
                activity.coinCount = score;
                activity.remainPointView.setText(String.valueOf(leftScore));
                activity.todayPointView.setText(String.valueOf(activity.coinCount));
                activity.totalPointView.setText(String.valueOf(historyScore));

            } catch (g e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseFailure(String errMsg) {
        super.onResponseFailure(errMsg);
        activity.showToast(R.string.server_error_tip);
    }
}
