/*
 * Pairs a task with the values carried in one handler message.
 */
package com.apps.read.client.http;

final class TaskResult {

    final BaseTask task;
    final Object[] params;

    TaskResult(BaseTask task, Object... params) {
        this.task = task;
        this.params = params;
    }
}
