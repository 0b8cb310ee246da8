/*
 * Shows a paged ranking of scored, paired dialogue recordings, with the user's own entry pinned
 * above the list, and lets the user play each recording and like it. loadData fetches a signed
 * page from the server and fills list; on the first page it also builds the pinned header through
 * initMyHeaderView. Both the adapter rows and the header are drawn by initRankItemView. One shared
 * player, together with the playing URL and position fields, tracks which row is current, and
 * refreshHeaderPlayStatus copies that state onto the header. Likes show at once, are sent by
 * clickZan and are reversed on failure, and the header entry and its matching list entry are kept
 * in step.
 */
package com.velberia.situationaldialogues;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.ITabFragment;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRankBestFragment extends BaseFragment implements ITabFragment {


    /**
     * Rows of the ranking, appended page by page; they are cleared only when a response arrives
     * while page is 0.
     */
    private ArrayList<BestRankBean> list;
    private View view;
    private ListView listView;
    private MyAdapter myAdapter;
    private View footerView;
    /**
     * One past the index of the last visible row. It is updated on every scroll and compared with
     * the total row count to detect the bottom.
     */
    private int visibleLastIndex;
    /**
     * Page number sent with the next request. A value of 0 means start over, and each successful
     * response replaces it with the server's page value.
     */
    private int page = 0;
    /**
     * Set to 1 once the server reports there are no more pages; this stops scrolling from
     * requesting more.
     */
    private int isEnd = 0;
    /**
     * Set to 1 while a rank request is in flight so that loadData ignores overlapping calls. The
     * callbacks set it back to 0.
     */
    private int mRefreshState = 0;
    /**
     * Sent with rank and like requests. After each page it takes the dialogueId of that page's
     * last row.
     */
    public int dialogueId = 0;
    /**
     * A single player shared by all rows and the header. Each newly chosen recording gets a fresh
     * instance, and the previous one is released.
     */
    private KMediaPlayer kMediaPlayer;
    private ImageView playingIvIcon;
    private ImageView playingIvPlayIcon;
    /**
     * Together with playingPosotion, identifies the current recording. An empty URL and a position
     * of -1 mean nothing is current. Rows compare both values, so the same URL at another position
     * still shows the play icon.
     */
    private String playingMediaUrl;
    private int playingPosotion = -1;
    /**
     * Set by onDestroy and finish so that a prepare callback arriving late does not start
     * playback.
     */
    boolean isDestory = false;
    //自己的排名头部布局
    private View myHeaderView;
    /**
     * The user's own entry, parsed from myRankInfo and shown in the pinned header.
     */
    private BestRankBean myBestRankBean;
    /**
     * The list row with the same uid and composeUid as myBestRankBean, if that row has loaded.
     * Like changes are copied between the two.
     */
    private BestRankBean listMyBestRankBean;
    BaseActivity baseActivity;

    @Override
    public String getTabTitle() {
        return "今日最佳";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rank_best, container, false);
        if (getActivity() instanceof BaseActivity) {
            baseActivity = (BaseActivity) getActivity();
        }
        view.findViewById(R.id.rank_message).setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.list);
        list = new ArrayList<>();
        // Footer appended after the data rows. It is removed for good once the server reports the
        // end.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.info_list_footer, null);
        myHeaderView = view.findViewById(R.id.my_rank_info);
        listView.addFooterView(footerView);
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Rows the ListView holds, footer included. The header is part of the layout, not
                // a ListView header.
                int count = myAdapter.getCount() + listView.getHeaderViewsCount() + listView.getFooterViewsCount();
                // On any scroll state change, the next page is requested when the footer is
                // reached, no request is running, more pages remain and the network is up.
                // Example: 10 rows plus the footer give a count of 11. With row 3 first and 8 rows
                // visible, visibleLastIndex is 3 + 8 = 11, so a load starts.
                if (mRefreshState == 0
                        && visibleLastIndex == count && isEnd == 0 && Utils.isNetConnect(KApp.getApplication())) {
                    footerView.setVisibility(View.VISIBLE);
                    if (isEnd == 0) {
                        loadData();/*加载更多数据*/
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleLastIndex = firstVisibleItem + visibleItemCount;
            }
        });

        // First request; page is still 0 here.
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A prepare callback still pending checks this flag and returns without starting or
        // touching views.
        isDestory = true;
        if (kMediaPlayer != null) {
            kMediaPlayer.release();
            kMediaPlayer = null;
        }
    }

    /**
     * Stops playback without releasing the player, and sets the same flag as onDestroy so that a
     * pending prepare will not start.
     */
    public void finish() {
        isDestory = true;
        if (kMediaPlayer != null && kMediaPlayer.isPlaying()) {
            kMediaPlayer.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without clearing the playing fields. Tapping the same row afterwards therefore
        // takes the start branch of the row click.
        if (kMediaPlayer != null && kMediaPlayer.isPlaying()) {
            kMediaPlayer.pauseMediaPlayer();
        }
    }

    /**
     * Requests the page held in page for dialogueId and merges the result into list.
     */
    private void loadData() {
        // Drops calls while a request is in flight; mRefreshState is cleared in the callbacks.
        if (mRefreshState == 1) {
            return;
        }
        mRefreshState = 1;
        LinkedHashMap<String, String> params = Utils.getCommonParams(baseActivity);
        params.put("dialogueId", "" + dialogueId);
        params.put("page", "" + page);
        // Tablets ask for 20 rows per page and phones for 10.
        params.put("pageSize", "" + (KApp.getApplication().isPad() ? 20 : 10));
        params.put("key", 1000001 + "");
        // The signature is computed over all parameters gathered so far plus the request path, and
        // only then added. It therefore never covers itself, and any parameter added after this
        // line would be left out of it.
        String sign = Utils.getSignatureWithPath(params, UrlConst.LISTEN_URL + "/listening/dialogue/get/compose/rank", Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        OkHttpUtils.get().url(Const.LISTENING_DIALOGUE_RANK_COMPOSE_URL).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A response reaching a detached fragment must not touch its views or resources.
                if (!isAdded()) {
                    return;
                }
                showError();
                mRefreshState = 0;
            }

            @Override
            public void onResponse(String response) {

                if (!isAdded()) {
                    return;
                }
                mRefreshState = 0;
                // Page 0 means a fresh load. Old rows stay on screen until this response replaces
                // them.
                if (page == 0) {
                    list.clear();
                }
                // A JSONException ends parsing at the bad entry. Rows added before it are kept,
                // and the empty-state check and adapter refresh below still run.
                try {
                    JSONObject json = new JSONObject(response);
                    int status = json.optInt("status");
                    // Any other status leaves list unchanged, except that it was already cleared
                    // when page was 0.
                    if (status == 1) {//数据获取成功
                        JSONObject message = json.getJSONObject("message");
                        // The server's page value becomes the page sent with the next request.
                        page = message.getInt("page");
                        isEnd = message.getInt("isEnd");//是否加载完毕
                        if (isEnd == 1) {
                            listView.removeFooterView(footerView);/*加载完毕，移除底部View*/
                        }
                        // A page value of 1 marks the first page. The intro text is refreshed,
                        // falling back to a string resource when introduce is absent, and the
                        // pinned header is rebuilt or hidden.
                        if (page == 1) {
                            String str = message.optString("introduce", getString(R.string.dialogues_best_title_text));
                            TextView txt = (TextView) view.findViewById(R.id.rank_message_txt);
                            txt.setText(str);
                            JSONObject myRankInfo = message.optJSONObject("myRankInfo");
                            if (myRankInfo != null) {//自己的排名
                                initMyHeaderView(myRankInfo);
                                myHeaderView.setVisibility(View.VISIBLE);
                                myHeaderView.setBackgroundColor(getResources().getColor(R.color.white));
                                myHeaderView.findViewById(R.id.rankLL).setBackgroundColor(ThemeUtil.getThemeColor(getActivity(), R.color.color_11, 25));
                                myHeaderView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
                            } else {
                                myHeaderView.setVisibility(View.GONE);
                            }
                        }
                        // Required fields are read with get methods, so a row missing any of them
                        // aborts the loop. attemptTime, dialogueId and composeName use opt methods
                        // and default to 0 or an empty string.
                        JSONArray array = message.getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            BestRankBean rankBean = new BestRankBean();
                            String icon = obj.getString("avatar");
                            rankBean.setIconUrl(icon);
                            String name = obj.getString("userName");
                            rankBean.setName(name);
                            String score = obj.getString("score");
                            rankBean.setScore(score);
                            String voiceUrl = obj.getString("voiceUrl");
                            rankBean.setVoiceUrl(voiceUrl);
                            boolean isZan = obj.getBoolean("isPraise");
                            rankBean.setZan(isZan);
                            int zanNum = obj.getInt("praiseCount");
                            rankBean.setZanNum(zanNum);
                            String uid = obj.getString("uid");
                            rankBean.setUid(uid);
                            int atteimTime = obj.optInt("attemptTime");
                            rankBean.setAttemptTime(atteimTime);
                            String iconCompose = obj.getString("composeAvatar");
                            rankBean.setIconComposeUrl(iconCompose);
                            String composeuid = obj.getString("composeUid");
                            rankBean.setComposeUid(composeuid);
                            int dialogueId = obj.optInt("dialogueId");
                            rankBean.setDialogueId(dialogueId);
                            String composeName = obj.optString("composeName");
                            rankBean.setComposeName(composeName);
                            list.add(rankBean);
                            // On page 1, myBestRankBean is built before this loop, so rows on
                            // every page are matched against the current header entry.
                            if (myBestRankBean != null) {
                                if (rankBean.getUid().equals(myBestRankBean.getUid()) && rankBean.getComposeUid().equals(myBestRankBean.getComposeUid())) {
                                    listMyBestRankBean = rankBean;
                                }
                            }
                            // The last row of each page decides the dialogueId sent with later
                            // requests and likes.
                            if (i == array.length() - 1) {
                                NewRankBestFragment.this.dialogueId = rankBean.getDialogueId();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty-state area appears whenever no rows are held. This includes a first
                // page that failed to parse or returned a non-1 status.
                if (list.size() == 0) {
                    view.findViewById(R.id.nodata_area).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.nodata_area).setVisibility(View.GONE);
                }
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isNetConnectNoMsg(baseActivity)) {
            View alertView = view.findViewById(R.id.yd_alert_network);
            if (alertView.getVisibility() == View.VISIBLE) {
                view.findViewById(R.id.yd_alert_network).setVisibility(View.GONE);
            }
            page = 0;
            loadData();
        }
    }

    /**
     * Shows the network alert overlay. With a connection, its button retries; without one, it
     * opens the system settings.
     */
    private void showError() {
        View alertView = view.findViewById(R.id.yd_alert_network);
        alertView.setClickable(true);
        TextView tv = (TextView) alertView.findViewById(R.id.alert_network_text);
        Button btn = (Button) alertView.findViewById(R.id.alert_network_btn);
        if (Utils.isNetConnectNoMsg(baseActivity.getBaseContext())) {
            tv.setText(R.string.yd_no_data_refresh);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retries with the current page value, so a failed later page is retried
                    // rather than the first page.
                    loadData();
                    View alertView = NewRankBestFragment.this.view.findViewById(R.id.yd_alert_network);
                    if (alertView.getVisibility() == View.VISIBLE) {
                        alertView.setVisibility(View.GONE);
                    }
                }
            });
            btn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            tv.setText(R.string.not_found_net);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.startSettings(baseActivity);
                }
            });
            btn.setText(R.string.alert_network_checksetting_btn_text);
        }
        alertView.findViewById(R.id.main).setVisibility(View.VISIBLE);
        alertView.setVisibility(View.VISIBLE);
    }

    /**
     * One view per entry in list; item ids are simply positions.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Views are reused. initRankItemView resets visibility, images, text and listeners on
            // every bind, so recycled views carry no stale state.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.best_rank_item, null);

            }
            BestRankBean rankBean = list.get(i);
            initRankItemView(view, rankBean, i);
            return view;
        }
    }

    /**
     * Binds one ranking entry to a row view and is used for both adapter rows and the pinned
     * header. position is the zero-based rank: 0 to 2 show medal images, and higher ranks show
     * position + 1 as text, so position 7 shows 8. The listeners capture rankBean, position and
     * this view's play icon.
     */
    private void initRankItemView(View view, BestRankBean rankBean, int position) {
        ImageView topImage = view.findViewById(R.id.rank_top_image);
        TextView topText = view.findViewById(R.id.rank_top_text);
        if (position <= 2) {
            topImage.setVisibility(View.VISIBLE);
            topText.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    topImage.setImageResource(R.drawable.new_rank_top1);
                    break;
                case 1:
                    topImage.setImageResource(R.drawable.new_rank_top2);
                    break;
                case 2:
                    topImage.setImageResource(R.drawable.new_rank_top3);
                    break;
            }
        } else {
            topText.setVisibility(View.VISIBLE);
            topImage.setVisibility(View.GONE);
            topText.setText(String.valueOf(position + 1));
        }
        ImageView image = (ImageView) view.findViewById(R.id.image_icon);
        ImageLoader.getInstances().displayImage(rankBean.getIconUrl(), image, true);
        ImageView image1 = (ImageView) view.findViewById(R.id.image_icon_1);
        ImageLoader.getInstances().displayImage(rankBean.getIconComposeUrl(), image1, true);
        ImageView ivPlayIcon = (ImageView) view.findViewById(R.id.iv_play_icon);
        TextView textName = (TextView) view.findViewById(R.id.text_name);
        // Shows the two partners' names joined by "&".
        textName.setText(rankBean.getName() + "&" + rankBean.getComposeName());
        TextView textScore = (TextView) view.findViewById(R.id.text_score);
        textScore.setText(rankBean.getScore());
        TextView zanText = (TextView) view.findViewById(R.id.zan_num);
        zanText.setText(String.valueOf(rankBean.getZanNum()));
        ImageView imageView = (ImageView) view.findViewById(R.id.image_zan);
        if (rankBean.isZan()) {
            imageView.setImageResource(R.drawable.zan_succeed);
            zanText.setTextColor(ThemeUtil.getThemeColor(baseActivity, R.color.color_11));
        } else {
            imageView.setImageResource(R.drawable.zan_1);
            zanText.setTextColor(ThemeUtil.getThemeColor(baseActivity, R.color.color_6));
        }

        //声音播放
        view.setOnClickListener((v) -> {
            if (rankBean.getVoiceUrl().equals(playingMediaUrl) && position == playingPosotion) {
                if (kMediaPlayer.isPlaying()) {
                    kMediaPlayer.pause();
                    ivPlayIcon.setImageResource(R.drawable.rank_play);
                    // Pausing clears the playing fields. The next tap on this row therefore fails
                    // the match above and rebuilds the player from the URL instead of resuming.
                    playingIvIcon = null;
                    playingIvPlayIcon = null;
                    playingMediaUrl = "";
                    playingPosotion = -1;
                } else {
                    // Reached when this row is current but not playing, for example while
                    // preparing or after onPause paused it.
                    kMediaPlayer.start();
                    ivPlayIcon.setImageResource(R.drawable.rank_pause);
                }
                myAdapter.notifyDataSetChanged();
                refreshHeaderPlayStatus(rankBean);
            } else {
                // Resets the previous row's icon directly, since that view may not be redrawn.
                if (playingIvPlayIcon != null) {
                    playingIvPlayIcon.setImageResource(R.drawable.rank_play);
                }
                if (kMediaPlayer != null) {
                    kMediaPlayer.stop();
                    kMediaPlayer.release();
                }
                // Runs before playingMediaUrl changes, so it still reflects the previous
                // recording. The prepared callback calls it again with the new state.
                refreshHeaderPlayStatus(rankBean);
                try {
                    kMediaPlayer = new KMediaPlayer();
                    kMediaPlayer.reset();
                    kMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    kMediaPlayer.setDataSource(baseActivity, Uri.parse(rankBean.getVoiceUrl()));

                    // When the player reports a pause through this interface, the row and the
                    // playing fields return to the idle state, as on completion.
                    kMediaPlayer.setMediaPlayerPauseInterface(player -> {
                        ivPlayIcon.setImageResource(R.drawable.rank_play);
                        playingIvIcon = null;
                        playingIvPlayIcon = null;
                        playingMediaUrl = "";
                        playingPosotion = -1;
                        if (kMediaPlayer != null && kMediaPlayer.isPlaying()) {
                            kMediaPlayer.stop();
                        }
                        refreshHeaderPlayStatus(rankBean);
                        myAdapter.notifyDataSetChanged();
                    });
                    // The playing fields are set before prepareAsync, so a redraw during
                    // preparation already marks this row as current.
                    playingMediaUrl = rankBean.getVoiceUrl();
                    playingPosotion = position;
                    playingIvIcon = image;
                    playingIvPlayIcon = ivPlayIcon;
                    kMediaPlayer.prepareAsync();
                    // A loading dialog that the user cannot dismiss stays up while preparing. It
                    // is closed in the prepared and error callbacks.
                    baseActivity.showProgressDialog();
                    baseActivity.mLoadingDialog.setCanceledOnTouchOutside(false);
                    baseActivity.mLoadingDialog.setCancelable(false);
                    kMediaPlayer.setOnPreparedListener((e) -> {
                        if (isDestory) {
                            return;
                        }
                        kMediaPlayer.start();
                        ivPlayIcon.setImageResource(R.drawable.rank_pause);
                        baseActivity.dismissProgressDialog();
                        myAdapter.notifyDataSetChanged();
                        refreshHeaderPlayStatus(rankBean);
                    });
                    // On completion the row goes back to the play icon and nothing counts as
                    // current.
                    kMediaPlayer.addCompletionListener((e) -> {
                        ivPlayIcon.setImageResource(R.drawable.rank_play);
                        playingIvIcon = null;
                        playingIvPlayIcon = null;
                        playingMediaUrl = "";
                        playingPosotion = -1;
                        myAdapter.notifyDataSetChanged();
                        refreshHeaderPlayStatus(rankBean);
                    });
                    kMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                            // Only closes the loading dialog; the playing fields stay as they
                            // were.
                            if (baseActivity != null) {
                                baseActivity.dismissProgressDialog();
                            }
                            return false;
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //播放的实时统计：
            TreeMap<String, String> countMap = new TreeMap<>();
            // One statistic is sent for every row tap, pauses included.
            countMap.put("type", "situational_dialogues");
            countMap.put("item_type", "situational_dialogues_rank_best_play");
            countMap.put("times", "1");
            RealTimeStatistics.sendData(KApp.getApplication(), countMap);
        });
        //点赞
        view.findViewById(R.id.zan_area).setOnClickListener((v) -> {
            // An entry can be liked only once; taps on an entry already liked do nothing.
            if (rankBean.isZan()) {
                return;
            }
            // The count, icon and flag change immediately. clickZan reverses them if the server
            // call fails.
            clickZan(rankBean);
            rankBean.setZanNum(rankBean.getZanNum() + 1);
            imageView.setImageResource(R.drawable.zan_succeed);
            zanText.setTextColor(ThemeUtil.getThemeColor(baseActivity, R.color.color_11));
            rankBean.setZan(true);
            zanText.setText(String.valueOf(rankBean.getZanNum()));
            // The change is copied to the twin entry. From the header it goes to its list row, and
            // from a list row it goes to the header when uid and composeUid both match.
            if (rankBean == myBestRankBean) {
                if (listMyBestRankBean != null) {
                    listMyBestRankBean.setZanNum(listMyBestRankBean.getZanNum() + 1);
                    listMyBestRankBean.setZan(true);
                    myAdapter.notifyDataSetChanged();
                }
            } else if (myBestRankBean != null) {
                if (rankBean.getUid().equals(myBestRankBean.getUid()) && rankBean.getComposeUid().equals(myBestRankBean.getComposeUid())) {
                    myBestRankBean.setZanNum(myBestRankBean.getZanNum() + 1);
                    myBestRankBean.setZan(true);
                    refreshHeaderZan();
                }
            }
        });
        //播放/暂停图标显示：
        if (rankBean.getVoiceUrl().equals(playingMediaUrl) && position == playingPosotion) {
            ivPlayIcon.setImageResource(R.drawable.rank_pause);
        } else {
            ivPlayIcon.setImageResource(R.drawable.rank_play);
        }

        //设置首席最后一条item的时候隐藏掉下划线
        View bottometLayout = view.findViewById(R.id.bottom_line);
        // The divider is hidden under the last list row.
        if (position == list.size() - 1) {
            bottometLayout.setVisibility(View.GONE);
        } else {
            bottometLayout.setVisibility(View.VISIBLE);
        }
        // The header always keeps its divider, even when its rank position equals the last list
        // index.
        if (view == myHeaderView) {
            bottometLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends a like for bean. The request carries the user's uid (or "0" when there is none), the
     * entry's uid as composeId, the stored nickname with a default, dialogueId and attemptTime.
     * Any network error, non-1 status or unparsable reply undoes the increment and the liked flag
     * on the entry and its twin, redraws the list and header, and shows a failure toast.
     */
    private void clickZan(BestRankBean bean) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(baseActivity);
        // A missing or empty user id is sent as "0".
        params.put("uid", !TextUtils.isEmpty(Utils.getUID()) ? Utils.getUID() : "0");
        params.put("composeId", bean.getUid());
        params.put("userName", Utils.getString(KApp.getApplication(), "nickname", "游客"));
        params.put("dialogueId", "" + dialogueId);
        params.put("attemptTime", "" + bean.getAttemptTime());
        params.put("key", 1000001 + "");
        String sign = Utils.getSignatureWithPath(params, UrlConst.LISTEN_URL + "/listening/dialogue/compose/praise", Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        OkHttpUtils.get().url(UrlConst.LISTEN_URL + "/listening/dialogue/compose/praise").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //如果提交失败，把图标换回去
                bean.setZanNum(bean.getZanNum() - 1);
                bean.setZan(false);
                if (bean == myBestRankBean) {
                    if (listMyBestRankBean != null) {
                        listMyBestRankBean.setZanNum(listMyBestRankBean.getZanNum() - 1);
                        listMyBestRankBean.setZan(false);
                    }
                } else if (myBestRankBean != null) {
                    if (bean.getUid().equals(myBestRankBean.getUid()) && bean.getComposeUid().equals(myBestRankBean.getComposeUid())) {
                        myBestRankBean.setZanNum(myBestRankBean.getZanNum() - 1);
                        myBestRankBean.setZan(false);
                    }
                }
                myAdapter.notifyDataSetChanged();
                refreshHeaderZan();
                KToast.show(baseActivity, R.string.zan_fail);
            }

            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    int status = json.optInt("status");
                    if (status == 1) {
                        KToast.show(baseActivity, R.string.zan_success);
                    } else {
                        //如果提交失败，把图标换回去
                        bean.setZanNum(bean.getZanNum() - 1);
                        bean.setZan(false);
                        if (bean == myBestRankBean) {
                            if (listMyBestRankBean != null) {
                                listMyBestRankBean.setZanNum(listMyBestRankBean.getZanNum() - 1);
                                listMyBestRankBean.setZan(false);
                            }
                        } else if (myBestRankBean != null) {
                            if (bean.getUid().equals(myBestRankBean.getUid()) && bean.getComposeUid().equals(myBestRankBean.getComposeUid())) {
                                myBestRankBean.setZanNum(myBestRankBean.getZanNum() - 1);
                                myBestRankBean.setZan(false);
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                        refreshHeaderZan();
                        KToast.show(baseActivity, R.string.zan_fail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    //如果提交失败，把图标换回去
                    bean.setZanNum(bean.getZanNum() - 1);
                    bean.setZan(false);
                    if (bean == myBestRankBean) {
                        if (listMyBestRankBean != null) {
                            listMyBestRankBean.setZanNum(listMyBestRankBean.getZanNum() - 1);
                            listMyBestRankBean.setZan(false);
                        }
                    } else if (myBestRankBean != null) {
                        if (bean.getUid().equals(myBestRankBean.getUid()) && bean.getComposeUid().equals(myBestRankBean.getComposeUid())) {
                            myBestRankBean.setZanNum(myBestRankBean.getZanNum() - 1);
                            myBestRankBean.setZan(false);
                        }
                    }
                    myAdapter.notifyDataSetChanged();
                    refreshHeaderZan();
                    KToast.show(baseActivity, R.string.zan_fail);
                }
            }
        });
    }

    /**
     * Builds myBestRankBean from myRankInfo using the same field rules as list rows, then binds
     * the pinned header. A JSONException leaves the new bean partly filled and the header unbound.
     */
    private void initMyHeaderView(JSONObject detail) {
        myBestRankBean = new BestRankBean();
        try {
            String icon = detail.getString("avatar");
            myBestRankBean.setIconUrl(icon);
            String name = detail.getString("userName");
            myBestRankBean.setName(name);
            String score = detail.getString("score");
            myBestRankBean.setScore(score);
            String voiceUrl = detail.getString("voiceUrl");
            myBestRankBean.setVoiceUrl(voiceUrl);
            boolean isZan = detail.getBoolean("isPraise");
            myBestRankBean.setZan(isZan);
            int zanNum = detail.getInt("praiseCount");
            myBestRankBean.setZanNum(zanNum);
            String uid = detail.getString("uid");
            myBestRankBean.setUid(uid);
            int atteimTime = detail.optInt("attemptTime");
            myBestRankBean.setAttemptTime(atteimTime);
            String iconCompose = detail.getString("composeAvatar");
            myBestRankBean.setIconComposeUrl(iconCompose);
            String composeuid = detail.getString("composeUid");
            myBestRankBean.setComposeUid(composeuid);
            int dialogueId = detail.optInt("dialogueId");
            myBestRankBean.setDialogueId(dialogueId);
            String composeName = detail.optString("composeName");
            myBestRankBean.setComposeName(composeName);
            // RankNum is 1-based and the binder expects a zero-based position, so RankNum 2
            // becomes 1 and shows the second medal.
            int topIndex = detail.optInt("RankNum") - 1;
            initRankItemView(myHeaderView, myBestRankBean, topIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws only the header's like icon, color and count from myBestRankBean. The header is not
     * an adapter row, so notifyDataSetChanged does not reach it.
     */
    private void refreshHeaderZan() {
        if (myHeaderView == null || myBestRankBean == null) {
            return;
        }
        ImageView imageView = (ImageView) myHeaderView.findViewById(R.id.image_zan);
        TextView zanText = (TextView) myHeaderView.findViewById(R.id.zan_num);
        if (myBestRankBean.isZan()) {
            imageView.setImageResource(R.drawable.zan_succeed);
            zanText.setTextColor(ThemeUtil.getThemeColor(baseActivity, R.color.color_11));
        } else {
            imageView.setImageResource(R.drawable.zan_1);
            zanText.setTextColor(ThemeUtil.getThemeColor(baseActivity, R.color.color_6));
        }
        zanText.setText(String.valueOf(myBestRankBean.getZanNum()));
    }

    /**
     * The header shows pause when bean's URL is the current recording and bean is the user's entry
     * by uid and composeUid. The header's own position is not checked, so playing the user's
     * matching list row also marks the header.
     */
    private void refreshHeaderPlayStatus(BestRankBean bean) {
        if (myHeaderView == null || myBestRankBean == null) {
            return;
        }
        ImageView iconView = (ImageView) myHeaderView.findViewById(R.id.image_icon);
        ImageView ivPlayIcon = (ImageView) myHeaderView.findViewById(R.id.iv_play_icon);
        if (bean.getVoiceUrl().equals(playingMediaUrl) && bean.getUid().equals(myBestRankBean.getUid()) && bean.getComposeUid().equals(myBestRankBean.getComposeUid())) {
            ivPlayIcon.setImageResource(R.drawable.rank_pause);
        } else {
            ivPlayIcon.setImageResource(R.drawable.rank_play);
        }
    }
}
