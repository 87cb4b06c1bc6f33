/*
 * Handles the reply to a verification-code request on BinderMobileActivity. Success stores the
 * decrypted verifyCode on the activity, locks the code button and starts the countdown timer,
 * which unlocks the button when it finishes. A non-zero code or a transport failure unlocks the
 * button at once and shows a message. Both paths close the wait dialog first.
 */
package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BinderVerifyCodeCallback extends UICallback
{

    BinderVerifyCodeCallback(BinderMobileActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleVerifyCode(String response)
    {
        activity.waitDialog.dismissWithoutFinish();
        try
        {
            JSONObject json = new JSONObject(response);
            if(json.getInt("code") != 0)
            {
                activity.showToast(json.getString("msg"));
                activity.codeButton.setClickable(true);
                activity.codeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
                return;
            } else
            {
                JSONObject data = new JSONObject(TripleDesUtils.decrypt(key, json.getString("data")));
                activity.verifyCode = data.getInt("verifyCode");
                // The button stays disabled until countDownTimer's onFinish re-enables it.
                activity.codeButton.setClickable(false);
                activity.countDownTimer.start();
                return;
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void onResponseFailure(String response)
    {
        super.onResponseFailure(response);
        activity.waitDialog.dismissWithoutFinish();
        // Only clickability is restored here. The button label is left as it was.
        activity.codeButton.setClickable(true);
        activity.showToast("\u670D\u52A1\u5668\u51FA\u9519,\u8BF7\u91CD\u8BD5");
    }

    public void onResponseSucceed(Object response)
    {
        handleVerifyCode((String)response);
    }

    final BinderMobileActivity activity;
}
