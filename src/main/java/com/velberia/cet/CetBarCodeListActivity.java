/*
 * Shows the answer sheet for one exam paper as swipeable tabs, from a JSON extra that ParseJson
 * reads before initView builds the pager. Parsing fills the listening and reading lists, the
 * analysis URLs and mCetTabsBeans, and MyFragmentAdapter turns each tab bean into a fragment. The
 * app-wide errorQuestion map is cleared on entry and on destroy. The title button's handler reads
 * that map to decide whether to open the result screen directly or ask first. finish() is
 * intercepted so the user is nudged toward the result screen once before leaving.
 */
package com.velberia.cet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.cet.data.CetBarCodeListenBean;
import com.velberia.cet.model.CetBarCodeWriteFragment;
import com.velberia.cet.v10.NewCetBarCodeTranslationFragment;
import com.velberia.cet.v10.bean.CetTabsBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.SlidTabs;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 历年真题英语四六级
 */
public class CetBarCodeListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public so other code can reach the pager; onPageSelected and onWindowFocusChanged read its
     * current item to pick which tip position applies.
     */
    public ViewPager examFragmentViewPage;
    /**
     * Anchor views whose screen position places the first-use tip; onWindowFocusChanged reads each
     * once and then sets it back to null.
     */
    public View positionview1, positionview2;
    public Button titleRightButton;
    private SlidTabs examSlidTabs;
    public String json;
    /**
     * Flat list mixing section headers (type 0, title only) and answer rows (type 1, number,
     * answer, analysis URL), in JSON order; readList has the same shape.
     */
    public ArrayList<CetBarCodeListenBean> listenList = new ArrayList<CetBarCodeListenBean>();
    public ArrayList<CetBarCodeListenBean> readList = new ArrayList<CetBarCodeListenBean>();
    // 试卷ID
    public int examId;
    // 答题卡类型
    public int type;

    /**
     * Cached screen coordinates {x, y} of positionview1 and positionview2, used when tab 0 or tab
     * 1 is selected; null until onWindowFocusChanged has measured them.
     */
    public int[] local1 = null;
    public int[] local2 = null;
    private String mVoiceUrl;
    private String mVoiceSize;
    private String writeAnalysisUrl;
    private String translateAnalysisUrl;
    private ArrayList<CetTabsBean> mCetTabsBeans = new ArrayList<>();
    /**
     * Set once the leave-confirmation dialog has been answered, so the next finish() closes the
     * activity instead of asking again.
     */
    private boolean hasShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ParseJson must run before initView, because the adapter's page count comes from
        // mCetTabsBeans.
        setContentView(R.layout.new_activity_bilingyal_list);
        ParseJson();
        initView();
        // Swipe-back starts off; an edge touch disables it again and shows the same leave
        // confirmation as finish().
        setSwipeBackEnable(false);
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollOverThreshold() {
            }

            @Override
            public void onEdgeTouch(int state) {

                setSwipeBackEnable(false);
                showFinishConfirmDialog();
            }

            @Override
            public void onScrollStateChange(int state, float right) {
            }
        });
        // The display event is logged only when Utils.isNull2 does not report the "from" extra as
        // empty.
        if (!Utils.isNull2(getIntent().getStringExtra("from"))) {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("papers_detail_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("content", "answer")
                    .build());
        }
    }


    /**
     * 解析json数据
     */
    private void ParseJson() {
        // errorQuestion lives on the application object, so it is emptied here to drop marks left
        // by an earlier paper.
        if (KApp.getApplication().errorQuestion != null) {
            KApp.getApplication().errorQuestion.clear();
        } else {
            KApp.getApplication().errorQuestion = new HashMap<Integer, Boolean>();
        }
        Bundle bun = getIntent().getExtras();
        String jsonString = bun.getString("json", "");
        // With an empty JSON extra nothing is parsed, the tab beans are not built, and the pager
        // has zero pages.
        if (Utils.isNull(jsonString)) {
            return;
        }
        try {

            // Any exception thrown while parsing is caught below and printed. Lists filled before
            // the failure keep their entries, and the tab beans are still built afterwards.
            JSONObject jo1 = new JSONObject(jsonString);
            JSONObject joList = jo1.optJSONObject("list");
            JSONObject page = joList.optJSONObject("page");
            JSONObject translate = joList.optJSONObject("translate");
            JSONObject write = joList.optJSONObject("write");

            writeAnalysisUrl = write.optString("analysisUrl");
            translateAnalysisUrl = translate.optString("analysisUrl");

            setTitle(page.optString("title"));
            this.examId = page.optInt("id");
            this.type = page.optInt("type");
            // Type 3 papers have no listening section, so voice data and listening answers are
            // read only for the other types.
            if (type != 3) {
                JSONArray listenJsonArray = joList.optJSONArray("listen_answer");
                JSONObject listen = joList.optJSONObject("listen");
                mVoiceUrl = listen.optString("voiceUrl");
                long length = listen.optLong("voiceLength");
                // The voice length is kept as a decimal string; for example, 1834 becomes "1834".
                mVoiceSize = length + "";
                if (listenJsonArray != null && listenJsonArray.length() > 0) {
                    for (int i = 0; i < listenJsonArray.length(); i++) {
                        JSONObject jsonObject = listenJsonArray.optJSONObject(i);
                        JSONArray sectionArray = jsonObject.optJSONArray("section");
                        // Every section adds a header bean followed by one bean per question. A
                        // section with questions 1 to 3 therefore adds four entries.
                        CetBarCodeListenBean headerBean = new CetBarCodeListenBean();
                        headerBean.type = 0;
                        headerBean.title = jsonObject.optString("sectionName");
                        listenList.add(headerBean);
                        if (sectionArray != null && sectionArray.length() > 0) {
                            for (int k = 0; k < sectionArray.length(); k++) {
                                JSONObject json = sectionArray.optJSONObject(k);
                                CetBarCodeListenBean listenBean = new CetBarCodeListenBean();
                                listenBean.type = 1;
                                listenBean.questionNum = json.optInt("number");
                                listenBean.answer = json.optString("answer");
                                // Every listening row gets the single analysisUrl from the
                                // "listen" object, not a per-question URL.
                                listenBean.analysisUrl = listen.optString("analysisUrl");
                                listenList.add(listenBean);
                            }
                        }
                    }
                }
            }
            JSONArray readJsonArray = joList.optJSONArray("read_answer");
            JSONObject read = joList.optJSONObject("read");
            if (readJsonArray != null && readJsonArray.length() > 0) {
                for (int i = 0; i < readJsonArray.length(); i++) {
                    JSONObject jsonObject = readJsonArray.optJSONObject(i);
                    JSONArray sectionArray = jsonObject.optJSONArray("section");
                    CetBarCodeListenBean headerBean = new CetBarCodeListenBean();
                    headerBean.type = 0;
                    headerBean.title = jsonObject.optString("sectionName");
                    readList.add(headerBean);
                    if (sectionArray != null && sectionArray.length() > 0) {
                        for (int k = 0; k < sectionArray.length(); k++) {
                            JSONObject json = sectionArray.optJSONObject(k);
                            CetBarCodeListenBean listenBean = new CetBarCodeListenBean();
                            listenBean.type = 1;
                            listenBean.questionNum = json.optInt("number");
                            listenBean.answer = json.optString("answer");
                            // Reading rows likewise share the analysisUrl of the "read" object.
                            listenBean.analysisUrl = read.optString("analysisUrl");
                            readList.add(listenBean);
                        }
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Type 3 gets three tabs with bean types 1 to 3 (reading, translation, writing). Other
        // types get four tabs, types 0 to 3, with listening first. Bean type, not tab position,
        // selects the fragment in getItem.
        if (type == 3) {
            for (int index = 0; index < 3; index++) {
                CetTabsBean bean = new CetTabsBean();
                bean.type = index + 1;
                bean.title = getTitle(bean.type);
                mCetTabsBeans.add(bean);
            }
        } else {
            for (int index = 0; index < 4; index++) {
                CetTabsBean bean = new CetTabsBean();
                bean.type = index;
                bean.title = getTitle(bean.type);
                mCetTabsBeans.add(bean);
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        examFragmentViewPage = (ViewPager) findViewById(R.id.fragmentViewPage);
        examSlidTabs = (SlidTabs) findViewById(R.id.tabs);
        titleRightButton = (Button) findViewById(R.id.common_title_bar_right_button);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setOnClickListener(this);
        titleRightButton.setText("成绩单");

        MyFragmentAdapter mAdapter = new MyFragmentAdapter(getSupportFragmentManager());
        // The offscreen limit equals the page count, so every tab's fragment stays alive while the
        // user switches tabs.
        examFragmentViewPage.setOffscreenPageLimit(mAdapter.getCount());
        examFragmentViewPage.setAdapter(mAdapter);
        examSlidTabs.setViewPager(examFragmentViewPage);
        examSlidTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // The tip is shown for tab 0 from local1 or for tab 1 from local2, once they are
                // measured. The status bar height is subtracted because the dialog is laid out
                // below it.
                if (examFragmentViewPage.getCurrentItem() == 0) {
                    if (local1 != null) {
                        makeDialog(local1[1] - Utils.getStatusBarHeight(CetBarCodeListActivity.this), local1[0]);
                    }
                } else if (examFragmentViewPage.getCurrentItem() == 1) {
                    if (local2 != null) {
                        makeDialog(local2[1] - Utils.getStatusBarHeight(CetBarCodeListActivity.this), local2[0]);
                    }
                }
            }
        });

        if (getIntent().getExtras() != null) {
            // An optional "tabid" string picks the starting tab; a value that does not parse stays
            // -1 and the pager keeps its default page.
            String position = getIntent().getExtras().getString("tabid", "-1");
            int tabid = -1;
            try {
                tabid = Integer.parseInt(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tabid != -1) {
                examFragmentViewPage.setCurrentItem(tabid);
            }
        }
        findViewById(R.id.title_line).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_right_button:
                // Network is checked first, then login. Without login, the Login screen opens and
                // no result is requested.
                if (Utils.isNetConnect(CetBarCodeListActivity.this)) {
                    if (BaseUtils.isLogin(CetBarCodeListActivity.this)) {
                        boolean hasTrueItem = false;
                        // Reaching the result directly needs at least one question marked true in
                        // errorQuestion; otherwise the user must confirm submitting anyway.
                        if (KApp.getApplication().errorQuestion != null && KApp.getApplication().errorQuestion.size() > 0) {
                            for (Map.Entry<Integer, Boolean> item : KApp.getApplication().errorQuestion.entrySet()) {
                                if (item.getValue()) {
                                    hasTrueItem = true;
                                    break;
                                }
                            }
                        }
                        if (hasTrueItem) {
                            startResultActivity();
                        } else {
                            String msg = "";
                            //翻译识别前端
                            if (Utils.getV10Identity() == 4) {
                                msg = "只有在阅读题上标记为错题才能计算正确的成绩哦";
                            }else {
                                msg = "只有在听\u2f12和阅读题上标记为错题才能计算正确的成绩哦";
                            }

                            // One callback opens the result screen and the other does nothing; the
                            // trailing Runnable is also empty.
                            KCommonDialog.showDialog(this, getString(R.string.dialog_titile),msg,
                                    () -> startResultActivity(),
                                    () -> {},
                                    "坚决提交","回去检查",
                                    true, true,false,true,true,true, new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                        }
                    } else {
                        Intent Login = new Intent(this, Login.class);
                        startActivity(Login);
                    }
                } else {
                    KToast.show(KApp.getApplication(), "试卷评判需要联\u2f79哦");
                }
                break;
            default:
                break;
        }
    }

    private void startResultActivity() {

        // Only types 1 and 2 have a click counter, one key per type; other types record nothing.
        if (type == 1) {
            Utils.addIntegerTimes(CetBarCodeListActivity.this, "cet4_scan_clickscore", 1);
        } else if (type == 2) {
            Utils.addIntegerTimes(CetBarCodeListActivity.this, "cet6_scan_clickscore", 1);
        }
        Intent intent = new Intent(CetBarCodeListActivity.this, CetBarCodeResultActivity.class);
        // The paper id and type are sent as strings, for example examId 57 becomes "57".
        intent.putExtra("cetPageId", examId + "");
        intent.putExtra("type", type + "");
        startActivity(intent);
        // super.finish() skips this class's finish() override, so leaving for the result screen
        // does not raise the leave confirmation.
        CetBarCodeListActivity.super.finish();
    }

    public void makeDialog(int paddingTop, int paddingLeft) {
        // The tip is shown at most once per install: the "firstShowCet" flag is set before the
        // dialog is built, so a failure below still stops it from being shown again.
        if (SharedPreferencesHelper.getBoolean(CetBarCodeListActivity.this, "firstShowCet")) {
            return;
        }
        try {
            SharedPreferencesHelper.setBoolean(CetBarCodeListActivity.this, "firstShowCet", true);
            final AlertDialog dialog = new AlertDialog.Builder(CetBarCodeListActivity.this, R.style.dialog).create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);

            Window window = dialog.getWindow();
            window.setContentView(R.layout.cet_barcode_tips_layout);
            DisplayMetrics dm = Utils.getScreenMetrics(CetBarCodeListActivity.this);

            //设置Dialog的宽度和高度最大
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog window is stretched to the full screen so the margins below match screen
            // coordinates.
            lp.width = dm.widthPixels;
            lp.height = dm.heightPixels;
            window.setAttributes(lp);
            StylableRelativeLayoutWithLine imageView = (StylableRelativeLayoutWithLine) (window.findViewById(R.id.signError));
            RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // The highlight view is moved to the measured anchor position: y minus the status bar
            // as top margin, x as left margin.
            lparams.topMargin = paddingTop;
            lparams.leftMargin = paddingLeft;
            imageView.setLayoutParams(lparams);

            TextView sureButton = (TextView) (window.findViewById(R.id.sureBt));
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Layout positions are known once the window has focus. Each anchor is measured a single
        // time and then cleared so later focus changes do not measure it again.
        if (positionview1 != null) {
            local1 = new int[2];
            positionview1.getLocationOnScreen(local1);
            //获取控件在屏幕的绝对位置
            positionview1 = null;
            if (examFragmentViewPage.getCurrentItem() == 0) {
                makeDialog(local1[1] - Utils.getStatusBarHeight(CetBarCodeListActivity.this), local1[0]);
            } else {
                DisplayMetrics dms = Utils.getScreenMetrics(CetBarCodeListActivity.this);
                // When another tab is showing, the measured x is shifted by one screen width per
                // page of offset. With a width of 1080 on page 1, an x of 40 becomes 1120.
                local1[0] = local1[0] + dms.widthPixels * examFragmentViewPage.getCurrentItem();
            }
        }
        if (positionview2 != null) {
            local2 = new int[2];
            positionview2.getLocationOnScreen(local2);
            //获取控件在屏幕的绝对位置
            positionview2 = null;
            if (examFragmentViewPage.getCurrentItem() == 1) {
                makeDialog(local2[1] - Utils.getStatusBarHeight(CetBarCodeListActivity.this), local2[0]);
            } else {
                DisplayMetrics dms = Utils.getScreenMetrics(CetBarCodeListActivity.this);
                // The second anchor belongs to tab 1, so the shift uses currentItem minus 1; on
                // page 2 with width 1080, x 40 becomes 1120.
                local2[0] = local2[0] + dms.widthPixels * (examFragmentViewPage.getCurrentItem() - 1);
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    protected void onDestroy() {
        // Clearing the shared map keeps this paper's error marks from leaking into the next screen
        // that reads it.
        if (KApp.getApplication().errorQuestion != null) {
            KApp.getApplication().errorQuestion.clear();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Until hasShow is set, a normal close shows the confirmation instead of closing the
        // activity.
        if (!hasShow) {
            showFinishConfirmDialog();
        } else {
            super.finish();
        }


    }

    private void showFinishConfirmDialog() {
        // One callback closes the activity through super.finish(). The other triggers the result
        // button and sets hasShow, so a later finish() closes normally. The trailing Runnable also
        // sets hasShow.
        KCommonDialog.showDialog(this, null,
                "对完答案可以提交查看成绩单哦，快去试试",
                () -> CetBarCodeListActivity.super.finish(),
                () -> {titleRightButton.performClick();hasShow = true;},
                "残忍拒绝","朕去看看",
                true, true,false,true,true,true, new Runnable() {
                    @Override
                    public void run() {
                        hasShow = true;
                    }
                });

    }

    /**
     * Maps a tab bean type to its label: 0 listening, 1 reading, 2 translation, and any other
     * value writing.
     */
    public String getTitle(int type) {
        String value = "作文";
        switch (type) {
            case 0:
                value = "听力";
                break;
            case 1:
                value = "阅读";
                break;
            case 2:
                value = "翻译";
                break;
        }
        return value;
    }

    /**
     * Builds each page from mCetTabsBeans, so the page count and titles follow the order set in
     * ParseJson.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return mCetTabsBeans.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCetTabsBeans.get(position).title;
        }

        @Override
        public Fragment getItem(int position) {
            // Type 2 gets the translate analysis URL with mode 1, and type 3 gets the write
            // analysis URL with mode 2 through NewCetBarCodeTranslationFragment. Any other type
            // falls through to CetBarCodeWriteFragment with an empty string.
            switch (mCetTabsBeans.get(position).type) {
                case 0:
                    return CetBarCodeListenFragment.createInstance(listenList, mVoiceUrl, mVoiceSize, type);
                case 1:
                    return CetBarCodeReadingFragment.createInstance(readList, type);
                case 2:
                    return CetBarCodeTranslationFragment.createInstance(translateAnalysisUrl, 1);
                case 3:
                    return NewCetBarCodeTranslationFragment.createInstance(writeAnalysisUrl, 2);
            }

            return CetBarCodeWriteFragment.createInstance("");
        }
    }
}
