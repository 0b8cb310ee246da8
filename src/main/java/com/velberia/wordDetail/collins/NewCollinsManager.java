/*
 * Turns a dictionary entry for a word into a flat list of rows shown in a RecyclerView. It reads
 * first from a local encrypted store, and otherwise from a response cache or a signed POST
 * request. Both sources yield a JSON array: parseCollinsBean turns it into nested beans, and
 * parseRowData flattens those into CollinsRowBean rows, each with a kind flag and two indent
 * levels. CollinsRecyclerViewAdapter hands binding to CollinsAdapter.getView, which builds each
 * row's views from those flags. Network work runs on a plain thread, and every view change is
 * posted to mHandler; loadOnlyLocalData must run first because it stores the parent view and list
 * that the later paths use.
 */
package com.velberia.wordDetail.collins;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.adapter.MemberPromotionAdapter;
import com.velberia.bean.MemberPromotion;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.comui.ListeningScrollView;
import com.velberia.comui.NoRequestChildRectangleOnScreenLinearLayoutManage;
import com.velberia.comui.OxfordTrialHintRelativeLayout;
import com.velberia.net.INetResult;
import com.velberia.net.NetManage;
import com.velberia.net.RequestEntry;
import com.velberia.player.DictSpeedMediaPlayer;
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
import java.net.HttpURLConnection;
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
 * 新柯林斯词典管理器
 */
public class NewCollinsManager implements INetResult {
    /**
     * Created in the constructor and shown only while a network request runs; startLoad and
     * stopLoad show and dismiss it through mHandler.
     */
    public Dialog mLoadingDialog;
    /**
     * Found inside the parent view by loadOnlyLocalData; both the local path and the network path
     * replace its adapter.
     */
    public RecyclerView mRecyclerView;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this manager. The background request thread relies on it to move UI work onto
     * that thread.
     */
    public Handler mHandler = new Handler();
    public Context mContext;
    /**
     * Lookup word as last passed to loadOnlyLocalData; netResult records it in history and
     * setNoResult derives a file name from it.
     */
    public String mWord = "";
    /**
     * When true, a shown result is written to search history and addContent appends a footer;
     * setNoResult also counts misses under this flag.
     */
    public boolean mIsSearch = false;
    /**
     * Container the result lives in; setNoResult and showAlertForNetwork clear it and put their
     * own page in its place.
     */
    private ViewGroup mParentView;
    private ListeningScrollView mListeningScrollView;
    private IOnOfflineListener mOnOfflineListener;

    public IOnNoResultButtonClickListener mOnNoResultButtonClickListener;

    /**
     * Chooses in setNoResult between the counted no-result pages and the plain one, and gates the
     * offline success counter in loadOnlyLocalData.
     */
    private boolean mIsNeedToXiaobai = true;

    /**
     * Hex RGB of the theme gray without its alpha byte, spliced into the font tag that
     * setEntryToRow wraps the part of speech in.
     */
    private String mGrayColor = "";
    /**
     * Hint panel that loadOnlyLocalData shows for offline states 2 and 3, and only when it has
     * been set.
     */
    private OxfordTrialHintRelativeLayout mTrialHintRelativeLayout;

    /**
     * Told by loadAllData whether the shown content came from local data (true) or not (false).
     */
    public interface IOnOfflineListener {
        void isOffline(boolean isOffline);
    }

    /**
     * Invoked by the button of the network no-result page that setNoResult builds.
     */
    public interface IOnNoResultButtonClickListener {
        void onClick();
    }

    public void setSearch(boolean isSearch) {
        this.mIsSearch = isSearch;
    }

    public void setOnOfflineListener(IOnOfflineListener listener) {
        this.mOnOfflineListener = listener;
    }

    public void setOnNoResultButtonClickListener(IOnNoResultButtonClickListener listener) {
        this.mOnNoResultButtonClickListener = listener;
    }

    /**
     * Creates the loading dialog up front so startLoad and stopLoad never see null. Construct this
     * on the UI thread, since mHandler attaches to the constructing thread's looper.
     */
    public NewCollinsManager(Context context) {
        this.mContext = context;
        this.mLoadingDialog = LoadingDialog.createLoadingDialog(context, "", LoadingDialog.doNothingCancelCb);
    }

    /**
     * Tries local data first, with the word lower-cased and trimmed. On a miss it either starts
     * the cache and network lookup or, when isNet is false, shows the offline no-result page at
     * once. The offline listener hears true only when local rows were shown. The return value is
     * the local result, so false also covers the case where a network lookup has just started and
     * may still succeed.
     */
    public boolean loadAllData(String word, ViewGroup parentView, boolean isNet) {
        boolean offlineResult = loadOnlyLocalData(word.toLowerCase().trim(), parentView);
        if (!offlineResult) {
            if (isNet) {
                checkCacheAndDownloadData(mContext, word);
            } else {
                setNoResult(mContext, 0, isNet);
            }
            if (mOnOfflineListener != null) {
                mOnOfflineListener.isOffline(false);
            }
        } else {
            if (mOnOfflineListener != null) {
                mOnOfflineListener.isOffline(true);
            }
        }

        return offlineResult;
    }

