/*
 * Shows the signed-in user's bookshelf as a three-column grid of owned books and book packs, with
 * a promotion banner, ad cards and a footer, or a hot-sale list when the user is signed out or
 * owns nothing. loadData fetches one page of the shelf per call, and parseResponse fills the
 * shared lists onlineData, onlinePackageData, adlist and localData. refreshData then rebuilds the
 * adapter's data list from those lists, so every path that changes them must end in refreshData. A
 * tag row picks the labelType filter and restarts paging from page 0. The buy_success and fresh
 * broadcasts rerun addData.
 */
package com.velberia.myNovel;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.EbookThreeOperationModeActivity;
import com.velberia.FCActivity;
import com.velberia.R;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.adapter.EbookCarouseAdapter;
import com.velberia.bean.EbookHeadBean;
import com.velberia.bean.MemberPromotion;
import com.velberia.bean.MyNovelBean;
import com.velberia.bean.RecentWatching;
import com.velberia.bean.RecentWatchingPackInfo;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.FlowLayout;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.KTagFlowLayout;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.TagAdapter;
import com.velberia.ciba.ui.library.theme.widget.ratiolayout.RationImageView;
import com.velberia.course.databinding.ItemWpsCourseCategoryBinding;
import com.velberia.fragment.MyBaseFragment;
import com.velberia.interfaces.KViewHolder;
import com.velberia.myNovel.interfaces.OnLoadBookDataComplete;
import com.velberia.myNovel.model.MyNovelModelImpl;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.HotBookSaleTool;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.TimeUtils;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBookFragment extends MyBaseFragment {

    /**
     * Log tag used throughout, and public so other code can use the same tag.
     */
    public static final String TAG = "MyBookFragment";
    /**
     * Keys under which parseResponse saves the server's jump URL and tip strings with
     * Utils.saveString; onViewCreated blanks the two tip keys first.
     */
    private static final String MYBOOK_BUTTON_JUMP_TAG = "mybook_button_jump";
    private static final String MYBOOK_USER_TIP1_TAG = "mybook_user_tip1";
    private static final String MYBOOK_USER_TIP2_TAG = "mybook_user_tip2";
    private static final String MYBOOK_USER_TIPJUMP_TAG = "mybook_user_tip_jump";

    /**
     * Number of grid columns; an item whose span size equals this fills a whole row.
     */
    public static final int SPAN_COUNT = 3;

    /**
     * While true, every downloaded book cell shows its delete icon and a tap deletes that book's
     * files instead of opening it; a long press turns it on, and a back press or a delete turns it
     * off.
     */
    private boolean deleteMode = false;
    private View hotSaleLayout;
    private BuyReceiver mReceiver;
    /**
     * Book ids whose missing cover has already been posted to the handler, so each id is posted at
     * most once; the size also spaces out the delays.
     */
    private List<String> requestedIds = new ArrayList<>();
    boolean isInit;
    public boolean isFragmentVisiable = false;
    private View noLoginLayout;

    /**
     * Promotion banner size in pixels, worked out once when the class loads from 326 by 48 dp and
     * the application context.
     */
    private static final int DEFAULT_WIDTH = Utils.dip2px(KApp.getApplication(),326.0f);
    private static final int DEFAULT_HEIGHT = Utils.dip2px(KApp.getApplication(), 48.0f);
    /**
     * Current tag filter, sent as labelType on each shelf request and passed to the pack screen; 0
     * is the built-in first tag.
     */
    private int labelType = 0;
    private ErrorPage errorPage;
    /**
     * The server's isEnd flag from the last non-refresh page; parseResponse turns it into
     * allDataLoaded.
     */
    private  boolean isEnd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Local books are copied into the recent-watching table once per user id; the flag key
        // includes the uid so a second account on the same device is synced too.
        int syncLoalBookFlag = Utils.getInteger(mContext, "sync_local_book_flag_" + Utils.getUID(), 0);
        if (syncLoalBookFlag ==0) {
            Log.d(TAG, "on create . syn eixst book data!");
            MyNovelModelImpl model = new MyNovelModelImpl();
            model.loadLocalContent(new OnLoadBookDataComplete() {

                @Override
                public void onComplete(final List<MyNovelBean> list) {
                    Log.d(TAG, "onComplete: " + list.size());
                    DBManage dbManage = DBManage.getInstance(mContext);
                    int vipLevel = Utils.getVipLevel(mContext);
                    // A book is copied only when the VIP level is 4 or the book is marked bought;
                    // others are skipped.
                    for (MyNovelBean novelBean : list) {
                        if (vipLevel == 4 || novelBean.isBuy) {
                            dbManage.addLastWatchingNovel(mContext, novelBean.bookId + "", novelBean.title, novelBean.titleCh, novelBean.cover, 0, novelBean.chapter, false, 0, false, 0, novelBean.readTime, true, false);
                        }
                    }
                    // The flag is set only inside the callback, after the loop, so the sync runs
                    // again on the next create if it never completes.
                    Utils.saveInteger(mContext, "sync_local_book_flag_" + Utils.getUID(), 1);
                }
            });
        }

        // Both actions lead to BuyReceiver calling addData; the receiver is unregistered in
        // onDestroy.
        mReceiver = new BuyReceiver();
        IntentFilter filter = new IntentFilter("buy_success");
        filter.addAction("fresh");
        registerLocalBroadcast(mReceiver, filter);
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("book_mybook_show").eventType(EventType.GENERAL).build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_book_layout, container, false);
        return mView;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorPage = view.findViewById(R.id.ui_error_page_id);
        // Blanks both tip values so only tips sent by the next shelf response are kept.
        Utils.saveString(mContext, MYBOOK_USER_TIP1_TAG, "");
        Utils.saveString(mContext, MYBOOK_USER_TIP2_TAG, "");
        recyclerview = (RecyclerView) findViewById(R.id.my_recycler_view);
        mAdapter = new MyBookAdapter();
        mLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;
        // Span sizes come from the adapter, so the promotion banner and the course ad span all
        // three columns while books take one cell each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ((MyBookAdapter)mAdapter).getSpanSize(position);
            }
        });
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setAdapter(mAdapter);
        recyclerview.addItemDecoration(new BookGridItemDecoration(getContext()));
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Loads the next page only once scrolling stops at the end of the list, and only
                // when no request is running and the last page has not been reached.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && isEndOfList()){
                    Log.d(TAG, "onScrollStateChanged  newState:" + newState);
                    if(!allDataLoaded && !mDataLoading){
                        loadData(false);
                    }
                }
            }
        });

        hotSaleLayout = findViewById(R.id.hot_selling_main);
        noLoginLayout = findViewById(R.id.my_novel_hot_book);
        // The signed-out error page text is set here, before any data arrives, because
        // noLoginLayout is also shown when a signed-in user owns no books.
        updateLoginButtonStatus();
        if (!BaseUtils.isLogin(mContext)) {
            noLoginLayout.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        } else {
            noLoginLayout.setVisibility(View.GONE);
        }

        initTagLayout();
    }

    /**
     * Builds the tag filter row. The list starts with one fixed tag of type 0, and the server's
     * tags are appended to that same list, which also backs the adapter, so notifyDataChanged
     * shows them.
     */
    private void initTagLayout() {
        List<TagBean> tagBeans = new ArrayList<>(5);
        TagBean tagBean = new TagBean();
        tagBean.type = 0;
        tagBean.name = "全部";
        tagBeans.add(tagBean);

        KTagFlowLayout kTagFlowLayout = (KTagFlowLayout) findViewById(R.id.flow_layout);

        // The request is signed with the MD5 of key, timestamp, the key05 secret and uid, in that
        // order, taken from the common parameters; loadData signs its request the same way.
        LinkedHashMap<String, String> map = Utils.getCommonParams(mContext);
        map.put("key", "1000005");
        map.put("userLevel", getVipLevel(mContext)+ "");
        String signature = MD5Calculator.calculateMD5(map.get("key") + map.get("timestamp") + Crypto.getKey05Secret() + map.get("uid"));
        map.put("signature", signature);

        String url= UrlConst.SERVICE_URL + "/yuedu/book/bookLabel";
        OkHttpUtils.get().url(url).params(map).build().
                cache("ebook_tag_cache").execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.optInt("status");
                    // Only a status of 1 with a data array adds tags; a parse error is printed and
                    // the row keeps just the fixed tag.
                    if (status == 1) {
                        JSONArray data = object.optJSONArray("data");
                        if (data != null) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject dataItem = data.getJSONObject(i);
                                TagBean tagBean = new TagBean();
                                tagBean.type = dataItem.getInt("type");
                                tagBean.name = dataItem.getString("name");
                                tagBeans.add(tagBean);
                            }
                            TagAdapter adapter = kTagFlowLayout.getAdapter();
                            adapter.notifyDataChanged();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });


        TagAdapter<TagBean> tagBeanTagAdapter = new TagAdapter<TagBean>(tagBeans) {
            @Override
            public View getView(FlowLayout parent, int position, TagBean s) {
                ItemWpsCourseCategoryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                        R.layout.item_wps_course_category, parent, false);
                binding.tvTag.setText(s.name);
                return binding.getRoot();
            }

            @Override
            public void onSelected(int position, View view) {
            }

            @Override
            public void unSelected(int position, View view) {
            }
        };
        // The second argument selects the tag at index 0, the fixed type 0 tag.
        kTagFlowLayout.setAdapter(tagBeanTagAdapter, 0);
        kTagFlowLayout.setOnTagClickListener((view, position, parent) -> {

            // A tap on the tag already in use does nothing. A new type resets paging to 0 and
            // clears the online list before reloading, so books from the old filter are not mixed
            // in.
            if(labelType != tagBeans.get(position).type){
                labelType = tagBeans.get(position).type;
                nextPageId = 0;
                onlineData.clear();
                loadOnlineData();
            }

            // Returning false leaves the tap to the flow layout's own handling.
            return false;
        });
    }

    /**
     * One filter tag: the server's type value, sent as labelType, and the text shown on the chip.
     */
    private class TagBean {
        public int type;
        public String name;
    }

    private void updateLoginButtonStatus() {
        ErrorPage notLoginErrorPage = noLoginLayout.findViewById(R.id.ui_error_page_id);
        notLoginErrorPage.setErrorMessage("您还没有购买或阅读书籍");
        notLoginErrorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
    }

    @Override
    public void onResume() {
        // Runs addData on the first resume of this instance only; later reloads come from the
        // broadcast receiver, the tags, scrolling and paging.
        if(!isInit){
            addData();
            isInit  = true;
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        // The back handler is set only when the host is an FCActivity. In delete mode the first
        // back press leaves delete mode and returns true to consume the press; otherwise it
        // returns false so the activity handles it.
        if(getActivity() instanceof FCActivity) {
            ((FCActivity) getActivity()).setOnBackPressedListener(new FCActivity.OnBackPressedListener() {
                @Override
                public boolean onBackPressed() {
                    if (deleteMode) {
                        deleteMode = false;
                        mAdapter.notifyDataSetChanged();
                        return true;
                    }
                    return false;
                }
            });
        }
        super.onStart();
    }

    /**
     * Requests one shelf page. A refresh always asks for page 0 and leaves nextPageId as it is;
     * otherwise it asks for nextPageId and bumps it after a good response, so nextPageId 2
     * requests page 2 and moves to 3. mDataLoading blocks overlapping calls and is cleared in both
     * callbacks.
     */
    @Override
    public void loadData(boolean refresh) {
        if(mDataLoading){
            return;
        }
        String url = UrlConst.SERVICE_URL+"/yuedu/book/myBookStack";
        LinkedHashMap<String, String> map = Utils.getCommonParams(mContext);
        map.put("key", "1000005");
        if(refresh){
            map.put("page", "0");
        }else{
            map.put("page", "" + nextPageId);
        }
        // Pages hold 24 entries.
        map.put("size", "24");
        map.put("userLevel", "" + getVipLevel(mContext));
        map.put("labelType", "" + labelType);
        String signature = MD5Calculator.calculateMD5(map.get("key") + map.get("timestamp") + Crypto.getKey05Secret() + map.get("uid"));
        map.put("signature", signature);

        mDataLoading = true;
        // The cached response is keyed by device UUID.
        OkHttpUtils.get().params(map).url(url).build()
                .cache("my_book_cache_" + Utils.getUUID(getContext().getApplicationContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "loadData onError:", e);
                        errorPage.setVisibility(View.VISIBLE);
                        errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
                        dismissProgressDialog();
                        mDataLoading = false;
                    }

                    @Override
                    public void onResponse(String response) {
                        mDataLoading = false;
                        // Reset before parsing so only the isEnd of this response can mark the
                        // list complete.
                        allDataLoaded = false;
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.has("status")) {
                                int status = object.optInt("status");
                                if (status == 1) {
                                    errorPage.setVisibility(View.GONE);
                                    if(!refresh) {
                                        nextPageId++;
                                    }
                                    // If parsing and rebuilding leave the list the same size, the
                                    // page added nothing visible. Unless the end was reached, the
                                    // next page is asked for after 300 ms. This repeats until
                                    // something is added or isEnd arrives.
                                    int oldSize = data.size();
                                    parseResponse(object,refresh);
                                    refreshData();
                                    if(oldSize == data.size() && !allDataLoaded && object.has("bookInfo")){
                                        Log.d(TAG, "onResponse: data not changed! go to load more data...");
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadData(false);
                                            }
                                        },300);
                                    }
                                    return;
                                }

                            }
                            // Reached when status is missing or not 1; shows the network-failure
                            // page. A parse exception only dismisses the dialog and leaves the
                            // page as it was.
                            errorPage.setVisibility(View.VISIBLE);
                            errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
                            dismissProgressDialog();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            Log.d(TAG, "onResponse: exception",exception);
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Turns one shelf response into the shared lists, and does nothing unless bookInfo is present.
     * Ads are merged into adlist with isContained, the pack list is replaced, books are appended
     * to onlineData and merged into localData. It may also start another page load, a background
     * database write, buy checks and detail lookups.
     */
    private void parseResponse(JSONObject object,boolean refresh) throws JSONException {
        if (object.has("bookInfo")) {
            JSONObject bookInfo = object.optJSONObject("bookInfo");
            // isEnd is taken from non-refresh pages only, so a refresh of page 0 does not change
            // it.
            if(!refresh) {
                isEnd = "true".equalsIgnoreCase(bookInfo.optString("isEnd"));
            }
            int oldDataSize = onlineData.size();
            String jumpUrlField = object.optString("uid_jump");
            Log.d(TAG, "onResponse: uid_jump:" + jumpUrlField);
            if (!Utils.isNull(jumpUrlField)) {
                Utils.saveString(mContext, MYBOOK_BUTTON_JUMP_TAG, jumpUrlField);
            }

            JSONArray operationInfoArray = object.optJSONArray("operationInfo");
            if (operationInfoArray != null) {
                for (int i = 0; i < operationInfoArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) operationInfoArray.get(i);
                    MyAd adBean = new MyAd();
                    adBean.id = jsonObject.optInt("id");
                    adBean.jumptype = jsonObject.optInt("jumpType");
                    adBean.title = jsonObject.optString("title");
                    adBean.jumpUrl = jsonObject.optString("jumpUrl");
                    adBean.imageUrl = jsonObject.optString("imageUrl");
                    // Ads already in adlist are skipped by isContained, so a repeated page does
                    // not duplicate the carousel cards.
                    if(!isContained(adlist, adBean)) {
                        adlist.add(adBean);
                    }
                }
            }
            final JSONObject operation = bookInfo.optJSONObject("operation");
            // The promotion is parsed only the first time an operation object arrives and is kept
            // after that. A response with no operation clears it, so the banner goes away. A Gson
            // failure is printed and the field stays null.
            if (operation != null && memberPromotion == null) {
                try {
                    memberPromotion = new Gson().fromJson(operation.toString(), MemberPromotion.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (operation == null) {
                memberPromotion = null;
            }
            // Pack entries are replaced, not appended, on every page.
            onlinePackageData.clear();
            JSONArray bookListArrayPack = bookInfo.optJSONArray("packInfo");
            if (bookListArrayPack != null && bookListArrayPack.length() > 0) {
                for (int i = 0; i < bookListArrayPack.length(); i++) {
                    JSONObject book = bookListArrayPack.getJSONObject(i);
                    RecentWatchingPackInfo boobInfo = new RecentWatchingPackInfo();
                    boobInfo.bookId = book.optString("bookId");
                    boobInfo.bookNum = book.optInt("bookNum");
                    boobInfo.expire = book.optLong("expire");
                    boobInfo.img = book.optString("img");
                    boobInfo.name = book.optString("name");
                    onlinePackageData.add(boobInfo);
                }
            }
            JSONArray bookListArray = bookInfo.optJSONArray("bookList");
            if (bookListArray != null && bookListArray.length() > 0) {
                for (int i = 0; i < bookListArray.length(); i++) {
                    JSONObject book = (JSONObject) bookListArray.get(i);
                    RecentWatching recentWatching = new RecentWatching();
                    recentWatching.id = book.optString("typeId");
                    recentWatching.subId = book.optString("currentChapterId");
                    recentWatching.chapter = book.optString("currentChapter");
                    recentWatching.totalChapter = book.optInt("totalChapter");
                    recentWatching.rate = book.optInt("completionRate");
                    recentWatching.location = book.optInt("currentChapterPosition");
                    recentWatching.imageUrl = book.optString("imageUrl");
                    recentWatching.isFinished = book.optInt("isFinished") == 1;
                    recentWatching.isNew = book.optInt("isNew") == 1;
                    recentWatching.nameCh = book.optString("name");
                    recentWatching.name = book.optString("nameEn");
                    // recordTime arrives in seconds and is kept in milliseconds; 1600000000
                    // becomes 1600000000000.
                    recentWatching.time = book.optLong("recordTime") * 1000;
                    recentWatching.type = book.optInt("type");
                    recentWatching.uid = book.optString("uid");
                    recentWatching.url = book.optString("url");
                    recentWatching.expireTime = book.optLong("expireTime") ;
                    Log.d(TAG, "parseResponse: nameCh:" + recentWatching.nameCh + ", name:" + recentWatching.name);
                    // When the English field holds Chinese and the Chinese field does not, the
                    // server swapped them, so the two are exchanged back.
                    if (!Utils.isNull(recentWatching.name) && !Utils.isNull(recentWatching.nameCh) && BaseUtils.hasChinese(recentWatching.name) && !BaseUtils.hasChinese(recentWatching.nameCh)) {
                        String tempNameCh = recentWatching.name;
                        recentWatching.name = recentWatching.nameCh;
                        recentWatching.nameCh = tempNameCh;
                    }
                    // A missing name, "0", or one with no lowercase letters (for example "EMMA" or
                    // "123") is replaced by the locally cached English name for that id.
                    if (Utils.isNull(recentWatching.name) || recentWatching.name.equals("0") || recentWatching.name.equals(recentWatching.name.toUpperCase())) {
                        recentWatching.name = RecentWatchingManager.getBookEnName(recentWatching.id);
                    }
                    // Only type 1 entries with a numeric id are checked. A set not yet known as
                    // bought triggers getBookIsBuy, which may later remove it from both lists. A
                    // non-numeric id throws here and only logs a warning.
                    try {
                        int bookId = Integer.parseInt(recentWatching.id);
                        if (recentWatching.type == 1) {
                            boolean isBuyed = RecentWatchingManager.isBookSetBuy(bookId);
                            if (!isBuyed) {
                                getBookIsBuy(bookId);
                            }
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "parseResponse: ", e);
                    }

                    // If the name is still blank or has no lowercase letters after the cache
                    // lookup, the book's detail is fetched so the cover and title can be cached.
                    if (Utils.isNull(recentWatching.name) || (!Utils.isNull(recentWatching.name) && recentWatching.name.equals(recentWatching.name.toUpperCase()))) {
                        loadBookDetail(recentWatching.id);
                    }
                    onlineData.add(recentWatching);
                }
            } else {
                ErrorPage errorPage = noLoginLayout.findViewById(R.id.ui_error_page_id);
                errorPage.setErrorMessage("您还没有购买或阅读书籍");
                errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
                novelBeans = HotBookSaleTool.parseHotBookArray(bookInfo.optJSONArray("hotBookList"));
            }
            Log.d(TAG, "parseResponse: onlineData.size:" + onlineData.size());


            JSONObject markInfo = bookInfo.optJSONObject("markInfo");
            if (markInfo != null) {
                String content = markInfo.optString("content");
                if (!Utils.isNull(content)) {
                    Utils.saveString(mContext, MYBOOK_USER_TIP1_TAG, content);
                }
                String contentJump = markInfo.optString("contentJump");
                if (!Utils.isNull(contentJump)) {
                    Utils.saveString(mContext, MYBOOK_USER_TIP2_TAG, contentJump);
                }
                String jumpUrl = markInfo.optString("jumpUrl");
                Log.d(TAG, "parseResponse: jumpUrl:" + jumpUrl);
                if (!Utils.isNull(jumpUrl)) {
                    Utils.saveString(mContext, MYBOOK_USER_TIPJUMP_TAG, jumpUrl);
                }
            }

            // The local table is rewritten in the background only when this page changed the
            // online list or the list is empty. A copy is handed to the thread so later changes to
            // onlineData on the main thread do not reach it.
            int dataSize = onlineData.size();
            if (dataSize != oldDataSize || dataSize <= 0) {
                final List<RecentWatching> tempList = new ArrayList<>(onlineData);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RecentWatchingManager.updateLocalDbData(mContext, tempList);
                    }
                }).start();
            }
            // Merges each online entry into localData: a new id is appended, and a known id is
            // replaced in place when the online record time is later, so local order is kept.
            for(RecentWatching onlineWatch: onlineData){
                if(!RecentWatchingManager.contained(localData,onlineWatch)){
                    localData.add(onlineWatch);
                }else{
                    for (int i = 0; i < localData.size(); i++) {
                        RecentWatching localOne = localData.get(i);
                        if(localOne.id.equals(onlineWatch.id) && onlineWatch.time > localOne.time){
                            localData.remove(localOne);
                            localData.add(i,onlineWatch);
                        }
                    }
                }
            }
            if(isEnd){
                allDataLoaded = true;
            }
            // The first non-refresh request keeps chaining page loads until isEnd arrives;
            // firstRequest is not changed here.
            if(!allDataLoaded && firstRequest && !refresh){
                Log.d(TAG, "parseResponse: not finish. go on loaddata...");
                loadData(false);
            }
            if(dataSize == oldDataSize && dataSize > 0 && !allDataLoaded) {
                Log.d(TAG, "parseResponse: not finish. go on loaddata!!!");
            }
            // The dialog is dismissed and a refresh requested only at the end of the list or after
            // a refresh, so a chain of pages shows one dialog.
            if(allDataLoaded || refresh) {
                dismissProgressDialog();
                requestRefresh();
            }
        }
    }

    /**
     * Asks the server whether a book set is owned. Every outcome, success, error or a failure to
     * start, takes the id out of bookIdQueryIsBuyQueue and sends handler message 5 before anything
     * else. A response of 1 marks the set bought. Any other integer marks it not bought and
     * removes it from the shelf. A non-integer body is only logged.
     */
    public void getBookIsBuy(final int bookId) {
        Log.d(TAG, "getBookIsBuy: bookid:" + bookId);
        try {
            String url = BookDetailActivity.getBookStatusUrl(bookId);
            OkHttpUtils.get().url(url).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "getBookIsBuy  onError", e);
                    bookIdQueryIsBuyQueue.remove(Integer.valueOf(bookId));
                    mHandler.sendEmptyMessage(5);
                }

                @Override
                public void onResponse(String response) {
                    Log.d(TAG, "getBookIsBuy response:" + response);
                    bookIdQueryIsBuyQueue.remove(Integer.valueOf(bookId));
                    mHandler.sendEmptyMessage(5);
                    if (Utils.isNull2(response)) {
                        Log.e(TAG, "result is null of check novel detail data");
                        return;
                    }
                    try {
                        if(Integer.parseInt(response) == 1){
                            Log.d(TAG, "getBookIsBuy: book:" + bookId +" is buyed!");
                            RecentWatchingManager.setBookAlreadyBuy(bookId);
                        }else{
                            Log.e(TAG, "getBookIsBuy: book:" + bookId +" is NOT buyed!!!");
                            RecentWatchingManager.setBookNotBuy(bookId);
                            removeNotBuyBook(bookId);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception when parse upload watching data response", e);
                    }
                }
            });
        } catch (Exception e) {
            bookIdQueryIsBuyQueue.remove(Integer.valueOf(bookId));
            mHandler.sendEmptyMessage(5);
            Log.e(TAG, "getBookIsBuy: ", e);
        }
    }

    /**
     * Both lists are walked from the end so removing an item does not skip the next one; only type
     * 1 entries with this id go, then the grid is rebuilt.
     */
    public void removeNotBuyBook(int bookId) {
        Log.d(TAG, "removeNotBuyBook: remove book:" + bookId + ",  onlineData.size:" + onlineData.size());
        for(int i= onlineData.size() - 1; i>= 0; i--){
            RecentWatching remove = onlineData.get(i);
            String compareId = remove.id;
            int typeId = remove.type;
            String id = bookId + "";
            if(compareId.equals(id) && typeId == 1){
                onlineData.remove(remove);
            }
        }
        for(int i= localData.size() - 1; i>= 0; i--){
            RecentWatching remove = localData.get(i);
            String compareId = remove.id;
            int typeId = remove.type;
            String id = bookId + "";
            if(compareId.equals(id) && typeId == 1){
                localData.remove(remove);
            }
        }
        refreshData();
    }

    /**
     * Fetches a book's detail and reads message.tbBookBasic. When the cover is not blank, the
     * cover and title are cached by id and the grid is redrawn, so rebinding picks them up through
     * RecentWatchingManager. Errors are only logged.
     */
    public void loadBookDetail(String bookId) {
        Log.d(TAG, "loadBookDetail: bookid:" + bookId);
        try {
            String url = EbookThreeOperationModeActivity.getBookStatusUrl(bookId);
            OkHttpUtils.get().url(url).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "check novel detail  onError", e);
                }

                @Override
                public void onResponse(String response) {
                    Log.d(TAG, "check novel status response:" + response);
                    if (Utils.isNull2(response)) {
                        Log.e(TAG, "result is null of check novel detail data");
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.has("message")) {
                            JSONObject message = obj.optJSONObject("message");
                            if (message != null) {
                                JSONObject tbBookBasicObject = message.optJSONObject("tbBookBasic");
                                if (tbBookBasicObject != null) {
                                    String audioUrl = tbBookBasicObject.optString("audioUrl");
                                    String cover = tbBookBasicObject.optString("cover");
                                    String titleCh = tbBookBasicObject.optString("title");
                                    if (!Utils.isNull(cover)) {
                                        RecentWatchingManager.saveBookInfos(bookId, cover,titleCh);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception when parse upload watching data response", e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A book counts as on the device only when both its file and its license are found;
     * BookViewHolder uses this to choose between showing read progress and the not-downloaded tag.
     */
    private boolean getBookExis(String id, String titleEn) {
        return Utils.judgeEbookExist(id, titleEn) && Utils.judgeLicenseExist(id + "", titleEn);
    }

    /**
     * Builds the book file path under Const.DICT_BOOK. The plain title form (bookId 12, titleEn
     * Emma gives Emma_12) is used only when the book exists in that form; in every other case the
     * MD5 of the title replaces it.
     */
    public String getEBookPath(String bookId, String titleEn) {

        String path = "";
        if (Utils.judgeEbookExist(bookId + "", titleEn)) {
            if (Utils.judgeNormalBookExist(bookId + "", titleEn)) {
                path = Const.DICT_BOOK + titleEn + "_" + bookId;
            } else {
                path = Const.DICT_BOOK + MD5Calculator.calculateMD5(titleEn) + "_" + bookId;
            }
        } else {
            path = Const.DICT_BOOK + MD5Calculator.calculateMD5(titleEn) + "_" + bookId;
        }
        return path;
    }

    /**
     * Builds the license path in a folder named by uid: DICT_BOOK, uid, separator, then
     * name_bookId_uid_license. The plain title is used only when a license exists but not in MD5
     * form; otherwise the MD5 of the title is used.
     */
    public String getEBookLicensePath(String bookId, String titleEn) {
        String path = "";
        if (Utils.judgeLicenseExist(bookId + "", titleEn)) {
            if (Utils.judgeMD5LicenseExist(bookId + "", titleEn)) {
                path = Const.DICT_BOOK + Utils.getUID() + File.separator + MD5Calculator.calculateMD5(titleEn) + "_" + bookId + "_" + Utils.getUID() + "_license";
            } else {
                path = Const.DICT_BOOK + Utils.getUID() + File.separator + titleEn + "_" + bookId + "_" + Utils.getUID() + "_license";
            }
        } else {
            path = Const.DICT_BOOK + Utils.getUID() + File.separator + MD5Calculator.calculateMD5(titleEn) + "_" + bookId + "_" + Utils.getUID() + "_license";
        }
        return path;
    }


    /**
     * Removes the book file and its license, each only if it exists, and the stored reading
     * progress. The entry stays in the shelf lists, so on the next bind the cell is checked again
     * with getBookExis.
     */
    private void deleteBook(RecentWatching remove) {
        File ebooFile = new File(getEBookPath(remove.id, remove.name));
        File licenseFile = new File(getEBookLicensePath(remove.id, remove.name));
        if (ebooFile.exists()) {
            ebooFile.delete();
        }

        if (licenseFile.exists()) {
            licenseFile.delete();
        }

        DBManage.getInstance(KApp.getApplication()).deleteEBookReadingProgress(remove.id);
    }


    @Override
    public void onDestroy() {
        if (null != mReceiver) {
            unregisterLocalBroadcast(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * Signed out: hides the grid, empties the hot-sale container and requests six hot books,
     * showing the section only when the callback reports something to show. Signed in: shows the
     * grid and starts the online load only while firstRequest is true.
     */
    private void addData() {
        if (!BaseUtils.isLogin(mContext)) {
            noLoginLayout.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            LinearLayout hotLayout = hotSaleLayout.findViewById(R.id.my_novel_hot_book_child);
            hotLayout.removeAllViews();
            HotBookSaleTool.getHotBookSale(mContext, 6, hotLayout, mHandler, showLayout -> {
                if (showLayout)
                    hotSaleLayout.setVisibility(View.VISIBLE);
            }, false);
        } else {
            noLoginLayout.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            if(firstRequest) {
                loadOnlineData();
            }
        }
    }

    /**
     * Rebuilds the adapter list from the shared lists, packs first and then books. localData is
     * loaded from the database, up to 200 rows, only while it is empty. The ad cards are rebuilt
     * from adlist on every call.
     */
    @Override
    public void refreshData() {
        long start = System.currentTimeMillis();
        Log.d(TAG, "refreshData: enter...");
        if(localData.size() == 0){
            localData = DBManage.getInstance(mContext).getRecentWatchingData(getType(),false, 200);
        }
        List<RecentWatching> datas = onlineData;

        data.clear();
        data.addAll(onlinePackageData);
        data.addAll(datas);
        Log.d(TAG, "refreshData: adlist.size:" + adlist.size());
        ebookHeadBeans.clear();
        for (MyAd ad : adlist) {
            EbookHeadBean ebookHeadBean = new EbookHeadBean();
            ebookHeadBean.type = 4;
            ebookHeadBean.id = ad.id;
            ebookHeadBean.imageUrl = ad.imageUrl;
            ebookHeadBean.jumpType = ad.jumptype;
            ebookHeadBean.jumpUrl = ad.jumpUrl;
            ebookHeadBeans.add(ebookHeadBean);
        }
        if(carouselView != null) {
            carouselView.initViewPage(new EbookCarouseAdapter(getActivity(), ebookHeadBeans, 2, 4));
        }

        LinearLayout hotLayout = hotSaleLayout.findViewById(R.id.my_novel_hot_book_child);
        // The empty state requires all four lists to be empty, including local packages and plans
        // that are never put into data here. The hot-book recommendations and the promotion are
        // then drawn into the hot layout instead of the grid.
        if (onlineData.size() == 0 && localPackageData.size() == 0 && onlinePackageData.size() == 0 && onlinePlanData.size() == 0) {
            recyclerview.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
            hotLayout.removeAllViews();
            HotBookSaleTool.addRecommendView(getContext(), novelBeans, hotLayout,memberPromotion);
        } else {
            hotLayout.removeAllViews();
            noLoginLayout.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            // The promotion goes to index 0, the ad title to index 1 and the ad card to index 2,
            // ahead of the remaining packs and books. The footer is always last.
            if (memberPromotion != null) {
                data.add(0, memberPromotion);
            }
            if (adlist.size() > 0) {
                adCard.list = adlist;
                data.add(1, mAdTitle);
                data.add(2, adCard);
            }
            data.add(new ListViewFooter());
        }
        Log.d(TAG, "refreshData: use " + (System.currentTimeMillis() - start) + "ms");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter over the fragment's data list; cell types follow the class of each item.
     */
    class MyBookAdapter extends RecyclerView.Adapter<KViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Each item class hash becomes a view type, so onCreateViewHolder maps the type back
            // to a class with isMatch.
            return data.get(position).getClass().hashCode();
        }

        /**
         * A null item or any book or pack returns 1 cell; the promotion and the course ad return
         * all SPAN_COUNT columns, a full row.
         */
        public int getSpanSize(int position){
            Object books = data.get(position);
            if(books == null){
                return 1;
            }
            else if(books instanceof MemberPromotion){
                return  SPAN_COUNT;
            }
            else if(books instanceof MyCourseAd){
                return  SPAN_COUNT;
            }
           return 1;
        }

        @NonNull
        @Override
        public KViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (isMatch(viewType, RecentWatchingPackInfo.class)) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.mybook_item_layout, parent, false);
                return new BookPackViewHolder(view);
            } else if (isMatch(viewType, RecentWatching.class)) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.mybook_item_layout, parent, false);
                return new BookViewHolder(view);
            } else if (isMatch(viewType, MyCourseAd.class)) {
                // The course ad holder wraps the shared galleryView instead of inflating a new
                // view.
                return new MyCourseAdHolder(galleryView);
            } else if (isMatch(viewType, ListViewFooter.class)) {
                View footView = LayoutInflater.from(mContext).inflate(R.layout.mycourserecent_item_footer, parent, false);
                return new ListViewFooterViewHolder(footView);
            } else if (isMatch(viewType, AdTitle.class)) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.mycourserecent_item_adtitle, parent, false);
                return new AdTitleHolder(view);
            } else if (isMatch(viewType, MemberPromotion.class)) {
                View promotionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_promotion_layout, parent, false);
                return new MemberHolder(promotionView);
            }

            // A type matching none of the classes above yields null.
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull KViewHolder holder, int position) {
            holder.initLayout(data.get(position), position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }


    }

    /**
     * Binds one owned book into a grid cell: cover, title, state tag, expiry date and the delete
     * icon.
     */
    class BookViewHolder extends KViewHolder {


        ImageView imageView;
        ImageView deleteIv;
        TextView titleTv;
        TextView descTv;
        TextView tagTv;
        TextView expireTv;

        public BookViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mybook_item_iv);
            deleteIv = itemView.findViewById(R.id.my_novel_delete);
            titleTv = itemView.findViewById(R.id.mybook_item_title_tv);
            descTv = itemView.findViewById(R.id.mybook_item_desc_tv);
            tagTv = itemView.findViewById(R.id.mybook_item_tag_tv);
            expireTv = itemView.findViewById(R.id.mybook_item_expire_tv);
        }

        @Override
        public void initLayout(Object item, int position) {
            final RecentWatching rw = (RecentWatching) item;
            // An entry without an id is drawn as a blank cell with no listeners doing anything,
            // since both click handlers return early.
            if (rw.id == null) {
                imageView.setVisibility(View.GONE);
                titleTv.setText("");
                descTv.setText("");
                tagTv.setVisibility(View.INVISIBLE);
                deleteIv.setVisibility(View.GONE);
                return;
            }
            imageView.setVisibility(View.VISIBLE);
            // Cover order: the cover cached by loadBookDetail, then the server image URL, then a
            // placeholder. The cached cover is also written back to the entry.
            String imgUrl = RecentWatchingManager.getBookCover(rw.id);
            if (!Utils.isNull2(imgUrl)) {
                ImageLoaderUtils.loadImage(imageView, imgUrl);
                rw.imageUrl = imgUrl;
            } else if (!Utils.isNull2(rw.imageUrl)) {
                ImageLoaderUtils.loadImage(imageView, rw.imageUrl);
            } else {
                imageView.setImageResource(R.drawable.oxford_dict_tip_bg);
                // With no cover at all the id is posted as handler message 4, once per id. The
                // delay grows by 100 ms per id already posted: the third id posted, with two
                // before it, waits 300 ms.
                if(!requestedIds.contains(rw.id) ) {
                    Message message = Message.obtain();
                    message.obj = rw.id;
                    message.what = 4;
                    mHandler.sendMessageDelayed(message, requestedIds.size() * 100 + 100);
                    requestedIds.add(rw.id);
                }
            }
            if (Utils.isNull(rw.name) || rw.name.equals("0") || rw.name.equals(rw.name.toUpperCase())) {
               rw.name = RecentWatchingManager.getBookEnName(rw.id);
               Log.d(TAG, "initLayout: cached book name:" + rw.name);
            }
            itemView.invalidate();
            titleTv.setText(rw.getTitle());
            // The state tag follows a fixed order: newly bought first, then downloaded with
            // progress, then not downloaded. Only the downloaded case can show the delete icon.
            if (rw.isNew) {
                descTv.setVisibility(View.INVISIBLE);
                tagTv.setVisibility(View.VISIBLE);
                tagTv.setText("新购买");
                deleteIv.setVisibility(View.GONE);
            }  else if (getBookExis(rw.id, rw.name)) {

                descTv.setVisibility(View.VISIBLE);
                tagTv.setVisibility(View.INVISIBLE);
                // The finished text needs both the finished flag and a rate of at least 100;
                // otherwise the percent is shown, so a rate of 37 reads as 37%.
                if(rw.isFinished && rw.rate >=100){
                    descTv.setText("已读完");
                }else{
                    descTv.setText("已读" + rw.rate + "%");
                }
                if (deleteMode) {
                    deleteIv.setVisibility(View.VISIBLE);
                } else {
                    deleteIv.setVisibility(View.GONE);
                }
            }  else {
                descTv.setVisibility(View.INVISIBLE);
                tagTv.setVisibility(View.VISIBLE);
                tagTv.setText("未下载");
                deleteIv.setVisibility(View.GONE);
            }
            // An expiry of 1 marks a permanent grant; any other value is in seconds and is shown
            // as yyyy/MM/dd after being multiplied by 1000.
            if(rw.expireTime == 1L){
                expireTv.setText("长期有效");
            }else {
                expireTv.setText(String.format("有效期至%s", TimeUtils.formatTimeMillis(rw.expireTime * 1000, "yyyy/MM/dd")));
            }

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (rw.id == null)
                        return true;
                    // A long press turns on delete mode for the whole grid, not just this cell, so
                    // every downloaded book shows its icon.
                    deleteMode = true;
                    mAdapter.notifyDataSetChanged();
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (rw.id == null) {
                        return;
                    }
                    // The click counter key includes the VIP level, so each level is counted on
                    // its own.
                    Utils.addIntegerTimes(mContext, "bookshelf_mybookclick_id="+Utils.getVipLevel(mContext),1);
                    // In delete mode a tap deletes this book's files and ends delete mode;
                    // otherwise it opens the book through RecentWatchingManager.
                    if (deleteMode) {
                        deleteBook(rw);
                        deleteMode = false;
                        mAdapter.notifyDataSetChanged();
                    }else {
                        RecentWatchingManager.onRecentWatchingClicked(mContext, rw, true);
                    }
                }
            });
        }
    }

    /**
     * Binds one book pack with the same cell layout as a book, adds the book count and a corner
     * mark, and opens MyNovelPackageActivity with the pack id, name and the current labelType.
     */
    class BookPackViewHolder extends KViewHolder {


        ImageView imageView;
        ImageView deleteIv;
        TextView titleTv;
        TextView descTv;
        TextView tagTv;
        TextView expireTv;
        ImageView ivImageTag;
        public BookPackViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.mybook_item_iv);
            deleteIv = itemView.findViewById(R.id.my_novel_delete);
            titleTv = itemView.findViewById(R.id.mybook_item_title_tv);
            descTv = itemView.findViewById(R.id.mybook_item_desc_tv);
            tagTv = itemView.findViewById(R.id.mybook_item_tag_tv);
            expireTv = itemView.findViewById(R.id.mybook_item_expire_tv);
            ivImageTag = itemView.findViewById(R.id.iv_image_tag);

        }

        @Override
        public void initLayout(Object item, int position) {
            final RecentWatchingPackInfo rw = (RecentWatchingPackInfo) item;
            // Same expiry rule as a single book: 1 means permanent, otherwise seconds are turned
            // into milliseconds.
            if(rw.expire == 1L){
                expireTv.setText("长期有效");
            }else {
                expireTv.setText(String.format("有效期至%s", TimeUtils.formatTimeMillis(rw.expire * 1000, "yyyy/MM/dd")));
            }
            ImageLoaderUtils.loadImage(imageView,rw.img);
            titleTv.setText(rw.name);
            tagTv.setText("共" + rw.bookNum + "本");
            tagTv.setVisibility(View.VISIBLE);
            ivImageTag.setVisibility(View.VISIBLE);
            ivImageTag.setImageResource(R.drawable.library_icon_special_mark_original);

            itemView.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(),MyNovelPackageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id",rw.bookId);
                intent.putExtra("title",rw.name);
                intent.putExtra("labelType",labelType);
                startActivity(intent);
            });

        }
    }

    /**
     * Full-row promotion banner; the inflated root view itself is the RationImageView.
     */
    private class MemberHolder extends KViewHolder {
        private RationImageView iv_promotion;

        public MemberHolder(View itemView) {
            super(itemView);
            iv_promotion = (RationImageView) itemView;
            // The grid decoration's margins are zeroed here so the banner lines up with the edges
            // of the grid.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            lp.rightMargin = 0;
            lp.leftMargin = 0;
            lp.topMargin = 0;
        }

        @Override
        public void initLayout(Object item, int position) {
            final MemberPromotion promotion = (MemberPromotion) item;
            // The banner is sized by the 326 by 48 dp ratio in DEFAULT_WIDTH and DEFAULT_HEIGHT.
            iv_promotion.setOriginalSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
            ImageLoaderUtils.loadImage(iv_promotion, promotion.getImage_url());
            // The show URL is reported every time the holder binds, so scrolling the banner back
            // into view reports it again.
            Utils.processShowUrl(promotion.getShowUrl());
            iv_promotion.setOnClickListener(view -> {
                // A tap opens the promotion link, reports the click URL and records a buy trace
                // for the promotion.
                Utils.urlJump(itemView.getContext(), promotion.getJump_type(), promotion.getLink(), "", 0);
                Utils.processClickUrl(promotion.getClickUrl());
                PayTraceEditor.newInstance().addBuyTrace(promotion);
            });
        }
    }

    /**
     * Reloads the shelf through addData when a buy_success or fresh local broadcast arrives; it is
     * registered in onCreate and unregistered in onDestroy.
     */
    class BuyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("buy_success")||intent.getAction().equals("fresh")) {
                addData();
            }
        }

    }
}
