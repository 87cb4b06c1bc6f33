/*
 * Product-category list: createView builds the list and posts the category request, handing
 * GoodsTypeCallback this fragment and GoodsTypeModel.class. Taps go to GoodsTypeItemClickListener.
 */
package com.pelvavel.lqshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.GoodsTypeAdapter;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.base.BaseFragment;
import com.pelvavel.lqshop.model.GoodsTypeModel;
import com.pelvavel.lqshop.popup.LoadingDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 描述:商品分类列表, a tap opens that type's goods
 */
public class GoodsTypeFragment extends BaseFragment {
    LoadingDialog progressDialog;
    /**
     * Left null here; types and adapter are package-visible so code outside this class can fill
     * them after the response.
     */
    List<GoodsTypeModel.GoodsTypeListEntity> types;
    GoodsTypeAdapter adapter;
    ListView listView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goodstype_fragment, null);
        listView = (ListView) view.findViewById(R.id.goodstype_listview);
        listView.setOnItemClickListener(new GoodsTypeItemClickListener(this));
        progressDialog = new LoadingDialog(this);
        // Shown before the post, so it is already up when the request goes out; this class never
        // closes it.
        progressDialog.show();
        HttpManager.doPost("http://203.0.113.1:8081/api/v2/goods/typeList", new HashMap<String, String>(),
                (BaseApplication) getActivity().getApplication(), new GoodsTypeCallback(this, GoodsTypeModel.class));
        return view;
    }
}
