/*
 * Builds XML requests for client operations such as login, registration, feedback, news, skins and
 * log uploads, DES-encrypts them, posts them over HTTP, and hands the decrypted, parsed replies to
 * a listener. Each public request method fills a RequestParams list and calls buildRequestXml,
 * which wraps those parameters with device and session fields from AppConfig. sendRequest then
 * opens the HTTP request, derives the key from a timestamp, stores a PendingRequest under the
 * request id and posts. onResult and onError remove that pending entry before notifying the
 * listener, and the cancel methods remove it early so that later replies are dropped.
 */
package com.iflytek.business.operation.impl;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.business.operation.entity.CallLog;
import com.iflytek.business.operation.entity.StatisticsLog;
import com.iflytek.business.operation.entity.UserLog;
import com.iflytek.business.operation.interfaces.OperationInfo;
import com.iflytek.business.operation.interfaces.OperationManager;
import com.iflytek.business.operation.listener.OnOperationResultListener;
import com.iflytek.http.factory.HttpRequestFactory;
import com.iflytek.http.interfaces.HttpContext;
import com.iflytek.http.interfaces.HttpSimpleRequest;
import com.iflytek.http.listener.OnHttpRequestListener;
import com.iflytek.util.log.Logging;
import com.iflytek.util.security.DESEncrypter;
import com.iflytek.util.xml.XmlDoc;
import com.iflytek.util.xml.XmlElement;
import com.iflytek.util.xml.XmlPacker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 用户管理实现类.
 */

public final class OperationManagerImpl implements OperationManager, OnHttpRequestListener {
    /**
     * 用户操作请求访问服务类型.
     */
    private static final String HTTP_SERVER = "";

    /**
     * base_url.
     */
    private String baseUrl;

    /**
     * 系统配置信息.
     */
    private AppConfig appConfig;

    /**
     * 操作返回结果监听对象.
     */
    private OnOperationResultListener listener = null;

    /**
     * http连接.
     */
    private HttpContext httpContext;

    /**
     * 当前操作连接.
     */
    private HttpSimpleRequest currentRequest;

    /**
     * 正在等待返回结果的连接.
     */
    private HashMap<Long, PendingRequest> pendingRequests;

    /**
     * 初始化.
     * @param newListener 操作结果监听者.
     * @param context http连接.
     * @param config 系统配置.
     * @param url 基地址.
     */
    public OperationManagerImpl(OnOperationResultListener newListener, HttpContext context, AppConfig config, String url) {
        // Every request registers here under its id, and every callback and cancel removes its
        // entry, so the map holds only requests still waiting for a reply.
        pendingRequests = new HashMap<Long, PendingRequest>();
        // The listener may be null; each place that reports a result checks for null first.
        this.listener = newListener;
        this.httpContext = context;
        this.appConfig = config;
        this.baseUrl = url;
    }

    /**
     * 检测更新.
     * @return 结果id.
     */
    @Override
    public final long checkVersion() {
        // No operation parameters are needed here, so the param element stays empty and only the
        // base fields identify the client.
        RequestParams par = new RequestParams();
        // Passing empty APType and SID makes buildRequestXml fall back to the AP type and SID from
        // AppConfig.
        return sendRequest(CMD_VERSION, buildRequestXml(RequestCommand.version, par, "", ""), null, null);
    }

    /**
     * 检测运行参数.
     * @return 结果id.
     */
    @Override
    public final long getRunConfig() {
        // As with checkVersion, an empty parameter list sends only the base fields.
        RequestParams par = new RequestParams();

        return sendRequest(CMD_CONFIG, buildRequestXml(RequestCommand.config, par, "", ""), null, null);

    }

    /**
     * 用户登陆,获得SID.
     * 
     * @param userName 用户名.
     * @param userPassword 用户密码.
     * @return id.
     */
    @Override
    public final long login(String userName, String userPassword) {
        // Parameters are serialized in the order they are added, so username comes before password
        // in the param element.
        RequestParams par = new RequestParams();
        par.add("username", userName);
        par.add("password", userPassword);

        return sendRequest(CMD_LOGIN, buildRequestXml(RequestCommand.login, par, "", ""), null, null);
    }

