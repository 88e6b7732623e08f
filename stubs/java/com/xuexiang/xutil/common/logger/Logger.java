// Stand-in for XUtil's Logger (com.xuexiang.xutil, not served by any registry here).
package com.xuexiang.xutil.common.logger;

import android.util.Log;

public final class Logger {
    public static void i(String msg) {
        Log.i("XUtil", msg);
    }
}
