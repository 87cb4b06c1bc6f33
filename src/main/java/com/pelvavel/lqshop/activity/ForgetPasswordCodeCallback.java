package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordCodeCallback extends UICallback
{

    public void handleSendCodeResponse(String s)
    {
        Logger.debug("UserFragment", (new StringBuilder("t=")).append(s).toString());
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            if(jsonobject.getInt("code") != 0)
            {
                activity.showToast(jsonobject.getString("msg"));
                activity.getCodeButton.setClickable(true);
                activity.getCodeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
                return;
            } else
            {
                JSONObject data = new JSONObject(TripleDesUtils.decrypt(key, jsonobject.getString("data")));
                activity.verifyCode = data.getInt("verifyCode");
                activity.getCodeButton.setClickable(false);
                activity.getCodeButton.setTextColor(0xffff0000);
                activity.countDownTimer.start();
                return;
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            activity.getCodeButton.setClickable(true);
            activity.getCodeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
        }
    }

    public void onResponseFailure(String s)
    {
        super.onResponseFailure(s);
        activity.getCodeButton.setClickable(true);
        activity.getCodeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
    }

    public void onResponseSucceed(Object obj)
    {
        handleSendCodeResponse((String)obj);
    }

    final ForgetPasswordActivity activity;

    ForgetPasswordCodeCallback(ForgetPasswordActivity forgetpasswordactivity)
    {
        super();
        activity = forgetpasswordactivity;
    }
}
