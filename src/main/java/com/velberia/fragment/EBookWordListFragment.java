/*
 * Shows the words tied to one e-book in one of two modes chosen by currentMode. In the
 * looked-up-words mode the list comes from the local database and is then merged with the server
 * through a paged, signed sync. In the all-words mode the book's word archive is downloaded if it
 * is missing, then parsed into tag groups on a background thread. Header buttons built from those
 * groups pick which group fills the shared list that the adapter, the letter side bar and the
 * import task all read. Loading runs only after the view exists and the fragment is visible, and
 * only while the list is empty. Importing copies words not yet imported into a word book named
 * after the e-book and the selected group, inside one database transaction.
 */
package com.velberia.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.bean.NewwordBean;
import com.velberia.bean.ReciteSaveWordBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DownloadProgressDialog;
import com.velberia.comui.DropListView;
import com.velberia.comui.SideBar;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;
import com.velberia.util.XiaobaiUtil;
import com.velberia.util.ZipFileUtils;
import com.velberia.util.offlinedict.BookWordDownload;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * currentMode is read in onCreateView to choose the layout, and in loadData to choose the data
 * source, so it must be set before the view is created.
 */
public class EBookWordListFragment extends BaseFragment {
    private View mView = null;
    private DBManage mDBManage;
    protected static final int MY_SEARCH_TYPE      = 0;//我的查词
    protected static final int ALL_SEARCH_TYPE     = 1;//电子书里面清单接口
    /**
     * Milliseconds within which the adapter ignores a second tap on a row's word area.
     */
    private static final int   CLICK_WAIT_TIME     = 2000;

    private int eBookId; // 电子书id
    private String eBookName; // 电子书名字

    private GlossaryDetailAdapter adapter;
    /**
     * The list the adapter, side bar and import task read. My-search mode replaces the whole
     * reference with a fresh database query, while all-words mode clears it and refills it in
     * place. loadData treats a non-empty list as already loaded.
     */
    private ArrayList<NewwordBean> mNewwordBeanArrayList = new ArrayList<>();
    private DropListView listView;
    private View viewHeader;
    private SideBar mSideBar;
    private View importArea;
    /**
     * Maps a lowercase first letter, or '#' for any other first character, to the index of the
     * first word with it. getWordPosition rebuilds it after every list change.
     */
    private HashMap<Character, Integer> mWordOrderMap;//字母索引表
    private String title;
    /**
     * Name of the selected group, taken from the header button tags. It is set to a fixed literal
     * in my-search mode. It also forms the suffix of the word-book name eBookName_bookName that
     * import creates and checks.
     */
    private String bookName;
    private boolean isBuy;
    /**
     * The adapter skips meaning lookups while this is FLING, so rows bound during a fling show the
     * loading text until the next redraw.
     */
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;//listview的滚动状态
    /**
     * loadData needs this and isCreateView both true. Both setUserVisibleHint and onCreateView
     * call loadData, so whichever of the two happens last starts the load.
     */
    private boolean isVisiableToUser = false;  //fragment可见性
    private boolean isCreateView = false;
    private Button btnImport;
    /**
     * Holds a bitmap snapshot of the list that slides off to the left when the user switches
     * groups, while the new list is already drawn underneath.
     */
    private ImageView ivListCache;
    
    private Handler handler = new Handler();
    /** 头部按钮列表*/
    private ArrayList<StylableButton> btnList = new ArrayList<>();

    protected int currentMode = MY_SEARCH_TYPE;
    
