/*
 * Settings screen for push notifications, with a master checkbox and four category checkboxes,
 * each saved as a "1" or "0" string through Utils.saveString. onLoad looks up the views and
 * attaches click listeners that save a value on every click. It then restores the checked and
 * enabled states from the stored strings, and a missing key counts as "0". The master switch also
 * starts or stops NotificationService and greys out or re-enables the four category rows. The
 * on-screen back button and the device back key both run a BackPageEvent through SysEng.
 */
package com.velberia.page;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.event.BackPageEvent;
import com.velberia.service.NotificationService;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.Utils;

/**
 * 设置页面
 */
public class PushPage extends AbsPage {
	/**
	 * Master switch. Its stored "autoPush" value decides whether the four category boxes below are
	 * enabled.
	 */
	private CheckBox cbAutoPush;
	private CheckBox cbNightReceive;
	private CheckBox cbDailySentence;
	private CheckBox cbBilingualInfo;
	private CheckBox cbSystemMessage;
	private TextView tvNightReceive;
	private TextView tvDailySentence;
	private TextView tvBilingualInfo;
	private TextView tvSystemMessage;
	private Button btnBack;

	/**
	 * Adds the push_page layout to this page; the views that onLoad looks up by id come from it.
	 */
	public PushPage(MainOld main) {
		super(main);
		addView(R.layout.push_page);
	}

