/*
 * Holds shared state for one activity: a search history list with its index, and a single
 * PageManage that is created the first time getPageManage is called.
 */
package com.velberia.util;

import com.velberia.MainOld;
import com.velberia.syseng.PageManage;

import java.util.ArrayList;

public class Common {
	/**
	 * 该类主要实现一些公用的对象或方法
	 */
	private PageManage pageManage;
	private MainOld main;
	
	// 保存搜索历史
	public ArrayList<String> listSearchHistory;
	public int historyIndex;

	public Common(MainOld main) {
		this.main = main;
		// 保存搜索历史
        listSearchHistory = new ArrayList<String>();
        historyIndex = 0;
	}
	
	public PageManage getPageManage() {
		if (pageManage == null) {
			pageManage = new PageManage(main);
		}
		return pageManage;
	}
}
