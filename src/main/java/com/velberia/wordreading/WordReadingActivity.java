/*
 * Shows a scrollable list of words for reading practice, built from a JSON string passed in the
 * launching intent and, when a word is also passed, extended first with words fetched from a
 * network lookup. Startup runs onCreate, an optional downloadWordData merge, then init, and then
 * loadData on a background thread, which parses the JSON into WordReadingBean entries and hands
 * off to getWordDetailBean on the main handler. That chain fills each word's meanings and phonetic
 * symbols one word at a time, then requests per-word tips, then optional link entries, and finally
 * appends a footer and shows the list. mWordList is shared by every stage and by the adapter. A
 * tap scrolls the tapped row toward the top and folds a view by child index.
 */
package com.velberia.wordreading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.result.entity.Sentence;
import com.velberia.searchengine.WordLine;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.WordReadingRecyclerView;
import com.velberia.interfaces.IOnlyGetNetBaseInfo;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.velberia.util.XiaobaiUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordReadingActivity extends BaseActivity {

    private String mContent;
    private String mWord;
    /**
     * Holds the rows the adapter draws: type 0 words first, then any type 1 link entries, then one
     * type 2 footer; it is cleared and refilled on every reload.
     */
    private ArrayList<WordReadingBean> mWordList;
    private WordReadingRecyclerView mDropRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Index of the word to show expanded and scroll to, read from the "position" key of the
     * content JSON; showView* scrolls to it only when it is above 0.
     */
    private int mCurrentPosition = 0;
    /**
     * When true, the tips request is followed by getAdInfo; otherwise the list is shown straight
     * away without link entries.
     */
    private boolean mNeedAd = false;
    /**
     * Comma-joined words sent as the "words" parameter of the tips request, built at the end of
     * the getWordDetailBean chain.
     */
    private String mSearchWords = "";
    private Context mContext;

    private WordReadingAdapter mWordReadingAdapter;

    private TextView mNoNetTextView;
    private Button mNetSettingBtn;
    private View mNoNetView;
    private View mProgressView;

    private Handler mHandler;
    private static final String TAG = WordReadingActivity.class.getSimpleName();
    /**
     * Static, so it keeps the last status bar height measured by init; both footer height formulas
     * read it.
     */
    private static int mStatusHeight = 0;

    /**
     * Pixel heights of a collapsed and an expanded row, used to estimate the scroll offset without
     * measuring every row.
     */
    private int smallHeight, bigHeight;

    /**
     * Child index most recently passed to scroll2TopIfNeed; getScrollYDistance counts that row as
     * bigHeight when it is above the first visible row.
     */
    private int expandChildIndex = -1;

    /**
     * Source code from the content JSON "type"; values 0, 1 and 2 each pick an extra show counter,
     * and any other value counts only the shared one.
     */
    private int mFromType = -1;

    private String contentId;
    private String attempTime;

    /**
     * The Handler and the row heights are set up before any loading, because background work posts
     * back through mHandler. With no "word" extra, init runs at once. With one, downloadWordData
     * first merges fetched words into mContent and calls init itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        mLoadingDialog = LoadingDialog.createLoadingDialog(this,"");

        smallHeight = getResources().getDimensionPixelSize(R.dimen.word_read_list_item_default_height);
        bigHeight = getResources().getDimensionPixelSize(R.dimen.word_read_list_item_big_height);

        mHandler = new Handler();
        setContentView(R.layout.word_reading_activity);

        // Runs before loading so the recording cache directory exists, and so files left by an
        // earlier visit are cleared.
        createWordReadingRecordCatchPath();

        mContent = getIntent().getStringExtra("content");
        mWord = getIntent().getStringExtra("word");

        if (TextUtils.isEmpty(mContent)) {
            KToast.show(mContext, "传入参数异常");
            finish();
        }

        setTitle("读单词");

        mWordReadingAdapter = new WordReadingAdapter(mContext, mWordList, mMessageBean);

        if(TextUtils.isEmpty(mWord)){
            init();
        }else {
            downloadWordData();
        }

    }

    /**
     * Builds a fresh adapter over mWordList, wires the row click to scrolling and folding, and
     * binds the RecyclerView. mStatusHeight is measured here, before any footer height is
     * computed. Data loads only when the network is reachable; otherwise the no-network view is
     * shown.
     */
    private void init(){
        if (mWordList == null) {
            mWordList = new ArrayList<WordReadingBean>();
        }

        mWordReadingAdapter = new WordReadingAdapter(mContext, mWordList,mMessageBean);
        mWordReadingAdapter.setOnMessageItemClickListener(onMessageItemClickListener);
        mWordReadingAdapter.setWordReadingViewClickInterface(new WordReadingViewClickInterface() {
            @Override
            public void onItemClick(int position, int childIndex) {
                scroll2TopIfNeed(position,childIndex);
                foldWordReadingView(childIndex);
            }

            @Override
            public void onItemChangeResult(int childIndex) {

            }
        });
        mStatusHeight = Utils.getStatusBarHeight(mContext);

        mDropRecyclerView = (WordReadingRecyclerView) findViewById(R.id.word_read_recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mDropRecyclerView.setLayoutManager(mLinearLayoutManager);
        mDropRecyclerView.setAdapter(mWordReadingAdapter);
        mProgressView = findViewById(R.id.progress_view);

        // initNoNetView must run before loadData or showViewForGetContentFailed, since both touch
        // the views it looks up.
        initNoNetView();

        if (Utils.isNetConnectNoMsg(mContext)) {
            loadData();
        } else {
            showViewForGetContentFailed();
        }
    }

    /**
     * Runs on a new thread, so it only parses and fills mWordList; every view change is posted
     * through mHandler. The list is cleared first, because this method also serves the retry
     * button and onResume. For a wordContent array of 3 items, the beans get wordPosition "1/3",
     * "2/3" and "3/3".
     */
    private void loadData() {
        new Thread(() -> {
            if (mWordList == null) {
                mWordList = new ArrayList<WordReadingBean>();
            }
            mWordList.clear();
            try {
                JSONObject contentObj = new JSONObject(mContent);
                mCurrentPosition = contentObj.optInt("position", 0);
                mNeedAd = contentObj.optBoolean("needAd", false);
                mFromType = contentObj.optInt("type",-1);
                contentId = contentObj.optString("contentId");
                attempTime = contentObj.optString("attempTime");
                JSONArray contentArray = contentObj.optJSONArray("wordContent");
                if (contentArray != null && contentArray.length() > 0) {
                    for (int i = 0; i < contentArray.length(); i++) {
                        JSONObject itemObj = contentArray.getJSONObject(i);
                        WordReadingBean bean = new WordReadingBean();
                        bean.position = i;
                        bean.wordPosition = (i + 1) + "/" + contentArray.length();
                        bean.word = itemObj.optString("word");
                        bean.wordType = itemObj.optString("wordType");
                        bean.contentId = contentId;
                        bean.attempTime = attempTime;
                        mWordList.add(bean);
                    }

                    // getPunch runs alongside the detail chain; its result only reaches the
                    // adapter through mMessageBean when the request succeeds.
                    getPunch();
                } else {
                    showViewForGetContentFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showViewForGetContentFailed();
            }
            // The detail chain starts on mHandler, so getWordDetailBean and everything it triggers
            // begin on the thread that created the handler in onCreate.
            if (mWordList != null && mWordList.size() > 0) {
                mHandler.post(() -> getWordDetailBean(0));
            } else {
                showViewForGetContentFailed();
            }
        }).start();
    }

    /**
     * Packs every BaseInfoBean into two strings: symbol groups end with "<=>", and each meaning
     * ends with "<->" inside a group that also ends with "<=>". Example: one bean with symbols a,
     * b, c and meanings (n., x) and (v., y) gives symbolstr "a|b|c<=>" and meaning
     * "n.|x<->v.|y<-><=>". An empty beanList leaves both strings empty.
     */
    public void setWordMeaning(WordReadingBean wordBean, ArrayList<BaseInfoBean> beanList) {
        String meaningStr = "";
        String symbolStr = "";
        for (BaseInfoBean innerBean : beanList) {
            symbolStr = symbolStr + innerBean.ukSymbol + "|" + innerBean.usSymbol + "|" + innerBean.ttsSymbol + "<=>";
            for (ShiyiBean shiyiBean : innerBean.shiyiBeans) {
                meaningStr = meaningStr + shiyiBean.cixing + "|" + shiyiBean.shiyi + "<->";
            }
            meaningStr = meaningStr + "<=>";
        }
        wordBean.meaning = meaningStr;
        wordBean.symbolstr = symbolStr;
    }

    // Resolves word details one position at a time, then prepares the list once all words are done
    private void getWordDetailBean(int position) {
        // Moves forward only by calling itself with position + 1, either directly or from the
        // network callbacks, so at most one lookup is in flight. A failed network lookup leaves
        // that word without meaning or symbols and goes on. Once the index passes the end, the
        // list is finalized and getReadingWordsInfo is called.
        if (position < mWordList.size()) {
            final WordReadingBean wordBean = mWordList.get(position);
            // An entry with an empty word is skipped, and the chain moves on to position + 1.
            if (!TextUtils.isEmpty(wordBean.word)) {
                // A new XiaobaiUtil is made for each word, so each network callback is tied to its
                // own word and position.
                XiaobaiUtil mXiaobaiUtil = new XiaobaiUtil(mContext, null, position + 7777);
                WordLine result = KApp.getApplication().getKSearchEngine().getSimpleWordLine(wordBean.word);

                // The local search engine is tried first; the network is asked only when it yields
                // no base info.
                ArrayList<BaseInfoBean> beanList = mXiaobaiUtil.getOnlyBaseInfoBean(result, wordBean.word, -1);

                if (beanList.size() == 0) {
                    mXiaobaiUtil.setIOnlyGetNetBaseInfo(new IOnlyGetNetBaseInfo() {
                        @Override
                        public void onNetFail(String word) {
                            Log.e(TAG, "onNetFail");
                            getWordDetailBean(position + 1);
                        }

                        @Override
                        public void onNetSuccess(ArrayList<BaseInfoBean> beanList, String word) {
                            Log.e(TAG, "onNetSuccess");
                            setWordMeaning(wordBean, beanList);
                            // The first BaseInfoBean supplies the row's own phonetic fields, while
                            // setWordMeaning keeps all of them in the packed strings.
                            BaseInfoBean bean = beanList.get(0);
                            wordBean.ukSymbol = bean.ukSymbol;
                            wordBean.usSymbol = bean.usSymbol;
                            wordBean.ttsSymbol = bean.ttsSymbol;
                            getWordDetailBean(position + 1);
                        }
                    });
                    mXiaobaiUtil.startRequestNet(wordBean.word, false);
                } else {
                    setWordMeaning(wordBean, beanList);
                    BaseInfoBean bean = beanList.get(0);
                    wordBean.ukSymbol = bean.ukSymbol;
                    wordBean.usSymbol = bean.usSymbol;
                    wordBean.ttsSymbol = bean.ttsSymbol;
                    getWordDetailBean(position + 1);
                }
            } else {
                getWordDetailBean(position + 1);
            }
        } else {
            if (mWordList.size() > 0) {
                ArrayList<WordReadingBean> beanList = new ArrayList<>();
                for (WordReadingBean bean : mWordList) {
                    // Renumbers positions from 0 in list order, so they stay contiguous whatever
                    // the JSON held. The row at mCurrentPosition is primed as expanded, and the
                    // adapter is told its index.
                    bean.position = beanList.size();
                    if(mCurrentPosition == bean.position){
                        bean.wantHeight = 0;
                        bean.notHasHeight = false;
                        mWordReadingAdapter.expandingIndex = mCurrentPosition;
                    }
                    bean.readTip = mContext.getResources().getString(R.string.word_read_read_tip);
                    bean.scoreTip = mContext.getResources().getString(R.string.word_read_score_tip);
                    // Record paths are keyed by the MD5 of the word, so a repeated word shares one
                    // file name; the result file adds ".wav".
                    bean.fileRecordPath = Const.WORD_READING_CACHE + MD5Calculator.calculateMD5(bean.word);
                    bean.fileRecordResultPath = Const.WORD_READING_CACHE + MD5Calculator.calculateMD5(bean.word)+".wav";
                    beanList.add(bean);
                }
                mWordList.clear();
                mWordList.addAll(beanList);
                if (mWordList.size() > 0) {
                    // An out-of-range start index falls back to 0, so showView* then does not
                    // scroll.
                    if (mCurrentPosition >= mWordList.size()) {
                        mCurrentPosition = 0;
                    }
                    for (WordReadingBean bean : mWordList) {
                        bean.wordPosition = (bean.position + 1) + "/" + mWordList.size();
                        // The comma is added only after the first word. For words apple and pear,
                        // mSearchWords becomes "apple,pear".
                        if (!TextUtils.isEmpty(mSearchWords)) {
                            mSearchWords = mSearchWords + ",";
                        }
                        mSearchWords = mSearchWords + bean.word;
                    }
                    getReadingWordsInfo();
                } else {
                    showViewForGetContentFailed();
                }
            } else {
                showViewForGetContentFailed();
            }
        }
    }

    private String createUrl(){
        String url = UrlConst.LISTEN_URL + "/listening/word/get/words";
        String params = "";
        params = url + params;
        return params;
    }

    /**
     * The signature is computed last, over the common params plus words and key, so it covers
     * every other value sent.
     */
    private Map<String, String> getRequestMap(){
        Map<String, String> map = Utils.getCommonParams(this);
        map.put("words", mSearchWords);
        map.put("key", "1000001");
        map.put("signature", Utils.getSignatureWithPath(map, createUrl(),  Crypto.getOxfordDownloadSecret()));
        return map;
    }

    /**
     * Every outcome, whether error, bad status, length mismatch or parse failure, goes on to the
     * same ad or no-ad branch. The tips only change how rows are labelled, never whether the list
     * appears.
     */
    private void getReadingWordsInfo() {
        OkHttpUtils.get().url(createUrl()).params(getRequestMap()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mNeedAd) {
                    getAdInfo();
                } else {
                    showViewWithoutAdPart();
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("status", 0) == 1) {
                        JSONArray array = object.optJSONArray("message");
                        // Tips are matched to rows by index, so they are applied only when the
                        // server returns exactly one entry per word. Empty tip strings keep the
                        // defaults set at the end of the detail chain.
                        if (array.length() == mWordList.size()) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                if (!TextUtils.isEmpty(item.optString("countTips"))) {
                                    mWordList.get(i).readTip = item.optString("countTips");
                                }
                                if (!TextUtils.isEmpty(item.optString("averageTips"))) {
                                    mWordList.get(i).scoreTip = item.optString("averageTips");
                                }
                            }
                            if (mNeedAd) {
                                getAdInfo();
                            } else {
                                showViewWithoutAdPart();
                            }
                        } else {
                            if (mNeedAd) {
                                getAdInfo();
                            } else {
                                showViewWithoutAdPart();
                            }
                        }
                    } else {
                        if (mNeedAd) {
                            getAdInfo();
                        } else {
                            showViewWithoutAdPart();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mNeedAd) {
                        getAdInfo();
                    } else {
                        showViewWithoutAdPart();
                    }
                }
            }
        });
    }

    /**
     * Ends loading by appending the type 2 footer and showing the list. The footer height is the
     * window height minus the status bar height twice, the title bar and one expanded row; for
     * example 2000 − 60 − 120 − 60 − 400 = 1360 px.
     */
    private void showViewWithoutAdPart() {
        WordReadingBean outBean = new WordReadingBean();
        outBean.type = 2;
        mWordList.add(outBean);
        mWordReadingAdapter.setFromType(mFromType);
        mWordReadingAdapter.setFooterHeight((KApp.getApplication().getWindowHeight() - mStatusHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.word_book_title_bar_height) - mStatusHeight) - mContext.getResources().getDimensionPixelOffset(R.dimen.word_read_list_item_big_height));
        mDropRecyclerView.setVisibility(View.VISIBLE);
        mWordReadingAdapter.notifyDataSetChanged();
        mProgressView.setVisibility(View.INVISIBLE);
        // Scrolling is skipped for index 0, which is already at the top.
        if (mCurrentPosition > 0) {
            mLinearLayoutManager.scrollToPositionWithOffset(mCurrentPosition, 0);
        }
        // The shared show counter is always bumped, plus one source-specific counter picked by
        // mFromType.
        Utils.addIntegerTimes(KApp.getApplication(), "queryresult_speak_show", 1);
        switch (mFromType){
            case 0:
                Utils.addIntegerTimes(KApp.getApplication(), "form_queryresult_speak_show", 1);
                break;
            case 1:
                Utils.addIntegerTimes(KApp.getApplication(), "form_speakresult_speak_show", 1);
                break;
            case 2:
                Utils.addIntegerTimes(KApp.getApplication(), "form_talkingresult_speak_show", 1);
                break;
        }
    }

    /**
     * Same as showViewWithoutAdPart, except the footer is also reduced by one collapsed row height
     * per link entry. With the numbers above, two link entries and a 120 px collapsed row, it
     * becomes 1360 − 240 = 1120 px.
     */
    private void showViewWithAdPart(int length) {
        WordReadingBean outBean = new WordReadingBean();
        outBean.type = 2;
        mWordList.add(outBean);
        mWordReadingAdapter.setFromType(mFromType);
        mWordReadingAdapter.setFooterHeight((KApp.getApplication().getWindowHeight() - mStatusHeight - mContext.getResources().getDimensionPixelOffset(R.dimen.word_book_title_bar_height) - mStatusHeight) - mContext.getResources().getDimensionPixelOffset(R.dimen.word_read_list_item_big_height) - mContext.getResources().getDimensionPixelOffset(R.dimen.word_read_list_item_default_height) * length);
        mDropRecyclerView.setVisibility(View.VISIBLE);
        mWordReadingAdapter.notifyDataSetChanged();
        mProgressView.setVisibility(View.INVISIBLE);
        if (mCurrentPosition > 0) {
            mLinearLayoutManager.scrollToPositionWithOffset(mCurrentPosition, 0);
        }
        Utils.addIntegerTimes(KApp.getApplication(), "queryresult_speak_show", 1);
        switch (mFromType){
            case 0:
                Utils.addIntegerTimes(KApp.getApplication(), "form_queryresult_speak_show", 1);
                break;
            case 1:
                Utils.addIntegerTimes(KApp.getApplication(), "form_speakresult_speak_show", 1);
                break;
            case 2:
                Utils.addIntegerTimes(KApp.getApplication(), "form_talkingresult_speak_show", 1);
                break;
        }
    }

    private String createAdUrl(){
        String url = UrlConst.SERVICE_URL + "/popo/queryResult/follow/operate";
        String params = "";
        params = url + params;
        return params;
    }

    private Map<String, String> getAdRequestMap(){
        Map<String, String> map = Utils.getCommonParams(this);
        map.put("key", "1000001");
        map.put("signature", Utils.getSignatureWithPath(map, createAdUrl(), Crypto.getOxfordDownloadSecret()));
        return map;
    }

    /**
     * The link entries are added to mWordList before the footer, so they sit between the words and
     * the footer. No entries, a bad status, a parse error or a request error all fall back to
     * showViewWithoutAdPart.
     */
    private void getAdInfo() {
        OkHttpUtils.get().url(createAdUrl()).params(getAdRequestMap()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showViewWithoutAdPart();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("status", 0) == 1) {
                        JSONArray array = object.optJSONArray("message");
                        // length counts the type 1 rows added, so the footer can shrink by the
                        // same number of rows.
                        if (array != null && array.length() > 0) {
                            int length = 0;
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject adObject = array.getJSONObject(i);
                                WordReadingBean inBean = new WordReadingBean();
                                inBean.type = 1;
                                inBean.jumpType = adObject.optInt("jumpType");
                                inBean.jumpID = adObject.optString("id");
                                inBean.jumpUrl = adObject.optString("jumpLink");
                                inBean.title = adObject.optString("title");
                                inBean.description = adObject.optString("description");
                                mWordList.add(inBean);
                                length++;
                            }
                            showViewWithAdPart(length);
                        } else {
                            showViewWithoutAdPart();
                        }
                    } else {
                        showViewWithoutAdPart();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showViewWithoutAdPart();
                }
            }
        });
    }

    /**
     * The same button has two roles, chosen by its current text, which showViewForGetContentFailed
     * sets. The refresh text reloads the data, and any other text opens the system settings.
     */
    private void initNoNetView() {
        mNoNetView = findViewById(R.id.common_alert_network);
        mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNoNetView.findViewById(R.id.alert_network_text);

        mNetSettingBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    // Reloading only when the no-network view is visible stops repeated taps from
                    // starting a second loader thread after the view is hidden.
                    if(mNoNetView.getVisibility() == View.VISIBLE){
                        mNoNetView.setVisibility(View.GONE);
                        mProgressView.setVisibility(View.VISIBLE);
                        loadData();
                    }
                } else {
                    // The Runnable is called with run() rather than posted, so the settings screen
                    // is opened at once on the click thread.
                    new Runnable() {

                        @Override
                        public void run() {
                            Utils.startSettings(WordReadingActivity.this);
                        }
                    }.run();
                }
            }
        });
    }

    /**
     * Posts to mHandler so the loader thread can call it; the view changes happen on the handler's
     * thread. The message depends on connectivity at that moment: when connected, a refresh prompt
     * that reloads; otherwise a settings prompt.
     */
    private void showViewForGetContentFailed() {
        mHandler.post(() -> {
            mNoNetView.setVisibility(View.VISIBLE);
            if (Utils.isNetConnectNoMsg(mContext)) {
                mNoNetTextView.setText(R.string.yd_no_data_refresh);
                mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
            } else {
                mNoNetTextView.setText(R.string.alert_network_checksetting_text);
                mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
            }
            mProgressView.setVisibility(View.GONE);
        });
    }

    /**
     * One list row. type selects the kind: 0 is a word, 1 is a link entry from getAdInfo, 2 is the
     * trailing footer, and 3 is the message bean from getPunch. Only the fields for that kind are
     * filled.
     */
    public class WordReadingBean {
        public int type = 0;
        /**
         * Packed strings from setWordMeaning, split by "<=>", "<->" and "|".
         */
        String meaning;
        int position;
        String word;
        String wordType;
        String symbolstr;
        String wordPosition;
        public String contentId;
        public String attempTime;

        int subTextSize = 0;
        int subSmallTextSize = 0;
        ArrayList<Sentence> sentenceArrayList;

        String ukSymbol = null;
        String usSymbol = null;
        String ttsSymbol = null;

        String jumpID;
        String jumpUrl;
        String title;
        String description;

        /**
         * wantHeight and notHasHeight start as 10 and true; the detail chain sets them to 0 and
         * false only for the row at mCurrentPosition.
         */
        int wantHeight = 10;
        /**
         * When true, getScrollYDistance counts this row as collapsed even if it is the expanded
         * child.
         */
        boolean isDetachedFromWindow = false;
        boolean notHasHeight = true;
        boolean recordAnimation = false;

        String readTip;
        String scoreTip;

        String fileRecordPath;

        String fileRecordResultPath;

        /**
         * −1 here is the starting score.
         */
        float score = -1;
        long voiceLength = 0;

        String avatarUrl;

        int jumpType;

        List<String> showUrlList;
        List<String> clickUrlList;

        int showScore = 0;
    }

    /**
     * Set only by a successful getPunch response, so it stays null until then; the click listener
     * below reads its jump fields.
     */
    private WordReadingBean mMessageBean;

    /**
     * Records the click under a counter, adds "37" as a buy path, then jumps using the type and
     * link from mMessageBean.
     */
    private OnMessageItemClickListener onMessageItemClickListener = () -> {
        Utils.addIntegerTimes(mContext, "wordgendu-remind-click", 1);
        KApp.getApplication().addBuyPath("37");
        Utils.urlJump(mContext, mMessageBean.jumpType, mMessageBean.jumpUrl, "",-1L);
    };

    public interface OnMessageItemClickListener{
        void onMessageItemClickListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returning with a network connection while the no-network view is showing hides it and
     * reloads, the same as the refresh button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(Utils.isNetConnectNoMsg(this)){
            if(mNoNetView != null && mNoNetView.getVisibility() == View.VISIBLE){
                mNoNetView.setVisibility(View.GONE);
                mProgressView.setVisibility(View.VISIBLE);
                loadData();
            }
        }
    }

    /**
     * A plain file already at the cache path is deleted so a directory can be made there. An
     * existing directory is emptied on a background thread, so cached recordings do not carry over
     * between visits.
     */
    private void createWordReadingRecordCatchPath(){
        File updateDir = new File(Const.WORD_READING_CACHE);
        if (!updateDir.isDirectory()) {
            updateDir.delete();
        }
        if(!updateDir.exists()){
            updateDir.mkdirs();
        }else{
            new Thread(()->Utils.clearCache(Const.WORD_READING_CACHE)).start();
        }
    }

    /**
     * Animates the scroll over 300 ms from the estimated current offset to smallHeight × position.
     * With a 120 px collapsed row and position 3, the target is 360. At each frame the real offset
     * is measured again, and the view is scrolled by the gap only in the direction of travel, so
     * it never overshoots backward. An equal offset does nothing.
     */
    public void scroll2TopIfNeed(final int postion, final int childIndex){
        Log.d(TAG, "scroll2TopIfNeed: ....");
        expandChildIndex = childIndex;
        int targetScrollY = smallHeight * postion;
        Log.d(TAG, "scrollIfNeed: targetScrollY:"+targetScrollY);
        // isAnimation is false here, so a still-expanded row above the viewport counts at full
        // height when the start point is taken.
        int offsetDistance = getScrollYDistance(false);
        int target = smallHeight * postion;
        Log.d(TAG, "scrollIfNeed: anim  start:"+offsetDistance+", end:"+target);

        if(offsetDistance == target){

        }else if(offsetDistance > target){
            ValueAnimator anim = ValueAnimator.ofInt(offsetDistance,target).setDuration(300);
            anim.addUpdateListener(animation -> {
                Integer newValue = (Integer) animation.getAnimatedValue();
                // With isAnimation true, every row above is counted as collapsed, the height the
                // folded row will have during the animation.
                int curOffsetDistance = getScrollYDistance(true);
                if(curOffsetDistance > newValue){
                    int offset = -(curOffsetDistance - newValue);
                    mDropRecyclerView.smoothScrollBy(0, offset);
                }
            });
            anim.start();
        }else{
            ValueAnimator anim = ValueAnimator.ofInt(offsetDistance,target).setDuration(300);
            anim.addUpdateListener(animation -> {
                Integer newValue = (Integer) animation.getAnimatedValue();
                int curOffsetDistance = getScrollYDistance(true);
                if(curOffsetDistance < newValue){
                    int offset = newValue - curOffsetDistance;
                    mDropRecyclerView.smoothScrollBy(0, offset);
                }
            });
            anim.start();
        }

    }

    /**
     * Estimates the vertical scroll offset: the height of all rows above the first visible one,
     * minus that row's top, which is zero or negative. Example: first visible index 2, rows of 100
     * px, the expanded child at index 1 counted at 300 px, and top −40: 100 + 300 + 40 = 440, or
     * 240 when isAnimation is true. It expects at least one row to be laid out.
     */
    public int getScrollYDistance(boolean isAnimation) {
        int position = mLinearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiblePositionItem = mLinearLayoutManager.findViewByPosition(position);
        int itemHeight =0;
        int firstPoxitionItemTop;
        for(int i=0; i<position;i++){
            if(i == expandChildIndex && !isAnimation && !mWordList.get(expandChildIndex).isDetachedFromWindow){
                itemHeight = itemHeight+bigHeight;
            }else{
                itemHeight = itemHeight+smallHeight;
            }
        }
        firstPoxitionItemTop = firstVisiblePositionItem.getTop();
        return itemHeight-firstPoxitionItemTop;
    }

    /**
     * Shrinks the attached view whose position matches the given index in place. When no attached
     * child matches, for example because it has scrolled off, it asks the adapter to rebind that
     * item instead.
     */
    public void foldWordReadingView(final int expandingIndex){
        int childCount = mDropRecyclerView.getChildCount();
        Log.d(TAG, "foldWordReadingView: childCount:"+childCount);
        boolean isSmall = false;
        for(int i=0; i<childCount;i++){
            WordReadingView wrv = (WordReadingView) mDropRecyclerView.getChildAt(i).findViewById(R.id.word_reading_view);
            if(wrv != null && wrv.position == expandingIndex){
                wrv.showSmallHeightOfView(true);
                isSmall = true;
                break;
            }
        }
        if(!isSmall)
            mWordReadingAdapter.notifyItemChanged(expandingIndex);
    }

    /**
     * Builds the GET URL for the word lookup. The timestamp is in whole seconds, and the same
     * value is passed to Utils.getSign, so timestamp and sign agree. mWord is appended without
     * encoding.
     */
    private String createPostUrl() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Const.NEW_SAME_ANALYSIS_URL)
                .append("?client=").append(1)
                .append("&timestamp=");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String signStr = Utils.getSign("word", "1", timestamp,"sameAnalysis");
        buffer.append(timestamp)
                .append("&sign=").append(signStr)
                .append("&uuid=").append(Utils.getUUID(mContext))
                .append("&sv=").append("android" + Build.VERSION.RELEASE)
                .append("&v=").append(KCommand.GetVersionName(mContext))
                .append("&uid=") .append(Utils.getUID(mContext))
                .append("&word=").append(mWord);
        return buffer.toString();
    }

    /**
     * On error, init runs with the original content. On success, the response is merged on a
     * background thread. The finally block always calls init on the UI thread, so a parse failure
     * still shows the list from the unchanged content.
     */
    private void downloadWordData(){
        if(TextUtils.isEmpty(mWord)){
            return;
        }

        OkHttpUtils.get().url(createPostUrl()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                runOnUiThread(()->init());
            }

            @Override
            public void onResponse(String response) {
                new Thread(()->{
                    try {
                        JSONObject oldJson = new JSONObject(mContent);
                        JSONArray contentArray = oldJson.optJSONArray("wordContent");
                        if (contentArray == null) {
                            contentArray = new JSONArray();
                            oldJson.put("wordContent", contentArray);
                        }

                        // Each message group gives its "type" to every word in it.
                        // {"type":"a","words":["x","y"]} appends {"word":"x","wordType":"a"} and
                        // {"word":"y","wordType":"a"} after any words already in wordContent.
                        JSONObject object = new JSONObject(response);
                        JSONArray array = object.optJSONArray("message");
                        if(array != null && array.length() > 0){
                            for(int i=0;i<array.length();i++){
                                JSONObject item = array.optJSONObject(i);
                                String type = item.optString("type");
                                JSONArray words = item.optJSONArray("words");
                                if(words != null && words.length() > 0){
                                    for(int j=0;j<words.length();j++){
                                        JSONObject newObj = new JSONObject();
                                        newObj.put("word",words.optString(j));
                                        newObj.put("wordType",type);
                                        contentArray.put(newObj);
                                    }
                                }
                            }
                        }

                        // mContent is written back only when the whole merge succeeds, because a
                        // JSONException skips this line.
                        mContent = oldJson.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        runOnUiThread(()->init());
                    }
                }).start();
            }
        });
    }

    /**
     * Fetches the single message entry shown as a type 3 row. Failures are ignored, leaving the
     * adapter's current message bean in place. It runs alongside the detail chain, so the adapter
     * may get the bean before or after the list first appears.
     */
    public void getPunch(){

        String url = Const.LISTENING_URL + "/word/operational";
        Map<String,String>param = Utils.getCommonParams(mContext);
        param.put("key","1000001");
        param.put("signature", Utils.getSignatureWithPath(param,url,Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(url).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    if(result.optInt("status") == 1){
                        JSONObject message = result.getJSONObject("message");

                        mMessageBean = new WordReadingBean();
                        mMessageBean.type = 3;
                        mMessageBean.avatarUrl = message.optString("image");
                        mMessageBean.jumpType = message.optInt("jumpType");

                        mMessageBean.title = message.optString("title");
                        mMessageBean.description = message.optString("subTitle");
                        mMessageBean.jumpUrl = message.optString("jumpUrl");
                        // The URL lists are created only when the key is present and not JSON
                        // null; otherwise they stay null rather than empty.
                        if(!message.isNull("showUrl")){
                            mMessageBean.showUrlList = new ArrayList<String>();
                            JSONArray showUrlArray = message.optJSONArray("showUrl");
                            if(showUrlArray != null){
                                for(int i=0;i<showUrlArray.length();i++){
                                    mMessageBean.showUrlList.add(showUrlArray.optString(i));
                                }
                            }
                        }

                        if(!message.isNull("clickUrl")){
                            mMessageBean.clickUrlList = new ArrayList<String>();
                            JSONArray clickUrlArray = message.optJSONArray("clickUrl");
                            if(clickUrlArray != null){
                                for(int i=0;i<clickUrlArray.length();i++){
                                    mMessageBean.clickUrlList.add(clickUrlArray.optString(i));
                                }
                            }
                        }

                        // getInt throws if "score" is missing or not a number, so the catch below
                        // skips the handoff to the adapter.
                        mMessageBean.showScore = message.getInt("score");

                        mWordReadingAdapter.mMessageBean = mMessageBean;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
