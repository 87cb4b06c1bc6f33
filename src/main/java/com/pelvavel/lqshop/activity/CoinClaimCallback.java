/*
 * Handles the server reply to a coin claim on the task screen. It closes the loading dialog,
 * parses the outer JSON and decrypts its data field. When the result is 1, it shows a success
 * toast and locks the claim button as already claimed.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

class CoinClaimCallback extends UICallback {
    final UserTaskActivity activity;

    CoinClaimCallback(UserTaskActivity userTaskActivity) {
        this.activity = userTaskActivity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // The dialog is closed before any check, so it also goes away for an empty or unparsable
        // reply.
        activity.loadingDialog.dismissWithoutFinish();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // A nonzero code leaves the button unchanged and shows no message.
                if (json.getInt("code") == 0) {
                    if (new JSONObject(TripleDesUtils.decrypt(key, json.getString("data"))).getInt("result") == 1) {
                        Toast.makeText(activity.getContext(), "领取成功", Toast.LENGTH_SHORT).show();
                        activity.commentButton.setText("已领取");
                        activity.commentButton.setBackgroundResource(R.drawable.corner_cc);
                        activity.commentButton.setClickable(false);
                    } else {
                        // Any result other than 1 shows the server's msg text instead.
                        Toast.makeText(activity.getContext(), json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseFailure(String response) {
        super.onResponseFailure(response);
        // A failed request only closes the dialog after the base class handles the failure.
        activity.loadingDialog.dismissWithoutFinish();
    }
}
