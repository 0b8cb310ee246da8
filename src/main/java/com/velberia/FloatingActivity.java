/*
 * The activity shows a small floating lookup panel. It can prefill its search box from the
 * clipboard, lists up to five local suggestions as the user types, and shows a word's meaning and
 * phonetic symbols from the bundled dictionaries. It also adds the word to the new-word book. The
 * lifecycle trades places with ScreenShotService: resuming stops the service, and pausing after a
 * back press or a background tap starts it again with the screen location received at launch.
 * While the activity is started, a receiver for the close-system-dialogs broadcast starts the
 * service, schedules a repeating alarm and finishes. The flags isRun and isExit decide which of
 * these paths onPause takes.
 */
package com.velberia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.adapter.FloatingLocalResultAdapter;
import com.velberia.data.LocalResultBean;
import com.velberia.event.ShowOverMaxNewwordDialogEvent;
import com.velberia.interfaces.INetResult;
import com.velberia.net.RequestEntry;
import com.velberia.receiver.StartServiceReceiver;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.service.ScreenShotService;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsEvent;
import com.velberia.syseng.SysEng;
import com.velberia.util.Config;
import com.velberia.util.Const;
import com.velberia.util.FloatingFunc;
import com.velberia.util.KCommand;
import com.velberia.util.Log;
import com.velberia.util.MD5Calculator;
import com.velberia.util.NetDictResult;
import com.velberia.util.NetResultXMLParser;
import com.velberia.util.Statistic;
import com.velberia.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.http.client.methods.HttpGet;

public class FloatingActivity extends Activity implements INetResult {
	private InputMethodManager inputmanager;
	/**
	 * Set only by the exit button; when true, onPause does not start the service again.
	 */
	private boolean isExit = false;
	private EditText etSearch;
	private TextView tvResult;
	private TextView tvWord;
	private LinearLayout llSymbol;
	private Button btnAddword;
	private KSearchEngine searchEngine;
	private DBManage dbManage;
	private Button btnSearch;
	/**
	 * Meaning from the most recent loadContent call; the add-word button stores it with whatever
	 * text is in the box at that moment.
	 */
	private String mean;
	private Vector<LocalResultBean> listLocalResult;// 联想列表集合
	private FloatingLocalResultAdapter adapter;// 联想适配器
	private ListView lvResult;// 联想列表
	private Config config;// 配置文件对象
	private RelativeLayout main;
	private ImageView ivSetting;
	private Button btnStartMain;
	private Button btnExitFloating;
	private RelativeLayout rlSetting;
	private RelativeLayout rlResult;
	private RequestEntry entry;
	/**
	 * Starts as two zeros and is replaced by the "location" int array from the launch extras; it
	 * is then handed back to ScreenShotService in onPause and in the receiver.
	 */
	private int[] location = new int[2];
	private BroadcastReceiver mReceiver;// 广播接收者对象
	private Utils utils = new Utils();// 工具类对象
	/**
	 * Cleared by the back key, the start-main button and a background tap; onPause starts the
	 * service only when this is false and isExit is also false.
	 */
	private boolean isRun = true;// 标记该页面是否启动
	/**
	 * Created on the UI thread, so work posted from the dialog's ok() callback, such as the toast,
	 * runs there.
	 */
	private Handler handler = new Handler();

