/*
 * Calls MainOld.stopLoad when run. Both constructors lead to the same call, and ok() passes no
 * arguments to it.
 */
package com.velberia.event;

import com.velberia.MainOld;
import com.velberia.struct.AbsEvent;

public class StopLoadEvent extends AbsEvent{
	private final MainOld main;
String timeoutStr = "";	
	public StopLoadEvent(MainOld m) {
		super(m);
		main = m;
	}
	public StopLoadEvent(MainOld m,String timeoutStr) {
		super(m);
		main = m;
		this.timeoutStr = timeoutStr;
	}

	@Override
	public void ok() {
		main.stopLoad();
	}

}
