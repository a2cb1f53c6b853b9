/*
 * Writes an XmlDoc depth first: the declaration, then each element's value followed by its
 * children, with no escaping and no attributes.
 */
package com.iflytek.util.xml;

import java.util.List;

/**
 * 把XmlDoc写成字符串；元素值原样写出(可含CDATA段)
 */
public class XmlPacker {
	public static String pack(XmlDoc doc) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		// A document without a root packs to the declaration alone.
		if (doc.getRoot() != null) {
			pack(doc.getRoot(), sb);
		}
		return sb.toString();
	}

	private static void pack(XmlElement element, StringBuilder sb) {
		sb.append('<').append(element.getName()).append('>');
		if (element.getValue() != null) {
			sb.append(element.getValue());
		}
		// Children come out grouped by name, so siblings b, c, b are written as b, b, c.
		for (List<XmlElement> list : element.getSubElements().values()) {
			for (XmlElement sub : list) {
				pack(sub, sb);
			}
		}
		sb.append("</").append(element.getName()).append('>');
	}
}
