// Stand-in for XUI's ResUtils (com.xuexiang.xui, not served by any registry here).
package com.xuexiang.xui.utils;

import com.xuexiang.xui.XUI;

public final class ResUtils {
    public static String getString(int resId) {
        return XUI.getContext().getString(resId);
    }
}
