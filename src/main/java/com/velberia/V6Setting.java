/*
 * Builds a settings screen that ties checkboxes and buttons to stored preferences, to the shared
 * Config held by KApp, to background services and to confirm dialogs. onCreate fetches Config from
 * the application object, then onLoad wires most controls and initPush wires the push block. Each
 * control first shows the stored or running state and then, on click, writes the new state
 * straight back, so the screen keeps no values of its own. Most toggles are stored as the strings
 * "1" and "0" through Utils.saveString and read back with a default of "0", so a missing key shows
 * as off. Long work runs on plain threads and reaches the UI only through handler, which startLoad
 * and stopLoad use to show and dismiss one progress dialog at a time.
 */
package com.velberia;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.comui.KDialog;
import com.velberia.data.DialogData;
import com.velberia.feedback.activity.HelpAndFeedbackMainActivity;
import com.velberia.event.DoNothingEvent;
import com.velberia.file.SDFile;
import com.velberia.receiver.StartServiceReceiver;
import com.velberia.service.ClipboardListenService;
import com.velberia.service.NotificationService;
import com.velberia.service.ScreenShotService;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsEvent;
import com.velberia.util.BASE64;
import com.velberia.util.Config;
import com.velberia.util.Const;
import com.velberia.util.FloatingFunc;
import com.velberia.util.NetCatch;
import com.velberia.util.Statistic;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.umeng.analytics.MobclickAgent;

public class V6Setting extends Activity {
	/**
	 * The one progress dialog shown by startLoad. It is touched only inside runnables posted to
	 * handler, and null means none is showing.
	 */
	private ProgressDialog loaddialog;
	/**
	 * Time of the last accepted update-check click, in milliseconds. Starting at 0 means the first
	 * click always passes the one-second throttle.
	 */
	private long clickTime = 0;
	private CheckBox cbFloating;
	private CheckBox cbG2LoadImage;
	private Button btnStartScreenTrans;
	private Button btnPush;
	private Button btnExit;

	private CheckBox cbUseTTS;
	private CheckBox cbClipBoard;
	private Button btnAbout;
	private Button btnHelp;
	private Button btnFeedback;
	private Button btnCheckUpdate;
	private ImageView ivWord;
	private ImageView ivEnglish;
	private ImageView ivChinese;
	private Button btnWordInput;
	private Button btnEnglishInput;
	private Button btnChineseInput;
	private Button btnClearDownloadDic;
	private Button btnClearCache;
	private Button btnClearNewword;
	private Button btnClearHistory;
	private Button btnBack;
	private Context context;
	private Config config;
	private LinearLayout llVoice;
	private LinearLayout llUserdata;
	private LinearLayout llPush;
	private CheckBox cbAutoLaunchFloat;
	private TextView tvAutoLaunchFloating;

	private TextView tvNightReceive;
	private TextView tvDailySentence;
	private TextView tvBilingualInfo;
	private TextView tvSystemMessage;
	private CheckBox cbNightReceive;
	private CheckBox cbDailySentence;
	private CheckBox cbBilingualInfo;
	private CheckBox cbSystemMessage;
	private CheckBox cbAutoPush;
	private CheckBox cbAutoAdd;

