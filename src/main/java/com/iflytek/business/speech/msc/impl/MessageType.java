package com.iflytek.business.speech.msc.impl;

/**
 * MessageProcessThread处理的消息类型
 */
enum MessageType {
    /**
     * The eight message kinds MessageProcessThread handles.
     */
    INIT, UNINIT, SESSBEGIN, AUDIOWRITE, AUDIOEND, ABORT, TEXT_SEARCH, UPLOADCONTACT
}
