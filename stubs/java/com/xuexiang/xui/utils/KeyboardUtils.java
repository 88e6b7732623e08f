// Stand-in for XUI's KeyboardUtils (com.xuexiang.xui, not served by any registry here): reports
// each change of the soft keyboard's visibility, read from how much of the window's content it hides.
package com.xuexiang.xui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

public final class KeyboardUtils {
    private static final Map<SoftKeyboardToggleListener, ViewTreeObserver.OnGlobalLayoutListener> LISTENERS = new HashMap<>();
    private static final Map<SoftKeyboardToggleListener, View> ROOTS = new HashMap<>();

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    /**
     * @return false for the back key, so that it is swallowed; true for any other key
     */
    public static boolean onDisableBackKeyDown(int keyCode) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        removeKeyboardToggleListener(listener);
        View root = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // the keyboard is hidden when the page opens
            private boolean mVisible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int screenHeight = root.getRootView().getHeight();
                boolean visible = screenHeight - frame.bottom > screenHeight * 0.15;
                if (mVisible != visible) {
                    mVisible = visible;
                    listener.onToggleSoftKeyboard(visible);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        LISTENERS.put(listener, layoutListener);
        ROOTS.put(listener, root);
    }

    public static void removeKeyboardToggleListener(SoftKeyboardToggleListener listener) {
        View root = ROOTS.remove(listener);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = LISTENERS.remove(listener);
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
