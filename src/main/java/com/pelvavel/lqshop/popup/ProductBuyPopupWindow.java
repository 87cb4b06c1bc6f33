/*
 * A bottom sheet for choosing how many units of a product to buy and then paying. The chosen
 * number lives in payment.count, which the click handlers, QuantityTextWatcher, the hold-to-repeat
 * path through QuantityTouchListener and PressTimer, and onAmountSelected all change. Each change
 * keeps the edit field, the count label and the preset highlight (set by selectQuantity) in step.
 * Pay posts a one-element goods array and the total money; PaymentResponseCallback then reads
 * gsid, gid, unitPrice, payment and loadingDialog from this object. updateProduct reuses the sheet
 * for another product and registers KeyboardLayoutListener.
 */
package com.pelvavel.lqshop.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.PaymentModel;
import com.pelvavel.lqshop.utils.PressTimer;

import java.util.HashMap;


public class ProductBuyPopupWindow extends PopupWindow implements View.OnClickListener, PressTimer.PressCallback {

	/**
	 * Package-private so KeyboardLayoutListener can measure its root view.
	 */
	View contentView;
	private TextView nameTv;
	private TextView leftAmountTv;
	private TextView expectedTv;
	private TextView countTv;
	private ImageView goodPicIv;

	private EditText numberEdit;
	private View tv1;
	private View tv2;
	private View tv3;
	private View tv4;
	private View tvAll;
	private QuantityTextWatcher textWatcher;
	private long pressTime;
	private PressTimer pressTimer;
	/**
	 * The same object is handed to both touch listeners and to PressTimer, so their changes to
	 * count are the ones read at pay time.
	 */
	PaymentModel payment = new PaymentModel();

	Activity activity;
	private Window window;
	private WindowManager.LayoutParams windowParams;
	private QuantityTouchListener reduceListener;
	private QuantityTouchListener addListener;
	/**
	 * Written only by KeyboardLayoutListener: rootHeight is the height at the first layout, and
	 * keyboardShown tells whether a later layout differs from it.
	 */
	int rootHeight = 0;
	boolean keyboardShown = false;
	boolean firstLayout = true;
	// 1..4 = presets 1/10/20/50, 5 = all remaining, -1 = none
	private int selectedPreset = -1;
	/**
	 * Units left to buy, used as the upper limit by every path that changes the count.
	 */
	private int maxCount;

	int gsid;
	int gid;
	/**
	 * Truncated from the double price, so 9.9 becomes 9. It is used for the money sent and for the
	 * spend passed on to OrderActivity.
	 */
	int unitPrice;

	LoadingDialog loadingDialog;

