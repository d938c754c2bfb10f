/*
 * Two small helpers that turn data-file text into string arrays.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Splitting helpers for the text of the data files and scripts.
 */
public final class ScriptJsonReader {

	private ScriptJsonReader() {
	}

	/**
	 * Splits on a literal delimiter, keeping empty parts: "a,,b" gives {"a", "", "b"}. Returns null
	 * for null or "".
	 */
	public static String[] split(String text, String delim) {
		if (text == null || text.length() == 0) {
			return null;
		}
		Array<String> parts = new Array<String>(String.class);
		int start = 0;
		int end;
		// indexOf from start finds each delimiter in turn; a trailing delimiter leaves a final
		// empty part, so "a," gives {"a", ""}.
		while ((end = text.indexOf(delim, start)) >= 0) {
			parts.add(text.substring(start, end));
			start = end + delim.length();
		}
		parts.add(text.substring(start));
		return parts.toArray();
	}

	/** One element per line: the strings of an array, or the lines of a string. */
	public static String[] readLines(JsonValue value) {
		if (value.isString()) {
			// Accepts both \n and \r\n line ends; String.split drops trailing empty lines.
			return value.asString().split("\r?\n");
		}
		return value.asStringArray();
	}
}
