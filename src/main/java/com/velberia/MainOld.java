/*
 * Hosts a single-activity shell that shows one AbsPage at a time in currentPage and forwards each
 * lifecycle, menu, activity-result and back-key callback to that page when it implements the
 * matching interface. Pages are switched by running NextPageEvent through SysEng. Work requested
 * from any thread (the loading spinner, the shared KDialog, suggestion-list refreshes) is posted
 * as Message codes to the static handler and done in handleMessage on the main thread. onCreate
 * enters a load page, starts background requests, the notification service and a polling thread,
 * and LOAD_FINISH later moves on to the start page or the main page. The search overlay inside the
 * current page is wired by loadSearchPage and filled from search-engine suggestions or from stored
 * history.
 */
package com.velberia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.adapter.LocalResultAdapter;
import com.velberia.comui.KDialog;
import com.velberia.data.DialogData;
import com.velberia.data.LocalResultBean;
import com.velberia.event.FinishEvent;
import com.velberia.event.NextPageEvent;
import com.velberia.event.ShowOrHideInputpadEvent;
import com.velberia.event.StopLoadEvent;
import com.velberia.interfaces.IMenu;
import com.velberia.interfaces.IOnActivityResult;
import com.velberia.interfaces.IOnConfigurationChanged;
import com.velberia.interfaces.IOnDestroy;
import com.velberia.interfaces.IOnPause;
import com.velberia.interfaces.IOnRestart;
import com.velberia.interfaces.IOnRestoreInstanceState;
import com.velberia.interfaces.IOnResume;
import com.velberia.interfaces.IOnSaveInstanceState;
import com.velberia.interfaces.IOnStart;
import com.velberia.interfaces.IOnStop;
import com.velberia.page.LoadPage;
import com.velberia.page.MainPage;
import com.velberia.page.NotePage;
import com.velberia.page.SettingPage;
import com.velberia.page.StartPage;
import com.velberia.page.WordResultPage;
import com.velberia.receiver.KsReceiver;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.service.NotificationService;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.Common;
import com.velberia.util.Config;
import com.velberia.util.Const;
import com.velberia.util.Log;
import com.velberia.util.Res;
import com.velberia.util.TTSEngine;
import com.velberia.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONObject;

/**
 * Implements Handler.Callback so the handler created in onCreate routes every message into
 * handleMessage on the main thread.
 */
public class MainOld extends Activity implements Handler.Callback {
	
	/**
	 * Page currently on screen; each forwarder tests it with instanceof before casting, so a null
	 * page is simply skipped.
	 */
	public AbsPage currentPage;
	/**
	 * Views keyed by integer, held through soft references so the garbage collector may reclaim
	 * them under memory pressure; created empty in onCreate.
	 */
	public Hashtable<Integer, SoftReference<View>> hashViewCache = null;

	/**
	 * Message codes dispatched in handleMessage; they must stay distinct from the other codes
	 * handled there (3, 4, 6, 101 and the numeric cases).
	 */
	public static final int SHOW_SEARCH_INDEX = 201;
	public static final int LOAD_SEARCH_INDEX = 202;
	public static final int CLOSE_DB = 203;
	public static final int LOAD_HISTORY_INDEX = 204;
	private static String currentWord = "";

	/**
	 * Last trimmed query sent for suggestions; the polling thread compares it with the edit text
	 * to decide whether a new lookup is needed.
	 */
	private String searchWord = "";
	/**
	 * Rows shown in the overlay list; loadSearchIndex and loadHistory clear and refill it in
	 * place, so the adapter must be given it again and notified after each refill.
	 */
	private ArrayList<LocalResultBean> listLocalResult;
	/**
	 * Static so other classes can post to it; onCreate reassigns it on each new instance, so
	 * messages reach the newest activity.
	 */
	public static Handler handler;
	public KDialog kDialog = null;// 公用dialog
	public ProgressDialog loaddialog;// 公用diaog
	private Button btnCancel;
	private Button btnSearch;
	private Button btnDelete;
	private EditText tvSearch;
	private ListView lvLocalResult;

