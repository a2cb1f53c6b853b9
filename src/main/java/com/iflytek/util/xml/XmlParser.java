/*
 * Builds an XmlDoc from a string with the platform pull parser. Open elements are kept on a stack:
 * a start tag adds a child to the top element, or the root when the stack is empty, and an end tag
 * pops it.
 */
package com.iflytek.util.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayDeque;

/**
 * 解析XML字符串；解析失败时getRoot()为null
 */
public class XmlParser extends XmlDoc {
	public static XmlParser parse(String xml) {
		XmlParser doc = new XmlParser();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			ArrayDeque<XmlElement> stack = new ArrayDeque<XmlElement>();
			StringBuilder text = new StringBuilder();
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) {
					XmlElement element = stack.isEmpty() ? doc.addRoot(parser.getName())
							: stack.peek().addSubElement(parser.getName());
					stack.push(element);
					// Text is collected only from the latest start tag, so by its end tag a leaf
					// holds just its own text.
					text.setLength(0);
				} else if (type == XmlPullParser.TEXT) {
					text.append(parser.getText());
				} else if (type == XmlPullParser.END_TAG) {
					XmlElement element = stack.pop();
					// Only leaves get a value, and text beside child elements is dropped: <a>x<b>
					// y </b></a> gives b the value "y" and leaves a without one.
					if (element.getSubElements().isEmpty()) {
						element.setValue(text.toString().trim());
					}
					text.setLength(0);
				}
			}
		} catch (Exception e) {
			// A parse error discards the partial tree and returns a fresh document whose root is
			// null.
			return new XmlParser();
		}
		return doc;
	}
}
