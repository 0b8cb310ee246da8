/*
 * Looks up one word's dictionary entries, flattens them into display rows and shows them inside a
 * container the caller supplies. The data comes from an encrypted local database, or else from a
 * cache entry or a signed form POST. loadAllData trims and lowercases the word and tries
 * loadOnlyLocalData first. Only when that finds nothing and the network is allowed does
 * checkCacheAndDownloadData start a worker thread; that thread hands JSON text to netResult, which
 * posts parsing and adapter setup to mHandler. Parsing runs in two passes: parseCollinsBean builds
 * nested CollinsBean and CollinsEntry objects, then parseRowData and the set*ToRow helpers turn
 * them into CollinsRowBean rows whose indent1 and indent2 values drive letter and number markers.
 * CollinsAdapter renders those rows for a ListView and CollinsRecyclerViewAdapter reuses its
 * getView for a RecyclerView; setFactor must be called before any load, and mWord, mParentView and
 * the list widget are shared state replaced by every load.
 */
package com.velberia.util;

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
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.WordDetailActivity;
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
import com.velberia.comui.TranslateListView;
import com.velberia.comui.TranslateScrollView;
import com.velberia.net.INetResult;
import com.velberia.net.NetManage;
import com.velberia.net.RequestEntry;
import com.velberia.sqlite.CollinsOfflineDBManager;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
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
 * Implements INetResult so one callback handles both cached text and the body of the blocking HTTP
 * call. Both paths in checkCacheAndDownloadData call netResult directly from the worker thread, so
 * every view change inside it goes through mHandler.
 */
public class CollinsManager implements INetResult {
    /**
     * 没有内容显示的错误
     */
    private static final int ERROR_NO_RESULT = 0;
    /**
     * 网络错误
     */
    private static final int ERROR_NET_ERROR = 1;

    /**
     * Appended to the word to form the cache key read in checkCacheAndDownloadData. Hashed with
     * MD5, it also names the file setNoResult deletes under Const.NET_DIRECTORY; e.g. the word
     * "run" gives the key "runcollins".
     */
    private static final String COLLINS_SUFFIX = "collins";

    /**
     * Kept for the manager's lifetime and used for inflation, resources, databases, preferences
     * and starting activities.
     */
    private Context mContext;
    private TranslateScrollView mParentScrollView;

    /**
     * Holds the hex RGB of the themed color_3 without its alpha byte. loadOnlyLocalData fills it
     * and setEntryToRow splices it into the font tag; it stays empty until a load has run.
     */
    private String mGrayColor = "";
    /**
     * When true, a successful load records the word in search history and addContent puts the
     * search-count hint above the list.
     */
    private boolean mIsSearch = false;
    private ListeningScrollView mListeningScrollView;
    private OxfordTrialHintRelativeLayout mTrialHintRelativeLayout;

    /**
     * Bound to the Looper of the thread that constructs the manager. The worker in
     * checkCacheAndDownloadData posts every view update here, as do startLoad and stopLoad.
     */
    private Handler mHandler = new Handler();
    /**
     * Word from the last loadOnlyLocalData call, lowercased and trimmed by loadAllData; used for
     * history records and to name the cache file deleted in setNoResult.
     */
    private String mWord = "";
    /**
     * Created once in the constructor and reused; startLoad and stopLoad only toggle whether it is
     * showing.
     */
    private Dialog mLoadingDialog;
    /**
     * Id passed to NetManage.unRegisterNet at the end of every netResult call that gets past the
     * empty-data check.
     */
    private static final int REGISTER_ID = 766;
    /**
     * Container owned by the caller. addContent, setNoResult and showAlertForNetwork each clear it
     * before adding their own content, so only one of list, error view or no-network view shows at
     * a time.
     */
    private ViewGroup mParentView;
    /**
     * Told once per loadAllData call whether local data was found.
     */
    private IOnOfflineListener mOnOfflineListener;
    private IOnNoResultButtonClickListener mOnNoResultButtonClickListener;
    /**
     * view是利用recyclerview 还是listview 进行展示
     */
    private boolean mIsListView = false;
    /**
     * Whichever of mListView and mRecyclerView matches the root of mFactor.getListLayout() is
     * replaced on each load, and the other keeps its old value. mIsListView records which one was
     * chosen, and addContent attaches that one.
     */
    private ListView mListView;
    private RecyclerView mRecyclerView;
    /**
     * 是否需要进行用户信息收集
     */
    private boolean mIsNeedToXiaobai = true;
    /**
     * Supplies the list layout and an optional footer view. loadOnlyLocalData dereferences it
     * without a null check, so setFactor must come first.
     */
    private SearchStateFactor mFactor;

    /**
     * Builds the loading dialog up front from the given context; the context is also kept for
     * every later inflation and resource lookup.
     */
    public CollinsManager(Context context) {
        this.mContext = context;
        mLoadingDialog = LoadingDialog.createLoadingDialog(context, "", LoadingDialog.doNothingCancelCb);
    }

    public void setListeningScrollView(ListeningScrollView listeningScrollView) {
        mListeningScrollView = listeningScrollView;
    }

    /**
     * Switches the usage counters: the offline-load counter in loadOnlyLocalData, and the
     * no-result counter, event and button in setNoResult.
     */
    public void setNeedToXiaobai(boolean needToXiaobai) {
        mIsNeedToXiaobai = needToXiaobai;
    }

    public void setSearch(boolean isSearch) {
        mIsSearch = isSearch;
    }

    public void setFactor(SearchStateFactor factor) {
        this.mFactor = factor;
    }

    /**
     * The listener is called synchronously inside loadAllData; it reports only the local lookup,
     * never the later network outcome.
     */
    public void setOnOfflineListener(IOnOfflineListener onOfflineListener) {
        mOnOfflineListener = onOfflineListener;
    }

    /**
     * Called when the user taps the button setNoResult shows for an empty online result while
     * mIsNeedToXiaobai is on.
     */
    public void setOnNoResultButtonClickListener(IOnNoResultButtonClickListener onNoResultButtonClickListener) {
        mOnNoResultButtonClickListener = onNoResultButtonClickListener;
    }

    /**
     * 执行加载数据
     *
     * @return 本地是否有数据
     */
    public boolean loadAllData(String word, ViewGroup parentView, boolean isNeedNet) {
        // The local lookup uses the lowercased, trimmed form, but the cache key and request in
        // checkCacheAndDownloadData use the word as passed in. E.g. " Run " is looked up locally
        // as "run" but fetched as " Run ".
        String mainTranslateWord = word.toLowerCase().trim();
        boolean isOfflineData = loadOnlyLocalData(mainTranslateWord, parentView);
        // Without offline data the listener is told false at once, although the network load has
        // only just started on a worker thread. The return value likewise reflects only the local
        // lookup.
        if (!isOfflineData) {
            // With isNeedNet false, cache and network are skipped and setNoResult runs with
            // isNoResultHint false, which hides the no-result button.
            if (isNeedNet) {
                //没有离线数据,则需要检查缓存数据和下载
                checkCacheAndDownloadData(mContext, word);
            } else {
                //设置没有数据啊
                setNoResult(mContext, ERROR_NO_RESULT, isNeedNet);
            }
            if (null != mOnOfflineListener) {
                mOnOfflineListener.isOffline(false);
            }
        } else {
            if (null != mOnOfflineListener) {
                mOnOfflineListener.isOffline(true);
            }
        }
        return isOfflineData;
    }

