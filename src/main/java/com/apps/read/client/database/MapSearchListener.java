package com.apps.read.client.database;

import android.view.View;

import com.apps.read.client.chat2.MessageFormatter;
import com.apps.read.client.location.MapNavigator;

/**
 * Handles confirmation of the map-search dialog: the text in the view's tag is stored as an
 * answer, prefixed with "地图搜索", and then passed to MapNavigator.openGeoMap to show it on a map.
 */
final class MapSearchListener implements View.OnClickListener {
    
    MapSearchListener(MessageSender messageSender, long personId, ReplyListener callback) {
        this.outer = messageSender;
        this.personId = personId;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String message = MessageFormatter.getInstance().toTextResponseAlt("地图搜索" + v.getTag());
        outer.recordAnswer(message, personId, callback);
        // The same tag is stored in the history first, so the entry is written even if the map
        // does not open.
        MapNavigator.openGeoMap(v.getTag().toString());
    }

    private final long personId;
    private final ReplyListener callback;
    final MessageSender outer;
}
