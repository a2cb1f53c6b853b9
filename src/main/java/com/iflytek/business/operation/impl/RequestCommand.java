package com.iflytek.business.operation.impl;

/**
 * 请求命令.
 * 
 */
public enum RequestCommand {
    /**
     * 配置.
     */
    config,

    /**
     * 登陆.
     */
    login,

    /**
     * 注册.
     */
    register,

    /**
     * 获取SID.
     */
    GetSid,

    /**
     * 版本.
     */
    version,

    /**
     * 短信分类.
     */
    getsmscategory,

    /**
     * 短信.
     */
    getsms,

    /**
     * 上传字典.
     */
    updict,

    /**
     * 下载字典.
     */
    DownDict,

    /**
     * 意见反馈.
     */
    feedback,

    /**
     * 好友分享.
     */
    forward,

    /**
     * 上传.
     */
    UseLog,

    /**
     * 上传.
     */
    UseLogV,

    /**
     * 错误日志.
     */
    errorLog,

    /**
     * 计费信息.
     */
    getfeeInfo,

    /**
     * 数据统计.
     */
    imeStatistics,

    /**
     * 获取推荐信息.
     */
    getrecommend,

    /**
     * 获取自定义信息.
     */
    getcustomize,

    /**
     * 获得关于信息.
     */
    getabout,

    /**
     * 获取笔顺地址.
     */
    getstroke,

    /**
     * 获取皮肤.
     */
    getskin,

    /**
     * 获得热词.
     */
    gethotword,

    /**
     * 获取新闻资源列表.
     */
    getnewscategory,

    /**
     * 获取新闻.
     */
    getnews,

    /**
     * 获得收藏新闻.
     */
    getmarknews,

    /**
     * 注销.
     */
    logoff,

    /**
     * 下载资源.
     */
    downres;
}
