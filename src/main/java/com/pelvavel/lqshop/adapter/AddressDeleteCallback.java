/*
 * Handles the server reply to an address delete request started by AddressDeleteClickListener. It
 * reaches the adapter's list, loading dialog and selection through that listener. A success code
 * drops the row at the stored position and recomputes which row is selected. Any other code shows
 * the server's message. The loading dialog is dismissed on both the success path and the failure
 * path.
 */
package com.pelvavel.lqshop.adapter;

import android.widget.Toast;

import com.http.UICallback;
import com.pelvavel.lqshop.model.UserAddressModel;

import org.json.JSONException;
import org.json.JSONObject;

class AddressDeleteCallback extends UICallback {
    final AddressDeleteClickListener listener;

    private final int position;

    private final UserAddressModel address;

    AddressDeleteCallback(AddressDeleteClickListener listener, int position, UserAddressModel address) {
        this.listener = listener;
        this.position = position;
        this.address = address;
    }

    @Override
    public void onResponseSucceed(Object data) {
        this.handleDeleteResponse((String) data);
    }

    public void handleDeleteResponse(String response) {
        // Dismissed before parsing, so the dialog closes even when the body is not valid JSON.
        this.listener.adapter.progressDialog.dismissWithoutFinish();
        try {
            JSONObject json = new JSONObject(response);
            if(json.getInt("code") == 0) {
                Toast.makeText(this.listener.adapter.activity, "删除成功", Toast.LENGTH_LONG).show();
                this.listener.adapter.addresses.remove(position);
                // The selection follows the default row to its new index; none if it was removed.
                listener.adapter.selectedPosition = -1;
                // There is no break, so the last row flagged as default wins. For example, rows A,
                // B(default), C with A deleted leave B at index 0 and selectedPosition 0.
                for (int i = 0; i < listener.adapter.addresses.size(); i++) {
                    if ("1".equals(listener.adapter.addresses.get(i).isDefault)) {
                        listener.adapter.selectedPosition = i;
                    }
                }


                this.listener.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this.listener.adapter.activity, json.getString("msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResponseFailure(String message) {
        // Runs the base failure handling first, then closes the dialog that the click listener
        // opened.
        super.onResponseFailure(message);
        this.listener.adapter.progressDialog.dismissWithoutFinish();
    }
}
