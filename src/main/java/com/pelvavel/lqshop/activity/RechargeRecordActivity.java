/*
 * Shows the recharge history under two tabs, coin records and return records. Each tab is a
 * fragment added once into ll_content, and the tabs switch by show and hide, so neither fragment
 * is rebuilt when switching. The tab views' underline and text colour mark the selected tab. A
 * separate control opens the recharge screen with the stored balance.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseFragmentActivity;
import com.pelvavel.lqshop.fragment.CoinRecordFragment;
import com.pelvavel.lqshop.fragment.ReturnRecordFragment;
import com.pelvavel.lqshop.utils.PreferenceHelper;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "RechargeRecordActivity";
    private TextView rechargeText;
    private TextView coinRecordText;
    private TextView returnRecordText;
    private View coinLine;
    private View returnLine;
    private CoinRecordFragment coinFragment;
    private FragmentManager fragmentManager;
    private ReturnRecordFragment returnFragment;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_charge_record);
        initViews();
    }

    private void initViews() {

        findViewById(R.id.rule_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.back_text)).setText("返回");
        ((TextView) findViewById(R.id.tv_title)).setText("充值记录");
        rechargeText = (TextView) findViewById(R.id.tv_recharge);
        rechargeText.setOnClickListener(this);
        coinRecordText = (TextView) findViewById(R.id.tv_coinrecord);
        returnRecordText = (TextView) findViewById(R.id.tv_returnrecord);
        coinLine = findViewById(R.id.v_coin);
        returnLine = findViewById(R.id.v_return);
        coinRecordText.setOnClickListener(this);
        returnRecordText.setOnClickListener(this);

        // Both fragments are added together only when the coin fragment is not found. A recreated
        // activity finds both by their tags and so adds no duplicates.
        fragmentManager = getSupportFragmentManager();
        // A recreated screen gets its pages back from the fragment manager.
        coinFragment = (CoinRecordFragment) fragmentManager.findFragmentByTag("coin");
        returnFragment = (ReturnRecordFragment) fragmentManager.findFragmentByTag("return");
        if (coinFragment == null) {
            coinFragment = new CoinRecordFragment();
            returnFragment = new ReturnRecordFragment();
            fragmentManager.beginTransaction().add(R.id.ll_content, coinFragment, "coin").commit();
            fragmentManager.beginTransaction().add(R.id.ll_content, returnFragment, "return").commit();
        }
        // After init the coin tab is always the one shown, whichever tab was selected before.
        fragmentManager.beginTransaction().show(coinFragment).commit();
        fragmentManager.beginTransaction().hide(returnFragment).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rule_back:
                finish();
                break;
            case R.id.tv_recharge:
                Intent intent = new Intent(RechargeRecordActivity.this, Recharge_Activity.class);
                // The balance comes from "LeftMoney" in the "ggshop" preferences and is passed as
                // a String, defaulting to "0".
                PreferenceHelper prefs = new PreferenceHelper(RechargeRecordActivity.this, "ggshop");
                intent.putExtra("balance", prefs.getString("LeftMoney", "0"));
                startActivity(intent);

                break;
            case R.id.tv_coinrecord:
                // Each tab click sets the underline and colours first and then swaps visibility,
                // so exactly one fragment is left shown.
                coinLine.setVisibility(View.VISIBLE);
                returnLine.setVisibility(View.INVISIBLE);
                coinRecordText.setTextColor(getResources().getColor(R.color.text_color1));
                returnRecordText.setTextColor(getResources().getColor(R.color.text_color2));
                fragmentManager.beginTransaction().show(coinFragment).commit();
                fragmentManager.beginTransaction().hide(returnFragment).commit();

                break;
            case R.id.tv_returnrecord:
                coinLine.setVisibility(View.INVISIBLE);
                returnLine.setVisibility(View.VISIBLE);
                coinRecordText.setTextColor(getResources().getColor(R.color.text_color2));
                returnRecordText.setTextColor(getResources().getColor(R.color.text_color1));
                fragmentManager.beginTransaction().show(returnFragment).commit();
                fragmentManager.beginTransaction().hide(coinFragment).commit();
                break;
        }

    }

}
