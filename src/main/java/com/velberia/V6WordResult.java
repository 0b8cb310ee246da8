/*
 * Shows the result of looking up one word: a WebView page built from local dictionary entries and,
 * once fetched, network content, together with phonetics, audio buttons, a new-word toggle,
 * previous/next navigation and a search overlay. onCreate and onLoad wire the views, then either
 * post searchWord for the intent's word or open the overlay. searchWord pulls a WordLine from the
 * shared search engine, renders it through createLocalExplainHTML and may call requestNet. Network
 * replies come back through netResult on the handler, where entry filters out replies to older
 * requests. Page links are routed by their first character in onWebViewURLClicked back into
 * search, audio and section loading.
 */
package com.velberia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.adapter.LocalResultAdapter;
import com.velberia.adapter.MoHuCiAdapter;
import com.velberia.comui.CircleImageButton;
import com.velberia.comui.KDialog;
import com.velberia.data.BaseInfoBean;
import com.velberia.data.LocalResultBean;
import com.velberia.data.NewwordBean;
import com.velberia.event.ShowOrHideInputpadEvent;
import com.velberia.event.ShowOverMaxNewwordDialogEvent;
import com.velberia.interfaces.INetResult;
import com.velberia.net.NetManage;
import com.velberia.net.RequestEntry;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.searchengine.WordLine;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsEvent;
import com.velberia.util.ColorFactory;
import com.velberia.util.Config;
import com.velberia.util.Const;
import com.velberia.util.KCommand;
import com.velberia.util.Log;
import com.velberia.util.MD5Calculator;
import com.velberia.util.NetCatch;
import com.velberia.util.NetDictResult;
import com.velberia.util.NetResultXMLParser;
import com.velberia.util.Res;
import com.velberia.util.Statistic;
import com.velberia.util.TTSEngine;
import com.velberia.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.http.client.methods.HttpGet;

//点击查词结果显示页面的类
public class V6WordResult extends Activity implements INetResult {
	private Config config; // 配置
	private ColorFactory colorFactory; // 颜色
	private KDialog dialog; // 提示框
	private DBManage dbManage; // 数据库
	/**
	 * Lowercased and trimmed by searchWord, and replaced by createLocalExplainHTML with the
	 * WordLine's own word. It is read by every tab, audio and database action, and finish hands it
	 * back to the caller.
	 */
	private String word; // 当前查询词
	/**
	 * Only ever set to null in this class, and searchWord starts a network lookup for a word
	 * without a core dictionary only while it is null.
	 */
	private NewwordBean wordBean; // 当前单词的基本信息（包括释义）

	private TextView tvWord;// textview控件，用于同步显示当前查询的单词
	private ImageView ivShiyiSelect, ivLijuSelect, ivJiangjieSelect,
			ivBaikeSelect;
	private CircleImageButton btnAddWord; // 生词记录控件

	private Button btnSearch, btnBack;// 顶端工具栏上的按钮
	private EditText etSearch;
	private WebView webView; // 网页显示控件

	private Button btnShiyi, btnLiju, btnJiangjie, btnBaike;
	private Button btnCC, btnHY, btnCC1;
	private CircleImageButton btnSpeakEn, btnSpeakUs;
	private Button btnVoice;
	private TextView tvYinbiaoEn, tvYinbiaoUs;// 英音标签和美音标签
	private LinearLayout llYinbiaoEN, llYinbiaoUS,llImageYinbiaoEN,llImageYinbiaoUS;
	private MediaPlayer mPlayer; // 播放控件
	/**
	 * Set when requestNetVoice starts a network audio request and cleared when netResult receives
	 * the type 2 reply. While it is set, playWord returns at once.
	 */
	private boolean isPlay = false; // 是否播放的标识，设置为true时会阻断播放请求
	private KSearchEngine m_Ksearch; // 搜索引擎
	/**
	 * Set by requestNet and reset by searchWord for each new word. createLocalExplainHTML appends
	 * the "&" link, which triggers requestNet, only while it is false.
	 */
	private boolean isRequestNet = false; // 是否请求过网络标志
	/**
	 * The most recent request handed to NetManage, for either an explanation or audio. netResult
	 * ignores any reply whose id differs from this one.
	 */
	private RequestEntry entry; // 请求包
	/**
	 * searchWord replaces this with an empty NetDictResult for each word, so the tab buttons fall
	 * back to local HTML until a network reply parses into a new one.
	 */
	private NetDictResult netResult = null; // 网络结果
	private KSearchEngine searchEngine; // 搜索引擎
	/**
	 * Local entries for the current word. Every HTML builder walks it by index, pairing
	 * ExplainAt(k) with DictAt(k).
	 */
	private WordLine wordLine; // 本地查询结果集
	/**
	 * The raw text after '%' of the last phonetic line parsed by createXiaobaiHtml, stored
	 * alongside meaning in history and new-word rows.
	 */
	private String strSymbol = ""; // 音标
	/**
	 * Rebuilt by createXiaobaiHtml from part-of-speech and meaning lines. When it is empty, the
	 * new-word paths store the local_no_mean string instead.
	 */
	private String meaning; // 释义
	private RelativeLayout rlShiyi, rlLiju, rlJiangjie, rlBaike; // 导航菜单

	private final int TONG_YI_CI = 1; // 同义词
	private final int FAN_YI_CI = 2; // 反义词
	private int isTongFan = TONG_YI_CI; // 当前同义和反义Flag

	private Button btnRightHistory, btnLeftHistory;
	/**
	 * Timestamp of the last previous/next click, used to debounce those two buttons.
	 */
	private long operaHistoryTime = 0; // 点击前后的时间间隔
	private Utils utils;
	/**
	 * Set when the searched text carried a "|b" suffix. The back button and back key then start
	 * CameraActivity instead of finishing, and clear the flag.
	 */
	private boolean isGotoCamera = false;
	/**
	 * preWord and nextWord come from fetchPreviousAndNextWord after each search; an empty string
	 * disables the matching arrow in validateHistoryButton.
	 */
	private String preWord = "";
	private String nextWord = "";
	private RelativeLayout tips;
	/**
	 * ju holds the last sentence passed through a "~" link and type holds the last voice type
	 * given to requestNetVoice. The TTS fallbacks speak ju instead of word when type is "5".
	 */
	private String ju, type;
	private TextView tvMHCHeaderText;
	private ListView lvMHC;
	private Button btnGoBaidu;
	/**
	 * Backs the suggestion list shown when the network result has no explanation but does carry an
	 * mhc list; loadNetContent refills it.
	 */
	private ArrayList<String> mhcList;
	private MoHuCiAdapter mhcAdapter;
	/**
	 * Whether the bare word is already in the new-word book, refreshed on each search and on
	 * resume. It picks the add or remove icon and the action taken by btnAddWord.
	 */
	private Boolean isInNote = false;
	private Button btnCancel, btnDelete;
	private EditText tvSearch;
	/**
	 * Shared by the history list and the prefix-match list of the search overlay; loadHistory and
	 * loadSearchIndex clear it and refill it in place.
	 */
	private ArrayList<LocalResultBean> listLocalResult;
	private LocalResultAdapter adapter;
	private ListView lvLocalResult;
	private AudioManager audio = null;
	private TTSEngine ttsEngine;

