/*
 * Hands out one shared PrintfManager. The nested holder class creates it on first use, and it
 * keeps the application context and an ESC print manager.
 */
package com.galmedex.thermalprint.manager;

import android.content.Context;

import com.velnetec.manager.PrintfESCManager;

public class PrintfManager {
    private static final String TAG = PrintfManager.class.getSimpleName();
    private PrintfESCManager printfESCManager;
    private Context context;

    public static PrintfManager getInstance(Context context) {
        // Only the first call, while context is still null, stores the context and the ESC
        // manager; later calls return the same instance and ignore their argument.
        if (PrintfManagerHolder.instance.context == null) {
            PrintfManagerHolder.instance.context = context.getApplicationContext();
            PrintfManagerHolder.instance.printfESCManager = PrintfESCManager.getInstance(context);
        }
        return PrintfManagerHolder.instance;
    }

    private static class PrintfManagerHolder {
        private static PrintfManager instance = new PrintfManager();
    }

}
