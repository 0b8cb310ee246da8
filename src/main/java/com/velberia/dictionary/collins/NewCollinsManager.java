/*
 * Shows a dictionary entry for one word inside a caller-supplied container that holds a
 * RecyclerView. loadAllData first tries the encrypted local database through loadOnlyLocalData; if
 * that yields nothing it either shows a no-result panel or, on a background thread, reads a cached
 * reply or sends a signed request whose text goes to netResult. Both paths parse the JSON array
 * into CollinsBean trees with parseCollinsBean, flatten them into CollinsRowBean rows with
 * parseRowData and its set*ToRow helpers, and render them through CollinsRecyclerViewAdapter,
 * which delegates to CollinsAdapter.getView. The word, container and RecyclerView recorded by
 * loadOnlyLocalData are shared by every later step, and view changes from worker threads are
 * posted to mHandler.
 */
package com.velberia.dictionary.collins;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.adapter.MemberPromotionAdapter;
import com.velberia.bean.MemberPromotion;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.comui.ListeningScrollView;
import com.velberia.comui.OxfordTrialHintRelativeLayout;
import com.velberia.comui.TranslateScrollView;
import com.velberia.net.INetResult;
import com.velberia.net.NetManage;
import com.velberia.net.RequestEntry;
import com.velberia.sqlite.CollinsOfflineDBManager;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.NetCatch;
import com.velberia.util.NoticeWindow;
import com.velberia.util.Utils;
import com.velberia.util.offlinedict.SearchStateFactor;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：新柯林斯管理类
 */
public class NewCollinsManager implements INetResult {
    private Context mContext;
    private Dialog mLoadingDialog;
    /**
     * Theme color_3 as six hex digits without alpha, filled in by loadOnlyLocalData and inserted
     * into the font tag that setEntryToRow builds for sense titles, so rows can only be built
     * after that call.
     */
    private String mGrayColor = "";
    /**
     * Container that receives the error panel, the network prompt and the count hint; it is set by
     * loadOnlyLocalData, so setNoResult, showAlertForNetwork and addContent depend on that call
     * having run first.
     */
    private ViewGroup mParentView;
    /**
     * Created without a Looper argument, so it posts to the thread that constructs the manager;
     * the worker thread in checkCacheAndDownloadData and netResult hands every view change to it,
     * which needs that thread to be the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Lowercased, trimmed word from the last local lookup; used when saving search history and to
     * build the cache file path that setNoResult deletes.
     */
    private String mWord = "";
    private RecyclerView mRecyclerView;
    /**
     * Error kinds accepted by setNoResult: the first configures the no-result panel, the second
     * swaps in the network-error text and hides the button.
     */
    private static final int ERROR_NO_RESULT = 0;
    private static final int ERROR_NET_ERROR = 1;
    private OxfordTrialHintRelativeLayout mTrialHintRelativeLayout;
    /**
     * When true, successful lookups are saved to search history and followed by the count hint
     * from addContent, and a no-result with the counter flag off bumps a search counter.
     */
    private boolean mIsSearch = false;//是否为查询
    /**
     * Gates the offline and no-result counter increments and picks the no-result layout: when true
     * and network is allowed the feedback button is shown, otherwise only the hint text appears.
     */
    private boolean mIsNeedToXiaobai = true;
    /**
     * Identifier under which netResult unregisters this manager from NetManage once a response has
     * been handled.
     */
    private static final int REGISTER_ID = 766;
    private TranslateScrollView mParentScrollView;
    /**
     * Optional; setNoResult turns its scrolling off when the error panel replaces the content.
     */
    private ListeningScrollView mListeningScrollView;

    public void setListeningScrollView(ListeningScrollView listeningScrollView) {
        this.mListeningScrollView = listeningScrollView;
    }

    public void setNeedToXiaobai(boolean needToXiaobai) {
        mIsNeedToXiaobai = needToXiaobai;
    }

    public void setSearch(boolean search) {
        mIsSearch = search;
    }

    private SearchStateFactor mFactor;

    public void setFactor(SearchStateFactor factor) {
        this.mFactor = factor;
    }

    public void setOnOfflineListener(IOnOfflineListener listener) {
        this.mOnOfflineListener = listener;
    }

    private IOnOfflineListener mOnOfflineListener;

    /**
     * Told by loadAllData whether the entry was rendered from local data (true) or has to come
     * from the network or a no-result panel (false).
     */
    public interface IOnOfflineListener {
        void isOffline(boolean isO);
    }

    private IOnNoResultButtonClickListener mOnNoResultButtonClickListener;

    /**
     * Invoked by the button on the no-result panel, which setNoResult wires only when network use
     * is allowed and the counter flag is on.
     */
    public interface IOnNoResultButtonClickListener {
        /**
         * 没结果按钮被点击的回调
         */
        void onClick();
    }

    /**
     * 设置没有结果按钮被点击的监听器
     *
     * @param l 监听器
     */
    public void setOnNoResultButtonClickListener(IOnNoResultButtonClickListener l) {
        mOnNoResultButtonClickListener = l;
    }

    public void setTranslateScrollView(TranslateScrollView sv) {
        mParentScrollView = sv;
    }

    /**
     * Builds the loading dialog once; startLoad and stopLoad later show and dismiss it through
     * mHandler. The constructing thread must have a Looper, because mHandler is created in a field
     * initializer on that thread.
     */
    public NewCollinsManager(Context context) {
        mContext = context;
        mLoadingDialog = LoadingDialog.createLoadingDialog(context, "", LoadingDialog.doNothingCancelCb);
    }

    /**
     * Returns true only when local data was rendered. The local lookup uses the lowercased,
     * trimmed word while the network path receives the word as passed in. With the network
     * disallowed the no-result panel appears at once; otherwise loading continues asynchronously
     * and this still returns false. The offline listener is told the outcome after either branch.
     */
    public boolean loadAllData(String word, ViewGroup parentView, boolean isNetAllow) {
        //先加载本地数据库，如果没有数据看是否允许联网，
        // 允许联网直接联网，不允许打开设置网络
        boolean isOffline = loadOnlyLocalData(word.toLowerCase().trim(), parentView);
        if (!isOffline) {
            if (isNetAllow) {
                // Returns immediately; the result arrives later through netResult or through the
                // no-network handling posted to mHandler.
                checkCacheAndDownloadData(mContext, word);
            } else {
                //不允许联网立刻显示没有结果
                setNoResult(mContext, ERROR_NO_RESULT, isNetAllow);
            }
            if (mOnOfflineListener != null) {
                mOnOfflineListener.isOffline(false);
            }

        } else {
            if (mOnOfflineListener != null) {
                mOnOfflineListener.isOffline(true);
            }
        }
        return isOffline;
    }


