/*
 * Imports a word file from the root of external storage: youdaowords.txt from one button,
 * cibawords.txt from the other. onClick first needs external storage, then checks that the chosen
 * file exists and shows a toast if it does not. Otherwise it sends an ImportYoudaoWordEvent with
 * -1, source code 0 or 1, true, and this page as the callback.
 */
package com.velberia.page;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.event.BackPageEvent;
import com.velberia.event.ImportYoudaoWordEvent;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.Utils;

import java.io.File;

public class ImportYoudaoWordPage extends AbsPage implements View.OnClickListener,INotifyDataSetChanged{

	private Button btnBack;
	public ImportYoudaoWordPage(MainOld context) {
		super(context);
		super.addView(R.layout.import_youdaoword_page);
	}

	@Override
	public boolean onBackKey() {
		SysEng.getInstance().runEvent(new BackPageEvent(main));
		return false;
	}

	@Override
	public void onExit() {

	}

	@Override
	public void onLoad() {
		initView();
	}

	@Override
	public void onReload() {

	}
	
	private void initView(){
		btnBack = (Button)findViewById(R.id.btBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SysEng.getInstance().runEvent(new BackPageEvent(main));	
			}
		});
		Button temp = (Button)findViewById(R.id.bt_importyoudao);
		temp.setOnClickListener(this);
		
		 temp =(Button)findViewById(R.id.bt_importciba);
		 temp.setOnClickListener(this);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {
		String strPath;
		// The storage check runs before the switch, so with no storage both import buttons only
		// show the toast. The back button uses its own listener and is not affected.
		if(Utils.getSDCardStatus()){
		    // The path ends in "/", so a file name is added directly, as in
		    // "<root>/youdaowords.txt".
		    strPath = Environment.getExternalStorageDirectory().getPath() + "/";
		}else{
			Toast.makeText(main, getResources().getString(R.string.no_sdcard_message), Toast.LENGTH_SHORT).show();
			return;
		}
		switch(v.getId()){
		case R.id.bt_importyoudao:
			String filename = strPath + "youdaowords.txt";
			// Only the file's existence is checked here; reading it is left to the event.
			File f = new File(filename);
			if (!f.exists()) {// 如果文件不存在
				Toast.makeText(main,
						main.getResources().getString(R.string.import_youdao_nofile),
						Toast.LENGTH_SHORT).show();
				break;
			}
			SysEng.getInstance().runEvent(new ImportYoudaoWordEvent(main, -1, 0, true,this));//0：youdao
			break;
		case R.id.bt_importciba:
			// filename and f are declared in the earlier case. They share the switch scope, so
			// here they are only reassigned.
			filename = strPath + "cibawords.txt";
			f = new File(filename);
			if (!f.exists()) {// 如果文件不存在
				Toast.makeText(main,
						main.getResources().getString(R.string.import_ciba_nofile),
						Toast.LENGTH_SHORT).show();
				break;
			}
			SysEng.getInstance().runEvent(new ImportYoudaoWordEvent(main, -1, 1, true,this));//1：ciba
			break;
		}
	}

	@Override
	public void NotifyDataSetChanged(int what, Object value, int arg1, int arg2) {
		
	}
	
}
