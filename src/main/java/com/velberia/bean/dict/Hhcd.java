/*
 * Builds an Android view tree for one Chinese dictionary entry from a JSON payload, and stops
 * early once a view budget given by wordLevel is exceeded. getView first resets the shared state.
 * It then renders each object in the "zi" array through parseZiJsonObject, then either the "cy"
 * object through parseChengyu or the "ci" object through parseCi, then any idiom text cut out of a
 * "zi" meaning, and finally inserts a header at the top. The parsers share mutable fields:
 * viewCount counts added rows for the budget check, props and hanzi collect header data from the
 * "zi" entries, and chengyuStr carries idiom text from parseZiJsonObject to addChengyuPart.
 * Because of these fields an instance can render only one entry at a time.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.WordDataStore;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each getView call rebuilds the whole content of the root layout it is given. The helpers only
 * append to the layouts they are passed, except addHeader, which inserts at position 0.
 */
public class Hhcd extends DictFatherBean{
    private static final String TAG="Hhcd";
    /**
     * Separator that splits usage text into examples. parseZiJsonObject overwrites it from an
     * entry's "ziyi_split" value and getView does not reset it, so the new value stays in effect
     * for later entries, for parseCi and for later getView calls on this instance.
     */
    private String YONGFATAG = "｜";
    /**
     * Ends a sense title in "zi" meanings: the title keeps everything up to and including this
     * character, and the rest becomes usage lines. It is also one of the separators applied to
     * usage text.
     */
    private String ZIYI_YONGFATITLE_TAG = "：";
    /**
     * Plays the same role as ZIYI_YONGFATITLE_TAG for senses in the "ci" object.
     */
    private String CIYI_YONGFATITLE_TAG = "。";
    /**
     * Prefix stripped from the start of a "zi" meaning string before it is split into senses.
     */
    private String BEGIN_TAG = "基本义：";
    /**
     * Separator between numbered senses in both the "ziyi" and "ciyi" strings.
     */
    private String SPLIT = "^&^";
    /**
     * Bracket pair around idiom headings. hasChengyu looks for it in "zi" meanings, and
     * addChengyuPart splits on the start tag and shows both brackets as square brackets.
     */
    private String chengyuStartTag = "〖";
    private String chengyuEndTag = "〗";
    /**
     * Idiom text cut off the end of a "zi" meaning. Each "zi" entry that contains such text
     * replaces the previous value, and getView renders it after the "cy" or "ci" part.
     */
    private String chengyuStr = "";

    /**
     * Character shown in the header and in every "zi" entry title. Only the first "zi" entry with
     * a "hanzi" value that Utils.isNull2 accepts sets it.
     */
    private String hanzi = "";

    /**
     * Set as soon as any "zi" object starts parsing, even if parsing it later throws, so getView's
     * finally block still adds the header.
     */
    private boolean hasZi = false;
    /**
     * Running count of rows added since getView started. getView compares it to wordLevel after
     * each "zi" entry to decide whether to stop.
     */
    private int viewCount = 0;
    /**
     * Top padding in pixels for usage lines. The initial 10 is replaced from a dimension resource
     * at the start of every getView call.
     */
    private int padding_1 = 10;

    /**
     * Name/value pairs for the header grid, filled by addProp from the "zi" entries.
     */
    private List<HhcdWordProp> props = new ArrayList<HhcdWordProp>();

    @Override
    public int getId() {
        return 18;
    }

