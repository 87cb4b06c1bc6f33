/*
 * Shows a pull-to-refresh list of share posts in one of three views chosen by intent extras. These
 * are the user's own posts, another user's posts when otherId is set, or one product's posts when
 * gid is given. init wires the refresh header, the footer and the scroll listener, builds the
 * adapter over shareList, sets the title and asks for the first page. loadShareList posts
 * pageStart and flag, and SnatchListCallback handles the reply.
 */
package com.pelvavel.lqshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnozo.sliderefresh.view.SlideRefreshView;
import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.ShareListAdapter;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.SnatchModel;
import com.pelvavel.lqshop.view.RefreshFooterView;
import com.pelvavel.lqshop.view.RefreshHeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 晒单列表: stype 2 我的晒单, or another user's posts when otherId is set; stype 3 one product's posts (gid).
 */
public class SnatchActivity extends BaseActivity {
    SlideRefreshView refreshView;
    ListView listView;
    RelativeLayout emptyLayout;
    ShareListAdapter listAdapter;
    List<SnatchModel.ShareListEntity> shareList = new ArrayList<SnatchModel.ShareListEntity>();
    /**
     * Sent as shareStart with each request.
     */
    int pageStart = 0;
    /** 1 for the first page or a refresh, 0 for the next page. */
    int pageFlag = 1;
    int showType;
    String otherId;
    private String gid;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_snatch);
        // Without an stype extra the screen defaults to 2, the user's own posts.
        showType = getIntent().getIntExtra("stype", 2);
        otherId = getIntent().getStringExtra("otherId");
        gid = getIntent().getStringExtra("gid");
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_norecord);
        findViewById(R.id.tv_go).setOnClickListener(new BackToFirstClickListener(this));
        listView = (ListView) findViewById(R.id.lv_snatch);
        refreshView = (SlideRefreshView) findViewById(R.id.pull_refresh_view);
        refreshView.bindHeader(new RefreshHeadView(getApplicationContext()), new SnatchRefreshListener(this));
        refreshView.bindFooter(new RefreshFooterView(getApplicationContext()), new SnatchLoadListener(this));
        listView.setOnScrollListener(new SnatchScrollListener(this, listView));
        // The adapter mode is 4 for another user's posts and showType otherwise. For example,
        // otherId set together with stype 3 still gives 4.
        listAdapter = new ShareListAdapter(this, shareList, otherId != null ? 4 : showType);
        listView.setAdapter(listAdapter);
        View title = View.inflate(this, R.layout.snatch_activity_title, null);
        title.findViewById(R.id.snatch_back).setOnClickListener(new FinishClickListener(this));
        ((TextView) title.findViewById(R.id.snatch_title_tv)).setText(otherId != null ? "TA的晒单" : showType == 3 ? "晒单分享" : "我的晒单");
        ((FrameLayout) findViewById(R.id.titlelayout)).addView(title);
        // The first request uses flag 1.
        loadShareList(1);
    }

    final void loadShareList(int flag) {
        // Only the own-posts view needs a login; another user's posts and a product's posts load
        // without one.
        if (showType == 2 && otherId == null && !isLoggedIn()) {
            // 未登录: 我的晒单为空, 去登录
            refreshView.finishRefresh(false);
            emptyLayout.setVisibility(View.VISIBLE);
            gotoLogin();
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("shareStart", pageStart + "");
        map.put("flag", flag + "");
        // otherId overrides the type: the request sends type "4" with suid and leaves gid out.
        // Otherwise type is showType and gid is added when present. For example, stype 3 with gid
        // "88" sends type=3 and gid=88.
        if (otherId != null) {
            map.put("type", "4");
            map.put("suid", otherId);
        } else {
            map.put("type", showType + "");
            if (gid != null) {
                map.put("gid", gid);
            }
        }
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/share/list", map, (BaseApplication) getApplication(),
                new SnatchListCallback(this, SnatchModel.class));
    }

    /** The tab MainActivity shows when it comes back. */
    void backToTab(int index) {
        setMode(index);
    }
}
