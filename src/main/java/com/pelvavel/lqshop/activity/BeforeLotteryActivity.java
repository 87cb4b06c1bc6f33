/*
 * Shows a paged list of lottery winners for one gid inside a pull-to-refresh view. Pulling down
 * resets paging to the first page, and pulling up moves a page counter forward. Both end in
 * loadData, which posts the gid and page with BeforeLotteryCallback.
 */
package com.pelvavel.lqshop.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BeforeLotteryAdapter;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.model.BeforeLotteryModel;
import com.pelvavel.lqshop.view.RefreshFooterView;
import com.pelvavel.lqshop.view.RefreshHeadView;
import com.belnozo.sliderefresh.view.SlideRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本期中奖用户
 * 
 *
 */
public class BeforeLotteryActivity extends BaseActivity implements
		SlideRefreshView.OnLoadListener, SlideRefreshView.OnRefreshListener {
	/**
	 * Page index sent as lotteryStart. 0 is the first page.
	 */
	int lotteryStart = 0;
	private int gid = 0;
	SlideRefreshView refreshView; // 刷新视图
	ListView listView; // 列表控件
	List<BeforeLotteryModel.LotteryListEntity> lotteries = new ArrayList<BeforeLotteryModel.LotteryListEntity>();
	BeforeLotteryAdapter lotteryAdapter; // 列表适配器
	private boolean firstLoad = true;
	/**
	 * Counts load-more pulls since the last refresh. While it is above 0, each request also
	 * carries flag=1.
	 */
	private int loadMoreCount = 0;
	LoadingDialog waitDialog;

	@Override
	public void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_beforelottery_layout);
		// Falls back to 9 when no gid extra is given.
		gid = getIntent().getIntExtra("gid", 9);
		waitDialog = new LoadingDialog(BeforeLotteryActivity.this);
		findViewById(R.id.back)
				.setOnClickListener(new BeforeLotteryCloseListener(this));
		listView = (ListView) findViewById(R.id.beforelottery_listview);
		refreshView = (SlideRefreshView) findViewById(R.id.pull_refresh_view);
		refreshView.bindHeader(new RefreshHeadView(getApplicationContext()),
				this);
		refreshView.bindFooter(new RefreshFooterView(getApplicationContext()),
				this);
		loadData();
	}

	/**
	 * 加载服务器上的数据
	 */
	private void loadData() {
		// The wait dialog appears only for the very first request, not for later refreshes or
		// pages.
		if (firstLoad) {
			waitDialog.show();
			firstLoad = false;
		}
		HashMap<String, String> parameters = new HashMap<String, String>();
		BaseApplication application = (BaseApplication) getApplication();
		parameters.put("gid", String.valueOf(gid));
		parameters.put("lotteryStart", String.valueOf(lotteryStart));
		if (loadMoreCount > 0) {
			parameters.put("flag", "1");
		}
		String url = "http://203.0.113.1:8081/api/v2/goods/lottery";
		HttpManager.doPost(url, parameters, application,
				new BeforeLotteryCallback(this, BeforeLotteryModel.class));
	}

	@Override
	public void onLoad() {
		// Example: after two pulls up, lotteryStart is 2 and loadMoreCount is 2, so the request
		// carries lotteryStart=2 and flag=1. A refresh sets both back to 0 and drops the flag.
		lotteryStart++;
		loadMoreCount++;
		loadData();
	}

	@Override
	public void onRefresh() {
		lotteryStart = 0;
		loadMoreCount = 0;
		loadData();
	}
}