    /**
     * Group name (the archive entry's tagName) to its words. It is filled on a background thread
     * and read on the UI thread only after that task finishes. Two entries with the same tagName
     * leave only the later one.
     */
    private HashMap<String, EBookWordBean> eBookWordBeanMap = new HashMap<>();
    private static final String SYNC_MY_SEARCH_URL = UrlConst.SERVICE_URL + "/yuedu/synchronize?";
    /**
     * Tapping the already-selected group returns at once. Otherwise the current list is captured
     * to ivListCache and moved left by the full screen width over 250 ms. All buttons are
     * deselected, then the tapped one is selected.
     */
    View.OnClickListener typeOnClickListener = view -> {
        Utils.addIntegerTimes(KApp.getApplication(),"book_text_bookword_choice_click",1);
        // The tag holds the group name set in initHeaderView, so it is compared against the
        // current selection.
        if (bookName.equals(view.getTag().toString())) return;
        listView.setDrawingCacheEnabled(true);
        ivListCache.setImageBitmap(listView.getDrawingCache(true));

        final TranslateAnimation trans = new TranslateAnimation(0, -Utils.getScreenMetrics(EBookWordListFragment.this.getActivity()).widthPixels, 0, 0);
        trans.setDuration(250);
        trans.setInterpolator(new LinearInterpolator());
        ivListCache.startAnimation(trans);
        for (StylableButton button : btnList) {
            button.setSelected(false, true);
        }
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listView.setDrawingCacheEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        StylableButton btn = (StylableButton) view;
        btn.setSelected(true, true);
        bookName = btn.getTag().toString();
        // Import is offered only when no word book named eBookName_group exists yet. For example,
        // book "Title" with group "Nouns" checks "Title_Nouns".
        String name = eBookName+"_"+bookName;
        if (mDBManage.isHaveNewwordBookByName(name)) {
            hideImportButton();
        } else {
            showImportButton();
        }
        mNewwordBeanArrayList.clear();
        // Every button tag came from a value in eBookWordBeanMap, so the lookup finds a group for
        // any header button.
        ArrayList<NewwordBean> beanList = eBookWordBeanMap.get(bookName).wordList;
        for (NewwordBean newwordBean : beanList
                ) {
            mNewwordBeanArrayList.add(newwordBean);
        }
        // The letter index is rebuilt before the notify, so side-bar jumps match the new list.
        getWordPosition(mNewwordBeanArrayList);
        adapter.notifyDataSetChanged();
        // Uses the same +1 offset as the side-bar handler, so data index 0 is list position 1.
        if (mNewwordBeanArrayList.size() > 0)
		listView.setSelection(1);
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both the load and the per-mode show counter run on every change to visible, but loadData
        // still does nothing once the list has words.
        isVisiableToUser = isVisibleToUser;
        if (isVisiableToUser) {
            loadData();
            if (currentMode == MY_SEARCH_TYPE){
                Utils.addIntegerTimes(KApp.getApplication(),"book_text_word_myword_show",1);
            } else {
                Utils.addIntegerTimes(KApp.getApplication(),"book_text_word_bookword_show",1);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is inflated once and reused on later calls. The adapter, listeners and
        // mode-specific layout are still set up again each time.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.ebook_wordlist_fragment, null);
        }

        adapter = new GlossaryDetailAdapter();
        listView = (DropListView) mView.findViewById(R.id.word_listview);
        listView.setDrawingCacheEnabled(true);
        // These params are changed only in my-search mode, where the side bar is hidden and the
        // right margin is set to 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        listView.setListViewListener(new DropListView.OnListViewListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh does nothing in all-words mode. With no network it stops the
                // refresh indicator at once; otherwise the sync task stops it in onPostExecute.
                if (currentMode == MY_SEARCH_TYPE) {
                    if (!Utils.isNetConnectNoMsg(getActivity())) {
                        KToast.show(getActivity() , R.string.not_found_net);
                        listView.stopRefresh();
                    } else
                        new SyncMySearchAsyncTask().execute();
                }
            }

        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // When a fling settles to idle, a redraw lets the rows bound during the fling
                // start their meaning lookups.
                if (mScrollState == SCROLL_STATE_FLING && scrollState == SCROLL_STATE_IDLE) {
                    adapter.notifyDataSetChanged();
                }
                mScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        btnImport = (Button) mView.findViewById(R.id.word_list_import);

        // isBuy comes from the host intent in onCreate, so the label reflects the purchase state
        // at creation time.
        if (!isBuy) {
            btnImport.setText(R.string.import_to_newword_book_no_buy);
        } else {
            btnImport.setText(R.string.import_to_newword_book);
        }
        btnImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCIBA;
                // True in all-words mode. It is handed to ImportAsyncTask as its only parameter.
                isCIBA = currentMode == ALL_SEARCH_TYPE;
                importToNewword(bookName, isCIBA);
            }
        });
        importArea = mView.findViewById(R.id.wordlist_bottom);
        mSideBar = (SideBar) mView.findViewById(R.id.glossary_detail_side_bar);
        TextView dialog = (TextView) mView.findViewById(R.id.glossary_detail_center_tv);

        mSideBar.setTextView(dialog);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A letter no word starts with leaves the selection unchanged. For example,
                // touching "C" with 'c' mapped to 12 selects list position 13.
                if (mWordOrderMap == null) return;

                char c = s.toLowerCase().charAt(0);
                int position = -1;
                if (mWordOrderMap != null && mWordOrderMap.containsKey(c)) {
                    position = mWordOrderMap.get(c);
                }
                if (position != -1) {
                    listView.setSelection(position + 1);
                }
            }

        });

        viewHeader = mView.findViewById(R.id.title_group);

        // All-words mode shows the group buttons and side bar and turns off pull-to-refresh.
        // My-search mode hides both and uses the full width.
        if (currentMode == ALL_SEARCH_TYPE) {
            viewHeader.setVisibility(View.VISIBLE);
            mSideBar.setVisibility(View.VISIBLE);
            listView.setPullRefreshEnable(false);
        } else {
            bookName = "我的查询";
            viewHeader.setVisibility(View.GONE);
            mSideBar.setVisibility(View.GONE);
            params.rightMargin = 0;
            mView.findViewById(R.id.word_main).setVisibility(View.VISIBLE);

            listView.setPullRefreshEnable(true);
        }

        listView.setAdapter(adapter);
        ivListCache = (ImageView) mView.findViewById(R.id.list_cache);
        
        // The flag is set before loadData so this call can start loading if the fragment is
        // already visible.
        isCreateView = true;
        loadData();
        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The book id defaults to 0 when the intent lacks it. The title is later hashed with MD5
        // to name the word archive file.
        mDBManage = DBManage.getInstance(mContext);

        eBookId = getActivity().getIntent().getIntExtra("ebook_id", 0);
        eBookName = getActivity().getIntent().getStringExtra("ebook_name");
        title = getActivity().getIntent().getStringExtra("title");
        isBuy = getActivity().getIntent().getBooleanExtra("isBuy",false);
    }

    /**
     * 头部按钮，按词数从多到少排列
     */
    private void initHeaderView() {
        // The buttons are ordered by word count, largest first, through MyComparator.
        // Collections.sort is stable, so equal counts keep the HashMap's iteration order. Each
        // button is labelled "group(count)", for example "Nouns(42)", and the first one becomes
        // the selection.
        LinearLayout headerGroup = (LinearLayout) viewHeader.findViewById(R.id.content);
        Iterator it = eBookWordBeanMap.keySet().iterator();
        ArrayList<EBookWordBean> eBookWordBeanArrayList = new ArrayList<>();
        while (it.hasNext()){
            String key = (String) it.next();
            EBookWordBean eBookWordBean = eBookWordBeanMap.get(key);
            eBookWordBeanArrayList.add(eBookWordBean);
        }
        Collections.sort(eBookWordBeanArrayList, new MyComparator());
        for (int i = 0 ; i<eBookWordBeanArrayList.size();i++) {
            StylableButton btn = (StylableButton) LayoutInflater.from(getContext()).inflate(R.layout.ebook_word_title_button,null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.ebook_word_title_button_height));
            lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.ebook_word_title_button_margin_left);
            btn.setLayoutParams(lp);
            EBookWordBean eBookWordBean = eBookWordBeanArrayList.get(i);
            btn.setText(eBookWordBean.wordType+"("+eBookWordBean.wordList.size()+")");
            btn.setTag(eBookWordBean.wordType);
            if (i == 0) {//默认选中第一个
                btn.setSelected(true);
                String name = eBookName+"_"+btn.getTag().toString();
                if (mDBManage.isHaveNewwordBookByName(name)) {
                    hideImportButton();
                } else {
                    showImportButton();
                }
                bookName = btn.getTag().toString();
            }
            btn.setOnClickListener(typeOnClickListener);
            btnList.add(btn);
            headerGroup.addView(btn);
        }
    }

    public void loadData() {
        // All three guards must pass. Once the list has words, nothing reloads until it is
        // emptied.
        if (!isCreateView) return;

        if (!isVisiableToUser || mNewwordBeanArrayList.size() != 0) {
            return;
        }
        if (currentMode == MY_SEARCH_TYPE) {
            // Local rows are shown first and the sync task then refreshes them from the server.
            mNewwordBeanArrayList = mDBManage.getNewwordInEBook(Utils.getUID(getActivity()), String.valueOf(eBookId));
            new SyncMySearchAsyncTask().execute();

        } else {
            // The blocking dialog stays up until GetAllSearchAsyncTask finishes, or until the
            // download reports an error.
            if (getActivity() instanceof BaseActivity){
                ((BaseActivity) getActivity()).showProgressDialog();
                ((BaseActivity) getActivity()).mLoadingDialog.setCancelable(false);
            }
            // This path must match the one rebuilt in GetAllSearchAsyncTask.doInBackground.
            String path = Const.DICT_BOOK + MD5Calculator.calculateMD5(title) + "_word_" + eBookId;
            File book = new File(path);
            if(book.exists()){
                // Hiding the list marks this load as one that opened the progress dialog;
                // onPostExecute dismisses the dialog only when it finds the list INVISIBLE.
                listView.setVisibility(View.INVISIBLE);
                handler.postDelayed(() -> new GetAllSearchAsyncTask().execute(), 200);
            }else {
                // The callback is removed before it is added, so repeated loads register it only
                // once on the shared downloader.
                BookWordDownload.getInstance(mContext).removeDownloadInterface(onDownloadInterface).addDownloadInterface(onDownloadInterface).statDownloadBookWordFile(title, eBookId);
            }
        }
    }

    public void importToNewword(String subName, boolean isCIBA) {
        // The click is counted under a different key for each mode before the purchase check.
        if (currentMode == MY_SEARCH_TYPE)
        Utils.addIntegerTimes(KApp.getApplication(),"book_text_word_wordnote_click",1);
        else Utils.addIntegerTimes(KApp.getApplication(),"book_text_bookword_wordnote_click",1);
        // Without a purchase, the host activity finishes with RESULT_OK and a "buy" extra of true,
        // so its caller can react; nothing is imported.
        if (!isBuy) {
            Intent intent = new Intent();
            intent.putExtra("buy", true);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else
            new ImportAsyncTask().execute(isCIBA);
    }

    private void insertDownloadWords(String word, String eBookId) {
        // Skipping words already recorded for the book keeps repeated sync pages from adding
        // duplicate rows.
        if (!mDBManage.isInEbook(word, eBookId)) {
            mDBManage.insertNonNewwordForEBook(word, eBookId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A redraw picks up meanings that lookups finished while the fragment was paused.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (Utils.isNetConnectNoMsg(getActivity())) {
            View view = mView.findViewById(R.id.yd_alert_network);
            // The error panel being visible means an earlier load failed, so a reload is tried
            // once the network is back.
            if(view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
                loadData();
            }
        }

    }

    /**
     * Kept in a field so the same instance can be removed in loadData and onDestroy.
     */
    BookWordDownload.OnDownloadInterface onDownloadInterface = new BookWordDownload.OnDownloadInterface() {

        @Override
        public void downloadProgress(int currPercent, int what) {

        }

        @Override
        public void downloadError(int resid) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
            showError();
        }

        @Override
        public void downloadSuccess(final int downloadType) {
            // The list is hidden so that onPostExecute dismisses the progress dialog opened in
            // loadData.
            listView.setVisibility(View.INVISIBLE);
            handler.postDelayed(() -> new GetAllSearchAsyncTask().execute(), 0);
        }
    };

    // 从本地词表压缩包读取全部词汇
    class GetAllSearchAsyncTask extends AsyncTask<Void, Integer, TreeMap<String, String>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected TreeMap<String, String> doInBackground(Void... params) {
            // Rebuilt from the same title hash and book id as in loadData, so it reads the file
            // that was found or downloaded there.
            String path = Const.DICT_BOOK + MD5Calculator.calculateMD5(title) + "_word_" + eBookId;
            // Each entry of the archive at this path is read as one word group; the keys come back
            // sorted because a TreeMap is used.
            TreeMap<String, String> resultMap  = ZipFileUtils.getFileListFromZipFile(path,"all");
            int j = 0;
            // This runs on a background thread, so only the group map is filled here; the list the
            // adapter reads is filled on the UI thread in onPostExecute.
            for (String key:resultMap.keySet()
                 ) {
                int i = 0;
                String content =ZipFileUtils.readStringFromZipFile(path, key);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(content);
                    EBookWordBean eBookWordBean = new EBookWordBean();
                    eBookWordBean.wordType = jsonObject.getString("tagName");
                    String wordStrList = jsonObject.getString("word");
                    // Each entry's "word" field is a comma-separated string. For example,
                    // "apple,bee" becomes two beans that hold only the word; meanings are fetched
                    // later by the adapter.
                    String[] wordList = wordStrList.split(",");
                    while (i < wordList.length){
                        NewwordBean newwordBean = new NewwordBean();
                        newwordBean.setWord(wordList[i]);
                        eBookWordBean.wordList.add(newwordBean);
                        i++;
                    }
                    eBookWordBeanMap.put(eBookWordBean.wordType,eBookWordBean);
                    j++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return resultMap;
        }

        @Override
        protected void onPostExecute(TreeMap<String, String> result) {
            super.onPostExecute(result);
            if (!isAdded()) return; // 延迟执行时，可能已经被回收了
            initHeaderView();
            // The list opens on the group the header selected.
            mNewwordBeanArrayList.clear();
            // bookName was just set by initHeaderView. With no groups it is not a map key, the
            // list stays empty and the error panel is shown.
            EBookWordBean selected = eBookWordBeanMap.get(bookName);
            if (selected != null) {
                mNewwordBeanArrayList.addAll(selected.wordList);
            }
            getWordPosition(mNewwordBeanArrayList);
            listView.stopRefresh();
            if (mNewwordBeanArrayList.size() == 0) {
                showError();
                mView.findViewById(R.id.word_main).setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.word_main).setVisibility(View.VISIBLE);
            }
        adapter.notifyDataSetChanged();
        // Only loads started by loadData or a download hide the list, so only those dismiss the
        // dialog and reveal the list again.
        if (listView.getVisibility() == View.INVISIBLE) {
            if (getActivity() instanceof BaseActivity){
                ((BaseActivity) getActivity()).dismissProgressDialog();
        }
            listView.setVisibility(View.VISIBLE);
        }
    }

    }

    // 从服务器端同步我的查询列表
    class SyncMySearchAsyncTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // 返回 0: 成功, 1: 失败, -1: 无网络
        @Override
        protected Integer doInBackground(Void... params) {

            // Seconds since the epoch, fixed for the whole run, so every page is signed with the
            // same timestamp.
            long timestamp = System.currentTimeMillis() / 1000;
            try {
                // onPostExecute reloads from the database only on 0, but it still updates the
                // empty-state area and the import button for -1 and 1.
                if (!Utils.isNetConnectNoMsg(getActivity())){
                    return -1;
                }

                // Pages are requested from 1 upward until the server's curPage reaches totalPage.
                // With totalPage 3, pages 1, 2 and 3 are fetched and the loop then breaks.
                int curPage = 1;
                int totalPage;
                do {
                    JSONObject contentJson = null;
                    String contentStr ="";
                    try {
                        Response response = OkHttpUtils.post()
                                .url(SYNC_MY_SEARCH_URL)
                                .params(getRequestParams(curPage, timestamp))
                                .build()
                                .execute();
                         // After a network IOException contentStr stays empty. Parsing it then
                         // throws JSONException, and the task returns 1.
                         if(response.body() != null)
                             contentStr = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        contentJson = new JSONObject(contentStr);
                        int errno = contentJson.getInt("errno");
                        if (errno == 0) { // 成功
                            int clientVersion = contentJson.getInt("clientVersion");
                            totalPage = contentJson.getInt("totalPage");
                            int serverPage = contentJson.getInt("curPage");
                            int clearFlag = contentJson.getInt("clearFlag");
                            String insertContents = contentJson.getString("insertContents");
                            JSONArray ebookJsonArray = new JSONArray(insertContents);
                            // Only the first object of insertContents is applied, and its bookId
                            // decides which rows are cleared and inserted.
                            JSONObject ebookJson = ebookJsonArray.getJSONObject(0);
                            int bookId = ebookJson.getInt("bookId");
                            // clearFlag 为 1 且为第一页时，清空该 bookId 的所有数据
                            if (clearFlag == 1 && serverPage == 1) {
                                mDBManage.deleteEBookWordFromBookId(bookId);
                            }
                            // Runs on every page for the returned bookId, after the optional
                            // first-page clear.
                            mDBManage.updateEBookWordStatusFromAddToNone(bookId);

                            JSONArray wordsJsonArray = ebookJson.getJSONArray("words");
                            for (int i = 0; i < wordsJsonArray.length(); i++) {
                                String word = wordsJsonArray.getString(i);
                                insertDownloadWords(word, String.valueOf(bookId));
                            }

                            if (curPage >= totalPage) { // 分页完成
                                // The version is stored only after the last page, so an
                                // interrupted sync sends the old version next time.
                                Utils.saveInteger(getActivity(), "ebook_sync_version", clientVersion);
                                break;
                            }
                            curPage++;
                        } else {
                            return 1;
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        return 1;
                    }

                } while (true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == 0) { // 同步到数据后重新查询
                // The list reference is replaced; the adapter reads the field, so the notify shows
                // the new rows.
                mNewwordBeanArrayList = mDBManage.getNewwordInEBook(Utils.getUID(getActivity()), String.valueOf(eBookId));
                adapter.notifyDataSetChanged();
            }

            if (mNewwordBeanArrayList.size() == 0) {
                mView.findViewById(R.id.no_data_area).setVisibility(View.VISIBLE);
            } else {
                mView.findViewById(R.id.no_data_area).setVisibility(View.GONE);
            }

            // The button depends on whether the database reports words not yet imported for this
            // book and user, not on the list size.
            if (mDBManage.isNoImportForEBook(String.valueOf(eBookId), Utils.getUID())) {
                showImportButton();
            } else {
                hideImportButton();
            }
            listView.stopRefresh();
        }

        private Map<String, String> getRequestParams(int page, long timestamp) {
            // The request is signed as MD5(publicKey + timestamp + secretKey). For example, key
            // "k", timestamp 100 and secret "s" sign "k100s".
            String publicKey   = "YOUR_APP_KEY";
            String secretKey   = Const.secret;

            String UUID         = Utils.getUUID(getActivity());
            String versionName  = Utils.getVersionName(getActivity());
            String systemVersion = Build.VERSION.RELEASE;

            String temp = publicKey + timestamp + secretKey;
            String signature = MD5Calculator.calculateMD5(temp);
            String uid  = Utils.getUID(getActivity());
            // The stored version from the last complete sync, or 0 before any sync has finished.
            int clientVersion  = Utils.getInteger(getActivity(), "ebook_sync_version", 0);
            String insertContents = getLocalData();
            // A LinkedHashMap keeps the parameters in the order they are put.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("client", "1");
            params.put("timestamp", timestamp + "");
            params.put("sourceid", "2");
            params.put("uuid", UUID);
            params.put("v", versionName);
            params.put("sv", systemVersion);
            params.put("signature", signature);
            params.put("uid", uid);
            params.put("clientVersion", clientVersion + "");
            params.put("reqPage", page + "");
            params.put("insertContents", insertContents);
            params.put("key",publicKey);
            return params;
        }

        // 格式: [{"bookId":..., "bookName":"...", "words":["a", "b"]}]
        private String getLocalData() {
            // Only words whose getOprea() is non-zero are sent. For example, "a" with 1 and "b"
            // with 0 give [{"bookId":5,"bookName":"X","words":["a"]}]. Every page sends the same
            // payload.
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonOBject = new JSONObject();
            try {
                jsonOBject.put("bookId", eBookId);
                jsonOBject.put("bookName", eBookName);
                JSONArray wordsJsonArray = new JSONArray();
                for (NewwordBean newwordBean : mNewwordBeanArrayList) {
                    if (newwordBean.getOprea() != 0) {
                        wordsJsonArray.put(newwordBean.getWord());
                    }
                }
                jsonOBject.put("words", wordsJsonArray);
                jsonArray.put(jsonOBject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonArray.toString();
        }

    }

    // 出错提示
    private void showError() {
        // Reuses one panel for both cases. With a network its button retries loadData and hides
        // the panel; without one it opens the system settings.
        View view = mView.findViewById(R.id.yd_alert_network);
        view.setClickable(true);
        TextView alertText = (TextView) view
                .findViewById(R.id.alert_network_text);
        Button alertSettingBtn = (Button) view
                .findViewById(R.id.alert_network_btn);

        if (Utils.isNetConnectNoMsg(getActivity())) {
            alertText.setText(R.string.yd_no_data_refresh);
            alertSettingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry only reloads if the list is still empty, because of the guards in
                    // loadData.
                    loadData();
                    view.setVisibility(View.GONE);
                }
            });
            alertSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            alertText.setText(R.string.not_found_net);
            alertSettingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.startSettings(getActivity());
                }
            });
            alertSettingBtn
                    .setText(R.string.alert_network_checksetting_btn_text);
        }

        view.findViewById(R.id.main).setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }


    /**
     * Runs on the list currently shown and the group in bookName, and reports progress through a
     * dialog that blocks cancelling.
     */
    class ImportAsyncTask extends AsyncTask<Boolean, Integer, Integer> {
        private DownloadProgressDialog dialog;
        /**
         * Retry counter for the book-id lookup. A new task instance starts it at 0.
         */
        int i = 0;
        @Override
        protected Integer doInBackground(Boolean... params) {
            int result = 0;
            // An empty list returns before the transaction begins, so no word book is created.
            if (mNewwordBeanArrayList.size() == 0) {
                KToast.show(getActivity(), R.string.wordlist_empty);
                return result;
            }

            boolean isCIBA = params[0];

            // For example, e-book "Title" with group "Nouns" gives the word book "Title_Nouns";
            // the import button checks the same name.
            String bookName = eBookName +"_"+ EBookWordListFragment.this.bookName;
            int bookId = Integer.MIN_VALUE;

            DBManageHelper.getInstance(getContext()).beginTransaction();
            // An existing book is reused, a deleted one is restored by name, and otherwise a new
            // one is created. Its colour position is (count + 1) % 3, so with 4 books it is 5 % 3
            // = 2.
            if (!mDBManage.isHaveNewwordBookByName(bookName)) {
                if (mDBManage.isHaveDeleteNewwordBookByName(bookName)) {
                    mDBManage.updateBookStatusByName(bookName);
                } else {
                    DBManage.getInstance(mContext).insertNewwordBookWithColorPosition(
                            bookName, (mDBManage.getWordBookCount() + 1) % 3);
                }
            }

            // Looks the id up at most 11 times, for i from 0 to 10, while it still reads
            // Integer.MIN_VALUE.
            while (bookId == Integer.MIN_VALUE && i <= 10) {
                bookId = mDBManage
                        .getBookIdFromName(bookName);
                i++;
            }

            mDBManage.saveGlossaryTopState(bookId);
            long lastTime = 0;
            for (int j = 0; j < mNewwordBeanArrayList.size(); j++) {
                NewwordBean bean = mNewwordBeanArrayList.get(j);
                // Only beans with import status 0 are inserted. Each one is then marked imported
                // for this e-book and user, so running the import again skips it.
                if (bean.getIsImport() == 0) {
                    mDBManage.insertNewWord(bean.getWord(), "", "",
                            Integer.valueOf(bookId), bean.getTime(), "");
                    mDBManage.updateWordImportStatusForEBook(bean.getWord(),
                            String.valueOf(eBookId), Utils.getUID());
                    long currentTime = System.currentTimeMillis();
                    // Progress is published at most once per 30 ms, which keeps a long import from
                    // flooding the UI thread.
                    if (currentTime - lastTime > 30) {
                        lastTime = currentTime;
                        publishProgress(j,mNewwordBeanArrayList.size());
                    }

                }
            }
            publishProgress(100,mNewwordBeanArrayList.size());

            // The commit comes only after every insert, so the whole import is committed as one
            // transaction.
            DBManageHelper.getInstance(getContext()).setTransactionSuccessful();
            DBManageHelper.getInstance(getContext()).endTransaction();

            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (!isAdded()) return; // 延迟执行时，可能已经被回收了
            try {
                if (currentMode == ALL_SEARCH_TYPE)
                    KToast.show(getActivity(), R.string.ebook_import_word_system);
                else
                    KToast.show(getActivity(), R.string.ebook_import_word_my_search);
                hideImportButton();
            } catch (Exception e) {
                e.printStackTrace();
                KToast.show(getActivity(), R.string.ebook_import_word_fail);
            } finally {
                if (dialog != null) dialog.dismiss();
            }
       }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new DownloadProgressDialog.Builder(getActivity()).setTitle("导入").create();
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Converts an index to a percentage. For example, index 25 of 50 gives 2500 / 50 = 50.
            int current = values[0] * 100;
            int total = values[1];
            dialog.setProgress(current / total);
        }
    }

    private void showImportButton() {
        // Returning when the area is already visible keeps a repeat call from restarting the
        // slide.
        if (importArea.getVisibility() == View.VISIBLE) {
            return;
        }
        importArea.setVisibility(View.VISIBLE);
        importArea.setAlpha(0);
        // The height is read inside the 20 ms delayed runnable, after the area became visible, and
        // the area slides up from that offset to 0 over 120 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                importArea.setAlpha(1);
                ObjectAnimator.ofFloat(importArea, "translationY", new float[]{importArea.getHeight(), 0}).setDuration(120).start();
            }
        }, 20);
    }

    private void hideImportButton() {
        // There is no visibility guard, so this animates even when the area is already hidden. It
        // becomes GONE only when the 120 ms slide ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(importArea, "translationY", new float[]{0, importArea.getHeight()}).setDuration(120);
        animator.start();
        
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                importArea.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private class GlossaryDetailAdapter extends BaseAdapter {
        /**
         * One timestamp for all rows, so a tap on any row within CLICK_WAIT_TIME of the last
         * accepted tap is ignored.
         */
        private long mClickTime;

        @Override
        public int getCount() {
            return mNewwordBeanArrayList.size();
        }

        @Override
        public NewwordBean getItem(int position) {
            return mNewwordBeanArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ebook_word_list, parent, false);
            }

            // The listener is set on every bind, so a recycled row opens the word at its current
            // position.
            convertView.findViewById(R.id.sdl_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 过滤快速连续点击
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - mClickTime < CLICK_WAIT_TIME) {
                        return;
                    }
                    mClickTime = currentTime;
                    
                    // 跳单词详情
                    Intent intent = new Intent(mContext, WordDetailActivity.class);
                    intent.putExtra("word", getItem(position).getWord());
                    startActivity(intent);
                }
            });

            ((TextView) convertView.findViewById(R.id.tv_word)).setText(getItem(position).getWord());

            final ImageButton ibVoice = (ImageButton) convertView.findViewById(R.id.voice);
            ibVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first call's boolean result decides whether the second, handler-based
                    // call is made with the voice button.
                    if(!Utils.speakWord(31,getItem(position).getWord(),mContext))
                        Utils.speakWord(2, getItem(position).getWord(), new Handler(), mContext, 2, ibVoice);
                }
            });

            TextView tvMean = (TextView) convertView.findViewById(R.id.tv_mean);
            String meaning = getItem(position).getMeaningNosSymbol();
            // The word tag lets SearchRunnable check that the recycled row still shows this word
            // before writing the meaning.
            tvMean.setTag(getItem(position).getWord());
            
            String notMeaningStr = KApp.getApplication().getString(R.string.click_get_mean);
            // A meaning counts as missing when it is empty or equals the click_get_mean text.
            // SearchRunnable stores that text when a lookup finds nothing, so such words are
            // looked up again on every bind.
            if (!TextUtils.isEmpty(meaning) && !notMeaningStr.equals(meaning)) {
                tvMean.setText(meaning);
            } else {
                tvMean.setText(R.string.glossary_detail_explain_loading_text);
                // 滑动停止后，再请求
                if (mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    Thread thread = new Thread(new SearchRunnable(eBookId, getItem(position), tvMean));
                    thread.start();
                }
            }

            return convertView;
        }
        
        
    }

    private class SearchRunnable implements Runnable {
        private NewwordBean mWordBean;
        private TextView mTvMean;
        private int ebookId;

        public SearchRunnable(int ebookId, NewwordBean wordBean, TextView tvMean) {
            mWordBean = wordBean;
            mTvMean = tvMean;
            this.ebookId = ebookId;
        }

        @Override
        public void run() {
            searchWord();
        }

        private void searchWord() {
            XiaobaiUtil xiaobaiUtil = new XiaobaiUtil(mContext);
            // Runs on a worker thread: the word's line from the search engine is reduced to base
            // info, and a meaning and phonetic symbol are built from it.
            ReciteSaveWordBean reciteSaveWordBean = Utils.getExplainAndInsert(xiaobaiUtil.getOnlyBaseInfoBeanForEBook(KApp.getApplication().getKSearchEngine().getSimpleWordLine(mWordBean.getWord())));

            if (reciteSaveWordBean.meaning.isEmpty()) {
                reciteSaveWordBean.meaning = KApp.getApplication().getString(R.string.click_get_mean);
            }
            // Saving to the database and to the bean lets later binds show the meaning without a
            // new lookup.
            mDBManage.updateWordExplainForEBook(ebookId, mWordBean.getWord(), reciteSaveWordBean.meaning, reciteSaveWordBean.symbol
                        , Utils.getUID(getActivity()));
            mWordBean.setMean(reciteSaveWordBean.meaning);
            mWordBean.setSymbol(reciteSaveWordBean.symbol);
            // Nothing is written if the row was recycled to another word or the fragment is
            // detached.
            if (mTvMean.getTag() != null && mTvMean.getTag().equals(mWordBean.getWord()) && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvMean.setText(mWordBean.getMeaningNosSymbol());
                    }
                });
            }
        }

    }

    class MyComparator implements Comparator<EBookWordBean>{

        @Override
        public int compare(EBookWordBean o1, EBookWordBean o2) {
            // Sorts by word count, largest first. For sizes 12 and 30 it returns 1, so the 30-word
            // group comes first.
            if (o1.wordList.size() < o2.wordList.size())
                return 1;
            else if (o1.wordList.size() > o2.wordList.size())
                return -1;
            else
                return 0;
        }
    }
    private  void getWordPosition(ArrayList<NewwordBean> mNewwordBeanArrayList) {
        // A new map is built on each call, so letters from the previous group do not remain.
        mWordOrderMap = new HashMap<Character, Integer>();
        for (int i = 0; i < mNewwordBeanArrayList.size(); i++) {
            // Empty words are skipped and take no index.
            if (TextUtils.isEmpty(mNewwordBeanArrayList.get(i).getWord())) continue;

            char c = mNewwordBeanArrayList.get(i).getWord().toLowerCase().charAt(0);
            // Only a to z get their own key; digits, symbols and other scripts share '#'. For
            // example, ["apple","ant","bee","3d"] gives a→0, b→2, #→3.
            if (c >= 'a' && c <= 'z') {
                if (!mWordOrderMap.containsKey(c)) {
                    mWordOrderMap.put(c, i);
                }
            } else {
                if (!mWordOrderMap.containsKey('#')) {
                    mWordOrderMap.put('#', i);
                }
            }
        }
    }

    // 解除下载回调
    @Override
    public void onDestroy() {
        // After removal, later download results no longer reach this fragment's views.
        BookWordDownload.getInstance(mContext).removeDownloadInterface(onDownloadInterface);
        super.onDestroy();
    }

    /**
     * One tag group from the archive. wordType is both the map key and the header button tag.
     */
    class EBookWordBean{
        public String wordType;
        public ArrayList<NewwordBean> wordList = new ArrayList<>();
    }
}