    /**
     * Records word, container and RecyclerView for the later steps, then asks
     * Utils.checkCollinsOffline for a status code. Only code 0 reads the database; codes 2 and 3
     * show a one-time hint if a hint layout was set. Returns false on a decrypt failure, an empty
     * array, malformed JSON or any nonzero code, so the caller can fall back.
     */
    public boolean loadOnlyLocalData(String word, ViewGroup parentView) {
        mWord = word;
        mParentView = parentView;
        mRecyclerView = parentView.findViewById(R.id.recycler_view);
        // Drops the first two hex digits, the alpha byte of an opaque color: 0xFF999999 becomes
        // "ff999999" and then "999999", ready for a font color attribute.
        mGrayColor = Integer.toHexString(mContext.getResources()
                .getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_3))).substring(2);
        int offline = Utils.checkCollinsOffline(mContext, word);
        if (offline == 0) {
            String collins = CollinsOfflineDBManager
                    .getInstance(mContext).getMean(word);
            String decode;
            try {
                // Stored entries are encrypted; a decrypt failure is treated as missing local data
                // so loadAllData can move on to the network.
                decode = BaseUtils.desEncrypt(collins, Crypto.getCollinsOfflineKey());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(decode);
                // An empty array counts as missing, so the caller tries other sources instead of
                // showing an empty list.
                if (jsonArray.length() == 0) {
                    return false;
                }
                List<CollinsBean> collinsList = parseCollinsBean(jsonArray);
                List<CollinsRowBean> rowBeanList = parseRowData(collinsList);
                // Local results get a plain row adapter; only the network path wraps the rows in a
                // ConcatAdapter with a promotion section.
                CollinsRecyclerViewAdapter adapter = new CollinsRecyclerViewAdapter(mContext, new Handler(), rowBeanList);
                mRecyclerView.setAdapter(adapter);
                if (mIsSearch) {
                    DBManage.getInstance(mContext).saveSearchData(1, mWord);
                }
                if (mIsNeedToXiaobai) {
                    Utils.addIntegerTimesAsync(mContext, "collins-word-offline", 1);
                }
                // Appends the search-count hint to mParentView after the list, and only when
                // mIsSearch is set.
                addContent();//添加查询次数
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ((offline == 2) && (mTrialHintRelativeLayout != null)) {
            // The saved string acts as a once-only flag: after the hint has been shown in mode 4
            // the key exists and later lookups skip it.
            if (!Utils.isContainString(mContext, "collins_overdue")) {
                mTrialHintRelativeLayout.mIsNeedShow = true;
                mTrialHintRelativeLayout.mMode = 4;
                Utils.saveString(mContext, "collins_overdue", "1");
                mTrialHintRelativeLayout.show(0);
            }
        } else if ((offline == 3) && (mTrialHintRelativeLayout != null)) {
            // Same once-only pattern with its own key and hint mode 6.
            if (!Utils.isContainString(mContext, "collins_hint_devices_limit")) {
                mTrialHintRelativeLayout.mIsNeedShow = true;
                mTrialHintRelativeLayout.mMode = 6;
                Utils.saveString(mContext, "collins_hint_devices_limit", "1");
                mTrialHintRelativeLayout.show(0);
            }
        }
        return false;
    }

    public void setTrialHintRelativeLayout(OxfordTrialHintRelativeLayout trialHintRelativeLayout) {
        mTrialHintRelativeLayout = trialHintRelativeLayout;
    }

    /**
     * One headword group: item and tran form its title; usageNote, entryList and phvbList stay
     * null when the JSON lacks those keys or holds null there.
     */
    public class CollinsBean {
        public String item = "";
        public String tran = "";
        public CollinsUsageNote usageNote;
        public List<CollinsEntry> entryList;
        public List<String> phvbList;
    }

    public class CollinsUsageNote {
        public String note;
        public String translation;
    }

    /**
     * An entry is either a special block, with type set and at most one of boxuList, boxrList or
     * rnonList filled, or a sense, with type null and posp, tran, def, grammar tags and examples.
     */
    public class CollinsEntry {
        public String type;//此词条 属性
        public String posp = "";//次form属性
        public String tran = "";//次想意思
        public String def = "";//次释义
        public List<CollinsGramarinfo> gramarinfoList;
        public List<CollinsExample> exampleList;
        public List<String> boxuList;
        public List<String> boxrList;
        public List<CollinsRnon> rnonList;

    }

    /**
     * A related form with its examples, rendered by setRnonToRow as a labelled row followed by
     * indented sentences.
     */
    public class CollinsRnon {
        String headWord = "";
        List<CollinsExample> exampleList;
    }

    public class CollinsGramarinfo {
        public String label;
        public String type;
    }

    /**
     * One example sentence; ttsMp3 and ttsSize drive the speak button and size label in getView
     * and may be empty strings when the keys are absent.
     */
    public class CollinsExample {
        public String ex;
        public String tran;
        public String ttsMp3;
        public String ttsSize;
    }

    /**
     * Converts each array element into a CollinsBean. Keys are checked with isNull, which is true
     * for both missing and JSON-null values, so absent sections leave their lists null rather than
     * empty; missing string fields become empty strings through optString. The result keeps the
     * array order, which parseRowData relies on for lettering.
     */
    public List<CollinsBean> parseCollinsBean(JSONArray jsonArray) {
        List<CollinsBean> collinsList = new ArrayList<>();
        //解析数组
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            CollinsBean collinsBean = new CollinsBean();
            collinsBean.item = object.optString("item");
            collinsBean.tran = object.optString("tran");
            if (!object.isNull("usage_note")) {
                collinsBean.usageNote = new CollinsUsageNote();
                JSONObject nodeObject = object.optJSONObject("usage_note");
                collinsBean.usageNote.note = (nodeObject.optString("note"));
                collinsBean.usageNote.translation = (nodeObject.optString("translation"));
            }
            if (!object.isNull("entry")) {
                collinsBean.entryList = new ArrayList<>();
                JSONArray array = object.optJSONArray("entry");
                for (int j = 0; j < array.length(); j++) {
                    CollinsEntry collinsEntry = new CollinsEntry();
                    JSONObject entryObject = array.optJSONObject(j);
                    // A type key marks a special block; types other than the three handled keep
                    // only the type and produce no rows later.
                    if (!entryObject.isNull("type")) {
                        collinsEntry.type = (entryObject.optString("type"));
                        switch (collinsEntry.type) {
                            case "boxu":
                                parseBoxu(collinsEntry, entryObject);
                                break;
                            case "rnon":
                                parseRnon(collinsEntry, entryObject);
                                break;
                            case "boxr":
                                parseBoxr(collinsEntry, entryObject);
                                break;
                        }
                    } else {
                        collinsEntry.posp = (entryObject.optString("posp"));
                        collinsEntry.tran = (entryObject.optString("tran"));
                        collinsEntry.def = (entryObject.optString("def"));
                        if (!entryObject.isNull("gramarinfo")) {
                            collinsEntry.gramarinfoList = new ArrayList<>();
                            // gramarinfo may be an object keyed by arbitrary names or an array;
                            // both shapes fill the same list, the object form in its key iteration
                            // order.
                            Object gramarinfo = entryObject.opt("gramarinfo");
                            if (gramarinfo instanceof JSONObject) {
                                JSONObject infoObject = (JSONObject) gramarinfo;
                                Iterator<String> stringIterator = infoObject.keys();
                                while (stringIterator.hasNext()) {
                                    JSONObject gramariObject = infoObject.optJSONObject(stringIterator.next());
                                    CollinsGramarinfo gramarinfo1 = new CollinsGramarinfo();
                                    gramarinfo1.type = (gramariObject.optString("type"));
                                    gramarinfo1.label = (gramariObject.optString("label"));
                                    collinsEntry.gramarinfoList.add(gramarinfo1);
                                }
                            }
                            if (gramarinfo instanceof JSONArray) {
                                JSONArray infoArray = (JSONArray) gramarinfo;
                                for (int k = 0; k < infoArray.length(); k++) {
                                    JSONObject gramariObject = infoArray.optJSONObject(k);
                                    CollinsGramarinfo gramarinfo1 = new CollinsGramarinfo();
                                    gramarinfo1.type = (gramariObject.optString("type"));
                                    gramarinfo1.label = (gramariObject.optString("label"));
                                    collinsEntry.gramarinfoList.add(gramarinfo1);
                                }
                            }
                        }
                        if (!entryObject.isNull("example")) {
                            collinsEntry.exampleList = new ArrayList<>();
                            JSONArray exArray = entryObject.optJSONArray("example");
                            for (int k = 0; k < exArray.length(); k++) {
                                JSONObject exObject = exArray.optJSONObject(k);
                                CollinsExample exampleBean = parseCollinsExampleItem(exObject);
                                collinsEntry.exampleList.add(exampleBean);
                            }
                        }
                    }
                    collinsBean.entryList.add(collinsEntry);
                }
            }
            // Only the phrase text is kept from each phvb object; rows built from it open a word
            // page when tapped.
            if (!object.isNull("phvb")) {
                JSONArray array = object.optJSONArray("phvb");
                collinsBean.phvbList = new ArrayList<>();
                for (int j = 0; j < array.length(); j++) {
                    JSONObject phvbObject = array.optJSONObject(j);
                    collinsBean.phvbList.add(phvbObject.optString("phrase"));
                }
            }
            collinsList.add(collinsBean);
        }
        return collinsList;
    }

    /**
     * Collects each boxr_value string; a missing value array leaves boxrList null, which the row
     * builders skip.
     */
    private void parseBoxr(CollinsEntry entry, JSONObject entryObject) {
        JSONArray boxr = entryObject.optJSONArray("value");
        if (boxr != null) {
            entry.boxrList = new ArrayList<>();
            for (int k = 0; k < boxr.length(); k++) {
                JSONObject boxrObject = boxr.optJSONObject(k);
                entry.boxrList.add(boxrObject.optString("boxr_value"));
            }
        }
    }

    /**
     * Joins boxu_usage and boxu_tran with no separator, one string per element: usage "X" and tran
     * "Y" become the single tip text "XY".
     */
    private void parseBoxu(CollinsEntry entry, JSONObject entryObject) {
        JSONArray boxr = entryObject.optJSONArray("value");
        if (boxr != null) {
            entry.boxuList = new ArrayList<>();
            for (int k = 0; k < boxr.length(); k++) {
                JSONObject boxrObject = boxr.optJSONObject(k);
                entry.boxuList.add(boxrObject.optString("boxu_usage") + boxrObject.optString("boxu_tran"));
            }
        }
    }

    /**
     * Keeps the head word of every value element, but examples only from the first mean and its
     * first mean_type; further means or types are not read, and a form without them gets a null
     * example list.
     */
    private void parseRnon(CollinsEntry entry, JSONObject entryObject) {
        JSONArray array = entryObject.optJSONArray("value");
        if (array != null) {
            entry.rnonList = new ArrayList<>();
            for (int k = 0; k < array.length(); k++) {
                CollinsRnon collinsRnon = new CollinsRnon();
                JSONObject rnonObject = array.optJSONObject(k);
                collinsRnon.headWord = rnonObject.optString("head_word");
                if (!rnonObject.isNull("mean")) {
                    JSONArray meanArray = rnonObject.optJSONArray("mean");
                    if (meanArray != null && meanArray.length() > 0) {
                        JSONObject meanObject = meanArray.optJSONObject(0);
                        if (!meanObject.isNull("mean_type")) {
                            JSONArray typeArray = meanObject.optJSONArray("mean_type");
                            if (typeArray != null && typeArray.length() > 0) {
                                JSONObject typeObject = typeArray.optJSONObject(0);
                                if (!typeObject.isNull("example")) {
                                    collinsRnon.exampleList = new ArrayList<>();
                                    JSONArray exampleArray = typeObject.optJSONArray("example");
                                    for (int i = 0; i < exampleArray.length(); i++) {
                                        JSONObject exObject = exampleArray.optJSONObject(i);
                                        CollinsExample exampleBean = parseCollinsExampleItem(exObject);
                                        collinsRnon.exampleList.add(exampleBean);
                                    }

                                }
                            }
                        }
                    }
                }
                entry.rnonList.add(collinsRnon);
            }
        }
    }

    private CollinsExample parseCollinsExampleItem(JSONObject exObject) {
        CollinsExample exampleBean = new CollinsExample();
        exampleBean.ex = (exObject.optString("ex"));
        exampleBean.tran = (exObject.optString("tran"));
        exampleBean.ttsMp3 = (exObject.optString("tts_mp3"));
        exampleBean.ttsSize = (exObject.optString("tts_size"));
        return exampleBean;
    }

    /**
     * Flat row model for the list. getView checks isTag, isRnon, isTip, isSentence, isSmallDivider
     * and isPhvb in that order and renders the first that is true; with none set the row is plain
     * text from content. indent1 and indent2 drive the letter and number columns through
     * setIndentWidth.
     */
    public class CollinsRowBean {
        public String content;
        public int indent1;
        public int indent2;
        public boolean isSentence;
        public boolean isSmallDivider;
        public boolean isPhvb;
        public boolean isTag;
        public boolean isTip;
        public boolean isBlueTitle;
        public boolean isRnon;
        /**
         * Lives on the row rather than the view, so the open/closed toggle of a tip survives view
         * reuse while scrolling.
         */
        public boolean windows;
        public String label;
        public String tagName;
        public CollinsExample example;
        /**
         * Set by the two-row title form so a sense title and its definition sit together without
         * the usual gap between them.
         */
        public boolean isNoPaddingBottom;
        public boolean isNoPaddingTop;
        public boolean isIndentSentence;//缩进类型的句式
        public List<String> phvbList;
    }

    /**
     * Flattens groups into rows. A group with empty item and tran contributes only its entries at
     * indent 0. A single group gets an unlettered title and indent 0 content. With several groups
     * each title gets letter i+1 and its content uses -1, which keeps the letter column blank but
     * sized; two groups read as A. and B.
     */
    public List<CollinsRowBean> parseRowData(List<CollinsBean> collinsList) {
        List<CollinsRowBean> beanList = new ArrayList<>();
        for (int i = 0; i < collinsList.size(); i++) {
            CollinsBean bean = collinsList.get(i);
            // title checks emptiness without the separating space; titleRow, with the space, is
            // what gets displayed.
            String title = bean.item + bean.tran;
            String titleRow = bean.item + " " + bean.tran;
            if (TextUtils.isEmpty(title)) {
                setEntryToRow(beanList, 0, bean.entryList);
            } else if (collinsList.size() <= 1) {//只有一组
                // A lone group gets no letter (indent1 0 hides the column) but still a blue title
                // row.
                setTitleToRow(beanList, 0, 0, titleRow, true);
                setUsageNoteToRow(beanList, 0, bean.usageNote);
                setEntryToRow(beanList, 0, bean.entryList);
                setPhvbToRow(beanList, 0, bean.phvbList);
            } else {
                // Letters start at 1 so the first group shows A rather than the character before
                // it.
                setTitleToRow(beanList, i + 1, 0, titleRow, true);
                setUsageNoteToRow(beanList, -1, bean.usageNote);
                setEntryToRow(beanList, -1, bean.entryList);
                setPhvbToRow(beanList, -1, bean.phvbList);
            }
        }
        return beanList;
    }

    /**
     * Renders a usage note as a single tip row holding note and translation joined together.
     */
    public void setUsageNoteToRow(List<CollinsRowBean> beanList, int indent1, CollinsUsageNote usageNote) {
        if (usageNote == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(usageNote.note + usageNote.translation);
        setTipToRow(beanList, indent1, 0, list);
    }

    /**
     * Each related form becomes a labelled row with a blank number column, followed by its
     * examples flagged as indented sentences so they sit one step further right.
     */
    public void setRnonToRow(List<CollinsRowBean> beanList, int indent1, List<CollinsRnon> rnonList) {
        if (rnonList == null || rnonList.size() == 0) {
            return;
        }
        for (CollinsRnon rnon : rnonList) {
            CollinsRowBean rowBean = new CollinsRowBean();
            rowBean.isRnon = true;
            rowBean.content = rnon.headWord;
            rowBean.indent1 = indent1;
            rowBean.indent2 = -1;
            beanList.add(rowBean);
            setExampleToRow(beanList, indent1, -1, rnon.exampleList,true);
        }
    }

    /**
     * Phrase rows use indent2 0, which removes the number column entirely; a null list adds
     * nothing.
     */
    public void setPhvbToRow(List<CollinsRowBean> beanList, int indent1, List<String> phvbList) {
        if (phvbList == null) {
            return;
        }
        for (String phvb : phvbList) {
            CollinsRowBean rowBean = new CollinsRowBean();
            rowBean.content = phvb;
            rowBean.indent1 = indent1;
            rowBean.indent2 = 0;
            rowBean.isPhvb = true;
            beanList.add(rowBean);
        }
    }


    /**
     * Sense entries are numbered only when the list has more than one entry, and the counter
     * counts only senses. For entries [sense, sense, box] the senses get 1 and 2 with their tags
     * and examples at -1, and the box tips, seen after a number was used, also get -1 to align
     * under numbered content; a box before any numbered sense uses 0.
     */
    public void setEntryToRow(List<CollinsRowBean> beanList, int indent1, List<CollinsEntry> entryList) {
        if (entryList == null || entryList.size() == 0) {
            return;
        }
        int indent = 0;
        for (int i = 0; i < entryList.size(); i++) {
            CollinsEntry entry = entryList.get(i);
            String title = entry.posp + entry.tran + entry.def;
            // The gray color comes from mGrayColor, computed in loadOnlyLocalData, so that call
            // must precede row building or the tag gets an empty color.
            String titleRow = "<font color=\"#" + mGrayColor + "\">" + entry.posp + " " + entry.tran + "</font>";
            String encn = entry.def;
            // Empty posp, tran and def mark a special block or an untitled entry; it contributes
            // only tags, examples, related forms and tips.
            if (TextUtils.isEmpty(title)) {//有多个entry,但是没有posp,tran,def
                setGramarinfoToRow(beanList, indent1, 0, entry.gramarinfoList);
                setExampleToRow(beanList, indent1, 0, entry.exampleList,false);
                setRnonToRow(beanList, indent1, entry.rnonList);
                if (indent == 0) {
                    setTipToRow(beanList, indent1, 0, entry.boxrList);
                    setTipToRow(beanList, indent1, 0, entry.boxuList);
                } else {
                    setTipToRow(beanList, indent1, -1, entry.boxrList);
                    setTipToRow(beanList, indent1, -1, entry.boxuList);
                }
            } else if (entryList.size() <= 1) {//只有一个entry
                // A single sense is unnumbered, so its title and content use indent2 0 and the
                // number column disappears.
                setTitleToRow(beanList, indent1, 0, titleRow, encn, false);
                setGramarinfoToRow(beanList, indent1, 0, entry.gramarinfoList);
                setExampleToRow(beanList, indent1, 0, entry.exampleList,false);
            } else {//多个entry
                // Incremented before use, so the first numbered sense shows 1.
                indent++;
                setTitleToRow(beanList, indent1, indent, titleRow, encn, false);
                setGramarinfoToRow(beanList, indent1, -1, entry.gramarinfoList);
                setExampleToRow(beanList, indent1, -1, entry.exampleList,false);
            }
        }
    }

    /**
     * One tip row per string; a null or empty list adds nothing.
     */
    public void setTipToRow(List<CollinsRowBean> beanList, int indent1, int indent2, List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (String string : list) {
            CollinsRowBean bean = new CollinsRowBean();
            bean.isTip = true;
            bean.content = string;
            bean.indent1 = indent1;
            bean.indent2 = indent2;
            beanList.add(bean);
        }
    }

    /**
     * One tag row per grammar item; getView turns tagName into a display label through getCNTag
     * and shows label beside it.
     */
    public void setGramarinfoToRow(List<CollinsRowBean> beanList, int indent1, int indent2, List<CollinsGramarinfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (CollinsGramarinfo gramarinfo : list) {
            CollinsRowBean bean = new CollinsRowBean();
            bean.isTag = true;
            bean.label = gramarinfo.label;
            bean.tagName = gramarinfo.type;
            bean.indent1 = indent1;
            bean.indent2 = indent2;
            beanList.add(bean);
        }
    }

    /**
     * One sentence row per example; isIndentSentence is true only for related-form examples.
     */
    public void setExampleToRow(List<CollinsRowBean> beanList, int indent1, int indent2, List<CollinsExample> list,boolean isIndentSentence ) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (CollinsExample example : list) {
            CollinsRowBean bean = new CollinsRowBean();
            bean.isSentence = true;
            bean.example = example;
            bean.indent1 = indent1;
            bean.indent2 = indent2;
            bean.isIndentSentence = isIndentSentence;
            beanList.add(bean);
        }
    }

    /**
     * Single-row title that is added even when the text is empty; used for group titles by
     * parseRowData.
     */
    public void setTitleToRow(List<CollinsRowBean> beanList, int indent1, int indent2, String title, boolean isBlueTitle) {
        CollinsRowBean bean = new CollinsRowBean();
        bean.content = title;
        bean.indent1 = indent1;
        bean.indent2 = indent2;
        bean.isBlueTitle = isBlueTitle;
        beanList.add(bean);
    }

    /**
     * Splits a sense into a title row and a definition row. When both exist the first loses bottom
     * padding and the second top padding so they read as one block; the definition row's number
     * column is invisible so it lines up under the numbered title. Either row is skipped when its
     * own text is empty.
     */
    public void setTitleToRow(List<CollinsRowBean> beanList, int indent1, int indent2, String title, String withTitle, boolean isBlueTitle) {
        if (!TextUtils.isEmpty(title)) {
            CollinsRowBean bean = new CollinsRowBean();
            bean.content = title;
            bean.indent1 = indent1;
            bean.indent2 = indent2;
            bean.isBlueTitle = isBlueTitle;
            if (!TextUtils.isEmpty(withTitle)) {
                bean.isNoPaddingBottom = true;
            }
            beanList.add(bean);
        }
        if (!TextUtils.isEmpty(withTitle)) {
            CollinsRowBean bean = new CollinsRowBean();
            bean.content = withTitle;
            bean.indent1 = indent1;
            bean.indent2 = -1;
            bean.isBlueTitle = isBlueTitle;
            bean.isNoPaddingTop = true;
            beanList.add(bean);
        }
    }

    /**
     * Caches the five child views of collins_list_view_item; stored as the item view's tag both by
     * getView and by CollinsViewHolder, so the two must look up the same ids.
     */
    class ViewHolder {
        TextView indent1;
        TextView indent2;
        LinearLayout ll;
        View indentPlus;
        ImageView iv;
    }

    /**
     * Maps indent codes to visibility: 0 removes the column, -1 keeps its space blank, and 1 or
     * more shows it.
     */
    private void setIndentWidth(TextView tv, int indent) {
        if (indent == 0) {
            tv.setVisibility(View.GONE);
        }
        if (indent >= 1) {
            tv.setVisibility(View.VISIBLE);
        }
        if (indent == -1) {
            tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @return 把类型转换成中文标签
     */
    private String getCNTag(String type) {
        // Maps grammar type codes to fixed Chinese display labels; any code not listed gets a
        // generic label.
        switch (type) {
            case "hdgr":
                return "搭配模式";
            case "gram":
                return "语法信息";
            case "boxe":
                return "语用信息";
            case "lbsf":
                return "FIELD标签";
            case "lbrn":
                return "语域标签";
            case "lbrr":
                return "STYLE标签";
            default:
                return "其他信息";
        }
    }

    /**
     * 加载数据
     */
    public class CollinsAdapter extends BaseAdapter {

        /**
         * Pixel sizes read once from dimension resources; standardLineSpacing and
         * mStandardLineSpacing come from the same resource.
         */
        int standardPaddingLeft;
        int standardLineSpacing;
        int standardPaddingTop;

        int mStandardLineSpacing = 0;

        /**
         * Assigns its own context and handler fields, which shadow the outer manager's, so the
         * values passed in drive inflation, padding lookups and speech playback.
         */
        public CollinsAdapter(Context context, Handler handler, List<CollinsRowBean> beanList) {
            this.mContext = context;
            mHandler = handler;
            mRowBeanList = beanList;
            standardPaddingLeft = context.getResources().getDimensionPixelSize(
                    R.dimen.oxford_basic_dp_2);
            standardLineSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_line_sp);
            standardPaddingTop = mContext.getResources().getDimensionPixelSize(
                    R.dimen.oxford_basic_big_sp);
            mStandardLineSpacing = context.getResources().getDimensionPixelSize(R.dimen.oxford_basic_line_sp);
        }

        @Override
        public int getCount() {
            return mRowBeanList.size();
        }

        @Override
        public CollinsRowBean getItem(int i) {
            return mRowBeanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Rebuilds the row on every call: clears the inner container, resets the arrow and
         * extra-indent visibility, sets default padding, then adds content for the first matching
         * flag. Because views are reused, anything a branch changes must be reset at the top for
         * the next row.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Only taken when a null view is passed; the RecyclerView wrapper here passes a view
            // already tagged by CollinsViewHolder.
            if (view == null) {
                ViewHolder holder = new ViewHolder();
                View convertView = LayoutInflater.from(mContext).inflate(R.layout.collins_list_view_item, viewGroup, false);
                holder.indent1 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent1);
                holder.indent2 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent2);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.oxford_list_view_item_indent3);
                holder.indentPlus = convertView.findViewById(R.id.oxford_list_view_item_indent_plus);
                holder.iv = (ImageView) convertView.findViewById(R.id.oxford_list_view_arrow);
                convertView.setTag(holder);
                view = convertView;
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.iv.setVisibility(View.GONE);
            holder.ll.removeAllViews();
            // The first row gets an extra top gap; all others start flush and keep the standard
            // bottom padding.
            if (i == 0) {
                view.setPadding(standardPaddingLeft,
                        mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top),
                        standardPaddingLeft, standardPaddingTop);
            } else {
                view.setPadding(standardPaddingLeft, 0, standardPaddingLeft, standardPaddingTop);
            }

            final CollinsRowBean bean = getItem(i);
            setIndentWidth(holder.indent1, bean.indent1);
            setIndentWidth(holder.indent2, bean.indent2);
            holder.indentPlus.setVisibility(View.GONE);
            // Turns indent1 into a letter by ASCII offset: 1 gives 'A', 2 gives 'B', 26 gives 'Z';
            // beyond 26 a box placeholder is shown. Values 0 and -1 yield non-letters, but the
            // column is then hidden or invisible.
            char char1 = (char) (bean.indent1 + 64);
            if (bean.indent1 > 26) {
                holder.indent1.setText("□.");
            } else {
                holder.indent1.setText(char1 + ".");
            }
            // indent2 is shown as a plain number; for 0 or -1 setIndentWidth hides it.
            holder.indent2.setText(String.valueOf(bean.indent2));
            if (bean.isTag) {
                View syn_layout = LayoutInflater.from(mContext).inflate(R.layout.collins_syn_layout, holder.ll, false);
                ((TextView) syn_layout.findViewById(R.id.oxford_syn_title)).setText(getCNTag(bean.tagName));
                TextView tv = syn_layout.findViewById(R.id.oxford_syn_name);
                tv.setText(bean.label, TextView.BufferType.SPANNABLE);
                holder.ll.addView(syn_layout);
            } else if (bean.isRnon) {
                View syn_layout = LayoutInflater.from(mContext).inflate(R.layout.collins_syn_layout, holder.ll, false);
                ((TextView) syn_layout.findViewById(R.id.oxford_syn_title)).setText("变形词");
                TextView tv = syn_layout.findViewById(R.id.oxford_syn_name);
                tv.setText(bean.content, TextView.BufferType.SPANNABLE);
                holder.ll.addView(syn_layout);
            } else if (bean.isTip) {
                final View tipView = LayoutInflater.from(mContext).inflate(R.layout.oxford_notice_base_layout, holder.ll, false);
                final ImageView iv = (ImageView) tipView.findViewById(R.id.oxford_tip_icon);
                // Clicks alternate: an odd click opens a NoticeWindow anchored at the tip view's
                // window position, an even click only clears the flag.
                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!bean.windows) {
                            NoticeWindow window = new NoticeWindow();
                            int[] location = new int[2];
                            tipView.getLocationInWindow(location);
                            window.initWindow(location[0], location[1], mContext, bean.content, tipView, iv, null);
                            bean.windows = true;
                        } else {
                            bean.windows = false;
                        }
                    }
                });
                holder.ll.addView(tipView);
            } else if (bean.isSentence) {
                View srcView = LayoutInflater.from(mContext).inflate(R.layout.collins_sentence_layout, holder.ll, false);
                TextView tv_en = (TextView) srcView.findViewById(R.id.oxford_liju_en);
                final CollinsExample example = bean.example;
                tv_en.setText(example.ex, TextView.BufferType.SPANNABLE);
                TextView tv_cn = (TextView) srcView.findViewById(R.id.oxford_liju_cn);
                tv_cn.setText(example.tran, TextView.BufferType.SPANNABLE);
                TextView sizeTv = (TextView) srcView.findViewById(R.id.liju_size);
                // The size label appears only when the example carries a size string.
                if (!TextUtils.isEmpty(example.ttsSize)) {
                    sizeTv.setText(example.ttsSize);
                    sizeTv.setVisibility(View.VISIBLE);
                } else {
                    sizeTv.setVisibility(View.GONE);
                }
                // INVISIBLE keeps the spacer's width, shifting related-form examples one step to
                // the right; other rows left it GONE above.
                if (bean.isIndentSentence) {
                    holder.indentPlus.setVisibility(View.INVISIBLE);
                }
                final ImageButton ibSpeak = srcView.findViewById(R.id.speak_voice);
                // Without an audio URL the speak button is hidden and no listener is attached.
                if (TextUtils.isEmpty(example.ttsMp3)) {
                    ibSpeak.setVisibility(View.GONE);
                } else {
                    ibSpeak.setVisibility(View.VISIBLE);
                    ibSpeak.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A new player per click; Utils.speakWord receives the URL, this
                            // adapter's handler and the button.
                            KMediaPlayer kMediaPlayer = new KMediaPlayer();
                            Utils.speakWord(example.ttsMp3, mHandler, mContext, kMediaPlayer, 10, ibSpeak);
                        }
                    });
                }
                holder.ll.addView(srcView);
            } else if (bean.isSmallDivider) {
                View divider = LayoutInflater.from(mContext).inflate(R.layout.collins_divider_layout, holder.ll, false);
                holder.ll.addView(divider);
            } else if (bean.isPhvb) {
                // Phrase rows show the arrow, the phrase text, a 0.5 dp divider in color_7 below
                // it, and open WordDetailActivity with the phrase as the word extra when tapped.
                holder.iv.setVisibility(View.VISIBLE);
                LinearLayout ll = new LinearLayout(mContext);
                ll.setOrientation(LinearLayout.VERTICAL);
                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(layoutParams);
                textView.setLayoutParams(layoutParams);
                ll.addView(textView);
                ImageView iv = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, mContext.getResources().getDisplayMetrics()));
                ColorDrawable colorDrawable = new ColorDrawable();
                colorDrawable.setColor(ThemeUtil.getThemeColor(mContext, R.color.color_7));
                iv.setImageDrawable(colorDrawable);
                iv.setLayoutParams(params);
                ll.addView(iv);
                holder.ll.addView(ll);
                textView.setText(bean.content);
                textView.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_3)));
                textView.setLineSpacing(mStandardLineSpacing, 1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.collins_phvb_padding_top_bottom));
                params.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.collins_phvb_padding_top_bottom));

                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, WordDetailActivity.class);
                        intent.putExtra("word", bean.content);
                        mContext.startActivity(intent);
                    }
                });
                // Phrase rows drop the vertical padding set earlier so consecutive phrases stack
                // closely, separated only by their dividers.
                view.setPadding(standardPaddingLeft, 0, standardPaddingLeft, 0);
            } else {
                // Plain rows: group titles, sense titles and definitions.
                TextView textView = new HyperLinkTextView(mContext);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.ll.addView(textView);
                textView.setText(bean.content, TextView.BufferType.SPANNABLE);
                // Blue titles use color_11 and the first-row top gap whatever their position in
                // the list.
                if (bean.isBlueTitle) {
                    textView.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(
                            mContext, R.color.color_11)));
                    view.setPadding(standardPaddingLeft,
                            mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top),
                            standardPaddingLeft, standardPaddingTop);
                } else {
                    textView.setTextColor(mContext.getResources().getColor(
                            ThemeUtil.getThemeResourceId(mContext, R.color.color_5)));
                }
                // Applied after the blue-title padding so a title followed by its definition keeps
                // no bottom gap; row 0 keeps its first-row top gap.
                if (bean.isNoPaddingBottom) {
                    if (i == 0) {
                        view.setPadding(standardPaddingLeft,
                                mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top),
                                standardPaddingLeft, 0);
                    } else {
                        view.setPadding(standardPaddingLeft, 0, standardPaddingLeft, 0);
                    }
                }
                textView.setLineSpacing(mStandardLineSpacing, 1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }

            return view;
        }

        /**
         * Shadow the outer fields of the same names; set only in the constructor.
         */
        private List<CollinsRowBean> mRowBeanList;
        private Context mContext;
        private Handler mHandler;
    }

    /**
     * Bridges the BaseAdapter-style renderer to RecyclerView: holders are created here, and
     * binding calls CollinsAdapter.getView with the holder's item view so the reuse path is taken.
     */
    public class CollinsRecyclerViewAdapter extends RecyclerView.Adapter<CollinsViewHolder> {
        public CollinsRecyclerViewAdapter(Context context, Handler handler, List<CollinsRowBean> beanList) {
            mCollinsAdapter = new CollinsAdapter(context, handler, beanList);
        }

        @Override
        public CollinsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.collins_list_view_item, parent, false);
            return new CollinsViewHolder(view);
        }

        /**
         * The null parent is not needed because the convert view passed in is never null here.
         */
        @Override
        public void onBindViewHolder(CollinsViewHolder holder, int position) {
            mCollinsAdapter.getView(position, holder.convertView, null);
        }

        @Override
        public int getItemCount() {
            return mCollinsAdapter.getCount();
        }

        public CollinsRowBean getItem(int index) {
            return mCollinsAdapter.getItem(index);
        }

        private CollinsAdapter mCollinsAdapter;
    }

    /**
     * Tags the item view with a ViewHolder exactly as getView would, so getView can read the tag
     * without inflating again.
     */
    class CollinsViewHolder extends RecyclerView.ViewHolder {
        public CollinsViewHolder(View itemView) {
            super(itemView);
            convertView = itemView;
            ViewHolder holder = new ViewHolder();
            holder.indent1 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent1);
            holder.indent2 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent2);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.oxford_list_view_item_indent3);
            holder.indentPlus = convertView.findViewById(R.id.oxford_list_view_item_indent_plus);
            holder.iv = (ImageView) convertView.findViewById(R.id.oxford_list_view_arrow);
            convertView.setTag(holder);
        }

        public View convertView;
    }

    /**
     * Builds a signed form POST to the search endpoint. All fields are gathered first and identity
     * is removed, then the signature is computed over the final map and path and added last, so a
     * field added after signing would not be covered. A user token, when present, goes in a header
     * rather than the signed fields.
     */
    private RequestCall createPostRequest(String word, int limit) {
        // The one-argument URLEncoder.encode uses the platform default encoding; the encoded form
        // is what is both signed and sent.
        word = URLEncoder.encode(word);

        LinkedHashMap<String, String> paramsMap = Utils.getCommonParams(mContext);
        paramsMap.put("list", String.valueOf(limit));
        PostFormBuilder builder = OkHttpUtils.post().url(Const.SEARCH_NET_WORD_NEW_URL);
        String userToken = Utils.getUserToken();
        if (!TextUtils.isEmpty(userToken)) {
            builder.addHeader("cbAuthorization", userToken);
        }
        paramsMap.put("word", word);
        paramsMap.put("key", "1000001");
        paramsMap.remove("identity");
        String signature = Utils.getSignatureWithPath(paramsMap, Const.SEARCH_NET_WORD_NEW_URL, Crypto.getOxfordDownloadSecret());
        paramsMap.put("signature", signature);
        builder.params(paramsMap);
        RequestCall call = builder.build();
        return call;
    }

    /**
     * Runs on a new thread. A cached reply for word plus suffix is split on CACHE_SPLIT_STRING and
     * its second part goes to netResult with no request; a cache that yields fewer than two parts
     * ends here. Without a cache it checks connectivity, then either posts the no-network handling
     * or performs a blocking request with limit 300.
     */
    private void checkCacheAndDownloadData(final Context context, final String word) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataContent = null;
                try {
                    dataContent = NetCatch.getNetContent(word + COLLINS_SUFFIX);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(dataContent)) {
                    String[] array = dataContent.split(Const.CACHE_SPLIT_STRING);
                    if (array.length > 1) {
                        netResult(null, array[1]);
                    }
                } else {
                    if (!Utils.isNetConnectNoMsg(mContext)) {
                        //请去联网
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A permission result of 0 shows the plain no-result panel; any
                                // other value shows the settings prompt from orderToConnectNet.
                                int result = Utils.onlyCheckCollinsOfflinePermission(mContext);
                                if (result == 0) {
                                    setNoResult(mContext, ERROR_NO_RESULT, false);
                                } else {
                                    orderToConnectNet(mContext);
                                }
                            }
                        });
                        return;
                    } else {
                        // The loading dialog is shown through mHandler; netResult dismisses it
                        // once the reply has been handled.
                        startLoad();
                        try {
                            RequestCall call = createPostRequest(word, 300);
                            // execute blocks this worker thread, which is why the whole method
                            // runs off the UI thread; a non-200 code or an IOException both send
                            // empty text to netResult.
                            Response response = call.execute();
                            if (response.code() == 200) {
                                //成功
                                netResult(null, response.body().string());
                            } else {
                                //错误
                                netResult(null, "");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            //错误
                            netResult(null, "");
                        }
                        return;
                    }
                }
            }
        }).start();
    }

    /**
     * Replaces the content with the no-network layout whose button opens the system network
     * settings.
     */
    private void orderToConnectNet(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View errorView = inflater.inflate(R.layout.oxford_no_net, mParentView, false);
        showAlertForNetwork(R.string.alert_network_checksetting_text,
                R.string.alert_network_checksetting_btn_text,
                new Runnable() {
                    @Override
                    public void run() {
                        // 跳转到设置页面
                        Utils.startSettings(mContext);
                    }
                }, context, errorView);
    }

    /**
     * The action travels as the button's tag and is run later through mHandler by
     * onAlertForNetworkButtonClicked; the container's previous children are removed before the
     * error view is added.
     */
    private void showAlertForNetwork(int textId, int tipId, final Runnable r, Context context, View errorView) {
        final String text = context.getString(textId);
        final String tip = context.getString(tipId);

        TextView textView = (TextView) errorView.findViewById(R.id.alert_network_tv);
        textView.setText(text);
        Button btn = (Button) errorView.findViewById(R.id.alert_network_btn);
        btn.setText(tip);
        btn.setTag(r);

        btn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAlertForNetworkButtonClicked(v);
            }
        });

        mParentView.removeAllViews();
        mParentView.addView(errorView);
    }

    /**
     * Tags that are not a Runnable are ignored, so a button without an action does nothing.
     */
    private void onAlertForNetworkButtonClicked(View view) {
        Object objTag = view.getTag();

        if (null != objTag) {
            if (objTag instanceof Runnable) {
                Runnable r = (Runnable) objTag;
                mHandler.post(r);
            }

        }
    }

    /**
     * Called from the worker thread with a response body or cached text. Empty text, JSON without
     * a message object, or no collins array leads to the no-result panel; otherwise parsing,
     * rendering and counters run on mHandler. Every path dismisses the loading dialog, and paths
     * past the empty check also unregister this manager in finally.
     */
    @Override
    public void netResult(RequestEntry requestEntry, Object o) {
        String content = (String) o;
        if (TextUtils.isEmpty(content)) {
            //没有数据
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setNoResult(mContext, ERROR_NO_RESULT, true);
                }
            });
            stopLoad();
            return;
        }

        try {
            JSONObject object = new JSONObject(content);
            // getJSONObject throws when message is missing, sending control to the catch below and
            // its no-result panel.
            object = object.getJSONObject("message");
            JSONArray array = object.optJSONArray("collins");
            JSONObject operation = object.optJSONObject("operation");
            if (array != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing happens inside the posted runnable, on the handler thread, using
                        // the captured array.
                        List<CollinsBean> collinsList = parseCollinsBean(array);
                        List<CollinsRowBean> rowBeanList = parseRowData(collinsList);
                        CollinsRecyclerViewAdapter adapter = new CollinsRecyclerViewAdapter(mContext, new Handler(), rowBeanList);
                        // The promotion section is appended after the dictionary rows only when
                        // the response carries an operation object.
                        ConcatAdapter concatAdapter = new ConcatAdapter();
                        concatAdapter.addAdapter(adapter);
                        if (operation != null) {
                            MemberPromotion memberPromotion = new Gson().fromJson(operation.toString(), MemberPromotion.class);
                            if (memberPromotion != null) {
                                MemberPromotionAdapter memberPromotionAdapter = new MemberPromotionAdapter(memberPromotion);
                                concatAdapter.addAdapter(memberPromotionAdapter);
                            }
                        }
                        mRecyclerView.setAdapter(concatAdapter);
                        // Network results go to a separate history call from the local
                        // saveSearchData, and count as online rather than offline lookups.
                        if (mIsSearch) {
                            DBManage.getInstance(mContext).saveNetSearchData(1, mWord);
                        }
                        Utils.addIntegerTimesAsync(mContext, "collins-word-online", 1);
                        addContent();
                    }
                });
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setNoResult(mContext, ERROR_NO_RESULT, true);
                    }
                });
            }
        } catch (JSONException e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setNoResult(mContext, ERROR_NO_RESULT, true);
                }
            });
            e.printStackTrace();
        } finally {
            stopLoad();
            NetManage.getInstence().unRegisterNet(REGISTER_ID, this);
        }
        stopLoad();
    }

    /**
     * 停止loading界面的显示
     */
    private void stopLoad() {
        // Posted so it can be called from any thread; dismisses only when showing and swallows any
        // exception from dismiss.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog.isShowing()) {
                    try {
                        mLoadingDialog.dismiss();
                    } catch (Exception ex) {
                    }
                }
            }
        });
    }

    /**
     * 开始loading界面的显示
     */
    private void startLoad() {
        // Posted so it can be called from the worker thread; shows only when hidden, so repeated
        // calls leave a single dialog.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mLoadingDialog.isShowing()) {
                    try {
                        mLoadingDialog.show();
                    } catch (Exception ex) {
                    }
                }
            }
        });
    }

    /**
     * 添加查词次数提示结果
     */
    private void addContent() {
        // The hint view is appended after whatever mParentView already holds;
        // Utils.checkSearchCount fills it in.
        if (mIsSearch) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.oxford_collins_count_hint, mParentView, false);
            Utils.checkSearchCount(mContext, view, "柯林斯");
            mParentView.addView(view);
        }
    }

    /**
     * 给出查询没有结果的提示, type 可取 ERROR_NO_RESULT、ERROR_NET_ERROR
     */
    private void setNoResult(Context context, int type, boolean isNetAllow) {
        // Replaces the container's children with the error layout, hiding the inactivity area and
        // login logo by default before configuring the panel per type. Afterwards it deletes the
        // cached reply for mWord, so the next lookup fetches again rather than replaying a reply
        // that produced no result.
        mParentView.removeAllViews();
        if (mListeningScrollView != null) {
            mListeningScrollView.setScrollEnable(false);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View errorView = inflater.inflate(R.layout.result_collins_layout_error, mParentView, false);
        Button mJumpToMineCourseBtn = (Button) errorView.findViewById(R.id.collins_hint_button);
        TextView mNoCourseTv = (TextView) errorView.findViewById(R.id.collins_hint);
        View mGotoLogin = errorView.findViewById(R.id.oxford_login_logo);
        final TextView no_my_course_hint = (TextView) errorView.findViewById(R.id.no_my_course_hint);
        View mLyInactivity = errorView.findViewById(R.id.inactivity_layout);
        mLyInactivity.setVisibility(View.GONE);
        mGotoLogin.setVisibility(View.INVISIBLE);
        switch (type) {
            // The counter flag and network permission together choose among three layouts:
            // feedback button, or hint text with the button hidden.
            case ERROR_NO_RESULT:
                if (mIsNeedToXiaobai) {
                    Utils.addIntegerTimesAsync(mContext, "collins-word-noresult", 1);
                    // With network allowed, logs a show event marked no_result, reveals the
                    // inactivity area and relabels the button to call
                    // mOnNoResultButtonClickListener.
                    if (isNetAllow) {
                        KsoStatic.onEvent(
                                EventParcel.newBuilder()
                                        .eventName("search_common_show")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("role", "your-value")
                                        .eventParam("directory_type", "collins")
                                        .eventParam("autospeak", getAutoSpeakStatString())
                                        .eventParam("from", "ciba")
                                        .eventParam("no_result", true)
                                        .build()
                        );
                        mLyInactivity.setVisibility(View.VISIBLE);
                        mGotoLogin.setVisibility(View.GONE);
                        mNoCourseTv.setVisibility(View.GONE);
                        mJumpToMineCourseBtn.setText(R.string.tab_oxford_no_result);
                        mJumpToMineCourseBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mOnNoResultButtonClickListener != null) {
                                    mOnNoResultButtonClickListener.onClick();
                                }
                            }
                        });
                    } else {
                        //不允许联网时显示引导文案
                        mNoCourseTv.setVisibility(View.GONE);
                        mJumpToMineCourseBtn.setVisibility(View.GONE);
                        no_my_course_hint.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With the counter flag off, only search lookups are counted, under a separate
                    // key.
                    if (mIsSearch) {
                        Utils.addIntegerTimesAsync(mContext, "collins-search-none", 1);
                    }
                    mNoCourseTv.setVisibility(View.GONE);
                    mJumpToMineCourseBtn.setVisibility(View.GONE);
                    no_my_course_hint.setVisibility(View.VISIBLE);
                }
                break;
            case ERROR_NET_ERROR:
                mNoCourseTv.setText(R.string.tab_oxford_net_error);
                mJumpToMineCourseBtn.setVisibility(View.GONE);
                break;
        }
        mParentView.addView(errorView);

        //查词无结果需要清空当前word的缓存
        String cachePath = Const.NET_DIRECTORY + MD5Calculator.calculateMD5(mWord + COLLINS_SUFFIX);
        // The path is NET_DIRECTORY plus the MD5 of the word and suffix; a missing file is simply
        // skipped.
        File cacheFile = new File(cachePath);
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    /**
     * 获取自动发音状态
     */
    private String getAutoSpeakStatString() {
        // Returns "active" only when the stored setting equals 1; an unset value defaults to 0 and
        // reports "notactive".
        if (Utils.getInteger(mContext, "translate_auto_speak", 0) == 1) {
            return "active";
        } else {
            return "notactive";
        }
    }

    /**
     * Appended to the word both for the cache lookup key and for the cache file name deleted in
     * setNoResult.
     */
    private final static String COLLINS_SUFFIX = "collins";

}