    /**
     * 用户注册.
     * 
     * @param userName 用户名.
     * @param userPassword 密码.
     * @param userMailAddress 邮件地址.
     * @return id.
     */
    @Override
    public final long register(String userName, String userPassword, String userMailAddress) {
        // The user name is added twice, once as username and once as nickname, so a new account
        // starts with its nickname equal to its user name.
        RequestParams par = new RequestParams();
        par.add("username", userName);
        par.add("password", userPassword);
        par.add("nickname", userName);
        par.add("email", userMailAddress);

        // The returned id matches the id later passed to the listener, so callers can match the
        // reply to this call.
        return sendRequest(CMD_REGISTER, buildRequestXml(RequestCommand.register, par, "", ""), null, null);
    }

    /**
     * 获取计费信息.
     * 
     * @param appType 作为SID发送的参数.
     * @return id.
     */
    @Override
    public final long getFeeInfo(String appType) {

        RequestParams par = new RequestParams();

        // appType is passed in the SID position, so a non-empty value replaces the configured SID
        // in the base element; an empty or null value falls back to AppConfig's SID.
        return sendRequest(CMD_GETFEEINFO, buildRequestXml(RequestCommand.getfeeInfo, par, "", appType), null, null);
    }

    /**
     * 作响应处理.
     * 
     * @param errId 错误id.
     * @param request 请求对象.
     */
    @Override
    public final void onError(int errId, HttpSimpleRequest request) {

        // The entry is removed if it is still pending. Unlike onResult, the error is reported even
        // when no entry exists, for example after a cancel.
        PendingRequest req = pendingRequests.get(request.getId());
        if (req != null) {
            pendingRequests.remove(request.getId());
        }
        Logging.d("UserManager", " onError " + errId);

        long id = request.getId();

        // The request's own type is passed back as the command so the listener can tell which
        // operation failed.
        int command = request.getType();
        if (this.listener != null) {
            // errId is forwarded unchanged and no OperationInfo is built, because an error carries
            // no response body.
            this.listener.onResult(errId, null, id, command);
        }
    }

    /**
     * 作响应处理.
     * 
     * @param response 请求返回结果.
     * @param request 请求对象.
     */
    @Override
    public final void onResult(byte[] response, HttpSimpleRequest request) {
        // A missing entry means the request was cancelled or already answered, and its reply is
        // ignored without notifying the listener.
        PendingRequest req = pendingRequests.get(request.getId());
        if (req != null) {
            pendingRequests.remove(request.getId());
        } else {
            // old request
            return;
        }
        // An empty or null body counts as a failure and is reported with code 901 before any
        // decryption is tried.
        if (response == null || response.length == 0) {
            // fail
            long id = request.getId();
            int command = request.getType();
            if (this.listener != null) {
                this.listener.onResult(901, null, id, command);
            }
            return;
        }

        // The key stored at send time is reused here, because each request has its own
        // timestamp-based key and the reply is decrypted with it.
        String responseStr = decryptResponse(response, req.key);

        Logging.d("UserManager", " onResult " + responseStr);

        // Parsing depends on the request type, so the same XML text yields a different
        // OperationInfo for each command.
        OperationInfo info = OperationResultFactory.parseOperationInfo(request.getType(), responseStr);

        long id = request.getId();
        int command = request.getType();
        if (this.listener != null) {
            // Code 0 marks success; info may still reflect whatever the parser made of the
            // decrypted text.
            this.listener.onResult(0, info, id, command);
        }
    }