	@Override
	public void onLoad() {
		tvNightReceive = (TextView) findViewById(R.id.pp_tv_night_receive);
		tvDailySentence = (TextView) findViewById(R.id.pp_tv_daily_sentence);
		tvBilingualInfo = (TextView) findViewById(R.id.pp_tv_bilingual_info);
		tvSystemMessage = (TextView) findViewById(R.id.pp_tv_system_message);
		btnBack = (Button) findViewById(R.id.pp_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SysEng.getInstance().runEvent(new BackPageEvent(main));
			}
		});
		
		// This listener uses the four category fields, which are assigned further down in onLoad.
		// That works because the listener only runs on a later click, after onLoad has returned.
		cbAutoPush = (CheckBox)findViewById(R.id.pp_auto_push);
		cbAutoPush.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CheckBox toggles itself before calling the OnClickListener, so isChecked here is
				// the new state the user just chose.
				if(cbAutoPush.isChecked()) {
					Utils.saveString(main.getApplicationContext(), "autoPush", "1");
					// Turning on checks daily sentence, bilingual info and system message and
					// saves "1" for each. Night receive is only enabled: it stays as it was and
					// its stored value is not changed.
					cbNightReceive.setEnabled(true);
					cbDailySentence.setEnabled(true);
					cbBilingualInfo.setEnabled(true);
					cbSystemMessage.setEnabled(true);
					cbDailySentence.setChecked(true);
					cbBilingualInfo.setChecked(true);
					cbSystemMessage.setChecked(true);
					Utils.saveString(main.getApplicationContext(), "dailySentence", "1");
					Utils.saveString(main.getApplicationContext(), "bilingualInfo", "1");
					Utils.saveString(main.getApplicationContext(), "systemMessage", "1");
					// The dark grey (90, 90, 90) marks active labels; the light grey (197, 197,
					// 197) in the other branch marks disabled ones.
					tvNightReceive.setTextColor(Color.argb(255, 90, 90, 90));
					tvDailySentence.setTextColor(Color.argb(255, 90, 90, 90));
					tvBilingualInfo.setTextColor(Color.argb(255, 90, 90, 90));
					tvSystemMessage.setTextColor(Color.argb(255, 90, 90, 90));
					
					// The service is started on every switch-on; the off branch builds the same
					// explicit Intent to stop it.
					Intent serviceIntent = new Intent(main.getApplicationContext(), NotificationService.class);  
		            main.startService(serviceIntent);
				} else {
					// Turning off unchecks and disables all four categories and writes "0" for
					// each of them, night receive included, so all five keys then read "0".
					Utils.saveString(main.getApplicationContext(), "autoPush", "0");
					cbNightReceive.setEnabled(false);
					cbDailySentence.setEnabled(false);
					cbBilingualInfo.setEnabled(false);
					cbSystemMessage.setEnabled(false);
					cbNightReceive.setChecked(false);
					cbDailySentence.setChecked(false);
					cbBilingualInfo.setChecked(false);
					cbSystemMessage.setChecked(false);
					tvNightReceive.setTextColor(Color.argb(255, 197, 197, 197));
					tvDailySentence.setTextColor(Color.argb(255, 197, 197, 197));
					tvBilingualInfo.setTextColor(Color.argb(255, 197, 197, 197));
					tvSystemMessage.setTextColor(Color.argb(255, 197, 197, 197));
					Utils.saveString(main.getApplicationContext(), "nightReceive", "0");
					Utils.saveString(main.getApplicationContext(), "dailySentence", "0");
					Utils.saveString(main.getApplicationContext(), "bilingualInfo", "0");
					Utils.saveString(main.getApplicationContext(), "systemMessage", "0");
					
					Intent serviceIntent = new Intent(main.getApplicationContext(), NotificationService.class);  
		            main.stopService(serviceIntent);
				}
			}
		});
		
		// Each category listener only copies its own checkbox into its key; none of them touches
		// autoPush or the service.
		cbNightReceive = (CheckBox)findViewById(R.id.pp_night_receive);
		cbNightReceive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cbNightReceive.isChecked()) {
					Utils.saveString(main.getApplicationContext(), "nightReceive", "1");
				} else {
					Utils.saveString(main.getApplicationContext(), "nightReceive", "0");
				}
			}
		});
		
		cbDailySentence = (CheckBox)findViewById(R.id.pp_daily_sentence);
		cbDailySentence.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cbDailySentence.isChecked()) {
					Utils.saveString(main.getApplicationContext(), "dailySentence", "1");
				} else {
					Utils.saveString(main.getApplicationContext(), "dailySentence", "0");
				}
			}
		});
		
		cbBilingualInfo = (CheckBox)findViewById(R.id.pp_bilingual_info);
		cbBilingualInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cbBilingualInfo.isChecked()) {
					Utils.saveString(main.getApplicationContext(), "bilingualInfo", "1");
				} else {
					Utils.saveString(main.getApplicationContext(), "bilingualInfo", "0");
				}
			}
		});
		
		cbSystemMessage = (CheckBox)findViewById(R.id.pp_system_message);
		cbSystemMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cbSystemMessage.isChecked()) {
					Utils.saveString(main.getApplicationContext(), "systemMessage", "1");
				} else {
					Utils.saveString(main.getApplicationContext(), "systemMessage", "0");
				}
			}
		});
		
		// Any stored value other than "0" counts as on. setChecked does not call OnClickListeners,
		// so this restore saves nothing and neither starts nor stops the service.
		if(Utils.getString(main.getApplicationContext(), "autoPush", "0").equals("0")) {
			cbAutoPush.setChecked(false);
			cbSystemMessage.setEnabled(false);
			cbNightReceive.setEnabled(false);
			cbDailySentence.setEnabled(false);
			cbBilingualInfo.setEnabled(false);
			tvNightReceive.setTextColor(Color.argb(255, 197, 197, 197));
			tvDailySentence.setTextColor(Color.argb(255, 197, 197, 197));
			tvBilingualInfo.setTextColor(Color.argb(255, 197, 197, 197));
			tvSystemMessage.setTextColor(Color.argb(255, 197, 197, 197));
		}else {
			cbAutoPush.setChecked(true);
			cbNightReceive.setEnabled(true);
			cbDailySentence.setEnabled(true);
			cbBilingualInfo.setEnabled(true);
			cbSystemMessage.setEnabled(true);
			tvNightReceive.setTextColor(Color.argb(255, 90, 90, 90));
			tvDailySentence.setTextColor(Color.argb(255, 90, 90, 90));
			tvBilingualInfo.setTextColor(Color.argb(255, 90, 90, 90));
			tvSystemMessage.setTextColor(Color.argb(255, 90, 90, 90));
		}
		
		// The category boxes are restored separately from autoPush. If a key still holds "1" while
		// autoPush is "0", that box shows checked but disabled.
		if(Utils.getString(main.getApplicationContext(), "nightReceive", "0").equals("0")) {
			cbNightReceive.setChecked(false);
		}else {
			cbNightReceive.setChecked(true);
		}
		
		if(Utils.getString(main.getApplicationContext(), "dailySentence", "0").equals("0")) {
			cbDailySentence.setChecked(false);
		}else {
			cbDailySentence.setChecked(true);
		}
		
		if(Utils.getString(main.getApplicationContext(), "bilingualInfo", "0").equals("0")) {
			cbBilingualInfo.setChecked(false);
		}else {
			cbBilingualInfo.setChecked(true);
		}
		
		if(Utils.getString(main.getApplicationContext(), "systemMessage", "0").equals("0")) {
			cbSystemMessage.setChecked(false);
		}else {
			cbSystemMessage.setChecked(true);
		}
	}

	@Override
	public void onReload() {
	}

	@Override
	public void onExit() {
	}

	/**
	 * The hardware back key runs the same BackPageEvent as the on-screen back button.
	 */
	@Override
	public boolean onBackKey() {
		SysEng.getInstance().runEvent(new BackPageEvent(main));
		return false;
	}

}
