/*
 * A mutable bean for one app entry. It holds strings such as name, id, size, hand_miaoshu and
 * hand_adddown, two Drawables, an int price, a double hand_xingxing, an ICustomMethod reference
 * and a downloading flag. Each setter stores its argument unchanged, and no value is checked or
 * derived. The numeric fields start at 0 and the flag starts false until the caller sets them.
 */
package com.velberia.data;

import android.graphics.drawable.Drawable;

import com.velberia.interfaces.ICustomMethod;

public class NewAppForHandBean {
	private Drawable hand_icon;
	private String hand_size;
	private String hand_id;
	private Drawable hand_image;
	private String hand_name;
	private String hand_miaoshu;
	/**
	 * The two bitmap fields are plain strings, separate from the Drawable fields hand_icon and
	 * hand_image. Nothing in this class converts between them.
	 */
	private String hand_smallbitmap;
	private String hand_bigbitmap;

	/**
	 * Stored as a double, unlike the string-typed size field. It reads 0.0 until setHand_xingxing
	 * is called.
	 */
	private double hand_xingxing;
	private String hand_adddown;
	private int hand_price;
	/**
	 * Only stored and returned. No method in this class calls it.
	 */
	private ICustomMethod iCustomMethod;
	/**
	 * Starts false and changes only through setIdDownloading.
	 */
	private boolean idDownloading = false;
	/**
	 * @return the iCustomMethod
	 */
	public ICustomMethod getiCustomMethod() {
		return iCustomMethod;
	}
	/**
	 * @param iCustomMethod the iCustomMethod to set
	 */
	public void setiCustomMethod(ICustomMethod iCustomMethod) {
		this.iCustomMethod = iCustomMethod;
	}

	public String getHand_name() {
		return hand_name;
	}
	public void setHand_name(String hand_name) {
		this.hand_name = hand_name;
	}
	public String getHand_id() {
		return hand_id;
	}
	public void setHand_id(String hand_id) {
		this.hand_id = hand_id;
	}
	public String getHand_size() {
		return hand_size;
	}
	public void setHand_size(String hand_size) {
		this.hand_size = hand_size;
	}
	public double getHand_xingxing() {
		return hand_xingxing;
	}
	public void setHand_xingxing(double hand_xingxing) {
		this.hand_xingxing = hand_xingxing;
	}
	public String getHand_smallbitmap() {
		return hand_smallbitmap;
	}
	public void setHand_smallbitmap(String hand_smallbitmap) {
		this.hand_smallbitmap = hand_smallbitmap;
	}
	public String getHand_bigbitmap() {
		return hand_bigbitmap;
	}
	public void setHand_bigbitmap(String hand_bigbitmap) {
		this.hand_bigbitmap = hand_bigbitmap;
	}
	public int getHand_price() {
		return hand_price;
	}
	public void setHand_price(int hand_price) {
		this.hand_price = hand_price;
	}
	public String getHand_adddown() {
		return hand_adddown;
	}
	public void setHand_adddown(String hand_adddown) {
		this.hand_adddown = hand_adddown;
	}
	public String getHand_miaoshu() {
		return hand_miaoshu;
	}
	public void setHand_miaoshu(String hand_miaoshu) {
		this.hand_miaoshu = hand_miaoshu;
	}
	public boolean isIdDownloading() {
		return idDownloading;
	}
	public void setIdDownloading(boolean idDownloading) {
		this.idDownloading = idDownloading;
	}
	public Drawable getHand_icon() {
		return hand_icon;
	}
	public void setHand_icon(Drawable hand_icon) {
		this.hand_icon = hand_icon;
	}
	public Drawable getHand_image() {
		return hand_image;
	}
	public void setHand_image(Drawable hand_image) {
		this.hand_image = hand_image;
	}
		
}