    /**
     * 根据命令获得XML格式的请求字符串.
     * 
     * @param cmd  请求命令.
     * @param param 请求参数.
     * @param APType 参数.
     * @param SID 参数.
     * @return 请求字符串.
     */
    private String buildRequestXml(RequestCommand cmd, RequestParams param, String APType, String SID) {
        // If anything in the try block throws, this stays null and is returned as the request
        // body.
        String requestXml = null;
        String rootElementName = "request";
        String cmdTag = "cmd";
        // For an enum constant toString gives its declared name, so the cmd element carries text
        // such as login or getnews exactly as spelled in RequestCommand.
        String cmdStr = cmd.toString();
        String baseElementName = "base";
        String paramElementName = "param";
        String aidTag = "";
        String imsiTag = "imsi";
        String imeiTag = "imei";
        String callerTag = "caller";
        String osIDTag = "osid";
        String userAgentTag = "";
        String versionTag = "version";
        String sidTag = "";
        String APTag = "";
        String newUIDTag = "uid";
        String downLoadFromTag = "";

        try {
            XmlDoc requestDoc = new XmlDoc();
            // The document has a root element with three children in fixed order: cmd, base with
            // device and session fields, and param with the operation's own fields.
            XmlElement root = requestDoc.addRoot(rootElementName);
            root.addSubElement(cmdTag).setValue(cmdStr);
            XmlElement baseElement = root.addSubElement(baseElementName);
            XmlElement paramElement = root.addSubElement(paramElementName);
            
            // The base fields are all read from AppConfig at build time, so changes to the config
            // affect only requests built afterwards.
            baseElement.addSubElement(aidTag).setValue(appConfig.getAid());
            baseElement.addSubElement(imsiTag).setValue(appConfig.getIMSI());
            baseElement.addSubElement(imeiTag).setValue(appConfig.getIMEI());
            baseElement.addSubElement(callerTag).setValue(appConfig.getCaller());
            baseElement.addSubElement(osIDTag).setValue(appConfig.getOSID());
            baseElement.addSubElement(userAgentTag).setValue(appConfig.getUserAgent());
            baseElement.addSubElement(versionTag).setValue(appConfig.getVersion());

            // A caller-supplied SID takes priority; uploadErrorLog and uploadUserLog pass the SID
            // recorded in the first log, and getFeeInfo passes its appType here.
            if (SID == null || SID.equals("")) {
                baseElement.addSubElement(sidTag).setValue(appConfig.getSid());
            } else {
                baseElement.addSubElement(sidTag).setValue(SID);
            }

            // The AP type follows the same rule: a non-empty argument wins, otherwise the config's
            // APN type is turned into text.
            if (APType == null || APType.length() == 0) {
                baseElement.addSubElement(APTag).setValue(appConfig.getApnType().toString());
            } else {
                baseElement.addSubElement(APTag).setValue(APType);
            }
            baseElement.addSubElement(newUIDTag).setValue(appConfig.getUid());

            baseElement.addSubElement(downLoadFromTag).setValue(appConfig.getDownloadFromId());

            // Parameters are appended in insertion order, and repeated names such as log become
            // repeated sibling elements rather than overwriting one another.
            ArrayList<RequestParam> cmdParas = param.getParams();
            for (int i = 0; i < cmdParas.size(); i++) {
                String key = cmdParas.get(i).name;
                String value = cmdParas.get(i).value;

                paramElement.addSubElement(key).setValue(value);

            }

            // The packed XML string is the plain text that sendRequest later encrypts.
            requestXml = XmlPacker.pack(requestDoc);

        } catch (Exception e) {
        }
        // Any exception in building or packing is swallowed, so callers receive null rather than
        // an error.
        return requestXml;
    }

    /**
     * 发送请求.
     * @param command 请求命令.
     * @param requestXml 请求数据.
     * @param mmsContent 附加数据.
     * @param mmsType 附加在url中的命令.
     * @return long 返回值.
     */
    private long sendRequest(int command, String requestXml, byte[] mmsContent, String mmsType) {

        // create http request

        currentRequest = HttpRequestFactory.newSimpleRequestInstance(command, 3, 1000, this.httpContext);

        // The id is read from the new request before posting so that it can key the pending map
        // and be returned to the caller.
        long id = currentRequest.getId();
        // This object receives the request's callbacks, which routes every reply through onResult
        // or onError.
        currentRequest.setOnHttpRequestListener(this);

        String timeStamp = "";

        SimpleDateFormat sdf = new SimpleDateFormat(timeStamp);
        Date dt = new Date();
        String time = sdf.format(dt);
        // The formatted time is appended to the URL and also supplies the key bytes below, so the
        // URL and the key come from the same instant.
        String url = baseUrl + HTTP_SERVER + time;
        // Only the file-upload paths pass mmsType, which adds a cmd query parameter such as
        // feedback or updict.
        if (mmsType != null) {
            url += ("&cmd=" + mmsType);
        }
        byte[] key = {};

        // the last three characters of the timestamp become part of the key
        key[5] = (byte) time.charAt(time.length() - 3);
        key[6] = (byte) time.charAt(time.length() - 2);
        key[7] = (byte) time.charAt(time.length() - 1);

        // With no attached content the body is just the encrypted XML; with content, the XML and
        // the content are framed together before encryption.
        byte[] bytes = encryptRequest(requestXml, key, mmsContent);
        // store session for further use
        PendingRequest pend = new PendingRequest();
        // The entry is stored before post is called, so a reply delivered during or right after
        // post still finds its key.
        pend.request = currentRequest;
        pend.key = key;
        pendingRequests.put(id, pend);
        Logging.d("UserManager", "startRequest:" + requestXml);
        // currentRequest always points to the most recently sent request, which is the one the
        // no-argument cancel acts on.
        this.currentRequest.post(url, bytes);
        return id;
    }

