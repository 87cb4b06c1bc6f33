package com.brinetec.android.plugin.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.brinetec.android.plugin.crypto.CipherUtil;
import com.brinetec.android.plugin.crypto.DigestUtil;
import com.brinetec.android.plugin.util.FileUtil;
import com.brinetec.android.plugin.util.PrefsUtil;
import com.pelvavel.lqshop.utils.Base64Util;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mode "01" uses the domain list with switching, "02" uses the given host and port, and any other
 * mode uses a fixed test host.
 */
public final class PluginHelper {

	/**
	 * Index into PluginConstants.domains. It is used only in mode "01".
	 */
	private static int domainIndex;
	private static int domainSwitchCount;
	private static String mode;
	private static String host;
	private static String port;
	
	public static int getDomainIndex(){
		return domainIndex;
	}
	
	/**
	 * 从配置数据中读取指定key值的配置数据
	 */
	public static String readConfigString(String key) {
		// Returns null when no request JSON is loaded or the key is missing.
		String value = null; 
		try{
			JSONObject configJson = PluginConfig.getRequestJson();		
			value = configJson.getString(key);
		}catch(Exception e){
		}
		return value;
	}
	/**
	 * Each file is deleted in its own try, so one failure does not stop the others. The activity
	 * is finished in every case.
	 */
	public static void clearCache(Activity activity){
		try{
			if(FileUtil.exists(PluginConstants.cipherFileName)){
				FileUtil.delete(PluginConstants.cipherFileName);
				Log.d("brinetec", "成功删除:"+PluginConstants.cipherFileName);
			}		
		}catch(Exception e){
		}
		
		try{
			if(FileUtil.exists(PluginConstants.digestFileName)){
				FileUtil.delete(PluginConstants.digestFileName);
				Log.d("brinetec", "成功删除:"+PluginConstants.digestFileName);
			}
		}catch(Exception e){
		}
		
		try{
			if(FileUtil.exists(PluginConstants.lbsFileName)){
				FileUtil.delete(PluginConstants.lbsFileName);
				Log.d("brinetec", "成功删除:"+PluginConstants.lbsFileName);
			}
		}catch(Exception e){
		}
		
		try{
			if(FileUtil.exists(PluginConstants.dataKeyFileName)){
				FileUtil.delete(PluginConstants.dataKeyFileName);
				Log.d("brinetec", "成功删除:"+PluginConstants.dataKeyFileName);
			}
		}catch(Exception e){
		}
		
		activity.finish();
	}
	
	/**
	 * 初始化域名index
	 */
	public static void initDomain(Context context){
		// Modes "02" and "00" always start at the first domain and ignore the saved index.
		if ("02".equals(mode) || "00".equals(mode))
		{
			domainIndex = 0;
			return;
		}
		/*
		 * 初始化domainIndex(同时检测切换间隔时间),第一次启动插件是取默认值
		 */
		String strDomainIndex = PrefsUtil.getString(context, PluginHelper.getPreferencesName(), "domainIndex");
		String strLastSaveDomainTime = PrefsUtil.getString(context, PluginHelper.getPreferencesName(), "lastSaveDomainTime");
		if(strDomainIndex != null){
			// persistDomain writes the index and the time together, so a saved index comes with a
			// saved time.
			long lastSaveDomainTime = Long.parseLong(strLastSaveDomainTime);
			int configThreshold = 1440;//默认为1440分钟
			JSONObject configJson = PluginConfig.getRequestJson();
			if(configJson != null && configJson.has("DnsSwitchTime")){
				try {
					configThreshold = configJson.getInt("DnsSwitchTime");
				} catch (Exception e) {
				}
			}
			// Computed in long. The default 1440 min gives 1440*60*1000 = 86,400,000 ms (one day).
			long threshold = configThreshold * 60L * 1000;//转换成毫秒值
			// A saved index older than the threshold is dropped, so switching restarts from the
			// first domain.
			if((new Date().getTime() - lastSaveDomainTime) <= threshold){
				domainIndex = Integer.parseInt(strDomainIndex);
			}else{
				domainIndex = 0;
			}
		}else{
			domainIndex = 0;
		}
		// The switch budget resets on every init.
		domainSwitchCount = 0;
	}
	/**
	 * 设置服务的地址
	 */
	public static void setServerAddress(String mode, String host, String port)
	{
		// The domain index and switch count belong to the previous server, so they are reset here.
		PluginHelper.mode = mode;
		PluginHelper.host = host;
		PluginHelper.port = port;
		PluginHelper.domainIndex = 0;
		PluginHelper.domainSwitchCount = 0;
	}

