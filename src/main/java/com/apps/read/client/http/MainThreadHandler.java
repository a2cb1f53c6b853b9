/*
 * Dispatches task messages on the main looper: code 2 runs the task's onProgressUpdate there with
 * the posted values, while code 1 results are received and dropped.
 */
package com.apps.read.client.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadHandler extends Handler {

    private MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    MainThreadHandler(byte b) {
        // The byte argument is ignored.
        this();
    }

    public final void handleMessage(Message msg) {
        TaskResult result = (TaskResult)msg.obj;
        switch (msg.what) {
            case 1:
                break;
            case 2:
                result.task.onProgressUpdate(result.params);
                break;
        }
    }
}