    /**
     * 请求取消.
     */
    @Override
    public final void cancel() {
        // Only the latest request is affected; earlier ones that are still pending must be
        // cancelled through cancel(long).
        if (this.currentRequest != null) {
            PendingRequest pend = pendingRequests.get(currentRequest.getId());
            if (pend != null) {
                // Removing the entry first means that if a reply still arrives, onResult finds no
                // entry and drops it.
                pendingRequests.remove(currentRequest.getId());
            }
            currentRequest.cancel();
        }
    }

    /**
     * 根据id取消操作.
     * @param id 请求id.
     */
    @Override
    public final void cancel(long id) {
        // An unknown id, including the timestamp ids returned for local file errors, finds no
        // entry and nothing happens.
        PendingRequest pend = pendingRequests.get(id);
        if (pend != null) {
            pendingRequests.remove(id);
            // The entry keeps its own request object, so any pending request can be cancelled, not
            // only the current one.
            pend.request.cancel();
        }
    }

    /**
     * 加密.
     * @param requestStr 请求数据.
     * @param key 加密密钥.
     * @param mmscontents 附加数据.
     * @return 结果数据.
     */
    private static byte[] encryptRequest(String requestStr, byte[] key, byte[] mmscontents) {
        byte[] bytes;
        try {
            // UTF-8 is tried first; if it were unsupported, the platform's default encoding would
            // be used instead.
            bytes = requestStr.getBytes("utf-8");
        } catch (UnsupportedEncodingException e1) {
            bytes = requestStr.getBytes();
        }

        byte[] lengthPrefix = null;

        // A length prefix is built only when attached content exists, so the server can split the
        // XML from the appended file.
        if (mmscontents != null && mmscontents.length != 0) {
            String bMessage = "" + bytes.length;
            String padding = "";
            // The XML byte count is left-padded with zeros to eight characters; for example a
            // 1234-byte XML gives "1234", padLength 4, padding "0000", and the prefix "00001234".
            int padLength = 8 - bMessage.length();
            padding = "00000000".substring(0, padLength);
            try {
                lengthPrefix = (padding + bMessage).getBytes("utf-8");
            } catch (UnsupportedEncodingException e1) {
                lengthPrefix = (padding + bMessage).getBytes();
            }
        }

        byte[] newBytes = null;
        if (mmscontents != null && mmscontents.length != 0) {
            // The combined body is laid out as the eight-byte prefix, then the XML bytes, then the
            // attached content, each copied at the offset where the previous part ends.
            int lenth = lengthPrefix.length + bytes.length + mmscontents.length;
            newBytes = new byte[lenth];

            System.arraycopy(lengthPrefix, 0, newBytes, 0, lengthPrefix.length);
            System.arraycopy(bytes, 0, newBytes, lengthPrefix.length, bytes.length);
            System.arraycopy(mmscontents, 0, newBytes, lengthPrefix.length + bytes.length, mmscontents.length);

            bytes = newBytes;
        }

        // The same key is stored in the pending entry, so the reply can be decrypted with it in
        // onResult.
        return DESEncrypter.desEncrypt(bytes, key);
    }

    /**
     * 解密.
     * @param bytes 输入字节流.
     * @param key 解密密钥.
     * @return 输入字符串.
     */
    private static String decryptResponse(byte[] bytes, byte[] key) {
        // Decryption uses the per-request key stored when the request was sent, and the result is
        // read as UTF-8.
        bytes = DESEncrypter.desDecrypt(bytes, key);
        String responseStr;
        try {
            responseStr = new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 were unsupported, the platform's default charset is used, mirroring
            // encryptRequest.
            responseStr = new String(bytes);
        }
        return responseStr;
    }

    /**
     * 发送意见反馈.
     * 
     * @param feedBackType_ 反馈类型.
     * @param feedBackInfo_ 反馈信息.
     * @param userContact_ 联系方式.
     * @return 结果id.
     */
    @Override
    public final long feedBack(int feedBackType_, String feedBackInfo_, String userContact_) {
        RequestParams par = new RequestParams();
        // The numeric feedback type goes through RequestParams' int overload rather than being
        // converted here.
        par.add("type", feedBackType_);
        par.add("info", feedBackInfo_);
        par.add("contact", userContact_);

        // Plain feedback carries no file, so there is no length prefix and no cmd query parameter.
        return sendRequest(CMD_FEEDBACK, buildRequestXml(RequestCommand.feedback, par, "", ""), null, null);

    }

