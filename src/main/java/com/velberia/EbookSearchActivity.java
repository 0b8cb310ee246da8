/*
 * Runs a book search screen. Each edit to the search box is debounced by 100 ms through mHandler
 * and then sent to a suggestion endpoint, whose words fill the suggestion list. Pressing search or
 * enter, or tapping a suggestion, a recommended label or a history entry, sets mRefreshState to 2
 * and calls getEbookDetail. That method saves the keyword to history and fetches one page of 10
 * books, and afterBookDetail then shows either the results or a no-result message and sets the
 * state back to 0. Scrolling to the end of the results while idle sets the state to 1 and fetches
 * the next page, starting at the number of books already loaded.
 */
package com.velberia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.bean.BookSearchBean;
import com.velberia.bean.EbookLabelBean;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.EbookLabelView;
import com.velberia.comui.FadeImageView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.velberia.util.VIPCenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class EbookSearchActivity extends BaseActivity implements View.OnClickListener, Handler.Callback,EbookLabelView.ClickListener, AbsListView.OnScrollListener {

    /**
     * Message code for a debounced suggestion lookup; handleMessage passes the message's obj text
     * to loadTips.
     */
    private static final int LOADTIPS = 1;
    /**
     * Handler bound to this activity as its callback; it is created with the activity, so delayed
     * lookups and the results posted through it run on the main thread.
     */
    private Handler mHandler = new Handler(this);
    private ImageView mBackImageView;
    private EditText mSearchContant;
    private ImageView mCloseImage;
    private ListView searchListView;
    private LinearLayout mTitleRelativeLayout;
    private ListView mBookListview;
    private ProgressBar mSearchBar;


    /**
     * Created here, and again in loadTips whenever it is null; shut down and set to null when the
     * search box is emptied or a full search starts.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private AssociationAdapter associationAdapter;
    private MyAdapter myAdapter;
    /**
     * Suggestion words shown in searchListView; AssociationAdapter holds this same list object, so
     * clearing or refilling it here and then notifying updates the list.
     */
    private ArrayList<EbookLabelBean> associationBooks = new ArrayList<EbookLabelBean>();
    //只有当请求真正返回的数据集合你们才会改变
    public ArrayList<MyNovelBean> myNovelBeans = new ArrayList<MyNovelBean>();
    /**
     * Loading row at the end of the results list; onScrollStateChanged shows it when the next page
     * is requested and afterBookDetail hides it again.
     */
    private View footerView;
    private LinearLayout searchLabelLinearLayout;
    private EbookLabelView searchLabelsView;
    private LinearLayout searchHistoryLinearLayout;
    private ListView searchHistory;
    private TextView noResultText;
    private SearchListoryAdapter searchListoryAdapter;
    /**
     * Up to five past keywords with the newest first, mirrored in shared preferences under
     * "ebook_search_history" as one '&'-joined string.
     */
    private ArrayList<String> searchHistoryList = new ArrayList<String>();
    /**
     * Footer of the history list that clears all history; SearchListoryAdapter.getCount shows it
     * only while the history has entries.
     */
    private View footView;
    /**
     * Total number of matching books as reported in data.count; paging stops once the adapter
     * holds this many rows.
     */
    private int bookCount=0;//边界条件值
    /**
     * Index just past the last visible row, updated by onScroll and compared with the row total in
     * onScrollStateChanged.
     */
    private int visibleLastIndex = 0;
    /**
     * 0:正常情况,1:拉取更多,2:输入内容搜索
     */
    private int mRefreshState = 0;
    /**
     * Five text colour resources used in turn for book labels, matched by index with
     * textBackColor.
     */
    private ArrayList<Integer> textColor;
    /**
     * Five label backgrounds; parseBean picks entry i % 5 from both lists for label i.
     */
    private ArrayList<Integer> textBackColor;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initView must run before setData, because setData attaches the history adapter to the
        // searchHistory list found in initView.
        setContentView(R.layout.ebook_search_layout);
        initView();
        setData();
    }


    /**
     * Fills the two label palettes, starts the recommended-label request, and loads the saved
     * search history into the history list before attaching its adapter.
     */
    private void setData() {
        textColor = new ArrayList<Integer>();
        textColor.add(R.color.my_novel_common_color_green_text_1);
        textColor.add(R.color.my_novel_common_color_green_text_2);
        textColor.add(R.color.my_novel_common_color_green_text_3);
        textColor.add(R.color.my_novel_common_color_green_text_4);
        textColor.add(R.color.my_novel_common_color_green_text_5);

        textBackColor = new ArrayList<Integer>();
        textBackColor.add(R.drawable.novel_list_age_bg_shape_1);
        textBackColor.add(R.drawable.novel_list_age_bg_shape_2);
        textBackColor.add(R.drawable.novel_list_age_bg_shape_3);
        textBackColor.add(R.drawable.novel_list_age_bg_shape_4);
        textBackColor.add(R.drawable.novel_list_age_bg_shape_5);

        // Asynchronous; its response may later fill the search box with a recommended keyword.
        getEbookLabels();

        String searchHistoryString = SharedPreferencesHelper.getStringValue(this, "ebook_search_history");
        if(!Utils.isNull(searchHistoryString)) {
            // History is stored as keywords joined by '&', so "b&a" becomes the two entries b and
            // a.
            String[] split = searchHistoryString.split("&");
            for(String str : split) {
                searchHistoryList.add(str);
            }
        }

        // The adapter keeps this same list object, so savaHistory and the clear-history click
        // update it in place and then notify.
        searchListoryAdapter = new SearchListoryAdapter(searchHistoryList);
        searchHistory.setAdapter(searchListoryAdapter);
    }


    private void initView() {
        searchListView = (ListView)findViewById(R.id.search_listview);
        associationAdapter = new AssociationAdapter(associationBooks);
        myAdapter = new MyAdapter(myNovelBeans);
        searchListView.setAdapter(associationAdapter);
        mBookListview = (ListView)findViewById(R.id.book_listview);
        mBookListview.setAdapter(myAdapter);

        // Inflated without a parent; it counts in getFooterViewsCount even while GONE, which
        // onScrollStateChanged relies on when it computes the row total.
        footerView = LayoutInflater.from(this).inflate(R.layout.info_list_footer, null);
        mBookListview.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

        mBookListview.setOnScrollListener(this);


        mSearchBar = (ProgressBar)findViewById(R.id.search_progressbar);
        mTitleRelativeLayout = (LinearLayout) findViewById(R.id.titleRelativeLayout);
        mBackImageView = (ImageView)findViewById(R.id.backImage);
        mCloseImage = (ImageView)findViewById(R.id.closeImage);
        mSearchContant = (EditText)findViewById(R.id.searchContant);

        searchLabelLinearLayout = (LinearLayout) findViewById(R.id.searchLabelLinearLayout);
        searchLabelsView = (EbookLabelView) findViewById(R.id.searchLabelsView);
        searchHistoryLinearLayout = (LinearLayout) findViewById(R.id.searchHistoryLinearLayout);
        searchHistory = (ListView) findViewById(R.id.searchHistory);

        noResultText = (TextView) findViewById(R.id.noResultText);


        mBackImageView.setOnClickListener(this);
        mCloseImage.setOnClickListener(this);
        // All search-box logic sits in afterTextChanged; the other two callbacks do nothing.
        mSearchContant.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancels any lookup still waiting, so only the last edit within 100 ms is sent;
                // typing "a" then "b" quickly fetches suggestions only for "ab".
                mHandler.removeMessages(LOADTIPS);
                // Hiding the progress bar also stops an in-flight full search from updating the
                // screen, because afterBookDetail acts only while the bar is visible.
                mSearchBar.setVisibility(View.GONE);
                if(!Utils.isNull(s.toString())) {
                    Message msg = new Message();
                    msg.what = LOADTIPS;
                    msg.obj = s.toString();
                    // The 100 ms delay is the debounce window; handleMessage calls loadTips with
                    // the text carried in obj.
                    mHandler.sendMessageDelayed(msg, 100);

                    if(mCloseImage.getVisibility() == View.GONE) {
                        mCloseImage.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    if(mCloseImage.getVisibility() == View.VISIBLE) {
                        mCloseImage.setVisibility(View.GONE);
                    }

                    // An empty box returns to the home panels: results, suggestions and the
                    // no-result text are hidden, and the history panel is shown again.
                    if(mRefreshState != 0 || searchListView.getVisibility() == View.VISIBLE || mBookListview.getVisibility() == View.VISIBLE || noResultText.getVisibility() == View.VISIBLE) {
                        mBookListview.setVisibility(View.GONE);
                        searchListView.setVisibility(View.GONE);
                        // The label panel comes back only if getEbookLabels has already added
                        // label views.
                        if(searchLabelsView.getChildCount() > 0) {
                            searchLabelLinearLayout.setVisibility(View.VISIBLE);
                        }
                        searchHistoryLinearLayout.setVisibility(View.VISIBLE);
                        noResultText.setVisibility(View.GONE);
                    }
                    if(singleThreadExecutor != null) {
                        singleThreadExecutor.shutdownNow();
                        singleThreadExecutor = null;
                    }
                }
            }
        });

        mSearchContant.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter and the search key start a full search of the typed text; blank text is
                // consumed by returning true so nothing happens.
                if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if( mSearchContant.getText().toString().trim().length() == 0 ){
                        return true;
                    }
                    mRefreshState = 2;
                    getEbookDetail(mSearchContant.getText().toString(), 0);
                }
                // Returning false lets the EditText also handle the key in its usual way.
                return false;
            }

        });

        // Clicks reach onClick, which handles this view under the searchHistoryFootView id, so
        // that id must be on the root of the inflated footer layout.
        footView = View.inflate(this, R.layout.ebook_search_history_footview, null);
        searchHistory.addFooterView(footView);
        footView.setVisibility(View.GONE);
        footView.setOnClickListener(this);

        // Focus and the soft keyboard are requested 300 ms after creation rather than straight
        // away in onCreate.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchContant.setFocusable(true);
                mSearchContant.setFocusableInTouchMode(true);
                mSearchContant.requestFocus();
                ControlSoftInput.showSoftInput(EbookSearchActivity.this, mSearchContant);
            }
        }, 300);

        /**
         * set statusbar
         */
        if(Utils.needTranslucentStatusBar()) {
            // The placeholder is sized to the status bar height so content starts below a
            // translucent status bar; the cast assumes its parent is a LinearLayout.
            View statusbar = findViewById(R.id.status_bar_placeholder);
            if(statusbar != null) {
                int height = Utils.getStatusBarHeight(this);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusbar.getLayoutParams();
                lp.height = height;
                statusbar.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Handles the back arrow, the clear-text icon and the clear-history footer.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.backImage:{
                finish();
                break;
            }

            case R.id.closeImage:{
                // Emptying the text triggers afterTextChanged, which hides the icon and restores
                // the home panels.
                mSearchContant.setText("");
                break;
            }

            case R.id.searchHistoryFootView:{
                // Clears both the stored string and the in-memory list; notifying makes getCount
                // hide the footer again.
                SharedPreferencesHelper.setString(EbookSearchActivity.this, "ebook_search_history", "");
                searchHistoryList.clear();
                searchListoryAdapter.notifyDataSetChanged();
                break;
            }

        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given field.
     */
    public void hideInputPad(EditText et) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 联想词
     * @param bookname
     */
    private void loadTips(String bookname) {
        // Requests suggestion words for the typed text and shows them in the suggestion list once
        // the response is posted back to the main thread.
        final StringBuffer bookURL = new StringBuffer();
        try {
            getBaseHttpUrl(bookURL, UrlConst.SERVICE_URL + "/yuedu/book/bookQuery?");
            // The keyword is URL-encoded and added after the signed parameters from
            // getBaseHttpUrl.
            bookURL.append("&bookname=" + Utils.toURLEncoded(bookname));

            if(singleThreadExecutor == null) {
                singleThreadExecutor = Executors.newSingleThreadExecutor();
            }
            OkHttpUtils
                    .get()
                    .url(bookURL.toString())
                    .addHeader("cbAuthorization", Utils.getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        // Errors are ignored, so the previous suggestions stay on screen.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(final String retSrc) {
                            try {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The box may have been emptied, or a full search started,
                                        // while the request was in flight; either case discards
                                        // the response.
                                        if(!Utils.isNull(mSearchContant.getText().toString())) {
                                            // Suggestions are applied only while no full search or
                                            // page load is pending (state 0).
                                            if(mRefreshState == 0) {
                                                if(!Utils.isNull(retSrc)) {
                                                    // Switches to the suggestion panel only when it is
                                                    // not already showing.
                                                    if(searchListView.getVisibility() == View.GONE) {
                                                        searchListView.setVisibility(View.VISIBLE);
                                                        searchLabelLinearLayout.setVisibility(View.GONE);
                                                        searchHistoryLinearLayout.setVisibility(View.GONE);
                                                        mBookListview.setVisibility(View.GONE);
                                                        noResultText.setVisibility(View.GONE);
                                                    }
                                                    // Cleared before parsing, so a malformed response
                                                    // leaves an empty list, which the notify in the
                                                    // catch block shows.
                                                    associationBooks.clear();
                                                    try {
                                                        JSONArray array = new JSONArray(retSrc);
                                                        if(array.length() > 0 ){
                                                            for(int i=0;i<array.length();i++){
                                                                EbookLabelBean bean = new EbookLabelBean();
                                                                // Each element of the JSON array is read as a string
                                                                // and becomes one suggestion row.
                                                                bean.text = array.optString(i);
                                                                associationBooks.add(bean);
                                                            }
                                                        }
                                                        associationAdapter.notifyDataSetChanged();
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                        associationAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the recommended keyword ("tuijian") and the label words ("lable") once, when the
     * screen opens.
     */
    private void getEbookLabels() {
        final StringBuffer bookURL = new StringBuffer();
        try {
            getBaseHttpUrl(bookURL, UrlConst.SERVICE_URL + "/yuedu/book/getBookTuijian?");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is sent even if building the signed URL threw, using whatever had been
        // appended by then.
        OkHttpUtils
                .get()
                .url(bookURL.toString())
                .addHeader("cbAuthorization", Utils.getUserToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            BookSearchBean searchBean = new BookSearchBean();
                            searchBean.recommend = json.optString("tuijian");
                            JSONArray labelArr = json.optJSONArray("lable");
                            if(labelArr != null && labelArr.length() > 0) {
                                for(int i=0;i<labelArr.length();i++) {
                                    EbookLabelBean labelBean = new EbookLabelBean();
                                    labelBean.text = labelArr.optString(i);
                                    searchBean.labelBeans.add(labelBean);
                                }
                            }

                            //首次加载为推荐内容预先填充内容(如果输入框内容不为空,则不再填充推荐内容)
                            if(!Utils.isNull(searchBean.recommend) && Utils.isNull(mSearchContant.getText().toString())) {
                                // Setting the text fires afterTextChanged, which queues a lookup;
                                // removing LOADTIPS right after cancels it. selectAll lets the
                                // first keystroke replace the recommendation.
                                mSearchContant.setText(searchBean.recommend);
                                mSearchContant.selectAll();
                                mHandler.removeMessages(LOADTIPS);
                            }

                            if(searchBean.labelBeans.size() > 0) {
                                // Labels are always added, but the panel is shown only when no
                                // search is running; afterTextChanged reveals it later when the
                                // box is emptied.
                                if(mRefreshState == 0) {
                                    searchLabelLinearLayout.setVisibility(View.VISIBLE);
                                }
                                searchLabelsView.setClickListener(EbookSearchActivity.this);
                                searchLabelsView.addViews(searchBean.labelBeans, R.layout.ebook_search_lable_textview);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Only LOADTIPS is handled; returning false also lets the Handler's own handleMessage run.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case LOADTIPS : {
                loadTips(message.obj.toString());
                break;
            }
        }
        return false;
    }


    /**
     * Appends the base URL and then the signing parameters. The signature is the MD5 of the app
     * key string, the timestamp in seconds, Const.AUTH_SECRET and the uid. The same sTimestamp
     * value goes into both the hash and the timestamp parameter, so the server can rebuild the
     * hash; client, uid, uuid, key, app version name and API version follow.
     */
    private void getBaseHttpUrl(StringBuffer url,String urlbase) throws Exception{

        String uid=Utils.getUID();
        url.append(urlbase);
        String sKey = Const.AUTH_SECRET;
        // Seconds since the epoch; for example 1700000000123 ms becomes "1700000000".
        String sTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String strSignature = MD5Calculator.calculateMD5("YOUR_APP_KEY" + sTimestamp + sKey + uid);
        url.append("&signature=" + strSignature);

        url.append("&client=1");
        url.append("&timestamp="+sTimestamp);
        url.append("&uid="+uid);
        url.append("&uuid="+Utils.getUUID(this));
        url.append("&key="+"YOUR_APP_KEY");
        url.append("&v="+ T.getVersionName(this));
        url.append("&sv="+ T.getCurrentapiVersion());
    }

    /**
     * A tapped recommended label becomes the search text, the cursor moves to the end, the lookup
     * queued by setText is cancelled, and a full search runs for that label.
     */
    @Override
    public void onClickListener(EbookLabelBean labelBean) {
        String text = labelBean.text;
        mSearchContant.setText(text);
        mSearchContant.setSelection(text.length());
        mHandler.removeMessages(LOADTIPS);
        mRefreshState = 2;
        getEbookDetail(labelBean.text, 0);
    }

    /**
     * 父类退出方法
     */
    @Override
    public void finish() {
        // Hides the keyboard before the window goes away; the null check covers a finish before
        // initView has bound the field.
        if(mSearchContant != null) {
            hideInputPad(mSearchContant);
        }
        super.finish();
    }

    //根据书名获取数据
    private void getEbookDetail(final String bookName, int start) {
        // start is the row offset sent to the server: 0 for a new search, or the current adapter
        // count when loading the next page. With no network connection it returns at once, after
        // hiding the keyboard.
        hideInputPad(mSearchContant);
        if(!Utils.isNetConnect(this)){
            return;
        }

        // A visible progress bar marks a pending request; afterBookDetail updates the screen only
        // while it is still visible.
        mSearchBar.setVisibility(View.VISIBLE);
        // A new search (any state other than 1) empties the results at once, while a page load
        // keeps the rows already loaded.
        if(mRefreshState != 1) {
            myNovelBeans.clear();
            refreshMyAdapter();
        }



        searchListView.setVisibility(View.GONE);
        searchLabelLinearLayout.setVisibility(View.GONE);
        searchHistoryLinearLayout.setVisibility(View.GONE);
        // Shut down and set to null; loadTips creates a new executor the next time it runs.
        if(singleThreadExecutor != null){
            singleThreadExecutor.shutdownNow();
            singleThreadExecutor = null;
        }
        final StringBuffer bookURL = new StringBuffer();
        try {
            // Page size is fixed at 10, so the second page is requested with start=10 and rows=10.
            getBaseHttpUrl(bookURL, UrlConst.GOODS_URL + "/api/book/getBookListbyBookName?");
            bookURL.append("&bookname=" + Utils.toURLEncoded(bookName))
                    .append("&start=" + start)
                    .append("&rows=10");
            // The keyword is saved before the request, so it is recorded even if the request
            // fails, and again on every page load.
            savaHistory(bookName);

            OkHttpUtils
                    .get()
                    .url(bookURL.toString())
                    .addHeader("cbAuthorization", Utils.getUserToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Errors still go through afterBookDetail, so the progress bar is
                            // hidden and, with no rows, the no-result text appears.
                            afterBookDetail(bookName);
                        }

                        @Override
                        public void onResponse(String response) {
                            if(!Utils.isNull(response)){
                                try{
                                    JSONObject bookJson = new JSONObject(response);
                                    JSONObject data = bookJson.optJSONObject("data");
                                    // If "data" is missing, data is null and the exception is
                                    // caught below, leaving the list as it was.
                                    bookCount = data.optInt("count");
                                    JSONArray objArr = data.optJSONArray("content");
                                    // Clears again here so a new search shows only this response's
                                    // rows; page loads (state 1) append to the existing rows.
                                    if(mRefreshState != 1) {
                                        myNovelBeans.clear();
                                    }
                                    if(objArr != null && objArr.length() > 0) {
                                        for(int i=0;i<objArr.length();i++) {
                                            MyNovelBean novelBean = new MyNovelBean();
                                            // If parseBean throws for one item, the catch ends the
                                            // loop: earlier items stay in the list and that item
                                            // is not added.
                                            parseBean(novelBean, objArr.getJSONObject(i));
                                            myNovelBeans.add(novelBean);
                                        }
                                    }
                                    refreshMyAdapter();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            //(网络加载完毕后或者是超时时间过了)
                            afterBookDetail(bookName);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posted to the main thread. It shows results or the no-result text only while the progress
     * bar is visible and the box is not empty, and it always resets mRefreshState to 0, which
     * allows paging and suggestions again.
     */
    private void afterBookDetail(final String bookName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The progress bar is already hidden if afterTextChanged ran after the box was
                // emptied; in that case the screen is left unchanged.
                if(mSearchBar.getVisibility() == View.VISIBLE) {//有些地方已经执行过,故不再执行
                    if(!Utils.isNull(mSearchContant.getText().toString())) {
                        mSearchBar.setVisibility(View.GONE);
                        if(mRefreshState == 1) {
                            footerView.setVisibility(View.GONE);
                        }

                        // Results are shown whenever the list holds rows, including rows kept from
                        // earlier pages during a page load.
                        if(myNovelBeans.size() > 0) {
                            if(mBookListview.getVisibility() == View.GONE) {
                                mBookListview.setVisibility(View.VISIBLE);
                                noResultText.setVisibility(View.GONE);
                            }
                            myAdapter.notifyDataSetChanged();
                        }
                        else {
                            mBookListview.setVisibility(View.GONE);
                            noResultText.setVisibility(View.VISIBLE);
                            // The keyword is placed in quotes in the resource string; searching
                            // cat formats the string with "\"cat\"".
                            noResultText.setText(String.format(getResources().getString(R.string.ebook_no_result), "\"" + bookName +"\""));
                        }

                        searchListView.setVisibility(View.GONE);
                        searchLabelLinearLayout.setVisibility(View.GONE);
                        searchHistoryLinearLayout.setVisibility(View.GONE);
                    }
                }
                // Runs even when nothing else in this block ran, so a stale response still ends
                // the pending state.
                mRefreshState = 0;
            }
        });
    }



    /**
     * Notifies the results adapter when it exists; used around the clear and refill in
     * getEbookDetail.
     */
    private void refreshMyAdapter() {
        if(myAdapter != null){
            myAdapter.notifyDataSetChanged();
        }
    }

    private void refreshSearchListAdapter() {
        if(searchListoryAdapter != null) {
            searchListoryAdapter.notifyDataSetChanged();
        }
    }




    /**
     * Fills a bean from one result item: book fields from "tbBookBasic", currentPrice from the top
     * level, score and readers from "tbReadInfo", and coloured labels from "tbBookLabels". A
     * missing "tbBookBasic" or "tbReadInfo" object causes a NullPointerException, which the caller
     * catches.
     */
    private MyNovelBean parseBean(MyNovelBean myBean, JSONObject json){
        JSONObject basic = json.optJSONObject("tbBookBasic");
        // price takes the server's salePrice and salePrice takes price. optDouble returns NaN for
        // a missing key, so these strings become "NaN".
        myBean.price = basic.optDouble("salePrice")+"";
        myBean.ageAppropriate = basic.optString("ageAppropriate");
        myBean.authorId = basic.optString("authorId");
        myBean.authorName = basic.optString("authorName");
        myBean.bookId = basic.optInt("bookId");
        myBean.copyright = basic.optString("copyright");
        myBean.cover = basic.optString("cover");
        myBean.salePrice = basic.optDouble("price")+"" ;
        myBean.description = basic.optString("description");
        myBean.words = basic.optString("words");
        myBean.titleCh = basic.optString("titleCh");
        myBean.title = basic.optString("title");
        myBean.authorName = basic.optString("authorName");
        myBean.seriesUrl = basic.optString("seriesUrl");

        myBean.mBenefitUrl =  basic.optString("benefitUrl");
        myBean.buyAddr = basic.optString("buyAddr");
        myBean.buyTitle = basic.optString("buyTitle");
        myBean.audioSize = basic.optString("audioSize");
        myBean.audioUrl = basic.optString("audioUrl");
        myBean.tryAudioSize = basic.optString("tryAudioSize");
        myBean.tryAudioUrl = basic.optString("tryAudioUrl");
        myBean.activityUrl = basic.optString("activityUrl");//获取精选折扣书籍折扣图片
        myBean.vipPrice = basic.optDouble("vipPrice")+"";

        // currentPrice is read from the item itself, not from tbBookBasic.
        myBean.currentPrice = json.optDouble("currentPrice");
        myBean.goodId = basic.optString("goodId");

        // Each parsed book's id, cover and title are passed to RecentWatchingManager.
        RecentWatchingManager.saveBookInfos(myBean.bookId + "", myBean.cover, myBean.title);

        JSONObject read = json.optJSONObject("tbReadInfo");
        myBean.score = read.optInt("score");
        myBean.readers = read.optString("readers");
        JSONArray labels = json.optJSONArray("tbBookLabels");
        if(labels != null){
            ArrayList<EbookLabelBean> labelList = new ArrayList<EbookLabelBean>();
            for(int i=0;i<labels.length();i++){
                EbookLabelBean lBean = new EbookLabelBean();
                JSONObject labObj = labels.optJSONObject(i);
                String label = labObj.optString("label");
                lBean.text = label;
                // Labels cycle through the five palette entries; the sixth label (i=5) gets index
                // 0, the same colours as the first.
                int index = i % 5;
                lBean.textColor = textColor.get(index);
                lBean.backColor = textBackColor.get(index);
                labelList.add(lBean);
            }
            myBean.labelBeans = labelList;
        }
        return myBean;

    }

    /**
     * Binds MyNovelBean rows into story_list_item views with a cached view holder. getItem returns
     * null, so rows are read from the shared list by position.
     */
    class MyAdapter extends BaseAdapter {

        private ArrayList<MyNovelBean> novelBeans;

        public MyAdapter(ArrayList<MyNovelBean> list){
            novelBeans = list;
        }

        @Override
        public int getCount() {
            return novelBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Declares three view types, but getItemViewType returns 0 for every row.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {
            ContantViewHolder holder = null;
            final MyNovelBean myNovelBean = novelBeans.get(position);
            // Records the row position on the bean itself before it is bound.
            myNovelBean.position = position;
            // Inflates a row and caches its child views only when there is no recycled view;
            // otherwise the cached holder is reused.
            if(view==null){
                holder = new ContantViewHolder();
                view = View.inflate(EbookSearchActivity.this,R.layout.story_list_item,null);
                holder.coverImage = (FadeImageView) view.findViewById(R.id.coverImage);
                holder.bookName = (TextView) view.findViewById(R.id.bookName);
                holder.appropriateReadingPopulation = (TextView) view.findViewById(R.id.appropriateReadingPopulation);
                holder.bookAuthor = (TextView) view.findViewById(R.id.bookAuthor);
                holder.bookWordCount = (TextView) view.findViewById(R.id.bookWordCount);
                holder.readNumber = (TextView)view.findViewById(R.id.readNumber);
                holder.marketPrice = (TextView)view.findViewById(R.id.marketPrice);
                holder.underline = view.findViewById(R.id.underline);
                holder.read = (TextView)view.findViewById(R.id.read);
                holder.readLinear = (LinearLayout)view.findViewById(R.id.readLinear);
                holder.itemImage = (ImageView) view.findViewById(R.id.itemImage);
                holder.vipPrice = (TextView) view.findViewById(R.id.vipPrice);
                holder.specialPriceTv = (TextView) view.findViewById(R.id.specialPriceTv);
                holder.countDownTv = (TextView) view.findViewById(R.id.countDownTv);
                view.setTag(holder);
            }else{
                holder = (ContantViewHolder)view.getTag();
            }
            holder.bookAuthor.setText(myNovelBean.titleCh);
            holder.bookName.setText(myNovelBean.title);
            String appropriateReadingPopulation ="";
            // Labels are joined with '/', and the trailing slash is cut below; labels A and B give
            // "A/B/" and then "A/B".
            if(myNovelBean.labelBeans!=null&&myNovelBean.labelBeans.size()>0){
                for(EbookLabelBean bean : myNovelBean.labelBeans){
                    appropriateReadingPopulation+=bean.text+"/";
                }
            }
            // Text is set only when at least one label was joined.
            if(!Utils.isNull2(appropriateReadingPopulation)){
                holder.appropriateReadingPopulation.setText(appropriateReadingPopulation.substring(0,appropriateReadingPopulation.length()-1));
            }
            holder.bookWordCount.setText(myNovelBean.words+" headwords");

            holder.readNumber.setText(String.format(getResources().getString(R.string.my_novel_readers),myNovelBean.readers));
            holder.vipPrice.setText(String.format(getResources().getString(R.string.member_book_price),myNovelBean.vipPrice));
            if(ImageLoader.getInstances() != null) {
                final ContantViewHolder contantViewHolder = holder;

                ImageLoader.getInstances().displayImage(myNovelBean.cover, holder.coverImage);
                if(!Utils.isNull(myNovelBean.activityUrl)) {
                    // The activity badge is made visible only after its bitmap has loaded; a null
                    // bitmap keeps it hidden.
                    ImageLoader.getInstances().displayImage(myNovelBean.activityUrl, holder.itemImage, new ImageLoader.OnImageLoaderListener() {
                        @Override
                        public void onProgressImageLoader(ImageView view, int current, int total) {

                        }

                        @Override
                        public void onFinishedImageLoader(ImageView view, Bitmap bitmap) {
                            if(bitmap != null) {
                                contantViewHolder.itemImage.setVisibility(View.VISIBLE);
                            }
                            else {
                                contantViewHolder.itemImage.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                else {
                    holder.itemImage.setVisibility(View.GONE);
                }
            }
            // The first row has no divider above it.
            if(position==0){
                holder.underline.setVisibility(View.GONE);
            }else{
                holder.underline.setVisibility(View.VISIBLE);
            }

            // 0 shows the market price, 1 a download button, 2 a read button; other values leave
            // the recycled views as they were.
            switch (myNovelBean.buttonShowType){
                case 0 : {
                    holder.readLinear.setVisibility(View.GONE);
                    holder.marketPrice.setVisibility(View.VISIBLE);
                    break;
                }
                case 1 : {
                    holder.readLinear.setVisibility(View.VISIBLE);
                    holder.read.setText(getResources().getString(R.string.ebook_download_start));
                    holder.marketPrice.setVisibility(View.GONE);
                    break;
                }
                case 2 : {
                    holder.readLinear.setVisibility(View.VISIBLE);
                    holder.read.setText(getResources().getString(R.string.immediately_read));
                    holder.marketPrice.setVisibility(View.GONE);
                    break;
                }
                default: {
                    break;
                }

            }
            // Opens BookDetailActivity with the bean as the "bean" extra and records a click
            // statistic keyed by book id plus "novel_click".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EbookSearchActivity.this,BookDetailActivity.class);
                    intent.putExtra("bean", myNovelBean);
                    startActivity(intent);
                    Statistic.addHotWordTime(EbookSearchActivity.this, myNovelBean.bookId + "novel_click");
                }
            });

            // The VIP price opens the VIP centre.
            holder.vipPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VIPCenter.startVipActivity(EbookSearchActivity.this);
                }
            });
            holder.countDownTv.setVisibility(View.GONE);
            // Shows currentPrice after a yen sign; a missing value prints as "¥NaN".
            holder.specialPriceTv.setText("¥" + myNovelBean.currentPrice);
            return view;
        }

        class TitleViewHolder{
            TextView storyBoookTitle;

        }

        class ContantViewHolder{
            FadeImageView coverImage;
            TextView bookName;
            TextView appropriateReadingPopulation;
            TextView bookAuthor;
            TextView bookWordCount;
            TextView readNumber;
            TextView marketPrice;
            View underline;
            LinearLayout readLinear;
            TextView read;
            ImageView itemImage;
            TextView vipPrice;
            TextView specialPriceTv;
            TextView countDownTv;
        }
    }


    /**
     * Shows suggestion words. A tap sets the text, which queues a lookup through afterTextChanged;
     * the removeMessages call then cancels that lookup before the full search starts.
     */
    class AssociationAdapter extends BaseAdapter{

        private ArrayList<EbookLabelBean> associationBooks;

        public AssociationAdapter(ArrayList<EbookLabelBean> associationBooks) {
            this.associationBooks = associationBooks;
        }

        @Override
        public int getCount() {
            return associationBooks.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView =View.inflate(EbookSearchActivity.this,R.layout.ebook_search_index_item,null);
            }
            // Each row reads its text by position from the shared suggestion list.
            final String text = associationBooks.get(position).text;
            TextView bookName = (TextView) convertView.findViewById(R.id.bookName);
            bookName.setText(text);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchContant.setText(text);
                    mSearchContant.setSelection(mSearchContant.getText().toString().length());
                    mHandler.removeMessages(LOADTIPS);
                    // State 2 marks a new search, so getEbookDetail clears old results and late
                    // suggestion responses are ignored.
                    mRefreshState = 2;
                    getEbookDetail(associationBooks.get(position).text, 0);
                }
            });
            return convertView;
        }
    }

    /**
     * Shows saved keywords; a tap searches that keyword in the same way as a suggestion tap.
     */
    class SearchListoryAdapter extends BaseAdapter {

        private ArrayList<String> searchHistoryList;

        public SearchListoryAdapter(ArrayList<String> searchHistoryList) {
            this.searchHistoryList = searchHistoryList;
        }

        /**
         * Also shows or hides the clear-history footer, so each notify both refreshes the rows and
         * toggles the footer.
         */
        @Override
        public int getCount() {
            if(searchHistoryList.size() > 0) {
                footView.setVisibility(View.VISIBLE);
            }
            else {
                footView.setVisibility(View.GONE);
            }
            return searchHistoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView =View.inflate(EbookSearchActivity.this,R.layout.ebook_search_history_item,null);
            }
            final String text = searchHistoryList.get(position);
            TextView historyText = (TextView) convertView.findViewById(R.id.historyText);
            historyText.setText(text);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchContant.setText(text);
                    mSearchContant.setSelection(mSearchContant.getText().toString().length());
                    mHandler.removeMessages(LOADTIPS);
                    // Only the text of this bean is used; it is passed straight to getEbookDetail.
                    EbookLabelBean ebookLabelBean = new EbookLabelBean();
                    ebookLabelBean.text = text;
                    mRefreshState = 2;
                    getEbookDetail(ebookLabelBean.text, 0);
                }
            });
            return convertView;
        }
    }

    /**
     * Puts the new keyword first, drops later duplicates, keeps at most five entries, rebuilds
     * searchHistoryList to match and stores the joined string. For example, stored "b&a&c" with
     * keyword a gives "a&b&a&c", then the list a, b, c, stored as "a&b&c".
     */
    private void savaHistory(String keyWord) {
        String oldHistory = SharedPreferencesHelper.getStringValue(EbookSearchActivity.this, "ebook_search_history");
        if(!Utils.isNull(oldHistory)) {
            keyWord = keyWord + "&" + oldHistory;
        }
        //去掉相同的关键词,只记录最新插入的词
        String[] split = keyWord.split("&");
        String filterHistory = "";
        // The list is rebuilt from the merged string, so it always matches what is stored.
        searchHistoryList.clear();
        for(String str : split) {
            if(!searchHistoryList.contains(str)) {
                if(Utils.isNull(filterHistory)) {
                    filterHistory = str;
                }
                else {
                    filterHistory += "&" + str;
                }
                searchHistoryList.add(str);
            }
            // Checked after each keyword, so the loop stops once five unique entries are collected
            // and older ones are dropped.
            if(filterHistory.split("&").length >= 5) {
                break;
            }
        }
        searchListoryAdapter.notifyDataSetChanged();
        // Written after the rebuild, so preferences and the list hold the same order.
        SharedPreferencesHelper.setString(EbookSearchActivity.this, "ebook_search_history", filterHistory);
    }

    /**
     * Loads the next page when scrolling stops at the end of the list, no request is pending,
     * fewer rows are loaded than bookCount, and the network is up.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        int itemsLastIndex = myAdapter.getCount();// 数据集条数
        // Row total including header and footer rows; with 10 books and the one loading footer it
        // is 11, which visibleLastIndex reaches when the footer row is on screen.
        int lastIndex = itemsLastIndex + mBookListview.getHeaderViewsCount() + mBookListview.getFooterViewsCount();// 加上头部和底部的View
        if(mRefreshState == 0 && i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == lastIndex && myAdapter.getCount()<bookCount && Utils.isNetConnect(KApp.getApplication())) {
            // Shows the loading row and sets state 1, so getEbookDetail appends rows and a second
            // request cannot start until afterBookDetail resets the state.
            footerView.setVisibility(View.VISIBLE);
            mRefreshState = 1;
            // The current count is the offset of the next page, for example start=10 after the
            // first page.
            getEbookDetail(mSearchContant.getText().toString(), myAdapter.getCount());
        }
    }

    /**
     * Stores the position just past the last visible row for onScrollStateChanged; 5 visible rows
     * starting at row 6 give 11.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        visibleLastIndex = firstVisibleItem + visibleItemCount;
    }
}
