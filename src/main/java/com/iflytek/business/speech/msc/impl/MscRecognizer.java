/*
 * Turns recognition calls into MessageItems on the queue of one MessageProcessThread, so the
 * MscEngine work runs off the caller's thread and outcomes come back through IMscListener. An
 * AsrStatus value decides which calls are accepted. beginRecognize needs INITED and moves to
 * SESSBEGIN, putRecordData queues audio only in SESSBEGIN, stopRecognize moves to AUDIOEND, and
 * abortRecognize empties the queue and moves to ABORT. Public entry points and the status
 * accessors synchronize on this object, so each check and transition within one call is atomic
 * against the others. A rejected call leaves a text in mErrDetail and reports a numeric code to
 * the listener.
 */
package com.iflytek.business.speech.msc.impl;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.business.speech.msc.interfaces.IMscListener;
import com.iflytek.util.log.Logging;

/**
 * ASR类，实现个asr相关的接口
 */
public class MscRecognizer {
    // 本地引擎调用对象
    MscEngine mAsrEngine;
    /**
     * Read and written only through the synchronized accessors. They are package-private, so other
     * classes in this package can see them.
     */
    AsrStatus mStatus;
    IMscListener mAsrListener = null;
    int mInitTimeout = INIT_ENGINE_TIMEOUT;
    String mAppId = null;
    /**
     * Explains the latest rejected call. beginRecognize clears it when it accepts a session.
     */
    String mErrDetail = null;
    int mSampleRate = 16000;
    boolean mResultDone = false;
    /**
     * Created by the first initialize and reused by later ones. It stays non-null after
     * uninitialize.
     */
    MessageProcessThread mMessageProcess = null; // 消息循环线程
    private static final String TAG = "SPEECH_MscRecognizer";
    private static final int INIT_ENGINE_TIMEOUT = 10000;// ms
    static final int GET_RESULT_TIMEOUT = 20000;// ms

    /**
     * Only builds the engine and sets UNINIT. Nothing is queued until initialize.
     */
    public MscRecognizer(Context context, IMscListener callback) {
        mStatus = AsrStatus.UNINIT;
        mAsrEngine = new MscEngine(context);
        mAsrListener = callback;
    }

    final synchronized AsrStatus getStatus() {
        return mStatus;
    }

    final synchronized void setStatus(AsrStatus s) {
        mStatus = s;
    }

    /**
     * 取消语音识别：清空消息队列并发送中止消息。
     * 已处于空闲或中止状态时不做处理。
     */
    public synchronized void abortRecognize() {
        // Proceeds in every other status, including UNINIT. This lets uninitialize abort a session
        // that is in progress.
        if ((getStatus() == AsrStatus.INITED) || (getStatus() == AsrStatus.ABORT)) {
            return;
        } 
        if (mMessageProcess == null) {
            mErrDetail = "abortRecognize-mMessageProcess=null";
            Logging.d(TAG, mErrDetail);
            if (mAsrListener != null) {
                mAsrListener.onError(801008);
            }
        } else {
            // 清除消息队列
            MessageProcessThread messageThread = mMessageProcess;
            // Dropping pending messages, such as queued audio, makes the ABORT message the next
            // one taken.
            while (!messageThread.messageQueue.isEmpty())
                messageThread.messageQueue.remove();

            // ABORT is set before queuing, so putRecordData stops adding audio at once. If the add
            // fails, the status falls back to INITED.
            setStatus(AsrStatus.ABORT);
            // 发送中止消息
            MessageItem msg = new MessageItem();
            msg.type = MessageType.ABORT;
            if (!mMessageProcess.messageQueue.add(msg)) {
                mErrDetail = "abortRecognize-AddMessage failure";
                Logging.d(TAG, mErrDetail);
                if (mAsrListener != null) {
                    mAsrListener.onError(801006);
                }
                setStatus(AsrStatus.INITED);
            }
        }
    }

