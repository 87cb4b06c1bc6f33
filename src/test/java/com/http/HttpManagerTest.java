/*
 * Checks HttpManager.doPost with UICallback against the local backend. A typed callback receives
 * the parsed model. A reply whose code is not 0 goes to onResponseFailure as its raw text. The
 * current user's uid is sent with every post. A reply that is not JSON is also a failure. The host
 * in the URLs is never contacted: requests go to the server named by HttpManager.SERVER_PROPERTY,
 * which the Server rule sets and clears.
 */
package com.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvavel.lqshop.Server;
import com.pelvavel.lqshop.base.BaseApplication;
import com.pelvavel.lqshop.model.HomeModel;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @Rule
    public Server server = new Server();

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    @Test
    public void aModelCallbackGetsTheDecryptedParsedReply() {
        // A one-element array lets the anonymous callback hand its result back to the test thread.
        final HomeModel[] home = new HomeModel[1];
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/mainForType", Collections.singletonMap("hotStart", "0"),
                app, new UICallback<HomeModel>(HomeModel.class) {
                    @Override
                    public void onResponseSucceed(HomeModel data) {
                        home[0] = data;
                    }
                });
        Server.await(() -> home[0] != null);
        // These counts and names come from the backend's seeded goods. Six are in the hot list and
        // one is in the flow list.
        assertEquals(6, home[0].hotList.size());
        assertEquals("智能手机 64G", home[0].hotList.get(0).name);
        assertEquals(25, home[0].hotList.get(0).progress);
        assertEquals(1, home[0].flowList.size());
        assertEquals("移动电源 10000mAh", home[0].flowList.get(0).name);
        assertTrue(home[0].flowList.get(0).left > 0);
    }

    /** Posts with a model callback and waits for it: the failure's text, or "called" for a success. */
    private String post(String url) {
        final String[] result = new String[1];
        HttpManager.doPost(url, null, app, new UICallback<Object>(Object.class) {
            @Override
            public void onResponseSucceed(Object data) {
                result[0] = "called";
            }

            @Override
            public void onResponseFailure(String reply) {
                result[0] = reply;
            }
        });
        Server.await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void theUserGoesWithEveryPostAndANonZeroCodeIsAFailure() {
        final String[] body = new String[1];
        // With uid 0 the backend answers code 1, which the model callback receives as a failure.
        app.currentUser.uid = 0;
        String failure = post("http://203.0.113.10:8081/api/v2/car/getCount");
        assertTrue(failure, failure.contains("\"code\":1"));

        app.currentUser.uid = 1;
        // A String callback built without a class gets the raw reply body on success.
        HttpManager.doPost("http://203.0.113.10:8081/api/v2/car/getCount", null, app, new UICallback<String>() {
            @Override
            public void onResponseSucceed(String reply) {
                body[0] = reply;
            }
        });
        Server.await(() -> body[0] != null);
        assertTrue(body[0], body[0].contains("\"code\":0"));
    }

    /** A page that is no reply of the shop (a proxy's or a maintenance page) is a failure. */
    @Test
    public void aReplyThatIsNoJsonIsAFailure() throws Exception {
        // A JDK HTTP server on a free loopback port answers every path with an HTML page.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html>维护中</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        try {
            // The property is not cleared here: the Server rule's after() clears it once the test
            // ends.
            System.setProperty(HttpManager.SERVER_PROPERTY, "http://127.0.0.1:" + page.getAddress().getPort());
            // The failure callback receives the page exactly as sent.
            assertEquals("<html>维护中</html>", post("http://203.0.113.10:8081/api/v2/mainForType"));
        } finally {
            page.stop(0);
        }
    }
}
