package com.apps.supervoice.client;

public final class R {
}
