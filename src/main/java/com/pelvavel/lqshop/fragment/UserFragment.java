/*
 * Drives the user-centre screen. With no recorded login it shows the login panel, which accepts a
 * phone number and password or a WeChat, QQ or Sina account through UMShareAPI. Otherwise it fills
 * name, balance, score and level from the saved "ggshop" preferences and asks the server for fresh
 * user info. Both login kinds end in doLogin, which posts to the login endpoint with a
 * UserLoginCallback; third-party login first passes through authorize, whose listener receives
 * this fragment. The login views, preferences and progressDialog are looked up only in
 * initLoginViews, so they stay null until it has run.
 */
package com.pelvavel.lqshop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.http.HttpManager;
import com.umeng.socialize.UMShareAPI;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.activity.ForgetPasswordActivity;
import com.pelvavel.lqshop.activity.GetCoinActivity;
import com.pelvavel.lqshop.activity.LotteryRecordActivity;
import com.pelvavel.lqshop.activity.MainActivity;
import com.pelvavel.lqshop.activity.MyRedPacketActivity;
import com.pelvavel.lqshop.activity.PersonInfoActivity;
import com.pelvavel.lqshop.activity.RechargeRecordActivity;
import com.pelvavel.lqshop.activity.Recharge_Activity;
import com.pelvavel.lqshop.activity.SettingActivity;
import com.pelvavel.lqshop.activity.SginActivity;
import com.pelvavel.lqshop.activity.SnatchActivity;
import com.pelvavel.lqshop.activity.UserAddressActivity;
import com.pelvavel.lqshop.activity.WinningRecordActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.base.BaseFragment;
import com.pelvavel.lqshop.popup.LoadingDialog;
import com.pelvavel.lqshop.popup.LoginLoadingDialog;
import com.pelvavel.lqshop.utils.DeviceUtils;
import com.pelvavel.lqshop.utils.KeyboardUtils;
import com.pelvavel.lqshop.utils.Logger;
import com.pelvavel.lqshop.utils.PasswordUtils;
import com.pelvavel.lqshop.utils.PreferenceHelper;
import com.pelvavel.lqshop.view.GlideCircleTransform;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心界面
 */
