/*
 * Sets up the red-packet redemption screen with its title, a code field and a tappable comment
 * view. onClick acts only on the back control, which closes the screen.
 */
package com.pelvavel.lqshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;

/**
 * 充值红包
 */
public class RechargeRedPacketActivity extends BaseActivity implements View.OnClickListener {

    private TextView commentText;
    private EditText codeEdit;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_red_packet);

        initViews();
    }

    private void initViews() {
        // 标题
        ((TextView) findViewById(R.id.tv_title)).setText("兑换红包");
        findViewById(R.id.rule_back).setOnClickListener(this);

        codeEdit = (EditText) findViewById(R.id.et_code);
        commentText = (TextView) findViewById(R.id.comment);
        commentText.setOnClickListener(this);
    }

    /**
     * Only rule_back is handled. Clicks from other ids, including the comment view, fall through
     * without effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rule_back:
                finish();
                break;
        }
    }
}
