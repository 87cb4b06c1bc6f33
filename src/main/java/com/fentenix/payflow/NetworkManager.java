/*
 * A singleton that runs each gateway request on an AsyncTask and passes the outcome to a
 * RequestCallback on the UI thread. doInBackground sends the packet through HttpConnector using a
 * route state kept across requests, so the first success, direct or through the proxy, fixes the
 * route for later calls. A reply carrying "data" is Base64-decoded, AES-decrypted and checked
 * against its leading MD5. A verified body either updates the stored RSA public key or becomes the
 * response, and a failed check becomes a failure object. onPostExecute then calls onPostExeute
 * with the response, or onError with the failure or a generic error.
 */
package com.fentenix.payflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.fentenix.AppContext;
import com.fentenix.app.network.ProxyChecker;
import com.fentenix.callback.RequestCallback;
import com.fentenix.connection.policy.ConnectPolicy;
import com.fentenix.interfaces.Cryptor.RSAConfig;
import com.fentenix.transaction.model.CommonParams;
import com.fentenix.transaction.model.request.BaseRequest;
import com.fentenix.transaction.model.request.CancelRequest;
import com.fentenix.transaction.model.request.PageElementsRequest;
import com.fentenix.transaction.model.request.QueryRequest;
import com.fentenix.utils.AccountInfo;
import com.fentenix.utils.AesCipher;
import com.fentenix.utils.Logger;
import com.fentenix.utils.Md5Util;

import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络连接管理类，单例。
 * 
 */
public class NetworkManager {

	private static final String TAG = NetworkManager.class.getSimpleName();

	private static NetworkManager INSTANCE = new NetworkManager();
	public long lastRequestTime;

	/**
	 * Route state shared by all tasks. Once it is Direct or ViaProxy nothing here sets it back, so
	 * a later failure on that route does not try the other one.
	 */
	private ConnectPolicy.State proxyState = ConnectPolicy.State.NeverTry;

	/**
	 * 内部请求数据包,包含所有网络访问接口的相关数据
	 */
	static final class PendingRequest {
		/**
		 * 请求名称
		 */
		public String name;
		/**
		 * 请求体数据包
		 */
		public BaseRequest body;
		/**
		 * 请求回调
		 */
		public RequestCallback callback;
		/**
		 * 请求响应，null表示请求失败
		 */
		public JSONObject response;

		/**
		 * 请求错误
		 */
		public JSONObject failure;
		/**
		 * 重试次数
		 */
		public int retryCount = 0;

		/**
		 * @param n
		 *            请求名字
		 * @param b
		 *            请求体
		 * @param c
		 *            请求结果返回callback
		 */
		public PendingRequest(String n, BaseRequest b, RequestCallback c) {
			name = n;
			body = b;
			callback = c;
		}
	}

	/**
	 * 连接任务。
	 * 
	 */
	final class ConnectTask extends AsyncTask<Void, Void, Void> {

		// 网络请求
		private PendingRequest request;
		// 网络是否可以用
		private boolean networkOk = false;

		/**
		 * @param request
		 *            请求
		 */
		public ConnectTask(PendingRequest request) {
			this.request = request;
		}

