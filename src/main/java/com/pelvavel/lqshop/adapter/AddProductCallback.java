/*
 * Handles the server reply to an add-product request started from a HomeGridAdapter. It closes the
 * adapter's progress dialog, decrypts and reads the reply, and reports the outcome on the
 * adapter's activity. A confirmed add also turns on the application's auto-refresh flag and
 * updates the activity's badge.
 */
package com.pelvavel.lqshop.adapter;

import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AddProductCallback extends UICallback {
    /**
     * Gives access to the progress dialog and activity reference of the adapter that issued the
     * request.
     */
    final HomeGridAdapter host;

    AddProductCallback(HomeGridAdapter host) {
        this.host = host;
    }

    @Override
    public void onResponseSucceed(Object t) {
        parseAddResult((String) t);
    }

    public void parseAddResult(String t) {
        // The dialog is closed before parsing, so it goes away even when the reply is malformed
        // and a JSONException ends the method.
        host.progressDialog.dismissWithoutFinish();
        try {
            JSONObject object = new JSONObject(t);
            // The data field is decrypted with the key inherited from UICallback and parsed before
            // code is read. An unparsable data field therefore skips every outcome below, even for
            // a non-zero code.
            String dataStr = TripleDesUtils.decrypt(key, object.getString("data"));
            JSONObject json = new JSONObject(dataStr);
            // Codes other than 0, 5 and 6 fall through and show no message.
            int code = object.getInt("code");
            // 0: request handled, 5: add failed, 6: product already present
            if (code == 0) {
                // Only the string "1" counts as added; any other result value, such as "0", shows
                // the failure toast.
                boolean result = "1".equals(json.getString("result"));
                if (result) {
                    ((BaseApplication) host.activityRef.get().getApplication()).setAutoRefresh(true);
                    host.activityRef.get().updateBadge(true);
                    host.activityRef.get().showToast("商品添加成功");
                } else {
                    Toast.makeText(host.activityRef.get(), "商品添加失败", Toast.LENGTH_SHORT).show();
                }
            } else if (code == 5) {
                Toast.makeText(host.activityRef.get(), "商品添加失败", Toast.LENGTH_SHORT).show();
            } else if (code == 6) {
                Toast.makeText(host.activityRef.get(), "商品已存在", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String errorMessage) {
        super.onResponseFailure(errorMessage);
        // Failure also closes the progress dialog, after the base class has handled the error, and
        // then shows a network-error toast.
        host.progressDialog.dismissWithoutFinish();
        Toast.makeText(host.activityRef.get(), "网络不给力啊", Toast.LENGTH_SHORT).show();
    }
}
