/*
 * Collects a fixed set of device and locale properties into one JSON object. Most values come from
 * DeviceUtil, while country and language are read from the default Locale at call time.
 */
package com.fentenix.devicedata;

import android.util.Log;

import com.fentenix.device.DeviceUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 *
 */
public final class DeviceInfo {

    /**
     * 格式化为Json对象的方法
     *
     * @return Json对象，失败时为null
     */
    public static JSONObject toJson() {
        // null is the failure result; a JSONException during any put discards the partly filled
        // object rather than returning it.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("deviceId", DeviceUtil.getDeviceId());
            obj.put("mac", DeviceUtil.getMac());
            obj.put("TerminalId", DeviceUtil.getTerminalId());
            obj.put("model", DeviceUtil.getModel());
            obj.put("osVersion", DeviceUtil.getOsVersion());
            obj.put("screen", DeviceUtil.getScreen());
            // Country and language come from the default Locale when this method runs, not from
            // DeviceUtil; a Locale with no country gives an empty string here.
            obj.put("country", Locale.getDefault().getCountry());
            obj.put("language", Locale.getDefault().getLanguage());
            obj.put("timeZone", DeviceUtil.getTimeZone());
            obj.put("network", DeviceUtil.getNetwork());
            obj.put("IMSI", DeviceUtil.getImsi());
            obj.put("cpuAbi", DeviceUtil.getCpuAbi());
            obj.put("diskSpace", DeviceUtil.getDiskSpace());
            obj.put("manufacturer", DeviceUtil.getManufacturer());
            obj.put("displayName", DeviceUtil.getDisplayName());
        } catch (JSONException e) {
            Log.e("DeviceInfo", "to jason fail why?", e);
            obj = null;
        }
        return obj;
    }

}
