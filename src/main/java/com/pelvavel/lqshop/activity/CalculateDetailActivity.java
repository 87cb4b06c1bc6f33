/*
 * Shows the calculation details for one gsid: the numbers behind the result and a participant list
 * that can be collapsed. init reads gsid, binds the views, then calls loadProcess. loadProcess
 * resets processList and posts the request with CalculateDetailCallback. setupAdapter binds
 * processList to the participant list through CalculateProcessAdapter, so it shows whatever the
 * list holds when it is called. The pack-up button switches between the participant layout and an
 * empty placeholder.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.http.HttpManager;
import com.umeng.a.g;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 算法介绍展示Activity
 *
 */
public class CalculateDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView numberAText, numberBText, personCountText, luckyNumberText, baseNumberText;
    ScrollView scrollView;
    private NoScrollListView userListView; // 列表视图
    List<Map<String, String>> processList; // 加载的数据
    /**
     * From the gsid extra. It is sent unchanged as the gsid request parameter.
     */
    private String gsId; // 所需获取的详情
    private LinearLayout emptyLayout;
    private RelativeLayout userLayout; // 参与者
    /**
     * Starts false, so the first tap on the pack-up button shows the participant layout.
     */
    private boolean expanded = false; // 记录是否收起
    private TextView packUpText; // 收拢按钮
	@Override
	public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_calculate_detail);
        Intent intent = getIntent();
        gsId = intent.getStringExtra("gsid");
        // initViews runs before loadProcess, so the view fields are set before any request is
        // made.
        initViews();
        loadProcess();
    }

    /**
     * 加载视图控件
     */
    private void initViews() {
        findViewById(R.id.rule_back).setOnClickListener(this);
        numberAText = (TextView) findViewById(R.id.numberA);
        packUpText = (TextView) findViewById(R.id.packup);
        packUpText.setOnClickListener(this);
        userListView = (NoScrollListView) findViewById(R.id.lv_user);

        numberBText = (TextView) findViewById(R.id.numberB);
        personCountText = (TextView) findViewById(R.id.personcount);
        luckyNumberText = (TextView) findViewById(R.id.luckynumber);
        baseNumberText = (TextView) findViewById(R.id.baseNumber);
        scrollView = (ScrollView) findViewById(R.id.sl);
        emptyLayout = (LinearLayout) findViewById(R.id.emtry);
        userLayout = (RelativeLayout) findViewById(R.id.rl_user);
    }

    /**
     * 加载进程信息到界面
     */
    public void loadProcess() {
        // Each call puts a fresh empty list in place of the old one, so a later setupAdapter binds
        // only the entries added since.
        processList = new ArrayList<Map<String, String>>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gsid", gsId);
        String url = "http://203.0.113.1:8081/api/v2/rewardProcess/getProcess";
        HttpManager.doPost(
                url,
                params,
                (BaseApplication) getApplication(),
                new CalculateDetailCallback(this));
    }

    /**
     * 装载列表视图适配
     */
    protected void setupAdapter() {
        // Each call builds a new adapter over the current processList, with the activity, a
        // context and the row layout.
        CalculateProcessAdapter adapter = new CalculateProcessAdapter(
                CalculateDetailActivity.this,
                getContext(), processList, R.layout.item_calculate);

        userListView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        g.a("CalculateDetailFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        g.b("CalculateDetailFragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule_back:
                finish();
                break;
            case R.id.packup: // 点击收拢按钮
                // Example: with expanded false, a tap shows the participants, hides the empty
                // layout, labels the button 收起 and sets expanded to true. The next tap reverses
                // all four.
                if (expanded) {
                    packUpText.setText("展开");
                    userLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    packUpText.setText("收起");
                    userLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                expanded = !expanded;
                break;

            default:
                break;
        }
    }
}
