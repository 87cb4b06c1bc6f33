/*
 * Shows the red-packet screen titled "我的红包": init inflates the layout, caches the two count views
 * and routes the back, detail and comment clicks to onClick.
 */
package com.pelvavel.lqshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;

public class InvitationActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView countMoney;
	private TextView personCount;

	@Override
	public void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invitation);
		((TextView) findViewById(R.id.tv_title)).setText("我的红包");
		findViewById(R.id.rule_back).setOnClickListener(this);
		countMoney = (TextView) findViewById(R.id.count_money);
		personCount = (TextView) findViewById(R.id.person_count);
		findViewById(R.id.tv_detail).setOnClickListener(this);
		findViewById(R.id.comment).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rule_back:
			finish();
			break;
		// Clicks on tv_detail and comment reach this branch and do nothing.
		default:
			break;
		}
	}

}
