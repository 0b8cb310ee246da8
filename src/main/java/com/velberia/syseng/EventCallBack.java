/*
 * Callback with one hook when an AbsEvent starts and one when it ends, given a time value.
 */
package com.velberia.syseng;

import com.velberia.struct.AbsEvent;

public interface EventCallBack {
	 
	 public void exceStart(AbsEvent e);
	 
	 public void exceEnd(AbsEvent e,long exceTime);
}
