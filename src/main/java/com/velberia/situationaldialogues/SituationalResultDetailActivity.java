/*
 * Shows a detailed result screen after a speaking exercise, in one of two modes set by the
 * fllowReadType extra: mode 0 uses a DailyFollowResultBean, and any other value uses a
 * SituationalDialoguesResultBean. onCreate reads the extras, initView binds the views, and addData
 * fills the partner header, a numbered list of tip groups and a two-column word grid, then calls
 * addItem for the list of recommended items and ads. The two bean fields, the words list and the
 * grid adapter are shared state. Click handlers, the local "wordIsRead" receiver and the ad
 * callbacks read or change them in place, and addItem rebuilds its list from the current bean each
 * time it runs. praisePartner sends a signed like or dislike request and updates the buttons and
 * the like count from the reply.
 */
package com.velberia.situationaldialogues;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.adapter.GridDailyFollowWordsAdapter;
import com.velberia.bean.DailyFollowResultBean;
import com.velberia.bean.DailyFollowResultItemBean;
import com.velberia.bean.DailyFollowResultWordBean;
import com.velberia.bean.SituationalDialoguesResultBean;
import com.velberia.bean.SituationalDialoguesResultGainTipBean;
import com.velberia.bean.SituationalDialoguesResultGainTipListBean;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StrokeTextView;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.ExpandableLinearLayout;
import com.velberia.comui.weiget.GradientView;
import com.velberia.dailyfollow.followpractice.GlobalFollowReadTopicListActivity;
import com.velberia.dailyfollow.followpractice.GlobalFollowingPracticeListActivity;
import com.velberia.dailyfollow.followpractice.model.Challenger;
import com.velberia.douci.view.SpacesItemDecoration;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.mainnavigation.SpeakDetailActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.velberia.wordreading.WordReadingTool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Activity that keeps the parsed result beans and their views for the life of the screen. It
 * implements Handler.Callback, so messages sent to mHandler reach handleMessage, which rebuilds
 * the content. Runnables posted to the same handler, as praisePartner does, run directly and do
 * not go through handleMessage.
 */
public class SituationalResultDetailActivity extends BaseActivity implements Handler.Callback {


    ImageView iv_back;
    /**
     * Holds one inflated group for each tip list. Groups are added in number order, and the
     * show-all click calls expand on this layout so every group can be seen.
     */
    private ExpandableLinearLayout expandLL;
    private ImageView partnerImageView;
    private ImageView zanImage;
    private ImageView caiImage;
    private TextView partnerName;
    private RecyclerView wordGradView;
    private TextView zanNum;
    private TextView tipsTitle;
    private TextView wordTitle;
    private LinearLayout showAllLL;
    private LinearLayout tipsLayout;
    private TextView beatNumTv;
    private TextView scoreView;

    private LinearLayout contentView;
    private TextView itemTitle;
    private TextView itemTipsTitle;

    RelativeLayout opponent;
    private TextView partnerLayoutTitle;
    private TextView subTitleTexView;
    private TextView wordTipsTitle;
    private TextView goReadingTextView;
    private LinearLayout wordLayout;
    /**
     * Fade cover shown together with showAllLL when there are more than three tip groups; the
     * show-all click hides it again.
     */
    private GradientView mGradientView;
    /**
     * Created in addData only when the result has words. Without words it stays null, which is why
     * the receiver checks it before it notifies.
     */
    private GridDailyFollowWordsAdapter mGridDailyFollowWordsAdapter;
    private boolean isShow = true;

    /**
     * The word strings from the current bean's resultWords, in the same order, passed to
     * WordReadingTool when the go-reading view is clicked. addData clears the list before it
     * refills it, so a second addData run does not append the words twice.
     */
    private ArrayList<String> words = new ArrayList<>();

    /**
     * Set only when fllowReadType is not 0. praisePartner, the click handlers, the ad callbacks
     * and the receiver change it in place, for example zanNum, prasie, disagree, items and each
     * word's isRead.
     */
    SituationalDialoguesResultBean dailyFollowResultBean = null;
    /**
     * Set only when fllowReadType is 0. addItem's ad callbacks and the receiver change its items
     * and word flags in place, and a later addData run sees those changes.
     */
    DailyFollowResultBean mdailyFollowResultBeanSingle = null;

    /**
     * Created when the activity object is built, with this activity as its callback. praisePartner
     * posts its reply handling here, so the view updates run on that handler's looper.
     */
    private Handler mHandler = new Handler(this);
    Context context;
    /**
     * Registered in initView for the local "wordIsRead" action and unregistered in onDestroy.
     */
    ScoreBrocast mScoreBrocast;

