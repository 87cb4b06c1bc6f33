package com.pelvavel.lqshop.activity;

import android.view.View;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.model.UserAddressModel;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import java.util.ArrayList;

class AddressListCallback extends UICallback {
    final SelectAddressActivity activity;

    AddressListCallback(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleAddressList((String) response);
    }

    public void handleAddressList(String response) {
        activity.loadingDialog.dismissWithoutFinish();
        try {
            org.a.i j = new org.a.i(response);
            int code = j.d("code");
            if (code == 0) {
                String data = j.h("data");
                data = TripleDesUtils.decrypt(key, data);

                org.a.i jo = new org.a.i(data);
                org.a.f addressJsonArray = jo.e("addressList");

                if (addressJsonArray.a() < 1) {
                    activity.noAddressLayout.setVisibility(View.VISIBLE);
                    activity.hasAddressLayout.setVisibility(View.GONE);
                } else {
                    activity.noAddressLayout.setVisibility(View.GONE);
                    activity.hasAddressLayout.setVisibility(View.VISIBLE);
                }

                activity.addresses = new ArrayList<>();

                for (int s = 0, size = addressJsonArray.a(); s < size; s++) {
                    org.a.i obj = addressJsonArray.f(s);

                    UserAddressModel m = new UserAddressModel();
                    m.uaid = obj.d("uaid");
                    m.isDefault = obj.h("isDefault");
                    m.user_name = obj.h("linkman");
                    m.user_mobile = obj.h("phone");
                    m.user_address = obj.h("address");
                    m.postalcode = obj.h("postalcode");
                    m.user_area = obj.h("scope");

                    activity.addresses.add(m);
                }

                activity.addressAdapter = new AddressAdapter(this, activity.getContext(), activity.addresses, R.layout.useraddress_fragment_item);
                activity.addressList.setAdapter(activity.addressAdapter);
            }
        } catch (org.a.g e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String ex) {
        super.onResponseFailure(ex);
        activity.loadingDialog.dismissWithoutFinish();
        Toast.makeText(activity.getContext(), "网络不给力啊", Toast.LENGTH_SHORT).show();
    }
}
