package com.ck.commlib.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs disk writes one after another on a single background thread.
 */
public class DiskIOThreadExecutor implements Executor {
    private final ExecutorService diskIO = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        diskIO.execute(command);
    }
}
