/*
 * Shows the red-packet screen: the back row finishes it, two rows open the recharge and invitation
 * screens, and two rows act as tabs that move an underline between the "usable" and "used"
 * headers.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;

public class MyRedPacketActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Exactly one of these two underlines is visible after either tab row is tapped, and onClick
     * keeps them in step.
     */
    private View usableLine;
    private View usedLine;
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_red_packet);
        initViews();

    }

    private void initViews() {
        ((TextView)findViewById(R.id.tv_title)).setText("我的红包");

        findViewById(R.id.rule_back).setOnClickListener(this);
        findViewById(R.id.rl_recharge_red_packet).setOnClickListener(this);
        findViewById(R.id.rl_invitation_has_gift).setOnClickListener(this);
        findViewById(R.id.rl_usable).setOnClickListener(this);
        findViewById(R.id.rl_has_been_used).setOnClickListener(this);
        usableLine = findViewById(R.id.line_usable);
        usedLine = findViewById(R.id.line_has_been_used);

        findViewById(R.id.how_to_use).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.rule_back://返回
                finish();
                break;
            case R.id.rl_recharge_red_packet://充值红包
                startActivity(new Intent(this, RechargeRedPacketActivity.class));
                break;
            case R.id.rl_invitation_has_gift://邀请有礼
                startActivity(new Intent(this, InvitationActivity.class));
                break;
            // The tab rows only swap the underline visibility and load no list in this code.
            case R.id.rl_usable://未使用
                usableLine.setVisibility(View.VISIBLE);
                usedLine.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_has_been_used://已使用
                usableLine.setVisibility(View.INVISIBLE);
                usedLine.setVisibility(View.VISIBLE);
                break;

        }
    }
}
