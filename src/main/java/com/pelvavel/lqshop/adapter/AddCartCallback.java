/*
 * Handles the server reply to an add-to-cart request made by SearchResultAdapter. It closes the
 * adapter's loading dialog, decrypts and parses the reply, and reports the outcome with a toast.
 * On success it also sets the application's auto-refresh flag. It reads the adapter's
 * package-private activity and loadingDialog fields, so it works on the dialog the adapter showed
 * before posting.
 */
package com.pelvavel.lqshop.adapter;

import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AddCartCallback extends UICallback {
    final SearchResultAdapter adapter;

    AddCartCallback(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponseSucceed(Object resultObj) {

        String response = (String) resultObj;
        this.parseCartResponse(response);
    }
    /**
     * 解析 返回结果
     */
    public void parseCartResponse(String response) {
        // Dismissed before parsing so that the dialog closes even when the reply is not valid
        // JSON.
        adapter.loadingDialog.dismissWithoutFinish();
        try {
            JSONObject jo = new JSONObject(response);
            String jsonStr = TripleDesUtils.decrypt(key, jo.getString("data"));
            JSONObject jo_data = new JSONObject(jsonStr);
            // The status code comes from the outer object, while result comes from the decrypted
            // data; codes other than 0, 5 and 6 show nothing.
            int code = jo.getInt("code");
            if (code == 0) {
                if ("1".equals(jo_data.getString("result"))) {
                    BaseApplication app = (BaseApplication) this.adapter.activity.getApplication();
                    app.setAutoRefresh(true);
                    adapter.activity.showToast("商品添加成功");
                } else {
                    Toast.makeText(this.adapter.activity, "商品添加失败", Toast.LENGTH_SHORT).show();
                }
            } else if (code == 5) {
                Toast.makeText(this.adapter.activity, "商品添加失败",
                        Toast.LENGTH_SHORT).show();
            } else if (code == 6) {
                Toast.makeText(this.adapter.activity, "商品已存在", Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String message) {
        super.onResponseFailure(message);
        adapter.loadingDialog.dismissWithoutFinish();
        Toast.makeText(adapter.activity, "网络不给力啊", Toast.LENGTH_SHORT).show();

    }
}
