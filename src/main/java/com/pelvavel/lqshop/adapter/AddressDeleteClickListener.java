/*
 * Click handler for the delete area of an address row. It shows the adapter's loading dialog, then
 * posts the address's uaid through HttpManager. The AddressDeleteCallback it passes holds this
 * listener, the row position and the address, so the reply can update the same adapter and dismiss
 * the dialog.
 */
package com.pelvavel.lqshop.adapter;

import android.view.View;

import com.http.HttpManager;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.UserAddressModel;

import java.util.HashMap;

class AddressDeleteClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;

    private final UserAddressModel address;

    private final int position;

    AddressDeleteClickListener(AddressListAdapter adapter, UserAddressModel address, int position) {
        this.adapter = adapter;
        this.address = address;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("uaid", String.valueOf(this.address.uaid));
        BaseApplication application = (BaseApplication)this.adapter.activity.getApplication();
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/address/delete", params, application, new AddressDeleteCallback(this, this.position, this.address));
    }
}
