/*
 * Hands a background task its outcome through FutureTask's completion hook, whether the worker
 * returns, throws or is cancelled.
 */
package com.apps.read.client.http;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture extends FutureTask {

    final BaseTask task;

    TaskFuture(BaseTask task, WorkerCallable worker) {
        super(worker);
        this.task = task;
    }

    /**
     * FutureTask calls this once the work has finished, so get() returns at once here; an
     * interrupt, a failure in the worker or a cancel each posts null instead of a value.
     */
    protected final void done() {
        try {
            task.postResultIfNotStarted(get());
        } catch (InterruptedException e) {
            task.postResultIfNotStarted(null);
        } catch (ExecutionException e) {
            task.postResultIfNotStarted(null);
        } catch (CancellationException e) {
            task.postResultIfNotStarted(null);
        }
    }
}
