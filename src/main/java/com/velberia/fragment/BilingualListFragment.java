/*
 * Shows a paged list of bilingual articles for one kind id, with a header banner of recommended
 * items, ad rows mixed in, and a cached JSON copy of the first page for offline start. loadData
 * sends a request whose URL comes from getRequestUrl, which also advances the page counters. The
 * reply goes to analysisJsonFile, which posts a Runnable on mHandler to rebuild mArrayList and
 * mHeadArrayList and then sends message 0, 1 or 5 to handleMessage for the visible state. The
 * flags mRefreshState, mLocalCacheState and mRefreshAfterResume decide whether the list is cleared
 * before new rows are added. Loads start from the delayed first run in onCreateView,
 * pull-to-refresh, scrolling to the end, onResume and the retry button.
 */
package com.velberia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.velberia.NewDetailActivity;
import com.velberia.R;
import com.velberia.ReplyListActivity;
import com.velberia.adapter.BilingualAdapter;
import com.velberia.bean.BilinguallistBean;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.BilingualHeaderView;
import com.velberia.comui.DropListView;
import com.velberia.file.SDFile;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As Handler.Callback it receives messages from mHandler: 0 means a page was applied, 1 means the
 * load failed, and 5 means the server answered status "2" with no more data. As OnScrollListener
 * it starts the next page when scrolling stops at the end of the list.
 */
