package com.fentenix.devicedata;

import android.util.Log;

import com.fentenix.device.DeviceUtil;

import java.util.Locale;

import org.a.g;
import org.a.i;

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
    public static i toJson() {
        // The object stays null unless every field is added. An exception of the caught type
        // resets it, so callers get either all fields or null, never a partial object.
        i obj = null;
        try {
            obj = new i();
            obj.c("deviceId", DeviceUtil.getDeviceId());
            obj.c("mac", DeviceUtil.getMac());
            obj.c("TerminalId", DeviceUtil.getTerminalId());
            obj.c("model", DeviceUtil.getModel());
            obj.c("osVersion", DeviceUtil.getOsVersion());
            obj.c("screen", DeviceUtil.getScreen());
            // Country and language come from the default Locale at call time, not from DeviceUtil,
            // so they follow the current locale setting.
            obj.c("country", Locale.getDefault().getCountry());
            obj.c("language", Locale.getDefault().getLanguage());
            obj.c("timeZone", DeviceUtil.getTimeZone());
            obj.c("network", DeviceUtil.getNetwork());
            obj.c("IMSI", DeviceUtil.getImsi());
            obj.c("cpuAbi", DeviceUtil.getCpuAbi());
            obj.c("diskSpace", DeviceUtil.getDiskSpace());
            obj.c("manufacturer", DeviceUtil.getManufacturer());
            obj.c("displayName", DeviceUtil.getDisplayName());
        } catch (g e) {
            Log.e("DeviceInfo", "to jason fail why?", e);
            obj = null;
        }
        return obj;
    }

}
