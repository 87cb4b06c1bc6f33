/*
 * Fills the point counters of GetCoinActivity from a server reply. The reply's "data" field is
 * decrypted into JSON holding leftScore, historyScore and score. score is also stored in the
 * activity's coinCount, and coinCount is the value shown in the today view. A failed request shows
 * a server-error toast through the activity.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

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
                JSONObject json = new JSONObject(result);
                String data = json.getString("data");
                JSONObject decodeData = new JSONObject(TripleDesUtils.decrypt(key, data));
                int leftScore = decodeData.getInt("leftScore");
                int historyScore = decodeData.getInt("historyScore");
                int score = decodeData.getInt("score");
                // coinCount is assigned before the views are set, so todayPointView shows the
                // score just received.
                activity.coinCount = score;
                activity.remainPointView.setText(String.valueOf(leftScore));
                activity.todayPointView.setText(String.valueOf(activity.coinCount));
                activity.totalPointView.setText(String.valueOf(historyScore));

            } catch (JSONException e) {
                // A missing field or bad JSON leaves all three counters as they were.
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
