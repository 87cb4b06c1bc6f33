/*
 * Signs a user in either with a mobile number and password or through QQ, WeChat or Sina via
 * UMShareAPI. Click handling sends the password path straight to login(false, ...) and the
 * third-party path to startOAuth, whose LoginAuthListener and PlatformInfoListener are handed this
 * activity. Both paths end in one POST to the login endpoint, answered by a LoginCallback that
 * receives the platform type (null for password login). A PreferenceHelper on the "ggshop" file
 * supplies the last account and stores the chosen third-party type. onResume and onActivityResult
 * keep the dialogs, social icons and UMShareAPI state in step with the activity lifecycle.
 */
package com.pelvavel.lqshop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.http.HttpManager;
import com.umeng.socialize.UMShareAPI;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.popup.LoginLoadingDialog;
import com.pelvavel.lqshop.utils.DeviceUtils;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.PasswordUtils;
import com.pelvavel.lqshop.utils.PreferenceHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	private static final String TAG = Logger
			.getSimpleClassName(LoginActivity.class);

	private EditText mobileInput;
	private EditText codeInput;
	ImageView clearCodeIcon;
	private TextView sendCodeButton;
	private TextView fastSignButton;
	private TextView forgetPasswordButton;
	private ImageView wechatLoginIcon;
	private ImageView qqLoginIcon;
	private ImageView sinaLoginIcon;
	private ImageView clearMobileIcon;
	LoginLoadingDialog loadingDialog;
	private LoadingDialog progressDialog;
	private UMShareAPI shareApi;
	/**
	 * Read only by the QQ branch of login() as the loginName; it is never assigned in this class,
	 * so it stays null unless set elsewhere before a QQ login.
	 */
	String qqOpenId;
	/**
	 * The password field gets its own watcher, so afterTextChanged in this class only ever sees
	 * text from the mobile field.
	 */
	private TextWatcher codeTextWatcher = new LoginCodeWatcher(this);
	PreferenceHelper prefsHelper;

	@Override
	public void init(Bundle savedInstanceState) {
		setContentView(R.layout.login_activity);
		initViews();
	}

	private void initViews() {
		prefsHelper = new PreferenceHelper(getContext(), "ggshop");
		findViewById(R.id.rule_back).setOnClickListener(this);
		mobileInput = (EditText) findViewById(R.id.mobilenum);
		mobileInput.addTextChangedListener(this);
		codeInput = (EditText) findViewById(R.id.vercode);
		codeInput.addTextChangedListener(codeTextWatcher);
		sendCodeButton = (TextView) findViewById(R.id.btn_command);
		fastSignButton = (TextView) findViewById(R.id.fast_sign);
		forgetPasswordButton = (TextView) findViewById(R.id.forget_password);
		wechatLoginIcon = (ImageView) findViewById(R.id.wechat_login);
		qqLoginIcon = (ImageView) findViewById(R.id.qq_login);
		sinaLoginIcon = (ImageView) findViewById(R.id.sina_login);
		clearMobileIcon = (ImageView) findViewById(R.id.iv_cancel_mobile);
		clearCodeIcon = (ImageView) findViewById(R.id.iv_cancel_code);
		fastSignButton.setOnClickListener(this);
		forgetPasswordButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		wechatLoginIcon.setOnClickListener(this);
		qqLoginIcon.setOnClickListener(this);
		sinaLoginIcon.setOnClickListener(this);

		clearCodeIcon.setOnClickListener(this);
		clearMobileIcon.setOnClickListener(this);
		shareApi = UMShareAPI.get(this);
		loadingDialog = new LoginLoadingDialog(this);
		progressDialog = new LoadingDialog(this);
		// The mobile listener is registered before this call, so pre-filling the saved account
		// also runs afterTextChanged and shows the clear icon when an account exists.
		mobileInput.setText(prefsHelper.getString("account", ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The keyboard is hidden through the mobile field's window token before finishing, so it
		// does not stay up over the previous screen.
		case R.id.rule_back:
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);
			finish();
			break;
		case R.id.iv_cancel_mobile:
			mobileInput.setText("");
			break;
		case R.id.btn_command:
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);
			// btn_command starts password login; type and authInfo are passed as null because the
			// password branch never reads them.
			login(false, null, null);
			break;
		case R.id.iv_cancel_code:
			codeInput.setText("");
			break;
		// Finishing first means the sign-up screen replaces this one instead of stacking above it.
		case R.id.fast_sign:
			finish();
			openActivity(SginActivity.class);
			break;
		case R.id.forget_password:
			openActivity(ForgetPasswordActivity.class);
			break;
		case R.id.wechat_login:

			// WeChat and QQ are checked by package name before OAuth starts; Sina has no such
			// check and always goes straight to OAuth.
			if (DeviceUtils.hasPackage(this, "com.tencent.mm")) {

				// The dialog is shown before the asynchronous OAuth call, and nothing in this
				// method dismisses it.
				loadingDialog.show();
				startOAuth(com.umeng.socialize.b.c.WEIXIN);
			} else {
				showToast("未安装应用");
			}
			break;
		case R.id.qq_login:
			if (DeviceUtils.hasPackage(this, "com.tencent.mobileqq")) {
				loadingDialog.show();
				startOAuth(com.umeng.socialize.b.c.QQ);
			} else {
				showToast("未安装应用");
			}
			break;
		case R.id.sina_login:
			loadingDialog.show();
			startOAuth(com.umeng.socialize.b.c.SINA);
			break;
		default:
			break;
		}
	}

	private void startOAuth(com.umeng.socialize.b.c platform) {
		shareApi.doOauthVerify(this, platform, new LoginAuthListener(this));
	}

	/**
	 * The platform is passed to PlatformInfoListener as well, so the listener knows which provider
	 * the returned profile belongs to.
	 */
	protected void fetchPlatformInfo(com.umeng.socialize.b.c platform) {
		shareApi.getPlatformInfo(this, platform, new PlatformInfoListener(this,
				platform));

	}

	/**
	 * The "flag" parameter tells the server the method: 1 password, 2 WeChat, 4 QQ, 5 Sina. With
	 * thirdPartyLogin true, type must be non-null, because a switch on a null enum throws.
	 * authInfo must also hold that platform's keys, since toString is called on each looked-up
	 * value.
	 */
	void login(boolean thirdPartyLogin, com.umeng.socialize.b.c type,
			Map<String, String> authInfo) {
		HashMap params = new HashMap();
		if (!thirdPartyLogin) {
			String mobile = this.mobileInput.getText().toString();
			final String code = this.codeInput.getText().toString();
			// Checks run in order and return before any request or dialog, so only the first
			// failing check shows its toast.
			if (TextUtils.isEmpty(mobile)) {
				showToast("请输入手机号");
				return;
			}
			if (!DeviceUtils.isValidInput(mobile)) {
				showToast("请输入正确的手机号");
				return;
			}
			if (TextUtils.isEmpty(code)) {
				showToast("请输入密码");
				return;
			}
			if (!DeviceUtils.isValidToken(code)) {
				showToast("密码为6到12位的字母或数字");
				return;
			}
			// Only the output of PasswordUtils.encrypt goes into the request; the typed text is
			// never put in params.
			String password = PasswordUtils.encrypt(code);
			params.put("mobile", mobile);
			params.put("password", password);
			params.put("flag", "1");
			// Only the password path shows the dialog here; the third-party path already showed it
			// when OAuth started.
			loadingDialog.show();
		} else {
			switch (type) {
			case QQ:
				params.put("flag", "4");
				params.put("sname", authInfo.get("screen_name").toString());
				params.put("loginName", qqOpenId);
				break;
			case WEIXIN:
				params.put("flag", "2");
				params.put("sname", authInfo.get("nickname").toString());
				params.put("loginName", authInfo.get("openid").toString());
				break;
			case SINA:
				params.put("flag", "5");
				params.put("sname", authInfo.get("screen_name").toString());
				params.put("loginName", authInfo.get("uid").toString());
				break;
			}
		}
		// Both paths hit the same endpoint; LoginCallback gets the type, so it can tell password
		// login (null) from each platform.
		HttpManager.doPost("http://203.0.113.10:8081/api/v2/sysuser/login",
				params, (BaseApplication) getApplication(), new LoginCallback(
						this, type));
	}

	/**
	 * Posts with null params; the response is handled by UserInfoCallback with this activity.
	 */
	public void fetchUserInfo() {
		HttpManager.doPost("http://203.0.113.10:8081/api/v2/sysuser/info",
				null, (BaseApplication) getApplication(),
				new UserInfoCallback(this));
	}

	/**
	 * Accepts exactly 11 digits starting with 1 and a second digit of 1 to 9. For example
	 * "13812345678" matches, while "10812345678" (second digit 0) and "1381234567" (10 digits) do
	 * not. Login itself validates with DeviceUtils.isValidInput, not this method.
	 */
	public boolean isValidPhone(String phone) {
		Pattern pattern = Pattern.compile("^[1][1-9][0-9]{9}$");
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	/**
	 * Walks every interface and returns the first non-loopback address found, which may be IPv4 or
	 * IPv6 depending on enumeration order. Returns null when only loopback addresses exist or when
	 * enumeration throws SocketException.
	 */
	public String getLocalIp() {
		try {
			for (Enumeration interfaces = NetworkInterface
					.getNetworkInterfaces(); interfaces.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) interfaces
						.nextElement();
				for (Enumeration addresses = intf.getInetAddresses(); addresses
						.hasMoreElements();) {
					InetAddress address = (InetAddress) addresses
							.nextElement();
					// 如果不是回环地址
					if (!address.isLoopbackAddress()) {
						// 直接返回本地IP地址
						String ip = address.getHostAddress().toString();
						Log.d("tag", "ip=" + ip);
						return ip;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("tag", ex.toString());
		}
		return null;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String input = s.toString();
		if (TextUtils.isEmpty(input))
			this.clearMobileIcon.setVisibility(View.GONE);
		else {
			this.clearMobileIcon.setVisibility(View.VISIBLE);
		}
		// The warning fires only at exactly 11 characters, so typing a partial number shows no
		// toast.
		if ((input.length() == 11) && (!DeviceUtils.isValidInput(input)))
			showToast("请输入正确的手机号");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * A null type stores an empty string, clearing any previous choice; an enum value outside
	 * these three cases leaves the stored preference unchanged.
	 */
	public void saveThirdPartyLoginType(com.umeng.socialize.b.c type) {
		if (type == null)
			this.prefsHelper.putString("threeLoginType", "");
		else
			switch (type) {
			case QQ:
				this.prefsHelper.putString("threeLoginType", "qq");
				break;
			case WEIXIN:
				this.prefsHelper.putString("threeLoginType", "weixin");
				break;
			case SINA:
				this.prefsHelper.putString("threeLoginType", "sina");
				break;
			}
	}

	public void onResume() {
		super.onResume();
		// Returning from an external login app dismisses any leftover progress dialog and
		// re-enables the three social icons.
		progressDialog.dismissWithoutFinish();
		qqLoginIcon.setClickable(true);
		wechatLoginIcon.setClickable(true);
		sinaLoginIcon.setClickable(true);
		// Keep this string identical to the one passed in onPause so the two calls stay paired.
		com.umeng.a.g.a("LoginFragment");

	}

	public void onPause() {
		super.onPause();
		com.umeng.a.g.b("LoginFragment");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result to shareApi lets an OAuth flow that returns through an external
		// app reach its listener.
		shareApi.onActivityResult(requestCode, resultCode, data);

	};
}
