// Stand-in for XUI's XToast (com.xuexiang.xui, not served by any registry here): each kind shows
// its text in a platform Toast.
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.widget.Toast;

public final class XToast {
    private static Toast sLastToast;

    public static Toast normal(Context context, CharSequence message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, int message) {
        return normal(context, context.getText(message));
    }

    public static Toast normal(Context context, int message, int duration) {
        return normal(context, context.getText(message), duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        if (sLastToast != null && !Config.get().mAllowQueue) {
            sLastToast.cancel();
        }
        sLastToast = Toast.makeText(context, message, duration);
        return sLastToast;
    }

    /**
     * Every kind (error, success, info and warning) gives the same plain platform toast here,
     * unlike XUI, which gives each kind its own background colour and icon.
     */
    public static Toast error(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast error(Context context, int message) {
        return normal(context, message);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast error(Context context, int message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast success(Context context, int message) {
        return normal(context, message);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast success(Context context, int message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast info(Context context, int message) {
        return normal(context, message);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast info(Context context, int message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast warning(Context context, int message) {
        return normal(context, message);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast warning(Context context, int message, int duration) {
        return normal(context, message, duration);
    }

    public static final class Config {
        private static final Config INSTANCE = new Config();
        private boolean mAllowQueue = true;

        public static Config get() {
            return INSTANCE;
        }

        /**
         * Platform text toasts have no background to fade, so the alpha is not used.
         */
        public Config setAlpha(int alpha) {
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            mAllowQueue = allowQueue;
            return this;
        }
    }
}