public class UserFragment extends BaseFragment implements View.OnClickListener,
		TextWatcher {


	/**
	 * Request code for the winning-record screen opened for a result; onActivityResult only logs
	 * the return.
	 */
	private static final int REQUEST_CODE = 0;
	LinearLayout levelLayout;
	private ImageView redDotView;
	ImageView clearCodeIcon;
	private EditText codeEdit;
	RelativeLayout notLoggedInLayout;
	private RelativeLayout secondLayout, recordLayout;
	private ImageView sinaLogin, qqLogin, wechatLogin,clearMobileIcon;
	private TextView fastSignView, forgetPasswordView, commandView;
	private LoadingDialog progressDialog;
	private EditText mobileEdit;
	private UMShareAPI shareApi;
	private int pageIndex = 0;
	private View contentView;
	ImageView avatarView; // 头像
	TextView userIdView, nameView, creditView, moneyView, levelView;
	/**
	 * Becomes true once initLoginViews has looked up and wired every login view.
	 */
	private boolean loginViewsReady;
	/**
	 * balance is passed to the recharge screen and qqOpenId becomes loginName for QQ logins;
	 * neither is assigned in this class, so both stay null until other code sets them.
	 */
	String balance,qqOpenId;
	/**
	 * Set in onAttach and used as the host for OAuth calls; authorize falls back to getActivity()
	 * when it is null.
	 */
	private Activity activity;
	PreferenceHelper preferences;
	/**
	 * Shown while a login is in progress, for phone login in doLogin and for third-party login in
	 * onClick before authorize.
	 */
	LoginLoadingDialog loadingDialog;

	// 密码输入框监听
	private TextWatcher codeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The password clear icon is visible only while the password field holds text.
			String input = s.toString();
			if (TextUtils.isEmpty(input))
				clearCodeIcon.setVisibility(View.GONE);
			else
				clearCodeIcon.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so container is not used.
		contentView = View.inflate(getMainActivity(), R.layout.user_fragment,
				null);
		initViews(contentView);
		return contentView;
	}

	private void initViews(View view) {
		// Every click target shares onClick, which dispatches on the view id.
		view.findViewById(R.id.iv_setting).setOnClickListener(this);
		view.findViewById(R.id.v5).setOnClickListener(this);
		view.findViewById(R.id.address).setOnClickListener(this);
		view.findViewById(R.id.nologin).setOnClickListener(this);
		view.findViewById(R.id.relv2).setOnClickListener(this);
		view.findViewById(R.id.rl_shai).setOnClickListener(this);
		view.findViewById(R.id.ll_info).setOnClickListener(this);
		view.findViewById(R.id.ll_redpacket).setOnClickListener(this);

		notLoggedInLayout = (RelativeLayout) view.findViewById(R.id.nologin);
		userIdView = (TextView) view.findViewById(R.id.shopping_title);
		avatarView = (ImageView) view.findViewById(R.id.header);
		nameView = (TextView) view.findViewById(R.id.tv_name);
		moneyView = (TextView) view.findViewById(R.id.number);
		creditView = (TextView) view.findViewById(R.id.credit);
		levelView = (TextView) view.findViewById(R.id.tv_level);
		recordLayout = (RelativeLayout) view.findViewById(R.id.rl1);
		levelLayout = (LinearLayout) view.findViewById(R.id.ll_level);
		recordLayout.setOnClickListener(this);

		redDotView = (ImageView) view.findViewById(R.id.iv_reddot);
		view.findViewById(R.id.ll_free).setOnClickListener(this);
		view.findViewById(R.id.ll_recharge).setOnClickListener(this);

		// The share API and the login dialog are created before the login-state branch because the
		// login panel's buttons use both.
		shareApi = UMShareAPI.get(getMainActivity());
		loadingDialog = new LoginLoadingDialog(getMainActivity());

		// Logged-in users see cached values first through showUserInfo, and loadUserInfo then
		// refreshes them from the server.
		if (!isLoggedIn()) {
			notLoggedInLayout.setVisibility(View.VISIBLE);
			initLoginViews();
		} else {
			notLoggedInLayout.setVisibility(View.GONE);
			showUserInfo();
			loadUserInfo();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The cart badge is refreshed on every visibility change, whether the fragment is hidden
		// or shown.
		MainActivity activity = getMainActivity();
		if (activity != null)
			activity.refreshCartCount();
		// On coming back into view login is checked again; a logged-in user gets a server reload
		// without a redraw from cached values first.
		if (!hidden) {
			if (!isLoggedIn()) {
				notLoggedInLayout.setVisibility(View.VISIBLE);
				initLoginViews();
			} else {
				notLoggedInLayout.setVisibility(View.GONE);
				loadUserInfo();
			}
		}
	}

	public void loadUserInfo() {
		// The request carries no parameters; the application object goes to both HttpManager and
		// UserInfoCallback along with this fragment.
		Map<String, String> paramsMap = new HashMap<String, String>();
		BaseApplication baseApplication = (BaseApplication) getMainActivity()
				.getApplication();
		String url = "http://203.0.113.10:8081/api/v2/sysuser/info";
		HttpManager.doPost(url, paramsMap, baseApplication, new UserInfoCallback(this,baseApplication));
	}

	/**
	 * 用户未登录时初始化登录界面
	 */
	public void initLoginViews() {

		// Preferences are opened only here, so saveThirdPartyLoginType needs this method to have
		// run first.
		preferences = new  PreferenceHelper(getMainActivity(), "ggshop");
		mobileEdit = (EditText) contentView.findViewById(R.id.mobilenum);
		mobileEdit.addTextChangedListener(this);
		codeEdit = (EditText) contentView.findViewById(R.id.vercode);
		codeEdit.addTextChangedListener(codeWatcher);
		commandView = (TextView) contentView.findViewById(R.id.btn_command);
		fastSignView = (TextView) contentView.findViewById(R.id.fast_sign);
		forgetPasswordView = (TextView) contentView
				.findViewById(R.id.forget_password);
		wechatLogin = (ImageView) contentView.findViewById(R.id.wechat_login);
		qqLogin = (ImageView) contentView.findViewById(R.id.qq_login);
		sinaLogin = (ImageView) contentView.findViewById(R.id.sina_login);
		clearMobileIcon = (ImageView) contentView
				.findViewById(R.id.iv_cancel_mobile);
		clearCodeIcon = (ImageView) contentView.findViewById(R.id.iv_cancel_code);

		fastSignView.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		commandView.setOnClickListener(this);
		wechatLogin.setOnClickListener(this);
		qqLogin.setOnClickListener(this);
		sinaLogin.setOnClickListener(this);
		clearCodeIcon.setOnClickListener(this);
		clearMobileIcon.setOnClickListener(this);
		progressDialog = new LoadingDialog(this);
		// The mobile listener was added before this call, so prefilling a saved account also shows
		// the clear icon and runs the 11-character check in afterTextChanged.
		mobileEdit.setText(preferences.getString("account", ""));
		loginViewsReady = true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rule_back: {
			KeyboardUtils.hideKeyboard(mobileEdit);
			notLoggedInLayout.setVisibility(View.GONE);
			break;
		}
		case R.id.iv_cancel_mobile:
			mobileEdit.setText("");
			break;

		case R.id.btn_command:
		{

			KeyboardUtils.hideKeyboard(mobileEdit);
			// false means a phone-and-password login read from the two input fields.
			doLogin(false,null,null);
		}
			break;
		case R.id.rl1:
			openActivity(LotteryRecordActivity.class);
			break;

		case R.id.relv2:
			startActivityForResult(new Intent(getMainActivity(),WinningRecordActivity.class),REQUEST_CODE);
			
			break;
		case R.id.rl_shai: {
			Intent intent = new Intent(getMainActivity(), SnatchActivity.class);
			intent.putExtra("stype", 2);
			getMainActivity().startActivity(intent);
		}
			break;
		case R.id.iv_cancel_code:
			codeEdit.setText("");
			break;
		case R.id.fast_sign: 
		{
			notLoggedInLayout.setVisibility(View.GONE);
			openActivity(SginActivity.class);
			
		}
			break;
		case R.id.forget_password:
			openActivity(ForgetPasswordActivity.class);
			break;

		case R.id.wechat_login:
			// WeChat and QQ login need their apps installed, checked by package name; Sina login
			// has no such check.
			if (DeviceUtils.hasPackage(getMainActivity(), "com.tencent.mm")) {
				loadingDialog.show();
				authorize(com.umeng.socialize.b.c.WEIXIN);
			} else
				getMainActivity().showToast("未安装应用");
			break;
		case R.id.qq_login:
			if (DeviceUtils.hasPackage(getMainActivity(), "com.tencent.mobileqq")) {
				loadingDialog.show();
				authorize(com.umeng.socialize.b.c.QQ);
			} else
				getMainActivity().showToast("未安装应用");
			break;

		case R.id.sina_login:
			loadingDialog.show();
			authorize(com.umeng.socialize.b.c.SINA);
			break;
		case R.id.v2: {
			Intent intent = new Intent(getMainActivity(), WinningRecordActivity.class);
			getMainActivity().startActivity(intent);
		}
			break;
		case R.id.ll_info:
			openActivity(PersonInfoActivity.class);
			break;

		case R.id.iv_setting:
			openActivity(SettingActivity.class);
			break;


		case R.id.ll_free: {
			Intent intent = new Intent(getMainActivity(), GetCoinActivity.class);
			getMainActivity().startActivity(intent);
		}
			break;
		case R.id.ll_recharge: {
			Intent intent = new Intent(getMainActivity(), Recharge_Activity.class);
			// The extra is null unless other code has assigned balance.
			intent.putExtra("balance", balance);
			getMainActivity().startActivity(intent);
		}
			break;

		case R.id.ll_redpacket:
			startActivity(new Intent(getMainActivity(),
					MyRedPacketActivity.class));
			break;

		case R.id.address:
			openActivity(UserAddressActivity.class);
			break;

		case R.id.v5:
			openActivity(RechargeRecordActivity.class);
			break;

		default:
			break;
		}
	}

	// 三方登陆授权验证
	private void authorize(com.umeng.socialize.b.c media) {
		// When both the attached activity and getActivity() are null, the login dialog is closed
		// and OAuth is not started.
		if (activity == null) {
			activity = getActivity();
			if (activity == null) {
				loadingDialog.dismiss();
				Toast.makeText(activity, "登录出错，请重试", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// UserAuthListener receives this fragment so that it can call back into it.
		shareApi.doOauthVerify(activity, media, new UserAuthListener(this));
	}

	// 获取第三方登陆用户信息
	protected void fetchUserInfo(com.umeng.socialize.b.c media) {
		// Uses the activity saved by authorize or onAttach; the listener gets both this fragment
		// and the platform.
		shareApi.getPlatformInfo(activity, media, new UserInfoAuthListener(
				this, media));
	}

	// 提交登录信息（手机号密码或第三方账号）
	void doLogin(boolean userExist, com.umeng.socialize.b.c media,
			Map<String, String> userInfo) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		// false validates the phone form; true builds the request from the third-party profile in
		// userInfo.
		if (!userExist) {
			String account = mobileEdit.getText().toString();
			String pwd = codeEdit.getText().toString();
			// The checks run in order and stop at the first failure with a toast, before the
			// dialog or any request; e.g. a valid phone with an empty password shows only the
			// password toast.
			if (TextUtils.isEmpty(account)) {
				showToast("请输入手机号");
				return;
			}
			if (!DeviceUtils.isValidInput(account)) {
				showToast("请输入正确的手机号");
				return;
			}
			if (TextUtils.isEmpty(pwd)) {
				showToast("请输入密码");
				return;
			}
			if (!DeviceUtils.isValidToken(pwd)) {
				showToast("密码为6到12位的字母或数字");
				return;
			}
			// Only the encrypted password is sent, with "flag" "1" marking a phone login.
			pwd = PasswordUtils.encrypt(pwd);
			paramsMap.put("mobile", account);
			paramsMap.put("password", pwd);
			paramsMap.put("flag", "1");
			loadingDialog.show();
		} else {
			// media must be non-null here, or the switch throws NullPointerException. The flag is
			// 5 for Sina, 4 for QQ and 2 for WeChat, and each platform reads its nickname and id
			// under different keys.
			switch (media) {
			case SINA:
				paramsMap.put("flag", "5");
				paramsMap.put("sname", userInfo.get("screen_name").toString());
				paramsMap.put("loginName", userInfo.get("uid").toString());
				break;
			case QQ:
				paramsMap.put("flag", "4");
				paramsMap.put("sname", userInfo.get("screen_name").toString());
				paramsMap.put("loginName", qqOpenId);
				break;
			case WEIXIN:
				paramsMap.put("flag", "2");
				paramsMap.put("sname", userInfo.get("nickname").toString());
				paramsMap.put("loginName", userInfo.get("openid").toString());
				break;

			default:
				break;
			}
		}
		BaseApplication baseApplication = (BaseApplication) getMainActivity()
				.getApplication();
		String url = "http://203.0.113.10:8081/api/v2/sysuser/login";
		// media also reaches UserLoginCallback, and it is null for a phone login.
		HttpManager.doPost(url, paramsMap, baseApplication,new UserLoginCallback(this, media));
	}

	public void setPageIndex(int index) {
		pageIndex = index;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String account = s.toString();
		if (TextUtils.isEmpty(account))
			clearMobileIcon.setVisibility(View.GONE);
		else {
			clearMobileIcon.setVisibility(View.VISIBLE);
		}

		// The phone check runs only at exactly 11 characters, so shorter input shows no error
		// until submit.
		if (account.length() == 11) {
			if (!DeviceUtils.isValidInput(account))
				getMainActivity().showToast("请输入正确的手机号");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 保存第三方登录类型
	 * 
	 * @param media
	 */
	public void saveThirdPartyLoginType(com.umeng.socialize.b.c media) {
		// A null platform stores an empty "threeLoginType", clearing any earlier value; an
		// unlisted platform leaves the stored value unchanged.
		if(media==null){
			preferences.putString("threeLoginType", "");
		}else{
			switch (media) {
			case SINA:
				preferences.putString("threeLoginType", "sina");
				break;
			case QQ:
				preferences.putString("threeLoginType", "qq");
				break;
			case WEIXIN:
				preferences.putString("threeLoginType", "weixin");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeping the host here lets authorize and fetchUserInfo start OAuth without calling
		// getActivity().
		this.activity = activity;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug("tag", "onActivityResult_userFragment");
	}

	/**
	 * 显示个人中心界面显示的信息
	 */
	public void showUserInfo() {
		BaseApplication baseApplication = (BaseApplication) getMainActivity()
				.getApplication();
		// Every shown value comes from the "ggshop" preferences except the user id, which is read
		// from the application's currentUser.
		PreferenceHelper shared = new PreferenceHelper(getMainActivity(), "ggshop");
		String imagePath = shared.getString("picture_ulr", "");
		shared.getString("account", "0");
		String name = shared.getString("name", "");
		// Missing keys fall back to a balance of "0", a score of 0 and a black level colour.
		String balance = shared.getString("LeftMoney", "0");
		long score = shared.getLong("score", 0L);
		String levelName = shared.getString("levelName", "");
		String levelColor = shared.getString("levelIconColor", "#000000");

		Glide.with(getMainActivity())
				.load(imagePath)
				.transform(new GlideCircleTransform(getMainActivity()))
				.error(R.drawable.error_ic).placeholder(R.drawable.error_ic)
				.into(avatarView);
		userIdView.setText(baseApplication.currentUser.uid + "");
		nameView.setText(name);
		moneyView.setText(balance);
		creditView.setText(String.valueOf(score));
		levelView.setText(levelName);

		GradientDrawable gradient = new GradientDrawable();// 创建drawable
		// An empty saved colour leaves the badge without a fill but still gives it rounded
		// corners.
		if (levelColor != null && levelColor.length() > 0)
			gradient.setColor(Color.parseColor(levelColor));
		// The 3dp corner radius is converted to pixels for the screen density.
		gradient.setCornerRadius(DeviceUtils.dpToPx(getMainActivity(), 3));
		levelLayout.setBackgroundDrawable(gradient);
	}

}
