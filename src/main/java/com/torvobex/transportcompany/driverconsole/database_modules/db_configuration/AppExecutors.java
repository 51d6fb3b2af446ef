/*
 * Creates one pair of executors on first use and shares it across the process. getInstance uses
 * double-checked locking on LOCK, so concurrent first calls build a single instance. diskIO runs
 * on one background thread, so tasks sent there run one at a time in the order they were sent.
 */
package com.torvobex.transportcompany.driverconsole.database_modules.db_configuration;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One executor for database work, run in order on a single background thread, and one that posts
 * to the main thread.
 */
public class AppExecutors {

    private static final Object LOCK = new Object();
    private static AppExecutors sInstance;
    private final Executor diskIO;
    private final Executor mainThread;

    private AppExecutors(Executor diskIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.mainThread = mainThread;
    }

    public static AppExecutors getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppExecutors(Executors.newSingleThreadExecutor(),
                            new MainThreadExecutor());
                }
            }
        }
        return sInstance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting queues the task on the main looper. The task runs later, even when execute
            // is called from the main thread.
            mainThreadHandler.post(command);
        }
    }
}
