/*
 * Shows a list dialog of the given books' names. Picking one makes that book the default: its
 * name, id and page id go into Config, its id is also saved under "default_newword_bookid", the
 * Config is written, and notify gets what 2031 with arg2 -1. The dialog is posted to the given
 * Handler.
 */
package com.velberia.event;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.velberia.Application.KApp;
import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.data.BookBean;
import com.velberia.struct.AbsEvent;
import com.velberia.util.Config;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class V6ShowSetDefaultBookEvent extends AbsEvent {
	private INotifyDataSetChanged notify;
	private Config config;
	private Handler handler;
	private  Context context;
	private ArrayList<BookBean> list;
	private String[] array;

	public V6ShowSetDefaultBookEvent(Context main, INotifyDataSetChanged notify,Handler handler,ArrayList<BookBean> list) {
		super(main);
		this.notify =notify;
		this.handler=handler;
		this.context=main;
		KApp app = (KApp) main.getApplicationContext();
		config = app.config;
		this.list=list;
		// The names are copied once, in list order, so the clicked index `which` maps back to the
		// same BookBean. Later changes to the list's names are not shown.
		this.array=new String[list.size()];
		for(int n=0;n<list.size();n++){
			array[n]=list.get(n).getBookName();
		}
	}
	
	@Override
	public void ok() {
		handler.post(new Runnable(){
			@Override
			public void run() {
				// A new dialog is built on every ok(), unlike the create-book events, which reuse
				// theirs.
				Dialog dialog=new AlertDialog.Builder(context).setTitle("默认生词本").setItems(array, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						//选择一个默认生词本 
						config.DEFAULT_NEWWORD_BOOK_NAME = list.get(which).getBookName();
						config.DEFAULT_NEWWORD_BOOK_ID=String.valueOf(list.get(which).getBookId());
						Utils.saveString(context, "default_newword_bookid", config.DEFAULT_NEWWORD_BOOK_ID);
						config.DEFAULT_NEWWORD_PAGE_ID=String.valueOf(list.get(which).getPageId());
						config.writeConfig(context);
						// arg2 is -1 even after a successful choice.
						notify.NotifyDataSetChanged(2031, null, 0,-1);
					}
				}).create();
				dialog.show();
			}
		});
		
	}
	
}
