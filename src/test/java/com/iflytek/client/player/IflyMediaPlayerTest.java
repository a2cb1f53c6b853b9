/*
 * Tests that IflyMediaPlayer plays a file through Robolectric's shadow media player and reports
 * completion to its listener. The test registers a fake media entry and creates the singleton
 * player. It then starts playback and runs the main looper past the clip's length so the
 * completion callback fires.
 */
package com.iflytek.client.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class IflyMediaPlayerTest {

    @Test
    public void playsAFileAndReportsCompletion() {
        String path = "/sdcard/ring.mp3";
        // Registers the path with the shadow player as a 1000 ms clip with no preparation delay,
        // so setDataSource can load it and completion is due one second after start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        final List<String> events = new ArrayList<String>();
        IflyMediaPlayer.creatMediaPlayer(RuntimeEnvironment.getApplication());
        IflyMediaPlayer player = IflyMediaPlayer.getInstance();
        player.setOnTtsMediaListener(new IMediaListener() {
            public void onCompleted(MediaPlayer mp) {
                events.add("completed");
            }

            public void onPrepared(MediaPlayer mp) {
                events.add("prepared");
            }

            public void onError(MediaPlayer mp, int what, int extra) {
                events.add("error " + what);
            }
        });

        player.setDataSource(path);
        assertTrue(player.isInitialized());
        player.start();
        assertTrue(player.isPlaying());
        // Advances the main looper by 1500 ms, 500 ms past the clip's 1000 ms length, so the
        // scheduled completion is delivered within this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        // Only the completion may be recorded: a prepared or error callback in this flow would
        // fail the comparison.
        assertEquals("[completed]", events.toString());
        // Once playback has completed, getInstance must hand out a different object from the one
        // that just played.
        assertTrue(IflyMediaPlayer.getInstance() != player);
    }
}