	/**
	 * Views are wired in order. The clipboard text is put into the box before the TextWatcher is
	 * attached, so that fill does not trigger a suggestion lookup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pointer_result);
		// 软件错误日志统计
		MobclickAgent.onError(this);
		dbManage = DBManage.getInstance(this);

		KApp app = (KApp) getApplicationContext();
		config = app.config;
		// 获取传来的位置信息
		if (getIntent().getExtras() != null) {
			location = getIntent().getExtras().getIntArray("location");
		}
		// The measured span ends at the time log below and covers listener setup as well as
		// creating the search engine and loading its two dictionaries.
		long start = System.currentTimeMillis();
		rlResult = (RelativeLayout) findViewById(R.id.pr_result_layout);
		// 自定义框生词本图标
		btnAddword = (Button) findViewById(R.id.pr_add_newword);
		btnAddword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 查询数据库是否存在当前单词
				dbManage.open();
				// Lookup uses the lowercased text currently in the box, not the word last shown in
				// the result panel.
				Cursor cursor = dbManage
						.fetchNewWordByWord(etSearch.getText().toString()
								.toLowerCase().toString());
				long timer = 0;
				// The word is not yet in the book, so the book's size is checked against
				// Const.NEWWORD_MAX_SIZE before inserting.
				if (cursor == null || cursor.getCount() == 0) {
					Cursor c = dbManage.fetchAllNewWordOrderDate();
					if (c.getCount() >= Const.NEWWORD_MAX_SIZE) {
						// When the book is full, insertion is deferred to this callback, which the
						// dialog event receives in both of its event arguments.
						AbsEvent okEvent = new AbsEvent(getApplicationContext()) {

							@Override
							public void ok() {
								// dbManage.close() at the end of onClick runs right after the
								// dialog is dispatched, so the callback must reopen the database
								// before inserting.
								DBManage.getInstance(FloatingActivity.this)
										.open();
								dbManage.insertNewWord(etSearch.getText()
										.toString().toLowerCase(), mean,
										Utils.symbol);
								handler.post(new Runnable() {

									@Override
									public void run() {
										// 弹出添加生词本成功
										Toast.makeText(FloatingActivity.this,
												R.string.add_new_word_sucess,
												1000).show();
									}
								});
							}
						};
						// The event is handed to SysEng, which runs it and shows the over-limit
						// dialog.
						SysEng.getInstance().runEvent(
								new ShowOverMaxNewwordDialogEvent(
										FloatingActivity.this, okEvent, okEvent));
					} else {
						dbManage.insertNewWord(etSearch.getText().toString()
								.toLowerCase(), mean, Utils.symbol);
						// 弹出添加生词本成功
						Toast.makeText(FloatingActivity.this,
								R.string.add_new_word_sucess, 1000).show();
					}

				} else {
					// For an existing word, _time and _opera from its first row are passed back
					// unchanged (0 if the cursor has no row), together with false.
					int _opera = 0;
					if (cursor.moveToNext()) {
						timer = cursor.getLong(cursor.getColumnIndex("_time"));
						_opera = cursor
								.getInt(cursor.getColumnIndex("_opera"));
					}
					dbManage.updateNewWordByWord(etSearch.getText().toString()
							.toLowerCase(), timer, false, _opera);
					// 弹出已经存在
					Toast.makeText(FloatingActivity.this,
							R.string.add_new_word_exist, 1000).show();
				}
				dbManage.close();
			}
		});

		// 自定义框设置
		ivSetting = (ImageView) findViewById(R.id.pr_logo);
		ivSetting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				rlSetting.setVisibility(View.VISIBLE);
			}
		});
		// 自定义框启动普通词霸
		btnStartMain = (Button) findViewById(R.id.pr_start_pw);
		btnStartMain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), V6LoadPage.class);
				startActivity(intent);
				isRun = false;
				finish();
			}
		});
		// 自定义框退出悬浮
		btnExitFloating = (Button) findViewById(R.id.pr_exit_floating);
		btnExitFloating.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Exiting stops the service and cancels the repeating alarm so nothing restarts
				// it.
				stopService(new Intent(FloatingActivity.this,
						ScreenShotService.class));
				Intent intent1 = new Intent(FloatingActivity.this,
						StartServiceReceiver.class);
				intent1.setAction("com.velberia.startService.action");

				// This PendingIntent has the same target, action and request code 0 as the one
				// scheduled in the receiver, which AlarmManager needs to match it for cancel.
				PendingIntent sender = PendingIntent.getBroadcast(
						FloatingActivity.this, 0, intent1, 0);

				AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				am.cancel(sender);
				hideInputPad(etSearch);
				// Marks a deliberate exit so that onPause skips starting the service.
				isExit = true;
				finish();
			}
		});
		// 设置层
		rlSetting = (RelativeLayout) findViewById(R.id.pr_setting);
		rlSetting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rlSetting.setVisibility(View.INVISIBLE);
			}
		});
		// 创建搜索引擎,增加数据包
		searchEngine = new KSearchEngine(getApplicationContext());
		// Loads the two asset dictionary folders that every local lookup and suggestion search
		// draws on.
		searchEngine.AddAssetsDict("ce/");
		searchEngine.AddAssetsDict("ec/");
		btnSearch = (Button) findViewById(R.id.rp_search1);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Input that is empty or only whitespace is ignored.
				if (etSearch.getText().toString().trim().length() == 0) {
					return;
				}
				loadContent(etSearch.getText().toString().trim());
				etSearch.setSelection(etSearch.getText().toString().length());
				rlResult.setVisibility(View.VISIBLE);
			}
		});
		long end = System.currentTimeMillis();
		long time = end - start;
		Log.e("dev_tag", "search engine init time is " + time);
		tvResult = (TextView) findViewById(R.id.pr_result);
		tvWord = (TextView) findViewById(R.id.pr_word);
		llSymbol = (LinearLayout) findViewById(R.id.pr_ll_symbol);
		// 获取Edittext，当有剪切板数据时填充Edittext
		etSearch = (EditText) findViewById(R.id.pr_edittext);
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// The lookup uses preferences file "clipboard" in private mode; the panel is prefilled
		// only when its "flag" entry is nonzero.
		SharedPreferences sp = this.getSharedPreferences("clipboard", 0);
		int flag = sp.getInt("flag", 0);
		if (flag != 0) {
			if (cm.hasText()) {
				if (cm.getText() != null) {
					if (!cm.getText().toString().equals("")) {
						String word = cm.getText().toString();
						if (!(word.startsWith("http://")
								|| word.startsWith("www.") || word
									.startsWith("wap."))) {
							etSearch.setText(word);
							cm.setText("");
						}
					}
				}
			}
		}
		// 输入框按键监听
		etSearch.setOnKeyListener(new View.OnKeyListener() {
			// Key codes 84 and 66 are KeyEvent.KEYCODE_SEARCH and KEYCODE_ENTER. The action is not
			// checked, so both key-down and key-up events reach this branch.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.e("dev_tag", "keycode is " + event.getKeyCode());
				// 搜索键或回车键
				if (event.getKeyCode() == 84 || event.getKeyCode() == 66) {
					if (etSearch.getText().toString().trim().length() == 0) {
						return false;
					}
					loadContent(etSearch.getText().toString().trim());
					etSearch
							.setSelection(etSearch.getText().toString().length());
					rlResult.setVisibility(View.VISIBLE);
					hideInputPad(etSearch);
				}
				// Always returns false, so the key event still reaches the EditText's own
				// handling.
				return false;
			}

		});
		// 软键盘上的搜索/回车键
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// Reads as (actionId is EditorInfo.IME_ACTION_SEARCH with no event) or (any event
				// whose action is ACTION_DOWN).
				if (actionId == 3 && event == null || event != null
						&& event.getAction() == 0) {
					if (etSearch.getText().toString().trim().length() == 0) {
						return false;
					}
					loadContent(etSearch.getText().toString());
					etSearch.setSelection(etSearch.getText().toString()
							.length());
					rlResult.setVisibility(View.VISIBLE);
					hideInputPad(etSearch);
				}
				// Returns true for every editor action, consuming it whether or not a lookup ran.
				return true;
			}
		});
		// Tapping or typing hides the result panel, shows the suggestion list and rebuilds it from
		// the current text.
		etSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rlResult.setVisibility(View.INVISIBLE);
				lvResult.setVisibility(View.VISIBLE);

				loadSearchIndex();
			}
		});
		// 设置浮标搜索，联想功能
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				rlResult.setVisibility(View.INVISIBLE);
				lvResult.setVisibility(View.VISIBLE);

				loadSearchIndex();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		lvResult = (ListView) findViewById(R.id.pr_list);
		lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Hides the keyboard, then looks up the tapped suggestion by its position in
				// listLocalResult.
				InputMethodManager inputmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputmanager.hideSoftInputFromWindow(etSearch.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

				String word = listLocalResult.get(arg2).getWord();
				loadContent(word);
				etSearch.setSelection(etSearch.getText().toString().length());
				rlResult.setVisibility(View.VISIBLE);
			}
		});
		// 创建局部搜索适配器
		adapter = new FloatingLocalResultAdapter(getApplicationContext(),
				listLocalResult, "");
		// At this point listLocalResult has not been built; loadSearchIndex creates it and gives
		// it to the adapter through setList.
		lvResult.setAdapter(adapter);
		// 自定义对话框点击背景关闭对话框
		main = (RelativeLayout) findViewById(R.id.pr_main);
		main.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Clearing isRun makes the following onPause start the service again.
				isRun = false;
				finish();
			}
		});
	}

	// 根据传进来的单词进行搜索
	private void loadContent(String word) {

		// v5版使用搜索联想词统计
		MobclickAgent.onEvent(getApplicationContext(), "V5UseSearchWord");
		// setText fires the TextWatcher, which shows the suggestion list and rebuilds it, so
		// hiding the list must come after this line. Each caller then shows rlResult again, which
		// the watcher had hidden.
		etSearch.setText(word.toLowerCase());
		// The meaning comes from the lowercased and trimmed word, while tvWord shows the word as
		// it was passed in.
		mean = utils.getWordMean(word.toLowerCase().trim(), searchEngine);

		lvResult.setVisibility(View.INVISIBLE);
		// This exact string is the lookup's result when the local dictionaries have no entry; a
		// fixed apology text is shown instead of a meaning.
		if (mean.equals("本地词典无数据")) {
			tvWord.setText(word);
			llSymbol.removeAllViews();
			tvResult.setText("*>_<* 对不起，暂时无法找到该单词");
		} else {
			tvWord.setText(word);
			// The static Utils.symbol is read after the lookup: when it is non-empty it is drawn
			// at size 16 into llSymbol, otherwise old symbol views are removed. The meaning is
			// then shown without its last character, so "abc;" displays as "abc".
			if (Utils.symbol.length() != 0) {
				utils.getSymbolView(getApplicationContext(), Utils.symbol,
						16, llSymbol);
			} else {
				llSymbol.removeAllViews();
			}
			// 去除释义的最后一个字符
			tvResult.setText(mean.substring(0, mean.length() - 1));
		}
	}

	/**
	 * The same Vector is reused and cleared on each call, so the adapter keeps pointing at current
	 * data.
	 */
	private void loadSearchIndex() {
		if (listLocalResult == null) {
			listLocalResult = new Vector<LocalResultBean>();
		} else {
			listLocalResult.clear();
		}
		boolean isFirst = true;
		// Asks the engine for at most 5 words matching the trimmed input.
		for (String word : searchEngine.FindWordList(
				utils.trim(etSearch.getText().toString()), 5)) {
			LocalResultBean bean = new LocalResultBean();
			bean.setWord(word);
			// Only the first suggestion gets a meaning; every later bean carries null.
			if (isFirst) {
				// 获取该联想单词的释义
				bean.setMean(utils.getWordMean(word, searchEngine));
				isFirst = false;
			} else {
				bean.setMean(null);
			}
			listLocalResult.add(bean);
		}
		adapter.setList(listLocalResult);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("dev_tag", "~~~~");
		MobclickAgent.onPause(this);
		Statistic.end(this);
		// 60 * 1000 gives 60000 ms as the analytics session-continue interval.
		MobclickAgent.setSessionContinueMillis(60 * 1000);
		// 未退出系统
		if (!isRun && !isExit) {
			// 判断服务是否已经开启，没有则开启
			if (!utils.isServiceRunning(getBaseContext(),
					"com.velberia.service.ScreenShotService")) {
				// The service gets the stored location and the start action, and is started only
				// if it is not already running by class name.
				Intent intent = new Intent(this, ScreenShotService.class);
				intent.putExtra("location", location);
				intent.setAction("com.velberia.startService.action");
				startService(intent);
			}
		}

	}

