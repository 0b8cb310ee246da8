package com.velberia.event;

import android.app.Activity;

import com.velberia.struct.AbsEvent;
import com.velberia.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Sends the feedback form the feedback page built; the post runs on its own thread, the page
 * tells the user itself.
 */
public class SendFeedBackEvent extends AbsEvent {

	private static final String TAG = "SendFeedBackEvent";
	private final HttpPost request;

	public SendFeedBackEvent(Activity main, HttpPost request) {
		super(main);
		this.request = request;
	}

	@Override
	public void ok() {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpResponse response = new DefaultHttpClient().execute(request);
					Log.v(TAG, "feedback sent, status " + response.getStatusLine().getStatusCode());
				} catch (Exception e) {
					Log.v(TAG, "feedback not sent: " + e);
				}
			}
		}.start();
	}
}
