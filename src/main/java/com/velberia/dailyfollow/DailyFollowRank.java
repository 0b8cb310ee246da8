/*
 * Shows a paged ranking of recorded read-aloud attempts for one reading id, with a header for the
 * current user's own entry, audio playback per row and a praise (zan) toggle. loadData fetches a
 * signed page, onResponse appends rows to list and fills the header on the first page, and
 * MyAdapter binds rows through initRankItemView, which the header reuses. Tapping a row goes to
 * onRankItemClick, which runs one shared KMediaPlayer and tracks the playing row by
 * playingMediaUrl plus playingPosotion. The header's myRankBean and the matching list row
 * listMyRankBean are separate objects, so each praise change and its rollback in clickZan is
 * applied to both by hand.
 */
package com.velberia.dailyfollow;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跟读排行
 */
public class DailyFollowRank extends BaseActivity {

    private ListView listView;
    /**
     * Backs MyAdapter; emptied when a response arrives while page is still 0, otherwise each
     * page's rows are appended.
     */
    private ArrayList<RankBean> list;
    private MyAdapter myAdapter;
    /**
     * Set in onScroll to firstVisibleItem + visibleItemCount, so it equals the total item count
     * when the last item, here the footer, is on screen.
     */
    private int visibleLastIndex; // 最后的可视项索引
    private View footerView;
    /**
     * Sent as the "page" request parameter and then overwritten by the "page" value in each
     * successful response, so the next request uses whatever the server returned.
     */
    private int page = 0;
    /**
     * 0 while more pages exist; once a response sets it to 1, the footer is removed and scrolling
     * no longer triggers loadData.
     */
    private int isEnd = 0;
    /**
     * 1 while a request is in flight; loadData returns early in that state so only one page
     * request runs at a time, and both callbacks reset it to 0.
     */
    private int mRefreshState = 0;  //list是否在刷新数据
    private View myHeaderView;
    private Button btnGoChallenge;

    /**
     * Comes from the "readingId" intent extra, 0 when absent; sent with every list and praise
     * request and passed on to the challenge screen.
     */
    private int readingId;

    private String playingMediaUrl;//正在播放的MediaPlayer url
    /**
     * Together with playingMediaUrl identifies the playing row; a row shows the pause icon only
     * when both match, and both are reset to "" and -1 on pause or completion.
     */
    private int playingPosotion = -1;//正在播放的位置
    /**
     * Built from "myRankInfo" for the header; never the same object as any entry in list.
     */
    private RankBean myRankBean;
    /**
     * The last list entry seen whose uid equals Utils.getUID(); praise changes on the header are
     * mirrored onto it.
     */
    private RankBean listMyRankBean;

    /**
     * At most one player exists; a new track stops and releases the old one before creating a
     * replacement.
     */
    private KMediaPlayer kMediaPlayer;

    /**
     * Views of the row currently playing, kept so they can be reset when a different row starts,
     * even if that row is not rebound.
     */
    private ImageView playingIvIcon;
    private ImageView playingIvPlayIcon;

    /**
     * 标识页面是否已销毁，避免异步准备完成后继续播放
     */
    boolean isDestory = false;

    /**
     * Read from the first page of the response and passed to the reading screen when the challenge
     * button is tapped.
     */
    private boolean isRead;