	/**
	 * Resolves the shared singletons from KApp before onLoad runs, because onLoad and the
	 * listeners it installs use dbManage, config and colorFactory straight away.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v6word_result_page);

		dbManage = DBManage.getInstance(this);

		searchEngine = ((KApp) getApplicationContext())._searchEngine;

		mPlayer = new MediaPlayer(); // 初始化播放引擎
		dialog = new KDialog(this); // 添加一个提示框
		KApp app = (KApp) getApplicationContext();
		config = app.config;
		colorFactory = app.colorFactory;
		// onLoad posts the first search with a 100 ms delay through handler, so ttsEngine and
		// utils, created further down, already exist when that search runs.
		onLoad();

		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		ttsEngine = new TTSEngine(this);
		ttsEngine.init();

		utils = new Utils();

	}

	/**
	 * Binds every view and listener, reads the "word" extra, and either schedules a search for it
	 * or opens the search overlay with history. It also resets wordBean and registers this
	 * activity for network callbacks.
	 */
	public void onLoad() {
		int color = colorFactory.getColor();

		lvMHC = (ListView) findViewById(R.id.wrp_mohuci);
		View mhcHeader = LayoutInflater.from(this).inflate(
				R.layout.v6mhc_header, null);
		View mhcFooter = LayoutInflater.from(this).inflate(
				R.layout.v6mhc_footer, null);
		tvMHCHeaderText = (TextView) mhcHeader
				.findViewById(R.id.mhc_header_word_text);
		btnGoBaidu = (Button) mhcFooter.findViewById(R.id.mhc_footer_go_baidu);

		TextView tvHeaderMsg = (TextView) mhcHeader
				.findViewById(R.id.mhc_header_you_want);
		tvHeaderMsg.setTextColor(color);

		// The header is added as non-selectable, so it takes list position 0, and every suggestion
		// sits one position after its index in mhcList.
		lvMHC.addHeaderView(mhcHeader, null, false);

		mhcList = new ArrayList<String>();
		mhcAdapter = new MoHuCiAdapter(this, mhcList);
		lvMHC.setAdapter(mhcAdapter);

		lvMHC.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts one for the header row: tapping the first suggestion reports position
				// 1 and looks up mhcList.get(0), adding it to history.
				searchWord(mhcList.get(position - 1), false, true);
			}

		});

		btnSpeakEn = (CircleImageButton) findViewById(R.id.v6wrp_speak_en);
		btnSpeakEn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(getApplicationContext(),
						"V6-searchEnvoice");

				// Tries the local sources 31 and 2 first and stops as soon as either one plays.
				// Only when both fail does it check the network and fall back to TTS or a network
				// fetch.
				if (Utils.speakWord(31, word, getApplicationContext())
						|| Utils.speakWordForCache(2, word)) {
					return;
				} else {

					if (!Utils.isNetConnectNoMsg(V6WordResult.this)) {
						Toast.makeText(V6WordResult.this, "未找到网络,请检查连接",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// A missing setting counts as "do not use TTS", so the network path through
					// Utils.speakWord is the default.
					if(config.SETTING_USE_TTS == null){
						config.SETTING_USE_TTS = Const.CONFIG_SETTING_IS_NOT_USE_TTS;
					}
					if (config.SETTING_USE_TTS
							.equals(Const.CONFIG_SETTING_IS_USE_TTS)) {
						ttsEngine.speak(word);
					} else {
						Utils.speakWord(2, word,handler,getApplicationContext());
					}

				}
			}
		});
		btnSpeakUs = (CircleImageButton) findViewById(R.id.v6wrp_speak_us);
		btnSpeakUs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getApplicationContext(),
						"V6-seachAmvoice");
				// Same flow as the English button, but with sources 32 and 3.
				if (Utils.speakWord(32, word, getApplicationContext())
						|| Utils.speakWordForCache(3, word)) {
					return;
				} else {

					if (!Utils.isNetConnectNoMsg(V6WordResult.this)) {
						Toast.makeText(V6WordResult.this, "未找到网络,请检查连接",
								Toast.LENGTH_SHORT).show();
						return;
					}

					if(config.SETTING_USE_TTS == null){
						config.SETTING_USE_TTS = Const.CONFIG_SETTING_IS_NOT_USE_TTS;
					}
					if (config.SETTING_USE_TTS
							.equals(Const.CONFIG_SETTING_IS_USE_TTS)) {
						ttsEngine.speak(word);
					} else {
						Utils.speakWord(3, word,handler,getApplicationContext());
					}
				}
			}
		});

		llYinbiaoEN = (LinearLayout) findViewById(R.id.wrp_ll_yinbiao_en);
		llYinbiaoUS = (LinearLayout) findViewById(R.id.wrp_ll_yinbiao_us);
		llImageYinbiaoEN = (LinearLayout) findViewById(R.id.v6wrp_ll_yinbiao_en);
		llImageYinbiaoUS = (LinearLayout) findViewById(R.id.v6wrp_ll_yinbiao_us);

		rlShiyi = (RelativeLayout) findViewById(R.id.wrp_rl_shiyi);
		rlLiju = (RelativeLayout) findViewById(R.id.wrp_rl_liju);
		rlJiangjie = (RelativeLayout) findViewById(R.id.wrp_rl_jiangjie);
		rlBaike = (RelativeLayout) findViewById(R.id.wrp_rl_baike);

		tvWord = (TextView) findViewById(R.id.v6wrp_word);

		tvYinbiaoEn = (TextView) findViewById(R.id.v6wrp_yinbiao_en);
		tvYinbiaoUs = (TextView) findViewById(R.id.v6wrp_yinbiao_us);

		ivShiyiSelect = (ImageView) findViewById(R.id.wrp_shiyi_select);
		ivShiyiSelect.setBackgroundColor(color);
		ivLijuSelect = (ImageView) findViewById(R.id.wrp_liju_select);
		ivLijuSelect.setBackgroundColor(color);
		ivLijuSelect.setVisibility(View.INVISIBLE);
		ivJiangjieSelect = (ImageView) findViewById(R.id.wrp_jiangjie_select);
		ivJiangjieSelect.setBackgroundColor(color);
		ivJiangjieSelect.setVisibility(View.INVISIBLE);
		ivBaikeSelect = (ImageView) findViewById(R.id.wrp_baike_select);
		ivBaikeSelect.setBackgroundColor(color);
		ivBaikeSelect.setVisibility(View.INVISIBLE);

		findViewById(R.id.wrp_top_line).setBackgroundColor(color);
		findViewById(R.id.wrp_bottom_line).setBackgroundColor(color);

		// A missing extra becomes an empty string, so the later word.split and word.length calls
		// work and the else branch below opens the search overlay instead of searching.
		word = getIntent().getStringExtra("word");
		word = word == null ? "" : word;

		if (webView == null) {
			webView = (WebView) findViewById(R.id.ntp_content);
		}

		findViewById(R.id.search_area).setBackgroundColor(
				colorFactory.getColor());

		FileDescriptor fileDescriptor = new FileDescriptor();

		// 提示划词的图片点击显示模块
		tips = (RelativeLayout) findViewById(R.id.rel_cliptips);
		tips.setVisibility(View.GONE);
		// The "cliptips" flag controls a one-time hint: 1 shows the overlay, tapping it stores 2
		// so it stays hidden, and the default 0 keeps it hidden.
		SharedPreferences preferencestips = getSharedPreferences("cliptips", 0);
		int flag = preferencestips.getInt("flag", 0);
		if (flag == 1) {
			tips.setVisibility(View.VISIBLE);
			tips.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tips.setVisibility(View.INVISIBLE);
					SharedPreferences preferencestips = getSharedPreferences(
							"cliptips", 0);
					Editor editor = preferencestips.edit();
					editor.putInt("flag", 2);
					editor.commit();
				}
			});
		}

		// The detector sees every touch, but returning false leaves scrolling and link taps to the
		// WebView; only the long press in mGestureDetector has an effect of its own.
		webView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mGestureDetector.onTouchEvent(event);
				return false;
			}
		});

		// onPause removes this registration and onResume adds it again, so network replies reach
		// netResult only while the page is in the foreground.
		NetManage.getInstence(this).registerNet(
				Const.REGISTER_PAGE_ID_NETTEST, this);

		wordBean = null;

		webView.setFocusable(true);
		// The generated pages load jq.js, and onWebViewURLClicked fills sections by loading
		// "javascript:showDict(...)", so scripts must be enabled.
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			// Every link in the generated pages is routed here. onWebViewURLClicked always returns
			// true, so the WebView never navigates to the link itself.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return onWebViewURLClicked(url);
			}
		});

		btnBack = (Button) findViewById(R.id.wrp_back);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button and the back key both take the camera path once when
				// isGotoCamera is set; otherwise finish returns the current word.
				if (isGotoCamera) {
					Intent i = new Intent(V6WordResult.this,
							CameraActivity.class);
					startActivityForResult(i, 1002);
					isGotoCamera = false;
				} else {
					finish();
				}
			}
		});

		etSearch = (EditText) findViewById(R.id.wrp_edit_search);
		etSearch.setTextColor(colorFactory.getColor());
		//从 上一页 点击输入框
		etSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// loadSearchPage must run before initSearchPage, because loadSearchIndex does
				// nothing until btnDelete is bound. Passing false prefills the overlay with the
				// current word, fully selected.
				loadSearchPage();
				initSearchPage();
				showSearchIndexPage(false);
			}
		});
		//从 上一页 点击历史记录
		btnSearch = (Button) findViewById(R.id.wrp_history);
		btnSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the top field and passing true shows the overlay in history mode, with
				// the history list instead of matches for the word.
				etSearch.getText().clear();
				MobclickAgent.onEvent(getApplicationContext(),
						"V6-searchhistory");

				loadSearchPage();
				initSearchPage();
				showSearchIndexPage(true);
			}
		});

		btnAddWord = (CircleImageButton) findViewById(R.id.v6wrp_add_word);
		// Only the part before a "|b" suffix is checked against the new-word book; for example
		// "apple|bxyz" checks "apple".
		String[] array = word.split("\\|b");
		isInNote = dbManage.fetchNewWordExist(array[0].toLowerCase());
		if (isInNote == true) {
			btnAddWord.setImageResource(R.drawable.v6_removeword);
		} else {
			btnAddWord.setImageResource(R.drawable.v6_addword);
		}

		btnAddWord.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				MobclickAgent.onEvent(getApplicationContext(),
						"V6-searchaddword");

				// Toggles the word in or out of the new-word book. The icon and isInNote change
				// together so the next tap does the opposite action.
				dbManage.open();

				if (isInNote == true) {
					// 已在生词本中,移除
					dbManage.deleteNewWordByWord(word);
					Toast.makeText(V6WordResult.this,
							R.string.remove_word_success, Toast.LENGTH_SHORT)
							.show();
					btnAddWord.setImageResource(R.drawable.v6_addword);
					isInNote = false;
				} else {
					// 本地查询单词
					String strWord = word;
					Cursor cursor = dbManage.fetchNewWordByWord(strWord
							.toLowerCase());
					long _time = 0;
					if (isInNote == false) {
						Cursor c = dbManage.fetchAllNewWordOrderDate();
						// At NEWWORD_MAX_SIZE or more rows, the insert moves into okEvent. The
						// over-max dialog event receives okEvent for both of its callbacks and
						// decides when it runs.
						if (c.getCount() >= Const.NEWWORD_MAX_SIZE) {

							AbsEvent okEvent = new AbsEvent(V6WordResult.this) {
								@Override
								public void ok() {
									dbManage.open();
									if (meaning == null
											|| meaning.length() == 0) {
										meaning = getString(R.string.local_no_mean);
										strSymbol = "";
									}
									dbManage.insertNewWord(word
											.toLowerCase(), meaning,
											strSymbol);
									dbManage.closeDB();
									Toast.makeText(V6WordResult.this,
											R.string.add_new_word_sucess,
											1000).show();
									btnAddWord
											.setImageResource(R.drawable.v6_removeword);
									isInNote = true;
								}
							};
							ShowOverMaxNewwordDialogEvent endEvent = new ShowOverMaxNewwordDialogEvent(
									V6WordResult.this, okEvent, okEvent);
							endEvent.ok();
						} else {
							if (meaning == null || meaning.length() == 0) {
								meaning = getString(R.string.local_no_mean);
								strSymbol = "";
							}
							dbManage.insertNewWord(word.toLowerCase(), meaning,
									strSymbol);
							Toast.makeText(V6WordResult.this,
									R.string.add_new_word_sucess, 1000).show();
							btnAddWord
									.setImageResource(R.drawable.v6_removeword);
							isInNote = true;
						}
					} else {
						int _opera = 0;
						if (cursor.moveToNext()) {
							_time = cursor.getLong(cursor
									.getColumnIndex("_time"));
							_opera = cursor.getInt(cursor
									.getColumnIndex("_opera"));
						}

						dbManage.updateNewWordByWord(word.toLowerCase(), _time,
								false, _opera);
						Toast.makeText(V6WordResult.this,
								R.string.add_new_word_exist, 1000).show();
					}
				}

				// Balances the open at the start of the click, on every branch.
				dbManage.close();
			}
		});

		btnShiyi = (Button) findViewById(R.id.wrp_basic_mean);
		// Shows the network page for this tab when it has one, with its "<!--LOCAL-DICTIONARY-->"
		// marker replaced by the local wiki and Chinese dictionary sections. Otherwise it rebuilds
		// the local page, which also touches history and the previous/next words.
		btnShiyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent
						.onEvent(getApplicationContext(), "V6-searchresults");
				btnShiyi.setEnabled(false);
				btnJiangjie.setEnabled(true);
				btnLiju.setEnabled(true);
				btnBaike.setEnabled(true);
				btnCC.setEnabled(true);
				btnHY.setEnabled(true);
				btnCC1.setEnabled(true);
				ivShiyiSelect.setVisibility(View.VISIBLE);
				ivLijuSelect.setVisibility(View.INVISIBLE);
				ivJiangjieSelect.setVisibility(View.INVISIBLE);
				ivBaikeSelect.setVisibility(View.INVISIBLE);

				if (netResult != null && netResult._hasShiyi) {
					String html = netResult.get_shiyiHtml();
					StringBuffer sbuf = new StringBuffer();
					createWikiExplainHTML(wordLine, sbuf);
					createCCExplainHTML(wordLine, sbuf);
					html = html.replaceAll("<!--LOCAL-DICTIONARY-->",
							sbuf.toString());
					webView.loadDataWithBaseURL("", html, "text/html", "utf-8",
							"about:blank");
				} else {
					String html = createLocalExplainHTML(wordLine, true);
					webView.loadDataWithBaseURL("", html, "text/html", "utf-8",
							"about:blank");
				}

				// A tab switch always starts at the top of the new page, not at the previous tab's
				// scroll offset.
				webView.scrollTo(0, 0);
				webView.postInvalidate();
			}
		});

		btnLiju = (Button) findViewById(R.id.wrp_collins);
		btnLiju.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent
						.onEvent(getApplicationContext(), "V6-searchresultl");
				ivShiyiSelect.setVisibility(View.INVISIBLE);
				ivLijuSelect.setVisibility(View.VISIBLE);
				ivJiangjieSelect.setVisibility(View.INVISIBLE);
				ivBaikeSelect.setVisibility(View.INVISIBLE);

				btnShiyi.setEnabled(true);
				btnLiju.setEnabled(false);
				btnBaike.setEnabled(true);
				btnJiangjie.setEnabled(true);

				// Prefers the network sentence page and falls back to createLijuHtml. That returns
				// an empty string when no sentence dictionary exists, which leaves a blank page.
				if (netResult != null && netResult._hasLiju) {
					webView.loadDataWithBaseURL("", netResult.get_lijuHtml(),
							"text/html", "utf-8", "about:blank");
				} else {
					String html = createLijuHtml(wordLine);

					webView.loadDataWithBaseURL("", html, "text/html", "utf-8",
							"about:blank");

				}

				webView.scrollTo(0, 0);
			}
		});

		btnJiangjie = (Button) findViewById(R.id.wrp_wiki);
		btnJiangjie.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent
						.onEvent(getApplicationContext(), "V6-searchresultj");
				btnJiangjie.setEnabled(false);
				btnShiyi.setEnabled(true);
				btnLiju.setEnabled(true);
				btnBaike.setEnabled(true);
				ivShiyiSelect.setVisibility(View.INVISIBLE);
				ivLijuSelect.setVisibility(View.INVISIBLE);
				ivJiangjieSelect.setVisibility(View.VISIBLE);
				ivBaikeSelect.setVisibility(View.INVISIBLE);

				// Same fallback pattern as the other tabs, with createJiangJieHtml building the
				// local page from the synonym/antonym and phrase dictionaries.
				if (netResult != null && netResult._hasJiangjie) {
					webView.loadDataWithBaseURL("",
							netResult.get_jiangjieHtml(), "text/html", "utf-8",
							"about:blank");
				} else {
					String html = createJiangJieHtml(wordLine);
					webView.loadDataWithBaseURL("", html, "text/html", "utf-8",
							"about:blank");
				}

				webView.scrollTo(0, 0);
				webView.postInvalidate();
			}
		});

		btnBaike = (Button) findViewById(R.id.wrp_ee);
		btnBaike.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent
						.onEvent(getApplicationContext(), "V6-searchresyltb");
				btnBaike.setEnabled(false);
				btnShiyi.setEnabled(true);
				btnLiju.setEnabled(true);
				btnJiangjie.setEnabled(true);
				ivShiyiSelect.setVisibility(View.INVISIBLE);
				ivLijuSelect.setVisibility(View.INVISIBLE);
				ivJiangjieSelect.setVisibility(View.INVISIBLE);
				ivBaikeSelect.setVisibility(View.VISIBLE);

				// This tab has no local source, so the WebView keeps its current page unless the
				// network result has this section.
				if (netResult != null && netResult._hasBaike) {
					webView.loadDataWithBaseURL("",
							netResult.get_baikeHtml(), "text/html", "utf-8",
							"about:blank");
				}

				webView.scrollTo(0, 0);
				webView.postInvalidate();
			}
		});

		// 点击cc之后改变按钮的状态
		btnCC = (Button) findViewById(R.id.wrp_cc);
		// btnCC and btnCC1 only change which buttons are enabled; the WebView content stays as it
		// is.
		btnCC.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getApplicationContext(), "V5CE");

				btnCC.setEnabled(false);
				btnShiyi.setEnabled(true);
				btnHY.setEnabled(true);
				btnCC1.setEnabled(true);
			}
		});

		btnHY = (Button) findViewById(R.id.wrp_hy);
		btnHY.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				btnHY.setEnabled(false);
				btnShiyi.setEnabled(true);
				btnCC.setEnabled(true);
				btnCC1.setEnabled(true);

				// Renders only the HY_DIC_NAME entries as a standalone page, without touching
				// history.
				webView.loadDataWithBaseURL("", createHYExplainHTML(wordLine),
						"text/html", "utf-8", "about:blank");

			}
		});

		btnCC1 = (Button) findViewById(R.id.wrp_cy);
		btnCC1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(getApplicationContext(), "V5Chinese");

				btnCC1.setEnabled(false);
				btnShiyi.setEnabled(true);
				btnCC.setEnabled(true);
				btnHY.setEnabled(true);
			}
		});

		dbManage = DBManage.getInstance(this);
		btnVoice = (Button) findViewById(R.id.wrp_voice);
		btnVoice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playWord();
			}
		});

		btnLeftHistory = (Button) findViewById(R.id.word_pre);
		btnLeftHistory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A 1000 ms debounce against double taps. The left arrow opens nextWord and the
				// right arrow opens preWord, matching the pair returned by
				// fetchPreviousAndNextWord.
				if ((System.currentTimeMillis() - operaHistoryTime) >= 1000) {
					operaHistoryTime = System.currentTimeMillis();
					if (!nextWord.equals("")) {
						// Passing false for isAddHistory keeps stepping through history from
						// reordering it.
						searchWord(nextWord, false, false);
					}
					validateHistoryButton();
				}
			}
		});

		btnRightHistory = (Button) findViewById(R.id.word_next);
		btnRightHistory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Debounced at 800 ms, unlike the 1000 ms of the left arrow.
				if ((System.currentTimeMillis() - operaHistoryTime) >= 800) {
					operaHistoryTime = System.currentTimeMillis();
					if (!preWord.equals("")) {
						searchWord(preWord, false, false);
					}
					validateHistoryButton();
				}
			}
		});
		if (word != null && word.length() != 0) {
			etSearch.setText(word);
			tvWord.setText(word);
			// Runs the first search after a 100 ms delay instead of inside onCreate, so it starts
			// after the rest of onCreate has finished.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					searchWord(word, false, true);
				}
			}, 100);
		} else {
			loadSearchPage();
			initSearchPage();
			showSearchIndexPage(true);
		}

		btnShiyi.setTextColor(color);
		btnLiju.setTextColor(color);
		btnJiangjie.setTextColor(color);
		btnBaike.setTextColor(color);

		Button btnTranslate = (Button) findViewById(R.id.v6wrp_translate);
		btnTranslate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("trans", word);
				// Calls super.finish so that this class's finish, which would replace the result
				// with a "word" extra, is skipped and the caller gets the word under "trans".
				V6WordResult.this.setResult(RESULT_OK,intent);
				V6WordResult.super.finish();
			}
		});

	}

	/**
	 * Stops network callbacks and closes the analytics session; onResume restores both.
	 */
	@Override
	public void onPause() {
		super.onPause();

		dbManage = DBManage.getInstance(this);
		// 解除网络注册
		NetManage.getInstence(this).unRegisterNet(
				Const.REGISTER_PAGE_ID_NETTEST);
		MobclickAgent.onPause(this);
		Statistic.end(this);
	}

	/**
	 * The volume keys adjust the music stream directly and are consumed. Back with a current word
	 * first hides the search overlay if it is visible, then takes the camera or finish path. Every
	 * other key, and back with an empty word, goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean doNext = true;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			doNext = false;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			doNext = false;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && word != null
				&& word.length() != 0) {
			if (findViewById(R.id.sp_main).getVisibility() == View.VISIBLE) {
				findViewById(R.id.sp_main).setVisibility(View.INVISIBLE);
				doNext = false;
			} else {

				if (isGotoCamera) {
					Intent i = new Intent(V6WordResult.this,
							CameraActivity.class);
					startActivityForResult(i, 1002);
					isGotoCamera = false;
				} else {
					finish();
				}
				doNext = false;
			}
		}
		if (doNext) {
			return super.onKeyDown(keyCode, event);
		} else {
			return true;
		}
	}

	/**
	 * The left arrow is tied to nextWord and the right arrow to preWord, the same pairing the
	 * click handlers use.
	 */
	private void validateHistoryButton() {
		if (nextWord.equals("")) {
			btnLeftHistory.setEnabled(false);
		} else {
			btnLeftHistory.setEnabled(true);
		}
		if (preWord.equals("")) {
			btnRightHistory.setEnabled(false);
		} else {
			btnRightHistory.setEnabled(true);
		}
	}

	// 请求网络释义
	private void requestNet(String word) {
		isRequestNet = true;
		String xml = "";
		//网络请求中的时刻显示画面 加载
		String html = "<!DOCTYPE HTML><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title>无标题文档</title><style type=\"text/css\"><!--html,body{margin:0;padding:0;overflow-x:hidden;overflow-y:hidden;overflow:hidden;height:100%;width:100%;}table{margin:0;padding:0;}--></style></head><body scroll=\"no\"><table width=\"100%\" height=\"100%\" background=\"#f0f0f0\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">  <tr>    <td align=\"center\" valign=\"middle\">loading</td>  </tr></table></body></html>";

		webView.loadDataWithBaseURL("", html, "text/html", "utf-8",
				"about:blank");

		try {
			xml = NetCatch.getNetContent(word);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// xml stays "" if the cache lookup throws, and that empty case goes to the network
		// request.
		if (xml.length() != 0) {
			try {
				netResult = new NetResultXMLParser()
						.parseFromInputStream(this,
								NetCatch.getNetContent(word), word, true);
				initDicButton(netResult);
				loadNetContent();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			HttpGet request = createWordExplainRequest(word);
			entry = new RequestEntry(0, word, request);
			NetManage.getInstence(this).startRequest(entry);
		}
	}

	/**
	 * 创建释义请求
	 */
	public HttpGet createWordExplainRequest(String word) {
		String encodedWord = URLEncoder.encode(word);

		StringBuffer sbuf = new StringBuffer();
		sbuf.append(Const.SEARCH_NET_WORD_URL);
		sbuf.append("?c=mobile&word=");
		sbuf.append(encodedWord);
		sbuf.append("&dictlist=");
		sbuf.append(getNetDictID());
		sbuf.append("&authkey=");
		sbuf.append(MD5Calculator.calculateMD5(word + getNetDictID()
				+ Const.NET_PK));
		sbuf.append("&u=");
		sbuf.append(MD5Calculator.calculateMD5(KCommand.GetIMEI(this)));
		sbuf.append("&sv=");
		sbuf.append("android" + Build.VERSION.RELEASE);
		sbuf.append("&v=");
		sbuf.append(KCommand.GetVersionName(this));
		sbuf.append("&type=");
		int type = config.IS_HAVE_TTS ? 1 : 0; // 是否有TTS
		sbuf.append(type);
		sbuf.append("&mh=");
		// mh is 0 for multi-word input and 1 otherwise: "give up" splits into 2 pieces and gives
		// 0, "apple" gives 1.
		int mh = word.split(" ").length >= 2 ? 0 : 1;
		sbuf.append(mh);

		sbuf.append("&color=");
		// Drops the alpha digits of the theme colour: 0xFF3399CC gives "ff3399cc", which becomes
		// "3399cc". The same trick feeds every colour value in the generated HTML.
		sbuf.append(Integer.toHexString(colorFactory.getColor()).substring(2));

		HttpGet request = new HttpGet(sbuf.toString());
		Log.e("WordResult",sbuf.toString());
		return request;
	}

	/**
	 * The returned list depends only on GetLangFlag for the current word: flag 1 gives "102,101"
	 * and any other value gives "3,1,4". The loops walk wordLine but leave result unchanged.
	 */
	private String getNetDictID() {
		String result = "";
		if (1 == searchEngine.GetLangFlag(word)) {
			for (int i = 0; i < wordLine.size(); i++) {
				String dicName = wordLine.DictAt(i).getDicName().substring(1);
				if (Const.CE_DIC_NAME.equals(dicName)) {
				}
			}

			result += "102";
			result += "," + "101";
		} else {
			for (int i = 0; i < wordLine.size(); i++) {
				String dicName = wordLine.DictAt(i).getDicName().substring(1);
				if (Const.EC_DIC_NAME.equals(dicName)) {
				} else if (Const.EC_ZQ_NAME.equals(dicName)) {
				} else if (Const.EC_HH_NAME.equals(dicName)) {
				} else if (Const.EE_DIC_NAME.equals(dicName)) {
				}
			}

			result += "3";
			result += "," + "1";
			result += "," + "4";

		}

		return result;
	}


	/**
	 * Switches to the handler's thread before touching views. Type 0 carries the explanation XML
	 * as a String. Type 2 carries a MediaPlayer on success or null on failure.
	 */
	@Override
	public void netResult(final RequestEntry entry, final Object object) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A reply is used only if both entries exist and its id equals the id of the
				// latest request stored in entry; any other reply is dropped.
				if (entry == null || V6WordResult.this.entry == null
						|| !entry._id.equals(V6WordResult.this.entry._id)) {
					return;
				}

				switch (entry._type) {
				case 0: {
					// webView is checked before the dependent view updates, while the parse result
					// replaces netResult either way.
					netResult = new NetResultXMLParser().parseFromInputStream(V6WordResult.this, (String) object, word, true);
					if (webView != null) {

						initDicButton(netResult);
						loadNetContent();
					}
					break;
				}

				case 2: {
					// Clears the playback block whether or not audio arrived, so playWord works
					// again.
					isPlay = false;
					if (object == null) {

						// When the audio fetch failed, TTS is used only for GetLangFlag 0 and only
						// when the device has TTS, speaking the sentence for type "5" and the word
						// otherwise. In every other case only a failure toast appears.
						if (config.IS_HAVE_TTS
								&& searchEngine.GetLangFlag(word) == 0) {

							if (type.equals("5")) {
								ttsEngine.speak(ju);
							} else {
								ttsEngine.speak(word);
							}
							Toast.makeText(V6WordResult.this,
									R.string.net_fail_use_tts,
									1000).show();
						} else {
							Toast.makeText(V6WordResult.this,
									R.string.voice_net_failure,
									1000).show();
						}
					} else {

						AudioManager audioManage = (AudioManager) getSystemService(AUDIO_SERVICE);
						int current = audioManage
								.getStreamVolume(AudioManager.STREAM_MUSIC);
						MediaPlayer mPlayer = (MediaPlayer) object;
						mPlayer.setVolume(current, current);
						try {
							mPlayer.prepare();
							mPlayer.start();
						} catch (Exception e) {
							e.printStackTrace();
							// Removes the cached audio for this id after a failed prepare or
							// start, so the next attempt fetches it again.
							NetCatch.deleteVoiceCacheByWord(entry._id);
							if (config.IS_HAVE_TTS
									&& searchEngine.GetLangFlag(word) == 0) {
								if (type.equals("5")) {
									ttsEngine.speak(ju);
								} else {
									ttsEngine.speak(word);
								}
								Toast.makeText(V6WordResult.this,
										R.string.net_fail_use_tts,
										1000).show();
							} else {
								Toast.makeText(V6WordResult.this,
										R.string.voice_net_failure,
										1000).show();
							}
						}
					}

					break;
				}
				}
			}
		});
	}

	// 从网络中获取变量
	private void loadNetContent() {

		TextView tvEnText = (TextView) findViewById(R.id.wrp_en_text);
		BaseInfoBean bean = netResult.getBaseMean();

		if (searchEngine == null) {
			Res.setActivity(this);
			((KApp) getApplicationContext()).Init();
			searchEngine = ((KApp) getApplicationContext())._searchEngine;
		}

		// The English label shows only for words whose language flag is 0.
		if (searchEngine.GetLangFlag(word) == 0) {
			tvEnText.setVisibility(View.VISIBLE);
		} else {
			tvEnText.setVisibility(View.GONE);
		}

		if (bean != null) {
			// Both phonetic rows are hidden first and shown again only for the accents the bean
			// actually carries.
			llYinbiaoEN.setVisibility(View.GONE);
			llYinbiaoUS.setVisibility(View.GONE);
			tvWord.setText(bean.getWord());
			if (bean.getYinBiaoEn() != null) {
				tvYinbiaoEn.setText("[" + bean.getYinBiaoEn() + "]");
				llYinbiaoEN.setVisibility(View.VISIBLE);
				tvYinbiaoEn.setTag(bean.getEnMp3());
			}
			if (bean.getYinBiaoUS() != null) {
				tvYinbiaoUs.setText("[" + bean.getYinBiaoUS() + "]");
				llYinbiaoUS.setVisibility(View.VISIBLE);
				tvYinbiaoUs.setTag(bean.getUsMp3());
			}

		}

		if (searchEngine == null) {
			Res.setActivity(this);
			((KApp) getApplicationContext()).Init();
			searchEngine = ((KApp) getApplicationContext())._searchEngine;
		}

		// 添加查询到的释义内容
		wordLine = searchEngine.getWordLine(word);
		if (netResult._hasShiyi) {
			String html = netResult.get_shiyiHtml();
			StringBuffer sbuf = new StringBuffer();
			createWikiExplainHTML(wordLine, sbuf);
			createCCExplainHTML(wordLine, sbuf);
			html = html
					.replaceAll("<!--LOCAL-DICTIONARY-->", sbuf.toString());
			Log.e("WordResult", "net content is " + html);
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8",
					"about:blank");
		} else if (netResult._hasMhc) {
			mhcList.clear();
			findViewById(R.id.wrp_mohuci).setVisibility(View.VISIBLE);
			for (String s : netResult.getMhcList()) {
				mhcList.add(s);
			}

			mhcAdapter.notifyDataSetChanged();

			String html = "暂无与<font color =#"
					+ Integer.toHexString(colorFactory.getColor()).substring(2)
					+ ">\"" + word + "\"</font>相符的内容";
			tvMHCHeaderText.setText(Html.fromHtml(html));
		} else {

			// With no network explanation and no suggestions, local entries are still shown; only
			// when there are none does the no-result area appear.
			if (wordLine != null && wordLine.size() > 0) {

				String html = createLocalExplainHTML(wordLine, false);
				webView.loadDataWithBaseURL("", html, "text/html", "utf-8",
						"about:blank");
				webView.scrollTo(0, 0);
				webView.postInvalidate();

			} else {
				findViewById(R.id.wrp_no_result_area).setVisibility(
						View.VISIBLE);
			}
		}

		webView.postInvalidate();

	}

	/**
	 * Besides returning the page, it sets word to the WordLine's word, hides the phonetic rows for
	 * createXiaobaiHtml to show again, and rebuilds meaning and strSymbol. It also updates history
	 * when asked, then refreshes preWord and nextWord.
	 */
	public String createLocalExplainHTML(WordLine wordLine,
			boolean isAddHistory) {
		StringBuffer sbuf = new StringBuffer();

		String color = Integer.toHexString(colorFactory.getColor())
				.substring(2);
		word = wordLine.m_word;

		llYinbiaoEN.setVisibility(View.GONE);
		llYinbiaoUS.setVisibility(View.GONE);

		sbuf.append("<!DOCTYPE html>");
		sbuf.append("<html>");
		sbuf.append("<head>");
		sbuf.append("<meta charset=\"utf-8\" />");
		sbuf.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, minimum-scale=1\">");
		sbuf.append("<link href=\"file:///android_asset/style.css\" rel=\"stylesheet\">");
		sbuf.append("<script type=\"text/javascript\" src=\"file:///android_asset/jq.js\"></script>");
		sbuf.append("<style type=\"text/css\">");
		// The same theme-colour CSS block is repeated in createLijuHtml and createJiangJieHtml;
		// all three pages rely on style.css and jq.js from the app assets.
		sbuf.append("body{font-size:" + 16 + "px;}");
		sbuf.append("nav,nav a,.s,.h,.ke,.wi_tl,.ee_tl,.hy_t,.lj_e,.x,.hany_t{border-color:#"
				+ color + ";}");
		sbuf.append("nav,nav a,.cg_t,.cg_j,.bk_t,.ket_t,.s a{color:#" + color
				+ ";}");
		sbuf.append(".h h3,.h a div,.ee_j_t,.d,.cg_t .d2,.cg_j .d2,.bk_t .d2,.lj_e .laba{background-color:#"
				+ color + ";}");
		sbuf.append("</style>");
		sbuf.append("</head>");
		sbuf.append("<body>");

		// The four builders append to the one buffer in this order, so the basic entry always
		// comes before the collapsible dictionary sections.
		createXiaobaiHtml(wordLine, sbuf); // 简单释义
		createWikiExplainHTML(wordLine, sbuf); // 维基词典
		createEEExplainHTML(wordLine, sbuf); // 英英词典
		createCCExplainHTML(wordLine, sbuf); // 汉语词典

		if (isRequestNet == false) {
			sbuf.append("<div class=\"cx\">");
			sbuf.append("<a href=\"&\"><img src=\"file:///android_asset/bg/cx.png\"></a>");
			sbuf.append("</div>");
		}

		// The "!" link opens DictManagerPage through onWebViewURLClicked.
		sbuf.append("<p class=\"cx\"><a href=\"!\">");
		sbuf.append(getString(R.string.mean_few));
		sbuf.append("</a></p>");
		sbuf.append("</body></html>");

		// 加入历史记录

		if (isAddHistory) {
			dbManage.open();
			Cursor cursor = DBManage.getInstance(this).fetchHistoryByWord(word);
			// A new word is inserted, after first deleting the oldest row if the history already
			// has more than HISTORY_MAX_SIZE entries. A word already present only has its row
			// updated.
			if (cursor == null || cursor.getCount() == 0) {
				Cursor c = DBManage.getInstance(this)
						.fetchAllHistoryOrderDate();
				if (c != null && c.getCount() > Const.HISTORY_MAX_SIZE) {
					DBManage.getInstance(this).deleteMaxOldHistory();
				}

				dbManage.insertHistory(word, meaning, strSymbol);
			} else {
				dbManage.updateHistoryByWord(word);
			}
			cursor.close();
			dbManage.close();
		}

		dbManage.open();
		// Runs on every render, even without a history change, so the arrows always point at the
		// neighbours of the word now shown.
		String[] words = DBManage.getInstance(getApplicationContext())
				.fetchPreviousAndNextWord(word);
		preWord = words[0];
		nextWord = words[1];
		android.util.Log.d("zkzk", preWord + "++" + nextWord);
		android.util.Log.d("zkzk", preWord + "CC" + nextWord);
		dbManage.close();
		Log.e("WordResult", sbuf.toString());
		return sbuf.toString();
	}

	/**
	 * Renders the basic entry from prefixed lines: '%' phonetics as "en|us", '^' part of speech,
	 * '\' a meaning, ':' word forms and '@' a confusable word. It also rebuilds meaning as plain
	 * text. If any enhanced dictionary (EC_ZQ, CE_ZQ, CE_HH, EC_HH) is present only those entries
	 * render; otherwise only EC_DIC and CE_DIC do.
	 */
	private StringBuffer createXiaobaiHtml(WordLine wordLine, StringBuffer sbuf) {
		int wordCount = 0; // 易混淆词数量
		boolean isZengqing = false; // 是否有增强版
		int duoYingZiCount = 0; // 多音字
		boolean haveOther = false; // 有其他,单词复数过去式
		boolean haveCiXing = false; // 有词性
		meaning = "";
		int k;
		for (k = 0; k < wordLine.size(); k++) {
			String dicName = wordLine.DictAt(k).getDicName().substring(1);
			if (Const.EC_ZQ_NAME.equals(dicName)
					|| Const.CE_ZQ_NAME.equals(dicName)
					|| Const.CE_HH_NAME.equals(dicName)
					|| Const.EC_HH_NAME.equals(dicName)) {
				isZengqing = true;
				break;
			}
		}

		for (k = 0; k < wordLine.size(); k++) {
			String exp = wordLine.ExplainAt(k);
			String dicName = wordLine.DictAt(k).getDicName().substring(1);

			// For example, a WordLine holding both EC_DIC_NAME and EC_ZQ_NAME renders only the
			// EC_ZQ_NAME entry, so the same meanings do not appear twice.
			if (isZengqing) {
				if (Const.EC_ZQ_NAME.equals(dicName)
						|| Const.CE_ZQ_NAME.equals(dicName)
						|| Const.CE_HH_NAME.equals(dicName)
						|| Const.EC_HH_NAME.equals(dicName)) {

				} else {
					continue;
				}
			} else {
				if (Const.EC_DIC_NAME.equals(dicName)
						|| Const.CE_DIC_NAME.equals(dicName)) {

				} else {
					continue;
				}
			}

			StringTokenizer st = new StringTokenizer(exp, "\n");

			if (utils == null) {
				utils = new Utils();
			}
			String expLine;
			while (st.hasMoreTokens()) {
				expLine = st.nextToken();

				// StringTokenizer never returns empty tokens, so every line has a first character
				// to switch on.
				switch (expLine.charAt(0)) {
				case '%':
					duoYingZiCount++;
					String[] symbols = expLine.substring(1).split("\\|");
					// Clears tags that loadNetContent may have set, so no network mp3 address
					// stays attached to locally rendered phonetics.
					tvYinbiaoEn.setTag(null);
					tvYinbiaoUs.setTag(null);
					int kk; // 音标索引位置
					// For language flag 1 the speak buttons and the English label are hidden while
					// the phonetic rows still fill. Otherwise all three are shown.
					if (((KApp) getApplicationContext())._searchEngine
							.GetLangFlag(word) == 1) {
						btnSpeakEn.setVisibility(View.GONE);
						btnSpeakUs.setVisibility(View.GONE);
						this.findViewById(R.id.wrp_en_text).setVisibility(
								View.GONE);

						for (kk = 0; kk < symbols.length; kk++) {
							if (kk == 0) {
								if (symbols[kk].length() != 0) {
									tvYinbiaoEn.setText("[" + symbols[kk]
											+ "]");
									utils.getSymbolView(
											getApplicationContext(),
											symbols[kk], 0x14, llImageYinbiaoEN);
									llYinbiaoEN.setVisibility(View.VISIBLE);
								}
							}

							if (kk == 1) {
								if (symbols[kk].length() != 0) {
									utils.getSymbolView(
											getApplicationContext(),
											symbols[kk], 0x14, llImageYinbiaoUS);
									tvYinbiaoUs.setText("[" + symbols[kk]
											+ "]");
									llYinbiaoUS.setVisibility(View.VISIBLE);
								}
							}
						}
					} else {

						btnSpeakEn.setVisibility(View.VISIBLE);
						btnSpeakUs.setVisibility(View.VISIBLE);
						findViewById(R.id.wrp_en_text).setVisibility(
								View.VISIBLE);

						for (kk = 0; kk < symbols.length; kk++) {
							if (kk == 0) {
								if (symbols[kk].length() != 0) {
									new Utils().getSymbolView(
											getApplicationContext(),
											symbols[kk], 0x14, llImageYinbiaoEN);
									tvYinbiaoEn.setText("[" + symbols[kk]
											+ "]");
									llYinbiaoEN.setVisibility(View.VISIBLE);
								}
							}

							if (kk == 1) {
								if (symbols[kk].length() != 0) {
									new Utils().getSymbolView(
											getApplicationContext(),
											symbols[kk], 0x14, llImageYinbiaoUS);
									tvYinbiaoUs.setText("[" + symbols[kk]
											+ "]");
									llYinbiaoUS.setVisibility(View.VISIBLE);
								}
							}
						}
					}

					LinearLayout llYinbiao = (LinearLayout) findViewById(R.id.wrp_ll_yinbiao);
					// Long phonetics stack the rows vertically: a 14-character phonetic plus its
					// two brackets gives 16, which is more than 15.
					if (tvYinbiaoEn.getText().length() > 15) {
						llYinbiao.setOrientation(LinearLayout.VERTICAL);
					} else {
						llYinbiao.setOrientation(LinearLayout.HORIZONTAL);
					}

					// From the second '%' block on, the previous "s" block is closed, but only for
					// language flag 1, and the block lists all of its non-empty phonetics in a "y"
					// div.
					if (duoYingZiCount > 1
							&& ((KApp) getApplicationContext())._searchEngine
									.GetLangFlag(word) == 1) {
						sbuf.append("</div>");
					}
					sbuf.append("<div class=\"s\">");
					if (duoYingZiCount > 1) {
						sbuf.append("<div class=\"y\">");
						for (kk = 0; kk < symbols.length; kk++) {
							if (symbols[kk].length() > 0) {
								sbuf.append("[" + symbols[kk] + "]");
							}
						}
						sbuf.append("</div>");
					}
					strSymbol = expLine.substring(1);

					break;

				case '\\':
					// Opens a block only when neither a phonetic nor a part-of-speech line has
					// already opened one.
					if (duoYingZiCount == 0 && haveCiXing == false) {
						sbuf.append("<div class=\"s\">");
					}
					// After a confusable word has appeared, meanings render as hx_t_j entries
					// inside that section instead of paragraphs.
					if (wordCount > 0) {
						sbuf.append("<div class=\"hx_t_j\">"
								+ getShiyi(expLine.substring(1)) + "</div>");
					} else {
						if (haveCiXing == false) {
							sbuf.append("<p>");
						}
						sbuf.append(getShiyi(expLine.substring(1)));
					}

					// Closes the paragraph opened by '^' or just above. For example "^n." followed
					// by "\apple" gives "<p><span>n.</span>apple</p>" and adds "n. apple" plus a
					// newline to meaning.
					sbuf.append("</p>");

					meaning += expLine.substring(1) + "\n";
					break;

				case '^':
					if (duoYingZiCount == 0) {
						sbuf.append("<div class=\"s\">");
					}
					sbuf.append("<p>");

					haveCiXing = true;
					meaning += expLine.substring(1) + " ";
					sbuf.append("<span>" + expLine.substring(1) + "</span>");

					break;
				case ':':
					haveOther = true;
					sbuf.append("</div>");
					// Up to eight pipe-separated forms, each non-empty one shown with its label
					// string and linked as ";form", which onWebViewURLClicked looks up. For
					// example ":running|runs" produces two links.
					String[] r = expLine.substring(1).split("\\|");
					sbuf.append("<div class=\"x\">");
					if (r.length > 0 && r[0].length() != 0) {
						sbuf.append("<p>");
						sbuf.append(getResources().getString(R.string.word_ing)
								+ " ");
						sbuf.append("<a href=\";" + r[0] + "\">");
						sbuf.append(r[0]);
						sbuf.append("</a></p>");
					}

					if (r.length > 1 && r[1].length() != 0) {
						sbuf.append("<p>");
						sbuf.append(getResources().getString(R.string.word_s)
								+ " ");
						sbuf.append("<a href=\";" + r[1] + "\">");
						sbuf.append(r[1]);
						sbuf.append("</a></p>");
					}

					if (r.length > 2) {
						if (r[2].length() != 0) {
							sbuf.append("<p>");
							sbuf.append(getResources()
									.getString(R.string.word_ed) + " ");
							sbuf.append("<a href=\";" + r[2] + "\">");
							sbuf.append(r[2]);
							sbuf.append("</a></p>");
						}
					}

					if (r.length > 3) {
						if (r[3].length() != 0) {
							sbuf.append("<p>");
							sbuf.append(getResources()
									.getString(R.string.word_p) + " ");
							sbuf.append("<a href=\";" + r[3] + "\">");
							sbuf.append(r[3]);
							sbuf.append("</a></p>");
						}
					}

					if (r.length > 4) {
						if (r[4].length() != 0) {
							sbuf.append("<p>");
							sbuf.append(getResources()
									.getString(R.string.word_t) + " ");
							sbuf.append("<a href=\";" + r[4] + "\">");
							sbuf.append(r[4]);
							sbuf.append("</a></p>");
						}
					}

					if (r.length > 5) {
						if (r[5].length() != 0) {
							sbuf.append("<p>");
							sbuf.append(getResources().getString(
									R.string.word_er)
									+ " ");
							sbuf.append("<a href=\";" + r[5] + "\">");
							sbuf.append(r[5]);
							sbuf.append("</a></p>");
						}
					}

					if (r.length > 6) {
						if (r[6].length() != 0) {
							sbuf.append("<p>");
							sbuf.append(getResources().getString(
									R.string.word_est)
									+ " ");
							sbuf.append("<a href=\";" + r[6] + "\">");
							sbuf.append(r[6]);
							sbuf.append("</a></p>");
						}
					}

					if (r.length > 7) {
						if (r[7].length() != 0) {
							sbuf.append("<p>");
							sbuf.append(getResources().getString(R.string.word_o)
									+ " ");
							sbuf.append("<a href=\";" + r[7] + "\">");
							sbuf.append(r[7]);
							sbuf.append("</a></p>");
						}
					}
					sbuf.append("</div>");
					break;
				case '@':
					// The first confusable word adds the collapsed section header and the hidden
					// container; later ones only add entries. haveCiXing is reset so the next
					// meaning opens a fresh paragraph.
					wordCount++;
					if (haveOther == false) {
						sbuf.append("</div>");
					}
					if (wordCount > 0) {
						if (wordCount == 1) {
							sbuf.append("<div class=\"h hh\"><h3>易混淆词</h3><a href=\"javascript:;\"><div><div></div></div></a> </div>");
							sbuf.append("<div class=\"hx\" dict style=\"display: none;\">");
						}
						sbuf.append("<div class=\"hx_t\"><em class=\"d2\"></em>"
								+ expLine.substring(1) + "</div>");
					}
					haveCiXing = false;
					break;
				}
			}

		}
		// Closing divs that match whatever the loop left open: the "s" block, the confusable
		// section and the last multi-phonetic block.
		if (haveOther == false) {
			sbuf.append("</div>");
		}
		if (wordCount > 0) {
			sbuf.append("</div>");
		}

		if (duoYingZiCount > 1) {
			sbuf.append("</div>");
		}

		return sbuf;
	}

	/**
	 * For language flag 1, splits on both full-width and ASCII semicolons and turns each piece
	 * without spaces into a ";piece" lookup link. A bracketed prefix is kept and only the rest is
	 * linked. For example "[a]hello;big dog" becomes "[a]" plus a link to hello, then "big dog",
	 * each ending with a full-width semicolon. Other flags return the text unchanged.
	 */
	private String getShiyi(String shiyi) {
		StringBuffer sbuf = new StringBuffer();

		String result = "";
		if (((KApp) getApplicationContext())._searchEngine.GetLangFlag(word) == 1) {
			String[] means = shiyi.replaceAll("；", ";").split(";");
			for (String mean : means) {
				if (mean.indexOf(" ") < 0) {
					if (mean.indexOf("]") > 0) {
						String[] sp = mean.split("]");
						if (sp.length > 1) {
							sbuf.append(sp[0] + "]");
							sbuf.append("<a href=\";");
							sbuf.append(sp[1]);
							sbuf.append("\">");
							sbuf.append(sp[1]);
							sbuf.append("</a>；");
						} else {
							sbuf.append(sp[0] + "]");
						}
					} else {
						sbuf.append("<a href=\";");
						sbuf.append(mean);
						sbuf.append("\">");
						sbuf.append(mean);
						sbuf.append("</a>；");
					}
				} else {
					sbuf.append(mean + "；");
				}
			}
			result = sbuf.toString();
		} else {
			result = shiyi;
		}
		return result;
	}

	/**
	 * Appends a collapsed section for WIKI_DIC_NAME entries: '^' a title that restarts numbering,
	 * '\' a numbered sense, '*' an example and '|' its translation. The return value is the whole
	 * buffer, including text appended before; callers use sbuf and ignore it.
	 */
	private String createWikiExplainHTML(WordLine wordLine, StringBuffer sbuf) {
		boolean haveWiki = false; // 是否有维基词典
		// A null argument is replaced locally by a fresh lookup of the current word; the wordLine
		// field is left unchanged.
		if (wordLine == null) {

			if (searchEngine == null) {
				Res.setActivity(this);
				((KApp) getApplicationContext()).Init();
				searchEngine = ((KApp) getApplicationContext())._searchEngine;
			}

			wordLine = searchEngine.getWordLine(word);

		}

		int k;
		for (k = 0; k < wordLine.size(); k++) {
			wordLine.ExplainAt(k);
			String dicName = wordLine.DictAt(k).getDicName().substring(1);
			if (Const.WIKI_DIC_NAME.equals(dicName)) {
				haveWiki = true;
				break;
			}
		}

		if (haveWiki) {

			int id = 1; // 释义
			boolean haveLiju = false; // 有例句

			sbuf.append("<div class=\"h hh\"><h3>维基词典</h3><a href=\"javascript:;\"><div><div></div></div></a></div>");
			sbuf.append("<div class=\"wiki\" dict style=\"display: none;\">");
			for (k = 0; k < wordLine.size(); k++) {
				String exp = wordLine.ExplainAt(k);
				String dicName = wordLine.DictAt(k).getDicName().substring(1);
				if (Const.WIKI_DIC_NAME.equals(dicName)) {

				} else {
					continue;
				}

				StringTokenizer st = new StringTokenizer(exp, "\n");
				String expLine;
				while (st.hasMoreTokens()) {
					expLine = st.nextToken();
					switch (expLine.charAt(0)) {
					case '^':
						// An open example block is closed before the next title or sense, once at
						// least one sense has been numbered.
						if (id > 1) {
							if (haveLiju) {
								sbuf.append("</div>");
							}
						}
						sbuf.append("<div class=\"wi_tl\">");
						sbuf.append("<div class=\"wi_t\">"
								+ expLine.substring(1) + "</div>");
						sbuf.append("</div>");
						id = 1;
						break;

					case '\\':
						if (id > 1) {
							if (haveLiju) {
								sbuf.append("</div>");
							}
						}
						sbuf.append("<div class=\"wi_l\"> <span class=\"wi_l_n\">"); // 序列号数字
						sbuf.append(id++ + ".");
						sbuf.append("</span>");
						sbuf.append(expLine.substring(1));
						sbuf.append(" </div>");
						haveLiju = false;
						break;
					case '*':
						sbuf.append("<div class=\"wi_j\">");
						sbuf.append("<p class=\"wi_j_e\">");
						sbuf.append(expLine.substring(1));
						sbuf.append("</p>");
						haveLiju = true;
						break;
					case '|':
						sbuf.append("<p class=\"wi_j_c\">");
						sbuf.append(expLine.substring(1));
						sbuf.append("</p>");
						haveLiju = true;
						break;
					}
				}
			}
			sbuf.append("</div>");
			sbuf.append("</div>");
			Log.e("WordResult", "wiki is " + sbuf.toString());
			return sbuf.toString();

		}

		return "";

	}

	/**
	 * Appends a collapsed section for EE_DIC_NAME entries. liJuKaishi makes the first example
	 * after a definition open an "ee_j" block, and haveLiju closes that block before the next
	 * definition.
	 */
	private String createEEExplainHTML(WordLine wordLine, StringBuffer sbuf) {
		boolean haveEE = false; // 是否有英英词典
		boolean liJuKaishi = false; // 例句开始
		boolean haveLiju = false; // 有例句

		int k;
		for (k = 0; k < wordLine.size(); k++) {
			wordLine.ExplainAt(k);
			String dicName = wordLine.DictAt(k).getDicName().substring(1);
			if (Const.EE_DIC_NAME.equals(dicName)) {
				haveEE = true;
				break;
			}
		}

		if (haveEE) {

			String m_word = wordLine.m_word;

			sbuf.append("<div class=\"h hh\"><h3>英英词典</h3><a href=\"javascript:;\"><div><div></div></div></a> </div>");
			sbuf.append("<div class=\"ee\" dict style=\"display: none;\">");
			for (k = 0; k < wordLine.size(); k++) {
				String exp = wordLine.ExplainAt(k);
				String dicName = wordLine.DictAt(k).getDicName().substring(1);
				if (Const.EE_DIC_NAME.equals(dicName)) {

				} else {
					continue;
				}

				StringTokenizer st = new StringTokenizer(exp, "\n");
				String expLine;
				while (st.hasMoreTokens()) {
					expLine = st.nextToken();
					switch (expLine.charAt(0)) {
					case '*':
						if (liJuKaishi) {
							sbuf.append("<div class=\"ee_j\">");
							liJuKaishi = false;
						}
						sbuf.append("<p class=\"ee_j_e\">"
								+ "<span class=\"ee_j_t\"></span>"
								+ expLine.substring(1) + "</p>");
						haveLiju = true;
						break;

					case '\\':
						if (haveLiju) {
							sbuf.append("</div>");
						}
						sbuf.append("<div class=\"ee_l\"> ");
						sbuf.append(expLine.substring(1));
						sbuf.append("</div>");
						liJuKaishi = true;
						haveLiju = false;
						break;
					case '^':
						sbuf.append("<div class=\"ee_tl\">");
						sbuf.append("<div class=\"ee_t\">"
								+ expLine.substring(1) + "</div>");
						sbuf.append("</div>");
						break;
					}
				}
			}
			sbuf.append("</div>");
			sbuf.append("</div>");
			Log.e("WordResult", "ee is " + sbuf.toString());
			return sbuf.toString();

		}

		return "";

	}

	/**
	 * Builds a standalone page from the EC_LJ and CE_LJ entries, pairing '*' sentences with '|'
	 * translations. It returns "" when neither dictionary is present.
	 */
	private String createLijuHtml(WordLine wordLine) {
		String color = Integer.toHexString(colorFactory.getColor())
				.substring(2);
		StringBuffer sbuf = new StringBuffer();

		boolean haveLiju = false; // 是否有例句
		int k;

		for (k = 0; k < wordLine.size(); k++) {
			String dicName = wordLine.DictAt(k).getDicName().substring(1);
			if (Const.EC_LJ_NAME.equals(dicName)
					|| Const.CE_LJ_NAME.equals(dicName)) {
				haveLiju = true;
				break;
			}
		}

		if (haveLiju) {

			sbuf.append("<!DOCTYPE html>");
			sbuf.append("<html>");
			sbuf.append("<head>");
			sbuf.append("<meta charset=\"utf-8\" />");
			sbuf.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, minimum-scale=1\">");
			sbuf.append("<link href=\"file:///android_asset/style.css\" rel=\"stylesheet\">");
			sbuf.append("<script type=\"text/javascript\" src=\"file:///android_asset/jq.js\"></script>");
			sbuf.append("<style type=\"text/css\">");
			sbuf.append("body{font-size:" + 16 + "px;}");
			sbuf.append("nav,nav a,.s,.h,.ke,.wi_tl,.ee_tl,.hy_t,.lj_e,.x,.hany_t{border-color:#"
					+ color + ";}");
			sbuf.append("nav,nav a,.cg_t,.cg_j,.bk_t,.ket_t,.s a{color:#"
					+ color + ";}");
			sbuf.append(".h h3,.h a div,.ee_j_t,.d,.cg_t .d2,.cg_j .d2,.bk_t .d2,.lj_e .laba{background-color:#"
					+ color + ";}");
			sbuf.append("</style>");
			sbuf.append("</head>");
			sbuf.append("<body>");

			sbuf.append("<div class=\"c lj\">");

			for (k = 0; k < wordLine.size(); k++) {
				String exp = wordLine.ExplainAt(k);
				String dicName = wordLine.DictAt(k).getDicName().substring(1);
				if (Const.EC_LJ_NAME.equals(dicName)
						|| Const.CE_LJ_NAME.equals(dicName)) {

				} else {
					continue;
				}

				StringTokenizer st = new StringTokenizer(exp, "\n");
				String expLine;
				while (st.hasMoreTokens()) {
					expLine = st.nextToken();

					switch (expLine.charAt(0)) {
					case '*':
						// Each sentence gets a "~" speaker link. Double quotes become the literal
						// text \|\| so they cannot end the href, and the "~" case in
						// onWebViewURLClicked turns them back: He said "hi" is sent as He said
						// \|\|hi\|\|.
						sbuf.append("<div class=\"lj_e\"><em>"
								+ expLine.substring(1)
								+ "</em><a href=\"~"
								+ expLine.substring(1).replace("\"", "\\|\\|")
								+ "\" class=\"laba\"></a></div>");
						break;

					case '|':
						sbuf.append("<div class=\"lj_c\">"
								+ expLine.substring(1) + "</div>");
						break;
					}
				}
			}
			sbuf.append("</div>");
			sbuf.append("</body>");
			sbuf.append("</html>");
			Log.e("WordResult", "liju is " + sbuf.toString());
			return sbuf.toString();
		}

		return "";

	}

	/**
	 * Builds a standalone page from the synonym/antonym and phrase dictionaries, in that order. It
	 * returns "" when neither dictionary is present.
	 */
	private String createJiangJieHtml(WordLine wordLine) {
		StringBuffer sbuf = new StringBuffer();
		String color = Integer.toHexString(colorFactory.getColor())
				.substring(2);
		boolean haveJiangjie = false;
		int k;

		for (k = 0; k < wordLine.size(); k++) {
			String dicName = wordLine.DictAt(k).getDicName().substring(1);

			if (Const.CIZU_DIC_NAME.equals(dicName)
					|| Const.TONGFAN_DIC_NAME.equals(dicName)) {
				haveJiangjie = true;
				break;
			}
		}

		if (!haveJiangjie) {
			return "";
		} else {
			sbuf.append("<!DOCTYPE html>");
			sbuf.append("<html>");
			sbuf.append("<head>");
			sbuf.append("<meta charset=\"utf-8\" />");
			sbuf.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, minimum-scale=1\">");
			sbuf.append("<link href=\"file:///android_asset/style.css\" rel=\"stylesheet\">");
			sbuf.append("<script type=\"text/javascript\" src=\"file:///android_asset/jq.js\"></script>");
			sbuf.append("<style type=\"text/css\">");
			sbuf.append("body{font-size:" + 16 + "px;}");
			sbuf.append("nav,nav a,.s,.h,.ke,.wi_tl,.ee_tl,.hy_t,.lj_e,.x,.hany_t{border-color:#"
					+ color + ";}");
			sbuf.append("nav,nav a,.cg_t,.cg_j,.bk_t,.ket_t,.s a{color:#"
					+ color + ";}");
			sbuf.append(".h h3,.h a div,.ee_j_t,.d,.cg_t .d2,.cg_j .d2,.bk_t .d2,.lj_e .laba{background-color:#"
					+ color + ";}");
			sbuf.append("</style>");
			sbuf.append("</head>");
			sbuf.append("<body>");

			createTongFangHtml(wordLine, sbuf);
			createCizuHtml(wordLine, sbuf);

			sbuf.append("</body>");
			sbuf.append("</html>");

			Log.e("WordResult", "liju is " + sbuf.toString());
			return sbuf.toString();
		}
	}

	/**
	 * Appends to sbuf only; the return value is always "". '<' opens the antonym section, and '>'
	 * closes it if it was opened and opens the synonym section; both restart numbering. '\' heads
	 * a numbered sense, '^' adds a line, and '&' turns semicolon-separated words into ";word"
	 * links.
	 */
	private String createTongFangHtml(WordLine wordLine, StringBuffer sbuf) {
		boolean haveTongfan = false; // 是否有同反义词
		int k;
		for (k = 0; k < wordLine.size(); k++) {
			wordLine.ExplainAt(k);
			String dicName = wordLine.DictAt(k).getDicName().substring(1);
			if (Const.TONGFAN_DIC_NAME.equals(dicName)) {
				haveTongfan = true;
				break;
			}
		}

		if (haveTongfan) {
			String name = "";
			boolean haveFanyi = false;
			int id = 1;
			for (k = 0; k < wordLine.size(); k++) {
				String exp = wordLine.ExplainAt(k);
				String dicName = wordLine.DictAt(k).getDicName().substring(1);
				if (Const.TONGFAN_DIC_NAME.equals(dicName)) {

				} else {
					continue;
				}

				StringTokenizer st = new StringTokenizer(exp, "\n");
				String expLine;
				while (st.hasMoreTokens()) {
					expLine = st.nextToken();
					switch (expLine.charAt(0)) {
					case '<':
						name = "反义词";
						id = 1;
						haveFanyi = true;
						// The "_fyc" and "_tyc" header links load the matching network section
						// through showDict in onWebViewURLClicked.
						sbuf.append("<div class=\"h hh\"><h3>反义词</h3><a href=\"_fyc\"><div><div></div></div></a></div>");
						sbuf.append("<div class=\"tf\" dict=\"fyc\" style=\"display: none;\">");
						break;

					case '>':
						if (haveFanyi) {
							sbuf.append("</div>");
						}
						name = "同义词";
						id = 1;
						sbuf.append("<div class=\"h hh\"><h3>同义词</h3><a href=\"_tyc\"><div><div></div></div></a></div>");
						sbuf.append("<div class=\"tf\" dict=\"tyc\" style=\"display: none;\">");
						break;

					case '\\':
						sbuf.append("<div class=\"tf_j\"><span>" + id++
								+ ".</span><strong>&ldquo;");
						sbuf.append(expLine.substring(1));
						sbuf.append("&rdquo;</strong>" + "释义下的" + name
								+ "</div>");
						break;
					case '^':
						sbuf.append("<div class=\"tf_s\">"
								+ expLine.substring(1) + "</div>");
						break;
					case '&':
						sbuf.append("<div class=\"tf_a\">");
						String[] means = expLine.substring(1).split(";");
						sbuf.append("<dl class=\"dl\">");
						for (String mean : means) {
							sbuf.append("<a href=\";");
							sbuf.append(mean);
							sbuf.append("\">");
							sbuf.append(mean);
							sbuf.append("</a>");
						}

						sbuf.append("</div>");

						break;
					}
				}
			}
			sbuf.append("</div>");

			return "";

		}

		return "";

	}

	/**
	 * Appends one collapsed phrase section: '=' titles, '\' sub-lines, '*' phrases and '|'
	 * translations. Its "_czdp" header link loads network phrase content.
	 */
	private String createCizuHtml(WordLine wordLine, StringBuffer sbuf) {
		boolean haveCizu = false;
		int k;

		for (k = 0; k < wordLine.size(); k++) {
			wordLine.ExplainAt(k);
			String dicName = wordLine.DictAt(k).getDicName().substring(1);
			if (Const.CIZU_DIC_NAME.equals(dicName)) {
				haveCizu = true;
				break;
			}
		}

		if (haveCizu) {
			sbuf.append("<div class=\"h hh\"><h3>词组搭配</h3><a href=\"_czdp\"><div><div></div></div></a></div>");
			sbuf.append("<div class=\"cz\" dict=\"czdp\" style=\"display: none;\">");
			for (k = 0; k < wordLine.size(); k++) {
				String exp = wordLine.ExplainAt(k);
				String dicName = wordLine.DictAt(k).getDicName().substring(1);
				if (Const.CIZU_DIC_NAME.equals(dicName)) {

				} else {
					continue;
				}

				StringTokenizer st = new StringTokenizer(exp, "\n");
				String expLine;
				while (st.hasMoreTokens()) {
					expLine = st.nextToken();
					switch (expLine.charAt(0)) {
					case '*':
						sbuf.append("<div class=\"cz_e\"><em class=\"d\"></em>"
								+ expLine.substring(1) + "</div>");
						break;
					case '|':
						sbuf.append("<div class=\"cz_c\">"
								+ expLine.substring(1) + "</div>");
						break;
					case '=':
						sbuf.append("<div class=\"cz_t\"><em class=\"d2\"></em>"
								+ expLine.substring(1) + "</div>");
						break;
					case '\\':
						sbuf.append("<div class=\"cz_s\">"
								+ expLine.substring(1) + "</div>");
						break;
					}
				}
			}
			sbuf.append("</div>");

			return "";

		}

		return "";

	}

	/**
	 * Appends a collapsed section for CC_DIC_NAME entries. In each explanation, the first line
	 * whose text after the first character is "1", "2" or "3" selects a format, and the inner loop
	 * then consumes every remaining line in that format. Lines before that marker are skipped, and
	 * later marker lines are read as content of the first format.
	 */
	private String createCCExplainHTML(WordLine wordLine, StringBuffer sbuf) {
		String word = wordLine.m_word;
		boolean haveHy = false; // 是否有汉语词典

		int k;
		for (k = 0; k < wordLine.size(); k++) {
			wordLine.ExplainAt(k);
			String dicName = wordLine.DictAt(k).getDicName().substring(1);
			if (Const.CC_DIC_NAME.equals(dicName)) {
				haveHy = true;
				break;
			}
		}

		if (haveHy) {
			sbuf.append("<div class=\"h hh\"><h3>汉语词典</h3><a href=\"javascript:;\"><div><div></div></div></a> </div>");
			sbuf.append("<div class=\"hany\" dict style=\"display: none;\">");

			for (k = 0; k < wordLine.size(); k++) {
				String exp = wordLine.ExplainAt(k);
				String dicName = wordLine.DictAt(k).getDicName().substring(1);

				if (Const.CC_DIC_NAME.equals(dicName)) {

				} else {
					continue;
				}

				StringTokenizer st = new StringTokenizer(exp, "\n");
				String expLine1;
				while (st.hasMoreTokens()) {
					expLine1 = st.nextToken();
					if (expLine1.substring(1).equals("1")) {

						String expLine;
						while (st.hasMoreTokens()) {
							expLine = st.nextToken();

							switch (expLine.charAt(0)) {
							case '#':
								sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
										+ "笔画" + "</div>");
								sbuf.append("<div class=\"hany_l\">"
										+ expLine.substring(1) + "</div>");
								break;
							case '%':
								sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
										+ "构成" + "</div>");
								sbuf.append("<div class=\"hany_l\">"
										+ expLine.substring(1) + "</div>");
								break;

							case '*':
								sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
										+ "结构" + "</div>");
								sbuf.append("<div class=\"hany_l\">"
										+ expLine.substring(1) + "</div>");
								break;

							case '<':
								sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
										+ "释义" + "</div>");
								// Multiple meanings in one line are separated by "|<" and each
								// becomes its own row.
								String[] means = expLine.substring(1).split(
										"\\|<");
								for (String mean : means) {
									sbuf.append("<div class=\"hany_l\">" + mean
											+ "</div>");
								}
								break;

							case '&':
								String[] symbols = expLine.substring(1).split(
										"\\|");
								// Pinyin rows appear only for language flag 1, with the word
								// HTML-escaped before its bracketed reading.
								if (((KApp) getApplicationContext())._searchEngine
										.GetLangFlag(word) == 1) {
									int i = 0;
									for (i = 0; i < symbols.length; i++) {
										if (symbols[i].length() > 0) {
											sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
													+ TextUtils.htmlEncode(word)
													+ "["
													+ symbols[i]
													+ "]" + "</div>");
										}
									}

								}
								break;
							case '\\':
								sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
										+ "五笔" + "</div>");
								sbuf.append("<div class=\"hany_l\">"
										+ expLine.substring(1) + "</div>");
								break;

							case '|':
								sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
										+ "词语" + "</div>");
								sbuf.append("<div class=\"hany_l\">"
										+ expLine.substring(1) + "</div>");
								break;
							}

						}

					} else if (expLine1.substring(1).equals("2")) {

						String expLine;
						while (st.hasMoreTokens()) {
							expLine = st.nextToken();

							switch (expLine.charAt(0)) {
							case '#':
								sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
										+ "字" + "</div>");
								sbuf.append("<div class=\"hany_l\">"
										+ expLine.substring(1) + "</div>");
								break;
							case '%':
								sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
										+ "构成" + "</div>");
								sbuf.append("<div class=\"hany_l\">"
										+ expLine.substring(1) + "</div>");
								break;

							case '&':
								String[] symbols = expLine.substring(1).split(
										"\\|");
								if (((KApp) getApplicationContext())._searchEngine
										.GetLangFlag(word) == 1) {
									int i = 0;
									for (i = 0; i < symbols.length; i++) {
										if (symbols[i].length() > 0) {
											sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
													+ TextUtils.htmlEncode(word)
													+ "["
													+ symbols[i]
													+ "]" + "</div>");
										}
									}

								}
								sbuf.append("<div class=\"line cl\"></div>");
								break;
							case '\\':
								sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
										+ "词义" + "</div>");
								String[] means = expLine.substring(1).split(
										"\\|<");
								for (String mean : means) {
									sbuf.append("<div class=\"hany_l\">" + mean
											+ "</div>");
								}
								break;
							}
						}
					} else if (expLine1.substring(1).equals("3")) {

						String expLine;
						while (st.hasMoreTokens()) {
							expLine = st.nextToken();

							switch (expLine.charAt(0)) {
							case '!':
								sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
										+ "用法" + "</div>");
								sbuf.append("<div class=\"hany_l\">"
										+ expLine.substring(1) + "</div>");
								break;
							case '#':
								String[] means = expLine.substring(1).split("\\|<");
								for (String s : means) {
									sbuf.append("<div class=\"hany_l\">"
											+ s + "</div>");
								}
								break;
							case '*':
								sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
										+ "近义" + "</div>");
								sbuf.append("<div class=\"hany_l\">"
										+ expLine.substring(1) + "</div>");
								break;

							case '<':
								sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
										+ "例句" + "</div>");
								// Examples are pipe-separated and numbered from 1, so "a|b"
								// becomes rows "1.a" and "2.b".
								String[] liju = expLine.substring(1).split(
										"\\|");
								for (int i = 0; i < liju.length; i++) {
									sbuf.append("<div class=\"hany_l\"><em>"
											+ (i + 1) + ".</em>" + liju[i]
											+ " </div>");
								}

								break;
							case '\\':
								sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
										+ "语出" + "</div>");
								sbuf.append("<div class=\"hany_l\">"
										+ expLine.substring(1) + "</div>");
								break;

							case '|':
								sbuf.append("<div class=\"hany_t\"><em class=\"d2\"></em>"
										+ "反义" + "</div>");
								sbuf.append("<div class=\"hany_l\">"
										+ expLine.substring(1) + "</div>");
								break;
							}
						}
					}
				}
			}
			sbuf.append("</div>");
			Log.e("WordResult", "CY is " + sbuf.toString());
			return sbuf.toString();

		}

		return "";

	}

	/**
	 * Builds a plain standalone page for HY_DIC_NAME entries: an escaped heading of the word, then
	 * each '&' line as a dd element.
	 */
	private String createHYExplainHTML(WordLine wordLine) {
		StringBuffer sbuf = new StringBuffer();
		String word = wordLine.m_word;

		sbuf.append("<html>");
		sbuf.append("<head>");
		sbuf.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");

		sbuf.append("<link href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\" />");
		sbuf.append("</head>");
		sbuf.append("<body>");
		sbuf.append("<div class=\"top\"></div>");
		sbuf.append("<h1>");
		sbuf.append(TextUtils.htmlEncode(word));
		sbuf.append("</h1>");
		sbuf.append("<div class=\"line cl\"></div>");

		for (int k = 0; k < wordLine.size(); k++) {
			String exp = wordLine.ExplainAt(k);
			String dicName = wordLine.DictAt(k).getDicName().substring(1);
			if (Const.HY_DIC_NAME.equals(dicName)) {

			} else {
				continue;
			}

			StringTokenizer st = new StringTokenizer(exp, "\n");
			String expLine;
			while (st.hasMoreTokens()) {
				expLine = st.nextToken();
				switch (expLine.charAt(0)) {

				case '&':
					sbuf.append("<dd class=\"dd\">");
					sbuf.append(expLine.substring(1));
					sbuf.append("</dd>");
					break;
				}
			}
		}
		sbuf.append("</body>");
		sbuf.append("</html>");

		Log.e("WordResult", "HY is " + sbuf.toString());
		return sbuf.toString();

	}

	/**
	 * The central lookup. It resets per-word state, normalises the text, reads the local entries,
	 * and then renders locally with an optional network request, or goes to the network when no
	 * core dictionary exists. Finally it applies the auto-add setting. isHistory is not read;
	 * isAddHistory decides whether history is updated.
	 */
	public void searchWord(String word, boolean isHistory, boolean isAddHistory) {
		llYinbiaoEN.setVisibility(View.INVISIBLE);
		llYinbiaoUS.setVisibility(View.INVISIBLE);
		dbManage.open();
		String[] array = word.split("\\|b");
		Utils.addInteger(getApplicationContext(), "search_word_count", 1);
		// Checks the new-word book with the bare, lowercased word before the "|b" suffix is
		// stripped from the text below.
		isInNote = dbManage.fetchNewWordExist(array[0].toLowerCase());
		btnAddWord.setVisibility(View.VISIBLE);
		findViewById(R.id.wrp_no_result_area).setVisibility(View.INVISIBLE);
		findViewById(R.id.wrp_mohuci).setVisibility(View.INVISIBLE);
		if (isInNote == true) {
			btnAddWord.setImageResource(R.drawable.v6_removeword);
		} else {
			btnAddWord.setImageResource(R.drawable.v6_addword);
		}

		// For example "apple|bxyz" becomes "apple" and arms isGotoCamera.
		if (word.indexOf("|b") > -1) {
			word = word.substring(0, word.indexOf("|b"));
			isGotoCamera = true;
		}

		// For example " Apple " becomes "apple", so lookups, history and the new-word book all use
		// one key.
		word = word.trim().toLowerCase();
		MobclickAgent.onEvent(getApplicationContext(), "V5UseSearchWord");

		this.word = word;
		if (searchEngine == null) {
			Res.setActivity(this);
			((KApp) getApplicationContext()).Init();
			searchEngine = ((KApp) getApplicationContext())._searchEngine;
		}

		if (searchEngine.GetLangFlag(word) == 0) {
			btnVoice.setEnabled(true);
			btnVoice.setVisibility(View.VISIBLE);
		} else {
			btnVoice.setEnabled(false);
		}

		this.word = word;
		etSearch.setText(this.word);
		// An empty NetDictResult with every section flag false, so the tab handlers show local
		// content until a reply replaces it.
		netResult = new NetDictResult(this, this.word, "", false, "", false,
				"", false, "", false, "", false, "");

		isRequestNet = false; // 将网络设置为false
		wordLine = searchEngine.getWordLine(this.word);

		btnShiyi.setVisibility(View.VISIBLE);

		// 有无小百地字典
		boolean haveXiaoBai = false;
		for (int i = 0; i < wordLine.size(); i++) {
			String dicName = wordLine.DictAt(i).getDicName().substring(1);
			// Any of these dictionaries counts as a local basic entry. Without one, the page
			// depends entirely on the network.
			if (Const.EC_DIC_NAME.equals(dicName)
					|| Const.CE_DIC_NAME.equals(dicName)
					|| Const.CY_DIC_NAME.equals(dicName)
					|| Const.HY_DIC_NAME.equals(dicName)
					|| Const.EC_ZQ_NAME.equals(dicName)
					|| Const.CE_ZQ_NAME.equals(dicName)
					|| Const.CE_HH_NAME.equals(dicName)
					|| Const.EC_HH_NAME.equals(dicName)) {
				haveXiaoBai = true;
				break;
			}
		}
		if (haveXiaoBai == false) {// 假如没有小百地字典就要去访问网络的字典

			meaning = "";
			if (wordBean == null) {
				initDicButton(wordLine);
				requestNet(this.word);
			}

			// History here is written with the meaning just reset to "", because no local entry
			// exists to fill it.
			if (isAddHistory) {
				dbManage.open();
				Cursor cursor = DBManage.getInstance(this).fetchHistoryByWord(
						word);
				if (cursor == null || cursor.getCount() == 0) {
					Cursor c = DBManage.getInstance(this)
							.fetchAllHistoryOrderDate();
					if (c != null && c.getCount() > Const.HISTORY_MAX_SIZE) {
						DBManage.getInstance(this).deleteMaxOldHistory();
					}

					dbManage.insertHistory(word, meaning, strSymbol);
				} else {
					dbManage.updateHistoryByWord(word);
				}

				cursor.close();
				dbManage.close();
			}

			dbManage.open();
			String[] words = DBManage.getInstance(getApplicationContext())
					.fetchPreviousAndNextWord(word);
			preWord = words[0];
			nextWord = words[1];
			dbManage.close();

		} else {// 有小百地词典
			String html = createLocalExplainHTML(wordLine, isAddHistory);
			webView.loadDataWithBaseURL("", html, "text/html", "utf-8",
					"about:blank");
			webView.scrollTo(0, 0);
			webView.postInvalidate();

			initDicButton(wordLine);

			// A missing setting counts as auto. Auto always fetches, the wifi setting fetches only
			// on wifi, and any other value renders local content only.
			if(config.SETTING_AUTO_CONNECTION == null){
				config.SETTING_AUTO_CONNECTION = Const.CONFIG_SETTING_IS_AUTO_CONNECTION;
			}

			if (config.SETTING_AUTO_CONNECTION.equals(Const.CONFIG_SETTING_IS_AUTO_CONNECTION)) {
				requestNet(word);
			} else if (config.SETTING_AUTO_CONNECTION.equals(Const.CONFIG_SETTING_IS_WIFI_CONNECTION)) {
				if(Utils.isNetWifi(getApplicationContext())){
					requestNet(word);
				}
			}
		}
		btnLiju.setEnabled(true);
		btnJiangjie.setEnabled(true);
		btnBaike.setEnabled(true);
		tvWord.setText(word);

		// The auto-add hint toast shows once; storing "a" under "autoaddtips" suppresses it
		// afterwards.
		if (Utils.getString(getApplicationContext(), "autoaddtips", "").equals("")) {
			Toast.makeText(getApplicationContext(), R.string.auto_addwordstips,
					Toast.LENGTH_LONG).show();
			Utils.saveString(getApplicationContext(), "autoaddtips", "a");
		}

		// With "autoadd" set to "1", a word not yet in the book is added by the same rules as
		// btnAddWord, including the over-max dialog.
		if (Utils.getString(getApplicationContext(), "autoadd", "0").equals("1")) {
			dbManage.open();

			// 没有在生词薄里面
			if (isInNote == false) {
				String strWord = word;
				// 本地查询单词
				Cursor cursor = dbManage.fetchNewWordByWord(strWord
						.toLowerCase());
				long _time = 0;
				if (isInNote == false) {
					Cursor c = dbManage.fetchAllNewWordOrderDate();
					if (c.getCount() >= Const.NEWWORD_MAX_SIZE) {

						AbsEvent okEvent = new AbsEvent(this) {
							@Override
							public void ok() {
								dbManage.open();
								if (meaning == null
										|| meaning.length() == 0) {
									meaning = getString(R.string.local_no_mean);
									strSymbol = "";
								}
								// The deferred insert reads the word from tvWord, which is set
								// above before this event can run.
								dbManage.insertNewWord(tvWord.getText()
										.toString().toLowerCase(),
										meaning, strSymbol);
								dbManage.closeDB();
								Toast.makeText(V6WordResult.this,
										R.string.add_new_word_sucess,
										1000).show();
								btnAddWord
										.setImageResource(R.drawable.v6_removeword);
								isInNote = true;
							}
						};
						ShowOverMaxNewwordDialogEvent endEvent = new ShowOverMaxNewwordDialogEvent(
								this, okEvent, okEvent);
						endEvent.ok();
					} else {

						if (meaning == null || meaning.length() == 0) {
							meaning = getString(R.string.local_no_mean);
							strSymbol = "";
						}
						dbManage.insertNewWord(word.toLowerCase(), meaning,
								strSymbol);
						Toast.makeText(this, R.string.add_new_word_sucess, 1000)
								.show();
						btnAddWord.setImageResource(R.drawable.v6_removeword);
						isInNote = true;
					}
				} else {
					int _opera = 0;
					if (cursor.moveToNext()) {
						_time = cursor.getLong(cursor
								.getColumnIndex("_time"));
						_opera = cursor.getInt(cursor
								.getColumnIndex("_opera"));
					}

					dbManage.updateNewWordByWord(word.toLowerCase(), _time,
							false, _opera);
				}

				btnAddWord.setImageResource(R.drawable.v6_removeword);
			}

			dbManage.close();
		}
	}

	/**
	 * Dispatches generated page links by their first character: ';' looks up a word, '&' requests
	 * the network explanation, '!' opens dictionary management, '(' and '~' play audio, '_' loads
	 * a network section into the page, '|' opens V6WebActivity, and ':' speaks through TTS. It
	 * always returns true.
	 */
	public boolean onWebViewURLClicked(final String url) {

		switch (url.charAt(0)) {
		case ';': // 显示释义
			searchWord(url.substring(1), false, true);
			break;
		case '&': // 请求网络释义
			requestNet(word);
			break;
		case '!': {
			Intent intent = new Intent(this, DictManagerPage.class);
			startActivity(intent);
			break;
		}
		case '(':
			
			// Link "(2" first tries local source 31 and fetches type 2 audio only if that fails;
			// every other "(" link goes straight to requestNetVoice.
			if(url.substring(1).equals("2")) {
				if(Utils.speakWord(31, word, getApplicationContext())) {
					return true;
				}
			}
			
			requestNetVoice(url.substring(1), null);
			break;
		case '~':
			ju = url.substring(1);
			// Here a missing TTS setting is set to "0"; the speak buttons instead set it to
			// Const.CONFIG_SETTING_IS_NOT_USE_TTS.
			if(config.SETTING_USE_TTS == null){
				config.SETTING_USE_TTS = "0";
			}

			if (config.SETTING_USE_TTS
					.equals(Const.CONFIG_SETTING_IS_USE_TTS)) {
				ttsEngine.speak(url.substring(1).replace("\\|\\|", "\""));
			} else {
				String value = url.substring(1).replace("\\|\\|", "\"");
				// Sentence audio is requested under the MD5 of the restored sentence text as the
				// word parameter, with type "5".
				String mdstr = MD5Calculator
						.calculateMD5(value);
				requestNetVoice("5", mdstr);
			}

			break;
		case '_': {
			String html = "";
			if (url.substring(1).equals("yhxc")) {
				html = netResult.getHunXiao();
				// Carriage returns and newlines become spaces and single quotes become &#039;, so
				// the HTML fits inside the single-quoted argument of the javascript: URL.
				html = html.replace('\r', ' ').replace('\n', ' ')
						.replaceAll("'", "&#039;");
			} else if ("cls".equals(url.substring(1))) {
				html = netResult.getCollins();
				html = html.replace('\r', ' ').replace('\n', ' ')
						.replaceAll("'", "&#039;");
			} else if ("ee".equals(url.substring(1))) {
				html = netResult.getEe();
				html = html.replace('\r', ' ').replace('\n', ' ')
						.replaceAll("'", "&#039;");
			} else if ("hy".equals(url.substring(1))) {
				html = netResult.getTrade();
				html = html.replace('\r', ' ').replace('\n', ' ')
						.replaceAll("'", "&#039;");
			} else if ("tyc".equals(url.substring(1))) {
				html = netResult.getTongYiCi();
				html = html.replace('\r', ' ').replace('\n', ' ')
						.replaceAll("'", "&#039;");
			} else if ("fyc".equals(url.substring(1))) {
				html = netResult.getFanYiCi();
				html = html.replace('\r', ' ').replace('\n', ' ')
						.replaceAll("'", "&#039;");
			} else if ("tycbx".equals(url.substring(1))) {
				html = netResult.getSameantonyms();
				html = html.replace('\r', ' ').replace('\n', ' ')
						.replaceAll("'", "&#039;");
			} else if ("czdp".equals(url.substring(1))) {
				html = netResult.getCizu();
				html = html.replace('\r', ' ').replace('\n', ' ')
						.replaceAll("'", "&#039;");
			} else if ("cgcz".equals(url.substring(1))) {
				html = netResult.getStemsaffixes();
				html = html.replace('\r', ' ').replace('\n', ' ')
						.replaceAll("'", "&#039;");
			} else if ("yy".equals(url.substring(1))) {
				html = netResult.getYuYuan();
				html = html.replace('\r', ' ').replace('\n', ' ')
						.replace("'", "&#039;");
			} else if ("xdhy".equals(url.substring(1))) {
				html = netResult.getZongHe();
				html = html.replace('\r', ' ').replace('\n', ' ')
						.replace("'", "&#039;");
			}

			Log.e("WordResult","html is ~~~~" + html);
			// For example "_tyc" loads getTongYiCi and runs showDict('tyc', ' ...html... ') inside
			// the current page.
			webView.loadUrl("javascript:showDict('" + url.substring(1) + "', ' " + html + " ')");

			break;
		}
		case '|':
			Intent i = new Intent(this, V6WebActivity.class);
			i.putExtra("url", url.substring(1));
			startActivity(i);
			break;
		case ':':
			ttsEngine.speak(url.substring(1));
			break;
		}

		return true;
	}

	/**
	 * Resets the indicator to the first tab and hides the optional tabs. A sentence dictionary
	 * then shows the sentence tab, and a synonym/antonym or phrase dictionary shows the third tab;
	 * the fourth tab has no local source.
	 */
	private void initDicButton(WordLine wordLine) {
		ivShiyiSelect.setVisibility(View.VISIBLE);
		ivLijuSelect.setVisibility(View.INVISIBLE);
		ivJiangjieSelect.setVisibility(View.INVISIBLE);
		ivBaikeSelect.setVisibility(View.INVISIBLE);

		rlLiju.setVisibility(View.GONE); // 例句
		rlJiangjie.setVisibility(View.GONE); // 词组详解
		rlBaike.setVisibility(View.GONE);

		int k;
		for (k = 0; k < wordLine.size(); k++) {
			String dicName = wordLine.DictAt(k).getDicName().substring(1);

			if (Const.EC_DIC_NAME.equals(dicName)
					|| Const.CE_DIC_NAME.equals(dicName)
					|| Const.CE_ZQ_NAME.equals(dicName)
					|| Const.EC_ZQ_NAME.equals(dicName)
					|| Const.EC_HH_NAME.equals(dicName)
					|| Const.CE_HH_NAME.equals(dicName)) {

			} else if (Const.EC_LJ_NAME.equals(dicName)
					|| Const.CE_LJ_NAME.equals(dicName)) {
				rlLiju.setVisibility(View.VISIBLE);
			} else if (Const.TONGFAN_DIC_NAME.equals(dicName)
					|| Const.CIZU_DIC_NAME.equals(dicName)) {
				rlJiangjie.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Applies the local rules for the current word first and then adds the network flags, so a tab
	 * shows when either source has content for it.
	 */
	private void initDicButton(NetDictResult result) {
		ivShiyiSelect.setVisibility(View.VISIBLE);
		ivLijuSelect.setVisibility(View.INVISIBLE);
		ivJiangjieSelect.setVisibility(View.INVISIBLE);
		ivBaikeSelect.setVisibility(View.INVISIBLE);
		rlLiju.setVisibility(View.GONE); // 例句
		rlJiangjie.setVisibility(View.GONE); // 词组详解
		rlBaike.setVisibility(View.GONE);

		if (searchEngine == null) {
			Res.setActivity(this);
			((KApp) getApplication()).Init();
			searchEngine = ((KApp) getApplicationContext())._searchEngine;
		}

		wordLine = searchEngine.getWordLine(word);
		initDicButton(wordLine);

		if (result._hasJiangjie) {
			rlJiangjie.setVisibility(View.VISIBLE);
		}
		if (result._hasLiju) {
			rlLiju.setVisibility(View.VISIBLE);
		}
		if (result._hasBaike) {
			rlBaike.setVisibility(View.VISIBLE);
		}

	}

	long playTime = 0;

	/**
	 * Debounced to one attempt per second and blocked while a network audio request is pending.
	 * Local sources 31 and 32 are tried first. TTS is used only when it exists, the language flag
	 * is 0 and the setting asks for it; otherwise type "0" audio is fetched.
	 */
	private void playWord() {
		if (isPlay) {
			return;
		}

		if (searchEngine == null) {
			Res.setActivity(this);
			((KApp) getApplication()).Init();
			searchEngine = ((KApp) getApplicationContext())._searchEngine;
		}

		long currentTime = System.currentTimeMillis();
		if ((currentTime - playTime) >= 1000) {
			playTime = currentTime;
		} else {
			return;
		}

		if (Utils.speakWord(31, word, getApplicationContext())
				|| Utils.speakWord(32, word, getApplicationContext())) {
			return;
		} else {
			if (config.IS_HAVE_TTS == false) {
				requestNetVoice("0", null);
			} else if (config.IS_HAVE_TTS
					&& searchEngine.GetLangFlag(word) == 0
					&& Const.CONFIG_SETTING_IS_USE_TTS
							.equals(config.SETTING_USE_TTS)) {
				ttsEngine.speak(word);
			} else {
				requestNetVoice("0", null);
			}
		}
	}

	/**
	 * Plays type "0" audio from the SD-card cache file named by the word's MD5 when it exists, and
	 * returns even if playback throws. Otherwise, when online, it starts a type 2 request handled
	 * by netResult. Offline it falls back to TTS for language flag 0, or shows a toast.
	 */
	private void requestNetVoice(String type, String word) {
		if (word == null) {
			word = this.word;
		}

		if (searchEngine == null) {
			Res.setActivity(this);
			((KApp) getApplication()).Init();
			searchEngine = ((KApp) getApplicationContext())._searchEngine;
		}

		// Stored so the TTS fallback in netResult knows to speak ju for sentence audio.
		this.type = type;
		if (Utils.getSDCardStatus() && type.equals("0")) {
			File music = new File(Const.VOICE_DIRECTORY
					+ MD5Calculator.calculateMD5(word) + ".p");

			if (music != null && music.exists()) {
				// Resets the shared player so that setDataSource is accepted after an earlier
				// playback.
				mPlayer.reset();

				AudioManager audioManage = (AudioManager) getSystemService(AUDIO_SERVICE);
				int current = audioManage
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				mPlayer.setVolume(current, current);
				try {
					mPlayer.setDataSource(Const.VOICE_DIRECTORY
							+ MD5Calculator.calculateMD5(word) + ".p");
					mPlayer.prepare();
					mPlayer.start();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return;
			}
		}

		if (Utils.isNetConnectNoMsg(this)) {
			isPlay = true;
			Toast.makeText(V6WordResult.this, R.string.voice_net_connection,
					1000).show();
			String encodedWord = URLEncoder.encode(word);

			StringBuffer sbuf = new StringBuffer();
			sbuf.append(Const.SEARCH_NET_WORD_URL);
			sbuf.append("?c=mp3");
			sbuf.append("&word=");
			sbuf.append(encodedWord);
			sbuf.append("&authkey=");
			// The audio authkey is the MD5 of the word and Const.NET_PK, without the dictionary
			// list used for explanations.
			sbuf.append(MD5Calculator.calculateMD5(word + Const.NET_PK));
			sbuf.append("&type=");
			sbuf.append(type);

			HttpGet request = new HttpGet(sbuf.toString());
			Log.e("WordResult", "voice url is " + sbuf.toString());
			entry = new RequestEntry(2, word, request,
					sbuf.toString());
			NetManage.getInstence(this).startRequest(entry);
		} else if (config.IS_HAVE_TTS
				&& ((KApp) getApplicationContext())._searchEngine
						.GetLangFlag(word) == 0) {
			if (type.equals("5")) {
				ttsEngine.speak(ju);
			} else {
				ttsEngine.speak(word);
			}
		} else {
			Toast.makeText(V6WordResult.this, R.string.voice_net_unconnection,
					1000).show();
		}
	}

	/**
	 * Starts a type 2 audio request for a ready-made URL under the current word; the reply is
	 * handled in netResult like other audio.
	 */
	private void requestNetVoice(String url) {
		HttpGet request = new HttpGet(url);
		Log.e("WordResult", "voice url is " + url);
		entry = new RequestEntry(2, word, request, url);
		NetManage.getInstence(this).startRequest(entry);
	}

	/**
	 * Restores analytics, the audio manager and the network registration, and refreshes the
	 * new-word state in case it changed on another screen. onLoad has already replaced a missing
	 * word extra with "".
	 */
	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
		Statistic.start(this);

		if (audio == null) {
			audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}

		dbManage.open();
		String[] array = word.split("\\|b");
		isInNote = dbManage.fetchNewWordExist(array[0].toLowerCase());

		btnAddWord.setVisibility(View.VISIBLE);

		if (isInNote == true) {
			btnAddWord.setBackgroundResource(R.drawable.remove_word_bg);
		} else {
			btnAddWord.setBackgroundResource(R.drawable.add_word_bg);
		}
		NetManage.getInstence(this).registerNet(
				Const.REGISTER_PAGE_ID_NETTEST, this);

	}

	/**
	 * Binds the overlay views and their listeners. It must run before initSearchPage or
	 * loadSearchIndex, which return early until btnDelete is bound.
	 */
	public void loadSearchPage() {
		btnCancel = (Button) findViewById(R.id.sp_cancel1);
		if (btnCancel == null) {
			btnCancel = (Button) findViewById(R.id.sp_cancel1);
		}
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the whole activity when no word has been shown yet, since the page
				// behind the overlay would be empty.
				if (word == null || word.length() == 0) {
					finish();
				} else {
					findViewById(R.id.sp_main).setVisibility(View.GONE);
				}
				new ShowOrHideInputpadEvent(V6WordResult.this, tvSearch, false)
						.ok();
			}
		});
		Button btnSearch = (Button) findViewById(R.id.sp_search1);
		btnSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchWord();
			}
		});

		btnDelete = (Button) findViewById(R.id.sp_delete);
		btnDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tvSearch.getText().clear();
				if (word != null && word.length() != 0) {
					word += " ";
				}
			}
		});


		m_Ksearch = ((KApp) getApplicationContext())._searchEngine;
		adapter = new LocalResultAdapter(this, listLocalResult, "");
		lvLocalResult = (ListView) findViewById(R.id.sp_result_list);
		lvLocalResult.setAdapter(adapter);
		tvSearch = (EditText) findViewById(R.id.et_search);
		tvSearch.setTextColor(colorFactory.getColor());
		//点击搜索按钮之后
		tvSearch.setOnKeyListener(new OnKeyListener() {
			// 实现 OnKeyListener 接口
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
					searchWord();
				}
				return false;
			}
		});
		tvSearch.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Runs a search for the IME search action without a key event, or for any key-down
				// event; returning true consumes every editor action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH && event == null) {
					searchWord();
				} else if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
					searchWord();
				}
				return true;
			}
		});
		// 点击输入框
		tvSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Blank text shows history; any other text shows prefix matches from the local
				// index and reveals the delete button.
				if (tvSearch.getText().toString().trim().length() == 0) {
					btnDelete.setVisibility(View.INVISIBLE);
					loadHistory();
				} else {
					loadSearchIndex();
					adapter.setList(listLocalResult);
					adapter.setWord(tvSearch.getText().toString().trim());
					adapter.notifyDataSetChanged();
					btnDelete.setVisibility(View.VISIBLE);
				}

				lvLocalResult.setSelection(0);
				lvLocalResult.refreshDrawableState();

			}
		});
		// 点击搜索结果之后
		lvLocalResult.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				findViewById(R.id.sp_main).setVisibility(View.GONE);
				new ShowOrHideInputpadEvent(V6WordResult.this, tvSearch, false)
						.ok();
				// The last row is skipped when its text equals the more_history string; every
				// other row is looked up and added to history.
				if (position == listLocalResult.size() - 1
						&& listLocalResult
								.get(position)
								.getWord()
								.equals(getResources().getString(
										R.string.more_history))) {
				} else {
					searchWord(listLocalResult.get(position).getWord(), false,
							true);
				}
			}
		});

	}

	/**
	 * Ignores blank input. The untrimmed text is passed on because searchWord trims and lowercases
	 * it.
	 */
	private void searchWord() {
		if (tvSearch.getText().toString().trim().length() != 0) {
			findViewById(R.id.sp_main).setVisibility(View.GONE);
			new ShowOrHideInputpadEvent(this, tvSearch, false).ok();
			searchWord(tvSearch.getText().toString(), false, true);
		}
	}

	private void initSearchPage() {
		loadSearchIndex();
		adapter.setList(listLocalResult);
		adapter.setWord(tvSearch.getText().toString().trim());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Fills listLocalResult from fetchAllHistoryOrderDate(20). Only the first row gets a meaning
	 * from Utils.getWordMean; the rest carry null. The database is opened if needed and closed
	 * afterwards.
	 */
	private void loadHistory() {
		if (!DBManage.getInstance(this).isOpen()) {
			DBManage.getInstance(this).open();
		}
		Cursor cursor = DBManage.getInstance(this)
				.fetchAllHistoryOrderDate(20);
		if (listLocalResult == null) {
			listLocalResult = new ArrayList<LocalResultBean>();
		} else {
			listLocalResult.clear();
		}
		LocalResultBean bean;
		String word;
		boolean isFirst = true;
		while (cursor.moveToNext()) {
			bean = new LocalResultBean();
			word = cursor.getString(cursor.getColumnIndex("_word"));
			bean.setWord(word);
			if (isFirst) {
				bean.setMean((Utils.getWordMean(word, getApplicationContext())));
				isFirst = false;
			} else {
				bean.setMean(null);
			}
			listLocalResult.add(bean);
		}
		cursor.close();
		DBManage.getInstance(this).close();
		adapter.setList(listLocalResult);
		adapter.setWord(tvSearch.getText().toString().trim());
		adapter.notifyDataSetChanged();
	}

	/**
	 * History mode leaves the field as it is. Otherwise the current word is put in and selected so
	 * typing replaces it. History is loaded when there is no word or in history mode, and the
	 * keyboard is then shown.
	 */
	public void showSearchIndexPage(boolean isHistory) {
		findViewById(R.id.sp_main).setVisibility(View.VISIBLE);
		findViewById(R.id.sp_search_area).setBackgroundColor(
				colorFactory.getColor());
		if (isHistory == false) {
			tvSearch.setText(word);
			tvSearch.setSelection(word.length());
			tvSearch.selectAll();
		}
		if (word == null || word.length() == 0 || isHistory == true) {
			loadHistory();
		}
		findViewById(R.id.sp_main).postInvalidate();
		lvLocalResult.setSelection(0);
		lvLocalResult.refreshDrawableState();

		tvSearch.requestFocus();
		new ShowOrHideInputpadEvent(this, tvSearch, true).ok();
	}

	/**
	 * Lists up to 20 matches from FindWordList for the trimmed field text. As in loadHistory, only
	 * the first row gets a meaning.
	 */
	private void loadSearchIndex() {
		if (btnDelete == null) {
			return;
		}
		if (listLocalResult == null) {
			listLocalResult = new ArrayList<LocalResultBean>();
		} else {
			listLocalResult.clear();
		}
		LocalResultBean bean;
		boolean isFirst = true;
		if (m_Ksearch == null) {
			Res.setActivity(this);
			((KApp) getApplication()).Init();
			m_Ksearch = ((KApp) getApplicationContext())._searchEngine;
		}

		for (String word : m_Ksearch.FindWordList(
				Utils.trim((tvSearch.getText().toString())), 20)) {
			bean = new LocalResultBean();
			bean.setWord(word);
			if (isFirst) {
				bean.setMean(Utils.getWordMean(word, getApplicationContext()));
				isFirst = false;
			} else {
				bean.setMean(null);
			}
			listLocalResult.add(bean);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwards results so ttsEngine can handle any activity it started.
		ttsEngine.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (ttsEngine != null) {
			ttsEngine.shutdown();
		}

	}

	// 关闭时带回当前单词
	@Override
	public void finish() {
		// Every ordinary close, including btnBack and the back key, returns the current word under
		// "word" with RESULT_OK.
		Intent intent = new Intent();
		intent.putExtra("word", word);
		setResult(RESULT_OK, intent);

		super.finish();
	}

	/**
	 * Created with the activity, so it posts to the main thread. It carries the delayed first
	 * search, the network reply handling, and the callbacks of Utils.speakWord.
	 */
	Handler handler = new Handler(); 

	/**
	 * Taps are consumed only inside the detector; the WebView still receives them because the
	 * touch listener returns false.
	 */
	final GestureDetector mGestureDetector = new GestureDetector(
			new SimpleOnGestureListener() {

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					return true;
				}

				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					return true;
				}

				@Override
				public void onLongPress(MotionEvent e) {
					// 长按时向网页发送shift键事件
					Log.e("WordResult", "gesture on click");
					// Action 0 is ACTION_DOWN, so a long press dispatches only a shift key-down to
					// the WebView.
					KeyEvent eventdown = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
					eventdown.dispatch(webView);
				}
			});
}
