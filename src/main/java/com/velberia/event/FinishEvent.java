/*
 * When run, asks the application object to pause every dictionary; it accepts the main activity or
 * any Context.
 */
package com.velberia.event;

import android.content.Context;

import com.velberia.Application.KApp;
import com.velberia.MainOld;
import com.velberia.struct.AbsEvent;

public class FinishEvent extends AbsEvent{
	
	public FinishEvent(MainOld main) {
		super(main);
	}
	
	public FinishEvent(Context main) {
		super(main);
	}
	
	@Override
	public void ok() {
		// The cast needs the application object to be KApp.
		KApp kapp = (KApp) context.getApplicationContext();
		kapp.PauseAllDict();
	}

}
