package com.iflytek.client.api;

/**
 * TTS参数常量类
 *
 */
public class TTSContants {
	/** 晓燕（本地女1） */
	public final static int TTS_TYPE_LOCAL_XIAOYAN = 0x00000000;
	/** 晓峰（本地男） */
	public final static int TTS_TYPE_LOCAL_XIAOFENG = 0x00000001;
	/** 楠楠（本地女2） */
	public final static int TTS_TYPE_LOCAL_NANNAN = 0x00000002;
	/** 晓倩（本地女3） */
	public final static int TTS_TYPE_LOCAL_XIAOQIAN = 0x00000003;
	/** 晓蓉（本地川妹子） */
	public final static int TTS_TYPE_LOCAL_XIAORONG = 0x00000004;
	/** john（本地大叔） */
	public final static int TTS_TYPE_LOCAL_JOHN = 0x00000005;
	/** cather（本地英文女） */
	public final static int TTS_TYPE_LOCAL_CATHER = 0x00000006;
	/** 小琳（本地台湾女） */
	public final static int TTS_TYPE_LOCAL_XIAOLIN = 0x00000007;
	/** 小强（本地东北小强） */
	public final static int TTS_TYPE_LOCAL_XIAOQIANG = 0x00000008;
	/** 小坤（本地东北老哥） */
	public final static int TTS_TYPE_LOCAL_XIAOKUN = 0x00000009;
	/** 许久（本地河南男） */
	public final static int TTS_TYPE_LOCAL_XUJIU = 0x0000000A;
	/** 许多（本地河南女） */
	public final static int TTS_TYPE_LOCAL_XUDUO = 0x0000000B;
	/** 鸭哥（本地搞笑男生） */
	public final static int TTS_TYPE_LOCAL_DUCK = 0x0000000C;
	/** 大龙（本地粤语男） */
	public final static int TTS_TYPE_LOCAL_DALONG = 0x0000000D;

}
