/*
 * Lists prize records with pull-to-refresh and load-more through SlideRefreshView, for the current
 * user or, when an otherId extra is given, for that user. loadRecords posts the page index
 * rewardStart and the flag pageFlag, and WinningRecordCallback receives the reply with this
 * activity. onRefresh and onResume restart from page 0, while onLoad asks for the next page with
 * flag 0. Taps on the back title and on the go-win button leave the screen.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.WinningAdapter;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.RewardProduct;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.view.RefreshFooterView;
import com.pelvavel.lqshop.view.RefreshHeadView;
import com.belnozo.sliderefresh.view.SlideRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 中奖纪录
 */
public class WinningRecordActivity extends BaseActivity implements View.OnClickListener, SlideRefreshView.OnLoadListener,
        SlideRefreshView.OnRefreshListener {

    SlideRefreshView refreshView;
    private ListView listView;
    /**
     * Backing list shared with adapter, which holds the same instance.
     */
    List<RewardProduct> rewards;
    WinningAdapter adapter;
    RelativeLayout emptyLayout;
    private TextView goWinButton;
    private final String TAG = WinningRecordActivity.class.getSimpleName();
    private String backText = "返回";
    /**
     * Null selects the reward/list request. A value selects listForOther and is sent as suid.
     */
    private String otherId;
    LoadingDialog loadingDialog;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_winning_record);

        otherId = getIntent().getStringExtra("otherId");

        ((TextView) findViewById(R.id.winning_title)).setText(backText);

        loadingDialog = new LoadingDialog(this);
        initViews();
    }

    /**
     * Page index sent as rewardStart: 0 on refresh and on resume, plus one for each load-more.
     */
    int rewardStart = 0;

    private void initViews() {
        findViewById(R.id.winning_title).setOnClickListener(this);
        refreshView = (SlideRefreshView) findViewById(R.id.pull_refresh_view);
        refreshView.bindHeader(new RefreshHeadView(getApplicationContext()), this);
        refreshView.bindFooter(new RefreshFooterView(getApplicationContext()), this);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_record);
        goWinButton = (TextView)findViewById(R.id.tv_gowin);
        goWinButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.winninglistView);
        emptyLayout.setOnClickListener(this);
        rewards = new ArrayList<RewardProduct>();

        // The adapter's last argument is true only when no otherId was given.
        if(otherId!=null){
            adapter = new WinningAdapter(this, rewards, false);
        }
        else {
            adapter = new WinningAdapter(this, rewards, true);
        }

        listView.setAdapter(adapter);
        bindScrollListener(listView);
    }

    final void loadRecords() {
        String url = "http://203.0.113.10:8081/api/v2/reward/list";
        Map<String, String> params = new HashMap<String, String>();
        BaseApplication app = (BaseApplication) getApplication();
        params.put("flag", String.valueOf(pageFlag));
        params.put("rewardStart", String.valueOf(rewardStart));

        // For another user, suid is added and the url changes; flag and rewardStart are sent the
        // same way.
        if (otherId != null) {
            params.put("suid", otherId);
            url = "http://203.0.113.10:8081/api/v2/reward/listForOther";
        }
        HttpManager.doPost(url, params, app, new WinningRecordCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.winning_title:
                this.finish();
                break;
            case R.id.tv_gowin:
                this.finish();
                // Closes this screen and opens MainActivity on tab 0.
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("tabIndex", 0);
                startActivity(intent);

            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the dialog and reloads from page 0. pageFlag is not reset here, so it
        // keeps the value left by the last onLoad or onRefresh.
        loadingDialog.show();
        rewardStart = 0;
        loadRecords();
        com.umeng.a.g.a("WinningRecordFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.g.b("WinningRecordFragment");
    }

    /**
     * Set to 1 by onRefresh and 0 by onLoad, starting at 1, and sent as the flag parameter.
     */
    int pageFlag = 1;

    public void bindScrollListener(AbsListView view) {
        // The scroll listener receives both this activity and the list view it watches.
        AbsListView.OnScrollListener listener = new WinningRecordScrollListener(this, view);
        view.setOnScrollListener(listener);
    }

    @Override
    public void onLoad() {
        pageFlag = 0;
        // Example: after a resume rewardStart is 0, and two load-mores send 1 and then 2, each
        // with flag 0.
        rewardStart++;
        loadRecords();
    }

    @Override
    public void onRefresh() {
        pageFlag = 1;
        // Back to page 0 with flag 1, the same starting point that onResume uses for the page
        // index.
        rewardStart = 0;
        loadRecords();
    }
}
