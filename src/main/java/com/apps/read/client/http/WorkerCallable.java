/*
 * Callable base that holds the argument array BaseTask.execute assigns before submission.
 */
package com.apps.read.client.http;

import java.util.concurrent.Callable;

abstract class WorkerCallable implements Callable {

    Object[] params;

    private WorkerCallable() {
    }

    WorkerCallable(byte b) {
        this();
    }
}
