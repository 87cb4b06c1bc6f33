/*
 * Exercises the account screens against the local backend. Each test opens screens with
 * Robolectric, types into their fields, clicks, and waits on toasts, on the "ggshop" preferences
 * or on the backend's Store. Screens that follow one another are opened from the intent the
 * previous screen started, so extras pass through as in the app. Codes sent by SMS are read from
 * each screen's verifyCode field after asking for one. The same application object and preferences
 * are shared with the app code under test.
 */
package com.pelvavel.lqshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.Server;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.utils.PasswordUtils;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, third-party login, register, forgotten password, bind mobile and person info. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public Server server = new Server();

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("ggshop", 0);

    @After
    public void forgetIdentities() {
        // Clears the identity the third-party login returns after each test, so the next test
        // starts with a login that gets no identity.
        UMShareAPI.answerWith(com.umeng.socialize.b.c.SINA, null);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs the screen through create, start, resume and visible, so its views can be
        // clicked at once.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fills the mobile and password fields and submits. It returns the screen without waiting, so
     * callers await the outcome themselves.
     */
    private LoginActivity login(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.mobilenum, mobile);
        type(login, R.id.vercode, password);
        login.findViewById(R.id.btn_command).performClick();
        return login;
    }

    @Test
    public void aPasswordLoginKeepsTheUserAndHisProfile() {
        // The store keeps passwords as PasswordUtils.encrypt gives them, so a known password is
        // set in that form.
        server.backend.store.user(1).password = PasswordUtils.encrypt("abc123");
        LoginActivity login = login("13800000001", "abc123");
        // The profile name is stored after the login reply, so waiting on it means uid and balance
        // are stored too.
        Server.await(() -> "幸运星".equals(prefs.getString("name", null)));
        assertEquals(1, app.currentUser.uid);
        assertEquals(1, prefs.getInt("uid", 0));
        assertEquals("500", prefs.getString("LeftMoney", null));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aLoginIsCheckedOnTheDeviceAndByTheServer() {
        server.backend.store.user(1).password = PasswordUtils.encrypt("abc123");
        // A mobile starting with 2 fails the format check on the device. The toast is already
        // showing without waiting for the server.
        login("23800000001", "abc123");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Three characters is below the 6-to-12 length rule, so this too is refused before any
        // request.
        login("13800000001", "abc");
        assertEquals("密码为6到12位的字母或数字", ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong password reaches the server. The login screen stays open and
        // nobody is logged in.
        LoginActivity wrong = login("13800000001", "abc124");
        Server.awaitToast("密码错误");
        assertEquals(0, app.currentUser.uid);
        assertFalse(wrong.isFinishing());
        login("13900000000", "abc123");
        Server.awaitToast("该手机号未注册");
    }

    @Test
    public void aThirdPartyLoginIsRefusedWithoutTheAppAndWorksWithAnIdentity() {
        LoginActivity login = open(LoginActivity.class, null);
        // With no identity to return, authorisation fails. The waiting dialog must also be closed.
        login.findViewById(R.id.sina_login).performClick();
        Server.awaitToast("授权失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, app.currentUser.uid);

        Map<String, String> identity = new HashMap<>();
        identity.put("uid", "wb-42");
        identity.put("screen_name", "微博网友");
        // Once an identity is given, the login creates a store user named after its screen name
        // and records the login type.
        UMShareAPI.answerWith(com.umeng.socialize.b.c.SINA, identity);
        login.findViewById(R.id.sina_login).performClick();
        Server.await(() -> "微博网友".equals(prefs.getString("name", null)));
        Store.User user = server.backend.store.user(app.currentUser.uid);
        assertEquals("微博网友", user.name);
        assertEquals("sina", prefs.getString("threeLoginType", null));
    }

    /** Asks for a code on a code screen and returns the code the server sent. */
    private static int requestCode(Activity screen, java.util.function.IntSupplier code) {
        TextView button = (TextView) screen.findViewById(R.id.btntime);
        button.performClick();
        Server.await(() -> code.getAsInt() != 0 && button.getText().toString().endsWith("秒后重发"));
        return code.getAsInt();
    }

    private SetPasswordActivity setPassword(Activity from, String password) {
        // The password screen must be the one the previous screen started, and it is opened with
        // that intent, which carries what that screen passed on.
        SetPasswordActivity set = open(SetPasswordActivity.class, Server.next(from, SetPasswordActivity.class));
        type(set, R.id.password, password);
        type(set, R.id.again, password);
        set.findViewById(R.id.btn_command).performClick();
        return set;
    }

    @Test
    public void registeringLogsTheNewUserInForGood() {
        SginActivity sgin = open(SginActivity.class, null);
        type(sgin, R.id.mobilenum, "13912345678");
        // A code of "0" is refused before any code has been requested.
        type(sgin, R.id.vercode, "0");
        sgin.findViewById(R.id.btn_command).performClick();
        assertEquals("输入验证码有误", ShadowToast.getTextOfLatestToast());
        int code = requestCode(sgin, () -> sgin.verifyCode);
        // One more than the code sent is refused, so only the exact code passes.
        type(sgin, R.id.vercode, String.valueOf(code + 1));
        sgin.findViewById(R.id.btn_command).performClick();
        assertEquals("输入验证码有误", ShadowToast.getTextOfLatestToast());
        type(sgin, R.id.vercode, String.valueOf(code));
        sgin.findViewById(R.id.btn_command).performClick();

        // The same password goes into both fields, so the match check passes.
        SetPasswordActivity set = setPassword(sgin, "pass12");
        Server.awaitToast("注册成功");
        Store.User user = server.backend.store.userByMobile("13912345678");
        assertEquals(user.uid, app.currentUser.uid);
        assertEquals(user.uid, prefs.getInt("uid", 0));
        // The server stores the password in the encrypted form PasswordUtils gives.
        assertEquals(PasswordUtils.encrypt("pass12"), user.password);
        assertTrue(set.isFinishing());
    }

    @Test
    public void aRegisteredMobileCannotRegisterAgain() {
        SginActivity sgin = open(SginActivity.class, null);
        type(sgin, R.id.mobilenum, "13800000002");
        // An already registered mobile is refused when a code is asked for. The button keeps its
        // label because no countdown starts.
        sgin.findViewById(R.id.btntime).performClick();
        Server.awaitToast("该手机号已注册");
        assertEquals("获取验证码", ((TextView) sgin.findViewById(R.id.btntime)).getText().toString());
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneLogsIn() {
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null);
        TextView codeButton = (TextView) forget.findViewById(R.id.btntime);
        // Ten digits is too short for a mobile, so the request is refused on the device and the
        // button stays clickable.
        type(forget, R.id.mobilenum, "2380000000");
        codeButton.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(codeButton.isClickable());
        type(forget, R.id.mobilenum, "13900000009");
        codeButton.performClick();
        Server.awaitToast("该手机号未注册");
        // After the server's refusal the button gets its label back and can be clicked again.
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());

        type(forget, R.id.mobilenum, "13800000002");
        type(forget, R.id.vercode, "0");
        forget.findViewById(R.id.btn_command).performClick();
        assertEquals("输入验证码有误", ShadowToast.getTextOfLatestToast());
        int code = requestCode(forget, () -> forget.verifyCode);
        type(forget, R.id.vercode, String.valueOf(code));
        forget.findViewById(R.id.btn_command).performClick();

        setPassword(forget, "newpw8");
        Server.awaitToast("修改成功");
        login("13800000002", "newpw8");
        // The reset password works: a login with it makes user 2 current.
        Server.await(() -> app.currentUser.uid == 2);
    }

    @Test
    public void aPrizeClaimWithoutAMobileBindsOneFirstThenGoesToTheAddress() {
        // A freshly added user has no mobile, which routes a prize claim through binding one
        // first.
        Store.User user = server.backend.store.addUser();
        app.currentUser.uid = user.uid;
        // The purchase is dated one DRAW_DELAY back, so the period has been drawn and appears in
        // the user's winning list. Its gsid is what the address screen later receives as "grid".
        String grid = String.valueOf(server.win(user.uid, 8, server.backend.store.now() - Store.DRAW_DELAY).gsid);
        WinningRecordActivity wins = open(WinningRecordActivity.class, null);
        ListView list = (ListView) wins.findViewById(R.id.winninglistView);
        Server.await(() -> list.getCount() == 1);
        // The layout pass makes the list create its rows, and getChildAt(0) needs them.
        Server.texts(wins);
        list.getChildAt(0).findViewById(R.id.getwin_tv).performClick();

        BinderMobileActivity bind = open(BinderMobileActivity.class, Server.next(wins, BinderMobileActivity.class));
        // A ten-digit mobile is refused on the device, so no countdown starts and the button stays
        // clickable.
        type(bind, R.id.mobilenum, "1370000000");
        bind.findViewById(R.id.btntime).performClick();
        assertTrue(bind.findViewById(R.id.btntime).isClickable());
        type(bind, R.id.mobilenum, "13700000007");
        type(bind, R.id.vercode, "0");
        bind.findViewById(R.id.btn_command).performClick();
        assertEquals("输入验证码有误", ShadowToast.getTextOfLatestToast());
        int code = requestCode(bind, () -> bind.verifyCode);
        type(bind, R.id.vercode, String.valueOf(code));
        bind.findViewById(R.id.btn_command).performClick();

        Server.awaitToast("绑定成功");
        assertEquals("13700000007", user.mobile);
        // After binding, the claim goes on to the address screen with the won period's id.
        assertEquals(grid, Server.next(bind, SelectAddressActivity.class).getStringExtra("grid"));
        // Once the bound mobile is stored as the account, a second claim skips binding and goes
        // straight to the address screen.
        Server.await(() -> "13700000007".equals(prefs.getString("account", null)));
        list.getChildAt(0).findViewById(R.id.getwin_tv).performClick();
        assertEquals(grid, Server.next(wins, SelectAddressActivity.class).getStringExtra("grid"));
    }

    @Test
    public void theAvatarChangesToAPickedImage() throws Exception {
        app.currentUser.uid = 1;
        PersonInfoActivity info = open(PersonInfoActivity.class, null);
        info.findViewById(R.id.ll_header).performClick();
        // The header click opens a popup. Its photo option asks the image picker for a result.
        Server.popup().getContentView().findViewById(R.id.photo_tv).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ImageeselectActivity.class.getName(), pick.getComponent().getClassName());

        File image = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(image.getPath());
        // The picker's result is delivered as a list of file paths under "imageList".
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imageList", list));
        Server.awaitToast("头像修改成功");
        // the small image was compressed once: the file holds one JPEG
        byte[] sent = Files.readAllBytes(new File(info.getCacheDir(), "avatar/picked.png").toPath());
        int images = 0;
        for (int i = 0; i + 2 < sent.length; i++) {
            // Counts the JPEG start-of-image marker: the three bytes 0xFF 0xD8 0xFF.
            if (sent[i] == (byte) 0xFF && sent[i + 1] == (byte) 0xD8 && sent[i + 2] == (byte) 0xFF) images++;
        }
        assertEquals(1, images);
        String face = server.backend.store.user(1).face;
        // The new face URL is saved in the store and in the preferences under "picture_ulr".
        assertTrue(face, face.contains("/img/face1_"));
        assertEquals(face, prefs.getString("picture_ulr", null));

        // a large photo is compressed down to the 100 KB the avatar takes
        int[] grain = new java.util.Random(1).ints(1600 * 1600, 96, 160).map(g -> 0xFF000000 | g * 0x10101).toArray();
        File large = new File(info.getCacheDir(), "large.jpg");
        try (FileOutputStream out = new FileOutputStream(large)) {
            Bitmap.createBitmap(grain, 1600, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The same toast text is expected again, so the old toast is cleared and awaitToast only
        // matches the new one.
        ShadowToast.reset();
        list.set(0, large.getPath());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imageList", list));
        Server.awaitToast("头像修改成功");
        // The result is written under the cache's avatar directory with the picked file's name.
        long size = new File(info.getCacheDir(), "avatar/large.jpg").length();
        assertTrue(size + " bytes", size <= 100 * 1024);
    }
}
