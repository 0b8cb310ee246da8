/*
 * Shows the launch splash screen and then hands off to the next screen. On the first run it writes
 * default push settings, and on every launch it picks a background image sized to the screen
 * height. It shows a stored ad image only when the current time in seconds falls inside the saved
 * ad window and the image file decodes. After Utils.init finishes on a worker thread, a runnable
 * is posted to the main-thread handler with a 1500 ms delay. That runnable starts
 * NotificationService, makes sure the image cache folder holds a .nomedia file, finishes this
 * screen and opens Guide on first use or Main otherwise.
 */
package com.velberia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velberia.service.NotificationService;
import com.velberia.util.Const;
import com.velberia.util.NetCatch;
import com.velberia.util.Statistic;
import com.velberia.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

public class V6LoadPage extends Activity {
	private final boolean isTestModel = false;
	/**
	 * Holds the launch time in milliseconds, set in both onLoad and onCreate; it is divided by
	 * 1000 before being compared with the ad window, which is stored in seconds.
	 */
	private long startLoadTime = 0;
	/**
	 * Shared with the background threads below, which call requestLoadingAD on it.
	 */
	Utils utils = new Utils();
	// 在主线程创建，供后台线程延时跳转使用
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_page);
		// 首次加载时写入默认推送设置
		loadPushDialog();
		// Called after the push defaults are written, so the service started later sees them. The
		// navigation it schedules runs on the main thread, so it cannot fire before onCreate
		// returns.
		onLoad();
		// 开始时间
		long adStartTime = Integer.valueOf(Utils.getString(V6LoadPage.this, "loadingAdStarttime", "-1"));
		// 结束时间
		long adEndTime = Integer.valueOf(Utils.getString(V6LoadPage.this, "loadingAdEndtime", "-1"));
		// 广告文件名
		String picFilePath = Utils.getString(V6LoadPage.this, "loadingAdFileName", "");
		// 当前时间
		startLoadTime = System.currentTimeMillis();
		// 加载页面窗口1
		RelativeLayout rlDefault = (RelativeLayout) findViewById(R.id.default_load);
		// 加载页面窗口2
		RelativeLayout rlAd = (RelativeLayout) findViewById(R.id.ad_load);
		// 广告视图
		ImageView ivAd = (ImageView) findViewById(R.id.lp_ad);

		// 如果加载时间在 广告开始到广告结束时间区率
		if (startLoadTime / 1000 > adStartTime && startLoadTime / 1000 < adEndTime) {
			// 直接生成广告图片位图
			Bitmap adBitmap = BitmapFactory.decodeFile(Const.LOADING_AD_IMAGE_DIRECTORY + picFilePath);
			// 如果广告堕位图存在
			if (adBitmap != null) {
				// 显示广告图片
				ivAd.setImageBitmap(adBitmap);
				// 默认加载窗口设不可见
				rlDefault.setVisibility(View.INVISIBLE);
				// 广告图片窗口显示出来
				rlAd.setVisibility(View.VISIBLE);
			} else {
				// 默认显示
				rlDefault.setVisibility(View.VISIBLE);
				// 广告图片不显示
				rlAd.setVisibility(View.INVISIBLE);
				// Reached when the window is valid but the image cannot be decoded. Resetting
				// start and end to -1 closes the window for later launches: for any current time,
				// now/1000 < -1 is false, so the default layout shows until new ad data arrives.
				// The version id is reset to 0 before the ad is requested again.
				new Thread() {
					@Override
					public void run() {
						Utils.saveString(getApplicationContext(), "loadingAdStarttime", "-1");
						Utils.saveString(getApplicationContext(), "loadingAdEndtime", "-1");
						Utils.saveString(getApplicationContext(), "loadingAdVersionid", "0");
						// 请求广告获取广告数据
						utils.requestLoadingAD(V6LoadPage.this);
					}
				}.start();
			}
		} else {
			// 因为加载时间不在广告可显示时间之内所以默认显示
			rlDefault.setVisibility(View.VISIBLE);
			rlAd.setVisibility(View.INVISIBLE);
		}
		
		// 如果是第一次清除缓存
		if(Utils.getInteger(this, "first_clear_cache", 0) == 0){
			// 就创建一个线程并清除缓存
			new Thread(){
				// Runs once per install: the flag is saved as 1 after the loop, even when the
				// folder has no listing.
				@Override
				public void run() {
					// Plain files in the network folder are deleted one by one. Each subdirectory
					// found triggers a full NetCatch.clearNetCache call instead.
					super.run();
					// 创建一个清除网络缓存的文件夹实例
					File file = new File(Const.NET_DIRECTORY);
					// 存在并且文件不空
					if(file != null && file.listFiles() != null){
						// 枚举所有文件
						for(File f : file.listFiles()){
							// 如果这文件时文件夹
							if(f.isDirectory()){
								// 删除缓存文件
								NetCatch.clearNetCache(getApplicationContext());
							}else {
								// 删除文件
								f.delete();
							}
						}
					}
					// 将缓存清除标记置 1
					Utils.saveInteger(getApplicationContext(), "first_clear_cache", 1);
				}
			}.start();
		}
		
	    // The version code is stored on every launch, so the saved value always matches the
	    // installed build once this screen has run.
	    PackageInfo pinfo = null;
		try {
			// 通过包名查取包版本信息
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// 如果包版本信息存在则 通过工具类方法保存版本代码（号）
		if (pinfo != null) {
			Utils.saveInteger(V6LoadPage.this, "version_code", pinfo.versionCode);
		}
	}

	/**
	 * 初始化加载页
	 */
	public void onLoad() {
		// 开始时间
		long adStartTime = Integer.valueOf(Utils.getString(V6LoadPage.this, "loadingAdStarttime", "-1"));
		// 结束时间
		long adEndTime = Integer.valueOf(Utils.getString(V6LoadPage.this, "loadingAdEndtime", "-1"));
		// 加载页面的Logo
		ImageView ivLogo = (ImageView) findViewById(R.id.lp_image);
		// 定义一个图片位图
		Bitmap bmp = null;
		// 获到当前屏幕高
		float screenH = this.getWindowManager().getDefaultDisplay().getHeight();
		
		// Thresholds are inclusive upper bounds on the height in pixels. For example, 800 picks
		// load800.png, 900 picks load960.png, and 1080 falls through to load1280.png.
		try {
			// 根据屏幕实际高显示对应的加载页面图片
			if (screenH <= 480) {
				bmp = BitmapFactory.decodeStream(this.getAssets().open("cache/load480.png"));
			} else if (screenH <= 800) {
				bmp = BitmapFactory.decodeStream(this.getAssets().open("cache/load800.png"));
			} else if (screenH <= 854) {
				bmp = BitmapFactory.decodeStream(this.getAssets().open("cache/load854.png"));
			} else if (screenH <= 960) {
				bmp = BitmapFactory.decodeStream(this.getAssets().open("cache/load960.png"));
			} else {
				bmp = BitmapFactory.decodeStream(this.getAssets().open("cache/load1280.png"));
			}
		} catch (Exception e) {
			// On any failure bmp stays null and is still wrapped in a BitmapDrawable below.
			e.printStackTrace();
		}
		// 设置加载页图片为默认位图
		ivLogo.setBackgroundDrawable(new BitmapDrawable(bmp));
		// 广告文件名
		String picFilePath = Utils.getString(V6LoadPage.this, "loadingAdFileName", "");
		// 当前加载时间
		startLoadTime = System.currentTimeMillis();
		// 加载窗口1
		RelativeLayout rlDefault = (RelativeLayout) findViewById(R.id.default_load);
		// 加载窗口2
		RelativeLayout rlAd = (RelativeLayout) findViewById(R.id.ad_load);
		// 广告图片
		ImageView ivAd = (ImageView) findViewById(R.id.lp_ad);
		// 如果当前时间在 广告开始到广告结束之间
		if (startLoadTime / 1000 > adStartTime && startLoadTime / 1000 < adEndTime) {
			// 实例化一个广告位图
			Bitmap adBitmap = BitmapFactory.decodeFile(Const.LOADING_AD_IMAGE_DIRECTORY + picFilePath);
			// 如果位图存在
			if (adBitmap != null) {
				// 给广告图设置已生成的位图
				ivAd.setImageBitmap(adBitmap);
				// 加载窗口1设不可见
				rlDefault.setVisibility(View.INVISIBLE);
				// 加载窗口显示
				rlAd.setVisibility(View.VISIBLE);
			} else {
				// 加载窗口现显示
				rlDefault.setVisibility(View.VISIBLE);
				// 加载窗口2隐藏
				rlAd.setVisibility(View.INVISIBLE);
				new Thread() {
					@Override
					public void run() {
						Utils.saveString(V6LoadPage.this, "loadingAdStarttime", "-1");
						Utils.saveString(V6LoadPage.this, "loadingAdEndtime", "-1");
						Utils.saveString(V6LoadPage.this, "loadingAdVersionid", "0");
						// 和上面方法一样请求广告数据
						utils.requestLoadingAD(V6LoadPage.this);
					}
				}.start();
			}

		} else {
			// 显示加载窗口1
			rlDefault.setVisibility(View.VISIBLE);
			// 隐藏加载窗口2
			rlAd.setVisibility(View.INVISIBLE);
		}

		// 开启线程
		new Thread() {

			// Utils.init runs off the main thread. The 1500 ms delay is counted from when init
			// returns, not from when the screen appears.
			public void run() {
				Utils.init(V6LoadPage.this);
				handler.postDelayed(new Runnable() {
					public void run() {
						// 启动提醒服务
						Intent serviceIntent = new Intent(getApplicationContext(), NotificationService.class);
	                	startService(serviceIntent);
	                	
	                	// 图片缓存文件夹中没有 .nomedia 文件时创建一个
	                	File files = new File(Const.CATCH_DIRECTORY);
	                	// Stays false when the folder cannot be listed, so a .nomedia file is then
	                	// attempted, and createNewFile fails with an IOException if the folder is
	                	// absent.
	                	boolean hasNomedia = false;
	        			if (files != null) {
							if (files.list() != null) {
								String[] ss = files.list();
								for (String s : ss) {
									if (s.equals(".nomedia")) {
										hasNomedia = true;
									}
								}
							} else {
								hasNomedia = false;
							}
							if (!hasNomedia) {
								File nomedia = new File(Const.CATCH_DIRECTORY + ".nomedia");
								try {
									nomedia.createNewFile();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
	        			}
						// Finishes first and applies the slide animation before the next activity
						// is started.
						V6LoadPage.this.finish();
						V6LoadPage.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
						// The flag is "0" only before the guide has ever been shown; it is set to
						// "1" first, so Guide opens exactly once. Both branches forward the extras
						// of the intent that launched this screen.
						if (Utils.getString(getApplicationContext(), "v6showhelp", "0").equals("0")) {
							Utils.saveString(getApplicationContext(), "v6showhelp", "1");
							Intent intent = new Intent(V6LoadPage.this, Guide.class);
							intent.putExtras(getIntent());
							startActivity(intent);
						} else {
							Intent intent = new Intent(V6LoadPage.this, Main.class);
							intent.putExtras(getIntent());
							startActivity(intent);
						}
					}
				}, 1500);
			}
		}.start();
	}

	/**
	 * Consumes every key, including back, so the splash cannot be dismissed before the delayed
	 * navigation runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	/**
	 * 第一次加载时打开默认推送设置并启动提醒服务
	 */
	private void loadPushDialog() {
		// Applies only while isFirstLoadPush is "0". It turns on all five notification options and
		// starts the service immediately, so a fresh install receives pushes before the delayed
		// start in onLoad.
		if (Utils.getString(getApplicationContext(), "isFirstLoadPush", "0").equals("0")) {
			Utils.saveString(getApplicationContext(), "isFirstLoadPush",
					"1");
			Utils.saveString(getApplicationContext(), "autoPush", "1");
			Utils.saveString(getApplicationContext(), "nightReceive", "1");
			Utils.saveString(getApplicationContext(), "dailySentence", "1");
			Utils.saveString(getApplicationContext(), "bilingualInfo", "1");
			Utils.saveString(getApplicationContext(), "systemMessage", "1");
			Intent serviceIntent = new Intent(getApplicationContext(), NotificationService.class);
			startService(serviceIntent);
		}
	}

	/**
	 * Ends the analytics session and the Statistic timing together, matching the pair started in
	 * onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(V6LoadPage.this);
		Statistic.end(V6LoadPage.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(V6LoadPage.this);
		Statistic.start(V6LoadPage.this);
	}

}
