/*
 * Carries a client description that is sent as a JSON header. The constructor fills version, SDK
 * version, channel, app and device type, and toJson copies the current field values into a new
 * JSONObject on each call. The fields are public and mutable, so a change made after construction
 * shows up in the next toJson result.
 */
package com.fentenix.devicedata;

import android.util.Log;

import org.json.JSONObject;

/**
 * Json格式头的信息
 *
 */
public final class Header {

    public String version = "";
    public String sdkType = "android";
    public String sdkVersion = "1.0";
    public String channelId = "";
    public String appId = "";
    public String deviceType = "";
    /**
     * platId is always 10000 and sdkType always "android"; the constructor sets both and takes
     * neither as an argument.
     */
    public int platId = 10000;

    public Header(String version, String sdkVersion, String cpChannelId,
                   String appId, String deviceType) {
        this.version = version;
        this.sdkType = "android";
        this.sdkVersion = sdkVersion;
        this.channelId = cpChannelId;
        this.appId = appId;
        this.deviceType = deviceType;
        this.platId = 10000;
    }

    /**
     * 格式化为Json对象的方法
     *
     * @return Json对象，失败时为null
     */
    public final JSONObject toJson() {
        // obj is set back to null when the construction or any put throws, so callers get either a
        // complete object or null, never a half-filled one.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("version", version);
            obj.put("sdkType", sdkType);
            obj.put("sdkVersion", sdkVersion);
            obj.put("channelId", channelId);
            obj.put("appId", appId);
            obj.put("deviceType", deviceType);
            // The key is spelled platID, unlike the field name.
            obj.put("platID", platId);
        } catch (Exception e) {
            Log.e("Header", "to jason fail why?", e);
            obj = null;
        }
        return obj;
    }

}
