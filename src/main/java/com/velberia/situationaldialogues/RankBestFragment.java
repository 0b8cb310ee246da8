/*
 * Shows a paged ranking of paired dialogue recordings, with the current user's own entry pinned in
 * a header view above the list, and lets the user play each recording and like it. loadData
 * fetches one page through a signed GET request and parses the JSON into BestRankBean rows. It
 * runs on creation, on resume, on retry from the error alert, and when a scroll settles on the
 * footer row. initRankItemView binds both the list rows and the header, and wires each one to a
 * single shared KMediaPlayer and to clickZan for likes. The header entry and its matching list row
 * are separate bean objects, so every like change is copied between them by hand. Playback state
 * is shared through the fields playingMediaUrl and playingPosotion.
 */
package com.velberia.situationaldialogues;

import android.media.AudioManager;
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

public class RankBestFragment extends BaseFragment implements ITabFragment {
    private View view;
    private ListView listView;
    private MyAdapter myAdapter;
    private ArrayList<BestRankBean> list;
    /**
     * Page number sent with the next request. It starts at 0, is replaced by the server's page
     * value after each successful response, and is reset to 0 by onResume so the list is rebuilt
     * from the start.
     */
    private int page = 0;
    /**
     * Set to 1 from the response on the last page. While it is 1 the scroll listener requests
     * nothing more, and the footer has already been removed.
     */
    private int isEnd = 0;
    /**
     * Set to 1 while a rank request is in flight, and loadData returns early while it is set. Both
     * callbacks clear it before the isAdded check, so a response that arrives after detaching does
     * not block later loads.
     */
    private int mRefreshState = 0;
    /**
     * Sent with every rank and like request. After each page it is overwritten with the dialogueId
     * of the last row parsed, or with 0 when that row lacks the field.
     */
    public int dialogueId = 0;

    private View footerView;
    /**
     * Index one past the last visible row, counting header and footer rows; onScroll keeps it
     * updated.
     */
    private int visibleLastIndex;
    private BaseActivity baseActivity;

