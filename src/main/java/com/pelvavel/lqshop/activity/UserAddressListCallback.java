package com.pelvavel.lqshop.activity;

import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.adapter.AddressListAdapter;
import com.pelvavel.lqshop.model.UserAddressModel;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.getInt("code") == 0) {
                str = TripleDesUtils.decrypt(key, jSONObject.getString("data"));
                jSONObject = new JSONObject(str);
                JSONArray addressArray = jSONObject.getJSONArray("addressList");
                // Replaced rather than cleared, so the previous list is dropped only once the code
                // check passes.
                activity.addressList = new ArrayList();
                // Position of the address marked as default, -1 if none
                i = -1;
                for (int i2 = 0; i2 < addressArray.length(); i2++) {
                    JSONObject item = addressArray.getJSONObject(i2);
                    UserAddressModel userAddressModel = new UserAddressModel();
                    userAddressModel.uaid = item.getInt("uaid");
                    userAddressModel.isDefault = item.getString("isDefault");
                    // If several entries carry "1", the last one becomes the default index.
                    if ("1".equals(userAddressModel.isDefault)) {
                        i = i2;
                    }
                    userAddressModel.user_name = item.getString("linkman");
                    userAddressModel.user_mobile = item.getString("phone");
                    userAddressModel.user_address = item.getString("address");
                    userAddressModel.postalcode = item.getString("postalcode");
                    userAddressModel.user_area = item.getString("scope");
                    activity.addressList.add(userAddressModel);
                }
                // Passing -1 means the adapter starts with no default selected.
                activity.addressAdapter = new AddressListAdapter(activity, activity.addressList, activity, i);
                activity.addressListView.setAdapter(activity.addressAdapter);
            }
        } catch (JSONException e) {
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
