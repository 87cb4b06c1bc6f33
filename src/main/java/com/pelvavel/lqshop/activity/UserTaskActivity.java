/*
 * Shows the coin task screen. It reloads the task list on every resume and requests the share
 * texts once at creation. Network calls go through HttpManager.doPost with the application object
 * and a callback class that receives this activity, so those callbacks work on fields here such as
 * tasks, shareInfos and loadingDialog. Each share method, invoked through
 * SharePopupWindow.shareInter, picks a fixed entry from shareInfos and sends it with a
 * ShareAction. Results arriving in onActivityResult are forwarded to UMShareAPI.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.http.HttpManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.adapter.BaseListAdapter;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.ShareInfo;
import com.pelvavel.lqshop.model.Task;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.utils.DeviceUtils;
import com.pelvavel.lqshop.view.NoScrollListView;
import com.pelvavel.lqshop.view.SharePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户金币任务
 */
public class UserTaskActivity extends BaseActivity implements View.OnClickListener, SharePopupWindow.shareInter {

    NoScrollListView taskListView;

    /**
     * Backing list given to taskAdapter. The adapter holds this same instance, so the list must be
     * changed in place, not replaced, for the adapter to see the changes.
     */
    List<Task> tasks;

    BaseListAdapter<Task> taskAdapter;

    int claimState = -1;

    TextView descriptionView;

    Button commentButton;

    SharePopupWindow sharePopup ;
    /**
     * Read by position: entry 0 by wechat, 1 by weibo and 2 by qq.
     */
    List<ShareInfo> shareInfos ;

    @Override
    public void init(Bundle savedInstanceState) {
        // The loading dialog and the views are created here, before onResume runs loadTasks and
        // hides the keyboard, both of which use them.
        setContentView(R.layout.activity_user_task);
        loadingDialog = new LoadingDialog(this);
        initViews();
        initEvents();
        loadShareInfo();
    }

    private void initEvents() {
    }

    LoadingDialog loadingDialog;

    final void loadTasks() {
        // Shows the dialog before posting; nothing in this method dismisses it.
        loadingDialog.show();
        String url = "http://203.0.113.10:8081/api/v2/task/list";
        BaseApplication app = (BaseApplication) getApplication();
        HttpManager.doPost(url, null, app, new TaskListCallback(this));
    }

    final void claimCoin() {
        loadingDialog.show();
        String url = "http://203.0.113.10:8081/api/v2/task/getCoin";
        BaseApplication app = (BaseApplication) getApplication();
        HttpManager.doPost(url, null, app, new CoinClaimCallback(this));
    }

    private void initViews() {
        findViewById(R.id.form_title).setOnClickListener(this);
        descriptionView = (TextView) findViewById(R.id.tv_task_descrip);
        taskListView = (NoScrollListView) findViewById(R.id.listView1);
        tasks = new ArrayList<Task>();
        commentButton = (Button) findViewById(R.id.comment);
        // The adapter gets this activity as well as the context, and wraps the tasks list created
        // just above.
        taskAdapter = new TaskAdapter(this, getContext(), tasks, R.layout.item_getcoin);
        ScrollView scrollView = (ScrollView) findViewById(R.id.sl);
        scrollView.smoothScrollTo(0,0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.form_title:
                this.finish();
                break;
        }
    }
    
    private static final String PAGE_NAME = "GetCoinFragment";

