/*
 * Base class for paged list screens. onViewCreated finds the list and the SlideRefreshView, binds
 * their header and footer with this fragment as listener, sets the adapter from createAdapter and
 * calls loadData. A pull-down refresh sets pageNo to 0 and refreshMode to 1. A pull-up load
 * increments pageNo and sets refreshMode to 0. Both then call loadData, which is empty here, so a
 * subclass supplies the fetch.
 */
package com.pelvavel.lqshop.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.view.RefreshFooterView;
import com.pelvavel.lqshop.view.RefreshHeadView;
import com.belnozo.sliderefresh.view.SlideRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础
 * 
 * @param <T>
 */
public abstract class BaseListFragment<T> extends BaseFragment implements
		AdapterView.OnItemClickListener, SlideRefreshView.OnLoadListener,
		SlideRefreshView.OnRefreshListener {

	public ListView listView;
	public BaseListAdapter<T> adapter;
	public SlideRefreshView refreshView;
	public RelativeLayout emptyView;
	public List<T> dataList;
	/**
	 * Page requested by the next loadData. It starts at 0 and, for example, is 2 after two pull-up
	 * loads.
	 */
	public int pageNo;
	/**
	 * Lets loadData tell which gesture asked for data: 1 for a refresh, 0 for loading the next
	 * page.
	 */
	public int refreshMode;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_coin_record, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) rootView.findViewById(R.id.listView1);
		refreshView = (SlideRefreshView) rootView
				.findViewById(R.id.pull_refresh_view);
		refreshView.bindHeader(
				new RefreshHeadView(getActivity().getApplicationContext()),
				this);
		refreshView.bindFooter(
				new RefreshFooterView(getActivity().getApplicationContext()),
				this);

		emptyView = (RelativeLayout) view.findViewById(R.id.rl_no_record);
		dataList = new ArrayList<T>();
		if (adapter == null) {
			adapter = createAdapter();
		}
		listView.setAdapter(adapter);
		loadData();
	}

	public BaseListAdapter<T> createAdapter() {
		return null;
	}

	public void loadData() {

	}

	@Override
	public void onLoad() {
		refreshMode = 0;
		pageNo++;
		loadData();
	}

	@Override
	public void onRefresh() {
		refreshMode = 1;
		pageNo = 0;
		loadData();
	}

}
