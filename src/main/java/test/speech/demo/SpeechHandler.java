/*
 * Dispatches recognition messages on the looper it was created with and applies them to the test
 * screen: errors and results are handled and then re-enable the start button, while codes 6 and 7
 * refresh or reset the status.
 */
package test.speech.demo;

import android.os.Handler;
import android.os.Message;

/**
 * 语音识别异步消息处理类
 * 
 */
final class SpeechHandler extends Handler
{
    final SpeechApiTest test;

    SpeechHandler(final SpeechApiTest test)
    {
        this.test = test;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // Any other code, including start, end and volume, matches no case and has no effect.
        switch (msg.what)
        {
            case RecognitionCallback.MSG_SPEECH_ERROR:
                test.handleRecognitionError();
                test.startButton.setEnabled(true);
                break;
            case RecognitionCallback.MSG_SPEECH_RESULTS:
                test.handleRecognitionResults();
                test.startButton.setEnabled(true);
                break;
            case 6:
                test.refreshStatus();
                break;
            case 7:
                test.resetStatus();
                break;
        }
    }
}
