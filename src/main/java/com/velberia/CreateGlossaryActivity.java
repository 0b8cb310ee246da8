/*
 * Lets the user create a new word book by name, or browse recommended dictionaries and their
 * category tabs. onCreate takes a JSON payload from the launching intent, or a built-in payload
 * for one external channel. parseRecommendData flattens the nested "authorityDictionary" arrays
 * into stringList, which drives both the list adapter and the header's "see all" row.
 * parseCategoryData builds tab beans that are handed to AuthorityDictListActivity. listThread is a
 * queue of ImportThread workers run one at a time: while it is non-empty, back presses and edge
 * swipes ask for confirmation, and exitCreate (also run on every pause) stops and clears it.
 */
package com.velberia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.velberia.bean.RecommendGlossaryBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.ScreenLightUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AuthorityDictView;
import com.velberia.comui.CommonDialog;
import com.velberia.glossary.AuthorityDictListActivity;
import com.velberia.glossary.bean.AuthoritySecondTabBean;
import com.velberia.glossary.bean.AuthorityTabsBean;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Recommendations come from the intent JSON, not from a server call made here; word books are
 * written through the DBManage singleton.
 */
public class CreateGlossaryActivity extends BaseActivity {

    private static final String TAG = "CreateGlossaryActivity";
    private Context mContext;
    private RecommendListAdapter mAdapter;
    private ListView mRecommendListView;
    /**
     * Filled only by addDefaultGlossary; the adapter below reads stringList instead.
     */
    private ArrayList<RecommendGlossaryBean> mGlossaryBeanArrayList;
    private DBManage mDBManage;

    /**
     * Queue of import workers whose head is the one running. It is mutated from UI-thread
     * callbacks and from exitCreate, and its size decides whether leaving the screen needs
     * confirmation.
     */
    private List<ImportThread> listThread = new ArrayList<>();
    private Lock lock = new ReentrantLock();

    /**
     * Created lazily by confirmBack and reused, so repeated back presses reconfigure one dialog
     * instead of building new ones.
     */
    private CommonDialog dialog;

    /**
     * Copied from the "need_close" intent extra, defaulting to false when the extra is absent.
     */
    public boolean needClose;
    /**
     * Intent extra key whose value must be the JSON object that both parse methods expect.
     */
    public static final String RECOMMEND_DATA = "recommend_data";
    /**
     * 点亮屏幕工具类
     */
    private ScreenLightUtils slUtils = new ScreenLightUtils();

    /**
     * One serialized JSON object per recommended dictionary, kept in payload order. Each entry
     * becomes one list row.
     */
    private List<String> stringList = new ArrayList<>();

    /**
     * Stays null unless the payload has a non-empty "cateogry" array, so the "see all" click
     * handler checks it before use.
     */
    private ArrayList<AuthorityTabsBean> mAuthorityTabsBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any read of mUpdate inside the base class's onCreate
        // already sees false.
        mUpdate = false;
        super.onCreate(savedInstanceState);
        mContext = this;

        mDBManage = DBManage.getInstance(this);

        mGlossaryBeanArrayList = new ArrayList<>();

        // Null when the caller passed no recommendation extra, which is what lets the built-in
        // fallback below apply.
        String data = getIntent().getStringExtra(RECOMMEND_DATA);

