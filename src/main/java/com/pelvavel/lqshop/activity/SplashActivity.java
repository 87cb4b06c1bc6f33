/*
 * Starts the app by firing the cache request and the home request right away. It then shows the
 * splash image, which posts message 101 after 2 seconds, or on the first run a three-page guide
 * whose last page has the enter button. SplashCacheCallback and SplashStartCallback handle the
 * replies, SplashHandler handles message 101, and GuidePagerAdapter reads guidePages.
 */
package com.pelvavel.lqshop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.http.HttpManager;
import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.base.BaseActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：首次运行显示三页引导，之后显示启动图。同时请求首页数据和缓存配置，
 * 首页数据随 "result" 交给 MainActivity。
 */
public class SplashActivity extends BaseActivity {

	/**
	 * One guide page is built per string, and the last index gets the enter button.
	 */
	private static final String[] GUIDE_TEXTS = {"一元就能夺宝", "揭晓规则公开透明", "晒单分享好运"};

	String startTarget;
	PreferenceHelper prefs;
	List<View> guidePages = new ArrayList<View>();
	private final Handler handler = new SplashHandler(this);

	@Override
	public void init(Bundle savedInstanceState) {
		// The preference file "ggshop" holds the guideShown flag.
		prefs = new PreferenceHelper(getApplicationContext(), "ggshop");
		BaseApplication app = (BaseApplication) getApplication();
		// Both requests start before the layout is chosen, so they run while the splash or the
		// guide is showing.
		HttpManager.doPost("http://203.0.113.10:8081/api/v2/start/cache", null, app, new SplashCacheCallback(this));
		HttpManager.doPost("http://203.0.113.10:8081/api/v2/start/home", null, app, new SplashStartCallback(this));
		if (prefs.getBoolean("guideShown", false)) {
			setContentView(R.layout.splash_activity);
			handler.sendEmptyMessageDelayed(101, 2000);
		} else {
			// The flag is saved before the guide appears, so leaving in the middle of the guide
			// still skips it next time.
			prefs.putBoolean("guideShown", true);
			setContentView(R.layout.splash_guide);
			for (int i = 0; i < GUIDE_TEXTS.length; i++) {
				View page = View.inflate(this, R.layout.guide_page, null);
				((TextView) page.findViewById(R.id.guide_text)).setText(GUIDE_TEXTS[i]);
				View enter = page.findViewById(R.id.guide_enter);
				// Only the last page's enter button is wired, and earlier pages hide theirs.
				if (i == GUIDE_TEXTS.length - 1) {
					enter.setOnClickListener(new SplashEnterClickListener(this));
				} else {
					enter.setVisibility(View.GONE);
				}
				guidePages.add(page);
			}
			((ViewPager) findViewById(R.id.guide_pager)).setAdapter(new GuidePagerAdapter(this));
		}
	}

	@Override
	protected void onDestroy() {
		// Removing a pending 101 keeps the delayed message from arriving after the activity is
		// gone.
		handler.removeMessages(101);
		super.onDestroy();
	}
}