    /**
     * 发送带文件的意见反馈，将文件和反馈信息发给服务器.
     * 
     * @param feedBackType_ 反馈类型.
     * @param feedBackInfo_ 反馈信息.
     * @param userContact_ 联系方式.
     * @param urlOrPath 文件路径.
     * @return 结果id.
     */
    @Override
    public final long feedBackRecord(int feedBackType_, String feedBackInfo_, String userContact_, String urlOrPath) {

        RequestParams par = new RequestParams();
        par.add("type", feedBackType_);
        par.add("info", feedBackInfo_);
        par.add("contact", userContact_);
        // The extra mode parameter of "1" is what sets this request apart from plain feedback in
        // the XML.
        par.add("mode", "1");

        // The XML is built before the file is checked, so it is built even when the upload is
        // abandoned below.
        String requestXml = buildRequestXml(RequestCommand.feedback, par, "", "");

        // The current time stands in as the id for errors found locally; that id is never placed
        // in the pending map, so it cannot be cancelled.
        long timeId = System.currentTimeMillis();
        File fl = new File(urlOrPath);
        // A missing file is reported as 701 straight away and no HTTP request is made.
        if (!fl.exists()) {
            if (this.listener != null) {
                this.listener.onResult(701, null, timeId, CMD_FEEDBACK);
            }
            return timeId;
        }

        // A zero-length file is reported as 702, because an empty body would add no content to the
        // upload.
        if (fl.length() == 0) {
            if (this.listener != null) {
                this.listener.onResult(702, null, timeId, CMD_FEEDBACK);
            }
            return timeId;
        }

        byte[] read;

        try {
            FileInputStream fin = new FileInputStream(fl);
            // The whole file is held in memory in one array sized from its length before being
            // sent.
            read = new byte[(int) fl.length()];
            fin.read(read);
            fin.close();
            Logging.d("UserManager", "feedBackRecord filelen : " + (int) fl.length());
        } catch (FileNotFoundException eNotFound) {
            if (this.listener != null) {
                this.listener.onResult(701, null, timeId, CMD_FEEDBACK);
            }
            return timeId;
        } catch (IOException e) {
            if (this.listener != null) {
                this.listener.onResult(703, null, timeId, CMD_FEEDBACK);
            }
            return timeId;
        }

        // The file bytes are attached as extra content, and the command name goes into the URL as
        // the cmd parameter.
        return sendRequest(CMD_FEEDBACK, requestXml, read, RequestCommand.feedback.toString());
    }

    /**
     * 好友分享.
     * 
     * @param number 号码.
     * @return 结果id.
     */
    @Override
    public final long forwardFriends(String number) {
        RequestParams par = new RequestParams();
        // The single number parameter carries the friend's number to share with.
        par.add("number", number);

        return sendRequest(CMD_FORWARD, buildRequestXml(RequestCommand.forward, par, "", ""), null, null);
    }

    /**
     * 获取关于信息.
     * 
     * @param time 时间.
     * @param language 语言.
     * @return 结果id.
     */
    @Override
    public final long getAboutInfo(String time, String language) {
        RequestParams par = new RequestParams();
        // time and language are passed through as given; the same pair is also used by
        // getCustomizeInfo and getRecommendInfo.
        par.add("time", time);
        par.add("language", language);

        return sendRequest(CMD_GETABOUT, buildRequestXml(RequestCommand.getabout, par, "", ""), null, null);
    }

    /**
     * 获取自定义信息.
     * 
     * @param time 时间.
     * @param language 语言.
     * @return 结果id.
     */
    @Override
    public final long getCustomizeInfo(String time, String language) {
        // The parameters match getAboutInfo; only the command and command code differ.
        RequestParams par = new RequestParams();
        par.add("time", time);
        par.add("language", language);

        return sendRequest(CMD_GETCUSTOMIZE, buildRequestXml(RequestCommand.getcustomize, par, "", ""), null, null);
    }

    /**
     * 下载资源.
     * 
     * @param resType 资源类型.
     * @return 结果id.
     */
    @Override
    public final long getDownRes(int resType) {
        RequestParams par = new RequestParams();
        // The resource type is sent as a number under restype.
        par.add("restype", resType);

        return sendRequest(CMD_DOWN_RES, buildRequestXml(RequestCommand.downres, par, "", ""), null, null);
    }

    /**
     * 获得热词信息.
     * 
     * @param time 时间.
     * @param version 版本.
     * @return 结果id.
     */
    @Override
    public final long getHotWordInfo(String time, String version) {
        RequestParams par = new RequestParams();
        // time and version are sent as given.
        par.add("time", time);
        par.add("version", version);

        return sendRequest(CMD_GET_HOTWORDINFO, buildRequestXml(RequestCommand.gethotword, par, "", ""), null, null);
    }

