/*
 * Wraps a Runnable and delegates run to it unchanged, adding no behaviour of its own.
 */
package com.apps.read.client.http;

public final class ExecutorRunnable implements Runnable {

    public final Runnable wrapped;

    public ExecutorRunnable(Runnable wrapped) {
        this.wrapped = wrapped;
    }

    public final void run() {
        wrapped.run();
    }

}
