/*
 * Worker body: marks the task started, drops to background thread priority, runs doInBackground
 * with the stored params and posts the return value.
 */
package com.apps.read.client.http;

final class TaskWorker extends WorkerCallable {

    final BaseTask task;

    TaskWorker(BaseTask task) {
        super((byte)0);
        this.task = task;
    }

    public final Object call() {
        task.workerStarted.set(true);
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        return task.postResult(task.doInBackground(params));
    }
}
