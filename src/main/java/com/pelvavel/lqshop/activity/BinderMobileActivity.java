/*
 * Binds a phone number to the user. The user asks for a verification code, enters it, accepts the
 * protocol and submits. requestVerifyCode checks the number, locks the code button and posts with
 * BinderVerifyCodeCallback. submitBinding compares the typed code with verifyCode on the device
 * before posting the number with BinderMobileBindCallback. The text watcher warns as soon as an
 * 11-character number is invalid. loadUserInfo is public and posts a parameterless request handled
 * by BinderUserInfoCallback.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.http.HttpManager;
import com.umeng.a.g;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.utils.DeviceUtils;

import java.util.HashMap;

/**
 * 绑定手机界面
 *
 */
public class BinderMobileActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private static final String TAG = "BinderMobileFragment";
    EditText mobileEdit; // 手机号码
    Button codeButton; // 验证码按钮
    private EditText codeEdit; // 验证码
    private TextView submitText; // 提交按钮
    private ImageView agreeIcon; // 协议按钮
    private TextView protocolText; // 协议
    LoadingDialog waitDialog; // 加载窗口
    /**
     * Starts true, so the protocol counts as accepted until the checkbox icon is tapped.
     */
    private boolean agreed = true; // 是否同意协议
    /**
     * Counts down 60000 ms in 1000 ms ticks, which gives 60 ticks.
     */
    CountDownTimer countDownTimer = new BinderCountDownTimer(this, 60000, 1000); // 计时时间
    /**
     * Stays 0 until it is assigned outside submitBinding. 0 is treated as no code received, so
     * every submission fails the code check until then.
     */
    int verifyCode; // 登陆验证码
    String gridId; // 网格号码
    
	@Override
	public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_binder_mobile);
        waitDialog = new LoadingDialog(BinderMobileActivity.this);
        initViews();
    }

    /**
     * 加载视图控件
     */
	private void initViews() {
        Intent intent = getIntent();
        gridId = intent.getStringExtra("grid");
		findViewById(R.id.rule_back).setOnClickListener(this);
		mobileEdit = (EditText) findViewById(R.id.mobilenum);
		mobileEdit.addTextChangedListener(this);
		codeButton = (Button) findViewById(R.id.btntime);
		codeEdit = (EditText) findViewById(R.id.vercode);
		submitText = (TextView) findViewById(R.id.btn_command);
		agreeIcon = (ImageView) findViewById(R.id.iv_argee);
		protocolText = (TextView) findViewById(R.id.tv_protocol);

		agreeIcon.setOnClickListener(this);
		submitText.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		protocolText.setOnClickListener(this);
	}

    @Override
    public void onResume() {
        super.onResume();
        g.a("BinderMobileFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        g.b("BinderMobileFragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule_back:
                finish();
                break;
            case R.id.btntime:
                requestVerifyCode(mobileEdit.getText().toString());
                break;
            case R.id.btn_command:
                submitBinding();
                break;
            case R.id.iv_argee:
                // Each tap flips agreed and swaps the checkbox image to match.
                agreed = !agreed;
                if (agreed) {
                    agreeIcon.setImageResource(R.drawable.checkbox_true);
                } else {
                    agreeIcon.setImageResource(R.drawable.checkbox_false);
                }
                break;
            case R.id.tv_protocol:
                // Opens the protocol page in WebViewActivity with the rule short name and the two
                // titles.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("shortName", "rule");
                intent.putExtra("title", "用户协议");
                intent.putExtra("formTitle", "注册");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 请求获取验证码
     * 
     * @param mobile
     *            手机号
     */
    private void requestVerifyCode(String mobile) {
        // An invalid number only shows a toast. The button stays clickable and nothing is sent.
        if (!DeviceUtils.isValidInput(mobile)) {
            this.showToast("请输入正确的手机号码");
            return;
        }
        // The button is made unclickable and relabelled before posting, so repeated taps cannot
        // send another request. Nothing in this method restores it.
        codeButton.setClickable(false);
        codeButton.setText("获取中...");
        waitDialog.show();
        String url = "http://203.0.113.1:8081/api/v2/user/verificationcode";
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("mobile", mobile);
        // flag is fixed to 1 for this request.
        parameters.put("flag", "1");
        HttpManager.doPost(url, parameters,
                (BaseApplication) getApplication(), new BinderVerifyCodeCallback(
                        this));
    }

    /**
     * 提交绑定手机号码
     */
    private void submitBinding() {
        String mobile = mobileEdit.getText().toString();
        String code = codeEdit.getText().toString();
        // Checks run in order and stop at the first failure. Agreement with the protocol is
        // checked last.
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
        } else if (!DeviceUtils.isValidInput(mobile)) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else if (verifyCode == 0 || !code.equals(String.valueOf(verifyCode))) {
            showToast("输入验证码有误");
        } else if (!agreed) {
            showToast("请同意协议");
        } else {
            // Only the mobile number is posted. The code itself is not sent.
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("mobile", mobile);
            String url = "http://203.0.113.1:8081/api/v2/user/updateInfo";
            HttpManager.doPost(url, parameters,
                    (BaseApplication) getApplication(), new BinderMobileBindCallback(
                            this));
        }
    }

    /**
     * 监听EditText上文本的变化
     */
    @Override
    public void afterTextChanged(Editable s) {
        String mobile = s.toString();
        // Warns only at exactly 11 characters, so a number still being typed shows no toast.
        // Longer input is not checked here.
        if (mobile.length() == 11 && !DeviceUtils.isValidInput(mobile)) {
            showToast("请输入正确的手机号");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // Posts an empty parameter map. The reply goes to BinderUserInfoCallback.
        HashMap<String, String> parameters = new HashMap<String, String>();
        String url = "http://203.0.113.1:8081/api/v2/sysuser/info";
        HttpManager.doPost(
                url,
                parameters,
                (BaseApplication) getApplication(),
                new BinderUserInfoCallback(
                        this));
    }


}
