/*
 * SAX handler that collects key and string pairs from a plist into one flat map, whatever their
 * nesting. The text buffer is cleared at each start tag, so each element keeps only its own
 * characters.
 */
package com.melrolix.fjmobile.server.parser;

import com.melrolix.fjmobile.common.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析版本plist：每个key对应其后的string
 */
public class PlistHandler extends DefaultHandler {

	private Map<String, String> mapResult = new HashMap<String, String>();
	private StringBuilder text = new StringBuilder();
	private String key;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (AppConfig.KEY.equals(qName)) {
			key = text.toString();
		} else if (AppConfig.STRING.equals(qName) && key != null) {
			mapResult.put(key, text.toString());
			// Clearing the key means a string with no key of its own before it is skipped; a key
			// that appears twice keeps its last value.
			key = null;
		}
	}

	public Map<String, String> getMapResult() {
		return mapResult;
	}
}
