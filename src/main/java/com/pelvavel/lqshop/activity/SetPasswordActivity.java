/*
 * Last step of both registering and changing a password: it takes a password twice, checks it and
 * posts it with the phone number. init reads phoneNumber and isModify from the intent. isModify
 * false means registration (SginActivity sends that) and changes the title to "注册". submitPassword
 * validates, then uses the login endpoint with RegisterCallback or the password endpoint with
 * ModifyPasswordCallback. The clear icons empty their own fields and the title closes the page.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.DeviceUtils;

import java.util.HashMap;

/**
 * 设置密码 OR 修改密码
 */

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {
    public final static String TAG = "SetPasswordFragment";
    private TextView titleView;
    private TextView submitButton;
    private EditText passwordInput;
    EditText againInput;
    private ImageView clearPasswordButton, clearAgainButton;
    private String phoneNumber;
    private boolean isModify;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setpassword);
        Intent intent = this.getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        // If the extra is missing, isModify defaults to true, so the page acts as password change.
        isModify = intent.getBooleanExtra("isModify", true);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.form_title);
        // Only registration relabels the title. Password change keeps the label set in the layout.
        if (!isModify)
            titleView.setText("注册");

        submitButton = (TextView) this.findViewById(R.id.btn_command);
        passwordInput = (EditText) this.findViewById(R.id.password);
        againInput = (EditText) this.findViewById(R.id.again);

        clearPasswordButton = (ImageView) this.findViewById(R.id.iv_cancel_mobile);
        clearAgainButton = (ImageView) this.findViewById(R.id.iv_cancel);

        clearAgainButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.form_title:
                this.finish();
                break;
            case R.id.iv_cancel_mobile:
                passwordInput.setText("");
                break;
            case R.id.btn_command:
                submitPassword();
                break;
            case R.id.iv_cancel:
                againInput.setText("");
                break;
        }
    }

    private void submitPassword() {
        String password = passwordInput.getText().toString();
        String again = againInput.getText().toString();
        // Checks run in a fixed order and stop at the first failure, so only one toast shows. For
        // example, an empty confirm field is reported only after the first password passes
        // DeviceUtils.isValidToken.
        if (TextUtils.isEmpty(password))
            Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
        else if (!DeviceUtils.isValidToken(password))
            Toast.makeText(getContext(), "密码为6到12位的字母或数字", Toast.LENGTH_SHORT).show();
        else if (TextUtils.isEmpty(again))
            Toast.makeText(getContext(), "请再次输入密码", Toast.LENGTH_SHORT).show();
        else if (!password.equals(again))
            Toast.makeText(getContext(), "两次输入密码不一致", Toast.LENGTH_SHORT).show();
        else {

            // Both branches send the same mobile and password. Registration adds flag "0", and
            // password change adds a fixed address value.
            if (!isModify) {
                // 注册
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("mobile", phoneNumber);
                params.put("password", password);
                // Registration goes through the login endpoint, and this flag value goes with it.
                params.put("flag", "0");

                String url = "http://203.0.113.10:8081/api/v2/sysuser/login";

                BaseApplication app = (BaseApplication) getApplication();
                HttpManager.doPost(url, params, app, new RegisterCallback(this));
            } else {
                // 修改密码
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("mobile", phoneNumber);
                params.put("password", password);
                params.put("address", "广东省广州市");

                String url = "http://203.0.113.10:8081/api/v2/sysuser/password";

                BaseApplication app = (BaseApplication) getApplication();
                // Neither branch shows a progress dialog. The callback alone handles the response.
                HttpManager.doPost(url, params, app, new ModifyPasswordCallback(this));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.g.a("SetPasswordFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.g.b("SetPasswordFragment");
    }

}
