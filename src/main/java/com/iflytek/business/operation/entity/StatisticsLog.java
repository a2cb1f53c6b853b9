/*
 * Usage statistics log: a date, a count, a time and a word count for ASR, and a use count and a
 * word count for each of hand9, py9, hand26 and py26.
 */
package com.iflytek.business.operation.entity;

/**
 * 输入法使用统计日志
 */
public class StatisticsLog {
	private String date;
	private int asrUseCount;
	/**
	 * The only long field; the rest of the counters are int.
	 */
	private long asrUseTime;
	private int asrUseWordsCount;
	private int hand9UseCount;
	private int hand9UseWordsCount;
	private int py9UseCount;
	private int py9UseWordsCount;
	private int hand26UseCount;
	private int hand26UseWordsCount;
	private int py26UseCount;
	private int py26UseWordsCount;

	/**
	 * Nothing in the class assigns any field, so every getter returns its default, null or 0.
	 */
	public String getDate() {
		return date;
	}

	public int getAsrUseCount() {
		return asrUseCount;
	}

	public long getAsrUseTime() {
		return asrUseTime;
	}

	public int getAsrUseWordsCount() {
		return asrUseWordsCount;
	}

	public int getHand9UseCount() {
		return hand9UseCount;
	}

	public int getHand9UseWordsCount() {
		return hand9UseWordsCount;
	}

	public int getPy9UseCount() {
		return py9UseCount;
	}

	public int getPy9UseWordsCount() {
		return py9UseWordsCount;
	}

	public int getHand26UseCount() {
		return hand26UseCount;
	}

	public int getHand26UseWordsCount() {
		return hand26UseWordsCount;
	}

	public int getPy26UseCount() {
		return py26UseCount;
	}

	public int getPy26UseWordsCount() {
		return py26UseWordsCount;
	}
}
