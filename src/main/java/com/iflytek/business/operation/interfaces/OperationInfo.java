package com.iflytek.business.operation.interfaces;

/**
 * 操作结果信息，各操作的结果实体都实现此接口
 */
public interface OperationInfo {
}
