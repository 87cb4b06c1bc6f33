package com.brinetec.android.plugin.core;

import com.pelvavel.lqshop.utils.Base64Util;

import org.json.JSONObject;

/**
 * Process-wide static state for one plugin session. clear() sets every field back to null.
 */
public final class PluginConfig {

	private static String sessionId;
	private static String cipherFileName;
	private static String digestFileName;
	private static String lbsFileName;
	private static JSONObject requestJson;
	private static JSONObject responseJson;
	/**
	 * Raw key bytes. setDataKeyEncoded and getEncodedDataKey convert them to and from Base64.
	 */
	private static byte[] dataKey;
	
	public static void clear(){
		sessionId = null;
		requestJson = null;
		responseJson = null;
		cipherFileName = null;
		digestFileName = null;
		lbsFileName = null;
		dataKey = null;
	}
	
	//getters and setters
	public static String getSessionId() {
		return sessionId;
	}
	
	public static void setSessionId(String sessionId) {
		PluginConfig.sessionId = sessionId;
	}
	
	public static void setRequestJson(JSONObject requestJson) {
		PluginConfig.requestJson = requestJson;
	}
	
	public static void setCipherFileName(String cipherFileName) {
		PluginConfig.cipherFileName = cipherFileName;
	}
	
	public static void setDigestFileName(String digestFileName) {
		PluginConfig.digestFileName = digestFileName;
	}
	
	public static void setLbsFileName(String lbsFileName) {
		PluginConfig.lbsFileName = lbsFileName;
	}

	public static void setDataKey(byte[] dataKey) {
		PluginConfig.dataKey = dataKey;
	}
	
	/**
	 * If decoding throws, the previous key is kept and the error is only printed.
	 */
	public static void setDataKeyEncoded(String dataKey) {
		try {
			PluginConfig.dataKey = Base64Util.decode(dataKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static JSONObject getResponseJson() {
		return responseJson;
	}

	public static void setResponseJson(JSONObject responseJson) {
		PluginConfig.responseJson = responseJson;
	}

	public static JSONObject getRequestJson() {
		return requestJson;
	}
	
	public static String getCipherFileName() {
		return cipherFileName;
	}
	
	public static String getDigestFileName() {
		return digestFileName;
	}
	
	public static String getLbsFileName() {
		return lbsFileName;
	}
	
	public static byte[] getDataKey() {
		return dataKey;
	}
	
	/**
	 * Returns the key as Base64 text, or null when encoding throws.
	 */
	public static String getEncodedDataKey() {
		String key = null;
		try {
			key = Base64Util.encode(dataKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}
}