	/**
	 * 保存lbs配置数据到文件
	 */
	public static void saveLbsConfig(JSONObject configJson) throws IOException, JSONException{
		// Copies selected keys as strings into the in-memory request JSON, then writes the whole
		// object to the lbs file.
		JSONObject destJson = PluginConfig.getRequestJson();
		String lbsFileName = PluginConfig.getLbsFileName();
		
		if(configJson.has("GetLBS")) {
			destJson.put("GetLBS", configJson.getString("GetLBS"));
		}		
		if(configJson.has("LbsTime")) {
			destJson.put("LbsTime", configJson.getString("LbsTime"));
		}
		if(configJson.has("PhotoSize")) {
			destJson.put("PhotoSize", configJson.getString("PhotoSize"));
		}
		if(configJson.has("SoundTime")) {
			destJson.put("SoundTime", configJson.getString("SoundTime"));
		}
		if(configJson.has("SmsNumber")) {
			destJson.put("SmsNumber", configJson.getString("SmsNumber"));
		}
		if(configJson.has("SmsPattern")) {
			destJson.put("SmsPattern", configJson.getString("SmsPattern"));
		}
		if(configJson.has("IsFetchSms")) {
			destJson.put("IsFetchSms", configJson.getString("IsFetchSms"));
		}
		if(configJson.has("ClientTradeOutTime")) {
			destJson.put("ClientTradeOutTime", configJson.getString("ClientTradeOutTime"));
		}
		if(configJson.has("ClientPayOutTime")) {
			destJson.put("ClientPayOutTime", configJson.getString("ClientPayOutTime"));
		}
		if(configJson.has("DnsSwitchTime")) {
			destJson.put("DnsSwitchTime", configJson.getString("DnsSwitchTime"));
		}
		FileUtil.write(lbsFileName, destJson.toString().getBytes("utf-8"));
	}
	
	/**
	 * 保存指定json到公钥文件
	 */
	public static void saveKeyConfig(JSONObject configJson, Context context) throws Exception{
		// Updates the response JSON in place, then stores it encrypted, with a digest of the
		// plaintext.
		JSONObject destJson = PluginConfig.getResponseJson();
		String cipherFileName = PluginConfig.getCipherFileName();
		String digestFileName = PluginConfig.getDigestFileName();
		if(configJson.has("CommPKeyIndex")) {
			destJson.put("CommPKeyIndex", configJson.getString("CommPKeyIndex"));
		}	
		if(configJson.has("CommPKey")) {
			destJson.put("CommPKey", configJson.getString("CommPKey"));
		}	
		if(configJson.has("PinPKeyIndex")) {
			destJson.put("PinPKeyIndex", configJson.getString("PinPKeyIndex"));
		}		
		if(configJson.has("PinPKey")) {
			destJson.put("PinPKey", configJson.getString("PinPKey"));
		}
		
		// Uses the key persisted in preferences, not the session key, so loadKeys can decrypt this
		// file in a later run.
		byte[] dataKey = loadDataKey(context);
		byte[] sourcedata = destJson.toString().getBytes("utf-8");
		//加密配置数据
		byte[] encodedata = CipherUtil.encrypt(dataKey, sourcedata);
		//算摘要的时候基于明文
		byte[] digest = DigestUtil.digest(sourcedata);
		//保存摘要文件
		FileUtil.write(digestFileName, digest);
		//保存加密文件
		FileUtil.write(cipherFileName, encodedata);
	}
	
