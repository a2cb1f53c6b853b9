/*
 * A final class with no fields, methods or declared constructor.
 */
package com.apps.read.client.http;

public final class EmptyTypeS { }
