/*
 * Runs checkout for an order, reading total price, coin balance and goods ids from the intent. If
 * the coin balance covers the total, only balance payment is offered; otherwise balance is hidden
 * and the third method is preselected. The confirm button goes through PayClickListener, which can
 * post the completion request in submitOrder, start the payment SDK through startFenteNix, or
 * start Alipay through requestPayToken. Unless paying is set, leaving the screen posts a cancel
 * request from onDestroy, and back first asks for confirmation.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.http.HttpManager;
import com.fentenix.sdk.main.FenteNix;
import com.squareup.okhttp.OkHttpClient;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.popup.PrizePopupWindow;
import com.pelvavel.lqshop.popup.TextPopupWindow;
import com.pelvavel.lqshop.utils.AlipayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class OrderActivity extends BaseActivity {

	private LinearLayout backView;
	private TextView confirmButton;

	/**
	 * submitOrder maps payWay 0 to pay_way "1" and payWay 1 to pay_way "2".
	 */
	int payWay = 0;
	int selectedPayIndex = 0;
	ArrayList<View> payItemViews = new ArrayList<View>();
	ArrayList<CheckBox> payCheckBoxes = new ArrayList<CheckBox>();
	/**
	 * These arrays are index-parallel: 0 balance, 1 aibei, 2 alipay, and the same index is used
	 * for selectedPayIndex.
	 */
	private int[] checkBoxIds = { R.id.checkBox1, R.id.checkBox2, R.id.checkBox3 };
	private int[] payItemIds = { R.id.balance, R.id.aibei, R.id.alipay };
	LoadingDialog loadingDialog;
	/**
	 * Once exitConfirmed is set, back finishes directly; paying suppresses the cancel request in
	 * onDestroy.
	 */
	boolean exitConfirmed = false, paying = false;

	private static final int PAY_WAY_NORMAL = 1;
	private static final int PAY_WAY_SECOND = 2;
	/**
	 * Posted to the handler when the total price is missing or "0".
	 */
	private static final int MSG_ORDER_EMPTY = 273;
	/**
	 * The same value drives applyOrientation and the SDK init, so the screen and the payment SDK
	 * agree on orientation.
	 */
	private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	// 爱贝支付应用id
	private final static String APP_ID = "YOUR_FENTENIX_APP_ID";
	Handler handler = new PayResultHandler(this);
	int goodsId, goodsSid;
	String money;

	private String totalPrice;
	@Override
	public void init(Bundle savedInstanceState) {
		setContentView(R.layout.order_activity);
		applyOrientation();
		// The SDK is initialised here, before any startPay call from startFenteNix.
		FenteNix.init(OrderActivity.this, screenOrientation, APP_ID);
		Intent intent = OrderActivity.this.getIntent();
		if (intent != null) {
			  // The extra key is read exactly as spelled, so senders must use the same key.
			  totalPrice = intent.getStringExtra("toatlPrice");
			String expendCoin = intent.getStringExtra("expendCoin");
			String coin = intent.getStringExtra("coin");
			goodsId = intent.getIntExtra("gid", 0);
			goodsSid = intent.getIntExtra("gsid", 0);
			int oid = intent.getIntExtra("oid", 0);
			// Double.valueOf throws on a null or non-numeric coin string, so the "coin" extra must
			// be present and numeric.
			double myCoin =Double.valueOf(coin);
			money = OrderActivity.this.getIntent().getStringExtra("money");
			TextView balanceTv = (TextView) findViewById(R.id.balance_tv);
			balanceTv.setText("抢币余额:" + coin);
			confirmButton = (TextView) findViewById(R.id.affirm_tv);
			TextView moneyTv = (TextView) findViewById(R.id.money_tv);
			double total=Double.valueOf(totalPrice);
			moneyTv.setText(String.valueOf(totalPrice));
			backView = (LinearLayout) findViewById(R.id.back);
			loadingDialog = new LoadingDialog(this);
			backView.setOnClickListener(new BackClickListener(this));
			confirmButton.setOnClickListener(new PayClickListener(this, oid, myCoin, total, expendCoin));
			for (int i = 0; i < checkBoxIds.length; i++) {
				CheckBox checkBox = (CheckBox) findViewById(checkBoxIds[i]);
				View payItem = findViewById(payItemIds[i]);
				// Example: coin 50 and total 30 leave only balance visible; coin 10 and total 30
				// hide balance and preselect alipay, with aibei still shown.
				if (myCoin >= total && i != 0) {
					payItem.setVisibility(View.GONE);
				}
				payCheckBoxes.add(checkBox);
				payItemViews.add(payItem);
				payItem.setOnClickListener(new PayMethodClickListener(this, i, myCoin, total));
			}
			if (myCoin >= total) {
				payItemViews.get(1).setVisibility(View.GONE);
				payItemViews.get(2).setVisibility(View.GONE);//将爱贝支付和支付宝支付隐藏
				payItemViews.get(0).setEnabled(true);//将余额支付设置为可用
				payCheckBoxes.get(0).setChecked(true);//将余额支付多选框设置为选中状态
				selectedPayIndex = 0;
				payWay = 0;
			} else {
				payItemViews.get(0).setVisibility(View.GONE);
				payItemViews.get(2).setEnabled(true);
				payCheckBoxes.get(2).setChecked(true);
				selectedPayIndex = 2;
				payWay = 2;
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus changes come in both directions and repeat, so this message can be posted more
		// than once.
		if (totalPrice == null || "0".equals(totalPrice)) {
			Message msg=handler.obtainMessage();
			msg.what=MSG_ORDER_EMPTY;
			handler.sendMessage(msg);
		}
	}
	/**
     * 抢光了提示框
     */
    final void showGrabFailedDialog() {
        final PrizePopupWindow failedDialog = new PrizePopupWindow(OrderActivity.this, new DialogDismissCallback(OrderActivity.this));
        failedDialog.setBackgroundDrawable(null);
        failedDialog.setContent("哎呀,你的商品已被抢光", "重新夺宝");
        failedDialog.showSafely();
    }

	private void applyOrientation() {
		if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public void startFenteNix(String transId, final int counter) {
		// The transaction id comes from the server, and counter travels to PayResultCallback.
		FenteNix.startPay(OrderActivity.this, "transid=" + transId + "&appid=" + APP_ID, new PayResultCallback(this, counter));
	}

	static void payOrder(OrderActivity activity, int oid, String money) {
		activity.submitOrder(oid, money);
	}

	private void submitOrder(int oid, String money) {
		// The dialog cannot be dismissed by the user, so it stays up until the callback handles
		// it.
		loadingDialog.show();
		loadingDialog.setCancelable(false);
		HashMap<String, String> params = new HashMap<String, String>();
		BaseApplication application = (BaseApplication) getApplication();
		params.put("oid", String.valueOf(oid));
		if (payWay == 0) {
			params.put("pay_way", "1");
		} else if (payWay == 1) {
			params.put("pay_way", "2");
		}
		params.put("expendCoin", money);
		OkHttpClient httpClient = HttpManager.getClient();
		// Thirty-second timeouts are set on the client from HttpManager.getClient, which is also
		// handed to PayStatusCallback together with oid.
		httpClient.setConnectTimeout(30, TimeUnit.SECONDS);
		httpClient.setWriteTimeout(30, TimeUnit.SECONDS);
		httpClient.setReadTimeout(30, TimeUnit.SECONDS);
		HttpManager.doPost("http://203.0.113.10:8081/api/v2/pay/complete",params,application, new PayStatusCallback(this,httpClient,oid));
	}

	public void requestPayToken(String orderNo, int totalFee) {// 支付宝
		BaseApplication application = (BaseApplication) getApplication();
		AlipayHelper alipayHelper = new AlipayHelper();
		// The fee is sent as a string together with the current user's uid.
		alipayHelper.pay(orderNo, String.valueOf(totalFee), application.currentUser.uid, this,
				new PayMessageCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.g.a("OrderFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.g.b("OrderFragment");
	}

	@Override
	public void onDestroy() {
		// Any exit without paying set posts the cancel request, including finishing after the
		// confirm dialog.
		if (!paying) {
			cancelOrder();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (!exitConfirmed) {
			// The dialog is built once and reused on later back presses.
			if (cancelDialog == null) {
				cancelDialog = new TextPopupWindow(this, new ExitConfirmListener(OrderActivity.this));
				cancelDialog.setTitle("机会不等人,确定放弃支付");
				cancelDialog.setButtonTexts("确定", "再考虑一下");
			}
			cancelDialog.show();
		} else {
			finish();
		}
	}

	TextPopupWindow cancelDialog;

	public void cancelOrder() {
		BaseApplication application = (BaseApplication) getApplication();
		HttpManager.doPost("http://203.0.113.10:8081/api/v2/pay/cancel", null, application, new NoOpCallback(this));
	}

	static void cancelGoodsOrder(OrderActivity activity, int gsid, int gid) {
		activity.addToCart(gsid, gid);
	}

	/**
	 * Posts gsid and gid to the cart-put endpoint, and OrderStatusCallback handles the reply.
	 */
	private void addToCart(int gsid, int gid) {
		HashMap<String, String> params = new HashMap<String, String>();
		BaseApplication application = (BaseApplication) getApplication();
		params.put("gsid", String.valueOf(gsid));
		params.put("gid", String.valueOf(gid));
		HttpManager.doPost("http://203.0.113.10:8081/api/v2/car/put",params,application, new OrderStatusCallback(this));
	}
}
