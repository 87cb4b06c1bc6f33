package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;

class ModifyPasswordCallback extends UICallback {
    final SetPasswordActivity activity;

    ModifyPasswordCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object result) {
        handleModifyResponse((String) result);
    }

    public void handleModifyResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                org.a.i r = new org.a.i(response);
                int code = r.d("code");

                if (0 == code) {
                    String t = r.h("data");
                    t = TripleDesUtils.decrypt(key, t);

                    org.a.i j = new org.a.i(t);
                    int result = j.d("result");
                    if (1 == result) {
                        Toast.makeText(activity.getContext(), "修改成功", Toast.LENGTH_LONG).show();
                        activity.finish();
                    }
                } else {
                    Toast.makeText(activity.getContext(), r.h("msg"), Toast.LENGTH_LONG).show();
                }
            } catch (org.a.g e) {
                e.printStackTrace();
            }
        } else {
            com.umeng.socialize.utils.f.c("tag", "请求失败");
        }
    }
}