    /**
     * 获取收藏新闻.
     * 
     * @param categoryIds 分类id.
     * @param isShowContent 是否显示内容.
     * @param newsId 新闻id.
     * @return 结果id.
     */
    @Override
    public final long getMarkNews(String categoryIds, int isShowContent, String newsId) {
        // This builds the same parameters as getNews and differs only in the command name and
        // command code.
        RequestParams par = new RequestParams();
        par.add("categoryids", categoryIds);
        par.add("isshowcontent", isShowContent);
        par.add("newsid", newsId);

        return sendRequest(CMD_GET_MARK_NEWS, buildRequestXml(RequestCommand.getmarknews, par, "", ""), null, null);
    }

    /**
     * 获得更多皮肤信息.
     * 
     * @param skinId 皮肤id.
     * @return 结果id.
     */
    @Override
    public final long getMoreSkinInfo(String skinId) {
        RequestParams par = new RequestParams();
        // The screen resolution comes from AppConfig rather than from the caller, so the server
        // can match skins to the device.
        par.add("resolution", appConfig.getSymResolution());
        par.add("skinid", skinId);

        return sendRequest(CMD_GET_MORESKIN, buildRequestXml(RequestCommand.getskin, par, "", ""), null, null);
    }

    /**
     * 获取新闻.
     * 
     * @param categoryIds 分类id.
     * @param isShowContent 是否显示内容.
     * @param newsId 新闻id.
     * @return 结果id.
     */
    @Override
    public final long getNews(String categoryIds, int isShowContent, String newsId) {
        // categoryIds, isShowContent and newsId are sent under lower-case tag names.
        RequestParams par = new RequestParams();
        par.add("categoryids", categoryIds);
        par.add("isshowcontent", isShowContent);
        par.add("newsid", newsId);

        return sendRequest(CMD_GET_NEWS, buildRequestXml(RequestCommand.getnews, par, "", ""), null, null);
    }

    /**
     * 获取新闻来源或频道信息.
     * 
     * @param categoryId 分类id.
     * @return 结果id.
     */
    @Override
    public final long getNewsSourceOrChannel(String categoryId) {
        // A single category id selects which sources or channels are returned.
        RequestParams par = new RequestParams();
        par.add("categoryid", categoryId);

        return sendRequest(CMD_GET_NEWS_CATEGORY, buildRequestXml(RequestCommand.getnewscategory, par, "", ""), null, null);
    }

    /**
     * 获取推荐信息.
     * 
     * @param time 时间.
     * @param language 语言.
     * @return 结果id.
     */
    @Override
    public final long getRecommendInfo(String time, String language) {
        // time and language are sent as given.
        RequestParams par = new RequestParams();
        par.add("time", time);
        par.add("language", language);

        return sendRequest(CMD_GETRECOMMEND, buildRequestXml(RequestCommand.getrecommend, par, "", ""), null, null);
    }

    /**
     * 获取笔顺地址.
     * 
     * @return 结果id.
     */
    @Override
    public final long getSrokeUrl() {
        // No parameters are needed; the base fields alone identify the client.
        RequestParams par = new RequestParams();

        return sendRequest(CMD_GET_BISHUN, buildRequestXml(RequestCommand.getstroke, par, "", ""), null, null);
    }

    /**
     * 获取用户词库.
     * 
     * @param userName 用户名.
     * @param userPassword 密码.
     * @return 结果id.
     */
    @Override
    public final long getUserDict(String userName, String userPassword) {
        // The request sends the user's credentials because the dictionary belongs to that account.
        RequestParams par = new RequestParams();
        par.add("username", userName);
        par.add("password", userPassword);

        return sendRequest(CMD_USER_DICT, buildRequestXml(RequestCommand.DownDict, par, "", ""), null, null);
    }

    /**
     * 注销.
     * 
     * @param userName 用户名.
     * @return 结果id.
     */
    @Override
    public final long logout(String userName) {
        RequestParams par = new RequestParams();
        // Only the user name is sent; no password is needed to log off.
        par.add("username", userName);

        return sendRequest(CMD_LOGOFF, buildRequestXml(RequestCommand.logoff, par, "", ""), null, null);
    }

