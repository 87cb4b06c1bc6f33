/*
 * Paged coin-record list built on BaseListFragment. loadData posts the current page number and
 * refresh mode, and CoinRecordCallback fills dataList and notifies the adapter created here.
 */
package com.pelvavel.lqshop.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.base.BaseListFragment;
import com.pelvavel.lqshop.model.LiuShui;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值记录: the coin records (recharges and payments), answered to CoinRecordCallback.
 */
public class CoinRecordFragment extends BaseListFragment<LiuShui> {

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("liushuiStart", pageNo + "");
        params.put("flag", refreshMode + "");
        // refreshMode goes out as flag and is read again by the callback, where 1 clears the old
        // rows before the new page is added.
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/liushui/list", params, (BaseApplication) getActivity().getApplication(), new CoinRecordCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public BaseListAdapter<LiuShui> createAdapter() {
        // The adapter is also stored in the inherited field so the callback can reach it through
        // the fragment.
        adapter = new CoinRecordAdapter(this, getActivity(), dataList, R.layout.item_recharge_record);
        return adapter;
    }
}
