package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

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
            org.a.i j = new org.a.i(response);
            int code = j.d("code");
            if (code != 0) {
                activity.showToast(j.h("msg"));
                activity.timeButton.setClickable(true);
                activity.timeButton.setText("获取验证码");
            } else {
                String data = j.h("data");
                data = TripleDesUtils.decrypt(key, data);

                org.a.i jo = new org.a.i(data);
                activity.verifyCode = jo.d("verifyCode");
                activity.countDownTimer.start();
            }
        } catch (org.a.g e) {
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