    /**
     * 开始语音识别
     *
     * @param srPara 语音识别前端配置串
     * @param param 语音识别引擎的用户配置串，为空时使用"\0"
     * @param sampleRate 采样率
     */
    public synchronized void beginRecognize(String srPara, String param,int sampleRate) {
        // Any status other than INITED, such as SESSBEGIN during an ongoing session, is rejected
        // with 801007.
        if (getStatus() != AsrStatus.INITED) {
            mErrDetail = "beginRecognize-mStatus=" + mStatus;
            Logging.d(TAG, mErrDetail);
            if (mAsrListener != null) {
                mAsrListener.onError(801007);
            }
        } else {
        	if (param == null){
        		// A null param becomes a one-character string holding the NUL character.
        		param ="\0";
        	}
            if (mMessageProcess == null) {
                mErrDetail = "beginRecognize-mMessageProcess=null";
                Logging.d(TAG, mErrDetail);
                if (mAsrListener != null) {
                    mAsrListener.onError(801008);
                }
            } else {
                // The sample rate is stored on the recognizer rather than in the message.
                mSampleRate = sampleRate;
                mResultDone = false;
                mErrDetail = null;
                // SESSBEGIN is set before queuing, so audio from putRecordData is accepted right
                // away and lands behind this message.
                setStatus(AsrStatus.SESSBEGIN);
                MessageItem msg = new MessageItem();
                msg.type = MessageType.SESSBEGIN;
                msg.data = srPara;
                msg.extra = param;
                if (!mMessageProcess.messageQueue.add(msg)) {
                    mErrDetail = "beginRecognize-AddMessage failure";
                    Logging.d(TAG, mErrDetail);
                    if (mAsrListener != null) {
                        mAsrListener.onError(801006);
                    }
                    setStatus(AsrStatus.INITED);
                }
            }
        }
    }

    /**
     * 获取语音识别的错误码
     * 
     * @return 	int
     */
    public synchronized int getErrCode() {
    	if(mAsrEngine != null){
    		return mAsrEngine.getErrorCode();
    	}
        return 0;
    }
    /**
     * 获取识别结果的详细解释 
     * @return String
     */
    public String getErrDetail() {
        return mErrDetail;
    }
    
    /**
     * 初始化：启动消息处理线程并发送初始化消息
     * 
     * @param appId
     *            	合作的APPID
     * @param initTimeout
     *            	初始化的超时时间，单位为毫秒
     */
    public synchronized void initialize(String appId, int initTimeout) {
        // Leaves mStatus untouched and does no status check, so each call queues another INIT.
        mAppId = appId;
        mInitTimeout = initTimeout;
        if (mMessageProcess == null) {
            mMessageProcess = new MessageProcessThread(this);
            mMessageProcess.start(); // 启动消息处理线程
            mMessageProcess.setName("MessageProcessThread");
        }

        MessageItem msg = new MessageItem();
        msg.type = MessageType.INIT;
        mMessageProcess.messageQueue.add(msg);
    }
    /**
     * 引擎是否空闲
     * @return
     */
    public boolean isIdle(){
        // INITED is the only idle status. ABORT, TEXT_SEARCH and UPLOADCONTACT count as neither
        // idle nor running.
        return getStatus() == AsrStatus.INITED ;
    }
    public boolean isRuning(){
        return (getStatus() == AsrStatus.SESSBEGIN) ||
                (getStatus() == AsrStatus.AUDIOEND);
    }
    /**
     * 发送文本语义理解请求，结果通过onSearchResult回调
     *
     * @param grammarId 进行语义理解的相关配置串
     * @param text 需要进行语义理解的文本
     */
    public synchronized void mspSearchText(String grammarId, String text) {
        // Rejections go through onSearchResult with a null result instead of onError. TEXT_SEARCH
        // is set only after the message is queued.
        if (getStatus() != AsrStatus.INITED) {
            mErrDetail = "mspSearch-mStatus=" + mStatus;
            Logging.d(TAG, mErrDetail);
            if (mAsrListener != null) {
                mAsrListener.onSearchResult(null, 801007);
            }
        } else if (mMessageProcess == null) {
            mErrDetail = "mspSearch-mMessageProcess=null";
            Logging.d(TAG, mErrDetail);
            if (mAsrListener != null) {
                mAsrListener.onSearchResult(null, 801008);
            }
        } else {
            MessageItem msg = new MessageItem();
            msg.type = MessageType.TEXT_SEARCH;
            msg.data = grammarId;
            msg.extra = text;
            mMessageProcess.messageQueue.add(msg);
            setStatus(AsrStatus.TEXT_SEARCH);
        }
    }

