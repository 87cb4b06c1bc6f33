/*
 * Handles the reply for the current period's short info. A non-zero code shows the server's msg.
 * Otherwise the data is decrypted with key, and its name, expected, left, imageUrl and unitPrice
 * are read. The activity's single buy popup is then filled with them and shown. gsid comes from
 * the caller, not from the reply.
 */
package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.popup.ProductBuyPopupWindow;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 立即夺宝: 取得本期的简要信息后弹出购买框
 */
class ProductDetailCallback extends UICallback<String> {
    final ProductActivity activity;
    private final int gsid;

    ProductDetailCallback(ProductActivity activity, int gsid) {
        this.activity = activity;
        this.gsid = gsid;
    }

    @Override
    public void onResponseSucceed(String t) {
        activity.loadingDialog.dismissWithoutFinish();
        try {
            JSONObject object = new JSONObject(t);
            if (object.getInt("code") != 0) {
                activity.showToast(object.getString("msg"));
                return;
            }
            JSONObject json = new JSONObject(TripleDesUtils.decrypt(key, object.getString("data")));
            String name = json.getString("name");
            int expected = json.getInt("expected");
            int left = json.getInt("left");
            String imageUrl = json.getString("imageUrl");
            // optDouble gives NaN instead of throwing when unitPrice is missing. The other fields
            // are required, and a missing one ends in the catch below.
            double unitPrice = json.optDouble("unitPrice");
            // The popup is built once and kept on the activity. updateProduct runs every time, so
            // a reused popup shows the latest counts and ids.
            if (activity.buyPopup == null) {
                activity.buyPopup = new ProductBuyPopupWindow(activity, name, expected, left, imageUrl, unitPrice, gsid, activity.goodsId);
            }
            activity.buyPopup.updateProduct(name, expected, left, imageUrl, unitPrice, gsid, activity.goodsId);
            activity.buyPopup.show();
        } catch (JSONException e) {
            // Parse failures are only logged, and the dialog is already closed by then.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String errormsg) {
        activity.loadingDialog.dismissWithoutFinish();
        activity.showToast("网络不给力啊");
    }
}
