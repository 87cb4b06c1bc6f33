/*
 * Stands in for the pay plug-in's missing constants (com.brinetec.android.plugin.core.PluginConstants): the
 * names of its cache files and the domains mode "01" switches between (placeholders under .example; only
 * mode "02", given a host and port, names a reachable server).
 */
package com.brinetec.android.plugin.core;

public final class PluginConstants {
    public static String cipherFileName = "brinetec_keys.dat";
    public static String digestFileName = "brinetec_keys.digest";
    public static String lbsFileName = "brinetec_lbs.json";
    public static String dataKeyFileName = "brinetec_datakey.dat";
    public static String[] domains = {"mobile1.brinetec.example", "mobile2.brinetec.example", "mobile3.brinetec.example"};
}
