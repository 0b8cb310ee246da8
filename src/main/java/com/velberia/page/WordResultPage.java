/*
 * Shows one looked-up word in a WebView page and manages its tabs, pronunciation, search history
 * and new-word list. searchWord finds the word in the local search engine and turns the prefixed
 * lines of each local dictionary entry into HTML. It then picks the visible tab buttons and may
 * call requestNet, whose cached or downloaded XML reply comes back through netResult. That reply
 * re-styles the tabs through initDicButton(NetDictResult) and loadNetContent. Links in the
 * generated HTML start with one marker character, and onWebViewURLClicked dispatches on it to a
 * new search, a network fetch, TTS or a voice request. The fields word, wordLine, netResult,
 * meaning and strSymbol are shared and rewritten by searchWord and the HTML builders, so every
 * builder and getNetDictID must run after searchWord has set wordLine.
 */
package com.velberia.page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.CameraActivity;
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.data.NewwordBean;
import com.velberia.event.BackPageEvent;
import com.velberia.event.ShowOverMaxNewwordDialogEvent;
import com.velberia.event.ShowSearchIndexPage;
import com.velberia.interfaces.INetResult;
import com.velberia.interfaces.IOnResume;
import com.velberia.net.NetManage;
import com.velberia.net.RequestEntry;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.searchengine.WordLine;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsEvent;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.Config;
import com.velberia.util.Const;
import com.velberia.util.KCommand;
import com.velberia.util.Log;
import com.velberia.util.MD5Calculator;
import com.velberia.util.NetCatch;
import com.velberia.util.NetDictResult;
import com.velberia.util.NetResultXMLParser;
import com.velberia.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.StringTokenizer;

import org.apache.http.client.methods.HttpGet;

/**
 * Registers with NetManage under Const.REGISTER_PAGE_ID_NETTEST in onLoad and onReload and
 * unregisters in onExit, so netResult receives replies only while that registration is held.
 * IOnResume gives the host a hook, onResume, that refreshes the add-word icon from the database.
 */
public class WordResultPage extends AbsPage implements INetResult,IOnResume{

	/**
	 * Local search result for the current word, replaced on every searchWord. Each HTML builder,
	 * initDicButton and getNetDictID walk its entries, always reading the dictionary name with its
	 * first character cut off by substring(1) before comparing it with the Const names.
	 */
	private WordLine wordLine;

	private WebView webView;
	private Button btnBack;
	private Button btnSearch;
	private EditText etSearch;
	private Button btnAddWord;
	private NewwordBean wordBean;

	private Button btnLeftHistory,btnRightHistory;
	/**
	 * TONG_YI_CI and FAN_YI_CI are the two values of isTongFan. A '>' line sets TONG_YI_CI and a
	 * '<' line sets FAN_YI_CI, and the following '\\' lines of the synonym dictionary read
	 * isTongFan to pick their counter and suffix string. The value carries over from one entry to
	 * the next because it is a field.
	 */
	private final int TONG_YI_CI = 1;
	private final int FAN_YI_CI = 2;
	private int isTongFan = TONG_YI_CI;

	private Button btnVoice;
	private Button btnBasicMean,btnCollins,btnWiki;
	private Button btnEE,btnCC,btnHY,btnCC1;

	private DBManage dbManage;

	/**
	 * Plain-text summary of the first phonetic block: part-of-speech text followed by a space and
	 * definitions followed by a newline. createLocalExplainHTML rebuilds it, and it is stored with
	 * history rows and new-word rows. When it is empty at insert time, the add-word code replaces
	 * it with the local_no_mean string.
	 */
	private String meaning;
	/**
	 * Whether the lowercase word, taken before any "|b" marker, is already in the new-word list.
	 * It is recomputed by searchWord, onReload and onResume. It picks between the add and remove
	 * icons and decides which branch the add-word click takes.
	 */
	private Boolean isInNote = false;
	/**
	 * Neighbours of the current word in the stored history, read from fetchPreviousAndNextWord
	 * after each search. words[0] goes to preWord and words[1] to nextWord. An empty string
	 * disables the matching arrow in validateHistoryButton.
	 */
	private String preWord = "";
	private String nextWord = "";

	public static String[] symbol = { "03c7c0ace395d80182db07ae2c30f034",
			"07d10853e5c0ed028a081206c7ef66f9",
			"0a35e149dbbb2d10d744bf675c7744b1",
			"0cc175b9c0f1b6a831c399e269772661",
			"10fd29e2393a263d148eb1b3169d379e",
			"14d92dfbe5ca122a3b565e5d63473054",
			"1517f70b56febc5135d56d7655c29e68",
			"165406e473f38ababa17a05696e2ef70",
			"1a430e895fad0e7dbeab78f09215a036",
			"1d330506e603cdd31a68fe583793562f",
			"2510c39011c5be704182423e3a695e91",
			"2ab759b642d5a5ee8a0a786fd265b332",
			"2bf8aa644d7bdcc3057c75867d485126",
			"2db95e8e1a9267b7a1188556b2013b33",
			"336d5ebc5436534e61d16e63ddfca327",
			"3590cb8af0bbb9e78c343b52b93773c9",
			"36194033ce7e6245c7b2579eab3ada62",
			"363b122c528f54df4a0446b6bab05515",
			"36b7148acc1b607c473a15a47fa17706",
			"378d1d8f96f4bd62e02f5ad44843fc39",
			"3c2f30560bea3c24d0a8066015ba41a6",
			"415290769594460e2e485922904f345d",
			"44c85c955197cff968c4abfffb9e1d7c",
			"468f4b0bd79e2e7637fccd2dd22ad9b7",
			"46937bc21708d7ebfdb40ed564ba99b7",
			"46c66d8191703d5011de570bbafff9eb",
			"47a696e6ac3854bccaf8c6f3dd5e3446",
			"480b77aef926722b934002c390aaa578",
			"4a8a08f09d37b73795649038408b5f33",
			"4b0ee1c98d6a5a06092ddecf020fc565",
			"4b43b0aee35624cd95b910189b3dc231",
			"5058f1af8388633f609cadb75a75dc9d",
			"58167882ca6b186fcc97b49390fe52ed",
			"5ab838a6f466a5fe1ddbc08340cc21f1",
			"5c4c8247747b95cb005f097e2ec9d0cf",
			"5efa66e95041cc3879ab6fb9e99e6290",
			"618a161e06fa5a93fe0769e2c7a2fda8",
			"61bf0cee0661129d83a090ffff05a6ee",
			"623da08df3999b0d7a6798a8b22c2436",
			"62c1bb4306d793a56e9b9009c5f9b02b",
			"630477f934fd58b7db218cb5b37a6f82",
			"65669d37e71058773c602035b8cffb20",
			"66ddcd97cfdeabb2f6fb8a999b4bc76f",
			"684ae5227129eeb1924e1a656c6662be",
			"6cd8c94e94f326bffff6eb5af1cf6eb5",
			"6da58eedc2712fad1f9bb8e45e7950cc",
			"6e9f916ea65348c24cc19f063981d35a",
			"6f8f57715090da2632453988d9a1501b",
			"7025a519261cd0f3138c39dfa56fcab5",
			"707e3d90e579b43018fe567cb57b5bdc",
			"7215ee9c7d9dc229d2921a40e899ec5f",
			"73431630b1f14ad3fbc72d644cd525fa",
			"75879d5782aa3fb76efc6046531c8882",
			"7694f4a66316e53c8cdd9d9954bd611d",
			"78f9abd5e53e004d1e0ee539ba078191",
			"7943b5fdf911af3ffcf9d8f738478e8a",
			"797de87867a46493057f65e41bb1eb77",
			"7b774effe4a349c6dd82ad4f4f21d34c",
			"7b8b965ad4bca0e41ab51de7b31363a1",
			"7bbfa6cbf83824eb280f17de16f5441d",
			"7cb8685cae37d9b05a73da60211a95f8",
			"7d5cdf68e9a5efd35bbcec2832a36709",
			"80e273d4498c1507cc1413fc9707c633",
			"811dbf14eac365c30d527ac2cc2184de",
			"822f969da273b75be1fa15b5c7e470fa",
			"8277e0910d750195b448797616e091ad",
			"835fca3fdc10c3950e4c3b7ba83a4504",
			"837d4938ec1d5836484d61218c11c6fe",
			"83878c91171338902e0fe0fb97a8c47a",
			"84c40473414caf2ed4a7b1283e48bbf4",
			"85033ec324bb64d777d5030e55d5c950",
			"853ae90f0351324bd73ea615e6487517",
			"865c0c0b4ab0e063e5caa3387c1a8741",
			"868ac544d495ed3d88ecac21aa372253",
			"8ce4b16b22b58894aa86c421e8759df3",
			"8fa14cdd754f91cc6554c9e71929cce7",
			"909d791004c8a7d69c0aeb938a3337bc",
			"91d5b64a4ebbe57706c417e4c722416c",
			"925f86f0505e537e957a060ec04ca514",
			"92eb5ffee6ae2fec3ad71c777531578f",
			"9371d7a2e3ae86a00aab4771e39d255d",
			"991d7b7a9ecbf43ba8fa98bd1b29f9a3",
			"9a6d9a1792a0b370b56784360e80b7cd",
			"9dd4e461268c8034f5c8564e155c67a6",
			"9defdf606bd9e5ba7861b78c0b50ecb2",
			"9e3669d19b675bd57058fd4664205d2a",
			"9eecb7db59d16c80417c72d1e1f4fbf1",
			"a151296c076e83387520ddab205d9fa1",
			"a32ad8bcf51413abd0babcaebc7e7ba7",
			"a6ee485f14145c51e56ca89dca901307",
			"a9fc2dfbef01d8c56b611703949aa867",
			"adc39231167d19842ff3fc88e0b7ce08",
			"b23eb83cebfd3dc4b93b72b27c15a555",
			"b2ef5101395104f5e7c07c98e73093df",
			"b2f5ff47436671b6e533d8dc3614845d",
			"b37e3b87aeb5fc08a95a9ae40d27034c",
			"b8dddae69e8ee98171106478f7c868e6",
			"bd18ad5d6645ad22ff43639896e3e582",
			"bdc63adb88964e6befedb97471696688",
			"c03410a5204b21cd8229ff754688d743",
			"c0cb5f0fcf239ab3d9c1fcd31fff1efc",
			"c12c228e498cc4b0e2918e9af2d95480",
			"c25f25271528fbcdd74beb940a6dca63",
			"c26cd18c5f584cf682dad46fb11be4f7",
			"c30cee383de39c2d0e48c9f5e55642ac",
			"c3585cc3fbf945f6cfd92a80f0ca71d4",
			"c5637d68402a0409bbf96ce1c6b007a8",
			"c8ecbdff2f7ba7f19f6a9bde2d54001c",
			"c9759ceb6487a0bd2720ca98f2622d24",
			"cc5ca45a7ef59e588af3bf66d6f125ef",
			"cf910142af2a257321e30285d75866ce",
			"d145f647cc7f6b9fabbda81ba83e18c4",
			"d41d8cd98f00b204e9800998ecf8427e",
			"d5a64c61b0aca253237879f9510e1dcf",
			"d5d9d3f12f2317fb0b94f69c860f2b04",
			"d8b4ab22ea064135bfd36737ec79d147",
			"d95679752134a2d9eb61dbd7b91c4bcc",
			"dc5233cb1d950ecad15b1e9b2514f665",
			"e1671797c52e15f763380b45e841ec32",
			"e260a612cb2159a1dfe51cf344ef06f0",
			"e33d771e9158eaadb60824ca239f8de2",
			"e358efa489f58062f10dd7316b65649e",
			"e3b6a25cea74d2cd14e71a4ae793d269",
			"e40642c0f30455894f6b27f025caade6",
			"e6fb0c1aabd2bea88a0c433df855ca1b",
			"e8fc94d27ff2a4fb2167c248edc1945d",
			"eccbc87e4b5ce2fe28308fd9f2a7baf3",
			"ece5d64a4a913c14d2ab0e920ba8f77e",
			"edcf32c27d4c1fe472d348b962105dee",
			"ee096cd31f4100d9c4e657676e32067d",
			"f1290186a5d0b1ceab27f4e77c0c5d68",
			"f788fdbd9eb05cf8211923192abcb267",
			"fbade9e36a3f36d3d676c1b808451dd7",
			"fd4197603481144bd8ecac42308aa32d",
			"fd66281dec5adc237fc1f7933163c699" };
	
	/**
	 * Application-wide settings taken from KApp. IS_HAVE_TTS, DEFAULT_TOP_LABEL,
	 * SETTING_AUTO_CONNECTION and SETTING_USE_TTS decide the default tab, whether the network is
	 * fetched automatically and how words and sentences are pronounced.
	 */
	private Config config;

	/**
	 * Inflates the page layout and takes the shared DBManage instance, the config and the
	 * KSearchEngine from the application object, so every page shares them. The MediaPlayer
	 * created here is released in onExit and recreated in onReload.
	 */
	public WordResultPage(MainOld main) {
		super(main);

		addView(R.layout.word_result_page);

		dbManage = DBManage.getInstance(main);

		KApp app = (KApp) main.getApplicationContext();
		config = app.config;
		searchEngine = ((KApp) getContext().getApplicationContext())._searchEngine;
		mPlayer = new MediaPlayer();
	}
	/**
	 * Phonetic text saved with history and new-word rows. It is taken from a NewwordBean or from
	 * the first '%' line of a non-flag-1 word. The add-word code clears it whenever the meaning
	 * was empty and had to be replaced.
	 */
	private String strSymbol = "";
	/**
	 * True while a network voice request is outstanding. playWord ignores presses until the type 2
	 * branch of netResult clears it, whether the reply succeeded or failed.
	 */
	private boolean isPlay = false;
	private MediaPlayer mPlayer;
	/**
	 * Set by requestNet and reset by searchWord for each new word. While it is true,
	 * createLocalExplainHTML omits the 'cx' image link, whose href "&" would start another network
	 * request.
	 */
	private boolean isRequestNet = false;

	/**
	 * Parsed network reply for the current word. searchWord swaps in a fresh NetDictResult built
	 * from blank strings and false values, so the tab handlers and loadNetContent never act on the
	 * previous word's reply.
	 */
	private NetDictResult netResult = null;
	/**
	 * Last request this page started, for either a dictionary lookup or a voice. netResult drops
	 * any reply whose _id differs from this entry's, so a late reply for an earlier request is
	 * ignored.
	 */
	private RequestEntry entry;
	private KSearchEngine searchEngine;
	/**
	 * Current word, trimmed and lowercased by searchWord. createLocalExplainHTML may overwrite it
	 * with a headword from an '@' or '+' line, and GetLangFlag checks, history writes and voice
	 * requests then use that headword.
	 */
	private String word;
	/**
	 * Sentence from the last '~' link tap. The TTS fallbacks speak it when a type "5" voice cannot
	 * be fetched or played.
	 */
	private String exampleSentence ;
	/**
	 * Voice type of the last requestNetVoice call. netResult and the offline fallback read it to
	 * choose between speaking exampleSentence (type "5") and the word.
	 */
	private String type;

