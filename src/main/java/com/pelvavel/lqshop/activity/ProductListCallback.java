/*
 * Loads the order's products for PaySuccessActivity. An empty reply or a failed request shows a
 * server-busy toast. Otherwise, the decrypted order JSON's detailList is turned into ProductModel
 * objects appended to activity.products, and bindProductList is called once all of them are added.
 */
package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.model.ProductModel;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductListCallback extends UICallback {
    final PaySuccessActivity activity;

    ProductListCallback(PaySuccessActivity paySuccessActivity) {
        this.activity = paySuccessActivity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleProductList((String) response);
    }


    public void handleProductList(String response){
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(this.activity.getContext(), "服务器忙，请稍后重试", Toast.LENGTH_SHORT).show();
        }else{
            try {
                JSONObject responseJson = new JSONObject(response);
                String encryptedData = responseJson.getString("data");
                JSONObject orderJson =  new JSONObject(TripleDesUtils.decrypt(key, encryptedData));
                // These values are read and discarded, but each getter throws if its key is
                // missing or has the wrong type. The reply must therefore carry all of them before
                // any product is added.
                orderJson.getInt("isPay");
                orderJson.getInt("status");
                orderJson.getInt("payWay");
                orderJson.getString("createTime");
                JSONArray jsonArray = orderJson.getJSONArray("detailList");
                // Items are appended to whatever products already holds. A JSONException partway
                // through leaves the earlier items in the list and skips bindProductList.
                for (int i = 0; i < jsonArray.length(); i ++){
                    ProductModel model = new ProductModel();
                    JSONObject sonJson = jsonArray.getJSONObject(i);
                    model.gid = sonJson.getInt("gid");
                    model.gsid = sonJson.getInt("gsid");
                    model.name = sonJson.getString("name");
                    model.actually = sonJson.getInt("actually");
                    model.goodsImage = sonJson.getString("goodsImage");
                    // period arrives as a string, so "7" becomes 7; non-numeric text throws
                    // NumberFormatException, which the JSONException catch does not handle.
                    model.period = Integer.parseInt(sonJson.getString("period"));
                    this.activity.products.add(model);
                }
                this.activity.bindProductList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseFailure(String response) {
        super.onResponseFailure(response);
        Toast.makeText(this.activity.getContext(), "服务器忙，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
