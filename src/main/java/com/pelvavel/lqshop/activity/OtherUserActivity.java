/*
 * Shows another user's profile from the "otherId" extra: the id is posted as "suid" for the
 * profile request, whose reply goes to AvatarCallback. The rows open that user's lottery record,
 * winning record and snatch list, and each passes the same id on in "otherId" along with the
 * "type" or "stype" values that the receiving screens read.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;

import java.util.HashMap;

public class OtherUserActivity extends BaseActivity implements View.OnClickListener {

  	TextView userNameView;
	ImageView headerImage;
	private String otherUserId;

	@Override
	public void init(Bundle savedInstanceState) {

		setContentView(R.layout.activity_other_user);
		initViews();
		loadUserInfo();
	}

	private void initViews() {
		((TextView)findViewById(R.id.tv_title)).setText("");
		// Read once here; a missing extra leaves it null, and it is passed on unchanged to the
		// request and the intents.
		otherUserId = getIntent().getStringExtra("otherId");

		findViewById(R.id.rule_back).setOnClickListener(this);
		headerImage = (ImageView) findViewById(R.id.header);
		userNameView = (TextView) findViewById(R.id.tv_user_name);
		findViewById(R.id.rl1).setOnClickListener(this);
		findViewById(R.id.relv2).setOnClickListener(this);
		findViewById(R.id.rl_shai).setOnClickListener(this);
	}

	public void loadUserInfo() {
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("suid",otherUserId);
		// Called from init right after initViews, because it needs otherUserId to be set.
		HttpManager.doPost("http://203.0.113.10:8081/api/v2/sysuser/infoForOther",params,(BaseApplication) getApplication(),new AvatarCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rule_back:
				finish();
				break;
			case R.id.rl1://幸运记录
				Intent intent = new Intent(this, LotteryRecordActivity.class);
				intent.putExtra("otherId",otherUserId);
				// LotteryRecordActivity reads "type" 2 here, and SnatchActivity below also gets
				// "stype" 2.
				intent.putExtra("type",2);
				startActivity(intent);
				break;
			case R.id.relv2://中奖记录
				Intent winningIntent = new Intent(this, WinningRecordActivity.class);
				winningIntent.putExtra("back","返回");
				winningIntent.putExtra("otherId",otherUserId);
				startActivity(winningIntent);
				break;
			case R.id.rl_shai://晒单
				Intent snatchIntent = new Intent(this, SnatchActivity.class);
				snatchIntent.putExtra("stype",2);
				snatchIntent.putExtra("type",2);
				snatchIntent.putExtra("otherId",otherUserId);
				startActivity(snatchIntent);
				break;
		}
	}
}
