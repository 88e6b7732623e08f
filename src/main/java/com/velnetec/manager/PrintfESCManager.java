/*
 * Returns one instance, created with the class, whatever Context is passed.
 */
package com.velnetec.manager;

import android.content.Context;

/**
 * ESC指令打印管理，应用内唯一实例
 */
public class PrintfESCManager {
    private static final PrintfESCManager INSTANCE = new PrintfESCManager();

    public static PrintfESCManager getInstance(Context context) {
        return INSTANCE;
    }
}
