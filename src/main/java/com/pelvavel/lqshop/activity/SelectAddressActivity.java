/*
 * Lists the user's saved addresses and sends the chosen one with a grid id to claim a reward.
 * onStart reloads the list each time the page becomes visible, so an address added in
 * AddAddressActivity shows up on return. AddressListCallback handles that list response. A tap on
 * an item marks it as the only selection, and submitReward later reads that position from
 * addresses. AddressSaveCallback handles the claim response.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.UserAddressModel;
import com.pelvavel.lqshop.popup.LoadingDialog;

import java.util.HashMap;
import java.util.List;

public class SelectAddressActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private static final String TAG = "SelectAddressFragment";
    ListView addressList;
    LinearLayout hasAddressLayout;
    RelativeLayout noAddressLayout;
    private Button submitButton;
    private Button addAddressButton;

    List<UserAddressModel> addresses;
    BaseListAdapter<UserAddressModel> addressAdapter;

    private String gridId;
    LoadingDialog loadingDialog;

    /**
     * -1 means nothing is chosen yet. submitReward refuses to post until a row is tapped.
     */
    int selectedPosition = -1;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_address);
        loadingDialog = new LoadingDialog(this);
        initViews();
    }

    private void initViews() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // The grid id is sent unchanged as the "grid" parameter when the reward is claimed.
            gridId = intent.getStringExtra("grid");
            findViewById(R.id.rule_back).setOnClickListener(this);
            addressList = (ListView) findViewById(R.id.lv_address);
            submitButton = (Button) findViewById(R.id.comment);
            hasAddressLayout = (LinearLayout) this.findViewById(R.id.rl_hasaddress);
            noAddressLayout = (RelativeLayout) this.findViewById(R.id.rl_noaddress);
            addAddressButton = (Button) findViewById(R.id.addaddress);
            addAddressButton.setOnClickListener(this);
            submitButton.setOnClickListener(this);
            addressList.setOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule_back:
                finish();
                break;
            case R.id.comment:
                submitReward();
                break;
            case R.id.addaddress:
                Intent addressIntent = new Intent(getContext(), AddAddressActivity.class);
                addressIntent.putExtra("titletext", "新增收货地址");
                startActivity(addressIntent);
                break;
            default:
                break;
        }
    }

    private void submitReward() {

        if (selectedPosition == -1) {
            Toast.makeText(getContext(), "请选择地址", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show();

            HashMap<String, String> params = new HashMap<String, String>();
            // selectedPosition indexes the list that was showing when the row was tapped.
            UserAddressModel item = addresses.get(selectedPosition);

            params.put("grid", gridId);
            // The server receives the address by its uaid, not by its list position.
            params.put("uaid", String.valueOf(item.uaid));// 地址Id
            String url = "http://203.0.113.10:8081/api/v2/reward/get";

            BaseApplication app = (BaseApplication) getApplication();
            HttpManager.doPost(url, params, app, new AddressSaveCallback(this));

        }
    }

    private void loadAddressList() {
        loadingDialog.show();
        String url = "http://203.0.113.10:8081/api/v2/address/list";
        BaseApplication app = (BaseApplication) getApplication();
        // Sends no parameters at all, only the application context.
        HttpManager.doPost(url, null, app, new AddressListCallback(this));
    }

    // 點擊ListItem的接口
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing every flag first keeps exactly one row marked "1". Example: tapping row 2 after
        // row 0 leaves only row 2 highlighted once the adapter redraws.
        for (int i = 0; i < addresses.size(); i++) {
            addresses.get(i).isDefault = "0";
        }
        addresses.get(position).isDefault = "1";
        addressAdapter.notifyDataSetChanged();
        selectedPosition = position;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Placed in onStart, not init, so the list is fetched again after returning from another
        // screen.
        loadAddressList();
        com.umeng.socialize.utils.f.c(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.g.a(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.g.b(TAG);
    }
}
