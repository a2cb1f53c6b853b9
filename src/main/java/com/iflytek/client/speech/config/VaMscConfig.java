/*
 * Builds the comma-separated key=value parameter strings a speech service session needs, for init,
 * login and per-session use. The values come from an AppConfig built over the given context (APN
 * type, sid, IMEI) and from location and custom fields set through the setters. Only one instance
 * is kept: the private constructor stores itself in mSelf. createInstance must run before
 * getInstance, which throws NullPointerException until then. getSessionParam switches on the
 * scene: "sms" gets a short recognition string, and any other scene also gets the location, date
 * and time fields.
 */
package com.iflytek.client.speech.config;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.business.speech.msc.impl.MscConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * VA智能语义理解参数配置类
 */
public class VaMscConfig extends MscConfig {

	/**
	 * SCENE_SMS equals the literal that getSessionParam tests. SCENE_ALL and any other scene take
	 * the longer branch.
	 */
	public static final String SCENE_SMS = "sms";
	public static final String SCENE_ALL = "all";
	private String mVaCustom;
	private String mVaCity;
	private String mVaStreet;
	private String mVaPos;
	private String mVaLongtitude;
	private String mVaLatitude;
	private String mVaUserId;
	private static VaMscConfig mSelf;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss");
	private Date mDate = new Date();

	private final static String MSC_URL = "http://dev.voicecloud.cn/VocAsit.htm";

	/**
	 * 创建单例
	 */
	public static VaMscConfig createInstance(Context context) {
		// An existing instance is returned as is, and the new context is ignored.
		if (mSelf != null) {
			return mSelf;
		}
		return new VaMscConfig(context);
	}

	public static VaMscConfig getInstance() {
		if (mSelf == null) {
			throw new NullPointerException();
		}
		return mSelf;
	}

	/**
	 * 私有化对象
	 */
	private VaMscConfig(Context context) {
		super(context);
		// Setting mSelf here is what makes the object returned by createInstance the one
		// getInstance hands out later.
		mSelf = this;
		this.mContext = context;
		// Every parameter method reads APN type, sid and IMEI through this AppConfig.
		mAppConfig = new AppConfig(mContext);
	}

	@Override
	public String getInitParam(String appId, int timeout) {
		String params = "";
		// 连接外网代理
		params += "wap_proxy=" + mAppConfig.getApnType().toString() + ",";

		// 前端点检测
		params += "vad_enable=false";

		// 鉴权参数
		params += ",auth=1";

		// 用户标识
		params += ",usr=" + getUserId();

		// 应用标识
		params += ",appid=" + appId;

		// 服务器地址
		params += ",server_url=" + getServerUrl();

		params += ",timeout=" + timeout;

		params += ",search_best_url=false";

		// A NUL character ends the init string. The login and session strings get none.
		params += "\0";

		return params;
	}

	@Override
	public String getLoginParam(String appId) {
		String params = "appid=" + appId;
		// 服务器地址
		params += ",server_url=" + getServerUrl();
		return params;
	}

	@Override
	public String getServerUrl() {
		return MSC_URL;
	}

	@Override
	public String getSessionGrammar(String scene) {
		// Every scene gets a grammar made of a single NUL character.
		return "\0";
	}

	@Override
	public String getSessionParam(String param, int sampleRate) {
		String apnType = mAppConfig.getApnType().toString();
		String params = "";
		// 连接外网代理
		params += "wap_proxy" + "=" + apnType;

		// 获取扩展信息
		String extId = mAppConfig.getSid();

		// An empty sid becomes null, and the extid line then appends the text "extid=null".
		if (extId != null && extId.length() == 0) {
			extId = null;
		}

		// getUserId always ends with "|", so this test always passes and usr is always written.
		if (getUserId() != null && getUserId().length() > 0) {
			params += ",usr=" + getUserId();
		}

		params += ",extid=" + extId;

		// 音频编码格式
		params += ",aue=speex-wb,ssm=1";

		// 音频格式及采样率
		params += ",auf=audio/L16" + ";rate=" + sampleRate;

		// 业务类型
		params += ",sub=iat";

		// The rate in Hz becomes a kHz suffix by integer division: 16000 gives "ent=sms16k", and
		// 11025 gives "ent=sms11k".
		params += ",ent=sms" + (sampleRate / 1000) + "k";
		// For param "all" at 16000 Hz the string continues after "ent=sms16k" with
		// ",sch=1,vaver=1.0,vascn=all" and then the optional fields.
		if ("sms".equals(param)) {
			params += ",sch=0,rst=json";
		} else {
			params += ",sch=1";
			// 版本
			params += ",vaver=1.0";
			// 场景
			params += ",vascn=" + param;
			// 城市
			if (mVaCity != null && mVaCity.length() > 0) {
				params += ",vacity=" + mVaCity;
			}
			// 街道
			if (mVaStreet != null && mVaStreet.length() > 0) {
				params += ",vastreet=" + mVaStreet;
			}
			// 地址
			if (mVaPos != null && mVaPos.length() > 0) {
				params += ",vapos=" + mVaPos;
			}
			// 经度
			if (mVaLongtitude != null && mVaLongtitude.length() > 0) {
				params += ",valong=" + mVaLongtitude;
			}
			// 纬度
			if (mVaLatitude != null && mVaLatitude.length() > 0) {
				params += ",valat=" + mVaLatitude;
			}
			// 日期
			mDate.setTime(System.currentTimeMillis());
			params += ",date=" + mDateFormat.format(mDate);
			// 时间
			params += ",time=" + mTimeFormat.format(mDate);
			// IMEI
			if (mAppConfig.getIMEI() != null && mAppConfig.getIMEI().length() > 0) {
				params += ",vaimei=" + mAppConfig.getIMEI();
			}
			// 客户字段
			if (mVaCustom != null) {
				params += ",vacustom=" + mVaCustom;
			}
			// 用户ID
			if (mVaUserId != null && mVaUserId.length() > 0) {
				params += ",USRID=" + mVaUserId;
			}
		}

		return params;
	}

	@Override
	public String getUserId() {
		// If getIMEI returns null, string concatenation yields "null|".
		return mAppConfig.getIMEI() + "|";
	}

	@Override
	public String getUserPasswd() {
		return null;
	}

	/**
	 * The setters only store values. They take effect in the next getSessionParam call, and only
	 * for non-"sms" scenes.
	 */
	public void setVaCity(String city) {
		this.mVaCity = city;
	}

	public void setVaCustom(String custom) {
		this.mVaCustom = custom;
	}

	public void setVaLatitude(String latitude) {
		this.mVaLatitude = latitude;
	}

	public void setVaLongtitude(String longtitude) {
		this.mVaLongtitude = longtitude;
	}

	public void setVaPos(String pos) {
		this.mVaPos = pos;
	}

	public void setVaStreet(String street) {
		this.mVaStreet = street;
	}

	public void setVaUserId(String userId) {
		this.mVaUserId = userId;
	}

}
