/*
 * Completes the weather action after the location lookup. The city from the geocoding result
 * becomes the question "<city>天气预报". It is stored as a question and sent to the chat API, which
 * answers through ChatReplyCallback.
 */
package com.apps.read.client.database;

import com.apps.read.client.location.GeocodeResult;
import com.apps.read.client.location.GeocodeListener;

final class WeatherCallback implements GeocodeListener {

    WeatherCallback(MessageSender messageSender, ReplyListener callback, long personId) {
        this.outer = messageSender;
        this.callback = callback;
        this.personId = personId;
    }

    @Override
    public void onSuccess(GeocodeResult addr) {
        // For a city value C, the stored and requested text is C followed by 天气预报.
        String city = addr.city;
        String query = String.format("%s天气预报", city);
        outer.recordQuestion(query, personId, callback);
        outer.requestAnswer(query, personId, callback);
    }

    /**
     * handleAction records nothing for weather before the lookup, so after a failure neither a
     * question nor an answer is stored.
     */
    @Override
    public void onFailure() {
        // 定位失败时不做处理
    }

    private final ReplyListener callback;
    private final long personId;
    final MessageSender outer;
}
