/*
 * Exercises the pay plug-in core under Robolectric. Keys are written to an encrypted file guarded
 * by a digest file, and a bad digest sends loadKeys back to the built-in keys. The API domain is
 * switched through a fixed list and its index persisted. A GPS fix is stored in the plug-in's
 * preferences and sent as an encrypted, Base64 cookie on the API URL. setUp must run first: it
 * points PluginConfig at the key files inside the plug-in directory.
 */
package com.brinetec.android.plugin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.brinetec.android.plugin.crypto.CipherUtil;
import com.brinetec.android.plugin.util.FileUtil;
import com.pelvavel.lqshop.Server;
import com.pelvavel.lqshop.utils.Base64Util;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay plug-in core: its encrypted key file, domain choice and location cookie. */
@RunWith(RobolectricTestRunner.class)
public class PluginHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private String cipher;
    private String digest;

    @Before
    public void setUp() {
        PluginHelper.setServerAddress("01", null, null);
        // Both files live in the plug-in directory under the app's files dir, so loadKeys and
        // saveKeyConfig read and write exactly these paths.
        String dir = PluginHelper.getPluginDirectory(context.getFilesDir().getPath());
        cipher = new File(dir, PluginConstants.cipherFileName).getPath();
        digest = new File(dir, PluginConstants.digestFileName).getPath();
        PluginConfig.setCipherFileName(cipher);
        PluginConfig.setDigestFileName(digest);
    }

    @Test
    public void keyFileRoundTripAndRewriteWhenDigestFails() throws Exception {
        PluginHelper.loadKeys(context);
        String builtIn = PluginHelper.readKeyString("CommPKey");
        // The start of the built-in key must not appear in the cipher file as text, which shows
        // the file is stored encrypted.
        assertFalse(new String(FileUtil.read(cipher), "utf-8").contains(builtIn.substring(0, 20)));

        // Saved keys replace the built-in ones on the next loadKeys.
        PluginHelper.saveKeyConfig(new JSONObject().put("CommPKey", "updatedKey").put("CommPKeyIndex", "2"), context);
        PluginHelper.loadKeys(context);
        assertEquals("updatedKey", PluginHelper.readKeyString("CommPKey"));
        assertEquals("2", PluginHelper.readKeyString("CommPKeyIndex"));

        // A digest that no longer matches the cipher file makes loadKeys drop the saved keys,
        // restore the built-in ones and write a fresh 32-byte digest.
        FileUtil.write(digest, new byte[] {1, 2, 3});
        PluginHelper.loadKeys(context);
        assertEquals(builtIn, PluginHelper.readKeyString("CommPKey"));
        assertEquals(32, FileUtil.read(digest).length);
    }

    @Test
    public void domainSwitchingAndLocationCookie() throws Exception {
        PluginHelper.initDomain(context);
        assertEquals("https://mobile1.brinetec.example/ppi/plugin/itf.do", PluginHelper.buildApiUrl());
        // Two successful switches and then a refusal mean three domains, indexes 0 to 2.
        // persistDomain stores the last index, so initDomain reads back 2.
        assertTrue(PluginHelper.switchDomain());
        assertTrue(PluginHelper.switchDomain());
        assertFalse(PluginHelper.switchDomain());
        PluginHelper.persistDomain(context);
        PluginHelper.initDomain(context);
        assertEquals(2, PluginHelper.getDomainIndex());

        PluginHelper.loadKeys(context);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(121.25);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        CookieSyncManager.createInstance(context); // the plug-in's host does this with its WebView
        new LocationHelper(context).start();
        SharedPreferences prefs = context.getSharedPreferences(PluginHelper.getPreferencesName(), 0);
        // Waiting on the longitude is enough, because latitude is already stored by the time it
        // appears.
        Server.await(() -> prefs.getString("brinetecLon", null) != null);
        assertEquals("31.5", prefs.getString("brinetecLat", null));
        String cookie = CookieManager.getInstance().getCookie(PluginHelper.buildApiUrl());
        assertTrue(cookie, cookie.startsWith("PPI_location="));
        // "PPI_location=" is 13 characters long, so the rest of the cookie is the Base64
        // ciphertext. Decrypted with the data key, it reads "longitude,latitude".
        byte[] plain = CipherUtil.decrypt(PluginConfig.getDataKey(), Base64Util.decode(cookie.substring(13)));
        assertEquals("121.25,31.5", new String(plain, "utf-8"));
    }
}
