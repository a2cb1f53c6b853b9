/*
 * Stand-in for the speech SDK's native cloud engine (com.iflytek.msc.MSC, JNI), cloud TTS calls
 * only. No server is contacted: the "synthesized" audio is computed from the text by the shared
 * convention of the engine stand-ins (StubPcm: 16 kHz 16-bit mono PCM, 200 ms of silence, the
 * text's UTF-8 bytes one per sample, 200 ms of silence), handed out in chunks of 100 ms.
 */
package com.iflytek.msc;

import com.iflytek.business.speech.tts.impl.StubPcm;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class MSC {

	private static final int CHUNK_BYTES = StubPcm.SAMPLE_RATE * 2 / 10;
	/** Synthesis status: 1 = more audio follows, 2 = the last chunk was handed out. */
	private static final int STATUS_MORE = 1;
	private static final int STATUS_DONE = 2;
	private static final int ERROR_INVALID_HANDLE = 10108;
	private static final int ERROR_NOT_INIT = 10111;

	private static boolean sInit = false;
	private static int sNextSession = 1;
	private static final Map<String, Session> sSessions = new HashMap<String, Session>();

	private static final class Session {
		byte[] pcm;
		int pos;
		int textBytes;
	}

	public static synchronized int QTTSInit(byte[] params) {
		sInit = true;
		return 0;
	}

	public static synchronized int QTTSFini() {
		sInit = false;
		sSessions.clear();
		return 0;
	}

	public static synchronized char[] QTTSSessionBegin(byte[] params, MSCSessionInfo out) {
		if (!sInit) {
			out.setQttsErrCode(ERROR_NOT_INIT);
			return null;
		}
		String id = "tts" + (sNextSession++);
		sSessions.put(id, new Session());
		out.setQttsErrCode(0);
		return id.toCharArray();
	}

	/** text is GB2312, as TtsMscEngine sends it. */
	public static synchronized int QTTSTextPut(char[] sessionId, byte[] text) {
		Session session = session(sessionId);
		if (session == null) {
			return ERROR_INVALID_HANDLE;
		}
		session.pcm = StubPcm.encode(new String(text, Charset.forName("GB2312")));
		session.pos = 0;
		session.textBytes = text.length;
		return 0;
	}

	public static synchronized byte[] QTTSAudioGet(char[] sessionId, MSCSessionInfo out) {
		Session session = session(sessionId);
		if (session == null || session.pcm == null) {
			out.setQttsErrCode(ERROR_INVALID_HANDLE);
			return null;
		}
		out.setQttsErrCode(0);
		int len = Math.min(CHUNK_BYTES, session.pcm.length - session.pos);
		byte[] chunk = new byte[len];
		System.arraycopy(session.pcm, session.pos, chunk, 0, len);
		session.pos += len;
		out.setQttsSynthStatus(session.pos < session.pcm.length ? STATUS_MORE : STATUS_DONE);
		return chunk;
	}

	/** "ced=N": N is the number of audio bytes handed out so far. */
	public static synchronized char[] QTTSAudioInfo(char[] sessionId) {
		Session session = session(sessionId);
		return session == null ? null : ("ced=" + session.pos).toCharArray();
	}

	public static synchronized int QTTSGetParam(char[] sessionId, byte[] name, MSCSessionInfo out) {
		Session session = session(sessionId);
		if (session == null) {
			return ERROR_INVALID_HANDLE;
		}
		String key = new String(name).trim();
		int value = key.startsWith("upflow") ? session.textBytes : session.pos;
		out.setQttsParamValue(Integer.toString(value).toCharArray());
		return 0;
	}

	public static synchronized int QTTSSessionEnd(char[] sessionId, byte[] hints) {
		return sSessions.remove(new String(sessionId)) == null ? ERROR_INVALID_HANDLE : 0;
	}

	private static Session session(char[] sessionId) {
		return sessionId == null ? null : sSessions.get(new String(sessionId));
	}
}