    /**
     * Read once in onCreate with a default of 0. It decides which bean field is loaded and which
     * branch runs in addData, addItem, the go-reading click and the receiver.
     */
    int fllowReadType;//0 单词跟读真我， 1 新情景对话
    /**
     * Defaults to 7 when the extra is absent. It is passed to the word grid adapter, and in
     * addItem the values 4, 5, 6 and 8 each pick one click counter; any other value counts nothing
     * there.
     */
    int mWordAdpterFlag;
    /**
     * When it is 1, the partner-avatar click increments the Dialogue counter and dialogue-mode
     * item clicks add an extra Dialogue count. Any other value makes the avatar click use the
     * Cooperation counter instead.
     */
    int normal_situational;
    /**
     * Image extra passed unchanged to SituationalDialoguesTool when a dialogue-mode item is
     * opened.
     */
    String mItmejumpImage;
    TextView center_title;
    StylableButton title;
    ScrollView mScrollView;
    private double worditemWidth;
    private int lines;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters. The extras must be read before addData picks a branch from
        // fllowReadType. initView must run before addData writes into the views, and context must
        // be set before any listener installed by addData uses it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_situational_result_detail);
        fllowReadType = getIntent().getIntExtra("fllowReadType", 0);
        mWordAdpterFlag = getIntent().getIntExtra("mWordAdpterFlag", 7);
        normal_situational = getIntent().getIntExtra("normal_situational", 0);
        mItmejumpImage = getIntent().getStringExtra("mItmejumpImage");
        // Both bean types arrive under the same extra key, and fllowReadType chooses the cast. A
        // caller must pass a DailyFollowResultBean with mode 0 and a
        // SituationalDialoguesResultBean with any other mode; otherwise the cast throws
        // ClassCastException.
        if (fllowReadType == 0) {
            mdailyFollowResultBeanSingle = (DailyFollowResultBean) getIntent().getSerializableExtra("dailyFollowResultBeanSingle");
        } else {
            dailyFollowResultBean = (SituationalDialoguesResultBean) getIntent().getSerializableExtra("dailyFollowResultBeanSingle");
        }
        initView();
        context = this;
        addData(fllowReadType);
        // Posting moves the scroll to a later message on the main looper. It therefore runs after
        // onCreate has added all content, and the page opens at its top instead of at a position
        // the new content pushed it to.
        new Handler().post(new Runnable() {
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }
    /**
     * One click handler shared by the like, dislike, show-all and go-reading views. It chooses its
     * action from the clicked view's id, and any other id does nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.zanImage:
                    praisePartner(true);
                    break;
                case R.id.caiImage:
                    praisePartner(false);
                    break;
                case R.id.showAllLL:
                    // Expanding shows every tip group. The show-all row and the fade cover are
                    // then hidden, and only another addData run with more than three groups makes
                    // them visible again.
                    expandLL.expand();
                    showAllLL.setVisibility(View.GONE);
                    mGradientView.setVisibility(View.GONE);

                    // The real-time event is sent only in dialogue mode, where
                    // dailyFollowResultBean exists. The local counter below is incremented in both
                    // modes.
                    if (dailyFollowResultBean != null) {
                        TreeMap<String, String> mTreeMaps = new TreeMap<>();
                        mTreeMaps.put("type", "new_situational_dialogues");
                        mTreeMaps.put("item_type", "new_situational_dialogues_result_tips_click_more");
                        mTreeMaps.put("content_id", dailyFollowResultBean.dialogueId + "");
                        mTreeMaps.put("times", "1");
                        RealTimeStatistics.sendData(KApp.getApplication(), mTreeMaps);
                    }

                    Utils.addIntegerTimes(getApplicationContext(), "new_talking_result_tips_all_click", 1);


                    break;
                case R.id.goReadingTextView:
                    //新情景对话
                    if (fllowReadType == 1) {
                        // Opens word reading at index 0 of words. The attempt is identified by the
                        // bean's dialogueId and attemptTime, each turned into a string by
                        // concatenation.
                        WordReadingTool.startWordReadingActivity(2, SituationalResultDetailActivity.this, words, 0, dailyFollowResultBean.dialogueId + "", dailyFollowResultBean.attemptTime + "");
                        TreeMap<String, String> map = new TreeMap<>();
                        map.put("type", "new_situational_dialogues");
                        map.put("item_type", "new_speak_talkingresult_word_click");
                        map.put("content_id", dailyFollowResultBean.dialogueId + "");
                        map.put("times", "1");
                        RealTimeStatistics.sendData(KApp.getApplication(), map);
                        Utils.addIntegerTimes(getApplicationContext(), "form_new_talking_result_speak_click", 1);
                    } else if (fllowReadType == 0) {
                        // In mode 0 there is no bean with ids, so they come from the launching
                        // intent. readingId defaults to an empty string and attemptTime to 0; for
                        // example, a missing attemptTime is sent as "0". In any other mode the
                        // click does nothing.
                        WordReadingTool.startWordReadingActivity(2, SituationalResultDetailActivity.this, words, 0, "" + getIntent().getExtras().getString("readingId", ""), "" + getIntent().getExtras().getInt("attemptTime", 0));
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Looks up every view that addData and addItem write into and attaches the listeners. It also
     * registers the word receiver, so it must run only once per instance: a second run would
     * register another receiver, and onDestroy unregisters only the last one stored in
     * mScoreBrocast.
     */
    public void initView() {
        mScrollView = findViewById(R.id.scroll);
        title = (StylableButton) findViewById(R.id.common_title_bar_left_button_new);
        title.setText("详细报告");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The back arrow only finishes the activity. The receiver is released later, in onDestroy.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        opponent = findViewById(R.id.opponent);

        partnerLayoutTitle = (TextView) findViewById(R.id.partnerLayoutTitle);
        partnerImageView = (ImageView) findViewById(R.id.partnerImageView);
        partnerName = (TextView) findViewById(R.id.partnerName);

        zanImage = (ImageView) findViewById(R.id.zanImage);
        caiImage = (ImageView) findViewById(R.id.caiImage);
        tipsLayout = (LinearLayout) findViewById(R.id.tipsLayout);
        tipsTitle = findViewById(R.id.tipsTitle);
        caiImage.setOnClickListener(listener);
        zanImage.setOnClickListener(listener);

        zanNum = findViewById(R.id.zanNum);
        wordLayout = (LinearLayout) findViewById(R.id.wordLayout);
        wordTitle = (TextView) findViewById(R.id.wordTitle);

        wordGradView = (RecyclerView) findViewById(R.id.wordGradView);
        expandLL = (ExpandableLinearLayout) findViewById(R.id.expandLL);
        subTitleTexView = (TextView) findViewById(R.id.subTitle);
        mGradientView = findViewById(R.id.exchange_cover_view);
        showAllLL = (LinearLayout) findViewById(R.id.showAllLL);


        showAllLL.setOnClickListener(listener);


        wordTipsTitle = (TextView) findViewById(R.id.wordTipsTitle);
        goReadingTextView = (TextView) findViewById(R.id.goReadingTextView);
        goReadingTextView.setOnClickListener(listener);
        itemTipsTitle = (TextView) findViewById(R.id.itemTipsTitle);
        contentView = (LinearLayout) findViewById(R.id.contentView);
        itemTitle = (TextView) findViewById(R.id.itemTitle);


        // Listens for local "wordIsRead" broadcasts. Each broadcast marks the named word as read
        // in the current bean and refreshes the word grid.
        mScoreBrocast = new ScoreBrocast();
        IntentFilter mIntentFilter = new IntentFilter("wordIsRead");
        registerLocalBroadcast(mScoreBrocast, mIntentFilter);
    }

    /**
     * Fills every section from the bean for the given type. Type 1 uses dailyFollowResultBean and
     * shows the partner header; any other value uses mdailyFollowResultBeanSingle and hides the
     * partner block. Both paths build the tip groups the same way, fill words and the grid, and
     * end with addItem. handleMessage calls this method again, and the sections that clear first
     * (expandLL, words and contentView) are rebuilt, not appended.
     */
    private void addData(int type) {
        if (type == 1) {//新情景对话
            partnerLayoutTitle.setText(dailyFollowResultBean.praiseTips);
            // The avatar image comes from composeAvator, the same URL later placed in the
            // Challenger for the user list.
            ImageLoader.getInstances().displayImage(dailyFollowResultBean.composeAvator, partnerImageView, true);
            partnerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each avatar click increments exactly one of these two counters, chosen by
                    // whether normal_situational is 1. The user list then opens, unless
                    // startSituationalUserListActivity finds the partner is a default one.
                    if (normal_situational == 1) {
                        Utils.addIntegerTimes(context, "DialogueResult_Cooperator_Press", 1);
                    }
                    if (normal_situational != 1) {
                        Utils.addIntegerTimes(context, "CooperationResult_Cooperator_Press", 1);
                    }

                    startSituationalUserListActivity();


                }
            });
            partnerName.setText(dailyFollowResultBean.composeName);
            // Icons and clickability follow the current vote. If the partner is already liked, the
            // like button shows the filled icon and stops taking clicks, so the same vote is not
            // sent twice. The opposite button stays clickable so the user can switch the vote.
            zanImage.setImageResource(dailyFollowResultBean.prasie ? R.drawable.touch_zan_right : R.drawable.untouch_zan_right);
            caiImage.setImageResource(dailyFollowResultBean.disagree ? R.drawable.touch_zan : R.drawable.untouch_zan);
            zanImage.setClickable(!dailyFollowResultBean.prasie);
            caiImage.setClickable(!dailyFollowResultBean.disagree);

