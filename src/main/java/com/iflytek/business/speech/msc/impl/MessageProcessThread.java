/*
 * Runs one worker thread that takes queued commands one at a time and drives the recognizer's
 * engine with them: init, text search, session begin, audio chunks, audio end, abort, contact
 * upload and uninit. Every command reads and writes state held on the MscRecognizer (status,
 * mResultDone, mErrDetail) and reports outcomes through mAsrListener whenever one is set. Audio
 * chunks are checked for results right after each is sent, while AUDIOEND polls until the final
 * result, an error, an abort or a timeout. AUDIOEND then ends the session, empties the queue and
 * sets the status back to INITED. When the loop stops, a final session end is issued.
 */
package com.iflytek.business.speech.msc.impl;

import com.iflytek.business.speech.msc.impl.MscRecognizer.AsrStatus;
import com.iflytek.util.log.Logging;
import com.iflytek.util.thread.BaseThread;
import com.iflytek.vad.VadFileLog;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 接收返回结果，并且通知上层语音识别结果
 */
final class MessageProcessThread extends BaseThread {
    private MscRecognizer recognizer;

    /**
     * Package-visible so the recognizer can post items; it is a raw queue, so each item is cast to
     * MessageItem when taken.
     */
    LinkedBlockingQueue messageQueue;

    MessageProcessThread(MscRecognizer recognizer) {
        messageQueue = new LinkedBlockingQueue();
        this.recognizer = recognizer;
    }

    /**
     * Reads the engine's result status once and forwards any result to the listener, flagged final
     * or partial. Returns false only for the error status, so any other status counts as success
     * even when nothing is delivered.
     */
    private boolean processResult() {
        switch (this.recognizer.mAsrEngine.getResultStatus()) {
            case hasResult:
                if (this.recognizer.mAsrListener != null)
                    this.recognizer.mAsrListener.onResult(this.recognizer.mAsrEngine.getResult(), false);
                break;
            case resultOver:
                if (this.recognizer.mAsrListener != null) {
                    this.recognizer.mAsrListener.onResult(this.recognizer.mAsrEngine.getResult(), true);
                }
                // Marks the final result: later audio chunks are dropped and the AUDIOEND polling
                // loop exits.
                this.recognizer.mResultDone = true;
                break;
            case error:
                return false;
        }

        return true;
    }

