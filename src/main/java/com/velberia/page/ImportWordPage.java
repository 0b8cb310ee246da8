/*
 * Offers a menu of word lists to import. The page is the click listener for its five list buttons,
 * and the back button has its own listener. Four of those buttons send an ImportWordEvent through
 * SysEng with the fixed number 30, a type code for that button, true, and this page as the
 * INotifyDataSetChanged callback. The fifth opens ImportYoudaoWordPage with the show animation.
 */
package com.velberia.page;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.event.BackPageEvent;
import com.velberia.event.ImportWordEvent;
import com.velberia.event.NextPageEvent;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.Const;

public class ImportWordPage extends AbsPage implements View.OnClickListener,INotifyDataSetChanged{

	private Button btnBack;

	public ImportWordPage(MainOld context) {
		super(context);
		super.addView(R.layout.import_word_page);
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
		Button temp = (Button)findViewById(R.id.btCET4);
		temp.setOnClickListener(this);
		
		 // The one local temp is reused for each button; only the listener registration matters,
		 // and no reference is kept.
		 temp =(Button)findViewById(R.id.btCET6);
		 temp.setOnClickListener(this);
		 
		 temp =(Button)findViewById(R.id.btGRE);
		 temp.setOnClickListener(this);
		 
		 temp =(Button)findViewById(R.id.bt_kaoyan);
		 temp.setOnClickListener(this);
		 
		 temp =(Button)findViewById(R.id.bt_youdao);
		 temp.setOnClickListener(this);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	public void onClick(View v) {
		// The type codes are 0 for CET4, 1 for CET6, 2 for GRE and 4 for kaoyan; no button here
		// sends 3.
		switch(v.getId()){
		case R.id.btCET4:
			SysEng.getInstance().runEvent(new ImportWordEvent(main, 30, 0, true,this));
			break;
		case R.id.btCET6:
			SysEng.getInstance().runEvent(new ImportWordEvent(main, 30, 1, true,this));
			break;
		case R.id.btGRE:
			SysEng.getInstance().runEvent(new ImportWordEvent(main, 30, 2, true,this));
			break;
		case R.id.bt_kaoyan:
			Log.d("zk", "kaouyan");
			SysEng.getInstance().runEvent(new ImportWordEvent(main, 30, 4, true,this));
			break;
		case R.id.bt_youdao:
			Log.d("zk", "youdao");
			// Each tap creates a new ImportYoudaoWordPage instance.
			SysEng.getInstance().runEvent(
					new NextPageEvent(main, new ImportYoudaoWordPage(main), Const.SHOW_ANIM, null));
			break;
		}
	}

	/**
	 * The body is empty, so any notification from the import events changes nothing on this page.
	 */
	@Override
	public void NotifyDataSetChanged(int what, Object value, int arg1, int arg2) {
		
	}
	
	
}