	/**
	 * Binds the views and listeners, then runs the first search. The page object is either a
	 * String word or a NewwordBean. For a bean, wordBean is restored at the very end, so
	 * createLocalExplainHTML can render the stored symbol and meaning. Every button is looked up
	 * before searchWord runs, because searchWord and initDicButton style all of them.
	 */
	@Override
	public void onLoad() {
		if (getObject() instanceof String)
			word = (String) getObject();
		else if (getObject() instanceof NewwordBean) {
			wordBean = (NewwordBean) getObject();
			word = wordBean.getWord();
		}
		android.util.Log.d("zkzkzk", word);
		// The WebView is looked up only once. A later onLoad keeps the existing instance and only
		// re-applies its listeners and settings.
		if (webView == null)
			webView = (WebView) findViewById(R.id.ntp_content);
		FileDescriptor fd = new FileDescriptor();
		
		tips = (RelativeLayout) findViewById(R.id.rel_cliptips);
		tips.setVisibility(View.GONE);
		// The "cliptips" preference flag works as a one-time hint. A value of 0 keeps the tips
		// hidden and 1 shows them. Tapping the tips stores 2, so they stay hidden on every later
		// load.
		SharedPreferences prefs = main.getSharedPreferences("cliptips", 0);
		int flags = prefs.getInt("flag", 0);
		if (flags == 1) {
			tips.setVisibility(View.VISIBLE);
			tips.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tips.setVisibility(View.INVISIBLE);
					SharedPreferences prefs = main.getSharedPreferences("cliptips", 0);
					Editor editor = prefs.edit();
					editor.putInt("flag", 2);
					editor.commit();
				}
			});
		}
		// Every touch is passed to mGestureDetector for its long-press handling. Returning false
		// lets the WebView still scroll and follow links as usual.
		webView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				mGestureDetector.onTouchEvent(arg1);
				return false;
			}
		});

		// Registration has to happen before the searchWord call at the end of onLoad, which may
		// start a network request whose reply is delivered to this page through netResult.
		NetManage.getInstence(main).registerNet(
				Const.REGISTER_PAGE_ID_NETTEST, this);
		// Cleared before the listeners are set up. The last block of onLoad sets it again when the
		// page object is a NewwordBean.
		wordBean = null;
		// Placeholder page with a "loading" cell, shown until searchWord or a network reply loads
		// real content. requestNet shows the same markup each time it fetches.
		String html = "<!DOCTYPE HTML><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title>无标题文档</title><style type=\"text/css\"><!--html,body{margin:0;padding:0;overflow-x:hidden;overflow-y:hidden;overflow:hidden;height:100%;width:100%;}table{margin:0;padding:0;}--></style></head><body scroll=\"no\"><table width=\"100%\" height=\"100%\" background=\"file:///android_asset/bg/bg.jpg\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">  <tr>    <td align=\"center\" valign=\"middle\">loading</td>  </tr></table></body></html>";
		webView.loadDataWithBaseURL("", html, "text/html", "utf-8",
				"about:blank");

		webView.setFocusable(true);
		// 设置Web视图
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Every link tap goes to onWebViewURLClicked, which always returns true. The WebView
		// therefore never navigates to the custom href values the builders generate.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return onWebViewURLClicked(url);
			}
		});

		// 返回
		btnBack = (Button) findViewById(R.id.wrp_back);
		// When the word arrived with a "|b" marker, searchWord set isGotoCamera. In that case back
		// reopens CameraActivity with request code 1002 and clears the flag, so a second back
		// leaves through BackPageEvent.
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isGotoCamera) {
					Intent i = new Intent(main, CameraActivity.class);
					main.startActivityForResult(i, 1002);
					isGotoCamera = false;
				} else
					SysEng.getInstance().runEvent(new BackPageEvent(main));
			}
		});

		// 显示搜索首页
		etSearch = (EditText) findViewById(R.id.wrp_edit_search);
		etSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SysEng.getInstance().runEvent(new ShowSearchIndexPage(main));
			}
		});

		// 快速查词
		btnSearch = (Button) findViewById(R.id.wrp_search);
		btnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SysEng.getInstance().runEvent(new ShowSearchIndexPage(main));
			}
		});

		// 加入生词本
		btnAddWord = (Button) findViewById(R.id.wrp_add_word1);
		// The new-word check uses the lowercase text before any "|b" marker; for example,
		// "Apple|bx" is checked as "apple".
		String[] array = word.split("\\|b");
		isInNote = dbManage.fetchNewWordExist(array[0].toLowerCase());
		btnAddWord.setVisibility(View.VISIBLE);
		if (isInNote) {
			btnAddWord.setBackgroundResource(R.drawable.remove_word_bg);
		} else {
			btnAddWord.setBackgroundResource(R.drawable.add_word_bg);
		}
		// Toggles the word in the new-word list. Removal deletes the row by word and switches the
		// icon back. Adding first counts every stored word. At or above Const.NEWWORD_MAX_SIZE, it
		// shows ShowOverMaxNewwordDialogEvent with the same okEvent in both event slots, and the
		// word is inserted only if ok() runs.
		btnAddWord.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dbManage.open();
				if (isInNote) {
					dbManage.deleteNewWordByWord(word);
					Toast.makeText(main, R.string.remove_word_success, Toast.LENGTH_SHORT).show();
					btnAddWord.setBackgroundResource(R.drawable.add_word_bg);
					isInNote = false;
				} else {
					Cursor cursor = dbManage.fetchNewWordByWord(word
							.toLowerCase());
					long timer = 0;
					int _opera = 0;
					if (isInNote == false) {
						Cursor c = dbManage.fetchAllNewWordOrderDate();
						if (c.getCount() >= Const.NEWWORD_MAX_SIZE) {
							AbsEvent okEvent = new AbsEvent(main) {
								@Override
								public void ok() {
									// ok() posts the insert, the toast and the icon change to
									// MainOld.handler. It opens and closes the database itself
									// rather than relying on the click's open/close pair.
									MainOld.handler.post(new Runnable() {

										@Override
										public void run() {
											dbManage.open();
											// A word without collected meaning is stored with the
											// local_no_mean text and an empty symbol, so a stored
											// row never has an empty meaning.
											if (meaning == null
													|| meaning.length() == 0) {
												meaning = main.getString(R.string.local_no_mean);
												strSymbol = "";
											}
											dbManage.insertNewWord(
													word.toLowerCase(),
													meaning, strSymbol);
											dbManage.closeDB();
											Toast.makeText(
													main,
													R.string.add_new_word_sucess,
													1000).show();
											btnAddWord
													.setBackgroundResource(R.drawable.remove_word_bg);
											isInNote = true;
										}
									});
								}
							};
							SysEng.getInstance().runEvent(
									new ShowOverMaxNewwordDialogEvent(main,
											okEvent, okEvent));
						} else {
							// Below the limit the insert happens at once, with the same
							// empty-meaning fallback and the same icon and isInNote update as the
							// dialog path.
							if (meaning == null || meaning.length() == 0) {
								meaning = main.getString(R.string.local_no_mean);
								strSymbol = "";
							}
							dbManage.insertNewWord(word.toLowerCase(), meaning,
									strSymbol);
							Toast.makeText(main, R.string.add_new_word_sucess,
									1000).show();
							btnAddWord
									.setBackgroundResource(R.drawable.remove_word_bg);
							isInNote = true;
						}
					} else {
						if (cursor.moveToNext()) {
							timer = cursor.getLong(cursor
									.getColumnIndex("_time"));
							_opera = cursor
									.getInt(cursor.getColumnIndex("_opera"));
						}
						dbManage.updateNewWordByWord(word.toLowerCase(),
								timer, false, _opera);
						Toast.makeText(main, R.string.add_new_word_exist, 1000)
								.show();
					}
				}
				dbManage.close();
			}
		});

		btnBasicMean = (Button) findViewById(R.id.wrp_basic_mean);
		// Basic-meaning tab: it selects itself, disables itself and re-enables the other tabs. The
		// local HTML is rebuilt only when the network reply has no _hasShiyi part. Because
		// isAddHistory is true, that rebuild also writes the history table and reloads preWord and
		// nextWord.
		btnBasicMean.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btnBasicMean.setTextColor(Color.argb(255, 51, 125, 220));
				btnBasicMean.setBackgroundResource(R.drawable.tab_select);
				btnBasicMean.setEnabled(false);
				btnWiki.setEnabled(true);
				btnCollins.setEnabled(true);
				btnEE.setEnabled(true);
				btnCC.setEnabled(true);
				btnHY.setEnabled(true);
				btnCC1.setEnabled(true);
				btnCollins.setTextColor(Color.argb(255, 90, 90, 90));
				btnCollins.setBackgroundResource(R.drawable.tab_unselect);
				btnWiki.setTextColor(Color.argb(255, 90, 90, 90));
				btnWiki.setBackgroundResource(R.drawable.tab_unselect);
				btnEE.setTextColor(Color.argb(255, 90, 90, 90));
				btnCC.setTextColor(Color.argb(255, 90, 90, 90));
				btnHY.setTextColor(Color.argb(255, 90, 90, 90));
				btnCC1.setTextColor(Color.argb(255, 90, 90, 90));
				btnEE.setBackgroundResource(R.drawable.tab_unselect);
				btnCC.setBackgroundResource(R.drawable.tab_unselect);
				btnCC1.setBackgroundResource(R.drawable.tab_unselect);
				btnHY.setBackgroundResource(R.drawable.tab_unselect);
				// When the reply does have _hasShiyi, nothing is loaded and the WebView keeps its
				// current page; it is only scrolled to the top.
				if (netResult == null || !netResult._hasShiyi) {
					String html = createLocalExplainHTML(wordLine, true);
					webView.loadDataWithBaseURL("", html, "text/html",
							"utf-8", "about:blank");
				}
				webView.scrollTo(0, 0);
				WordResultPage.this.postInvalidate();
			}
		});

		btnCollins = (Button) findViewById(R.id.wrp_collins);
		// Collins tab: it sends the V5Collins MobclickAgent event, restyles the tab bar and
		// scrolls to the top. It loads no HTML, so the content already in the WebView stays.
		btnCollins.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(main.getApplicationContext(),
						"V5Collins");
				btnCollins.setTextColor(Color.argb(255, 51, 125, 220));
				btnCollins.setEnabled(false);
				btnBasicMean.setEnabled(true);
				btnCollins.setEnabled(true);
				btnEE.setEnabled(true);
				btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
				btnWiki.setEnabled(true);
				btnWiki.setTextColor(Color.argb(255, 90, 90, 90));
				btnEE.setTextColor(Color.argb(255, 90, 90, 90));
				btnBasicMean.setBackgroundResource(R.drawable.tab_unselect);
				btnCollins.setBackgroundResource(R.drawable.tab_select);
				btnWiki.setBackgroundResource(R.drawable.tab_unselect);
				btnEE.setBackgroundResource(R.drawable.tab_unselect);
				webView.scrollTo(0, 0);
			}
		});

		btnWiki = (Button) findViewById(R.id.wrp_wiki);
		// Wiki tab: it always rebuilds the page from the local wiki entries of wordLine, whatever
		// the network reply holds.
		btnWiki.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(main.getApplicationContext(), "V5Wiki");
				btnWiki.setTextColor(Color.argb(255, 51, 125, 220));
				btnWiki.setEnabled(false);
				btnBasicMean.setEnabled(true);
				btnCollins.setEnabled(true);
				btnEE.setEnabled(true);
				btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
				btnCollins.setTextColor(Color.argb(255, 90, 90, 90));
				btnEE.setTextColor(Color.argb(255, 90, 90, 90));
				btnBasicMean.setBackgroundResource(R.drawable.tab_unselect);
				btnCollins.setBackgroundResource(R.drawable.tab_unselect);
				btnWiki.setBackgroundResource(R.drawable.tab_select);
				btnEE.setBackgroundResource(R.drawable.tab_unselect);
				String html = createWikiExplainHTML(wordLine);
				webView.loadDataWithBaseURL("", html, "text/html", "utf-8",
						"about:blank");
				webView.scrollTo(0, 0);
				WordResultPage.this.postInvalidate();
			}
		});

		btnEE = (Button) findViewById(R.id.wrp_ee);
		// EE tab: local English-English HTML is loaded only when the reply has no _hasJiangjie
		// part. Otherwise the content already in the WebView stays.
		btnEE.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(main.getApplicationContext(), "V5EE");
				btnEE.setTextColor(Color.argb(255, 51, 125, 220));
				btnEE.setEnabled(false);
				btnBasicMean.setEnabled(true);
				btnCollins.setEnabled(true);
				btnWiki.setEnabled(true);
				btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
				btnCollins.setTextColor(Color.argb(255, 90, 90, 90));
				btnWiki.setTextColor(Color.argb(255, 90, 90, 90));
				btnBasicMean.setBackgroundResource(R.drawable.tab_unselect);
				btnCollins.setBackgroundResource(R.drawable.tab_unselect);
				btnWiki.setBackgroundResource(R.drawable.tab_unselect);
				btnEE.setBackgroundResource(R.drawable.tab_select);
				if (netResult == null || !netResult._hasJiangjie) {
					String html = createEEExplainHTML(wordLine);
					webView.loadDataWithBaseURL("", html, "text/html",
							"utf-8", "about:blank");
				}
				webView.scrollTo(0, 0);
				WordResultPage.this.postInvalidate();
			}
		});

		btnCC = (Button) findViewById(R.id.wrp_cc);
		// CC tab: it only moves the selected style among the basic, HY, CC and CC1 tabs and loads
		// no content. initDicButton(NetDictResult) makes it visible only when the reply has
		// _hasBaike.
		btnCC.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(main.getApplicationContext(), "V5CE");
				btnCC.setEnabled(false);
				btnBasicMean.setBackgroundResource(R.drawable.tab_unselect);
				btnBasicMean.setEnabled(true);
				btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
				btnHY.setBackgroundResource(R.drawable.tab_unselect);
				btnHY.setEnabled(true);
				btnHY.setTextColor(Color.argb(255, 90, 90, 90));
				btnCC1.setBackgroundResource(R.drawable.tab_unselect);
				btnCC1.setEnabled(true);
				btnCC1.setTextColor(Color.argb(255, 90, 90, 90));
				btnCC.setBackgroundResource(R.drawable.tab_select);
				btnCC.setTextColor(Color.argb(255, 51, 125, 220));
			}
		});
		btnHY = (Button) findViewById(R.id.wrp_hy);
		// HY tab: renders only the '&' lines of the local HY dictionary entries.
		btnHY.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btnHY.setEnabled(false);
				btnBasicMean.setBackgroundResource(R.drawable.tab_unselect);
				btnBasicMean.setEnabled(true);
				btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
				btnCC.setBackgroundResource(R.drawable.tab_unselect);
				btnCC.setEnabled(true);
				btnCC.setTextColor(Color.argb(255, 90, 90, 90));
				btnCC1.setBackgroundResource(R.drawable.tab_unselect);
				btnCC1.setEnabled(true);
				btnCC1.setTextColor(Color.argb(255, 90, 90, 90));
				btnHY.setBackgroundResource(R.drawable.tab_select);
				btnHY.setTextColor(Color.argb(255, 51, 125, 220));
				webView.loadDataWithBaseURL("",
						createHYExplainHTML(wordLine), "text/html", "utf-8",
						"about:blank");
			}
		});

		btnCC1 = (Button) findViewById(R.id.wrp_cy);
		// CC1 tab (view id wrp_cy) renders the local CC dictionary. initDicButton(WordLine) loads
		// the same content first when no bilingual dictionary exists.
		btnCC1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(main.getApplicationContext(),
						"V5Chinese");
				btnCC1.setEnabled(false);
				btnBasicMean.setBackgroundResource(R.drawable.tab_unselect);
				btnBasicMean.setEnabled(true);
				btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
				btnCC.setBackgroundResource(R.drawable.tab_unselect);
				btnCC.setEnabled(true);
				btnCC.setTextColor(Color.argb(255, 90, 90, 90));
				btnHY.setBackgroundResource(R.drawable.tab_unselect);
				btnHY.setEnabled(true);
				btnHY.setTextColor(Color.argb(255, 90, 90, 90));
				btnCC1.setBackgroundResource(R.drawable.tab_select);
				btnCC1.setTextColor(Color.argb(255, 51, 125, 220));
				webView.loadDataWithBaseURL("",
						createCCExplainHTML(wordLine), "text/html", "utf-8",
						"about:blank");
			}
		});
		dbManage = DBManage.getInstance(main);

		// 点读听真人单词发音
		btnVoice = (Button) findViewById(R.id.wrp_voice);
		btnVoice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playWord();
			}
		});

		btnLeftHistory = (Button) findViewById(R.id.word_pre);
		// The left arrow searches nextWord and the right arrow searches preWord. They share
		// operaHistoryTime, with a 1000 ms window here and 800 ms on the right. Both pass
		// isAddHistory false, so the history table is not rewritten while stepping. isHistory
		// false still moves the word to the end of the in-memory list.
		btnLeftHistory.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(System.currentTimeMillis() - operaHistoryTime >= 1000){
					operaHistoryTime = System.currentTimeMillis();
					if(!nextWord.equals("")){
						searchWord(nextWord,false,false);
					}
					validateHistoryButton();
				}
			}
		});

		btnRightHistory = (Button) findViewById(R.id.word_next);
		btnRightHistory.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(System.currentTimeMillis() - operaHistoryTime >= 800){
					operaHistoryTime = System.currentTimeMillis();
					if(!preWord.equals("")){
						searchWord(preWord,false,false);
					}
					validateHistoryButton();
				}
			}
		});
		// The first search runs after every button exists. isAddHistory true records this lookup
		// in the history table.
		if (getObject() instanceof String) {
			word = (String) getObject();
			searchWord(word,false,true);
		} else if (getObject() instanceof NewwordBean) {
			wordBean = (NewwordBean) getObject();
			word = wordBean.getWord();
			searchWord(wordBean.getWord(),false,true);
		} 
	}

	/**
	 * 退出方法，一般是把NetManage里面对应的注册去掉，当页面退出的时候把回掉方法注册去掉
	 */
	@Override
	public void onExit() {
		// Releases the MediaPlayer and nulls it. onReload creates a new player before playback can
		// use it again. The NetManage registration is removed so netResult no longer fires for
		// this page.
		dbManage = DBManage.getInstance(main);
		NetManage.getInstence(main)
				.unRegisterNet(Const.REGISTER_PAGE_ID_NETTEST);
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * 按下返回键的时候调用，可以在这里实现按下返回键的时候调用activity的某个方法
	 */
	@Override
	public boolean onBackKey() {
		// Mirrors the back button: a word with a camera marker returns to CameraActivity, and any
		// other word runs BackPageEvent. false is returned in both cases.
		if (isGotoCamera) {
			Intent i = new Intent(main, CameraActivity.class);
			main.startActivityForResult(i, 1002);
			isGotoCamera = false;
		}
		else
			SysEng.getInstance().runEvent(new BackPageEvent(main));
		return false;
	}

	/**
	 * Time of the last accepted arrow press, compared with System.currentTimeMillis to drop
	 * presses inside the throttle window.
	 */
	private long operaHistoryTime = 0;
	/**
	 * Set by searchWord when the incoming word carried a "|b" suffix. The first back action, from
	 * the button or the key, resets it.
	 */
	private boolean isGotoCamera = false;

	/**
	 * Enables each arrow only when it has a target: the left arrow follows nextWord and the right
	 * arrow follows preWord.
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
	
	/**
	 * Shows the loading placeholder, then tries the NetCatch cache when the SD card is available.
	 * A non-empty cache is parsed, and the tabs and content are updated immediately. Otherwise a
	 * type 0 RequestEntry is started, and its reply arrives through netResult. The cached content
	 * is read a second time for parsing.
	 */
	private void requestNet(String word){
		isRequestNet = true;
		String xml = "";
		String html = "<!DOCTYPE HTML><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><title>无标题文档</title><style type=\"text/css\"><!--html,body{margin:0;padding:0;overflow-x:hidden;overflow-y:hidden;overflow:hidden;height:100%;width:100%;}table{margin:0;padding:0;}--></style></head><body scroll=\"no\"><table width=\"100%\" height=\"100%\" background=\"file:///android_asset/bg/bg.jpg\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">  <tr>    <td align=\"center\" valign=\"middle\">loading</td>  </tr></table></body></html>";
		webView.loadDataWithBaseURL("", html, "text/html", "utf-8",
				"about:blank");
		try {
			if (Utils.getSDCardStatus()) {
				xml = NetCatch.getNetContent(word);
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// An empty xml covers three cases: no SD card, a read error (only logged), and an empty
		// cache entry. All of them lead to the network request.
		if (xml.length() != 0) {
			try {
				netResult = new NetResultXMLParser().parseFromInputStream(
						main, NetCatch.getNetContent(word), word, true);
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
			NetManage.getInstence(main).startRequest(entry);
		}
	}

	/***
	 * 创建词典解释请求
	 */
	public HttpGet createWordExplainRequest(String word) {
		// Builds the mobile lookup URL. authkey is MD5(word + dictionary id list + Const.NET_PK).
		// u is the MD5 of KCommand.GetIMEI, sv is "android" followed by the OS release, and v is
		// the app version name. type is 1 only when TTS is available.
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
		sbuf.append(MD5Calculator.calculateMD5(KCommand.GetIMEI(main)));
		sbuf.append("&sv=");
		sbuf.append("android" + Build.VERSION.RELEASE);
		sbuf.append("&v=");
		sbuf.append(KCommand.GetVersionName(main));
		sbuf.append("&type=");
		int type = 0;
		if (config.IS_HAVE_TTS) {
			type = 1;
		}
		sbuf.append(type);
		sbuf.append("&mh=");
		int mh = 1;
		// mh is 0 when splitting on a space gives two or more parts; for example, "look up" sends
		// mh=0 and "look" sends mh=1.
		if (word.split(" ").length >= 2) {
			mh = 0;
		}
		sbuf.append(mh);
		HttpGet request = new HttpGet(sbuf.toString());
		Log.e("chenjg",sbuf.toString());
		return request;
	}

	/**
	 * Builds the comma-separated network dictionary id list, adding extra ids only when the
	 * matching local dictionary is missing. It reads the word field and wordLine, not the
	 * request's parameter. For a language-flag-1 word without a local CE dictionary it returns
	 * "102,101". For other words it starts with "3", adds ",1" without EC or EC_ZQ and ",4"
	 * without EE; with only EC local the result is "3,4".
	 */
	private String getNetDictID() {
		String result = "";

		if (searchEngine.GetLangFlag(word) == 1) {
			boolean hasCE = false;
			for (int i = 0; i < wordLine.size(); i++) {
				String dicName = wordLine.DictAt(i).getDicName().substring(1);
				if (Const.CE_DIC_NAME.equals(dicName)) {
					hasCE = true;
				}
			}
			result = new StringBuilder(String.valueOf(result)).append("102")
					.toString();
			if (!hasCE) {
				result = new StringBuilder(String.valueOf(result)).append(",101")
						.toString();
			}
		} else {
			boolean hasEC = false;
			boolean hasEE = false;
			for (int i = 0; i < wordLine.size(); i++) {
				String dicName = wordLine.DictAt(i).getDicName().substring(1);

				if (Const.EC_DIC_NAME.equals(dicName)
						|| Const.EC_ZQ_NAME.equals(dicName)) {
					hasEC = true;
				}
				if (Const.EE_DIC_NAME.equals(dicName)) {
					hasEE = true;
				}
			}
			result = new StringBuilder(String.valueOf(result)).append("3")
					.toString();
			if (!hasEC) {
				result = new StringBuilder(String.valueOf(result)).append(",1")
						.toString();
			}
			if (!hasEE) {
				result = new StringBuilder(String.valueOf(result)).append(",4")
						.toString();
			}
		}
		return result;
	}

	/**
	 * 网络请求之后就执行这个方法，因为需要在UI线程中去做一些需要做的，所以需要用MainOld.handler中的post来处理具体的需要处理的事情
	 */
	@Override
	public void netResult(RequestEntry entry, final Object object) {
		// A reply is ignored when the page has no current entry or the _id values differ. This
		// covers replies that arrive after a newer word or voice request replaced this.entry.
		if (entry == null || this.entry == null
				|| !this.entry._id.equals(entry._id)) {
			return;
		}
		switch (entry._type) {
		// Type 0 is a dictionary XML reply. It is parsed where the callback runs, and the tab and
		// content updates are posted to MainOld.handler. Nothing is posted when the WebView was
		// never created.
		case 0:
			netResult = new NetResultXMLParser().parseFromInputStream(main, (String) object, word, true);
			if (webView != null) {
				MainOld.handler.post(new Runnable() {

					@Override
					public void run() {
						initDicButton(netResult);
						loadNetContent();
					}
				});
			}
			break;
		// Type 2 is a voice reply whose object is a MediaPlayer, or null on failure. isPlay is
		// cleared first, so playWord accepts the next press whatever the outcome.
		case 2:
			isPlay = false;
			// Without audio, a language-flag-0 word falls back to TTS when the config has it. It
			// speaks exampleSentence for type "5" and the word otherwise, then shows
			// net_fail_use_tts. Every other word only gets the voice_net_failure toast.
			if (object == null) {
				if (config.IS_HAVE_TTS && ((KApp) getContext().getApplicationContext())._searchEngine
						.GetLangFlag(word) == 0) {
					if (type.equals("5")) {
						
						main.ttsEngine.speak(exampleSentence);
					} else {
						main.ttsEngine.speak(word);
					}
					MainOld.handler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(main, R.string.net_fail_use_tts, 1000)
									.show();
						}
					});
					break;
				}else {
					MainOld.handler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(main, R.string.voice_net_failure,
									1000).show();
						}
					});
					break;
				}
			}
			final AudioManager amanager = (AudioManager) main
					.getSystemService(Context.AUDIO_SERVICE);
			int currentVolume = amanager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			MediaPlayer mPlayer = (MediaPlayer) object;
			// The current STREAM_MUSIC level is passed as both channel volumes of this player.
			// This is the reply's own player, not the page's mPlayer field.
			mPlayer.setVolume(currentVolume, currentVolume);
			// If prepare or start throws, the cached voice file for the entry's _id is deleted so
			// a broken file is not replayed. The same TTS-or-toast fallback as the null case then
			// runs.
			try {
				mPlayer.prepare();
				mPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
				NetCatch.deleteVoiceCacheByWord(entry._id);
				if (config.IS_HAVE_TTS && ((KApp) getContext().getApplicationContext())._searchEngine
						.GetLangFlag(word) == 0) {
					if (type.equals("5")) {
						main.ttsEngine.speak(exampleSentence);
						
					} else {
						main.ttsEngine.speak(word);
					}
					MainOld.handler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(main, R.string.net_fail_use_tts, 1000)
									.show();
						}
					});
					break;
				}else {
					MainOld.handler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(main, R.string.voice_net_failure,
									1000).show();
						}
					});
					break;
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onReload() {
		// On returning to the page, the player is recreated if onExit released it. The add-word
		// icon is refreshed for the current word, and the page registers for network replies
		// again.
		if (mPlayer == null)
			mPlayer = new MediaPlayer();
		btnAddWord.setVisibility(View.VISIBLE);
		String[] array = word.split("\\|b");
		isInNote = dbManage.fetchNewWordExist(array[0].toLowerCase());
		if (isInNote) {
			btnAddWord.setBackgroundResource(R.drawable.remove_word_bg);
		} else {
			btnAddWord.setBackgroundResource(R.drawable.add_word_bg);
		}
		NetManage.getInstence(main).registerNet(
				Const.REGISTER_PAGE_ID_NETTEST, this);
	}

	/**
	 * 读取网络响应内容
	 */
	private void loadNetContent() {
		// Picks what to show after a reply; the first matching case wins. If the default tab is
		// "2" and the reply has _hasLiju, or "4" with _hasJiangjie, the view is only scrolled to
		// the top. The same holds when the reply has _hasShiyi or _hasBaike. Default "4" or "3"
		// with a visible local EE or wiki tab loads that local page. Only when no case applies
		// does it fall back to local content or a not-found page.
		if (netResult._hasLiju && config.DEFAULT_TOP_LABEL.equals("2")) {
			webView.scrollTo(0, 0);
		} else if (config.DEFAULT_TOP_LABEL.equals("4") && netResult._hasJiangjie) {
			webView.scrollTo(0, 0);
		} else if (config.DEFAULT_TOP_LABEL.equals("4")
				&& btnEE.getVisibility() == View.VISIBLE) {
			webView.loadDataWithBaseURL(null, createEEExplainHTML(wordLine),
					"text/html", "UTF-8", "about:blank");
			webView.scrollTo(0, 0);
		} else if (config.DEFAULT_TOP_LABEL.equals("3")
				&& btnWiki.getVisibility() == View.VISIBLE) {
			webView.loadDataWithBaseURL(null, createWikiExplainHTML(wordLine),
					"text/html", "UTF-8", "about:blank");
			webView.scrollTo(0, 0);
		} else if (netResult._hasShiyi) {
			webView.scrollTo(0, 0);
		} else if (netResult._hasBaike) {
			webView.scrollTo(0, 0);
		} else {
			// With nothing usable from the network, an empty wordLine gives a not-found page.
			// meaning is cleared so no earlier text is saved later.
			Utils.isNetConnect(main);
			if (wordLine.size() == 0) {
				meaning = "";
				if (((KApp) getContext()
						.getApplicationContext())._searchEngine
						.GetLangFlag(word) == 1) {

					// The ForTranstion variant serves language-flag-1 words of three or more
					// characters and multi-part queries. For example, "look up" uses it, while
					// "cat" gets createNotFoundHTMLLocal.
					if (word.length() >= 3) {
						webView.loadDataWithBaseURL(null,
								NetDictResult
										.createNotFoundHTMLLocalForTranstion(
												word, main), "text/html",
								"UTF-8", "about:blank");
					} else {
						webView.loadDataWithBaseURL(
								null,
								NetDictResult.createNotFoundHTMLLocal(word,
										main), "text/html", "UTF-8",
								"about:blank");
					}
				} else if (word.split(" ").length >= 2) {
					webView.loadDataWithBaseURL(null,
							NetDictResult
									.createNotFoundHTMLLocalForTranstion(
											word, main), "text/html",
							"UTF-8", "about:blank");
				} else {

					webView.loadDataWithBaseURL(null,
							NetDictResult.createNotFoundHTMLLocal(word,
									main), "text/html", "UTF-8",
							"about:blank");
				}

			} else {
				// With local entries, the first visible tab in this order is shown: wiki or EE
				// when the default label asks for it, then basic meaning, then CC1. If none is
				// visible, nothing is loaded.
				if (btnWiki.getVisibility() == View.VISIBLE
						&& config.DEFAULT_TOP_LABEL.equals("3")) {
					webView.loadDataWithBaseURL(null,
							createWikiExplainHTML(wordLine), "text/html",
							"UTF-8", "about:blank");

				} else if (btnEE.getVisibility() == View.VISIBLE
						&& config.DEFAULT_TOP_LABEL.equals("4")) {
					webView.loadDataWithBaseURL(null,
							createEEExplainHTML(wordLine), "text/html",
							"UTF-8", "about:blank");

				} else if (btnBasicMean.getVisibility() == View.VISIBLE) {
					webView.loadDataWithBaseURL(null, createLocalExplainHTML(
							wordLine, true), "text/html", "UTF-8",
							"about:blank");

				} else if (btnCC1.getVisibility() == View.VISIBLE) {
					webView.loadDataWithBaseURL(null,
							createCCExplainHTML(wordLine), "text/html",
							"UTF-8", "about:blank");

				}
			}
		}
		WordResultPage.this.postInvalidate();
	}

	/**
	 * Turns wordLine into the basic-meaning page. Each dictionary entry is split into lines, and
	 * the first character of a line selects its markup. Along the way meaning and strSymbol are
	 * rebuilt, and the word field may become a headword. If isAddHistory is true, the word is
	 * inserted into or updated in the history table. preWord and nextWord are always reloaded.
	 */
	public String createLocalExplainHTML(WordLine wordLine, boolean isAddHistory) {
		// Both are rebuilt from scratch, so they describe the entry just rendered when history or
		// new-word code stores them.
		strSymbol = "";
		meaning = "";
		boolean haveTongfan = false;
		boolean haveCizu = false;
		boolean isHaveFirstSymbol = false;
		boolean isTongYong = false;
		boolean isNotFirstSymbol = false;
		boolean isHaveCixin = false;
		boolean isHaveWord = false;
		StringBuffer sbuf = new StringBuffer();
		// Overwrites the page's word field with the search engine's word, so later GetLangFlag
		// calls, history writes and neighbour lookups use it.
		word = wordLine.m_word;
		sbuf.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
		sbuf.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">");
		sbuf.append("<head>");
		sbuf.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
		sbuf.append("<link href=\"file:///android_asset/style.css\" rel=\"stylesheet\" type=\"text/css\" />");
		sbuf.append("<script type=\"text/javascript\" src=\"file:///android_asset/base.js\"></script>");
		sbuf.append("</head>");
		sbuf.append("<body>");
		// Only a language-flag-1 word gets its own text as an up-front heading, HTML-encoded.
		// Other words get their heading from '@' or '+' lines.
		if (((KApp) getContext()
				.getApplicationContext())._searchEngine.GetLangFlag(word) == 1) {
			sbuf.append("<div class=\"top\"></div>");
			sbuf.append("<h1>");
			sbuf.append(TextUtils.htmlEncode(word));
			sbuf.append("</h1>");
		}

		// A page opened from a NewwordBean starts with the stored symbol in brackets, each
		// character passed through the symbol table, then one dd per newline-separated stored
		// meaning. meaning then equals the stored text.
		if (wordBean != null) {
			strSymbol = wordBean.getSymbol();
			if (strSymbol.length() != 0) {
				sbuf.append("[");
				String[] symbols = wordBean.getSymbol().split("\\|");
				for (int kk = 0; kk < symbols.length; kk++) {
					for (int i = 0; i < symbols[kk].length(); i++) {

						// One MD5 is computed per character; for example, a three-character symbol
						// costs three hashes, each compared with every table entry.
						String s = MD5Calculator.calculateMD5(String
								.valueOf(symbols[kk].charAt(i)));
						boolean hasSymbol = false;
						for (int j = 0; j < symbol.length; j++) {
							if (s.equals(symbol[j])) {
								hasSymbol = true;
							}
						}
						if (hasSymbol) {
							sbuf.append(new StringBuilder(
									"<img src=\"file:///android_asset/symbol/")
									.append(s)
									.append(".png\" border=\"0\" align=\"absmiddle\">")
									.toString());
						} else {
							sbuf.append(symbols[kk].charAt(i));
						}
					}
				}
				sbuf.append("]");
			}

			sbuf.append("<div class=\"line cl mb20\"></div>");
			String[] means = wordBean.getMean().split("\n");
			meaning = wordBean.getMean();
			for (String mean : means) {
				sbuf.append("<dd class=\"dd\">");
				sbuf.append(mean);
				sbuf.append("</dd>");
			}
		}

		// When a CE_ZQ or EC_ZQ dictionary is present, the plain EC and CE entries are skipped
		// below, so only one bilingual entry is rendered.
		boolean haveZQ = false;
		for (int k = 0; k < wordLine.size(); k++) {
			if (Const.CE_ZQ_NAME.equals(wordLine.DictAt(k).getDicName()
					.substring(1))
					|| Const.EC_ZQ_NAME.equals(wordLine.DictAt(k).getDicName()
							.substring(1))) {
				haveZQ = true;
			}
		}

		// Emits the separator line before the first '^' or '\\' line of a bilingual dictionary
		// only once for the whole page.
		boolean flag = true;
		for (int k = 0; k < wordLine.size(); k++) {
			String dicName = wordLine.DictAt(k).getDicName().substring(1);
			if (haveZQ
					&& ((Const.EC_DIC_NAME.equals(dicName)) || (Const.CE_DIC_NAME
							.equals(dicName)))) {
				continue;
			}
			// meaning is emptied at the first entry. If that entry was skipped by the ZQ rule,
			// meaning keeps what the NewwordBean set, or the empty string.
			if (k == 0) {
				meaning = "";
			}
			// Synonym and antonym numbering restart at 1 for each dictionary entry.
			int fanId = 1;
			int tongId = 1;
			String exp = wordLine.ExplainAt(k);
			// Divs left open by a previous synonym or phrase dictionary are closed before the next
			// entry adds markup.
			if (haveTongfan) {
				sbuf.append("</div>");
				haveTongfan = false;
			}

			if (haveCizu) {
				sbuf.append("</div>");
				haveCizu = false;
			}

			// Wiki, EE, HY, CY and CC entries have their own tabs and are never drawn here. With a
			// NewwordBean, the bilingual entries are skipped too, because the stored meaning was
			// already written.
			if (Const.WIKI_DIC_NAME.equals(dicName)
					|| Const.EE_DIC_NAME.equals(dicName)
					|| Const.HY_DIC_NAME.equals(dicName)
					|| Const.CY_DIC_NAME.equals(dicName)
					|| Const.CC_DIC_NAME.equals(dicName)
					|| (wordBean != null && (Const.EC_DIC_NAME.equals(dicName)
							|| Const.CE_DIC_NAME.equals(dicName)
							|| Const.EC_ZQ_NAME.equals(dicName) || Const.CE_ZQ_NAME
								.equals(dicName)))) {
				continue;
			}
			if (Const.TONGFAN_DIC_NAME.equals(dicName)) {
				sbuf.append("<h3><a href=\"javascript:;\" id=\"dictCont_a\" onclick=\"xiaobai_show('dictCont')\"></a>同反义词</h3>");
				sbuf.append("<div class=\"dictCont\" id=\"dictCont\" style=\"display:block;\">");
				haveTongfan = true;
			}

			if (Const.CIZU_DIC_NAME.equals(dicName)) {
				sbuf.append("<h3><a href=\"javascript:;\" id=\"cz_a\" onclick=\"xiaobai_show('cz')\"></a>词组搭配</h3>");
				sbuf.append("<div class=\"dictCont2\" id=\"cz\" style=\"display:block;\">");
				haveCizu = true;
			}
			// Any dictionary not matched by name gets a generic collapsible section titled with
			// its name. isTongYong records that its div must be closed after its lines.
			if (!Const.EC_DIC_NAME.equals(dicName)
					&& !Const.CE_DIC_NAME.equals(dicName)
					&& !Const.TONGFAN_DIC_NAME.equals(dicName)
					&& !Const.CIZU_DIC_NAME.equals(dicName)
					&& !Const.CC_DIC_NAME.equals(dicName)
					&& !Const.CE_ZQ_NAME.equals(dicName)
					&& !Const.EC_ZQ_NAME.equals(dicName)) {
				sbuf.append("<h3><a href=\"javascript:;\" id=\"yhSentence_a\" onclick=\"xiaobai_show('yhSentence')\"></a>");
				sbuf.append(dicName);
				sbuf.append("</h3>");
				sbuf.append("<div class=\"yhSentence\" id=\"yhSentence\" style=\"display:block;\">");
				isTongYong = true;
			}

			// StringTokenizer skips empty tokens, so every expLine has at least one character and
			// charAt(0) cannot fail.
			StringTokenizer st = new StringTokenizer(exp, "\n");
			int position = 0;
			// headword markup collected from '+' lines, emitted before the second line
			StringBuffer title = new StringBuffer();
			while (st.hasMoreTokens()) {
				String expLine = st.nextToken();
				// The '+' title collected from the first line is written just before the second
				// line. This happens only for non-flag-1 words in a bilingual dictionary, and only
				// when that second line is not an '@' heading. A '+' line after the first is still
				// collected but is never written.
				if (position == 1
						&& ((KApp) getContext().getApplicationContext())._searchEngine
								.GetLangFlag(word) != 1
						&& (Const.EC_DIC_NAME.equals(dicName)
						|| Const.CE_DIC_NAME.equals(dicName)
						|| Const.EC_ZQ_NAME.equals(dicName) || Const.CE_ZQ_NAME
							.equals(dicName))
						&& expLine.charAt(0) != '@') {
					sbuf.append(title.toString());
					isHaveWord = true;
				}
				position++;
				switch (expLine.charAt(0)) {
				// '@' is a headword. The first one replaces the word field. Each later one gets a
				// separator line and sets isHaveFirstSymbol, so the next phonetic gets a divider
				// or is treated as secondary.
				case '@':
					sbuf.append("<div class=\"top\"></div>");
					if (((KApp) getContext().getApplicationContext())._searchEngine
							.GetLangFlag(word) == 1) {
						sbuf.append("<h1 style=\"margin-bottom:0;\">");
						sbuf.append(expLine.substring(1));
						sbuf.append("</h1>");
					} else {
						sbuf.append("<h1>");
						sbuf.append(expLine.substring(1));
						sbuf.append("</h1>");
					}

					if (isHaveWord) {
						sbuf.append("<div class=\"line cl\" style=\"margin-top:20px;\"></div>");
						isHaveFirstSymbol = true;
					} else {
						word = expLine.substring(1);
					}
					isHaveWord = true;
					break;
				// '>' and '<' print a heading and switch the following '\\' lines of the synonym
				// dictionary to the synonym or the antonym counter.
				case '>':
					sbuf.append("<div class=\"h3\">同义词</div>");
					isTongFan = TONG_YI_CI;
					break;
				case '<':
					sbuf.append("<div class=\"h3\">反义词</div>");
					isTongFan = FAN_YI_CI;
					break;

				// '=' is a phrase; each occurrence of the word inside it is wrapped in a span.
				// With TTS, a ':' link speaks the phrase, with double quotes turned into single
				// quotes so the href attribute stays closed.
				case '=':

					String cizu = expLine.substring(1);
					cizu = cizu.replace(word, "<span>" + word + "</span>");
					sbuf.append("<div class=\"h3\">");
					sbuf.append(cizu);
					if (config.IS_HAVE_TTS) {
						sbuf.append("<a href=\":"
								+ expLine.substring(1).replace("\"", "'")
								+ "\"><img class=\"laba\" src=\"file:///android_asset/bg/tts_voice.png\"/></a>");
					}
					sbuf.append("</div>");
					break;

				// '^' is a part-of-speech line. EC dictionaries print it as a dt. CE dictionaries
				// open an h5 that the next '\\' line closes; isHaveCixin stops that line from
				// opening its own. Until a second phonetic appears, the text plus a space is added
				// to meaning.
				case '^':
					if (Const.EC_DIC_NAME.equals(dicName)
							|| Const.CE_DIC_NAME.equals(dicName)
							|| Const.CE_ZQ_NAME.equals(dicName)
							|| Const.EC_ZQ_NAME.equals(dicName)) {
						if (flag) {
							sbuf.append("<div class=\"line cl mb20\"></div>");
							flag = false;
						}
						if (Const.EC_DIC_NAME.equals(dicName)
								|| Const.EC_ZQ_NAME.equals(dicName)) {
							sbuf.append("<dt class=\"dt\">");
							sbuf.append(expLine.substring(1));
							if (!isNotFirstSymbol) {
								meaning = meaning + expLine.substring(1) + " ";
							}
							sbuf.append("</dt>");
						} else {
							isHaveCixin = true;
							sbuf.append("<h5 class=\"kelin hy4\"><em><");
							sbuf.append(expLine.substring(1));
							sbuf.append("></em>");
							if (!isNotFirstSymbol) {
								meaning = meaning + expLine.substring(1) + " ";
							}
						}
					}
					if (Const.TONGFAN_DIC_NAME.equals(dicName)) {
						sbuf.append("<h4>");
						sbuf.append(expLine.substring(1));
						sbuf.append("</h4>");
					}
					break;

				// '+' only fills the title buffer; it reaches the page through the position==1
				// check above.
				case '+':
					title.append("<div class=\"top\"></div>");
					if (((KApp) getContext().getApplicationContext())._searchEngine
							.GetLangFlag(word) == 1) {
						title.append("<h1 style=\"margin-bottom:0;\">");
						title.append(expLine.substring(1));
						title.append("</h1>");
					} else {
						title.append("<h1>");
						title.append(expLine.substring(1));
						title.append("</h1>");
					}

					if (isHaveWord) {
						title.append("<div class=\"line cl\" style=\"margin-top:20px;\"></div>");
						isHaveFirstSymbol = true;
					} else {
						word = expLine.substring(1);
					}
					break;

				// '\\' is a definition line. For a language-flag-1 word in a bilingual dictionary,
				// it is split on the full-width semicolon, and each piece without a space becomes
				// a search link. For example, "[n]cat" yields the text "[n]" and a ";cat" link,
				// while a piece with a space stays plain text. Other words get a dd. The lines
				// "^n." and "\\cat" make meaning "n. cat\n".
				case '\\':
					if (Const.EC_DIC_NAME.equals(dicName)
							|| Const.CE_DIC_NAME.equals(dicName)
							|| Const.EC_ZQ_NAME.equals(dicName)
							|| Const.CE_ZQ_NAME.equals(dicName)) {
						if (flag) {
							sbuf.append("<div class=\"line cl mb20\"></div>");
							flag = false;
						}
						if (((KApp) getContext().getApplicationContext())._searchEngine
								.GetLangFlag(word) == 1) {
							String m = expLine.substring(1);
							String[] means = m.split("；");
							if (!isHaveCixin) {
								sbuf.append("<h5 class=\"kelin hy4\">");
							}
							for (String mean : means) {
								// The "]" test needs index above 0, so a piece starting with "]"
								// is linked whole.
								if (mean.indexOf(" ") < 0) {
									if (mean.indexOf("]") > 0) {
										String[] sp = mean.split("]");
										if (sp.length > 1) {
											sbuf.append(sp[0]).append("]");
											sbuf.append("<a href=\";");
											sbuf.append(sp[1]);
											sbuf.append("\">");
											sbuf.append(sp[1]);
											sbuf.append("</a>；");
										} else {
											sbuf.append(sp[0]).append("]");
										}
									} else {
										sbuf.append("<a href=\";");
										sbuf.append(mean);
										sbuf.append("\">");
										sbuf.append(mean);
										sbuf.append("</a>；");
									}
								} else {
									sbuf.append(mean).append("；");
								}
							}
							sbuf.append("</h5>");

							if (!isNotFirstSymbol) {
								meaning = meaning + expLine.substring(1) + "\n";
							}

							isHaveCixin = false;
						} else {
							sbuf.append("<dd class=\"dd\">");
							sbuf.append(expLine.substring(1));
							if (!isNotFirstSymbol) {
								meaning = meaning + expLine.substring(1) + "\n";
							}
							sbuf.append("</dd>");
						}

					}
					// In the synonym dictionary, each '\\' line is numbered with the counter
					// chosen by isTongFan and followed by the tong_xia or fan_xia string.
					if (Const.TONGFAN_DIC_NAME.equals(dicName)) {
						sbuf.append("<h5><span>");
						if (isTongFan == TONG_YI_CI) {
							sbuf.append(String.valueOf(tongId) + ".");
							sbuf.append("</span>");
							sbuf.append("<strong>\"");
							sbuf.append(expLine.substring(1));
							sbuf.append("\"</strong>");
							sbuf.append(" " + main.getString(R.string.tong_xia));
							sbuf.append("</h5>");
							tongId++;

						} else {
							sbuf.append(String.valueOf(fanId) + ".");
							sbuf.append("</span>");
							sbuf.append("<strong>\"");
							sbuf.append(expLine.substring(1));
							sbuf.append("\"</strong>");
							sbuf.append(" " + main.getString(R.string.fan_xia));
							sbuf.append("</h5>");
							fanId++;
						}
					}
					if (Const.CIZU_DIC_NAME.equals(dicName)) {
						sbuf.append("<h5>");
						sbuf.append(expLine.substring(1));
						sbuf.append("</h5>");
					}
					break;

				// '&' holds semicolon-separated words, each turned into a ';' search link inside
				// one dl.
				case '&':
					String m = expLine.substring(1);
					String[] means = m.split(";");
					sbuf.append("<dl class=\"dl\">");
					for (String mean : means) {
						sbuf.append("<a href=\";");
						sbuf.append(mean);
						sbuf.append("\">");
						sbuf.append(mean);
						sbuf.append("</a>");
					}
					sbuf.append("</dl>");
					break;

				// ':' holds up to eight word-form slots separated by '|'. Each slot is a comma
				// list, full-width commas accepted, shown after its own label string. For example,
				// ":running|runs|ran" gives word_ing with link running, word_s with runs and
				// word_ed with ran. Empty slots and slots beyond the eighth are skipped.
				case ':':
					String[] r = expLine.substring(1).split("\\|");
					sbuf.append("<div class=\"defor\">");
					if (r.length > 0 && r[0].length() != 0) {
						r[0] = r[0].replace("，", ",");
						String[] rs = r[0].split(",");
						sbuf.append(main.getResources().getString(
								R.string.word_ing));
						for (String s : rs)
							sbuf.append(new StringBuilder(
									"<span><a href=\";").append(s).append("\">")
									.append(s).append("</a></span>").toString());
						sbuf.append("<br/>");
					}
					if (r.length > 1 && r[1].length() != 0) {
						r[1] = r[1].replace("，", ",");
						String[] rs = r[1].split(",");
						sbuf.append(main.getResources().getString(
								R.string.word_s));
						for (String s : rs)
							sbuf.append(new StringBuilder(
									"<span><a href=\";").append(s).append("\">")
									.append(s).append("</a></span>").toString());
						sbuf.append("<br/>");
					}
					if (r.length > 2) {
						if (r[2].length() != 0) {
							r[2] = r[2].replace("，", ",");
							String[] rs = r[2].split(",");
							sbuf.append(main.getResources().getString(
									R.string.word_ed));
							for (String s : rs)
								sbuf.append(
										new StringBuilder("<span><a href=\";")
												.append(s).append("\">")
												.append(s).append("</a></span>")
												.toString());
							sbuf.append("<br/>");
						}
					}
					if (r.length > 3) {
						if (r[3].length() != 0) {
							r[3] = r[3].replace("，", ",");
							String[] rs = r[3].split(",");
							sbuf.append(main.getResources().getString(
									R.string.word_p));
							for (String s : rs)
								sbuf.append(
										new StringBuilder("<span><a href=\";")
												.append(s).append("\">")
												.append(s).append("</a></span>")
												.toString());
							sbuf.append("<br/>");
						}
					}
					if (r.length > 4) {
						if (r[4].length() != 0) {
							r[4] = r[4].replace("，", ",");
							String[] rs = r[4].split(",");
							sbuf.append(main.getResources().getString(
									R.string.word_t));
							for (String s : rs)
								sbuf.append(
										new StringBuilder("<span><a href=\";")
												.append(s).append("\">")
												.append(s).append("</a></span>")
												.toString());
							sbuf.append("<br/>");
						}
					}
					if (r.length > 5) {
						if (r[5].length() != 0) {
							r[5] = r[5].replace("，", ",");
							String[] rs = r[5].split(",");
							sbuf.append(main.getResources().getString(
									R.string.word_er));
							for (String s : rs)
								sbuf.append(
										new StringBuilder("<span><a href=\";")
												.append(s).append("\">")
												.append(s).append("</a></span>")
												.toString());
							sbuf.append("<br/>");
						}
					}
					if (r.length > 6) {
						if (r[6].length() != 0) {
							r[6] = r[6].replace("，", ",");
							String[] rs = r[6].split(",");
							sbuf.append(main.getResources().getString(
									R.string.word_est));
							for (String s : rs)
								sbuf.append(
										new StringBuilder("<span><a href=\";")
												.append(s).append("\">")
												.append(s).append("</a></span>")
												.toString());
							sbuf.append("<br/>");
						}
					}
					if (r.length > 7) {
						if (r[7].length() != 0) {
							r[7] = r[7].replace("，", ",");
							String[] rs = r[7].split(",");
							sbuf.append(main.getResources().getString(
									R.string.word_o));
							for (String s : rs)
								sbuf.append(
										new StringBuilder("<span><a href=\";")
												.append(s).append("\">")
												.append(s).append("</a></span>")
												.toString());
							sbuf.append("<br/>");
						}
					}

					sbuf.append("</div>");
					break;

				// '*' in bilingual, synonym or phrase dictionaries is a phrase dt with a ':' TTS
				// link. Elsewhere it is an example sentence. A space-separated token is wrapped in
				// a span when, stripped of punctuation and whitespace and lowercased, it equals
				// the word. For example, word "run" and "Run, now" give "<span>Run,</span> now ".
				case '*':
					if (Const.EC_DIC_NAME.equals(dicName)
							|| Const.CE_DIC_NAME.equals(dicName)
							|| Const.TONGFAN_DIC_NAME.equals(dicName)
							|| Const.CIZU_DIC_NAME.equals(dicName)
							|| Const.EC_ZQ_NAME.equals(dicName)
							|| Const.CE_ZQ_NAME.equals(dicName)) {
						sbuf.append("<dt class=\"phrase\">");
						sbuf.append(expLine.substring(1));
						if (config.IS_HAVE_TTS) {
							sbuf.append("<a href=\":"
									+ expLine.substring(1).replace("\"", "\\|\\|")
									+ "\"><img class=\"laba\" src=\"file:///android_asset/bg/tts_voice.png\"/></a>");
						}
						sbuf.append("</dt>");
					} else {
						// split the example sentence into words and highlight the searched word
						String eJu = expLine.substring(1);
						String[] eJus = eJu.split(" ");
						String lj = "";
						for (String w : eJus) {
							if (w.replaceAll("[\\p{Punct}\\p{Space}]+", "")
									.toLowerCase().equals(word.toLowerCase()))
								w = new StringBuilder("<span>").append(w)
										.append("</span>").toString();
							lj = lj + w + " ";
						}
						sbuf.append("<div class=\"h3\">");
						sbuf.append(lj);
						if (config.IS_HAVE_TTS) {
							// The '~' link replaces each double quote with the literal text \|\|
							// (String.replace is not a regex). onWebViewURLClicked turns it back
							// into quotes before speaking or hashing.
							sbuf.append("<a href=\"~"
									+ expLine.substring(1).replace("\"", "\\|\\|")
									+ "\"><img class=\"laba\" src=\"file:///android_asset/bg/tts_voice.png\"/></a>");
						}
						sbuf.append("</div>");

					}
					break;
				// '|' lines are plain translations; the named dictionaries only get the phrase CSS
				// class.
				case '|':
					if (Const.EC_DIC_NAME.equals(dicName)
							|| Const.CE_DIC_NAME.equals(dicName)
							|| Const.TONGFAN_DIC_NAME.equals(dicName)
							|| Const.CIZU_DIC_NAME.equals(dicName)
							|| Const.EC_ZQ_NAME.equals(dicName)
							|| Const.CE_ZQ_NAME.equals(dicName)) {
						sbuf.append("<dd class=\"phrase\">");
						sbuf.append(expLine.substring(1));
						sbuf.append("</dd>");
					} else {
						sbuf.append("<dd>");
						sbuf.append(expLine.substring(1));
						sbuf.append("</dd>");
					}
					break;

				// '%' is a phonetic split on '|'. For flag-1 words every phonetic is shown, with a
				// divider before all but the first. For other words, the first becomes strSymbol
				// in a 'yb2' block. Later ones use 'yb' and set isNotFirstSymbol, which stops any
				// more text being added to meaning.
				case '%':
					String[] symbols = expLine.substring(1).split("\\|");
					if (((KApp) getContext().getApplicationContext())._searchEngine
							.GetLangFlag(word) == 1) {

						if (isHaveFirstSymbol) {
							sbuf.append("<div class=\"line cl\" style=\"margin-top:40px;\"></div>");
						}
						isHaveFirstSymbol = true;

						sbuf.append("<div class=\"py\">[");
						for (int kk = 0; kk < symbols.length; kk++) {
							for (int i = 0; i < symbols[kk].length(); i++) {
								String s = MD5Calculator.calculateMD5(String
										.valueOf(symbols[kk].charAt(i)));
								boolean hasSymbol = false;
								for (int j = 0; j < symbol.length; j++) {
									if (s.equals(symbol[j])) {
										hasSymbol = true;
									}
								}
								if (hasSymbol) {
									sbuf.append(new StringBuilder(
											"<img src=\"file:///android_asset/symbol/")
											.append(s)
											.append(".png\" border=\"0\" align=\"absmiddle\">")
											.toString());
								} else {
									sbuf.append(symbols[kk].charAt(i));
								}
							}
						}
						sbuf.append("]</div>");
					} else {
						if (!isHaveFirstSymbol) {
							strSymbol = expLine.substring(1);
							sbuf.append("<div class=\"yb2\">[");
							for (int kk = 0; kk < symbols.length; kk++) {
								for (int i = 0; i < symbols[kk].length(); i++) {
									String s = MD5Calculator.calculateMD5(String
											.valueOf(symbols[kk].charAt(i)));
									boolean hasSymbol = false;
									for (int j = 0; j < symbol.length; j++) {
										if (s.equals(symbol[j])) {
											hasSymbol = true;
										}
									}
									if (hasSymbol) {
										sbuf.append(new StringBuilder(
												"<img src=\"file:///android_asset/symbol/")
												.append(s)
												.append(".png\" border=\"0\" align=\"absmiddle\">")
												.toString());
									} else {
										sbuf.append(symbols[kk].charAt(i));
									}
								}
							}
							sbuf.append("]</div>");
							isHaveFirstSymbol = true;
						} else {
							sbuf.append("<div class=\"yb\">");
							sbuf.append("[");
							for (int kk = 0; kk < symbols.length; kk++) {
								for (int i = 0; i < symbols[kk].length(); i++) {
									String s = MD5Calculator.calculateMD5(String
											.valueOf(symbols[kk].charAt(i)));
									boolean hasSymbol = false;
									for (int j = 0; j < symbol.length; j++) {
										if (s.equals(symbol[j])) {
											hasSymbol = true;
										}
									}
									if (hasSymbol) {
										sbuf.append(new StringBuilder(
												"<img src=\"file:///android_asset/symbol/")
												.append(s)
												.append(".png\" border=\"0\" align=\"absmiddle\">")
												.toString());
									} else {
										sbuf.append(symbols[kk].charAt(i));
									}
								}
							}
							sbuf.append("]");
							sbuf.append("</div>");
							isNotFirstSymbol = true;
						}
					}

					break;
				default:
					break;
				}
			}

			// Closes the section divs this entry opened, so each dictionary's markup is balanced
			// before the next one starts.
			if (haveTongfan) {
				sbuf.append("</div>");
				haveTongfan = false;
			}
			if (haveCizu) {
				sbuf.append("</div>");
				haveCizu = false;
			}
			if (isTongYong) {
				sbuf.append("</div>");
				isTongYong = false;
			}
		}

		// The 'cx' image link (href "&") lets the user start the network lookup by hand; it is
		// left out once requestNet has run for this word.
		if (!isRequestNet) {
			sbuf.append("<div class=\"cx\">");
			sbuf.append("<a href=\"&\"><img src=\"file:///android_asset/bg/cx.png\"></a>");
			sbuf.append("</div>");
		}
		sbuf.append("<p style=\"text-align:center\"><a href=\"!\">");
		sbuf.append(main.getString(R.string.mean_few));
		sbuf.append("</a></p>");
		sbuf.append("</body></html>");
		// History rule: a word not yet stored is inserted with the meaning and strSymbol gathered
		// above. First the oldest row is dropped through deleteMaxOldHistory when more than
		// Const.HISTORY_MAX_SIZE rows exist. A word already present is only updated.
		if (isAddHistory) {
			dbManage.open();
			Cursor cursor = DBManage.getInstance(main).fetchHistoryByWord(word);
			if ((cursor == null || cursor.getCount() == 0)) {
				Cursor c = DBManage.getInstance(main).fetchAllHistoryOrderDate();
				if (c != null && c.getCount() > Const.HISTORY_MAX_SIZE) {
					DBManage.getInstance(main).deleteMaxOldHistory();
				}
				dbManage.insertHistory(word, meaning, strSymbol);
			} else {
				dbManage.updateHistoryByWord(word);
			}
			cursor.close();
			dbManage.close();
		}
		// Neighbours are looked up for the possibly replaced word field, so the arrows follow the
		// headword actually shown.
		dbManage.open();
		String[] words = DBManage.getInstance(main.getApplicationContext())
				.fetchPreviousAndNextWord(word);
		preWord = words[0];
		nextWord = words[1];
		android.util.Log.d("zkzk", preWord + "++" + nextWord);
		android.util.Log.d("zkzk", preWord + "CC" + nextWord);
		dbManage.close();
		Log.e("chenjg", sbuf.toString());
		return sbuf.toString();
	}

	/**
	 * Builds the wiki tab from local wiki entries. '^' starts a headed group and restarts
	 * numbering, '\\' adds a numbered item, and '|' and '*' add phrase lines. For example, "^A",
	 * "\\x", "\\y", "^B", "\\z" number x as 1, y as 2 and z as 1. The local word variable leaves
	 * the page's word field untouched.
	 */
	private String createWikiExplainHTML(WordLine wordLine) {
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
		int id = 1;
		for (int k = 0; k < wordLine.size(); k++) {
			String exp = wordLine.ExplainAt(k);
			String dicName = wordLine.DictAt(k).getDicName().substring(1);
			if (Const.WIKI_DIC_NAME.equals(dicName)) {
				StringTokenizer st = new StringTokenizer(exp, "\n");
				while (st.hasMoreTokens()) {
					String expLine = st.nextToken();
					switch (expLine.charAt(0)) {
					case '^':
						sbuf.append("<div class=\"h3 kels\">");
						sbuf.append(expLine.substring(1));
						sbuf.append("</div>");
						id = 1;
						break;
					case '\\':
						sbuf.append("<h5><span>");
						sbuf.append(String.valueOf(id) + ".");
						sbuf.append("</span>");
						sbuf.append(expLine.substring(1));
						sbuf.append("</h5>");
						id++;
						break;
					case '|':
						sbuf.append("<dd class=\"phrase\">");
						sbuf.append(expLine.substring(1));
						sbuf.append("</dd>");
						break;

					case '*':
						sbuf.append("<dt class=\"phrase\">");
						sbuf.append(expLine.substring(1));
						if (config.IS_HAVE_TTS) {
							sbuf.append("<a href=\":"
									+ expLine.substring(1).replace("\"", "'")
									+ "\"><img class=\"laba\" src=\"file:///android_asset/bg/tts_voice.png\"/></a>");
						}
						sbuf.append("</dt>");
						break;
					}
				}
			}
		}
		sbuf.append("</body>");
		sbuf.append("</html>");
		Log.e("chenjg", "wiki is " + sbuf.toString());
		return sbuf.toString();
	}

	/**
	 * Builds the EE tab from local EE entries: '\\' definitions, '^' headings, and '*' examples
	 * with a ':' TTS link when available. Other prefixes are ignored, and the word field is not
	 * changed.
	 */
	private String createEEExplainHTML(WordLine wordLine) {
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
			if (Const.EE_DIC_NAME.equals(dicName)) {
				StringTokenizer st = new StringTokenizer(exp, "\n");
				while (st.hasMoreTokens()) {
					String expLine = st.nextToken();
					switch (expLine.charAt(0)) {
					case '\\':
						sbuf.append("<h5 class=\"yy\">");
						sbuf.append(expLine.substring(1));
						sbuf.append("</h5>");
						break;
					case '^':
						sbuf.append("<div class=\"h3 kels\">");
						sbuf.append(expLine.substring(1));
						sbuf.append("</div>");
						break;

					case '*':
						sbuf.append("<dd class=\"phrase\">");
						sbuf.append(expLine.substring(1));
						if (config.IS_HAVE_TTS) {
							sbuf.append("<a href=\":"
									+ expLine.substring(1).replace("\"", "'")
									+ "\"><img class=\"laba\" src=\"file:///android_asset/bg/tts_voice.png\"/></a>");
						}
						sbuf.append("</dd>");
						break;
					}
				}
			}
		}
		sbuf.append("</body>");
		sbuf.append("</html>");
		Log.e("chenjg", "ee is " + sbuf.toString());
		return sbuf.toString();
	}

	/**
	 * Builds the CC1 tab from local CC entries. The text after the first character of an entry's
	 * first line selects a layout, "1", "2" or "3". The matching inner loop then consumes every
	 * remaining line of that entry, so each entry uses a single layout. Prefixes a layout does not
	 * know are ignored.
	 */
	private String createCCExplainHTML(WordLine wordLine) {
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
		for (int k = 0; k < wordLine.size(); k++) {
			String exp = wordLine.ExplainAt(k);
			String dicName = wordLine.DictAt(k).getDicName().substring(1);
			if (Const.CC_DIC_NAME.equals(dicName)) {
				StringTokenizer st = new StringTokenizer(exp, "\n");
				while (st.hasMoreTokens()) {
					String expLine1 = st.nextToken();
					// Layout 1 labels each field with a bracketed tag chosen by its prefix. '&' is
					// a phonetic, drawn through the symbol table only for language-flag-1 words,
					// but always followed by a divider.
					if (expLine1.substring(1).equals("1")) {
						while (st.hasMoreTokens()) {
							String expLine = st.nextToken();
							switch (expLine.charAt(0)) {
							case '<':
								sbuf.append("<h5 class=\"h5_hanyu\">");
								sbuf.append(expLine.substring(1));
								sbuf.append("</h5>");
								break;
							case '#':
								sbuf.append("<dd class=\"dd hanyu\"><span>");
								sbuf.append("[笔画]");
								sbuf.append("</span>");
								sbuf.append(expLine.substring(1));
								sbuf.append("</dd>");
								break;

							case '*':
								sbuf.append("<dd class=\"dd hanyu\"><span>");
								sbuf.append("[结构]");
								sbuf.append("</span>");
								sbuf.append(expLine.substring(1));
								sbuf.append("</dd>");
								break;
							case '\\':
								sbuf.append("<dd class=\"dd hanyu\"><span>");
								sbuf.append("[五笔]");
								sbuf.append("</span>");
								sbuf.append(expLine.substring(1));
								sbuf.append("</dd>");
								break;
							case '|':
								sbuf.append("<dd class=\"dd hanyu\"><span>");
								sbuf.append("[词语]");
								sbuf.append("</span>");
								sbuf.append(expLine.substring(1));
								sbuf.append("</dd>");
								break;
							case '%':
								sbuf.append("<dd class=\"dd hanyu\"><span>");
								sbuf.append("[构成]");
								sbuf.append("</span>");
								sbuf.append(expLine.substring(1));
								sbuf.append("</dd>");
								break;
							case '&':
								String[] symbols = expLine.substring(1).split(
										"\\|");
								if (((KApp) getContext()
										.getApplicationContext())._searchEngine
										.GetLangFlag(word) == 1) {
									sbuf.append("<div class=\"py\">[");
									for (int kk = 0; kk < symbols.length; kk++) {
										for (int i = 0; i < symbols[kk]
												.length(); i++) {

											String s = MD5Calculator
													.calculateMD5(String
															.valueOf(symbols[kk]
																	.charAt(i)));
											boolean hasSymbol = false;
											for (int j = 0; j < symbol.length; j++) {
												if (s.equals(symbol[j])) {
													hasSymbol = true;
												}
											}
											if (hasSymbol) {
												sbuf.append(new StringBuilder(
														"<img src=\"file:///android_asset/symbol/")
														.append(s)
														.append(".png\" border=\"0\" align=\"absmiddle\">")
														.toString());
											} else {
												sbuf.append(symbols[kk]
														.charAt(i));
											}
										}
									}
									sbuf.append("]</div>");
								}
								sbuf.append("<div class=\"line cl\"></div>");
								break;
							}
						}
					} else if (expLine1.substring(1).equals("2")) {
						while (st.hasMoreTokens()) {
							String expLine = st.nextToken();
							switch (expLine.charAt(0)) {
							case '\\':
								sbuf.append("<h5 class=\"h5_hanyu\">");
								String[] ciyi = expLine.substring(1).split("\\|");
								for (String s : ciyi) {
									sbuf.append(s);
									sbuf.append("<br>");
								}
								sbuf.append("</h5>");
								break;

							case '#':
								sbuf.append("<dd class=\"dd hanyu\"><span>");
								sbuf.append("[字]");
								sbuf.append("</span>");
								sbuf.append(expLine.substring(1));
								sbuf.append("</dd>");
								break;

							case '%':
								sbuf.append("<dd class=\"dd hanyu\"><span>");
								sbuf.append("[构成]");
								sbuf.append("</span>");
								sbuf.append(expLine.substring(1));
								sbuf.append("</dd>");
								break;
							case '&':
								String[] symbols = expLine.substring(1).split("\\|");
								if (((KApp) getContext()
										.getApplicationContext())._searchEngine
										.GetLangFlag(word) == 1) {
									sbuf.append("<div class=\"py\">[");
									for (int kk = 0; kk < symbols.length; kk++) {
										for (int i = 0; i < symbols[kk]
												.length(); i++) {

											String s = MD5Calculator
													.calculateMD5(String
															.valueOf(symbols[kk]
																	.charAt(i)));
											boolean hasSymbol = false;
											for (int j = 0; j < symbol.length; j++) {
												if (s.equals(symbol[j])) {
													hasSymbol = true;
												}
											}
											if (hasSymbol) {
												sbuf.append(new StringBuilder(
														"<img src=\"file:///android_asset/symbol/")
														.append(s)
														.append(".png\" border=\"0\" align=\"absmiddle\">")
														.toString());
											} else {
												sbuf.append(symbols[kk]
														.charAt(i));
											}
										}
									}
									sbuf.append("]</div>");
								}
								sbuf.append("<div class=\"line cl\"></div>");
								break;
							}
						}
					} else if (expLine1.substring(1).equals("3")) {
						while (st.hasMoreTokens()) {
							String expLine = st.nextToken();
							switch (expLine.charAt(0)) {
							case '!':
								sbuf.append("<dd class=\"dd hanyu\"><span>");
								sbuf.append("[用法]");
								sbuf.append("</span>");
								sbuf.append(expLine.substring(1));
								sbuf.append("</dd>");
								break;
							case '<':
								sbuf.append(
										"<dd class=\"dd hanyu liju\"><span>[例句]</span><p>")
										.append("");
								String[] liju = expLine.substring(1).split("\\|");
								for (int i = 0; i < liju.length; i++) {
									sbuf.append("<p>").append(liju[i])
											.append("</p>");
								}
								sbuf.append("</dd>");
								break;

							case '#':
								sbuf.append("<dd class=\"dd hanyu\"><span>");
								sbuf.append("[释义]");
								sbuf.append("</span>");
								sbuf.append(expLine.substring(1));
								sbuf.append("</dd>");
								break;

							case '*':
								sbuf.append("<dd class=\"dd hanyu\"><span>");
								sbuf.append("[近义]");
								sbuf.append("</span>");
								sbuf.append(expLine.substring(1));
								sbuf.append("</dd>");
								break;
							case '\\':
								sbuf.append("<dd class=\"dd hanyu\"><span>");
								sbuf.append("[语出]");
								sbuf.append("</span>");
								sbuf.append(expLine.substring(1));
								sbuf.append("</dd>");
								break;
							case '|':
								sbuf.append("<dd class=\"dd hanyu\"><span>");
								sbuf.append("[反义]");
								sbuf.append("</span>");
								sbuf.append(expLine.substring(1));
								sbuf.append("</dd>");
								break;
							case '%':
								String[] symbols = expLine.substring(1).split("\\|");
								if (((KApp) getContext()
										.getApplicationContext())._searchEngine
										.GetLangFlag(word) == 1) {
									sbuf.append("<div class=\"py\">[");
									for (int kk = 0; kk < symbols.length; kk++) {
										for (int i = 0; i < symbols[kk]
												.length(); i++) {

											String s = MD5Calculator
													.calculateMD5(String
															.valueOf(symbols[kk]
																	.charAt(i)));
											boolean hasSymbol = false;
											for (int j = 0; j < symbol.length; j++) {
												if (s.equals(symbol[j])) {
													hasSymbol = true;
												}
											}
											if (hasSymbol) {
												sbuf.append(new StringBuilder(
														"<img src=\"file:///android_asset/symbol/")
														.append(s)
														.append(".png\" border=\"0\" align=\"absmiddle\">")
														.toString());
											} else {
												sbuf.append(symbols[kk]
														.charAt(i));
											}
										}
									}
									sbuf.append("]</div>");
								}
								sbuf.append("<div class=\"line cl\"></div>");
								break;
							}
						}
					}
				}
			}
		}
		sbuf.append("</body>");
		sbuf.append("</html>");
		Log.e("chenjg", "CY is " + sbuf.toString());
		return sbuf.toString();
	}

	/**
	 * Builds the HY tab from the '&' lines of local HY entries only, one dd each.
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
				StringTokenizer st = new StringTokenizer(exp, "\n");
				while (st.hasMoreTokens()) {
					String expLine = st.nextToken();
					switch (expLine.charAt(0)) {
					case '&':
						sbuf.append("<dd class=\"dd\">");
						sbuf.append(expLine.substring(1));
						sbuf.append("</dd>");
						break;
					}
				}
			}
		}
		sbuf.append("</body>");
		sbuf.append("</html>");
		Log.e("chenjg", "HY is " + sbuf.toString());
		return sbuf.toString();
	}

	/**
	 * Central entry for showing a word. It refreshes the add-word icon, strips a "|b" camera
	 * marker, normalizes the word and looks it up locally. It then either renders local HTML,
	 * optionally also fetching per SETTING_AUTO_CONNECTION, or goes straight to the network when
	 * no basic dictionary exists. isAddHistory controls the history table, and isHistory false
	 * updates the in-memory list.
	 */
	public void searchWord(String word,boolean isHistory,boolean isAddHistory) {
		dbManage.open();
		String[] array = word.split("\\|b");
		isInNote = dbManage.fetchNewWordExist(array[0].toLowerCase());
		btnAddWord.setVisibility(View.VISIBLE);
		if (isInNote) {
			btnAddWord.setBackgroundResource(R.drawable.remove_word_bg);
		} else {
			btnAddWord.setBackgroundResource(R.drawable.add_word_bg);
		}
		// For example, "apple|bxyz" becomes "apple", and back will then reopen the camera.
		if (word.indexOf("|b") > -1) {
			word = word.substring(0, word.indexOf("|b"));
			isGotoCamera = true;
		}
		// Lookups, history and new-word rows all use the trimmed lowercase form; "  Apple " is
		// searched as "apple".
		word = word.trim().toLowerCase();
		MobclickAgent.onEvent(main.getApplicationContext(), "V5UseSearchWord");// 使用搜索框搜索单词次数
		this.word = word;
		// 获取查词语言类型
		if (searchEngine.GetLangFlag(word) == 0) {
			btnVoice.setEnabled(true);
			btnVoice.setVisibility(View.VISIBLE);

		} else {
			btnVoice.setEnabled(false);
		}

		main.word = word;
		etSearch.setText(this.word);
		// Reset before any tab code runs, so the Basic and EE handlers treat the word as having no
		// network sections until a reply arrives.
		netResult = new NetDictResult(main, this.word, "", false, "", false,
				"", false, "", false, "", false, "");
		isRequestNet = false;
		wordLine = searchEngine.getWordLine(this.word);
		btnBasicMean.setVisibility(View.VISIBLE);
		boolean haveXiaoBai = false;
		// A basic source is any EC, CE, CY, HY or ZQ dictionary. Finding one decides between local
		// rendering and a network-only lookup.
		for (int i = 0; i < wordLine.size(); i++) {
			String dicName = wordLine.DictAt(i).getDicName().substring(1);

			if (Const.EC_DIC_NAME.equals(dicName)
					|| Const.CE_DIC_NAME.equals(dicName)
					|| Const.CY_DIC_NAME.equals(dicName)
					|| Const.HY_DIC_NAME.equals(dicName)
					|| Const.EC_ZQ_NAME.equals(dicName)
					|| Const.CE_ZQ_NAME.equals(dicName)) {
				haveXiaoBai = true;
				break;
			}
		}
		if (!haveXiaoBai) {
			meaning = "";

			// Without a basic dictionary, the tabs are set and the network is always asked. A
			// NewwordBean page skips both in this branch.
			if (wordBean == null) {
				initDicButton(wordLine);
				requestNet(this.word);
			}
			// Same history rule as in createLocalExplainHTML, applied here because no local HTML
			// is built. meaning is empty, and strSymbol keeps its previous value.
			if (isAddHistory) {
				dbManage.open();
				Cursor cursor = DBManage.getInstance(main).fetchHistoryByWord(
						word);
				if ((cursor == null || cursor.getCount() == 0)) {
					Cursor c = DBManage.getInstance(main)
							.fetchAllHistoryOrderDate();
					if (c != null && c.getCount() > Const.HISTORY_MAX_SIZE) {
						DBManage.getInstance(main).deleteMaxOldHistory();
					}
					dbManage.insertHistory(word, meaning, strSymbol);
				} else {
					dbManage.updateHistoryByWord(word);
				}
				cursor.close();
				dbManage.close();
			}
			dbManage.open();
			String[] words = DBManage.getInstance(main.getApplicationContext())
					.fetchPreviousAndNextWord(word);
			preWord = words[0];
			nextWord = words[1];
			android.util.Log.d("zkzk", preWord + "++" + nextWord);
			android.util.Log.d("zkzk", preWord + "CC" + nextWord);
			dbManage.close();
		} else {
			// Local HTML and tabs are set first. When a fetch follows, requestNet replaces the
			// page with the loading placeholder until the reply or cache is applied.
			String html = createLocalExplainHTML(wordLine, isAddHistory);
			webView.loadDataWithBaseURL("", html, "text/html", "utf-8",
					"about:blank");
			webView.scrollTo(0, 0);
			WordResultPage.this.postInvalidate();
			initDicButton(wordLine);
			// SETTING_AUTO_CONNECTION decides the fetch: always for
			// CONFIG_SETTING_IS_AUTO_CONNECTION, only on Wi-Fi for
			// CONFIG_SETTING_IS_WIFI_CONNECTION, and never otherwise, in which case the 'cx' link
			// stays available.
			if (config.SETTING_AUTO_CONNECTION.equals(Const.CONFIG_SETTING_IS_AUTO_CONNECTION)) {
				requestNet(word);
			} else if (config.SETTING_AUTO_CONNECTION.equals(Const.CONFIG_SETTING_IS_WIFI_CONNECTION)
					&& Utils.isNetWifi(main.getApplicationContext())) {
				requestNet(word);
			}
		}
		// The in-memory history keeps at most 10 distinct words, newest last. A repeat is removed
		// first. If 10 entries remain, the oldest at index 0 is dropped before the add.
		// historyIndex then points at the new last entry.
		if (!isHistory) {
			if (main.common.listSearchHistory.contains(this.word))
				main.common.listSearchHistory.remove(this.word);
			if (main.common.listSearchHistory.size() >= 10)
				main.common.listSearchHistory.remove(0);
			main.common.listSearchHistory.add(this.word);
			main.common.historyIndex = main.common.listSearchHistory.size() - 1;
			validateHistoryButton();
		}

	}

	/**
	 * Dispatches taps on generated links by their first character. ';' searches the rest as a word
	 * and records history, '&' fetches network content for the current word, ':' speaks the rest
	 * with TTS, '~' handles an example sentence, and '(' requests a voice of the given type. Every
	 * path returns true, so the WebView never loads these URLs.
	 */
	public boolean onWebViewURLClicked(String url) {
		switch (url.charAt(0)) {
		case ';':// 词典查词跳转
			searchWord(url.substring(1),false,true);
			break;
		case '&':// 点击查看更多词条
			requestNet(word);
			break;
		case ':':
			main.ttsEngine.speak(url.substring(1));
			break;
		// '~' keeps the raw sentence for the fallbacks. With TTS chosen in SETTING_USE_TTS, the
		// sentence is spoken after \|\| is turned back into quotes. Otherwise a type "5" voice is
		// requested, with the MD5 of the sentence passed in place of the word.
		case '~':
			exampleSentence = url.substring(1);
			if(config.SETTING_USE_TTS.equals(Const.CONFIG_SETTING_IS_USE_TTS)){
				main.ttsEngine.speak(url.substring(1).replace("\\|\\|", "\""));
			} else {
				String md5url = MD5Calculator.calculateMD5(url.substring(1).replace(
						"\\|\\|", "\""));
				type = "5";
				requestNetVoice(type, md5url);
			}
			break;
		// For type "2", Utils.speakWord(31, ...) is tried first and ends handling when it returns
		// true. Any other type goes straight to requestNetVoice with the current word.
		case '(':
			if (url.substring(1).equals("2")) {
				if (Utils.speakWord(31, word, main))
					return true;
			}
			requestNetVoice(url.substring(1), null);
			break;
		}
		return true;
	}

	/***
	 * 初始化词典按钮
	 */
	private void initDicButton(WordLine wordLine) {
		// Visibility uses the View int values 8 (GONE) and 0 (VISIBLE). A tab becomes visible only
		// when wordLine contains its dictionary, and basic meaning starts out selected.
		int isWiki = 8;
		int isCollins = 8;
		int isEE = 8;
		int isHY = 8;
		int isCY = 8;
		int isBasic = 8;

		btnBasicMean.setTextColor(Color.argb(255, 51, 125, 220));

		btnBasicMean.setBackgroundResource(R.drawable.tab_select);
		btnCollins.setTextColor(Color.argb(255, 90, 90, 90));
		btnCollins.setBackgroundResource(R.drawable.tab_unselect);
		btnWiki.setTextColor(Color.argb(255, 90, 90, 90));
		btnWiki.setBackgroundResource(R.drawable.tab_unselect);
		btnEE.setTextColor(Color.argb(255, 90, 90, 90));
		btnEE.setBackgroundResource(R.drawable.tab_unselect);
		btnHY.setTextColor(Color.argb(255, 90, 90, 90));
		btnHY.setBackgroundResource(R.drawable.tab_unselect);
		btnCC1.setTextColor(Color.argb(255, 90, 90, 90));
		btnCC1.setBackgroundResource(R.drawable.tab_unselect);
		for (int i = 0; i < wordLine.size(); i++) {

			String dicName = wordLine.DictAt(i).getDicName().substring(1);
			if (Const.WIKI_DIC_NAME.equals(dicName)) {
				isWiki = 0;
				btnWiki.setEnabled(true);
			}
			if (Const.EE_DIC_NAME.equals(dicName)) {
				isEE = 0;
				btnEE.setEnabled(true);
			}

			if (Const.EC_DIC_NAME.equals(dicName)
					|| Const.CE_DIC_NAME.equals(dicName)
					|| Const.EC_ZQ_NAME.equals(dicName)
					|| Const.CE_ZQ_NAME.equals(dicName)) {
				isBasic = 0;
				btnBasicMean.setEnabled(true);
			}
			if (Const.CC_DIC_NAME.equals(dicName)) {
				isCY = 0;
				btnCC1.setEnabled(true);
			}
			if (Const.HY_DIC_NAME.equals(dicName)) {
				isHY = 0;
				btnHY.setEnabled(true);
			}
		}
		btnBasicMean.setVisibility(isBasic);
		// With no bilingual dictionary, CC content is shown and selected if present, otherwise HY.
		// If neither exists, the basic tab is forced visible anyway.
		if (isBasic == 8) {
			if (isCY == 0) {
				webView.loadDataWithBaseURL("", createCCExplainHTML(wordLine),
						"text/html", "utf-8", "about:blank");
				webView.postInvalidate();
				btnCC1.setTextColor(Color.argb(255, 51, 125, 220));
				btnCC1.setBackgroundResource(R.drawable.tab_select);
			} else if (isHY == 0) {
				webView.loadDataWithBaseURL("", createHYExplainHTML(wordLine),
						"text/html", "utf-8", "about:blank");
				webView.postInvalidate();
				btnHY.setTextColor(Color.argb(255, 51, 125, 220));
				btnHY.setBackgroundResource(R.drawable.tab_select);
			} else {
				isBasic = 0;
			}
		}
		// DEFAULT_TOP_LABEL "3" or "4" overrides the selection and loads the wiki or EE page, but
		// only when that dictionary exists locally.
		if (config.DEFAULT_TOP_LABEL.equals("3") && isWiki == 0) {
			btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
			btnCollins.setTextColor(Color.argb(255, 90, 90, 90));
			btnWiki.setTextColor(Color.argb(255, 51, 125, 220));
			btnEE.setTextColor(Color.argb(255, 90, 90, 90));
			btnEE.setBackgroundResource(R.drawable.tab_unselect);
			btnBasicMean.setBackgroundResource(R.drawable.tab_unselect);
			btnWiki.setBackgroundResource(R.drawable.tab_select);
			btnCollins.setBackgroundResource(R.drawable.tab_unselect);

			String html = createWikiExplainHTML(wordLine);
			webView.loadDataWithBaseURL("", html, "text/html", "utf-8",
					"about:blank");
		}
		if (config.DEFAULT_TOP_LABEL.equals("4") && isEE == 0) {
			btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
			btnCollins.setTextColor(Color.argb(255, 90, 90, 90));
			btnWiki.setTextColor(Color.argb(255, 90, 90, 90));
			btnCC.setTextColor(Color.argb(255, 90, 90, 90));
			btnEE.setBackgroundResource(R.drawable.tab_select);
			btnBasicMean.setBackgroundResource(R.drawable.tab_unselect);
			btnWiki.setBackgroundResource(R.drawable.tab_unselect);
			btnCollins.setBackgroundResource(R.drawable.tab_unselect);
			btnCC.setBackgroundResource(R.drawable.tab_unselect);
			btnEE.setTextColor(Color.argb(255, 51, 125, 220));

			String html = createEEExplainHTML(wordLine);
			webView.loadDataWithBaseURL("", html, "text/html", "utf-8",
					"about:blank");
		}

		btnBasicMean.setVisibility(isBasic);
		btnCollins.setVisibility(isCollins);
		findViewById(R.id.wrp_img_collins).setVisibility(isCollins);

		btnWiki.setVisibility(isWiki);
		findViewById(R.id.wrp_img_wiki).setVisibility(isWiki);

		btnEE.setVisibility(isEE);
		findViewById(R.id.wrp_img_ee).setVisibility(isEE);

		btnCC1.setVisibility(isCY);
		findViewById(R.id.wrp_img_cy).setVisibility(isCY);
		btnHY.setVisibility(isHY);
		findViewById(R.id.wrp_img_hy).setVisibility(isHY);

		// CC is always hidden after a local search, since only a reply with _hasBaike shows it in
		// initDicButton(NetDictResult).
		btnCC.setVisibility(View.GONE);
		findViewById(R.id.wrp_img_cc).setVisibility(View.GONE);
	}

	/***
	 * 初始化词典按钮
	 */
	private void initDicButton(NetDictResult result) {
		// Adjusts the tabs for a network reply on top of the local state. isEE starts from the
		// current visibility, so a local EE tab stays. Each present section selects its tab in
		// turn: _hasJiangjie (EE), then _hasLiju (Collins), _hasBaike (CC) and _hasShiyi (basic).
		// The last present one holds the highlight before DEFAULT_TOP_LABEL may override it.
		int isCollins = 8;
		int isEE = btnEE.getVisibility();
		int isCC = 8;
		// With no local entries and a reply holding only baike, liju or jiangjie sections, the
		// basic tab is hidden. A _hasShiyi section below would show it again.
		if (wordLine.size() == 0
				&& (result._hasBaike || result._hasLiju || result._hasJiangjie)
				&& !result._hasShiyi) {
			btnBasicMean.setVisibility(View.GONE);
		}
		if (result._hasJiangjie) {
			isEE = 0;
			btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
			btnBasicMean.setEnabled(true);
			btnEE.setEnabled(true);
			btnCollins.setTextColor(Color.argb(255, 90, 90, 90));
			btnWiki.setTextColor(Color.argb(255, 90, 90, 90));
			btnCC.setTextColor(Color.argb(255, 90, 90, 90));
			btnCC1.setTextColor(Color.argb(255, 90, 90, 90));
			btnEE.setBackgroundResource(R.drawable.tab_select);
			btnBasicMean.setBackgroundResource(R.drawable.tab_unselect);
			btnWiki.setBackgroundResource(R.drawable.tab_unselect);
			btnCollins.setBackgroundResource(R.drawable.tab_unselect);
			btnCC.setBackgroundResource(R.drawable.tab_unselect);
			btnCC1.setBackgroundResource(R.drawable.tab_unselect);
			btnEE.setTextColor(Color.argb(255, 51, 125, 220));
		}
		if (result._hasLiju) {
			isCollins = 0;
			btnBasicMean.setEnabled(true);
			btnCollins.setEnabled(true);
			btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
			btnWiki.setTextColor(Color.argb(255, 90, 90, 90));
			btnEE.setTextColor(Color.argb(255, 90, 90, 90));
			btnCC.setTextColor(Color.argb(255, 90, 90, 90));
			btnCC1.setTextColor(Color.argb(255, 90, 90, 90));
			btnCollins.setBackgroundResource(R.drawable.tab_select);
			btnBasicMean.setBackgroundResource(R.drawable.tab_unselect);
			btnWiki.setBackgroundResource(R.drawable.tab_unselect);
			btnEE.setBackgroundResource(R.drawable.tab_unselect);
			btnCC.setBackgroundResource(R.drawable.tab_unselect);
			btnCC1.setBackgroundResource(R.drawable.tab_unselect);
			btnCollins.setTextColor(Color.argb(255, 51, 125, 220));
		}
		if (result._hasBaike) {
			isCC = 0;
			btnBasicMean.setEnabled(true);
			btnCC.setEnabled(true);
			btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
			btnHY.setTextColor(Color.argb(255, 90, 90, 90));
			btnCC1.setTextColor(Color.argb(255, 90, 90, 90));
			btnWiki.setTextColor(Color.argb(255, 90, 90, 90));
			btnEE.setTextColor(Color.argb(255, 90, 90, 90));
			btnCollins.setTextColor(Color.argb(255, 90, 90, 90));
			btnCC.setBackgroundResource(R.drawable.tab_select);
			btnBasicMean.setBackgroundResource(R.drawable.tab_unselect);
			btnHY.setBackgroundResource(R.drawable.tab_unselect);
			btnCC1.setBackgroundResource(R.drawable.tab_unselect);
			btnWiki.setBackgroundResource(R.drawable.tab_unselect);
			btnEE.setBackgroundResource(R.drawable.tab_unselect);
			btnCollins.setBackgroundResource(R.drawable.tab_unselect);
			btnCC.setTextColor(Color.argb(255, 51, 125, 220));
		}

		if (result._hasShiyi) {
			btnBasicMean.setVisibility(View.VISIBLE);
			btnBasicMean.setEnabled(true);
			btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
			btnWiki.setTextColor(Color.argb(255, 90, 90, 90));
			btnEE.setTextColor(Color.argb(255, 90, 90, 90));
			btnCollins.setTextColor(Color.argb(255, 90, 90, 90));
			btnCC.setTextColor(Color.argb(255, 90, 90, 90));
			btnCC1.setTextColor(Color.argb(255, 90, 90, 90));
			btnBasicMean.setBackgroundResource(R.drawable.tab_select);
			btnCC.setBackgroundResource(R.drawable.tab_unselect);
			btnCC1.setBackgroundResource(R.drawable.tab_unselect);
			btnHY.setBackgroundResource(R.drawable.tab_unselect);
			btnWiki.setBackgroundResource(R.drawable.tab_unselect);
			btnEE.setBackgroundResource(R.drawable.tab_unselect);
			btnCollins.setBackgroundResource(R.drawable.tab_unselect);
			btnBasicMean.setTextColor(Color.argb(255, 51, 125, 220));
		}

		btnCollins.setVisibility(isCollins);
		findViewById(R.id.wrp_img_collins).setVisibility(isCollins);

		btnEE.setVisibility(isEE);
		findViewById(R.id.wrp_img_ee).setVisibility(isEE);

		btnCC.setVisibility(isCC);
		findViewById(R.id.wrp_img_cc).setVisibility(isCC);

		// Default-tab overrides apply only to visible tabs. For example, label "2" with _hasLiju
		// highlights Collins even though _hasShiyi was selected above.
		if (config.DEFAULT_TOP_LABEL.equals("1")
				&& btnBasicMean.getVisibility() == View.VISIBLE) {
			btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
			btnWiki.setTextColor(Color.argb(255, 90, 90, 90));
			btnEE.setTextColor(Color.argb(255, 90, 90, 90));
			btnCollins.setTextColor(Color.argb(255, 90, 90, 90));
			btnBasicMean.setBackgroundResource(R.drawable.tab_select);
			btnCC.setBackgroundResource(R.drawable.tab_unselect);
			btnCC1.setBackgroundResource(R.drawable.tab_unselect);
			btnHY.setBackgroundResource(R.drawable.tab_unselect);
			btnWiki.setBackgroundResource(R.drawable.tab_unselect);
			btnEE.setBackgroundResource(R.drawable.tab_unselect);
			btnCollins.setBackgroundResource(R.drawable.tab_unselect);
			btnBasicMean.setTextColor(Color.argb(255, 51, 125, 220));
		}
		if (config.DEFAULT_TOP_LABEL.equals("2")
				&& btnCollins.getVisibility() == View.VISIBLE) {
			btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
			btnWiki.setTextColor(Color.argb(255, 90, 90, 90));
			btnEE.setTextColor(Color.argb(255, 90, 90, 90));
			btnCC.setTextColor(Color.argb(255, 90, 90, 90));
			btnCollins.setBackgroundResource(R.drawable.tab_select);
			btnBasicMean.setBackgroundResource(R.drawable.tab_unselect);
			btnWiki.setBackgroundResource(R.drawable.tab_unselect);
			btnEE.setBackgroundResource(R.drawable.tab_unselect);
			btnCC.setBackgroundResource(R.drawable.tab_unselect);
			btnCollins.setTextColor(Color.argb(255, 51, 125, 220));
		}
		if (config.DEFAULT_TOP_LABEL.equals("3")
				&& btnWiki.getVisibility() == View.VISIBLE) {
			btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
			btnCollins.setTextColor(Color.argb(255, 90, 90, 90));
			btnWiki.setTextColor(Color.argb(255, 51, 125, 220));
			btnEE.setTextColor(Color.argb(255, 90, 90, 90));
			btnEE.setBackgroundResource(R.drawable.tab_unselect);
			btnBasicMean.setBackgroundResource(R.drawable.tab_unselect);
			btnWiki.setBackgroundResource(R.drawable.tab_select);
			btnCollins.setBackgroundResource(R.drawable.tab_unselect);
		}
		if (config.DEFAULT_TOP_LABEL.equals("4")
				&& btnEE.getVisibility() == View.VISIBLE) {
			btnBasicMean.setTextColor(Color.argb(255, 90, 90, 90));
			btnCollins.setTextColor(Color.argb(255, 90, 90, 90));
			btnWiki.setTextColor(Color.argb(255, 90, 90, 90));
			btnCC.setTextColor(Color.argb(255, 90, 90, 90));
			btnEE.setBackgroundResource(R.drawable.tab_select);
			btnBasicMean.setBackgroundResource(R.drawable.tab_unselect);
			btnWiki.setBackgroundResource(R.drawable.tab_unselect);
			btnCollins.setBackgroundResource(R.drawable.tab_unselect);
			btnCC.setBackgroundResource(R.drawable.tab_unselect);
			btnEE.setTextColor(Color.argb(255, 51, 125, 220));
		}
	}

	
	/**
	 * Time of the last accepted voice press; presses within 1000 ms of it are ignored.
	 */
	private long playTime = 0;
	/**
	 * Plays the current word. Utils.speakWord is tried with 31 and then 32, stopping on the first
	 * true. Otherwise TTS speaks a language-flag-0 word when TTS exists and SETTING_USE_TTS
	 * selects it. Every other case requests the type "0" voice.
	 */
	private void playWord() {
		if (!isPlay) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - playTime >= 1000) {
				playTime = currentTime;
				if (Utils.speakWord(31, word, main)) {
					return;
				}
				if (Utils.speakWord(32, word, main)) {
					return;
				}
				if (!config.IS_HAVE_TTS) {
					requestNetVoice("0", null);
				} else if (config.IS_HAVE_TTS
						&& ((KApp) getContext().getApplicationContext())._searchEngine
								.GetLangFlag(word) == 0&&Const.CONFIG_SETTING_IS_USE_TTS.equals(config.SETTING_USE_TTS)) {
					main.ttsEngine.speak(word);
				} else {
					requestNetVoice("0", null);
				}
			}
		}
	}

	/**
	 * 网络请求听真人单词发音
	 * 
	 * @param type 发音类型
	 * @param word 为null时使用当前单词
	 */
	private void requestNetVoice(String type, String word) {

		// Type "0" first looks in Const.VOICE_DIRECTORY for a cached file named MD5(word) + ".p".
		// If found, it is played with the page's own player and no network is used. Playback
		// errors are only logged.
		if (word == null)
			word = this.word;
		this.type = type;
		if (Utils.getSDCardStatus() && type.equals("0")) {
			File music = new File(Const.VOICE_DIRECTORY
					+ MD5Calculator.calculateMD5(word) + ".p");
			if (music != null && music.exists()) {

				mPlayer.reset();
				final AudioManager mmanager = (AudioManager) main
						.getSystemService(Context.AUDIO_SERVICE);
				int currentVolume = mmanager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				mPlayer.setVolume(currentVolume, currentVolume);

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
		// With network available, isPlay blocks repeat presses until netResult handles the type 2
		// reply. The voice URL's authkey is MD5(word + Const.NET_PK), without the dictionary list
		// that the lookup request hashes.
		if (Utils.isNetConnectNoMsg(main)) {
			isPlay = true;
			MainOld.handler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(main, R.string.voice_net_connection, 1000)
							.show();
				}
			});

			String encodedWord = URLEncoder.encode(word);
			StringBuffer sbuf = new StringBuffer();
			sbuf.append(Const.SEARCH_NET_WORD_URL);
			sbuf.append("?c=mp3&word=");
			sbuf.append(encodedWord);
			sbuf.append("&authkey=");
			sbuf.append(MD5Calculator.calculateMD5(word + Const.NET_PK));
			sbuf.append("&type=");
			sbuf.append(type);
			HttpGet request = new HttpGet(sbuf.toString());
			Log.e("chenjg", "voice url is " + sbuf.toString());
			entry = new RequestEntry(2, word, request,
					sbuf.toString());
			NetManage.getInstence(main).startRequest(entry);
		} else {
			// Offline, a language-flag-0 word with TTS speaks exampleSentence for type "5" or the
			// word otherwise. Every other case shows voice_net_unconnection.
			if (config.IS_HAVE_TTS && ((KApp) getContext().getApplicationContext())._searchEngine
					.GetLangFlag(word) == 0) {
				if (type.equals("5")) {

					main.ttsEngine.speak(exampleSentence);
				} else {
					main.ttsEngine.speak(word);
				}
			} else {
				MainOld.handler.post(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(main, R.string.voice_net_unconnection,
								1000).show();
					}
				});
			}
		}
	}

	@Override
	public void onResume() {
		// Refreshes the add-word icon, since the new-word list may have changed while another page
		// was shown.
		dbManage.open();
		String[] array = word.split("\\|b");
		isInNote = dbManage.fetchNewWordExist(array[0].toLowerCase());
		btnAddWord.setVisibility(View.VISIBLE);
		if (isInNote) {
			btnAddWord.setBackgroundResource(R.drawable.remove_word_bg);
		} else {
			btnAddWord.setBackgroundResource(R.drawable.add_word_bg);
		}
	}
	
	/**
	 * Only onLongPress does work: it dispatches a synthetic ACTION_DOWN of KEYCODE_SHIFT_LEFT to
	 * the WebView. Taps are reported as handled to the detector, but the touch listener still
	 * returns false.
	 */
	final GestureDetector mGestureDetector = new GestureDetector(
			new GestureDetector.SimpleOnGestureListener() {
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
					Log.e("chenjg", "gesture on click");
					KeyEvent shiftPressEvent = new KeyEvent(0, 0,
							KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT,
							0, 0);
					shiftPressEvent.dispatch(webView);
				}

			});
	/**
	 * Tips overlay whose display is decided once per load by the cliptips preference in onLoad.
	 */
	private RelativeLayout tips;
}
