/*
 * Shows a list of announcements loaded from the server and opens the tapped one as a web page.
 * initViews sets the header and wires the back button and item clicks. It then calls loadData,
 * which shows a loading dialog and posts the request with AnnouncementCallback. onItemClick reads
 * from the announcements field, so that field must hold the entries in the same order as the rows
 * shown.
 */
package com.pelvavel.lqshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.http.HttpManager;
import com.umeng.a.g;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.popup.LoginLoadingDialog;
import com.pelvavel.lqshop.model.ResHtml;

import java.util.HashMap;
import java.util.List;

/**
 * 系统公告
 *
 */
public class AnnouncementActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    LoginLoadingDialog loadingDialog; // 加载界面
    ListView listView; // 消息列表
    /**
     * Not assigned in this class. onItemClick depends on it holding the entries in row order.
     */
    List<ResHtml> announcements; // 消息集合
	@Override
	public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_announcement);
        initViews();
    }
    
    /**
     * 初始化视图
     */
	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText("消息中心");
		((TextView) findViewById(R.id.back_text)).setText("返回");
		findViewById(R.id.rule_back).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView1);
        listView.setOnItemClickListener(this);
        // The dialog must exist before loadData runs, because loadData shows it right away.
        loadingDialog = new LoginLoadingDialog(AnnouncementActivity.this, "加载中...");
        loadData();
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule_back:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        g.a("AnnouncementFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        g.b("AnnouncementFragment");
    }

    /**
     * 加载消息公告
     */
    private void loadData() {
        loadingDialog.show();
        String url = "http://203.0.113.1:8081/api/v2/html/getResourceList";
        HashMap<String, String> params = new HashMap<String, String>();
        // The only request parameter is target, with the fixed value 1.
        params.put("target", "1");
        HttpManager.doPost(url, params, (BaseApplication) getApplication(), new AnnouncementCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResHtml resHttp = announcements.get(position);
        // Passes the entry's description, the fixed heading and the entry's url to openWebPage.
        openWebPage(resHttp.getDescript(), "消息中心", resHttp.getUrl());
    }


}
