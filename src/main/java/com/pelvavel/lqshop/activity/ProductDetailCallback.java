package com.pelvavel.lqshop.activity;

import com.http.UICallback;
import com.pelvavel.lqshop.popup.ProductBuyPopupWindow;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.a.g;
import org.a.i;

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
            i object = new i(t);
            if (object.d("code") != 0) {
                activity.showToast(object.h("msg"));
                return;
            }
            i json = new i(TripleDesUtils.decrypt(key, object.h("data")));
            String name = json.h("name");
            int expected = json.d("expected");
            int left = json.d("left");
            String imageUrl = json.h("imageUrl");
            double unitPrice = json.n("unitPrice");
            if (activity.confirmDialog == null) {
                activity.confirmDialog = new ProductBuyPopupWindow(activity, name, expected, left, imageUrl, unitPrice, gsid, activity.goodsId);
            }
            activity.confirmDialog.updateProduct(name, expected, left, imageUrl, unitPrice, gsid, activity.goodsId);
            activity.confirmDialog.show2();
        } catch (g e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String errormsg) {
        activity.loadingDialog.dismissWithoutFinish();
        activity.showToast("网络不给力啊");
    }
}
