package com.pelvavel.lqshop.activity;

import android.text.TextUtils;

import com.http.UICallback;
import com.pelvavel.lqshop.popup.AddressResultDialog;
import com.pelvavel.lqshop.utils.TripleDesUtils;

class AddressSaveCallback extends UICallback {
    final SelectAddressActivity activity;

    AddressSaveCallback(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        activity.loadingDialog.dismissWithoutFinish();

        if (!TextUtils.isEmpty(response)) {
            try {
                org.a.i j = new org.a.i(response);
                int code = j.d("code");

                if (0 == code) {
                    String data = TripleDesUtils.decrypt(key, j.h("data"));

                    org.a.i jo = new org.a.i(data);
                    int result = jo.d("result");
                    if (1 == result) {
                        AddressResultDialog dialog = new AddressResultDialog(activity);
                        dialog.show();
                    }
                }
            } catch (org.a.g e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseFailure(String ex) {
        activity.loadingDialog.dismissWithoutFinish();
        super.onResponseFailure(ex);
    }
}
