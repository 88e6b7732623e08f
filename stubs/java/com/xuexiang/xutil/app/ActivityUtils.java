// Stand-in for XUtil's ActivityUtils (com.xuexiang.xutil, not served by any registry here).
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Intent;

import com.xuexiang.xutil.XUtil;

public final class ActivityUtils {
    public static void startActivity(Class<? extends Activity> clazz) {
        XUtil.getContext().startActivity(new Intent(XUtil.getContext(), clazz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
