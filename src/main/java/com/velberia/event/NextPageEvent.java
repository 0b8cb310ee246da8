/*
 * Attaches obj to the target page and then, on MainOld.handler, asks the page manager to show that
 * page with the given animation flag.
 */
package com.velberia.event;

import com.velberia.MainOld;
import com.velberia.struct.AbsEvent;
import com.velberia.struct.AbsPage;
import com.velberia.util.Log;

public class NextPageEvent extends AbsEvent {
	private final MainOld main;
	private AbsPage nextPage;
	private int isShowAnim;
	private Object obj;

	public NextPageEvent(MainOld main, AbsPage page, int isShowAnim, Object obj) {
		super(main);
		this.main = main;
		nextPage = page;
		this.isShowAnim = isShowAnim;
		this.obj = obj;
	}

	@Override
	public void ok() {
		// obj is attached before the post, so the page already holds it when nextPage runs.
		nextPage.setObject(obj);
		MainOld.handler.post(new Runnable() {
			@Override
			public void run() {
				Log.e("jdoe", "next page event");
				main.common.getPageManage().nextPage(nextPage, isShowAnim);
			}
		});
	}
}
