/*
 * Switches the TTS screen between its two online engines on each click: it forces online mode,
 * swaps vivi21 and intp65, retitles the screen and applies the change.
 */
package test.speech.demo;

import android.view.View;

/***
 * TTS在线引擎选择监听类
 * 
 */
final class EngineToggleClickListener implements View.OnClickListener
{
    final MscTTSActivity activity;

    EngineToggleClickListener(final MscTTSActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.onlineMode = true;
        // 在vivi21和intp65两个在线引擎之间切换
        if (activity.currentEngine == VoiceEngine.vivi21)
        {
            activity.currentEngine = VoiceEngine.intp65;
            activity.titleView.setText("网络TTS音效测试-intp65引擎");
            activity.applyEngineChange();
        }
        else
        {
            activity.currentEngine = VoiceEngine.vivi21;
            activity.titleView.setText("网络TTS音效测试-vivi21引擎");
            activity.applyEngineChange();
        }
    }
}
