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
        this.listener.adapter.progressDialog.dismissWithoutFinish();
        try {
            JSONObject json = new JSONObject(response);
            if(json.getInt("code") == 0) {
                Toast.makeText(this.listener.adapter.activity, "删除成功", Toast.LENGTH_LONG).show();
                this.listener.adapter.addresses.remove(position);
                if(listener.adapter.addresses != null && listener.adapter.addresses.size() > 0) {
                    listener.adapter.selectedPosition = 0;
                } else {
                    listener.adapter.selectedPosition = -1;
                }

                if(address.isDefault.equals("1")) {
                    listener.adapter.selectedPosition = -1;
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
        super.onResponseFailure(message);
        this.listener.adapter.progressDialog.dismissWithoutFinish();
    }
}