    @Override
    public String getName() {
        // Reads the display name through the application context, so it needs no Context from the
        // caller.
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_hhcd);
    }

    @Override
    public String getTag() {
        // getView also uses this value as the key of the object that holds the whole entry inside
        // the JSON payload.
        return "chinese";
    }

    @Override
    public String getNetDictId() {
        return "24";
    }

    @Override
    public boolean getView(Context context, String strJsonObject, ViewGroup llRootLayout, Handler mHandler, int wordLevel) {
        // Returns false without touching the layout when the payload yields no JSON object or
        // there is no layout to fill.
        JSONObject jsonObject = WordDataStore.getJSONObject(strJsonObject);
        if (jsonObject == null || llRootLayout == null){
            return false;
        }
        // Clears the views and all per-entry state except YONGFATAG, so the header data and the
        // budget count start from nothing.
        llRootLayout.removeAllViews();
        hasZi = false;
        props.clear();
        viewCount = 0;
        chengyuStr = "";
        hanzi = "";

        padding_1 = context.getResources().getDimensionPixelSize(R.dimen.hhcd_shiyi_yongfa_textpadding);

        // returns true when the content was cut off at the word level
        try {
            // getJSONObject throws if the key is missing. The catch below logs the exception and
            // the method returns false with whatever was already added.
            JSONObject hhcdObject = jsonObject.getJSONObject(getTag());
            if (hhcdObject.has("zi")) {
                JSONArray jsonArray = hhcdObject.getJSONArray("zi");
                if (jsonArray != null && jsonArray instanceof JSONArray) {
                    JSONArray arr = jsonArray;
                    for (int i = 0; i < arr.length(); i++) {
                        Object object = arr.get(i);
                        if (object != null && object instanceof JSONObject) {
                            JSONObject json = (JSONObject) object;
                            try {
                                // Entries are numbered from 1. An exception inside one entry is
                                // logged and the loop moves on; any props and hanzi that entry
                                // already recorded still reach the header.
                                parseZiJsonObject(context, json, llRootLayout, i + 1, wordLevel);
                            } catch (Exception e) {
                                Log.e(TAG, "Exception", e);
                            }
                        }
                        // The check runs only after a whole entry, so one entry can overshoot the
                        // budget. For example, with wordLevel 5 and a first entry that adds 7
                        // rows, the method returns true after that entry and skips the cy, ci and
                        // idiom parts; the finally block still adds the header.
                        if (viewCount > wordLevel){
                            return true;
                        }
                    }
                }
            }
            // Picks at most one of the two objects. A "cy" object wins; a "cy" key holding
            // anything else falls back to "ci" only if "ci" is an object; without "cy", "ci" is
            // used when it is an object.
            boolean parseChengyu = false;
            boolean needParseCi = false;
            if (hhcdObject.has("cy")) {
                if (!(hhcdObject.get("cy") instanceof JSONObject)) {
                    needParseCi = hhcdObject.optJSONObject("ci") != null;
                } else {
                    parseChengyu = true;
                }
            } else if (hhcdObject.has("ci")) {
                if (hhcdObject.get("ci") instanceof JSONObject) {
                    needParseCi = true;
                }
            }
            if (parseChengyu) {
                if (parseChengyu(context, hhcdObject.getJSONObject("cy"), llRootLayout, wordLevel)) {
                    return true;
                }
            } else if (needParseCi) {
                if (parseCi(context, hhcdObject.getJSONObject("ci"), llRootLayout, wordLevel)) {
                    return true;
                }
            }
            // Reached only when neither the "zi" loop nor the cy/ci parser reported truncation.
            if (!Utils.isNull2(chengyuStr)) {
                addChengyuPart(context, chengyuStr, llRootLayout);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.e(TAG, "exception", throwable);
        } finally {
            // Runs on every path, including the early returns. It inserts at index 0, so the
            // header sits above the "zi" entries even though it is built last.
            if (hasZi) {
                addHeader(context, llRootLayout);
            }
        }
        return false;
    }

    private boolean parseChengyu(Context context, JSONObject jsonObject, ViewGroup llRootLayout, int wordLevel){
        View mContentView = LayoutInflater.from(context).inflate(R.layout.hhcd_ciyi_layout,null);
        TextView tvCiyu = (TextView)mContentView.findViewById(R.id.hhcd_ciyi_ciyu);
        TextView tvCiyiPinyin = (TextView)mContentView.findViewById(R.id.hhcd_ciyi_ciyu_pinyin);

        String ciyu = jsonObject.optString("chengyu");
        String pinyin = jsonObject.optString("pinyin");
        tvCiyu.setText(ciyu);
        tvCiyiPinyin.setText("[ " + pinyin + " ]");
        ViewGroup mContentLayoutView = (ViewGroup)mContentView.findViewById(R.id.hhcd_ciyi_content);

        // Counts every key whose string value Utils.isNull2 accepts, including "chengyu" and
        // "pinyin" themselves. This count alone decides whether the concise layout is used.
        Iterator<String> iter = jsonObject.keys();

        int validValueCount  = 0;
        while (iter.hasNext()){
            String key = iter.next();
            String value = jsonObject.optString(key);
            if (!Utils.isNull2(value)){
                validValueCount++;
            }
        }
        Log.d(TAG,"valueCount:"+validValueCount);

        boolean isConciseModel = false;
        // With 8 or more filled keys, only the first five tag rows are shown unless wordLevel is
        // above 20. For example, 9 filled keys and wordLevel 10 give five rows and a true result.
        if (validValueCount >= 8){
            isConciseModel = true;
        }
        addTagView(context, jsonObject, "shiyi", "释  义", mContentLayoutView);
        addTagView(context, jsonObject, "yuchu", "语  出", mContentLayoutView);
        addTagView(context, jsonObject, "zhengyin", "正  音", mContentLayoutView);
        addTagView(context, jsonObject, "bianxing", "辨  形", mContentLayoutView);
        addTagView(context, jsonObject, "jiegou", "构  成", mContentLayoutView);
        if (wordLevel > 20 || !isConciseModel) {
            addTagView(context, jsonObject, "jinyi", "近义词", mContentLayoutView);
            addTagView(context, jsonObject, "tongyi", "同义词", mContentLayoutView);
            addTagView(context, jsonObject, "fanyi", "反义词", mContentLayoutView);
            addTagView(context, jsonObject, "english", "英  文", mContentLayoutView);
            addTagView(context, jsonObject, "ciyu", "词  组", mContentLayoutView);
            addTagView(context, jsonObject, "tongyin", "同  音", mContentLayoutView);
            addTagView(context, jsonObject, "yongfa", "用  法", mContentLayoutView);
            addTagView(context, jsonObject, "bianxi", "辨  析", mContentLayoutView);
            addChengyuLiju(context, jsonObject, "liju", "例  句", mContentLayoutView);
            addChengyuGuShi(context, jsonObject, "story", "成语故事", mContentLayoutView);
        }
        llRootLayout.addView(mContentView);
        // The result reports whether the concise layout was chosen, not whether rows were actually
        // dropped, so a concise entry returns true even when wordLevel above 20 shows every row.
        return isConciseModel;
    }

    private void addChengyuGuShi(Context context, JSONObject jsonObject, String key, String key2, ViewGroup contentView) {
        // Adds a titled story block only when Utils.isNull2 accepts the value. Unlike the example
        // block, it adds nothing to viewCount.
        String value = jsonObject.optString(key);
        if (!Utils.isNull2(value)) {
            View layout = LayoutInflater.from(context).inflate(R.layout.hhcd_chengyu_gushi_layout,null);
            TextView tvTitle = (TextView)layout.findViewById(R.id.hhcd_chengyu_gushi_title);
            TextView tvContent = (TextView)layout.findViewById(R.id.hhcd_chengyu_gushi_content);
            tvTitle.setText(key2);
            tvContent.setText(value);
            contentView.addView(layout);
        }
    }

    private void addChengyuLiju(Context context, JSONObject jsonObject, String key, String key2, ViewGroup contentView) {
        String value = jsonObject.optString(key);
        if (!Utils.isNull2(value)) {
            View layout = LayoutInflater.from(context).inflate(R.layout.hhcd_chengyu_liju_layout,null);
            TextView tvTitle = (TextView)layout.findViewById(R.id.hhcd_chengyu_liju_title);
            LinearLayout llContentLayout = (LinearLayout) layout.findViewById(R.id.hhcd_chengyu_liju_content);
            tvTitle.setText(key2);
            // Examples are separated by "&^^&" and each non-empty one gets a numbered row. Numbers
            // come from the position in the split list, so an empty piece leaves a gap: pieces
            // "a", "", "b" are numbered 1 and 3.
            List<String> list = Utils.split(value, "&^^&", false, false);
            for(int i = 0; i< list.size(); i++){
                String str = list.get(i);
                if(!Utils.isNull2(str)) {
                    ViewGroup itemLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.hhcd_liju_item_layout, null);
                    TextView tvLijuSeq = (TextView) itemLayout.findViewById(R.id.hhcd_liju_seq);
                    TextView tvLiju = (TextView) itemLayout.findViewById(R.id.hhcd_liju_tv);
                    tvLijuSeq.setText((i + 1) + "");
                    tvLiju.setText(str);
                    llContentLayout.addView(itemLayout);
                }
            }
            contentView.addView(layout);
            // The whole example block counts as one row for the budget, however many examples it
            // holds.
            viewCount++;
        }
    }

    private boolean parseCi(Context context, JSONObject jsonObject, ViewGroup llRootLayout, int wordLevel){
        View mContentView = LayoutInflater.from(context).inflate(R.layout.hhcd_ciyi_layout,null);
        TextView tvCiyu = (TextView)mContentView.findViewById(R.id.hhcd_ciyi_ciyu);
        TextView tvCiyiPinyin = (TextView)mContentView.findViewById(R.id.hhcd_ciyi_ciyu_pinyin);

        // The word comes from "ciyu"; the heading otherwise matches parseChengyu.
        String ciyu = jsonObject.optString("ciyu");
        String pinyin = jsonObject.optString("pinyin");
        tvCiyu.setText(ciyu);
        tvCiyiPinyin.setText("[ " + pinyin + " ]");
        ViewGroup mContentLayoutView = (ViewGroup)mContentView.findViewById(R.id.hhcd_ciyi_content);
        String ciyiStr = jsonObject.optString("ciyi");
        List<String> ciyiList = Utils.split(ciyiStr, SPLIT, false, false);

        // A leading 30-pixel spacer is added only when "ciyi" yields at least one sense.
        if (ciyiList.size() > 0) {
            addVerticalSpace(context, mContentLayoutView, 30);
        }

        // At most wordLevel senses are rendered; any others show up only in the return value.
        for (int i = 0; i< ciyiList.size() && i < wordLevel; i++){
            String str = ciyiList.get(i);
            int index = str.indexOf(CIYI_YONGFATITLE_TAG);
            String title = str;
            // When the separator is absent or at position 0, the whole sense becomes the title and
            // no usage lines are built.
            if (index > 0){
                title = str.substring(0,index + 1);
            }
            View contentView = LayoutInflater.from(context).inflate(R.layout.hhcd_item_ciyi_layout_1,null);
            TextView tvSeq = (TextView)contentView.findViewById(R.id.hhcd_ziyi_item_seq);
            tvSeq.setText((i+1) + "");
            // A lone sense is shown without its number.
            if (ciyiList.size() > 1){
                tvSeq.setVisibility(View.VISIBLE);
            }else{
                tvSeq.setVisibility(View.GONE);
            }
            TextView tvTitle = (TextView)contentView.findViewById(R.id.hhcd_ziyi_item_title);
            tvTitle.setText(title);
            if (index > 0){
                ViewGroup llListView = (ViewGroup)contentView.findViewById(R.id.hhcd_ziyi_item_yongfalist);

                String yongfaStr = str.substring(index + 1);
                //分割用法
                List<String> yongfaList = Utils.splitWithStringTokenizer(yongfaStr, YONGFATAG);
                //分割译文
                yongfaList = Utils.split(yongfaList, ZIYI_YONGFATITLE_TAG, true, true);


                List<String> yongfaList_2 = Utils.split(yongfaList, "。", true, true);


                List<String> reBuildYongfa = new ArrayList<String>();
                // A fragment that, after trimming, is wholly wrapped in full-width parentheses is
                // appended to the fragment before it and then skipped, so a note stays with its
                // example. For example, "A", "（B）", "C" become "A（B）" and "C".
                for (int j = 0; j< yongfaList_2.size(); j++){
                    String yongfa = yongfaList_2.get(j);
                    if (j + 1 < yongfaList_2.size()){
                        String nextStr = yongfaList_2.get(j + 1);
                        if (!Utils.isNull2(nextStr)) {
                            nextStr = nextStr.trim();
                        }
                        if (!Utils.isNull2(nextStr) && nextStr.startsWith("（") && nextStr.endsWith("）")){
                            yongfa += nextStr;
                            j++;
                        }
                    }
                    reBuildYongfa.add(yongfa);
                }

                for (int j = 0; j< reBuildYongfa.size(); j++) {
                    TextView tiaojian = new TextView(context);
                    tiaojian.setText(reBuildYongfa.get(j).trim());
                    tiaojian.setPadding(0, padding_1, 0, 0);
                    tiaojian.setTextColor(ThemeUtil.getThemeColor(context,R.color.color_6));
                    llListView.addView(tiaojian);
                    // Each usage line and each sense adds to viewCount, but parseCi's result
                    // depends only on the number of senses.
                    viewCount++;
                }
            }

            viewCount++;
            mContentLayoutView.addView(contentView);
        }
        addVerticalSpace(context, mContentLayoutView, 20);
        addTagView(context, jsonObject, "goucheng", "构  成", mContentLayoutView);
        addTagView(context, jsonObject, "tongyi", "同义词", mContentLayoutView);
        addTagView(context, jsonObject, "fanyi", "反义词", mContentLayoutView);
        addTagView(context, jsonObject, "english", "英  文", mContentLayoutView);
        // The phrase and homophone rows appear only when wordLevel is above 20.
        if (wordLevel > 20) {
            addTagView(context, jsonObject, "ciyu", "词  组", mContentLayoutView);
            addTagView(context, jsonObject, "tongyin", "同  音", mContentLayoutView);
        }
        addTagView(context, jsonObject, "liju", "例  句", mContentLayoutView);

        llRootLayout.addView(mContentView);

        // True when senses were dropped. For example, 6 senses with wordLevel 4 render senses 1 to
        // 4 and return true.
        return ciyiList.size() > wordLevel;
    }

    private void addHeader(Context context, ViewGroup llRootLayout) {
        View mContentView = LayoutInflater.from(context).inflate(R.layout.hhcd_ziyi_layout,null);
        TextView tvHanzi = (TextView)mContentView.findViewById(R.id.hhcd_word);
        tvHanzi.setText(hanzi);
        View gridLayout = mContentView.findViewById(R.id.hhcd_grid_layout);

        Drawable bg = gridLayout.getBackground();
        // mutate() gives this view its own drawable state, so setting alpha 127 does not change
        // other views that share the same background resource.
        bg = bg.mutate();
        bg.setAlpha(127);
        gridLayout.setBackgroundDrawable(bg);


        // Fills the three fixed grid slots in insertion order. Slots without a prop are left as
        // the layout defines them.
        if (props.size() >= 1){
            TextView tvTitle = (TextView)mContentView.findViewById(R.id.hhcd_grid_title_1);
            TextView tvValue = (TextView)mContentView.findViewById(R.id.hhcd_grid_value_1);
            tvTitle.setText(props.get(0).propName);
            tvValue.setText(props.get(0).propValue);
        }
        if (props.size() >= 2){
            TextView tvTitle = (TextView)mContentView.findViewById(R.id.hhcd_grid_title_2);
            TextView tvValue = (TextView)mContentView.findViewById(R.id.hhcd_grid_value_2);
            tvTitle.setText(props.get(1).propName);
            tvValue.setText(props.get(1).propValue);
        }
        if (props.size() >= 3){
            TextView tvTitle = (TextView)mContentView.findViewById(R.id.hhcd_grid_title_3);
            TextView tvValue = (TextView)mContentView.findViewById(R.id.hhcd_grid_value_3);
            tvTitle.setText(props.get(2).propName);
            tvValue.setText(props.get(2).propValue);
        }
        // Index 0 places the header above everything already in the root layout.
        llRootLayout.addView(mContentView,0);
        viewCount++;
    }

    private void parseZiJsonObject(Context context, JSONObject json, ViewGroup llRootLayout, int index, int wordLevel){
        hasZi = true;
        ViewGroup mContentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.hhcd_item_ziyi_layout_0,null);
        if (Utils.isNull2(hanzi)){
            hanzi = json.optString("hanzi");
        }
        String bushou = json.optString("bushou");
        String bihua = json.optString("bihua");
        String jiegou = json.optString("jiegou");
        String pinyin = json.optString("pinyin");

        // addProp ignores names it already holds, so across all entries the first entry that has a
        // value for a name wins.
        if (!Utils.isNull2(bushou)){
            addProp("部首",bushou);
        }
        if (!Utils.isNull2(bihua)){
            addProp("笔画",bihua);
        }
        if (!Utils.isNull2(jiegou)){
            addProp("结构",jiegou);
        }

        TextView tvSeq = (TextView)mContentView.findViewById(R.id.hhcd_ziyi_layout_0_seq);
        TextView tvTitle = (TextView)mContentView.findViewById(R.id.hhcd_ziyi_layout_0_title);
        TextView tvYinbiao = (TextView)mContentView.findViewById(R.id.hhcd_ziyi_layout_0_title_yinbiao);

        tvSeq.setText(index + ".");
        // Every entry's title shows the shared hanzi field, not this entry's own "hanzi" value.
        tvTitle.setText(hanzi);
        if (!Utils.isNull2(pinyin)) {
            tvYinbiao.setText(" [ " + pinyin + " ]");
        }
        ViewGroup contentLayout = (ViewGroup) mContentView.findViewById(R.id.hhcd_ziyi_layout_0_content);
        String ziyiStr = json.optString("ziyi");
        String ziyiSpliter = json.optString("ziyi_split");
        // A "ziyi_split" value that Utils.isNull2 accepts replaces the usage separator for this
        // entry and for everything parsed after it.
        if (!Utils.isNull2(ziyiSpliter)){
            YONGFATAG = ziyiSpliter;
        }
        if (!Utils.isNull2(ziyiStr)) {
            if (ziyiStr.startsWith(BEGIN_TAG)) {
                ziyiStr = ziyiStr.substring(BEGIN_TAG.length());
            }

            // Idiom text starting at a matching bracket pair is moved into chengyuStr and cut from
            // the meaning, so it is not numbered as a sense here.
            int chengyuIndex = hasChengyu(ziyiStr);
            if (chengyuIndex > -1) {
                chengyuStr = ziyiStr.substring(chengyuIndex);
                ziyiStr = ziyiStr.substring(0, chengyuIndex);
            }

            List<String> yulist = Utils.split(ziyiStr, SPLIT, false, false);
            // Senses per entry are capped at wordLevel, regardless of the running viewCount.
            for (int k = 0; k < yulist.size() && k < wordLevel; k++) {
                try {
                    String str = yulist.get(k);
                    int yongfaIndex = str.indexOf(ZIYI_YONGFATITLE_TAG);
                    String title = str;
                    if (yongfaIndex > 0) {
                        title = str.substring(0, yongfaIndex + 1);
                    }
                    View yuView = LayoutInflater.from(context).inflate(R.layout.hhcd_item_ziyi_layout_1, null);
                    TextView tvXuhao = (TextView) yuView.findViewById(R.id.hhcd_ziyi_item_seq);
                    TextView tvYuyi = (TextView) yuView.findViewById(R.id.hhcd_ziyi_item_title);
                    tvXuhao.setText((k + 1) + "");
                    tvYuyi.setText(title);
                    if (yongfaIndex > 0) {
                        ViewGroup llListView = (ViewGroup) yuView.findViewById(R.id.hhcd_ziyi_item_yongfalist);
                        String yongfaStr = str.substring(yongfaIndex + 1);
                        //分割用法
                        List<String> yongfaList = Utils.splitWithStringTokenizer(yongfaStr, YONGFATAG);
                        //分割译文
                        yongfaList = Utils.split(yongfaList, ZIYI_YONGFATITLE_TAG, true, true);
                        List<String> yongfaList_2 = Utils.split(yongfaList, "。", true, true);

                        List<String> reBuildYongfa = new ArrayList<String>();

                        // With more than two fragments, those longer than two characters stand
                        // alone, except three-character ones ending in "。". Shorter fragments are
                        // collected into one comma-joined line, which is flushed before the next
                        // standalone fragment and at the end. For example, "ab", "cd。", "efgh"
                        // become "ab,cd。" and "efgh".
                        if (yongfaList_2.size() > 2) {
                            String yongfaPart = "";
                            for (int j = 0; j < yongfaList_2.size(); j++) {
                                String temp = yongfaList_2.get(j);
                                if (temp.length() > 0) {
                                    if ((temp.length() > 2) && (temp.length() != 3 || !temp.endsWith("。"))) {
                                        // Every addition to yongfaPart is at least two characters
                                        // long, so this test passes whenever it is non-empty.
                                        if (yongfaPart.length() > 1) {
                                            if (yongfaPart.endsWith(",")){
                                                yongfaPart = yongfaPart.substring(0, yongfaPart.length() - 1);
                                            }
                                            reBuildYongfa.add(yongfaPart);
                                            yongfaPart = "";
                                        }
                                        reBuildYongfa.add(temp);
                                    } else {
                                        yongfaPart += (temp + ",");
                                    }
                                }
                            }
                            if (yongfaPart.length() > 1) {
                                if (yongfaPart.endsWith(",")){
                                    yongfaPart = yongfaPart.substring(0, yongfaPart.length() - 1);
                                }
                                reBuildYongfa.add(yongfaPart);
                            }
                        } else if (yongfaList_2.size() == 2) {
                            if (yongfaList_2.get(0).startsWith("“") && yongfaList_2.get(1).endsWith("”")) {
                                reBuildYongfa.add(yongfaList_2.get(0) + yongfaList_2.get(1));
                            } else {
                                for (int j = 0; j < yongfaList_2.size(); j++) {
                                    reBuildYongfa.add(yongfaList_2.get(j));
                                }
                            }
                        } else {
                            // One or zero fragments are used as they are.
                            reBuildYongfa = yongfaList_2;
                        }
                        for (int l = 0; l < reBuildYongfa.size(); l++) {
                            TextView tiaojian = new TextView(context);
                            tiaojian.setPadding(0, padding_1, 0, 0);
                            String currentYongfa = reBuildYongfa.get(l);
                            // Lines that Utils.isNull2 rejects are skipped and add nothing to
                            // viewCount.
                            if (Utils.isNull2(currentYongfa)) {
                                continue;
                            }
                            tiaojian.setText(currentYongfa);
                            tiaojian.setTextColor(ThemeUtil.getThemeColor(context,R.color.color_6));
                            llListView.addView(tiaojian);
                            viewCount++;
                        }
                    }
                    viewCount++;
                    contentLayout.addView(yuView);
                }  catch (Exception e) {// 防止个别街项解析失败时，其它能解成功的条目
                    Log.e(TAG, "exception", e);
                }
            }
        }


        // Spacer height comes from a dimension resource, whereas parseCi passes fixed pixel
        // heights.
        addVerticalSpace(context, contentLayout, context.getResources().getDimensionPixelSize(R.dimen.hhcd_tag_paddingtop));
        addTagView(context, json, "fanyi", "反义词", contentLayout);

        // "nixu", "ciyu", "tongyin", "zaozi" and "fanti" rows appear only when wordLevel is above
        // 20; "fanyi" and "english" appear whenever they have a value.
        if (wordLevel > 20) {
            addTagView(context, json, "nixu", "逆  序", contentLayout);
        }
        addTagView(context, json, "english", "英  文", contentLayout);
        if (wordLevel > 20) {

            addTagView(context, json, "ciyu", "词  组", contentLayout);
            addTagView(context, json, "tongyin", "同  音", contentLayout);
            addTagView(context, json, "zaozi", "造  字", contentLayout);
            addTagView(context, json, "fanti", "繁  体", contentLayout);
        }
        llRootLayout.addView(mContentView);
        // The entry container itself counts as one row, on top of its senses, usage lines and tag
        // rows.
        viewCount++;
    }

    private void addVerticalSpace(Context context, ViewGroup contentLayout, int height) {
        TextView space = new TextView(context);// 空行
        // setHeight takes pixels, so callers pass pixel values.
        space.setHeight(height);
        contentLayout.addView(space);
    }

    private void addChengyuPart(Context context, String chengyuStr, ViewGroup llRootLayout){
        // Splits the idiom text at each start bracket; every piece becomes one item that counts
        // toward viewCount.
        List<String> mList = Utils.split(chengyuStr, chengyuStartTag,true,false);
        for (String str:mList) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.hhcd_item_chengyu_layout,null);
            TextView tvChengyu = (TextView)contentView.findViewById(R.id.hhcd_chengyu_title);
            TextView tvContent = (TextView)contentView.findViewById(R.id.hhcd_chengyu_detail);
            int index = str.indexOf(chengyuEndTag);
            // A piece whose end bracket is missing or at index 0 gets no heading and is shown
            // whole as content.
            if (index > 0) {
                tvChengyu.setText(str.substring(0, index + 1).replace(chengyuStartTag,"[ ").replace(chengyuEndTag," ]"));
                str = str.substring(index + 1);
            }else{
                tvChengyu.setVisibility(View.GONE);
            }
            index = str.indexOf("（成）");
            // A line break is inserted before the "（成）" marker only when it lies past index 10 and
            // more than six characters before the end. In a 30-character text, a marker at index
            // 15 moves to a new line and one at index 5 does not.
            if (index > 10 && index < str.length() - 6) {
                str = str.substring(0, index) + "\r\n" + str.substring(index);
            }
            tvContent.setText(str);
            llRootLayout.addView(contentView);
            viewCount++;
        }
    }

    private int hasChengyu(String strContent) {
        if (Utils.isNull2(strContent)) {
            return -1;
        }
        // Uses the first start bracket and the first end bracket in the text.
        int startIndex = strContent.indexOf(chengyuStartTag);
        int endIndex = strContent.indexOf(chengyuEndTag);
        if (startIndex > -1 && endIndex > -1) {
            // The pair counts only when exactly four characters lie between the brackets, for
            // example "〖" at 3 and "〗" at 8. Any other distance, or a missing bracket, gives -1.
            if (endIndex == startIndex + 5){
                return startIndex;
            }
        }
        return  -1;
    }

    private void addProp(String name, String value){
        // Stops adding once four pairs exist and ignores a repeated name, so the first value for
        // each name wins; addHeader reads at most the first three.
        if (props.size() > 3){
            return;
        }
        for (HhcdWordProp hhcdWordProp:props){
            if (hhcdWordProp.propName.equals(name)){
                return;
            }
        }
        props.add(new HhcdWordProp(name,value));
    }

    /**
     * Holds one header row's label and value. Because it is a non-static inner class, each
     * instance also keeps a reference to the enclosing Hhcd.
     */
    class HhcdWordProp{
        String propName;
        String propValue;
        public HhcdWordProp(String name,String value){
            propName = name;
            propValue = value;
        }
    }

    @Override
    public boolean isNeedShowInSearchResult() {
        return true;
    }

    private void addTagView(Context context, JSONObject jsonObject, String key, String strTitle,ViewGroup contentSubLayout){
        String value = jsonObject.optString(key);
        // A row is added only when Utils.isNull2 accepts the value, and each added row counts once
        // toward viewCount.
        if (!Utils.isNull2(value)) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.hhcd_item_tag_layout,null);
            TextView tvXuhao = (TextView)contentView.findViewById(R.id.hhcd_item_title);
            TextView tvYuyi= (TextView)contentView.findViewById(R.id.hhcd_item_name);
            tvXuhao.setText(strTitle);
            // The "&^^&" separators that addChengyuLiju splits on are turned into line breaks
            // here, so all items appear in a single text view.
            value = value.replace("&^^&","\r\n");
            tvYuyi.setText(value,TextView.BufferType.SPANNABLE);
            contentSubLayout.addView(contentView);
            viewCount++;
        }
    }
}
