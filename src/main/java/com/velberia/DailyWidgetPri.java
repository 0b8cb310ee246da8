/*
 * Home-screen widget that shows the daily sentence picture and text and opens DailyActivityV11 on
 * tap. onUpdate chooses between the picture cached on disk with its saved text and a bundled
 * default image, then redraws through UpdateView. It calls doInit only when the cache is missing
 * or not dated today, the device is online, and a stored flag is already set. doInit requests the
 * day's sentence, and handleJSONResult downloads its picture on a background thread and saves
 * picture, text and date for a later onUpdate to read. Context and manager sit in static fields
 * shared with UpdateView and the download thread.
 */
package com.velberia;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.daily.activity.DailyActivityV11;
import com.velberia.file.SDFile;
import com.velberia.net.JSONClient;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Response;

import org.json.JSONObject;

public class DailyWidgetPri extends AppWidgetTryProvider {

	/**
	 * Set at the start of every onUpdate; UpdateView and the download thread read these fields, so
	 * neither may run before the first onUpdate.
	 */
	private static AppWidgetManager appWidgetManager;
	private static Context context;
	/**
	 * Widget text, assigned only in branches that use the cached picture and left unchanged when
	 * the default image is chosen.
	 */
	private String contant;
	private Bitmap bitmap;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UpdateView();
		}
	};
	private static final String TAG = "DailyWidgetPri";
	/**
	 * Preference key of the flag that gates network refresh in onUpdate.
	 */
	private String UPDATE_TAG = TAG;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		DailyWidgetPri.context = context;
		DailyWidgetPri.appWidgetManager = appWidgetManager;
		String date = Utils.getStrDateFromString(0);
		SDFile.ReadSDFileByPath(Const.DAILY_CATCH + date);
		Bitmap obj_pic = BitmapFactory.decodeFile(Const.NET_DIRECTORY + "main_pic");
		String pic_date = Utils.getString(context, "main_pic_date", "");
		// The cache counts as fresh only when the picture file decodes and main_pic_date equals
		// the current date.
		if (obj_pic == null || !pic_date.equals(Utils.getCurrentDate())) {
			if (Utils.isNetConnectNoMsg(context)) {
				// When the flag is not set, this update only shows the default image and sets the
				// flag; fetching starts with a later stale, online update.
				if (SharedPreferencesHelper.getBoolean(context, UPDATE_TAG)) {
					if (obj_pic == null) {
						bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.widget_daily);
					} else {
						bitmap = obj_pic;
						contant = Utils.getString(context, "main_content", "");
					}
					UpdateView();
					// The widget is redrawn first with the old or default picture; the fetch only
					// saves new data to disk.
					doInit(context);
				}else{ 
					SharedPreferencesHelper.setBoolean(context, UPDATE_TAG, true);
					bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.widget_daily);
					UpdateView();
				}
			} else {
				if (obj_pic == null) {
					bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.widget_daily);
				} else {
					bitmap = obj_pic;
					contant = Utils.getString(context, "main_content", "");
				}
				SharedPreferencesHelper.setBoolean(context, UPDATE_TAG, true);
				UpdateView();
			}
		} else {
			bitmap = obj_pic;
			contant = Utils.getString(context, "main_content", "");
			SharedPreferencesHelper.setBoolean(context, UPDATE_TAG, true);
			UpdateView();
		}
	}

	private RemoteViews getClockView(Context context) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.daily_widget);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.widget_daily);
		}
		views.setImageViewBitmap(R.id.daily_image, bitmap);

		views.setTextViewText(R.id.daily_fav_date, "每日一句");
		views.setTextViewText(R.id.daily_word_title, contant);
		return views;
	}

	public void doInit(Context context) {
		String date = Utils.getCurrentDate();
		final StringBuffer url_string = new StringBuffer();
		url_string.append(Const.SEARCH_NET_WORD_URL).append("?c=").append("sentence").append("&m=").append("getsentence")
				.append("&client=").append(1);
		url_string.append("&type=").append(1);
		url_string.append("&date=").append("" + date);
		url_string.append("&field=").append("1,2,3,4,5,6,7,8,9,10,11,12,13");

		// The timestamp is in whole seconds, for example 5,999 ms becomes 5, and the same value
		// goes into both the query and the sign.
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		url_string.append("&timestamp=").append(time);
		url_string.append("&sign=").append(Utils.getSign("sentence", "1", time, "getsentence"));

		url_string.append("&uuid=").append(Utils.getUUID(context)).append("&uid=").append(Utils.getUID(context));

		url_string.append("&ts=");
		url_string.append(0L);

		Log.d(TAG, "" + url_string.toString());


		JSONClient jsonClient = new JSONClient();
		JSONClient.Callback callback = new JSONClient.Callback() {
			@Override
			public void onResult(String result) {
				Log.d(TAG, "netResult() ....result:" );
				// Empty or blank responses are only logged.
				if (result == null || result.trim().length() == 0) {
					Log.e(TAG, "onNetIndexResult  resultData is null. ");
				} else {
					handleJSONResult(result);
				}
			}
		};

		jsonClient.request(url_string.toString(), callback);
	}

	private void handleJSONResult(String jsonString) {
		try {

			JSONObject root = new JSONObject(jsonString);
			if (root.has("status")) {
				String status = root.getString("status");
				Log.d(TAG, "status:" + status);

				// Only status "1" with a message object starts a download; other statuses and
				// parse errors are logged and ignored.
				if ("1".equals(status)) {
					if (root.has("message")) {
						JSONObject message = root.getJSONObject("message");

						String imageUrl = message.getString("picture2");
						String content = message.getString("content");
						final String finalImageUrl = imageUrl;
						final String dailyContant = content;
						// execute() blocks, so the download runs on its own thread; an exception
						// at any step skips the saves that follow it.
						new Thread() {
							public void run() {
								try {
									Response resp = OkHttpUtils.get()
											.url(finalImageUrl)
											.addHeader("cbAuthorization", Utils.getUserToken())
											.build()
											.execute();
									Bitmap bitmap = BitmapFactory.decodeStream(resp.body().byteStream());
									Utils.savePic(bitmap, Const.NET_DIRECTORY + "main_pic");
									Utils.saveString(context, "main_content", dailyContant);
									Utils.saveString(context, "main_pic_date", Utils.getCurrentDate());
									resp.close();
								} catch (Exception e) {
									e.printStackTrace();
								}
							};
						}.start();
					}
				}
			} 
		} catch (Exception e) {
			Log.w(TAG, "exception in parse dailyword json", e);
		}
	}

	private void UpdateView() {
		Intent labIntent = new Intent(context, DailyActivityV11.class); 

		// 创建一个PendingIntent对象，封装Intent对象 
		PendingIntent pi = PendingIntent.getActivity(context, 0, labIntent, 0);  

		RemoteViews clockView = getClockView(context); 
		clockView.setOnClickPendingIntent(R.id.widget_layout, pi);
		ComponentName cn = new ComponentName(context, DailyWidgetPri.class);
		// Redraws every instance of this provider through its ComponentName, not individual widget
		// ids.
		appWidgetManager.updateAppWidget(cn, clockView);
	}
}
