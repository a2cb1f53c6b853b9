package com.iflytek.business.speech.aitalk.interfaces;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地语法识别的一条结果
 */
public class AitalkResult {
	/** 置信度 */
	public int mConfidence;
	/** 结果的各个槽，元素为Slot */
	public List<Slot> mSlotList = new ArrayList<Slot>();
}