		/**
		 * 按当前连接策略发送请求，解密并校验响应。
		 * 
		 */
		@Override
		protected final Void doInBackground(Void... params) {

			// networkOk is set in onPreExecute on the UI thread. When it is false, nothing is
			// sent, response and failure both stay null, and onPostExecute reports the generic
			// error.
			if (networkOk) {
				try {
					HttpConnector client = new HttpConnector();
					// The packet is built once and reused if the direct attempt fails and the
					// proxy is tried.
					String packet = request.body.buildPacket();
					BaseRequest request1 = request.body;
					// 记录发送请求的时间
					lastRequestTime = System.currentTimeMillis();
					String hs = null;
					switch (proxyState) {
					case NeverTry:
							hs = client.request(request.name, packet, null);
							// A null direct reply triggers a proxy try only when ProxyChecker
							// reports a proxy. If that also fails, the state stays NeverTry, and
							// the next request starts with the direct route again.
							if (hs == null) {
								if (ProxyChecker.isAvailable()) {
									hs = client.request(request.name, packet,
											ConnectPolicy.ProxyRoute.PROXY);
									if (hs != null) {
										proxyState = ConnectPolicy.State.ViaProxy;
									}
								}
							} else {
								proxyState = ConnectPolicy.State.Direct;
							}
							break;
					case Direct:
						hs = client.request(request.name, packet, null);
						break;
					case ViaProxy:
						hs = client.request(request.name, packet,
								ConnectPolicy.ProxyRoute.PROXY);
							break;
					default:
							break;
					}
					if (!TextUtils.isEmpty(hs)) {
						Logger.debug("doInBackground()\u6709\u54cd\u5e94\u6570\u636e,http resp=" + hs);
						// Invalid JSON, and any other exception below, reaches the outer catch and
						// becomes the generic -1 error.
						JSONObject obj = new JSONObject(hs);
						if (obj.has("data")) {
							// 解密
							byte dataEnc[] = Base64.decode((String) obj.get("data"),
									Base64.NO_WRAP);
							String key = AesCipher.getKey();
							byte dataDec[] = AesCipher.decrypt(dataEnc,
									key.getBytes());
							String str2 = new String(dataDec);
							// 全文校验和|报文
							int index = str2.indexOf('#', 0);
							String crc = str2.substring(0, index);
							String bodySrc = str2.substring(index + 1);
							if (crc.equalsIgnoreCase(Md5Util
									.md5(bodySrc))) {
								Logger.debug("resp:src" + bodySrc);
								JSONObject data = new JSONObject(bodySrc);
								// 公钥更新报文
								if (data.has("Body")
										&& data.getJSONObject("Body").has(RSAConfig.PUBLIC_KEY_abs)) {
									JSONObject body = data
											.getJSONObject("Body");
									String abs = (String) body
											.get(RSAConfig.PUBLIC_KEY_abs);
									String numb = (String) body
											.get(RSAConfig.PUBLIC_KEY_NUM);
									SharedPreferences sp = AppContext.getInstance()
											.getContext()
											.getSharedPreferences(
													RSAConfig.PUBLIC_KEY_FILE,
													Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = sp.edit();
									editor.putString(RSAConfig.PUBLIC_KEY_abs, abs);
									editor.putString(RSAConfig.PUBLIC_KEY_NUM, numb);
									editor.commit();
								} else {
									// 统计数据
									try {
										if (data.has(CommonParams.KEY_RET_CODE)
												&& data.has(CommonParams.KEY_CMD_ID)) {
											// A value that is not an Integer makes this cast throw
											// ClassCastException. That escapes the inner
											// JSONException catch and is turned into the generic
											// error by the outer one.
											Integer retCode = (Integer) data
													.get(CommonParams.KEY_RET_CODE);
											Integer cmdId = (Integer) data
													.get(CommonParams.KEY_CMD_ID);
											if (cmdId != null
													&& retCode != null
													&& retCode == 0) {
												HashMap<String, String> mapData = new HashMap<String, String>();
												mapData.put("msg", cmdId
														+ "");
												mapData.put(
														"code",
														(System
																.currentTimeMillis() - lastRequestTime)
																+ "");
											}
										}
									} catch (JSONException ex) {

									}
									// This is the only place that sets response, and so the only
									// way a callback gets onPostExeute.
									request.response = data;// 成功
								}
							} else {
								// A checksum mismatch becomes a failure with code 102.
								JSONObject errorobj = new JSONObject();
								errorobj.put("", 102);
								errorobj.put("ErrorMsg", "");
								request.failure = errorobj;
							}
						} else if ((obj.has(""))) {
							Logger.debug("resp:src" + obj.toString());
							// An unencrypted reply is passed on as the failure only when it has
							// the checked key. Otherwise both fields stay null, and onPostExecute
							// sends the generic error.
							request.failure = obj;
						}
					} else {
						// 没数据返回，网络出错
						Logger.error("doInBackground() --- no response!!");
						request.response = null;
						JSONObject obj = errorJson();
						request.failure = obj;
					}
				} catch (Exception e) {
					request.response = null;
					JSONObject obj = errorJson();
					request.failure = obj;
				}
			}
			return null;
		}

		/**
		 * Uses the ErrorMsg key, which CardCallback reads. QueryCallback reads ErrMsg, so it finds
		 * no text here and shows its localized fallback.
		 */
		private JSONObject errorJson() {
			JSONObject obj = null;
			try {
				obj = new JSONObject();
				obj.put("", -1);
				obj.put("ErrorMsg", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return obj;
		}

		/**
		 * 请求结束后在UI线程中执行分发数据
		 */
		@Override
		protected final void onPostExecute(Void result) {
			super.onPostExecute(result);
			Logger.debug("netConnect = " + networkOk);
			if (request != null) {
				if (request.callback != null) {
					if (request.response != null) {
						// Exceptions thrown by the success handler are caught and printed, but
						// onError calls below are not wrapped.
						try {
							request.callback.onPostExeute(request.response);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						if (request.failure != null) {
							request.callback.onError(request.failure);
						} else {
							request.response = null;
							request.callback.onError(errorJson());
						}
					}
				}
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			// 只要有网络即可启动
			networkOk = AccountInfo
					.checkNetwork(AppContext.getInstance().getContext());
		}
	}

	/**
	 * 请求管理类
	 */
	private NetworkManager() {
	}

	/**
	 * 获取实例
	 * 
	 * @return NetworkManager类单例
	 */
	public static synchronized NetworkManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 页面元素请求发送
	 * 
	 * @param request
	 *            请求
	 * @param cb
	 *            回调
	 */
	public final void submitOneClick(PageElementsRequest request, RequestCallback cb) {
		new ConnectTask(new PendingRequest("oneclickpay", request, cb))
				.execute();
	}

	/**
	 * 请求发送
	 * 
	 * @param request
	 *            请求
	 * @param cb
	 *            回调
	 */
	public final void submitBind(QueryRequest request, RequestCallback cb) {
		new ConnectTask(new PendingRequest("oneclickpay", request, cb))
				.execute();
	}

	/**
	 * 支付结果查询请求发送
	 * 
	 * @param request
	 *            请求
	 * @param cb
	 *            回调
	 */
	public final void submitQuery(CancelRequest request, RequestCallback cb) {
		new ConnectTask(new PendingRequest("oneclickpay", request, cb))
				.execute();
	}
}