	public ProductBuyPopupWindow(Activity context, String desc, int totalCount, int maxCount, String url, double unitPrice,
			int gsid, int gid) {
		this.maxCount = maxCount;
		this.gsid = gsid;
		this.gid = gid;
		this.unitPrice = (int) unitPrice;

		this.loadingDialog = new LoadingDialog(context);

		activity = context;
		window = context.getWindow();
		windowParams = context.getWindow().getAttributes();

		contentView = View.inflate(context, R.layout.product_ppwindow, null);
		nameTv = (TextView) contentView.findViewById(R.id.name_tv);
		leftAmountTv = (TextView) contentView.findViewById(R.id.leftAmount_tv);
		countTv = (TextView) contentView.findViewById(R.id.count_tv);
		expectedTv = (TextView) contentView.findViewById(R.id.expected_tv);
		expectedTv.setText(String.valueOf(totalCount));
		leftAmountTv.setText(String.valueOf(maxCount));

		countTv = (TextView) contentView.findViewById(R.id.count_tv);
		goodPicIv = (ImageView) contentView.findViewById(R.id.good_pic_iv);
		if (url != null) {
			Glide.with(context).load(url).asBitmap().centerCrop().into(goodPicIv);
		}
		if (desc != null) {
			nameTv.setText(desc);
		}
		View reduceTv = contentView.findViewById(R.id.reduce_tv);
		reduceTv.setOnClickListener(this);
		View addTv = contentView.findViewById(R.id.add_tv);
		addTv.setOnClickListener(this);

		contentView.findViewById(R.id.dismiss).setOnClickListener(this);
		tv1 = contentView.findViewById(R.id.tv_1);
		tv1.setOnClickListener(this);
		tv2 = contentView.findViewById(R.id.tv_2);
		tv2.setOnClickListener(this);
		tv3 = contentView.findViewById(R.id.tv_3);
		tv3.setOnClickListener(this);
		tv4 = contentView.findViewById(R.id.tv_4);
		tv4.setOnClickListener(this);
		tvAll = contentView.findViewById(R.id.tv_all);
		tvAll.setOnClickListener(this);
		contentView.findViewById(R.id.pay_tv).setOnClickListener(this);

		numberEdit = (EditText) contentView.findViewById(R.id.number_edit);
		textWatcher = new QuantityTextWatcher(numberEdit);
		// The watcher is attached before the default text is set, so that setText also runs
		// through afterTextChanged, which sets the count and the highlight.
		numberEdit.addTextChangedListener(textWatcher);
		// With at least 10 left the sheet starts on the 10 preset; otherwise it starts at 0 and
		// the user must choose, so maxCount 7 starts at 0 with no preset.
		if (maxCount >= 10) {
			numberEdit.setText("10");
			payment.count = 10;
			countTv.setText("10");
			selectedPreset = 2;
		} else {
			numberEdit.setText("0");
			countTv.setText("0");
			payment.count = 0;
			selectedPreset = -1;
		}
		// One timer is shared by both touch listeners, which start it on press and cancel it on
		// release or drag.
		pressTimer = new PressTimer(Long.MAX_VALUE, 100);
		reduceListener = new QuantityTouchListener();
		addListener = new QuantityTouchListener();
		// The two listeners differ only in isAdd. Each keeps its own copy of maxCount, so setup
		// has to be repeated whenever maxCount changes, as updateProduct does.
		reduceListener.setup(payment, numberEdit, countTv, pressTime, false, maxCount);
		addListener.setup(payment, numberEdit, countTv, pressTime, true, maxCount);

		// These listeners are created once and reused; updateProduct calls setup on them instead
		// of replacing them.
		addTv.setOnTouchListener(addListener);
		reduceTv.setOnTouchListener(reduceListener);

		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(000000));
		this.setAnimationStyle(R.style.Homde_PopUpWindow_AnimBottom);
	}

	/**
	 * Unlike the constructor, this selects all remaining units when fewer than 10 are left, so
	 * maxCount 4 gives a count of 4.
	 */
	public void updateProduct(String desc, int totalCount, int maxCount, String url, double unitPrice, int gsid, int gid) {
		this.maxCount = maxCount;
		this.gid = gid;
		this.unitPrice = (int) unitPrice;
		this.gsid = gsid;
		if (url != null) {
			Glide.with(activity).load(url).asBitmap().centerCrop().into(goodPicIv);
		}
		if (desc != null) {
			nameTv.setText(desc);
		}
		if (maxCount >= 10) {
			numberEdit.setText("10");
			payment.count = 10;
			countTv.setText("10");
			selectedPreset = 2;
		} else {
			selectedPreset = 5;
			payment.count = maxCount;
			numberEdit.setText(String.valueOf(payment.count));
			countTv.setText(String.valueOf(payment.count));
		}
		// The highlight is worked out again from the count: with maxCount 4 it lands on the all
		// button, but with maxCount 1 it lands on the 1 preset, because fixed presets are checked
		// first.
		selectQuantity(payment.count);
		reduceListener.setup(payment, numberEdit, countTv, pressTime, false, maxCount);
		addListener.setup(payment, numberEdit, countTv, pressTime, true, maxCount);

		expectedTv.setText(String.valueOf(totalCount));
		leftAmountTv.setText(String.valueOf(maxCount));
		// Each call adds another listener. All of them share this object's firstLayout, which is
		// not reset here, so the baseline height is recorded once, at the first layout after the
		// first call.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

	}

	public void show() {
		if (!isShowing()) {
			View rootView = activity.getWindow().getDecorView();
			if (rootView != null) {
				// Half alpha dims the activity behind the sheet; dismiss puts it back to 1.
				windowParams.alpha = 0.5f;
				window.setAttributes(windowParams);
				this.showAtLocation(rootView, android.view.Gravity.BOTTOM, 0, 0);
			} else {
				Toast.makeText(activity, "view = null", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		windowParams.alpha = 1.0f;
		window.setAttributes(windowParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dismiss:
			dismiss();
			break;
		case R.id.add_tv:
			// Add stops at maxCount and reduce stops at 1, so these buttons never take the count
			// to 0. The setText also passes through the watcher, which sets the same value again.
			if (payment.count < maxCount) {
				payment.count++;
				selectQuantity(payment.count);
				numberEdit.setText(String.valueOf(payment.count));
				countTv.setText(String.valueOf(payment.count));
			}
			break;
		case R.id.reduce_tv:
			if (payment.count > 1) {
				payment.count--;
				selectQuantity(payment.count);
				numberEdit.setText(String.valueOf(payment.count));
				countTv.setText(String.valueOf(payment.count));
			}
			break;
		case R.id.tv_1:
			// Tapping a preset that is already selected adds its step again, up to maxCount. The
			// watcher is detached for that setText so selectQuantity does not pick a new
			// highlight, which keeps the same preset for the next tap: preset 2 at count 10 with
			// maxCount 25 goes to 20, then to 25.
			if (selectedPreset == 1) {
				payment.count = payment.count + 1;
				if (payment.count > maxCount) {
					payment.count = maxCount;
				}
				numberEdit.removeTextChangedListener(textWatcher);
				numberEdit.setText(String.valueOf(payment.count));
				countTv.setText(String.valueOf(payment.count));
				numberEdit.addTextChangedListener(textWatcher);
			} else {
				// The first tap selects a preset only if at least that many units are left;
				// otherwise the tap does nothing.
				if (maxCount >= 1) {
					selectedPreset = 1;
					payment.count = 1;
					numberEdit.setText("1");
					countTv.setText("1");
					selectQuantity(1);
				}
			}
			break;
		case R.id.tv_2:
			if (selectedPreset == 2) {
				payment.count = payment.count + 10;
				if (payment.count > maxCount) {
					payment.count = maxCount;
				}
				numberEdit.removeTextChangedListener(textWatcher);
				numberEdit.setText(String.valueOf(payment.count));
				countTv.setText(String.valueOf(payment.count));
				numberEdit.addTextChangedListener(textWatcher);
			} else {
				if (maxCount >= 10) {
					selectedPreset = 2;
					// This branch does not assign payment.count itself; the attached watcher
					// parses "10" and sets it.
					numberEdit.setText("10");
					countTv.setText("10");
					selectQuantity(10);
				}
			}
			break;
		case R.id.tv_3:
			if (selectedPreset == 3) {
				payment.count = payment.count + 20;
				if (payment.count > maxCount) {
					payment.count = maxCount;
				}
				numberEdit.removeTextChangedListener(textWatcher);
				numberEdit.setText(String.valueOf(payment.count));
				countTv.setText(String.valueOf(payment.count));
				numberEdit.addTextChangedListener(textWatcher);
			} else {
				if (maxCount >= 20) {
					selectedPreset = 3;
					payment.count = 20;
					numberEdit.setText("20");
					countTv.setText("20");
					selectQuantity(20);
				}
			}
			break;
		case R.id.tv_4:
			if (selectedPreset == 4) {
				payment.count = payment.count + 50;
				if (payment.count > maxCount) {
					payment.count = maxCount;
				}
				numberEdit.removeTextChangedListener(textWatcher);
				numberEdit.setText(String.valueOf(payment.count));
				countTv.setText(String.valueOf(payment.count));
				numberEdit.addTextChangedListener(textWatcher);
			} else {
				if (maxCount >= 50) {
					selectedPreset = 4;
					payment.count = 50;
					numberEdit.setText("50");
					countTv.setText("50");
					selectQuantity(50);
				}
			}
			break;
		case R.id.tv_all:
			// All remaining is selected once, and tapping it again changes nothing.
			if (selectedPreset != 5) {
				selectedPreset = 5;
				payment.count = maxCount;
				numberEdit.setText(String.valueOf(payment.count));
				countTv.setText(String.valueOf(payment.count));
				selectQuantity(maxCount);
			}
			break;
		case R.id.pay_tv:
			// A count of 0, reached from an empty or "0" field or when nothing is left, shows a
			// toast and sends nothing.
			if (payment.count < 1) {
				Toast.makeText(activity, "请选择商品数量", Toast.LENGTH_SHORT).show();
				return;
			}
			// The loading dialog stays up until PaymentResponseCallback closes it on success or
			// failure. The keyboard is hidden before the request is sent.
			loadingDialog.show();
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					numberEdit.getWindowToken(), 0);

			StringBuffer goodsJson = buildGoodsJson();
			submitPayment(goodsJson);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps a count to a preset and lights exactly one button, or none. The values 1, 10, 20 and 50
	 * are checked before maxCount, so with maxCount 20 a count of 20 lights the 20 preset, not
	 * all. Any other count, including 0, clears every highlight and sets the preset to -1.
	 */
	private void selectQuantity(int newCount) {
		if (newCount == 1) {
			selectedPreset = 1;
			tv1.setSelected(true);
			tv2.setSelected(false);
			tv3.setSelected(false);
			tv4.setSelected(false);
			tvAll.setSelected(false);
		} else if (newCount == 10) {
			selectedPreset = 2;
			tv1.setSelected(false);
			tv2.setSelected(true);
			tv3.setSelected(false);
			tv4.setSelected(false);
			tvAll.setSelected(false);

		} else if (newCount == 20) {
			tv1.setSelected(false);
			selectedPreset = 3;
			tv2.setSelected(false);
			tv3.setSelected(true);
			tv4.setSelected(false);
			tvAll.setSelected(false);
		} else if (newCount == 50) {
			selectedPreset = 4;
			tv1.setSelected(false);
			tv2.setSelected(false);
			tv3.setSelected(false);
			tv4.setSelected(true);
			tvAll.setSelected(false);
		} else if (newCount == maxCount) {
			selectedPreset = 5;
			tv1.setSelected(false);
			tv2.setSelected(false);
			tv3.setSelected(false);
			tv4.setSelected(false);
			tvAll.setSelected(true);
		} else {
			selectedPreset = -1;
			tv1.setSelected(false);
			tv2.setSelected(false);
			tv3.setSelected(false);
			tv4.setSelected(false);
			tvAll.setSelected(false);
		}
	}

	/**
	 * Stamps gsid into payment and wraps its Gson form in brackets, giving a one-element JSON
	 * array that is sent as goodsList.
	 */
	private StringBuffer buildGoodsJson() {
		StringBuffer goodsJson = new StringBuffer("[");
		payment.gsid = gsid;
		String pay = new Gson().toJson(payment);
		goodsJson.append(pay);

		return goodsJson.append("]");
	}

	/**
	 * Money is count times the integer unitPrice, so 3 units at a price of 9.9 sends "27".
	 */
	private void submitPayment(StringBuffer goodsJson) {
		HashMap<String, String> params = new HashMap<String, String>();
		BaseApplication ba = (BaseApplication) activity.getApplication();
		params.put("money", String.valueOf(payment.count * unitPrice));
		params.put("goodsList", String.valueOf(goodsJson));
		HttpManager.doPost("http://203.0.113.10:8081/api/v2/pay/add", params, ba, new PaymentResponseCallback(this));
	}

	/**
	 * Keeps payment.count, the count label and the highlight in step with the typed text. Each
	 * setText it makes is wrapped in removing and re-adding itself, so its own writes do not run
	 * afterTextChanged again.
	 */
	public class QuantityTextWatcher implements TextWatcher {
		private EditText editText;

		public QuantityTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {

			String amount = editable.toString().trim();
			// Empty text counts as 0, but the field is left blank so the user can keep typing.
			if (TextUtils.isEmpty(amount)) {
				editText.removeTextChangedListener(this);
				selectQuantity(0);
				editText.setText("");
				countTv.setText("0");
				payment.count = 0;
				editText.addTextChangedListener(this);
				return;
			}

			// With nothing left, any text is forced back to "0".
			boolean valid = (maxCount > 0);
			if (valid) {
				editText.removeTextChangedListener(this);
				int newAmount;
				try {
					newAmount = Integer.parseInt(amount);
				} catch (NumberFormatException e) {
					// more digits than an int holds: more than are left
					newAmount = maxCount;
				}
				// Values at or above maxCount are clamped to it, and the all button is lit
				// directly, so typing 120 with 80 left shows 80. The early return skips
				// selectQuantity, which would light the 50 preset instead when maxCount is 50.
				if (newAmount >= maxCount) {
					payment.count = maxCount;
					editText.setText(String.valueOf(payment.count));
					countTv.setText(String.valueOf(payment.count));
					tv1.setSelected(false);
					tv2.setSelected(false);
					tv3.setSelected(false);
					tv4.setSelected(false);
					tvAll.setSelected(true);
					editText.addTextChangedListener(this);
					return;
				} else if (newAmount <= 0) {
					payment.count = 0;
					editText.setText("0");
					countTv.setText("0");
				}
				selectQuantity(newAmount);

				payment.count = newAmount;
				countTv.setText(String.valueOf(newAmount));
				editText.addTextChangedListener(this);
			} else {
				payment.count = 0;
				editText.removeTextChangedListener(this);
				editText.setText("0");
				countTv.setText("0");
				editText.addTextChangedListener(this);
			}
		}
	}

	// Starts the repeat timer while the add/reduce button is held, stops it on release or movement
	class QuantityTouchListener implements View.OnTouchListener {
		/**
		 * -1 means no touch start has been recorded; a MOVE that arrives without a DOWN records
		 * its own start.
		 */
		private int startX = -1;
		private int startY = -1;
		private PaymentModel payment;
		private EditText editText;
		private TextView countView;
		private long pressTime;
		private boolean isAdd;
		private int maxCount;

		public void setup(PaymentModel payment, EditText editText, TextView countView, long pressTime, boolean isAdd,
				int maxCount) {
			this.payment = payment;
			this.editText = editText;
			this.countView = countView;
			this.pressTime = pressTime;
			this.isAdd = isAdd;
			this.maxCount = maxCount;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = (int) event.getX();
				startY = (int) event.getY();

				// The press start is stamped on the sheet and handed to PressTimer together with
				// the sheet itself as its callback, which is how repeated steps reach
				// onAmountSelected.
				ProductBuyPopupWindow.this.pressTime = System.currentTimeMillis();
				pressTimer.prepare(payment, editText, countView, ProductBuyPopupWindow.this.pressTime, isAdd,
						ProductBuyPopupWindow.this, maxCount);
				pressTimer.start();
				break;
			case MotionEvent.ACTION_UP:
				pressTimer.cancel();
				break;
			case MotionEvent.ACTION_MOVE:
				if (startX == -1 || startY == -1) {
					startX = (int) event.getX();
					startY = (int) event.getY();
				}
				// Moving more than 4 px right or down from the start cancels the repeat, so the
				// gesture is treated as a drag rather than a hold.
				if (((int) event.getX() - startX > 4) || ((int) event.getY() - startY > 4)) {
					pressTimer.cancel();
				}
				break;
			default:
				break;
			}
			// Returning false lets the button still receive its click, so a short tap starts the
			// timer and also runs the single step in onClick.
			return false;
		}
	}

	/**
	 * PressTimer's callback: it only updates the highlight for the given amount, through
	 * selectQuantity.
	 */
	@Override
	public void onAmountSelected(int amount) {
		selectQuantity(amount);
	}
}
