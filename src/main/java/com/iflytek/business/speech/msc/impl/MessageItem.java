/*
 * Message record with a type and two untyped payloads.
 */
package com.iflytek.business.speech.msc.impl;

/**
 * MscRecognizer发给MessageProcessThread的消息
 */
final class MessageItem {
    MessageType type;
    Object data;
    Object extra;
}
