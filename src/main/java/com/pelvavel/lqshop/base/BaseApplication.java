/*
 * Holds state for the whole process. onCreate restores the saved user id into currentUser, reads
 * the device id, installs CrashHandler as the default uncaught-exception handler, resolves the
 * channel name and registers the social platforms. Activities and fragments cast getApplication()
 * to this class to read currentUser, mode and the flags below.
 */
package com.pelvavel.lqshop.base;

import android.app.Application;
import android.util.Log;

import com.umeng.a.g;
import com.umeng.socialize.PlatformConfig;
import com.pelvavel.lqshop.model.User;
import com.pelvavel.lqshop.utils.DeviceUtils;
import com.pelvavel.lqshop.utils.PreferenceHelper;

public class BaseApplication extends Application {

	public User currentUser = new User();
	public int mode;
	public String thirdPartyType;
	public String openId;
	public String avatar;
	public String email;
	public String phone;
	public String channel = "";
	public String umengAppKey = "";// 友盟分析key
	public String defaultKey = "lqshopDefaultKey20161234";
	public String deviceId;
	private boolean logEnabled = false;
	private boolean networkReady = false;
	private boolean autoRefresh = true;
	private boolean pushEnabled = false;
	public int counter = 0;

	@Override
	public void onCreate() {
		Log.e("BaseApplication", "onCreate~");
		super.onCreate();
		// Reads the "uid" entry from the "ggshop" preferences with 0 as the default, which the
		// isLoggedIn checks treat as logged out.
		PreferenceHelper helper = new PreferenceHelper(
				getApplicationContext(), "ggshop");
		// 读取保存的用户ID
		currentUser.uid = helper.getInt("uid", 0);
		deviceId = DeviceUtils.getDeviceId(this);
		// Installed early in onCreate, so crashes in the later startup steps are also logged.
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
		g.d(false);
		// A failure while reading the channel is only printed, and channel keeps its field value,
		// so indexOf below still has a string to work on.
		try {
			channel = com.b.a.a_2.a(getApplicationContext(), "",
					channel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("channel ", "" + channel);
		com.umeng.a.a_2.a(getApplicationContext(), umengAppKey);
		// Only the part before the first underscore is passed on, e.g. "store_v2" gives "store".
		// Without an underscore the whole channel is used.
		int index = channel.indexOf("_");
		if (index != -1) {
			com.umeng.a.a_2.a(channel.substring(0, index));
		} else {
			com.umeng.a.a_2.a(channel);
		}
		configPlatforms();
	}

	public boolean isLogEnabled() {
		return logEnabled;
	}

	public boolean isNetworkReady() {
		return networkReady;
	}

	public void setNetworkReady(boolean networkReady) {
		this.networkReady = networkReady;
	}

	public void setLogEnabled(boolean logEnabled) {
		this.logEnabled = logEnabled;
	}

	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	public boolean isAutoRefresh() {
		return this.autoRefresh;
	}

	public boolean isPushEnabled() {
		return pushEnabled;
	}

	public void setPushEnabled(boolean pushEnabled) {
		this.pushEnabled = pushEnabled;
	}

	public void configPlatforms() {
		// 第三方平台授权
		PlatformConfig.setWeixin("", "");
		PlatformConfig.setSinaWeibo("", "");
		PlatformConfig.setQQZone("", "");
	}

}
