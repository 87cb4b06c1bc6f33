/*
 * Manages the user's shipping addresses: it lists them, sets a default and opens the add form. The
 * list is requested again on every onResume, so it is current after returning from
 * AddAddressActivity; UserAddressListCallback handles that reply. AddressItemClickListener handles
 * taps on the ListViewCompat rows. setDefaultAddress posts the chosen address's uaid and hands the
 * address and its position to SetDefaultCallback. The loading dialog is shown before each request.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.AddressListAdapter;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.UserAddressModel;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.view.ListViewCompat;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收货地址管理: 列表, 设为默认, 侧滑删除, 编辑
 */
public class UserAddressActivity extends BaseActivity implements View.OnClickListener, AddressListAdapter.OnSelectListener {
    LoadingDialog loadingDialog;
    /**
     * setDefaultAddress reads addresses from this list by position.
     */
    ArrayList<UserAddressModel> addressList = new ArrayList<UserAddressModel>();
    AddressListAdapter addressAdapter;
    ListViewCompat addressListView;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.user_address_activity);
        loadingDialog = new LoadingDialog(this);
        addressListView = (ListViewCompat) findViewById(R.id.lv_address);
        addressListView.setOnCompatItemClickListener(new AddressItemClickListener(this));
        findViewById(R.id.rule_back).setOnClickListener(this);
        findViewById(R.id.addaddress).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume, including the first one right after init.
        loadingDialog.show();
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/address/list", null, (BaseApplication) getApplication(), new UserAddressListCallback(this));
    }

    public void setDefaultAddress(int position) {
        loadingDialog.show();
        // position must be a valid index into addressList, or get throws
        // IndexOutOfBoundsException.
        UserAddressModel address = addressList.get(position);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uaid", String.valueOf(address.uaid));
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/address/setDefault", params, (BaseApplication) getApplication(), new SetDefaultCallback(this, address, position));
    }

    @Override
    public void onSelectChanged(boolean selected) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule_back:
                finish();
                break;
            case R.id.addaddress:
                // The form opens with the title "新增收货地址", and onResume reloads the list when the
                // user comes back.
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("titletext", "新增收货地址");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
