// Stand-in for XUtil's ClickUtils (com.xuexiang.xutil, not served by any registry here).
package com.xuexiang.xutil.common;

public final class ClickUtils {
    public interface OnClick2ExitListener {
        void onRetry();

        void onExit();
    }
}
