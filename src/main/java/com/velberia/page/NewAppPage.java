/*
 * Shows two switchable, paged app lists, hot and zhuangJi, each filled from JSON pages fetched
 * over HTTP. onLoad wires the tab buttons, one adapter per list, pull-to-refresh and load-more
 * listeners, and a retry panel, then starts the first hot fetch. getData builds the request from
 * the shared type field and that list's page index, and parseJSONToList appends beans and records
 * the total page count for the same type. Background threads report back through handler to
 * handleMessage, which finishes refresh states, drops the footer on the last page and re-notifies
 * the adapter, so type must name the intended list before any getData call.
 */
package com.velberia.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Handler.Callback;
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
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.comui.MyListView;
import com.velberia.comui.MyListView.OnRefreshListener;
import com.velberia.data.NewAppBean;
import com.velberia.event.BackPageEvent;
import com.velberia.interfaces.ICustomMethod;
import com.velberia.net.DownLoadingFile;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.ImageLoader;
import com.velberia.util.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that messages sent to handler are processed by handleMessage on
 * the thread whose looper was current when the page was constructed.
 */
public class NewAppPage extends AbsPage implements Callback{
	
	private Button btnHotApp;
	private Button btnZhuangji;
	
	private ArrayList<NewAppBean> hotData;
	private ArrayList<NewAppBean> zhuangJiData;
	
	private MyListView hotListView;
	private MyListView zhuangJiListView;
	
	private BaseAdapter hotAdapter;
	private BaseAdapter zhuangJiAdapter;
	
	private String deviceId;
	private ImageLoader imageLoader;
	
	private Handler handler = new Handler(this);
	/**
	 * Message codes sent from worker threads to handleMessage; the icon callbacks also use the
	 * plain codes 10 and 11.
	 */
	private final int LIST_HOT_START_REFRESH = 1;
	private final int LIST_HOT_END_REFRESH = 2;
	private final int LIST_ZHUANGJI_START_REFRESH = 3;
	private final int LIST_ZHUANGJI_END_REFRESH = 4;
	private final int LIST_HOT_DOWN_END_REFRESH = 5;
	private final int LIST_ZHUANGJI_DOWN_END_REFRESH = 6;
	
	/**
	 * Items asked for per page; it becomes the last number in the request.
	 */
	private final int PAGE_COUNT = 12;
	/**
	 * Type codes written into the request; the same field also decides which page index and page
	 * count getData and parseJSONToList use.
	 */
	private final int TYPE_HOT = 1;
	private final int TYPE_ZHUANGJI = 3;
	
	private int type = TYPE_HOT;
	
	/**
	 * Page indexes are 1-based; refresh and retry reset them to 1 and load-more increments them
	 * before fetching.
	 */
	private int hotPageIndex = 1;
	private int zhuangJiPageIndex = 1;
	
	/**
	 * Total page counts taken from the "tp" key of the last parsed response for each type; they
	 * stay 0 until a page of that type has been parsed.
	 */
	private int hotPageCount = 0;
	private int zhuangJiPageCount = 0;

	public NewAppPage(MainOld main) {
		super(main);
		addView(R.layout.new_app_page);
		imageLoader = ImageLoader.GetObject(main);
	}

