/*
 * Handles the verification-code request for SginActivity. On code 0 it decrypts the data, stores
 * verifyCode on the activity and starts countDownTimer. On a non-zero code, a parse error or a
 * transport failure, it makes timeButton clickable again and restores its label, so the user can
 * request another code.
 */
package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeCallback extends UICallback {
    final SginActivity activity;

    SmsCodeCallback(SginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleCodeResponse((String) response);
    }

    public void handleCodeResponse(String response) {
        Logger.debug("UserFragment", "t=" + response);
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            // A non-zero code shows the server's msg as a toast; if msg is missing, the exception
            // still reaches the button reset in the catch.
            if (code != 0) {
                activity.showToast(json.getString("msg"));
                activity.timeButton.setClickable(true);
                activity.timeButton.setText("获取验证码");
            } else {
                String data = json.getString("data");
                data = TripleDesUtils.decrypt(key, data);

                JSONObject dataJson = new JSONObject(data);
                // verifyCode is read as an int; a non-numeric value throws, and the catch
                // re-enables the button.
                activity.verifyCode = dataJson.getInt("verifyCode");
                activity.countDownTimer.start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.timeButton.setClickable(true);
            activity.timeButton.setText("获取验证码");
        }
    }

    @Override
    public void onResponseFailure(String ex) {
        super.onResponseFailure(ex);
        activity.timeButton.setClickable(true);
        activity.timeButton.setText("获取验证码");
        activity.showToast("网络不给力,请重试");
    }
}