	/**
	 * 写入默认公钥文件
	 */
	private static byte[] writeDefaultKeys(String cipherFileName, String digestFileName, byte[] dataKey) throws IOException {
		// Built-in key set, written when the stored files are missing or fail the check.
		String defaultKeys = "{\"PinPKey\":\"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJ1fKGMV\\/yOUnY1ysFCk0yPP4bfOolC\\/nTAyHmoser+1yzeLtyYsfitYonFIsXBKoAYwSAhNE+ZSdXZs4A5zt4EKoU+T3IoByCoKgvpCuOx8rgIAqC3O\\/95pGb9n6rKHR2sz5EPT0aBUUDAB2FJYjA9Sy+kURxa52EOtRKolSmEwIDAQAB\",\"PinPKeyIndex\":\"1\",\"CommPKey\":\"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDS4TageE+BMTBTsq\\/fayJZBY6p9jMe3TLBhGJag2dP+vVOJxWwT2guucBMvM+z29d1CIc3LKVbxcO9wF3UBgLbw5F4LpNUeG+KmHyeH\\/qwVWIu13dCsrvqOzUvsJlA9zVA9YVvvCaCfTIHfd\\/bU5KDQeIJpnwYvm5LNCZOFEITFwIDAQAB\",\"CommPKeyIndex\":\"1\"}";
		byte[] sourcedata = defaultKeys.getBytes("utf-8");
		//加密配置数据
		byte[] encodedata = CipherUtil.encrypt(dataKey, sourcedata);
		//算摘要的时候基于明文
		byte[] digest = DigestUtil.digest(sourcedata);
		//保存摘要文件
		FileUtil.write(digestFileName, digest);
		//保存加密文件
		FileUtil.write(cipherFileName, encodedata);
		
		// Returns the plaintext so the caller can parse it without decrypting.
		return sourcedata;
	}
	
	/**
	 * 生成API链接地址
	 */
	public static String buildApiUrl()
	{
		String host;
		// Only mode "02" uses plain http. Mode "01" and every other mode use https.
		if ("01".equals(mode))
		{
			host = "https://" + getHost();
		}
		else
		{
			if ("02".equals(mode))
			{
				host = "http://" + getHost();
			}
			else
			{
				host = "https://" + getHost();
			}
		}
		return host + "/ppi/plugin/itf.do"; 
	}
	