    /**
     * 写入需要进行识别的音频数据，仅在会话开始后有效
     *
     * @param bytes
     * 		需要写入的音频数据
     * @param length
     * 		需要写入的数据长度
     */
    public synchronized void putRecordData(byte[] bytes, int length) {
        // 检查状态, 已经进入该阶段
        if (getStatus() == AsrStatus.SESSBEGIN) {
            // Outside SESSBEGIN, audio is silently dropped. The message holds the caller's array
            // itself, so changing that buffer before the thread reads it changes the data it sees.
            if (mMessageProcess != null) {
                MessageItem msg = new MessageItem();
                msg.type = MessageType.AUDIOWRITE;
                msg.data = bytes;
                msg.extra = length;
                mMessageProcess.messageQueue.add(msg);
            }
        }
    }
    /** 设置应用程序信息 */
    public void setAppConfig(AppConfig appConfig) {
    	// Not synchronized. The configuration goes straight to the engine rather than through the
    	// queue.
    	if(mAsrEngine != null){
    		mAsrEngine.setAppConfig(appConfig);
    	}
    }
    /** 设置语记配置信息 */
    public void setMscConfig(MscConfig mscConfig) {
    	if(mAsrEngine != null){
    		mAsrEngine.setMscConfig(mscConfig);
    	}
    }
    /**
     * 结束本次语音识别：发送音频结束消息
     */
    public synchronized void stopRecognize() {
    	Logging.d(TAG, "stopRecognize-mStatus=" + mStatus);
        // Returns silently in any status other than SESSBEGIN, including AUDIOEND after an earlier
        // stop.
        if (getStatus() != AsrStatus.SESSBEGIN) {
            return;
        } 
        if (mMessageProcess == null) {
            mErrDetail = "stopRecognize-mMessageProcess=null";
            Logging.d(TAG, mErrDetail);
            if (mAsrListener != null) {
                mAsrListener.onError(801008);
            }
        } else {
            // AUDIOEND is set first, so any later putRecordData is dropped. isRuning still reports
            // true in this status.
            setStatus(AsrStatus.AUDIOEND);
            MessageItem msg = new MessageItem();
            msg.type = MessageType.AUDIOEND;
            if (!mMessageProcess.messageQueue.add(msg)) {
                mErrDetail = "stopRecognize-AddMessage failure";
                Logging.d(TAG, mErrDetail);
                if (mAsrListener != null) {
                    mAsrListener.onError(801006);
                }
                setStatus(AsrStatus.INITED);
            }
        }
    }

    /**
     * 反初始化：中止当前识别并发送反初始化消息
     */
    public synchronized void uninitialize() {
        // abortRecognize empties the queue first and, unless the status is INITED or ABORT, queues
        // ABORT, so UNINIT follows directly behind it.
        if (mMessageProcess != null && (AsrStatus.UNINIT != getStatus())) {
            abortRecognize();
            setStatus(AsrStatus.UNINIT);
            MessageItem msg = new MessageItem();
            msg.type = MessageType.UNINIT;
            mMessageProcess.messageQueue.add(msg);
        }
    }

    /**
     * 上传通讯录名到语记，识别联系人
     *
     * @param     contacts 要上传的通讯录内容
     * @return      boolean
     */
    public synchronized boolean uploadContact(String[] contacts) {
        // Same as the three-argument form with no custom parameter, leaving the contact grammar ID
        // unchanged.
        return uploadContact(contacts,null,null);
    }
    
    /**
     * 上传通讯录名到语记，识别联系人
     *
     * @param     contacts 要上传的通讯录内容
     * @param     param 自定义参数
     * @param     contactGrammarID 联系人grammarID
     * @return      boolean
     */
    public synchronized boolean uploadContact(String[] contacts,String param,String contactGrammarID) {
        // A wrong status here reports 800005, not the 801007 the other entry points use.
        if (getStatus() != AsrStatus.INITED) {
            mErrDetail = "uploadContact-mStatus=" + mStatus;
            Logging.d(TAG, mErrDetail);
            if (mAsrListener != null) {
                mAsrListener.onContactGrammarID(null, 800005);
            }
            return false;
        } else if (mMessageProcess == null) {
            mErrDetail = "uploadContact-mMessageProcess=null";
            Logging.d(TAG, mErrDetail);
            if (mAsrListener != null) {
                mAsrListener.onContactGrammarID(null, 801008);
            }
            return false;
        } 
        // The grammar ID goes straight to the engine before the message is queued, so it is
        // already in place when the upload runs.
        if(contactGrammarID != null){
        	mAsrEngine.setContactGrammarID(contactGrammarID);
        }
    
        MessageItem msg = new MessageItem();
        msg.type = MessageType.UPLOADCONTACT;
        msg.data = contacts;
        msg.extra = param;
        mMessageProcess.messageQueue.add(msg);
        setStatus(AsrStatus.UPLOADCONTACT);
        return true;
    }

    /**
     * Only INITED counts as idle. SESSBEGIN and AUDIOEND count as running.
     */
    enum AsrStatus {
        UNINIT, INITED, SESSBEGIN, AUDIOEND, ABORT, TEXT_SEARCH, UPLOADCONTACT
    }
}
