/*
 * Handles the change-password response for SetPasswordActivity. Code 0 with a decrypted result of
 * 1 shows a success toast and finishes the activity. A non-zero code shows the server's msg text,
 * and code 0 with any other result does nothing. An empty response is only logged.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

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
                JSONObject json = new JSONObject(response);
                int code = json.getInt("code");

                if (0 == code) {
                    String data = json.getString("data");
                    data = TripleDesUtils.decrypt(key, data);

                    JSONObject dataJson = new JSONObject(data);
                    int result = dataJson.getInt("result");
                    if (1 == result) {
                        Toast.makeText(activity.getContext(), "修改成功", Toast.LENGTH_LONG).show();
                        activity.finish();
                    }
                } else {
                    // msg is read only on this path; if it is missing, getString throws and the
                    // JSONException is just printed.
                    Toast.makeText(activity.getContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            com.umeng.socialize.utils.f.c("tag", "请求失败");
        }
    }
}
