/*
 * Holds a single root; addRoot replaces any earlier root.
 */
package com.iflytek.util.xml;

/**
 * XML文档，只含一个根元素
 */
public class XmlDoc {
	private XmlElement mRoot;

	public XmlElement addRoot(String name) {
		mRoot = new XmlElement(name);
		return mRoot;
	}

	/** 根元素，解析失败时为null */
	public XmlElement getRoot() {
		return mRoot;
	}
}
