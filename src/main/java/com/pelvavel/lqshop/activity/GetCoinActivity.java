/*
 * Shows the user's point totals and a list of activities, and lets the user send a sign request.
 * Scores are fetched on every onResume, the activity list once during initViews, and the sign
 * request on a tap. Each request gets its own callback object built with this activity, which
 * keeps its views, lists and dialog package-visible. Tapping an activity row opens WebActivity
 * with that row's activityName and url. The score list has its own item listener.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.popup.LoginLoadingDialog;
import com.pelvavel.lqshop.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetCoinActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    TextView todayPointView;
    TextView totalPointView;
    TextView remainPointView;

    NoScrollListView activityListView;
    NoScrollListView scoreListView;
    LoginLoadingDialog loadingDialog;
    /**
     * Created empty in initViews; openActivity indexes activityList by row position, so its order
     * must match the rows shown in activityListView.
     */
    List<Map<String, String>> scoreList;
    List<Map<String, String>> activityList;
    protected int coinCount;

    @Override
    public void init(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_geticon);
        initViews();
    }

    /**
     * Reloads scores each time the screen comes to the foreground, so returning from
     * UserTaskActivity or another screen refreshes the numbers; the request starts before
     * super.onResume runs.
     */
    @Override
    protected void onResume() {

        loadScore();
        super.onResume();
    }

    /**
     * The dialog and both lists are created before loadActivities is called at the end, so they
     * already exist when ActivityListCallback gets the response.
     */
    private void initViews() {
        findViewById(R.id.rule_back).setOnClickListener(this);
        findViewById(R.id.tv_sign).setOnClickListener(this);
        remainPointView = (TextView) findViewById(R.id.point_remain);
        todayPointView = (TextView) findViewById(R.id.point_today);
        totalPointView = (TextView) findViewById(R.id.total_point);

        findViewById(R.id.rl_user_task).setOnClickListener(this);
        activityListView = (NoScrollListView) findViewById(R.id.listview);
        scoreListView = (NoScrollListView) findViewById(R.id.listview1);
        loadingDialog = new LoginLoadingDialog(this);
        scoreList = new ArrayList<Map<String, String>>();
        activityList = new ArrayList<Map<String, String>>();
        activityListView.setOnItemClickListener(this);
        scoreListView.setOnItemClickListener(new GetCoinItemClickListener(this));
        loadActivities();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule_back:
                finish();
                break;
            case R.id.tv_sign:
                signIn();
                break;
            case R.id.rl_user_task:
                startActivity(new Intent(this, UserTaskActivity.class));
                break;
        }
    }

    /**
     * Shows the loading dialog before posting a sign request that has no parameters;
     * GetCoinCallback receives the result.
     */
    private void signIn() {
        loadingDialog.show();
        loadingDialog.setTip("请稍后...");
        HttpManager.doPost(
                "http://203.0.113.1:8081/api/v2/sysuser/sign",
                null,
                (BaseApplication) getApplication(),
                new GetCoinCallback(this));
    }


    /**
     * Posts with no parameters; CoinInfoCallback receives the response. It is public and is called
     * from onResume.
     */
    public void loadScore() {
        HttpManager.doPost(
                "http://203.0.113.1:8081/api/v2/score/getByUser",
                null,
                (BaseApplication) getApplication(),
                new CoinInfoCallback(this));
    }

    public void loadActivities() {
        HttpManager.doPost(
                "http://203.0.113.1:8081/api/v2/activity/list",
                null,
                (BaseApplication) getApplication(),
                new ActivityListCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openActivity(activityList, position);
    }

    /**
     * 打开web
     */
    public void openActivity(List<Map<String, String>> itemData, int position) {
        Map<String, String> item = itemData.get(position);
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("formTitle", "返回");
        intent.putExtra("title", item.get("activityName"));
        intent.putExtra("url", item.get("url"));
        startActivity(intent);
    }
}
