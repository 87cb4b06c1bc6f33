package com.pelvavel.lqshop.activity;

import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.adapter.AddressListAdapter;
import com.pelvavel.lqshop.model.UserAddressModel;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import java.util.ArrayList;

class UserAddressListCallback extends UICallback {
    final UserAddressActivity activity;

    UserAddressListCallback(UserAddressActivity userAddressActivity) {
        this.activity = userAddressActivity;
    }

    @Override
    public void onResponseSucceed(Object obj) {
        handleResponse((String) obj);
    }

    /**
     * Rebuilds addressList and a new adapter from the response, passing the index of the default
     * entry.
     */
    public void handleResponse(String str) {
        // Dismissed first so the dialog closes even if the code is non-zero or parsing fails.
        activity.loadingDialog.dismissWithoutFinish();
        Logger.debugSecond("tag", "t=" + str);
        try {
            int i;
            org.a.i jSONObject = new org.a.i(str);
            if (jSONObject.d("code") == 0) {
                str = TripleDesUtils.decrypt(key, jSONObject.h("data"));
                jSONObject = new org.a.i(str);
                org.a.f addressArray = jSONObject.e("addressList");
                // Replaced rather than cleared, so the previous list is dropped only once the code
                // check passes.
                activity.addressList = new ArrayList();
                // Position of the address marked as default, -1 if none
                i = -1;
                for (int i2 = 0; i2 < addressArray.a(); i2++) {
                    org.a.i item = addressArray.f(i2);
                    UserAddressModel userAddressModel = new UserAddressModel();
                    userAddressModel.uaid = item.d("uaid");
                    userAddressModel.isDefault = item.h("isDefault");
                    // If several entries carry "1", the last one becomes the default index.
                    if ("1".equals(userAddressModel.isDefault)) {
                        i = i2;
                    }
                    userAddressModel.user_name = item.h("linkman");
                    userAddressModel.user_mobile = item.h("phone");
                    userAddressModel.user_address = item.h("address");
                    userAddressModel.postalcode = item.h("postalcode");
                    userAddressModel.user_area = item.h("scope");
                    activity.addressList.add(userAddressModel);
                }
                // Passing -1 means the adapter starts with no default selected.
                activity.addressAdapter = new AddressListAdapter(activity, activity.addressList, activity, i);
                activity.addressListView.setAdapter(activity.addressAdapter);
            }
        } catch (org.a.g e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String str) {
        super.onResponseFailure(str);
        // A failed request also closes the dialog before the toast appears.
        activity.loadingDialog.dismissWithoutFinish();
        Toast.makeText(activity.getContext(), "网络不给力啊", 0).show();
    }
}
