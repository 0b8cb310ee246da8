package com.velberia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Interface.ImageCallback;
import com.velberia.comui.MyListView;
import com.velberia.comui.MyListView.OnRefreshListener;
import com.velberia.data.NewAppBean;
import com.velberia.interfaces.ICustomMethod;
import com.velberia.net.DownLoadingFile;
import com.velberia.util.ImageLoader;
import com.velberia.util.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用推荐 of the search page: the recommended apps in two tabs, 热门应用 and 装机必备, paged by
 * PAGE_COUNT (the activity form of page.NewAppPage). Lists load on a background thread; pulling
 * down reloads a list, scrolling to its end loads the next page.
 */
public class V6NewApp extends Activity implements Handler.Callback {

	/**
	 * Message codes for handleMessage. For the four list codes, obj is a Boolean telling whether
	 * the load failed.
	 */
	private static final int LIST_HOT_END_REFRESH = 1;
	private static final int LIST_ZHUANGJI_END_REFRESH = 2;
	private static final int LIST_HOT_DOWN_END_REFRESH = 3;
	private static final int LIST_ZHUANGJI_DOWN_END_REFRESH = 4;
	private static final int LOAD_FAIL = 5;

	private static final int PAGE_COUNT = 12;
	/**
	 * Sent to the server as the list type, so they must stay 1 and 3.
	 */
	private static final int TYPE_HOT = 1;
	private static final int TYPE_ZHUANGJI = 3;

	private Button btnHotApp;
	private Button btnZhuangji;
	private RelativeLayout rlLoadFail;
	private MyListView hotListView;
	private MyListView zhuangJiListView;
	private AppAdapter hotAdapter;
	private AppAdapter zhuangJiAdapter;

	private final ArrayList<NewAppBean> hotData = new ArrayList<NewAppBean>();
	private final ArrayList<NewAppBean> zhuangJiData = new ArrayList<NewAppBean>();
	/**
	 * Page indexes start at 1. Page counts are the server's "tp", 0 until a load of that list
	 * succeeds.
	 */
	private int hotPageIndex = 1;
	private int zhuangJiPageIndex = 1;
	private int hotPageCount = 0;
	private int zhuangJiPageCount = 0;
	private int type = TYPE_HOT;

