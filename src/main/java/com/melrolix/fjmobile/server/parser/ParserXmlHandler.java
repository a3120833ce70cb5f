/*
 * SAX handler that builds a DictDataBean as a plist streams past. Each array opens a new ArrayData
 * filed under the last key read, each dict inside it becomes a DictData, and each string goes into
 * the open dict under the key before it. Character data collects in one buffer that every start
 * tag clears.
 */
package com.melrolix.fjmobile.server.parser;

import com.melrolix.fjmobile.common.AppConfig;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析plist：顶层dict中每个值为array的key，得到一个由dict（key-string）组成的ArrayData
 */
public class ParserXmlHandler extends DefaultHandler {

	private DictDataBean databean = new DictDataBean();
	private DictDataBean.ArrayData array;
	private DictDataBean.DictData dict;
	private StringBuilder text = new StringBuilder();
	private String key;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Clearing at each start tag means a key or string holds only its own text, even when that
		// text arrives over several characters calls.
		text.setLength(0);
		if (AppConfig.ARRAY.equals(qName)) {
			array = databean.new ArrayData();
			// The array is filed under the key read just before it, e.g. <key>huafei</key><array>
			// files it as huafei.
			databean.putDict(key, array);
		} else if (AppConfig.DICT.equals(qName) && array != null) {
			dict = databean.new DictData();
			array.addData(dict);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (AppConfig.KEY.equals(qName)) {
			key = text.toString();
		} else if (AppConfig.STRING.equals(qName) && dict != null) {
			dict.put(key, text.toString());
		} else if (AppConfig.DICT.equals(qName)) {
			// Once a dict closes, strings that follow have no dict to go into and are dropped.
			dict = null;
		} else if (AppConfig.ARRAY.equals(qName)) {
			array = null;
		}
	}

	public DictDataBean getDatabean() {
		return databean;
	}
}
