/*
 * Covers the user tab, tab 4 of MainActivity: password login with a wrong and then a right
 * password, QQ login through UMShareAPI, the logged-in header and the screen each entry opens, and
 * logout from SettingActivity. Login state lives in app.currentUser.uid and in the ggshop
 * preferences. Tests seed both directly or through the Server rule's store, and userTab builds a
 * fresh activity to see how the tab reads that state.
 */
package com.pelvavel.lqshop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.Server;
import com.pelvavel.lqshop.activity.GetCoinActivity;
import com.pelvavel.lqshop.activity.LotteryRecordActivity;
import com.pelvavel.lqshop.activity.MainActivity;
import com.pelvavel.lqshop.activity.MyRedPacketActivity;
import com.pelvavel.lqshop.activity.PersonInfoActivity;
import com.pelvavel.lqshop.activity.RechargeRecordActivity;
import com.pelvavel.lqshop.activity.Recharge_Activity;
import com.pelvavel.lqshop.activity.SettingActivity;
import com.pelvavel.lqshop.activity.SnatchActivity;
import com.pelvavel.lqshop.activity.UserAddressActivity;
import com.pelvavel.lqshop.activity.WinningRecordActivity;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.PasswordUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The user tab: its login panel, its third-party login, the logged-in view and its entries, logout. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    @Rule
    public Server server = new Server();

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    /**
     * The preferences file where the app keeps the logged-in uid and the third-party login type;
     * mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("ggshop", 0);
    private MainActivity main;

    @After
    public void forgetIdentities() {
        // Clears the QQ answer a test may set, so the next test starts with no identity, which
        // makes QQ login fail.
        UMShareAPI.answerWith(com.umeng.socialize.b.c.QQ, null);
    }

    private View userTab(ActivityController<MainActivity> controller) {
        main = controller.setup().get();
        main.selectTab(4);
        // Idling lets the tab switch finish before its fragment is looked up in main_layout.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_layout).getView();
    }

    private View userTab() {
        return userTab(Robolectric.buildActivity(MainActivity.class));
    }

    @Test
    public void thePanelLogsInAndTheLoginSurvivesARestart() {
        // The backend compares the stored password with what the app sends at login, which is the
        // PasswordUtils.encrypt form, so the plain text typed below is what must match.
        server.backend.store.user(1).password = PasswordUtils.encrypt("abc123");
        View tab = userTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.nologin).getVisibility());
        ((EditText) tab.findViewById(R.id.mobilenum)).setText("13800000001");
        ((EditText) tab.findViewById(R.id.vercode)).setText("abc124");
        tab.findViewById(R.id.btn_command).performClick();
        Server.awaitToast("密码错误");
        ((EditText) tab.findViewById(R.id.vercode)).setText("abc123");
        tab.findViewById(R.id.btn_command).performClick();
        Server.await(() -> Server.text(tab, R.id.tv_name).equals("幸运星"));
        assertEquals(View.GONE, tab.findViewById(R.id.nologin).getVisibility());

        // Clearing the in-memory uid and rerunning onCreate shows that the uid is restored from
        // the preferences.
        app.currentUser.uid = 0;
        app.onCreate();
        assertEquals(1, app.currentUser.uid);
        View restarted = userTab();
        assertEquals(View.GONE, restarted.findViewById(R.id.nologin).getVisibility());
        Server.await(() -> Server.text(restarted, R.id.shopping_title).equals("1")
                && Server.text(restarted, R.id.number).equals("500"));
    }

    @Test
    public void qqLoginIsRefusedWithoutAnIdentityAndUsesTheOpenIdWithOne() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers a package under QQ's package name with the shadow package manager, so the app
        // finds it installed.
        shadowOf(app.getPackageManager()).installPackage(qq);
        View tab = userTab();
        tab.findViewById(R.id.qq_login).performClick();
        Server.awaitToast("授权失败");
        // After the refusal no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Map<String, String> identity = new HashMap<>();
        identity.put("uid", "qq-open-7");
        // screen_name becomes the name the tab shows for the new account.
        identity.put("screen_name", "QQ网友");
        UMShareAPI.answerWith(com.umeng.socialize.b.c.QQ, identity);
        tab.findViewById(R.id.qq_login).performClick();
        Server.await(() -> Server.text(tab, R.id.tv_name).equals("QQ网友"));
        assertEquals(app.currentUser.uid, prefs.getInt("uid", 0));
        assertEquals("qq", prefs.getString("threeLoginType", null));
        int uid = app.currentUser.uid;

        app.currentUser.uid = 0;
        View again = userTab();
        again.findViewById(R.id.qq_login).performClick();
        // The backend keys third-party accounts by platform flag and loginName, so the same
        // identity logs in again as the same uid instead of a new user.
        Server.await(() -> app.currentUser.uid == uid);
    }

    @Test
    public void theLoggedInTabShowsTheUserAndOpensEachEntry() {
        app.currentUser.uid = 1;
        // A score of 150 falls in the backend's band from 100 to 999, which gives the level 夺宝达人.
        server.backend.store.user(1).score = 150;
        View tab = userTab();
        Server.await(() -> Server.text(tab, R.id.credit).equals("150"));
        assertEquals("幸运星", Server.text(tab, R.id.tv_name));
        assertEquals("500", Server.text(tab, R.id.number));
        assertEquals("夺宝达人", Server.text(tab, R.id.tv_level));

        // ids and screens are matched by index, so an entry added to one array needs its screen at
        // the same place in the other.
        int[] ids = {R.id.rl1, R.id.relv2, R.id.rl_shai, R.id.address, R.id.ll_free, R.id.ll_redpacket,
                R.id.ll_recharge, R.id.iv_setting, R.id.v5, R.id.ll_info};
        Class<?>[] screens = {LotteryRecordActivity.class, WinningRecordActivity.class, SnatchActivity.class,
                UserAddressActivity.class, GetCoinActivity.class, MyRedPacketActivity.class,
                Recharge_Activity.class, SettingActivity.class, RechargeRecordActivity.class,
                PersonInfoActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tab.findViewById(ids[i]).performClick();
            Intent started = Server.next(main, screens[i]);
            if (ids[i] == R.id.rl_shai) assertEquals(2, started.getIntExtra("stype", 0));
            if (ids[i] == R.id.ll_recharge) assertEquals("500", started.getStringExtra("balance"));
        }
    }

    @Test
    public void loggingOutInTheSettingsLogsOutEverywhere() {
        app.currentUser.uid = 1;
        prefs.edit().putInt("uid", 1).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        View tab = userTab(controller);
        // A badge of 3 is set so the logout can be seen to hide it.
        main.setBadgeCount(3);
        tab.findViewById(R.id.iv_setting).performClick();
        // Pausing mirrors main going behind SettingActivity; the resume below is what brings the
        // tab back to show the logged-out state.
        controller.pause();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.v2).performClick();
        Server.popup().getContentView().findViewById(R.id.popw_bt1).performClick();
        // The default of -1 tells a stored 0 apart from a missing key, so the logout must have
        // written 0 rather than removed the uid.
        assertEquals(0, prefs.getInt("uid", -1));
        assertEquals(0, app.counter);

        controller.resume();
        assertEquals(0, app.currentUser.uid);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.nologin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.goodscout_tv).getVisibility());
    }
}
