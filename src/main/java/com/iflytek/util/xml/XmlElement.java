/*
 * A tree node whose children are stored by tag name in insertion order. XmlParser builds these
 * nodes and XmlPacker walks them.
 */
package com.iflytek.util.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * XML元素：名字、文本值和按名字分组(保持文档顺序)的子元素
 */
public class XmlElement {
	private String mName;
	private String mValue;
	/**
	 * Names keep the order of their first child, and each list keeps the order in which elements
	 * were added.
	 */
	private LinkedHashMap<String, List<XmlElement>> mSubElements = new LinkedHashMap<String, List<XmlElement>>();

	XmlElement(String name) {
		mName = name;
	}

	String getName() {
		return mName;
	}

	/** 添加子元素，同名子元素可重复 */
	public XmlElement addSubElement(String name) {
		XmlElement element = new XmlElement(name);
		// A repeated name is appended to the existing list, so <a><b/><b/></a> gives one key b
		// with two elements.
		List<XmlElement> list = mSubElements.get(name);
		if (list == null) {
			list = new ArrayList<XmlElement>();
			mSubElements.put(name, list);
		}
		list.add(element);
		return element;
	}

	public void setValue(String value) {
		mValue = value;
	}

	public String getValue() {
		return mValue;
	}

	/** 子元素，叶子元素为空表 */
	public LinkedHashMap<String, List<XmlElement>> getSubElements() {
		return mSubElements;
	}
}