    /**
     * Stores the word and parent view and prepares the list before it looks at the offline state,
     * so later paths can rely on these fields even when this returns false. Only state 0 can yield
     * true: the stored meaning is decrypted, parsed as a JSON array, flattened into rows and
     * bound. A decryption or JSON failure, an empty array, or any other state returns false.
     */
    public boolean loadOnlyLocalData(String word, ViewGroup parentView) {
        mWord = word;
        mParentView = parentView;
        // The list is looked up again on every call, so a different parent view can be passed for
        // each word.
        mRecyclerView = parentView.findViewById(R.id.c_5);
        mRecyclerView.setLayoutManager(new NoRequestChildRectangleOnScreenLinearLayoutManage(mContext));

        Resources resources = mContext.getResources();
        ThemeUtil.getThemeResourceId(mContext, R.color.de);
        // Drops the alpha byte of the ARGB hex string: a color 0xFF808080 gives "ff808080", and
        // substring(2) leaves "808080".
        mGrayColor = Integer.toHexString(resources.getColor(R.color.de)).substring(2);
        int collinsOfflineState = Utils.checkCollinsOffline(mContext, word);
        switch (collinsOfflineState) {
            // 查询成功
            case 0: {
                String queryData = CollinsOfflineDBManager.getInstance(mContext).getMean(word);
                String result = "";
                try {
                    result = BaseUtils.desEncrypt(queryData, Crypto.getCollinsOfflineKey());
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // An empty array counts as a miss, so the caller falls through to the network
                    // or no-result path.
                    if (jsonArray.length() == 0) {
                        return false;
                    }
                    List<CollinsBean> collinsBeanList = parseCollinsBean(jsonArray);
                    List<CollinsRowBean> rowBeanList = parseRowData(collinsBeanList);

                    // A fresh Handler is created for the adapter; it is only passed on to audio
                    // playback from example rows.
                    CollinsRecyclerViewAdapter mAdapter = new CollinsRecyclerViewAdapter(mContext, new Handler(), rowBeanList);
                    mRecyclerView.setAdapter(mAdapter);

                    // History and the offline counter are updated only after the adapter is set,
                    // so a parse failure above records nothing.
                    if (mIsSearch) {
                        DBManage.getInstance(mContext).saveSearchData(1, word);
                    }
                    if (mIsNeedToXiaobai) {
                        Utils.addIntegerTimesAsync(mContext, "collins-word-offline", 1);
                    }
                    // Appends the search footer after the list is bound; it adds nothing unless
                    // mIsSearch is true.
                    addContent();
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            // 证书到期
            case 2: {
                // Each hint is shown once per install: its stored flag is written before showing,
                // so later lookups in the same state skip it. Nothing happens at all if no hint
                // panel was set.
                if (mTrialHintRelativeLayout != null) {
                    if (!Utils.isContainString(mContext, "collins_overdue")) {
                        mTrialHintRelativeLayout.mIsNeedShow = true;
                        mTrialHintRelativeLayout.mMode = 4;
                        Utils.saveString(mContext, "collins_overdue", "1");
                        mTrialHintRelativeLayout.show(0);
                    }
                }
                break;
            }
            // 超过设置可登录数量
            case 3: {
                if (mTrialHintRelativeLayout != null) {
                    if (!Utils.isContainString(mContext, "collins_hint_devices_limit")) {
                        mTrialHintRelativeLayout.mIsNeedShow = true;
                        mTrialHintRelativeLayout.mMode = 6;
                        Utils.saveString(mContext, "collins_hint_devices_limit", "1");
                        mTrialHintRelativeLayout.show(0);
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        return false;
    }

    /**
     * Builds one CollinsBean per array element, each with an optional usage note, a list of
     * entries and a list of phrase strings. An entry with a "type" field goes to parseRnon,
     * parseBoxr or parseBoxu and gets no definition text. Any other type value yields an entry
     * with only type set, which later produces no rows. A single try wraps the whole loop, so the
     * first exception stops parsing: the finished beans are returned and the one in progress is
     * dropped.
     */
    public List<CollinsBean> parseCollinsBean(JSONArray jsonArray) {
        List<CollinsBean> collinsBeanList = new ArrayList<>();
        try {
            for (int bigPos = 0; bigPos < jsonArray.length(); bigPos++) {
                JSONObject bigObj = jsonArray.optJSONObject(bigPos);
                CollinsBean collinsBean = new CollinsBean();
                collinsBean.item = bigObj.optString("item");
                collinsBean.tran = bigObj.optString("tran");

                // isNull is true both for an absent key and for a JSON null, so either one leaves
                // usageNote null.
                if (!bigObj.isNull("usage_note")) {
                    collinsBean.usageNote = new CollinsUsageNote();
                    JSONObject usage_noteObj = bigObj.optJSONObject("usage_note");
                    collinsBean.usageNote.note = usage_noteObj.optString("note");
                    collinsBean.usageNote.translation = usage_noteObj.optString("translation");
                }

                if (!bigObj.isNull("entry")) {
                    collinsBean.entryList = new ArrayList<>();
                    JSONArray entryArray = bigObj.optJSONArray("entry");
                    for (int entryPos = 0; entryPos < entryArray.length(); entryPos++) {
                        CollinsEntry collinsEntry = new CollinsEntry();
                        JSONObject entryObject = entryArray.optJSONObject(entryPos);

                        // Only entries without "type" get definition text, grammar info and
                        // examples.
                        if (!entryObject.isNull("type")) {
                            String type = entryObject.optString("type");
                            collinsEntry.type = type;
                            switch (type) {
                                case "rnon":
                                    parseRnon(collinsEntry, entryObject);
                                    break;
                                case "boxr":
                                    parseBoxr(collinsEntry, entryObject);
                                    break;
                                case "boxu":
                                    parseBoxu(collinsEntry, entryObject);
                                    break;
                            }
                        } else {
                            collinsEntry.posp = entryObject.optString("posp");
                            collinsEntry.tran = entryObject.optString("tran");
                            collinsEntry.def = entryObject.optString("def");
                            // gramarinfo 可能是对象，也可能是数组
                            if (!entryObject.isNull("gramarinfo")) {
                                collinsEntry.gramarinfoList = new ArrayList<>();
                                JSONArray gramarinfoArray = null;
                                Object gramarinfoObject = entryObject.opt("gramarinfo");
                                if (gramarinfoObject instanceof JSONObject) {
                                    JSONObject object = (JSONObject) gramarinfoObject;
                                    Iterator<String> iterator = object.keys();
                                    while (iterator.hasNext()) {
                                        JSONObject gramarinfo = object.optJSONObject(iterator.next());
                                        CollinsGramarinfo collinsGramarinfo = new CollinsGramarinfo();
                                        collinsGramarinfo.type = gramarinfo.optString("type");
                                        collinsGramarinfo.label = gramarinfo.optString("label");
                                        collinsEntry.gramarinfoList.add(collinsGramarinfo);
                                    }
                                }
                                if (gramarinfoObject instanceof JSONArray) {
                                    gramarinfoArray = (JSONArray) gramarinfoObject;
                                    for (int gramPos = 0; gramPos < gramarinfoArray.length(); gramPos++) {
                                        JSONObject gramarinfo = gramarinfoArray.optJSONObject(gramPos);
                                        CollinsGramarinfo collinsGramarinfo = new CollinsGramarinfo();
                                        collinsGramarinfo.type = gramarinfo.optString("type");
                                        collinsGramarinfo.label = gramarinfo.optString("label");
                                        collinsEntry.gramarinfoList.add(collinsGramarinfo);
                                    }
                                }

                            }
                            // 例句
                            if (!entryObject.isNull("example")) {
                                collinsEntry.exampleList = new ArrayList<>();
                                JSONArray exampleArray = entryObject.optJSONArray("example");
                                // optJSONArray returns null when "example" is not an array, which
                                // leaves an empty list instead of failing.
                                if (exampleArray != null) {
                                    for (int index = 0; index < exampleArray.length(); index++) {
                                        JSONObject exampleObj = exampleArray.optJSONObject(index);
                                        CollinsExample collinsExample = parseCollinsExampleItem(exampleObj);
                                        collinsEntry.exampleList.add(collinsExample);
                                    }
                                }
                            }
                        }
                        collinsBean.entryList.add(collinsEntry);
                    }
                }
                // 短语
                if (!bigObj.isNull("phvb")) {
                    JSONArray phvbArray = bigObj.optJSONArray("phvb");
                    collinsBean.phvbList = new ArrayList<>();
                    for (int phvbPos = 0; phvbPos < phvbArray.length(); phvbPos++) {
                        JSONObject phvbObject = phvbArray.optJSONObject(phvbPos);
                        collinsBean.phvbList.add(phvbObject.optString("phrase"));
                    }
                }
                collinsBeanList.add(collinsBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return collinsBeanList;
    }


    /**
     * Collects the "boxr_value" string of every element of "value". When "value" is missing or not
     * an array, boxrList stays null and setTipToRow emits nothing for it.
     */
    private void parseBoxr(CollinsEntry collinsEntry, JSONObject entryObject) {
        JSONArray valueArray = entryObject.optJSONArray("value");
        if (valueArray != null) {
            collinsEntry.boxrList = new ArrayList<>();
            for (int index = 0; index < valueArray.length(); index++) {
                JSONObject valueObj = valueArray.optJSONObject(index);
                String value = valueObj.optString("boxr_value");
                collinsEntry.boxrList.add(value);
            }
        }
    }

    private void parseBoxu(CollinsEntry collinsEntry, JSONObject entryObject) {
        JSONArray valueArray = entryObject.optJSONArray("value");
        if (valueArray != null) {
            collinsEntry.boxuList = new ArrayList<>();
            for (int index = 0; index < valueArray.length(); index++) {
                JSONObject valueObj = valueArray.optJSONObject(index);
                // Usage and translation are joined with no separator, so the tip shows them as one
                // string.
                String value = valueObj.optString("boxu_usage") + valueObj.optString("boxu_tran");
                collinsEntry.boxuList.add(value);
            }
        }
    }

    /**
     * Creates one CollinsRnon per element of "value", holding its head word. Examples come only
     * from the first mean's first mean_type, so any further senses are dropped.
     */
    private void parseRnon(CollinsEntry collinsEntry, JSONObject entryObject) {
        JSONArray value = entryObject.optJSONArray("value");
        if (value != null) {
            collinsEntry.rnonList = new ArrayList<>();
            for (int index = 0; index < value.length(); index++) {
                CollinsRnon collinsRnon = new CollinsRnon();
                JSONObject valueObj = value.optJSONObject(index);
                collinsRnon.headWord = valueObj.optString("head_word");
                // 只取第一个 mean 的第一个 mean_type 中的例句
                if (!valueObj.isNull("mean")) {
                    JSONArray mean = valueObj.optJSONArray("mean");
                    if (mean != null && mean.length() > 0) {
                        JSONObject meanObj = mean.optJSONObject(0);
                        if (!meanObj.isNull("mean_type")) {
                            JSONArray mean_type = meanObj.optJSONArray("mean_type");
                            if (mean_type != null && mean_type.length() > 0) {
                                JSONObject mean_typeObj = mean_type.optJSONObject(0);
                                if (!mean_typeObj.isNull("example")) {
                                    collinsRnon.exampleList = new ArrayList<>();
                                    JSONArray exampleArray = mean_typeObj.optJSONArray("example");
                                    for (int index1 = 0; index1 < exampleArray.length(); index1++) {
                                        JSONObject exampleObj = exampleArray.optJSONObject(index1);
                                        CollinsExample collinsExample = parseCollinsExampleItem(exampleObj);
                                        collinsRnon.exampleList.add(collinsExample);
                                    }
                                }
                            }
                        }
                    }
                }
                collinsEntry.rnonList.add(collinsRnon);
            }
        }
    }

    @NonNull
    private CollinsExample parseCollinsExampleItem(JSONObject exampleObj) {
        CollinsExample collinsExample = new CollinsExample();
        collinsExample.ex = exampleObj.optString("ex");
        collinsExample.tran = exampleObj.optString("tran");
        collinsExample.ttsMp3 = exampleObj.optString("tts_mp3");
        collinsExample.ttsSize = exampleObj.optString("tts_size");
        return collinsExample;
    }

    /**
     * Flattens beans into rows in display order. A bean with empty item and tran contributes only
     * its entries, at indent1 0. With a single bean, the title and its children use indent1 0,
     * which hides the letter column. With several beans, the title of bean i gets indent1 i+1 and
     * its children get -1, which leaves the letter column blank but keeps its width. For three
     * titled beans the titles read A., B., C., with their entries aligned beneath.
     */
    public List<CollinsRowBean> parseRowData(List<CollinsBean> collinsBeanList) {
        List<CollinsRowBean> rowBeanList = new ArrayList<>();
        for (int bigPos = 0; bigPos < collinsBeanList.size(); bigPos++) {
            CollinsBean collinsBean = collinsBeanList.get(bigPos);
            // The plain concatenation only tests whether both parts are empty; the title that is
            // shown puts a space between them.
            String item = collinsBean.item + collinsBean.tran;
            String item_tran = collinsBean.item + " " + collinsBean.tran;
            if (TextUtils.isEmpty(item)) {
                setEntryToRow(rowBeanList, 0, collinsBean.entryList);
            } else {
                // The test counts every bean, including untitled ones, so a titled bean beside an
                // untitled one is still lettered.
                if (collinsBeanList.size() <= 1) {
                    setTitleToRow(rowBeanList, 0, 0, item_tran, true);
                    setUsageNoteToRow(rowBeanList, 0, collinsBean.usageNote);
                    setEntryToRow(rowBeanList, 0, collinsBean.entryList);
                    setPhvbToRow(rowBeanList, 0, collinsBean.phvbList);
                } else {
                    setTitleToRow(rowBeanList, bigPos + 1, 0, item_tran, true);
                    setUsageNoteToRow(rowBeanList, -1, collinsBean.usageNote);
                    setEntryToRow(rowBeanList, -1, collinsBean.entryList);
                    setPhvbToRow(rowBeanList, -1, collinsBean.phvbList);
                }
            }
        }
        return rowBeanList;
    }

    /**
     * Emits the note and translation, joined, as one tip row at indent2 0; a bean without a usage
     * note adds nothing.
     */
    public void setUsageNoteToRow(List<CollinsRowBean> rowBeanList, int indent1, CollinsUsageNote usageNote) {
        if (usageNote == null) {
            return;
        }
        List<String> content = new ArrayList<>();
        content.add(usageNote.note + usageNote.translation);
        setTipToRow(rowBeanList, indent1, 0, content);
    }

    /**
     * For each head word, adds a row that the adapter renders as a tag with a fixed label. Its
     * examples follow at indent2 -1 and are marked as indented sentences, so the adapter adds
     * extra leading space to them.
     */
    public void setRnonToRow(List<CollinsRowBean> rowBeanList, int indent1, List<CollinsRnon> rnonList) {
        if (rnonList == null || rnonList.size() == 0) {
            return;
        }
        for (CollinsRnon collinsRnon : rnonList) {
            CollinsRowBean rowBean = new CollinsRowBean();
            rowBean.isRnon = true;
            rowBean.content = collinsRnon.headWord;
            rowBean.indent1 = indent1;
            rowBean.indent2 = -1;
            rowBeanList.add(rowBean);
            setExampleToRow(rowBeanList, indent1, -1, collinsRnon.exampleList, true);
        }
    }


    /**
     * Each phrase becomes one row at indent2 0; an empty list simply loops zero times.
     */
    public void setPhvbToRow(List<CollinsRowBean> rowBeanList, int indent1, List<String> phvbList) {
        if (phvbList == null) {
            return;
        }

        for (String str : phvbList) {
            CollinsRowBean rowBean = new CollinsRowBean();
            rowBean.content = str;
            rowBean.indent1 = indent1;
            rowBean.indent2 = 0;
            rowBean.isPhvb = true;
            rowBeanList.add(rowBean);
        }
    }


    /**
     * An entry with any of posp, tran or def set becomes a title. On its own, the title uses
     * indent2 0; among several, titled entries are numbered from 1 in order, and their grammar and
     * example rows use -1 to sit under the number. An entry with none of these, which includes
     * every typed entry, adds its grammar, examples, head words and box tips without a title. Tips
     * use indent2 0 only when no numbered title came before: entries [def, def, boxr] give titles
     * 1 and 2, then the boxr tip at -1.
     */
    public void setEntryToRow(List<CollinsRowBean> rowBeanList, int indent1, List<CollinsEntry> entryList) {
        if (entryList == null || entryList.size() == 0) {
            return;
        }
        // Counts titled entries only, so untitled entries between them do not advance the
        // numbering.
        int indent2Num = 0;
        for (int twoLevelPos = 0; twoLevelPos < entryList.size(); twoLevelPos++) {
            CollinsEntry collinsEntry = entryList.get(twoLevelPos);

            String entry = collinsEntry.posp + collinsEntry.tran + collinsEntry.def;
            // Part of speech and translation are wrapped in a font tag colored with mGrayColor,
            // while def goes into a separate row through setTitleToRow.
            String entry_type = "<font color=\"#" + mGrayColor + "\">" + collinsEntry.posp + " " + collinsEntry.tran + "</font>";
            String entry_text = collinsEntry.def;
            if (TextUtils.isEmpty(entry)) {
                setGramarinfoToRow(rowBeanList, indent1, 0, collinsEntry.gramarinfoList);
                setExampleToRow(rowBeanList, indent1, 0, collinsEntry.exampleList, false);
                setRnonToRow(rowBeanList, indent1, collinsEntry.rnonList);
                if (indent2Num == 0) {
                    setTipToRow(rowBeanList, indent1, 0, collinsEntry.boxrList);
                    setTipToRow(rowBeanList, indent1, 0, collinsEntry.boxuList);
                } else {
                    setTipToRow(rowBeanList, indent1, -1, collinsEntry.boxrList);
                    setTipToRow(rowBeanList, indent1, -1, collinsEntry.boxuList);
                }
            } else {
                // The size test counts all entries, including untitled typed ones, so a single
                // titled entry beside a boxr entry is still numbered 1.
                if (entryList.size() <= 1) {
                    setTitleToRow(rowBeanList, indent1, 0, entry_type, entry_text, false);
                    setGramarinfoToRow(rowBeanList, indent1, 0, collinsEntry.gramarinfoList);
                    setExampleToRow(rowBeanList, indent1, 0, collinsEntry.exampleList, false);
                } else {
                    indent2Num += 1;
                    setTitleToRow(rowBeanList, indent1, indent2Num, entry_type, entry_text, false);
                    setGramarinfoToRow(rowBeanList, indent1, -1, collinsEntry.gramarinfoList);
                    setExampleToRow(rowBeanList, indent1, -1, collinsEntry.exampleList, false);
                }
            }
        }
    }

    /**
     * Adds one tip row per string, each carrying the given indents; null or empty input adds
     * nothing.
     */
    public void setTipToRow(List<CollinsRowBean> rowBeanList, int indent1, int indent2, List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        for (String str : list) {
            CollinsRowBean rowBean = new CollinsRowBean();
            rowBean.isTip = true;
            rowBean.content = str;
            rowBean.indent1 = indent1;
            rowBean.indent2 = indent2;
            rowBeanList.add(rowBean);
        }
    }

    /**
     * Adds one tag row per grammar item; the adapter shows the type through getCNTag and the label
     * as the tag text.
     */
    public void setGramarinfoToRow(List<CollinsRowBean> rowBeanList, int indent1, int indent2, List<CollinsGramarinfo> gramarinfoList) {
        if (gramarinfoList == null || gramarinfoList.size() == 0) {
            return;
        }

        for (CollinsGramarinfo grammarinfo : gramarinfoList) {
            CollinsRowBean rowBean = new CollinsRowBean();
            rowBean.isTag = true;
            rowBean.label = grammarinfo.label;
            rowBean.tagName = grammarinfo.type;
            rowBean.indent1 = indent1;
            rowBean.indent2 = indent2;
            rowBeanList.add(rowBean);
        }

    }

    /**
     * Adds one sentence row per example; only setRnonToRow passes true for isIndentSentence.
     */
    public void setExampleToRow(List<CollinsRowBean> rowBeanList, int indent1, int indent2, List<CollinsExample> exampleList, boolean isIndentSentence) {
        if (exampleList == null || exampleList.size() == 0) {
            return;
        }

        for (CollinsExample collinsExample : exampleList) {
            CollinsRowBean rowBean = new CollinsRowBean();
            rowBean.isSentence = true;
            rowBean.example = collinsExample;
            rowBean.indent1 = indent1;
            rowBean.indent2 = indent2;
            rowBean.isIndentSentence = isIndentSentence;
            rowBeanList.add(rowBean);
        }
    }

    /**
     * Single-row title used for bean headings; a blue title also gets the larger top padding in
     * the adapter.
     */
    public void setTitleToRow(List<CollinsRowBean> rowBeanList, int indent1, int indent2, String text, boolean isBlueTitle) {
        CollinsRowBean rowBean = new CollinsRowBean();
        rowBean.content = text;
        rowBean.indent1 = indent1;
        rowBean.indent2 = indent2;
        rowBean.isBlueTitle = isBlueTitle;
        rowBeanList.add(rowBean);
    }


    /**
     * Splits an entry title into up to two rows. text1 gets the given indent2, and text2 goes
     * beneath it at indent2 -1, so it lines up after the number without repeating it. When both
     * texts exist, the first row is flagged to drop its bottom padding so the two read as one
     * block. An empty text skips its row.
     */
    public void setTitleToRow(List<CollinsRowBean> rowBeanList, int indent1, int indent2, String text1, String text2, boolean isBlueTitle) {
        if (!TextUtils.isEmpty(text1)) {
            CollinsRowBean rowBean = new CollinsRowBean();
            rowBean.content = text1;
            rowBean.indent1 = indent1;
            rowBean.indent2 = indent2;
            rowBean.isBlueTitle = isBlueTitle;
            if (!TextUtils.isEmpty(text2)) {
                rowBean.isNoPaddingBottom = true;
            }

            rowBeanList.add(rowBean);
        }
        if (!TextUtils.isEmpty(text2)) {
            CollinsRowBean rowBean = new CollinsRowBean();
            rowBean.content = text2;
            rowBean.indent1 = indent1;
            rowBean.indent2 = -1;
            rowBean.isBlueTitle = isBlueTitle;
            rowBeanList.add(rowBean);
        }

    }

    /**
     * Parsed form of one top-level array element. usageNote, entryList and phvbList stay null when
     * the JSON lacks them, and the row builders treat null as nothing to add.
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
     * 类别  包括"rnon"、"boxr"、"boxu"
     */
    public class CollinsEntry {
        /**
         * Untyped entries fill posp, tran, def, exampleList and gramarinfoList. Typed entries fill
         * only type and the one list that matches it, so their three text fields stay empty and
         * setEntryToRow gives them no title.
         */
        public String posp = "";
        public String tran = "";
        public String def = "";
        public String type;
        public List<CollinsExample> exampleList;
        public List<CollinsGramarinfo> gramarinfoList;
        public List<CollinsRnon> rnonList;
        public List<String> boxrList;
        public List<String> boxuList;
    }

    public class CollinsGramarinfo {
        public String label;
        public String type;
    }

    public class CollinsExample {
        public String ex;
        public String tran;
        public String ttsMp3;
        public String ttsSize;
    }

    /**
     * Head word plus the examples of its first sense only, as built by parseRnon.
     */
    public class CollinsRnon {
        List<CollinsExample> exampleList;
        String headWord = "";
    }

    /**
     * Caches the child views of a row layout; CollinsViewHolder stores one in the row's tag and
     * CollinsAdapter.getView reads it back.
     */
    class ViewHolder {
        TextView indent1;
        TextView indent2;
        LinearLayout ll;
        View indentPlus;
        ImageView iv;
    }

    /**
     * 列表adapter
     */
    public class CollinsAdapter extends BaseAdapter {
        public Context mContext;
        public Handler mHandler;
        private List<CollinsRowBean> mRowBeanList;
        /**
         * Pixel sizes read once from dimension resources. standardPaddingLeft pads both sides of a
         * row, standardPaddingTop serves as the row's bottom padding, and mStandardLineSpacing is
         * added between text lines.
         */
        int standardPaddingLeft = 0;
        int standardPaddingTop = 0;
        int mStandardLineSpacing = 0;

        public CollinsAdapter(Context context, Handler handler, List<CollinsRowBean> rowBeanList) {
            this.mContext = context;
            this.mHandler = handler;
            this.mRowBeanList = rowBeanList;
            standardPaddingLeft = mContext.getResources().getDimensionPixelSize(
                    R.dimen.a_v);
            mContext.getResources().getDimensionPixelSize(
                    R.dimen.aa3);
            standardPaddingTop = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.a_s);
            mStandardLineSpacing = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.aa3);
        }

        public int getCount() {
            return mRowBeanList.size();
        }

        public CollinsRowBean getItem(int position) {
            return mRowBeanList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one row, reusing the holder from the view's tag. Rows are recycled, so each call
         * first hides the phrase icon, empties the content container, and resets padding and
         * indent labels. The first matching flag, in the order tag, rnon, tip, sentence, small
         * divider, phrase, then decides what goes into the container; any other row becomes a
         * plain text row.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.kx, parent, false);
                viewHolder.indent1 = convertView.findViewById(R.id.bzf);
                viewHolder.indent2 = convertView.findViewById(R.id.bzg);
                viewHolder.ll = convertView.findViewById(R.id.bzh);
                viewHolder.indentPlus = convertView.findViewById(R.id.bzi);
                viewHolder.iv = convertView.findViewById(R.id.bze);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.iv.setVisibility(View.GONE);
            viewHolder.ll.removeAllViews();
            // Padding is set on every bind because a recycled view may still carry the padding of
            // another row kind; position 0 gets a larger top padding.
            if (position == 0) {
                convertView.setPadding(standardPaddingLeft,
                        mContext.getResources()
                                .getDimensionPixelSize(R.dimen.aa2),
                        standardPaddingLeft, standardPaddingTop);
            } else {
                convertView
                        .setPadding(standardPaddingLeft, 0,
                                standardPaddingLeft, standardPaddingTop);
            }

            final CollinsRowBean bean = getItem(position);
            setIndentWidth(viewHolder.indent1, bean.indent1);
            setIndentWidth(viewHolder.indent2, bean.indent2);
            viewHolder.indentPlus.setVisibility(View.GONE);
            // Turns indent1 into a letter: 1 gives 'A' and 2 gives 'B', so indent1 2 displays
            // "B.". Above 26 a fixed placeholder is shown instead. For 0 and -1 the text does not
            // show, because setIndentWidth has already hidden the view.
            char indent1 = (char) ('A' + bean.indent1 - 1);
            if (bean.indent1 > 26) {
                viewHolder.indent1.setText("□.");
            } else {
                viewHolder.indent1.setText(indent1 + ".");
            }
            // The number column shows indent2 as it is; 0 and -1 matter only through
            // setIndentWidth.
            viewHolder.indent2.setText(String.valueOf(bean.indent2));

            if (bean.isTag) {
                View tagView = LayoutInflater.from(mContext).inflate(
                        R.layout.l0, viewHolder.ll, false);
                TextView tvTagType = tagView.findViewById(R.id.c01);
                TextView tvTag = tagView.findViewById(R.id.c00);
                tvTagType.setText(getCNTag(bean.tagName));
                tvTag.setText(bean.label, TextView.BufferType.SPANNABLE);
                viewHolder.ll.addView(tagView);
            } else if (bean.isRnon) {
                View tagView = LayoutInflater.from(mContext).inflate(
                        R.layout.l0, viewHolder.ll, false);
                TextView tvTagType = tagView.findViewById(R.id.c01);
                TextView tvTag = tagView.findViewById(R.id.c00);
                tvTagType.setText("变形词");
                tvTag.setText(bean.content, TextView.BufferType.SPANNABLE);
                viewHolder.ll.addView(tagView);
            } else if (bean.isTip) {
                View tipView = LayoutInflater.from(mContext).inflate(R.layout.akz,
                        viewHolder.ll, false);
                final ImageView imageView = tipView.findViewById(R.id.c03);
                // The open state lives on the row bean, so it survives recycling. The first click
                // shows a notice window anchored at the tip's window position and marks the tip
                // open. The next click only clears the mark, and the one after that shows a new
                // window.
                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.windows == false) {
                            NoticeWindow popWindow = new NoticeWindow();
                            int[] ints = new int[2];
                            tipView.getLocationInWindow(ints);
                            popWindow
                                    .initWindow(ints[0], ints[1], mContext,
                                            bean.content, tipView, imageView, null);
                            bean.windows = true;
                        } else {
                            bean.windows = false;
                        }
                    }
                });
                viewHolder.ll.addView(tipView);
            } else if (bean.isSentence) {
                View sentenceView = LayoutInflater.from(mContext).inflate(R.layout.kz, viewHolder.ll, false);
                TextView tvEx = sentenceView.findViewById(R.id.bzd);
                TextView tvTran = sentenceView.findViewById(R.id.bzc);
                CollinsExample example = bean.example;
                tvEx.setText(example.ex, TextView.BufferType.SPANNABLE);
                tvTran.setText(example.tran, TextView.BufferType.SPANNABLE);
                TextView mTvTtsSize = sentenceView.findViewById(R.id.bbl);
                // The size label appears only when the size string is non-empty, and the speak
                // button only when the mp3 string is non-empty.
                if (!TextUtils.isEmpty(example.ttsSize)) {
                    mTvTtsSize.setText(example.ttsSize);
                    mTvTtsSize.setVisibility(View.VISIBLE);
                } else {
                    mTvTtsSize.setVisibility(View.GONE);
                }

                // INVISIBLE rather than GONE keeps the spacer's width, which gives head-word
                // examples an extra step of indentation.
                if (bean.isIndentSentence) {
                    viewHolder.indentPlus.setVisibility(View.INVISIBLE);
                }
                ImageButton ibSpeak = sentenceView.findViewById(R.id.cnd);
                if (TextUtils.isEmpty(example.ttsMp3)) {
                    ibSpeak.setVisibility(View.GONE);
                } else {
                    ibSpeak.setVisibility(View.VISIBLE);
                    ibSpeak.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new player is created on every click and handed to Utils.speakWord
                            // together with the mp3 string and this adapter's handler.
                            DictSpeedMediaPlayer mediaPlayer = new DictSpeedMediaPlayer();
                            Utils.speakWord(example.ttsMp3, mHandler, mContext, mediaPlayer, 10, ibSpeak);
                        }
                    });
                }

                viewHolder.ll.addView(sentenceView);
            } else if (bean.isSmallDivider) {
                View smallDivider = LayoutInflater.from(mContext).inflate(R.layout.ku, viewHolder.ll, false);
                viewHolder.ll.addView(smallDivider);
            } else if (bean.isPhvb) {
                viewHolder.iv.setVisibility(View.VISIBLE);
                // Phrase rows are built in code: a text line and, below it, a 0.5dp full-width
                // divider drawn in a theme color, both inside a vertical layout.
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(viewParam);
                textView.setLayoutParams(viewParam);
                linearLayout.addView(textView);

                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams viewParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, mContext.getResources().getDisplayMetrics()));
                ColorDrawable colorDrawable = new ColorDrawable();
                colorDrawable.setColor(ThemeUtil.getThemeColor(mContext, R.color.dn));
                imageView.setImageDrawable(colorDrawable);
                imageView.setLayoutParams(viewParam2);
                linearLayout.addView(imageView);

