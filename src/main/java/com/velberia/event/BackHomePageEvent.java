/*
 * An event whose ok step does nothing; it only passes the activity to its base.
 */
package com.velberia.event;

import com.velberia.MainOld;
import com.velberia.struct.AbsEvent;

public class BackHomePageEvent extends AbsEvent {

	public BackHomePageEvent(MainOld context) {
		super(context);
	}

	@Override
	public void ok() {
		
	}

}
