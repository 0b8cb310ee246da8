/*
 * Shows one bilingual article in a WebView and lets the user step to the previous or next item,
 * share it, and add or remove it as a favorite. ShowContextPage queues a download event for the
 * item's URL, passing this page as the INotifyDataSetChanged target. It also refreshes the
 * favorite icon and the previous/next buttons from the service's BOF and EOF. NotifyDataSetChanged
 * reacts to the download ids by switching between the loading panel, the error message and the
 * WebView. The title, bean and HTML buffer that come with a finished download are kept in fields,
 * which the share button and the WebView client read later.
 */
package com.velberia.page;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.Interface.ImageCallback;
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.data.BilingualBean;
import com.velberia.data.DailySentencebean;
import com.velberia.event.BackPageEvent;
import com.velberia.event.NetWebPagebyFileEvent;
import com.velberia.event.ShowSearchIndexPage;
import com.velberia.file.SDFile;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.KSysEng;
import com.velberia.syseng.SysEng;
import com.velberia.util.AsyncIcoInfoViewLoader;
import com.velberia.util.BilingualService;
import com.velberia.util.KCommand;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

public class BilingualViewPage extends AbsPage implements INotifyDataSetChanged {

	/**
	 * Picks the share text in the share button's switch: 17, 18 and 0x10 (16) each build a
	 * different message, and any other value shares nothing. The constructor overwrites the
	 * default.
	 */
	private int nFlag = 0x10;
	private String title;
	private String groupName;

	private boolean nDownFlag = false;

	private HashMap<String, Object> m_ReceiveMap;

	private WebView wvBrower;
	private View rlBottom;

	private ImageView btAddFavorite;
	private ImageView btShare;
	private ImageView btPreItem;
	private ImageView btNextItem;

	private DailySentencebean bean = null;

	private BilingualService m_Service;
	private BilingualBean mNowBilingualBean;

	/**
	 * When true, the favorite button shows the empty icon and a click inserts a favorite; when
	 * false, a click deletes it. It is set from isHasFavorites in ShowContextPage and flipped
	 * after each successful click.
	 */
	boolean isEmptyAddFavorites;

	private String buffer;

	private int datatype;

	private AsyncIcoInfoViewLoader imageLoader = null;

	/**
	 * nItem selects the first item from the service, and strName becomes the header title. The
	 * layout is added here, but its views are looked up in onLoad.
	 */
	public BilingualViewPage(MainOld main, int nType, String strName, BilingualService Service,
			int nItem, int nFlag) {
		super(main);
		m_Service = Service;
		mNowBilingualBean = m_Service.get(nItem);
		datatype = nType;
		this.nFlag = nFlag;
		groupName = strName;
		super.addNoCatchView(R.layout.bilingual_view_page);
		imageLoader = AsyncIcoInfoViewLoader.GetObject(main);
	}

