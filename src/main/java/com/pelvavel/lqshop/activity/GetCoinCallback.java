/*
 * Handles the reply to a coin request from GetCoinActivity. The loading dialog is dismissed first.
 * Code 0 then decrypts the data, calls loadScore and shows a SignDialog with the earned score.
 * Code 1 shows a SignDialog carrying the server's msg instead.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.popup.SignDialog;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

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
        // The dialog is dismissed before any parsing, so it also closes for an empty or unparsable
        // reply; onResponseFailure dismisses it as well.
        activity.loadingDialog.dismiss();
        if (!TextUtils.isEmpty(result)) {
            Logger.debug("tag", "getcoinFragment=t=" + result);
            try {
                JSONObject json = new JSONObject(result);
                // Codes other than 0 and 1 show nothing after the dialog closes.
                if (json.getInt("code") == 0) {

                    String data = json.getString("data");
                    JSONObject decodeData = new JSONObject(TripleDesUtils.decrypt(key, data));
                    int score = decodeData.getInt("score");
                    activity.loadScore();
                    // The success path passes the score text with true, while code 1 passes a null
                    // score with false and the server message.
                    new SignDialog(activity, String.valueOf(score), true, null).show();
                } else if (json.getInt("code") == 1)
                    new SignDialog(activity, null, false, json.getString("msg")).show();

            } catch (JSONException e) {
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