public class BilingualListFragment extends BaseFragment implements Handler.Callback,
		AbsListView.OnScrollListener{
	private View mContentView;
	private DropListView mBilingualistview;
	/**
	 * Rows asked for per request; count grows by this amount on each request.
	 */
	private int pagesize = 10;
	/**
	 * Page number for the next request. getRequestUrl sends it and then adds one, and onError
	 * takes one away again, so a failed page is asked for again.
	 */
	private int pagecount = 1;
	/**
	 * Offset sent as "count". It moves with pagecount: the first request sends page=1 and count=0,
	 * and leaves pagecount=2 and count=10.
	 */
	private int count = 0;
	/**
	 * Read from the "bookId" argument. It is sent as "kind" and names the cache file "yd_list_"
	 * plus this id.
	 */
	private int kindId;
	BilingualAdapter mBilingualAdapter;
	private ProgressBar mProgressBar;
	private ArrayList<BilinguallistBean> mArrayList;
	private Handler mHandler;
	private RelativeLayout mNoNetView;
	private Button mNetSettingBtn;
	private TextView mNoNetTextView;
	
	private View footerView;
	
	private RelativeLayout notReadMsgRl;  //未读消息栏
	private Button notReadButton;

	/**
	 * Set by onScroll. onScrollStateChanged compares it with the list's last index to decide on
	 * loading more.
	 */
	private int visibleLastIndex = 0;
	private int visibleFirstIndex = 0;

	private final String urllist = Const.baseUrl;
	private final static String TAG = "BilingualListFragment";

	private BilingualHeaderView mBilingualHeadView;
	private ArrayList<BilinguallistBean> mHeadArrayList;
	/**
	 * JSON text of the list that was shown first. It is filled from the cache when offline, or
	 * from the first network reply, which is then written to the cache. Once it is non-null, no
	 * later reply is cached.
	 */
	private String mJsonListData;
	/**
	 * True while a pull-to-refresh load runs. It makes the next applied page replace the list, and
	 * message 0 or 1 stops the refresh indicator.
	 */
	private boolean mRefreshState = false;
	/**
	 * True after the list was filled from the cache. The first network page, which arrives with
	 * pagecount == 2, then replaces those rows.
	 */
	private boolean mLocalCacheState = false;

	/**
	 * Last connectivity seen by onScrollStateChanged. It picks which of the two connectivity
	 * checks runs there.
	 */
	private boolean mNetState = true;
	/**
	 * Set to false by message 5, so scroll loading stops until a refresh or a reload in onResume
	 * sets it true again.
	 */
	private boolean loadMoreState = true;
	/**
	 * Set by onResume when the stored selection changed. The next applied page then replaces the
	 * list instead of adding to it.
	 */
	private boolean mRefreshAfterResume = false;

	private Button titleRightButton;

	/**
	 * Snapshot of the stored "yd_select_result" value. onResume compares it with the stored value
	 * to notice a change.
	 */
	char[] mSelectResult;
     
	private boolean isVisibleToUser = false;

	/**
	 * The adapter is null until onCreateView runs, so the redraw only happens after the view
	 * exists.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		this.isVisibleToUser = isVisibleToUser;

		if (isVisibleToUser && mBilingualAdapter != null) {
			mBilingualAdapter.notifyDataSetChanged(true);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * findviews must run before setlistenr and before the adapter is set, because both need
	 * mBilingualistview and the footer. A missing arguments Bundle would throw at getInt.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mArrayList = new ArrayList<BilinguallistBean>();
		mHeadArrayList = new ArrayList<BilinguallistBean>();
		Bundle args = getArguments();
		kindId = args.getInt("bookId");
		mContentView = inflater.inflate(R.layout.activity_bilingyal_list, container, false);
		findviews();
		setlistenr();
		mBilingualHeadView = new BilingualHeaderView(mContext);
		mHandler = new Handler(this);
		mBilingualAdapter = new BilingualAdapter(getActivity(), mArrayList, 0);
		mBilingualistview.setAdapter(mBilingualAdapter);

		mProgressBar = (ProgressBar) findViewById(R.id.yd_progressbar);
		mSelectResult = Utils.getString(getActivity().getApplicationContext(), "yd_select_result", "000000000000").toCharArray();
		mBilingualistview.setListViewListener(new DropListView.OnListViewListener() {
			@Override
			public void onRefresh() {
				// Refreshes only when online, when no load is showing the progress bar, and when
				// the adapter already has rows. Otherwise it just closes the refresh indicator.
				// Resetting count and pagecount makes the request ask for page 1.
				mHandler.postDelayed(new Runnable() {
					public void run() {
						if (Utils.isNetConnectNoMsg(getActivity())
								&& mProgressBar.getVisibility() != View.VISIBLE && (mBilingualAdapter == null
								|| mBilingualAdapter.getCount() != 0)) {
							count = 0;
							pagecount = 1;
							mRefreshState = true;
							loadData();
						} else {
							mBilingualistview.stopRefresh();
							mBilingualistview.setRefreshTime(null);
						}
					}
				}, 0);
			}

		});
		// listview添加分割线
		InsetDrawable drawable = new InsetDrawable(new ColorDrawable(ThemeUtil.getThemeColor(mContext, R.color.color_7)),
				getResources().getDimensionPixelOffset(R.dimen.yd_image_view_margin_left), 0, 0, 0);
		mBilingualistview.setDivider(drawable);
		mBilingualistview.setDividerHeight(1);

		// The first load runs 200 ms later. Online it fetches page 1. Offline it parses the cached
		// file; because pagecount is still 1, that parse does not clear the list. A later network
		// load leaves pagecount at 2, so it replaces the cached rows.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (Utils.isNetConnectNoMsg(getActivity())) {
					count = 0;
					pagecount = 1;
					loadData();
				} else {
					if (SDFile.isBilingualListCacheExists(kindId)) {
						footerView.setVisibility(View.GONE);
						mJsonListData = SDFile.ReadSDFileByPath(Const.BILINGUAL_CACHE + "yd_list_" + kindId);
						analysisJsonFile(mJsonListData);
						mLocalCacheState = true;
					} else {
						mProgressBar.setVisibility(View.GONE);
						mNoNetView.setVisibility(View.VISIBLE);
					}
				}
			}
		}, 200);
		
		//未读消息栏
		notReadMsgRl = (RelativeLayout) findViewById(R.id.fd_noread_area);
		notReadButton = (Button) findViewById(R.id.daily_noread_msg);
		notReadButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//未读消息设为0
				Utils.saveInteger(getActivity(), "bilingual_no_read_num", 0);
				//隐藏未读消息栏
				notReadMsgRl.setVisibility(View.GONE);
				//跳转回复界面
				Intent intent_title = new Intent(getActivity(),ReplyListActivity.class);
				intent_title.putExtra("from_page", "悦读");
				getActivity().startActivity(intent_title);
			}
		});
		
		// The stored unread count decides whether the bar is shown; zero keeps it hidden.
		int bilingualNoReadNum = Utils.getInteger(mContext, "bilingual_no_read_num", 0);
		if(bilingualNoReadNum != 0){
			notReadMsgRl.setVisibility(View.VISIBLE);
			notReadButton.setText(getString(R.string.no_read_message, bilingualNoReadNum));
		}
		return mContentView;
	}

	private Context getApplicationContext(){
		return getActivity().getApplicationContext();
	}

	/**
	 * Searches only the inflated root, so it returns null if it is called before onCreateView
	 * inflates it.
	 */
	private View findViewById(int resId) {
		if (mContentView != null) {
			return mContentView.findViewById(resId);
		}
		return null;
	}

	/**
	 * Makes sure the cache path is a directory. If a plain file sits there, it is deleted and a
	 * directory is made in its place. If nothing exists, delete does nothing and mkdirs creates
	 * the path.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File file = new File(Const.BILINGUAL_CACHE);
		if (!file.isDirectory()) {
			file.delete();
		}
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * Does nothing while offline. If the no-network view is showing, it reloads with the counters
	 * that showViewForGetDataFailed reset to page 1. Otherwise a changed stored selection starts a
	 * page-1 reload that replaces the list.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (Utils.isNetConnectNoMsg(getActivity())) {
			if (mNoNetView.getVisibility() == View.VISIBLE) {
				mNoNetView.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
				loadData();
			} else if (!new String(mSelectResult).equals(Utils.getString(getActivity().getApplicationContext(), "yd_select_result", "000000000000"))) {
				count = 0;
				pagecount = 1;
				mRefreshAfterResume = true;
				mProgressBar.setVisibility(View.VISIBLE);
				mSelectResult = Utils.getString(getActivity().getApplicationContext(), "yd_select_result", "000000000000").toCharArray();
				loadData();
			}
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * A click opens the detail screen only for article rows. The position is shifted by the header
	 * count, and rows whose adBean is set are ignored.
	 */
	private void setlistenr() {
		mBilingualistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				if (position < mBilingualistview.getFooterViewsCount()
						+ mArrayList.size()
						&& position
								- mBilingualistview.getHeaderViewsCount() >=0
						&& mArrayList.get(position - mBilingualistview.getHeaderViewsCount()).adBean==null) {

					Intent intent = new Intent(getActivity(),
							NewDetailActivity.class);
					BilinguallistBean.initIntent(
							intent,
							mArrayList.get(position
									- mBilingualistview
											.getHeaderViewsCount()));
					startActivity(intent);
				}
			}

		});

	}

	/**
	 * The footer is added here, before onCreateView sets the adapter, and it stays hidden until
	 * handleMessage finds more than five rows.
	 */
	private void findviews() {
		mBilingualistview = (DropListView) findViewById(R.id.voa_listview);

		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.info_list_footer, null);
		mBilingualistview.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		mBilingualistview.setOnScrollListener(this);

		// 网络提示
		mNoNetView = (RelativeLayout) findViewById(R.id.yd_alert_network);
		mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
		mNoNetTextView = (TextView) mNoNetView.findViewById(R.id.alert_network_text);
		mNetSettingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's current label decides the action: the retry label reloads the list,
				// and any other label opens the system settings.
				if(mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))){
					if (mNoNetView.getVisibility() == View.VISIBLE) {
						mNoNetView.setVisibility(View.GONE);
						mProgressBar.setVisibility(View.VISIBLE);
						loadData();
					}
				}else{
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

	/**
	 * Runs on mHandler's thread. It returns false in every case.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (mBilingualHeadView != null) {
					mBilingualHeadView.initViewPage(mHeadArrayList);
				}
				mBilingualAdapter.notifyDataSetChanged(isVisibleToUser);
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
				// The footer appears only when online, with more than five rows, and while more
				// pages may exist.
				if (Utils.isNetConnectNoMsg(getActivity())
						&& mArrayList.size() > 5 && loadMoreState) {
					footerView.setVisibility(View.VISIBLE);
				}
				// If the footer is already on screen, the list is too short to scroll, so no
				// scroll event would load more. For example, getCount 12 with last visible
				// position 11 loads the next page now.
				if (footerView.getVisibility() == View.VISIBLE
						&& mBilingualistview.getCount() == mBilingualistview
								.getLastVisiblePosition() + 1) {
					loadData();
				}
				break;
			// Existing rows stay after a failure. The failure view appears only when the list is
			// empty.
			case 1:
				if (mRefreshState) {
					mRefreshState = false;
					mBilingualistview.stopRefresh();
					mBilingualistview.setRefreshTime(null);
				}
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
				if(isAdded()){
					KToast.show(getActivity(), getActivity().getResources().getString(R.string.yd_last_page_no_more_data));
				}
				mRefreshAfterResume = false;
				break;
		}
		return false;
	}

	/**
	 * getRequestUrl advances pagecount and count before the request is sent, and onError undoes
	 * that. A parse failure in onResponse sends message 1 without undoing it.
	 */
	private void loadData(){
		OkHttpUtils.get().url(getRequestUrl()).addHeader("cbAuthorization", Utils.getUserToken()).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				pagecount--;
				count -= pagesize;
				mHandler.sendEmptyMessage(1);
			}

			@Override
			public void onResponse(String response) {
				try {
					analysisJsonFile(response);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(1);
				}
			}
		});
	}

	/**
	 * Builds the GET query and changes state: each call moves pagecount up by one and count up by
	 * pagesize. showType is added only for kind 1. A failed version lookup just leaves out "v". Ad
	 * parameters with null values are skipped, and the others are URL-encoded as UTF-8.
	 */
	private String getRequestUrl(){
		String url = urllist + "?";
		url += "client=1";
		url += "&type=1";
		url += "&c=bilingual";
		url += "&m=getrecommendlist";
		String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
		url += "&timestamp=" + timeStamp;
		url += "&sign=" + Utils.getSign("bilingual", "1", timeStamp, "getrecommendlist");
		url += "&size=" + pagesize;
		url += "&page=" + pagecount;
		url += "&uid=" + Utils.getUID(getActivity());
		url += "&uuid=" + Utils.getUUID(getActivity());
		pagecount++;
		url += "&count=" + count;
		count += pagesize;
		url += "&kind=" + kindId;

		url += "&field=1,2,4,11,6";

		if (kindId == 1) {
			url += "&showType=1";
		}
		try {
            url += "&v=" + T.getVersionName(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
		url += "&sv=" + T.getCurrentapiVersion();
		Map<String, String> paramsMap = Utils.getAllThirdAdParams();
		try {
			for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
				if (entry.getValue() != null) {
					url += "&" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf8");
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// With firstVisibleItem 5 and visibleItemCount 8, the last visible index is 12.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		visibleFirstIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (loadMoreState && !mRefreshState) {

			// On the first offline check it uses isNetConnect and hides the footer. After that it
			// uses isNetConnectNoMsg until the connection returns.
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
				} else {
					mNetState = true;
				}

			}
			// Index of the last list position, counting headers and the footer. With 20 rows, 1
			// header and 1 footer, the next page loads when the last visible index is 21.
			int itemslastindex = mBilingualAdapter.getCount() - 1
					+ mBilingualistview.getHeaderViewsCount()
					+ mBilingualistview.getFooterViewsCount();
			// 滚动停止且已到最后一项时加载下一页
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& visibleLastIndex == itemslastindex) {
				loadData();
			}
		}
	}

	/**
	 * Status "1" is parsed. Status "2" sends message 5, any other status sends 1, and bad JSON
	 * sends 1. Ad rows are built first. All changes to the lists happen inside the Runnable posted
	 * to mHandler.
	 */
	private void analysisJsonFile(final String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			if (jsonObject.getString("status").equals("1")) {
				JSONObject requestData = jsonObject.getJSONObject("message");
				final JSONArray dataArray = requestData.getJSONArray("data");
				final ArrayList<BilinguallistBean> admobList = new ArrayList<>();
				if(!requestData.isNull("adData")) {
					JSONArray dataArrayad = requestData.getJSONArray("adData");
					for (int i = 0; i < dataArrayad.length(); i++) {
						JSONObject jsonObject5 = dataArrayad.getJSONObject(i);
						ADStream adStream = Utils.createAdStreamObject(jsonObject5);
						BilinguallistBean bilinguallistBean = new BilinguallistBean();
						bilinguallistBean.adBean = adStream;
						admobList.add(bilinguallistBean);
					}
				}
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						boolean parseFailed = false;
						try {
							// The list is cleared for a pull-to-refresh, for the first network
							// page after a cache fill, or for a reload after onResume. Otherwise
							// new rows are added after the existing ones.
							if (mRefreshState
									|| (mLocalCacheState && pagecount == 2)
									|| mRefreshAfterResume) {
								mArrayList.clear();
								mBilingualAdapter
										.notifyDataSetChanged(isVisibleToUser);
								mLocalCacheState = false;
							}
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject arrayElement = dataArray
										.getJSONObject(i);
								// Elements with recommend "1" fill the header banner instead of
								// the list, and each one replaces mHeadArrayList. The header is
								// removed before it is added so it is attached only once.
								if (arrayElement.getString("recommend").equals(
										"1")) {
									if (arrayElement.has("show")) {
										mHeadArrayList.clear();
										JSONArray jsonarray = arrayElement
												.getJSONArray("show");
										for (int j = 0; j < jsonarray.length(); j++) {
											BilinguallistBean bean = new BilinguallistBean();
											JSONObject tmp = jsonarray
													.getJSONObject(j);
											bean.setRecommend(true);
											bean.setId(tmp.getString("id"));
											bean.setRecommandId(tmp
													.getString("newsid"));
											bean.setDescription(tmp
													.getString("description"));
											bean.setImgUrl(tmp
													.getString("thumb"));
											bean.setTitle(tmp
													.getString("title"));
											bean.setLink(tmp.getString("link"));
											if (tmp.getString("skip") != null
													&& tmp.getString("skip")
															.equals("1")) {
												bean.setSkipState(true);
											} else {
												bean.setSkipState(false);
											}
											mHeadArrayList.add(bean);
										}
									} else {
										BilinguallistBean bean = new BilinguallistBean();
										bean.setRecommend(true);
										bean.setId(arrayElement
												.getString("id"));
										bean.setRecommandId(arrayElement
												.getString("newsid"));
										bean.setDescription(arrayElement
												.getString("description"));
										bean.setImgUrl(arrayElement
												.getString("thumb"));
										bean.setTitle(arrayElement
												.getString("title"));
										bean.setLink(arrayElement
												.getString("link"));
										if (arrayElement.getString("skip") != null
												&& arrayElement.getString(
														"skip").equals("1")) {
											bean.setSkipState(true);
										} else {
											bean.setSkipState(false);
										}
										mHeadArrayList.clear();
										mHeadArrayList.add(bean);
									}
									if (mBilingualistview != null) {
										mBilingualistview
												.removeHeaderView(mBilingualHeadView);
										mBilingualistview
												.addHeaderView(mBilingualHeadView);
									}
								} else {
									BilinguallistBean bean = new BilinguallistBean();
									bean.setRecommend(false);
									bean.setId(arrayElement.getString("id"));
									bean.setDescription(arrayElement
											.getString("description"));
									bean.setImgUrl(arrayElement
											.getString("thumb"));
									bean.setTitle(arrayElement
											.getString("title"));
									bean.setCatID(arrayElement.getString("catid"));
									bean.views_mobile = arrayElement
											.optInt("views_mobile");
									if (arrayElement.has("media")) {
										JSONObject jsonObject2 = arrayElement
												.getJSONObject("media");
										if (jsonObject2.has("media_type")
												&& jsonObject2.has("media_url")) {
											String media_type = jsonObject2
													.getString("media_type");
											String media_url = jsonObject2
													.getString("media_url");
											// "video" maps to 1 and "audio" to 0. Other values
											// leave the bean's media type unchanged.
											if (!TextUtils.isEmpty(media_type)) {
												if (media_type.equals("video")) {
													bean.setBBCMediaType(1);
												} else if (media_type
														.equals("audio")) {
													bean.setBBCMediaType(0);
												}
											}
											if (!TextUtils.isEmpty(media_url)) {
												bean.setBBCMediaURL(media_url);
											}
										}
									}
									mArrayList.add(bean);
								}
							}

							// Ads are inserted only while online, and an ad already in the list is
							// skipped. A location inside the list inserts the ad there and pushes
							// later rows down; for example, location 3 with 10 rows puts the ad at
							// index 3. Any other location adds it at the end.
							for(BilinguallistBean ad:admobList){
								if(mArrayList != null
										&& mArrayList.contains(ad) == false
										&& Utils.isNetConnectNoMsg(getApplicationContext())){
										if (ad.adBean.mBean.location < mArrayList
												.size()) {
											mArrayList.add(
													ad.adBean.mBean.location,
													ad);
										} else {
											mArrayList.add(mArrayList.size(),
													ad);
										}
								}
							}
							mBilingualAdapter
									.notifyDataSetChanged(isVisibleToUser);
							// Only the first JSON shown, and only while online, is written to the
							// cache file for offline starts.
							if (mJsonListData == null && Utils.isNetConnectNoMsg(getActivity())) {
								mJsonListData = jsonString;
								SDFile.WriteSDFile(mJsonListData,
										Const.BILINGUAL_CACHE, "yd_list_"
												+ kindId);
							}

						} catch (Exception e) {
							parseFailed = true;
							Log.e(TAG, "analysisJsonFile failed", e);
							e.printStackTrace();
						}
						// Message 0 is sent even when parsing above failed; message 1 then
						// follows it, so both handlers run, 0 before 1.
						mHandler.sendEmptyMessage(0);
						if (parseFailed) {
							mHandler.sendEmptyMessage(1);
						}

					}
				});

			} else if (jsonObject.getString("status").equals("2")) {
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

	/**
	 * Resetting count and pagecount means the retry button or onResume asks for page 1 again. The
	 * message and button label depend on whether the device is online, and that label later
	 * decides what the button does.
	 */
	private void showViewForGetDataFailed() {
		count = 0;
		pagecount = 1;
		mProgressBar.setVisibility(View.GONE);
		mNoNetView.setVisibility(View.VISIBLE);
		if(Utils.isNetConnectNoMsg(getActivity())){
			mNoNetTextView.setText(R.string.yd_no_data_refresh);
			mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
		}else{
			mNoNetTextView.setText(R.string.alert_network_checksetting_text);
			mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
		}
	}

	/**
	 * Stops the header's one-by-one display and detaches the listeners and the adapter from the
	 * list.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mBilingualHeadView != null) {
			mBilingualHeadView.stopViewShowOneByOne();
		}
		if (mBilingualistview != null) {
			mBilingualistview.setListViewListener(null);
			mBilingualistview.setOnItemClickListener(null);
			mBilingualistview.setOnItemSelectedListener(null);
			mBilingualistview.setOnScrollListener(null);
			mBilingualistview.setAdapter(null);
		}
	}
}
