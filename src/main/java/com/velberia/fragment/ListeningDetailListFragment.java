/*
 * Shows a paged, pull-to-refresh list of listening items for one category, with ad rows mixed in
 * and a playing-item highlight. Each fetch runs `runnable` on a new thread. It sends the cursor
 * fields `endId`, `onlineTime` and `pageId`, which are reset to 0 for a first page and updated
 * from each response. `analysisJsonFile` parses the reply and posts the list merge to `mHandler`.
 * `handleMessage` then updates the views for message 0 (loaded), 1 (failed) or 5 (no more data).
 * The first online response is cached per `catId` and is read back when the device is offline at
 * start-up.
 */
package com.velberia.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ReplyListActivity;
import com.velberia.adapter.ListenDetailListAdapter;
import com.velberia.bean.BilinguallistBean;
import com.velberia.bean.VoalistItembean;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.BilingualHeaderView;
import com.velberia.comui.DropListView;
import com.velberia.file.SDFile;
import com.velberia.sqlite.DBManage;
import com.velberia.util.ListeningViewUtils;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListeningDetailListFragment extends BaseFragment implements Handler.Callback, AbsListView.OnScrollListener {

	private static final String TAG = "BilingualListFragment";
	private BilingualHeaderView mBilingualHeadView;
	private int catId;
	private DropListView mBilingualistview;

	private ListenDetailListAdapter mListenDetailListAdapter;
	private ArrayList<VoalistItembean> mArrayList;
	private ArrayList<BilinguallistBean> mHeadArrayList;
	private Handler mHandler;
	private View mContentView;
	private RelativeLayout mNoNetView;
	private Button mNetSettingBtn;
	private TextView mNoNetTextView;
	private ProgressBar mProgressBar;
	private String mJsonListData;

	private int visibleLastIndex = 0;
	private int visibleFirstIndex = 0;

	/**
	 * The same URL is used both as the request target and as the path passed to the signature in
	 * `getRequestMap`.
	 */
	private final String urllist = Const.LISTENING_DETAIL_LIST_URL_CET;

	/**
	 * Set by pull-to-refresh; the next merge clears the list first, and message 0 or 1 stops the
	 * refresh animation.
	 */
	private boolean mRefreshState = false;
	/**
	 * While true, the next merge in `analysisJsonFile` clears the list before adding and resets
	 * this flag.
	 */
	private boolean mLocalCacheState = false;

	/**
	 * Connectivity seen at the previous scroll check; it decides which of the two connectivity
	 * checks `onScrollStateChanged` runs.
	 */
	private boolean mNetState = true;
	/**
	 * Cleared by message 5 to stop scroll paging; restored by a completed pull-to-refresh.
	 */
	private boolean loadMoreState = true;
	/**
	 * When true, the next merge clears the list, and message 0 turns `loadMoreState` back on.
	 */
	private boolean mRefreshAfterResume = false;
	private boolean isEnd;
	/**
	 * Stops a second page fetch from starting while one is running; every message in
	 * `handleMessage` clears it.
	 */
	private boolean mPageLoading = false;

	/**
	 * Paging cursor sent by `getRequestMap` and overwritten from each successful response.
	 */
	private int endId = 0;
	private int pageId = 0;
	private long onlineTime;

	/**
	 * Keys built as `typeId` + `id` for items already opened; used to mark rows as clicked.
	 */
	private ArrayList<String> clickIdList;
	private RelativeLayout notReadMsgRl;
	private Button notReadButton;
	/**
	 * Set when an item is opened so that `onResume` reloads the click list on return.
	 */
	private boolean needFresh;

	private ListeningReceiver mReceiver = new ListeningReceiver();
	/**
	 * Copied onto each clicked item; stays empty when the fragment has no arguments.
	 */
	private String mFromTableType = "";
	private View footerView;
	
	/**
	 * 请求列表数据
	 */
	Runnable runnable = new Runnable(){
		@Override
		public void run() {
			// Parameters are read when the request is built, so callers must reset or keep the
			// cursor fields before starting this thread; a transport error becomes message 1.
			OkHttpUtils.get().url(urllist).params(getRequestMap()).build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					mHandler.sendEmptyMessage(1);
				}
				@Override
				public void onResponse(String response) {
					analysisJsonFile(response);
				}
			});
		}};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mArrayList = new ArrayList<>();
		mHeadArrayList = new ArrayList<>();
		// Loaded before any parse, because the merge checks it to mark clicked rows.
		clickIdList = DBManage.getInstance(getActivity()).getClickStateList();

		// Without arguments the category defaults to 1.
		if (getArguments() != null) {
			catId = getArguments().getInt("catId");
			mFromTableType = getArguments().getString("fromTableType");
		} else {
			catId = 1;
		}

		mContentView = inflater.inflate(R.layout.activity_bilingyal_list, container, false);
		findviews();
		setlistenr();
		mBilingualHeadView = new BilingualHeaderView(mContext);
		// Created on the UI thread, so the posted merges and all messages run there and no lock is
		// needed on `mArrayList`.
		mHandler = new Handler(this);
		mListenDetailListAdapter = new ListenDetailListAdapter(getActivity(), mArrayList);
		mBilingualistview.setAdapter(mListenDetailListAdapter);

		mProgressBar = (ProgressBar) findViewById(R.id.yd_progressbar);

		mBilingualistview.setListViewListener(new DropListView.OnListViewListener() {
			@Override
			public void onRefresh() {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A refresh is refused while offline, while the first-load spinner is
						// visible or while the list is empty; in the empty case the no-network
						// view offers the retry.
						if (!Utils.isNetConnectNoMsg(getActivity())
								|| mProgressBar.getVisibility() == View.VISIBLE
								|| (mListenDetailListAdapter != null && mListenDetailListAdapter.getCount() == 0)) {
							mBilingualistview.stopRefresh();
							mBilingualistview.setRefreshTime(null);
							return;
						}
						// Resetting the cursor asks the server for the first page, and
						// `mRefreshState` makes the merge replace the old rows.
						endId = 0;
						onlineTime = 0;
						pageId = 0;
						mRefreshState = true;
						new Thread(runnable).start();
					}
				}, 0);
			}
		});

		// The divider is inset from the left by the image margin and is drawn 1 px high.
		InsetDrawable drawable = new InsetDrawable(new ColorDrawable(ThemeUtil.getThemeColor(mContext, R.color.color_7)),
				getResources().getDimensionPixelOffset(R.dimen.yd_image_view_margin_left), 0, 0, 0);
		mBilingualistview.setDivider(drawable);
		mBilingualistview.setDividerHeight(1);

		// Initial load after 200 ms. When online it fetches the first page. When offline it parses
		// the cached file yd_list_<catId> if that file exists, and otherwise shows the no-network
		// view.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (Utils.isNetConnectNoMsg(getActivity())) {
					endId = 0;
					onlineTime = 0;
					pageId = 0;
					new Thread(runnable).start();
				} else {
					if (SDFile.isBilingualListCacheExists(catId)) {
						footerView.setVisibility(View.GONE);
						mJsonListData = SDFile.ReadSDFileByPath(Const.BILINGUAL_CACHE + "yd_list_" + catId);
						analysisJsonFile(mJsonListData);
						// Set after `analysisJsonFile` returns. The merge it posted to `mHandler`
						// runs later on the same thread, so it sees this flag, clears the list
						// first and resets the flag.
						mLocalCacheState = true;
					} else {
						mProgressBar.setVisibility(View.GONE);
						mNoNetView.setVisibility(View.VISIBLE);
					}
				}
			}
		}, 200);

		/**
		 * 回复通知
		 */
		notReadMsgRl = (RelativeLayout) findViewById(R.id.fd_noread_area);
		notReadButton = (Button) findViewById(R.id.daily_noread_msg);
		// Opening the replies resets the stored unread count to 0 and hides the banner.
		notReadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Utils.saveInteger(getActivity(), "bilingual_no_read_num", 0);
				notReadMsgRl.setVisibility(View.GONE);
				Intent i = new Intent(getActivity(), ReplyListActivity.class);
				i.putExtra("from_page", "悦读");
				getActivity().startActivity(i);
			}
		});
		// The banner appears only for a nonzero stored count, and the count is formatted into the
		// button text.
		int no_read_num = Utils.getInteger(mContext, "bilingual_no_read_num", 0);
		if (no_read_num != 0) {
			notReadMsgRl.setVisibility(View.VISIBLE);
			notReadButton.setText(getString(R.string.no_read_message, no_read_num));
		}
		return mContentView;
	}

	private Context getApplicationContext() {
		return getActivity().getApplicationContext();
	}
	
	/**
	 * Returns null until `mContentView` is inflated, so `findviews` and the other lookups must run
	 * after the inflate in `onCreateView`.
	 */
	private View findViewById (int id) {
		if (mContentView != null) {
			return mContentView.findViewById(id);
		} else {
			return null;
		}
	}

	/**
	 * Makes sure the cache path is a directory: a plain file at that path is deleted and the
	 * directories are created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File f = new File(Const.BILINGUAL_CACHE);
		if (!f.isDirectory()) {
			f.delete();
		}
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-syncs the playing highlight, because broadcasts sent while stopped are not received
		// here.
		mListenDetailListAdapter.mCurrentPlaying = KApp.getApplication().getListeningPlayingID();
		mListenDetailListAdapter.notifyDataSetChanged();

		if (Utils.isNetConnectNoMsg(getActivity())) {
			// Retries automatically only if the no-network view is showing and the connection has
			// returned.
			if (mNoNetView.getVisibility() == View.VISIBLE) {
				mNoNetView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				new Thread(runnable).start();
			}
		}

		// Reloads the click states after an item was opened, so the row returned from shows as
		// read.
		if (needFresh && mListenDetailListAdapter != null
				&& mListenDetailListAdapter.getCount() > 0) {
			needFresh = false;
			clickIdList = DBManage.getInstance(getActivity()).getClickStateList();
			mListenDetailListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void setlistenr() {
		mBilingualistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				// List positions include header rows, so `pos` subtracts the header count; with
				// one header, `arg2` = 3 maps to `mArrayList` index 2.
				if (arg2 - mBilingualistview.getFooterViewsCount() < mArrayList.size()
						&& arg2 - mBilingualistview.getHeaderViewsCount() >= 0) {
					int pos = arg2 - mBilingualistview.getHeaderViewsCount();
					VoalistItembean voalistItembean = mArrayList.get(pos);
					// Ad rows carry an `adBean` and do nothing when clicked.
					if (voalistItembean.adBean == null) {
						voalistItembean.isClick = true;
						needFresh = true;

						voalistItembean.mFromTableType = mFromTableType;
						Utils.startListeningInfoActivity(getActivity(),voalistItembean,1);
						// The key is the string concatenation `typeId` + `id`, the same form
						// checked when rows are merged.
						DBManage.getInstance(getActivity()).addClickStateData(voalistItembean.typeId+voalistItembean.getId());
					}
				}
			}
		});
	}

	private void findviews() {
		mBilingualistview = (DropListView) findViewById(R.id.voa_listview);
		// The footer is added once and kept hidden; message 0 shows it when more pages may follow.
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.info_list_footer, null);
		mBilingualistview.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		mBilingualistview.setOnScrollListener(this);

		mNoNetView = (RelativeLayout) findViewById(R.id.yd_alert_network);
		mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
		mNoNetTextView = (TextView) mNoNetView.findViewById(R.id.alert_network_text);
		mNetSettingBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The button's current text picks its action: the retry text set by
				// `showViewForGetDataFailed` refetches, and any other text opens the system
				// settings.
				if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
					if (mNoNetView.getVisibility() == View.VISIBLE) {
						mNoNetView.setVisibility(View.GONE);
						mProgressBar.setVisibility(View.VISIBLE);
						new Thread(runnable).start();
					}
				} else {
					new Runnable() {
						public void run() {
							Utils.startSettings(getActivity());
						}
					}.run();
				}
			}
		});
	}

	/**
	 * Message 0: the merge succeeded. Message 1: the fetch or parse failed. Message 5: there is no
	 * more data. Returning false lets other handling continue.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		mPageLoading = false;
		switch (msg.what) {
		case 0:
			if (mBilingualHeadView != null) {
				mBilingualHeadView.initViewPage(mHeadArrayList);
			}
			mListenDetailListAdapter.notifyDataSetChanged();
			dismissShowDialog();
			mNoNetView.setVisibility(View.GONE);
			if (mRefreshState) {
				loadMoreState = true;
				mRefreshState = false;
				mRefreshAfterResume = false;
				mBilingualistview.stopRefresh();
				mBilingualistview.setRefreshTime(null);
			} else if (mRefreshAfterResume) {
				mRefreshAfterResume = false;
				loadMoreState = true;
			}
			// The footer is shown only when online, when there are more than 5 rows and while
			// paging is allowed.
			if (Utils.isNetConnectNoMsg(getActivity()) && mArrayList.size() > 5 && loadMoreState) {
				footerView.setVisibility(View.VISIBLE);
			}
			if (footerView.getVisibility() == View.VISIBLE) {
				// If the footer is already on screen, no scroll event will request the next page,
				// so it is fetched here. With 8 rows, one header and the footer, `getCount` is 10
				// and a last visible position of 9 triggers it.
				if (mBilingualistview.getCount() == mBilingualistview.getLastVisiblePosition() + 1) {
					mPageLoading = true;
					new Thread(runnable).start();
				}
			}
			break;
		case 1:
			if (mRefreshState) {
				mRefreshState = false;
				mBilingualistview.stopRefresh();
				mBilingualistview.setRefreshTime(null);
			}
			// The failure view appears only when nothing is listed; rows already shown stay.
			if (mArrayList.size() == 0) {
				footerView.setVisibility(View.GONE);
				showViewForGetDataFailed();
			}
			mRefreshAfterResume = false;
			break;
		case 5:
			loadMoreState = false;
			dismissShowDialog();
			footerView.setVisibility(View.GONE);
			if (isAdded()) {
				// The toast is shown only while the fragment is attached to an activity.
				KToast.show(getActivity(), getActivity().getResources().getString(R.string.yd_last_page_no_more_data));
			}
			mRefreshAfterResume = false;
			break;
		}
		return false;
	}

	private Map<String, String> getRequestMap() { // 生成签名和获取请求map
		// A `LinkedHashMap` keeps insertion order for the signature. The signature is computed
		// over every entry put before it, so a parameter added after it would not be signed.
		LinkedHashMap<String, String> map = Utils.getCommonParams(mContext);
		map.put("catid", "" + catId);
		map.put("endId", "" + endId);
		map.put("onlineTime", "" + onlineTime);
		map.put("page", "" + pageId);
		map.put("key", "1000001");
		map.putAll(Utils.getAllThirdAdParams());
		String mSignatureServerStr = Utils.getSignatureWithPath(map, urllist, Crypto.getOxfordDownloadSecret());
		map.put("signature", mSignatureServerStr);
		return map;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Index of the last visible row, counting headers and footers; first 4 with 6 visible
		// gives 9.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		visibleFirstIndex = firstVisibleItem;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!loadMoreState || mRefreshState) {
			return;
		}

		// When connectivity changes, the footer is hidden and paging waits until a later scroll
		// finds the connection back.
		if (mNetState) {
			if (!Utils.isNetConnect(getActivity())) {
				mNetState = false;
				footerView.setVisibility(View.GONE);
				return;
			}
		} else {
			if (!Utils.isNetConnectNoMsg(getActivity())) {
				footerView.setVisibility(View.GONE);
				return;
			}
			mNetState = true;
		}
		// Position of the final row, footer included; 20 items, one header and one footer give 21.
		int lastIndex = mListenDetailListAdapter.getCount() - 1 + mBilingualistview.getHeaderViewsCount() + mBilingualistview.getFooterViewsCount();
		// Fetches the next page once scrolling stops with that final row visible, unless the
		// server reported the end or a fetch is running.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
			if (isEnd || mPageLoading) {
				return;
			}
			mPageLoading = true;
			new Thread(runnable).start();
		}

	}

	/**
	 * 解析Json：
	 * 1、填充数据到ArrayList
	 * 2、填充广告到ArrayList
	 * 3、将广告插入到文章列表中
	 * 4、通知更新UI
	 * 5、读取下一页，从Json中获取相应的数据
	 */
	private void analysisJsonFile(final String jsonString) {
		// Parsing runs on the caller's thread; only the list changes are posted to `mHandler`.
		try {
			JSONObject bodyjson = new JSONObject(jsonString);
			// Status "1" carries data, "2" means no more data (message 5), and anything else is a
			// failure (message 1).
			if (bodyjson.getString("status").equals("1")) {
				JSONObject messagejson = bodyjson.getJSONObject("message");
				JSONObject datajson = messagejson.getJSONObject("data");

				// The cursor is updated before the merge so that the next request continues after
				// this page.
				int isEndData = datajson.getInt("isEnd");
				isEnd = (isEndData != 0);
				endId = datajson.getInt("endId");
				onlineTime = datajson.getInt("onlineTime");
				pageId = datajson.getInt("page");

				final JSONArray mArray = datajson.getJSONArray("list");

				final ArrayList<VoalistItembean> admobList = new ArrayList<>();
				// Ad data is optional; each ad becomes an item whose only content is its `adBean`.
				if (!messagejson.isNull("adData")) {
					JSONObject JsonData = messagejson.getJSONObject("adData");
					JSONArray adArray = JsonData.getJSONArray("list");
					for (int i = 0; i < adArray.length(); i++) {
						ADStream mStream = Utils.createAdStreamObject(adArray.getJSONObject(i));
						VoalistItembean itembean = new VoalistItembean();
						itembean.adBean = mStream;
						admobList.add(itembean);
					}
				}
				
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							if (mRefreshState || mLocalCacheState || mRefreshAfterResume) {
								mArrayList.clear();
								mListenDetailListAdapter.notifyDataSetChanged();
								mLocalCacheState = false;
							}
							for (int i = 0; i < mArray.length(); i++) {
								VoalistItembean itembean = ListeningViewUtils.getVoaListItemBean(mArray.getJSONObject(i));
								if (clickIdList.contains(itembean.typeId + itembean.getId())) {
									itembean.isClick = true;
								}
								mArrayList.add(itembean);
							}
							// Each ad goes in at its `location` if that index is inside the list
							// and is appended otherwise. With 10 rows, location 3 inserts at index
							// 3 and location 15 appends at index 10. Ads are skipped offline or if
							// the list already contains them.
							for (VoalistItembean adItem : admobList) {
								ADStream adStream = adItem.adBean;
								if (mArrayList != null && !mArrayList.contains(adItem)
										&& Utils.isNetConnectNoMsg(getApplicationContext())) {
									if (adStream.mBean.location < mArrayList.size()) {
										mArrayList.add(adStream.mBean.location, adItem);
									} else {
										mArrayList.add(mArrayList.size(), adItem);
									}
								}
							}
							mListenDetailListAdapter.notifyDataSetChanged();
							
							// 缓存，如果没有缓存数据，并且是有网络则写入
							if (mJsonListData == null && Utils.isNetConnectNoMsg(getActivity())) {
								mJsonListData = jsonString;
								SDFile.WriteSDFile(mJsonListData, Const.BILINGUAL_CACHE,
										"yd_list_" + catId);
							}
						} catch (Exception e) {
							mListenDetailListAdapter.notifyDataSetChanged();
							mHandler.sendEmptyMessage(1);
							Log.e(TAG, "analysisJsonFile failed", e);
							e.printStackTrace();
							return;
						}
						// Message 0 is sent only when the block above succeeds; after a failure
						// message 1 handles the views instead.
						mHandler.sendEmptyMessage(0);
						// Message 5 follows message 0 on the last page so that paging stops.
						if (isEnd) {
							mHandler.sendEmptyMessage(5);
						}
					}
				});
			} else if (bodyjson.getString("status").equals("2")) {
				mHandler.sendEmptyMessage(5);
			} else {
				mHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			mHandler.sendEmptyMessage(1);
			Log.e(TAG, "analysisJsonFile failed", e);
		}
	}


	private void dismissShowDialog() {
		mProgressBar.setVisibility(View.GONE);
	}

	private void showViewForGetDataFailed() {
		// Resets the cursor so that the retry button requests the first page.
		endId = 0;
		onlineTime = 0;
		pageId = 0;
		mProgressBar.setVisibility(View.GONE);
		mNoNetView.setVisibility(View.VISIBLE);
		if (Utils.isNetConnectNoMsg(getActivity())) {
			mNoNetTextView.setText(R.string.yd_no_data_refresh);
			mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
		} else {
			mNoNetTextView.setText(R.string.alert_network_checksetting_text);
			mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in `onStart`.
		getActivity().unregisterReceiver(mReceiver);
		if (mBilingualHeadView != null) {
			mBilingualHeadView.stopViewShowOneByOne();
		}
		
		// 设置listview相关为null，释放内存
		if (mBilingualistview != null) {
			mBilingualistview.setListViewListener(null);
			mBilingualistview.setOnItemClickListener(null);
			mBilingualistview.setOnItemSelectedListener(null);
			mBilingualistview.setOnScrollListener(null);
			mBilingualistview.setAdapter(null);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		IntentFilter listeningIntentFilter = Utils.getListeningRadioIntentFilter();
		// The filter comes from `Utils.getListeningRadioIntentFilter` and delivers the player
		// broadcasts to `ListeningReceiver`.
		getActivity().registerReceiver(mReceiver, listeningIntentFilter);
	}

	/**
	 * Maps player actions to codes 0 to 8, but only play (0), destroy (6), download complete (7)
	 * and refresh (8) change the list; an unknown action stays -1 and does nothing.
	 */
	class ListeningReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, final Intent intent) {
			final String action = intent.getAction();
			int type = -1;
			switch (action) {
				case "media_action_play":
					type = 0;
					break;
				case "media_action_pause_play":
					type = 1;
					break;
				case "media_action_pause":
					type = 2;
					break;
				case "media_action_play_next":
					type = 3;
					break;
				case "media_action_play_pre":
					type = 4;
					break;
				case "media_action_stop":
					type = 5;
					break;
				case "media_action_destroy":
					type = 6;
					break;
				case "media_action_download_complete":
					type = 7;
					break;
				case "media_action_refresh_ui":
					type = 8;
					break;

			}

			switch (type) {
				case 0:
					// The playing item's id comes from the "id" extra; the adapter highlights the
					// row that matches it.
					mListenDetailListAdapter.mCurrentPlaying = intent.getStringExtra("id");
					mListenDetailListAdapter.notifyDataSetChanged();
					break;
				case 6: {
					// An empty id means that no row is highlighted once the player is destroyed.
					mListenDetailListAdapter.mCurrentPlaying = "";
					mListenDetailListAdapter.notifyDataSetChanged();
				}
				break;
				case 8:
					mListenDetailListAdapter.notifyDataSetChanged();
					break;
				case 7:
					mListenDetailListAdapter.notifyDataSetChanged();
					break;

			}
		}
		
	}

}
