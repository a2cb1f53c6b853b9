/*
 * Demo screen that starts a recognition on a shared recognizer whenever the start button is
 * tapped, and shows the outcome in status text and dialogs. A handler and a recognition callback
 * are built with this activity. handleRecognitionError and handleRecognitionResults read errorCode
 * and recognitionResults, and the dialog buttons lead to listeners built with this activity.
 * resetStatus and refreshStatus only change the status text.
 */
package test.speech.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.apps.supervoice.client.R;
import com.iflytek.business.speech.RecognizerResult;
import com.iflytek.client.speech.config.AitalkConfig;
import com.iflytek.client.speech.impl.SpeechRecognizer;

import java.util.List;

/**
 * 语音识别演示界面：点击开始后说话，显示识别结果或错误
 * 
 */
public class SpeechApiTest extends Activity
{
    private static final String APP_ID = "YOUR_APP_ID";
    private static final int MSC_INIT_TIMEOUT = 10000;

    /**
     * These fields are not private, so same-package helpers built with this activity can set the
     * error code and results before the handle methods read them.
     */
    Handler handler;
    int errorCode;
    List recognitionResults;
    Button startButton;
    private TextView statusView;
    private TextView resultView;
    private RecognitionCallback callback;
    private SpeechRecognizer recognizer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speech_demo_reco);
        startButton = (Button) findViewById(R.id.speech_demo_reco_start);
        statusView = (TextView) findViewById(R.id.speech_demo_reco_status);
        resultView = (TextView) findViewById(R.id.speech_demo_reco_result);
        handler = new SpeechHandler(this);
        callback = new RecognitionCallback(this);
        // Fetched after the handler and callback exist; the first screen to get here also pays for
        // engine setup in onCreate, on the main thread.
        recognizer = getRecognizer();
        startButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startRecognition();
            }
        });
    }

    /**
     * The recognizer is shared; the first screen creates it, loads the local grammars and sets the
     * prompt tones.
     */
    private SpeechRecognizer getRecognizer()
    {
        try
        {
            return SpeechRecognizer.getInstance();
        }
        catch (NullPointerException e)
        {
            SpeechRecognizer reco = SpeechRecognizer.createInstance(getApplicationContext());
            // Setup runs in a fixed order: the online engine with APP_ID and the timeout, then the
            // local engine, then the grammar file, then the grammars loaded into this recognizer.
            reco.initMsc(APP_ID, MSC_INIT_TIMEOUT);
            reco.initAitalk(0);
            AitalkConfig.initGrammarFile(getApplicationContext());
            AitalkConfig.initGrammar(reco, getApplicationContext());
            // The five tone resources go in one array, in the order start, stop, wait, result,
            // error.
            reco.setSoundResource(new int[] { R.raw.speech_tone_start, R.raw.speech_tone_stop,
                    R.raw.speech_tone_wait, R.raw.speech_tone_result, R.raw.speech_tone_error });
            return reco;
        }
    }

    private void startRecognition()
    {
        // Disabled so that repeated taps do not start overlapping recognitions.
        startButton.setEnabled(false);
        // The call comes from a click on the main thread, so both messages are queued and handled
        // after startRecognize returns, 7 before 6.
        handler.sendEmptyMessage(7);
        recognizer.startRecognize(new Intent(), callback);
        handler.sendEmptyMessage(6);
    }

    /**
     * Confirm and retry both start a new recognition.
     */
    void performDialogAction()
    {
        startRecognition();
    }

    void handleRecognitionError()
    {
        // The error code is formatted into the string resource, then shown in the status line and
        // in a dialog that offers retry or dismiss.
        String text = getString(R.string.speech_demo_reco_error, errorCode);
        statusView.setText(text);
        new AlertDialog.Builder(this).setMessage(text)
                .setPositiveButton(R.string.speech_demo_reco_retry, new RetryDialogListener(this))
                .setNegativeButton(R.string.speech_demo_reco_dismiss, new DismissDialogListener(this))
                .show();
    }

    void handleRecognitionResults()
    {
        StringBuilder text = new StringBuilder();
        // A null list shows empty text; otherwise each result's mContent goes on its own line,
        // e.g. results "打开" and "地图" give "打开\n地图".
        if (recognitionResults != null)
        {
            for (Object result : recognitionResults)
            {
                if (text.length() > 0)
                    text.append('\n');
                // Every element must be a RecognizerResult, or the cast throws.
                text.append(((RecognizerResult) result).mContent);
            }
        }
        statusView.setText(R.string.speech_demo_reco_result);
        resultView.setText(text);
        // The result dialog offers confirm, cancel and ignore, each through a listener built with
        // this activity.
        new AlertDialog.Builder(this).setTitle(R.string.speech_demo_reco_result).setMessage(text)
                .setPositiveButton(R.string.speech_demo_reco_confirm, new ConfirmDialogListener(this))
                .setNegativeButton(R.string.speech_demo_reco_cancel, new CancelDialogListener(this))
                .setNeutralButton(R.string.speech_demo_reco_ignore, new IgnoreDialogListener(this))
                .show();
    }

    void refreshStatus()
    {
        statusView.setText(R.string.speech_demo_reco_running);
    }

    void resetStatus()
    {
        statusView.setText(R.string.speech_demo_reco_idle);
        resultView.setText("");
    }
}