    /**
     * 只加载本地数据
     *
     * @return 本地是否有数据
     */
    public boolean loadOnlyLocalData(String word, ViewGroup parentView) {
        // Stored for addContent, setNoResult and netResult, which also use them later on the
        // background path.
        mWord = word;
        mParentView = parentView;
        // A new list widget is inflated with no parent on every call. Its root type decides
        // between the ListView and RecyclerView branches; any other root type leaves both fields
        // as they were.
        View view = LayoutInflater.from(mContext).inflate(mFactor.getListLayout(), null);
        if (view instanceof ListView) {
            mIsListView = true;
            mListView = (ListView) view;
        } else if (view instanceof RecyclerView) {
            mIsListView = false;
            mRecyclerView = (RecyclerView) view;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
        // When a parent scroll view is set, it receives mListView cast to TranslateListView. This
        // requires the ListView branch to have inflated that subclass, or the cast throws
        // ClassCastException.
        if (null != mParentScrollView) {
            mParentScrollView.setCollinsView((TranslateListView) mListView);
        }
        // Footers are attached only in the ListView variant; a RecyclerView layout leaves
        // mFactor's footer unused.
        View footerView = mFactor.getFooterView();
        if (null != footerView && mIsListView) {
            mListView.addFooterView(footerView);
        }
        // toHexString of an ARGB int gives eight digits when alpha is at least 0x10, so
        // substring(2) drops the alpha byte; e.g. 0xFF999999 gives "ff999999", then "999999".
        mGrayColor = Integer.toHexString(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_3))).substring(2);

        // Only status 0 reads the database. Statuses 2 and 3 select hint modes 4 and 6 below, and
        // every other value falls through to return false.
        int collinsStatus = Utils.checkCollinsOffline(mContext, mWord);

