package com.iflytek.business.operation.listener;

import com.iflytek.business.operation.interfaces.OperationInfo;

/**
 * 操作结果监听
 */
public interface OnOperationResultListener {
	/**
	 * @param errorCode 错误码，0为成功
	 * @param info 结果信息，解析失败时为null
	 * @param id 请求id
	 * @param operationType 操作类型，见OperationType
	 */
	public void onResult(int errorCode, OperationInfo info, long id, int operationType);
}
