/*
 * Stops TTS playback on click by calling the activity's service stopSpeak with a null argument.
 */
package test.speech.demo;

import android.view.View;

/**
 * 停止TTS的点击监听类
 * 
 */
final class StopSpeakClickListener implements View.OnClickListener
{
    final MscTTSActivity activity;

    StopSpeakClickListener(final MscTTSActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.ttsService.stopSpeak(null);
    }
}