    /**
     * 上传报错日志.
     * 
     * @param logs 日志.
     * @return 结果id.
     */
    @Override
    public final long uploadErrorLog(CallLog[] logs) {
        // The logs array must hold at least one entry, since logs[0] supplies the used app, AP
        // type and SID for the whole batch.
        RequestParams par = new RequestParams();
        for (CallLog log : logs) {
            // Each log becomes a CDATA-wrapped line of the form
            // sendsms|createTime|errorCode|errorDetails, so the details text can hold characters
            // that are special in XML.
            par.add("log",
                    "<![CDATA[sendsms|" + log.getCreateTime() + "|" + log.getErrorCode() + "|" + log.getErrorDetails()
                    + "]]>");
        }
        par.add("usedapp", logs[0].getTopActivity());

        // The first log's AP and SID override the config values in the base element whenever they
        // are non-empty.
        String requestXml = buildRequestXml(RequestCommand.errorLog, par, logs[0].getAp(), logs[0].getSID());
        Logging.d("UserManager", "uploadErrorLog request : " + requestXml);
        return sendRequest(CMD_ERROR_LOG, requestXml, null, null);
    }

    /**
     * 上传报错日志.
     * 
     * @param logs 日志.
     * @return 结果id.
     */
    @Override
    public final long uploadErrorLog(UserLog[] logs) {
        // Each UserLog adds its own text form as a log element; the array may be empty because no
        // element is read by index.
        RequestParams par = new RequestParams();
        for (UserLog log : logs) {
            par.add("log", log.toString());
        }
        // usedapp is sent empty, and the AP type and SID come from AppConfig.
        par.add("usedapp", "");

        return sendRequest(CMD_ERROR_LOG, buildRequestXml(RequestCommand.errorLog, par, "", ""), null, null);
    }

    /**
     * 上传统计日志.
     * 
     * @param logs 日志.
     * @return 结果id.
     */
    @Override
    public final long uploadStatisticsLog(StatisticsLog[] logs) {
        // Each statistics record becomes one log element holding twelve pipe-separated fields:
        // date, then use count, use time and word count for speech, then use count and word count
        // for each of the hand9, py9, hand26 and py26 modes.
        RequestParams par = new RequestParams();
        for (StatisticsLog log : logs) {
            par.add("log",
                    log.getDate() + "|" + log.getAsrUseCount() + "|" + log.getAsrUseTime() + "|"
                    + log.getAsrUseWordsCount() + "|" + log.getHand9UseCount() + "|" + log.getHand9UseWordsCount() + "|"
                    + log.getPy9UseCount() + "|" + log.getPy9UseWordsCount() + "|" + log.getHand26UseCount() + "|"
                    + log.getHand26UseWordsCount() + "|" + log.getPy26UseCount() + "|" + log.getPy26UseWordsCount());
        }

        String requestXml = buildRequestXml(RequestCommand.imeStatistics, par, "", "");
        Logging.d("UserManager", "uploadStatisticsLog request : " + requestXml);
        // This upload is sent under the input-method statistics command code, not a log command
        // code.
        return sendRequest(CMD_INPUTMETHOD_CONFIG, requestXml, null, null);
    }

    /**
     * 上传用户词典.
     * 
     * @param urlOrPath 词典文件路径.
     * @param userName 用户名.
     * @param userPassword 密码.
     * @return 结果id.
     */
    @Override
    public final long uploadUserDict(String urlOrPath, String userName, String userPassword) {
        // The timestamp id is returned to the caller and passed to the listener for local file
        // errors, in place of an HTTP request id.
        long timeId = System.currentTimeMillis();
        File fl = new File(urlOrPath);
        // The file checks come before any XML is built, and they use the same codes as
        // feedBackRecord: 701 for a missing file, 702 for an empty one and 703 for a read error.
        if (!fl.exists()) {
            if (this.listener != null) {
                this.listener.onResult(701, null, timeId, CMD_UPDIC);
            }
            return timeId;
        }

        if (fl.length() == 0) {
            if (this.listener != null) {
                this.listener.onResult(702, null, timeId, CMD_UPDIC);
            }
            return timeId;
        }

        byte[] read;

        try {
            FileInputStream fin = new FileInputStream(fl);
            // The entire dictionary file is read into one array sized from its length.
            read = new byte[(int) fl.length()];
            fin.read(read);
            fin.close();
        } catch (FileNotFoundException eNotFound) {
            if (this.listener != null) {
                this.listener.onResult(701, null, timeId, CMD_UPDIC);
            }
            return timeId;
        } catch (IOException e) {
            if (this.listener != null) {
                this.listener.onResult(703, null, timeId, CMD_UPDIC);
            }
            return timeId;
        }

        // The credentials go in the XML, and the dictionary bytes travel as attached content
        // behind the eight-digit length prefix.
        RequestParams par = new RequestParams();
        par.add("username", userName);
        par.add("password", userPassword);

        // updict is used both as the cmd element and as the cmd URL parameter.
        return sendRequest(CMD_UPDIC, buildRequestXml(RequestCommand.updict, par, "", ""), read,
                RequestCommand.updict.toString());
    }