    /**
     * Wires the title bar, list, footer and challenge button, then requests the first page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_follow_rank);
        findViewById(R.id.common_title_bar_left_button_new).setOnClickListener(v -> {
            finish();
        });
        setTitle("历史最佳");
        readingId = getIntent().getIntExtra("readingId", 0);

        listView = (ListView) findViewById(R.id.list);

        list = new ArrayList<>();
        footerView = LayoutInflater.from(this).inflate(R.layout.info_list_footer, null);
        myHeaderView = findViewById(R.id.my_rank_info);
        btnGoChallenge = (Button) findViewById(R.id.go_challenge);

        // Counts the click, then opens the reading screen with readingId as a string and the
        // isRead flag from the last first-page response.
        btnGoChallenge.setOnClickListener((v) -> {
            Utils.addIntegerTimes(KApp.getApplication(), "speak_best_click", 1);
            DailyFollowTool.startDailyFollowReadingActivity(DailyFollowRank.this, readingId + "", isRead);
        });
        // The footer is added before setAdapter so the ListView wraps the adapter with footer
        // support on every API level.
        listView.addFooterView(footerView);
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: 10 rows, no ListView headers (myHeaderView sits in the layout, not the
                // list) and one footer give 11, which visibleLastIndex reaches when the footer is
                // visible.
                int itemsLastIndex = myAdapter.getCount() + listView.getHeaderViewsCount() + listView.getFooterViewsCount(); // 数据集最后一项的索引
                // The next page loads only when the scroll state changes while no request is
                // running, the end is visible, more pages exist and the device is online.
                if (mRefreshState == 0 && visibleLastIndex == itemsLastIndex && isEnd == 0
                        && Utils.isNetConnect(KApp.getApplication())) {
                    footerView.setVisibility(View.VISIBLE);
                    if (isEnd == 0) {
                        loadData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleLastIndex = firstVisibleItem + visibleItemCount;
            }
        });
        // First request, sent with page 0.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes a pending prepared callback return without starting playback, then releases the
        // player.
        isDestory = true;
        if (kMediaPlayer != null) {
            kMediaPlayer.release();
            kMediaPlayer = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This flag is set in finish() as well as in onDestroy, so a player that becomes prepared
        // after this point is not started.
        isDestory = true;
        // Stops only a player that is playing; a player still preparing is left to the isDestory
        // check.
        if (kMediaPlayer != null && kMediaPlayer.isPlaying()) {
            kMediaPlayer.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses through pauseMediaPlayer so audio stops when the screen leaves the foreground.
        if (kMediaPlayer != null && kMediaPlayer.isPlaying()) {
            kMediaPlayer.pauseMediaPlayer();
        }

    }

    /**
     * Sends one signed GET for the current page and merges the result into list, the footer state
     * and, on page 1, the header and intro text.
     */
    private void loadData() {
        if (mRefreshState == 1) {
            return;
        }
        mRefreshState = 1;

        LinkedHashMap<String, String> params = Utils.getCommonParams(this);
        params.put("readingId", "" + readingId);
        params.put("page", "" + page);
        // Tablets ask for 20 rows per page, phones for 10.
        params.put("pageSize", "" + (KApp.getApplication().isPad() ? 20 : 10));
        params.put("key", "YOUR_APP_KEY");
        // The signature covers every parameter added so far plus the full path, so all other
        // parameters must be put before this call and the signature itself after it.
        String signature = Utils.getSignatureWithPath(params, UrlConst.LISTEN_URL + "/listening/read/rankingContent", Crypto.getOxfordDownloadSecret());

        params.put("signature", signature);

        OkHttpUtils
                .get()//
                .url(UrlConst.LISTEN_URL + "/listening/read/rankingContent")
                .params(params)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows the network alert, then clears the in-flight flag so a retry can
                        // send again.
                        showError();
                        mRefreshState = 0;

                    }

