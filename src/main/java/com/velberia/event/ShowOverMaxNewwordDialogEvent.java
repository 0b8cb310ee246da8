/*
 * Warns that the vocabulary book is full and offers to create a new book or to continue. ok()
 * builds the dialog once. It shows the dialog only while the saved "newword_max_show" value equals
 * "show"; otherwise it runs okEvent straight away. "Create" opens ShowCreateNewwordEvent with this
 * object as its listener, and NotifyDataSetChanged then runs okEvent when a book was made.
 * "Continue" runs cancelEvent.
 */
package com.velberia.event;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.struct.AbsEvent;
import com.velberia.syseng.SysEng;
import com.velberia.util.Utils;

public class ShowOverMaxNewwordDialogEvent extends AbsEvent implements INotifyDataSetChanged {

	private View messageDialogView;
	private AlertDialog messageDialog;
	private AbsEvent okEvent;
	private AbsEvent cancelEvent;
	public ShowOverMaxNewwordDialogEvent(MainOld main) {
		super(main);
	}
	
	/**
	 * okEvent and cancelEvent are called from the buttons and the notify callback, so this
	 * constructor is the one those paths need.
	 */
	public ShowOverMaxNewwordDialogEvent(Context context, AbsEvent okEvent, AbsEvent cancelEvent){
		super(context);
		this.okEvent = okEvent;
		this.cancelEvent = cancelEvent;
	}
	

	@Override
	public void ok() {
		if(messageDialogView == null) {
			messageDialogView = LayoutInflater.from(context).inflate(R.layout.newword_alert_dialog, null);
		}
		if(messageDialog == null) {
			messageDialog = new AlertDialog.Builder(context)
			.setView(messageDialogView)
			.setPositiveButton(R.string.new_create, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//Create a new bookname
					messageDialog.dismiss();
					SysEng.getInstance().runEvent(new ShowCreateNewwordEvent(context,ShowOverMaxNewwordDialogEvent.this));
				}
			})
			.setNegativeButton(R.string.continue_use, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					messageDialog.dismiss();
					cancelEvent.ok();
				}
			}).create();
		}
		
		// Once the user ticks "do not prompt me", later calls skip the dialog and run okEvent at
		// once, as if a choice had been made.
		if(Utils.getString(context, "newword_max_show", "show").equals("show")){					
			messageDialog.show();
		}else{
			okEvent.ok();
		}
		
		// The listener is set again on every ok(). Each click writes the checkbox's current state
		// to the preference.
		final CheckBox cbNotShow = (CheckBox)messageDialogView.findViewById(R.id.nad_donot_prompt_me);
		cbNotShow.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if(cbNotShow.isChecked()){					
					Utils.saveString(context, "newword_max_show", "noshow");
				}else{
					Utils.saveString(context, "newword_max_show", "show");
				}
			}
			
		});
		
		// Not cancelable, so the dialog can only be closed through a button, and one of the
		// follow-up paths always runs.
		messageDialog.setCancelable(false);
	}

	@Override
	public void NotifyDataSetChanged(int what, Object value, int arg1, int arg2) {
		// -1 comes from the create dialog for a duplicate name, a blank name or cancel. In that
		// case message 4 goes to MainOld.handler and okEvent is not run.
		if (arg2 == -1){
			MainOld.handler.sendEmptyMessage(4);
		}else{
			//a new book was created
			okEvent.ok();
		}
		
	}

}
