package com.apps.read.client.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class TaskThreadFactory implements ThreadFactory {

    /**
     * Counts from 1; getAndIncrement gives every thread a distinct number, even when threads are
     * created concurrently.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    public final Thread newThread(Runnable r) {
        // Threads are named "HttpTask #1", "HttpTask #2" and so on.
        return new Thread(r, "HttpTask #" + count.getAndIncrement());
    }
}
