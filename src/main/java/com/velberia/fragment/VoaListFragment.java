/*
 * Shows a paged list of listening items, either the VOA list or the CET list depending on the
 * constructor position, loaded from a signed HTTP endpoint, with a JSON cache file used when there
 * is no network. loadData builds its URL through getRequestUrl, which also advances the shared
 * paging counters. Each response goes to analysisJsonFile either at once or through an
 * ANALYSIS_JSON_FILE message that waits for the "newListeningPath" preference. The items are
 * appended on the handler, and handler messages 0, 1 and 5 then settle the footer and the refresh
 * state, or undo the paging step. Pull-to-refresh saves the counters before resetting them, so
 * that a failed refresh can put them back.
 */
package com.velberia.fragment;

import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.adapter.VoalistAdapter;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DropListView;
import com.velberia.comui.ThirdClearDialog;
import com.velberia.file.SDFile;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoaListFragment extends BaseFragment {
	static String TAG = "VoaListFragment";
	private View mContentView;

	private ProgressBar mProgressBar;

	private View mFooterView;

	VoalistAdapter mVoaAdapter;
	private DropListView mVoalistview;
	/**
	 * This is the same list object handed to VoalistAdapter in init, so adding or clearing it and
	 * then calling notifyDataSetChanged updates the list view.
	 */
	private ArrayList<VoalistItembean> mArrayList = new ArrayList<VoalistItembean>();
	private final String urllist = Const.baseUrl;

	/**
	 * True only while a pull-to-refresh request is pending; it decides whether message 1 restores
	 * the saved counters or just steps back one page.
	 */
	private boolean mRefreshState = false;
	private boolean mLocalCacheState = false;
	/**
	 * Cleared by message 5 (server status "2"); while false, neither the footer nor scrolling
	 * starts another load.
	 */
	private boolean loadMoreState = true;
	/**
	 * Records the last connectivity result seen in onScrollStateChanged, so Utils.isNetConnect is
	 * called only while the network was last seen as up, and isNetConnectNoMsg is used after that.
	 */
	private boolean mNetState = true;

	/**
	 * pagecount and count are the page and item offset for the next request. getRequestUrl
	 * advances them, e.g. from 1 and 0 it sends page=1&count=0 and leaves 2 and 10.
	 */
	private int pagesize = 10;
	private int pagecount = 1;
	private int count = 0;
	/**
	 * Snapshot of pagecount and count taken in onRefresh, so that a failed refresh can restore the
	 * paging position.
	 */
	private int mRefreshPagecount = 1;
	private int mRefreshCount = 0;
	private int mVisibleLastIndex = 0;
	private int mVisibleFirstIndex = 0;

	private RelativeLayout mNoNetView;
	private Button mNetSettingBtn;
	private TextView mNoNetTextView;

	private String mJsonListData;

	private boolean mLandState = false;
	private int mCurrentPosition = 0;

	private String mLocalCachePath = Const.LISTENING_CONTENT_CACHE + "voa_list";

	private static final int ANALYSIS_JSON_FILE = 7;
	private static final int DELAY_TIME = 50;
	/**
	 * Message 0 follows a page that was appended, 1 follows a failed load, 5 means the server
	 * reports no more pages, and ANALYSIS_JSON_FILE carries raw JSON waiting to be parsed.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				mNoNetView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.GONE);
				if (mRefreshState) {
					loadMoreState = true;
					mRefreshState = false;
					mVoalistview.stopRefresh();
					mVoalistview.setRefreshTime(null);
				}
				if (Utils.isNetConnectNoMsg(getActivity()) && mArrayList.size() > 5 && loadMoreState) {
					mFooterView.setVisibility(View.VISIBLE);
				}
				// getCount includes the footer row. If that row is the last visible one, the page
				// does not fill the screen, so the next page is requested at once; e.g. 12 rows
				// with last visible position 11.
				if (mFooterView.getVisibility() == View.VISIBLE && mVoalistview.getCount() == mVoalistview.getLastVisiblePosition() + 1) {
					loadData();
				}
				break;
			// Dropped once the fragment is no longer added. Otherwise it reposts itself every
			// DELAY_TIME ms until the preference turns true.
			case ANALYSIS_JSON_FILE:
				if (isAdded()) {
					if (SharedPreferencesHelper.getBoolean(getActivity(), "newListeningPath")) {
						analysisJsonFile((String) msg.obj);
					} else {
						Message newMsg = new Message();
						newMsg.what = msg.what;
						newMsg.obj = msg.obj;
						mHandler.sendMessageDelayed(newMsg, DELAY_TIME);
					}
				}
				break;
			case 1:
				// The failed request's paging step is undone, so the next load asks for the same
				// page again.
				if (mRefreshState) {
					mRefreshState = false;
					mVoalistview.stopRefresh();
					mVoalistview.setRefreshTime(null);
					// Puts back the counters saved in onRefresh, so the items already shown keep
					// their place in paging.
					pagecount = mRefreshPagecount;
					count = mRefreshCount;
				} else {
					// For example, after a failed request for page 3, pagecount goes from 4 back
					// to 3 and count from 30 back to 20.
					pagecount--;
					count = count - pagesize;
				}
				// The error panel replaces the list only when there is nothing to show.
				if (mArrayList.size() == 0) {
					showViewForGetDataFailed();
				}
				break;
			case 5:
				loadMoreState = false;
				mNoNetView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.GONE);
				mFooterView.setVisibility(View.GONE);
				if (isAdded()) {
					// With a nonzero position the parent must be a ListeningFragment. The toast
					// appears only for the standalone list or when this page is the one selected
					// in the parent.
					if (mCurrentPosition == 0 || mCurrentPosition == ((ListeningFragment) getParentFragment()).getCurrentSelectedPosition()) {
						KToast.show(getActivity(), getActivity().getResources().getString(R.string.yd_last_page_no_more_data));
					}
				}
				break;
			}
		}
	};

	public VoaListFragment() {
		mCurrentPosition = 0;
	}

	/**
	 * Position 1 is the VOA list and 2 the CET list. The position also selects the request's c and
	 * field values and the adapter state, and any other nonzero value keeps the default cache
	 * path.
	 */
	public VoaListFragment(int currentPosition) {
		this.mCurrentPosition = currentPosition;
		if (mCurrentPosition == 1) {
			mLocalCachePath = Const.LISTENING_CONTENT_CACHE + "voa_list";
		} else if (mCurrentPosition == 2) {
			mLocalCachePath = Const.LISTENING_CONTENT_CACHE + "cet_list";
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView()  ...");
		mLandState = Utils.isLandScape(getActivity());
		// For an embedded list, a view kept from an earlier call is detached from its FrameLayout
		// parent before a new view is inflated.
		if (mCurrentPosition != 0 && mContentView != null && mContentView.getParent() != null) {
			((FrameLayout) mContentView.getParent()).removeAllViews();
		}
		mContentView = inflater.inflate(R.layout.fragment_voa, container, false);
		init();
		// The items survive in memory when the view is recreated, so the scroll position is
		// restored and no request is sent; the footer check runs through message 0.
		if (mArrayList.size() > 0) {
			try {

				mVoalistview.setSelection(mVisibleFirstIndex);
			} catch (Exception e) {
			}
			if (Utils.isNetConnectNoMsg(getActivity())) {
				mProgressBar.setVisibility(View.GONE);
				mHandler.sendEmptyMessage(0);
			} else if (SDFile.isCacheFilseExists(mLocalCachePath)) {
				mFooterView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.GONE);
			} else {
				mProgressBar.setVisibility(View.GONE);
				mNoNetView.setVisibility(View.VISIBLE);
			}
		} else {
			// On first creation the network is preferred. Otherwise the cached JSON is parsed, and
			// mLocalCacheState makes the first network page (pagecount then 2) replace the cached
			// items.
			if (Utils.isNetConnectNoMsg(getActivity())) {
				loadData();
			} else if (SDFile.isCacheFilseExists(mLocalCachePath)) {
				mFooterView.setVisibility(View.GONE);
				mJsonListData = SDFile.ReadSDFileByPath(mLocalCachePath);
				if (SharedPreferencesHelper.getBoolean(getActivity(), "newListeningPath")) {
					analysisJsonFile(mJsonListData);
				} else {
					Message msg = new Message();
					msg.what = ANALYSIS_JSON_FILE;
					msg.obj = mJsonListData;
					mHandler.sendMessage(msg);
				}
				mLocalCacheState = true;
			} else {
				mProgressBar.setVisibility(View.GONE);
				mNoNetView.setVisibility(View.VISIBLE);
			}
		}

		// divider是列表项的分割线
		InsetDrawable divider = new InsetDrawable(new ColorDrawable(ThemeUtil.getThemeColor(mContext, R.color.color_7)), getResources().getDimensionPixelOffset(R.dimen.listening_child_image_part_width)
				+ getResources().getDimensionPixelOffset(R.dimen.yd_content_padding_left), 0, 0, 0);
		mVoalistview.setDivider(divider);
		mVoalistview.setDividerHeight(1);
		return mContentView;
	}

	/**
	 * Assigns every view field used by the rest of the fragment, so it must run before any of them
	 * is touched in onCreateView.
	 */
	private void init() {
		Log.d(TAG, "init()  ...");

		if (mCurrentPosition == 0) {
			initMenuButton(getString(R.string.menu_item_voa), mContentView);
		} else {
			mContentView.findViewById(R.id.voa_list_tittle).setVisibility(View.GONE);
		}

		mVoalistview = (DropListView) mContentView.findViewById(R.id.voa_listview);
		mVoaAdapter = new VoalistAdapter(getActivity(), mArrayList);
		if (mCurrentPosition == 2) {
			mVoaAdapter.setCurrentState(1);
		}
		mVoalistview.setAdapter(mVoaAdapter);
		mFooterView = getActivity().getLayoutInflater().inflate(R.layout.info_list_footer, null);
		mVoalistview.addFooterView(mFooterView);
		mFooterView.setVisibility(View.GONE);
		// Offline, this just ends the refresh animation. Otherwise it saves the counters, restarts
		// at page 1, and the reply clears the list before appending.
		mVoalistview.setListViewListener(new DropListView.OnListViewListener() {

			@Override
			public void onRefresh() {
				if (!Utils.isNetConnectNoMsg(getActivity())) {
					mVoalistview.stopRefresh();
					mVoalistview.setRefreshTime(null);
					return;
				}
				mRefreshPagecount = pagecount;
				mRefreshCount = count;
				count = 0;
				pagecount = 1;
				mRefreshState = true;
				loadData();
			}
		});
		mVoalistview.setOnItemClickListener(onItemClickListener);
		mVoalistview.setOnScrollListener(onScrollListener);

		mProgressBar = (ProgressBar) mContentView.findViewById(R.id.voa_progressbar);

		/* no network */
		mNoNetView = (RelativeLayout) mContentView.findViewById(R.id.voa_alert_network);
		mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
		mNoNetTextView = (TextView) mNoNetView.findViewById(R.id.alert_network_text);
		mNetSettingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's text, set in showViewForGetDataFailed, decides whether it retries
				// the load or opens the system settings.
				if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
					if (mNoNetView.getVisibility() == View.VISIBLE) {
						mNoNetView.setVisibility(View.GONE);
						mProgressBar.setVisibility(View.VISIBLE);
						loadData();
					}
				} else {
					new Runnable() {
						@Override
						public void run() {
							Utils.startSettings(getActivity());
						}
					}.run();
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate()  ...");
		// A file that is not a directory is deleted first so that mkdirs can create the cache
		// directory at that path.
		File dir = new File(Const.LISTENING_CONTENT_CACHE);
		if (!dir.isDirectory()) {
			dir.delete();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume()  ...");
		// Relies on mNoNetView from onCreateView. If the error panel is up and the network is
		// back, it retries; otherwise it only refreshes the rows.
		if (mNoNetView.getVisibility() == android.view.View.VISIBLE) {
			if (Utils.isNetConnectNoMsg(getActivity())) {
				mNoNetView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				loadData();
			}
		} else {
			mVoaAdapter.notifyDataSetChanged();
		}
		// The clear dialog check runs only until voa_show_state is set to 1, which happens when
		// the dialog's action runs.
		if (Utils.getInteger(getActivity(), "voa_show_state", 0) == 0 && SharedPreferencesHelper.getBoolean(getActivity(), "newListeningPath")) {
			showThirdClearDialog();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Not a pure getter: every call consumes a page by incrementing pagecount and adding pagesize
	 * to count. The sign covers the c value, "1", the timestamp in seconds and "getlist".
	 */
	private String getRequestUrl() {
		String requestUrl = null;

		String track = "1";

		requestUrl = urllist;
		if (mCurrentPosition == 2) {
			requestUrl += "?";
		} else {
			requestUrl += "?";
		}

		requestUrl += "client=" + track;
		requestUrl += "&type=1";
		if (mCurrentPosition == 2) {
			requestUrl += "&c=cet";
		} else {
			requestUrl += "&c=voa";
		}
		requestUrl += "&m=getlist";
		long timestamp = System.currentTimeMillis() / 1000;
		requestUrl += "&timestamp=" + timestamp;
		String sign = "";
		if (mCurrentPosition == 2) {
			sign = Utils.getSign("cet", "1", String.valueOf(timestamp), "getlist");
		} else {
			sign = Utils.getSign("voa", "1", String.valueOf(timestamp), "getlist");
		}
		requestUrl += "&sign=" + sign;
		requestUrl += "&size=" + pagesize;
		requestUrl += "&page=" + pagecount++;
		requestUrl += "&uid=" + Utils.getUID(getActivity());
		requestUrl += "&uuid=" + Utils.getUUID(getActivity());
		requestUrl += "&count=" + count;
		count = count + pagesize;
		// CET requests also ask for field 15, which carries the catid read in analysisJsonFile.
		if (mCurrentPosition == 2) {
			requestUrl += "&field=2,3,9,11,15";
		} else {
			requestUrl += "&field=2,3,9,11";
		}
		return requestUrl;
	}

	/**
	 * The paging step is taken before the request goes out, so every failure path must reach
	 * message 1 to undo it.
	 */
	private void loadData() {
		Log.d(TAG, "runnable.run()...");

		OkHttpUtils.get().url(getRequestUrl()).addHeader("cbAuthorization", Utils.getUserToken()).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				mHandler.sendEmptyMessage(1);
			}

			@Override
			public void onResponse(String json) {
				try {
					if (SharedPreferencesHelper.getBoolean(getActivity(), "newListeningPath")) {
						analysisJsonFile(json);
					} else {
						Message msg = new Message();
						msg.what = ANALYSIS_JSON_FILE;
						msg.obj = json;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					Log.d(TAG, "exception...", e);
					e.printStackTrace();
					mHandler.sendEmptyMessage(1);
				}
				Log.d(TAG, "runnable.run()... finish");
			}
		});
	}

	/**
	 * Expects an object whose "status" is "1" with items under message.data, or "2" when there are
	 * no more pages; any other status or a parse error sends message 1. The items are built on the
	 * handler thread, where the list is changed.
	 */
	private void analysisJsonFile(final String json) {
		Log.d(TAG, "analysisJsonFile()... e");
		final JSONArray mArray;
		try {
			JSONObject allObject = new JSONObject(json);
			if (allObject.getString("status").equals("1")) {
				JSONObject message = allObject.getJSONObject("message");
				mArray = message.getJSONArray("data");
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							// This reads as mRefreshState || (mLocalCacheState && pagecount == 2):
							// the list is cleared for a refresh, or when page 1 from the network
							// replaces the cached items.
							if (mRefreshState || mLocalCacheState && pagecount == 2) {
								mArrayList.clear();
								mVoaAdapter.notifyDataSetChanged();
								mLocalCacheState = false;
							}
							for (int i = 0; i < mArray.length(); i++) {
								VoalistItembean mVoalistitembean = new VoalistItembean();
								JSONObject jsonobject = mArray.getJSONObject(i);
								String id = jsonobject.getString("id");
								String content = jsonobject.getString("content");
								String title = jsonobject.getString("cntitle");
								String cutMp3 = jsonobject.getString("mp3");
								mVoalistitembean.setId(id);
								mVoalistitembean.setContent(content);
								mVoalistitembean.setTitle(title);
								mVoalistitembean.setMp3url(cutMp3);
								mVoalistitembean.mediaLrc = jsonobject.getString("lrcurl");
								// Only CET items read catid; when it is null the bean keeps its
								// default type.
								if (mCurrentPosition == 2 && !jsonobject.isNull("catid")) {
									mVoalistitembean.setCetType(jsonobject.getInt("catid"));
								}
								mVoalistitembean.jsonString = jsonobject.toString();
								mArrayList.add(mVoalistitembean);
								mVoaAdapter.notifyDataSetChanged();
							}

							// Only the first response saved while online becomes the cache,
							// because mJsonListData is no longer null after that or after the
							// cache is read.
							if (mJsonListData == null && Utils.isNetConnectNoMsg(getActivity())) {
								mJsonListData = json;
								SDFile.WriteSDFile(mJsonListData, mLocalCachePath, "");
							}
							mHandler.sendEmptyMessage(0);
						} catch (JSONException e) {
							mHandler.sendEmptyMessage(1);
							e.printStackTrace();
						}
					}
				});
			} else {
				if (allObject.getString("status").equals("2")) {
					mHandler.sendEmptyMessage(5);
				} else {
					mHandler.sendEmptyMessage(1);
				}
			}
		} catch (Exception e1) {
			mHandler.sendEmptyMessage(1);
		}
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// List positions are shifted by one from the items, so position 0 and the footer
			// position are ignored.
			if (position > 0 && position < mArrayList.size() + 1) {
				KApp.getApplication().setVoaPlayingPosition(mArrayList.get(position - 1).getCutMp3Url());
				Utils.startListeningInfoActivity(mContext,mArrayList.get(position - 1),0);
				
			}
		}
	};
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (!mRefreshState && loadMoreState) {
				if (mNetState) {
					if (!Utils.isNetConnect(getActivity())) {
						mNetState = false;
						mFooterView.setVisibility(View.GONE);
						return;
					}
				} else {
					if (!Utils.isNetConnectNoMsg(getActivity())) {
						mFooterView.setVisibility(View.GONE);
						return;
					} else {
						mNetState = true;
					}
				}

				// lastIndex is the footer's position, e.g. 20 items give 21, and a load starts
				// only when scrolling stops with that row last visible.
				int itemsLastIndex = mVoaAdapter.getCount() - 1;
				int lastIndex = itemsLastIndex + 1 + 1;
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mVisibleLastIndex == lastIndex) {
					loadData();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Kept for onScrollStateChanged and for restoring the selection when the view is
			// recreated.
			mVisibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			mVisibleFirstIndex = firstVisibleItem;
		}
	};

	private void showViewForGetDataFailed() {
		Log.d(TAG, "showViewForGetDataFailed()... e");
		// Paging restarts at page 1 so that the retry button reloads from the beginning.
		count = 0;
		pagecount = 1;
		mProgressBar.setVisibility(View.GONE);
		mNoNetView.setVisibility(android.view.View.VISIBLE);
		if (Utils.isNetConnectNoMsg(getActivity())) {
			mNoNetTextView.setText(R.string.yd_no_data_refresh);
			mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
		} else {
			mNoNetTextView.setText(R.string.alert_network_checksetting_text);
			mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
		}
	}

	@Override
	public void onDetach() {
		Log.d(TAG, "onDetach()... e");
		// Playback is stopped only when the orientation matches the one recorded in onCreateView,
		// so a detach across a rotation leaves it playing.
		if (mLandState == Utils.isLandScape(getActivity())) {
			KApp.getApplication().setVoaPlayingPosition("");
			sendLocalBroadcast(new Intent("KENNY.MediaPlayer.action.STOP"));
		}
		super.onDetach();
	}

	private void showThirdClearDialog() {
		Log.d(TAG, "showThirdClearDialog()... e");
		if (KApp.isTesting()) {
			return;
		}
		// vv becomes 1 only when no .kmp3 or .kmp3.tm files remain and the stored voa_voice_state
		// was 1. Finding such files stores 1, so the dialog appears only after files seen earlier
		// are gone.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int vv = 0;
				File voaDir = new File(Const.LISTENING_VOICE_CACHE);
				if (voaDir.exists() && voaDir.isDirectory()) {
					File[] files = voaDir.listFiles(new FileFilter() {
						@Override
						public boolean accept(File pathname) {
							return pathname.getName().endsWith(".kmp3") || pathname.getName().endsWith(".kmp3.tm");
						}
					});
					if (files != null && files.length > 0) {
						Utils.saveInteger(getActivity(), "voa_voice_state", 1);
					} else {
						vv = Utils.getInteger(getActivity(), "voa_voice_state", 0) == 1 ? 1 : 0;
						Utils.saveInteger(getActivity(), "voa_voice_state", 0);
					}
				} else {
					vv = Utils.getInteger(getActivity(), "voa_voice_state", 0) == 1 ? 1 : 0;
					Utils.saveInteger(getActivity(), "voa_voice_state", 0);
				}

				if (vv != 0) {
					ThirdClearDialog.showDialog(getActivity(), null, null, new Runnable() {
						@Override
						public void run() {
							Utils.saveInteger(getActivity(), "voa_show_state", 1);
						}
					}, null);
				}
			}
		}, 200);
	}
}