	private LocalResultAdapter adapter;
	private KSearchEngine m_Ksearch;
	public TTSEngine ttsEngine = null;
	public boolean isQianYu = true;
	/**
	 * Text placed in the search box by showSearchIndexPage; its length sets the cursor position,
	 * so it needs to be non-null.
	 */
	public String word = "";

	private KsReceiver receiver;
	private AudioManager audio = null;
	public Common common;
	public Utils utils = new Utils();
	private DialogData currentDialog;
	private Config config;

	/**
	 * msg.obj for this code must be a Long of elapsed load time in milliseconds.
	 */
	public static final int LOAD_FINISH = 101;// 加载完成

	/**
	 * startload expects a Bundle with con and timeout, and showdialog expects DialogData in
	 * msg.obj; startLoad, stopLoad and showDialog build these messages.
	 */
	public static final int startload = 3;// 开启加载框
	public static final int stopload = 4;// 关闭加载框
	public static final int showdialog = 6;// 开启普通dialog

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// handler and config are set before the load page is entered, so they are ready for the
		// page event and for any messages that follow it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Res.setActivity(this);

		handler = new Handler(this);
		KApp appState = ((KApp) this.getApplicationContext());
		config = appState.config;

		hashViewCache = new Hashtable<Integer, SoftReference<View>>();

		// 进入加载页
		SysEng.getInstance().runEvent(new NextPageEvent(this, new LoadPage(this), Const.NOT_SHOW_ANIM, null));

		MobclickAgent.onError(this);
		common = new Common(this);
		kDialog = new KDialog(this);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The receiver must exist before registerSDCardListener registers it, and onDestroy
		// unregisters this same instance.
		receiver = new KsReceiver();
		Log.e("trace", "trace oncreate");

		registerSDCardListener(); // 注册sdcard监听

		// Pans the window instead of resizing it when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// The two Utils requests run off the main thread, and nothing here waits for their
		// results.
		new Thread() {
			public void run() {
				utils.requestADModel(false, MainOld.this);
			}
		}.start();

		new Thread() {
			public void run() {
				utils.requestLoadingAD(MainOld.this);
			}
		}.start();

		// Fetches a JSON status document and stores its integer field s in config.NEW_APP_STATUS;
		// any network or parse error is only printed, leaving the config value as it was.
		new Thread() {
			public void run() {
				StringBuffer sbResult = new StringBuffer();
				// Dividing milliseconds by 1000 gives whole seconds, e.g. 123456789 ms becomes
				// 123456, so the request path changes every second.
				String url = "http://api.client.dict.example/recommend/android/status-" + System.currentTimeMillis()
						/ 1000 + ".json";
				try {
					URL urlU = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) urlU.openConnection();

					conn.setDoOutput(true); // 允许连接提交信息
					conn.setDoInput(true);
					conn.setRequestMethod("GET"); // 网页提交方式“GET”、“POST”
					OutputStream out = conn.getOutputStream();
					out.close();

					InputStream inputStream = conn.getInputStream();
					BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
					String data;
					if (sbResult.toString().equalsIgnoreCase("")) {
						while ((data = br.readLine()) != null) {
							sbResult.append(data);
						}
					}
					inputStream.close();

					JSONObject jsonObj = new JSONObject(sbResult.toString());
					config.NEW_APP_STATUS = jsonObj.getInt("s");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}.start();

		// Starts NotificationService with the application context.
		Intent serviceintent = new Intent(getApplicationContext(), NotificationService.class);
		this.startService(serviceintent);

		// Makes sure a .nomedia file exists in the cache directory, which tells the media scanner
		// to skip that folder; when list() returns null the creation is still tried, and an
		// IOException is only printed.
		File files = new File(Const.CATCH_DIRECTORY);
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

		// The TTS engine also receives activity results below and is shut down in onDestroy.
		ttsEngine = new TTSEngine(this);

		// The overridden start() clears isStop, so the polling loop runs until onDestroy sets the
		// flag again.
		thread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The page sees the result first, then the TTS engine; request 1002 with RESULT_OK carries
		// a word extra that is searched with the suffix |b, in the open WordResultPage or in a new
		// one.
		super.onActivityResult(requestCode, resultCode, data);
		if (currentPage instanceof IOnActivityResult && currentPage != null)
			((IOnActivityResult) currentPage).onActivityResult(requestCode, resultCode, data);

		if (ttsEngine != null)
			ttsEngine.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1002:
			if (resultCode == RESULT_OK) {
				String word = data.getStringExtra("word");
				if (currentPage instanceof WordResultPage) {
					((WordResultPage) currentPage).searchWord(word + "|b", false, true);
				} else {
					SysEng.getInstance().runEvent(
							new NextPageEvent(this, new WordResultPage(this), Const.NOT_SHOW_ANIM, word + "|b"));
				}
			}

			break;

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Forwards the configuration change to the page when it implements
		// IOnConfigurationChanged.
		super.onConfigurationChanged(newConfig);
		if (currentPage instanceof IOnConfigurationChanged && currentPage != null)
			((IOnConfigurationChanged) currentPage).onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Dismisses the spinner before the window goes away, then stops polling, unregisters the
		// media receiver, lets the page release resources, shuts down TTS and closes the shared
		// database if it is open.
		if (loaddialog != null) {
			loaddialog.dismiss();
		}
		isStop = true;

		super.onDestroy();
		unregisterReceiver(receiver);// 取消sdcard监听注册

		if (currentPage instanceof IOnDestroy && currentPage != null)
			((IOnDestroy) currentPage).onDestroy();

		if (ttsEngine != null)
			ttsEngine.shutdown(); // 语音引擎关闭

		if (DBManage.getInstance(this).isOpen())
			DBManage.getInstance(this).close();
	}