    @Override
    protected final void threadProc() {
        // Raises this worker to the highest thread priority before it starts taking commands.
        setPriority(MAX_PRIORITY);
        while (running) {
            MessageItem mi;
            try {
                // Blocks until an item arrives; an interrupt is logged and the loop re-checks
                // running.
                mi = (MessageItem) messageQueue.take();
                if (mi == null)
                    continue;
            } catch (InterruptedException e) {
                Logging.w("SPEECH_MscRecognizer", "MessageProcessThread queueMessage.take() error", e);
                continue;
            }

            switch (mi.type) {
                case INIT: {
                    // Initializes only from UNINIT, so a repeated INIT is ignored.
                    if (recognizer.getStatus() == AsrStatus.UNINIT) {
                        recognizer.mAsrEngine.initialize(recognizer.mAppId, recognizer.mInitTimeout);

                        recognizer.setStatus(AsrStatus.INITED);
                    }
                }
                break;

                case TEXT_SEARCH: {
                    String grammarId = (String) mi.data;
                    String text = (String) mi.extra;
                    // A null search result is reported with the engine's error code, and a
                    // non-null one with code 0; the status returns to INITED in both cases.
                    byte[] result = recognizer.mAsrEngine.mspSearch(grammarId, text, recognizer.mSampleRate);
                    if (recognizer.mAsrListener != null) {
                        if (result == null) {
                            recognizer.mAsrListener.onSearchResult(null, recognizer.mAsrEngine.getErrorCode());
                        } else {
                            recognizer.mAsrListener.onSearchResult(result, 0);
                        }
                    }
                    recognizer.setStatus(AsrStatus.INITED);
                }
                break;
                case UNINIT: {
                    // Stops this worker through the recognizer's reference and clears that
                    // reference before the engine is uninitialized.
                    recognizer.mMessageProcess.stop(0);

                    recognizer.mMessageProcess = null;

                    recognizer.mAsrEngine.unInitialize();
                }
                break;

                case SESSBEGIN: {
                    String grammarid = (String) mi.data;
                    String grammarcontent = (String) mi.extra;
                    // The engine session is opened with the recognizer's sample rate; on failure
                    // the status goes back to INITED so that a new session can be started.
                    if (recognizer.mAsrEngine.sessionBegin(grammarid, grammarcontent, recognizer.mSampleRate)) {//语音识别开始
                        if (recognizer.mAsrListener != null) {//在这里才把SessionBegin的回调告诉上层
                            recognizer.mAsrListener.onSessionBegin();
                        }
                    } else {
                        recognizer.mErrDetail = "onAsrBegin-sessionBegin failure";
                        if (recognizer.mAsrListener != null) {
                            recognizer.mAsrListener.onError(recognizer.mAsrEngine.getErrorCode());
                        }
                        recognizer.setStatus(AsrStatus.INITED);
                    }
                }
                break;

                case AUDIOWRITE: {
                    byte[] bt = (byte[]) mi.data;
                    // The extra value is unboxed as the number of bytes of the chunk to send.
                    int bLen = (Integer) mi.extra;
                    //如果出现onEnd前调用onAsrAudio，可以判一下mStatus==AsrStatus.ASRBEGIN
                    if ((recognizer.mStatus == AsrStatus.INITED) || (recognizer.mStatus == AsrStatus.ABORT) || recognizer.mResultDone) {
                        continue;
                    }
                    if (!recognizer.mAsrEngine.putAudioData(bt, bLen)) {
                        recognizer.mErrDetail = "onSendFailure";
                        if (recognizer.mAsrListener != null) {
                            recognizer.mAsrListener.onError(recognizer.mAsrEngine.getErrorCode());
                        }
                        // A failed send is reported to the listener first, and then the
                        // recognizer's abort is requested.
                        recognizer.abortRecognize();
                    } else {
                        VadFileLog.writeVadSent(bt);

                        // Results are polled after each sent chunk, so partial results reach the
                        // listener while audio is still streaming.
                        if (!processResult()) {
                            recognizer.mErrDetail = "PutData-error == mAsrEngine.hasResult()";
                            if (recognizer.mAsrListener != null) {
                                recognizer.mAsrListener.onError(recognizer.mAsrEngine.getErrorCode());
                            }

                            recognizer.abortRecognize();
                        }
                    }
                }
                break;

                case AUDIOEND: {
                    if (recognizer.mAsrEngine.endPutData()) {
                        //发送完毕后，等待结果
                        long start = System.currentTimeMillis();

                        //FIXME 这里可以只调用GetResult函数，通过错误码来确定是否有结果或者超时
                        while ((!recognizer.mResultDone) && running && (!(recognizer.mStatus == AsrStatus.ABORT))) {
                            if (!processResult()) {
                                //出现错误
                                recognizer.mErrDetail = "onAsrEnd-error==mAsrEngine.hasResult()";
                                if (recognizer.mAsrListener != null) {
                                    recognizer.mAsrListener.onError(recognizer.mAsrEngine.getErrorCode());
                                }
                                break;
                            }

                            if (System.currentTimeMillis() - start > MscRecognizer.GET_RESULT_TIMEOUT) {
                                recognizer.mErrDetail = "onAsrEnd-GetResult timeout! " + 15 + "s";
                                Logging.i("SPEECH_MscRecognizer", recognizer.mErrDetail);
                                if (recognizer.mAsrListener != null) {
                                    // A timeout is reported with the fixed code 800004 and not
                                    // with the engine's error code.
                                    recognizer.mAsrListener.onError(800004);
                                }
                                break;
                            }
                            sleep(200);
                        }
                    } else {
                        recognizer.mErrDetail = "onAsrEnd-mAsrEngine.endPutData()";
                        if (recognizer.mAsrListener != null) {
                            recognizer.mAsrListener.onError(recognizer.mAsrEngine.getErrorCode());
                        }
                    }

                    if (recognizer.mAsrListener != null) {
                        // Traffic counters are read and handed to the listener before the session
                        // is ended.
                        recognizer.mAsrListener.setLastTrafficFlow(recognizer.mAsrEngine.getUpTrafficFlow(), recognizer.mAsrEngine.getDownTrafficFlow());
                    }
                    // The end reason is passed as a NUL-terminated string.
                    recognizer.mAsrEngine.sessionEnd("\0");
                    try {
                        // Drains any items still queued, such as late audio chunks, so they do not
                        // run against the ended session; an exception during the drain is only
                        // logged.
                        while (messageQueue.isEmpty() == false)
                        {
                            messageQueue.remove();
                        }
                    }catch (Exception e){
                        Logging.i("SPEECH_MscRecognizer", "clear Exception!");
                    }
                    Logging.i("SPEECH_MscRecognizer", "clear done");

                    recognizer.setStatus(AsrStatus.INITED);
                }
                break;

                case ABORT: {
                    // Abort drains the queue in the same way, then ends the session with the
                    // reason "user abort".
                    while (messageQueue.isEmpty() == false)
                    {
                        messageQueue.remove();
                    }
                    if (recognizer.mAsrListener != null) {
                        recognizer.mAsrListener.setLastTrafficFlow(recognizer.mAsrEngine.getUpTrafficFlow(), recognizer.mAsrEngine.getDownTrafficFlow());
                    }
                    recognizer.mAsrEngine.sessionEnd("user abort\0");
                    recognizer.setStatus(AsrStatus.INITED);

                    break;
                }

                case UPLOADCONTACT: {
                    String[] contactArray = (String[]) mi.data;
                    StringBuilder sb = new StringBuilder();
                    // A null array becomes one empty entry, giving the content "\n"; for example
                    // {"Ann","Bob"} becomes "Ann\nBob\n".
                    if (contactArray == null) {
                        contactArray = new String[]{""};
                    }
                    for (String temp : contactArray) {
                        sb.append(temp).append('\n');
                    }
                    String content = sb.toString();
                    // On success the listener gets the engine's contact grammar id with code 0; on
                    // failure it gets null with the engine's error code.
                    if (recognizer.mAsrEngine.uploadMspContact(content)) {
                        if (recognizer.mAsrListener != null) {
                            recognizer.mAsrListener.onContactGrammarID(recognizer.mAsrEngine.GetContactGrammarID(), 0);
                        }
                    } else if (recognizer.mAsrListener != null) {
                        recognizer.mAsrListener.onContactGrammarID(null, recognizer.mAsrEngine.getErrorCode());
                    }
                    recognizer.setStatus(AsrStatus.INITED);
                }
                break;
            }
        }

        // Reached once running is false, so any session still open is ended as the thread exits.
        recognizer.mAsrEngine.sessionEnd("");
    }
}
