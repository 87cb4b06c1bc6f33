/*
 * Shows the saved search keywords from GoodsSearchActivity in a list. Tapping one runs
 * searchGoods, and the clear button has its own listener. The activity pushes later changes
 * through onRecordsChanged. searchGoods shows a loading dialog and posts the keyword as a search
 * from offset 0, passing the keyword on to GoodsSearchCallback.
 */
package com.pelvavel.lqshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.GoodsSearchActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.base.BaseFragment;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述:搜索记录, shown while the search box is touched; a tap searches that keyword again
 */
public class GoodsSearchFragment extends BaseFragment implements GoodsSearchActivity.SearchRecordListener {
    LoadingDialog progressDialog;
    List<String> records = new ArrayList<String>();
    PreferenceHelper cache;
    ArrayAdapter<String> adapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goodssearch_fragment, null);
        // The list comes from the activity, so the host must be GoodsSearchActivity or the cast
        // throws.
        records = ((GoodsSearchActivity) getActivity()).getSearchRecords();
        cache = new PreferenceHelper(getActivity(), "search");
        // cache uses the preference store named search. The item and clear listeners both receive
        // this fragment, and cache, records and adapter are package-visible.
        progressDialog = new LoadingDialog(this);
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.goodssearch_record_item, records);
        ListView listView = (ListView) view.findViewById(R.id.record_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GoodsSearchItemClickListener(this));
        view.findViewById(R.id.clear_tv).setOnClickListener(new GoodsSearchClearClickListener(this));
        return view;
    }

    @Override
    public void onRecordsChanged(ArrayList<String> records) {
        this.records = records;
        // The activity's callback can arrive before createView has built the adapter, so the
        // notify is skipped while it is null.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The history as GoodsSearchActivity keeps it: {"list":[{"record":..}]}. */
    StringBuffer join(List<String> records) {
        return GoodsSearchActivity.buildRecordJson(records);
    }

    void searchGoods(String keyword) {
        progressDialog.show();
        HashMap<String, String> map = new HashMap<String, String>();
        // hotStart 0 and flag 1 are fixed, so every search starts from the first offset.
        map.put("hotStart", "0");
        map.put("name", keyword);
        map.put("flag", "1");
        HttpManager.doPost("http://203.0.113.1:8081/api/v2/goods/hotSellBySearch", map,
                (BaseApplication) getActivity().getApplication(), new GoodsSearchCallback(this, keyword));
    }
}
