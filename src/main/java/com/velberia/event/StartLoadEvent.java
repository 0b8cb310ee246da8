/*
 * Passes a title, content text and timeout to MainOld.startLoad when run. The constructor's
 * arguments replace the field defaults.
 */
package com.velberia.event;

import com.velberia.MainOld;
import com.velberia.struct.AbsEvent;

public class StartLoadEvent extends AbsEvent{
	private final MainOld main;

	String title ="wait";
	String con = "please wait";
	long timeout = 0;
	public StartLoadEvent(MainOld m,String title,String con,long timeout) {
		super(m);
		main = m;
		this.title = title;
		this.con = con;
		this.timeout = timeout;
	}

	@Override
	public void ok(){
		main.startLoad(title,con,timeout);
	}

}
