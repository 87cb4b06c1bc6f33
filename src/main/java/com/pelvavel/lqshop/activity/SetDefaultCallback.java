/*
 * Applies the server's reply to a set-default-address request. On result 1 it marks the chosen
 * address as default, clears the flag on the previous default, moves the adapter's selected
 * position and redraws the list.
 */
package com.pelvavel.lqshop.activity;

import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.model.UserAddressModel;
import com.pelvavel.lqshop.utils.TripleDesUtils;
import org.json.JSONException;
import org.json.JSONObject;

class SetDefaultCallback extends UICallback {
    final UserAddressActivity activity;
    /**
     * The address being made default; position is its index in the activity's addressList.
     */
    private final UserAddressModel model;
    private final int position;

    SetDefaultCallback(UserAddressActivity activity, UserAddressModel model, int position) {
        this.activity = activity;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onResponseSucceed(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // The dialog is dismissed before parsing, so it closes even when the reply is malformed.
        activity.loadingDialog.dismissWithoutFinish();
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("code") == 0) {
                response = TripleDesUtils.decrypt(key, json.getString("data"));
                if (new JSONObject(response).getInt("result") == 1) {
                    model.isDefault = "1";
                    // A value of -1 means no address was default before, so there is no old flag
                    // to clear.
                    if (activity.addressAdapter.selectedPosition != -1) {
                        activity.addressList.get(activity.addressAdapter.selectedPosition).isDefault = "0";
                    }
                    activity.addressAdapter.selectedPosition = position;
                    if (activity.addressAdapter != null) {
                        activity.addressAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                // A code of 0 with any other result returns silently; only a nonzero code shows
                // the network toast below.
                return;
            }
            Toast.makeText(activity.getContext(), "网络不给力", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String response) {
        super.onResponseFailure(response);
        Toast.makeText(activity.getContext(), "网络不给力", Toast.LENGTH_SHORT).show();
        activity.loadingDialog.dismissWithoutFinish();
    }
}