    /**
     * 上传用户日志.
     * 
     * @param logs 日志.
     * @return 结果id.
     */
    @Override
    public final long uploadUserLog(CallLog[] logs) {
        // As in the CallLog form of uploadErrorLog, an empty array cannot be passed, because
        // logs[0] is read for usedapp, AP type and SID.
        RequestParams par = new RequestParams();
        for (CallLog log : logs) {
            // Each call log is flattened to sendsms|startTime|endTime|recordTime|callTime without
            // CDATA wrapping.
            par.add("log",
                    "sendsms|" + log.getStartTime() + "|" + log.getEndTime() + "|" + log.getRecordTime() + "|"
                    + log.GetCallTime());
        }
        par.add("usedapp", logs[0].getTopActivity());

        // The AP type and SID of the first log override the configured values whenever they are
        // non-empty.
        String requestXml = buildRequestXml(RequestCommand.UseLog, par, logs[0].getAp(), logs[0].getSID());
        Logging.d("UserManager", "updateUserLog request : " + requestXml);
        return sendRequest(CMD_USER_LOG, requestXml, null, null);
    }

    /**
     * 上传用户日志(V版).
     * 
     * @param logs 日志.
     * @return 结果id.
     */
    @Override
    public final long uploadUserLogV(UserLog[] logs) {
        // Each UserLog adds its text form; the AP type and SID come from AppConfig, and usedapp is
        // empty.
        RequestParams par = new RequestParams();
        for (UserLog log : logs) {
            par.add("log", log.toString());
        }
        par.add("usedapp", "");

        // This sends the UseLogV command under the command code CMD_USER_LOG_V.
        return sendRequest(CMD_USER_LOG_V, buildRequestXml(RequestCommand.UseLogV, par, "", ""), null, null);
    }

    /**
     * 意见请求类别.
     */
    private static final int CMD_FEEDBACK = 5;

    /**
     * 获得配置信息.
     */
    private static final int CMD_CONFIG = 1;

    /**
     * 上传用户词典.
     */
    private static final int CMD_UPDIC = 9;

    /**
     * 版本检测.
     */
    private static final int CMD_VERSION = 4;

    /**
     * 登陆.
     */
    private static final int CMD_LOGIN = 2;

    /**
     * 注册.
     */
    private static final int CMD_REGISTER = 3;

    /**
     * 获取计费信息.
     */
    private static final int CMD_GETFEEINFO = 6;

    /**
     * 好友分享.
     */
    private static final int CMD_FORWARD = 7;

    /**
     * 获取用户词库.
     */
    private static final int CMD_USER_DICT = 8;
    /**
     * 上传用户日志.
     */
    private static final int CMD_USER_LOG = 10;
    /**
     * 上传报错日志.
     */
    private static final int CMD_ERROR_LOG = 11;

    /**
     * 上传输入法统计日志.
     */
    private static final int CMD_INPUTMETHOD_CONFIG = 12;

    /**
     * 获取推荐信息.
     */
    private static final int CMD_GETRECOMMEND = 13;

    /**
     * 获取自定义信息.
     */
    private static final int CMD_GETCUSTOMIZE = 14;
    /**
     * 获取关于信息.
     */
    private static final int CMD_GETABOUT = 15;
    /**
     * 获取笔顺地址.
     */
    private static final int CMD_GET_BISHUN = 16;
    /**
     * 获得更多皮肤信息.
     */
    private static final int CMD_GET_MORESKIN = 18;
    /**
     * 获得热词信息.
     */
    private static final int CMD_GET_HOTWORDINFO = 19;

    /**
     * 下载资源.
     */
    private static final int CMD_DOWN_RES = 23;

    /**
     * 上传用户日志(V版).
     */
    private static final int CMD_USER_LOG_V = 10;

    /**
     * 获取收藏新闻.
     */
    private static final int CMD_GET_MARK_NEWS = 21;

    /**
     * 获取新闻来源或频道信息.
     */
    private static final int CMD_GET_NEWS_CATEGORY = 20;

    /**
     * 获取新闻.
     */
    private static final int CMD_GET_NEWS = 21;

    /**
     * 注销.
     */
    private static final int CMD_LOGOFF = 22;
}