        // 外部渠道未传入数据时，使用内置的词库数据
        String channel = getIntent().getStringExtra("external_channel");
        // The built-in payload replaces the extra only when Utils.isNull2 reports the data empty
        // and the "external_channel" extra equals this one specific value; any other channel with
        // no data shows no recommendations.
        if (Utils.isNull2(data) && !Utils.isNull2(channel) && "haixin".equals(channel)) {
            // Same shape as an intent payload: "authorityDictionary" is an array of arrays of
            // dictionary objects, and "cateogry" (spelled this way in the parser too) is an array
            // of top-level categories with "sub" lists. Traced through the parsers, it yields 3×2
            // = 6 entries in stringList and 8 top-level tabs. The tab with "sub":[] gets no
            // second-level tabs.
            data = "{\"authorityDictionary\":[[{\"classId\":40,\"pId\":731,\"name\":\"研究生入学考试\",\"image\":\"http:\\/\\/media"
                    + ".example\\/dictionary\\/image\\/small_cover_img_40.png\",\"bigImage\":\"http:\\/\\/media"
                    + ".example\\/dictionary\\/image\\/big_cover_img_40.png\",\"downLoadUrl\":\"http:\\/\\/media"
                    + ".example\\/dictionary\\/word_40.dic\",\"wordCount\":5366,\"joinCount\":7949},"
                    + "{\"classId\":47,\"pId\":21,\"name\":\"大学英语(第三册)\",\"image\":\"http:\\/\\/media"
                    + ".example\\/dictionary\\/image\\/small_cover_img_47.png\",\"bigImage\":\"http:\\/\\/media"
                    + ".example\\/dictionary\\/image\\/big_cover_img_47.png\",\"downLoadUrl\":\"http:\\/\\/media"
                    + ".example\\/dictionary\\/word_47.dic\",\"wordCount\":789,\"joinCount\":15488}],"
                    + "[{\"classId\":48,\"pId\":21,\"name\":\"大学英语(第四册)\",\"image\":\"http:\\/\\/media"
                    + ".example\\/dictionary\\/image\\/small_cover_img_48.png\",\"bigImage\":\"http:\\/\\/media"
                    + ".example\\/dictionary\\/image\\/big_cover_img_48.png\",\"downLoadUrl\":\"http:\\/\\/media"
                    + ".example\\/dictionary\\/word_48.dic\",\"wordCount\":917,\"joinCount\":10838},"
                    + "{\"classId\":355,\"pId\":675,\"name\":\"美国英语高级\",\"image\":\"http:\\/\\/media"
                    + ".example\\/dictionary\\/image\\/small_cover_img_355.png\",\"bigImage\":\"http:\\/\\"
                    + "/media.example\\/dictionary\\/image\\/big_cover_img_355.png\",\"downLoadUrl\":\"http:\\"
                    + "/\\/media.example\\/dictionary\\/word_355.dic\",\"wordCount\":610,\"joinCount\":2321}],"
                    + "[{\"classId\":98,\"pId\":734,\"name\":\"外贸行业必备\",\"image\":\"http:\\/\\/media"
                    + ".example\\/dictionary\\/image\\/small_cover_img_98.png\",\"bigImage\":\"http:\\/\\/media"
                    + ".example\\/dictionary\\/image\\/big_cover_img_98"
                    + ".png\",\"downLoadUrl\":\"http:\\/\\/media.example\\/dictionary\\/word_98.dic"
                    + "\",\"wordCount\":263,\"joinCount\":21497},"
                    + "{\"classId\":87,\"pId\":733,\"name\":\"化妆品\",\"image\":\"http:\\/\\/media"
                    + ".example\\/dictionary\\/image\\/small_cover_img_87.png\",\"bigImage\":\"http:\\/\\/media"
                    + ".example\\/dictionary\\/image\\/big_cover_img_87"
                    + ".png\",\"downLoadUrl\":\"http:\\/\\/media.example\\/dictionary\\/word_87.dic"
                    + "\",\"wordCount\":21,\"joinCount\":2933}]],\"week\":369537301,\"cateogry\":["
                    + "{\"classId\":1,\"pId\":0,\"level\":1,\"name\":\"考试词表\","
                    + "\"image\":\"\",\"bigImage\":\"\",\"directions\":\"\""
                    + ",\"weight\":1,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\""
                    + ",\"joinCount\":0,"
                    + "\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":[{\"classId\":5,\"pId\":1,\"level\":2"
                    + ",\"name\":\"英语四级\",\"image\":\"\",\"bigImage\":\"\",\"directions\":\"搞定大学"
                    + "英语四级考试，就来背诵本类词表吧！本类词表涵盖了《大学英语四级考试大纲》所有词汇。\""
                    + ",\"weight\":1,\"isHidden\":false"
                    + ",\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0"
                    + ",\"reOrder\":1,\"reAge\":0,\"sub\":null},{\"classId\":6,\"pId\":1,\"level\":2,\"name\":\"英语六级\","
                    + "\"image\":\"\",\"bigImage\":\"\",\"directions\":\"还在洒泪背诵6级词汇书？看看下面的词表吧，"
                    + "爱词吧为您提供了六级考试必备的词表，背诵更有趣，高效。\",\"weight\":2,\"isHidden\":false"
                    + ",\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0"
                    + ",\"reOrder\":1,\"reAge\":0,\"sub\":null},{\"classId\":142,\"pId\":1,\"level\":2,\"name\":\"考研词汇\""
                    + ",\"image\":\"\",\"bigImage\":\"\",\"directions\":\"\""
                    + ",\"weight\":3,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\""
                    + ",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":null},"
                    + "{\"classId\":702,\"pId\":1,\"level\":2,\"name\":\"成人考试\",\"image\":\"\",\"bigImage\":\"\""
                    + ",\"directions\":\"\",\"weight\":4,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0"
                    + ",\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":null},"
                    + "{\"classId\":679,\"pId\":1,\"level\":2,\"name\":\"BEC商务英语\",\"image\":\"\",\"bigImage\":\"\""
                    + ",\"directions\":\"\",\"weight\":5,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0"
                    + ",\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":null},"
                    + "{\"classId\":138,\"pId\":1,\"level\":2,\"name\":\"高考\",\"image\":\"\",\"bigImage\":\"\""
                    + ",\"directions\":\"本区是高考的词汇专场，为高考考生提供《高考冲刺词汇》等词表。为高考血战的童鞋们，"
                    + "开始背诵吧！<span style=\\\"color:red\\\">“高考冲刺词汇”例句暂无发音，抱歉<\\/span>\",\"weight\":8"
                    + ",\"isHidden\":false,\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\""
                    + ",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":null},"
                    + "{\"classId\":731,\"pId\":1,\"level\":2,\"name\":\"其他考试\",\"image\":\"\""
                    + ",\"bigImage\":\"\",\"directions\":\"\",\"weight\":9,\"isHidden\":false,\"hasChild\":true"
                    + ",\"wordCount\":0,\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1"
                    + ",\"reAge\":0,\"sub\":null}]},{\"classId\":131,\"pId\":0,\"level\":1,\"name\":\"小学\","
                    + "\"image\":\"\",\"bigImage\":\"\",\"directions\":\"\""
                    + ",\"weight\":2,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\""
                    + ",\"joinCount\":0,"
                    + "\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":[{\"classId\":24,\"pId\":131,\"level\":2"
                    + ",\"name\":\"牛津版\",\"image\":\"\",\"bigImage\":\"\",\"directions\":\"本词汇表来源于《牛津小学英语》"
                    + "教科书，此书是根据国家基础教育英语课程标准编写的，成为首批向全国推荐的小学英语教材之一。 "
                    + "本词汇分 6 个年级，每年级分上、下两册，总词汇量 3000 个。\","
                    + "\"weight\":1,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0"
                    + ",\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":null}"
                    + ",{\"classId\":659,\"pId\":131,\"level\":2,\"name\":\"深圳版\","
                    + "\"image\":\"\",\"bigImage\":\"\",\"directions\":\"\""
                    + ",\"weight\":2,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\""
                    + ",\"joinCount\":0,"
                    + "\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":null},{\"classId\":673,\"pId\":131,\"level\":2"
                    + ",\"name\":\"河北版\","
                    + "\"image\":\"\",\"bigImage\":\"\",\"directions\":\"\""
                    + ",\"weight\":3,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\""
                    + ",\"joinCount\":0,"
                    + "\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":null}]},{\"classId\":132,\"pId\":0,\"level\":1"
                    + ",\"name\":\"初中英语\",\"image\":\"\""
                    + ",\"bigImage\":\"\",\"directions\":\"\",\"weight\":3,\"isHidden\":false,\"hasChild\":true"
                    + ",\"wordCount\":0,\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1"
                    + ",\"reAge\":0,"
                    + "\"sub\":[{\"classId\":23,\"pId\":132,\"level\":2,\"name\":\"牛津版\","
                    + "\"image\":\"\",\"bigImage\":\"\",\"directions\":\"本词汇表来源于《牛津初中英语》教材书，一共有6个词表，"
                    + "总共有2461个单词。\",\"weight\":1,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0"
                    + ",\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":null}"
                    + ",{\"classId\":103,\"pId\":132,\"level\":2,\"name\":\"人教版\",\"image\":\"\""
                    + ",\"bigImage\":\"\",\"directions\":\"本词表是人教版初中英语上的单词。根据学生实际课文单元划分单词"
                    + "课程。希望能帮助大家温习和复习功课。\",\"weight\":2,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0"
                    + ",\"downloadUrl\":\"\""
                    + ",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":null},{\"classId\":671,\"pId\":132"
                    + ",\"level\":2,\"name\":\"仁爱版\","
                    + "\"image\":\"\",\"bigImage\":\"\",\"directions\":\"\""
                    + ",\"weight\":3,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\""
                    + ",\"joinCount\":0,"
                    + "\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":null},{\"classId\":727,\"pId\":132,\"level\":2"
                    + ",\"name\":\"新人教版\","
                    + "\"image\":\"\",\"bigImage\":\"\",\"directions\":\"\""
                    + ",\"weight\":4,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\""
                    + ",\"joinCount\":0,"
                    + "\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":null}]},{\"classId\":133,\"pId\":0,\"level\":1"
                    + ",\"name\":\"高中英语\",\"image\":\"\""
                    + ",\"bigImage\":\"\",\"directions\":\"\",\"weight\":4,\"isHidden\":false,\"hasChild\":true"
                    + ",\"wordCount\":0,\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1"
                    + ",\"reAge\":0,"
                    + "\"sub\":[{\"classId\":22,\"pId\":133,\"level\":2,\"name\":\"牛津版\""
                    + ",\"image\":\"\",\"bigImage\":\"\",\"directions\":\"本词汇表来源于高中英语教材书，一共有6个词表，"
                    + "总共有2733个单词。\",\"weight\":1,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0"
                    + ",\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":null}"
                    + ",{\"classId\":104,\"pId\":133,\"level\":2,\"name\":\"人教版\""
                    + ",\"image\":\"\",\"bigImage\":\"\",\"directions\":\"本词表是人教版高中英语，分为必修1-5册和选修6-7册。"
                    + "词表根据课文单元排序划分单词背诵课程。\",\"weight\":2,\"isHidden\":false,\"hasChild\":true"
                    + ",\"wordCount\":0,\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1"
                    + ",\"reAge\":0,\"sub\":null}]}"
                    + ",{\"classId\":21,\"pId\":0,\"level\":1,\"name\":\"大学英语精读\",\"image\":\"\""
                    + ",\"bigImage\":\"\",\"directions\":\"本词汇表来源于《大学英语精读》教材，一共有6个词表，"
                    + "总共有4871个单词。\""
                    + ",\"weight\":5,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0,"
                    + "\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":[]},"
                    + "{\"classId\":130,\"pId\":0,\"level\":1,\"name\":\"能力提升\""
                    + ",\"image\":\"\",\"bigImage\":\"\",\"directions\":\"\""
                    + ",\"weight\":6,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\""
                    + ",\"joinCount\":0,"
                    + "\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":[{\"classId\":20,\"pId\":130,\"level\":2"
                    + ",\"name\":\"新概念英语\","
                    + "\"image\":\"\",\"bigImage\":\"\",\"directions\":\"本区是新概念英语词汇专场，学习新概念英语，拓展词"
                    + "汇量。在“爱词吧”背单词，既有趣又高效。开始背诵吧！\",\"weight\":1,\"isHidden\""
                    + ":false,\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0"
                    + ",\"reOrder\":1,\"reAge\":0,\"sub\":null},{\"classId\":675,\"pId\":130,\"level\":2,\"name\":\"美国英语\""
                    + ",\"image\":\"\",\"bigImage\":\"\",\"directions\":\"\",\"weight\":2,\"isHidden\":false"
                    + ",\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0"
                    + ",\"reOrder\":1,\"reAge\":0,\"sub\":null},{\"classId\":732,\"pId\":130,\"level\":2,\"name\":\"更多词汇\""
                    + ",\"image\":\"\",\"bigImage\":\"\",\"directions\":\"\",\"weight\":3,\"isHidden\":false"
                    + ",\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0"
                    + ",\"reOrder\":1,\"reAge\":0,\"sub\":null},{\"classId\":124,\"pId\":130,\"level\":2,\"name\":\"柯林斯星级词汇\""
                    + ",\"image\":\"\",\"bigImage\":\"\",\"directions\":\"本词表来源于《柯林斯高阶英汉双解学习词典》，"
                    + "单词根据常见度从高到低，依次分为《五星级词表》、《四星级词表》、《三星级词表》、《二星级词表》和《一星级词表》。"
                    + "五星级词表里的单词为常见度最高的单词。掌握这些单词，保证英语考试、学习和生活交流没有障碍。\",\"weight\":4,\"isHidden\":false"
                    + ",\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0"
                    + ",\"reOrder\":1,\"reAge\":0,\"sub\":null}]},{\"classId\":3,\"pId\":0,\"level\":1,\"name\":\"行业词表\""
                    + ",\"image\":\"\",\"bigImage\":\"\",\"directions\":\"\",\"weight\":7,\"isHidden\":false,\"hasChild\":true"
                    + ",\"wordCount\":0,\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1,\"reAge\":0"
                    + ",\"sub\":[{\"classId\":25,\"pId\":3,\"level\":2,\"name\":\"医学英语\",\"image\":\"\",\"bigImage\":\"\""
                    + ",\"directions\":\"本区为医学专业的朋友提供了医学词汇列表，一共有3个词表供大家背诵。在“爱词吧”"
                    + "背单词，既有趣又高效。开始背诵吧！\",\"weight\":1,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0"
                    + ",\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1,\"reAge\":0,\"sub\":null},"
                    + "{\"classId\":734,\"pId\":3,\"level\":2,\"name\":\"更多行业词典\",\"image\":\"\",\"bigImage\":\"\""
                    + ",\"directions\":\"\",\"weight\":2,\"isHidden\":false,\"hasChild\":true,\"wordCount\":0"
                    + ",\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1,"
                    + "\"reAge\":0,\"sub\":null}]},{\"classId\":4,\"pId\":0,\"level\":1,\"name\":\"优质生活\""
                    + ",\"image\":\"\",\"bigImage\":\"\",\"directions\":\"\",\"weight\":9,\"isHidden\":false,\"hasChild\":true"
                    + ",\"wordCount\":0,\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1,\"reAge\":0"
                    + ",\"sub\":[{\"classId\":95,\"pId\":4,\"level\":2,\"name\":\"玩游戏必看\",\"image\":\"\",\"bigImage\":\"\""
                    + ",\"directions\":\"掌握游戏词汇，横扫游戏世界。本词表来源于英语学习频道的<a class=start-text\\r\\n "
                    + "href=http:\\/\\/topics.example\\/2012\\/game\\/game"
                    + ".html target=_blank >游戏词汇专题<\\/a>。劳逸结合，游戏和学习并存。\",\"weight\":1,\"isHidden\":false"
                    + ",\"hasChild\":true,\"wordCount\":0,\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0"
                    + ",\"reOrder\":1,\"reAge\":0,"
                    + "\"sub\":null},{\"classId\":733,\"pId\":4,\"level\":2,\"name\":\"更多生活词典\",\"image\":\"\""
                    + ",\"bigImage\":\"\",\"directions\":\"\",\"weight\":2,\"isHidden\":false,\"hasChild\":true"
                    + ",\"wordCount\":0,\"downloadUrl\":\"\",\"joinCount\":0,\"rePosition\":0,\"reOrder\":1"
                    + ",\"reAge\":0,\"sub\":null}]}]"
                    + ",\"isNew\":false}";
        }

        // Both parsers read the same string, and they run before setContentView and initAllViews
        // because initHeaderView checks stringList to decide whether the "see all" row is visible.
        if (data != null && !TextUtils.isEmpty(data)) {
            parseRecommendData(data);
            parseCategoryData(data);
        }

        needClose = getIntent().getBooleanExtra("need_close", false);

        setContentView(R.layout.activity_create_glossary);

        setTitleV11(R.string.glossary_create_text);

        // Runs after parsing so the adapter's first getCount already sees the filled stringList.
        initAllViews();

        // Only onEdgeTouch acts; the other two callbacks are deliberately left empty.
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onScrollOverThreshold() {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // With imports queued, swipe-back is turned off before the dialog appears so the
                // gesture cannot finish the activity. The dialog's dismiss listener turns it back
                // on.
                if (listThread.size() != 0) {
                    setSwipeBackEnable(false);
                    confirmBack();
                }
            }
        });
        // When the resource allows rotation, the screen is held to whichever orientation family it
        // starts in, while still following the sensor within that family.
        if (getResources().getBoolean(R.bool.can_turn_orientation)) {
            if (Utils.isLandScape(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
    }

    /**
     * Turns each "cateogry" element into an AuthorityTabsBean holding name and classId, and each
     * element of its "sub" array into a themed AuthoritySecondTabBean. A "sub" that is null or
     * empty leaves that tab with no second-level entries. Any exception is printed and ends
     * parsing, keeping whatever tabs were already added.
     */
    private void parseCategoryData(String data) {
        try {
            JSONObject object = new JSONObject(data);
            JSONArray array = object.optJSONArray("cateogry");
            if (array != null && array.length() > 0) {
                JSONObject tabObject = null;
                AuthorityTabsBean tabsBean = null;
                // Allocated only once a non-empty array is found, so a missing or empty category
                // list leaves the field null.
                mAuthorityTabsBeans = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    tabObject = array.optJSONObject(i);
                    tabsBean = new AuthorityTabsBean();
                    tabsBean.tabName = tabObject.optString("name");
                    tabsBean.id = tabObject.optInt("classId");
                    JSONArray tabArray = tabObject.optJSONArray("sub");
                    if (tabArray != null && tabArray.length() > 0) {
                        JSONObject subTabObject = null;
                        AuthoritySecondTabBean secondTabBean = null;
                        for (int j = 0; j < tabArray.length(); j++) {
                            subTabObject = tabArray.optJSONObject(j);
                            secondTabBean = new AuthoritySecondTabBean();
                            secondTabBean.id = subTabObject.optInt("classId");
                            secondTabBean.tabName = subTabObject.optString("name");

                            // Every second-level tab gets the same palette. The normal state uses
                            // color_5 text, a color_7 stroke and a transparent fill; the pressed
                            // state uses color_11 for text, plus the 25 form of color_11 for both
                            // stroke and fill.
                            secondTabBean.textColor = ThemeUtil.getThemeColor(this, R.color.color_5);
                            secondTabBean.strokeColor = ThemeUtil.getThemeColor(this, R.color.color_7);
                            secondTabBean.solidColor = getResources().getColor(R.color.transparent);
                            secondTabBean.clickStrokeColor = ThemeUtil.getThemeColor(this, R.color.color_11, 25);
                            secondTabBean.clickTextColor = ThemeUtil.getThemeColor(this, R.color.color_11);
                            secondTabBean.clickSolidColor = ThemeUtil.getThemeColor(this, R.color.color_11, 25);

                            tabsBean.mAuthoritySecondTabBeans.add(secondTabBean);
                        }
                    }
                    mAuthorityTabsBeans.add(tabsBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes each dictionary object found inside the nested arrays back to a string and
     * appends it to stringList. For example, [[a,b],[c]] appends a, b, c in that order. A missing
     * "authorityDictionary" key makes getJSONArray throw, which is caught, leaving stringList
     * unchanged.
     */
    private void parseRecommendData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONArray jsonArray = json.getJSONArray("authorityDictionary");
            if (jsonArray != null && jsonArray.length() > 0) {
                int arrayLength = jsonArray.length();
                for (int i = 0; i < arrayLength; i++) {
                    // Every outer element must itself be an array, and below every inner element
                    // must be an object. A failing cast jumps to the catch and keeps the entries
                    // appended before it.
                    JSONArray array = (JSONArray) jsonArray.get(i);
                    if (array != null && array.length() > 0) {
                        int length = array.length();
                        for (int j = 0; j < length; j++) {
                            String string = ((JSONObject) array.get(j)).toString();
                            // Appends rather than replaces, so the list holds only what this one
                            // call produced, given onCreate calls it once per instance.
                            stringList.add(string);
                            Log.i(TAG, string);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds mGlossaryBeanArrayList from a string-array resource whose entries read
     * "name|count|url|otherName". For example, "Book|120|b.txt|Alt" yields count 120. Each entry
     * needs at least four parts and an integer second part, otherwise the indexing or
     * Integer.valueOf throws.
     */
    private void addDefaultGlossary() {
        mGlossaryBeanArrayList = new ArrayList<RecommendGlossaryBean>();
        String[] defalut_data = mContext.getResources().getStringArray(R.array.default_recommend_glossary);
        for (int i = 0; i < defalut_data.length; i++) {
            String[] tmp = defalut_data[i].split("\\|");
            RecommendGlossaryBean bean = new RecommendGlossaryBean();
            bean.name = tmp[0];
            bean.count = Integer.valueOf(tmp[1]);
            bean.url = tmp[2];
            bean.otherName = tmp[3];
            // A system glossary already stored under the name plus the system suffix is shown as
            // complete by setting its progress equal to its word count.
            if (isBookImported(bean.name + getString(R.string.create_glossary_system))) {
                bean.importCurrentPosition = bean.count;
            }
            mGlossaryBeanArrayList.add(bean);
        }
    }

    private void initAllViews() {
        mRecommendListView = (ListView) findViewById(R.id.activity_create_glossary_recommend_lv);
        // The header is added before setAdapter, which older ListView versions require. Adapter
        // positions therefore exclude the header row.
        mRecommendListView.addHeaderView(initHeaderView());
        mAdapter = new RecommendListAdapter();
        mRecommendListView.setAdapter(mAdapter);
    }

    private View initHeaderView() {
        // Inflated without a parent because ListView supplies the layout params when it attaches
        // the header.
        View v = LayoutInflater.from(mContext).inflate(R.layout.header_create_glossary, null);
        View viewLayout = v.findViewById(R.id.rl_create_glossary_see_all);
        // The "see all" row is hidden when the payload produced no recommended dictionaries.
        if (stringList.isEmpty()) {
            viewLayout.setVisibility(View.GONE);
        } else {
            viewLayout.setVisibility(View.VISIBLE);
        }

        createNewGlossary(v);
        return v;
    }

    /**
     * Wires the header's create button, which validates the name and then adds or revives the
     * book, and the "see all" link.
     */
    private void createNewGlossary(View v) {
        final EditText etName = (EditText) v.findViewById(R.id.header_create_glossary_name_et);
        Button bt = (Button) v.findViewById(R.id.header_create_glossary_ok_bt);
        bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 创建并转为当前词库

                String name = etName.getText().toString();
                // Creation is refused while any import is queued, and the toast names the book at
                // the head of the queue.
                if (listThread.size() > 0) {
                    KToast.show(mContext, getString(R.string.wordbook_importing_warning, listThread.get(0).bName));
                    return;
                }
                // Whitespace-only input is rejected here; spaces in any other name are rejected by
                // the pattern below.
                if (TextUtils.isEmpty(name.trim())) {
                    KToast.show(mContext, R.string.please_input_book_name);
                    return;
                }
                // Example: "list_2-a" passes, while "my list" fails because of the space.
                if (!name.matches("^[A-Za-z0-9\\u4E00-\\u9FA5-_]+$")) { // 正则验证：_-不限，中文，英文,数字只能用这四种东西
                    KToast.show(mContext, R.string.please_input_right_book_name);
                    return;
                }
                // The reserved local-history book name counts as taken even if no such book row
                // exists.
                if (mDBManage.isHaveNewwordBookByName(name) || name.equals(mContext.getString(R.string.local_history_wordbook))) {
                    KToast.show(mContext, R.string.newword_exists);
                    return;
                }
                // A name held by a deleted book revives that row instead of inserting a duplicate.
                // Both branches bump the same "wordnote-found" counter.
                if (mDBManage.isHaveDeleteNewwordBookByName(name)) {
                    mDBManage.updateBookStatusByName(name);
                    Utils.addIntegerTimesAsync(mContext, "wordnote-found", 1);
                } else {
                    // The color position cycles through 0 to 2 by book count. For example, 4
                    // existing books give (4+1)%3 = 2.
                    DBManage.getInstance(mContext).insertNewwordBookWithColorPosition(name, (mDBManage.getWordBookCount() + 1) % 3);
                    Utils.addIntegerTimesAsync(mContext, "wordnote-found", 1);
                }
                // 根据名字找ID，用来置顶
                int bookId = Integer.MIN_VALUE;
                // Calls the lookup at most 11 times (i from 0 to 10), stopping at the first result
                // other than Integer.MIN_VALUE. If every call returned that sentinel, it remains
                // the id.
                int i = 0;
                while (bookId == Integer.MIN_VALUE && i <= 10) {
                    bookId = mDBManage.getBookIdFromName(name);
                    i++;
                }
                // Marks the new book as pinned to the top, using the id resolved by the loop.
                mDBManage.saveGlossaryTopState(bookId);
                // 隐藏键盘
                ControlSoftInput.hideSoftInput(mContext, etName);
                // 保存默认单词本名称
                Utils.saveString(mContext, "DEFAULT_NEWWORD_BOOK_NAME", etName.getText().toString());

                // 保存默认单词本id
                int book_id = mDBManage.getBookIdFromName(etName.getText().toString());
                // The id is looked up again from the field text and stored as a string alongside
                // the name, so both defaults refer to the same book.
                Utils.saveString(mContext, "DEFAULT_NEWWORD_BOOK_ID", book_id + "");

                Utils.addIntegerTimes(mContext, "createwords", 1);

                // RESULT_OK tells the caller a book was created. Back and the confirm dialog
                // report RESULT_CANCELED instead.
                setResult(RESULT_OK);
                finish();
            }
        });

        v.findViewById(R.id.tv_create_glossary_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no categories were parsed, so the tabs screen is not opened
                // empty.
                if (mAuthorityTabsBeans != null && mAuthorityTabsBeans.size() > 0) {
                    Intent intent = new Intent(CreateGlossaryActivity.this, AuthorityDictListActivity.class);
                    intent.putExtra("beans", mAuthorityTabsBeans);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause stops and clears queued imports, including the pause caused by opening
        // AuthorityDictListActivity.
        exitCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws rows on return so progress values changed while paused appear.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Row data is the stringList entry at each position; the ListView offsets positions for the
     * header on its own.
     */
    private class RecommendListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stringList.size();
        }

        @Override
        public String getItem(int i) {
            return stringList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id because entries have no stable key.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Recycled rows are reused, and addData is called on every bind so each row is
            // refilled from its own entry.
            if (view == null) {
                view = LayoutInflater.from(CreateGlossaryActivity.this.mContext).inflate(R.layout.item_recommend_glossary_list, viewGroup, false);
            }
            AuthorityDictView authorityDictView = (AuthorityDictView) view.findViewById(R.id.dic_view_glossary);
            authorityDictView.addData(getItem(position), false);
            return view;
        }
    }

    /**
     * 是否已导入该系统词库
     */
    private boolean isBookImported(String bookName) {
        // Delegates to DBManage.isSystemGlossary and returns its result unchanged.
        if (mDBManage.isSystemGlossary(bookName)) {
            return true;
        }
        return false;
    }

    /**
     * Asks whether to abandon an import in progress. Confirming stops every worker, hides the
     * keyboard, reports RESULT_CANCELED and finishes.
     */
    private void confirmBack() {
        setSwipeBackEnable(false);
        if (dialog == null) {
            dialog = new CommonDialog();
        }
        // Passes the activity twice, once as a context and once as the host the dialog needs, then
        // resets the title and message on each call.
        dialog.makeDialog(this, this, getString(R.string.dialog_titile), getString(R.string.cancle_create_wordbook_dialog_subtitle));
        dialog.setEnterButton(getString(R.string.dialog_sure_bt), new CommonDialog.CommonDialogEnterListener() {

            @Override
            public void onClick(View v) {
                exitCreate();
                ControlSoftInput.hideSoftInput(CreateGlossaryActivity.this);
                setResult(RESULT_CANCELED);
                CreateGlossaryActivity.this.finish();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Swipe-back is restored only when the dialog goes away, however it is closed.
                setSwipeBackEnable(true);
            }
        });
        // The cancel button is configured with empty text and no listener.
        dialog.setCancelButton("", null);
    }

    @Override
    public void onBackPressed() {
        // With no imports queued, back finishes at once with RESULT_CANCELED; otherwise it goes
        // through the confirm dialog.
        if (listThread.size() > 0) {
            confirmBack();
        } else {
            setResult(RESULT_CANCELED);
            CreateGlossaryActivity.this.finish();
        }
    }

    /**
     * Flags every worker to stop and resets each bean's progress to 0, then empties the queue. A
     * worker still finishing then finds the queue empty, so it removes nothing, starts nothing,
     * turns the screen light off and shows no toast.
     */
    private void exitCreate() {
        for (ImportThread thread : listThread) {
            thread.stopThread();
            thread.bean.importCurrentPosition = 0;
        }
        listThread.clear();
    }

    // 导入词库的线程类
    class ImportThread extends Thread {
        /**
         * Shared with the adapter: the worker writes importCurrentPosition on its own thread, and
         * the rows read it when redrawn.
         */
        RecommendGlossaryBean bean;
        /**
         * Set from the UI thread by stopThread and polled by the read loop between lines.
         */
        private boolean stop = false;

        /**
         * Also shown in the "import in progress" toast while this thread heads the queue.
         */
        String bName;

        public ImportThread(RecommendGlossaryBean bean, String bookName) {
            this.bean = bean;
            this.bName = bookName;
        }

        @Override
        public void run() {

            readWordFromAssets(bean, bName);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A stopped import keeps the progress reset to 0 instead of being shown as
                    // complete.
                    if (!stop) {
                        bean.importCurrentPosition = bean.count;
                    }
                    // Assumes the finished worker is the head and drops it. After exitCreate the
                    // queue is already empty, so nothing is removed.
                    if (listThread.size() > 0) {
                        listThread.remove(0);
                    }
                    // The next worker is started only after the previous one finishes, which keeps
                    // imports strictly sequential.
                    if (listThread.size() > 0) {
                        (listThread.get(0)).start();
                    } else {
                        // The screen light is released only once the queue drains.
                        slUtils.unScreenLight();
                    }
                    mAdapter.notifyDataSetChanged();
                    if (!stop) {
                        KToast.show(mContext, "添加成功！");
                    }
                }
            });
        }

        public void stopThread() {
            stop = true;
        }

        /**
         * Runs in two phases inside one transaction begun here: first it creates or revives the
         * book row and resolves its id, then it inserts one word per non-empty asset line. The
         * transaction is ended only in a catch block or after the read loop, so both phases share
         * it.
         */
        public void readWordFromAssets(final RecommendGlossaryBean bean, String bookName) {
            int bookId = Integer.MIN_VALUE;
            try {
                DBManageHelper.getInstance(getApplicationContext()).beginTransaction();
                // A previously deleted book with this name is revived and pinned instead of being
                // inserted again.
                if (mDBManage.isHaveDeleteNewwordBookByName(bookName)) {
                    mDBManage.updateBookStatusByName(bookName);
                    mDBManage.saveGlossaryTopState(mDBManage.getBookIdFromName(bookName));
                } else {
                    // Imported books use color position 5, outside the 0 to 2 range that manual
                    // creation uses.
                    mDBManage.insertNewwordBookWithColorPosition(bookName, 5);
                }
                // 根据名字读出book_id
                int i = 0;
                // Same bounded lookup as in manual creation: at most 11 calls, stopping once the
                // id is no longer Integer.MIN_VALUE.
                while (bookId == Integer.MIN_VALUE && i <= 10) {
                    bookId = mDBManage.getBookIdFromName(bookName);
                    i++;
                }
                // Flags the book as a system glossary, which is what isBookImported later checks.
                mDBManage.setGlossaryIsSystem(bookId);
                mDBManage.saveGlossaryTopState(bookId);
                Log.e(TAG, "bookId = " + bookId);
            } catch (Exception e) {
                // Ends the transaction without marking it successful, and returns before any asset
                // is opened.
                DBManageHelper.getInstance(getApplicationContext()).endTransaction();
                // 此阶段失败时按初始的无效ID删除
                mDBManage.deleteBookByBookId(String.valueOf(Integer.MIN_VALUE));
                e.printStackTrace();
                return;
            }
            try {
                // Words come from the app's assets under "txt/" joined with the bean's url.
                InputStreamReader isr = new InputStreamReader(getResources().getAssets().open("txt/" + bean.url));
                BufferedReader br = new BufferedReader(isr);
                String line;
                // Progress restarts at 0 and counts only the lines actually processed.
                bean.importCurrentPosition = 0;
                long currentTime = System.currentTimeMillis();
                while ((line = br.readLine()) != null) {
                    // The stop flag is checked once per line, so a stop takes effect before the
                    // next insert and resets progress to 0.
                    if (stop) {
                        bean.importCurrentPosition = 0;
                        break;
                    }
                    // Blank lines are skipped without counting, so a file with 100 words and 3
                    // blank lines ends at 100.
                    if (line.isEmpty()) {
                        continue;
                    }
                    // Progress is bumped before the insert, so a redraw can show a word as counted
                    // just before it is written.
                    bean.importCurrentPosition++;
                    // 为了节约CPU，每隔半秒更新UI
                    if (System.currentTimeMillis() - currentTime > 500) {
                        currentTime = System.currentTimeMillis();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                    // Each line is stored whole as a word under the resolved book id, with its
                    // other fields left empty.
                    mDBManage.insertNewWord(line, "", "", bookId, "");

                }
                // A stopped import ends the transaction without marking it successful, so the
                // inserts are not committed as a finished import.
                if (!stop) {
                    DBManageHelper.getInstance(getApplicationContext()).setTransactionSuccessful();
                }
                DBManageHelper.getInstance(getApplicationContext()).endTransaction();
                Log.e(TAG, "endTransaction()");

            } catch (Exception e) {
                // A read or insert failure ends the transaction without success and deletes the
                // book by the id resolved in the first phase.
                DBManageHelper.getInstance(getApplicationContext()).endTransaction();
                // 删除词库
                mDBManage.deleteBookByBookId(String.valueOf(bookId));
                e.printStackTrace();

            }
        }
    }

}
