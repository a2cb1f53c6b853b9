package com.apps.read.client.chat;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.iflytek.business.speech.tts.impl.StubPcm;

import java.io.ByteArrayOutputStream;

import org.robolectric.shadows.ShadowAudioTrack;

/** Test helper: collects what the app plays and decodes the stand-in speech back to its text. */
public final class HeardSpeech implements ShadowAudioTrack.OnAudioDataWrittenListener {
  private final ByteArrayOutputStream audio = new ByteArrayOutputStream();

  public static HeardSpeech listen() {
    // what an earlier test left queued is not heard here
    TtsPlayer.getInstance().stopAndClear();
    HeardSpeech heard = new HeardSpeech();
    // Registered after the clear, so only audio from this test is collected.
    ShadowAudioTrack.addAudioDataListener(heard);
    return heard;
  }

  public void stop() {
    // Unregistered before stopAndClear, so nothing played from here on is collected.
    ShadowAudioTrack.removeAudioDataListener(this);
    TtsPlayer.getInstance().stopAndClear();
  }

  @Override
  public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
    // Writes and text() may run on different threads, so both lock audio.
    synchronized (audio) {
      audio.write(data, 0, data.length);
    }
  }

  /** All text spoken so far, once it equals {@code expected} or after {@code millis}. */
  public String text(String expected, long millis) throws InterruptedException {
    String text = "";
    // Polls every 100 ms; e.g. millis 2000 allows up to 21 checks.
    for (long t = 0; t <= millis; t += 100) {
      synchronized (audio) {
        byte[] pcm = audio.toByteArray();
        // Decodes everything written so far, not only the newest data.
        text = StubPcm.decode(pcm, pcm.length);
      }
      // Stops early only on an exact match; otherwise the last decoded text is returned.
      if (text.equals(expected)) break;
      Thread.sleep(100);
    }
    return text;
  }
}
