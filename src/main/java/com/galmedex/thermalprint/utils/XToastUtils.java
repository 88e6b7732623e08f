package com.galmedex.thermalprint.utils;

import androidx.annotation.StringRes;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

public final class XToastUtils {

    static {
        // This runs once, when the class is first used. With queueing off, a new toast replaces
        // the one showing instead of waiting behind it.
        XToast.Config.get()
                .setAlpha(200)//设置背景遮罩透明度
                .allowQueue(false);//设置不允许Toast排队显示
    }

    /**
     * Throwing here blocks instantiation even by reflection.
     */
    private XToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 显示Toast提示
     *
     * @param message 弹出的信息
     */
    public static void toast(CharSequence message) {
        // Every method here shows its toast with the context XUI holds, never a caller's context.
        XToast.normal(XUI.getContext(), message).show();
    }

    /**
     * 显示Toast提示
     *
     * @param messageId 弹出的信息ID
     */
    public static void toast(@StringRes int messageId) {
        // An int argument always selects an overload like this one and is treated as a string
        // resource id. A number meant as text must be converted to a CharSequence first.
        XToast.normal(XUI.getContext(), messageId).show();
    }

    /**
     * 显示Toast提示
     *
     * @param message 弹出的信息
     */
    public static void toast(CharSequence message, int duration) {
        // duration is passed to XToast unchanged.
        XToast.normal(XUI.getContext(), message, duration).show();
    }

    /**
     * 显示Toast提示
     *
     * @param messageId 弹出的信息ID
     */
    public static void toast(@StringRes int messageId, int duration) {
        XToast.normal(XUI.getContext(), messageId, duration).show();
    }

    /**
     * 显示错误提示
     *
     * @param e 弹出的异常
     */
    public static void error(Throwable e) {
        // getMessage() can be null for exceptions created without a message, and that null is
        // passed on as the toast text.
        XToast.error(XUI.getContext(), e.getMessage()).show();
    }

    /**
     * 显示错误提示
     *
     * @param message 弹出的信息
     */
    public static void error(CharSequence message) {
        XToast.error(XUI.getContext(), message).show();
    }

    /**
     * 显示错误提示
     *
     * @param messageId 弹出的信息ID
     */
    public static void error(@StringRes int messageId) {
        XToast.error(XUI.getContext(), messageId).show();
    }

    /**
     * 显示错误提示
     *
     * @param message 弹出的信息
     */
    public static void error(CharSequence message, int duration) {
        XToast.error(XUI.getContext(), message, duration).show();
    }

    /**
     * 显示错误提示
     *
     * @param messageId 弹出的信息ID
     */
    public static void error(@StringRes int messageId, int duration) {
        XToast.error(XUI.getContext(), messageId, duration).show();
    }

    /**
     * 显示成功提示
     *
     * @param message 弹出的信息
     */
    public static void success(CharSequence message) {
        XToast.success(XUI.getContext(), message).show();
    }

    /**
     * 显示成功提示
     *
     * @param messageId 弹出的信息ID
     */
    public static void success(@StringRes int messageId) {
        XToast.success(XUI.getContext(), messageId).show();
    }

    /**
     * 显示成功提示
     *
     * @param message 弹出的信息
     */
    public static void success(CharSequence message, int duration) {
        XToast.success(XUI.getContext(), message, duration).show();
    }

    /**
     * 显示成功提示
     *
     * @param messageId 弹出的信息ID
     */
    public static void success(@StringRes int messageId, int duration) {
        XToast.success(XUI.getContext(), messageId, duration).show();
    }

    /**
     * 显示信息提示
     *
     * @param message 弹出的信息
     */
    public static void info(CharSequence message) {
        XToast.info(XUI.getContext(), message).show();
    }

    /**
     * 显示信息提示
     *
     * @param messageId 弹出的信息ID
     */
    public static void info(@StringRes int messageId) {
        XToast.info(XUI.getContext(), messageId).show();
    }

    /**
     * 显示信息提示
     *
     * @param message 弹出的信息
     */
    public static void info(CharSequence message, int duration) {
        XToast.info(XUI.getContext(), message, duration).show();
    }

    /**
     * 显示信息提示
     *
     * @param messageId 弹出的信息ID
     */
    public static void info(@StringRes int messageId, int duration) {
        XToast.info(XUI.getContext(), messageId, duration).show();
    }

    /**
     * 显示警告提示
     *
     * @param message 弹出的信息
     */
    public static void warning(CharSequence message) {
        XToast.warning(XUI.getContext(), message).show();
    }

    /**
     * 显示警告提示
     *
     * @param messageId 弹出的信息ID
     */
    public static void warning(@StringRes int messageId) {
        XToast.warning(XUI.getContext(), messageId).show();
    }

    /**
     * 显示警告提示
     *
     * @param message 弹出的信息
     */
    public static void warning(CharSequence message, int duration) {
        XToast.warning(XUI.getContext(), message, duration).show();
    }

    /**
     * 显示警告提示
     *
     * @param messageId 弹出的信息ID
     */
    public static void warning(@StringRes int messageId, int duration) {
        XToast.warning(XUI.getContext(), messageId, duration).show();
    }

}
