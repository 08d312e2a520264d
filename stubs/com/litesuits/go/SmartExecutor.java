package com.litesuits.go;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Replacement for LiteGo's SmartExecutor: runs the tasks handed to it on a small thread pool
 * (one thread per CPU, idle threads stop after a while), in the order they arrive.
 */
public class SmartExecutor implements Executor {

    private final ThreadPoolExecutor pool;

    public SmartExecutor() {
        int threads = Math.max(1, Runtime.getRuntime().availableProcessors());
        // The waiting queue has no size limit here, while LiteGo's SmartExecutor bounds it and
        // applies an overload policy once it is full.
        pool = new ThreadPoolExecutor(threads, threads, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
