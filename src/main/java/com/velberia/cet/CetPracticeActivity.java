/*
 * Hosts one practice section of an exam paper, chosen by the "part" extra, as swipeable pages with
 * tabs above them. It has an optional audio player and a button that marks the section finished.
 * onCreate reads every launch extra into fields. The adapter builds the page fragments from
 * practicePart, and each page change calls setPageSelectedStat, which logs a show event and bumps
 * a local counter. The finish button records completion locally and reports it to the server. Its
 * visibility is also read back as the "completed" flag in later page events. scrollToNumber lets a
 * page jump to a question on the page at position 1.
 */
package com.velberia.cet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.R;
import com.velberia.activitys.MessageActivity;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.SlidTabs;
import com.velberia.exam.ExamDataStatUtils;
import com.velberia.player.CommonMusicPlayView;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * Every field below the view references is filled once in onCreate from the launch intent and is
 * not changed afterwards.
 */
public class CetPracticeActivity extends BaseActivity {

    private String practicePart;
    private int    examId;
    private String mVoiceUrl;
    private String mVoiceSize;
    private String downUrl;
    private int    type;
    private String analysisUrl;
    private int    speId;
    private String answer;

    /**
     * Filled by the adapter's getItem and instantiateItem, keyed by page position. It holds only
     * pages the pager has built or restored in this instance, so a lookup before that returns null.
     */
    private SparseArray<Fragment>      mFragmentSparseArray = new SparseArray<>();
    private ViewPager                  fragmentViewPage;
    private MyFragmentAdapter          mMyFragmentAdapter;
    private View                       mAudioArea;
    private CommonMusicPlayView        mCommonMusicPlayView;
    private SlidTabs mSlidTabs;
    private Button                     btnFinish;

    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cet_practice_layout);
        findViewById(R.id.title_line).setVisibility(View.INVISIBLE);

        // Each string extra falls back to "" and each int extra to 0 when the intent carries no
        // extras, so later equals() calls on these fields never see null.
        mTitle =  getIntent().getExtras() == null ? "" :  getIntent().getExtras().getString("title", "");
        setTitle(mTitle);

        practicePart = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("part", "");

        examId = getIntent().getExtras() == null ? 0 : getIntent().getExtras().getInt("id", 0);
        mVoiceUrl = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("audio_url", "");
        mVoiceSize = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("audio_size", "");
        downUrl = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("down_url", "");
        // getIntExtra already returns the default when the intent has no extras, so the null check
        // used on the neighbouring lines is not needed here.
        type = getIntent().getIntExtra("type", 0);
        analysisUrl = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("analysisUrl", "");
        speId = getIntent().getIntExtra("speId", 0);
        answer = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("answer", "");

        mSlidTabs = findViewById(R.id.tabs);
        fragmentViewPage = (ViewPager) findViewById(R.id.fragmentViewPage);
        // With at most three pages, a limit of 3 keeps every page alive once the pager is laid
        // out, so the sparse array ends up holding all of them.
        fragmentViewPage.setOffscreenPageLimit(3);

        mCommonMusicPlayView = findViewById(R.id.audio_view);
        // When playback runs to the end, the listening progress for this exam is stored as 100.
        mCommonMusicPlayView.setOnAudioCompletedListener(() -> {
            ExamDataStatUtils.insertExamDataStatRealProgress(CetPracticeActivity.this, 10, "" + examId, 100);
        });
        mCommonMusicPlayView.examId = examId;
        mCommonMusicPlayView.examTitle = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("title", "");
        // Maps the numeric exam type to the player's label: 1 gives "CET4", 2 gives "CET6", and
        // any other value, including the default 0, gives "other".
        String typeStr = "other";
        switch (type) {
            case 1:
                typeStr = "CET4";
                break;

            case 2:
                typeStr = "CET6";
                break;
        }
        mCommonMusicPlayView.type = typeStr;
        getLifecycle().addObserver(mCommonMusicPlayView);


        mAudioArea = findViewById(R.id.audio_area);
        // The player shows only for the listen part, and only when both the audio URL and its size
        // were supplied. Otherwise the whole audio area is removed from the layout.
        if (practicePart.equals("listen") && !TextUtils.isEmpty(mVoiceUrl) && !TextUtils.isEmpty(mVoiceSize)) {
            mCommonMusicPlayView.setMediaInformation(mVoiceUrl);
            mAudioArea.setVisibility(View.VISIBLE);
        } else {
            mAudioArea.setVisibility(View.GONE);
        }

        mMyFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager());
        fragmentViewPage.setAdapter(mMyFragmentAdapter);
        mSlidTabs.setViewPager(fragmentViewPage);

        // Only the listen part logs an event here. onCreate also calls setPageSelectedStat(0) at
        // its end, which logs the same event name with tab "practice" for this part.
        switch (practicePart) {
            case "listen":
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("listening_paper_detail_show")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("tab", "practice")
                        .build());
        }

        // The speak part has a single page, so its tab strip is left as the layout sets it.
        if (!practicePart.equals("speak")) {
            mSlidTabs.setVisibility(View.VISIBLE);
        }

        fragmentViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Fires for user swipes and for setCurrentItem. It does not fire for the first page,
            // which onCreate reports separately.
            @Override
            public void onPageSelected(int i) {
                setPageSelectedStat(i);
            }
        });

        // The stat type is -1 when the extra is missing. In that case the button may still show,
        // but tapping it does nothing.
        btnFinish = findViewById(R.id.btn_finish);
        int statType = getIntent().getIntExtra("stat_type", -1);
        // The button is hidden when completion is already stored for this stat type and exam, and
        // always for the listen part.
        if(ExamDataStatUtils.isHaveStat(getApplicationContext(), statType, String.valueOf(examId))|| practicePart.equals("listen")){
            btnFinish.setVisibility(View.GONE);
        }else {
            btnFinish.setVisibility(View.VISIBLE);
        }
        // throttleFirst drops any further taps within one second of an accepted one, so a double
        // tap records and uploads only once.
        RxView.clicks(btnFinish)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Completion is saved locally before the upload. Because uploadFinish ignores
                    // its result, the section stays marked finished even if the request fails.
                    if(statType >= 0) {
                        ExamDataStatUtils.insertExamDataStatReal(getApplicationContext(), statType, String.valueOf(examId));
                        KToast.show(getApplicationContext(), R.string.success_mark_finish);
                        uploadFinish(examId);
                        // Hiding the button also flips the "completed" flag that
                        // setPageSelectedStat sends with later page events.
                        btnFinish.setVisibility(View.GONE);
                        // The listen part has no case here because its button is never shown.
                        switch (practicePart) {
                            case "read":
                                KsoStatic.onEvent(EventParcel.newBuilder()
                                        .eventName("reading_paper_detail_click")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("btn", "markcompleted")
                                        .eventParam("title", mTitle)
                                        .build());
                                break;
                            case "write":
                                KsoStatic.onEvent(EventParcel.newBuilder()
                                        .eventName("writingtranslate_paper_detail_click")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("btn", "markcompleted")
                                        .eventParam("type", "writing")
                                        .build());
                                break;
                            case "translate":
                                KsoStatic.onEvent(EventParcel.newBuilder()
                                        .eventName("writingtranslate_paper_detail_click")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("btn", "markcompleted")
                                        .eventParam("type", "translate")
                                        .build());
                                break;
                        }
                    }
                });

        // Must run after btnFinish has its visibility set, because the read, write and translate
        // events read it as the completion flag.
        setPageSelectedStat(0);
        // Adds a toolbar button that opens MessageActivity with a prefilled error-report subject.
        ButtonBuilder builder = new ButtonBuilder(this)
                .setText("报错", ThemeUtil.getThemeColor(this, R.color.color_3))
                .setOnItemClickListener(v -> {
                    try {
                        // The topic defaults to the first string and is replaced for the four
                        // named parts. The speak part and any unknown part keep the default.
                        String topic = "真题助手";
                        switch (practicePart){
                            case "translate":
                                topic =  "高分模板";
                                break;
                            case "listen":
                                topic =  "听力提升";
                                break;
                            case "read":
                                topic =  "阅读练习";
                                break;
                            case "write":
                                topic =  "高分模板";
                                break;
                        }
                        Intent intent = new Intent(this, MessageActivity.class);
                        intent.putExtra("type", 2);
                        // The subject joins the topic, the current page's tab title and the exam
                        // id. For example, the read part on page 1 with examId 42 gives the read
                        // topic, then that page's title, then 42, each separated by "+".
                        intent.putExtra("topic_custom_content", "【真题报错+" +topic+ "+" + mMyFragmentAdapter.getPageTitle(fragmentViewPage.getCurrentItem()) + "+" + examId + "】");
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });

        addRightTools(builder.build());
    }

    /**
     * Sends a fire-and-forget report that section id has been completed. Both callbacks are empty,
     * so neither success nor failure is seen by the user.
     */
    private void uploadFinish(int id){
        String url = UrlConst.WRITE_URL+"/write/exam/practice/report";
        // The common parameters come back as a raw Map, and the extra entries are added to it in
        // place.
        Map commn = Utils.getCommonParams(this);
        commn.put("key", "1000001");
        commn.put("sectionId", "" + id);
        // The signature is computed last so that it covers the key and section id put just before
        // it, together with the URL path.
        commn.put("signature", Utils.getSignatureWithPath(commn, url, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(url).params(commn).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    /**
     * Logs analytics for the page at pos in two steps. First it sends a per-part show event
     * carrying a tab name. Then, for CET4 or CET6 papers, it increments a local counter named
     * after the exam level, part and page. A position above 2 sends an empty tab name and no
     * counter.
     */
    private void setPageSelectedStat(int pos){
        String tab = "";
        // The speak part and any unknown part send no show event.
        switch (practicePart) {
            case "listen":
                switch (pos){
                    case 0:
                        tab = "practice";
                        break;
                    case 1:
                        tab = "analyze";
                        break;
                    case 2:
                        tab = "translate";
                        break;
                }
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("listening_paper_detail_show")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("tab", tab)
                        .build());
                break;

            case "read":
                switch (pos){
                    case 0:
                        tab = "practice";
                        break;
                    case 1:
                        tab = "analyze";
                        break;
                    case 2:
                        tab = "translate";
                        break;
                }
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("reading_paper_detail_show")
                        .eventType(EventType.GENERAL)
                        .eventParam("title", mTitle)
                        .eventParam("completed", btnFinish.getVisibility() != View.VISIBLE)
                        .eventParam("tab", tab)
                        .build());
                break;
            case "write":
                // For the write and translate parts, positions 1 and 2 are named "vocabulary" and
                // "form", which follows their tab titles rather than the listen and read naming.
                switch (pos){
                    case 0:
                        tab = "practice";
                        break;
                    case 1:
                        tab = "vocabulary";
                        break;
                    case 2:
                        tab = "form";
                        break;
                }
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("writingtranslate_paper_detail_show")
                        .eventType(EventType.GENERAL)
                        .eventParam("type", "writing")
                        .eventParam("title", mTitle)
                        .eventParam("completed", btnFinish.getVisibility() != View.VISIBLE)
                        .eventParam("tab", tab)
                        .build());
                break;
            case "translate":
                switch (pos){
                    case 0:
                        tab = "practice";
                        break;
                    case 1:
                        tab = "vocabulary";
                        break;
                    case 2:
                        tab = "form";
                        break;
                }
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("writingtranslate_paper_detail_show")
                        .eventType(EventType.GENERAL)
                        .eventParam("type", "translate")
                        .eventParam("title", mTitle)
                        .eventParam("completed", btnFinish.getVisibility() != View.VISIBLE)
                        .eventParam("tab", tab)
                        .build());
                break;
        }

        // The counter name is built from type, then part, then position. For example, type 2, part
        // "read" and pos 1 give "cet6_reading_solo2_show". Type 0, the speak part, or a position
        // above 2 leave it null, and nothing is counted.
        String eventName = null;
        switch (type){
            case 1:
                switch (practicePart){
                    case "listen":
                        switch (pos) {
                            case 0:
                                eventName = "cet4_listening_solo1_show";
                                break;
                            case 1:
                                eventName = "cet4_listening_solo2_show";
                                break;
                            case 2:
                                eventName = "cet4_listening_solo3_show";
                                break;
                        }
                        break;
                    case "read":
                        switch (pos){
                            case 0:
                                eventName = "cet4_reading_solo1_show";
                                break;
                            case 1:
                                eventName = "cet4_reading_solo2_show";
                                break;
                            case 2:
                                eventName = "cet4_reading_solo3_show";
                                break;
                        }
                        break;
                    case "write":
                        switch (pos){
                            case 0:
                                eventName = "cet4_writing_solo1_show";
                                break;
                            case 1:
                                eventName = "cet4_writing_solo2_show";
                                break;
                            case 2:
                                eventName = "cet4_writing_solo3_show";
                                break;
                        }
                        break;
                    case "translate":
                        switch (pos){
                            case 0:
                                eventName = "cet4_translation_solo1_show";
                                break;
                            case 1:
                                eventName = "cet4_translation_solo2_show";
                                break;
                            case 2:
                                eventName = "cet4_translation_solo3_show";
                                break;
                        }
                        break;
                }
                break;
            case 2:
                switch (practicePart){
                    case "listen":
                        switch (pos){
                            case 0:
                                eventName = "cet6_listening_solo1_show";
                                break;
                            case 1:
                                eventName = "cet6_listening_solo2_show";
                                break;
                            case 2:
                                eventName = "cet6_listening_solo3_show";
                                break;
                        }
                        break;
                    case "read":
                        switch (pos){
                            case 0:
                                eventName = "cet6_reading_solo1_show";
                                break;
                            case 1:
                                eventName = "cet6_reading_solo2_show";
                                break;
                            case 2:
                                eventName = "cet6_reading_solo3_show";
                                break;
                        }
                        break;
                    case "write":
                        switch (pos){
                            case 0:
                                eventName = "cet6_writing_solo1_show";
                                break;
                            case 1:
                                eventName = "cet6_writing_solo2_show";
                                break;
                            case 2:
                                eventName = "cet6_writing_solo3_show";
                                break;
                        }
                        break;
                    case "translate":
                        switch (pos){
                            case 0:
                                eventName = "cet6_translation_solo1_show";
                                break;
                            case 1:
                                eventName = "cet6_translation_solo2_show";
                                break;
                            case 2:
                                eventName = "cet6_translation_solo3_show";
                                break;
                        }
                        break;
                }
                break;
        }

        if(!TextUtils.isEmpty(eventName)){
            Utils.addIntegerTimes(getApplicationContext(), eventName, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player view is also registered as a lifecycle observer in onCreate. Here it is
        // additionally told directly about pause and resume.
        mCommonMusicPlayView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCommonMusicPlayView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If audio is still playing when the screen closes, a quit-play event is logged with the
        // current playback duration before the player is released.
        if (mCommonMusicPlayView != null) {
            if(mCommonMusicPlayView.isPlaying()){
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("listening_quitplay")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("title",  getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("title", ""))
                        .eventParam("id",  examId)
                        .eventParam("type", "paper")
                        .eventParam("duration", mCommonMusicPlayView.duration)
                        .build());
            }
            mCommonMusicPlayView.onDestroy();
        }
    }

    /**
     * Switches to page 1, then asks the fragment there to jump to question sernum. Page 1 is a
     * CetPracticeAnalysisFragment only for the listen and read parts.
     */
    public void scrollToNumber(int sernum) {
        fragmentViewPage.setCurrentItem(1);
        ((CetPracticeAnalysisFragment) mFragmentSparseArray.get(1)).scrollToNumber(sernum);
    }

    /**
     * Inner class, so it reads practicePart and writes mFragmentSparseArray of the enclosing
     * activity.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {

        /**
         * After a state restore, FragmentPagerAdapter reuses fragments from the FragmentManager
         * without calling getItem. Recording them here keeps the sparse array filled in that case
         * too.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentSparseArray.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only delegates; the destroyed page's entry stays in the sparse array.
            super.destroyItem(container, position, object);
        }

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            // Only "speak" gets one page. Every other value, including an unknown part or "", gets
            // three.
            if (practicePart.equals("speak")) {
                return 1;
            } else {
                return 3;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (practicePart.equals("speak")) {
                return "口语";
            } else if (practicePart.equals("listen")) {
                switch (position) {
                    case 0:
                        return "练习";
                    case 1:
                        return "解析";
                    default:
                        return "原文";
                }
            } else if (practicePart.equals("read")) {
                switch (position) {
                    case 0:
                        return "练习";
                    case 1:
                        return "解析";
                    default:
                        return "译文";
                }
            } else if (practicePart.equals("write") || practicePart.equals("translate")) {
                switch (position){
                    case 0:
                        return "练习";
                    case 1:
                        return "词汇";
                }
                return "模板";
            }
            return "练习";
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            if (practicePart.equals("listen")) {
                switch (position) {
                    case 0:
                        fragment = new CetListenFragment();
                        break;
                    case 1:
                        fragment = new CetPracticeAnalysisFragment();
                        break;
                    default:
                        fragment = new CetPracticeTranslationFragment();
                        break;
                }
            } else if (practicePart.equals("read")) {
                switch (position) {
                    case 0:
                        fragment = new CetReadingFragment();
                        break;
                    case 1:
                        fragment = new CetPracticeAnalysisFragment();
                        break;
                    default:
                        fragment = new CetPracticeTranslationFragment();
                        break;
                }
            } else if (practicePart.equals("write")) {
                switch (position) {
                    case 0:
                        fragment = new CetWriteFragment();
                        break;
                    case 1:
                        fragment = new CetPracticeTranslationFragment();
                        break;
                    default:
                        fragment = new CetPracticeAnalysisFragment();
                        break;
                }
            } else if (practicePart.equals("translate")) {
                switch (position) {
                    case 0:
                        fragment = new CetTranslationFragment();
                        break;
                    case 1:
                        fragment = new CetPracticeTranslationFragment();
                        break;
                    default:
                        fragment = new CetPracticeAnalysisFragment();
                        break;
                }
            } else {
                fragment = new CetPracticeSpeakFragment();
            }
            // Records the new fragment by position so that scrollToNumber can reach it without the
            // FragmentManager.
            mFragmentSparseArray.put(position, fragment);
            return fragment;
        }
    }

}
