/*
 * Builds the address list screen from the server reply. It decrypts the data and turns each
 * addressList entry into a UserAddressModel. It then finds the default entry and passes its index
 * to a new adapter.
 */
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
    public void onResponseSucceed(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // The dialog is closed before parsing, so it goes away even for a reply that fails to
        // parse.
        activity.loadingDialog.dismissWithoutFinish();
        Logger.debugSecond("tag", "t=" + response);
        try {
            int defaultIndex;
            JSONObject json = new JSONObject(response);
            if (json.getInt("code") == 0) {
                response = TripleDesUtils.decrypt(key, json.getString("data"));
                json = new JSONObject(response);
                JSONArray addressArray = json.getJSONArray("addressList");
                // Each reply replaces the list; SetDefaultCallback later indexes into this list
                // with the adapter's selected position.
                activity.addressList = new ArrayList();
                // Position of the address marked as default, -1 if none
                defaultIndex = -1;
                for (int i = 0; i < addressArray.length(); i++) {
                    JSONObject item = addressArray.getJSONObject(i);
                    UserAddressModel address = new UserAddressModel();
                    address.uaid = item.getInt("uaid");
                    address.isDefault = item.getString("isDefault");
                    if ("1".equals(address.isDefault)) {
                        // If more than one entry has isDefault 1, the last one wins: for flags
                        // 0,1,0,1, defaultIndex ends at 3.
                        defaultIndex = i;
                    }
                    address.user_name = item.getString("linkman");
                    address.user_mobile = item.getString("phone");
                    address.user_address = item.getString("address");
                    address.postalcode = item.getString("postalcode");
                    // The server fields linkman, phone and scope map to the name, mobile and area
                    // fields.
                    address.user_area = item.getString("scope");
                    activity.addressList.add(address);
                }
                // defaultIndex stays -1 when no entry is default, the same value
                // SetDefaultCallback checks for.
                activity.addressAdapter = new AddressListAdapter(activity, activity.addressList, activity, defaultIndex);
                activity.addressListView.setAdapter(activity.addressAdapter);
            }
        } catch (JSONException e) {
            // A missing field stops the loop before the new adapter is set, so the adapter is not
            // replaced.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String response) {
        super.onResponseFailure(response);
        activity.loadingDialog.dismissWithoutFinish();
        Toast.makeText(activity.getContext(), "网络不给力啊", Toast.LENGTH_SHORT).show();
    }
}
