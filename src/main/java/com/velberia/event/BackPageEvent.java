/*
 * Pops pages from the main page manager on MainOld.handler: one page by default, or num pages when
 * num is given.
 */
package com.velberia.event;

import com.velberia.MainOld;
import com.velberia.struct.AbsEvent;

public class BackPageEvent extends AbsEvent {
	private final MainOld main;
	private int num = 1;
	public BackPageEvent(MainOld main) {
		super(main);
		this.main = main;
	}
	
	public BackPageEvent(MainOld main, int num){
		super(main);
		this.main = main;
		this.num = num;
	}

	@Override
	public void ok() {
		MainOld.handler.post(new Runnable(){

			@Override
			public void run() {
				// num is counted down in place, so running ok a second time backs no further
				// pages.
				while(num>0){
					main.common.getPageManage().backPage();
					num--;
				}
			}
		});
	}

}
