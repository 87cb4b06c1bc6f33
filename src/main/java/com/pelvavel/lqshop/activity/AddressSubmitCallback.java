/*
 * Handles the reply to saving an address in AddAddressActivity. The wait dialog is dismissed
 * first, and code 0 closes the page with a toast that depends on whether the page was editing or
 * adding.
 */
package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import org.json.JSONException;
import org.json.JSONObject;

class AddressSubmitCallback extends UICallback {
    final AddAddressActivity activity;

    AddressSubmitCallback(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleAddressResponse((String) response);
    }

    public void handleAddressResponse(String response){
        this.activity.waitDialog.dismissWithoutFinish();
        try {
            JSONObject responseJson = new JSONObject(response);
            int code = responseJson.getInt("code");
            if (code == 0) {
                // The activity's title tells editing from adding; only the toast text differs, and
                // both paths finish the activity.
                if ("编辑地址".equals(this.activity.title)) {
                    this.activity.showToast("修改成功");
                    this.activity.finish();
                    return;
                }
                this.activity.showToast("添加成功");
                this.activity.finish();
                return;
            }
            // Any non-zero code shows the generic network toast rather than the server's msg.
            this.activity.showToast("网络不给力");
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.showToast("网络不给力，请稍后重试");
            this.activity.waitDialog.dismissWithoutFinish();
        }
    }

    @Override
    public void onResponseFailure(String response){
        super.onResponseFailure(response);
        this.activity.showToast("网络不给力，请稍后重试");
        this.activity.waitDialog.dismissWithoutFinish();
    }
}
