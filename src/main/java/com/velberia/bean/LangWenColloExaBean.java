/*
 * Pairs a title string with a list of LangWenExampleBean entries.
 */
package com.velberia.bean;

import java.util.ArrayList;

public class LangWenColloExaBean {
	private String colloExaTitle;
	/**
	 * The list starts empty, so the getter returns null only after a caller passes null to the
	 * setter. The setter keeps the caller's list itself.
	 */
	private ArrayList<LangWenExampleBean> mLangWenExampleBeans=new ArrayList<LangWenExampleBean>();
	public String getColloExaTitle() {
		return colloExaTitle;
	}
	public void setColloExaTitle(String colloExaTitle) {
		this.colloExaTitle = colloExaTitle;
	}
	public ArrayList<LangWenExampleBean> getLangWenExampleBeans() {
		return mLangWenExampleBeans;
	}
	public void setLangWenExampleBeans(
			ArrayList<LangWenExampleBean> mLangWenExampleBeans) {
		this.mLangWenExampleBeans = mLangWenExampleBeans;
	}
	
	

}
