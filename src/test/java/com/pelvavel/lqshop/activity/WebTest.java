/*
 * Robolectric tests for the settings menu and the screens that show web pages: WebActivity,
 * DialogActivity, WebViewActivity and RuleActivity. ShadowWebView loads nothing, so the tests call
 * the WebViewClient, the chrome client and the "YWEB" JavaScript bridge by hand, then check the
 * last URL each web view was told to load. rechargeAnswer plays a page asking for a recharge. It
 * checks the recharge request, then returns a result by delivering a new intent while the screen
 * is stopped, and the screen calls the page back when it restarts.
 */
package com.pelvavel.lqshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvavel.lqshop.R;
import com.pelvavel.lqshop.Server;
import com.pelvavel.lqshop.web.WebActionBridge;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Issue 14: the settings menu and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Rule
    public Server server = new Server();

    private String url(String path) {
        // The store builds a full backend URL for a path, so expected URLs match what the screens
        // receive.
        return server.backend.store.url(path);
    }

    private static Intent page(Class<? extends Activity> screen, String url) {
        // Web screens take the page to show in the "url" extra.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url);
    }

    /** The loading dialog shows while the page loads and closes when it has loaded. */
    private static void assertLoadingDialog(WebView webView) {
        // Page start and finish are driven by hand. The URL passed is not checked by the test.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "http://127.0.0.1/page", null);
        // The dialog shown last is the loading dialog opened by onPageStarted.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        client.onPageFinished(webView, "http://127.0.0.1/page");
        assertFalse(loading.isShowing());
    }

    /** The page asks for a recharge; the user comes back from it with the given result. */
    private static String rechargeAnswer(ActivityController<? extends Activity> screen, WebView webView, int result) {
        ((WebActionBridge) shadowOf(webView).getJavascriptInterface("YWEB")).doAction("11", "20", "5");
        // Bridge action "11" with money "20" and activity "5" starts the recharge screen for a
        // result with request code 1012, passing those values as extras.
        ShadowActivity.IntentForResult recharge = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(1012, recharge.requestCode);
        assertEquals(Recharge_Activity.class.getName(), recharge.intent.getComponent().getClassName());
        assertEquals("20", recharge.intent.getStringExtra("money"));
        assertEquals("5", recharge.intent.getStringExtra("activityId"));
        // The result comes back as a new intent while the screen is stopped. Restarting the screen
        // then makes it load the callback.
        screen.pause().stop();
        screen.newIntent(new Intent().putExtra("RechargeResult", result));
        screen.restart();
        // On restart the screen loads a callback URL with the action id and whether the recharge
        // succeeded. A result of 1 gives true and 0 gives false.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void settingsMenuOpensItsPagesAndCustomerService() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The menu entries come from the backend, so the test waits for all three to appear.
        Server.await(() -> activity.infoLayout.getChildCount() == 3);
        List<String> menu = Server.texts(activity.infoLayout);
        assertTrue(menu.containsAll(java.util.Arrays.asList("常见问题", "关于我们", "服务协议")));
        // The user agreement is not one of the menu's pages.
        assertFalse(menu.contains("用户协议"));

        activity.infoLayout.getChildAt(0).performClick();
        Intent web = Server.next(activity, WebActivity.class);
        // The first entry opens the help page and passes its title along.
        assertEquals(url("/html/help.html"), web.getStringExtra("url"));
        assertEquals("常见问题", web.getStringExtra("title"));

        // The customer service entry opens a screen whose back button finishes it.
        activity.findViewById(R.id.sett_customer).performClick();
        Intent service = shadowOf(activity).getNextStartedActivity();
        Activity serviceScreen = Robolectric.buildActivity(UserServiceActivity.class, service).setup().get();
        serviceScreen.findViewById(R.id.rule_back).performClick();
        assertTrue(serviceScreen.isFinishing());
    }

    @Test
    public void webPageLoadsWithTitleBridgeAndGoesBackInItsHistoryFirst() {
        // "title" fills the top title and "formTitle" the back label.
        Intent intent = page(WebActivity.class, url("/html/help.html")).putExtra("title", "常见问题")
                .putExtra("formTitle", "设置");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(url("/html/help.html"), web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("YWEB") instanceof WebActionBridge);
        assertEquals("设置", Server.text(activity, R.id.web_form_title));
        assertEquals("常见问题", Server.text(activity, R.id.web_top_title));
        // A title received from the page replaces the title passed in the intent.
        web.getWebChromeClient().onReceivedTitle(activity.webView, "帮助中心");
        assertEquals("帮助中心", Server.text(activity, R.id.web_top_title));
        assertLoadingDialog(activity.webView);

        // While the page has history, back steps back in it and keeps the screen open. Without
        // history, back finishes the screen.
        web.setCanGoBack(true);
        activity.findViewById(R.id.rule_back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.findViewById(R.id.rule_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rechargeResultGoesBackToThePage() {
        ActivityController<WebActivity> screen =
                Robolectric.buildActivity(WebActivity.class, page(WebActivity.class, url("/html/activity.html"))).setup();
        WebView webView = screen.get().webView;
        // Two recharge answers in a row each call the page back with their own result.
        assertEquals("javascript:callback(11,true)", rechargeAnswer(screen, webView, 1));
        assertEquals("javascript:callback(11,false)", rechargeAnswer(screen, webView, 0));
        // an answered action is not answered again
        webView.loadUrl(url("/html/activity.html"));
        screen.pause().stop().restart();
        assertEquals(url("/html/activity.html"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void popUpPageHasTheBridgeAndShowsTheErrorPageOnALoadError() {
        String campaign = url("/html/activity.html");
        ActivityController<DialogActivity> screen =
                Robolectric.buildActivity(DialogActivity.class, page(DialogActivity.class, campaign)).setup();
        WebView webView = (WebView) screen.get().findViewById(R.id.webView1);
        assertEquals(campaign, shadowOf(webView).getLastLoadedUrl());
        assertLoadingDialog(webView);
        assertEquals("javascript:callback(11,false)", rechargeAnswer(screen, webView, 0));

        // A load error replaces the page with a bundled asset page.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", campaign);
        assertEquals("file:///android_asset/test2.html", shadowOf(webView).getLastLoadedUrl());
        // Restarting after the error page neither calls the page back again nor reloads the
        // campaign.
        screen.pause().stop().restart();
        assertEquals("file:///android_asset/test2.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageByShortNameLoadsAndCloses() {
        // A "shortName" is sent instead of a URL. It maps to the rule page through the backend, so
        // the test waits for the load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("shortName", "rule").putExtra("title", "用户协议").putExtra("formTitle", "注册");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Server.await(() -> url("/html/rule.html").equals(shadowOf(activity.webView).getLastLoadedUrl()));
        assertEquals("用户协议", Server.text(activity, R.id.top_title));
        assertLoadingDialog(activity.webView);
        // The back label finishes the screen.
        activity.findViewById(R.id.form_title).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rulesShowAndClose() {
        RuleActivity activity = Robolectric.buildActivity(RuleActivity.class).setup().get();
        // The rules screen labels its back control with a fixed text, and tapping it finishes the
        // screen.
        assertEquals("返回", Server.text(activity, R.id.form_title));
        activity.findViewById(R.id.form_title).performClick();
        assertTrue(activity.isFinishing());
    }
}
