/*
 * Holds shared string constants, grouped by the comments into request, result, status and content
 * names and several feature sets such as navigation, convenience services, follow-up questions and
 * album sync. As interface fields, each is implicitly public, static and final, and code reads
 * them as TagName.x or by implementing the interface. The value, not the constant name, is the
 * actual key, and Java string comparison is case-sensitive, so several pairs below that look alike
 * are distinct. Changing a value changes it for every user of the constant at once.
 */
package com.iflytek.business.operation.impl;

public interface TagName {
	// 请求
	public final static String request = "request";
	// 返回数据
	public final static String result = "result";
	
	//返回错误码
	public final static String status = "status";
	
	// 子结点
	public final static String content = "content";

	// 子结点
	public final static String usedapp = "usedapp";
	// 子结点
    public final static String id = "id";
    //子结点
    public final static String name = "name";
	
	// 子结点
	public final static String operation = "operation";
	public final static String time = "time";

	public final static String updateinfo = "updateinfo";

	public final static String usetime = "usetime";

	/**
	 * The constant name is capitalized but its value is lower case; the same holds for Number,
	 * Endtime, Uid, Ua, Version, Caller, Aid, Mode, Username and ResType.
	 */
	public final static String Code = "code";

	public final static String marktitle = "marktitle";

	public final static String markcontent = "markcontent";

	public final static String category = "category";

	public final static String filename = "filename";

	public final static String base = "base";

	public final static String title = "title";

	public final static String desc = "desc";

	public final static String action = "action";

	public final static String source = "source";

	public final static String Number = "number";

	public final static String password = "password";

	public final static String skin = "skin";

	/**
	 * Here the name and value differ: logo maps to "logourl", and searchUrl to "search_url", one
	 * of the few values with an underscore.
	 */
	public final static String logo = "logourl";

	public final static String searchUrl = "search_url";
	public final static String skinId = "skinid";

	public final static String hand9 = "hand9";

	/**
	 * The value is "pinyin9", not "py9", just as py26 later carries "pinyin26"; hand9 and hand26
	 * use their names as values.
	 */
	public final static String py9 = "pinyin9";

	/**
	 * Carries the short value "df", which has no link to downfromdesc or downfromname below.
	 */
	public final static String downloadFrom = "df";

	public final static String isshowcontent = "isshowcontent";

	public final static String appType = "apptype";

	public final static String osid = "osid";

	public final static String resolution = "resolution";

	public final static String downfromdesc = "downfromdesc";

	public final static String downfromname = "downfromname";

	public final static String downloadurl = "downloadurl";

	public final static String feeType = "feetype";

	public final static String feeDesc = "feedesc";

	public final static String feeUrl = "feeurl";
	
	/**
	 * It is all lower case, while descInfo further down has a capital I; under case-sensitive
	 * matching they are two different keys.
	 */
	public final static String descinfo = "descinfo";

	public final static String language = "language";

	public final static String question = "question";

	public final static String answer = "answer";

	public final static String os = "os";
	
	public final static String starttime = "starttime";
	
	/**
	 * The value is lower case like starttime, even though only this constant's name starts with a
	 * capital.
	 */
	public final static String Endtime = "endtime";

	public final static String log = "log";

	public final static String Uid = "uid";

	public static final String hand26 = "hand26";

	public static final String py26 = "pinyin26";

	public static final String IMSI = "imsi";

	public static final String IMEI = "imei";

	public static final String datetime = "datetime";

	public static final String Ua = "ua";

	public static final String Version = "version";

	public static final String Caller = "caller";

	public static final String Aid = "aid";
	
	public static final String Mode = "mode";
	
	public static final String dictURL = "dicturl";
	
	public static final String Username = "username";
	
	public static final String Contact = "contact";

	public static final String Type = "type";

	public static final String Sex = "sex";

	public static final String Nickname = "nickname";

	public static final String Info = "info";

	public static final String EMail = "email";

	public static final String ResType = "restype";

	public static final String userinfo = "userinfo";

	public static final String param = "param";
	
	public static final String ap = "ap";

    public static final String baseurl = "baseurl";

	public static final String  adstitle= "adstitle";

	public static final String  adscontent = "adscontent";

	public static final String  linkurl = "linkurl";

	public static final String  imglinkurl = "imglinkurl";

    public static final String  date = "date";
    /**
     * Another value with an underscore, alongside search_url.
     */
    public static final String  biz_result = "biz_result";
    public static final String  categoryids = "categoryids";
    /**
     * Differs from categoryids above only by the trailing s, so the two are easy to swap by
     * mistake.
     */
    public static final String  categoryid = "categoryid";
    public static final String  author = "author";
    public static final String  newscategory = "newscategory";
    public static final String  categorytype = "categorytype";
    public static final String  newsid = "newsid";

    /**
     * Keeps camel case in its value, unlike descinfo; hrefText is the other value that does.
     */
    public static final String  descInfo = "descInfo";
	public static final String  toptitle = "toptitle";
	public static final String  abouttitle = "abouttitle";
	public static final String  rdtitle = "rdtitle";
	public static final String  rdlinkurl = "rdlinkurl";
	public static final String  rddesc = "rddesc";
	public static final String  haschild = "haschild";
	public static final String  focus = "focus";

    public static final String  sms = "sms";
    public static final String  smscategory = "smscategory";
    
    /**
     * 新增导航字段
     */
    public static final String  object = "object";
    /**
     * The name is camel case but the value "sourceurl" is all lower case.
     */
    public static final String  sourceUrl = "sourceurl";
    public static final String  recommend = "recommend";
    public static final String  count = "count";
    
    /**
     * 便民服务
     * */

    public static final String  landmark = "landmark";
	
    /**
     * 爱听动漫相关字段
     */
    public static final String total = "total";
    /**
     * This is a separate key from newsid and newscategory; each is matched in full, so none is a
     * prefix form of the other.
     */
    public static final String news = "news";
    
    public static final String hrefText = "hrefText";

    /**
     * 问句续说
     */
    public static final String rawtext = "rawtext";

    /**
     * 续说
     */
    public static final String  sid = "sid";

    /**
     * 相册同步字段值
     */
    public static final String cmd = "cmd";

    /**
     * needupdate through success are plain lower-case keys; their values match their names
     * exactly, so adding a constant here affects no existing value.
     */
    public static final String needupdate = "needupdate";
    public static final String updateversion = "updateversion";
    public static final String upgradeinfo = "upgradeinfo";
    public static final String sysmsg = "sysmsg";
	public static final String success = "success";
}
