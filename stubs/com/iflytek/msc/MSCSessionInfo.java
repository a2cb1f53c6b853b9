/*
 * Stand-in for the speech SDK's native MSC session out-struct (com.iflytek.msc.MSCSessionInfo):
 * the status, error code and parameter value that the MSC calls fill in.
 */
package com.iflytek.msc;

public class MSCSessionInfo {

	private int mQttsSynthStatus;
	private int mQttsErrCode;
	private char[] mQttsParamValue;

	public int getQttsSynthStatus() {
		return mQttsSynthStatus;
	}

	public void setQttsSynthStatus(int status) {
		mQttsSynthStatus = status;
	}

	public int getQttsErrCode() {
		return mQttsErrCode;
	}

	public void setQttsErrCode(int errCode) {
		mQttsErrCode = errCode;
	}

	public char[] getQttsParamValue() {
		return mQttsParamValue;
	}

	public void setQttsParamValue(char[] value) {
		mQttsParamValue = value;
	}
}
