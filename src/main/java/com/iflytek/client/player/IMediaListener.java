/*
 * Callbacks that IflyMediaPlayer forwards from its MediaPlayer prepare, completion and error
 * listeners.
 */
package com.iflytek.client.player;

import android.media.MediaPlayer;

public interface IMediaListener {

	void onCompleted(MediaPlayer mp);

	void onPrepared(MediaPlayer mp);

	void onError(MediaPlayer mp, int what, int extra);

}
