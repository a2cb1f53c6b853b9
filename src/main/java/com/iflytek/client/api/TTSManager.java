/*
 * Keeps one process-wide TTSManager that wraps a SpeechSynthesizer and a current list of voice
 * parameters. initTTS must run before any other instance call, since it is the only place the
 * synthesizer is obtained and its two engines are initialized. setTTSType and setTTSTypeDefault
 * replace the parameter list, and speek passes whichever list is current with each utterance. A
 * voice choice therefore lasts until it is changed again.
 */
package com.iflytek.client.api;

import android.content.Context;

import com.iflytek.business.speech.ITtsListener;
import com.iflytek.client.speech.impl.SpeechSynthesizer;

public class TTSManager {
	
	/**
	 * Flat key/value pairs: each even index holds a name and the next odd index holds its value.
	 * It starts with only type set to 0, the same list setTTSTypeDefault restores.
	 */
	private String[] strsLocal = {
			"type",
			Integer.toString(0),
			};

	private static TTSManager mManager ;
	private SpeechSynthesizer mTts ;
	
	private TTSManager(){};

	/**
	 * Creates the single instance on the first call; there is no locking around the null check.
	 */
	public static TTSManager getInstance(){
		if (mManager == null) {
			mManager = new TTSManager();
		}
		return mManager ;
	}
	
	/**
	 * Calling this again fetches the synthesizer again and repeats both engine initializations.
	 */
	public void initTTS(Context context){
		//初始化SpeechSynthesizer的实例 
		mTts = SpeechSynthesizer.getInstance(context);
		
		//初始化TTS引擎
		mTts.initMscTts("YOUR_APP_ID",
				10000); 
		mTts.initAisound();
	}
	
	/**
	 * mTts is null until initTTS runs, so this call, speek and stopSpeak throw
	 * NullPointerException before that.
	 */
	public boolean isSpeaking(ITtsListener ttsCBListener){
		return mTts.isSpeaking(ttsCBListener);
	}
	
	public void setTTSType(int type){
		// Each known type builds a fresh list; for example TTS_TYPE_LOCAL_XIAOFENG gives type=0,
		// role_cn=4, role_en=17. JOHN and CATHER set only role_en, with no role_cn pair.
		switch (type) {
		case TTSContants.TTS_TYPE_LOCAL_XIAOYAN:
			strsLocal = new String[]{"type",
					Integer.toString(0),
					"role_cn",
					Integer.toString(3),
					"role_en", 
					Integer.toString(20),
					};
			break;
		case TTSContants.TTS_TYPE_LOCAL_XIAOFENG:
			strsLocal = new String[]{"type",
					Integer.toString(0),
					"role_cn",
					Integer.toString(4),
					"role_en", 
					Integer.toString(17),
					};
			break;
		case TTSContants.TTS_TYPE_LOCAL_NANNAN:
			strsLocal = new String[]{"type",
					Integer.toString(0),
					"role_cn",
					Integer.toString(7),
					"role_en", 
					Integer.toString(20),
					};
			break;
		case TTSContants.TTS_TYPE_LOCAL_XIAOQIAN:
			strsLocal = new String[]{"type",
					Integer.toString(0),
					"role_cn",
					Integer.toString(11),
					"role_en", 
					Integer.toString(20),
					};
			break;
		case TTSContants.TTS_TYPE_LOCAL_XIAORONG:
			strsLocal = new String[]{"type",
					Integer.toString(0),
					"role_cn",
					Integer.toString(14),
					"role_en", 
					Integer.toString(20),
					};
			break;
		case TTSContants.TTS_TYPE_LOCAL_JOHN:
			strsLocal = new String[]{"type",
					Integer.toString(0),
					"role_en", 
					Integer.toString(17),
					};
			break;
		case TTSContants.TTS_TYPE_LOCAL_CATHER:
			strsLocal = new String[]{"type",
					Integer.toString(0),
					"role_en", 
					Integer.toString(20),
					};
			break;
		case TTSContants.TTS_TYPE_LOCAL_XIAOLIN:
			strsLocal = new String[]{"type",
					Integer.toString(0),
					"role_cn",
					Integer.toString(22),
					"role_en", 
					Integer.toString(20),
					};
			break;
		case TTSContants.TTS_TYPE_LOCAL_XIAOQIANG:
			strsLocal = new String[]{"type",
					Integer.toString(0),
					"role_cn",
					Integer.toString(24),
					"role_en", 
					Integer.toString(17),
					};
			break;
		case TTSContants.TTS_TYPE_LOCAL_XIAOKUN:
			strsLocal = new String[]{"type",
					Integer.toString(0),
					"role_cn",
					Integer.toString(25),
					"role_en", 
					Integer.toString(17),
					};
			break;
		case TTSContants.TTS_TYPE_LOCAL_XUJIU:
			strsLocal = new String[]{"type",
					Integer.toString(0),
					"role_cn",
					Integer.toString(51),
					"role_en", 
					Integer.toString(17),
					};
			break;
		case TTSContants.TTS_TYPE_LOCAL_XUDUO:
			strsLocal = new String[]{"type",
					Integer.toString(0),
					"role_cn",
					Integer.toString(52),
					"role_en", 
					Integer.toString(17),
					};
			break;
		case TTSContants.TTS_TYPE_LOCAL_DUCK:
			strsLocal = new String[]{"type",
					Integer.toString(0),
					"role_cn",
					Integer.toString(54),
					"role_en", 
					Integer.toString(17),
					};
			break;
		case TTSContants.TTS_TYPE_LOCAL_DALONG:
			strsLocal = new String[]{"type",
					Integer.toString(0),
					"role_cn",
					Integer.toString(56),
					"role_en", 
					Integer.toString(17),
					};
			break;
		// Type 14 has no constant in TTSContants; it pairs role_cn 3 with role_en 17.
		case 14:
			strsLocal = new String[]{"type",
					Integer.toString(0),
					"role_cn",
					Integer.toString(3),
					"role_en", 
					Integer.toString(17),
					};
			break;
		// Any other value leaves the current list untouched, so an unknown type keeps the previous
		// voice rather than restoring the default.
		default:
			break;
		}
	}

	public void setTTSTypeDefault(){
		strsLocal = new String[]{"type",
				Integer.toString(0),
				};
	}

	/**
	 * setTTSType and setTTSTypeDefault always assign a new array and never edit the old one, so a
	 * list already passed here is not altered by later voice changes.
	 */
	public void speek(String str, ITtsListener ttsCBListener){
		mTts.speak(str, strsLocal, ttsCBListener);
	}

	public void stopSpeak(ITtsListener mTtsCBListener){
		mTts.stopSpeak(mTtsCBListener) ;
	}
}
