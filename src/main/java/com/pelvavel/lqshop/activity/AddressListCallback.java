/*
 * Handles the address-list response for SelectAddressActivity. It dismisses the loading dialog
 * and, on code 0, decrypts the data field with TripleDesUtils. It then parses addressList into
 * UserAddressModel objects, switches between the empty and non-empty layouts, and installs a fresh
 * AddressAdapter on the activity's list. The callback writes straight into the activity's
 * addresses and addressAdapter fields, and the adapter holds this callback so it can reach the
 * activity again. A transport failure dismisses the dialog and shows a short toast.
 */
package com.pelvavel.lqshop.activity;

import android.view.View;
import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.model.UserAddressModel;
import com.pelvavel.lqshop.utils.TripleDesUtils;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
        // Dismissed first so the dialog closes whatever the response holds, including a non-zero
        // code or a parse error.
        activity.loadingDialog.dismissWithoutFinish();
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            // Any code other than 0 is ignored without feedback: the layouts and list keep their
            // previous contents.
            if (code == 0) {
                String data = json.getString("data");
                // key is inherited from UICallback; data is encrypted text until it is decrypted
                // here.
                data = TripleDesUtils.decrypt(key, data);

                JSONObject dataJson = new JSONObject(data);
                JSONArray addressJsonArray = dataJson.getJSONArray("addressList");

                // An empty array shows the no-address layout, but the list is still rebuilt below,
                // so the adapter ends up empty.
                if (addressJsonArray.length() < 1) {
                    activity.noAddressLayout.setVisibility(View.VISIBLE);
                    activity.hasAddressLayout.setVisibility(View.GONE);
                } else {
                    activity.noAddressLayout.setVisibility(View.GONE);
                    activity.hasAddressLayout.setVisibility(View.VISIBLE);
                }

                // A new list replaces the previous one rather than appending to it, so repeated
                // loads do not duplicate entries.
                activity.addresses = new ArrayList<>();

                for (int i = 0, size = addressJsonArray.length(); i < size; i++) {
                    JSONObject obj = addressJsonArray.getJSONObject(i);

                    UserAddressModel address = new UserAddressModel();
                    // getInt and getString throw JSONException on a missing key, which ends the
                    // loop and leaves addresses partly filled with no new adapter installed.
                    address.uaid = obj.getInt("uaid");
                    address.isDefault = obj.getString("isDefault");
                    // Server names map to model fields: linkman to user_name, phone to
                    // user_mobile, and scope to user_area.
                    address.user_name = obj.getString("linkman");
                    address.user_mobile = obj.getString("phone");
                    address.user_address = obj.getString("address");
                    address.postalcode = obj.getString("postalcode");
                    address.user_area = obj.getString("scope");

                    activity.addresses.add(address);
                }

                activity.addressAdapter = new AddressAdapter(this, activity.getContext(), activity.addresses, R.layout.useraddress_fragment_item);
                activity.addressList.setAdapter(activity.addressAdapter);
            }
        } catch (JSONException e) {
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
