/*
 * Lets a user confirm a phone number before resetting a password. The mobile field is checked
 * against an 11-digit pattern, and a verification code is requested from the server with flag 2.
 * The typed code is then compared with verifyCode before the flow moves on to SetPasswordActivity.
 * The activity is itself the TextWatcher for the mobile field and the click listener for every
 * tappable view. The code field, the countdown and the server reply are handled by separate helper
 * objects that are each given this activity. verifyCode is an int field that starts at 0, and
 * submitForm rejects every code while it is still 0.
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
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.DeviceUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordActivity extends BaseActivity implements
        TextWatcher, View.OnClickListener {
    private static final String TAG = "UserFragment";
    private EditText mobileEdit;
    private TextView commandView;
    private ImageView clearMobileIcon;
    private EditText codeEdit;
    ImageView clearCodeIcon;
    Button getCodeButton;//获取验证码
    /**
     * The expected code as an int; submitForm compares its decimal text with the input, so a
     * stored 4821 matches only the exact string "4821".
     */
    int verifyCode;//验证码
    /**
     * Total span of 60 * 1000 = 60 000 ms with a tick every 1 * 1000 = 1 000 ms; the timer object
     * is given this activity.
     */
    CountDownTimer countDownTimer = new ForgetPasswordCountDownTimer(this, 60 * 1000, 1 * 1000);
    public TextWatcher codeTextWatcher = new VerifyCodeWatcher(this);


    @Override
    public void init(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_forget_password);
        initViews();
    }

    /**
     * Runs after setContentView in init, because findViewById only finds views in the inflated
     * layout; the mobile field gets this activity as watcher while the code field gets
     * codeTextWatcher.
     */
    private void initViews() {
        mobileEdit = (EditText) this.findViewById(R.id.mobilenum);
        mobileEdit.addTextChangedListener(this);
        getCodeButton = (Button) findViewById(R.id.btntime);
        codeEdit = (EditText) this.findViewById(R.id.vercode);
        codeEdit.addTextChangedListener(codeTextWatcher);
        commandView = (TextView) this.findViewById(R.id.btn_command);
        clearMobileIcon = (ImageView) this.findViewById(R.id.iv_cancel_mobile);
        clearCodeIcon = (ImageView) this.findViewById(R.id.iv_cancel);

        commandView.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        this.findViewById(R.id.form_title).setOnClickListener(this);
        clearMobileIcon.setOnClickListener(this);
        clearCodeIcon.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.form_title:
                finish();
                break;
            case R.id.iv_cancel_mobile:
                mobileEdit.setText("");
                break;
            case R.id.btntime:
                requestVerifyCode(mobileEdit.getText().toString());
                break;
            case R.id.btn_command:
                submitForm();
                break;
            case R.id.iv_cancel:
                codeEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * The format check happens before any network call. On success the button is made unclickable
     * and relabelled first, so a second tap cannot post a duplicate request; nothing in this
     * method restores the button.
     */
    private void requestVerifyCode(String mobile) {
        if (!isValidPhone(mobile)) {
            showToast("请输入正确的手机号码");
        } else {
            getCodeButton.setClickable(false);
            getCodeButton.setText("获取中...");
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("mobile", mobile);

            //flag 2：忘记密码验证
            map.put("flag", "2");
            HttpManager.doPost(
                    "http://203.0.113.1:8081/api/v2/user/verificationcode"
                    , map,
                    (BaseApplication) getApplication(),
                    new ForgetPasswordCodeCallback(this));
        }
    }

    /**
     * Accepts exactly 11 digits whose first digit is 1 and second digit is 1–9. For example,
     * 13812345678 passes, while 10812345678 (second digit 0) and 1381234567 (10 digits) fail. The
     * pattern is compiled again on every call.
     */
    public boolean isValidPhone(String phone) {
        Pattern pattern = Pattern.compile("^[1][1-9][0-9]{9}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }


    /**
     * Checks run in a fixed order and only the first failure is reported: empty phone, bad format,
     * empty code, then a code mismatch. On success it passes the phone number and isModify=true to
     * SetPasswordActivity.
     */
    private void submitForm() {
        String phoneNumber = mobileEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号");
        } else if (!isValidPhone(phoneNumber)) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else if (verifyCode == 0 || !code.equals(String.valueOf(verifyCode))) {
            showToast("输入验证码有误");
        } else {
            Intent intent = new Intent(this.getContext(), SetPasswordActivity.class);
            intent.putExtra("phoneNumber", phoneNumber);
            intent.putExtra("isModify", true);
            // finish is called before startActivity; this works because finish only schedules the
            // end of this screen, so the new one still launches and back navigation skips this
            // screen.
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = s.toString();
        if (TextUtils.isEmpty(phone)) {
            clearMobileIcon.setVisibility(View.GONE);
        } else {
            clearMobileIcon.setVisibility(View.VISIBLE);
        }
        if (phone.length() == 11) {
            if (!DeviceUtils.isValidInput(phone)) {
                showToast("请输入正确的手机号");
            }
        }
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
        com.umeng.a.g.a("ForgetPasswordFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.g.b("ForgetPasswordFragment");
    }

}
