package com.iflytek.business.operation.interfaces;

import com.iflytek.business.operation.entity.CallLog;
import com.iflytek.business.operation.entity.StatisticsLog;
import com.iflytek.business.operation.entity.UserLog;

/**
 * Operation requests. Each returns a long, the same type as the task id that cancel(long) takes.
 * cancel() with no argument acts on all current tasks.
 */
public interface OperationManager{
	/**
	 * 取消当前所有任务
	 */
	public void cancel();
	
	/**
	 * 取消任务
	 * @param taskId
	 */
	public void cancel(long taskId);
	
	/**
	 * 获取系统参数
	 */
	public long getRunConfig();
	
	/**
	 * 获取更多皮肤信息
	 * @param skinId
	 */
	public long getMoreSkinInfo(String skinId);
	
	/**
	 * 获取语记配置参数
	 */
	public long getSrokeUrl();
	
	/**
	 * 注册用户
	 * @param account
	 * @param authentication
	 * @param contact
	 */
	public long register(String account, String authentication,String contact);
	
	/**
	 * 用户登陆
	 * @param account
	 * @param authentication
	 */
	public long login(String account,String authentication);
	
	/**
	 * 用户登出
	 * @param account
	 */
	public long logout(String account);
	
	/**
	 * 检查版本
	 */
	public long checkVersion();
	
	/**
	 * 上传用户反馈的语音文件
	 * @param type
	 * @param feedback
	 * @param contact
	 * @param urlOrPath
	 */
	public long feedBackRecord(int type,String feedback,String contact,String urlOrPath);
	
	/**
	 * 用户意见反馈
	 * @param category
	 * @param feedback
	 * @param contact
	 */
	public long feedBack(int category,String feedback,String contact);
	
	/**
	 * 获取资费信息
	 * @param appType
	 */
	public long getFeeInfo(String appType);
	
	/**
	 * 分享给朋友
	 * @param shareMsg
	 */
	public long forwardFriends(String shareMsg);
	
	/**
	 * 下载相应的词库等信息
	 * @param userName
	 * @param userPassword
	 */
	public long getUserDict(String userName,String userPassword);

	/**
	 * 上传用户词库信息
	 * @param urlOrPath
	 * @param userName
	 * @param userPassword
	 */
	public long uploadUserDict(String urlOrPath,String userName,String userPassword);
	
	/**
	 * 上传错误信息log
	 * @param errorLog
	 */
	public long uploadErrorLog(UserLog[] errorLog);

	/**
	 * 上传统计信息log
	 * @param statisticsLog
	 */
	public long uploadStatisticsLog(StatisticsLog[] statisticsLog);

	/**
	 * 上传用户使用信息
	 * @param logs
	 */
	public long uploadUserLogV(UserLog[] logs);

	/**
	 * 获取定制信息
	 * @param time
	 */
	public long getCustomizeInfo(String time,String language);
	/**
	 * Takes CallLog entries, whereas uploadUserLogV takes UserLog entries. uploadErrorLog is
	 * overloaded on both array types, so calling it with a bare null does not compile without a
	 * cast.
	 */
	public long uploadUserLog(CallLog[] logs);

	/**
	 * 上传错误信息log
	 * @param errorLog
	 */
	public long uploadErrorLog(CallLog[] errorLog);

	/**
	 * 获取推荐词
	 * @param language
	 */
	public long getRecommendInfo(String time,String language);
	
	/**
	 * 获取版权信息
	 * @param language
	 */
	public long getAboutInfo(String time,String language);

	/**
	 * 获取热词
	 * @param version
	 */
	public long getHotWordInfo(String time,String version);
	

	/**
	 * 获取新闻源或新闻频道
	 * @param categoryId
	 */
	public long getNewsSourceOrChannel(String categoryId);
	

	/**
	 * 获取新闻
	 * @param categoryIds
	 * @param isShowContent
	 */
	public long getNews(String categoryIds,int isShowContent, String newsId);
	

	/**
	 * 获取下载资源类型
	 * @param resType
	 */
	public long getDownRes(int resType);

	
	/**
	 * 获取新闻(通用接口优化版)
	 * @param categoryIds
	 * @param isShowContent
	 */
	public long getMarkNews(String categoryIds,int isShowContent, String newsId);
}
