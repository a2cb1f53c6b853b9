package com.iflytek.business.vad;

/**
 * VadCheck.checkVAD的输出
 */
public class VadData {
	/** 1-4 错误, 5/7 找到前端点, 8/9 找到后端点, 10 无数据 */
	public int status;
	/** 音量等级 */
	public int volumeLevel;
}