	@Override
	protected void onStart() {
		// The receiver lives only between onStart and onStop; each start creates a new instance
		// that onStop unregisters.
		super.onStart();
		registerReceiver();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// While the panel is visible, the service is stopped and FloatingFunc closes the floating
		// element.
		stopService(new Intent(this, ScreenShotService.class));
		FloatingFunc.close(getBaseContext());
		Statistic.start(this);
	}

	@Override
	public void netResult(RequestEntry entry, Object object) {
		// The response string is parsed together with the request's _id; the last argument is
		// passed as true.
		NetDictResult resultWrap = new NetResultXMLParser().parseFromInputStream(this, (String) object, entry._id, true);
		if (resultWrap != null) {
			boolean _hasShiyi = resultWrap._hasShiyi;
		}
	}

	/**
	 * 创建网络释义请求
	 * 
	 * @param strEdit
	 *            查询的单词
	 * @return 把封装好的请求返回
	 */
	public HttpGet createWordExplainRequest(String strEdit) {
		// The word is URL-encoded for the query, but authkey below hashes the raw word.
		String strEditTmp = URLEncoder.encode(strEdit);
		StringBuffer sbuf = new StringBuffer();
		// The query carries c=mobile, the encoded word, a dictionary id, an MD5 authkey over word
		// + dictionary id + Const.NET_PK, an MD5 of the IMEI, "android" plus the OS release, the
		// app version name, and type and mh flags.
		sbuf.append(Const.SEARCH_NET_WORD_URL);
		sbuf.append("?c=mobile&word=");
		sbuf.append(strEditTmp);
		sbuf.append("&dictlist=");
		sbuf.append(getNetDictID(strEdit));
		sbuf.append("&authkey=");
		sbuf.append(MD5Calculator.calculateMD5(strEdit + getNetDictID(strEdit)
				+ Const.NET_PK));
		sbuf.append("&u=");
		sbuf.append(MD5Calculator.calculateMD5(KCommand
				.GetIMEI(getApplicationContext())));
		sbuf.append("&sv=");
		sbuf.append("android" + android.os.Build.VERSION.RELEASE);
		sbuf.append("&v=");
		sbuf.append(KCommand.GetVersionName(getApplicationContext()));
		sbuf.append("&type=");
		// type is 1 only when the TTS setting equals Const.CONFIG_SETTING_IS_USE_TTS, otherwise 0.
		int type = 0;
		if (config.SETTING_USE_TTS.equals(Const.CONFIG_SETTING_IS_USE_TTS)) {
			type = 1;
		}
		sbuf.append(type);
		sbuf.append("&mh=");
		int mh = 0;
		// mh is 1 when splitting on a space gives one piece: "hello" gives mh=1, "look up" gives
		// two pieces and mh=0.
		if (strEdit.split(" ").length < 2)
			mh = 1;
		sbuf.append(mh);
		HttpGet request = new HttpGet(sbuf.toString());
		Log.e("dev_tag", sbuf.toString());
		return request;

	}

