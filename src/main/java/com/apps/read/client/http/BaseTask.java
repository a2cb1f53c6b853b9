/*
 * Base for one-shot background jobs: execute stores the arguments in a worker callable and submits
 * it to an executor, and the worker runs doInBackground off the main thread. publishProgress and
 * postResult send messages to a main-looper handler, which calls onProgressUpdate on the main
 * thread.
 */
package com.apps.read.client.http;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseTask {
	
    private static final MainThreadHandler mainHandler = new MainThreadHandler((byte)0);
    public static final Executor defaultExecutor = new TaskExecutor();//默认每个线程池收5个线程
    /**
     * Set by the worker when it begins running, read by postResultIfNotStarted.
     */
    final AtomicBoolean workerStarted;
    private volatile boolean executed;
    private final AtomicBoolean cancelled;
    private final WorkerCallable worker;
    private final FutureTask future;//任务

    public BaseTask()
    {
        executed = false;
        cancelled = new AtomicBoolean();
        workerStarted = new AtomicBoolean();
        worker = new TaskWorker(this);//绑定动作
        future = new TaskFuture(this, worker); //子线程
    }

    Object postResult(Object result) {
        // Posted with code 1, which MainThreadHandler ignores, so results reach callers only
        // through progress messages.
        mainHandler.obtainMessage(1, new TaskResult(this, new Object[] {
            result
        })).sendToTarget();
        return result;
    }

    // Posts the result only if the worker never started
    void postResultIfNotStarted(Object result) {
        if (!workerStarted.get()) {
            postResult(result);
        }
    }

    public final BaseTask execute(Executor executor, Object... args) {
        // A task runs at most once; a second execute throws IllegalStateException.
        if (executed)
            throw new IllegalStateException("Cannot execute task: the task is already executed.");
        executed = true;

        worker.params = args;
        executor.execute(new ExecutorRunnable(future));//执行线程
        return this;
    }

    protected void onProgressUpdate(Object... objects) {
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    protected abstract Object doInBackground(Object... objects);

    /**
     * Sends code 2 so the handler calls onProgressUpdate with these values on the main thread;
     * nothing is sent once cancelled.
     */
    protected final void publishProgress(Object... values) {
        if (!cancelled.get())//循环接口给客户端 主要控制回调方法
            mainHandler.obtainMessage(2, new TaskResult(this, values)).sendToTarget();
    }

    /**
     * Task codes go first in each progress value array; they are separate from the handler's
     * message codes 1 and 2.
     */
    protected static final int TASK_ERROR = 0x3;
    protected static final int TASK_COMPLETE = 0x4;
    protected static final int TASK_START = 0x1;
}