	@Override
	protected void onPause() {
		// The spinner is dismissed but loaddialog keeps its reference; the next startload
		// dismisses it again and replaces it.
		if (loaddialog != null) {
			loaddialog.dismiss();
		}
		super.onPause();
		MobclickAgent.onPause(this);
		// Sets the analytics session continuation window to 60 000 ms.
		MobclickAgent.setSessionContinueMillis(1000 * 60); // 60秒

		if (currentPage instanceof IOnPause && currentPage != null)
			((IOnPause) currentPage).onPause();
	}

	@Override
	protected void onRestart() {
		Log.e("trace", "main onrestart time is " + System.currentTimeMillis());
		super.onRestart();
		if (currentPage instanceof IOnRestart && currentPage != null)
			((IOnRestart) currentPage).onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The page restores its own state after the superclass has restored the views.
		super.onRestoreInstanceState(savedInstanceState);
		if (currentPage instanceof IOnRestoreInstanceState && currentPage != null)
			((IOnRestoreInstanceState) currentPage).onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// After forwarding to the page, reads extras from the latest intent, which onNewIntent
		// keeps current.
		Log.e("trace", "on resume " + System.currentTimeMillis());
		if (currentPage != null) {
			Log.e("trace", "currentPage " + currentPage.toString());
		}
		super.onResume();
		MobclickAgent.onResume(this);
		// Res is pointed at this activity again on every resume.
		Res.getInstance();
		Res.setActivity(this);
		if (currentPage instanceof IOnResume && currentPage != null)
			((IOnResume) currentPage).onResume();

		// setting=go opens SettingPage after a 1 ms delay unless the load or setting page is
		// showing; the extra is removed first so a later resume does not open it again.
		if (getIntent().getExtras() != null && getIntent().getExtras().getString("setting") != null
				&& getIntent().getExtras().getString("setting").equals("go") && currentPage != null
				&& !(currentPage instanceof LoadPage) && !(currentPage instanceof SettingPage)) {
			getIntent().removeExtra("setting");
			SysEng.getInstance().runDelayEvent(
					new NextPageEvent(this, new SettingPage(this), Const.SHOW_ANIM, null), 1);
		} else if (getIntent().getExtras() != null && getIntent().getExtras().getString("gname") != null) {
			getIntent().getExtras().getString("gname");
			getIntent().getExtras().getString("url");
			getIntent().getExtras().getString("imageUrl");
			getIntent().getExtras().getInt("dataType");
			getIntent().getExtras().getInt("nFlag");
			getIntent().getExtras().getString("itemTitle");
			// While the LoadPage is showing, these extras are kept, so a later resume still finds
			// them.
			if (currentPage != null && !(currentPage instanceof LoadPage)) {
				getIntent().removeExtra("gname");
				getIntent().removeExtra("url");
				getIntent().removeExtra("imageUrl");
				getIntent().removeExtra("dataType");
				getIntent().removeExtra("nFlag");
				getIntent().removeExtra("itemTitle");
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The page adds its own state to outState after the superclass has saved the views.
		super.onSaveInstanceState(outState);
		if (currentPage instanceof IOnSaveInstanceState && currentPage != null)
			((IOnSaveInstanceState) currentPage).onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		Log.e("trace", "main onstart time is " + System.currentTimeMillis());
		super.onStart();
		if (currentPage instanceof IOnStart && currentPage != null)
			((IOnStart) currentPage).onStart();
	}

	@Override
	protected void onStop() {
		// Forwards the stop to the page when it implements IOnStop.
		super.onStop();
		if (currentPage instanceof IOnStop && currentPage != null)
			((IOnStop) currentPage).onStop();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Only IMenu pages supply a menu; returning false otherwise keeps the menu from being
		// shown.
		if (currentPage != null && currentPage instanceof IMenu)
			return ((IMenu) currentPage).onPrepareOptionsMenu(menu);

		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns false when no IMenu page exists, leaving the item unhandled.
		if (currentPage != null && currentPage instanceof IMenu)
			return ((IMenu) currentPage).onOptionsItemSelected(item);

		return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs on the main thread for each message posted to handler and always returns false.
		switch (msg.what) {
		case startload:
			// Replaces any spinner already open, then shows a non-cancelable indeterminate dialog
			// using the load_type1 layout with the con text.
			if (loaddialog != null) {
				loaddialog.dismiss();
				loaddialog = null;
			}
			Bundle bun = msg.getData();
			String con = bun.getString("con");
			long timeouts = bun.getLong("timeout");
			try {
				loaddialog = ProgressDialog.show(MainOld.this, "", "", true);
			} catch (Exception e1) {
				e1.printStackTrace();
				break;
			}
			// If ProgressDialog.show throws, loaddialog stays null and the case ends above.
			loaddialog.setCancelable(false);
			loaddialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					currentPage.onLoadingCancel();
				}
			});
			loaddialog.setContentView(R.layout.load_type1);
			TextView txt = (TextView) loaddialog.findViewById(R.id.loadtxt1);
			txt.setText(con + "");
			// A positive timeout schedules a StopLoadEvent after that many milliseconds; zero or a
			// negative value schedules nothing, so the dialog stays until stopload arrives.
			if (timeouts > 0) {
				// 表示具有timeout
				SysEng.getInstance().runDelayEvent(new StopLoadEvent(this), timeouts);
			}

			break;
		case stopload:
			if (loaddialog != null) {
				loaddialog.dismiss();
				loaddialog = null;
			}
			break;
		case showdialog:
			// Keeps the shown DialogData in currentDialog before handing it to the shared KDialog.
			currentDialog = (DialogData) msg.obj;
			kDialog.showdialog(currentDialog);
			break;
		case LOAD_FINISH:
			// The load page stays at least 2500 ms: if loading took 900 ms the next step waits
			// 1600 ms; if it took 3000 ms it runs at once.
			long loadTime = (Long) msg.obj;
			// 加载页至少显示2.5秒
			if (loadTime < 2500) {
				loadTime = 2500 - loadTime;
			} else {
				loadTime = 0;
			}
			handler.postDelayed(new Runnable() {
				public void run() {

					// On first launch a non-cancelable notice must be accepted: Agree shows the
					// network notice and saves the not-first flag, and Refuse finishes the
					// activity. The page switch below runs right away, whichever button is pressed
					// later.
					if (config.IS_FIRST.equals(Const.CONFIG_IS_FIRST)) {
						Log.e("trace", "show is first");
						AlertDialog dialog = new AlertDialog.Builder(MainOld.this).create();
						dialog.setMessage(getResources().getString(R.string.pronouncement_Content));
						dialog.setTitle(R.string.pronouncement_Title);
						dialog.setCancelable(false);
						dialog.setButton(getResources().getString(R.string.agree1),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										showNetNotice();
										config.IS_FIRST = Const.CONFIG_NOT_FIRST;
										config.writeConfig(MainOld.this);
										dialog.dismiss();
									}
								});

						dialog.setButton2(getResources().getString(R.string.refuse),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										MainOld.this.finish();
										dialog.dismiss();
									}
								});
						dialog.show();
					} else {
						showNetNotice();
					}
					// IS_SHOWED_HELP records which branch was taken: with the help flag set
					// StartPage opens, otherwise MainPage.
					if (config.IS_SHOW_HELP.equals(Const.CONFIG_IS_SHOW_HELP)) {
						Log.e("trace", "show help");
						config.IS_SHOWED_HELP = true;
						SysEng.getInstance().runEvent(
								new NextPageEvent(MainOld.this, new StartPage(MainOld.this), Const.SHOW_ANIM, null));
					} else {
						config.IS_SHOWED_HELP = false;
						SysEng.getInstance().runEvent(
								new NextPageEvent(MainOld.this, new MainPage(MainOld.this),
										Const.SHOW_ANIM, null));
					}
				}
			}, loadTime);
			break;
		case SHOW_SEARCH_INDEX:
			loadSearchPage();
			break;
		// Suggestions are looked up on the main thread, then the list and the trimmed query are
		// pushed to the adapter; this and LOAD_HISTORY_INDEX need loadSearchPage to have created
		// adapter and tvSearch.
		case LOAD_SEARCH_INDEX:
			loadSearchIndex();
			adapter.setList(listLocalResult);
			adapter.setWord(tvSearch.getText().toString().trim());
			adapter.notifyDataSetChanged();
			break;
		case CLOSE_DB:
			DBManage.getInstance(this).closeDB();
			break;
		case LOAD_HISTORY_INDEX:
			// loadHistory has already rebuilt the list, so only the adapter is refreshed here.
			adapter.setList(listLocalResult);
			adapter.setWord(tvSearch.getText().toString().trim());
			adapter.notifyDataSetChanged();
			break;
		case 1363:
			// msg.obj is turned into text, then into a boolean; Boolean.valueOf gives true only
			// for the text true in any case, so null or other values give false.
			utils.isShowBaiduAndAd(Boolean.valueOf("" + msg.obj), MainOld.this);
			break;
		case 1541:
			// Shows the connection-failure toast only when msg.obj reads as true; msg.obj must be
			// non-null because toString is called on it.
			boolean isFromload = Boolean.valueOf(msg.obj.toString());
			if (isFromload) {
				Toast.makeText(this, R.string.net_connect_failure, 2000).show();
			}
			break;
		case 1537:
			Toast.makeText(getBaseContext(), R.string.update_net_failure, 1000).show();
			break;
		case 1538:
			// msg.obj must be a File; the confirm button hands it to Utils.openFile, and both
			// buttons close the dialog.
			final File f = (File) msg.obj;
			String message = getString(R.string.install_package_exist);
			final Dialog exitDialog2 = new Dialog(this);
			exitDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog2.setContentView(R.layout.exit_dialog);
			TextView tvText2 = (TextView) exitDialog2.findViewById(R.id.title);
			tvText2.setText(message);
			Button exitOk2 = (Button) exitDialog2.findViewById(R.id.exit_yes);
			exitOk2.setText(R.string.install);
			exitOk2.setFocusable(false);
			exitOk2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					utils.openFile(f, MainOld.this);
					exitDialog2.dismiss();
				}
			});
			Button exitNo = (Button) exitDialog2.findViewById(R.id.exit_no);
			exitNo.setText(R.string.cancel);
			exitNo.setFocusable(false);
			exitNo.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					exitDialog2.dismiss();
				}
			});
			exitDialog2.show();
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("trace", "on key down" + keyCode);
		// Volume keys adjust the music stream with on-screen UI and a sound and consume the event.
		// Back first closes a visible search overlay (reloading a NotePage), otherwise the page
		// decides. With no page, back and all other keys go to the superclass.
		boolean res = true;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
		} else if (currentPage != null && keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentPage.findViewById(R.id.sp_main) != null
					&& currentPage.findViewById(R.id.sp_main).getVisibility() == View.VISIBLE) {
				currentPage.findViewById(R.id.sp_main).setVisibility(View.GONE);
				if (currentPage instanceof NotePage) {
					currentPage.onReload();
				}
			} else {
				res = currentPage.onBackKey();
			}
		} else {
			res = super.onKeyDown(keyCode, event);
		}

		return res;
	}

	private void registerSDCardListener() {
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		// Media broadcasts carry file URIs, and a filter without a data scheme would match none of
		// them.
		intentFilter.addDataScheme("file");

		registerReceiver(receiver, intentFilter);
	}

	/**
	 * May be called from any thread: it only packages title, text and timeout and posts startload,
	 * so the dialog is built later on the main thread.
	 */
	public void startLoad(String title, String con, long timeout) {
		Message msg = new Message();
		msg.what = startload;
		Bundle bun = new Bundle();
		bun.putString("title", title);
		bun.putString("con", con);
		bun.putLong("timeout", timeout);
		msg.setData(bun);
		handler.sendMessage(msg);
	}

	public void stopLoad() {
		// Posts stopload so the dismissal happens on the main thread.
		handler.sendEmptyMessage(stopload);
	}

	public void showDialog(DialogData dialogdata) {
		// Posts the dialog data so KDialog is shown on the main thread.
		Message msg = new Message();
		msg.what = showdialog;
		msg.obj = dialogdata;
		handler.sendMessage(msg);
	}

	/**
	 * Binds the overlay views of currentPage to listeners and creates a new adapter; it runs for
	 * SHOW_SEARCH_INDEX. If the cancel button is missing, the current page is removed through the
	 * page manager and the lookup is tried again on currentPage.
	 */
	public void loadSearchPage() {
		btnCancel = (Button) currentPage.findViewById(R.id.sp_cancel1);
		if (btnCancel == null) {
			common.getPageManage().removeCurrentPage();
			btnCancel = (Button) currentPage.findViewById(R.id.sp_cancel1);
		}
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPage.findViewById(R.id.sp_main).setVisibility(View.GONE);
				SysEng.getInstance().runEvent(
						new ShowOrHideInputpadEvent(MainOld.this, tvSearch,
								false));
			}
		});
		btnSearch = (Button) currentPage.findViewById(R.id.sp_search1);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchWord();
			}
		});

		btnDelete = (Button) currentPage.findViewById(R.id.sp_delete);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the box fires afterTextChanged, which reloads history; a space is
				// appended to a non-empty searchWord so it differs from any trimmed query and
				// retyping the same word triggers a fresh lookup.
				tvSearch.getText().clear();
				if (searchWord != null && searchWord.length() != 0)
					searchWord = searchWord + " ";
			};
		});
		KApp appState = ((KApp) this.getApplicationContext());
		m_Ksearch = appState._searchEngine;
		// The adapter starts with the list as it is now and an empty query; later messages replace
		// both.
		adapter = new LocalResultAdapter(this, listLocalResult, "");
		lvLocalResult = (ListView) currentPage.findViewById(R.id.sp_result_list);
		lvLocalResult.setAdapter(adapter);

		tvSearch = (EditText) currentPage.findViewById(R.id.et_search);
		tvSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The search key starts a search; returning false lets the key event continue.
				if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
					searchWord();
				}
				return false;
			}
		});

		tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Searches on the IME search action without a key event, or on any key-down from
				// the editor such as Enter; returning true marks every action as consumed.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH && event == null)
						|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
					searchWord();
				}

				return true;
			}
		});

		tvSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty box hides the delete button and shows history; after every change the
				// list scrolls back to the top.
				if (tvSearch.getText().toString().trim().length() == 0) {
					btnDelete.setVisibility(View.INVISIBLE);
					loadHistory();
				} else
					btnDelete.setVisibility(View.VISIBLE);

				lvLocalResult.setSelection(0);
				lvLocalResult.refreshDrawableState();
			}
		});

		lvLocalResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (currentPage instanceof WordResultPage) {
					currentPage.findViewById(R.id.sp_main).setVisibility(View.GONE);
				}
				SysEng.getInstance().runEvent(
						new ShowOrHideInputpadEvent(MainOld.this, tvSearch,
								false));

				// The last row, when its text is more_history, opens the history list in NotePage,
				// or reloads an open NotePage with the object history; any other row searches its
				// word in place or in a new WordResultPage.
				if (position == listLocalResult.size() - 1
						&& listLocalResult.get(position).getWord().equals(
								getResources().getString(R.string.more_history))) {
					if (!(currentPage instanceof NotePage)) {
						SysEng.getInstance().runEvent(
								new NextPageEvent(MainOld.this, new NotePage(MainOld.this), Const.SHOW_ANIM, "history"));
					} else {
						currentPage.setObject("history");
						currentPage.onReload();
						currentPage.findViewById(R.id.sp_main).setVisibility(View.GONE);
					}
				} else {
					if (currentPage instanceof WordResultPage) {
						((WordResultPage) currentPage).searchWord(listLocalResult.get(position).getWord(), false, true);

					} else {
						SysEng.getInstance().runEvent(
								new NextPageEvent(MainOld.this, new WordResultPage(MainOld.this), Const.SHOW_ANIM,
										listLocalResult.get(position).getWord()));
					}
				}
			}
		});
	}

	private void searchWord() {
		// Skips empty or whitespace-only input but passes the untrimmed text on, e.g. " cat " is
		// searched as " cat ".
		if (tvSearch.getText().toString().trim().length() != 0) {
			if (currentPage instanceof WordResultPage) {
				currentPage.findViewById(R.id.sp_main).setVisibility(View.GONE);
			}
			SysEng.getInstance().runEvent(
					new ShowOrHideInputpadEvent(MainOld.this, tvSearch, false));

			if (currentPage instanceof WordResultPage) {
				((WordResultPage) currentPage).searchWord(tvSearch.getText().toString(), false, true);
			} else {
				SysEng.getInstance().runEvent(
						new NextPageEvent(this, new WordResultPage(this), Const.SHOW_ANIM, tvSearch.getText().toString()));
			}
		}
	}

	public void initSearchPage() {
		// Defers the overlay wiring to the handler, so loadSearchPage runs on the main thread.
		handler.sendEmptyMessage(SHOW_SEARCH_INDEX);
	}

	/**
	 * Reads up to 20 history words ordered by date and gives only the first a meaning, then
	 * appends the more_history row, e.g. 3 stored words give 4 rows with the extra row at index 3.
	 * Closes the database and posts LOAD_HISTORY_INDEX so the adapter refreshes on the main
	 * thread.
	 */
	private void loadHistory() {
		if (!DBManage.getInstance(this).isOpen())
			DBManage.getInstance(this).open();
		Cursor cursor = DBManage.getInstance(this).fetchAllHistoryOrderDate(20);
		if (listLocalResult == null) {
			listLocalResult = new ArrayList<LocalResultBean>();
		} else {
			listLocalResult.clear();
		}
		boolean isFirst = true;
		while (cursor.moveToNext()) {
			LocalResultBean bean = new LocalResultBean();
			String word = cursor.getString(cursor.getColumnIndex("_word"));
			bean.setWord(word);
			if (isFirst) {
				bean.setMean(Utils.getWordMean(word, MainOld.this));
				isFirst = false;
			} else {
				bean.setMean(null);
			}
			listLocalResult.add(bean);
		}
		cursor.close();
		LocalResultBean bean = new LocalResultBean();
		bean.setWord(getResources().getString(R.string.more_history));
		bean.setMean(null);
		listLocalResult.add(bean);
		DBManage.getInstance(this).close();
		handler.sendEmptyMessage(LOAD_HISTORY_INDEX);
	}

	public void showSearchIndexPage() {

		// Shows the overlay with word fully selected, and an empty word shows history; focus and
		// the keyboard are posted to the handler so they run after the current work in the queue.
		currentPage.findViewById(R.id.sp_main).setVisibility(View.VISIBLE);
		tvSearch.setText(word);
		tvSearch.setSelection(word.length());
		tvSearch.selectAll();
		if (word == null || word.length() == 0) {
			loadHistory();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				currentPage.findViewById(R.id.sp_main).postInvalidate();
				lvLocalResult.setSelection(0);
				lvLocalResult.refreshDrawableState();
				tvSearch.requestFocus();
				SysEng.getInstance().runEvent(
						new ShowOrHideInputpadEvent(MainOld.this, tvSearch,
								true));
			}
		});
	}

	/**
	 * Does nothing until loadSearchPage has set btnDelete; it then asks the search engine for up
	 * to 20 words matching the trimmed query, and only the first gets a meaning, so each refresh
	 * does a single meaning lookup.
	 */
	private void loadSearchIndex() {
		if (!(btnDelete == null)) {
			if (listLocalResult == null) {
				listLocalResult = new ArrayList<LocalResultBean>();
			} else {
				listLocalResult.clear();
			}
			boolean isFirst = true;
			for (String word : m_Ksearch.FindWordList(Utils.trim(tvSearch.getText().toString()), 20)) {
				LocalResultBean bean = new LocalResultBean();
				bean.setWord(word);
				if (isFirst) {
					bean.setMean(Utils.getWordMean(word, MainOld.this));
					isFirst = false;
				} else {
					bean.setMean(null);
				}
				listLocalResult.add(bean);
			}
		}
	}

	/**
	 * volatile so the main thread's writes reach the polling thread; start() sets it to false.
	 */
	private volatile boolean isStop = true;

	/**
	 * Created together with the activity and started once, at the end of onCreate.
	 */
	private LoadSearchIndexThread thread = new LoadSearchIndexThread();

	// 轮询输入框，内容变化时刷新联想词列表
	private class LoadSearchIndexThread extends Thread {
		/**
		 * Time of the last query sent, which keeps lookups at least 70 ms apart.
		 */
		private long loadTime = 0;

		@Override
		public void run() {
			// onDestroy sets isStop back to true, which ends this loop.
			while (!isStop) {
				// A new non-empty query differing from searchWord is sent at most once per 70 ms
				// and the loop checks again without sleeping; otherwise it sleeps 300 ms, e.g.
				// after ca is sent, typing cat is seen when the next sleep ends.
				if (tvSearch != null && tvSearch.getText().toString().trim().length() != 0
						&& System.currentTimeMillis() - loadTime >= 70
						&& !searchWord.equals(tvSearch.getText().toString().trim())) {
					searchWord = tvSearch.getText().toString().trim();
					loadTime = System.currentTimeMillis();
					handler.sendEmptyMessage(LOAD_SEARCH_INDEX);
					continue;
				}
				// Resetting searchWord on empty text means retyping the earlier query triggers a
				// new lookup.
				if (tvSearch != null && tvSearch.getText().toString().trim().length() == 0) {
					searchWord = "";
				}
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public synchronized void start() {
			super.start();
			isStop = false;
		}
	};

	private void showNetNotice() {
		// Shown only when the stored shownet preference is show and the network is not Wi-Fi; OK
		// saves noshow if the box is ticked and show otherwise, while the other button closes the
		// dialog and finishes the activity.
		if (Utils.getString(getApplicationContext(), "shownet", "show").equals("show")
				&& !Utils.isNetWifi(getApplicationContext())) {
			final Dialog exitDialog = new Dialog(this);
			exitDialog.setTitle("掌上词典");
			exitDialog.setContentView(R.layout.net_alert_dialog);
			exitDialog.setCancelable(false);
			Button exitOk = (Button) exitDialog.findViewById(R.id.exit_yes);
			exitOk.setFocusable(false);
			final CheckBox ckNextShow = (CheckBox) exitDialog.findViewById(R.id.next_show);
			ckNextShow.setVisibility(View.VISIBLE);
			exitOk.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String nextShowNet = "show";
					if (ckNextShow.isChecked()) {
						nextShowNet = "noshow";
					}
					Utils.saveString(getApplicationContext(), "shownet", nextShowNet);
					exitDialog.dismiss();
				}
			});
			Button exitNo = (Button) exitDialog.findViewById(R.id.exit_no);
			exitNo.setFocusable(false);
			exitNo.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					exitDialog.dismiss();
					MainOld.this.finish();
				}
			});
			exitDialog.show();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replacing the intent lets onResume read the extras of the latest launch instead of the
		// first one.
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	public void finish() {
		// Every finish call, including those from the refuse and cancel buttons, runs FinishEvent
		// before the activity finishes.
		new FinishEvent(this).ok();
		super.finish();
	}
}
