/*
 * Shows a user's lottery records in two tabs, ongoing and finished, each backed by its own
 * fragment in one container. Tapping a tab swaps which fragment is visible and restyles both tabs.
 * Optional intent extras "otherId" and "type" are forwarded to both fragments. Both fragments
 * report back through IndexCallback, and the selected index, or 3 from the cart icon, is written
 * to BaseApplication.mode.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.callback.IndexCallback;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.base.BaseFragmentActivity;
import com.pelvavel.lqshop.fragment.ProceedRecordFragment;
import com.pelvavel.lqshop.fragment.FinishRecordFragment;

public class LotteryRecordActivity extends BaseFragmentActivity implements
		View.OnClickListener, IndexCallback {

	private TextView lotteryTab;
	private TextView ongoingTab;
	private FinishRecordFragment lotteryFragment;
	private ProceedRecordFragment ongoingFragment;
	private View lotteryLayout;

	private View ongoingLayout;
	private View ongoingLine;
	private View lotteryLine;

	/**
	 * Defaults to 0 when no "type" extra is present; the value 2 hides the cart icon in initViews.
	 */
	private int recordType = 0;
	private String otherUserId;
	private ImageView cartIcon;
	@Override
	public void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_lottery_record);

		Intent intent = getIntent();
		if (intent != null) {
			otherUserId = intent.getStringExtra("otherId");
			recordType = intent.getIntExtra("type", 0);

		}

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		ongoingFragment = new ProceedRecordFragment();
		lotteryFragment = new FinishRecordFragment();
		ongoingFragment.setRecordCallback(this);
		lotteryFragment.setRecordCallback(this);
		// Arguments are set only when an otherId was supplied, and the same Bundle is given to
		// both fragments.
		if (otherUserId != null) {
			Bundle bundle = new Bundle();
			bundle.putString("otherId", otherUserId);
			bundle.putInt("type", recordType);
			ongoingFragment.setArguments(bundle);
			lotteryFragment.setArguments(bundle);
		}
		// Both fragments share R.id.rl_layout; hiding the finished one in the same transaction
		// leaves the ongoing tab visible first.
		transaction.add(R.id.rl_layout, ongoingFragment);
		transaction.add(R.id.rl_layout, lotteryFragment);

		transaction.hide(lotteryFragment);
		transaction.commit();
		initViews();
	}

	private void initViews() {
		findViewById(R.id.form_title).setOnClickListener(this);
		ongoingLayout = findViewById(R.id.rl_ongoing);
		ongoingLayout.setOnClickListener(this);
		lotteryLayout = findViewById(R.id.rl_lottery);
		lotteryLayout.setOnClickListener(this);

		lotteryLine = findViewById(R.id.line_lottery);
		ongoingLine = findViewById(R.id.line_ongoing);
		lotteryTab = (TextView) findViewById(R.id.tv_has_the_lottery);
		ongoingTab = (TextView) findViewById(R.id.tv_ongoing);
		cartIcon = (ImageView) findViewById(R.id.shoppingcar);
		if (recordType == 2) {

			// INVISIBLE keeps the icon's space in the layout, so the title bar does not shift.
			cartIcon.setVisibility(View.INVISIBLE);
		}
		cartIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.form_title:
			finish();
			break;
		case R.id.shoppingcar:
			// finish() only requests closing, so the mode assignment after it still runs.
			finish();
			((BaseApplication) getApplication()).mode = 3;
			break;
		case R.id.rl_ongoing:
			lotteryTab.setTextColor(getResources().getColor(
					R.color.text_color2));

			ongoingTab
					.setTextColor(getResources().getColor(R.color.red));

			ongoingLine.setVisibility(View.VISIBLE);
			lotteryLine.setVisibility(View.GONE);
			// The selected tab is disabled and the other enabled, so tapping the current tab again
			// does not rerun its transaction.
			ongoingLayout.setEnabled(false);
			lotteryLayout.setEnabled(true);
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.hide(lotteryFragment);
			transaction.show(ongoingFragment);
			transaction.commit();

			break;
		case R.id.rl_lottery:
			lotteryTab.setTextColor(getResources()
					.getColor(R.color.red));

			ongoingTab
					.setTextColor(getResources().getColor(
							R.color.text_color2));

			ongoingLine.setVisibility(View.GONE);
			lotteryLine.setVisibility(View.VISIBLE);
			ongoingLayout.setEnabled(true);
			lotteryLayout.setEnabled(false);
			// Reuses the transaction variable declared in the rl_ongoing case, since all cases of
			// a switch share one scope.
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.hide(ongoingFragment);
			transaction.show(lotteryFragment);
			transaction.commit();

			break;

		}

	}
	public void onResume() {
		super.onResume();
		com.umeng.a.g.a("LotteryRecordFragment");

	}
	public void onPause() {
		super.onPause();

		com.umeng.a.g.b("LotteryRecordFragment");
	}

	/**
	 * Whatever index a fragment reports is stored directly as the application's mode.
	 */
	@Override
	public void onIndexSelected(int index) {
		((BaseApplication) getApplication()).mode = index;

	}

}