            if (dailyFollowResultBean != null) {

                int mmoreRecommend;
                mmoreRecommend = dailyFollowResultBean.moreRecommend;

            }
            // The tips section is hidden when the container is null or has no groups. Otherwise it
            // is rebuilt after removeAllViews, so a rerun does not duplicate the groups. The null
            // check runs first, so size is read only on an existing container.
            if (dailyFollowResultBean.mSituationalDialoguesResultGainTipsBean == null || dailyFollowResultBean.mSituationalDialoguesResultGainTipsBean.mSituationalDialoguesResultGainTipBeen.size() <= 0) {
                tipsLayout.setVisibility(View.GONE);
            } else {
                tipsTitle.setText(dailyFollowResultBean.mSituationalDialoguesResultGainTipsBean.title);
                subTitleTexView.setText(dailyFollowResultBean.mSituationalDialoguesResultGainTipsBean.subTitle);
                expandLL.removeAllViews();
                // The show-all row and cover appear only for more than three groups: four groups
                // show them, three do not. With three or fewer groups they keep the visibility
                // they already have.
                if (dailyFollowResultBean.mSituationalDialoguesResultGainTipsBean.mSituationalDialoguesResultGainTipBeen.size() > 3) {
                    showAllLL.setVisibility(View.VISIBLE);
                    mGradientView.setVisibility(View.VISIBLE);
                }

                // The theme colour keeps its red, green and blue and gets alpha 0x26 (38 of 255).
                // That tint fills and outlines every group's number badge.
                int b = ThemeUtil.getThemeColor(this, R.color.color_11);
                int color = Color.argb(0x26, Color.red(b), Color.green(b), Color.blue(b));

                int no = 1;
                for (SituationalDialoguesResultGainTipListBean mBean : dailyFollowResultBean.mSituationalDialoguesResultGainTipsBean.mSituationalDialoguesResultGainTipBeen) {
                    LinearLayout linearLayout = (LinearLayout) View.inflate(SituationalResultDetailActivity.this, R.layout.new_situation_result_gain_item_group, null);
                    StrokeTextView strokeTextView = linearLayout.findViewById(R.id.numTextView);
                    // Only a GradientDrawable background can be tinted this way. A missing
                    // background, or any other kind, keeps its own look.
                    Drawable d = strokeTextView.getBackground();
                    if (d != null) {
                        if (d instanceof GradientDrawable) {
                            GradientDrawable m = (GradientDrawable) d;
                            m.setColor(color);
                            m.setStroke(1, color);
                        }
                    }

                    // Numbers below 10 get a leading zero, so the badges read NO.01 to NO.09 and
                    // then NO.10, NO.11 and so on. Past 99 the label just grows, for example
                    // NO.100.
                    if (no < 10) {
                        strokeTextView.setText("NO.0" + no);
                    } else {
                        strokeTextView.setText("NO." + no);
                    }
                    LinearLayout linearLayout2 = linearLayout.findViewById(R.id.itemGroup);
                    // Each tip line becomes a TextView inflated from one of two layouts, chosen by
                    // its type. A line of any other type is skipped and adds nothing, so a group
                    // can end up with no lines and show only its badge.
                    for (int i = 0; i < mBean.mSituationalDialoguesResultGainTipBeen.size(); i++) {
                        final SituationalDialoguesResultGainTipBean mBean2 = mBean.mSituationalDialoguesResultGainTipBeen.get(i);
                        if (mBean2.type == 1) {//1代表普通文本  2代表引用类型
                            TextView mTextView = (TextView) View.inflate(SituationalResultDetailActivity.this, R.layout.new_situation_result_gain_item_normal, null);
                            // Stores the marker "normal" under the view's own id as the tag key.
                            // Both layouts get the same marker.
                            mTextView.setTag(mTextView.getId(), "normal");
                            mTextView.setText(mBean2.contant);
                            linearLayout2.addView(mTextView);
                        } else if (mBean2.type == 2) {
                            TextView mTextView = (TextView) View.inflate(SituationalResultDetailActivity.this, R.layout.new_situation_result_gain_item, null);
                            mTextView.setTag(mTextView.getId(), "normal");
                            mTextView.setText(mBean2.contant);
                            linearLayout2.addView(mTextView);
                        }
                    }
                    // Groups go in through the expandable layout's addItem, not addView, in the
                    // same order as their numbers.
                    expandLL.addItem(linearLayout);
                    no++;
                }

            }
            // An empty word list hides the whole word section. resultWords must be non-null,
            // because size is read here without a check.
            if (dailyFollowResultBean.resultWords.size() == 0) {
                wordLayout.setVisibility(View.GONE);
            } else {
                // words is created with the field, so it is never null here. Clearing it before
                // the loop keeps the list matched to the current bean on every run.
                if (words != null) {
                    words.clear();
                }
                for (DailyFollowResultWordBean mWord : dailyFollowResultBean.resultWords) {
                    words.add(mWord.word);
                }
                wordTitle.setText(dailyFollowResultBean.tipTitle);
                wordTipsTitle.setText(dailyFollowResultBean.wordTitle);
                // Words are laid out two per row, so five words take three rows. Spacing between
                // cells comes from the situation_wprd_spce dimension.
                GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
                wordGradView.setLayoutManager(mGridLayoutManager);

                int margin = this.getResources().getDimensionPixelSize(R.dimen.situation_wprd_spce);
                wordGradView.addItemDecoration(new SpacesItemDecoration(margin));

                // The adapter is given the same resultWords list that the receiver later updates.
                // Setting isRead on an entry and calling notifyDataSetChanged is therefore enough
                // to redraw it.
                mGridDailyFollowWordsAdapter = new GridDailyFollowWordsAdapter(dailyFollowResultBean.resultWords, this, dailyFollowResultBean.dialogueId + "", dailyFollowResultBean.attemptTime + "", type, mWordAdpterFlag);
                wordGradView.setAdapter(mGridDailyFollowWordsAdapter);
            }

