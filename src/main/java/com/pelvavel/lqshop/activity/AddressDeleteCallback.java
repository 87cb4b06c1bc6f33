package com.pelvavel.lqshop.activity;

import com.http.UICallback;

/**
 * 删除地址回调: 删除成功后关闭编辑页面
 */
class AddressDeleteCallback extends UICallback {
    final AddAddressActivity activity;

    AddressDeleteCallback(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        activity.waitDialog.dismissWithoutFinish();
        try {
            org.a.i json = new org.a.i((String) response);
            if (json.d("code") == 0) {
                activity.showToast("删除成功");
                activity.finish();
            } else {
                activity.showToast(json.h("msg"));
            }
        } catch (org.a.g e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String response) {
        super.onResponseFailure(response);
        activity.waitDialog.dismissWithoutFinish();
        activity.showToast("网络不给力，请稍后重试");
    }
}
