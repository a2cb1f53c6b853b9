/*
 * Applies the voice picked from a list and speaks the input text with it. In online mode the list
 * position selects a speaker name for the current engine, pushed into the service through
 * setMscParams, and playback uses type 1 with no listener. In local mode the position instead
 * selects an array of type, role_cn and role_en values passed straight to speak, with a
 * TtsTimingListener to time playback. Positions with no matching case set nothing online or keep
 * the type-only default locally, yet the text is still spoken.
 */
package test.speech.demo;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择音色后更改引擎中音源的监听类
 * 
 */
final class VoiceItemClickListener implements AdapterView.OnItemClickListener
{
    final MscTTSActivity activity;

    VoiceItemClickListener(final MscTTSActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
        long id)
    {
        String[] voiceParams;
        // Default local parameters hold only type 0 with no role pairs; they are kept when the
        // position has no local case and are not used at all in online mode.
        voiceParams = new String[] { "type", Integer.toString(0) };

        // Online mode: configure the service's speaker here, then speak further down with type 1.
        if (activity.onlineMode)
        {
            // vivi21 offers eleven voices at positions 0 to 10; a position of 11 or more matches
            // no case and no setMscParams call is made.
            if (activity.currentEngine == VoiceEngine.vivi21)
            {
                switch (position)
                {
                    // Each case passes a speaker name and the engine name; the case order must
                    // line up with the order of items in the voice list the user picks from.
                    case 0:
                        activity.ttsService.setMscParams("vixy", "vivi21");
                        break;
                    case 1:
                        activity.ttsService.setMscParams("vixm", "vivi21");
                        break;
                    case 2:
                        activity.ttsService.setMscParams("vixl", "vivi21");
                        break;
                    case 3:
                        activity.ttsService.setMscParams("vixr", "vivi21");
                        break;
                    case 4:
                        activity.ttsService.setMscParams("vixyun", "vivi21");
                        break;
                    case 5:
                        activity.ttsService.setMscParams("vixk", "vivi21");
                        break;
                    case 6:
                        activity.ttsService.setMscParams("vixqa", "vivi21");
                        break;
                    case 7:
                        activity.ttsService.setMscParams("vixying", "vivi21");
                        break;
                    case 8:
                        activity.ttsService.setMscParams("vixx", "vivi21");
                        break;
                    case 9:
                        activity.ttsService.setMscParams("vinn", "vivi21");
                        break;
                    case 10:
                        activity.ttsService.setMscParams("vils", "vivi21");
                        break;
                }
            }
            else
            {
                // Every engine other than vivi21 lands here and gets the four intp65 voices at
                // positions 0 to 3; higher positions set nothing.
                switch (position)
                {
                    case 0:
                        activity.ttsService.setMscParams("xiaoyan", "intp65");
                        break;
                    case 1:
                        activity.ttsService.setMscParams("xiaoyu", "intp65");
                        break;
                    case 2:
                        activity.ttsService.setMscParams("catherine", "intp65");
                        break;
                    case 3:
                        activity.ttsService.setMscParams("henry", "intp65");
                        break;
                }
            }

        }
        else
        {
            // Local mode: each position builds a flat array alternating parameter names and
            // numeric values as strings, for example position 1 gives type=0, role_cn=4,
            // role_en=17.
            switch (position)
            {
                case 0:
                    voiceParams = new String[] { "type", Integer.toString(0),
                            "role_cn", Integer.toString(3), "role_en",
                            Integer.toString(20), };
                    break;
                case 1:
                    voiceParams = new String[] { "type", Integer.toString(0),
                            "role_cn", Integer.toString(4), "role_en",
                            Integer.toString(17), };
                    break;
                case 2:
                    voiceParams = new String[] { "type", Integer.toString(0),
                            "role_cn", Integer.toString(7), "role_en",
                            Integer.toString(20), };
                    break;
                case 3:
                    voiceParams = new String[] { "type", Integer.toString(0),
                            "role_cn", Integer.toString(11), "role_en",
                            Integer.toString(20), };
                    break;
                case 4:
                    voiceParams = new String[] { "type", Integer.toString(0),
                            "role_cn", Integer.toString(14), "role_en",
                            Integer.toString(20), };
                    break;
                case 5:
                    // Positions 5 and 6 set only role_en, so the array has no role_cn entry.
                    voiceParams = new String[] { "type", Integer.toString(0),
                            "role_en", Integer.toString(17), };
                    break;
                case 6:
                    voiceParams = new String[] { "type", Integer.toString(0),
                            "role_en", Integer.toString(20), };
                    break;
                case 7:
                    voiceParams = new String[] { "type", Integer.toString(0),
                            "role_cn", Integer.toString(22), "role_en",
                            Integer.toString(20), };
                    break;
                case 8:
                    voiceParams = new String[] { "type", Integer.toString(0),
                            "role_cn", Integer.toString(24), "role_en",
                            Integer.toString(17), };
                    break;
                case 9:
                    voiceParams = new String[] { "type", Integer.toString(0),
                            "role_cn", Integer.toString(25), "role_en",
                            Integer.toString(17), };
                    break;
                case 10:
                    voiceParams = new String[] { "type", Integer.toString(0),
                            "role_cn", Integer.toString(51), "role_en",
                            Integer.toString(17), };
                    break;
                case 11:
                    voiceParams = new String[] { "type", Integer.toString(0),
                            "role_cn", Integer.toString(52), "role_en",
                            Integer.toString(17), };
                    break;
                case 12:
                    voiceParams = new String[] { "type", Integer.toString(0),
                            "role_cn", Integer.toString(54), "role_en",
                            Integer.toString(17), };
                    break;
                case 13:
                    voiceParams = new String[] { "type", Integer.toString(0),
                            "role_cn", Integer.toString(56), "role_en",
                            Integer.toString(17), };
                    break;
                case 14:
                    // Position 14 uses the same role_cn 3 as position 0 but role_en 17 instead of
                    // 20; positions above 14 keep the default array.
                    voiceParams = new String[] { "type", Integer.toString(0),
                            "role_cn", Integer.toString(3), "role_en",
                            Integer.toString(17), };
                    break;
            }
        }

        // Both branches read the input text at click time; online passes a fresh type 1 array and
        // no listener, while local passes the chosen array and a new timing listener whose clock
        // starts as the argument is built, just before speak runs.
        if (activity.onlineMode)
            activity.ttsService.speak(activity.inputText.getText().toString(),
                    new String[] { "type", Integer.toString(1), }, null);
        else
            activity.ttsService.speak(activity.inputText.getText().toString(), voiceParams,
                new TtsTimingListener(this));
    }

}
