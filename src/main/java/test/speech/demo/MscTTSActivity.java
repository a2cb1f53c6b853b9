/*
 * Demo screen that lists the voices of the local engine or of the chosen online engine, and wires
 * its buttons and list to click listeners built with this activity. onlineMode and currentEngine
 * decide which voice array is shown.
 */
package test.speech.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.supervoice.client.R;
import com.iflytek.client.speech.impl.SpeechSynthesizer;

/**
 * TTS演示界面：输入文字，选择本地或在线引擎，点击音色即朗读
 * 
 */
public class MscTTSActivity extends Activity
{
    /**
     * Package-private, so same-package listeners given this activity can change the mode and
     * engine and then call applyEngineChange.
     */
    boolean onlineMode = false;
    VoiceEngine currentEngine = VoiceEngine.vivi21;
    TextView titleView;
    EditText inputText;
    SpeechSynthesizer ttsService;
    private ListView voiceList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speech_demo_tts);
        titleView = (TextView) findViewById(R.id.speech_demo_tts_title);
        inputText = (EditText) findViewById(R.id.speech_demo_tts_input);
        voiceList = (ListView) findViewById(R.id.speech_demo_tts_voices);
        ttsService = SpeechSynthesizer.getInstance(getApplicationContext());

        findViewById(R.id.speech_demo_tts_online).setOnClickListener(new EngineToggleClickListener(this));
        findViewById(R.id.speech_demo_tts_local).setOnClickListener(new LocalEngineClickListener(this));
        findViewById(R.id.speech_demo_tts_stop).setOnClickListener(new StopSpeakClickListener(this));
        voiceList.setOnItemClickListener(new VoiceItemClickListener(this));
        // Runs after the views and listeners are set up, and because onlineMode starts false, the
        // first list shown is the local voices.
        applyEngineChange();
    }

    /**
     * Shows the voices of the local engine, or of the current online engine, in list order.
     */
    void applyEngineChange()
    {
        int voices;
        // Local mode ignores currentEngine; in online mode, any engine other than vivi21 shows the
        // intp65 voices.
        if (!onlineMode)
            voices = R.array.speech_demo_voices_local;
        else if (currentEngine == VoiceEngine.vivi21)
            voices = R.array.speech_demo_voices_vivi21;
        else
            voices = R.array.speech_demo_voices_intp65;
        voiceList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(voices)));
    }
}