                    @Override
                    public void onResponse(String response) {
                        // Cleared before parsing so later loads are allowed even if parsing below
                        // fails.
                        mRefreshState = 0;
                        dismissProgressDialog();
                        // While page is still 0 no response has replaced it yet, so rows left from
                        // any earlier attempt are dropped before appending.
                        if (page == 0) {
                            list.clear();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status");
                            // Only status 1 is parsed; any other status leaves the rows as they
                            // are and still refreshes the adapter below.
                            if (status == 1) {
                                JSONObject jsnobject = jsonObject.getJSONObject("message");
                                page = jsnobject.getInt("page");
                                isEnd = jsnobject.getInt("isEnd");
                                if (isEnd == 1) {
                                    listView.removeFooterView(footerView);
                                }
                                JSONArray rankArray = jsnobject.getJSONArray("list");
                                // getString, getBoolean and getInt throw JSONException on a
                                // missing field, which stops this loop; rows added before that
                                // stay in the list. attemptTime is optional and defaults to 0.
                                for (int i = 0; i < rankArray.length(); i++) {
                                    RankBean rank = new RankBean();
                                    JSONObject jo = rankArray.getJSONObject(i);
                                    rank.setIconUrl(jo.getString("avatar"));
                                    rank.setName(jo.getString("userName"));
                                    rank.setScore(jo.getString("score"));
                                    rank.setVoiceUrl(jo.getString("voiceUrl"));
                                    rank.setZan(jo.getBoolean("isPraise"));
                                    rank.setZanNum(jo.getInt("praiseCount"));
                                    rank.setUid(jo.getString("uid"));
                                    rank.setAttemptTime(jo.optInt("attemptTime"));

                                    list.add(rank);
                                    if (rank.getUid().equals(Utils.getUID())) {
                                        listMyRankBean = rank;
                                    }
                                }
                                // Only a response whose page is 1 sets the intro text, falls back
                                // to the default title string when "introduce" is absent, and
                                // rebuilds the header and isRead.
                                if (page == 1) {
                                    String titlestr = jsnobject.optString("introduce", getString(R.string.daily_follow_title_text));
                                    TextView tv = (TextView) findViewById(R.id.rank_message_txt);
                                    tv.setText(titlestr);
                                    JSONObject myRankInfoJb = jsnobject.optJSONObject("myRankInfo");
                                    isRead = jsnobject.optBoolean("isRead", false);

                                    // The header and "challenge again" label appear only when the
                                    // server sends myRankInfo; otherwise the header is hidden and
                                    // the button offers a first challenge.
                                    if (myRankInfoJb != null) {
                                        initMyHeaderView(myRankInfoJb);
                                        myHeaderView.setVisibility(View.VISIBLE);
                                        myHeaderView.setBackgroundColor(getResources().getColor(R.color.white));
                                        View rankTV = myHeaderView.findViewById(R.id.rankLL);
                                        rankTV.setBackgroundColor(
                                                ThemeUtil.getThemeColor(DailyFollowRank.this,
                                                        R.color.color_11, 25));
                                        btnGoChallenge.setText(R.string.challenge_again);
                                    } else {
                                        myHeaderView.setVisibility(View.GONE);
                                        btnGoChallenge.setText(R.string.go_challenge);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs outside the try so the list redraws even after a parse error.
                        myAdapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Reloads only when the network alert is still showing and the device is online again, hiding
     * the alert first.
     */
    protected void onResume() {
        super.onResume();
        if (Utils.isNetConnectNoMsg(this)) {
            View alertView = findViewById(R.id.yd_alert_network);
            if (alertView.getVisibility() == View.VISIBLE) {
                alertView.setVisibility(View.GONE);
                loadData();
            }
        }
    }

    /**
     * Fills the shared alert view in one of two modes: online gets a retry button that reloads,
     * offline gets a button that opens system settings.
     */
    private void showError() {
        View alertView = findViewById(R.id.yd_alert_network);
        // A clickable view consumes its touches, so taps on the alert do not reach the list
        // beneath it.
        alertView.setClickable(true);
        TextView alertNetworkText = (TextView) alertView.findViewById(R.id.alert_network_text);
        Button alertNetwotkBtn = (Button) alertView.findViewById(R.id.alert_network_btn);
        if (Utils.isNetConnectNoMsg(getBaseContext())) {
            alertNetworkText.setText(R.string.yd_no_data_refresh);
            alertNetwotkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    loadData();
                    View alertView = findViewById(R.id.yd_alert_network);
                    if (alertView.getVisibility() == View.VISIBLE) {
                        alertView.setVisibility(View.GONE);
                    }
                }
            });
            alertNetwotkBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            // 无网络
            alertNetworkText.setText(R.string.not_found_net);
            alertNetwotkBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Utils.startSettings(DailyFollowRank.this);
                }
            });
            alertNetwotkBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
        alertView.findViewById(R.id.main).setVisibility(View.VISIBLE);
        alertView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the praise request for one attempt; the caller has already raised the count locally,
     * so every failure path undoes that change.
     */
    private void clickZan(final RankBean bean) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(this);
        // Falls back to "0" when there is no logged-in uid.
        params.put("uid", (!TextUtils.isEmpty(Utils.getUID())) ? Utils.getUID() : "0");
        params.put("targetUid", bean.getUid());
        params.put("userName", bean.getName());
        params.put("readingId", "" + readingId);
        // attemptTime, with targetUid and readingId, tells the server which recorded attempt is
        // praised.
        params.put("attemptTime", "" + bean.getAttemptTime());
        params.put("key", "YOUR_APP_KEY");
        String signature = Utils.getSignatureWithPath(params, UrlConst.LISTEN_URL + "/listening/read/praise", Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get().url(UrlConst.LISTEN_URL + "/listening/read/praise")
                .params(params)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls back the optimistic +1, e.g. 5 became 6 on tap and returns to 5; the
                // mirror copy is listMyRankBean when the header was tapped, or myRankBean when a
                // list row of the header's user was tapped.
                bean.setZanNum(bean.getZanNum() - 1);
                bean.setZan(false);
                if (bean == myRankBean) {
                    if (listMyRankBean != null) {
                        listMyRankBean.setZanNum(listMyRankBean.getZanNum() - 1);
                        listMyRankBean.setZan(false);
                    }
                } else if (myRankBean != null && myRankBean.getUid().equals(bean.getUid())) {
                    myRankBean.setZanNum(myRankBean.getZanNum() - 1);
                    myRankBean.setZan(false);
                }
                myAdapter.notifyDataSetChanged();
                refreshHeaderZan();
                KToast.show(getApplicationContext(),R.string.zan_fail);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.optInt("status");
                    // Only status 1 counts as success; any other status takes the same rollback as
                    // a network error.
                    if (status == 1) {
                        KToast.show(getApplicationContext(),R.string.zan_success);
                    } else {
                        bean.setZanNum(bean.getZanNum() - 1);
                        bean.setZan(false);
                        if (bean == myRankBean) {
                            if (listMyRankBean != null) {
                                listMyRankBean.setZanNum(listMyRankBean.getZanNum() - 1);
                                listMyRankBean.setZan(false);
                            }
                        } else if (myRankBean != null && myRankBean.getUid().equals(bean.getUid())) {
                            myRankBean.setZanNum(myRankBean.getZanNum() - 1);
                            myRankBean.setZan(false);
                        }
                        myAdapter.notifyDataSetChanged();
                        refreshHeaderZan();
                        KToast.show(getApplicationContext(),R.string.zan_fail);
                    }
                } catch (JSONException e) {
                    // An unparseable response is also treated as a failed praise and rolled back.
                    e.printStackTrace();
                    bean.setZanNum(bean.getZanNum() - 1);
                    bean.setZan(false);
                    if (bean == myRankBean) {
                        if (listMyRankBean != null) {
                            listMyRankBean.setZanNum(listMyRankBean.getZanNum() - 1);
                            listMyRankBean.setZan(false);
                        }
                    } else if (myRankBean != null && myRankBean.getUid().equals(bean.getUid())) {
                        myRankBean.setZanNum(myRankBean.getZanNum() - 1);
                        myRankBean.setZan(false);
                    }
                    myAdapter.notifyDataSetChanged();
                    refreshHeaderZan();
                    KToast.show(getApplicationContext(),R.string.zan_fail);
                }

            }
        });
    }

    /**
     * Fills myRankBean from myRankInfo and binds it into myHeaderView through the same code as
     * list rows.
     */
    private void initMyHeaderView(JSONObject jsnobject) {
        myRankBean = new RankBean();
        try {
            myRankBean.setIconUrl(jsnobject.getString("avatar"));
            myRankBean.setName(jsnobject.getString("userName"));
            myRankBean.setScore(jsnobject.getString("score"));
            myRankBean.setVoiceUrl(jsnobject.getString("voiceUrl"));
            myRankBean.setZan(jsnobject.getBoolean("isPraise"));
            myRankBean.setZanNum(jsnobject.getInt("praiseCount"));
            myRankBean.setUid(jsnobject.getString("uid"));
            myRankBean.setAttemptTime(jsnobject.optInt("attemptTime"));
            // RankNum is 1-based; the binder expects a 0-based position, so rank 4 becomes 3 and
            // shows "4". A missing RankNum gives -1, which takes the top-three branch but matches
            // no case, leaving the medal image unchanged.
            int rankNum = jsnobject.optInt("RankNum");

            initRankItemView(myHeaderView, myRankBean, rankNum - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes list to the ListView; the footer is not part of its count.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows and inflates a new one only when none is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(DailyFollowRank.this).inflate(R.layout.daily_follow_rank_item,
                        null);
            }
            final RankBean bean = list.get(position);
            initRankItemView(convertView, bean, position);
            return convertView;
        }
    }

    /**
     * Binds one ranking entry into a row or the header view; position is the 0-based rank, so it
     * picks the medal, the number text, the playing state and the divider.
     */
    private void initRankItemView(View convertView, final RankBean bean, final int position) {
        ImageView ivTopImage = (ImageView) convertView.findViewById(R.id.rank_top_image);
        TextView rankTopTV = (TextView) convertView.findViewById(R.id.rank_top_text);
        // Ranks 0 to 2 show medal images; later ranks show position + 1, e.g. position 3 shows
        // "4".
        if (position <= 2) {
            ivTopImage.setVisibility(View.VISIBLE);
            rankTopTV.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    ivTopImage.setImageResource(R.drawable.new_rank_top1);
                    break;
                case 1:
                    ivTopImage.setImageResource(R.drawable.new_rank_top2);
                    break;
                case 2:
                    ivTopImage.setImageResource(R.drawable.new_rank_top3);
                    break;
            }
        } else {
            rankTopTV.setVisibility(View.VISIBLE);
            ivTopImage.setVisibility(View.GONE);
            rankTopTV.setText(String.valueOf(position + 1));
        }
        final ImageView ivIcon = (ImageView) convertView.findViewById(R.id.image_icon);
        ImageLoader.getInstances().displayImage(bean.getIconUrl(), ivIcon, true);
        final ImageView ivPlayIcon = (ImageView) convertView.findViewById(R.id.iv_play_icon);
        TextView tvName = (TextView) convertView.findViewById(R.id.text_name);
        tvName.setText(bean.getName());
        TextView tvScore = (TextView) convertView.findViewById(R.id.text_score);
        tvScore.setText(bean.getScore());
        final TextView tvZanNum = (TextView) convertView.findViewById(R.id.zan_num);
        tvZanNum.setText(String.valueOf(bean.getZanNum()));
        final ImageView ivZan = (ImageView) convertView.findViewById(R.id.image_zan);
        if (bean.isZan()) {
            ivZan.setImageResource(R.drawable.zan_succeed);
            tvZanNum.setTextColor(ThemeUtil.getThemeColor(DailyFollowRank.this, R.color.color_11));
        } else {
            ivZan.setImageResource(R.drawable.zan_1);
            tvZanNum.setTextColor(ThemeUtil.getThemeColor(DailyFollowRank.this, R.color.color_6));
        }

        // A fresh animation per bind: one full turn about the center every 5 seconds at constant
        // speed, repeated until cleared.
        final RotateAnimation animation = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setDuration(5000);//设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);//设置重复次数
        animation.setInterpolator(new LinearInterpolator());
        convertView.setOnClickListener((v) -> {
            onRankItemClick(bean, position, ivIcon, ivPlayIcon, animation, v);
        });

        // Ignores taps on an already praised entry; otherwise sends the request and immediately
        // shows the raised count, which clickZan undoes on failure.
        convertView.findViewById(R.id.zan_area).setOnClickListener((v) -> {
            if (bean.isZan()) {
                return;
            }
            clickZan(bean);
            bean.setZanNum(bean.getZanNum() + 1);
            ivZan.setImageResource(R.drawable.zan_succeed);
            bean.setZan(true);
            tvZanNum.setTextColor(ThemeUtil.getThemeColor(DailyFollowRank.this, R.color.color_11));
            tvZanNum.setText(String.valueOf(bean.getZanNum()));
            // Tapping the header also updates the user's list row and redraws the list; tapping
            // that list row updates the header instead.
            if (bean == myRankBean) {
                if (listMyRankBean != null) {
                    listMyRankBean.setZanNum(listMyRankBean.getZanNum() + 1);
                    listMyRankBean.setZan(true);
                    myAdapter.notifyDataSetChanged();
                }
            } else if (myRankBean != null && bean.getUid().equals(myRankBean.getUid())) {
                myRankBean.setZanNum(myRankBean.getZanNum() + 1);
                myRankBean.setZan(true);
                refreshHeaderZan();
            }
        });

        // Recycled views must be reset here because the same view may have shown a playing row
        // before.
        if (bean.getVoiceUrl().equals(playingMediaUrl) && position == playingPosotion) {
            if (ivIcon != null) {
                ivIcon.startAnimation(animation);
            }
            ivPlayIcon.setImageResource(R.drawable.rank_pause);
        }else{
            if (ivIcon != null) {
                ivIcon.clearAnimation();
            }
            ivPlayIcon.setImageResource(R.drawable.rank_play);
        }

        View bottomLine = convertView.findViewById(R.id.bottom_line);
        // The last row hides its divider; the header always hides it below, whatever its position.
        if(position == (list.size() - 1)) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        if(convertView == myHeaderView){
            bottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a tap on a row or the header: the same track toggles pause and resume, and a
     * different track replaces the player.
     */
    public void onRankItemClick(RankBean bean, int position, ImageView iveIcon, ImageView ivPlayIcon, RotateAnimation animation, View v) {
        Utils.addIntegerTimes(this, "speak_best_audio_click", 1);
        if (bean.getVoiceUrl().equals(playingMediaUrl) && position == playingPosotion) {
            // Pausing also clears the playing fields, so the next tap on this row takes the other
            // branch and starts a new player from the beginning.
            if (kMediaPlayer.isPlaying()) {
                kMediaPlayer.pause();
                iveIcon.clearAnimation();
                ivPlayIcon.setImageResource(R.drawable.rank_play);
                playingIvIcon = null;
                playingIvPlayIcon = null;
                playingMediaUrl = "";
                playingPosotion = -1;
            } else {
                kMediaPlayer.start();
                iveIcon.startAnimation(animation);
                ivPlayIcon.setImageResource(R.drawable.rank_pause);
            }
            // Redraws rows and the header so recycled views match the new state.
            myAdapter.notifyDataSetChanged();
            refreshHeaderPlayStatus(bean);
        } else {
            // Resets the previous row's views directly, since that row may not be rebound by
            // notifyDataSetChanged.
            if (playingIvPlayIcon != null) {
                playingIvPlayIcon.setImageResource(R.drawable.rank_play);
            }
            if (playingIvIcon != null) {
                playingIvIcon.clearAnimation();
            }
            // The old player is stopped and released before the field is replaced, so only one
            // player holds audio at a time.
            if (kMediaPlayer != null) {
                kMediaPlayer.stop();
                kMediaPlayer.release();
            }

            // Called while playingMediaUrl still holds the old track, so the header shows its idle
            // state during preparation.
            refreshHeaderPlayStatus(bean);

            try {
                kMediaPlayer = new KMediaPlayer();
                kMediaPlayer.reset();
                kMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // setDataSource can throw IOException, which skips everything below, so the
                // playing fields stay unset for a source that could not be opened.
                kMediaPlayer.setDataSource(DailyFollowRank.this, Uri.parse(bean.getVoiceUrl()));
                // Resets the same state as completion and also stops the player if it is still
                // playing.
                kMediaPlayer.setMediaPlayerPauseInterface((mp) -> {
                    if (iveIcon != null) {
                        iveIcon.clearAnimation();
                    }
                    ivPlayIcon.setImageResource(R.drawable.rank_play);
                    playingIvIcon = null;
                    playingIvPlayIcon = null;
                    playingMediaUrl = "";
                    playingPosotion = -1;
                    if (kMediaPlayer != null && kMediaPlayer.isPlaying()) {
                        kMediaPlayer.stop();
                    }

                    refreshHeaderPlayStatus(bean);
                    myAdapter.notifyDataSetChanged();
                });
                // The row is marked as playing before preparation finishes, so rows rebound during
                // loading already show the pause icon and spin.
                playingMediaUrl = bean.getVoiceUrl();
                playingPosotion = position;
                playingIvIcon = iveIcon;
                playingIvPlayIcon = ivPlayIcon;
                kMediaPlayer.prepareAsync();

                // The loading dialog cannot be dismissed by the user; only the prepared or error
                // callback closes it.
                showProgressDialog();
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.setCancelable(false);

                kMediaPlayer.setOnPreparedListener(player -> {
                    // Skips starting playback if the screen has finished or been destroyed while
                    // the track was loading.
                    if (isDestory) {
                        return;
                    }

                    kMediaPlayer.start();
                    iveIcon.startAnimation(animation);
                    ivPlayIcon.setImageResource(R.drawable.rank_pause);

                    dismissProgressDialog();
                    myAdapter.notifyDataSetChanged();

                    refreshHeaderPlayStatus(bean);
                });

                // On natural end the row returns to its play icon and the playing fields are
                // cleared so no row matches.
                kMediaPlayer.addCompletionListener((mp) -> {
                    if (iveIcon != null) {
                        iveIcon.clearAnimation();
                    }
                    ivPlayIcon.setImageResource(R.drawable.rank_play);
                    playingIvIcon = null;
                    playingIvPlayIcon = null;
                    playingMediaUrl = "";
                    playingPosotion = -1;
                    myAdapter.notifyDataSetChanged();

                    refreshHeaderPlayStatus(bean);
                });

                kMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        dismissProgressDialog();
                        return false;
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws the header's praise icon, color and count from myRankBean; does nothing while there
     * is no header entry.
     */
    private void refreshHeaderZan() {
        ImageView ivZan = (ImageView) myHeaderView.findViewById(R.id.image_zan);
        TextView tvZanNum = (TextView) myHeaderView.findViewById(R.id.zan_num);
        if (myHeaderView != null && myRankBean != null) {
            if (myRankBean.isZan()) {
                ivZan.setImageResource(R.drawable.zan_succeed);
                tvZanNum.setTextColor(ThemeUtil.getThemeColor(DailyFollowRank.this, R.color.color_11));
            } else {
                ivZan.setImageResource(R.drawable.zan_1);
                tvZanNum.setTextColor(ThemeUtil.getThemeColor(DailyFollowRank.this, R.color.color_6));
            }

            tvZanNum.setText(String.valueOf(myRankBean.getZanNum()));
        }
    }

    /**
     * Shows the header as playing only when the given bean's voice URL is the playing one and its
     * uid is the header user's, so playing the user's own list row with the same URL spins the
     * header too.
     */
    private void refreshHeaderPlayStatus(RankBean bean) {
        if (myHeaderView == null || myRankBean == null) {
            return;
        }
        ImageView iveIcon = (ImageView) myHeaderView.findViewById(R.id.image_icon);
        ImageView ivPlayIcon = (ImageView) myHeaderView.findViewById(R.id.iv_play_icon);

        final RotateAnimation animation = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setDuration(5000);//设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);//设置重复次数
        animation.setInterpolator(new LinearInterpolator());

        if (bean.getVoiceUrl().equals(playingMediaUrl) && bean.getUid().equals(myRankBean.getUid())) {
            if (iveIcon != null) {
                iveIcon.startAnimation(animation);
            }
            ivPlayIcon.setImageResource(R.drawable.rank_pause);
        }else{
            if (iveIcon != null) {
                iveIcon.clearAnimation();
            }
            ivPlayIcon.setImageResource(R.drawable.rank_play);
        }

    }
}
