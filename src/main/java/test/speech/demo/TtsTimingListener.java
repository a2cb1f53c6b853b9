/*
 * Measures how long a local TTS utterance takes: the start time is captured when the listener is
 * built, right before speak is invoked, and completion prints the elapsed milliseconds to standard
 * output.
 */
package test.speech.demo;

import android.os.IBinder;

import com.iflytek.business.speech.ITtsListener;

/**
 * 语音合成回调的时间计算
 * 
 */
final class TtsTimingListener implements ITtsListener
{
    long startTime;
    final VoiceItemClickListener owner;

    TtsTimingListener(final VoiceItemClickListener owner)
    {
        this.owner = owner;
        startTime = System.currentTimeMillis();
    }

    @Override
    public final IBinder asBinder()
    {
        return null;
    }

    @Override
    public final void onInterruptedCallback()
    {
    }

    @Override
    public final void onPlayBeginCallBack()
    {
    }

    @Override
    public final void onPlayCompletedCallBack(final int code)
    {
        // For example, built at 1000 ms and completed at 3500 ms, it prints cast:2500; the
        // completion code is ignored.
        long currentTimeMillis = System.currentTimeMillis();
        System.out.println("cast:" + (currentTimeMillis - startTime));
    }

    @Override
    public final void onProgressCallBack(final int pos)
    {
    }
}
