/*
 * Pages through return records as a BaseListFragment of LiuShui. loadData posts the inherited page
 * number and refresh mode, ReturnRecordCallback handles the response, and ReturnRecordAdapter
 * draws each row with item_return_record.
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

public class ReturnRecordFragment extends BaseListFragment<LiuShui> {
	protected static final String TAG = "ReturnRecordFragment";

    @Override
    public void loadData() {
        Map<String, String> params=new HashMap<String ,String>();
        // pageNo and refreshMode come from BaseListFragment and are sent as text.
        params.put("liushuiStart",pageNo+"");
        params.put("flag",refreshMode+"");
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/liushui/backList", params, (BaseApplication) getActivity().getApplication(),new ReturnRecordCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

    }

    @Override
    public BaseListAdapter<LiuShui> createAdapter() {
       // Stores the adapter in the inherited field as well as returning it.
       adapter=new ReturnRecordAdapter(this, getActivity(), dataList,R.layout.item_return_record);
        return adapter;
    }

}