                viewHolder.ll.addView(linearLayout);
                textView.setText(bean.content);
                ThemeUtil.getThemeResourceId(mContext, R.color.de);
                Resources resources = mContext.getResources();
                textView.setTextColor(resources.getColor(R.color.de));
                textView.setLineSpacing(mStandardLineSpacing, 1.0f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.gp));
                // The divider's layout params were attached above; margins set later on the same
                // params object apply at the next layout pass.
                viewParam2.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.gp));
                // Tapping a phrase opens a word detail page, passing the phrase text as the "word"
                // extra.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WordDetailActivity.class);
                        intent.putExtra("word", bean.content);
                        mContext.startActivity(intent);
                    }
                });
                // Phrase rows drop vertical padding, so the divider lines sit directly between
                // consecutive phrases.
                convertView.setPadding(standardPaddingLeft, 0, standardPaddingLeft, 0);
            } else {
                TextView textView = new HyperLinkTextView(mContext);
                LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(viewParam);
                viewHolder.ll.addView(textView);
                textView.setText(bean.content, TextView.BufferType.SPANNABLE);
                // Blue titles also get the larger top padding used for the first row, which
                // separates a bean heading from the block above it.
                if (bean.isBlueTitle) {
                    ThemeUtil.getThemeResourceId(mContext, R.color.cq);
                    Resources resources = mContext.getResources();
                    textView.setTextColor(resources.getColor(R.color.cq));
                    convertView.setPadding(standardPaddingLeft,
                            mContext.getResources()
                                    .getDimensionPixelSize(R.dimen.aa2),
                            standardPaddingLeft, standardPaddingTop);
                } else {
                    ThemeUtil.getThemeResourceId(mContext, R.color.dk);
                    Resources resources = mContext.getResources();
                    textView.setTextColor(resources.getColor(R.color.dk));
                }
                // Set by setTitleToRow when a definition row follows. It removes the bottom
                // padding, while position 0 keeps its larger top padding.
                if (bean.isNoPaddingBottom) {
                    if (position == 0) {
                        convertView.setPadding(standardPaddingLeft,
                                mContext.getResources()
                                        .getDimensionPixelSize(R.dimen.aa2),
                                standardPaddingLeft, 0);
                    } else {
                        convertView
                                .setPadding(standardPaddingLeft, 0,
                                        standardPaddingLeft, 0);
                    }

                }
                textView.setLineSpacing(mStandardLineSpacing, 1.0f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            return convertView;
        }

    }

    /**
     * Maps an indent value to visibility. 0 removes the label and its space, 1 or more shows it,
     * and -1 hides it but keeps its width, so the content lines up with numbered rows.
     */
    public void setIndentWidth(TextView indent, int pos) {
        if (pos == 0) {
            indent.setVisibility(View.GONE);
        }
        if (pos >= 1) {
            indent.setVisibility(View.VISIBLE);
        }
        if (pos == -1) {
            indent.setVisibility(View.INVISIBLE);
        }
    }

    public void setFactor(SearchStateFactor factor) {
    }

    /**
     * Holds the inflated row with its ViewHolder already in the tag, so CollinsAdapter.getView
     * always takes its reuse branch when onBindViewHolder calls it.
     */
    class CollinsViewHolder extends RecyclerView.ViewHolder {

        public View convertView;

        public CollinsViewHolder(@NonNull View itemView) {
            super(itemView);
            convertView = itemView;
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.indent1 = convertView.findViewById(R.id.bzf);
            viewHolder.indent2 = convertView.findViewById(R.id.bzg);
            viewHolder.ll = convertView.findViewById(R.id.bzh);
            viewHolder.indentPlus = convertView.findViewById(R.id.bzi);
            viewHolder.iv = convertView.findViewById(R.id.bze);
            convertView.setTag(viewHolder);
        }
    }


    /**
     * Wraps the BaseAdapter-style binder for RecyclerView: counting and binding go to
     * CollinsAdapter, and view creation inflates the same row layout that CollinsAdapter expects.
     */
    public class CollinsRecyclerViewAdapter extends RecyclerView.Adapter<CollinsViewHolder> {

        private CollinsAdapter mCollinsAdapter;

        public CollinsRecyclerViewAdapter(Context context, Handler mHandler, List<CollinsRowBean> rowBeanList) {
            this.mCollinsAdapter = new CollinsAdapter(context, mHandler, rowBeanList);
        }


        @NonNull
        @Override
        public CollinsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CollinsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.kx, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CollinsViewHolder holder, int position) {
            // Passing the holder's view makes getView bind in place; the null parent is never read
            // on that path because nothing is inflated.
            mCollinsAdapter.getView(position, holder.convertView, null);
        }

        @Override
        public int getItemCount() {

            return mCollinsAdapter.getCount();
        }
    }

    /**
     * item实体
     */
    public class CollinsRowBean {
        /**
         * Each builder sets at most one kind flag (isTag, isSentence, isTip, isRnon, isPhvb). A
         * row with none of them is a text row, styled by isBlueTitle and isNoPaddingBottom.
         */
        public boolean isTag;
        public boolean isSentence;
        public boolean isTip;
        public boolean isSmallDivider;
        public boolean isBlueTitle;
        public boolean isNoPaddingBottom;
        public boolean isRnon;
        public boolean isIndentSentence;
        public boolean isPhvb;
        /**
         * Open state of a tip's notice window, toggled by the tip's click handler.
         */
        public boolean windows;
        public String content;
        public String label;
        public String tagName;
        public CollinsExample example;
        //1是A，2是B依此类推
        public int indent1;
        /**
         * Number column value: 0 hides it, -1 keeps its width but blank, and 1 or more is
         * displayed.
         */
        public int indent2;
    }

    /**
     * Maps six known grammar tag types to fixed display labels; any other value, including an
     * empty type, falls back to a default label.
     */
    public String getCNTag(String tagName) {
        switch (tagName) {
            case "gram":
                return "语法信息";
            case "hdgr":
                return "搭配模式";
            case "lbrn":
                return "语域标签";
            case "lbrr":
                return "STYLE标签";
            case "lbsf":
                return "FIELD标签";
            case "boxe":
                return "语用信息";
        }
        return "其他信息";
    }

    /**
     * Builds the signed form POST for a word lookup. The word is URL-encoded before it is added,
     * and identity is removed before signing, so the signature covers exactly the parameters sent:
     * the common ones plus list, word and key. signature has to be the last entry added, since
     * anything put after it would not be covered. The auth header is attached only when a user
     * token exists.
     */
    public RequestCall createPostRequest(String word_name, int maxResult) {
        String word_name2 = URLEncoder.encode(word_name);
        LinkedHashMap<String, String> paramsMap = Utils.getCommonParams(mContext);
        paramsMap.put("list", String.valueOf(maxResult));
        String serverUrl = Const.SEARCH_NET_WORD_NEW_URL;
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(serverUrl);
        String token = Utils.getUserToken();
        if (!TextUtils.isEmpty(token)) {
            postFormBuilder.addHeader("cbAuthorization", token);
        }
        paramsMap.put("word", word_name2);
        paramsMap.put("key", "1000001");
        // 用户登录信息去除
        paramsMap.remove("identity");
        paramsMap.put("signature",
                Utils.getSignatureWithPath(paramsMap, Const.SEARCH_NET_WORD_NEW_URL, Crypto.getOxfordDownloadSecret()));
        postFormBuilder.params(paramsMap);
        return postFormBuilder.build();
    }

    /**
     * Runs on a new thread. A non-empty cache entry for the word plus "collins" is split, and its
     * second part goes to netResult; an entry with fewer than two parts ends the lookup with
     * nothing shown. With no cache entry and no network, the UI thread shows either the offline
     * no-result page (permission state 0) or the connect-network page. Otherwise it shows the
     * loading dialog and runs the request synchronously; a non-200 status or an I/O error passes
     * an empty string, so netResult shows the no-result page.
     */
    private void checkCacheAndDownloadData(Context context, final String word_name) {
        String key = word_name + "collins";
        new Thread(new Runnable() {

            @Override
            public void run() {
                String[] rows = null;
                String cache = null;
                try {
                    cache = NetCatch.getNetContent(key);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //使用cache
                if (!TextUtils.isEmpty(cache)) {
                    rows = cache.split(Const.CACHE_SPLIT_STRING);
                    if (rows.length > 1) {
                        netResult(null, rows[1]);
                    }
                } else {
                    final boolean netConnectNoMsg = Utils.isNetConnectNoMsg(mContext);
                    if (!netConnectNoMsg) {
                        // Posted because this code runs on the worker thread and both branches
                        // below change views.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                int collinsState = Utils.onlyCheckCollinsOfflinePermission(mContext);
                                switch (collinsState) {
                                    case 0:
                                        setNoResult(mContext, 0, false);
                                        break;
                                    default:
                                        orderToConnectNet(mContext);
                                }

                            }
                        });
                        return;
                    }
                    startLoad();
                    try {
                        // 本地缓存无结果，去服务器取结果，取不到显示无此词条
                        Response response = createPostRequest(word_name, 300).execute();
                        // Only HTTP 200 bodies are parsed; the body is read as a string here, on
                        // the worker thread.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            netResult(null, response.body().string());
                        } else {
                            netResult(null, "");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        netResult(null, "");
                    }
                }
            }
        }).start();
    }


    // 无网络
    // 连接网络
    public void orderToConnectNet(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.aky, mParentView, false);
        showAlertForNetwork(R.string.b5, R.string.b4,
                new Runnable() {
                    @Override
                    public void run() {
                        Utils.startSettings(mContext);
                    }
                }, context, view);
    }

    /**
     * Fills the error page's text and button. The runnable is stored as the button's tag and run
     * later through onAlertForNetworkButtonClicked, and the page replaces everything in
     * mParentView.
     */
    private void showAlertForNetwork(int alertString,
                                     int buttonString, Runnable runnable, Context context, View view) {
        String alertText = context.getString(alertString);
        String alertButton = context.getString(buttonString);
        TextView tv_no_net = view.findViewById(R.id.dt);
        tv_no_net.setText(alertText);
        Button aty_comp_errorpage_refleshbtn = view
                .findViewById(R.id.dr);
        aty_comp_errorpage_refleshbtn.setText(alertButton);
        aty_comp_errorpage_refleshbtn.setTag(runnable);
        aty_comp_errorpage_refleshbtn
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAlertForNetworkButtonClicked(v);
                    }
                });
        mParentView.removeAllViews();
        mParentView.addView(view);
    }

    /**
     * Posts the button's tag to mHandler only when it is a Runnable; with any other tag, or none,
     * the click does nothing.
     */
    public void onAlertForNetworkButtonClicked(View v) {
        if (v.getTag() != null && v.getTag() instanceof Runnable) {
            Runnable runnable = (Runnable) v.getTag();
            mHandler.post(runnable);
        }
    }

    @Override
    public void netResult(RequestEntry method, final Object result) {
        String result2 = (String) result;
        if (TextUtils.isEmpty(result2)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setNoResult(mContext, 0, true);
                }
            });
            stopLoad();
            return;
        }

        try {
            // getJSONObject throws when "message" is absent, which sends control to the catch
            // block and its no-result page.
            JSONObject jsonObject = new JSONObject(result2).getJSONObject("message");
            JSONArray jsonArray = jsonObject.optJSONArray("collins");
            JSONObject operationObject = jsonObject.optJSONObject("operation");
            if (jsonArray == null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setNoResult(mContext, 0, true);
                    }
                });
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<CollinsBean> collinsBeanList = parseCollinsBean(jsonArray);
                        List<CollinsRowBean> rowBeanList = parseRowData(collinsBeanList);

                        CollinsRecyclerViewAdapter mAdapter = new CollinsRecyclerViewAdapter(mContext, new Handler(), rowBeanList);
                        // The dictionary rows come first. A promotion block, mapped with Gson from
                        // the optional "operation" object, is appended after them as a second
                        // adapter.
                        ConcatAdapter concatAdapter = new ConcatAdapter();
                        concatAdapter.addAdapter(mAdapter);
                        if (operationObject != null) {
                            MemberPromotion memberPromotion = new Gson().fromJson(operationObject.toString(), MemberPromotion.class);
                            if (memberPromotion != null) {
                                MemberPromotionAdapter memberPromotionAdapter = new MemberPromotionAdapter(memberPromotion);
                                concatAdapter.addAdapter(memberPromotionAdapter);
                            }
                        }
                        mRecyclerView.setAdapter(concatAdapter);
                        if (mIsSearch) {
                            // 插入历史表
                            DBManage.getInstance(mContext).saveNetSearchData(1, mWord);
                        }
                        // Counts an online hit even when mIsSearch is false, unlike the history
                        // insert above.
                        Utils.addIntegerTimesAsync(mContext, "collins-word-online", 1);
                        addContent();
                    }
                });

            }
        } catch (JSONException e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setNoResult(mContext, 0, true);
                }
            });
            e.printStackTrace();
        } finally {
            stopLoad();
            NetManage.getInstence().unRegisterNet(766, this);
        }
        stopLoad();
    }

    /**
     * Posts the dismissal so that callers on any thread can use it. The isShowing check makes
     * repeated calls do nothing, and exceptions from dismissing are swallowed.
     */
    private void stopLoad() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog.isShowing()) {
                    try {
                        mLoadingDialog.dismiss();
                    } catch (Exception exception) {
                    }
                }
            }
        });
    }

    /**
     * Counterpart of stopLoad: shows the dialog on the handler's thread unless it is already
     * showing, and ignores exceptions from show.
     */
    public void startLoad() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mLoadingDialog.isShowing()) {
                    try {
                        mLoadingDialog.show();
                    } catch (Exception exception) {
                    }
                }
            }
        });

    }

    /**
     * Adds a footer that shows the search count beneath the result; only searches get it.
     */
    public void addContent() {
        if (mIsSearch) {
            View mFooterView = null;
            LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
            mFooterView = mLayoutInflater.inflate(R.layout.akt,
                    mParentView, false);
            Utils.checkSearchCount(mContext, mFooterView, "柯林斯");
            mParentView.addView(mFooterView);
        }
    }

    /**
     * Replaces the parent's content with a no-result page. For from 0 with mIsNeedToXiaobai set
     * after a network lookup, it logs a show event and reveals the alternate no-result view, whose
     * button calls the registered listener. Without network, or with the flag off, it hides the
     * text and button and shows tv_xiaobai instead. For from 1 it shows a fixed message without
     * the button. Finally, the file in Const.NET_DIRECTORY named by the MD5 of mWord plus
     * "collins" is deleted if it exists.
     */
    public void setNoResult(Context context, final int from, boolean isNet) {
        mParentView.removeAllViews();
        if (mListeningScrollView != null) {
            mListeningScrollView.setScrollEnable(false);
        }
        View mFooterView = null;
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        mFooterView = mLayoutInflater.inflate(R.layout.ant, mParentView, false);
        View chDict = mFooterView.findViewById(R.id.bzk);
        View yadictNoResultView = mFooterView.findViewById(R.id.aue);
        TextView tv_xiaobai = mFooterView.findViewById(R.id.bux);

        TextView tv = mFooterView.findViewById(R.id.a0w);
        Button btn = mFooterView.findViewById(R.id.a0x);
        // Defaults set before the switch: the alternate view is hidden and chDict invisible, so
        // any from value other than 0 or 1 shows the page with these defaults.
        yadictNoResultView.setVisibility(View.GONE);
        chDict.setVisibility(View.INVISIBLE);
        switch (from) {
            case 0:
                if (mIsNeedToXiaobai) {
                    Utils.addIntegerTimesAsync(mContext, "collins-word-noresult", 1);
                    if (isNet) {
                        EventParcel.Builder eventBuilder = EventParcel.newBuilder();
                        eventBuilder.eventName("search_common_show");
                        eventBuilder.eventType(EventType.GENERAL);
                        eventBuilder.eventParam("role", "your-value");
                        eventBuilder.eventParam("directory_type", "collins");
                        eventBuilder.eventParam("autospeak", getAutoSpeakStatString());
                        eventBuilder.eventParam("from", "ciba");
                        eventBuilder.eventParam("no_result", true);
                        KsoStatic.onEvent(eventBuilder.build());

                        yadictNoResultView.setVisibility(View.VISIBLE);
                        chDict.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                        btn.setText(R.string.aam);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnNoResultButtonClickListener != null) {
                                    mOnNoResultButtonClickListener.onClick();
                                }
                            }
                        });
                    } else {
                        tv.setVisibility(View.GONE);
                        btn.setVisibility(View.GONE);
                        tv_xiaobai.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mIsSearch) {
                        Utils.addIntegerTimesAsync(mContext, "collins-search-none", 1);
                    }
                    tv.setVisibility(View.GONE);
                    btn.setVisibility(View.GONE);
                    tv_xiaobai.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                tv.setText(R.string.aal);
                btn.setVisibility(View.GONE);
                break;
        }
        mParentView.addView(mFooterView);

        File tempfile = new File(Const.NET_DIRECTORY + MD5Calculator.calculateMD5(mWord + "collins"));
        if (tempfile.exists()) {
            tempfile.delete();
        }
    }

    /**
     * A stored value of 1 maps to "active"; anything else, including the default 0 when nothing is
     * stored, maps to "notactive".
     */
    private String getAutoSpeakStatString() {
        int integer = Utils.getInteger(mContext, "translate_auto_speak", 0);
        return integer == 1 ? "active" : "notactive";
    }

}
