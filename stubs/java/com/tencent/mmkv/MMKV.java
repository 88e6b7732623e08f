// Stand-in for Tencent MMKV (served, but its native library cannot load under Robolectric): the
// same calls over the app's SharedPreferences, written at once so values outlive a restart.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static SharedPreferences sPreferences;

    public static String initialize(Context context) {
        sPreferences = context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
        return context.getFilesDir().getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return new MMKV();
    }

    public MMKV putString(String key, String value) {
        sPreferences.edit().putString(key, value).commit();
        return this;
    }

    public String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public MMKV putInt(String key, int value) {
        sPreferences.edit().putInt(key, value).commit();
        return this;
    }

    public int getInt(String key, int defValue) {
        return sPreferences.getInt(key, defValue);
    }

    public MMKV putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).commit();
        return this;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }
}
