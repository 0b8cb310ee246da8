/*
 * Shows the signed-in user's list of wanted books as a paged, pull-to-refresh list, and lets the
 * user remove a book, toggle a price-drop reminder, open a book or buy it. Lifecycle callbacks
 * decide which of the not-logged-in, no-network and no-data views to show, and they start the
 * first load. loadData fetches pages of ten from the server, parseNovelListData adds them to
 * novelBeenList, and refreshListView sets the tip views and notifies the adapter. Scrolling to the
 * footer asks for the next page; isloading and loadMoreState guard this, while nextPageId and
 * isEnd track the paging position. Delete and reminder requests change novelBeenList only after
 * the server confirms, and a local broadcast reloads everything.
 */
package com.velberia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.EBookActivity;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DropListView;
import com.velberia.comui.FeedContextMenuManager;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own scroll listener. onScroll tracks the last visible row, and onScrollStateChanged
 * starts a page load when the list comes to rest on the footer.
 */
public class WantedNovelListFragment extends BaseFragment implements AbsListView.OnScrollListener {
    private static final String TAG = "WantedNovelListFragment";
    private DropListView mDropListView;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    /**
     * Backing list for the adapter. It is cleared on reload or when offline, grows by one page per
     * response, and is changed by delete, reminder updates and item clicks. Wherever this class
     * checks the footer, a size under 5 hides it.
     */
    private ArrayList<MyNovelBean> novelBeenList = new ArrayList<>();
    private NovelListAdapter mAdapter;
    private boolean mIsRefreshing = false;
    View notlogin_tip_layout = null;
    View nonet_layout = null;
    View nodata_tips = null;
    /**
     * Set by every loadData call and cleared in the offline branches, so onResume knows whether a
     * first fetch still has to happen.
     */
    boolean everLoad = false;
    /**
     * True after the server answers status 2, which stops further page loads until reloadAll runs
     * or a later status 1 page clears it.
     */
    boolean isEnd = false;
    /**
     * True from the start of loadData until either callback runs. It blocks onResume's first load
     * and scroll-triggered loads while a request is pending.
     */
    boolean isloading = false;
    /**
     * Zero-based page number sent as the page parameter. It goes up by one on each successful
     * response and is reset to 0 by reloadAll, or when the list is empty at request time.
     */
    private int nextPageId = 0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. Its only use here is posting adapter notifications.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    private static final int EACH_PAGE_COUNT = 10; // 每页获取的数目:10个
    private View footerView;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it follows the fragment's lifetime
     * rather than its view's.
     */
    private PayResultReceiver mReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "on create..");
        everLoad = false;
        // Any of these three actions triggers a full reload; the receiver does not tell them
        // apart.
        IntentFilter filter = new IntentFilter("com.velberia.oxford_dict.buy_success");
        filter.addAction("buy_success");
        filter.addAction("com.velberia.novel.wanted.set");
        mReceiver = new PayResultReceiver();
        registerLocalBroadcast(mReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wantednovel_fragment_layout, container, false);

        notlogin_tip_layout = rootView.findViewById(R.id.notlogin_tip_layout);
        View notLoginView = notlogin_tip_layout.findViewById(R.id.login_btn);
        notLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, Login.class);
                mContext.startActivity(intent);
            }
        });

        nonet_layout = rootView.findViewById(R.id.nonet_layout);
        nodata_tips = rootView.findViewById(R.id.nodata_tips);
        mNetSettingBtn = (Button) nonet_layout.findViewById(R.id.alert_network_btn);
        mNetSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onError sets the refreshing label when the network is up but no data came back,
                // so that label means retry here. Any other label opens the system network
                // settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    reloadAll();
                } else {
                    Utils.startSettings(mContext);
                }
            }
        });
        mNoNetTextView = (TextView) nonet_layout.findViewById(R.id.alert_network_text);

        mDropListView = (DropListView) rootView.findViewById(R.id.my_novel_lv);
        // The footer holds the no-more-data hint and the view-more layout. It is hidden while
        // fewer than 5 items are shown.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.htranslate_list_footer_layout, null);
        mDropListView.addFooterView(footerView);
        mDropListView.setOnScrollListener(this);

        mAdapter = new NovelListAdapter();
        mDropListView.setAdapter(mAdapter);
        mDropListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides a context menu that is showing. Returning false
                // passes the touch on to the list, so scrolling and clicks still work.
                FeedContextMenuManager.getInstance().hideContextMenuNow();
                return false;
            }
        });

        mDropListView.setListViewListener(new DropListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops all paging state and reloads from page 0.
                mIsRefreshing = true;
                reloadAll();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When offline at view creation, the no-network layout shows at once and the list is
        // emptied, before onResume runs its own checks.
        if (!Utils.isNetConnectNoMsg(mContext)) {
            nonet_layout.setVisibility(View.VISIBLE);
            novelBeenList.clear();
            refreshListView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "on resume..novelBeenList.size():" + novelBeenList.size() + ", everLoad:" + everLoad);

        // The no-data tip is first set from the current list; later branches may hide it again.
        if (novelBeenList.size() == 0) {
            nodata_tips.setVisibility(View.VISIBLE);
        } else {
            nodata_tips.setVisibility(View.GONE);
        }

        if (Utils.isNetConnectNoMsg(mContext) && BaseUtils.isLogin(mContext)) {
            Log.d(TAG, "有网络, 也登录了");
            nonet_layout.setVisibility(View.GONE);
            // The footer shows only when at least 5 items are listed.
            if (novelBeenList.size() < 5) {
                footerView.setVisibility(View.INVISIBLE);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
            // Loads page 0 only if no request is in flight and either no fetch has happened since
            // the last offline reset or the list is empty. Coming back with a filled list keeps it
            // as it is.
            if ((!everLoad || novelBeenList.size() == 0) && !isloading) {
                loadData(true);
            }
        } else {
            // Logged out but online makes no change here; the login check below covers that case.
            if (!Utils.isNetConnectNoMsg(mContext)) {
                Log.d(TAG, "没网络");
                nonet_layout.setVisibility(View.VISIBLE);
                nodata_tips.setVisibility(View.GONE);
                footerView.setVisibility(View.INVISIBLE);
                everLoad = false;
                novelBeenList.clear();
                refreshListView();
            }
        }

        // A second pass sets the login tip and repeats the network checks, so
        // logged-in-but-offline clears the list in both blocks.
        if (!BaseUtils.isLogin(mContext)) {
            Log.d(TAG, "没有登录");
            notlogin_tip_layout.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.INVISIBLE);
            nodata_tips.setVisibility(View.GONE);
        } else if (Utils.isNetConnectNoMsg(mContext)) {
            Log.d(TAG, "登录了, 有网络");
            notlogin_tip_layout.setVisibility(View.GONE);
            if (novelBeenList.size() < 5) {
                footerView.setVisibility(View.INVISIBLE);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
        } else {
            Log.d(TAG, "登录了, 但是没有网络");
            nonet_layout.setVisibility(View.VISIBLE);
            nodata_tips.setVisibility(View.GONE);
            footerView.setVisibility(View.INVISIBLE);
            everLoad = false;
            novelBeenList.clear();
            refreshListView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "on pause..");
        // Clearing the flag here lets the next onResume or scroll start a request, even if one
        // sent before pausing is still pending.
        isloading = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "on destory..");
        unregisterLocalBroadcast(mReceiver);
    }


    /**
     * Resets all paging state, including the scroll position that the load-more check compares
     * against. It then fetches page 0 with reload set, so the parser replaces the list.
     */
    private void reloadAll() {
        Log.d(TAG, "reload all...");
        nextPageId = 0;
        isEnd = false;
        visibleLastIndex = 0;
        loadMoreState = false;
        loadData(true);
    }

    /**
     * With reload true the parser clears novelBeenList before adding; with false it appends. In
     * both cases isContainBook drops books already in the list.
     */
    private void loadData(final boolean reload) {
        everLoad = true;
        isloading = true;
        String url = Const.BOOK_WANTED_LIST_URL;
        // An empty list always restarts at page 0, even for a load-more, so paging begins again
        // from the first page whenever nothing is shown.
        if (novelBeenList.size() == 0) {
            nextPageId = 0;
        }
        Log.d(TAG, "loadData ... reload:" + reload + ", nextPageId:" + nextPageId);

        LinkedHashMap<String, String> parameters = Utils.getCommonParams(mContext);
        parameters.put("page", "" + nextPageId);
        parameters.put("size", "" + EACH_PAGE_COUNT);
        parameters.put("key", "APP_KEY_PLACEHOLDER");
        // Utils.getMyBookSign builds the signature from the key, the timestamp that
        // getCommonParams put in, the shared secret and the user id.
        parameters.put("signature", Utils.getMyBookSign(String.valueOf(parameters.get("key")), String.valueOf(parameters.get("timestamp")), Const.AUTH_SECRET, Utils.getUID(mContext)));
        OkHttpUtils
                .get()
                .params(parameters)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "onError:", e);

                        // Both callbacks clear isloading and loadMoreState and stop the
                        // pull-to-refresh spinner, so a failed request does not leave later loads
                        // blocked.
                        isloading = false;

                        mDropListView.stopRefresh();
                        mDropListView.setRefreshTime(null);
                        loadMoreState = false;
                        // The no-network layout appears only when nothing is listed. If items are
                        // already shown, a failed load-more leaves them visible.
                        if (novelBeenList.size() == 0) {
                            nonet_layout.setVisibility(View.VISIBLE);

                            // When online, the button is labelled as retry so its click handler
                            // calls reloadAll. When offline, it points to the settings screen.
                            if (Utils.isNetConnectNoMsg(mContext)) {
                                mNoNetTextView.setText(R.string.yd_no_data_refresh);
                                mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
                            } else {
                                mNoNetTextView.setText(R.string.alert_network_checksetting_text);
                                mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
                            }
                        } else {
                            nonet_layout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        isloading = false;

                        // The page counter goes up before the body is checked, so an empty
                        // response still counts as a fetched page.
                        nextPageId++;

                        mDropListView.stopRefresh();
                        mDropListView.setRefreshTime(null);
                        loadMoreState = false;
                        nonet_layout.setVisibility(View.GONE);

                        if (Utils.isNull(response)) {
                            Log.w(TAG, "no data returned from server.");
                            return;
                        }
                        parseNovelListData(response, reload);
                    }
                });
    }

    /**
     * Only status 1 with a message adds rows and clears isEnd. Status 2 marks the end of paging
     * and switches the footer to the no-data hint. Any other status, or a JSON error, changes
     * nothing but the footer. refreshListView runs in every case, after the try block.
     */
    private void parseNovelListData(String string, boolean reload) {
        if (reload) {
            // The list is cleared before parsing, so a reload that returns bad JSON or an
            // unexpected status leaves it empty.
            novelBeenList.clear();
        }

        try {
            JSONObject object = new JSONObject(string);
            int status = object.getInt("status");
            if (status == 1 && object.has("message")) {
                isEnd = false;
                JSONObject messageObj = object.optJSONObject("message");

                // Each element holds the book under tbBookBasic and the user's needRemind flag at
                // its own top level.
                JSONArray jsonArray = messageObj.optJSONArray("content");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobj = jsonArray.getJSONObject(i);

                    JSONObject jobj_tbBookBasic = jobj.optJSONObject("tbBookBasic");
                    jobj_tbBookBasic.optString("types");

                    MyNovelBean bean = new MyNovelBean();
                    // Prices arrive in hundredths. A salePrice of 1990 gives price "19.9" through
                    // float division, and a price of 2500 gives salePrice "25.0" through double
                    // division. A missing field makes optDouble return NaN, which becomes the text
                    // "NaN".
                    bean.price = "" + (float)jobj_tbBookBasic.optDouble("salePrice") / 100.0f;
                    bean.ageAppropriate = jobj_tbBookBasic.optString("ageAppropriate");
                    bean.authorId = jobj_tbBookBasic.optString("authorId");
                    bean.authorName = jobj_tbBookBasic.optString("authorName");
                    bean.bookId = jobj_tbBookBasic.optInt("bookId");
                    bean.copyright = jobj_tbBookBasic.optString("copyright");
                    bean.cover = jobj_tbBookBasic.optString("cover");
                    bean.salePrice = "" + jobj_tbBookBasic.optDouble("price") / 100.0;
                    // vipPrice is set only when the field is present and non-zero; otherwise the
                    // bean keeps its default, which the buy button passes on unchanged.
                    if (jobj_tbBookBasic.optDouble("vipPrice", 0) != 0) {
                        bean.vipPrice = "" + jobj_tbBookBasic.optDouble("vipPrice") / 100.0;
                    }
                    bean.words = jobj_tbBookBasic.optString("words");
                    bean.titleCh = jobj_tbBookBasic.optString("titleCh");
                    bean.title = jobj_tbBookBasic.optString("title");
                    bean.authorName = jobj_tbBookBasic.optString("authorName");
                    bean.seriesUrl = jobj_tbBookBasic.optString("seriesUrl");
                    bean.mBenefitUrl = jobj_tbBookBasic.optString("benefitUrl");
                    bean.buyAddr = jobj_tbBookBasic.optString("buyAddr");
                    bean.buyTitle = jobj_tbBookBasic.optString("buyTitle");
                    bean.audioSize = jobj_tbBookBasic.optString("audioSize");
                    bean.audioUrl = jobj_tbBookBasic.optString("audioUrl");
                    bean.tryAudioSize = jobj_tbBookBasic.optString("tryAudioSize");
                    bean.tryAudioUrl = jobj_tbBookBasic.optString("tryAudioUrl");
                    bean.activityUrl = jobj_tbBookBasic.optString("activityUrl");
                    // Every parsed book is recorded through RecentWatchingManager, including one
                    // skipped below as a duplicate.
                    RecentWatchingManager.saveBookInfos("" + bean.bookId, bean.cover, bean.title);     //保存最近读书

                    // The remind flag is true only for the integer 1; a missing field reads as 0.
                    bean.needRemind = jobj.optInt("needRemind") == 1;

                    // Skips a book that is already listed, so overlapping pages or a repeated
                    // load-more never show it twice. The linear scan makes each page cost roughly
                    // list size times page size.
                    if (!isContainBook("" + bean.bookId)) {
                        novelBeenList.add(bean);
                    }
                }
            } else if (status == 2) {
                // isEnd blocks further load-more attempts in onScrollStateChanged until the next
                // status 1 page or reloadAll clears it.
                isEnd = true;
                footerView.findViewById(R.id.no_data_hint).setVisibility(View.VISIBLE);
                footerView.findViewById(R.id.viewmore_layout).setVisibility(View.INVISIBLE);
            }
            if (novelBeenList.size() < 5) {
                footerView.setVisibility(View.INVISIBLE);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        refreshListView();
    }


    /**
     * Adapter position of the last row on screen, counting header and footer rows. onScroll
     * updates it and reloadAll resets it to 0.
     */
    private int visibleLastIndex = 0;
    boolean loadMoreState = false;
    private boolean showAtLastToast = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This blocks a load-more while another request is pending. Both request callbacks reset
        // the flag, which is set just before a load-more starts.
        if (loadMoreState || isloading) {
            return;
        }

        // Example: 10 items, 1 header and 1 footer give lastIndex 9 + 1 + 1 = 11, which matches
        // visibleLastIndex once the footer row is the last one on screen.
        int itemsLastIndex = mAdapter.getCount() - 1;    //数据集最后一项的索引
        int lastIndex = itemsLastIndex + mDropListView.getHeaderViewsCount() + mDropListView.getFooterViewsCount();
        // A load-more needs the list at rest with the footer row visible; a fling past the end
        // counts only once it stops there.
        if (scrollState == SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
            // The footer first shows the view-more layout; the end branch below switches it back
            // to the no-data hint.
            footerView.findViewById(R.id.no_data_hint).setVisibility(View.INVISIBLE);
            footerView.findViewById(R.id.viewmore_layout).setVisibility(View.VISIBLE);
            if (isEnd) {
                Log.d(TAG, "没有更多订单数据了");
                footerView.findViewById(R.id.no_data_hint).setVisibility(View.VISIBLE);
                footerView.findViewById(R.id.viewmore_layout).setVisibility(View.INVISIBLE);

                if (!showAtLastToast) {
                    showAtLastToast = true;
                }
                return;
            }

            // When offline, nothing is requested and the footer keeps showing the view-more
            // layout.
            if (Utils.isNetConnectNoMsg(mContext)) {
                loadMoreState = true;
                loadMoreData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: a first visible position of 4 with 8 rows on screen gives visibleLastIndex 11.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }


    private void loadMoreData() {
        Log.d(TAG, "load more data...");
        loadData(false);
    }

    /**
     * Only hides the footer, never shows it; callers show it once 5 or more items exist. Logged in
     * and online, the no-data tip follows whether the list is empty. Logged out, the login tip
     * replaces it. Logged in but offline leaves the tips as the caller set them.
     */
    private void refreshListView() {
        if (novelBeenList.size() < 5) {
            footerView.setVisibility(View.INVISIBLE);
        }

        if (BaseUtils.isLogin(mContext) && Utils.isNetConnectNoMsg(mContext)) {
            Log.d(TAG, "refreshListView 有网络, 有登录");
            notlogin_tip_layout.setVisibility(View.GONE);
            if (novelBeenList.size() == 0) {
                nodata_tips.setVisibility(View.VISIBLE);
            } else {
                nodata_tips.setVisibility(View.GONE);
            }
        } else if (!BaseUtils.isLogin(mContext)) {
            Log.d(TAG, "refreshListView 没登录");
            notlogin_tip_layout.setVisibility(View.VISIBLE);
            nodata_tips.setVisibility(View.GONE);
        }

        // The adapter is notified through a posted runnable, so the list redraws after the current
        // callback returns rather than inside it.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Compares ids as strings, scanning from the end of the list.
     */
    private boolean isContainBook(String bookId) {
        for (int i = novelBeenList.size() - 1; i >= 0; i--) {
            if (bookId.equals("" + novelBeenList.get(i).bookId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Asks the server to set this book's read-info state (type 0, state 2) for the user, and on
     * status 1 removes it locally. An empty response is only logged; any other status or a parse
     * error shows the failure toast.
     */
    private void deleteWantedBook(final String bookId) {
        Log.d(TAG, "deleteWantedBook  bookId:" + bookId);

        String url = Const.BOOK_READ_INFO_SET_URL;
        LinkedHashMap<String, String> parameters = Utils.getCommonParams(mContext);
        // Removes these two common parameters for this request only; the list request keeps them.
        parameters.remove("commentUserId");
        parameters.remove("ck");
        parameters.put("key", "APP_KEY_PLACEHOLDER");

        parameters.put("bookId", bookId);
        parameters.put("readInfoType", "0");
        parameters.put("state", "2");

        // The signature here is the MD5 of key, timestamp, secret, user id and book id joined in
        // that order, unlike the list request, which uses getMyBookSign. doReminder and
        // refreshBook build theirs the same way.
        String calculateMD5 = MD5Calculator.calculateMD5("" + parameters.get("key") + parameters.get("timestamp") + Const.AUTH_SECRET + Utils.getUID(mContext) + parameters.get("bookId"));
        parameters.put("signature", calculateMD5);

        OkHttpUtils
                .get()
                .params(parameters)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "onError:", e);

                        KToast.show(mContext, "删除失败!");
                    }

                    @Override
                    public void onResponse(String response) {
                        if (Utils.isNull(response)) {
                            Log.w(TAG, "no data returned from server.");
                            return;
                        }

                        try {
                            JSONObject jo = new JSONObject(response);
                            int status = jo.getInt("status");
                            if (status == 1) {
                                KToast.show(mContext, "删除成功");
                                // The local list changes only after the server confirms, so a
                                // failed call leaves the row in place.
                                deleteBook(bookId);
                                refreshListView();
                                return;
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Exception", e);
                        }

                        KToast.show(mContext, "删除失败");
                    }
                });
    }

    /**
     * Walks backwards so that removing an element does not shift the ones still to be checked.
     * Every entry with that id is removed.
     */
    private void deleteBook(String delBookId) {
        for (int i = novelBeenList.size() - 1; i >= 0; i--) {
            if (delBookId.equals("" + novelBeenList.get(i).bookId)) {
                novelBeenList.remove(i);
            }
        }
    }

    // 取消(或者订阅)降价提醒
    private void doReminder(final boolean enable, final String bookId) {
        // Sends the new reminder flag, then on status 1 reads it back through refreshBook instead
        // of flipping the bean locally, so the button label follows the value the server stored.
        Log.d(TAG, "doReminder  enable:" + enable + ",bookId:" + bookId);

        String url = Const.BOOK_REMIND_SET_URL;
        LinkedHashMap<String, String> parameters = Utils.getCommonParams(mContext);
        parameters.remove("commentUserId");
        parameters.remove("ck");
        parameters.put("key", "APP_KEY_PLACEHOLDER");

        parameters.put("bookId", bookId);
        parameters.put("needRemind", enable?"1":"0"); // 0:禁用降价提醒; 1:启动降价提醒

        String obj = "" + parameters.get("key") + parameters.get("timestamp") + Const.AUTH_SECRET + Utils.getUID(mContext) + parameters.get("bookId");
        String calculateMD5 = MD5Calculator.calculateMD5(obj);
        parameters.put("signature", calculateMD5);

        OkHttpUtils
                .get()
                .params(parameters)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "onError:", e);

                        KToast.show(mContext, enable?"设置降价提醒失败!":"取消降价提醒失败!");
                    }

                    @Override
                    public void onResponse(String response) {
                        if (Utils.isNull(response)) {
                            Log.w(TAG, "no data returned from server.");
                            return;
                        }

                        try {
                            JSONObject jo = new JSONObject(response);
                            int status = jo.getInt("status");
                            if (status == 1) {
                                KToast.show(mContext, enable?"设置降价提醒成功!":"取消降价提醒成功!");
                                refreshBook(bookId);
                                return;
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Exception", e);
                        }

                        KToast.show(mContext, enable?"设置降价提醒失败!":"取消降价提醒失败!");
                    }
                });
    }

    // 刷新降价提醒
    private void refreshBook(final String bookId) {
        // Reads one book's reminder state and copies it into matching beans. Failures and statuses
        // other than 1 are only logged, leaving the current label.
        Log.d(TAG, "refreshBook bookId:" + bookId);

        String url = Const.BOOK_REMIND_GET_URL;
        LinkedHashMap<String, String> parameters = Utils.getCommonParams(mContext);
        parameters.put("key", "APP_KEY_PLACEHOLDER");

        parameters.put("bookId", bookId);

        String obj = "" + parameters.get("key") + parameters.get("timestamp") + Const.AUTH_SECRET + Utils.getUID(mContext) + parameters.get("bookId");
        String calculateMD5 = MD5Calculator.calculateMD5(obj);
        parameters.put("signature", calculateMD5);

        OkHttpUtils
                .get()
                .params(parameters)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "refreshBook onError:", e);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (Utils.isNull(response)) {
                            Log.w(TAG, "no data returned from server.");
                            return;
                        }

                        try {
                            JSONObject jo = new JSONObject(response);
                            int status = jo.getInt("status");
                            if (status == 1) {
                                JSONObject message = jo.getJSONObject("message");
                                int needRemind = message.optInt("needRemind");
                                // The id comes from the response. A missing bookId gives 0, which
                                // matches only a bean whose id is 0.
                                int bid = message.optInt("bookId", 0);
                                Log.d(TAG, "refreshBook bid:" + bid + ", needRemind:" + needRemind);

                                updateBookRemind("" + bid, needRemind);
                                return;
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Exception", e);
                        }
                    }
                });
    }

    /**
     * Updates every bean with this id, then refreshes, which redraws the button label from
     * needRemind.
     */
    private void updateBookRemind(String bookId, int needRemind) {
        for (int i = novelBeenList.size() - 1; i >= 0; i--) {
            MyNovelBean bean = novelBeenList.get(i);
            if (bookId.equals("" + bean.bookId)) {
                bean.needRemind = (needRemind==1);
            }
        }

        refreshListView();
    }

    /**
     * Reloads the whole list on any of the actions registered in onCreate.
     */
    class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "receive action:" + intent.getAction());

            Log.d(TAG, "pay succeed!");
            reloadAll();
        }
    }

    class NovelListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return novelBeenList.size();
        }

        @Override
        public MyNovelBean getItem(int position) {
            return novelBeenList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids change whenever the list is reordered or
            // trimmed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Inflates and tags a new row only when there is no recycled view; recycled rows reuse
            // the holder stored in their tag.
            if (null == view) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_wanted_novel, parent, false);
                view.setTag(new ListViewHolder(view));
            }

            ListViewHolder holder = (ListViewHolder) view.getTag();
            // Listeners are replaced on every bind, so a recycled row always acts on the bean at
            // its current position.
            final MyNovelBean myNovelBean = novelBeenList.get(position);
            if (myNovelBean.needRemind) {
                holder.reminderBtn.setText("取消提醒");
            } else {
                holder.reminderBtn.setText("降价提醒");
            }
            holder.tvName.setText(myNovelBean.title);
            // The second text line shows titleCh, not the author name.
            holder.tvAuthor.setText(myNovelBean.titleCh);

            ImageLoader.getInstances().displayImage(myNovelBean.cover, holder.ivPic);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A book marked as existing opens the reader; otherwise the detail page opens.
                    // Either way the launch is counted under a key made of the id plus a suffix.
                    if(myNovelBean.isExist){//已经购买的小说直接进阅读
                        Intent intent = new Intent(mContext,
                                EBookActivity.class);
                        intent.putExtra("bean", myNovelBean);

                        startActivity(intent);
                        Statistic.addHotWordTime(mContext, myNovelBean.bookId+"novel_read");

                        //设置最新阅读位置
                        novelBeenList.remove(myNovelBean);
                        // Moves the opened book to the top of the list. The adapter is not
                        // notified here, so the new order appears on the next refresh.
                        novelBeenList.add(0, myNovelBean);
                    }else {//未购买进入详情页
                        Intent intent = new Intent(mContext, BookDetailActivity.class);
                        intent.putExtra("bean", myNovelBean);
                        startActivity(intent);
                        Statistic.addHotWordTime(mContext, myNovelBean.bookId + "novel_click");
                    }

                    FeedContextMenuManager.getInstance().hideContextMenu();
                }
            });

            holder.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getString(R.string.my_novel_delete_text);
                    String msg = getResources().getString(R.string.confirm_delete_book, myNovelBean.title);
                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            deleteWantedBook("" + myNovelBean.bookId);
                        }
                    };
                    // Deletion runs only through the dialog's confirm action.
                    MyDailog.makeDialog(mContext, msg, action, null);
                }
            });

            holder.reminderBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice between setting and clearing the reminder comes from the label
                    // that getView wrote from needRemind, so label and request always agree; any
                    // other label does nothing.
                    if (v instanceof Button) {
                        String text = ((Button) v).getText().toString();
                        if (text.equals("降价提醒")) {
                            doReminder(true, "" + myNovelBean.bookId);
                        } else if (text.equals("取消提醒")) {
                            doReminder(false, "" + myNovelBean.bookId);
                        }
                    }
                }
            });

            holder.buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { // 购买书籍/剧本
                    // The offline check comes before any payment flow starts. The pay call gets
                    // the price and vipPrice strings from the parsed bean, with an empty string
                    // and 0 as the last two arguments.
                    if (!Utils.isNetConnectNoMsg(mContext)) {
                        KToast.show(mContext, "没有网络, 无法购买!");
                        return;
                    }

                    Utils.startPay(mContext, myNovelBean.title, myNovelBean.description, myNovelBean.price, myNovelBean.vipPrice, ""+myNovelBean.bookId, "", 0);
                }
            });

            return view;
        }
    }

    /**
     * Looked up once per inflated row and kept as the row's tag. A null view leaves every field
     * null.
     */
    class ListViewHolder {
        private View itemView;
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvAuthor;
        private ImageView btnDel;
        private Button reminderBtn;
        private Button buyBtn;

        public ListViewHolder(View view) {
            if (null != view) {
                itemView = view;

                ivPic = (ImageView)view.findViewById(R.id.novel_pic);
                tvName = (TextView)view.findViewById(R.id.novel_name);
                tvAuthor = (TextView)view.findViewById(R.id.novel_author);
                btnDel = (ImageView)view.findViewById(R.id.delete_btn);
                reminderBtn = (Button)view.findViewById(R.id.reminder_btn);
                buyBtn = (Button)view.findViewById(R.id.buy_btn);
            }
        }
    }

}