    private View myHeaderView;
    /**
     * Bean parsed from myRankInfo and bound to the header. listMyBestRankBean is the list-row
     * object for the same entry, matched on uid and composeUid, and likes must be mirrored between
     * the two.
     */
    private BestRankBean myBestRankBean;
    private BestRankBean listMyBestRankBean;
    private KMediaPlayer kMediaPlayer;
    /**
     * A row counts as playing only when both its position and its voice URL match these markers.
     * Pausing by tap, completion and the player's pause callback reset them to -1 and an empty
     * string.
     */
    private int playingPosotion = -1;
    private String playingMediaUrl;
    private ImageView playingIvIcon;
    private ImageView playingIvPlayIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rank_best, container, false);
        if (getActivity() instanceof BaseActivity) {
            baseActivity = (BaseActivity) getActivity();
        }
        listView = (ListView) view.findViewById(R.id.list);
        list = new ArrayList<BestRankBean>();
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.info_list_footer, null);
        myHeaderView = view.findViewById(R.id.my_rank_info);
        // The footer is added before setAdapter, which older ListView versions require for footer
        // views. It counts toward the scroll-end total below.
        listView.addFooterView(footerView);
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

                // Total rows including header and footer views. For example, 10 rows, no header
                // and one footer give 11; a first visible item of 3 with 8 visible rows gives
                // visibleLastIndex 11, and the next page loads.
                int itemsLastIndex = myAdapter.getCount() + listView.getHeaderViewsCount() + listView.getFooterViewsCount();
                // Loads only when idle, at the bottom, and not past the last page. Without a
                // network connection nothing happens and the footer stays as it was.
                if (mRefreshState == 0 && visibleLastIndex == itemsLastIndex && isEnd == 0) {
                    if (Utils.isNetConnect(KApp.getApplication())) {
                        footerView.setVisibility(View.VISIBLE);
                        if (isEnd == 0) {
                            loadData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                visibleLastIndex = firstVisibleItem + i1;
            }
        });
        // First load. onResume normally calls loadData right after this, and the mRefreshState
        // guard drops that second call while this request is still in flight.
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read by the prepared listener, so a recording that finishes preparing after teardown is
        // not started.
        isDestory = true;
        if (kMediaPlayer != null) {
            // Released and nulled so the row click handler skips stopping a freed player and
            // builds a new one.
            kMediaPlayer.release();
            kMediaPlayer = null;
        }
    }

    boolean isDestory = false;

    /**
     * Stops playback but keeps the player object; only onDestroy releases it.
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
        // Pauses without clearing the playing markers, so a later tap on the same row takes the
        // resume branch of the click handler instead of rebuilding the player.
        if (kMediaPlayer != null && kMediaPlayer.isPlaying()) {
            kMediaPlayer.pauseMediaPlayer();
        }
    }

    /**
     * Requests one page of the ranking and merges it into list in the callback. Overlapping calls
     * are dropped by mRefreshState, not queued.
     */
    private void loadData() {
        if (mRefreshState == 1) {
            return;
        }
        mRefreshState = 1;
        LinkedHashMap<String, String> params = Utils.getCommonParams(baseActivity);
        params.put("dialogueId", "" + dialogueId);
        params.put("page", "" + page);
        // Tablets get 20 rows per page, other devices 10.
        params.put("pageSize", "" + (KApp.getApplication().isPad() ? 20 : 10));
        params.put("key", "1000001");
        // The signature is computed from the parameters present at this point, so any new request
        // parameter must be put before this line.
        params.put("signature", Utils.getSignatureWithPath(params, UrlConst.LISTEN_URL + "/listening/dialogue/get/compose/rank", Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(Const.LISTENING_DIALOGUE_RANK_COMPOSE_URL).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                mRefreshState = 0;
                // Skips all UI work once the fragment is detached, since getString and the view
                // lookups need an attached fragment.
                if (!isAdded()) {
                    return;
                }
                showError();
            }

            @Override
            public void onResponse(String s) {
                mRefreshState = 0;
                if (!isAdded()) {
                    return;
                }
                // A request sent with page 0 is a fresh load, so old rows are dropped before
                // parsing. If the status is not 1, the list stays empty and the no-data area
                // shows.
                if (page == 0) {
                    list.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("status") == 1) {
                        jsonObject = jsonObject.getJSONObject("message");
                        // The server's page value replaces the local one and is what the next
                        // request sends.
                        page = jsonObject.getInt("page");
                        isEnd = jsonObject.getInt("isEnd");
                        if (isEnd == 1) {
                            listView.removeFooterView(footerView);
                        }
                        // The intro text and the user's own rank header are refreshed only for the
                        // response that reports page 1.
                        if (page == 1) {
                            // Falls back to the built-in title string when the response has no
                            // introduce field.
                            String introduce = jsonObject.optString("introduce", getString(R.string.dialogues_best_title_text));
                            ((TextView) view.findViewById(R.id.rank_message_txt)).setText(introduce);

                            JSONObject myRankInfo = jsonObject.optJSONObject("myRankInfo");
                            if (null != myRankInfo) {
                                initMyHeaderView(myRankInfo);
                                myHeaderView.setVisibility(View.VISIBLE);
                            } else {
                                myHeaderView.setVisibility(View.GONE);
                            }
                        }

                        // getString, getBoolean and getInt throw on a missing field. Rows parsed
                        // before the failing one stay in list, and the code after the catch still
                        // refreshes the view.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject messageJsonObject = jsonArray.getJSONObject(i);
                            BestRankBean bestRankBean = new BestRankBean();
                            bestRankBean.setIconUrl(messageJsonObject.getString("avatar"));
                            bestRankBean.setName(messageJsonObject.getString("userName"));
                            bestRankBean.setScore(messageJsonObject.getString("score"));
                            bestRankBean.setVoiceUrl(messageJsonObject.getString("voiceUrl"));
                            bestRankBean.setZan(messageJsonObject.getBoolean("isPraise"));
                            bestRankBean.setZanNum(messageJsonObject.getInt("praiseCount"));
                            bestRankBean.setUid(messageJsonObject.getString("uid"));
                            bestRankBean.setAttemptTime(messageJsonObject.optInt("attemptTime"));
                            bestRankBean.setIconComposeUrl(messageJsonObject.getString("composeAvatar"));
                            bestRankBean.setComposeUid(messageJsonObject.getString("composeUid"));
                            bestRankBean.setDialogueId(messageJsonObject.optInt("dialogueId"));
                            bestRankBean.setComposeName(messageJsonObject.optString("composeName"));
                            list.add(bestRankBean);

                            // Links the list row to the header bean only when both uid and
                            // composeUid match. myBestRankBean is set by initMyHeaderView above,
                            // so the link works on the first page too.
                            if (myBestRankBean != null && bestRankBean.getUid().equals(myBestRankBean.getUid()) && bestRankBean.getComposeUid().equals(myBestRankBean.getComposeUid())) {
                                listMyBestRankBean = bestRankBean;
                            }
                            // The last row's dialogueId becomes the value sent with the next page
                            // and with likes.
                            if (i == (jsonArray.length() - 1)) {
                                dialogueId = bestRankBean.getDialogueId();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Also runs after a parse failure, so the no-data area always reflects the rows
                // actually held.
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
        // Reloads only when the network is up. Otherwise the current rows and any error alert stay
        // as they are.
        boolean netStat = Utils.isNetConnectNoMsg(baseActivity);
        if (netStat) {
            View yd_alert_network = view.findViewById(R.id.yd_alert_network);
            if (yd_alert_network.getVisibility() == View.VISIBLE) {
                yd_alert_network.setVisibility(View.GONE);
            }
            // Resetting to 0 makes the response clear the list and rebuild it from the first page.
            this.page = 0;
            loadData();
        }
    }

    /**
     * Shows the network alert in one of two modes, chosen by the connection state when the failure
     * is handled: a retry button when connected, or a button that opens system settings when not.
     */
    private void showError() {
        View yd_alert_network = view.findViewById(R.id.yd_alert_network);
        yd_alert_network.setClickable(true);
        TextView textView = (TextView) yd_alert_network.findViewById(R.id.alert_network_text);
        Button checkConnectBtn = (Button) yd_alert_network.findViewById(R.id.alert_network_btn);
        boolean netStat = Utils.isNetConnectNoMsg(baseActivity.getBaseContext());
        if (netStat) {
            textView.setText(R.string.yd_no_data_refresh);
            checkConnectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries with the unchanged page value, because page is only updated on
                    // success, so the page that failed is requested again.
                    loadData();
                    View yd_alert_network = view.findViewById(R.id.yd_alert_network);
                    if (yd_alert_network.getVisibility() == View.VISIBLE) {
                        yd_alert_network.setVisibility(View.GONE);
                    }
                }
            });
            checkConnectBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            textView.setText(R.string.not_found_net);
            checkConnectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.startSettings(baseActivity);
                }
            });
            checkConnectBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
        yd_alert_network.findViewById(R.id.main).setVisibility(View.VISIBLE);
        yd_alert_network.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the like request for one entry; the caller has already raised the count and set the
     * liked flag. Each failure path (network error, a status other than 1, an unparsable body)
     * subtracts one, clears the flag on the bean and its header or list counterpart, redraws both,
     * and shows a failure toast.
     */
    private void clickZan(BestRankBean bean) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(baseActivity);
        // Falls back to "0" when no user id is stored.
        params.put("uid", !TextUtils.isEmpty(Utils.getUID()) ? Utils.getUID() : "0");
        // composeId carries the entry's uid, not its composeUid.
        params.put("composeId", bean.getUid());
        params.put("userName", bean.getName());
        params.put("dialogueId", "" + dialogueId);
        params.put("attemptTime", "" + bean.getAttemptTime());
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, UrlConst.LISTEN_URL + "/listening/dialogue/compose/praise", Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(UrlConst.LISTEN_URL + "/listening/dialogue/compose/praise").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                bean.setZanNum(bean.getZanNum() - 1);
                bean.setZan(false);
                // The header bean and its list row are separate objects, so a rollback on one has
                // to be repeated on the other for both views to agree.
                if (bean == myBestRankBean) {
                    if (listMyBestRankBean != null) {
                        listMyBestRankBean.setZanNum(listMyBestRankBean.getZanNum() - 1);
                        listMyBestRankBean.setZan(false);
                    }
                } else if (myBestRankBean != null) {
                    myBestRankBean.setZanNum(myBestRankBean.getZanNum() - 1);
                    myBestRankBean.setZan(false);
                }
                myAdapter.notifyDataSetChanged();
                refreshHeaderZan();
                KToast.show(baseActivity, R.string.zan_fail);
            }

            @Override
            public void onResponse(String s) {
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("status") == 1) {
                        KToast.show(baseActivity, R.string.zan_success);
                    } else {
                        bean.setZanNum(bean.getZanNum() - 1);
                        bean.setZan(false);
                        if (bean == myBestRankBean) {
                            if (listMyBestRankBean != null) {
                                listMyBestRankBean.setZanNum(listMyBestRankBean.getZanNum() - 1);
                                listMyBestRankBean.setZan(false);
                            }
                        } else if (myBestRankBean != null) {
                            myBestRankBean.setZanNum(myBestRankBean.getZanNum() - 1);
                            myBestRankBean.setZan(false);
                        }
                        myAdapter.notifyDataSetChanged();
                        refreshHeaderZan();
                        KToast.show(baseActivity, R.string.zan_fail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    bean.setZanNum(bean.getZanNum() - 1);
                    bean.setZan(false);
                    if (bean == myBestRankBean) {
                        if (listMyBestRankBean != null) {
                            listMyBestRankBean.setZanNum(listMyBestRankBean.getZanNum() - 1);
                            listMyBestRankBean.setZan(false);
                        }
                    } else if (myBestRankBean != null) {
                        myBestRankBean.setZanNum(myBestRankBean.getZanNum() - 1);
                        myBestRankBean.setZan(false);
                    }
                    myAdapter.notifyDataSetChanged();
                    refreshHeaderZan();
                    KToast.show(baseActivity, R.string.zan_fail);
                }
            }
        });
    }

    /**
     * Builds the header bean from myRankInfo and binds it to the header view. myBestRankBean is
     * assigned before parsing, so a bean that fails partway is still the one later list rows are
     * matched against.
     */
    private void initMyHeaderView(JSONObject messageJsonObject) {
        BestRankBean bestRankBean = new BestRankBean();
        myBestRankBean = bestRankBean;
        try {
            bestRankBean.setIconUrl(messageJsonObject.getString("avatar"));
            bestRankBean.setName(messageJsonObject.getString("userName"));
            bestRankBean.setScore(messageJsonObject.getString("score"));
            bestRankBean.setVoiceUrl(messageJsonObject.getString("voiceUrl"));
            bestRankBean.setZan(messageJsonObject.getBoolean("isPraise"));
            bestRankBean.setZanNum(messageJsonObject.getInt("praiseCount"));
            bestRankBean.setUid(messageJsonObject.getString("uid"));
            bestRankBean.setAttemptTime(messageJsonObject.optInt("attemptTime"));
            bestRankBean.setIconComposeUrl(messageJsonObject.getString("composeAvatar"));
            bestRankBean.setComposeUid(messageJsonObject.getString("composeUid"));
            bestRankBean.setDialogueId(messageJsonObject.optInt("dialogueId"));
            bestRankBean.setComposeName(messageJsonObject.optString("composeName"));

            // RankNum is 1-based and initRankItemView takes a 0-based position. A rank of 5
            // becomes position 4, the same position as that entry's list row, so the play markers
            // match in both places. A missing RankNum gives -1, which takes the image branch but
            // matches no case.
            int rankNum = messageJsonObject.optInt("RankNum");
            initRankItemView(myHeaderView, bestRankBean, rankNum - 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds one bean to a row view, for both list rows and the header. It sets the rank badge, the
     * avatars, the names, the score and the like state, and attaches click handlers that capture
     * this bean and position. A recycled row therefore gets new handlers on every bind.
     */
    private void initRankItemView(View convertView, BestRankBean bestRankBean, int position) {
        ImageView topIv = (ImageView) convertView.findViewById(R.id.rank_top_image);
        TextView topTv = (TextView) convertView.findViewById(R.id.rank_top_text);
        // Positions 0 to 2 show a medal image; later positions show position + 1 as text, so
        // position 7 shows 8.
        if (position <= 2) {
            topIv.setVisibility(View.VISIBLE);
            topTv.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    topIv.setImageResource(R.drawable.rank_top1);
                    break;
                case 1:
                    topIv.setImageResource(R.drawable.rank_top2);
                    break;
                case 2:
                    topIv.setImageResource(R.drawable.rank_top3);
                    break;
            }
        } else {
            topTv.setVisibility(View.VISIBLE);
            topIv.setVisibility(View.GONE);

            topTv.setText(String.valueOf((position + 1)));
        }
        // Two avatars per row: the entry's own avatar and its partner's composeAvatar.
        ImageView iconIv = ((ImageView) convertView.findViewById(R.id.image_icon));
        ImageLoader.getInstances().displayImage(bestRankBean.getIconUrl(), iconIv, true);
        ImageView iconIv1 = ((ImageView) convertView.findViewById(R.id.image_icon_1));
        ImageLoader.getInstances().displayImage(bestRankBean.getIconComposeUrl(), iconIv1, true);

        ImageView iconPlayIv = ((ImageView) convertView.findViewById(R.id.iv_play_icon));
        ((TextView) convertView.findViewById(R.id.text_name)).setText(bestRankBean.getName() + "&" + bestRankBean.getComposeName());
        ((TextView) convertView.findViewById(R.id.text_score)).setText(bestRankBean.getScore());
        TextView textZanNum = (TextView) convertView.findViewById(R.id.zan_num);
        textZanNum.setText(String.valueOf(bestRankBean.getZanNum()));
        ImageView zanIv = (ImageView) convertView.findViewById(R.id.image_zan);
        if (bestRankBean.isZan()) {
            zanIv.setImageResource(R.drawable.zan_succeed);
            zanIv.setColorFilter(ThemeUtil.getThemeColor(baseActivity, R.color.color_11));
        } else {
            zanIv.setImageResource(R.drawable.zan_1);
            zanIv.setColorFilter(ThemeUtil.getThemeColor(baseActivity, R.color.color_6));
        }

        // A tap on the row that matches both markers pauses or resumes the existing player. A tap
        // on any other row stops and releases the current player and prepares a new one for this
        // recording.
        convertView.setOnClickListener(v -> {
            if (bestRankBean.getVoiceUrl().equals(playingMediaUrl) && position == playingPosotion) {
                if (kMediaPlayer.isPlaying()) {
//                    播放按钮
                    kMediaPlayer.pause();
                    iconPlayIv.setImageResource(R.drawable.rank_play);
                    // Clearing the markers on pause means the next tap on this row fails the match
                    // and prepares a new player from the start. Only a pause made by onPause keeps
                    // the markers and allows a true resume.
                    playingIvIcon = null;
                    playingIvPlayIcon = null;
                    playingMediaUrl = "";
                    playingPosotion = -1;
                } else {
//                    暂停按钮
                    kMediaPlayer.start();
                    iconPlayIv.setImageResource(R.drawable.rank_pause);
                }
                // Redraws the list rows and the header so only the matching row shows the pause
                // icon.
                myAdapter.notifyDataSetChanged();
                refreshHeaderPlayStatus(bestRankBean);

            } else {
                // Resets the previous row's icon while its view reference is still held, before
                // the markers are overwritten below.
                if (playingIvPlayIcon != null) {
                    playingIvPlayIcon.setImageResource(R.drawable.rank_play);
                }
                if (kMediaPlayer != null) {
                    kMediaPlayer.stop();
                    kMediaPlayer.release();
                }
                // Runs while the markers still name the previous recording; the prepared listener
                // refreshes the header again once this one starts.
                refreshHeaderPlayStatus(bestRankBean);
                try {
                    kMediaPlayer = new KMediaPlayer();

                    kMediaPlayer.reset();
                    kMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    kMediaPlayer.setDataSource(baseActivity, Uri.parse(bestRankBean.getVoiceUrl()));
                    // When the player reports a pause through this callback, the row icon and
                    // markers are reset and playback is stopped, the same cleanup the completion
                    // listener does.
                    kMediaPlayer.setMediaPlayerPauseInterface((mediaPlayer) -> {
                        iconPlayIv.setImageResource(R.drawable.rank_play);
                        playingIvIcon = null;
                        playingIvPlayIcon = null;
                        playingMediaUrl = "";
                        playingPosotion = -1;
                        if (kMediaPlayer != null && kMediaPlayer.isPlaying()) {
                            kMediaPlayer.stop();
                        }
                        refreshHeaderPlayStatus(bestRankBean);
                        myAdapter.notifyDataSetChanged();

                    });
                    // The markers are set before prepareAsync, so any row redrawn during
                    // preparation already shows this one with the pause icon.
                    playingMediaUrl = bestRankBean.getVoiceUrl();
                    playingPosotion = position;
                    playingIvIcon = iconIv;
                    playingIvPlayIcon = iconPlayIv;

                    kMediaPlayer.prepareAsync();
                    // The progress dialog is made non-cancelable, so it stays up until onPrepared
                    // dismisses it. If preparation fails, the error listener below dismisses
                    // it.
                    baseActivity.showProgressDialog();
                    baseActivity.mLoadingDialog.setCanceledOnTouchOutside(false);
                    baseActivity.mLoadingDialog.setCancelable(false);
                    kMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        baseActivity.dismissProgressDialog();
                        // Returning false lets the completion listener below clear the playing markers.
                        return false;
                    });
                    // If onDestroy or finish ran while preparing, playback is not started.
                    kMediaPlayer.setOnPreparedListener((MediaPlayer) -> {
                        if (isDestory) {
                            return;
                        }
                        kMediaPlayer.start();
                        iconPlayIv.setImageResource(R.drawable.rank_pause);
                        baseActivity.dismissProgressDialog();
                        myAdapter.notifyDataSetChanged();
                        refreshHeaderPlayStatus(bestRankBean);
                    });

                    // Natural completion resets the markers so that every row, and the header,
                    // shows the play icon again.
                    kMediaPlayer.addCompletionListener((mp) -> {
                        iconPlayIv.setImageResource(R.drawable.rank_play);
                        playingIvIcon = null;
                        playingIvPlayIcon = null;
                        playingMediaUrl = "";
                        playingPosotion = -1;
                        myAdapter.notifyDataSetChanged();
                        refreshHeaderPlayStatus(bestRankBean);
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // Counts every tap on a row, whether it pauses, resumes or starts playback.
            TreeMap<String, String> map = new TreeMap<>();
            map.put("type", "situational_dialogues");
            map.put("item_type", "situational_dialogues_rank_best_play");
            map.put("times", "1");
            RealTimeStatistics.sendData(KApp.getApplication(), map);
        });
        // Only one like per entry: taps on an already liked bean are ignored. The count and icon
        // rise before any response, because clickZan's callbacks run asynchronously and undo this
        // on failure.
        convertView.findViewById(R.id.zan_area).setOnClickListener(v -> {
            if (bestRankBean.isZan()) {
                return;
            }
            clickZan(bestRankBean);
            bestRankBean.setZanNum(bestRankBean.getZanNum() + 1);
            zanIv.setImageResource(R.drawable.zan_succeed);
            zanIv.setColorFilter(ThemeUtil.getThemeColor(baseActivity, R.color.color_11));
            bestRankBean.setZan(true);
            textZanNum.setText(String.valueOf(bestRankBean.getZanNum()));
            // A tap on the header updates the list copy and redraws the list. A tap on the list
            // row for the user's own entry updates the header bean and redraws it through
            // refreshHeaderZan.
            if (bestRankBean == myBestRankBean) {
                if (listMyBestRankBean != null) {
                    listMyBestRankBean.setZanNum(listMyBestRankBean.getZanNum() + 1);
                    listMyBestRankBean.setZan(true);
                    myAdapter.notifyDataSetChanged();
                }
            } else if (myBestRankBean != null && bestRankBean.getUid().equals(myBestRankBean.getUid()) && bestRankBean.getComposeUid().equals(myBestRankBean.getComposeUid())) {
                myBestRankBean.setZanNum(myBestRankBean.getZanNum() + 1);
                myBestRankBean.setZan(true);
                refreshHeaderZan();
            }
        });
        // Sets the play or pause icon on every bind, since a recycled row view may still show
        // another row's state.
        if (bestRankBean.getVoiceUrl().equals(playingMediaUrl) && position == playingPosotion) {
            iconPlayIv.setImageResource(R.drawable.rank_pause);
        } else {
            iconPlayIv.setImageResource(R.drawable.rank_play);
        }

        View bottomLineView = convertView.findViewById(R.id.bottom_line);
        // Only the last list row shows its bottom line. The header always shows it, checked
        // afterwards because its position can equal list.size() - 1.
        if (position == list.size() - 1) {
            bottomLineView.setVisibility(View.VISIBLE);
        } else {
            bottomLineView.setVisibility(View.GONE);
        }
        if (convertView == myHeaderView) {
            bottomLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the header's like icon and count from myBestRankBean. The header is not part of the
     * adapter, so notifyDataSetChanged leaves it untouched.
     */
    private void refreshHeaderZan() {
        if (myHeaderView != null && myBestRankBean != null) {
            ImageView zanIv = (ImageView) myHeaderView.findViewById(R.id.image_zan);
            if (myBestRankBean.isZan()) {
                zanIv.setImageResource(R.drawable.zan_succeed);
                zanIv.setColorFilter(ThemeUtil.getThemeColor(baseActivity, R.color.color_11));
            } else {
                zanIv.setImageResource(R.drawable.zan_1);
                zanIv.setColorFilter(ThemeUtil.getThemeColor(baseActivity, R.color.color_6));
            }
            TextView textZanNum = (TextView) myHeaderView.findViewById(R.id.zan_num);
            textZanNum.setText(String.valueOf(myBestRankBean.getZanNum()));
        }
    }

    /**
     * Shows the pause icon in the header only when the given bean holds the voice URL in
     * playingMediaUrl and is the user's own entry by uid and composeUid. Any other bean sets the
     * header back to the play icon.
     */
    private void refreshHeaderPlayStatus(BestRankBean bestRankBean) {
        if (myHeaderView != null && myBestRankBean != null) {
            ImageView iconIv = (ImageView) myHeaderView.findViewById(R.id.image_icon);
            ImageView iconPlayIv = (ImageView) myHeaderView.findViewById(R.id.iv_play_icon);
            if (bestRankBean.getVoiceUrl().equals(playingMediaUrl) && bestRankBean.getUid().equals(myBestRankBean.getUid()) && bestRankBean.getComposeUid().equals(myBestRankBean.getComposeUid())) {
                iconPlayIv.setImageResource(R.drawable.rank_pause);
            } else {
                iconPlayIv.setImageResource(R.drawable.rank_play);
            }
        }
    }

    @Override
    public String getTabTitle() {
        return "今日最佳";
    }

    /**
     * Adapter over list. The header view sits outside the ListView, so adapter positions map
     * straight to list indices and match the rank badge positions.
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
            // The row id is just its position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new row is inflated only when there is no recycled view, and with a null
                // parent; all of its contents are then set by initRankItemView.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.best_rank_item, null);
            }
            final BestRankBean bestRankBean = list.get(position);
            initRankItemView(convertView, bestRankBean, position);
            return convertView;
        }
    }
}
