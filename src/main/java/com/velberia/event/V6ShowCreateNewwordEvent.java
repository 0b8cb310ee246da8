/*
 * Same create-book dialog flow as ShowCreateNewwordEvent, but it posts to the Handler given to the
 * constructor instead of MainOld.handler, and it does not open the input pad. The view and dialog
 * are built on the first ok() and reused after that. A confirm with a new, non-blank name inserts
 * the book, re-fetches its id by name, writes it and the name to Config, and reports arg2 0 to
 * notify with what 2031. A duplicate name, a blank name or cancel reports arg2 -1 and also posts a
 * toast for the first two.
 */
package com.velberia.event;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.R;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsEvent;
import com.velberia.util.Config;

//生词本名称输入对话框功能事件
public class V6ShowCreateNewwordEvent extends AbsEvent{
	private View newDialogView;
	private AlertDialog newDialog;
	private INotifyDataSetChanged notify;
	private Config config;
	/**
	 * Every UI action, including the toasts posted from the button handler, runs on this handler's
	 * thread.
	 */
	private Handler handler;
	public V6ShowCreateNewwordEvent(Context main, INotifyDataSetChanged notify,Handler handler) {
		super(main);
		this.notify =notify;
		this.handler=handler;
		KApp app = (KApp) main.getApplicationContext();
		config = app.config;
	}
	
	@Override
	public void ok() {
		handler.post(new Runnable(){
			@Override
			public void run() {
				if(newDialogView == null)
				{
					newDialogView = LayoutInflater.from(context).inflate(R.layout.edit_dialog	,null);
				}
				// Looked up on each call. The view is reused, so this is the same field the
				// positive-button listener captured on first creation.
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
							// The name is checked for a duplicate before it is trimmed, so " a"
							// and "a" count as different names.
							if (DBManage.getInstance(context).fatchNewwordBookIdByName(etName.getText().toString())!=-1){								
								handler.post(new Runnable(){
									@Override
									public void run() {
										Toast.makeText(context.getApplicationContext(), R.string.name_is_exist, 1000).show();
									}
								});
								
								// Closed here because the return skips the closeDB call at the
								// end.
								DBManage.getInstance(context).closeDB();
								notify.NotifyDataSetChanged(2031, null, 0, -1);
								return;
							}
							
							if(etName.getText().toString().trim().length() != 0)
							{
								DBManage.getInstance(context).insertNewwordBook(etName.getText().toString());
								// The id comes from a second lookup by name after the insert, and
								// is stored as a string.
								int bookid=DBManage.getInstance(context).fatchNewwordBookIdByName(etName.getText().toString());
								config.DEFAULT_NEWWORD_BOOK_ID=String.valueOf(bookid);
								config.DEFAULT_NEWWORD_BOOK_NAME=etName.getText().toString();
								// Writes the new default book name and id to storage.
								config.writeConfig(context);
                                notify.NotifyDataSetChanged(2031, null, 0, 0);
							}
							else
							{
								handler.post(new Runnable(){
									@Override
									public void run() {
										Toast.makeText(context.getApplicationContext(), R.string.name_is_null, 1000).show();
									}
								});
								// A blank name reports -1, the same as a duplicate or cancel.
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
			}
		});
		
	}
	
	
	
}
