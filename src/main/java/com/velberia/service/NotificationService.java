/*
 * Background service that, on each start, stores a fresh random minute from 0 to 59 under
 * pushMinute and, on the first start only, registers a TimerReceiver for clock ticks and
 * connectivity changes; onDestroy unregisters it.
 */
package com.velberia.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.velberia.receiver.TimerReceiver;
import com.velberia.util.Log;
import com.velberia.util.Utils;

import java.util.Random;

public class NotificationService extends Service {

	private TimerReceiver timerReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		Utils.saveString(this.getApplicationContext(), "pushMinute", String.valueOf(new Random().nextInt(60)));

		Log.e("kdev", "timer service start");
		// A later start would otherwise register a second receiver.
		if (timerReceiver != null) {
			return;
		}
		timerReceiver = new TimerReceiver();
		IntentFilter timerFilter = new IntentFilter("android.intent.action.TIME_TICK");
		timerFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(timerReceiver, timerFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception from unregistering is caught and printed so destruction completes.
		try {
			IntentFilter timerFilter = new IntentFilter("android.intent.action.TIME_TICK");
			unregisterReceiver(timerReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
