/*
 * Shows a draggable floating pointer at a passed or saved screen position and keeps re-showing it
 * every ten seconds until destroyed. onStart inflates the pointer and starts a background loop
 * that posts message 2 to a main-thread handler, which rereads floating_x and floating_y and calls
 * FloatingFunc.show. A tap on the pointer, as opposed to a drag, stops the service and opens
 * FloatingActivity at the pointer's position. isRun links onStart, the loop and onDestroy.
 */
package com.velberia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velberia.FloatingActivity;
import com.velberia.R;
import com.velberia.util.FloatingFunc;
import com.velberia.util.Utils;

public class ScreenShotService extends Service {

	private int[] searchPosition = new int[2];
	private int[] viewLocation = new int[2];
	private View searchView;
	private Thread thread1;
	private boolean isRun = false;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		thread1 = new Thread() {
			public void run() {
				// The message is sent before sleeping, so the pointer is shown at once and then
				// every 10 seconds; clearing isRun ends the loop after the current sleep.
				while (isRun) {
					handler.sendEmptyMessage(2);
					try {
						sleep(10 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		};
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				FloatingFunc.updateViewAlpha(128);
				break;
			case 2:
				searchPosition[0] = Integer.valueOf(Utils.getString(getApplicationContext(), "floating_x", "0"));
				searchPosition[1] = Integer.valueOf(Utils.getString(getApplicationContext(), "floating_y", "0"));
				FloatingFunc.show(getApplicationContext(), searchView, searchPosition);
				break;
			}
		};
	};

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// isRun must be true before the thread starts, or its loop would exit immediately.
		isRun = true;
		if(intent != null && intent.getExtras() != null)
		{
			searchPosition = intent.getExtras().getIntArray("location");
			// A passed location is shifted up 25 pixels, so {100, 300} becomes {100, 275}; saved
			// positions are used as stored.
			searchPosition[1] = searchPosition[1] - 25;
		}
		else
		{
			searchPosition[0] = Integer.valueOf(Utils.getString(getApplicationContext(), "floating_x", "0"));
			searchPosition[1] = Integer.valueOf(Utils.getString(getApplicationContext(), "floating_y", "0"));
		}
		
		searchView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pointer, null);
		searchView.findViewById(R.id.pointer_main).setBackgroundColor(0x00000000);
		ImageView ibSearch = (ImageView)searchView.findViewById(R.id.pointer_search);
		ibSearch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				FloatingFunc.onTouchEvent(event, v, v);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					FloatingFunc.updateViewAlpha(80);
					// The down position is kept so ACTION_UP can tell a tap from a drag.
					v.getLocationOnScreen(viewLocation);
					break;
				case MotionEvent.ACTION_UP:
					int[] position = new int[2];
					v.getLocationOnScreen(position);
					// a tap without dragging opens the floating activity
					if (Math.abs(viewLocation[0] - position[0]) < 20 && Math.abs(viewLocation[1] - position[1]) < 20) {
						stopService(new Intent(ScreenShotService.this, ScreenShotService.class));
						FloatingFunc.close(getBaseContext());
						
						Intent intent = new Intent(getBaseContext(), FloatingActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("location", position);
						startActivity(intent);
					}
					break;
				default:
					break;
				}
				// Returning true consumes every event, so the rest of a drag keeps arriving here.
				return true;
			}
		});
		
		if(!thread1.isAlive())
		{
			thread1.start();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isRun = false;
	}
	

}
