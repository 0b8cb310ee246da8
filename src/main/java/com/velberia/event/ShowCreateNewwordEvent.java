/*
 * Shows a dialog asking for a new vocabulary book name and, on confirm, creates that book in the
 * database and makes it the default in the app's Config. ok() posts its work to MainOld.handler,
 * so the dialog is inflated, built and shown on that handler's thread. The view and the dialog are
 * created on the first call and reused by later calls. Every outcome is reported through
 * notify.NotifyDataSetChanged with what 2031: arg2 is 0 when a book was created, and -1 for a
 * duplicate name, a blank name or cancel. After showing the dialog it runs ShowOrHideInputpadEvent
 * on the name field with true.
 */
package com.velberia.event;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsEvent;
import com.velberia.syseng.SysEng;
import com.velberia.util.Config;

//生词本名称输入对话框功能事件
public class ShowCreateNewwordEvent extends AbsEvent{
	/**
	 * Inflated once and kept, so the same EditText, with any text left in it, is shown again on
	 * the next ok().
	 */
	private View newDialogView;
	private AlertDialog newDialog;
	private INotifyDataSetChanged notify;
	private Config config;
	/**
	 * Both constructors read the shared Config from the KApp application object; the context's
	 * application must be a KApp or the cast fails.
	 */
	public ShowCreateNewwordEvent(MainOld main, INotifyDataSetChanged notify) {
		super(main);
		this.notify =notify;
		KApp app = (KApp) main.getApplicationContext();
		config = app.config;
	}
	public ShowCreateNewwordEvent(Context main, INotifyDataSetChanged notify) {
		super(main);
		this.notify =notify;
		KApp app = (KApp) main.getApplicationContext();
		config = app.config;
	}
	
	@Override
	public void ok() {
		MainOld.handler.post(new Runnable(){
			@Override
			public void run() {
				if(newDialogView == null)
				{
					newDialogView = LayoutInflater.from(context).inflate(R.layout.edit_dialog	,null);
				}
				final EditText etName = (EditText)newDialogView.findViewById(R.id.ed_name);
				
				if(newDialog == null){
					newDialog = new AlertDialog.Builder(context)
					.setTitle(R.string.input_newword_name)
					.setView(newDialogView)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							//检测重复名称的生词本
							DBManage.getInstance(context).open();
							// A result other than -1 means a book with exactly this text already
							// exists. The raw text is checked here, while the blank check below
							// trims it.
							if (DBManage.getInstance(context).fatchNewwordBookIdByName(etName.getText().toString())!=-1){								
								MainOld.handler.post(new Runnable(){
									@Override
									public void run() {
										Toast.makeText(context.getApplicationContext(), R.string.name_is_exist, 1000).show();
									}
								});
								
								// The database is closed here because the early return skips the
								// closeDB call at the end of the handler.
								DBManage.getInstance(context).closeDB();
								notify.NotifyDataSetChanged(2031, null, 0, -1);
								return;
							}
							//让其默认用这个刚建的新生词本
							if(etName.getText().toString().trim().length() != 0)
							{
								DBManage.getInstance(context).insertNewwordBook(etName.getText().toString());
								// The new id is not returned by the insert, so it is fetched again
								// by name and stored as a string in the default-book setting.
								int bookid=DBManage.getInstance(context).fatchNewwordBookIdByName(etName.getText().toString());
								config.DEFAULT_NEWWORD_BOOK_ID=String.valueOf(bookid);
								config.DEFAULT_NEWWORD_BOOK_NAME=etName.getText().toString();
								// Persists the new default book name and id so that they outlast
								// this Config instance.
								config.writeConfig(context);
                                notify.NotifyDataSetChanged(2031, null, 0, 0);
							}
							else
							{
								MainOld.handler.post(new Runnable(){
									@Override
									public void run() {
										Toast.makeText(context.getApplicationContext(), R.string.name_is_null, 1000).show();
									}
								});
								// A blank or all-space name reports -1, the same as a duplicate or
								// cancel, so the listener cannot tell these cases apart.
								notify.NotifyDataSetChanged(2031, null, 0,-1);
							}
							DBManage.getInstance(context).closeDB();
						}
						
					}
					).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							notify.NotifyDataSetChanged(2031, null, 0,-1);				
						}
					}).create();
					
				}
				newDialog.show();
				// Runs the input-pad event on this field with true, after show(), on every call.
				SysEng.getInstance().runEvent(new ShowOrHideInputpadEvent(context, etName, true));
			}
		});
		
	}
	
	
	
}
