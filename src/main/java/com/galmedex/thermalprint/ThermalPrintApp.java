/*
 * Starts the app's libraries once per process, in order: MMKV storage, then XUI, then XUtil, each
 * with the application.
 */
package com.galmedex.thermalprint;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;

/**
 * 应用入口，初始化各个库
 */
public class ThermalPrintApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        XUI.init(this);
        XUtil.init(this);
    }
}
