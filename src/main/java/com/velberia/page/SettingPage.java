/*
 * Builds the settings screen: onLoad binds the layout's controls, restores their state from the
 * shared Config object, saved strings and running services, and attaches listeners that write
 * changes back. Destructive actions all follow one pattern: a DialogData carrying an AbsEvent for
 * each button is shown by running a ShowDialogEvent on the SysEng singleton, and the confirmed
 * work is posted to MainOld.handler. Moves to sub-pages and back are also SysEng events
 * (NextPageEvent, BackPageEvent). The clipboard and floating screenshot services are started and
 * stopped directly from their checkboxes, and the auto-launch checkbox is usable only while the
 * floating service runs.
 */
package com.velberia.page;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.MainOld;
import com.velberia.NotificationActivity;
import com.velberia.R;
import com.velberia.data.DialogData;
import com.velberia.event.BackPageEvent;
import com.velberia.event.DoNothingEvent;
import com.velberia.event.NextPageEvent;
import com.velberia.event.ShowDialogEvent;
import com.velberia.event.StartLoadEvent;
import com.velberia.event.StopLoadEvent;
import com.velberia.file.SDFile;
import com.velberia.interfaces.IOnResume;
import com.velberia.receiver.StartServiceReceiver;
import com.velberia.service.ClipboardListenService;
import com.velberia.service.ScreenShotService;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsEvent;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.AppUpdateUtil;
import com.velberia.util.Config;
import com.velberia.util.Const;
import com.velberia.util.NetCatch;
import com.velberia.util.T;
import com.velberia.util.Utils;

/**
 * A page shown inside MainOld whose widgets are kept as fields because one control's listener
 * updates others, such as the three voice-input buttons recolouring each other or the floating
 * checkbox enabling auto-launch.
 */
public class SettingPage extends AbsPage implements IOnResume {

	private Button btnBack;

	private Button	btnPush;
	
	private Button btnClearHistory;
	private Button btnClearNewword;
	private Button btnClearCache;
	private Button btnClearDownloadDic;

	private Button btnChineseInput;
	private Button btnEnglishInput;
	private Button btnWordInput;

	private Button btnCheckUpdate;
	private Button btnFeedback;
	private Button btnHelp;
	private Button btnAbout;
	
	private Button			btnStartScreenTrans;
	private LinearLayout	llVoice;
	
	private ImageView ivChinese;
	private ImageView ivEnglish;
	private ImageView ivWord;
	private CheckBox cbUseTTS;
	private CheckBox cbClipBoard;
	private CheckBox cbFloating;
	
	/**
	 * Its checked state mirrors the saved string "autoLaunchFloat" ("1" or "0"), and it is enabled
	 * only while ScreenShotService is running, both at load time and after cbFloating clicks.
	 */
	private CheckBox cbAutoLaunchFloat;
	
	private TextView tvAutoLaunchFloating;

	/**
	 * Time in milliseconds of the last accepted check-update click; starting at 0 lets the first
	 * click pass the one-second debounce.
	 */
	private long clickTime = 0;

	/**
	 * Application-wide Config taken from KApp; changes made here persist only after writeConfig is
	 * called.
	 */
	private Config config;

	public SettingPage(MainOld main) {
		super(main);
		// Adds this page's layout, whose ids every findViewById call in onLoad looks up.
		super.addNoCatchView(R.layout.v6setting_page);

		// The cast assumes the application object is a KApp; any other Application class would
		// throw ClassCastException here.
		KApp app = (KApp) main.getApplicationContext();
		config = app.config;
	}

	@Override
	public void onExit() {

	}

	@Override
	public void onReload() {

	}

