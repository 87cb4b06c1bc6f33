/*
 * Shows the result after a payment: the "isSuccess" extra, which defaults to true, picks the
 * success or failure layout, and the "oid" extra is posted for order details. ProductListCallback
 * handles the reply, and bindProductList attaches the products list to the NoScrollListView
 * through a new ProductAdapter. The buttons close the screen, either alone, by opening the lottery
 * record, or by calling setMode(0).
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.ProductModel;
import com.pelvavel.lqshop.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener{
	private String orderId;
	private NoScrollListView productList;
	private TextView recordButton;
	private TextView continueButton;

	private ScrollView scrollView;

	List<ProductModel> products;

	@Override
	public void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pay_success);
		initViews();
		loadOrderDetail();
	}

	private void initViews() {
		((TextView)findViewById(R.id.tv_title)).setText("支付");
		((TextView)findViewById(R.id.back_text)).setText("返回");
		findViewById(R.id.rule_back).setOnClickListener(this);
		recordButton = (TextView) findViewById(R.id.lotteryrecord);
		continueButton = (TextView) findViewById(R.id.tv_continue);
		recordButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		productList = (NoScrollListView) findViewById(R.id.lv);
		scrollView = (ScrollView) findViewById(R.id.sl);

		// 滑动ScrollView到顶端
		scrollView.smoothScrollTo(0, 0);
		// Starts empty; bindProductList passes this same list to the adapter.
		products=new ArrayList<ProductModel>();
	}



	public void loadOrderDetail() {
		Intent intent=getIntent();
		String oid = intent.getStringExtra("oid");
		// A missing extra counts as success, so only an explicit false shows the failure layout.
		boolean success=intent.getBooleanExtra("isSuccess",true);
		if(!success){
			LinearLayout successLayout= (LinearLayout) findViewById(R.id.ll_success);
			LinearLayout failLayout= (LinearLayout) findViewById(R.id.ll_fail);
			successLayout.setVisibility(View.GONE);
			failLayout.setVisibility(View.VISIBLE);
		}
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("oid",oid);
		HttpManager.doPost("http://203.0.113.10:8081/api/v2/order/detail",params, (BaseApplication) getApplication(),new ProductListCallback(this));
	}
	
	protected void bindProductList() {
		// A new adapter is built on every call, replacing the previous one.
		ProductAdapter productAdapter=new ProductAdapter(PaySuccessActivity.this,getContext(), products,R.layout.item_paysuccess);
		productList.setAdapter(productAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rule_back:
				finish();
				break;
			case R.id.lotteryrecord://幸运记录
				// finish does not stop this method, so the record screen still opens after it.
				finish();
				openActivity(LotteryRecordActivity.class);
				break;
			case R.id.tv_continue://继续夺宝
				finish();//销毁当前activity
				setMode(0);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.g.a("PaySuccessFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.g.b("PaySuccessFragment");
	}
}
