/*
 * Holds the common header fields sent with every request and read back from every response.
 * fillRequest writes all thirteen keys into a request object, and readFrom copies any keys found
 * in a reply back into the fields. platId, deviceType and sdkVersion are static, so one response
 * that carries them changes the values that every later request sends.
 */
package com.fentenix.transaction.model;

import com.fentenix.utils.AccountInfo;
import com.fentenix.device.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonParams extends JsonModel {
    /**
     * Static and shared by all instances; readFrom may overwrite it, as it may deviceType and
     * sdkVersion.
     */
    public static int platId = 10000;
    public static int deviceType = 100;
    public int cmdId = 0;
    public int osType = 1;
    public String terminalId = null;
    public String acId = "999";
    public static String sdkVersion = "EXAMPLESDK_3.3.2_Android";
    public String tokenId = "";
    /**
     * -1 until a response sets it; callers treat 0 as success.
     */
    public int retCode = -1;
    public String errMsg = "";
    public String country = "CHN";
    public String lang = "CHS";
    public String currency = "RMB";
    public static String KEY_PLAT_ID = "PlatID";
    public static String KEY_CMD_ID = "CmdID";
    public static String KEY_DEVICE_TYPE = "DeviceType";
    public static String KEY_OS_TYPE = "OsType";
    public static String KEY_TERMINAL_ID = "TerminalID";
    public static String KEY_AC_ID = "ACID";
    public static String KEY_VERSION = "Version";
    public static String KEY_TOKEN_ID = "TokenID";
    public static String KEY_RET_CODE = "RetCode";
    public static String KEY_ERR_MSG = "ErrMsg";
    public static String KEY_COUNTRY = "Country";
    public static String KEY_LANG = "Lang";
    public static String KEY_CURRENCY = "Currency";

    /**
     * Returns out unchanged when it is null. TerminalID and ACID come from DeviceUtil and
     * AccountInfo, not from terminalId and acId.
     */
    public final JSONObject fillRequest(JSONObject out) throws JSONException {
        // Keys are always written in the same fixed set, so a request holds every header field
        // even when some are still at their defaults.
        if (out != null) {
            out.put(KEY_PLAT_ID, platId);
            out.put(KEY_CMD_ID, this.cmdId);
            out.put(KEY_DEVICE_TYPE, deviceType);
            out.put(KEY_OS_TYPE, this.osType);
            // terminalId and acId read by readFrom are therefore never echoed back into requests.
            out.put(KEY_TERMINAL_ID, DeviceUtil.getTerminalId());
            out.put(KEY_AC_ID, AccountInfo.getAcId());
            out.put(KEY_VERSION, sdkVersion);
            out.put(KEY_TOKEN_ID, this.tokenId);
            out.put(KEY_RET_CODE, this.retCode);
            out.put(KEY_ERR_MSG, this.errMsg);
            out.put(KEY_COUNTRY, this.country);
            out.put(KEY_LANG, this.lang);
            out.put(KEY_CURRENCY, this.currency);
        }
        return out;
    }

    @Override
    public final void readFrom(JSONObject jo) throws JSONException {
        if (jo != null) {
            if (jo.has(KEY_PLAT_ID)) {
                // The casts expect the JSON value to already be an Integer or a String; a value of
                // another type throws ClassCastException, which is not a JSONException and so
                // reaches the caller's broader catch.
                platId = (Integer) jo.get(KEY_PLAT_ID);
            }
            if (jo.has(KEY_CMD_ID)) {
                this.cmdId = (Integer) jo.get(KEY_CMD_ID);
            }
            if (jo.has(KEY_DEVICE_TYPE)) {
                deviceType = (Integer) jo.get(KEY_DEVICE_TYPE);
            }
            if (jo.has(KEY_OS_TYPE)) {
                this.osType = (Integer) jo.get(KEY_OS_TYPE);
            }
            if (jo.has(KEY_TERMINAL_ID)) {
                this.terminalId = (String) jo.get(KEY_TERMINAL_ID);
            }
            if (jo.has(KEY_AC_ID)) {
                this.acId = (String) jo.get(KEY_AC_ID);
            }
            if (jo.has(KEY_VERSION)) {
                sdkVersion = (String) jo.get(KEY_VERSION);
            }
            if (jo.has(KEY_TOKEN_ID)) {
                this.tokenId = (String) jo.get(KEY_TOKEN_ID);
            }
            if (jo.has(KEY_RET_CODE)) {
                this.retCode = (Integer) jo.get(KEY_RET_CODE);
            }
            if (jo.has(KEY_ERR_MSG)) {
                this.errMsg = (String) jo.get(KEY_ERR_MSG);
            }
            // Checked after ErrMsg, so when a reply holds both keys, ErrorMsg wins.
            if (jo.has("ErrorMsg")) {
                this.errMsg = jo.getString("ErrorMsg");
            }
        }
    }
}
