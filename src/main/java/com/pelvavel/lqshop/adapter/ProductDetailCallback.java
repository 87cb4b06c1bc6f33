/*
 * Handles the reply to a product-detail request from a HomeGridAdapter. It closes the progress
 * dialog, decrypts the data field, and opens the adapter's buy popup for that product. The popup
 * is created on the first reply and reused afterwards, with its contents replaced each time.
 */
package com.pelvavel.lqshop.adapter;

import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.popup.ProductBuyPopupWindow;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ProductDetailCallback extends UICallback {
    final HomeGridAdapter host;
    /**
     * gsid and gid come from the request and are passed to the popup unchanged.
     */
    private final int gsid;
    private final int gid;

    ProductDetailCallback(HomeGridAdapter host, int gsid, int gid) {
        this.host = host;
        this.gsid = gsid;
        this.gid = gid;
    }

    @Override
    public void onResponseSucceed(Object t) {
        showProductDetail((String) t);
    }

    public void showProductDetail(String t) {
        host.progressDialog.dismissWithoutFinish();
        try {
            JSONObject object = new JSONObject(t);
            String dataStr = TripleDesUtils.decrypt(key, object.getString("data"));
            JSONObject json = new JSONObject(dataStr);
            String gname = json.getString("name");
            // getInt and getString throw if their field is missing, which ends the method before
            // the popup shows. Only unitPrice is optional, and optDouble turns a missing value
            // into NaN.
            int expected = json.getInt("expected");
            int left = json.getInt("left");
            String imageUrl = json.getString("imageUrl");
            double unitPrice = json.optDouble("unitPrice");
            if (host.buyPopup == null) {
                host.buyPopup = new ProductBuyPopupWindow(host.activityRef.get(), gname, expected, left, imageUrl,unitPrice, gsid, gid);
            }
            // This runs even right after construction, so a reused popup always shows the product
            // from this reply.
            host.buyPopup.updateProduct(gname, expected, left, imageUrl,unitPrice, gsid, gid);
            host.buyPopup.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String errorMessage) {
        super.onResponseFailure(errorMessage);
        host.progressDialog.dismissWithoutFinish();
        Toast.makeText(host.activityRef.get(), "网络不给力啊", Toast.LENGTH_SHORT).show();
    }
}