	/**
	 * Order matters: tvAutoLaunchFloating and cbAutoLaunchFloat are found first because the
	 * floating-service block at the end enables, disables and recolours them.
	 */
	@Override
	public void onLoad() {
		tvAutoLaunchFloating = (TextView)findViewById(R.id.sp_tv_auto_launch_float);
		cbAutoLaunchFloat = (CheckBox)findViewById(R.id.setting_cb_launch_float);
		cbAutoLaunchFloat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A CheckBox has already toggled when onClick runs, so isChecked gives the new
				// state, which is stored as the string "1" or "0" rather than a boolean.
				if (cbAutoLaunchFloat.isChecked()) {
					Utils.saveString(main.getApplicationContext(), "autoLaunchFloat", "1");
				} else {
					Utils.saveString(main.getApplicationContext(), "autoLaunchFloat", "0");
				}
			}
		});
		
		// The read defaults to "0", so a key that was never saved shows the box unchecked.
		if(Utils.getString(main.getApplicationContext(), "autoLaunchFloat", "0").equals("1")){
			cbAutoLaunchFloat.setChecked(true);
		}else{
			cbAutoLaunchFloat.setChecked(false);
		}
		
		btnPush = (Button) findViewById(R.id.sp_push);
		btnPush.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// A new PushPage is built on every click; postInvalidate then requests a redraw of
				// this page.
				SysEng.getInstance().runEvent(
						new NextPageEvent(main, new PushPage(main),
								Const.SHOW_ANIM, null));
				postInvalidate();
			}

		});
		
		btnStartScreenTrans = (Button)findViewById(R.id.sp_screen_trans);
		btnStartScreenTrans.setLongClickable(true);
		btnStartScreenTrans.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View v) {
				// A long press posts an ongoing notification that opens NotificationActivity; both
				// locals start as null, so a new Notification and a fresh manager lookup happen on
				// every press.
				Notification noti = null;
				NotificationManager notiManager = null;

				Intent acIntent = new Intent(main,
						NotificationActivity.class);
				if (noti == null) {
					noti = new Notification();
				}

				if (notiManager == null) {
					notiManager = (NotificationManager) main
					.getSystemService(Context.NOTIFICATION_SERVICE);
				}

				// Request code 0 with FLAG_UPDATE_CURRENT makes repeated long presses reuse the
				// same PendingIntent and update it instead of creating another.
				PendingIntent pIntent = PendingIntent.getActivity(main, 0,
						acIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				noti.icon = R.drawable.notification_icon;
				noti.when = System.currentTimeMillis();

				noti.tickerText = "易查词典通知栏取词";

				noti.setLatestEventInfo(main, "易查词典通知栏取词",
						"易查词典通知栏取词, 可清除通知", pIntent);
				noti.defaults = Notification.DEFAULT_SOUND;
				// FLAG_NO_CLEAR keeps the notification through a clear-all, and notifying with the
				// same id again replaces the existing one instead of adding a second.
				noti.flags = Notification.FLAG_NO_CLEAR;
				notiManager.notify(1019,
						noti);
				// Returning false leaves the long press unconsumed, so the click listener below
				// can also run when the press is released.
				return false;
			}
		});
		btnStartScreenTrans.setOnClickListener(new View.OnClickListener(){
			// Three outcomes: the app is not installed, giving a download dialog whose cancel does
			// nothing; it is installed with versionCode below 4, giving an update dialog; or it is
			// new enough and is launched directly.
			public void onClick(View arg0){
				/*
				 * 启动取词程序 如果没有，提示下载
				 */
				int vCode = 0;
				Intent intent = new Intent();
				// A null launch intent means com.velberia.ocr is not installed, which leads to the
				// download dialog below.
				intent = main.getPackageManager().getLaunchIntentForPackage("com.velberia.ocr");
				if (intent != null) {
					PackageManager pm = main.getPackageManager();
					try {
						// Flag 0 asks for basic package info only, which is enough to read
						// versionCode.
						PackageInfo pi = pm.getPackageInfo("com.velberia.ocr", 0);
						vCode = pi.versionCode;
						Log.d("zk","code version"+ vCode);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					// Versions of com.velberia.ocr below 4 get the update dialog instead of
					// launching. If getPackageInfo fails, vCode stays 0 and is treated as too old.
					if(vCode < 4){
						String title = main.getString(R.string.app_name) ;
						String content = main.getString(R.string.download_screen_trans_update);;
						String leftText = main.getString(R.string.ok) ;
						String RightText = main.getString(R.string.cancel) ;
						
						// The left button opens the download address with ACTION_VIEW, letting the
						// system choose a handler such as a browser; the work is posted to
						// MainOld.handler so it runs after the dialog callback returns.
						AbsEvent leftEvent = new AbsEvent(main){
							@Override
							public void ok() {
								MainOld.handler.post(new Runnable(){
									public void run()
									{
										 Uri uri = Uri.parse("http://downloads.example/ScreenTools.apk") ;
										 Intent it = new Intent(Intent.ACTION_VIEW, uri);
										 main.startActivity(it);
										 
									}
								});
							}
						};
						
						// The right button, labelled cancel, still launches the installed older
						// version, using a launch intent looked up again when the runnable runs.
						AbsEvent rightEvent = new AbsEvent(main) {
							@Override
							public void ok()
							{
							
								MainOld.handler.post(new Runnable() {
									public void run()
									{
										Intent intent = new Intent();
										intent = main.getPackageManager().getLaunchIntentForPackage("com.velberia.ocr");
										main.startActivity(intent);
										
									}
								});
								
								
							}
						};
						DialogData data = new DialogData(title,content,leftText,RightText,leftEvent,rightEvent) ;
						// Every confirmation dialog on this page sets tyte to the same value, 4,
						// before it is shown.
						data.tyte = 4;
						SysEng.getInstance().runEvent(new ShowDialogEvent(main, data));
					}else{
						// 如果版本不低于4,就可以启动了
						main.startActivity(intent);
						// left_in/left_out here pair with the right_in/right_out transition that
						// onResume applies when this page comes back.
						main.overridePendingTransition(R.anim.left_in,R.anim.left_out);
					}
					
				} else {
					String title = main.getString(R.string.app_name) ;
					String content = main.getString(R.string.download_screen_trans_msg);
					String leftText = main.getString(R.string.ok) ;
					String RightText = main.getString(R.string.cancel) ;
					
					AbsEvent leftEvent = new AbsEvent(main){
						@Override
						public void ok() {
							MainOld.handler.post(new Runnable(){
								public void run()
								{
									 Uri uri = Uri.parse("http://downloads.example/ScreenTools.apk") ;
									 Intent it = new Intent(Intent.ACTION_VIEW, uri);
									 main.startActivity(it);
									 
								}
							});
						}
					};
					
					// Unlike the outdated-version dialog, cancel here only closes the dialog.
					AbsEvent rightEvent = new DoNothingEvent(main);
					DialogData data = new DialogData(title,content,leftText,RightText,leftEvent,rightEvent) ;
					data.tyte = 4;
					SysEng.getInstance().runEvent(new ShowDialogEvent(main, data));
				}
				
			}
		});

		// Indicator images for the voice-input modes; the buttons below and the defaults block
		// keep at most one of them visible.
		ivChinese = (ImageView) findViewById(R.id.sp_img_chinese_input);
		ivEnglish = (ImageView) findViewById(R.id.sp_img_endlish_input);
		ivWord = (ImageView) findViewById(R.id.sp_img_word_input);

		btnBack = (Button) findViewById(R.id.sp_back);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves through the same BackPageEvent that onBackKey uses.
				SysEng.getInstance().runEvent(new BackPageEvent(main));
			}
		});

		btnClearHistory = (Button) findViewById(R.id.sp_clear_history);

		btnClearHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String title = main.getString(R.string.app_name) ;
				String content = main.getString(R.string.if_clear_history);
				String leftText = main.getString(R.string.ok) ;
				String RightText = main.getString(R.string.cancel) ;

				AbsEvent leftEvent = new AbsEvent(main) {
					@Override
					public void ok() {
						MainOld.handler.post(new Runnable() {

							@Override
							public void run() {

								// open and close bracket a single delete on the DBManage
								// singleton, and the toast appears only after close returns.
								DBManage.getInstance(main).open();
								DBManage.getInstance(main).deleteAllHistory();
								DBManage.getInstance(main).close();

								Toast.makeText(main,
										R.string.clear_history_success, 1000)
										.show();
							}

						});

					}
				};
				
				AbsEvent rightEvent = new DoNothingEvent(main);
				DialogData data = new DialogData(title,content,leftText,RightText,leftEvent,rightEvent) ;
				data.tyte = 4;
				SysEng.getInstance().runEvent(new ShowDialogEvent(main, data));
			}
		});

		btnClearNewword = (Button) findViewById(R.id.sp_clear_newword);

		btnClearNewword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String title = main.getString(R.string.app_name) ;
				String content = main.getString(R.string.if_clear_newword);
				String leftText = main.getString(R.string.ok) ;
				String RightText = main.getString(R.string.cancel) ;

				AbsEvent leftEvent = new AbsEvent(main) {
					@Override
					public void ok() {
						MainOld.handler.post(new Runnable() {

							@Override
							public void run() {

								DBManage.getInstance(main).open();
								DBManage.getInstance(main).deleteNewWord();
								DBManage.getInstance(main).close();

								Toast.makeText(main,
										R.string.clear_newword_success, 1000)
										.show();
							}

						});

					}
				};
				
				AbsEvent rightEvent = new DoNothingEvent(main);
				DialogData data = new DialogData(title,content,leftText,RightText,leftEvent,rightEvent) ;
				data.tyte = 4;
				SysEng.getInstance().runEvent(new ShowDialogEvent(main, data));
			}
		});

		btnClearCache = (Button) findViewById(R.id.sp_clear_catch);

		btnClearCache.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String title = main.getString(R.string.app_name) ;
				String content = main.getString(R.string.if_clear_cache);
				String leftText = main.getString(R.string.ok) ;
				String RightText = main.getString(R.string.cancel) ;

				AbsEvent leftEvent = new AbsEvent(main) {
					@Override
					public void ok() {
						MainOld.handler.post(new Runnable() {

							@Override
							public void run() {

								// Clears the network cache and then deletes the two files named
								// 1StoreData and 2StoreData, all inside one posted runnable before
								// the success toast.
								NetCatch.clearCache(main.getBaseContext());

								String FileName = "1StoreData";
								SDFile.DeleteRAMFile(main, FileName);
								FileName = "2StoreData";
								SDFile.DeleteRAMFile(main, FileName);

								Toast.makeText(main,
										R.string.clear_cache_success, 1000)
										.show();
							}

						});

					}
				};
				
				AbsEvent rightEvent = new DoNothingEvent(main);
				DialogData data = new DialogData(title,content,leftText,RightText,leftEvent,rightEvent) ;
				data.tyte = 4;
				SysEng.getInstance().runEvent(new ShowDialogEvent(main, data));

			}
		});

		btnClearDownloadDic = (Button) findViewById(R.id.sp_clear_download_dic);

		btnClearDownloadDic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String title = main.getString(R.string.app_name) ;
				String content = main
						.getString(R.string.if_clear_dictionary);
				String leftText = main.getString(R.string.ok) ;
				String RightText = main.getString(R.string.cancel) ;

				AbsEvent leftEvent = new AbsEvent(main) {
					@Override
					public void ok() {
						MainOld.handler.post(new Runnable() {

							@Override
							public void run() {

								// Dictionary removal is attempted only when T.checkSDCard reports
								// a card; otherwise just the no-SD-card toast is shown.
								if (T.checkSDCard()) {

									// The loading text is shown by running StartLoadEvent directly
									// on the runnable's thread before the worker starts; the
									// worker runs StopLoadEvent once ClearAllDict returns.
									new StartLoadEvent(
											main,
											"",
											main.getResources()
													.getString(
															R.string.setting_deleteing),
											0).run();

									// ClearAllDict runs on its own thread so the handler's thread
									// is not held during deletion, and the success toast is posted
									// back through MainOld.handler.
									new Thread() {

										public void run() {

											KApp app = (KApp) main
													.getApplicationContext();
											app.ClearAllDict();

											SysEng.getInstance()
													.runEvent(
															new StopLoadEvent(
																	main));

											MainOld.handler
													.post(new Runnable() {

														@Override
														public void run() {

															Toast.makeText(
																	main,
																	R.string.clear_dictionary_success,
																	1000)
																	.show();
														}
													});
										}
									}.start();

								} else {

									Toast.makeText(main,
											R.string.no_sdcard_message, 1000)
											.show();

								}
							}
						});
					}
				};
				
				AbsEvent rightEvent = new DoNothingEvent(main);
				DialogData data = new DialogData(title,content,leftText,RightText,leftEvent,rightEvent) ;
				data.tyte = 4;
				SysEng.getInstance().runEvent(new ShowDialogEvent(main, data));

			}
		});

		btnChineseInput = (Button) findViewById(R.id.sp_chinese_input);

		// Each of the three input buttons colours itself blue (51, 125, 220), greys the other two
		// (90, 90, 90), shows only its own indicator and saves its mode constant to config.
		btnChineseInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// textview
				btnChineseInput.setTextColor(Color.argb(255, 51, 125, 220));
				btnEnglishInput.setTextColor(Color.argb(255, 90, 90, 90));
				btnWordInput.setTextColor(Color.argb(255, 90, 90, 90));

				// imgview
				ivChinese.setVisibility(View.VISIBLE);
				ivEnglish.setVisibility(View.GONE);
				ivWord.setVisibility(View.GONE);

				// writeConfig right after the field change persists the mode, so the defaults
				// block below restores it the next time the page loads.
				config.SETTING_VOICE_INPUT = Const.CONFIG_SETTING_VOICE_INPUT_CHINESE;
				config.writeConfig(main);
			}
		});

		btnEnglishInput = (Button) findViewById(R.id.sp_english_input);

		btnEnglishInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// textview
				btnEnglishInput.setTextColor(Color.argb(255, 51, 125, 220));
				btnChineseInput.setTextColor(Color.argb(255, 90, 90, 90));
				btnWordInput.setTextColor(Color.argb(255, 90, 90, 90));

				// imgview
				ivChinese.setVisibility(View.GONE);
				ivEnglish.setVisibility(View.VISIBLE);
				ivWord.setVisibility(View.GONE);

				config.SETTING_VOICE_INPUT = Const.CONFIG_SETTING_VOICE_INPUT_ENGLISH;
				config.writeConfig(main);

			}
		});

		btnWordInput = (Button) findViewById(R.id.sp_word_input);

		btnWordInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// textview
				btnWordInput.setTextColor(Color.argb(255, 51, 125, 220));
				btnChineseInput.setTextColor(Color.argb(255, 90, 90, 90));
				btnEnglishInput.setTextColor(Color.argb(255, 90, 90, 90));

				// imgview
				ivChinese.setVisibility(View.GONE);
				ivEnglish.setVisibility(View.GONE);
				ivWord.setVisibility(View.VISIBLE);

				config.SETTING_VOICE_INPUT = Const.CONFIG_SETTING_VOICE_INPUT_WORD;
				config.writeConfig(main);
			}
		});

		// 设置默认值
		btnEnglishInput.setTextColor(Color.argb(255, 90, 90, 90));
		// Indicators start INVISIBLE, keeping their space, while a button click later sets the
		// unselected ones to GONE.
		ivEnglish.setVisibility(View.INVISIBLE);

		btnChineseInput.setTextColor(Color.argb(255, 90, 90, 90));
		ivChinese.setVisibility(View.INVISIBLE);

		btnWordInput.setTextColor(Color.argb(255, 90, 90, 90));
		ivWord.setVisibility(View.INVISIBLE);

		// Only an exact match with one of the three constants highlights a button; any other saved
		// value, null included, leaves all three grey with no indicator.
		String type = config.SETTING_VOICE_INPUT;
		if (Const.CONFIG_SETTING_VOICE_INPUT_ENGLISH.equals(type)) {

			btnEnglishInput.setTextColor(Color.argb(255, 51, 125, 220));
			ivEnglish.setVisibility(View.VISIBLE);

		} else if (Const.CONFIG_SETTING_VOICE_INPUT_CHINESE.equals(type)) {

			btnChineseInput.setTextColor(Color.argb(255, 51, 125, 220));
			ivChinese.setVisibility(View.VISIBLE);

		} else if (Const.CONFIG_SETTING_VOICE_INPUT_WORD.equals(type)) {

			btnWordInput.setTextColor(Color.argb(255, 51, 125, 220));
			ivWord.setVisibility(View.VISIBLE);

		}

		btnCheckUpdate = (Button) findViewById(R.id.sp_check_update);

		btnCheckUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The debounce check and the clickTime update both run in the posted runnable, not
				// directly in onClick.
				MainOld.handler.post(new Runnable() {

					@Override
					public void run() {

						// Example: an accepted click at t=5000 stores 5000; a click at t=5600
						// gives 600, below 1000, and is ignored; one at t=6100 passes. Math.abs
						// also lets a click through if the clock moved back by a second or more.
						if (Math.abs(System.currentTimeMillis() - clickTime) >= 1000) {

							clickTime = System.currentTimeMillis();

							// requestADModel runs on its own thread between StartLoadEvent and
							// StopLoadEvent, so the loading message spans the whole update
							// request.
							new Thread() {

								public void run() {

									SysEng.getInstance().runEvent(
											new StartLoadEvent(
													main,
													"",
													main.getResources()
															.getString(
																	R.string.updating_message),
													0));

									new AppUpdateUtil().requestADModel(true, main);

									SysEng.getInstance().runEvent(
											new StopLoadEvent(main));
								};

							}.start();

						}
					}
				});

			}
		});

		btnFeedback = (Button) findViewById(R.id.sp_feedback);

		btnFeedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Unlike the push button, the redraw is requested before the page event runs.
				postInvalidate();

				SysEng.getInstance().runEvent(
						new NextPageEvent(main, new FeedbackPage(main),
								Const.SHOW_ANIM, null));

			}
		});

		btnHelp = (Button) findViewById(R.id.sp_help);

		btnHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				 SysEng.getInstance().runEvent(
				 new NextPageEvent(main, new HelpPage(main),
				 Const.SHOW_ANIM, null));
			}

		});

		btnAbout = (Button) findViewById(R.id.sp_about);

		btnAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SysEng.getInstance().runEvent(
				 new NextPageEvent(main, new AboutPage(main),
				 Const.SHOW_ANIM, null));
			}

		});

		cbUseTTS = (CheckBox) findViewById(R.id.sp_use_tts);

		// Calling equals on the constant means a null setting reads as unchecked instead of
		// throwing.
		if (Const.CONFIG_SETTING_IS_USE_TTS.equals(config.SETTING_USE_TTS)) {

			cbUseTTS.setChecked(true);

		} else {

			cbUseTTS.setChecked(false);
		}

		cbUseTTS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (cbUseTTS.isChecked()) {

					config.SETTING_USE_TTS = Const.CONFIG_SETTING_IS_USE_TTS;

				} else {

					config.SETTING_USE_TTS = Const.CONFIG_SETTING_IS_NOT_USE_TTS;
				}
				
				// The page cache is cleared on every toggle, in either direction, before the new
				// setting is written.
				NetCatch.clearPageCache();
				
				config.writeConfig(main);

			}
		});
		
		// 开启剪切板复制取词服务        
		// 检测到已开启该服务，将其自动勾上
		cbClipBoard = (CheckBox)findViewById(R.id.setting_cb_clipborad);
		// The box reflects whether the service is actually running, not a saved flag, so it shows
		// off if the service was stopped elsewhere.
		if(Utils.isServiceRunning(main.getApplicationContext(),"com.velberia.service.ClipboardListenService")){
			cbClipBoard.setChecked(true);
		}else{
			cbClipBoard.setChecked(false);
		}
		cbClipBoard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent pIntent = null; 
				// Both branches build the same explicit intent; only startService versus
				// stopService differs with the box's new state.
				if(cbClipBoard.isChecked()){
					pIntent = new Intent(main.getApplicationContext(),ClipboardListenService.class); 				
					main.startService(pIntent);
				}else{
					pIntent = new Intent(main.getApplicationContext(),ClipboardListenService.class); 				
					main.stopService(pIntent);
				}
			}
		});
		
		cbFloating = (CheckBox) findViewById(R.id.sp_floating);
		// As with the clipboard box, the starting state comes from the running service, and it
		// also decides whether auto-launch is enabled and whether its label is dark (90) or light
		// grey (197).
		if(Utils.isServiceRunning(main.getApplicationContext(),"com.velberia.service.ScreenShotService")){
			cbFloating.setChecked(true);
			cbAutoLaunchFloat.setEnabled(true);
			tvAutoLaunchFloating.setTextColor(Color.argb(255, 90, 90, 90));
		}else{
			cbFloating.setChecked(false);
			cbAutoLaunchFloat.setEnabled(false);
			tvAutoLaunchFloating.setTextColor(Color.argb(255, 197, 197, 197));
		}
		
		cbFloating.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {

				Intent stratIntent = new Intent(main, StartServiceReceiver.class);
				stratIntent.setAction("com.velberia.startService.action");
				Intent pIntent = null;
				// Turning the service on only re-enables auto-launch; the user must still tick it,
				// since its saved value is not changed here.
				if(cbFloating.isChecked()){
					
					pIntent = new Intent(main.getApplicationContext(),ScreenShotService.class);
					main.startService(pIntent);

					cbAutoLaunchFloat.setEnabled(true);
					tvAutoLaunchFloating.setTextColor(Color.argb(255, 90, 90, 90));
				}else{
					pIntent = new Intent(main.getApplicationContext(),ScreenShotService.class);
					main.stopService(pIntent);

					// Turning the service off also unticks, disables and saves "0" for
					// auto-launch, so that setting cannot stay on while the service is stopped.
					cbAutoLaunchFloat.setEnabled(false);
					cbAutoLaunchFloat.setChecked(false);
					tvAutoLaunchFloating.setTextColor(Color.argb(255, 197, 197, 197));
					Utils.saveString(main.getApplicationContext(), "autoLaunchFloat", "0");
				}
					
			}
		});
	}
	

	private void initTL() {

	}

	@Override
	public boolean onBackKey() {
		// The back key is handled the same way as btnBack, and false is returned to the caller.
		SysEng.getInstance().runEvent(new BackPageEvent(main));
		return false;
	}

	@Override
	public void onResume() {
		// Runs whenever the page resumes, for example after returning from the launched
		// screen-translation app, mirroring the left_in/left_out used on launch.
		main.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
}
