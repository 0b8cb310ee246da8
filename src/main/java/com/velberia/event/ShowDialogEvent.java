/*
 * When run, it passes the DialogData given to the constructor to showDialog on the stored MainOld.
 */
package com.velberia.event;

import com.velberia.MainOld;
import com.velberia.data.DialogData;
import com.velberia.struct.AbsEvent;

public class ShowDialogEvent extends AbsEvent {
	private final MainOld main;
	DialogData diadata;
	public ShowDialogEvent(MainOld m, DialogData dialogdata) {
		super(m);
		main = m;
		diadata=dialogdata;
	}

	@Override
	public void ok() {
		main.showDialog(diadata);
	}
}
