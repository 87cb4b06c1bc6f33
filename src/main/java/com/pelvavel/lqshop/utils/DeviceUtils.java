/*
 * Static helpers for device and app information: installed package checks, input format checks,
 * network type, version info, a device identifier and screen metrics. getDeviceId prefers the
 * telephony device id and, when that is empty or throws, falls back to loadOrCreateUuid, which
 * reads a stored UUID or writes a new random one so later calls can reuse it. Several methods
 * catch their exceptions, print them and return a default value instead of failing.
 */
package com.pelvavel.lqshop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.thirdparty.info.ContextInfoProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {

    /**
     * Flag 0 asks the package manager for basic PackageInfo only; the names are copied out in the
     * order it returns them.
     */
    public static List<String> getInstalledPackageNames(Activity activity) {
        List<String> packageNames = new ArrayList<String>();
        PackageManager pm = activity.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        for (int i = 0; i < list.size(); i++) {
            packageNames.add(list.get(i).packageName);
        }
        return packageNames;
    }

    /**
     * Fetches the full package list on every call and scans it linearly; a null packageName throws
     * NullPointerException as soon as one package is compared.
     */
    public static boolean hasPackage(Activity activity, String packageName) {
        boolean hasPackage = false;
        List<String> installedPackages = getInstalledPackageNames(activity);
        for (int i = 0; i < installedPackages.size(); i++) {
            if (packageName.equals(installedPackages.get(i))) {
                hasPackage = true;
                break;
            }
        }
        return hasPackage;

    }

    /**
     * 用正则校验输入是否有效
     *
     * @param input
     * @return
     */
    public static boolean isValidInput(String input) {
        // Requires exactly 11 digits: a leading 1, a second digit from 1 to 9, then nine more;
        // "13000000000" matches, while "10000000000" and "1300000000" do not.
        Pattern p = Pattern.compile("^[1][1-9][0-9]{9}$");
        Matcher m = p.matcher(input);
        return m.matches();
    }

    /**
     * 用正则校验token是否有效
     *
     * @param token
     * @return
     */
    public static boolean isValidToken(String token) {
        // Accepts 6 to 12 ASCII letters or digits only, so "abc123" passes and "abc-123" or
        // "abc12" fail.
        String Id = "^[A-Za-z0-9]{6,12}$";
        Pattern p = Pattern.compile(Id);
        Matcher m = p.matcher(token);
        return m.matches();
    }

    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        try {
            // The call can throw or return an empty value, so both the catch and the empty check
            // below route to the stored UUID.
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = loadOrCreateUuid();
        }

        return deviceId;
    }

    /**
     * 获取网络类型
     *
     * @param context
     * @return
     */
    public static String getNetworkType(Context context) {
        // Returns one of "None", "Wifi", "Mobile" or "Other"; no active network gives "None".
        String strNetworkType = "None";

        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null) {
            strNetworkType = "None";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            strNetworkType = "Wifi";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            strNetworkType = "Mobile";
        } else {
            strNetworkType = "Other";
        }

        return strNetworkType;
    }

    public static String getAppVersionName(Context context) {
        // Stays "None" if the package lookup fails.
        String versionName = "None";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getAppVersionCode(Context context) {
        String versionCode = "0";
        try {
            // The int versionCode becomes a string by concatenation; "0" remains if the lookup
            // fails.
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode
                    + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getExternalId(Context context) {

        String externalId = "";
        try {
            // Any exception from the provider is printed and the initial empty result is returned.
            externalId = ContextInfoProvider.getValue(
                    context,
                    "", "");
        } catch (Exception e) {

            e.printStackTrace();
        }
        return externalId;
    }

    /**
     * 从硬盘中获取UUID，不存在时生成并保存
     *
     * @return uuid
     */
    private static String loadOrCreateUuid() {
        File sdRootPath;

        // Uses external storage when it is mounted, otherwise the system root directory; the id
        // file lives under a "Tencent" subfolder of whichever is chosen.
        if (android.os.Environment.MEDIA_MOUNTED
                .equals(android.os.Environment.getExternalStorageState())) {
            sdRootPath = android.os.Environment.getExternalStorageDirectory();
        } else {
            sdRootPath = Environment.getRootDirectory();
        }
        String sdRootPath_ = sdRootPath.getAbsolutePath() + File.separator
                + "Tencent";

        File uuidFile = new File(sdRootPath_,
                "");
        // An existing file supplies its first line; a file with no lines gives null, and a read
        // failure leaves the empty default.
        if (uuidFile.exists()) {
            BufferedReader reader = null;
            String uuid = "";
            try {
                reader = new BufferedReader(new InputStreamReader(
                        new FileInputStream(uuidFile)));
                uuid = reader.readLine();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return uuid;
        } else {

            // The folder is created first so the FileOutputStream can open the file; a write
            // failure is printed and the new UUID is still returned, so a later call may generate
            // a different one.
            ensureDirectory(sdRootPath_);

            String uuid = UUID.randomUUID().toString();

            try {
                FileOutputStream out = new FileOutputStream(uuidFile);
                byte[] buffer = uuid.getBytes();
                out.write(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return uuid;

        }
    }

    /**
     * 函数功能说明 : 判断文件夹是否存在，不存在进行创建。
     */
    public static void ensureDirectory(String dir) {
        try {
            File file = new File(dir);
            if (!file.exists()) {
                // mkdirs also creates missing parent folders; its boolean result is ignored.
                file.mkdirs();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    /**
     * 函数功能说明 : 根据路径创建文件，并生成相应的文件夹。
     */
    public static File createFile(String floder, String fileName) {
        ensureDirectory(floder);
        File file = null;
        try {
            // The name is appended with no separator, so floder must end with one, e.g. "/data/x/"
            // + "a.txt".
            file = new File(floder + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static int dpToPx(Context context, int dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: density 1.5 and dp 3 give 4.5
        // + 0.5 = 5.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public static int[] getScreenSize(Context context) {
        // Index 0 holds the width and index 1 the height, both in pixels.
        int[] screensize = new int[2];

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        screensize[0] = screenWidth;
        screensize[1] = screenHeight;

        return screensize;

    }

}
