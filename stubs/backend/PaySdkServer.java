/*
 * Stand-in for the payment SDK's two servers, which can't be had: its payment gateway (billing) and its
 * account server (sign-in). Neither is rebuilt: a small HTTP server on 127.0.0.1 that answers the gateway
 * "not paid" and refuses every account request. The SDK reaches it when the system properties
 * "fentenix.gateway" (HttpConnector.GATEWAY_PROPERTY) and "fentenix.account" (HttpReqTask.SERVER_PROPERTY)
 * hold gatewayUrl() and accountUrl().
 * Gateway: it opens the packet {"data":AES(request),"encryptkey":version(2)+key number(5)+RSA(session key)}
 * with the private half of RSAConfig's built-in public key, and answers the command with RetCode 1,
 * "订单未支付" for the payment-result query (803), "交易被拒绝" for the others, CmdID = the request's + 8000
 * and the request's TokenID, sent as {"data":Base64(AES(md5(reply)#reply))} under the session key. A
 * packet it cannot open gets HTTP 400. Only a test's own call sets corruptDigest, which spoils the checksum.
 * Account server: RetCode 1, "账号服务拒绝了请求", the request's CmdID.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static backend.Backend.obj;

public class PaySdkServer {

    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBALEFxZ3sRykqGQewwcOw+BxlBaLzOzyqTSV1nHtJ4jK4AQFzzxB2KGeC72cycAz8PcAeGBP13xVPet56jbjy7nUi9nsy0GV9U6zHJxWUH1cNjPCul0i0cYPs3nsd9pw0m9l9oNyw3SqAWXSTrC4rQv3o3yI9dlNSjWR07dEA8NkHAgMBAAECgYAjVq6jnxZ5nkDO6zdTNJHjQTuF0x6hNrId50OszQwN6fOxcYgFlkDsoRPfuw7pWLWPE7Lk0TGOlIZHwZlnMX/upzg7IOA2ChlPcLQqvskuA2tDVhPpRW+0Idn8yXjaPpYSrjTL5+3WmZBf3h3RCY9qLOgWosF4lpCy2O5QBGGEAQJBAOLmU26x+rdUZC+uZp3P5Fa9tPoylAUVOKvmQ2FK8MwpxvJe0m2G74ofuvs1E+vJDaZyb3ttoIfTz2ZVqbmjogECQQDHuds8aZO4zUxFI7uQgLP/rEpppCLrufOtzQ8lL99PyNQ3ZwUuTpGyNbSJnqotnz02MJijd7eLymbxpqxmwWsHAkEAzjMOw1xPQmgZHBPcAbK6CfIhE/b++ZeNhvqdZT+bkY6t0/lENnEYI2gunrhfwDlYhFke4wZ/irB8nL1gnuoMAQJAOCBZpMuCkM9YnKFjB0Oz0aioLLHMgnP6L6BNnkSqu7ATOxJ/WTkJJoyDFJ1682EpgX38lwuAkA8sCMKu9h1qpwJAaUd5L2u4qpJ8OwplF5XI6KiMcsOoUUfvtcqpE3tI3+yBXneD7tA70UcpeJF9w0m+LCgGdX24ZMtP5mLYLs8Ddg==";
    private static final Gson GSON = new Gson();

    /** Only a test's own call sets it: the next gateway replies carry a wrong checksum. */
    public volatile boolean corruptDigest;
    private HttpServer server;

    /** Binds 127.0.0.1 on the port (0 = a free one); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gateway/", this::gateway);
        server.createContext("/account", this::account);
        server.start();
        return server.getAddress().getPort();
    }

    public String gatewayUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/gateway/";
    }

    public String accountUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/account";
    }

    public void stop() {
        server.stop(0);
    }

    private void gateway(HttpExchange exchange) throws IOException {
        String body;
        try {
            Map<?, ?> packet = GSON.fromJson(Backend.read(exchange.getRequestBody()), Map.class);
            String wrapped = ((String) packet.get("encryptkey")).substring(7);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
            byte[] key = rsa.doFinal(Base64.getDecoder().decode(wrapped));
            Map<?, ?> request = GSON.fromJson(new String(aes(Cipher.DECRYPT_MODE, key,
                    Base64.getDecoder().decode((String) packet.get("data"))), StandardCharsets.UTF_8), Map.class);
            int cmd = ((Number) request.get("CmdID")).intValue();
            String text = GSON.toJson(obj("CmdID", cmd + 8000, "TokenID", request.get("TokenID"), "RetCode", 1,
                    "ErrMsg", cmd == 803 ? "订单未支付" : "交易被拒绝"));
            String crc = Backend.md5((corruptDigest ? text + " " : text).getBytes(StandardCharsets.UTF_8));
            body = GSON.toJson(obj("data", Base64.getEncoder().encodeToString(
                    aes(Cipher.ENCRYPT_MODE, key, (crc + "#" + text).getBytes(StandardCharsets.UTF_8)))));
        } catch (Exception e) {
            send(exchange, 400, "bad packet");
            return;
        }
        send(exchange, 200, body);
    }

    private void account(HttpExchange exchange) throws IOException {
        Map<?, ?> request = GSON.fromJson(Backend.read(exchange.getRequestBody()), Map.class);
        int cmd = request == null || request.get("CmdID") == null ? 0 : ((Number) request.get("CmdID")).intValue();
        send(exchange, 200, GSON.toJson(obj("CmdID", cmd, "RetCode", 1, "ErrMsg", "账号服务拒绝了请求")));
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        Backend.send(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }
}
