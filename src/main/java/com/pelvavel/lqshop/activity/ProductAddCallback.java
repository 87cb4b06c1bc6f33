/*
 * Handles the server's reply to adding a product to the list. It closes the loading dialog, reads
 * the code, and for code 0 decrypts the data field with key and checks its result. Only a result
 * of "1" counts as success, which also turns on the application's auto refresh. Code 6 reports a
 * duplicate, and every other outcome reports a failure.
 */
package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入清单的结果: 0 已处理 (result 为 "1" 时成功), 5 添加失败, 6 商品已存在
 */
class ProductAddCallback extends UICallback<String> {
    final ProductActivity activity;

    ProductAddCallback(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(String t) {
        activity.loadingDialog.dismissWithoutFinish();
        try {
            JSONObject object = new JSONObject(t);
            int code = object.getInt("code");
            // The code check runs first, so decryption is tried only on code 0. Code 0 with any
            // result other than "1" falls through to the failure toast.
            if (code == 0 && "1".equals(new JSONObject(TripleDesUtils.decrypt(key, object.getString("data"))).getString("result"))) {
                ((BaseApplication) activity.getApplication()).setAutoRefresh(true);
                activity.showToast("商品添加成功");
            } else if (code == 6) {
                activity.showToast("商品已存在");
            } else {
                activity.showToast("商品添加失败");
            }
        } catch (JSONException e) {
            // A malformed reply only prints the stack trace and shows no toast, although the
            // dialog has already been dismissed.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String errormsg) {
        activity.loadingDialog.dismissWithoutFinish();
        activity.showToast("网络不给力啊");
    }
}
