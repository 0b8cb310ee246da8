package com.eltanix.platform;

import android.content.Context;

/**
 * Reads the server's keyword list, in the server's answer format
 * &lt;list&gt;&lt;word&gt;&lt;value&gt;keys&lt;/value&gt;&lt;int&gt;ids&lt;/int&gt;&lt;/word&gt;...&lt;/list&gt;,
 * into the keyword table, and keeps the answer on the SD card for the next start.
 */
public class KeywordListParser {

	public void parse(Context context, String result) {
		if (result == null) {
			return;
		}
		// Text before the first <word> holds no word, so the loop starts at 1.
		String[] words = result.split("<word>");
		boolean found = false;
		for (int i = 1; i < words.length; i++) {
			String key = between(words[i], "<value>", "</value>");
			String ids = between(words[i], "<int>", "</int>");
			if (key != null && ids != null) {
				QianyuSystem.setKeywordList(key, ids);
				found = true;
			}
		}
		// Saved only when at least one word was read, so an answer with no words does not replace
		// the saved list.
		if (found) {
			QianyuSystem.saveXml(context, result);
		}
	}

	private static String between(String text, String start, String end) {
		int s = text.indexOf(start);
		if (s < 0) {
			return null;
		}
		s += start.length();
		int e = text.indexOf(end, s);
		// Null when either tag is missing; the end tag is searched only after the start tag.
		return e < 0 ? null : text.substring(s, e);
	}
}