	/**
	 * 获得进行网络传输的词典ID
	 * 
	 * @param str
	 *            需要查询的字符串
	 * @return 词典的ID
	 */
	private String getNetDictID(String str) {
		String netDictID;
		// Language flag 0 maps to "1", and any other value maps to "101".
		if (searchEngine.GetLangFlag(str) == 0) {
			netDictID = "1";
		} else {
			netDictID = "101";
		}
		return netDictID;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键时标记页面不再运行
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The flag is set before default back handling finishes the activity, so the resulting
			// onPause starts the service again.
			isRun = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void registerReceiver() {
		// isRun stays true here, so onPause does not start the service a second time; this handler
		// starts it directly and finishes.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.e("dev_tag", "home click");
				Intent in = new Intent(FloatingActivity.this,
						ScreenShotService.class);
				in.putExtra("location", location);

				Intent inten = new Intent(FloatingActivity.this,
						StartServiceReceiver.class);
				inten.setAction("com.velberia.startService.action");
				PendingIntent sender = PendingIntent.getBroadcast(
						FloatingActivity.this, 0, inten, 0);
				long firstime = SystemClock.elapsedRealtime();

				// A repeating ELAPSED_REALTIME_WAKEUP alarm fires the StartServiceReceiver
				// broadcast every 10 * 1000 = 10000 ms, starting now, until the exit button
				// cancels it.
				AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

				// 10秒一个周期，不停的发送广播
				am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime,
						10 * 1000, sender);

				startService(in);
				hideInputPad(etSearch);
				finish();
			}
		};
		// Registered for Intent.ACTION_CLOSE_SYSTEM_DIALOGS.
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(mReceiver, filter);
	}

	private void unregisterReceiver() {
		// Must follow the registration made in onStart, which creates mReceiver.
		unregisterReceiver(mReceiver);
	}

	// 隐藏软盘
	public void hideInputPad(View edit) {
		// The manager is fetched again on every call and stored in the inputmanager field.
		inputmanager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		inputmanager.hideSoftInputFromWindow(edit.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
