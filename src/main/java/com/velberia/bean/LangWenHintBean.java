/*
 * Holds a hint title and its content as two strings with plain getters and setters. Both start
 * null.
 */
package com.velberia.bean;

public class LangWenHintBean {
	private String hintTtitle;
	private String hintContent;
	public String getHintTtitle() {
		return hintTtitle;
	}
	public void setHintTtitle(String hintTtitle) {
		this.hintTtitle = hintTtitle;
	}
	public String getHintContent() {
		return hintContent;
	}
	public void setHintContent(String hintContent) {
		this.hintContent = hintContent;
	}
	

}
