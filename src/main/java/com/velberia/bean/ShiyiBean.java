/*
 * Holds one part of speech with its meaning text and a list of meanings, and can join the first
 * few list entries into one string.
 */
package com.velberia.bean;

import java.util.List;

//词性，识意结果
public class ShiyiBean {
	public String cixing = "";
	public String shiyi = "";
	public String translateFrom;//金山词霸，音译
	public List<String> shiyiList;
	
	/**
	 * Takes at most count entries, each followed by ";": ["x","y","z"] with count 2 gives "x;y;".
	 * A null or empty list, or a count of zero or less, gives "".
	 */
	public String buildShiyiByCount(int count){
		if (shiyiList == null || shiyiList.size() <= 0) {
            return "";
		}
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < shiyiList.size() && i < count; i++) {
            builder.append(shiyiList.get(i));
            builder.append(";");
        }
        return builder.toString();
	}
}
