/*
 * Stands in for the payment SDK's missing device-data utility (com.fentenix.device.DeviceUtil), read for
 * request headers and device statistics: values from the Android device the SDK runs on (the context is
 * the one attached to AppContext), "" where the device gives none.
 */
package com.fentenix.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.fentenix.AppContext;
import com.fentenix.utils.AccountInfo;

import java.util.TimeZone;
import java.util.UUID;

public final class DeviceUtil {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private static Context context() {
        return AppContext.getInstance().getContext();
    }

    public static String getDeviceId() {
        Context c = context();
        String id = c == null ? null : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device no longer exposes its MAC address to apps. */
    public static String getMac() {
        return "";
    }

    public static String getTerminalId() {
        return getDeviceId();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getScreen() {
        Context c = context();
        if (c == null) {
            return "";
        }
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getNetwork() {
        Context c = context();
        return c != null && AccountInfo.checkNetwork(c) ? "connected" : "none";
    }

    /** The subscriber id needs a permission the SDK does not ask for. */
    public static String getImsi() {
        return "";
    }

    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getDiskSpace() {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(fs.getAvailableBytes());
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDisplayName() {
        return Build.DISPLAY;
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
