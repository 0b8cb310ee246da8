/*
 * Loads the search page and then shows the search index page on MainOld, after two nested posts to
 * MainOld.handler, so the work runs on a later pass of that handler's queue.
 */
package com.velberia.event;

import com.velberia.MainOld;
import com.velberia.struct.AbsEvent;

public class ShowSearchIndexPage extends AbsEvent {
	private final MainOld main;
	public ShowSearchIndexPage(MainOld main){
		super(main);
		this.main = main;
	}
	
	@Override
	public void ok() {
		MainOld.handler.post(new Runnable(){
			@Override
			public void run() {
				MainOld.handler.post(new Runnable(){
					@Override
					public void run() {
						main.loadSearchPage();
						main.showSearchIndexPage();
					}
				});				
			}
		});
	}
}
