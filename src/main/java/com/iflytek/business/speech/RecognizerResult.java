/*
 * Parcelable speech recognition result with a version, a confidence, an engine type, a focus,
 * content and XML text.
 */
package com.iflytek.business.speech;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音识别结果
 */
public class RecognizerResult implements Parcelable {
	public String mVersion;
	public int mConfidence;
	public int mEngineType;
	public String mFocus;
	public String mContent;
	public String mXmlDoc;

	public RecognizerResult(String version, int confidence, int engineType, String focus, String content, String xml) {
		mVersion = version;
		mConfidence = confidence;
		mEngineType = engineType;
		mFocus = focus;
		mContent = content;
		mXmlDoc = xml;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * This write order is the parcel format, and CREATOR reads in the same order. A change to
	 * either side shifts values into the wrong fields.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mVersion);
		dest.writeInt(mConfidence);
		dest.writeInt(mEngineType);
		dest.writeString(mFocus);
		dest.writeString(mContent);
		dest.writeString(mXmlDoc);
	}

	public static final Parcelable.Creator<RecognizerResult> CREATOR = new Parcelable.Creator<RecognizerResult>() {
		public RecognizerResult createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the reads follow the write order and
			// match the constructor's parameters: string, int, int, string, string, string.
			return new RecognizerResult(in.readString(), in.readInt(), in.readInt(), in.readString(), in.readString(), in.readString());
		}

		public RecognizerResult[] newArray(int size) {
			return new RecognizerResult[size];
		}
	};
}
