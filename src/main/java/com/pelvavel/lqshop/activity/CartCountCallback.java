/*
 * Updates MainActivity's cart badge from the cart-count reply. After a zero code, the decrypted
 * carCount is copied into the application's shared counter. The goodsCountView badge is then
 * either shown with that number or hidden with the counter reset.
 */
package com.pelvavel.lqshop.activity;

import android.view.Gravity;
import android.view.View;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求购物车商品数量的回调方法
 */
class CartCountCallback extends UICallback {
    final MainActivity activity;

    CartCountCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleCartCount((String) response);
    }

    public void handleCartCount(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // optInt gives 0 when code is missing, so such a reply is handled like a success; any
            // other code leaves the badge and the counter unchanged.
            int code = responseJson.optInt("code");
            if (code == 0)
            {
                String encryptedData = responseJson.getString("data");
                JSONObject cartObject = new JSONObject(TripleDesUtils.decrypt(key, encryptedData));
                int carCount =  cartObject.getInt("carCount");
                // For example, carCount 3 sets the counter to 3 and shows "3", while 0 or a
                // negative count stores 0 and hides the badge.
                if (carCount > 0)
                {
                    activity.application.counter = carCount;
                    activity.goodsCountView.setText(String.valueOf(activity.application.counter));
                    activity.goodsCountView.setGravity(Gravity.CENTER);
                    activity.goodsCountView.setVisibility(View.VISIBLE);
                }else{
                    activity.application.counter = 0;
                    activity.goodsCountView.setGravity(Gravity.CENTER);
                    activity.goodsCountView.setVisibility(View.GONE);
                }
            }
        }catch (JSONException e) {
                e.printStackTrace();
        }
    }
}
