package com.pelvavel.lqshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.popup.ProductBuyPopupWindow;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ProductDetailCallback extends UICallback {
    final HomeGridAdapter host;
    private final int itemType;
    private final int itemPosition;

    ProductDetailCallback(HomeGridAdapter host, int itemType, int itemPosition) {
        this.host = host;
        this.itemType = itemType;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onResponseSucceed(Object t) {
        showProductDetail((String) t);
    }

    public void showProductDetail(String t) {
        host.progressDialog.dismissWithoutFinish();
        try {
            JSONObject object = new JSONObject((String) t);
            String dataStr = TripleDesUtils.decrypt(key, object.getString("data"));
            JSONObject json = new JSONObject(dataStr);
            String gname = json.getString("name");
            int expected = json.getInt("expected");
            int left = json.getInt("left");
            String imageUrl = json.getString("imageUrl");
            double unitPrice = json.optDouble("unitPrice");
            if (host.loadingDialog == null) {
                host.loadingDialog = new ProductBuyPopupWindow((Activity) host.activityRef.get(), gname, expected, left, imageUrl,unitPrice, itemType, itemPosition);
            }
            host.loadingDialog.updateProduct(gname, expected, left, imageUrl,unitPrice, itemType, itemPosition);
            host.loadingDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String errorMessage) {
        super.onResponseFailure(errorMessage);
        host.progressDialog.dismissWithoutFinish();
        Toast.makeText((Context) host.activityRef.get(), "网络不给力啊", Toast.LENGTH_SHORT).show();
    }
}
