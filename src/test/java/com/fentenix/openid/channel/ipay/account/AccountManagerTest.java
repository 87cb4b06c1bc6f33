/*
 * Drives the payment SDK's AccountManager singleton against the local pay server, which refuses
 * every account request. It checks the codes each callback receives, that a refusal never sets
 * CurrentUser, and that its listeners still report a failure when onError gets nothing to decode.
 * It also checks that a lenient reply decoder reads the pay-type list.
 */
package com.fentenix.openid.channel.ipay.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import backend.PaySdkServer;

import com.fentenix.interfaces.network.HttpReqTask;
import com.fentenix.openid.channel.ipay.CurrentUser;
import com.fentenix.openid.channel.ipay.response.PaymentInfoLenientResponse;
import com.pelvavel.lqshop.Server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, registration and SMS codes against the account server stand-in, which refuses. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Test
    public void accountServerRefuses() throws Exception {
        PaySdkServer server = new PaySdkServer();
        server.start(0);
        // HttpReqTask takes its server from this property. The finally block clears it so later
        // tests in the same JVM are unaffected.
        System.setProperty(HttpReqTask.SERVER_PROPERTY, server.accountUrl());
        try {
            Activity activity = Robolectric.setupActivity(Activity.class);
            AccountManager manager = AccountManager.getInstance();
            List<String> results = new ArrayList<>();
            // The manager is a shared instance whose request fields must be set before login or
            // register reads them.
            manager.requestType = 1;
            manager.account = "13800000000";
            manager.password = "secret";
            manager.login(activity, (code, account, dc, token, resp) -> results.add(code + " " + account), false);
            manager.register(activity, (code, account, dc, token, resp) ->
                    results.add(code + " " + resp.getmHeader().ErrMsg));
            manager.sendSmsCode(activity, (code, msg) -> results.add(code + " " + msg));
            manager.smsCode = "1234";
            manager.verifySmsCode(activity, (code, msg) -> results.add(code + " " + msg));
            // The four callbacks arrive on the main looper. Waiting for all four lets the list be
            // compared in call order.
            Server.await(() -> results.size() == 4);
            // Login and register report code 1 on refusal, while the SMS calls report -99. Login
            // passes an empty account. Register and the SMS calls carry the server's error text,
            // which is also shown as a toast.
            assertEquals(List.of("1 ", "1 账号服务拒绝了请求", "-99 账号服务拒绝了请求", "-99 账号服务拒绝了请求"), results);
            assertEquals("账号服务拒绝了请求", ShadowToast.getTextOfLatestToast());
            assertNull(CurrentUser.userId);
        } finally {
            System.clearProperty(HttpReqTask.SERVER_PROPERTY);
            server.stop();
        }
    }

    /** A failure whose body can't be decoded still reaches each callback, as a failure. */
    @Test
    public void anUndecodableFailureStillReachesTheCallback() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AccountManager manager = AccountManager.getInstance();
        List<String> results = new ArrayList<>();
        // onError(null) stands for a failure whose body cannot be read. Login and register
        // listeners then report -1, and the SMS listeners -2.
        new LoginListener(manager, activity, (code, account, dc, token, resp) -> results.add("login " + code)).onError(null);
        new RegisterListener(manager, activity, (code, account, dc, token, resp) -> results.add("register " + code)).onError(null);
        new SendSmsListener(manager, (code, msg) -> results.add("send " + code)).onError(null);
        new VerifySmsListener(manager, (code, msg) -> results.add("verify " + code)).onError(null);
        assertEquals(List.of("login -1", "register -1", "send -2", "verify -2"), results);
    }

    @Test
    public void aReplyBodyGivesItsPayTypes() throws Exception {
        // A body with a two-entry RechrTypeList yields two pay types, even though each entry is
        // empty.
        PaymentInfoLenientResponse reply = (PaymentInfoLenientResponse) PaymentInfoLenientResponse.decodeJson(
                PaymentInfoLenientResponse.class, new JSONObject("{\"RetCode\":0,\"Body\":{\"RechrTypeList\":[{},{}]}}"));
        assertEquals(2, reply.paytypeList.length);
    }
}
