/*
 * First step of sign-up: the user enters a phone number, asks for an SMS code and agrees to the
 * user terms before going on to SetPasswordActivity in register mode. sendVerificationCode posts
 * the number with flag "3", and SmsCodeCallback handles the reply. submitRegister compares the
 * typed code with verifyCode. The activity watches the phone field itself, and CodeTextWatcher
 * watches the code field. SmsCountDownTimer runs for 60000 ms and ticks every 1000 ms, which gives
 * 60 one-second ticks.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.DeviceUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SginActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private static final String TAG = "UserFragment";

    private EditText mobileInput;
    private EditText codeInput;
    private TextView submitButton;
    private ImageView agreeCheck;
    private TextView protocolText;
    private ImageView clearMobileButton;
    ImageView clearCodeButton;

    Button timeButton;
    /**
     * Stays 0 until a code is stored in it. While it is 0, submitRegister rejects every code.
     */
    int verifyCode;
    /**
     * Starts as agreed, matching a checked image. Each tap on iv_argee flips it and swaps the
     * drawable.
     */
    private boolean agreed = true;
    CountDownTimer countDownTimer = new SmsCountDownTimer(this, 60000, 1000);

    public TextWatcher codeWatcher = new CodeTextWatcher(this);

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.sgin_activity);
        Log.d(TAG, "onBaseCreateView >>>");
        initViews();
    }

    private void initViews() {

        findViewById(R.id.rule_back).setOnClickListener(this);
        mobileInput = (EditText) findViewById(R.id.mobilenum);
        mobileInput.addTextChangedListener(this);
        timeButton = (Button) findViewById(R.id.btntime);
        codeInput = (EditText) findViewById(R.id.vercode);
        codeInput.addTextChangedListener(codeWatcher);
        submitButton = (TextView) findViewById(R.id.btn_command);

        agreeCheck = (ImageView) findViewById(R.id.iv_argee);
        protocolText = (TextView) findViewById(R.id.tv_protocol);
        clearMobileButton = (ImageView) findViewById(R.id.iv_cancel_mobile);
        clearCodeButton = (ImageView) findViewById(R.id.iv_cancel);

        agreeCheck.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        clearMobileButton.setOnClickListener(this);
        clearCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule_back:
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);
                finish();
                break;
            case R.id.iv_cancel_mobile:
                mobileInput.setText("");
                break;
            case R.id.btntime:
                sendVerificationCode(mobileInput.getText().toString());
                break;
            case R.id.btn_command:
                submitRegister();
                break;
            case R.id.iv_argee:
                agreed = !agreed;
                if (agreed) {
                    agreeCheck.setImageResource(R.drawable.checkbox_true);
                } else {
                    agreeCheck.setImageResource(R.drawable.checkbox_false);
                }
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("shortName", "rule");
                intent.putExtra("title", "用户协议");
                intent.putExtra("formTitle", "注册");
                startActivity(intent);
                break;
            case R.id.iv_cancel:
                codeInput.setText("");
                break;
        }
    }

    private void sendVerificationCode(String mobile) {
        if (!DeviceUtils.isValidInput(mobile)) {
            showToast("请输入正确的手机号码");
        } else {
            // The button is disabled and relabelled before the request goes out, so a second tap
            // cannot send a duplicate request while this one is pending.
            timeButton.setClickable(false);
            timeButton.setText("获取中...");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("mobile", mobile);
            params.put("flag", "3");
            String url = "http://203.0.113.10:8081/api/v2/user/verificationcode";
            BaseApplication app = (BaseApplication) getApplication();
            HttpManager.doPost(url, params, app, new SmsCodeCallback(this));

        }
    }

    private void submitRegister() {
        String mobile = mobileInput.getText().toString();
        String code = codeInput.getText().toString();

        // Checks run in order and show one toast for the first failure. The terms check comes
        // last, after the code matches.
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
        }
        else if (!DeviceUtils.isValidInput(mobile)) {
            showToast("请输入正确的手机号");
        }

        else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        }
        else if (verifyCode == 0 || !code.equals(String.valueOf(verifyCode))) {
            showToast("输入验证码有误");
        } else if (!agreed) {
            showToast("请同意协议");
        } else {
            Intent intent = new Intent(getContext(), SetPasswordActivity.class);
            intent.putExtra("phoneNumber", mobile);
            intent.putExtra("isModify", false);
            // finish() only schedules closing, so the next startActivity still runs. The sign-up
            // page is then gone from the back stack behind the password page.
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String mobile = s.toString();
        // The clear icon shows only while the field has text.
        if (TextUtils.isEmpty(mobile)) {
            clearMobileButton.setVisibility(View.GONE);
        } else {
            clearMobileButton.setVisibility(View.VISIBLE);
        }
        // The warning fires only once the length reaches 11, so partial numbers typed along the
        // way don't trigger toasts.
        if (mobile.length() == 11 && !DeviceUtils.isValidInput(mobile)) {
            showToast("请输入正确的手机号");
        }
    }

    public boolean isPhoneValid(String mobile) {
        // Accepts 11 digits that start with 13 and any digit, 15 and any digit except 4, or 18 and
        // any digit. For example, "13812345678" matches and "15412345678" does not.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Must match the tag passed in onPause so the two calls pair up.
        com.umeng.a.g.a("SginFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.g.b("SginFragment");
    }

}
