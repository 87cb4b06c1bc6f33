package com.pelvavel.lqshop.activity;

import android.view.View;

import com.http.UICallback;
import com.pelvavel.lqshop.utils.TripleDesUtils;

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
            org.a.i responseJson = new org.a.i(response);
            int code = responseJson.o("code");
            if (code == 0)
            {
                String encryptedData = responseJson.h("data");
                org.a.i cartObject = new org.a.i(TripleDesUtils.decrypt(key, encryptedData));
                int carCount =  cartObject.d("carCount");
                if (carCount > 0)
                {
                    activity.application.counter = carCount;
                    activity.goodsCountView.setText(String.valueOf(activity.application.counter));
                    activity.goodsCountView.setGravity(17);
                    activity.goodsCountView.setVisibility(View.VISIBLE);
                }else{
                    activity.application.counter = 0;
                    activity.goodsCountView.setGravity(17);
                    activity.goodsCountView.setVisibility(View.GONE);
                }
            }
        }catch (org.a.g e) {
                e.printStackTrace();
        }
    }
}
