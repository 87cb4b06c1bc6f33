/*
 * Settings screen: it shows the app version and opens customer service, and a logout option asks
 * for confirmation first. init fills in the version name, binds the click targets, creates the
 * "ggshop" preferences, and then posts target "2" to fetch a resource list that HtmlListCallback
 * handles. SettingMenuHandler is built at field setup to handle messages, with
 * MSG_RESOURCES_LOADED as the what code 0.
 */
package com.pelvavel.lqshop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.ResHtml;
import com.pelvavel.lqshop.popup.TextPopupWindow;
import com.pelvavel.lqshop.utils.DeviceUtils;
import com.pelvavel.lqshop.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextPopupWindow logoutDialog;
    /**
     * Starts empty and is never filled in this class.
     */
    List<ResHtml> resources = new ArrayList<ResHtml>();

    LinearLayout infoLayout;
    PreferenceHelper preferences;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.setting_activity);
        infoLayout = (LinearLayout) this.findViewById(R.id.info);

        TextView versionName = (TextView) findViewById(R.id.vername);
        versionName.setText(DeviceUtils.getAppVersionName(this));
        initViews();
        loadResourceList();
    }

    private void loadResourceList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("target", "2");
        String url = "http://203.0.113.10:8081/api/v2/html/getResourceList";
        BaseApplication app = (BaseApplication) getApplication();
        HttpManager.doPost(url, params, app, new HtmlListCallback(this));
    }

    private void initViews() {

        findViewById(R.id.rule_back).setOnClickListener(this);
        findViewById(R.id.sett_customer).setOnClickListener(this);
        findViewById(R.id.v2).setOnClickListener(this);
        // Must be created in initViews before any click, since the v2 handler reads from it.
        preferences=new PreferenceHelper(getContext(),"ggshop");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule_back:
                this.finish();
                break;
            case R.id.sett_customer:
                openActivity(UserServiceActivity.class);
                break;
            case R.id.v2:
                preferences.getString("threeLoginType", "");
                {
                    // The popup is built the first time it is needed and then reused. The title is
                    // set again on every show.
                    if (logoutDialog == null) {
                        logoutDialog = new TextPopupWindow(this, new LogoutListener(this));
                    }
                    logoutDialog.setTitle("是否退出?");
                    logoutDialog.show();
                }
                break;
        }
    }

    /**
     * The message code for a loaded resource list, paired with the handler below.
     */
    protected static final int MSG_RESOURCES_LOADED = 0;
    Handler handler = new SettingMenuHandler(this);

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.g.a("SettingFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.g.b("SettingFragment");
    }

}