    @Override
    public void wechat() {
        sharePopup.dismiss();

        // Sharing to WEIXIN requires the com.tencent.mm package. Without it the method stops after
        // a toast, and the popup is already dismissed in both cases.
        if (!DeviceUtils.hasPackage(UserTaskActivity.this, "com.tencent.mm")) {
            Toast.makeText(getContext(), "未安装应用", Toast.LENGTH_SHORT).show();
            return;
        }

        ShareInfo shareInfo = null;

        try {
            // An index past the end throws, which is caught and leaves shareInfo null, so 分享失败 is
            // shown. This is what happens while shareInfos is still empty.
            shareInfo = shareInfos.get(0);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (shareInfo == null) {
            Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
        }
        else {
            // WEIXIN shares report to WechatShareListener, while weibo and qq use
            // UserTaskShareListener.
            new ShareAction(UserTaskActivity.this).setPlatform(com.umeng.socialize.b.c.WEIXIN)
                    .setCallback(new WechatShareListener(UserTaskActivity.this))
                    .withText(shareInfo.getDescript())
                    .withTitle(shareInfo.getTitle())
                    .withTargetUrl(shareInfo.getUrl())
                    .withMedia(new com.umeng.socialize.media.j(UserTaskActivity.this, shareInfo.getImageUrl())).share();
        }
    }

    @Override
    public void weibo() {
        // Unlike wechat and qq, no package check is made before sharing to SINA.
        sharePopup.dismiss();

        ShareInfo shareInfo = null;

        try
        {
            shareInfo = shareInfos.get(1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (shareInfo == null) {
            Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
        }
        else {
            new ShareAction(UserTaskActivity.this).setPlatform(com.umeng.socialize.b.c.SINA)
                    .setCallback(new UserTaskShareListener(UserTaskActivity.this))
                    .withText(shareInfo.getDescript())
                    .withTitle(shareInfo.getTitle())
                    .withTargetUrl(shareInfo.getUrl())
                    .withMedia(new com.umeng.socialize.media.j(UserTaskActivity.this, shareInfo.getImageUrl())).share();
        }


    }

    @Override
    public void qq() {
        sharePopup.dismiss();

        // Sharing to QQ requires the com.tencent.mobileqq package.
        if (!DeviceUtils.hasPackage(UserTaskActivity.this, "com.tencent.mobileqq")) {
            Toast.makeText(getContext(), "未安装应用", Toast.LENGTH_SHORT).show();
            return;
        }

        ShareInfo shareInfo = null;

        try
        {
            shareInfo = shareInfos.get(2);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (shareInfo == null) {
            Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
        }
        else {
            new ShareAction(UserTaskActivity.this).setPlatform(com.umeng.socialize.b.c.QQ)
                    .setCallback(new UserTaskShareListener(UserTaskActivity.this))
                    .withText(shareInfo.getDescript())
                    .withTitle(shareInfo.getTitle())
                    .withTargetUrl(shareInfo.getUrl())
                    .withMedia(new com.umeng.socialize.media.j(UserTaskActivity.this, shareInfo.getImageUrl())).share();
        }
    }
    
    public void completeTask(String tiid){
    	Map<String,String> data = new HashMap<String,String>();
    	BaseApplication app = (BaseApplication)getApplication();
    	data.put("tiid", tiid);
    	// Reports task tiid as completed. Unlike loadTasks and claimCoin, no loading dialog is
    	// shown.
    	HttpManager.doPost("http://203.0.113.10:8081/api/v2/task/complete", data, app, new UserTaskCoinCallback(this));
    }
    
    public void loadShareInfo(){
    	// A fresh empty list replaces the old one before the request. Shares made while it stays
    	// empty fail the index lookup.
    	shareInfos = new ArrayList<ShareInfo>();
    	BaseApplication app = (BaseApplication)getApplication();
    	HttpManager.doPost("http://203.0.113.10:8081/api/v2/shareinfo/getInfo", null, app, new ShareInfosCallback(this));
    }
    
    /**
     * True only when every task has a non-empty create time. One blank time makes it false and
     * stops the loop, and an empty list gives true. For example, times "t1" and "" give false.
     */
    public boolean allTasksTimed(List<Task> tlist) {
    	boolean result = true;
    	for (int i = 0; i < tlist.size(); i++) {
			if(TextUtils.isEmpty(tlist.get(i).getCreateTime())){
				result = false;
				break;
			}
		}
		return result;
	}

    @Override
    public void onResume() {
        super.onResume();
        // The same PAGE_NAME is passed here and in onPause, so the two calls pair up.
        com.umeng.a.g.a(PAGE_NAME);
        // Reloads on every resume, including the first one after creation, and then hides the soft
        // keyboard using the list view's window token.
        loadTasks();

        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                taskListView.getWindowToken(), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.g.b(PAGE_NAME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so UMShareAPI can deliver share outcomes to the listeners set in the
        // share methods.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
