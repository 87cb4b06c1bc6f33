package com.pelvavel.lqshop.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.model.ProductModel;
import com.pelvavel.lqshop.utils.TripleDesUtils;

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
                org.a.i responseJson = new org.a.i(response);
                String encryptedData = responseJson.h("data");
                org.a.i orderJson =  new org.a.i(TripleDesUtils.decrypt(key, encryptedData));
                orderJson.d("isPay");
                orderJson.d("status");
                orderJson.d("payWay");
                orderJson.h("createTime");
                org.a.f jsonArray = orderJson.e("detailList");
                for (int i = 0; i < jsonArray.a(); i ++){
                    ProductModel model = new ProductModel();
                    org.a.i sonJson = jsonArray.f(i);
                    model.gid = sonJson.d("gid");
                    model.gsid = sonJson.d("gsid");
                    model.name = sonJson.h("name");
                    model.actually = sonJson.d("actually");
                    model.goodsImage = sonJson.h("goodsImage");
                    model.period = Integer.parseInt(sonJson.h("period"));
                    this.activity.products.add(model);
                }
                this.activity.bindProductList();
            } catch (org.a.g e) {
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