	private String deviceId;
	private ImageLoader imageLoader;
	private final Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_app_page);
		imageLoader = ImageLoader.GetObject(this);
		try {
			TelephonyManager phoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = phoneManager.getDeviceId();
		} catch (SecurityException e) {
			// Without the phone permission the click is reported without a device id.
			deviceId = "";
		}

		findViewById(R.id.nap_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnHotApp = (Button) findViewById(R.id.nap_hot_app);
		btnZhuangji = (Button) findViewById(R.id.nap__zhuangji);
		rlLoadFail = (RelativeLayout) findViewById(R.id.nap_load_fail);
		hotListView = (MyListView) findViewById(R.id.nap_hot_app_list);
		zhuangJiListView = (MyListView) findViewById(R.id.nap_zhuangji_list);

		hotAdapter = new AppAdapter(hotData);
		hotListView.setAdapter(hotAdapter);
		zhuangJiAdapter = new AppAdapter(zhuangJiData);
		zhuangJiListView.setAdapter(zhuangJiAdapter);

		btnHotApp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(TYPE_HOT);
			}
		});
		btnZhuangji.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(TYPE_ZHUANGJI);
			}
		});
		hotListView.setonRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Back to the first page before reloading, so the reload replaces the list with
				// page 1.
				hotPageIndex = 1;
				load(TYPE_HOT, true, LIST_HOT_END_REFRESH);
			}
		});
		hotListView.setOnDownRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Offline no load starts and the page index is not advanced.
				if (!Utils.isNetConnect(getApplicationContext())) {
					hotListView.isDownRefreshable = true;
				} else {
					hotPageIndex++;
					load(TYPE_HOT, false, LIST_HOT_DOWN_END_REFRESH);
				}
			}
		});
		zhuangJiListView.setonRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				zhuangJiPageIndex = 1;
				load(TYPE_ZHUANGJI, true, LIST_ZHUANGJI_END_REFRESH);
			}
		});
		zhuangJiListView.setOnDownRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Unlike the hot list, this one also loads nothing while its tab is not shown.
				if (!Utils.isNetConnect(getApplicationContext()) || type != TYPE_ZHUANGJI) {
					zhuangJiListView.isDownRefreshable = true;
				} else {
					zhuangJiPageIndex++;
					load(TYPE_ZHUANGJI, false, LIST_ZHUANGJI_DOWN_END_REFRESH);
				}
			}
		});
		rlLoadFail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isNetConnect(getApplicationContext())) {
					rlLoadFail.setVisibility(View.INVISIBLE);
					selectTab(type);
				}
			}
		});

		selectTab(TYPE_HOT);
	}

	private void selectTab(int newType) {
		type = newType;
		boolean hot = newType == TYPE_HOT;
		btnHotApp.setBackgroundResource(hot ? R.drawable.tab_select : R.drawable.tab_unselect);
		btnHotApp.setTextColor(hot ? Color.argb(255, 51, 125, 220) : Color.argb(255, 90, 90, 90));
		btnZhuangji.setBackgroundResource(hot ? R.drawable.tab_unselect : R.drawable.tab_select);
		btnZhuangji.setTextColor(hot ? Color.argb(255, 90, 90, 90) : Color.argb(255, 51, 125, 220));
		hotListView.setVisibility(hot ? View.VISIBLE : View.INVISIBLE);
		zhuangJiListView.setVisibility(hot ? View.INVISIBLE : View.VISIBLE);

		// Offline the tab still switches. The failure panel covers both lists only if the chosen
		// tab has no data yet.
		if (!Utils.isNetConnect(getApplicationContext())) {
			if ((hot ? hotData : zhuangJiData).size() == 0) {
				hotListView.setVisibility(View.INVISIBLE);
				zhuangJiListView.setVisibility(View.INVISIBLE);
				rlLoadFail.setVisibility(View.VISIBLE);
			}
			return;
		}
		// Only an empty tab loads, so coming back to a filled tab keeps its rows and page index.
		if (hot && hotData.size() == 0) {
			hotPageIndex = 1;
			load(TYPE_HOT, true, LIST_HOT_END_REFRESH);
		} else if (!hot && zhuangJiData.size() == 0) {
			zhuangJiPageIndex = 1;
			load(TYPE_ZHUANGJI, true, LIST_ZHUANGJI_END_REFRESH);
		}
	}

	/**
	 * Loads one page of the list on a background thread; the list is replaced (reload) or
	 * extended on the main thread, then `what` is sent with obj = whether the load failed.
	 */
	private void load(final int listType, final boolean reload, final int what) {
		// Read now, on the main thread, so a later change of the index does not alter this
		// request.
		final int pageIndex = listType == TYPE_HOT ? hotPageIndex : zhuangJiPageIndex;
		new Thread() {
			@Override
			public void run() {
				final ArrayList<NewAppBean> page = new ArrayList<NewAppBean>();
				// -1 marks failure. page may hold apps parsed before an exception, but a failed
				// page is dropped whole.
				int pageCount = -1;
				try {
					pageCount = parseJSONToList(getData(listType, pageIndex), page);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final int count = pageCount;
				// The lists back the adapters, so they change only on the main thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						boolean failed = count < 0;
						ArrayList<NewAppBean> data = listType == TYPE_HOT ? hotData : zhuangJiData;
						if (!failed) {
							if (reload) {
								data.clear();
							}
							data.addAll(page);
							if (listType == TYPE_HOT) {
								hotPageCount = count;
							} else {
								zhuangJiPageCount = count;
							}
						}
						Message msg = handler.obtainMessage(what, failed);
						handler.sendMessage(msg);
						// A failed next page keeps the rows already shown. The panel replaces only
						// an empty list of the visible tab.
						if (failed && data.size() == 0 && listType == type) {
							handler.sendEmptyMessage(LOAD_FAIL);
						}
					}
				});
			}
		}.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case LIST_HOT_END_REFRESH:
			hotListView.onRefreshComplete();
			endOfList(hotListView, hotPageIndex, hotPageCount, Boolean.TRUE.equals(msg.obj));
			hotAdapter.notifyDataSetChanged();
			break;
		case LIST_HOT_DOWN_END_REFRESH:
			endOfList(hotListView, hotPageIndex, hotPageCount, Boolean.TRUE.equals(msg.obj));
			hotAdapter.notifyDataSetChanged();
			break;
		case LIST_ZHUANGJI_END_REFRESH:
			zhuangJiListView.onRefreshComplete();
			endOfList(zhuangJiListView, zhuangJiPageIndex, zhuangJiPageCount, Boolean.TRUE.equals(msg.obj));
			zhuangJiAdapter.notifyDataSetChanged();
			break;
		case LIST_ZHUANGJI_DOWN_END_REFRESH:
			endOfList(zhuangJiListView, zhuangJiPageIndex, zhuangJiPageCount, Boolean.TRUE.equals(msg.obj));
			zhuangJiAdapter.notifyDataSetChanged();
			break;
		case LOAD_FAIL:
			hotListView.setVisibility(View.INVISIBLE);
			zhuangJiListView.setVisibility(View.INVISIBLE);
			rlLoadFail.setVisibility(View.VISIBLE);
			break;
		}
		return false;
	}

	/**
	 * After a page: a failed load says so in the footer; the last page removes the footer.
	 */
	private void endOfList(MyListView listView, int pageIndex, int pageCount, boolean failed) {
		// Example: with tp 3, a successful page 3 removes the footer; with tp 0 it goes after the
		// first page.
		View footer = listView.getFooterView();
		if (failed && footer != null) {
			TextView textTips = (TextView) footer.findViewById(R.id.foot_tipsTextView);
			footer.findViewById(R.id.head_progressBar).setVisibility(View.GONE);
			textTips.setText(R.string.refresh_fail);
		}
		if (!failed && pageIndex >= pageCount) {
			if (footer != null) {
				listView.removeFooterView(footer);
			}
			listView.onDownRefreshComplete(true);
		} else {
			listView.onDownRefreshComplete(failed);
		}
	}

	/**
	 * 获取热门应用或者装机必备的数据
	 */
	private String getData(int listType, int pageIndex) throws Exception {
		// Type, page and page size are joined by dashes: hot page 2 asks for appinfo-1-2-12.json.
		String url = "http://apps.example/recommend/android/appinfo-" + listType + "-" + pageIndex + "-"
				+ PAGE_COUNT + ".json";
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("GET");
		// An error status throws here, and load reports the page as failed.
		InputStream inputStream = conn.getInputStream();
		StringBuilder sbResult = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
			String data;
			while ((data = br.readLine()) != null) {
				sbResult.append(data);
			}
		} finally {
			inputStream.close();
			conn.disconnect();
		}
		return sbResult.toString();
	}

	/**
	 * 解析数据到列表中; returns the number of pages ("tp").
	 */
	private static int parseJSONToList(String json, ArrayList<NewAppBean> list) throws JSONException {
		JSONObject jsonObj = new JSONObject(json);
		// A missing key or a wrong type anywhere throws JSONException and fails the whole page.
		JSONArray array = jsonObj.getJSONArray("r");
		for (int index = 0; index < array.length(); index++) {
			JSONObject obj = (JSONObject) array.get(index);
			NewAppBean bean = new NewAppBean();
			bean.setAppDescription(obj.getString("de"));
			bean.setAppIconUrl(obj.getString("aiu"));
			bean.setAppId(obj.getInt("i"));
			bean.setAppName(obj.getString("t"));
			// A missing or empty "st" shows as 4 stars. A non-numeric one throws and fails the
			// page.
			if (obj.isNull("st") || obj.getString("st").length() == 0) {
				bean.setAppScore(4f);
			} else {
				bean.setAppScore(Float.valueOf(obj.getString("st")));
			}
			bean.setAppSize(obj.getString("s"));
			bean.setAppUrl(obj.getString("au"));
			bean.setHot(obj.getInt("h") == 1);
			bean.setNew(obj.getInt("n") == 1);
			list.add(bean);
		}
		return jsonObj.getInt("tp");
	}

	private class AppAdapter extends BaseAdapter {
		private final ArrayList<NewAppBean> data;

		AppAdapter(ArrayList<NewAppBean> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(V6NewApp.this).inflate(R.layout.new_app_item, null);
			}
			final NewAppBean bean = data.get(position);
			((TextView) convertView.findViewById(R.id.nai_app_name)).setText(bean.getAppName() + "");

			// Full stars for the whole score, a half star for a fraction, empty ones up to five.
			LinearLayout llScore = (LinearLayout) convertView.findViewById(R.id.nai_score);
			// Rows are reused, so the previous app's stars are removed first.
			llScore.removeAllViews();
			float currentScore = bean.getAppScore();
			int stars = 0;
			// Example: 3.5 gives 3 full, 1 half and 1 empty star; 4 gives 4 full and 1 empty. The
			// last loop only adds empty stars up to five.
			for (float index = 1; index <= currentScore; index++) {
				addStar(llScore, R.drawable.star_full);
				stars++;
			}
			// Any fraction, 3.2 as well as 3.8, shows as one half star.
			if (currentScore % 1 != 0) {
				addStar(llScore, R.drawable.star_half);
				stars++;
			}
			for (; stars < 5; stars++) {
				addStar(llScore, R.drawable.star_empty);
			}

			((TextView) convertView.findViewById(R.id.nai_size)).setText(bean.getAppSize());
			((TextView) convertView.findViewById(R.id.nai_description)).setText(bean.getAppDescription());

			final ImageView ivIcon = (ImageView) convertView.findViewById(R.id.nai_icon);
			Drawable icon = bean.getAppIcon();
			if (icon == null) {
				// Until the icon arrives the row shows what loadDrawable returned. The callback
				// redraws the whole list, not ivIcon, since this row may show another app by then.
				icon = imageLoader.loadDrawable(bean, new ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						notifyDataSetChanged();
					}
				});
			}
			ivIcon.setImageDrawable(icon);

			final Button btnDownload = (Button) convertView.findViewById(R.id.nai_download);
			// Set on every bind so a reused row downloads the app it now shows.
			btnDownload.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					btnDownload.setText(R.string.now_downloading);
					btnDownload.setEnabled(false);
					DownLoadingFile dlf = new DownLoadingFile(V6NewApp.this);
					dlf.downloadTheFile(bean.getAppUrl(), bean);
					dlf.sendAppClick(bean.getAppId(), deviceId);
					bean.setiCustomMethod(new ICustomMethod() {
						@Override
						public void customMethod() {
							notifyDataSetChanged();
						}
					});
					// Kept on the bean, not the row, so the downloading state survives row reuse,
					// as read below.
					bean.setIdDownloading(true);
				}
			});
			btnDownload.setText(bean.isIdDownloading() ? R.string.now_downloading : R.string.free);
			btnDownload.setEnabled(!bean.isIdDownloading());

			ImageView ivStatus = (ImageView) convertView.findViewById(R.id.nai_status);
			// An app marked both hot and new shows the hot badge.
			if (bean.isHot()) {
				ivStatus.setVisibility(View.VISIBLE);
				ivStatus.setImageResource(R.drawable.app_hot);
			} else if (bean.isNew()) {
				ivStatus.setVisibility(View.VISIBLE);
				ivStatus.setImageResource(R.drawable.app_new);
			} else {
				ivStatus.setVisibility(View.GONE);
			}
			return convertView;
		}

		private void addStar(LinearLayout llScore, int resId) {
			ImageView starImg = new ImageView(V6NewApp.this);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = Utils.dip2px(V6NewApp.this, 2);
			starImg.setLayoutParams(params);
			starImg.setImageResource(resId);
			llScore.addView(starImg);
		}
	}
}