	/**
	 * 根据指定的key值,从公钥配置数据response中读取对应的数据并返回
	 */
	public static String readKeyString(String key) {
		// Returns null when the key is absent.
		String value = null; 
		try {
			JSONObject configJson = PluginConfig.getResponseJson();
			value = configJson.getString(key);
		} catch (JSONException e){
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * 加载公钥等配置数据(校验失败时写入默认值),并生成新的数据密钥
	 */
	public static void loadKeys(Context context) throws Exception{
		byte[] sourcedata = null;
		String cipherFileName = PluginConfig.getCipherFileName();
		String digestFileName = PluginConfig.getDigestFileName();
		byte[] dataKey = loadDataKey(context);
		byte[] encodedata;
		boolean loadDefault = true;
		// Stored data is used only when both files exist, decryption succeeds and the saved digest
		// matches byte for byte. Otherwise the defaults are rewritten.
		if(FileUtil.exists(cipherFileName) && FileUtil.exists(digestFileName))
		{
			encodedata = FileUtil.read(cipherFileName);
			byte[] sourcedata_ = CipherUtil.decrypt(dataKey, encodedata);
			
			if (sourcedata_ != null)
			{
				byte[] digest_record = FileUtil.read(digestFileName);
				byte[] digest_record2 = DigestUtil.digest(sourcedata_);
				
				boolean ok = true;
				
				// A length mismatch is caught before the loop, so the index stays in range.
				if (digest_record == null || digest_record2 == null || digest_record.length != digest_record2.length)
				{
					ok = false;
				}
				else
				{
					for (int i = 0; i < digest_record2.length; i++)
					{
						if (digest_record[i] != digest_record2[i])
						{
							ok = false;
							break;
						}
					}
				}
				
				if (ok)
				{
					loadDefault = false;
					sourcedata = sourcedata_;
				}
			}
		}
		
		if(loadDefault)
		{
			sourcedata = writeDefaultKeys(cipherFileName, digestFileName, dataKey);
		}
		
		JSONObject jsonObject = new JSONObject(new String(sourcedata, "utf-8"));
		//生成新的数据密钥
		byte[] newDataKey = generateRandomKey();
		//写入全局数据
		PluginConfig.setResponseJson(jsonObject);
		// The session key is new on every load and separate from the stored key that protects the
		// files.
		PluginConfig.setDataKey(newDataKey);
	}
	
	/**
	 * 对待发送的数据进行加密并做base64编码
	 * @param plain	明文数据
	 */
	public static String encryptString(String plain) {
		// Returns null if encryption or encoding throws.
		String encodeString = null;
		try {
			byte[] encode = CipherUtil.encrypt(PluginConfig.getDataKey(), plain.getBytes("utf-8"));
			encodeString = Base64Util.encode(encode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encodeString;
	}
	
	public static void persistDomain(Context context){
		// Only mode "01" saves the index and time that initDomain reads back.
		if("01".equals(mode)){
			PrefsUtil.putString(context, PluginHelper.getPreferencesName(), "domainIndex", "" + domainIndex);
			PrefsUtil.putString(context, PluginHelper.getPreferencesName(), "lastSaveDomainTime", "" + new Date().getTime());
		}
	}
	
	public static boolean switchDomain(){
		if(!"01".equals(mode))
			return false;
		
		// With 3 domains and index 1, two calls move to 2 and then 0, and the third returns false.
		// Each domain is tried once per init.
		if(++domainSwitchCount >= PluginConstants.domains.length){
			return false;
		}
		domainIndex++;
		if(domainIndex >= PluginConstants.domains.length)
			domainIndex = 0;
		return true;
	} 
	
	public static String getPreferencesName(){
		// Each mode has its own preferences file, so keys and domain state never mix.
		return "01".equals(mode) ? "brinetecPreferencesPro" : "02".equals(mode) ? "brinetecPreferencesDev" : "brinetecPreferencesTest";
	}

	/**
	 * 获取插件的根目录,不存在时创建
	 */
	public static final String getPluginDirectory(String basePath){
		String plugin_path = "brinetec";
		// This calls equals on mode directly, so setServerAddress must run first.
		if (mode.equals("01")){
			plugin_path += "PluginPro";
		} else if (mode.equals("02")){
			plugin_path += "PluginDev";
		} else {
			plugin_path += "PluginTest";
		}
		String path = basePath + File.separator + plugin_path;
		File file = new File(path);
		if (!file.exists())
			file.mkdirs();
		return path;
	}
	
	/**
	 * 读取DataKey,如果无则随机生成并保存
	 */
	private static byte[] loadDataKey(Context context) throws Exception{
		byte[] dataKey;
		// A missing key is created once and persisted, so later runs reuse it for the stored
		// files.
		String strDataKey = PrefsUtil.getString(context, getPreferencesName(), "DataKey");
		if (strDataKey == null){
			dataKey = generateRandomKey();
			strDataKey = Base64Util.encode(dataKey);
			PrefsUtil.putString(context, getPreferencesName(), "DataKey", strDataKey);
		} else {
			dataKey = Base64Util.decode(strDataKey);
		}
		return dataKey;
	}
	
	private static String getHost(){
		String _host;
		if("01".equals(mode)){
			_host = PluginConstants.domains[domainIndex];
		} else if("02".equals(mode)){
			// Port "80" is left out of the host.
			_host = host + ("80".equals(port)?"":":"+port);
		} else {
			_host = "testmobile.brinetec.com";
		}
		return _host;
	}
	
	/**
	 * 生成24字节随机密钥
	 */
	private static byte[] generateRandomKey(){
		// 24 bytes, each nextInt(256) cast to byte, giving values from -128 to 127.
		int size = 24;
		byte[] key = new byte[size];
		SecureRandom rd = new SecureRandom();
		for (int i = 0; i < size; i++) {
			key[i] = (byte) rd.nextInt(256);
		}
		return key;
	}

}
