/*
 * Holds one cached thread pool for the app, which starts threads as tasks need them and reuses
 * idle ones. BluetoothManager.connect runs its blocking connect here.
 */
package com.velnetec.manager;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用共用的线程池
 */
public class ThreadExecutorManager {
    private static final ThreadExecutorManager INSTANCE = new ThreadExecutorManager();
    private final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    public static ThreadExecutorManager getInstance(Context context) {
        return INSTANCE;
    }

    public ExecutorService getCachedThreadPool() {
        return cachedThreadPool;
    }
}