	private WebChromeClient mWebChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	};

	private WebViewClient mWebPageClient = new WebViewClient() {

		// Set to -1 on any load error, and reset to 0 once onPageFinished has shown the error
		// branch for that load.
		private int errorcode = 0;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning true stops the WebView from following the link; the URL only appears in a
			// toast.
			Toast.makeText(view.getContext(), "shouldOverrideUrlLoading:url=" + url, Toast.LENGTH_LONG)
					.show();
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			this.errorcode = -1;
		};

		@Override
		public void onPageFinished(WebView view, String url) {

			// An errorcode still at 0 means onReceivedError did not fire for this load, so the
			// loading panel gives way to the page.
			if (this.errorcode == 0) {

				LoadPannal.setVisibility(View.GONE);
				wvBrower.setVisibility(View.VISIBLE);
				// bean is set only when a download finishes (id 394). Once its image has loaded,
				// the page is replaced with the HTML from bean.toString(), posted to
				// MainOld.handler before the WebView is touched.
				if (bean != null) {
					imageLoader.loadDrawable(bean.getImg(), new ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable, String imageUrl) {
							MainOld.handler.post(new Runnable() {
								@Override
								public void run() {
									wvBrower.loadDataWithBaseURL("http://content.example/new/",
											bean.toString(), "text/html", "utf-8", "");
								}
							});
						}
					});
				}
				RefreshPage(nFlag);
			} else {
				wvBrower.setVisibility(View.GONE);
				LoadPannal.setVisibility(View.VISIBLE);
				tvError_msg.setVisibility(View.VISIBLE);
				lyLoading.setVisibility(View.GONE);

				Toast.makeText(main, main.getString(R.string.download_error), Toast.LENGTH_SHORT)
						.show();
				// Resetting the code lets the next load take the success branch unless it fails
				// too.
				this.errorcode = 0;
			}
		}
	};

	/**
	 * Single and double taps are consumed with no action; a long press sends a synthetic
	 * left-shift key-down to the WebView.
	 */
	final GestureDetector mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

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
			KeyEvent shiftPressEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
			shiftPressEvent.dispatch(wvBrower);
		}
	});

	/**
	 * Called from onLoad for the first item, from the error text to retry, and after previous/next
	 * moves. The download is only queued here, so the favorite state and the button states are
	 * updated right away, before the page arrives.
	 */
	public void ShowContextPage(BilingualBean temp) {
		temp.getTitle();
		String mStrUrl = temp.getUrl();
		Log.v("url", "mStrUrl=" + mStrUrl);

		KSysEng.getInstance().addEvent(new NetWebPagebyFileEvent(main, mStrUrl, BilingualViewPage.this));

		// The database is opened and closed around this single lookup.
		DBManage.getInstance(main).open();
		isEmptyAddFavorites = DBManage.getInstance(main).isHasFavorites(mStrUrl);
		DBManage.getInstance(main).close();

		if (isEmptyAddFavorites) {
			btAddFavorite.setImageResource(R.drawable.bt_empty_favorite);
		} else {
			btAddFavorite.setImageResource(R.drawable.bt_favorite);
		}
		// Both buttons are re-enabled first, so only the end the service reports as BOF or EOF
		// stays disabled. If both are reported, both buttons end up disabled.
		btPreItem.setEnabled(true);
		btNextItem.setEnabled(true);
		if (m_Service.BOF()) {
			btPreItem.setEnabled(false);
		}
		if (m_Service.EOF()) {
			btNextItem.setEnabled(false);
		}
	}

	/**
	 * 得到url后缀名
	 */
	public static String getExName(String filename) {
		// Returns the lower-cased text after the last dot, e.g. "Song.MP3" gives "mp3". A name
		// with no dot, or one ending in a dot like "file.", is returned whole in lower case.
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			if ((dot > -1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1).toLowerCase();
			}
		}
		return filename.toLowerCase();
	}

	View LoadPannal;
	View tvError_msg;
	View lyLoading;
	/**
	 * Created with the page, released in onExit and recreated in onReload; id 494 of
	 * NotifyDataSetChanged plays audio through it.
	 */
	private MediaPlayer mPlayer = new MediaPlayer(); // 播放器

	WebSettings webSettings;

	@Override
	public void onLoad() {
		// The page starts in the loading state: panel and spinner shown, error text and bottom bar
		// hidden, and the WebView hidden until a page finishes.
		nDownFlag = false;
		LoadPannal = findViewById(R.id.rlNoNetwork);
		LoadPannal.setVisibility(View.VISIBLE);
		tvError_msg = findViewById(R.id.tvError_msg);
		tvError_msg.setVisibility(View.GONE);
		tvError_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowContextPage(mNowBilingualBean);
			}
		});
		lyLoading = findViewById(R.id.lyLoading);
		lyLoading.setVisibility(View.VISIBLE);
		rlBottom = findViewById(R.id.rlBottom);
		rlBottom.setVisibility(View.GONE);
		TextView txtTitle = (TextView) findViewById(R.id.Title);
		txtTitle.setText(groupName);

		wvBrower = (WebView) findViewById(R.id.wvBrower);
		wvBrower.setFocusable(false);
		wvBrower.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Returns false so the WebView still handles every touch after the gesture detector has
		// seen it.
		wvBrower.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				mGestureDetector.onTouchEvent(arg1);
				return false;
			}
		});

		webSettings = wvBrower.getSettings();

		wvBrower.setVisibility(View.GONE);
		// Network images stay blocked until a download finishes; id 394 unblocks them.
		webSettings.setBlockNetworkImage(true);
		webSettings.setJavaScriptEnabled(true);
		wvBrower.setSelected(false);

		wvBrower.setWebChromeClient(mWebChromeClient);
		wvBrower.setWebViewClient(mWebPageClient);

		Button btBack = (Button) findViewById(R.id.btBack);
		btBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SysEng.getInstance().runEvent(new BackPageEvent(main));
			}
		});

		Button btSearch = (Button) findViewById(R.id.btSearch);
		btSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SysEng.getInstance().runEvent(new ShowSearchIndexPage(main));
			}
		});

		Button btNoNetwork = (Button) findViewById(R.id.btNoNetwork);
		btNoNetwork.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wvBrower.reload();
			}
		});

		btPreItem = (ImageView) findViewById(R.id.btPreItem);
		btPreItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// PreItem returns null at the start of the list. In that case only the toast
				// appears and the buttons are checked again against BOF/EOF, with nothing loaded.
				BilingualBean temp = m_Service.PreItem();
				if (temp != null) {
					ShowContextPage(temp);
				} else {
					Toast.makeText(main, "已经到达首页", Toast.LENGTH_LONG).show();
					btPreItem.setEnabled(true);
					btNextItem.setEnabled(true);
					if (m_Service.BOF()) {
						btPreItem.setEnabled(false);
					}
					if (m_Service.EOF()) {
						btNextItem.setEnabled(false);
					}
				}
			}
		});

		btNextItem = (ImageView) findViewById(R.id.btNextItem);
		btNextItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Works like the previous button: a null from NextItem means the end was reached.
				BilingualBean temp = m_Service.NextItem();
				if (temp != null) {
					ShowContextPage(temp);
				} else {
					Toast.makeText(main, "已经到达最后一页", Toast.LENGTH_LONG).show();
					btPreItem.setEnabled(true);
					btNextItem.setEnabled(true);
					if (m_Service.BOF()) {
						btPreItem.setEnabled(false);
					}
					if (m_Service.EOF()) {
						btNextItem.setEnabled(false);
					}
				}
			}
		});

		btAddFavorite = (ImageView) findViewById(R.id.btAddFavorite);
		btShare = (ImageView) findViewById(R.id.btShare);

		btShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception while building or sending the share is printed, and the click does
				// nothing more. One example is bean still being null under 0x10 before a download
				// has finished.
				try {
					switch (nFlag) {
					case 17:
						String strLog = "//<示例辞典手机版>双语资讯：" + title + "查看更多请点击这里 "
								+ mNowBilingualBean.getUrl();
						KCommand.SendShare(main, wvBrower.getTitle(), strLog, null);
						break;
					case 18:
						strLog = "//<示例辞典手机版>情景会话：" + title + "查看更多请点击这里 "
								+ mNowBilingualBean.getUrl();
						KCommand.SendShare(main, wvBrower.getTitle(), strLog, null);
						break;
					case 0x00000010:
						String strshare = "@示例辞典 每日一句 " + title + bean.getEc() + bean.getCe();
						String strMore = "查看更多请点击这里 http://portal.example/dailysentence";
						// The suffix is 45 characters, so the cap is 140 - 45 + 25 = 120. A
						// 200-character text is cut to its first 120 characters before the suffix
						// is appended; a shorter text is kept whole.
						final int nWordLength = 140 - strMore.length() + 25;
						final int nwl = strshare.length() < nWordLength ? strshare.length() : nWordLength;
						strshare = strshare.substring(0, nwl);
						strshare += strMore;

						String Filename = SDFile.getSDLogoFilePath(bean.getImg());
						KCommand.SendShare(main, wvBrower.getTitle(), strshare, Filename);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		btAddFavorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// result becomes true only when the insert reports success or the delete removes
				// at least one row. Only then is the flag flipped and the icon changed.
				boolean result = false;

				DBManage.getInstance(main).open();

				Log.v("fav", "isEmptyAddFavorites=" + isEmptyAddFavorites);
				Log.v("fav", "wvBrower.getTitle()=" + title);
				if (isEmptyAddFavorites) {

					result = DBManage.getInstance(main).InsertFavorites(groupName, title,
							mNowBilingualBean.getUrl());

				} else {

					int nCout = DBManage.getInstance(main).deleteFavorites(mNowBilingualBean.getUrl());
					if (nCout > 0) {
						result = true;
					}
				}

				DBManage.getInstance(main).close();
				if (result) {

					// After the flip, true means the favorite was just removed, so the empty icon
					// goes with the delete message.
					isEmptyAddFavorites = isEmptyAddFavorites ? false : true;
					if (isEmptyAddFavorites) {
						btAddFavorite.setImageResource(R.drawable.bt_empty_favorite);
						Toast.makeText(main,
								main.getString(R.string.toast_msg_delete_success),
								Toast.LENGTH_SHORT).show();
					} else {
						btAddFavorite.setImageResource(R.drawable.bt_favorite);
						Toast.makeText(main,
								main.getString(R.string.toast_msg_add_success),
								Toast.LENGTH_SHORT).show();
					}

				} else {

					Toast.makeText(main,
							main.getString(R.string.toast_msg_operate_fail),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		ShowContextPage(mNowBilingualBean);
	}

	/**
	 * nFlag is unused; the only effect is showing the bottom button bar.
	 */
	private void RefreshPage(int nFlag) {
		rlBottom.setVisibility(View.VISIBLE);
	}

	@Override
	public void onExit() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public boolean onBackKey() {
		SysEng.getInstance().runEvent(new BackPageEvent(main));
		// Returns false after running the back event.
		return false;
	}

	@Override
	public void onReload() {
		nDownFlag = false;
		// Recreates the player released in onExit, so id 494 has one to use.
		if (mPlayer == null)
			mPlayer = new MediaPlayer();
	}

	@Override
	public void NotifyDataSetChanged(int id, Object inObject, int counts, int flag) {
		// This is an unchecked cast. Every id reuses the same field, so it holds whatever map the
		// most recent notification carried.
		m_ReceiveMap = (HashMap<String, Object>) inObject;
		switch (id) {
		case 392: { // page download started
			// For these ids, view changes run only inside runnables posted to MainOld.handler.
			MainOld.handler.post(new Runnable() {
				@Override
				public void run() {
					LoadPannal.setVisibility(View.VISIBLE);
					tvError_msg.setVisibility(View.GONE);
					lyLoading.setVisibility(View.VISIBLE);
				}
			});
		}
			break;
		case 393: { // page download failed
			MainOld.handler.post(new Runnable() {
				@Override
				public void run() {
					wvBrower.setVisibility(View.GONE);
					LoadPannal.setVisibility(View.VISIBLE);
					tvError_msg.setVisibility(View.VISIBLE);
					lyLoading.setVisibility(View.GONE);
					// A failed download disables all four action buttons until id 394 enables them
					// again; ShowContextPage re-checks only previous/next.
					btAddFavorite.setEnabled(false);
					btShare.setEnabled(false);
					btPreItem.setEnabled(false);
					btNextItem.setEnabled(false);
					Toast.makeText(main, main.getString(R.string.download_error), Toast.LENGTH_SHORT)
							.show();
				}
			});
		}
			break;
		case 394: { // page downloaded
			// The map is copied into a final local so the runnable reads this notification's data,
			// even if a later call replaces m_ReceiveMap before it runs.
			final HashMap<String, Object> receiveMap = m_ReceiveMap;
			MainOld.handler.post(new Runnable() {
				@Override
				public void run() {
					title = (String) receiveMap.get("title");
					bean = (DailySentencebean) receiveMap.get("bean");
					buffer = (String) receiveMap.get("buffer");
					wvBrower.loadDataWithBaseURL("http://content.example/new/", buffer, "text/html",
							"utf-8", "");

					LoadPannal.setVisibility(View.GONE);
					btAddFavorite.setEnabled(true);
					btShare.setEnabled(true);
					btPreItem.setEnabled(true);
					btNextItem.setEnabled(true);
					wvBrower.setVisibility(View.VISIBLE);
					webSettings.setBlockNetworkImage(false);
					// The current item is replaced with the service's current bilingual bean,
					// which favorites and shares then use.
					mNowBilingualBean = m_Service.getNowBilingualBean();
					RefreshPage(nFlag);
				}
			});
		}
			break;
		case 492: {
			MainOld.handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(main, main.getString(R.string.Net_WebbyFile_Run), Toast.LENGTH_SHORT)
							.show();
				}
			});
		}
			break;
		case 493: {
			MainOld.handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(main, main.getString(R.string.Net_WebbyFile_Error), Toast.LENGTH_SHORT)
							.show();
				}
			});

		}
			break;
		case 494: { // play audio
			// This id runs on the calling thread rather than through the handler. reset clears the
			// previous source so a new one can be set.
			mPlayer.reset();
			AudioManager am = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);

			// The music stream's volume index is passed as both the left and right volume.
			int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			mPlayer.setVolume(currentVolume, currentVolume);

			try {
				// A result of 1 plays the local file named by "path" through its file descriptor;
				// any other value streams the "url" entry. A missing result fails on unboxing
				// inside the try, so nothing plays.
				if ((Integer) m_ReceiveMap.get("result") == 1)// 本地
				{
					String path = (String) m_ReceiveMap.get("path");
					File file = new File(path);
					FileInputStream fis = new FileInputStream(file);
					mPlayer.setDataSource(fis.getFD());
				} else// 在线
				{
					String url = (String) m_ReceiveMap.get("url");
					mPlayer.setDataSource(main.getBaseContext(), Uri.parse(url));
				}
				mPlayer.prepare();
				mPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		}
	}

}
