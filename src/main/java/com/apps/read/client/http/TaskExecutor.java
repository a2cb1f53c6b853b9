/*
 * Executor backed by a ThreadPoolExecutor whose queue is unbounded, so extra tasks wait in line
 * rather than adding threads; only the core size, 5 by default or 3 from HttpManager, runs at
 * once.
 */
package com.apps.read.client.http;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor implements Executor {

    private static final ThreadFactory threadFactory = new TaskThreadFactory();
    private final ThreadPoolExecutor pool;

    public TaskExecutor() {
        this(5);
    }

    public TaskExecutor(int size) {
        pool = new ThreadPoolExecutor(size, 256, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
    }

    public final void execute(Runnable r) {
        pool.execute(r);
    }

}
