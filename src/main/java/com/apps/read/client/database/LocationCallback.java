/*
 * Completes the current-location action: when geocoding succeeds, the formatted address is wrapped
 * by MessageFormatter and stored as an answer for the same person and listener that handleAction
 * used.
 */
package com.apps.read.client.database;

import com.apps.read.client.chat2.MessageFormatter;
import com.apps.read.client.location.GeocodeResult;
import com.apps.read.client.location.GeocodeListener;

final class LocationCallback implements GeocodeListener {

    LocationCallback(MessageSender messageSender, ReplyListener callback, long personId) {
        this.outer = messageSender;
        this.callback = callback;
        this.personId = personId;
    }

    @Override
    public void onSuccess(GeocodeResult addr) {
        String answer = addr.formattedAddress;
        answer = MessageFormatter.getInstance().toTextResponseAlt(answer);
        outer.recordAnswer(answer, personId, callback);
    }

    /**
     * handleAction has already stored the location question before the request, so after a failure
     * that question has no answer.
     */
    @Override
    public void onFailure() {
        // 定位失败时不做处理
    }

    private final ReplyListener callback;
    private final long personId;
    final MessageSender outer;
}
