/*
 * Holds one entry of the new-word notebook: word id, word, pronunciation, Chinese meaning, a
 * millisecond timestamp, and two UI flags for remembered and multi-select state. Its only logic is
 * getStringDate, which shifts the stored time by some days and formats the result.
 */
package com.velberia.data;

import android.text.format.DateFormat;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class NewwordBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String wordId; //单词id
	private String word; //单词
	private String symbol; //读音
	private String mean; // 中文意思
	/**
	 * Epoch milliseconds; getStringDate reads it through new Date(time).
	 */
	private long time;
	private boolean isRemember = false; // 是否记住
	private boolean isMuti = false; //是否是生词本的多选状态

	public boolean isMuti() {
		return isMuti;
	}

	public void setMuti(boolean isMuti) {
		this.isMuti = isMuti;
	}

	public String getWordId() {
		return wordId;
	}

	public boolean isRemember() {
		return isRemember;
	}

	public void setRemember(boolean isRemember) {
		this.isRemember = isRemember;
	}

	public void setWordId(String wordId) {
		this.wordId = wordId;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getMean() {
		return mean;
	}

	public void setMean(String mean) {
		this.mean = mean;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * Adds day calendar days to time in the default time zone and returns yyyy-MM-dd; a negative
	 * day moves back, and month and year roll over as needed.
	 */
	public String getStringDate(int day) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(this.time));
		cal.add(Calendar.DATE, day);
		DateFormat.format("yyyy-MM-dd", cal);
		return DateFormat.format("yyyy-MM-dd", cal).toString();
	}

}