        if (collinsStatus == 0) {
            // The stored meaning is decrypted with the offline key into JSON array text. A
            // decryption failure reports no local data instead of throwing.
            String mean = CollinsOfflineDBManager.getInstance(mContext).getMean(mWord);
            String decrypt;
            try {
                decrypt = BaseUtils.desEncrypt(mean, Crypto.getCollinsOfflineKey());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            JSONArray trans;
            try {
                trans = new JSONArray(decrypt);
                // An empty array counts as no data, so loadAllData falls back to the cache or
                // network path.
                if (trans.length() == 0) {
                    return false;
                }
                List<CollinsManager.CollinsBean> collinsBeans = parseCollinsBean(trans);
                List<CollinsRowBean> rowDatas = parseRowData(collinsBeans);

                // Each load builds a new adapter with its own Handler on the current thread; the
                // adapter uses that Handler when speaking examples.
                if (mIsListView) {
                    CollinsAdapter adapter = new CollinsAdapter(mContext, new Handler(), rowDatas);
                    mListView.setAdapter(adapter);
                } else {
                    CollinsRecyclerViewAdapter adapter = new CollinsRecyclerViewAdapter(mContext, new Handler(), rowDatas);
                    mRecyclerView.setAdapter(adapter);
                }
                if (mIsSearch) {
                    // The offline path records the word with saveSearchData; netResult records
                    // online hits with saveNetSearchData.
                    DBManage.getInstance(mContext).saveSearchData(1, mWord);
                }
                if (mIsNeedToXiaobai) {
                    Utils.addIntegerTimesAsync(mContext, "collins-word-offline", 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            // addContent replaces the container's content with the list, so the list is shown only
            // after its adapter is set.
            addContent();
            return true;
        } else {
            if (null != mTrialHintRelativeLayout) {
                // Each hint shows at most once while its saved flag exists: the flag is checked
                // before showing and written immediately, so later lookups skip the banner.
                if (collinsStatus == 2) {
                    if (!Utils.isContainString(mContext, "collins_overdue")) {
                        mTrialHintRelativeLayout.mIsNeedShow = true;
                        mTrialHintRelativeLayout.mMode = 4;
                        Utils.saveString(mContext, "collins_overdue", "1");
                        mTrialHintRelativeLayout.show(0);
                    }
                } else if (collinsStatus == 3) {
                    if (!Utils.isContainString(mContext, "collins_hint_devices_limit")) {
                        mTrialHintRelativeLayout.mIsNeedShow = true;
                        mTrialHintRelativeLayout.mMode = 6;
                        Utils.saveString(mContext, "collins_hint_devices_limit", "1");
                        mTrialHintRelativeLayout.show(0);
                    }
                }
            }
        }
        return false;
    }

    public void setTrialHintRelativeLayout(OxfordTrialHintRelativeLayout trialHintRelativeLayout) {
        mTrialHintRelativeLayout = trialHintRelativeLayout;
    }

    /**
     * 解析柯林斯返回的json
     *
     * @param collinsBeans
     * @return
     */
    public List<CollinsBean> parseCollinsBean(JSONArray collinsBeans) {
        // Builds one CollinsBean per array element. optJSONObject returns null for an element that
        // is not an object, so each element must be a JSON object or each.optString throws
        // NullPointerException.
        List<CollinsBean> collinsBeanList = new ArrayList<CollinsBean>();
        JSONObject each;
        for (int i = 0; i < collinsBeans.length(); i++) {
            each = collinsBeans.optJSONObject(i);
            CollinsBean collinsBean = new CollinsBean();
            // Keys missing from the JSON give empty strings here, which parseRowData relies on to
            // detect a bean with no title.
            collinsBean.item = each.optString("item");
            collinsBean.tran = each.optString("tran");
            // isNull is true for an absent key and for an explicit JSON null. In either case
            // usageNote stays null and setUsageNoteToRow skips it.
            if (!each.isNull("usage_note")) {
                collinsBean.usageNote = new CollinsUsageNote();
                JSONObject usageNoteJson = each.optJSONObject("usage_note");
                collinsBean.usageNote.note = usageNoteJson.optString("note");
                collinsBean.usageNote.translation = usageNoteJson.optString("translation");

            }
            // An entry either carries a type tag, handled by one of the three parse helpers, or is
            // a plain sense with posp, tran, def, grammar info and examples. An entry with an
            // unknown type is still added, with only type set.
            if (!each.isNull("entry")) {
                collinsBean.entryList = new ArrayList<>();
                JSONArray entryArray = each.optJSONArray("entry");
                for (int j = 0; j < entryArray.length(); j++) {
                    CollinsEntry entry = new CollinsEntry();
                    JSONObject entryJson = entryArray.optJSONObject(j);
                    //只处理变形词、反向包含和用法这几种类型
                    if (!entryJson.isNull("type")) {
                        entry.type = entryJson.optString("type");
                        // A switch on a String compares with equals, so the tags match only with
                        // exact case.
                        switch (entry.type) {
                            case "rnon":
                                parseRnon(entry, entryJson);
                                break;
                            case "boxr":
                                parseBoxr(entry, entryJson);
                                break;
                            case "boxu":
                                parseBoxu(entry, entryJson);
                                break;
                            default:

                        }
                    } else {
                        entry.posp = entryJson.optString("posp");
                        entry.tran = entryJson.optString("tran");
                        entry.def = entryJson.optString("def");
                        // gramarinfo arrives either as an object keyed by arbitrary names or as an
                        // array, and both shapes are flattened into the same list. In the object
                        // form, the key iteration order decides row order.
                        if (!entryJson.isNull("gramarinfo")) {
                            entry.gramarinfoList = new ArrayList<>();
                            Object gramarinfos = entryJson.opt("gramarinfo");
                            if (gramarinfos instanceof JSONObject) {
                                JSONObject gramarinfoObject = (JSONObject) gramarinfos;
                                Iterator<String> keys = gramarinfoObject.keys();
                                while (keys.hasNext()) {
                                    JSONObject object = gramarinfoObject.optJSONObject(keys.next());
                                    CollinsGramarinfo collinsGramarinfo = new CollinsGramarinfo();
                                    collinsGramarinfo.type = object.optString("type");
                                    collinsGramarinfo.label = object.optString("label");
                                    entry.gramarinfoList.add(collinsGramarinfo);
                                }
                            }
                            if (gramarinfos instanceof JSONArray) {
                                JSONArray array = (JSONArray) gramarinfos;
                                for (int k = 0; k < array.length(); k++) {
                                    JSONObject object = array.optJSONObject(k);
                                    CollinsGramarinfo collinsGramarinfo = new CollinsGramarinfo();
                                    collinsGramarinfo.type = object.optString("type");
                                    collinsGramarinfo.label = object.optString("label");
                                    entry.gramarinfoList.add(collinsGramarinfo);
                                }
                            }
                        }
                        // Each example object goes through parseCollinsExampleItem, the same
                        // routine used for examples under rnon values.
                        if (!entryJson.isNull("example")) {
                            entry.exampleList = new ArrayList<>();
                            JSONArray array = entryJson.optJSONArray("example");
                            for (int m = 0; m < array.length(); m++) {
                                CollinsExample collinsExample = parseCollinsExampleItem(array.optJSONObject(m));
                                entry.exampleList.add(collinsExample);
                            }
                        }
                    }
                    // entryList is created above only when "entry" is present, so this add runs
                    // only inside that branch.
                    collinsBean.entryList.add(entry);
                }
            }
            // Only the "phrase" field of each phvb item is kept. It later becomes a tappable row
            // that opens the word detail screen for that phrase.
            if (!each.isNull("phvb")) {
                JSONArray jsonArray = each.optJSONArray("phvb");
                collinsBean.phvbList = new ArrayList<>();
                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                    JSONObject object = jsonArray.optJSONObject(i1);
                    collinsBean.phvbList.add(object.optString("phrase"));
                }
            }
            collinsBeanList.add(collinsBean);
        }
        return collinsBeanList;
    }

    /**
     * 解析反向包含
     *
     * @param entry
     * @param entryJson
     */
    private void parseBoxr(CollinsEntry entry, JSONObject entryJson) {
        // optJSONArray returns null when "value" is missing or is not an array. boxrList then
        // stays null, which setTipToRow treats as nothing to add.
        JSONArray valueArray = entryJson.optJSONArray("value");
        if (valueArray != null) {
            entry.boxrList = new ArrayList<>();
            for (int k = 0; k < valueArray.length(); k++) {
                JSONObject object = valueArray.optJSONObject(k);
                entry.boxrList.add(object.optString("boxr_value"));
            }
        }

    }

    /**
     * 解析用法
     *
     * @param entry
     * @param entryJson
     */
    private void parseBoxu(CollinsEntry entry, JSONObject entryJson) {
        JSONArray valueArray = entryJson.optJSONArray("value");
        if (valueArray != null) {
            entry.boxuList = new ArrayList<>();
            for (int k = 0; k < valueArray.length(); k++) {
                JSONObject object = valueArray.optJSONObject(k);
                // Usage and translation are joined with no separator into one tip string; e.g. "X"
                // and "Y" become "XY".
                entry.boxuList.add(object.optString("boxu_usage") + object.optString("boxu_tran"));
            }
        }

    }

    /**
     * 解析原词的变形
     *
     * @param entry
     * @param entryJson
     */
    private void parseRnon(CollinsEntry entry, JSONObject entryJson) {
        // Each value yields one CollinsRnon with its head word. Only examples under the first mean
        // and that mean's first mean_type are kept; later ones are ignored.
        JSONArray rnonArray = entryJson.optJSONArray("value");
        if (rnonArray != null) {
            entry.rnonList = new ArrayList<>();
            for (int k = 0; k < rnonArray.length(); k++) {
                CollinsManager.CollinsRnon collinsRnon = new CollinsManager.CollinsRnon();
                JSONObject object = rnonArray.optJSONObject(k);
                collinsRnon.headWord = object.optString("head_word");
                if (!object.isNull("mean")) {
                    JSONArray meanArray = object.optJSONArray("mean");
                    // The checks at each level stop the descent when an array is missing or empty,
                    // leaving exampleList null.
                    if (meanArray != null && meanArray.length() > 0) {
                        JSONObject jsonObject = meanArray.optJSONObject(0);
                        if (!jsonObject.isNull("mean_type")) {
                            JSONArray jsonArray = jsonObject.optJSONArray("mean_type");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(0);
                                if (!jsonObject1.isNull("example")) {
                                    collinsRnon.exampleList = new ArrayList<>();
                                    JSONArray jsonArray1 = jsonObject1.optJSONArray("example");
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        JSONObject exampleObject = jsonArray1.optJSONObject(i);
                                        CollinsManager.CollinsExample collinsExample = parseCollinsExampleItem(exampleObject);
                                        collinsRnon.exampleList.add(collinsExample);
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

    /**
     * 子Item里面的例句
     *
     * @param exampleObject
     * @return
     */
    private CollinsExample parseCollinsExampleItem(JSONObject exampleObject) {
        // Fields missing from the JSON become empty strings. The adapter hides the speak button
        // and the size label when ttsMp3 or ttsSize is empty.
        CollinsManager.CollinsExample collinsExample = new CollinsExample();
        collinsExample.ex = exampleObject.optString("ex");
        collinsExample.tran = exampleObject.optString("tran");
        collinsExample.ttsMp3 = exampleObject.optString("tts_mp3");
        collinsExample.ttsSize = exampleObject.optString("tts_size");
        return collinsExample;
    }

    /**
     * Flattens beans into display rows in order. A bean with empty item and tran adds only its
     * entries, at indent1 0. A single titled bean puts its title and content at indent1 0. With
     * several beans, bean i gets a title at indent1 i+1, shown as letter A, B and so on, and its
     * content at indent1 -1, which keeps the letter column blank but aligned. E.g. three titled
     * beans give title rows with indent1 1, 2 and 3.
     */
    public List<CollinsRowBean> parseRowData(List<CollinsManager.CollinsBean> data) {
        List<CollinsRowBean> result = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            CollinsBean bean = data.get(i);
            // pospTranDef serves only the emptiness test. The displayed title puts a space between
            // item and tran and so is never empty.
            String pospTranDef = bean.item + bean.tran;
            String title = (bean.item + " " + bean.tran);
            if (TextUtils.isEmpty(pospTranDef)) {
                //没有title，则为plan 1中的例句解释
                setEntryToRow(result, 0, bean.entryList);
            } else {
                // The size test counts every bean, untitled ones included, so one titled bean plus
                // one untitled bean still takes the multi-bean branch.
                if (data.size() <= 1) { //只有一个词条的plan 1,二级标题
                    setTitleToRow(result, 0, 0, title, true);
                    setUsageNoteToRow(result, 0, bean.usageNote);
                    setEntryToRow(result, 0, bean.entryList);
                    setPhvbToRow(result, 0, bean.phvbList);
                } else { //有多个词条的plan 2,1级标题
                    setTitleToRow(result, i + 1, 0, title, true);
                    setUsageNoteToRow(result, -1, bean.usageNote);
                    setEntryToRow(result, -1, bean.entryList);
                    setPhvbToRow(result, -1, bean.phvbList);
                }
            }
        }
        return result;
    }

    /**
     * 区分词条用法
     *
     * @param result
     * @param indentType 缩进类型
     * @param usageNote  用法
     */
    public void setUsageNoteToRow(List<CollinsRowBean> result, int indentType, CollinsUsageNote usageNote) {
        if (usageNote == null) {
            return;
        }
        // note and translation are joined with no separator into a single tip row at indent2 0.
        List<String> tips = new ArrayList<>();
        tips.add(usageNote.note + usageNote.translation);
        setTipToRow(result, indentType, 0, tips);
    }

    /**
     * 属性词条的变形词部分
     *
     * @param result
     * @param indentType
     * @param collinsRnonList
     */
    public void setRnonToRow(List<CollinsRowBean> result, int indentType, List<CollinsManager.CollinsRnon> collinsRnonList) {
        if (collinsRnonList == null || collinsRnonList.size() == 0) {
            return;
        }
        // Each variant adds a header row at indent2 -1 (column kept but invisible), followed
        // directly by its examples flagged as indented sentences.
        for (CollinsRnon collinsRnon : collinsRnonList) {
            CollinsRowBean bean = new CollinsRowBean();
            bean.isRnon = true;
            bean.content = collinsRnon.headWord;
            bean.indent1 = indentType;
            bean.indent2 = -1;
            result.add(bean);
            setExampleToRow(result, indentType, -1, collinsRnon.exampleList, true);
        }

    }

    /**
     * 词组
     *
     * @param result
     * @param indentType
     * @param phvbList
     */
    public void setPhvbToRow(List<CollinsRowBean> result, int indentType, List<String> phvbList) {
        // Each phrase becomes an isPhvb row at indent2 0; a null list adds nothing and an empty
        // one simply loops zero times.
        if (null == phvbList) {
            return;
        }
        for (String s : phvbList) {
            CollinsRowBean bean = new CollinsRowBean();
            bean.content = s;
            bean.indent1 = indentType;
            bean.indent2 = 0;
            bean.isPhvb = true;
            result.add(bean);
        }
    }

    /**
     * 区分词性
     *
     * @param result
     * @param indentType  缩进类型
     * @param entrieslist 词性列表
     */
    public void setEntryToRow(List<CollinsRowBean> result, int indentType, List<CollinsManager.CollinsEntry> entrieslist) {
        if (entrieslist == null || entrieslist.size() == 0) {
            return;
        }
        // index counts only titled entries in the multi-entry branch, giving the numbers 1, 2, 3
        // shown in the indent2 column. Untitled entries do not advance it.
        int index = 0;
        for (int i = 0; i < entrieslist.size(); i++) {
            CollinsEntry entry = entrieslist.get(i);
            String posTranDef = entry.posp + entry.tran + entry.def;
            // posTran wraps posp and tran, with a space between them, in a font tag colored with
            // mGrayColor; e.g. mGrayColor "999999", posp "n." and tran "t" give <font
            // color="#999999">n. t</font>.
            String posTran = "<font color=\"#" + mGrayColor + "\">" + entry.posp + " " + entry.tran + "</font>";
            String def = entry.def;

            // This branch covers the typed entries from parseCollinsBean (rnon, boxr, boxu), whose
            // posp, tran and def stay empty, as well as any sense where all three are empty.
            if (TextUtils.isEmpty(posTranDef)) { //没有title，则为plan 1中的例句解释

                //细化词性下的语法信息
                setGramarinfoToRow(result, indentType, 0, entry.gramarinfoList);
                //细化词性下的例句解释
                setExampleToRow(result, indentType, 0, entry.exampleList, false);
                //变形词集合
                setRnonToRow(result, indentType, entry.rnonList);

                // Before any titled entry in this list, boxr and boxu tips sit at indent2 0
                // (column removed). After one, they use -1 so they line up under the numbered
                // senses.
                if (index == 0) { //如果是第一个 词性分类
                    setTipToRow(result, indentType, 0, entry.boxrList);
                    setTipToRow(result, indentType, 0, entry.boxuList);
                } else {//如果是第Ｎ个　词性分类小标题
                    setTipToRow(result, indentType, -1, entry.boxrList);
                    setTipToRow(result, indentType, -1, entry.boxuList);
                }
            } else if (entrieslist.size() <= 1) { //只有一个词性plan 1,三级标题
                setTitleToRow(result, indentType, 0, posTran, def, false);
                //细化词性下的语法信息
                setGramarinfoToRow(result, indentType, 0, entry.gramarinfoList);
                //细化词性下的例句解释
                setExampleToRow(result, indentType, 0, entry.exampleList, false);
            } else { //有多个词性的plan 2,三级标题
                index++;
                setTitleToRow(result, indentType, index, posTran, def, false);

                //细化词性下的语法信息
                setGramarinfoToRow(result, indentType, -1, entry.gramarinfoList);
                //细化词性下的例句解释
                setExampleToRow(result, indentType, -1, entry.exampleList, false);
            }
        }
    }

    /**
     * 插入小提示
     */
    public void setTipToRow(List<CollinsRowBean> result, int indentType1, int indentType2, List<String> allTips) {
        // Adds one isTip row per string. The adapter turns each into a tappable notice that opens
        // a NoticeWindow holding that text.
        if (allTips == null || allTips.size() == 0) {
            return;
        }
        for (String s : allTips) {
            CollinsRowBean bean = new CollinsRowBean();
            bean.isTip = true;
            bean.content = s;
            bean.indent1 = indentType1;
            bean.indent2 = indentType2;
            result.add(bean);
        }
    }

    /**
     * 插入Tag标签
     *
     * @param result      row
     * @param indentType1 一级缩进
     * @param indentType2 二级缩进
     * @param mTags       语法信息标签
     */
    public void setGramarinfoToRow(List<CollinsRowBean> result, int indentType1, int indentType2, List<CollinsManager.CollinsGramarinfo> mTags) {
        // Each grammar item becomes an isTag row: its type goes to tagName, which getCNTag turns
        // into a heading, and its label is the text shown.
        if (mTags == null || mTags.size() == 0) {
            return;
        }
        for (CollinsManager.CollinsGramarinfo tag : mTags) {
            CollinsRowBean bean = new CollinsRowBean();
            bean.isTag = true;
            bean.label = tag.label;
            bean.tagName = tag.type;
            bean.indent1 = indentType1;
            bean.indent2 = indentType2;
            result.add(bean);
        }
    }


    /**
     * 插入例句
     *
     * @param result
     * @param indentType1
     * @param indentType2
     * @param exampleList
     * @param isRnon      是否是原词的变形词 例句
     */
    public void setExampleToRow(List<CollinsRowBean> result, int indentType1, int indentType2, List<CollinsManager.CollinsExample> exampleList, boolean isRnon) {
        if (exampleList == null || exampleList.size() == 0) {
            return;
        }
        for (CollinsExample collinsExample : exampleList) {
            CollinsRowBean bean = new CollinsRowBean();
            bean.isSentence = true;
            bean.example = collinsExample;
            bean.indent1 = indentType1;
            bean.indent2 = indentType2;
            // isIndentSentence is true only for examples under rnon headers. For those rows the
            // adapter reserves the plus spacer's width as blank space.
            bean.isIndentSentence = isRnon;
            result.add(bean);
        }
    }

    /**
     * 插入标题
     *
     * @param result      row
     * @param indentType1 一级缩进
     * @param indentType2 二级缩进
     * @param title       标题
     */
    public void setTitleToRow(List<CollinsRowBean> result, int indentType1, int indentType2, String title, boolean isBluePos) {

        // Always adds exactly one row, even for an empty title. parseRowData passes item + " " +
        // tran, which is never empty.
        CollinsRowBean bean = new CollinsRowBean();
        bean.content = title;
        bean.indent1 = indentType1;
        bean.indent2 = indentType2;
        bean.isBlueTitle = isBluePos;
        result.add(bean);

    }

    /**
     * 插入标题
     *
     * @param result      row
     * @param indentType1 一级缩进
     * @param indentType2 二级缩进
     * @param title       标题
     */
    public void setTitleToRow(List<CollinsRowBean> result, int indentType1, int indentType2, String title, String defTxt, boolean isBluePos) {

        // Produces up to two rows: the part-of-speech line and the definition beneath it. When
        // both exist, the first drops its bottom padding and the second gets indent2 -1 and
        // isNoPaddingTop, so they read as one block. An empty title leaves only the definition
        // row.
        if (!TextUtils.isEmpty(title)) {
            CollinsRowBean bean = new CollinsRowBean();
            bean.content = title;
            bean.indent1 = indentType1;
            bean.indent2 = indentType2;
            bean.isBlueTitle = isBluePos;
            if (!TextUtils.isEmpty(defTxt)) {
                bean.isNoPaddingBottom = true;
            }
            result.add(bean);
        }
        if (!TextUtils.isEmpty(defTxt)) {
            CollinsRowBean bean = new CollinsRowBean();
            bean.content = defTxt;
            bean.indent1 = indentType1;
            bean.indent2 = -1;
            bean.isBlueTitle = isBluePos;
            bean.isNoPaddingTop = true;
            result.add(bean);
        }

    }

    /**
     * 设置缩进 indent1.setVisibility
     *
     * @param indent
     * @param type
     */
    private void setIndentWidth(TextView indent, int type) {
        // 0 removes the marker column (GONE), any positive value shows it, and -1 keeps its width
        // but hides it (INVISIBLE) so content aligns with numbered siblings. Values below -1 leave
        // the visibility the recycled view already had.
        if (type == 0) {
            indent.setVisibility(View.GONE);
        }
        if (type >= 1) {
            indent.setVisibility(View.VISIBLE);
        }
        if (type == -1) {
            indent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps a gramarinfo type code to its Chinese heading, and an unknown code gets the generic
     * heading. A null key would throw, since a String switch calls hashCode; optString never
     * supplies null here.
     */
    private String getCNTag(String key) {
        String value = "";
        switch (key) {
            case "hdgr":
                value = "搭配模式";
                break;
            case "gram":
                value = "语法信息";
                break;
            case "boxe":
                value = "语用信息";
                break;
            case "lbsf":
                value = "FIELD标签";
                break;
            case "lbrn":
                value = "语域标签";
                break;
            case "lbrr":
                value = "STYLE标签";
                break;
            default:
                value = "其他信息";

        }
        return value;
    }


    /**
     * Builds a signed form POST from the common params plus the list id, the encoded word and a
     * key, with identity removed. The signature is computed from that final map and the URL, then
     * added to the same map last.
     */
    private RequestCall createPostRequest(String word, int dictid) {
        // The word is URL-encoded before it enters the map, so the signature covers the encoded
        // form; e.g. "ice cream" becomes "ice+cream".
        String encode = URLEncoder.encode(word);
        LinkedHashMap<String, String> paramsMap = Utils.getCommonParams(mContext);
        paramsMap.put("list", String.valueOf(dictid));
        PostFormBuilder builder = OkHttpUtils.post().url(Const.SEARCH_NET_WORD_NEW_URL);
        // The token header is added only when a user token exists, and it is not part of the
        // signed params.
        if (!TextUtils.isEmpty(Utils.getUserToken())) {
            builder.addHeader("cbAuthorization", Utils.getUserToken());
        }
        paramsMap.put("word", encode);
        paramsMap.put("key", "YOUR_APP_KEY");
        paramsMap.remove("identity");
        String AccessUrl = Const.SEARCH_NET_WORD_NEW_URL;
        String signaturePath = Utils.getSignatureWithPath(paramsMap, AccessUrl, Crypto.getOxfordDownloadSecret());
        paramsMap.put("signature", signaturePath);
        builder.params(paramsMap);
        return builder.build();
    }

    /**
     * 首次加载会检查本地缓存数据，没有在下载数据
     *
     * @param context
     * @param word
     */
    private void checkCacheAndDownloadData(final Context context, final String word) {
        // All work, including the blocking HTTP call, runs on a new plain thread. Results reach
        // the UI only through netResult and mHandler posts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String collinsCache = null;
                try {
                    // A read failure is printed and treated like an empty cache, which leads to
                    // the network branch.
                    collinsCache = NetCatch.getNetContent(word + COLLINS_SUFFIX);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(collinsCache)) {
                    // Cached text is split on Const.CACHE_SPLIT_STRING and only the second part is
                    // used as the response body. With fewer than two parts nothing more happens:
                    // no fetch and no no-result view.
                    String[] split = collinsCache.split(Const.CACHE_SPLIT_STRING);
                    if (split.length > 1) {
                        String content = split[1];
                        netResult(null, content);
                    }
                } else {
                    // When offline, the plain no-result view appears if the permission check
                    // returns 0; otherwise the no-network view appears with a settings button.
                    if (!Utils.isNetConnectNoMsg(mContext)) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (Utils.onlyCheckCollinsOfflinePermission(mContext) == 0) {
                                    setNoResult(mContext, ERROR_NO_RESULT, false);
                                } else {
                                    orderToConnectNet(mContext);
                                }
                            }
                        });
                    } else {
                        // startLoad only posts the dialog's show call. The request itself runs
                        // synchronously on this worker thread with list id 300.
                        startLoad();
                        Response execute;
                        try {
                            execute = createPostRequest(word, 300).execute();
                            // Any non-200 status or IOException is passed on as an empty string,
                            // which netResult turns into the no-result view with its button.
                            if (execute.code() == 200) {
                                netResult(null, execute.body().string());
                            } else {
                                netResult(null, "");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            netResult(null, "");
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Inflates the no-network layout against the container without attaching it.
     * showAlertForNetwork then swaps it in, with a button that calls Utils.startSettings.
     */
    private void orderToConnectNet(final Context context) {
        View noNetView = LayoutInflater.from(context).inflate(R.layout.oxford_no_net, mParentView, false);
        showAlertForNetwork(R.string.alert_network_checksetting_text,
                R.string.alert_network_checksetting_btn_text,
                new Runnable() {
                    public void run() {
                        Utils.startSettings(mContext);
                    }
                }, context, noNetView);
    }

    /**
     * The action Runnable travels as the button's tag. onAlertForNetworkButtonClicked reads it
     * back and posts it to mHandler instead of running it inline.
     */
    private void showAlertForNetwork(int hintStringId, int btnStringId,
                                     Runnable runnable, Context context, View allView) {
        String hintString = context.getString(hintStringId);
        String btnString = context.getString(btnStringId);

        TextView tv = (TextView) allView.findViewById(R.id.alert_network_tv);
        tv.setText(hintString);
        Button btn = (Button) allView.findViewById(R.id.alert_network_btn);
        btn.setText(btnString);
        btn.setTag(runnable);
        btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                onAlertForNetworkButtonClicked(view);
            }
        });

        // Clears the container before adding, just as addContent and setNoResult do.
        mParentView.removeAllViews();
        mParentView.addView(allView);
    }

    private void onAlertForNetworkButtonClicked(View view) {
        // A tag that is not a Runnable is ignored.
        if (view.getTag() != null && view.getTag() instanceof Runnable) {
            Runnable runnable = (Runnable) view.getTag();
            mHandler.post(runnable);
        }

    }

    @Override
    public void netResult(RequestEntry re, Object result) {

        // result is cast to String, so callers must pass text; both callers pass cache content, a
        // response body or an empty string.
        String data = (String) result;
        // Empty data posts the no-result view with its button, dismisses the dialog and returns
        // before the NetManage unregistration below.
        if (TextUtils.isEmpty(data)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setNoResult(mContext, ERROR_NO_RESULT, true);
                }
            });
            stopLoad();
            return;
        }
        JSONObject object;

        try {
            object = new JSONObject(data);
            // getJSONObject throws when "message" is missing, which leads through the catch to the
            // no-result view. A missing "collins" array leads through the else branch to the same
            // view.
            JSONObject message = object.getJSONObject("message");
            final JSONArray syArray = message.optJSONArray("collins");
            if (null != syArray) {
                // syArray is captured, then parsed and bound to a new adapter on the Handler's
                // thread instead of the worker thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<CollinsManager.CollinsBean> collinsBeans = parseCollinsBean(syArray);
                        List<CollinsRowBean> rowDatas = parseRowData(collinsBeans);
                        if (mIsListView) {
                            CollinsAdapter adapter = new CollinsAdapter(mContext, new Handler(), rowDatas);
                            mListView.setAdapter(adapter);
                        } else {
                            CollinsRecyclerViewAdapter adapter = new CollinsRecyclerViewAdapter(mContext, new Handler(), rowDatas);
                            mRecyclerView.setAdapter(adapter);
                        }
                        if (mIsSearch) {
                            DBManage.getInstance(mContext).saveNetSearchData(1, mWord);
                        }
                        // This online counter ignores mIsNeedToXiaobai, unlike the offline counter
                        // in loadOnlyLocalData.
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
        } catch (JSONException e1) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setNoResult(mContext, ERROR_NO_RESULT, true);
                }
            });
            e1.printStackTrace();
        } finally {
            // Runs whether parsing succeeded or threw: it posts the dialog dismissal and
            // unregisters this manager from NetManage under REGISTER_ID.
            stopLoad();
            NetManage.getInstence().unRegisterNet(REGISTER_ID, this);

        }
        stopLoad();
    }

    /**
     * 停止
     */
    private void stopLoad() {
        // Posted instead of called directly, because stopLoad is reached from the worker thread.
        // The isShowing check turns repeated calls into no-ops, and exceptions from dismiss are
        // swallowed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog.isShowing()) {
                    try {
                        mLoadingDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    /**
     * 开始加载
     */
    private void startLoad() {

        // Show is posted to mHandler and guarded by isShowing, so a second startLoad does not show
        // the dialog again. Exceptions from show are ignored.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mLoadingDialog.isShowing()) {
                    try {
                        mLoadingDialog.show();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the container: the search-count hint comes first when mIsSearch is set, then the
     * list widget filling the container. Both callers set an adapter beforehand.
     */
    private void addContent() {
        mParentView.removeAllViews();
        if (mIsSearch) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.oxford_collins_count_hint, mParentView, false);
            Utils.checkSearchCount(mContext, view, "柯林斯");
            mParentView.addView(view);
        }
        // The widget added is the one loadOnlyLocalData inflated for the current load, and it has
        // no other parent.
        mParentView.addView(mIsListView ? mListView : mRecyclerView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the container's content with the error layout and disables scroll listening while
     * it shows. For ERROR_NO_RESULT with mIsNeedToXiaobai on, isNoResultHint chooses between the
     * action button plus an analytics event and the plain hint; with the flag off, only the plain
     * hint shows. ERROR_NET_ERROR sets the hint text and hides the button.
     */
    private void setNoResult(Context content, final int errorType, boolean isNoResultHint) {
        mParentView.removeAllViews();
        if (mListeningScrollView != null) {
            mListeningScrollView.setScrollEnable(false);
        }
        View textView = LayoutInflater.from(content).inflate(R.layout.result_collins_layout_error, mParentView, false);

        Button hintButton = (Button) textView.findViewById(R.id.collins_hint_button);
        TextView hintText = (TextView) textView.findViewById(R.id.collins_hint);
        View logoView = textView.findViewById(R.id.oxford_login_logo);
        TextView mNoMyCourseHint = (TextView)textView.findViewById(R.id.no_my_course_hint);
        View inactivityLayout = textView.findViewById(R.id.inactivity_layout);
        // Defaults: the inactivity layout is hidden and the logo keeps its space but is invisible.
        // The branches below adjust from there.
        inactivityLayout.setVisibility(View.GONE);
        logoView.setVisibility(View.INVISIBLE);
        switch (errorType) {
            case ERROR_NO_RESULT:
                if (mIsNeedToXiaobai) {
                    Utils.addIntegerTimesAsync(mContext, "collins-word-noresult", 1);
                    if(isNoResultHint){
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_show")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type", "collins")
                                .eventParam("autospeak", getAutoSpeakStatString())
                                .eventParam("from", "ciba")
                                .eventParam("no_result", true)
                                .build());
                        inactivityLayout.setVisibility(View.VISIBLE);
                        logoView.setVisibility(View.GONE);
                        hintText.setVisibility(View.GONE);
                        hintButton.setText(R.string.tab_oxford_no_result);
                        hintButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (null != mOnNoResultButtonClickListener) {
                                    mOnNoResultButtonClickListener.onClick();
                                }
                            }
                        });
                    }else {
                        hintText.setVisibility(View.GONE);
                        hintButton.setVisibility(View.GONE);
                        mNoMyCourseHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mIsSearch) {
                        Utils.addIntegerTimesAsync(mContext, "collins-search-none", 1);
                    }
                    hintText.setVisibility(View.GONE);
                    hintButton.setVisibility(View.GONE);
                    mNoMyCourseHint.setVisibility(View.VISIBLE);
                }
                break;
            case ERROR_NET_ERROR:
                hintText.setText(R.string.tab_oxford_net_error);
                hintButton.setVisibility(View.GONE);
                break;
        }
        mParentView.addView(textView);
        // Afterwards, the file named by the MD5 of mWord plus COLLINS_SUFFIX under
        // Const.NET_DIRECTORY is deleted if present.
        String md5Str = MD5Calculator.calculateMD5(mWord + COLLINS_SUFFIX);
        String path = Const.NET_DIRECTORY + md5Str;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
    /**
     * Reports the stored translate_auto_speak setting for the analytics event. A value of 1 gives
     * "active"; anything else, including an unset value that defaults to 0, gives "notactive".
     */
    private String getAutoSpeakStatString(){
        if(Utils.getInteger(mContext, "translate_auto_speak",0) ==  1){
            return  "active";
        }
        return  "notactive";
    }
    /**
     * 柯林斯的listview adapter
     */
    public class CollinsAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * mStandardLineSpacing and standardLineSpacing load the same dimension; only the former is
         * used, as text line spacing.
         */
        int mStandardLineSpacing = 0;//行间距
        private Handler mHandler;
        private List<CollinsRowBean> mRowBeanList;
        /**
         * Pixel sizes are resolved once in the constructor and reused in every getView to set row
         * padding.
         */
        int standardPaddingLeft;
        int standardLineSpacing;
        int standardPaddingTop;

        public CollinsAdapter(Context context, Handler handler, List<CollinsRowBean> rowBeanList) {
            mContext = context;
            mHandler = handler;
            mRowBeanList = rowBeanList;
            standardPaddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_2);
            standardLineSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_line_sp);
            standardPaddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_big_sp);
            //拿到该布局的标准行间距
            mStandardLineSpacing = context.getResources().getDimensionPixelSize(R.dimen.oxford_basic_line_sp);
        }

        @Override
        public int getCount() {
            return mRowBeanList.size();
        }

        @Override
        public CollinsRowBean getItem(int position) {
            return mRowBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder is built only when a row is first inflated, and recycled rows reuse the
            // tag set here. CollinsViewHolder stores the same holder type, so this code serves
            // both adapters.
            if (convertView == null) {
                final ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.collins_list_view_item, parent, false);
                holder.indent1 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent1);
                holder.indent2 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent2);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.oxford_list_view_item_indent3);
                holder.indentPlus = convertView.findViewById(R.id.oxford_list_view_item_indent_plus);
                holder.iv = (ImageView) convertView.findViewById(R.id.oxford_list_view_arrow);
                convertView.setTag(holder);
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // A recycled row may carry the arrow and content of another row type, so the arrow is
            // hidden and the content container emptied before filling.
            holder.iv.setVisibility(View.GONE);
            holder.ll.removeAllViews();
            // Base padding gives the first row extra top space. Some row types below override it.
            if (position == 0) {
                convertView.setPadding(standardPaddingLeft, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top), standardPaddingLeft, standardPaddingTop);
            } else {
                convertView.setPadding(standardPaddingLeft, 0, standardPaddingLeft, standardPaddingTop);
            }
            final CollinsRowBean bean = getItem(position);
            setIndentWidth(holder.indent1, bean.indent1);
            setIndentWidth(holder.indent2, bean.indent2);
            holder.indentPlus.setVisibility(View.GONE);
            // indent1 maps to a capital letter by adding 64: 1 gives 'A', 2 gives 'B', 26 gives
            // 'Z', and values above 26 show a box symbol. For 0 and -1 the text is never seen,
            // because setIndentWidth hides the view.
            char c = (char) (bean.indent1 + 64);
            if (bean.indent1 > 26) {
                holder.indent1.setText("□" + ".");
            } else {
                holder.indent1.setText(String.valueOf(c) + ".");
            }
            // indent2 is shown as a plain number, e.g. 2 as "2", and is visible only when
            // positive.
            holder.indent2.setText(String.valueOf(bean.indent2));
            // The row kind is the first flag found true in this order: tag, rnon, tip, sentence,
            // divider, phrase; otherwise the row is plain text or a title.
            if (bean.isTag) {
                View synView = LayoutInflater.from(mContext).inflate(R.layout.collins_syn_layout, holder.ll, false);
                TextView messageTV = (TextView) synView.findViewById(R.id.oxford_syn_title);
                // tagName holds the gramarinfo type, which getCNTag turns into a heading; label is
                // the value shown.
                messageTV.setText(getCNTag(bean.tagName));
                TextView nameTV = (TextView) synView.findViewById(R.id.oxford_syn_name);
                nameTV.setText(bean.label, TextView.BufferType.SPANNABLE);
                holder.ll.addView(synView);
            } else if (bean.isRnon) {
                View synView = LayoutInflater.from(mContext).inflate(R.layout.collins_syn_layout, holder.ll, false);
                TextView messageTV = (TextView) synView.findViewById(R.id.oxford_syn_title);
                messageTV.setText("变形词");
                TextView nameTV = (TextView) synView.findViewById(R.id.oxford_syn_name);
                nameTV.setText(bean.content, TextView.BufferType.SPANNABLE);
                holder.ll.addView(synView);
            } else if (bean.isTip) {
                final View tipView = LayoutInflater.from(mContext).inflate(R.layout.oxford_notice_base_layout, holder.ll, false);
                final ImageView iv = (ImageView) tipView.findViewById(R.id.oxford_tip_icon);
                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // bean.windows flips on each tap: one tap opens a NoticeWindow anchored at
                        // the tip's position in the window, and the next only resets the flag. The
                        // flag lives on the row bean, so it survives view recycling.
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
                View lijuView = LayoutInflater.from(mContext).inflate(R.layout.collins_sentence_layout, holder.ll, false);
                final CollinsExample example = bean.example;
                TextView lijuEn = (TextView) lijuView.findViewById(R.id.oxford_liju_en);
                lijuEn.setText(example.ex, TextView.BufferType.SPANNABLE);
                TextView lijuCn = (TextView) lijuView.findViewById(R.id.oxford_liju_cn);
                lijuCn.setText(example.tran, TextView.BufferType.SPANNABLE);
                TextView lijuSize = (TextView) lijuView.findViewById(R.id.liju_size);
                // The size label and speak button hide when the example has no size or mp3. Each
                // tap on the button creates a new KMediaPlayer.
                if (!TextUtils.isEmpty(example.ttsSize)) {
                    lijuSize.setText(example.ttsSize);
                    lijuSize.setVisibility(View.VISIBLE);
                } else {
                    lijuSize.setVisibility(View.GONE);
                }
                if (bean.isIndentSentence) {
                    // indentPlus was set GONE earlier for every row, so only examples under an
                    // rnon header get its width as blank space.
                    holder.indentPlus.setVisibility(View.INVISIBLE);
                }

                final ImageButton ibSpeak = (ImageButton) lijuView.findViewById(R.id.speak_voice);
                if (TextUtils.isEmpty(example.ttsMp3)) {
                    ibSpeak.setVisibility(View.GONE);
                } else {
                    ibSpeak.setVisibility(View.VISIBLE);
                    ibSpeak.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KMediaPlayer mp3Player = new KMediaPlayer();
                            Utils.speakWord(example.ttsMp3, mHandler, mContext, mp3Player, 1, ibSpeak);
                        }
                    });
                }
                holder.ll.addView(lijuView);
            } else if (bean.isSmallDivider) {
                View dividerView = LayoutInflater.from(mContext).inflate(R.layout.collins_divider_layout, holder.ll, false);
                holder.ll.addView(dividerView);
            } else if (bean.isPhvb) {
                // A phrase row shows the arrow, then the text with a themed 0.5 dp divider below
                // it. Tapping opens WordDetailActivity with the phrase as the "word" extra.
                holder.iv.setVisibility(View.VISIBLE);
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                TextView wordHintTV = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(params);
                wordHintTV.setLayoutParams(params);
                linearLayout.addView(wordHintTV);
                ImageView divider = new ImageView(mContext);
                // applyDimension converts 0.5 dp to pixels, and the int cast truncates the result;
                // e.g. density 3 gives 1.5 px, truncated to 1.
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                                mContext.getResources().getDisplayMetrics()));
                ColorDrawable colorDrawable = new ColorDrawable();
                colorDrawable.setColor(ThemeUtil.getThemeColor(mContext, R.color.color_7));
                divider.setImageDrawable(colorDrawable);
                divider.setLayoutParams(dividerParams);
                linearLayout.addView(divider);
                holder.ll.addView(linearLayout);
                wordHintTV.setText(bean.content);
                wordHintTV.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_3)));
                wordHintTV.setLineSpacing(mStandardLineSpacing, 1.0f);
                wordHintTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                wordHintTV.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.collins_phvb_padding_top_bottom));
                // The margin is set on the params object the divider already holds, so it takes
                // effect in the next layout pass.
                dividerParams.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.collins_phvb_padding_top_bottom));
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WordDetailActivity.class);
                        intent.putExtra("word", bean.content);
                        mContext.startActivity(intent);
                    }
                });
                // Phrase rows drop the top and bottom row padding; the text's bottom padding and
                // the divider's margin provide the spacing.
                convertView.setPadding(standardPaddingLeft, 0, standardPaddingLeft, 0);
            } else {
                // The default branch renders titles, part-of-speech lines and definitions as
                // HyperLinkTextView text. Blue titles use color_11 and the large first-row top
                // padding at any position; other text uses color_5.
                TextView contentTV = new HyperLinkTextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                contentTV.setLayoutParams(params);
                holder.ll.addView(contentTV);
                contentTV.setText(bean.content, TextView.BufferType.SPANNABLE);
                //蓝色标题
                if (bean.isBlueTitle) {
                    contentTV.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_11)));
                    convertView.setPadding(standardPaddingLeft, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top), standardPaddingLeft, standardPaddingTop);
                } else {
                    contentTV.setTextColor(mContext.getResources().getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_5)));
                }
                // Rows flagged isNoPaddingBottom lose their bottom padding, and their top padding
                // too unless they are first, so the definition row follows directly.
                if (bean.isNoPaddingBottom) {
                    if (position == 0) {
                        convertView.setPadding(standardPaddingLeft, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_first_top), standardPaddingLeft, 0);
                    } else {
                        convertView.setPadding(standardPaddingLeft, 0, standardPaddingLeft, 0);
                    }
                }
                contentTV.setLineSpacing(mStandardLineSpacing, 1.0f);
                contentTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            }
            return convertView;
        }
    }

    /**
     * Holds the indent columns, content container, plus spacer and arrow of one row. Both adapters
     * attach it as the row view's tag.
     */
    class ViewHolder {
        TextView indent1;
        TextView indent2;
        LinearLayout ll;
        View indentPlus;
        ImageView iv;
    }

    /**
     * One headword block parsed from one array element. item and tran default to empty strings so
     * a block with no title can be detected; usageNote, entryList and phvbList stay null when
     * their keys are absent.
     */
    public class CollinsBean {
        //词
        public String item = "";
        //释义
        public String tran = "";
        //用法
        public CollinsUsageNote usageNote;
        //词性list
        public List<CollinsEntry> entryList;
        //词组
        public List<String> phvbList;
    }

    /**
     * setUsageNoteToRow joins these two, note first, into a single tip.
     */
    public class CollinsUsageNote {
        //释义
        public String note;
        //翻译
        public String translation;
    }

    /**
     * Either a typed entry, which fills only type and one of boxuList, boxrList or rnonList, or a
     * sense with posp, tran, def, gramarinfoList and exampleList. Each list stays null when its
     * JSON key is absent.
     */
    public class CollinsEntry {
        //词性
        public String posp = "";
        //词性释义
        public String tran = "";
        //定义
        public String def = "";
        //语法
        public List<CollinsGramarinfo> gramarinfoList;
        //例句列表
        public List<CollinsExample> exampleList;
        //类型 反向包含 用法 原词变形 等
        public String type;
        /**
         * 用法
         */
        public List<String> boxuList;
        /**
         * 反向包含
         */
        public List<String> boxrList;

        /**
         * 变形词
         */
        public List<CollinsRnon> rnonList;
    }

    /**
     * type goes to getCNTag to choose the heading, and label is displayed as it is.
     */
    public class CollinsGramarinfo {
        //label
        public String label;
        //type
        public String type;
    }

    /**
     * parseCollinsExampleItem fills every field with optString, so fields missing from the JSON
     * are empty strings, not null.
     */
    public class CollinsExample {
        //例句
        public String ex;
        //例句释义
        public String tran;
        //音频地址
        public String ttsMp3;
        //音频大小
        public String ttsSize;
    }

    /**
     * One variant head word, with examples from only its first mean and first mean_type. The
     * fields are package-private and filled by parseRnon.
     */
    public class CollinsRnon {
        String headWord = "";
        List<CollinsExample> exampleList;
    }

    /**
     * One display row. Each set*ToRow helper sets at most one of the kind flags on a row, and
     * getView picks the first one set in its if-chain, falling back to plain text when none are.
     */
    public class CollinsRowBean {
        /**
         * 需要显示的语法信息
         */
        public boolean isTag;
        /**
         * tagName carries the gramarinfo type and label carries its text; getView reads both only
         * when isTag is set.
         */
        public String tagName;
        public String label;
        /**
         * 例句内容
         */
        public CollinsExample example;
        /**
         * 例句 是否需要缩进
         */
        public boolean isIndentSentence;
        /**
         * 大标题
         */
        public boolean isBlueTitle;
        /**
         * 变形词
         */
        public boolean isRnon;
        /**
         * 词组
         */
        public boolean isPhvb;
        public List<String> phvbList;
        /**
         * 一级缩进
         */
        public int indent1;
        /**
         * 二级缩进
         */
        public int indent2;
        /**
         * 内容
         */
        public String content;
        /**
         * 是否需要隐藏底部padding
         */
        public boolean isNoPaddingBottom;
        /**
         * 是否需要隐藏顶部部padding
         */
        public boolean isNoPaddingTop;
        /**
         * 提示
         */
        public boolean isTip;
        /**
         * 例句
         */
        public boolean isSentence;
        /**
         * 小提示 弹窗
         */
        public boolean windows;

        public boolean isSmallDivider;
    }

    /**
     * 是否离线的回调
     */
    public interface IOnOfflineListener {
        /**
         * Called once per loadAllData with whether local data was shown.
         */
        void isOffline(boolean isOffline);
    }

    /**
     * 无结果按钮点击回调
     */

    public interface IOnNoResultButtonClickListener {
        /**
         * Fired by the no-result button in setNoResult.
         */
        void onClick();
    }

    /**
     * Builds the same ViewHolder that CollinsAdapter.getView builds and stores it as the item
     * view's tag. getView therefore skips its inflation branch and reuses the row.
     */
    class CollinsViewHolder extends RecyclerView.ViewHolder {
        public View convertView;

        public CollinsViewHolder(View itemView) {
            super(itemView);
            this.convertView = itemView;
            ViewHolder hold = new ViewHolder();

            hold.indent1 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent1);
            hold.indent2 = (TextView) convertView.findViewById(R.id.oxford_list_view_item_indent2);
            hold.ll = (LinearLayout) convertView.findViewById(R.id.oxford_list_view_item_indent3);
            hold.indentPlus = convertView.findViewById(R.id.oxford_list_view_item_indent_plus);
            hold.iv = (ImageView) convertView.findViewById(R.id.oxford_list_view_arrow);
            this.convertView.setTag(hold);
        }
    }

    /**
     * 柯林斯的recyclerview adapter
     */
    public class CollinsRecyclerViewAdapter extends RecyclerView.Adapter<CollinsViewHolder> {

        /**
         * All binding is delegated to a CollinsAdapter, so ListView and RecyclerView layouts
         * render rows identically.
         */
        private CollinsAdapter mCollinsAdapter;

        public CollinsRecyclerViewAdapter(Context context, Handler handler, List<CollinsRowBean> rowBeanList) {
            super();
            mCollinsAdapter = new CollinsAdapter(context, handler, rowBeanList);
        }

        @Override
        public CollinsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the outer CollinsManager's mContext, not the context passed to this
            // adapter's constructor.
            return new CollinsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.collins_list_view_item, parent, false));

        }

        @Override
        public void onBindViewHolder(CollinsViewHolder holder, int position) {
            // getView receives the holder's view as convertView, so it never inflates here and
            // never uses the null parent; its return value is the same view and is ignored.
            mCollinsAdapter.getView(position, holder.convertView, null);
        }

        @Override
        public int getItemCount() {
            // Item count and items come straight from the wrapped adapter's row list.
            return mCollinsAdapter.getCount();
        }

        public CollinsRowBean getItem(int position) {
            return mCollinsAdapter.getItem(position);
        }
    }
}
