/*
 * Hosts the shop's five bottom tabs as fragments inside R.id.main_layout and switches between them
 * by adding a tab's fragment on its first visit and by showing or hiding it afterwards. The
 * selected index is mirrored into application.mode, so onNewIntent and other screens can choose a
 * tab that onResume then applies through selectTab. On each resume the activity also handles the
 * activity popup and refreshes the cart badge, whose number lives in application.counter. Pressing
 * back twice within 2000 ms closes the app.
 */
package com.pelvavel.lqshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.http.HttpManager;
import com.umeng.socialize.UMShareAPI;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.base.BaseFragmentActivity;
import com.pelvavel.lqshop.fragment.HomeFragment;
import com.pelvavel.lqshop.fragment.RecentLotteryFragment;
import com.pelvavel.lqshop.fragment.ShoppingCarFragment;
import com.pelvavel.lqshop.fragment.SnatchFragment;
import com.pelvavel.lqshop.fragment.UserFragment;
import com.pelvavel.lqshop.utils.PreferenceHelper;

import java.util.ArrayList;

public class MainActivity extends BaseFragmentActivity {
	/**
	 * Index order here is the tab order used by tabButtonIds, tabIconIds, selectTab and
	 * application.mode: 0 home, 1 recent lottery, 2 snatch, 3 cart, 4 user.
	 */
	public  ArrayList<Fragment> fragments=new ArrayList<Fragment>();
	HomeFragment homeFragment; //首页
	private RecentLotteryFragment recentLotteryFragment;//最新揭晓
	private SnatchFragment snatchFragment;//晒单
	private ShoppingCarFragment shoppingCarFragment; //购物车
	private UserFragment userFragment;// 用户中心
	TextView goodsCountView;
	BaseApplication application;
	/**
	 * loadMainData opens the popup only when hasActivityPopup is true, and activityPopupShown
	 * limits it to one launch per activity instance.
	 */
	boolean hasActivityPopup=false,activityPopupShown=false;
	String activityUrl;
	/**
	 * These two arrays run in parallel, one entry per tab at the same index, and a disabled icon
	 * marks the selected tab.
	 */
	private final int[] tabIconIds={R.id.iv_home,R.id.iv_recentlottery,  R.id.iv_snatch, R.id.iv_shopping,R.id.iv_user};
	private final int[] tabButtonIds={R.id.button1,R.id.button2,R.id.button3,R.id.button4,R.id.button5};
	private ArrayList<View> tabIconViews=new ArrayList<View>();
	private ArrayList<View> tabButtonViews=new ArrayList<View>();
	private int currentTab = 0;
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * toast.
	 */
	private long lastBackPressTime = 0;
	private int tabIndex;
	private UMShareAPI shareApi;
	@Override
	public void init(Bundle savedInstanceState) {		
		setContentView(R.layout.main_activity);
		application=(BaseApplication)getApplication();
		homeFragment = new HomeFragment();
		recentLotteryFragment = new RecentLotteryFragment();
		snatchFragment=new SnatchFragment();
		shoppingCarFragment=new ShoppingCarFragment();
		userFragment=new UserFragment();
		fragments.add(homeFragment);
		fragments.add(recentLotteryFragment);
		fragments.add(snatchFragment);
		fragments.add(shoppingCarFragment);
		fragments.add(userFragment);
	
		goodsCountView=(TextView)findViewById(R.id.goodscout_tv);
		for(int i=0;i<tabButtonIds.length;i++){
			tabButtonViews.add(findViewById(tabButtonIds[i]));
			tabIconViews.add(findViewById(tabIconIds[i]));
			tabButtonViews.get(i).setOnClickListener(new TabClickListener(this,i));
		}
		
		FragmentManager   fm=getSupportFragmentManager();
		FragmentTransaction  transaction=fm.beginTransaction();
		// Only the home fragment is added at start, and selectTab adds each other tab the first
		// time it is opened.
		transaction.add(R.id.main_layout, fragments.get(0));
		transaction.commit();
		// Mode 0 and the disabled icon 0 match the starting value of currentTab.
		application.mode=0;
		tabIconViews.get(0).setEnabled(false);
		shareApi = UMShareAPI.get(this);
	}
	
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	 
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (intent != null) {
			// Only the mode is stored here, and the switch happens in onResume, which runs after
			// onNewIntent. For example, tabIndex 3 selects the cart on resume, and a missing extra
			// falls back to home.
			int tabIndex = intent.getIntExtra("tabIndex", 0);
			application.mode=tabIndex;
		}
		super.onNewIntent(intent);
	}

	
	public String getResult() {
		return getIntent().getStringExtra("result");
	}
	/**
	 * An index at or beyond the fragment count is ignored, and so is the tab that is already
	 * current. Example, going from 0 to 3 for the first time: the cart is added, home is hidden,
	 * icon 3 is disabled, icon 0 is enabled, and mode and currentTab become 3.
	 */
	public void selectTab(int index){
		if(index<fragments.size()){
			 Fragment fragment=fragments.get(index);
			 Fragment currentFragment=fragments.get(currentTab);
			 if(currentFragment==null || currentFragment!=fragment){
				 FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
				 if(!fragment.isAdded()){
					 transaction.add(R.id.main_layout, fragment);
				 }else{
					 transaction.show(fragment);
				}
				// Selection state changes only when the current fragment is visible; otherwise the
				// target is still added or shown, but currentTab stays as it was.
				if(!currentFragment.isHidden()){
					transaction.hide(currentFragment);
					tabIconViews.get(index).setEnabled(false);//设置选中的按钮不可用
					tabIconViews.get(currentTab).setEnabled(true);
					application.mode=index;
					currentTab=index;
				}
				transaction.commit();
			 }
		}
	}

	
	
	/**
	 * 加载主框架数据，包括弹出活动页
	 */
	private void loadMainData() {
		// Until hasActivityPopup is true, every call posts a request to the server, and once it is
		// true the popup opens only while home is visible.
		if (hasActivityPopup) {
			if (!activityPopupShown && !homeFragment.isHidden()) {
				 Intent popIntent=new Intent(getContext(),DialogActivity.class);
				 popIntent.putExtra("url", activityUrl);
				 startActivity(popIntent);
				activityPopupShown = true;	
			}
		} else {
			HttpManager.doPost("http://203.0.113.10:8081/api/v2/activity/main",false,null, application,new ActivityPopupCallback(this));
		}
	}

	/**
	 * 设置购物车展示数量
	 * 
	 * @param plus
	 *            是否加一，false减一
	 */
	public void updateBadge(boolean plus) {
		// A decrement that would go below 1 clamps the counter to 0 and hides the badge without
		// updating its text, so counter 1 minus one gives a hidden badge.
		if (plus) {
			application.counter++;
			goodsCountView.setVisibility(View.VISIBLE);
		} else {
			application.counter--;
			if (application.counter < 1) {
				application.counter=0;
				goodsCountView.setVisibility(View.GONE);
				return;
			}
		}
		goodsCountView.setText(String.valueOf(application.counter));
	}

	/**
	 * 设置购物车展示数量
	 * @param counter
	 */
	public void setBadgeCount(int counter) {
		// Negative counts are treated as zero.
		if (counter <= 0) {
			application.counter = 0;
			goodsCountView.setVisibility(View.GONE);
		} else {
			application.counter = counter;
			goodsCountView.setVisibility(View.VISIBLE);
			goodsCountView.setText(String.valueOf(application.counter));
		}
	}

	/**
	 * 刷新购物车展示
	 */
	public void refreshCartCount() {
		// A uid of 0 or less counts as no logged-in user, so the badge is cleared without a
		// request.
		if (application.currentUser.uid <= 0) {
			application.counter = 0;
			goodsCountView.setVisibility(View.GONE);
		} else {	
			HttpManager.doPost("http://203.0.113.10:8081/api/v2/car/getCount",false,null, (BaseApplication) getApplication(),
					new CartCountCallback(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadMainData();
		refreshCartCount();
		// Runs after the loads, and applies any mode set while this screen was in the background.
		selectTab(application.mode);
		if (userFragment.isAdded() && !userFragment.isHidden()) {
			// Showing through show/hide does not call onHiddenChanged on a plain resume, so the
			// visible user tab gets that call here.
			userFragment.onHiddenChanged(false);
		}
		 com.umeng.a.g.b(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.g.a(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to UMShareAPI so that share or login flows started from this activity
		// receive them.
		shareApi.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: presses at 10000 ms and 11500 ms are 1500 ms apart, so the second one
			// exits, while a gap over 2000 ms only shows the toast again.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
				return true;
			} else {
				finish();
				// The "threeLoginType" value from the "ggshop" preferences picks the platform
				// passed to loginThirdParty.
				String threeLoginType = new PreferenceHelper(this, "ggshop").getString("threeLoginType", "");
				if ("sina".equals(threeLoginType)) {
					loginThirdParty(com.umeng.socialize.b.c.SINA);
				} else if ("qq".equals(threeLoginType)) {
					loginThirdParty(com.umeng.socialize.b.c.QQ);
				} else if("weixin".equals(threeLoginType)) {
					loginThirdParty(com.umeng.socialize.b.c.WEIXIN);
				}
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
						Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
						lastBackPressTime = System.currentTimeMillis();
					} else {
						finish();
						System.exit(0);
					}
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	public void loginThirdParty(com.umeng.socialize.b.c platform) {
	}
}
