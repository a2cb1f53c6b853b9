/*
 * Defines the integer codes that tag each kind of operation, from 0 for an undefined operation up
 * to 23 for a resource download.
 */
package com.iflytek.business.operation.interfaces;

/**
 * The codes are distinct and together cover every value from 0 to 23 with none skipped.
 * Declaration order is not numeric order, since UPLOAD_USER_LOG is 10 but is declared after 11 and
 * 12. A new code should be checked against the whole set rather than taken from the entry declared
 * just before it.
 */
public interface OperationType {
	/**
	 * 未定义
	 */	
	public final static int UNDEFINE					= 0;

	/**
	 * 获取配置参数
	 */	
	public final static int GET_CONFIG					= 1;
	
	/**
	 * 用户登陆
	 */	
	public final static int LOGIN						= 2;
	
	/**
	 * 用户注册
	 */
	public final static int REGISTER					= 3;
	
	/**
	 * 检查客户端本身的版本号
	 */
	public final static int CHECK_VERSION				= 4;	
	
	/**
	 * 用户反馈
	 */
	public final static int FEED_BACK					= 5;	
	
	/**
	 * 获取资费信息
	 */
	public final static int GET_FEE_INFO				= 6;	

	
	/**
	 * 向好友转发
	 */
	public final static int FORWARD_FRIENDS				= 7;
	
	/**
	 * 获取用户最新词库
	 */
	public final static int GET_USER_DICT				= 8;
	
	/**
	 * 上传用户更新词库信息
	 */
	public final static int UPLOAD_USER_DICT			= 9;
	
	/**
	 * 上传错误日志
	 */
	public final static int UPLOAD_ERROR_LOG			= 11;
	
	/**
	 * 上传统计日志
	 */
	public final static int UPLOAD_STATISTICS_LOG		= 12;
	
	/**
	 * 上传用户使用记录
	 */
	public final static int UPLOAD_USER_LOG				= 10;
	
	/**
	 * 获取推荐信息
	 */
	public final static int GET_RECOMMEND_INFO			= 13;
	
	/**
	 * 获取定制信息
	 */
	public final static int GET_CUSTOMIZE_INFO			= 14;
	
	/**
	 * 获取版权信息
	 */
	public final static int GET_ABOUT_INFO				= 15;
	
	/**
	 * 获得语记配置参数
	 */
	public final static int GET_STROKE_URL				= 16;
	
	/**
	 * 语音记事意见反馈
	 */
	public final static int SUGGESTION_FEEDBACK			= 17;
	
	/**
	 * 获得更多皮肤
	 */
	public final static int GET_MORE_SKIN				= 18;	
	
	/**
	 * 获取热词
	 */
	public final static int GET_HOT_WORD				= 19;	

	/**
	 * 获取新闻频道
	 */
	public final static int GET_NEWS_CATEGORY			= 20;		

	/**
	 * 获取新闻信息
	 */
	public final static int GET_NEWS					= 21;
	
	/**
	 * 用户登出
	 */	
	public final static int LOGOUT						= 22;
	
	/**
	 * 下载资源类型
	 */	
	public final static int DOWN_RES					= 23;
	
}
