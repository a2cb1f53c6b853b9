/*
 * Switches the TTS screen to the local engine by clearing online mode, retitling and applying the
 * change; currentEngine is left unchanged, so the next online toggle swaps from it.
 */
package test.speech.demo;

import android.view.View;

/**
 * TTS本地引擎选择监听类
 * 
 */
final class LocalEngineClickListener implements View.OnClickListener
{

    final MscTTSActivity activity;

    LocalEngineClickListener(final MscTTSActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.onlineMode = false;
        // 本地引擎
        activity.titleView.setText("本地TTS音效测试引擎");
        activity.applyEngineChange();
    }

}
