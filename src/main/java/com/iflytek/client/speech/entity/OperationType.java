/*
 * String constants naming operation or service types, each value the same lowercase word as its
 * field name, kept in an interface so implementers share them.
 */
package com.iflytek.client.speech.entity;

/**
 * 操作/服务类型
 */
public interface OperationType{
	
	public static final String create = "create";
	public static final String launch = "launch";
	public static final String locate = "locate";
	public static final String query = "query";
	
	public static final String send = "send";
	public static final String book = "book";
	public static final String route = "route";
	public static final String call = "call";
	public static final String search = "search";
	public static final String visit = "visit";
	

}
