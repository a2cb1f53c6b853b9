/*
 * The five states a task can be in; nothing here encodes which transitions are allowed.
 */
package com.apps.read.client.http;

enum TaskStatus {
    WAITING, STARTED, SUCCESS, FAILURE, CANCELLED
}