	@Override
	public void onLoad() {
		try {
			TelephonyManager phoneManager = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = phoneManager.getDeviceId();
		} catch (SecurityException e) {
			// Without the phone permission the click is reported without a device id.
			deviceId = "";
		}
		
		Button btnBack = (Button) findViewById(R.id.nap_back);
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 SysEng.getInstance().runEvent(new BackPageEvent(main));
			}
		});
		
		btnHotApp = (Button) this.findViewById(R.id.nap_hot_app);
	    btnHotApp.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				btnHotApp.setBackgroundResource(R.drawable.tab_select);
				btnHotApp.setTextColor(Color.argb(255, 51, 125, 220));
				btnZhuangji.setBackgroundResource(R.drawable.tab_unselect);
				btnZhuangji.setTextColor(Color.argb(255, 90, 90, 90));
				
				hotListView.setVisibility(View.VISIBLE);
				zhuangJiListView.setVisibility(View.INVISIBLE);
				
				type = TYPE_HOT;
				
				// The first page is fetched only when the hot list is empty and the network is up;
				// a failed fetch leaves the footer showing refresh_fail.
				if(hotData.size() == 0 && Utils.isNetConnect(main.getApplicationContext())) { 
					boolean boo = getData(hotData);
					if(!boo) {
						((TextView)hotListView.getFooterView().findViewById(R.id.foot_tipsTextView)).setText(R.string.refresh_fail);
					}
				}
			}
		});
	    
	    btnZhuangji = (Button) this.findViewById(R.id.nap__zhuangji);
	    btnZhuangji.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				btnZhuangji.setBackgroundResource(R.drawable.tab_select);
				btnZhuangji.setTextColor(Color.argb(255, 51, 125, 220));
				
				btnHotApp.setBackgroundResource(R.drawable.tab_unselect);
				btnHotApp.setTextColor(Color.argb(255, 90, 90, 90));
				
				hotListView.setVisibility(View.INVISIBLE);
				zhuangJiListView.setVisibility(View.VISIBLE);
				
				type = TYPE_ZHUANGJI;
				
				// The first page is fetched on the first visit to this tab; on failure the footer
				// spinner is hidden so only the fail text remains.
				if(zhuangJiData.size() == 0) {
					boolean boo = getData(zhuangJiData);
					if(!boo) {
						TextView textTips = (TextView)zhuangJiListView.getFooterView().findViewById(R.id.foot_tipsTextView);
						zhuangJiListView.getFooterView().findViewById(R.id.head_progressBar).setVisibility(View.GONE);
						textTips.setText(R.string.refresh_fail);
					}
				}
			}
		});
	    final RelativeLayout rlLoadFail = (RelativeLayout)findViewById(R.id.nap_load_fail);
	    
	    // 热门应用
	    hotData = new ArrayList<NewAppBean>();
	    hotListView = (MyListView) this.findViewById(R.id.nap_hot_app_list);
	    hotAdapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, so every view set below is overwritten for the current bean.
				if (convertView == null) {
					convertView = LayoutInflater.from(main).inflate(R.layout.new_app_item, null);
				}
				
				final NewAppBean bean = hotData.get(position);

				TextView tvAppName = (TextView)convertView.findViewById(R.id.nai_app_name);
				tvAppName.setText(bean.getAppName()+"");

				LinearLayout llScore = (LinearLayout) convertView.findViewById(R.id.nai_score);
				// A recycled row still holds the previous bean's stars, so the container is
				// emptied before the new ones are added.
				llScore.removeAllViews();
				int fullStarCount = 0;
				int halfStarCount = 0;
				float currentScore = bean.getAppScore();

				// Adds one full star per whole point: a score of 3.5 gives index 1, 2 and 3, so
				// three full stars; 3.5 % 1 is 0.5, so one half star; then 5 - 4 leaves one empty
				// star. A score of 4 gives four full, no half and one empty; a score above 5 gives
				// more than five full stars and the empty-star loop runs zero times.
				for (float index = 1; index <= currentScore; index++) {
					ImageView starImg = new ImageView(main);
					LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.leftMargin = Utils.dip2px(main, 2);
					starImg.setLayoutParams(params);
					starImg.setImageResource(R.drawable.star_full);
					llScore.addView(starImg);
					fullStarCount++;
				}
				
				// 如果有小数，添加半颗星
				if (currentScore % 1 != 0) {
					ImageView starImg = new ImageView(main);
					LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					starImg.setLayoutParams(params);
					params.leftMargin = Utils.dip2px(main, 2);
					starImg.setImageResource(R.drawable.star_half);
					llScore.addView(starImg);
					halfStarCount++;
				}
				// 不够五颗星,将剩余的星添加空白图标
				for (int index = 0; index < (5 - (fullStarCount + halfStarCount)); index++) {
					ImageView starImg = new ImageView(main);
					LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.leftMargin = Utils.dip2px(main, 2);
					starImg.setImageResource(R.drawable.star_empty);
					starImg.setLayoutParams(params);
					llScore.addView(starImg);
				}
				
				TextView tvSize = (TextView)convertView.findViewById(R.id.nai_size);
				tvSize.setText(bean.getAppSize());
				
				TextView  tvDescription = (TextView)convertView.findViewById(R.id.nai_description);
				tvDescription.setText(bean.getAppDescription());
				
				final ImageView ivIcon = (ImageView)convertView.findViewById(R.id.nai_icon);
				// The icon comes from the bean when already set; otherwise the loader may return
				// one at once, or later through the callback, which sets it and sends code 10 so
				// the hot adapter rebinds its rows.
				if(bean.getAppIcon()!=null){
					ivIcon.setImageDrawable(bean.getAppIcon());
				}else{
					Drawable drawable = imageLoader.loadDrawable(bean, new ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable, String imageUrl) {
							ivIcon.setImageDrawable(imageDrawable);
							handler.sendEmptyMessage(10);
						}
					});
					if(drawable!=null){
						ivIcon.setImageDrawable(drawable);
					}
				}
				final Button btnDownload = (Button)convertView.findViewById(R.id.nai_download);
				// A click disables the button, starts the download, reports the click with
				// deviceId, and registers a callback that restores the button and rebinds rows;
				// the bean's downloading flag keeps the button disabled whenever its row is
				// rebound.
				btnDownload.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						btnDownload.setText(R.string.now_downloading);
						btnDownload.setEnabled(false);
						
						DownLoadingFile dlf = new DownLoadingFile(main);
						dlf.downloadTheFile(bean.getAppUrl(), bean);
						dlf.sendAppClick(bean.getAppId(), deviceId);
						bean.setiCustomMethod(new ICustomMethod() {
							
							@Override
							public void customMethod() {
									btnDownload.setText(R.string.free);
									btnDownload.setEnabled(true);
									
									notifyDataSetChanged();
							}
						});
						bean.setIdDownloading(true);
					}
				});
				// Button state is read back from the bean because recycled views would otherwise
				// carry another row's state.
				if(bean.isIdDownloading()){
					btnDownload.setText(R.string.now_downloading);
					btnDownload.setEnabled(false);
				}else{
					btnDownload.setText(R.string.free);
					btnDownload.setEnabled(true);
				}
				
				ImageView ivStatus = (ImageView)convertView.findViewById(R.id.nai_status);
				// A bean marked both hot and new shows only the hot badge.
				if(bean.isHot()){
					ivStatus.setVisibility(View.VISIBLE);
					ivStatus.setImageResource(R.drawable.app_hot);
				}else if(bean.isNew()){
					ivStatus.setVisibility(View.VISIBLE);
					ivStatus.setImageResource(R.drawable.app_new);
				}else{
					ivStatus.setVisibility(View.GONE);
				}
				
				return convertView;
			}
			
			@Override
			public long getItemId(int position) {
				// Rows carry no id and no item object; getView reads hotData by position directly.
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return hotData.size();
			}
		};
		hotListView.setAdapter(hotAdapter);
		// Pull-to-refresh shows the loading text, then a worker thread clears hotData, resets the
		// page to 1, fetches the first page and sends LIST_HOT_END_REFRESH so the list is finished
		// and rebound on the handler's thread.
		hotListView.setonRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				((TextView)hotListView.getFooterView().findViewById(R.id.foot_tipsTextView)).setText(R.string.d_webloading);
				hotListView.getFooterView().findViewById(R.id.foot_tipsTextView).setVisibility(View.VISIBLE);
				new Thread() {
		        	public void run() {
		        		hotData.clear();
		        		hotPageIndex = 1;
		        		getData(hotData);
		        		handler.sendEmptyMessage(LIST_HOT_END_REFRESH);
		        	};
		        }.start();
			}
		});
		hotListView.setOnDownRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// With no network the list is marked refreshable again and nothing is fetched.
				if (!Utils.isNetConnect(main.getApplicationContext())) {
					hotListView.isDownRefreshable = true;
				} else {
					new Thread() {
						public void run() {
							// The page index is advanced before the fetch so getData requests the
							// next page.
							hotPageIndex++;
							boolean boo = getData(hotData);
							
							Message msg = new Message();
							msg.what = LIST_HOT_DOWN_END_REFRESH;
							// The boxed flag is true when the fetch failed; handleMessage reads it
							// back through String.valueOf.
							msg.obj = !boo;
							handler.sendMessage(msg);
						};
					}.start();
				}
			}
		});
		
		// 装机必备
		zhuangJiData = new ArrayList<NewAppBean>();
	    zhuangJiListView = (MyListView) this.findViewById(R.id.nap_zhuangji_list);
	    // Same row binding as the hot adapter, reading zhuangJiData and sending code 11 when an
	    // icon arrives later.
	    zhuangJiAdapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(main).inflate(R.layout.new_app_item, null);
				}
				
				final NewAppBean bean = zhuangJiData.get(position);

				TextView tvAppName = (TextView)convertView.findViewById(R.id.nai_app_name);
				tvAppName.setText(bean.getAppName()+"");

				LinearLayout llScore = (LinearLayout) convertView.findViewById(R.id.nai_score);
				llScore.removeAllViews();
				int fullStarCount = 0;
				int halfStarCount = 0;
				float currentScore = bean.getAppScore();
				
				// 有多少个五角星，添加到到星的容器中
				for (float index = 1; index <= currentScore; index++) {
					ImageView starImg = new ImageView(main);
					LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.leftMargin = Utils.dip2px(main, 2);
					starImg.setLayoutParams(params);
					starImg.setImageResource(R.drawable.star_full);
					llScore.addView(starImg);
					fullStarCount++;
				}
				
				// 如果有小数，添加半颗星
				if (currentScore % 1 != 0) {
					ImageView starImg = new ImageView(main);
					LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					starImg.setLayoutParams(params);
					params.leftMargin = Utils.dip2px(main, 2);
					starImg.setImageResource(R.drawable.star_half);
					llScore.addView(starImg);
					halfStarCount++;
				}
				// 不够五颗星,将剩余的星添加空白图标
				for (int index = 0; index < (5 - (fullStarCount + halfStarCount)); index++) {
					ImageView starImg = new ImageView(main);
					LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.leftMargin = Utils.dip2px(main, 2);
					starImg.setImageResource(R.drawable.star_empty);
					starImg.setLayoutParams(params);
					llScore.addView(starImg);
				}
				
				TextView tvSize = (TextView)convertView.findViewById(R.id.nai_size);
				tvSize.setText(bean.getAppSize());
				
				TextView  tvDescription = (TextView)convertView.findViewById(R.id.nai_description);
				tvDescription.setText(bean.getAppDescription());
				
				final ImageView ivIcon = (ImageView)convertView.findViewById(R.id.nai_icon);
				if(bean.getAppIcon()!=null){
					ivIcon.setImageDrawable(bean.getAppIcon());
				}else{
					Drawable drawable = imageLoader.loadDrawable(bean, new ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable, String imageUrl) {
							ivIcon.setImageDrawable(imageDrawable);
							// Code 11 makes handleMessage rebind the zhuangJi rows.
							handler.sendEmptyMessage(11);
						}
					});
					if(drawable!=null){
						ivIcon.setImageDrawable(drawable);
					}
				}
				
				final Button btnDownload = (Button)convertView.findViewById(R.id.nai_download);
				btnDownload.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						btnDownload.setText(R.string.now_downloading);
						btnDownload.setEnabled(false);

						DownLoadingFile dlf = new DownLoadingFile(main);
						dlf.downloadTheFile(bean.getAppUrl(), bean);
						dlf.sendAppClick(bean.getAppId(), deviceId);
						bean.setiCustomMethod(new ICustomMethod() {
							
							@Override
							public void customMethod() {
									btnDownload.setText(R.string.free);
									btnDownload.setEnabled(true);
									
									notifyDataSetChanged();
							}
						});
						bean.setIdDownloading(true);
					}
				});
				if(bean.isIdDownloading()){
					btnDownload.setText(R.string.now_downloading);
					btnDownload.setEnabled(false);
				}else{
					btnDownload.setText(R.string.free);
					btnDownload.setEnabled(true);
				}
				
				ImageView ivStatus = (ImageView)convertView.findViewById(R.id.nai_status);
				if(bean.isHot()){
					ivStatus.setVisibility(View.VISIBLE);
					ivStatus.setImageResource(R.drawable.app_hot);
				}else if(bean.isNew()){
					ivStatus.setVisibility(View.VISIBLE);
					ivStatus.setImageResource(R.drawable.app_new);
				}else{
					ivStatus.setVisibility(View.GONE);
				}
				
				return convertView;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return zhuangJiData.size();
			}
		};
		zhuangJiListView.setAdapter(zhuangJiAdapter);
		// Same refresh flow as the hot list, ending with LIST_ZHUANGJI_END_REFRESH.
		zhuangJiListView.setonRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				((TextView)zhuangJiListView.getFooterView().findViewById(R.id.foot_tipsTextView)).setText(R.string.d_webloading);
				zhuangJiListView.getFooterView().findViewById(R.id.foot_tipsTextView).setVisibility(View.VISIBLE);
				new Thread() {
					public void run() {
						zhuangJiData.clear();
						zhuangJiPageIndex = 1;
						getData(zhuangJiData);
						handler.sendEmptyMessage(LIST_ZHUANGJI_END_REFRESH);
					};
		        }.start();
			}
		});
		zhuangJiListView.setOnDownRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				if (!Utils.isNetConnect(main.getApplicationContext())) {
					zhuangJiListView.isDownRefreshable = true;
				} else if(type != TYPE_ZHUANGJI){
					zhuangJiListView.isDownRefreshable = true;
				} else {
					new Thread() {
						public void run() {
							zhuangJiPageIndex++;
							boolean boo = getData(zhuangJiData);
							
							Message msg = new Message();
							msg.what = LIST_ZHUANGJI_DOWN_END_REFRESH;
							msg.obj = !boo;
							handler.sendMessage(msg);
						};
					}.start();
				}
			}
		});
		
		// The retry panel reloads the selected tab's first page when the network is up, shows that
		// list and hides the panel; with a page count of 1, index 1 equals it and the footer is
		// removed since no further page exists.
		rlLoadFail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Utils.isNetConnect(main.getApplicationContext())) {
					if(type == TYPE_HOT) { // 热门应用
						hotPageIndex = 1;
						hotData.clear();
						getData(hotData);
						
						hotListView.setVisibility(View.VISIBLE);
						zhuangJiListView.setVisibility(View.INVISIBLE);
						hotAdapter.notifyDataSetChanged();
						 rlLoadFail.setVisibility(View.INVISIBLE);
						 if(hotPageIndex == hotPageCount) {
							 hotListView.removeFooterView(hotListView.getFooterView());
						 }
					} else if(type == TYPE_ZHUANGJI) { // 装机必备
						zhuangJiPageIndex = 1;
						zhuangJiData.clear();
						getData(zhuangJiData);
						
						hotListView.setVisibility(View.INVISIBLE);
						zhuangJiListView.setVisibility(View.VISIBLE);
						 rlLoadFail.setVisibility(View.INVISIBLE);
						 if(zhuangJiPageIndex == zhuangJiPageCount) {
							 zhuangJiListView.removeFooterView(zhuangJiListView.getFooterView());
						 }
							zhuangJiAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		
		// Runs after both buttons and lists have been looked up, since it styles the tabs and sets
		// both lists' visibility.
		initView();
		
		// Offline at start, both lists are hidden and the retry panel is shown; otherwise the
		// first hot page is fetched on a worker thread.
		if (!Utils.isNetConnect(main.getApplicationContext())) {
			hotListView.setVisibility(View.INVISIBLE);
			zhuangJiListView.setVisibility(View.INVISIBLE);
			rlLoadFail.setVisibility(View.VISIBLE);
		} else {
			new Thread() {
				public void run() {
					// The page is parsed into a separate list and merged into hotData inside the
					// posted runnable, so hotData changes and the adapter notify happen together
					// on the handler's thread.
					final ArrayList<NewAppBean> list = new ArrayList<NewAppBean>();
					getData(list);
					handler.post(new Runnable() {
						public void run() {
							hotData.addAll(list);
							// A single-page response makes index 1 equal the page count, so the
							// load-more footer is removed at once.
							if(hotPageIndex == hotPageCount) {
								hotListView.removeFooterView(hotListView.getFooterView());
							}
							hotAdapter.notifyDataSetChanged();
						}
					});
				};
			}.start();
		}
	}
	
	/**
	 * Puts the tabs in their starting state: hot tab highlighted with its list visible and the
	 * zhuangJi list hidden.
	 */
	private void initView() {
		btnHotApp.setBackgroundResource(R.drawable.tab_select);
		btnHotApp.setTextColor(Color.argb(255, 51, 125, 220));
		btnZhuangji.setBackgroundResource(R.drawable.tab_unselect);
		btnZhuangji.setTextColor(Color.argb(255, 90, 90, 90));
		
		hotListView.setVisibility(View.VISIBLE);
		zhuangJiListView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onReload() {
	}
	
	@Override
	public void onExit() {
	}

	@Override
	public boolean onBackKey() {
		 // The back key runs the same back event as the back button and returns false.
		 SysEng.getInstance().runEvent(new BackPageEvent(main));
		 return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case LIST_HOT_END_REFRESH:
			 hotListView.onRefreshComplete();
			 hotAdapter.notifyDataSetChanged();
			break;
		case LIST_HOT_DOWN_END_REFRESH:
			// The flag set by load-more is true on failure; the footer spinner is then hidden and
			// the fail text shown.
			if(Boolean.valueOf(String.valueOf(msg.obj))) {
				TextView textTips = (TextView)hotListView.getFooterView().findViewById(R.id.foot_tipsTextView);
				hotListView.getFooterView().findViewById(R.id.head_progressBar).setVisibility(View.GONE);
				textTips.setText(R.string.refresh_fail);
			}
			// After the last page the footer is removed and completion is passed true; otherwise
			// the failure flag is passed through.
			if(hotPageIndex == hotPageCount) {
				hotListView.removeFooterView(hotListView.getFooterView());
				hotListView.onDownRefreshComplete(true);
			} else {
				hotListView.onDownRefreshComplete(Boolean.valueOf(String.valueOf(msg.obj)));
			}
			hotAdapter.notifyDataSetChanged();
			break;
			
		case LIST_ZHUANGJI_END_REFRESH:
			zhuangJiListView.onRefreshComplete();
			 zhuangJiAdapter.notifyDataSetChanged();
			break;
		case LIST_ZHUANGJI_DOWN_END_REFRESH:
			if(Boolean.valueOf(String.valueOf(msg.obj))) {
				TextView textTips = (TextView)zhuangJiListView.getFooterView().findViewById(R.id.foot_tipsTextView);
				zhuangJiListView.getFooterView().findViewById(R.id.head_progressBar).setVisibility(View.GONE);
				textTips.setText(R.string.refresh_fail);
			}
			if(zhuangJiPageIndex == zhuangJiPageCount) {
				zhuangJiListView.removeFooterView(zhuangJiListView.getFooterView());
				zhuangJiListView.onDownRefreshComplete(true);
			} else {
				zhuangJiListView.onDownRefreshComplete(Boolean.valueOf(String.valueOf(msg.obj)));
			}
			zhuangJiAdapter.notifyDataSetChanged();
			break;
		// Sent by the icon callbacks so rows rebind once a drawable arrives.
		case 10:
			hotAdapter.notifyDataSetChanged();
			break;
		case 11:
			zhuangJiAdapter.notifyDataSetChanged();
			break;
		}
		// Every message is reported as not handled by returning false.
		return false;
	}
	
	/**
	 * 获取热门应用或者装机必备的数据
	 * @param list
	 */
	private boolean getData(ArrayList<NewAppBean> list) {
		// The zhuangJi index is the default and is replaced by the hot index only when type is
		// TYPE_HOT, so any other type reads the zhuangJi index.
		int pageIndex = zhuangJiPageIndex;
		StringBuffer sbResult = new StringBuffer();
		if(type == TYPE_HOT) {
			pageIndex = hotPageIndex;
		}
		// The request carries type, page index and PAGE_COUNT joined by dashes: type 1, page 2 and
		// a count of 12 give the segment 1-2-12.
		String url = "http://apps.example/recommend/android/appinfo-"+String.valueOf(type)+"-"+String.valueOf(pageIndex)+"-"+String.valueOf(PAGE_COUNT)+".json";
		
		try {
			URL url_URL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) url_URL
					.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("GET");

			OutputStream outStrm = conn.getOutputStream();
			outStrm.close();

			InputStream inputStream = conn.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
			
			if(sbResult.toString().equalsIgnoreCase("")){
				String data = "";
				// Reads the whole response line by line into one string, dropping the line breaks,
				// before parsing.
				while((data= br.readLine())!=null){
					sbResult.append(data);
				}
			}
			inputStream.close();
			
			// Returns true only after parsing succeeds; network, JSON and number errors are all
			// caught below and give false, but beans added before a parse error stay in the list.
			parseJSONToList(sbResult.toString(), list);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 解析数据到列表中
	 * @param json
	 * @param list
	 * @throws JSONException
	 */
	private void parseJSONToList(String json, ArrayList<NewAppBean> list) throws JSONException {
		// The page count from "tp" is stored for the current type, and each object in "r" becomes
		// one bean appended to the list.
		JSONObject jsonObj = new JSONObject(json);
		if(type == TYPE_HOT) {
			hotPageCount = jsonObj.getInt("tp");
		}
		if(type == TYPE_ZHUANGJI) {
			zhuangJiPageCount = jsonObj.getInt("tp");
		}
		
		JSONArray array = jsonObj.getJSONArray("r");
		for (int index = 0; index < array.length(); index++) {
			JSONObject obj = (JSONObject)array.get(index);
			NewAppBean bean = new NewAppBean();
			bean.setAppDescription(obj.getString("de"));
			bean.setAppIconUrl(obj.getString("aiu"));
			bean.setAppId(obj.getInt("i"));
			bean.setAppName(obj.getString("t"));
			// A missing, null or empty "st" gives a score of 4; otherwise the text is parsed as a
			// float, and a non-numeric value throws NumberFormatException, which getData catches.
			if(obj.isNull("st") || obj.getString("st").length() == 0) {
				bean.setAppScore(4f);
			} else {
				bean.setAppScore(Float.valueOf(obj.getString("st")));
			}
			bean.setAppSize(obj.getString("s"));
			bean.setAppUrl(obj.getString("au"));
			boolean isHot = false;
			boolean isNew = false;
			// Only the value 1 marks a bean as hot or new; any other number leaves the flag false.
			if(obj.getInt("h") == 1) {
				isHot = true;
			}
			if(obj.getInt("n") == 1) {
				isNew = true;
			}
			bean.setHot(isHot);
			bean.setNew(isNew);
			list.add(bean);
		}
	}

}
