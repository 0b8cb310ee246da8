/*
 * Holds a request body string and a flag that asks NetCore to gzip it, with chaining setters.
 */
package com.velberia.support.stat.net;

import com.velberia.support.stat.utils.Utils;

/**
 * <p>Description: body<br>
 */
public class NetBody {
	public String content;
	public boolean isCompress;

	public NetBody setContent(String content) {
		this.content = content;
		return this;
	}

	public NetBody setCompress(boolean compress) {
		isCompress = compress;
		return this;
	}

	public void clear() {
		this.content = "";
		this.isCompress = false;
	}

	/**
	 * True only when content holds text, so clear() leaves the body counted as empty.
	 */
	public boolean hashContent() {
		return !Utils.isEmpty(content);
	}
}
