/*
 * Receives speech recognition events from the service binder and turns each into a message on the
 * test's handler, so screen updates run on the handler's looper. Errors and results first store
 * their payload in the test's errorCode or recognitionResults fields, then post the matching
 * message, so the handler reads shared fields rather than message data, and a later event can
 * overwrite them before the handler runs. Start, end and volume messages are posted as well, but
 * SpeechHandler switches only on the error and results codes and on 6 and 7.
 */
package test.speech.demo;

import android.util.Log;

import com.iflytek.business.speech.IRecognitionListener;

import java.util.List;

/**
 * 语音识别回调
 * 
 */
final class RecognitionCallback extends IRecognitionListener.Stub
{
    /**
     * Message codes; only error and results are package-visible, because SpeechHandler switches on
     * them.
     */
    private static final int MSG_SPEECH_START = 1;
    private static final int MSG_SPEECH_VOLUME = 2;
    private static final int MSG_SPEECH_END = 3;
    static final int MSG_SPEECH_ERROR = 4;
    static final int MSG_SPEECH_RESULTS = 5;

    final SpeechApiTest test;

    RecognitionCallback(final SpeechApiTest test)
    {
        this.test = test;
    }

    @Override
    public final void onBeginningOfSpeech()
    {
        // A zero delay queues the message for handling as soon as the handler's looper reaches it.
        test.handler.sendMessageDelayed(test.handler.obtainMessage(MSG_SPEECH_START),
                0);
        Log.i("tester", "onBeginningOfSpeech");
    }

    @Override
    public final void onEndOfSpeech()
    {
        test.handler.sendMessageDelayed(test.handler.obtainMessage(MSG_SPEECH_END), 0);
        Log.i("tester", "onEndOfSpeech");
    }

    @Override
    public final void onError(final int error)
    {
        test.errorCode = error;
        Log.d("SpeechApiTest", "on error=" + error);
        test.handler.sendMessageDelayed(test.handler.obtainMessage(MSG_SPEECH_ERROR),
                0);
        Log.i("tester", "onError");
    }

    @Override
    public final void onPartialResults(final List results)
    {
        // Partial and final results share one message code and one field, so the handler cannot
        // tell them apart and each list replaces the previous one.
        test.recognitionResults = results;
        test.handler.sendMessageDelayed(
                test.handler.obtainMessage(MSG_SPEECH_RESULTS), 0);
        Log.i("tester", "onPartialResults");
    }

    @Override
    public final void onResults(final List results)
    {
        test.recognitionResults = results;
        test.handler.sendMessageDelayed(
                test.handler.obtainMessage(MSG_SPEECH_RESULTS), 0);
        Log.i("tester", "onResults");
    }

    @Override
    public final void onSearchResults(final List result, final int errorCode)
    {
        Log.i("tester", "onSearchResults");
    }

    @Override
    public final void onUploadCustomData(final String grammarId, final int errorCode)
    {
        Log.d("SpeechApiTest", "onUploadCustomData " + grammarId + " errorCode="
            + errorCode);
        Log.i("tester", "onUploadCustomData");
    }

    @Override
    public final void onVolumeChanged(final int volume)
    {
        // The volume is used as the delay in milliseconds: a volume of 30 queues the message 30 ms
        // later, and the message itself carries only its code.
        test.handler.sendMessageDelayed(test.handler.obtainMessage(MSG_SPEECH_VOLUME),
                volume);
    }
}
