/*
 * Supplies the online speech-synthesis session with its init and session parameter strings through
 * one process-wide instance. createInstance must run before getInstance, which throws
 * NullPointerException otherwise. Later createInstance calls return the first instance and ignore
 * their context. The role and engine set through the setters decide the session parameters.
 */
package com.iflytek.client.speech.config;

import android.content.Context;
import android.util.Log;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.business.speech.msc.impl.MscConfig;

public class TtsMscConfig extends MscConfig
{
	private static final String DEF_CN_PARAMS = "net_enabled=true,aue=speex,auf=audio/L16;rate=16000";

	private static final String DEF_EN_PARAMS = "net_enabled=true,ent=intp65_en,aue=speex,auf=audio/L16;rate=16000,vcn=catherine";
	private static TtsMscConfig mInstance;

	private static final String MSC_URL = "http://dev.voicecloud.example:1028/index.htm";

	private TtsMscConfig(Context context)
	{
		super(context);
		mAppConfig = new AppConfig(context);
	}

	public static TtsMscConfig createInstance(Context context)
	{
		if (mInstance == null)
		{
			mInstance = new TtsMscConfig(context);

		}
		return mInstance;
	}

	public static TtsMscConfig getInstance()
	{
		if (mInstance == null)
		{
			throw new NullPointerException();
		}
		return mInstance;
	}

	@Override
	public String getInitParam(String appid, int timeout)
	{
		if (mAppConfig == null)
		{
			mAppConfig = new AppConfig(mContext);
		}
		String sInitParams = "";
		sInitParams += "wap_proxy=" + mAppConfig.getApnType().toString();
		sInitParams += ",vad_enable=false,auth=1";
		sInitParams += ",usr=" + mAppConfig.getIMEI() + "|" + mAppConfig.getUid();
		sInitParams += ",appid=" + appid;
		sInitParams += ",server_url=" + getServerUrl();
		sInitParams += ",timeout=" + timeout;

		return sInitParams;
	}

	@Override
	public String getServerUrl()
	{
		return MSC_URL;
	}

	String params = DEF_EN_PARAMS;

	private String mRole = "vixy";
	private String mEngine = "vivi21";

	@Override
	public String getSessionParam(String param, int value)
	{
		String sEntrys = "";

		if ("catherine".equals(mRole))
		{
			sEntrys = DEF_EN_PARAMS;
		}
		else
		{
			sEntrys = DEF_CN_PARAMS + ",ent=" + mEngine + ",vcn=" + mRole;
			Log.i("ttsdev", "DEF_CN_PARAMS : " + sEntrys);
		}
		return sEntrys;
	}

	public void setTtsEngine(String eng)
	{
		mEngine = eng;
	}

	public void setTtsRole(String role)
	{
		mRole = role;
	}
}
