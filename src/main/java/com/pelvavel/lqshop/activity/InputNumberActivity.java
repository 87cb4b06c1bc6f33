/*
 * Collects a phone number and/or a qq number for a reward exchange and posts them, with the "grid"
 * Intent extra, to the server. ExchangeCallback handles the reply. At least one field must be
 * usable: the phone must pass DeviceUtils.isValidInput, or the qq field must be non-empty.
 * Non-empty values are also cached in the "ggshop" preferences under mobile and qq.
 */
package com.pelvavel.lqshop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.DeviceUtils;
import com.pelvavel.lqshop.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述:填写信息
 */
public class InputNumberActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "InputNumberFragment";
    EditText qqEdit;
    private EditText phoneEdit;
    private Button submitButton;
    private String gridId;
    private PreferenceHelper cacheHelper;


    @Override
    public void init(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_input_number);
        initViews();
    }

    private void initViews() {
        phoneEdit = (EditText) this.findViewById(R.id.phoneNumber);
        qqEdit = (EditText) this.findViewById(R.id.qqNumber);
        submitButton = (Button) this.findViewById(R.id.comment);
        submitButton.setOnClickListener(this);
        findViewById(R.id.rule_back).setOnClickListener(this);
        // Null when the extra is missing; the HashMap accepts null, so it is sent as the grid
        // value unchanged.
        gridId = this.getIntent().getStringExtra("grid");
        cacheHelper=new PreferenceHelper(this,"ggshop");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule_back:
                // Hides the soft keyboard before finishing, using the qq field's window token.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(qqEdit.getWindowToken(), 0);
                this.finish();
                break;
            case R.id.comment:
                submit();
                break;
        }
    }

    /**
     * 提交兑换信息
     */
    private void submit() {
        // Example: an empty phone with qq "12345" gives phoneCorrect false but qqEmpty false, so
        // it posts phone "" and qqNumber "12345". A non-empty phone that fails validation is still
        // sent and cached whenever qq is filled.
        String phone = phoneEdit.getText().toString();
        String qq = qqEdit.getText().toString();

        boolean phoneCorrect = DeviceUtils.isValidInput(phone);
        boolean qqEmpty = TextUtils.isEmpty(qq);
        if (!phoneCorrect && qqEmpty) {
            showToast("请选择一项填写正确");
        } else {
            if (TextUtils.isEmpty(phone)){
                phone="";
            } else {
                cacheHelper.putString("mobile",phone);
            }
            if (TextUtils.isEmpty(qq)){
                qq="";
            } else {
                cacheHelper.putString("qq",qq);
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("grid", gridId);
            // uaid is always sent as "0" from this screen.
            map.put("uaid", "0");
            map.put("phone", phone);
            map.put("qqNumber", qq);
            HttpManager.doPost(
                    "http://203.0.113.1:8081/api/v2/reward/get"
                    , map,
                    (BaseApplication) getApplication(),
                    new ExchangeCallback(this));
        }
    }

    public boolean isValidPhone(String phone) {
        Pattern pattern = Pattern.compile("^[1][1-9][0-9]{9}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.g.a("InputNumberFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.g.b("InputNumberFragment");
    }
}