            // The recommendation list is built last, from the same bean, after the tips and words.
            addItem();
        } else {//单词跟读真我
            // Mode 0 has no partner, so the partner block is hidden and the header shows rankInfo
            // instead of praiseTips. The like and dislike buttons are never set up in this mode.
            opponent.setVisibility(View.GONE);
            partnerLayoutTitle.setText(mdailyFollowResultBeanSingle.rankInfo);
            // Builds the tip groups the same way as the dialogue branch, with the same
            // more-than-three rule and NO.xx numbering, but reads the single-word bean.
            if (mdailyFollowResultBeanSingle.mSituationalDialoguesResultGainTipsBean == null || mdailyFollowResultBeanSingle.mSituationalDialoguesResultGainTipsBean.mSituationalDialoguesResultGainTipBeen.size() <= 0) {
                tipsLayout.setVisibility(View.GONE);
            } else {
                tipsTitle.setText(mdailyFollowResultBeanSingle.mSituationalDialoguesResultGainTipsBean.title);
                subTitleTexView.setText(mdailyFollowResultBeanSingle.mSituationalDialoguesResultGainTipsBean.subTitle);
                expandLL.removeAllViews();
                if (mdailyFollowResultBeanSingle.mSituationalDialoguesResultGainTipsBean.mSituationalDialoguesResultGainTipBeen.size() > 3) {
                    showAllLL.setVisibility(View.VISIBLE);
                    mGradientView.setVisibility(View.VISIBLE);
                }
                int b = ThemeUtil.getThemeColor(this, R.color.color_11);
                int color = Color.argb(0x26, Color.red(b), Color.green(b), Color.blue(b));
                int no = 1;
                for (SituationalDialoguesResultGainTipListBean mBean : mdailyFollowResultBeanSingle.mSituationalDialoguesResultGainTipsBean.mSituationalDialoguesResultGainTipBeen) {
                    LinearLayout linearLayout = (LinearLayout) View.inflate(SituationalResultDetailActivity.this, R.layout.new_situation_result_gain_item_group, null);
                    StrokeTextView strokeTextView = linearLayout.findViewById(R.id.numTextView);
                    Drawable d = strokeTextView.getBackground();
                    if (d != null) {
                        if (d instanceof GradientDrawable) {
                            GradientDrawable m = (GradientDrawable) d;
                            m.setColor(color);
                            m.setStroke(1, color);
                        }
                    }
                    if (no < 10) {
                        strokeTextView.setText("NO.0" + no);
                    } else {
                        strokeTextView.setText("NO." + no);
                    }
                    LinearLayout linearLayout2 = linearLayout.findViewById(R.id.itemGroup);

                    for (int i = 0; i < mBean.mSituationalDialoguesResultGainTipBeen.size(); i++) {
                        SituationalDialoguesResultGainTipBean mBean2 = mBean.mSituationalDialoguesResultGainTipBeen.get(i);
                        if (mBean2.type == 1) {//1代表普通文本  2代表引用类型
                            TextView mTextView = (TextView) View.inflate(SituationalResultDetailActivity.this, R.layout.new_situation_result_gain_item_normal, null);
                            mTextView.setTag(mTextView.getId(), "normal");
                            mTextView.setText(mBean2.contant);
                            linearLayout2.addView(mTextView);
                        } else if (mBean2.type == 2) {
                            TextView mTextView = (TextView) View.inflate(SituationalResultDetailActivity.this, R.layout.new_situation_result_gain_item, null);
                            mTextView.setTag(mTextView.getId(), "normal");
                            mTextView.setText(mBean2.contant);
                            linearLayout2.addView(mTextView);
                        }
                    }
                    expandLL.addItem(linearLayout);
                    no++;
                }
            }
            // With no words, the two titles are made INVISIBLE, which keeps their space, while the
            // word section itself is GONE and leaves the layout.
            if (mdailyFollowResultBeanSingle.resultWords.size() == 0) {
                wordTitle.setVisibility(View.INVISIBLE);
                wordTipsTitle.setVisibility(View.INVISIBLE);
                wordLayout.setVisibility(View.GONE);
            } else {
                if (words != null) {
                    words.clear();
                }
                for (DailyFollowResultWordBean mWord : mdailyFollowResultBeanSingle.resultWords) {
                    words.add(mWord.word);
                }

                // Each title is set only when its text is non-empty; an empty or null title stays
                // invisible. This mode uses tipTitle1 for the word title, while the dialogue mode
                // uses tipTitle.
                if (TextUtils.isEmpty(mdailyFollowResultBeanSingle.tipTitle1)) {
                    wordTitle.setVisibility(View.INVISIBLE);
                } else {
                    wordTitle.setText(mdailyFollowResultBeanSingle.tipTitle1);
                }
                if (TextUtils.isEmpty(mdailyFollowResultBeanSingle.wordTitle)) {
                    wordTipsTitle.setVisibility(View.INVISIBLE);
                } else {
                    wordTipsTitle.setText(mdailyFollowResultBeanSingle.wordTitle);
                }
                GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
                wordGradView.setLayoutManager(mGridLayoutManager);
                int margin = this.getResources().getDimensionPixelSize(R.dimen.situation_wprd_spce);
                wordGradView.addItemDecoration(new SpacesItemDecoration(margin));
                // The ids come from the intent extras, as in the go-reading click: readingId
                // defaults to an empty string and attemptTime to 0.
                mGridDailyFollowWordsAdapter = new GridDailyFollowWordsAdapter(mdailyFollowResultBeanSingle.resultWords, this, getIntent().getExtras().getString("readingId", ""), getIntent().getExtras().getInt("attemptTime", 0) + "", type, mWordAdpterFlag);
                wordGradView.setAdapter(mGridDailyFollowWordsAdapter);
            }
            addItem();
        }
    }

    /**
     * Opens the practice list for the current partner and passes a Challenger with the partner's
     * average score, avatar, name, practice count, like count and compose id. If isDefaultCompose
     * is set, it returns without opening anything. The Challenger is filled only in dialogue mode;
     * in any other mode an empty one is sent.
     */
    public void startSituationalUserListActivity() {
        if (dailyFollowResultBean.isDefaultCompose) {
            return;
        }
        Intent cintent = new Intent(this, GlobalFollowReadTopicListActivity.class);
        cintent.putExtra("entry_type", 4);
        Challenger challenger = new Challenger();
        if (dailyFollowResultBean != null && fllowReadType == 1) {
            // The average score and practice count come from getters on studyPopup, while the
            // nickname is read straight from its userName field.
            challenger.average_score = dailyFollowResultBean.studyPopup.getAverageScore();
            challenger.head_img_url = dailyFollowResultBean.composeAvator;
            challenger.nick_name = dailyFollowResultBean.studyPopup.userName;
            challenger.practice_count = dailyFollowResultBean.studyPopup.getExercisesCount();
            // The like count sent here is zanNum, which praisePartner updates after a successful
            // vote. The list therefore gets the count as changed on this screen.
            challenger.raise_num = dailyFollowResultBean.zanNum;
            challenger.id = dailyFollowResultBean.composeId + "";
        }
        cintent.putExtra("topic_challenger", challenger);
        // is_from_result and the fixed topic title tell the list screen it was opened from a
        // result page.
        cintent.putExtra("is_from_result", true);
        cintent.putExtra("topic_real_title", "全部练习");
        startActivity(cintent);
    }

    /**
     * Rebuilds the recommendation list in contentView from the current bean's items. It removes
     * all children first, so repeated calls do not stack rows. The ad callbacks rely on this: they
     * remove their own item from the bean and call addItem again to redraw the rest. Every item
     * gets its own vertical wrapper, added at full width even for an item type other than 0 or 1,
     * which leaves the wrapper empty. A footer that opens SpeakDetailActivity is added when
     * moreRecommend is at least 1. With no items, the whole itemsLl block is hidden.
     */
    private void addItem() {
        if (fllowReadType == 1) {
            contentView.removeAllViews();
            if (dailyFollowResultBean.items != null && dailyFollowResultBean.items.size() > 0) {
                itemTitle.setText(dailyFollowResultBean.hintTitle);
                itemTipsTitle.setText(dailyFollowResultBean.hint);
                for (int i = 0; i < dailyFollowResultBean.items.size(); i++) {
                    DailyFollowResultItemBean mDailyFollowResultItemBean = dailyFollowResultBean.items.get(i);
                    LinearLayout mTempItemLinearLayout = new LinearLayout(this);
                    mTempItemLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    if (mDailyFollowResultItemBean.itemType == 0) {//广告位
                        // Ad parsing and view creation share one try block. A malformed adString,
                        // or any other exception, is only logged, and the wrapper is still added
                        // below, so one bad ad does not stop the rest of the list.
                        try {
                            View view = View.inflate(this, R.layout.situational_result_ad_layout, null);
                            LinearLayout mTempListitem = view.findViewById(R.id.bili_fav_item_main);
                            mTempItemLinearLayout.addView(view);
                            final ADStream stream = Utils.createAdStreamObject(new JSONObject(mDailyFollowResultItemBean.adString));
                            // If Utils cannot turn the JSON into a stream, the inflated ad layout
                            // stays in its wrapper without content, and no events or callbacks are
                            // set.
                            if (stream != null) {
                                // The show event is sent on every render, so each addItem rerun
                                // logs the ad again. position is the item's index at that moment;
                                // for example, an ad at index 2 reports 1 after the item at index
                                // 0 is removed.
                                KsoStatic.onEvent(EventParcel.newBuilder()
                                        .eventName("ad_show")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("where", "banner speakflow")
                                        .eventParam("id", stream.mBean.id)
                                        .eventParam("position", dailyFollowResultBean.items.indexOf(mDailyFollowResultItemBean))
                                        .eventParam("role", "your-value")
                                        .build());
                                // The click event works out the index when the click happens, not
                                // when the row was built, so it reports the ad's position in the
                                // list as it is then.
                                stream.setOnAdItemClickListener(() -> {
                                            KsoStatic.onEvent(EventParcel.newBuilder()
                                                    .eventName("ad_click")
                                                    .eventType(EventType.GENERAL)
                                                    .eventParam("where", "banner speakflow")
                                                    .eventParam("id", stream.mBean.id)
                                                    .eventParam("position", dailyFollowResultBean.items.indexOf(mDailyFollowResultItemBean))
                                                    .eventParam("role", "your-value")
                                                    .build());
                                        }
                                );
                                // When the ad's APK download finishes, its item is dropped from
                                // the bean and the list is rebuilt without it.
                                stream.setOnApkDownloadComplete(new IOnApkDownloadComplete() {
                                    @Override
                                    public void onComplete() {
                                        dailyFollowResultBean.items.remove(mDailyFollowResultItemBean);
                                        addItem();
                                    }
                                });
                                // getView fills the ad container. Its last argument is the removal
                                // callback, which drops this item from the bean and redraws the
                                // list the same way the download callback does.
                                stream.getView(this, mTempListitem, () -> {//去除广告位
                                    dailyFollowResultBean.items.remove(mDailyFollowResultItemBean);
                                    addItem();
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (mDailyFollowResultItemBean.itemType == 1) {//可点击
                        // Clickable rows show an image, a title and one line joining levelString,
                        // count and the penson_in string with spaces. For example, level "A1" and
                        // count 30 give "A1 30 " followed by that string.
                        View view = View.inflate(this, R.layout.situational_result_item_layout, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_bl_iv);
                        ImageLoader.getInstances().displayImage(mDailyFollowResultItemBean.itemImage, imageView);
                        TextView tv_bl_listitem_head = (TextView) view.findViewById(R.id.tv_bl_listitem_head);
                        tv_bl_listitem_head.setText(mDailyFollowResultItemBean.itemTitle);
                        TextView tv_bl_listitem_context = (TextView) view.findViewById(R.id.tv_bl_listitem_context);
                        tv_bl_listitem_context.setText(mDailyFollowResultItemBean.levelString + " " + mDailyFollowResultItemBean.count + " " + getResources().getString(R.string.penson_in));
                        mTempItemLinearLayout.addView(view);
                        view.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View view) {

                                // This counter is separate from the flag chain below. With
                                // normal_situational 1 and flag 5, both increments hit
                                // DialogueResult_Exercise_AllPress, so one click adds 2.
                                if (normal_situational == 1) {
                                    Utils.addIntegerTimes(context, "DialogueResult_Exercise_AllPress", 1);
                                }
                                if (mWordAdpterFlag == 6) {
                                    Utils.addIntegerTimes(context, "ChallengeResult_Exercise_AllPress", 1);
                                } else if (mWordAdpterFlag == 5) {
                                    Utils.addIntegerTimes(context, "DialogueResult_Exercise_AllPress", 1);
                                } else if (mWordAdpterFlag == 4) {
                                    Utils.addIntegerTimes(context, "CooperationResult_Exercise_AllPress", 1);
                                } else if (mWordAdpterFlag == 8) {
                                    Utils.addIntegerTimes(context, "ListenAndRepeatResult_Exercise_AllPress", 1);
                                }
                                // Dialogue items start a talk without a partner for the item's
                                // contentId. Single-word items open the practice list, with the
                                // contentId passed as reading_id.
                                if (fllowReadType == 1) {
                                    if (dailyFollowResultBean != null && mDailyFollowResultItemBean != null) {
                                        SituationalDialoguesTool.startTalkWithoutPartner(SituationalResultDetailActivity.this, mDailyFollowResultItemBean.contentId + "", mItmejumpImage);
                                    }
                                } else if (fllowReadType == 0) {
                                    if (mdailyFollowResultBeanSingle != null && mDailyFollowResultItemBean != null) {
                                        Intent readTopic = new Intent(SituationalResultDetailActivity.this, GlobalFollowingPracticeListActivity.class);
                                        readTopic.putExtra("reading_id", mDailyFollowResultItemBean.contentId + "");
                                        startActivity(readTopic);
                                    }
                                }


                            }
                        });
                    }
                    // Every wrapper is as wide as the list and as tall as its content. It is added
                    // even when nothing was put into it.
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    contentView.addView(mTempItemLinearLayout, mLayoutParams);

                }


                // Footer row that opens SpeakDetailActivity with the bean's labelId under "id". It
                // increments counters with the same flag mapping as the item rows, but never the
                // normal_situational one.
                View view = View.inflate(this, R.layout.botm_view_layout, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mWordAdpterFlag == 6) {
                            Utils.addIntegerTimes(context, "ChallengeResult_Exercise_AllPress", 1);
                        } else if (mWordAdpterFlag == 5) {
                            Utils.addIntegerTimes(context, "DialogueResult_Exercise_AllPress", 1);
                        } else if (mWordAdpterFlag == 4) {
                            Utils.addIntegerTimes(context, "CooperationResult_Exercise_AllPress", 1);
                        } else if (mWordAdpterFlag == 8) {
                            Utils.addIntegerTimes(context, "ListenAndRepeatResult_Exercise_AllPress", 1);
                        }
                        Intent intent = new Intent(SituationalResultDetailActivity.this, SpeakDetailActivity.class);
                        if (fllowReadType == 1) {
                            if (dailyFollowResultBean != null) {
                                intent.putExtra("id", dailyFollowResultBean.labelId);
                            }
                        } else if (fllowReadType == 0) {
                            if (mdailyFollowResultBeanSingle != null) {
                                intent.putExtra("id", mdailyFollowResultBeanSingle.labelId);
                            }
                        }

                        startActivity(intent);

                    }
                });
                // The footer is attached only when moreRecommend is 1 or more, and the bottom
                // divider is then hidden. Otherwise the footer is inflated but never shown, and
                // the divider stays.
                if (fllowReadType == 1 && dailyFollowResultBean != null) {
                    if (dailyFollowResultBean.moreRecommend >= 1) {
                        contentView.addView(view);
                        findViewById(R.id.spitLineButtom).setVisibility(View.GONE);
                    }
                }
            } else {
                // A null or empty items list hides the whole recommendation block, titles
                // included.
                findViewById(R.id.itemsLl).setVisibility(View.GONE);
            }
        } else if (fllowReadType == 0) {
            // Builds the list the same way as the dialogue branch, but over
            // mdailyFollowResultBeanSingle. Its item rows skip the normal_situational counter, so
            // only the flag chain counts clicks.
            contentView.removeAllViews();
            if (mdailyFollowResultBeanSingle.items != null && mdailyFollowResultBeanSingle.items.size() > 0) {
                itemTitle.setText(mdailyFollowResultBeanSingle.hintTitle);
                itemTipsTitle.setText(mdailyFollowResultBeanSingle.hint);

                for (int i = 0; i < mdailyFollowResultBeanSingle.items.size(); i++) {
                    DailyFollowResultItemBean mDailyFollowResultItemBean = mdailyFollowResultBeanSingle.items.get(i);
                    LinearLayout mTempItemLinearLayout = new LinearLayout(this);
                    mTempItemLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    if (mDailyFollowResultItemBean.itemType == 0) {//广告位
                        try {
                            View view = View.inflate(this, R.layout.situational_result_ad_layout, null);
                            LinearLayout mTempListitem = view.findViewById(R.id.bili_fav_item_main);
                            mTempItemLinearLayout.addView(view);
                            // If the ad JSON here cannot be parsed, an exception is thrown and
                            // caught below. The empty wrapper is still added and the next item is
                            // built.
                            final ADStream stream = Utils.createAdStreamObject(new JSONObject(mDailyFollowResultItemBean.adString));
                            if (stream != null) {
                                KsoStatic.onEvent(EventParcel.newBuilder()
                                        .eventName("ad_show")
                                        .eventType(EventType.GENERAL)
                                        .eventParam("id", stream.mBean.id)
                                        .eventParam("where", "banner speakflow")
                                        .eventParam("position", mdailyFollowResultBeanSingle.items.indexOf(mDailyFollowResultItemBean))
                                        .eventParam("role", "your-value")
                                        .build());
                                stream.setOnAdItemClickListener(() -> {
                                            KsoStatic.onEvent(EventParcel.newBuilder()
                                                    .eventName("ad_click")
                                                    .eventType(EventType.GENERAL)
                                                    .eventParam("id", stream.mBean.id)
                                                    .eventParam("where", "banner speakflow")
                                                    .eventParam("position", mdailyFollowResultBeanSingle.items.indexOf(mDailyFollowResultItemBean))
                                                    .eventParam("role", "your-value")
                                                    .build());
                                        }
                                );
                                stream.setOnApkDownloadComplete(new IOnApkDownloadComplete() {
                                    @Override
                                    public void onComplete() {
                                        // Removal changes the single-word bean's items, so a later
                                        // handleMessage rebuild leaves this ad out as well.
                                        mdailyFollowResultBeanSingle.items.remove(mDailyFollowResultItemBean);
                                        addItem();
                                    }
                                });
                                stream.getView(this, mTempListitem, () -> {//去除广告位
                                    mdailyFollowResultBeanSingle.items.remove(mDailyFollowResultItemBean);
                                    addItem();
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (mDailyFollowResultItemBean.itemType == 1) {//可点击
                        View view = View.inflate(this, R.layout.situational_result_item_layout, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_bl_iv);
                        ImageLoader.getInstances().displayImage(mDailyFollowResultItemBean.itemImage, imageView);
                        TextView tv_bl_listitem_head = (TextView) view.findViewById(R.id.tv_bl_listitem_head);
                        tv_bl_listitem_head.setText(mDailyFollowResultItemBean.itemTitle);
                        TextView tv_bl_listitem_context = (TextView) view.findViewById(R.id.tv_bl_listitem_context);
                        tv_bl_listitem_context.setText(mDailyFollowResultItemBean.levelString + " " + mDailyFollowResultItemBean.count + " " + getResources().getString(R.string.penson_in));

                        mTempItemLinearLayout.addView(view);
                        view.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View view) {
                                if (mWordAdpterFlag == 6) {
                                    Utils.addIntegerTimes(context, "ChallengeResult_Exercise_AllPress", 1);
                                } else if (mWordAdpterFlag == 5) {
                                    Utils.addIntegerTimes(context, "DialogueResult_Exercise_AllPress", 1);
                                } else if (mWordAdpterFlag == 4) {
                                    Utils.addIntegerTimes(context, "CooperationResult_Exercise_AllPress", 1);
                                } else if (mWordAdpterFlag == 8) {
                                    Utils.addIntegerTimes(context, "ListenAndRepeatResult_Exercise_AllPress", 1);
                                }
                                if (fllowReadType == 1) {
                                    if (dailyFollowResultBean != null && mDailyFollowResultItemBean != null) {
                                        SituationalDialoguesTool.startTalkWithoutPartner(SituationalResultDetailActivity.this, mDailyFollowResultItemBean.contentId + "", mItmejumpImage);
                                    }
                                } else if (fllowReadType == 0) {
                                    if (mdailyFollowResultBeanSingle != null && mDailyFollowResultItemBean != null) {
                                        // The practice list gets only reading_id. The item's title
                                        // and image are not passed on.
                                        Intent readTopic = new Intent(SituationalResultDetailActivity.this, GlobalFollowingPracticeListActivity.class);
                                        readTopic.putExtra("reading_id", mDailyFollowResultItemBean.contentId + "");
                                        startActivity(readTopic);
                                    }
                                }

                            }
                        });
                    }
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    contentView.addView(mTempItemLinearLayout, mLayoutParams);

                }


                View view = View.inflate(this, R.layout.botm_view_layout, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mWordAdpterFlag == 6) {
                            Utils.addIntegerTimes(context, "ChallengeResult_Exercise_AllPress", 1);
                        } else if (mWordAdpterFlag == 5) {
                            Utils.addIntegerTimes(context, "DialogueResult_Exercise_AllPress", 1);
                        } else if (mWordAdpterFlag == 4) {
                            Utils.addIntegerTimes(context, "CooperationResult_Exercise_AllPress", 1);
                        } else if (mWordAdpterFlag == 8) {
                            Utils.addIntegerTimes(context, "ListenAndRepeatResult_Exercise_AllPress", 1);
                        }
                        Intent intent = new Intent(SituationalResultDetailActivity.this, SpeakDetailActivity.class);
                        if (fllowReadType == 1) {
                            if (dailyFollowResultBean != null) {
                                intent.putExtra("id", dailyFollowResultBean.labelId);
                            }
                        } else if (fllowReadType == 0) {
                            if (mdailyFollowResultBeanSingle != null) {
                                intent.putExtra("id", mdailyFollowResultBeanSingle.labelId);
                            }
                        }

                        startActivity(intent);

                    }
                });
                // As in dialogue mode, the footer appears only when moreRecommend is at least 1,
                // and the bottom divider is hidden when it does.
                if (fllowReadType == 0 && mdailyFollowResultBeanSingle != null) {
                    if (mdailyFollowResultBeanSingle.moreRecommend >= 1) {
                        contentView.addView(view);
                        findViewById(R.id.spitLineButtom).setVisibility(View.GONE);
                    }
                }
            } else {
                // With no items in the single-word bean, the recommendation block is hidden.
                findViewById(R.id.itemsLl).setVisibility(View.GONE);
            }
        }
    }


    /**
     * 点赞点踩
     *
     * @param zan true 点赞，false 点踩
     */
    private void praisePartner(final boolean zan) {
        // The failure text is chosen once from zan. It is shown on a network error, on an
        // exception while handling the reply, or on an exception while building the request.
        String mMessage = zan ? "点赞失败" : "点踩失败";
        try {
            // The progress dialog is shown first, and each exit dismisses it: the outer catch,
            // onError, and the finally that ends reply handling.
            showProgressDialog();
            // The timestamp is in seconds, not milliseconds; for example, 5,432 ms since the epoch
            // becomes "5".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String request_url = UrlConst.LISTEN_URL + "/listening/dialogue/praise";
            // Starts from the shared common parameters. Each put below adds a request key or
            // replaces a common key with the same name.
            Map<String, String> params = Utils.getCommonParams(getApplicationContext());
            params.put("client", String.valueOf(1));
            params.put("timestamp", String.valueOf(timestamp));
            params.put("uid", Utils.getUID());
            params.put("uuid", Utils.getUUID(getApplication()));
            params.put("v", T.getVersionName(getApplication()));
            params.put("sv", T.getCurrentapiVersion());
            params.put("key", "1000001");
            params.put("userName", Utils.getUserName(this));
            // These four values identify the dialogue attempt and the partner's attempt being
            // voted on, each turned into a string by concatenation.
            params.put("dialogueId", dailyFollowResultBean.dialogueId + "");
            params.put("composeId", dailyFollowResultBean.composeId + "");
            params.put("attemptTime", dailyFollowResultBean.attemptTime + "");
            params.put("composeAttemptTime", dailyFollowResultBean.composeAttemptTime + "");
            // composeName is sent only when studyPopup exists, so the request may lack it.
            if (dailyFollowResultBean.studyPopup != null) {
                params.put("composeName", dailyFollowResultBean.studyPopup.getUserName() + "");
            }
            // praiseType is "1" for a like and "2" for a dislike.
            params.put("praiseType", zan ? "1" : "2");

            // The signature is computed over the finished map and the URL path, so it must be the
            // last value added. A parameter added after it would not be covered by the signature.
            params.put("signature", Utils.getSignatureWithPath(params, request_url, Crypto.getOxfordDownloadSecret()));
            String finalMMessage = mMessage;
            // Sent as a GET request, so every parameter, the signature included, goes in the query
            // string.
            OkHttpUtils.get().url(request_url)//请求的url
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            dismissProgressDialog();
                            KToast.show(SituationalResultDetailActivity.this, finalMMessage);
                        }

                        @Override
                        public void onResponse(final String response) {
                            // The reply is handled in a runnable posted to mHandler, so the view
                            // changes run on that handler's looper. handleMessage is not called
                            // for posted runnables.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        // Only status 1 with the message "success" counts as
                                        // success. Any other reply changes nothing and shows no
                                        // toast, but the finally block still dismisses the dialog.
                                        if (object.optInt("status") == 1 && "success".equals(object.optString("message"))) {
                                            if (zan) {
                                                zanImage.setImageResource(R.drawable.touch_zan_right);
                                                caiImage.setImageResource(R.drawable.untouch_zan);
                                                zanImage.setClickable(false);
                                                caiImage.setClickable(true);
                                                if (dailyFollowResultBean != null) {
                                                    // A like always adds one, so zanNum 10 becomes 11.
                                                    dailyFollowResultBean.zanNum = dailyFollowResultBean.zanNum + 1;
                                                }
                                                // After a like, prasie is true and disagree is
                                                // false, matching the button state set above. A
                                                // later dislike reads prasie to decide whether to
                                                // subtract.
                                                dailyFollowResultBean.prasie = true;
                                                dailyFollowResultBean.disagree = false;
                                                TreeMap<String, String> mTreeMaps = new TreeMap<>();
                                                mTreeMaps.put("type", "new_situational_dialogues");
                                                mTreeMaps.put("item_type", "new_situational_dialogues_result_zan_click");
                                                mTreeMaps.put("content_id", dailyFollowResultBean.dialogueId + "");
                                                mTreeMaps.put("compose_id", dailyFollowResultBean.composeId + "");
                                                mTreeMaps.put("times", "1");
                                                RealTimeStatistics.sendData(KApp.getApplication(), mTreeMaps);

                                                Utils.addIntegerTimes(getApplicationContext(), "new_talking_result_partner_good_click", 1);

                                            } else {
                                                zanImage.setImageResource(R.drawable.untouch_zan_right);
                                                caiImage.setImageResource(R.drawable.touch_zan);
                                                zanImage.setClickable(true);
                                                caiImage.setClickable(false);
                                                // A dislike subtracts one only when the partner was
                                                // liked before. For example, 11 goes back to 10
                                                // after an earlier like, but 10 stays 10 if there
                                                // was no like.
                                                if (dailyFollowResultBean != null && dailyFollowResultBean.prasie) {
                                                    dailyFollowResultBean.zanNum = dailyFollowResultBean.zanNum - 1;
                                                }
                                                // The flags are reset only after the count update
                                                // above, because that update needs the old prasie
                                                // value.
                                                dailyFollowResultBean.prasie = false;
                                                dailyFollowResultBean.disagree = true;

                                                TreeMap<String, String> mTreeMaps = new TreeMap<>();
                                                mTreeMaps.put("type", "new_situational_dialogues");
                                                mTreeMaps.put("item_type", "new_situational_dialogues_result_cai_click");
                                                mTreeMaps.put("content_id", dailyFollowResultBean.dialogueId + "");
                                                mTreeMaps.put("compose_id", dailyFollowResultBean.composeId + "");
                                                mTreeMaps.put("times", "1");
                                                RealTimeStatistics.sendData(KApp.getApplication(), mTreeMaps);

                                                Utils.addIntegerTimes(getApplicationContext(), "new_talking_result_partner_bad_click", 1);

                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        KToast.show(SituationalResultDetailActivity.this, finalMMessage);
                                    } finally {
                                        dismissProgressDialog();
                                    }
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
            KToast.show(this, mMessage);
        }
    }

    /**
     * Any message sent to mHandler rebuilds the screen from the current bean through addData.
     * Returning false lets the Handler also run its own handleMessage after this one.
     */
    @Override
    public boolean handleMessage(Message message) {
        addData(fllowReadType);
        return false;
    }


    /**
     * Inner receiver that reads and changes the activity's current bean. Each "wordIsRead"
     * broadcast names a word in its "word" extra.
     */
    class ScoreBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The mode and the bean must match: mode 1 needs dailyFollowResultBean and mode 0
            // needs mdailyFollowResultBeanSingle. If the bean is missing, the broadcast is
            // ignored.
            if (fllowReadType == 1 && dailyFollowResultBean != null) {
                if (intent.getAction().equals("wordIsRead")) {
                    String word = intent.getStringExtra("word");
                    // Only the first entry equal to the word is considered before the loop stops.
                    // An entry that is already read causes no refresh, so repeated broadcasts for
                    // the same word redraw nothing.
                    for (DailyFollowResultWordBean bean : dailyFollowResultBean.resultWords) {
                        if (word.equals(bean.word)) {
                            if (!bean.isRead) {
                                bean.isRead = true;
                                if (mGridDailyFollowWordsAdapter != null) {
                                    mGridDailyFollowWordsAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }

                }
            } else if (fllowReadType == 0 && mdailyFollowResultBeanSingle != null) {
                if (intent.getAction().equals("wordIsRead")) {
                    String word = intent.getStringExtra("word");
                    // Same matching as the dialogue branch, but over the single-word bean's
                    // resultWords.
                    for (DailyFollowResultWordBean bean : mdailyFollowResultBeanSingle.resultWords) {
                        if (word.equals(bean.word)) {
                            if (!bean.isRead) {
                                bean.isRead = true;
                                if (mGridDailyFollowWordsAdapter != null) {
                                    mGridDailyFollowWordsAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }

                }
            }

        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters the receiver from initView before the base class is torn down. The null
        // check skips this if the receiver was never created.
        if (mScoreBrocast != null) {
            unregisterLocalBroadcast(mScoreBrocast);
        }
        super.onDestroy();
    }


}
