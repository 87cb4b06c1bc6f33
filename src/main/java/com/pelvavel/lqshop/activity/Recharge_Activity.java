/*
 * Takes a recharge amount from the user and posts it to the server with the chosen pay way, then
 * hands off to the FenteNix SDK to pay. init reads the money, activityId and actionId extras, sets
 * the orientation, starts the SDK and wires the three pay-option rows and the confirm button. The
 * confirm button calls requestRecharge, which hands the response to RechargeCallback. startPay
 * passes the SDK result to PayResultCallback2. openRechargeResult compares the entered amount with
 * the money extra to decide which result to pass to WebActivity.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.http.HttpManager;
import com.fentenix.sdk.main.FenteNix;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.popup.TextPopupWindow;
import com.pelvavel.lqshop.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class Recharge_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Index into the parallel optionViews and checkBoxes lists. The starting value 1 pre-checks
     * the second option.
     */
    int selectedIndex = 1;

    ArrayList<View> optionViews = new ArrayList<View>();
    ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();

    /**
     * Each checkbox id must keep the same position as its row id in optionIds, because init pairs
     * them by index.
     */
    private int[] checkBoxIds = { R.id.checkBox1, R.id.checkBox2, R.id.checkBox3 };
    private int[] optionIds = { R.id.balance, R.id.aibei, R.id.alipay };

    private EditText moneyInput;
    private LinearLayout backLayout;
    private int orientation = 1;

    LoadingDialog loadingDialog;
    private int rechargeResult = 0;

    TextPopupWindow confirmDialog;

    private String money;
    private String activityId;
    private String actionId;
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    /**
     * The pay_way sent to the server is payType - 1, so MODE_ONE sends "0" and MODE_TWO sends "1".
     */
    int payType = MODE_ONE;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.recharge_activity);
        // With orientation at its initial value 1, this requests portrait before the SDK is given
        // the same value.
        applyOrientation();

        Intent intent = this.getIntent();
        // Created before any click handler can run, since requestRecharge shows it straight away.
        loadingDialog = new LoadingDialog(Recharge_Activity.this);
        if (intent != null) {
            money = intent.getStringExtra("money");
            activityId = intent.getStringExtra("activityId");
            actionId = intent.getStringExtra("actionId");
        }

        FenteNix.init(Recharge_Activity.this, orientation, "YOUR_FENTENIX_APPID");

        confirmDialog = new TextPopupWindow(this, new RechargeFinishListener(this));

        moneyInput = (EditText) this.findViewById(R.id.rechargemoney_tv);
        if (!TextUtils.isEmpty(money)) {
            // An extra holding the literal text "null" is treated as no amount, so the field is
            // left empty.
            if ("null".equals(money)) {
                moneyInput.setText("");
            } else {
                moneyInput.setText(money);
            }
        }
        backLayout = (LinearLayout) this.findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        this.findViewById(R.id.affirm_tv).setOnClickListener(this);

        CheckBox checkBox;
        View optionView;
        for (int i = 0; i < checkBoxIds.length; i++) {
            checkBox = (CheckBox) this.findViewById(checkBoxIds[i]);
            optionView = this.findViewById(optionIds[i]);
            checkBoxes.add(checkBox);
            optionViews.add(optionView);

            // Each listener gets its row index i, so it can tell which of the parallel list
            // entries was tapped.
            optionView.setOnClickListener(new TabSelectListener(this, i));
        }

        optionViews.get(selectedIndex).setEnabled(true);
        checkBoxes.get(selectedIndex).setChecked(true);

        KeyboardUtils.showKeyboard(moneyInput);
    }

    private void applyOrientation() {

        // Values other than 0, 6 and 1 leave the activity's orientation as it is.
        if (orientation == 0) {
            setRequestedOrientation(0);
        } else if (orientation == 6) {
            setRequestedOrientation(6);
        } else if (orientation == 1) {
            setRequestedOrientation(1);
        }
    }

    public void startPay(String jsonStr) {
        // jsonStr goes in unchanged as the transid value of the query string the SDK receives.
        FenteNix.startPay(Recharge_Activity.this, "transid=" +
                jsonStr + "&appid=YOUR_FENTENIX_APPID", new PayResultCallback2(Recharge_Activity.this));
    }

    Handler handler = new PayResultHandler2(this);

    final void openRechargeResult() {
        // Only actionId "11" opens WebActivity. Any other action does nothing here.
        if ("11".equals(actionId)) {
            String str = moneyInput.getText().toString().trim();
            // Example: money "50" with input "60" and a non-empty activityId gives a result of 1.
            // Nothing here sets it back to 0, so a later call keeps 1.
            if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(str) && Double.valueOf(str) >= Double.valueOf(money)
                    && !TextUtils.isEmpty(activityId)) {
                rechargeResult = 1;
            }
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("RechargeResult", rechargeResult);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                KeyboardUtils.hideKeyboardForActivity(this);
                this.finish();
                break;
            case R.id.affirm_tv:
                // With payType at MODE_ONE this sends type 0.
                requestRecharge(payType - 1);
                break;
        }

    }

    public void requestRecharge(int type) {

        String coin = moneyInput.getText().toString().trim();// 获取充值金额
        // trim() already removed spaces, so an input of only blanks counts as empty and shows the
        // "enter an amount" toast.
        if (coin != null && coin.length() > 0) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<String, String>();
            BaseApplication app = (BaseApplication) getApplication();

            params.put("pay_way", type + "");
            params.put("coin", coin);
            // Uses the same threshold as openRechargeResult. With money "100", a coin of "100"
            // attaches activityId but "99.5" does not.
            if (!TextUtils.isEmpty(money) && Double.valueOf(coin) >= Double.valueOf(money)
                    && !TextUtils.isEmpty(activityId)) {
                params.put("activityId", activityId);
            }

            String url = "http://203.0.113.10:8081/api/v2/pay/recharge";
            // The callback gets the pay type and the application so it can act on the response.
            HttpManager.doPost(url, params, app, new RechargeCallback(this, type, app));

        } else {
            showToast("请输入金额");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause passes the same page tag, so the two strings must stay identical.
        com.umeng.a.g.a("Recharge_Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.g.b("Recharge_Fragment");
    }

}
