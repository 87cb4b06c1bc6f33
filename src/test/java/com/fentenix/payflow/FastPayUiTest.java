/*
 * Runs the fast-pay flow against the local pay gateway. Each test starts a pay for order-1 on the
 * card-number page, then calls one-click, bind and query, reading each outcome as a Message whose
 * arg1 is the result code and whose obj is a PageResponse or a text. Messages are collected in
 * arrival order by a main-looper handler, and next() hands them out one at a time.
 */
package com.fentenix.payflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import backend.PaySdkServer;

import com.fentenix.fastpay.ui.InputBankCarNoActivity;
import com.fentenix.transaction.model.element.ElementItem;
import com.fentenix.transaction.model.response.PageResponse;
import com.pelvavel.lqshop.Server;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fast pay against the payment gateway stand-in, which refuses and answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class FastPayUiTest {

    private final PaySdkServer server = new PaySdkServer();
    private final List<Message> results = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy is kept because the looper recycles the original message once handleMessage
            // returns.
            results.add(Message.obtain(msg));
        }
    };
    private Activity activity;

    @Before
    public void start() throws Exception {
        server.start(0);
        // HttpConnector reads the gateway address from this property. stop() clears it.
        System.setProperty(HttpConnector.GATEWAY_PROPERTY, server.gatewayUrl());
        activity = Robolectric.setupActivity(Activity.class);
        // With this set, starting an activity that the manifest does not declare fails, so the
        // fast-pay screens must be declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The page data names the card-number page. A refusal to start would fail the test at
        // once.
        FastPayUi.startFastPay(activity, "order-1", "{\"PageID\":\"cardno\"}", () -> fail("refused to start"));
    }

    @After
    public void stop() {
        System.clearProperty(HttpConnector.GATEWAY_PROPERTY);
        server.stop();
    }

    /**
     * Waits for one message beyond those already taken and returns it, so each call must be
     * matched with exactly one next() in order.
     */
    private Message next() {
        int n = results.size();
        Server.await(() -> results.size() > n);
        return results.get(n);
    }

    @Test
    public void gatewayRefusesCardAndBindAndAnswersUnpaid() {
        assertEquals(InputBankCarNoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ElementItem card = new ElementItem();
        card.name = "CardNo";
        card.value = "6222020000000000";
        FastPayUi.startOneClick(activity, "cardno", new ElementItem[] {card}, handler);
        Message m = next();
        assertEquals(20113, m.arg1);
        // The refused page still carries the token of the order that started the pay.
        assertEquals("交易被拒绝", ((PageResponse) m.obj).getParams().errMsg);
        assertEquals("order-1", ((PageResponse) m.obj).getParams().tokenId);

        FastPayUi.startBind(activity, handler);
        m = next();
        // Bind reports a refusal as a plain text, not as a PageResponse.
        assertEquals(20511, m.arg1);
        assertEquals("交易被拒绝", m.obj);

        FastPayUi.startQuery(activity, handler);
        m = next();
        assertEquals(20411, m.arg1);
        assertEquals("订单未支付", m.obj);

        // page data without a page id is no page: the pay fails
        boolean[] failed = new boolean[1];
        // The refusal callback runs before startFastPay returns, so it can be checked without
        // waiting.
        FastPayUi.startFastPay(activity, "order-2", "{\"ElementList\":[]}", () -> failed[0] = true);
        assertTrue(failed[0]);
    }

    @Test
    public void digestMismatchAndErrorReplyReachOnError() {
        // The gateway's reply now fails the digest check, which one-click reports as a network
        // failure with code 20111.
        server.corruptDigest = true;
        FastPayUi.startOneClick(activity, "cardno", null, handler);
        Message m = next();
        assertEquals(20111, m.arg1);
        assertEquals("网络连接失败，请检查网络后重试", m.obj);

        // Renaming the path makes the gateway's address answer with an error. Bind then reports
        // the same code 20511 as a refusal, told apart only by its text.
        System.setProperty(HttpConnector.GATEWAY_PROPERTY, server.gatewayUrl().replace("gateway", "none"));
        FastPayUi.startBind(activity, handler);
        m = next();
        assertEquals(20511, m.arg1);
        assertEquals("网络异常，请稍后重试", m.obj);
    }
}
