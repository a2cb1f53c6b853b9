/*
 * Base class that supplies MSC configuration strings. Subclasses provide the init, session and
 * server values, and login parameters are built from the server URL.
 */
package com.iflytek.business.speech.msc.impl;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;

/**
 * MSC引擎的配置串来源
 */
public abstract class MscConfig {
    protected Context mContext;
    protected AppConfig mAppConfig;

    protected MscConfig(Context context) {
        mContext = context;
    }

    /** 初始化参数 */
    public abstract String getInitParam(String appId, int timeout);

    /** 会话参数 */
    public abstract String getSessionParam(String param, int value);

    /** 服务器地址 */
    public abstract String getServerUrl();

    /** 登录参数 */
    public String getLoginParam(String appId) {
        // Calls the subclass's getServerUrl each time, so appId "A" with server URL "U" gives
        // "appid=A,server_url=U".
        return "appid=" + appId + ",server_url=" + getServerUrl();
    }

    /** 会话语法 */
    public String getSessionGrammar(String scene) {
        // By default returns a string of one NUL character, whatever the scene.
        return "\0";
    }

    public String getUserId() {
        // Null unless a subclass overrides it; the same holds for getUserPasswd.
        return null;
    }

    public String getUserPasswd() {
        return null;
    }
}
