/*
 * One slot of a result, held as an array of item ids and an array of item texts.
 */
package com.iflytek.business.speech.aitalk.interfaces;

/**
 * 识别结果中的一个槽：命中的词条id与文字
 */
public class Slot {
	public int[] mItemIds;
	public String[] mItemTexts;
}