	/**
	 * Instance used for the update request, which is called on an object rather than statically.
	 */
	Utils utils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v6setting_page);
		utils = new Utils();
		context = this;
		KApp app = (KApp) getApplicationContext();
		// config must be set before onLoad, because several starting checkbox states and every
		// Config-backed listener read it.
		config = app.config;
		onLoad();
		// The push block is wired after the rest. Its master listener refers to the child
		// checkboxes, which are assigned later in initPush but before any click can reach the
		// listener.
		initPush();
	}

	/**
	 * Wires every control except the push block. For each control it attaches a listener and sets
	 * the starting state from stored preferences, from Config or from the running services.
	 */
	public void onLoad() {

		cbAutoAdd = (CheckBox) findViewById(R.id.v6sp_autoaddwords);
		// Any stored value other than "0" counts as on, and a missing key reads as "0", so the box
		// starts unchecked.
		if ("0".equals(Utils.getString(V6Setting.this, "autoadd", "0"))) {
			cbAutoAdd.setChecked(false);
		} else {
			cbAutoAdd.setChecked(true);
		}

		cbAutoAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cbAutoAdd.isChecked()) {
					// The value is saved on every click, so the box and the stored key stay in
					// step without a separate save step.
					Utils.saveString(getApplicationContext(), "autoadd", "1");
				} else {
					Utils.saveString(getApplicationContext(), "autoadd", "0");
				}

			}
		});
		Button btnV5 = (Button) findViewById(R.id.sp_btn_miui);
		btnV5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(
							Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					// Opens the system app details page for this package name. A failure to start
					// it is only printed.
					Uri uri = Uri.fromParts("package", "com.velberia", null);
					intent.setData(uri);
					startActivity(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// 广告
		Button btnAd = (Button) findViewById(R.id.vp_ad);
		btnAd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands the address to whichever installed app handles ACTION_VIEW for it.
				Intent intent = new Intent();
				intent.setData(Uri
						.parse("http://a.wap.myapp.com/and2/s?aid=detail&appid=50801"));
				intent.setAction("android.intent.action.VIEW");
				startActivity(intent);
			}
		});
		// g2_loadimage
		cbG2LoadImage = (CheckBox) findViewById(R.id.sp_2g_load_pic);
		if ("0".equals(Utils.getString(V6Setting.this, "g2loadimage",
				"0"))) {
			cbG2LoadImage.setChecked(false);
		} else {
			cbG2LoadImage.setChecked(true);
		}

		cbG2LoadImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cbG2LoadImage.isChecked()) {
					Utils.saveString(getApplicationContext(), "g2loadimage",
							"1");
				} else {
					Utils.saveString(getApplicationContext(), "g2loadimage",
							"0");
				}
			}
		});

		KApp app = (KApp) getApplicationContext();
		// The header colour comes from the application-wide colour factory, so it matches the
		// colour other screens take from the same source.
		findViewById(R.id.sa_head).setBackgroundColor(
				app.colorFactory.getColor());
		btnExit = (Button) findViewById(R.id.sp_exit_login);

		btnExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Before the stored credentials are removed, the saved name is decoded from
				// BASE64, trimmed and kept as oldusername, so it survives the logout. This read
				// must stay ahead of the removeString call for v6_name below.
				Utils.saveString(
						context,
						"oldusername",
						BASE64.decryptBASE64(Utils.getString(context,
								"v6_name", ""))
								.trim());
				Log.e("userlog",
						"old user name"
								+ Utils.getString(context, "oldusername", "11"));
				// Removes the name, password, email, uid, avatar and ck keys. Code that checks
				// these keys afterwards sees the user as logged out.
				Utils.removeString(context, "v6_name");
				Utils.removeString(context, "v6_psw");
				Utils.removeString(context, "email");
				Utils.removeString(context, "uid");
				Utils.removeString(context, "avatar");
				Utils.removeString(context, "ck");

				// Hiding the button matches the check below, which shows it only while an email is
				// stored.
				btnExit.setVisibility(View.GONE);
				Toast.makeText(context,
						getResources().getString(R.string.logoff_sussess), 0)
						.show();
			}
		});

		// A stored email is what marks a user as logged in on this screen. An empty or missing
		// value hides the logout button.
		if (Utils.getString(V6Setting.this, "email", "")
				.equals("")) {
			btnExit.setVisibility(View.GONE);
		} else {
			btnExit.setVisibility(View.VISIBLE);
		}

		View ttsImage = findViewById(R.id.v6sp_tts_image);
		View ttsRl = findViewById(R.id.v6sp_tts_rl);
		// The TTS icon and row are shown or hidden together from Config.IS_HAVE_TTS. The cbUseTTS
		// box further down is wired either way.
		if (config.IS_HAVE_TTS) {
			ttsImage.setVisibility(View.VISIBLE);
			ttsRl.setVisibility(View.VISIBLE);
		} else {
			ttsImage.setVisibility(View.GONE);
			ttsRl.setVisibility(View.GONE);
		}

		final CheckBox cbAutoNetForWifi = (CheckBox) findViewById(R.id.sp_use_cb_wifi_auto_net);
		cbAutoNetForWifi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cbAutoNetForWifi.isChecked()) {
					// Only the wifi value and the non-auto value are written here, and writeConfig
					// saves Config right after each change.
					config.SETTING_AUTO_CONNECTION = Const.CONFIG_SETTING_IS_WIFI_CONNECTION;
				} else {
					config.SETTING_AUTO_CONNECTION = Const.CONFIG_SETTING_IS_UNAUTO_CONNECTION;
				}

				config.writeConfig(V6Setting.this);
			}
		});

		// The box is checked for any value except the non-auto one, so a value other than these
		// two still shows as checked.
		if (Const.CONFIG_SETTING_IS_UNAUTO_CONNECTION
				.equals(config.SETTING_AUTO_CONNECTION)) {
			cbAutoNetForWifi.setChecked(false);
		} else {
			cbAutoNetForWifi.setChecked(true);
		}

		llVoice = (LinearLayout) findViewById(R.id.sp_ll_voice);
		llUserdata = (LinearLayout) findViewById(R.id.sp_ll_userdata);

		Button btnVoiceInput = (Button) findViewById(R.id.sp_btn_voice_input);
		final ImageView ivVoiceArrow = (ImageView) findViewById(R.id.sp_img_voice_input);
		final ImageView ivUserdataArrow = (ImageView) findViewById(R.id.sp_img_userdata);
		final ImageView ivPushArrow = (ImageView) findViewById(R.id.sp_img_push);
		// The voice, user data and push sections fold open and shut the same way. GONE becomes
		// VISIBLE with a down arrow, and anything else becomes GONE with a right arrow.
		btnVoiceInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (llVoice.getVisibility() == View.GONE) {
					llVoice.setVisibility(View.VISIBLE);
					ivVoiceArrow.setImageResource(R.drawable.v6_arrow_down);
				} else {
					llVoice.setVisibility(View.GONE);
					ivVoiceArrow.setImageResource(R.drawable.v6_arrow_right);
				}
			}
		});

		Button btnUserdataClear = (Button) findViewById(R.id.sp_user_data_clear);
		btnUserdataClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (llUserdata.getVisibility() == View.GONE) {
					llUserdata.setVisibility(View.VISIBLE);
					ivUserdataArrow.setImageResource(R.drawable.v6_arrow_down);
				} else {
					llUserdata.setVisibility(View.GONE);
					ivUserdataArrow.setImageResource(R.drawable.v6_arrow_right);

				}
			}
		});

		// 自启动悬浮窗开关设置
		tvAutoLaunchFloating = (TextView) findViewById(R.id.sp_tv_auto_launch_float);
		cbAutoLaunchFloat = (CheckBox) findViewById(R.id.setting_cb_launch_float);
		// Auto-launch of the floating window is stored under autoLaunchFloat. Whether its box is
		// enabled is decided further down, once the screenshot service state is known.
		cbAutoLaunchFloat.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (cbAutoLaunchFloat.isChecked()) {
					Utils.saveString(getApplicationContext(),
							"autoLaunchFloat", "1");
				} else {
					Utils.saveString(getApplicationContext(),
							"autoLaunchFloat", "0");
				}
			}
		});

		// Only the exact value "1" checks this box, unlike the keys above, where anything but "0"
		// counts as on.
		if (Utils.getString(getApplicationContext(), "autoLaunchFloat", "0")
				.equals("1")) {
			cbAutoLaunchFloat.setChecked(true);
		} else {
			cbAutoLaunchFloat.setChecked(false);
		}

		llPush = (LinearLayout) findViewById(R.id.sp_ll_push);
		btnPush = (Button) findViewById(R.id.sp_push);
		btnPush.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (llPush.getVisibility() == View.GONE) {
					llPush.setVisibility(View.VISIBLE);
					ivPushArrow.setImageResource(R.drawable.v6_arrow_down);
				} else {
					llPush.setVisibility(View.GONE);
					ivPushArrow.setImageResource(R.drawable.v6_arrow_right);
				}
			}
		});

		// 开启 屏幕翻译
		btnStartScreenTrans = (Button) findViewById(R.id.sp_screen_trans);
		btnStartScreenTrans.setLongClickable(true);
		// A long press posts a notification with id 1019 whose PendingIntent opens
		// NotificationActivity. The back button's long press cancels the same id, so the two ids
		// must stay equal.
		btnStartScreenTrans
				.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						NotificationManager notiManager = null;
						Notification noti = null;
						// mode is fixed at 0 and noti starts as null, so both branches below run
						// and the manager is always fetched before notify is called.
						int mode = 0;

						Intent acIntent = new Intent(V6Setting.this,
								NotificationActivity.class);
						if (noti == null) {
							noti = new Notification();
						}

						if (mode == 0) {
							String service = Context.NOTIFICATION_SERVICE;
							notiManager = (NotificationManager) getSystemService(service);
						}

						// With FLAG_UPDATE_CURRENT and request code 0, every long press reuses one
						// PendingIntent and replaces its extras.
						PendingIntent pIntent = PendingIntent.getActivity(
								V6Setting.this, 0, acIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						// 开始设置通知信息
						noti.icon = R.drawable.notification_icon;
						noti.when = System.currentTimeMillis();
						noti.tickerText = "示例词典通知栏取词";
						noti.setLatestEventInfo(V6Setting.this, "示例词典通知栏取词",
								"示例词典通知栏取词, 可清除通知", pIntent);
						noti.defaults = Notification.DEFAULT_SOUND;
						// FLAG_NO_CLEAR keeps the entry in place when the user clears
						// notifications, until code cancels id 1019.
						noti.flags = Notification.FLAG_NO_CLEAR;
						notiManager.notify(1019, noti);
						return true;
					}
				});

		// A short press looks for the companion app by package name. If it is installed with a
		// versionCode under 4, the user can download a newer one or launch the installed one. At 4
		// or above it launches directly. If it is not installed, only the download is offered.
		btnStartScreenTrans.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int vCode = 0;
				Intent intent = new Intent();
				intent = getPackageManager().getLaunchIntentForPackage(
						"com.velberia.ocr");
				if (intent != null) {
					PackageManager pm = getPackageManager();
					PackageInfo pi;
					try {
						// If the lookup throws, vCode stays 0, so the app is treated as too old.
						// For example, versionCode 3 or a failed lookup shows the update dialog,
						// while versionCode 4 launches the app.
						pi = pm.getPackageInfo("com.velberia.ocr", 0);
						vCode = pi.versionCode;
						Log.d("ocrlog", "code version" + vCode);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					if (vCode < Integer.valueOf(4)) {
						String title = getString(R.string.app_name);
						String content = getString(R.string.download_screen_trans_update);
						String leftText = getString(R.string.ok);
						String RightText = getString(R.string.cancel);
						AbsEvent leftEvent = new AbsEvent(V6Setting.this) {
							@Override
							public void ok() {
								Uri uri = Uri
										.parse("http://cp.dict.example/ScreenTools.apk");
								Intent it = new Intent(
										Intent.ACTION_VIEW, uri);
								startActivity(it);
							};
						};

						// The right-hand button still launches the installed version, so an older
						// copy stays usable.
						AbsEvent rightEvent = new AbsEvent(V6Setting.this) {
							@Override
							public void ok() {
								Intent intent = new Intent();
								intent = getPackageManager()
										.getLaunchIntentForPackage(
												"com.velberia.ocr");
								startActivity(intent);
							};
						};
						DialogData data = new DialogData(title, content,
								leftText, RightText, leftEvent, rightEvent);
						data.tyte = 4;
						KDialog dialog = new KDialog(V6Setting.this);
						dialog.showdialog(data);

					} else {

						// At this point intent is the launch intent found above, and it is known
						// to be non-null.
						startActivity(intent);// 启动屏幕翻译程序
					}

				} else {
					String title = getString(R.string.app_name);
					String content = getString(R.string.download_screen_trans_msg);
					String leftText = getString(R.string.ok);
					String RightText = getString(R.string.cancel);
					AbsEvent leftEvent = new AbsEvent(V6Setting.this) {
						@Override
						public void ok() {
							Uri uri = Uri
									.parse("http://cp.dict.example/ScreenTools.apk");
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
						};
					};

					// When the app is missing, the cancel side is a DoNothingEvent, so only the
					// download choice acts.
					DialogData data = new DialogData(title, content, leftText,
							RightText, leftEvent, new DoNothingEvent());
					data.tyte = 4;
					KDialog dialog = new KDialog(V6Setting.this);
					dialog.showdialog(data);
				}

			}
		});
		ivChinese = (ImageView) findViewById(R.id.sp_img_chinese_input);
		ivEnglish = (ImageView) findViewById(R.id.sp_img_endlish_input);
		ivWord = (ImageView) findViewById(R.id.sp_img_word_input);
		// 返回
		btnBack = (Button) findViewById(R.id.sp_back);
		// Cancels notification 1019, which the long press on the screen translation button posts.
		// Cancelling an id that is not showing has no effect.
		btnBack.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				int mode = 0;
				NotificationManager notiManager = null;
				if (mode == 0) {
					String service = Context.NOTIFICATION_SERVICE;
					notiManager = (NotificationManager) getSystemService(service);
				}
				notiManager.cancel(1019);
				return true;
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A short press only closes this screen. Every setting was already saved when it
				// changed.
				finish();
			}
		});

		// 清除历史记录
		btnClearHistory = (Button) findViewById(R.id.sp_clear_history);
		// Clearing history, the word book, the cache and dictionaries each asks first through
		// KDialog. Only the left button runs the action, and the right one is a DoNothingEvent.
		btnClearHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String title = getString(R.string.app_name);
				String content = getString(R.string.if_clear_history);
				String leftText = getString(R.string.ok);
				String RightText = getString(R.string.cancel);
				AbsEvent leftEvent = new AbsEvent(V6Setting.this) {
					@Override
					public void ok() {
						// The database is opened just for the delete and closed right after, so
						// the delete must stay between open and close.
						DBManage.getInstance(V6Setting.this).open();
						DBManage.getInstance(V6Setting.this)
								.deleteAllHistory();
						DBManage.getInstance(V6Setting.this).close();
						Toast.makeText(V6Setting.this,
								R.string.clear_history_success, 1000).show();
					}
				};
				DialogData data = new DialogData(title, content, leftText,
						RightText, leftEvent, new DoNothingEvent());
				data.tyte = 4;
				KDialog dialog = new KDialog(V6Setting.this);
				dialog.showdialog(data);
			}
		});

		// 清除生词本
		btnClearNewword = (Button) findViewById(R.id.sp_clear_newword);
		btnClearNewword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String title = getString(R.string.app_name);
				String content = getString(R.string.if_clear_newword);
				String leftText = getString(R.string.ok);
				String RightText = getString(R.string.cancel);
				AbsEvent leftEvent = new AbsEvent(V6Setting.this) {
					@Override
					public void ok() {
						DBManage.getInstance(V6Setting.this).open();
						// The same open, delete and close order as for history, applied to the
						// word book.
						DBManage.getInstance(V6Setting.this).deleteNewWord();
						DBManage.getInstance(V6Setting.this).close();
						Toast.makeText(V6Setting.this,
								R.string.clear_newword_success, 1000).show();
					}
				};
				DialogData data = new DialogData(title, content, leftText,
						RightText, leftEvent, new DoNothingEvent());
				data.tyte = 4;
				KDialog dialog = new KDialog(V6Setting.this);
				dialog.showdialog(data);
			}
		});

		// 清除缓存
		btnClearCache = (Button) findViewById(R.id.sp_clear_catch);
		btnClearCache.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String title = getString(R.string.app_name);
				String content = getString(R.string.if_clear_cache);
				String leftText = getString(R.string.ok);
				String RightText = getString(R.string.cancel);
				AbsEvent leftEvent = new AbsEvent(V6Setting.this) {
					@Override
					public void ok() {
						// Besides the network cache, two stored files named 1StoreData and
						// 2StoreData are deleted through SDFile.
						NetCatch.clearCache(getBaseContext());
						String FileName = "1StoreData";
						SDFile.DeleteRAMFile(V6Setting.this, FileName);
						FileName = "2StoreData";
						SDFile.DeleteRAMFile(V6Setting.this, FileName);
						Toast.makeText(V6Setting.this,
								R.string.clear_cache_success, 1000).show();
					}
				};
				DialogData data = new DialogData(title, content, leftText,
						RightText, leftEvent, new DoNothingEvent());
				data.tyte = 4;
				KDialog dialog = new KDialog(V6Setting.this);
				dialog.showdialog(data);
			}
		});
		// 清除已下载词典
		btnClearDownloadDic = (Button) findViewById(R.id.sp_clear_download_dic);
		btnClearDownloadDic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String title = getString(R.string.app_name);
				String content = getString(R.string.if_clear_dictionary);
				String leftText = getString(R.string.ok);
				String RightText = getString(R.string.cancel);
				AbsEvent leftEvent = new AbsEvent(V6Setting.this) {
					@Override
					public void ok() {
						// Dictionaries are cleared only when T.checkSDCard passes. Otherwise the
						// no_sdcard_message toast is shown and nothing is deleted.
						if (T.checkSDCard()) {
							// startLoad, stopLoad and the toast all go through handler. The worker
							// thread can therefore call them, and the dialog is shown, dismissed
							// and followed by the toast on the main thread in the order posted.
							startLoad(getResources().getString(
									R.string.setting_deleteing));
							new Thread() {
								public void run() {
									KApp app = (KApp) getApplicationContext();
									// ClearAllDict runs on this worker thread, so the main thread
									// stays free while dictionaries are removed.
									app.ClearAllDict();
									stopLoad();
									handler.post(new Runnable() {
										public void run() {
											Toast.makeText(
													V6Setting.this,
													R.string.clear_dictionary_success,
													1).show();
										}
									});
								}
							}.start();
						} else {
							Toast.makeText(V6Setting.this,
									R.string.no_sdcard_message, 1000).show();
						}

					}
				};
				DialogData data = new DialogData(title, content, leftText,
						RightText, leftEvent, new DoNothingEvent());
				data.tyte = 4;
				KDialog dialog = new KDialog(V6Setting.this);
				dialog.showdialog(data);
			}
		});

		// 中文输入
		btnChineseInput = (Button) findViewById(R.id.sp_chinese_input);
		// The three voice input buttons act as one choice. The clicked button turns blue (51, 125,
		// 220) and shows its mark, the other two turn white and hide their marks, and the choice
		// is written to Config and saved.
		btnChineseInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnChineseInput.setTextColor(Color.argb(255, 51, 125, 220));
				btnEnglishInput.setTextColor(Color.argb(255, 255, 255, 255));
				btnWordInput.setTextColor(Color.argb(255, 255, 255, 255));
				ivChinese.setVisibility(View.VISIBLE);
				ivEnglish.setVisibility(View.GONE);
				ivWord.setVisibility(View.GONE);
				config.SETTING_VOICE_INPUT = Const.CONFIG_SETTING_VOICE_INPUT_CHINESE;
				config.writeConfig(V6Setting.this);
			}
		});

		// 英文输入
		btnEnglishInput = (Button) findViewById(R.id.sp_english_input);
		btnEnglishInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnEnglishInput.setTextColor(Color.argb(255, 51, 125, 220));
				btnChineseInput.setTextColor(Color.argb(255, 255, 255, 255));
				btnWordInput.setTextColor(Color.argb(255, 255, 255, 255));
				ivChinese.setVisibility(View.GONE);
				ivEnglish.setVisibility(View.VISIBLE);
				ivWord.setVisibility(View.GONE);
				config.SETTING_VOICE_INPUT = Const.CONFIG_SETTING_VOICE_INPUT_ENGLISH;
				config.writeConfig(V6Setting.this);
			}
		});

		// 单词输入
		btnWordInput = (Button) findViewById(R.id.sp_word_input);
		btnWordInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnWordInput.setTextColor(Color.argb(255, 51, 125, 220));
				btnChineseInput.setTextColor(Color.argb(255, 255, 255, 255));
				btnEnglishInput.setTextColor(Color.argb(255, 255, 255, 255));
				ivChinese.setVisibility(View.GONE);
				ivEnglish.setVisibility(View.GONE);
				ivWord.setVisibility(View.VISIBLE);
				config.SETTING_VOICE_INPUT = Const.CONFIG_SETTING_VOICE_INPUT_WORD;
				config.writeConfig(V6Setting.this);
			}
		});
		// 初始化按钮状态
		btnEnglishInput.setTextColor(Color.argb(255, 255, 255, 255));
		ivEnglish.setVisibility(View.INVISIBLE);
		btnChineseInput.setTextColor(Color.argb(255, 255, 255, 255));
		ivChinese.setVisibility(View.INVISIBLE);
		btnWordInput.setTextColor(Color.argb(255, 255, 255, 255));
		ivWord.setVisibility(View.INVISIBLE);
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

		// 检查版本更新
		btnCheckUpdate = (Button) findViewById(R.id.sp_check_update);
		btnCheckUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks within one second of the last accepted click are dropped. For example, if
				// a click was accepted at t=5000, a click at 5600 gives 600 and returns, while a
				// click at 6100 gives 1100, is accepted and moves clickTime to 6100.
				long ntime = System.currentTimeMillis();
				if (Math.abs(ntime - clickTime) >= 1000) {
					clickTime = System.currentTimeMillis();
				} else {
					return;
				}
				// The request runs on a new thread between startLoad and stopLoad. Both only post
				// to handler, so the progress dialog is shown and dismissed on the main thread
				// around the request.
				new Thread() {
					public void run() {

						startLoad(getResources().getString(
								R.string.updating_message));
						utils.requestADModel(true, V6Setting.this);
						stopLoad();
					};
				}.start();
			}
		});

		// 意见反馈
		btnFeedback = (Button) findViewById(R.id.sp_feedback);
		btnFeedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(V6Setting.this, V6UMengFeedback.class);
				startActivity(intent);
			}
		});
		// 帮助
		btnHelp = (Button) findViewById(R.id.sp_help);
		btnHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), HelpAndFeedbackMainActivity.class);
				startActivity(intent);
			}
		});

		// 关于我们
		btnAbout = (Button) findViewById(R.id.sp_about);
		btnAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						V6About.class);
				startActivity(intent);
			}
		});

			// 利用TTS
			cbUseTTS = (CheckBox) findViewById(R.id.sp_use_tts);
			// The box starts checked only for the exact IS_USE_TTS value. Any other value shows it
			// unchecked.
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
					// On every toggle, in either direction, the page cache is cleared and then
					// Config is saved.
					NetCatch.clearPageCache();
					config.writeConfig(V6Setting.this);
				}
			});



		// 是否开启剪切板取词
		cbClipBoard = (CheckBox) findViewById(R.id.setting_cb_clipborad);
		// The box shows whether the clipboard service is running right now, found by its full
		// class name. This string must change if the service class is moved or renamed.
		if (Utils.isServiceRunning(getApplicationContext(),
				"com.velberia.service.ClipboardListenService")) {
			cbClipBoard.setChecked(true);
		} else {
			cbClipBoard.setChecked(false);
		}

		cbClipBoard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checking the box starts the service and unchecking it stops it. Nothing is
				// stored, so the next visit reads the running state again.
				if (cbClipBoard.isChecked()) {
					Intent pIntent = new Intent(getApplicationContext(),
							ClipboardListenService.class);
					startService(pIntent);
				} else {
					Intent pIntent = new Intent(getApplicationContext(),
							ClipboardListenService.class);
					stopService(pIntent);
				}
			}
		});

		// 快速取词
		cbFloating = (CheckBox) findViewById(R.id.sp_floating);
		// The floating switch also reflects whether ScreenShotService is running. Auto-launch can
		// only be changed while that service runs.
		if (Utils.isServiceRunning(getApplicationContext(),
				"com.velberia.service.ScreenShotService")) {
			cbFloating.setChecked(true);
			cbAutoLaunchFloat.setEnabled(true);
		} else {
			cbFloating.setChecked(false);
			cbAutoLaunchFloat.setEnabled(false);
		}

		cbFloating.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				new Intent(V6Setting.this, StartServiceReceiver.class)
						.setAction("com.velberia.startService.action");

				// Turning the switch on starts the service and enables auto-launch, reset to off
				// and "0". Turning it off stops the service, closes the floating window through
				// FloatingFunc and disables auto-launch. Either way auto-launch is off after a
				// change here.
				if (cbFloating.isChecked()) {
					Intent serviceIntent = new Intent(getApplicationContext(),
							ScreenShotService.class);
					startService(serviceIntent);
					cbAutoLaunchFloat.setEnabled(true);
					cbAutoLaunchFloat.setChecked(false);
					cbAutoLaunchFloat.setChecked(false);
					Utils.saveString(getApplicationContext(),
							"autoLaunchFloat", "0");
					Utils.saveString(getApplicationContext(),
							"autoLaunchFloat", "0");
				} else {
					Intent pIntent = new Intent(getApplicationContext(),
							ScreenShotService.class);
					stopService(pIntent);
					FloatingFunc.close(getBaseContext());
					cbAutoLaunchFloat.setEnabled(false);
					cbAutoLaunchFloat.setChecked(false);
					Utils.saveString(getApplicationContext(),
							"autoLaunchFloat", "0");
				}

			}
		});
	}

	private void initTL() {
	}

	/**
	 * MobclickAgent and Statistic are started here and ended in onPause, so each span during which
	 * the screen is in front is reported.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Statistic.start(this);
	}

	/**
	 * The handler is created with the activity, on the main thread, so everything posted to it
	 * runs there. startLoad, stopLoad and the worker threads depend on this.
	 */
	Handler handler = new Handler();

	/**
	 * Shows a progress dialog with the given text and first dismisses any dialog still showing, so
	 * loaddialog refers to at most one. The work is posted, so any thread may call this, and the
	 * dialog appears only when the main thread runs the runnable.
	 */
	private void startLoad(final String con) {
		handler.post(new Runnable() {
			public void run() {

				if (loaddialog != null) {
					loaddialog.dismiss();
					loaddialog = null;
				}
				try {
					loaddialog = ProgressDialog.show(V6Setting.this, "", "",
							true);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// The dialog cannot be cancelled by the user, so it stays until stopLoad dismisses
				// it. The cancel listener is empty.
				loaddialog.setCancelable(false);
				loaddialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
				// The custom layout replaces the default content, and con is shown in its loadtxt1
				// view. Appending "" turns a null con into the text "null".
				loaddialog.setContentView(R.layout.load_type1);
				TextView txt = (TextView) loaddialog
						.findViewById(R.id.loadtxt1);
				txt.setText(con + "");
			}
		});

	}

	/**
	 * Dismisses the current dialog on the main thread and clears the field. Because it is posted
	 * after startLoad's runnable, it runs after it, so a startLoad and stopLoad pair keeps its
	 * order.
	 */
	private void stopLoad() {
		handler.post(new Runnable() {
			public void run() {
				if (loaddialog != null) {
					loaddialog.dismiss();
					loaddialog = null;
				}
			}
		});
	}

	/**
	 * Wires the push block: a master autoPush switch and four child switches, each stored as "1"
	 * or "0". The master decides whether the children are enabled, while each child's checked
	 * state comes from its own key.
	 */
	private void initPush() {
		tvNightReceive = (TextView) findViewById(R.id.pp_tv_night_receive);
		tvDailySentence = (TextView) findViewById(R.id.pp_tv_daily_sentence);
		tvBilingualInfo = (TextView) findViewById(R.id.pp_tv_bilingual_info);
		tvSystemMessage = (TextView) findViewById(R.id.pp_tv_system_message);
		cbAutoPush = (CheckBox) findViewById(R.id.pp_auto_push);
		cbAutoPush.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Turning push on enables all four children. It checks dailySentence,
				// bilingualInfo and systemMessage and saves them as "1", while nightReceive keeps
				// its current state. It then turns the labels white and starts
				// NotificationService.
				if (cbAutoPush.isChecked()) {
					Utils.saveString(getApplicationContext(), "autoPush", "1");
					cbNightReceive.setEnabled(true);
					cbDailySentence.setEnabled(true);
					cbBilingualInfo.setEnabled(true);
					cbSystemMessage.setEnabled(true);
                    cbDailySentence.setChecked(true);
                    cbBilingualInfo.setChecked(true);
                    cbSystemMessage.setChecked(true);
                    Utils.saveString(getApplicationContext(), "dailySentence", "1");
                    Utils.saveString(getApplicationContext(), "bilingualInfo", "1");
                    Utils.saveString(getApplicationContext(), "systemMessage", "1");
					tvNightReceive.setTextColor( Color.argb(255, 255, 255, 255));
					tvDailySentence.setTextColor(Color.argb(255, 255, 255, 255));
                    tvBilingualInfo.setTextColor(Color.argb(255, 255, 255, 255));
                    tvSystemMessage.setTextColor(Color.argb(255, 255, 255, 255));
                    Intent serviceIntent = new Intent(getApplicationContext(),
							NotificationService.class);
					startService(serviceIntent);
				} else {
					// Turning push off logs an analytics event and disables and unchecks all four
					// children. It then greys their labels (197, 197, 197), saves each key as "0"
					// and stops NotificationService.
					MobclickAgent.onEvent(getApplicationContext(), "V6-listclosepush");

					Utils.saveString(getApplicationContext(), "autoPush", "0");
					cbNightReceive.setEnabled(false);
					cbDailySentence.setEnabled(false);
					cbBilingualInfo.setEnabled(false);
					cbSystemMessage.setEnabled(false);

					cbNightReceive.setChecked(false);
					cbDailySentence.setChecked(false);
					cbBilingualInfo.setChecked(false);
					cbSystemMessage.setChecked(false);

					tvNightReceive.setTextColor(Color.argb(255, 197, 197, 197));
					tvDailySentence
							.setTextColor(Color.argb(255, 197, 197, 197));
					tvBilingualInfo.setTextColor(Color.argb(255, 197, 197, 197));
					tvSystemMessage
							.setTextColor(Color.argb(255, 197, 197, 197));
					Utils.saveString(getApplicationContext(), "nightReceive", "0");
					Utils.saveString(getApplicationContext(), "dailySentence", "0");
					Utils.saveString(getApplicationContext(), "bilingualInfo", "0");
					Utils.saveString(getApplicationContext(), "systemMessage", "0");
					Intent serviceIntent = new Intent(getApplicationContext(),
							NotificationService.class);
					stopService(serviceIntent);
				}
			}
		});
		cbNightReceive = (CheckBox) findViewById(R.id.pp_night_receive);
		cbNightReceive.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (cbNightReceive.isChecked()) {
					Utils.saveString(getApplicationContext(), "nightReceive",
							"1");
				} else {
					Utils.saveString(getApplicationContext(), "nightReceive",
							"0");
				}
			}
		});
		cbDailySentence = (CheckBox) findViewById(R.id.pp_daily_sentence);
		cbDailySentence.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (cbDailySentence.isChecked()) {
					Utils.saveString(getApplicationContext(), "dailySentence",
							"1");
				} else {
					Utils.saveString(getApplicationContext(), "dailySentence",
							"0");
				}
			}
		});
		cbBilingualInfo = (CheckBox) findViewById(R.id.pp_bilingual_info);
		cbBilingualInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (cbBilingualInfo.isChecked()) {
					Utils.saveString(getApplicationContext(), "bilingualInfo",
							"1");
				} else {
					Utils.saveString(getApplicationContext(), "bilingualInfo",
							"0");
				}
			}
		});
		cbSystemMessage = (CheckBox) findViewById(R.id.pp_system_message);
		cbSystemMessage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (cbSystemMessage.isChecked()) {
					Utils.saveString(getApplicationContext(), "systemMessage",
							"1");
				} else {
					Utils.saveString(getApplicationContext(), "systemMessage",
							"0");
				}
			}
		});

		// For the starting state, an autoPush value of "0" or a missing key disables the children
		// and greys the labels. Any other value enables them with white labels.
		if (Utils.getString(getApplicationContext(), "autoPush", "0").equals(
				"0")) {
			cbAutoPush.setChecked(false);
			cbSystemMessage.setEnabled(false);
			cbNightReceive.setEnabled(false);
			cbDailySentence.setEnabled(false);
			cbBilingualInfo.setEnabled(false);

			tvNightReceive.setTextColor(Color.argb(255, 197, 197, 197));
			tvDailySentence.setTextColor(Color.argb(255, 197, 197, 197));
			tvBilingualInfo.setTextColor(Color.argb(255, 197, 197, 197));
			tvSystemMessage.setTextColor(Color.argb(255, 197, 197, 197));
		} else {
			cbAutoPush.setChecked(true);
			cbNightReceive.setEnabled(true);
			cbDailySentence.setEnabled(true);
			cbBilingualInfo.setEnabled(true);
			cbSystemMessage.setEnabled(true);

			tvNightReceive.setTextColor(Color.argb(255, 255, 255, 255));
			tvDailySentence.setTextColor(Color.argb(255, 255, 255, 255));
			tvBilingualInfo.setTextColor(Color.argb(255, 255, 255, 255));
			tvSystemMessage.setTextColor(Color.argb(255, 255, 255, 255));
		}

		// Each child is checked from its own key even while disabled. Turning push off always
		// saves all four keys as "0", so they normally start unchecked in that case.
		if (Utils.getString(getApplicationContext(), "nightReceive", "0")
				.equals("0")) {
			cbNightReceive.setChecked(false);
		} else {
			cbNightReceive.setChecked(true);
		}
		if (Utils.getString(getApplicationContext(), "dailySentence", "0")
				.equals("0")) {
			cbDailySentence.setChecked(false);
		} else {
			cbDailySentence.setChecked(true);
		}
		if (Utils.getString(getApplicationContext(), "bilingualInfo", "0")
				.equals("0")) {
			cbBilingualInfo.setChecked(false);
		} else {
			cbBilingualInfo.setChecked(true);
		}
		if (Utils.getString(getApplicationContext(), "systemMessage", "0")
				.equals("0")) {
			cbSystemMessage.setChecked(false);
		} else {
			cbSystemMessage.setChecked(true);
		}

	}
	/**
	 * Ends the analytics spans begun in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Statistic.end(this);
	}
}
