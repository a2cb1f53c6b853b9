/*
 * Queues text-to-speech requests and speaks them one after another through TTSManager, registering
 * itself as the speech listener. enqueue starts speech at once when nothing is playing; otherwise
 * each play-completed callback polls the next request, so the queue drains in insertion order.
 * Every callback is also forwarded to the most recent non-null listener given to enqueue.
 */
package com.apps.read.client.chat;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.apps.read.client.info.TtsRequest;
import com.iflytek.business.speech.ITtsListener;
import com.iflytek.client.api.TTSManager;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 1：记录需要播放的内容
 * 2：完成后取出播放
 */
public final class TtsPlayer implements ITtsListener {
    private static TtsPlayer instance;
    /**
     * Holds TtsRequest items in FIFO order; stopAndClear empties it.
     */
    private Queue queue = new ConcurrentLinkedQueue();
    private ITtsListener listener;

    public static TtsPlayer getInstance() {
        if (instance == null) {
            instance = new TtsPlayer();
        }
        return instance;
    }

    private void speakNext() {
        if (queue != null && queue.size() > 0) {
            TtsRequest ttsRequest = (TtsRequest) queue.poll();
            Log.d("ReadTTSHelper", "pop info= " + ttsRequest.text);
            // Stops whatever is still speaking before switching the engine type and starting this
            // text.
            TTSManager.getInstance().stopSpeak(this);
            TTSManager.getInstance().setTTSType(ttsRequest.type);
            TTSManager.getInstance().speek(ttsRequest.text, this);
        }
    }

    public void enqueue(TtsRequest ttsRequest, ITtsListener ttsListener) {
        if (ttsListener != null) {
            // A null listener keeps the previous one, so callbacks still go to an earlier caller's
            // listener.
            this.listener = ttsListener;
        }
        queue.offer(ttsRequest);
        Log.d("ReadTTSHelper", "add info= " + ttsRequest.text);

        if (TTSManager.getInstance().isSpeaking(this) == false) {
            speakNext();
        }
    }

    public void stopAndClear() {
        // Pending requests are dropped; the one being spoken is stopped, not replayed.
        TTSManager.getInstance().stopSpeak(this);
        queue.clear();
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onInterruptedCallback() throws RemoteException {
        Log.d("ReadTTSHelper", "onInterruptedCallback() ");
        if (listener != null) {
            listener.onInterruptedCallback();
        }
    }

    @Override
    public void onPlayBeginCallBack() throws RemoteException {
        Log.d("ReadTTSHelper", "onPlayBeginCallBack() ");
        if (listener != null) {
            listener.onPlayBeginCallBack();
        }
    }

    @Override
    public void onPlayCompletedCallBack(int id) throws RemoteException {
        // The next item is started before the listener is told this one finished.
        speakNext();
        Log.d("ReadTTSHelper", "onPlayCompletedCallBack() ");
        if (listener != null) {
            listener.onPlayCompletedCallBack(id);
        }
    }

    @Override
    public void onProgressCallBack(int pos) throws RemoteException {
        Log.d("ReadTTSHelper", "onProgressCallBack() ");
        if (listener != null) {
            listener.onProgressCallBack(pos);
        }
    }
}
