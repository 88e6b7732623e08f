package com.printer.sdk.easyconfig.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Logging, and the stored set of free IP addresses that the ping sweep found.
 */
public class PrefUtils {
    private static final String PREFS = "easyconfig";
    private static final String IP_SET = "ip_set";

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log_e(String tag, String msg) {
        Log.e(tag, msg);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * @return a copy of the stored set, which the caller may change, or defValue when none is stored
     */
    public static Set<String> getIpSet(Context context, Set<String> defValue) {
        Set<String> stored = prefs(context).getStringSet(IP_SET, null);
        return stored == null ? defValue : new HashSet<>(stored);
    }

    public static void setIpSet(Context context, Set<String> ipSet) {
        prefs(context).edit().putStringSet(IP_SET, new HashSet<>(ipSet)).commit();
    }

    public static void delIpSet(Context context) {
        prefs(context).edit().remove(IP_SET).commit();
    }
}
