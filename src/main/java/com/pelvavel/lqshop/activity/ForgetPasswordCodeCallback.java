/*
 * Handles the reply to a send-code request on ForgetPasswordActivity. Success stores the decrypted
 * verifyCode on the activity, disables getCodeButton, colours it red and starts the activity's
 * countdown timer. A non-zero code, a JSON error or a transport failure re-enables the button with
 * its default label.
 */
package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordCodeCallback extends UICallback
{

    public void handleSendCodeResponse(String response)
    {
        Logger.debug("UserFragment", "t=" + response);
        try
        {
            JSONObject json = new JSONObject(response);
            if(json.getInt("code") != 0)
            {
                activity.showToast(json.getString("msg"));
                activity.getCodeButton.setClickable(true);
                activity.getCodeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
                return;
            } else
            {
                JSONObject data = new JSONObject(TripleDesUtils.decrypt(key, json.getString("data")));
                activity.verifyCode = data.getInt("verifyCode");
                activity.getCodeButton.setClickable(false);
                // 0xffff0000 is opaque red in ARGB. ForgetPasswordCountDownTimer resets
                // clickability and the label when it finishes, but not this colour.
                activity.getCodeButton.setTextColor(0xffff0000);
                activity.countDownTimer.start();
                return;
            }
        }
        catch(JSONException e)
        {
            // A parse failure also unlocks the button, so the user can ask for a code again.
            e.printStackTrace();
            activity.getCodeButton.setClickable(true);
            activity.getCodeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
        }
    }

    public void onResponseFailure(String response)
    {
        // The superclass failure handling runs first. This class then only restores the button and
        // shows no toast of its own.
        super.onResponseFailure(response);
        activity.getCodeButton.setClickable(true);
        activity.getCodeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
    }

    public void onResponseSucceed(Object response)
    {
        handleSendCodeResponse((String)response);
    }

    final ForgetPasswordActivity activity;

    ForgetPasswordCodeCallback(ForgetPasswordActivity activity)
    {
        super();
        this.activity = activity;
    }
}
