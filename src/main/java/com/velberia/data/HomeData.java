/*
 * Holds one display entry: several texts and sizes, image references, an int date and four colours
 * stored as hex strings. The four colour getters each read the first six characters as RRGGBB
 * pairs and return an opaque ARGB int. For example, "1A2B3C" gives R 26, G 43, B 60 and alpha 255.
 */
package com.velberia.data;

import android.graphics.Color;

public class HomeData {
	private String hcolor;
	
	private String cn;
	private int cnsize;
	private String cncolor;
	
	private String en;
	private int ensize;
	private String encolor;
	
	private String mcolor;
	/**
	 * These three fields start as "", and their setters ignore null, so the getters never return
	 * null.
	 */
	private String btitle = "";
	private String stitle = "";
	private String encontent = "";
	private int position;
	
	private String thumb;
	private String large;
	private int date;
	
	public String getBtitle() {
		return btitle;
	}
	public void setBtitle(String btitle) {
		if(btitle != null){
			this.btitle = btitle;
		}
	}
	public String getStitle() {
		return stitle;
	}
	public void setStitle(String stitle) {
		if(stitle != null){
			this.stitle = stitle;
		}
	}
	public String getEncontent() {
		return encontent;
	}
	public void setEncontent(String encontent) {
		if(encontent != null){
			this.encontent = encontent;
		}
	}
	public int getDate() {
		return date;
	}
	public void setDate(int date) {
		this.date = date;
	}
	/**
	 * Needs at least six hex digits. Fewer than six throws StringIndexOutOfBoundsException, a
	 * leading '#' or other non-hex text throws NumberFormatException, and an unset colour throws
	 * NullPointerException. Any characters after the sixth are ignored.
	 */
	public int getMcolor() {
		int R = 0,G = 0,B = 0;
		R = Integer.valueOf(mcolor.substring(0, 2), 16);
		G = Integer.valueOf(mcolor.substring(2, 4), 16);
		B = Integer.valueOf(mcolor.substring(4, 6), 16);
		return Color.argb(255, R, G, B);
	}
	public void setMcolor(String mcolor) {
		this.mcolor = mcolor;
	}
	/**
	 * Uses the same RRGGBB parsing and failure cases as getMcolor, applied to hcolor.
	 */
	public int getHcolor() {
		int R = 0,G = 0,B = 0;
		R = Integer.valueOf(hcolor.substring(0, 2), 16);
		G = Integer.valueOf(hcolor.substring(2, 4), 16);
		B = Integer.valueOf(hcolor.substring(4, 6), 16);
		return Color.argb(255, R, G, B);
	}
	public void setHcolor(String hcolor) {
		this.hcolor = hcolor;
	}
	
	public String getCn() {
		return cn;
	}
	public void setCn(String cn) {
		this.cn = cn;
	}
	public int getCnsize() {
		return cnsize;
	}
	public void setCnsize(int cnsize) {
		this.cnsize = cnsize;
	}
	/**
	 * Uses the same six-digit hex parsing as getMcolor, applied to cncolor.
	 */
	public int getCncolor() {
		int R = 0,G = 0,B = 0;
		R = Integer.valueOf(cncolor.substring(0, 2), 16);
		G = Integer.valueOf(cncolor.substring(2, 4), 16);
		B = Integer.valueOf(cncolor.substring(4, 6), 16);
		return Color.argb(255, R, G, B);
	}
	public void setCncolor(String cncolor) {
		this.cncolor = cncolor;
	}
	public String getEn() {
		return en;
	}
	public void setEn(String en) {
		this.en = en;
	}
	public int getEnsize() {
		return ensize;
	}
	public void setEnsize(int ensize) {
		this.ensize = ensize;
	}
	/**
	 * Uses the same six-digit hex parsing as getMcolor, applied to encolor.
	 */
	public int getEncolor() {
		int R = 0,G = 0,B = 0;
		R = Integer.valueOf(encolor.substring(0, 2), 16);
		G = Integer.valueOf(encolor.substring(2, 4), 16);
		B = Integer.valueOf(encolor.substring(4, 6), 16);
		return Color.argb(255, R, G, B);
	}
	public void setEncolor(String encolor) {
		this.encolor = encolor;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getLarge() {
		return large;
	}
	public void setLarge(String large) {
		this.large = large;
	}
	
	
}
