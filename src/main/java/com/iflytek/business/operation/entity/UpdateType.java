/*
 * The three update types, in the order NoNeed, Recommend, Force.
 */
package com.iflytek.business.operation.entity;

/**
 * 更新类型
 */
public enum UpdateType {
	NoNeed, Recommend, Force
}
