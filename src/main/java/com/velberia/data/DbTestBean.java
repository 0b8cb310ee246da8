/*
 * A mutable bean that pairs a text value with a long id. Each setter stores its argument
 * unchanged.
 */
package com.velberia.data;

/**
 * 数据库操作测试
 */
public class DbTestBean {
	
	private String text;
	private long id;
	
	public String getText() {
		return text;
	}
	public void setText(String _text) {
		this.text = _text;
	}
	public long getId() {
		return id;
	}
	public void setId(long _id) {
		this.id = _id;
	}

}
