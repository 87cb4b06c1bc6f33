/*
 * Sends one JSON POST to the payment gateway and returns the reply body as a string, turning HTTP
 * failures and exceptions into small JSON error objects. request chooses the base address: a
 * system property when no proxy route is given, or the proxy host with a fixed path and port
 * otherwise. It then checks that the URL looks like http and calls doPost. doPost builds a new
 * client on every call with fixed timeouts, sends the body and inflates gzip replies by hand. The
 * client, post and response fields belong to the instance and are overwritten on each call.
 */
package com.fentenix.payflow;

import android.text.TextUtils;

import com.fentenix.connection.policy.ConnectPolicy;
import com.fentenix.utils.Analytics;
import com.fentenix.utils.DebugFlags;
import com.fentenix.utils.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求实际的逻辑类。
 * 
 */
public class HttpConnector {

	private static final String TAG = HttpConnector.class.getSimpleName();

	/** System property holding the gateway's address on this machine, e.g. http://127.0.0.1:3100/ */
	public static final String GATEWAY_PROPERTY = "fentenix.gateway";

	private HttpClient client = null;
	private HttpPost post = null;
	private HttpResponse response = null;

	/**
	 * Set at the start of doPost and read in its finally block to log the elapsed milliseconds.
	 */
	long startTime = 0L;

	private String doPost(String url, String json, String ip_port) {
		startTime = System.currentTimeMillis();
		post = new HttpPost(url);
		HttpParams ph = new BasicHttpParams();
		ph.setParameter("charset", "UTF-8");
		// Allows 15 seconds to connect and 30 seconds to wait for data.
		HttpConnectionParams.setConnectionTimeout(ph, 15000);
		HttpConnectionParams.setSoTimeout(ph, 30000);
		client = new DefaultHttpClient(ph);
		if (!TextUtils.isEmpty(url) && !(url.indexOf("") == -1)) {
			// 重连
			DefaultHttpRequestRetryHandler re = new DefaultHttpRequestRetryHandler(
					3, true);
			((AbstractHttpClient) client).setHttpRequestRetryHandler(re);
		}

		String result = null;
		try {
			// A port is passed only on the proxy route, and it is sent in the x-online-host
			// header.
			if (ip_port != null && ip_port.length() > 0) {
				post.addHeader("x-online-host", ip_port);
			}
			post.addHeader("Content-Type", "application/json");
			post.addHeader("charset", "UTF-8");
			// gzip is advertised here, and the 200 branch below inflates it by hand.
			post.setHeader("Accept-Encoding", "gzip, deflate");
			// 设定传送的内容
			post.setEntity(new StringEntity(json.toString(), "UTF-8"));
			if (DebugFlags.enabled) {
				post.setHeader("fentenix-secret", "");
			}
			response = client.execute(post);
			Logger.info("httpResponse code:"
					+ response.getStatusLine().getStatusCode());
			// A non-200 status returns failureJson, and an exception returns errorJson. The two
			// objects differ only in their code value, -2 versus -1.
			if (response.getStatusLine().getStatusCode() == 200) {
				Header he[] = response.getHeaders("Content-Encoding");
				// getHeaders gives an empty array when no Content-Encoding header is present. gzip
				// then stays 0, and the body is read as plain text.
				if (he != null) {
					int gzip = 0;
					// Stops at the first header whose value is gzip, ignoring case.
					for (int i = 0; i < he.length; i++) {
						if (he[i].getValue().equalsIgnoreCase("gzip")) {
							gzip++;
							break;
						}
					}
					if (gzip > 0) {
						InputStream es = response.getEntity().getContent();
						Logger.info("  .......... gzip  \u89e3\u538b .......... :");
						GZIPInputStream gis = new GZIPInputStream(
								new BufferedInputStream(es));
						StringBuffer out = new StringBuffer();
						char[] tempbytes = new char[1024];
						// Decodes the inflated bytes as UTF-8, 1024 chars per read, appending each
						// chunk until read returns -1.
						InputStreamReader ir = new InputStreamReader(gis,
								"UTF-8");
						while (true) {
							int rsz = ir.read(tempbytes);
							if (rsz == -1)
								break;
							out.append(new String(tempbytes, 0, rsz));
						}
						result = out.toString();
						gis.close();
						ir.close();
					} else {
						result = EntityUtils.toString(response.getEntity());
					}
				}
			} else {
				result = failureJson().toString();
			}
		} catch (Exception e) {
			// Every exception is sent to analytics with its message and turned into errorJson, so
			// request never sees it. The finally block still runs.
			HashMap data = new HashMap();
			data.put("msg", e.getMessage());
			Analytics.track("http_exception", data);
			Logger.error("HttpConnection.doPost() Exception " + e.getMessage());
			e.printStackTrace();

			return errorJson().toString();
		} finally {
			Logger.info((System.currentTimeMillis() - startTime) + "");
			// Runs after every outcome, including the early return from the catch block.
			client.getConnectionManager().closeExpiredConnections();
		}

		return result;
	}

	private static JSONObject failureJson() {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put("", -2);
			obj.put("ErrMsg", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	private static JSONObject errorJson() {
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put("", -1);
			obj.put("ErrMsg", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 发送HTTP请求
	 * 
	 * @param module
	 *            请求模块名
	 * @param data
	 *            请求发送的数据
	 * @param policy
	 *            连接策略
	 * 
	 * @return 服务器端返回的数据
	 */
	public final String request(String module, String data,
			ConnectPolicy.ProxyRoute policy) throws IOException {

		String resultData = null;
		// Only the "oneclickpay" module is served. Any other name is logged and gets null.
		if (module.equalsIgnoreCase("oneclickpay")) {
			URI uri = null;

			try {
				uri = new URI("http://gateway.example:3100/");
			} catch (URISyntaxException usex) {
				usex.printStackTrace();
				return resultData;
			}
			// 根据代理重新组装URL
			String baseUrl = null;
			String port = null;
			// With no policy, the address comes from the gateway system property. If that property
			// is unset, the URL has no "://" and the check below throws.
			if (policy == null) {
				baseUrl = System.getProperty(GATEWAY_PROPERTY, "");
				port = null;
			} else {
				// On the proxy route, the host comes from the policy while the path and port come
				// from the fixed URI. The port also goes to doPost for the x-online-host header.
				baseUrl = "" + policy.getHost() + uri.getPath();
				port = "" + uri.getPort();
			}
			String url = baseUrl + "abs";

			Logger.debug("url : " + url);

			// These IllegalArgumentExceptions are thrown before the try block and leave request,
			// so the caller must handle them.
			if (url.indexOf("://") == -1) {
				throw new IllegalArgumentException(url
						+ " is not an right http url,no '://'");
			}
			if (!url.startsWith("http")) {
				throw new IllegalArgumentException(url
						+ " is not an right http url,no \"http\"");
			}

			try {

				Logger.debug("" + data);

				String response = doPost(baseUrl + "", data, port);

				Logger.debug("" + response);

				// An empty reply leaves resultData null. ConnectTask reads null as no reply and
				// may retry through the proxy.
				if (!TextUtils.isEmpty(response)) {
					resultData = response;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Logger.info("HttpConnectWrapperOneclick  \u4f20\u5165module1\u6709\u95ee\u9898"
					+ module);
		}
		return resultData;
	}
}
