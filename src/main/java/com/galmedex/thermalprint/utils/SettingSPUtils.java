/*
 * Reads app settings from the default MMKV store on every call, so MMKV must be initialized first,
 * as ThermalPrintApp does in onCreate.
 */
package com.galmedex.thermalprint.utils;

import com.tencent.mmkv.MMKV;

/**
 * 应用设置
 */
public final class SettingSPUtils {
    private static final SettingSPUtils INSTANCE = new SettingSPUtils();

    public static SettingSPUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 是否使用自定义主题，未设置时为false
     */
    public boolean isUseCustomTheme() {
        return MMKV.defaultMMKV().getBoolean("is_use_custom_theme", false);
    }
}
