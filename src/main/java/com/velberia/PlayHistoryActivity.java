/*
 * Shows the user's stored play history as a list and lets audio items be played, paused and
 * scrubbed in place. onResume reads the history from DBManage on a worker thread and hands it to
 * PlayHistoryAdapter, which builds each row from the stored content according to its voaType. Rows
 * for playing audio are bound to the PlaybackManager instance through handleCriView and the
 * seekbar listener. uiHandler runs a progress tick (message 1) and a one-minute play timeout
 * (message 2), and the player callbacks cancel or restart these. A broadcast receiver registered
 * in onStart tracks which item is playing so its row can be marked.
 */
package com.velberia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.danikula.videocache.CacheListener;
import com.velberia.Application.KApp;
import com.velberia.bean.VoaPlayHistoryBean;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.theme.widget.StylableSeekBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.fragment.CriFragment;
import com.velberia.player.PlaybackManager;
import com.velberia.player.ResumePlayListener;
import com.velberia.sqlite.DBManage;
import com.velberia.util.CriViewBundle;
import com.velberia.util.ListeningViewUtils;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayHistoryActivity
        extends BaseActivity
        implements MediaPlayer.OnPreparedListener,
        CacheListener,
        AbsListView.OnScrollListener,
        ResumePlayListener,
        MediaPlayer.OnErrorListener {
    private static final String TAG = "PlayHistoryActivity";

    /**
     * The activity itself, kept so the adapter and worker-thread code can inflate views and reach
     * DBManage.
     */
    private Context mContext;
    private ListView mListView;
    private TextView mTvNoListHint;
    /**
     * Backing list for the adapter; it is only replaced on the UI thread inside onResume's
     * runOnUiThread block, so getView never sees it change mid-layout.
     */
    private List<VoaPlayHistoryBean> mBeanList = new ArrayList<VoaPlayHistoryBean>();

    private PlayHistoryAdapter mAdapter;
    private ListeningReceiver mReceiver = new ListeningReceiver();
    /**
     * Key of the playing item in the form content_id|subType, set from KApp on reload and from
     * play broadcasts; getView compares each row against it, and an empty string matches no row.
     */
    private String mCurrentPlaying = "";

    List items = new ArrayList();
    /**
     * The item the progress tick, seekbar and seek calls act on; set when a playing row is bound
     * or playback starts, and null until then, which makes updateSeekbarPostion and the seekbar
     * listener do nothing.
     */
    private VoalistItembean currentPlayingCriItem = null;
    PlaybackManager playbackManager;
    /**
     * Message 1 refreshes playback progress and re-posts itself every 1200 ms while playing;
     * message 2 fires 60 seconds after a play request unless a prepare, resume, cache or error
     * callback removes it first.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    updateSeekbarPostion();
                    break;
                case 2:
                    playTimeout();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onStart() {
        super.onStart();

        // Registered in onStart so play, stop and download broadcasts update the list while the
        // activity is started.
        IntentFilter f = Utils.getListeningRadioIntentFilter();
        registerReceiver(mReceiver, f);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_history);

        mContext = this;
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, "");

        mListView = (ListView) findViewById(R.id.play_history_list);
        mTvNoListHint = (TextView) findViewById(R.id.no_list_hint);
        mTvNoListHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The footer is added before setAdapter, and tapping it deletes every history row in the
        // database.
        View footer = LayoutInflater.from(mContext).inflate(R.layout.item_my_translate_list_footer, null);
        TextView footerMain = (TextView) footer.findViewById(R.id.item_footer);
        footerMain.setText("清空列表");
        footerMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBManage.getInstance(mContext).clearAllUserPlayHistory();
                // Re-running onResume reloads the now-empty history, which hides the list and
                // shows the empty hint.
                onResume();
            }
        });
        mAdapter = new PlayHistoryAdapter();
        mListView.addFooterView(footer);
        mListView.setAdapter(mAdapter);

        setTitle(R.string.play_list);
    }

    @Override
    protected void onResume() {
        // The loading dialog stays up until the worker thread's result has been applied on the UI
        // thread.
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database read runs off the UI thread; only the view and adapter updates are
                // posted back with runOnUiThread.
                final List<VoaPlayHistoryBean> all = DBManage.getInstance(mContext).getAllPlayHistory();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // With no rows the list view is hidden and the hint shown; otherwise the
                        // list is refilled in one step and the playing key is refreshed before
                        // notifying the adapter.
                        if (all.size() < 1) {
                            mTvNoListHint.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);

                        } else {
                            mBeanList.clear();
                            mTvNoListHint.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            mBeanList.addAll(all);
                            mCurrentPlaying = KApp.getApplication().getListeningPlayingID();
                            mAdapter.notifyDataSetChanged();
                        }

                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                    }
                });
            }
        }).start();

        // Must run before isPlaying because playbackManager stays null until the first call, and
        // it re-attaches this activity as listener each time it comes to the front.
        setUpPlaybackManagerIfNeed();
        if (playbackManager.isPlaying()) {
            // Restarts the progress tick that onPause removed, but only if audio is already
            // playing.
            uiHandler.sendEmptyMessageDelayed(1, 200);
        }

        super.onResume();
    }

    /**
     * Called when the playback service is destroyed; with an empty key no row shows the selected
     * tag.
     */
    private void clearPlayingState() {
        mCurrentPlaying = "";
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds play controls to a row built by ListeningViewUtils; only views tagged with a
     * CriFragment.CriItemHolder are handled. If the item is playing it becomes the current item,
     * its seekbar is set to a 0–100 scale so positionPercent can be used directly, and the
     * secondary progress shows how much of the URL is cached. Live-show header items skip the
     * seekbar. The play icon toggles between pause and play on each click.
     */
    private void handleCriView(View view, final VoalistItembean criItem) {
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }
        if (tag instanceof CriFragment.CriItemHolder) {

            final CriFragment.CriItemHolder criItemHolder = (CriFragment.CriItemHolder) tag;
            criItemHolder.playingTagView.setVisibility(View.INVISIBLE);

            if (criItem.isPlaying()) {
                currentPlayingCriItem = criItem;
                if (!criItem.isCriHeader) {
                    final StylableSeekBar seekbarView = criItemHolder.seekbarView;
                    seekbarView.setMax(100);
                    if (playbackManager != null) {
                        seekbarView.setProgress(criItem.positionPercent);
                    }

                    criItem.availablePercent = playbackManager.getUrlCacheAvailable(criItem.mediaUrl);
                    seekbarView.setSecondaryProgress(criItem.availablePercent);
                    seekbarView.setOnSeekBarChangeListener(onSeekBarChangeListener);
                    if (criItemHolder.seekbarView != null) {
                        criItemHolder.seekbarView.setOnSeekBarChangeListener(onSeekBarChangeListener);
                    }
                }

                uiHandler.removeMessages(1);
                // Any pending tick is dropped first, so binding many rows still leaves one tick
                // 1200 ms out.
                uiHandler.sendEmptyMessageDelayed(1, 1200);
            }

            criItemHolder.playIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "play icon is clicked!  ");
                    if (criItem.isPlaying()) {
                        Log.d(TAG, "item is playing, will pause.");
                        criItemHolder.playIv.setImageResource(R.drawable.cri_play);
                        criItemHolder.playIv.setVisibility(View.VISIBLE);
                        criItemHolder.progressBar.setVisibility(View.GONE);
                        stopPlayAudio(criItem);
                    } else {
                        Log.d(TAG, "item is not playing, will be played.");
                        // The icon is swapped for the progress bar at once, before the player
                        // reports it is prepared.
                        criItemHolder.playIv.setImageResource(R.drawable.cri_pause);
                        criItemHolder.playIv.setVisibility(View.GONE);
                        criItemHolder.progressBar.setVisibility(View.VISIBLE);
                        startPlayAudio(criItem);
                    }
                }
            });
        }
    }
    /**
     * Reports the play to the server, points the playback manager's listeners at this activity,
     * then starts the media URL. A 60-second timeout is armed and the item becomes current, so the
     * progress tick follows it once playback begins.
     */
    private void startPlayAudio(final VoalistItembean currentItem) {
        Log.d(TAG, "startPlayAudio title:" + currentItem.getTitle() +
                ", playing state:" + currentItem.isPlaying());
        // Items without a usable media URL are ignored, so no report, timeout or list refresh
        // happens for them.
        if (Utils.isNull2(currentItem.mediaUrl)) {
            Log.d(TAG, "voice url is null!");
            return;
        }

        // report the played item to the server
        String catid = "" + currentItem.catid;
        String id = currentItem.getId();
        onAudioPlayed(catid, id);

        if (playbackManager != null) {
            playbackManager.setResumePlayListener(this);
            playbackManager.setOnErrorListener(this);
            playbackManager.setListeningItemBean(currentItem);
            playbackManager.startPlayMedia(currentItem.mediaUrl);
        }

        // Cancelled by onPrepared, onPlayResume, onCacheAvailable or onError; if none arrives
        // first, playTimeout runs.
        uiHandler.sendEmptyMessageDelayed(2, 60 * 1000l);
        currentPlayingCriItem = currentItem;
        refreshListView();
        Log.d(TAG, "startPlayAudio media player preparing..." +
                "currentPlayingCriItem:" + currentPlayingCriItem.getTitle());
    }

    /**
     * Stops the progress tick and pauses only when the item reports it is playing, then refreshes
     * rows so the icon state is rebuilt.
     */
    private void stopPlayAudio(final VoalistItembean currentItem) {
        if (Utils.isNull2(currentItem.mediaUrl)) {
            Log.d(TAG, "voice url is null!");
            return;
        }
        uiHandler.removeMessages(1);
        if (currentItem.isPlaying()) {
            playbackManager.pause();
        }
        refreshListView();
    }

    /**
     * Reads duration and position from the player and stores them and a whole-number percent on
     * the current item. For example, a position of 45000 ms in a 180000 ms track gives 45000 /
     * 180000 × 100 = 25. It then refreshes the list and schedules the next tick; if nothing is
     * playing it returns without rescheduling, which ends the tick loop.
     */
    private void updateSeekbarPostion() {
        if (playbackManager == null || currentPlayingCriItem == null) {
            return;
        }
        if (!playbackManager.isPlaying()) {
            Log.w(TAG, "updateSeekbarPostion  media player is not playing!");
            return;
        }

        if (!currentPlayingCriItem.isCriHeader) {
            currentPlayingCriItem.duration = playbackManager.getDuration();
            currentPlayingCriItem.position = playbackManager.getCurrentPosition();
            int percent = (int) (currentPlayingCriItem.position * 1f / (currentPlayingCriItem.duration * 1f) * 100);
            currentPlayingCriItem.positionPercent = percent;
        }

        refreshListView();
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessageDelayed(1, 1200);

    }

    /**
     * Shows a timeout toast, and resets the player only if playback still has not started by the
     * time the minute is up.
     */
    private void playTimeout() {
        uiHandler.removeMessages(2);
        KToast.show(mContext, "网络连接超时, 请重新尝试");
        if (!playbackManager.isPlaying()) {
            Log.d(TAG, "still not playing, reset player");
            resetPlayer();
        } else {
            Log.d(TAG, "is  playing, no need reset player");
        }
    }
    /**
     * The reset runs on its own thread, so it does not block the UI thread.
     */
    private void resetPlayer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "start reset....");
                playbackManager.reset();
                Log.d(TAG, "done reset!!!");
            }
        }).start();
    }

    /**
     * Posting through uiHandler lets worker threads and player callbacks trigger a redraw, because
     * notifyDataSetChanged must run on the UI thread.
     */
    private void refreshListView() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Uses the instance from PlaybackManager.getInstance and makes sure its media service is set
     * up. It then registers this activity for prepare, cache, resume and error events, and
     * startPlayAudio registers the resume and error listeners again.
     */
    private void setUpPlaybackManagerIfNeed() {

        playbackManager = PlaybackManager.getInstance();
        playbackManager.setUpMediaPlayerServiceIfNeed();

        playbackManager.setOnPreparedListener(this);
        playbackManager.addCacheListener(this);
        playbackManager.setResumePlayListener(this);
        playbackManager.setOnErrorListener(this);
    }


    /**
     * Sends a GET request that records a played item. The common params are extended with catid,
     * id and a fixed key, then signed together with the URL path, and the signature is appended
     * last so it is not part of what was signed. The response or error is only logged.
     */
    private void onAudioPlayed(String catId, String id) {

        String url = Const.LISTENING_DETAIL_VIEW_URL_CRI;

        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        params.put("catid", catId);
        params.put("id", id);
        params.put("key", "1000001");
        String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);

        OkHttpUtils.get()
                .params(params)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "onError:", e);

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "onResult:" + response);
                    }
                });
    }

    /**
     * Any cache progress shows data is arriving, so the play timeout is cancelled and rows redraw
     * with the new secondary progress.
     */
    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        uiHandler.removeMessages(2);
        refreshListView();
    }

    /**
     * When the playback manager reports a pin failure, playback of the current item is stopped
     * through the normal pause path.
     */
    @Override
    public void onPinFailed() {
        Log.d(TAG, "onPinFailed  ... ");
        if (currentPlayingCriItem != null) {
            stopPlayAudio(currentPlayingCriItem);
        }
    }

    /**
     * Only an error from the player that PlaybackManager currently holds resets playback; errors
     * from any other player are ignored. Returning true tells MediaPlayer the error was handled,
     * so it does not go on to call its completion listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        MediaPlayer localPlayer = playbackManager.getMediaPlayer();
        Log.e(TAG, "onError  mp:" + mp + ",what:" + what + ", extra:" + extra);
        uiHandler.removeMessages(2);
        if (localPlayer != mp) {
            // error in non-current media player
        } else {
            mp.reset();
            resetPlayer();

        }
        return true;
    }

    /**
     * Cancels the timeout once the media is ready, draws the first position immediately and keeps
     * the progress tick running.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "onPrepared  mp:" + mp);
        uiHandler.removeMessages(2);
        updateSeekbarPostion();
        refreshListView();
        uiHandler.sendEmptyMessageDelayed(1, 1200);
    }
    /**
     * Same steps as onPrepared, for playback that resumes after a pause.
     */
    @Override
    public void onPlayResume() {
        uiHandler.removeMessages(2);
        updateSeekbarPostion();
        refreshListView();
        uiHandler.sendEmptyMessageDelayed(1, 1200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the progress tick while the activity is not in the foreground; onResume restarts
        // it if audio is still playing.
        uiHandler.removeMessages(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }



    /**
     * True while the user drags a seekbar; getView passes it to ListeningViewUtils so rows rebuilt
     * during a drag can take that into account.
     */
    private boolean seeking = false;
    /**
     * Shared by every playing row's seekbar. Dragging only updates the item and its time label,
     * the actual seek happens on release, and the tick is paused in between.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener =
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (currentPlayingCriItem != null && playbackManager != null) {
                        int percent = progress;
                        // Converts the 0–100 progress to milliseconds: progress 25 of a 180000 ms
                        // track gives 45000 ms, and the label shows the formatted 45 seconds over
                        // the formatted 180 seconds.
                        float pos = (seekBar.getProgress() / 100f) * currentPlayingCriItem.duration;
                        int position = (int) pos;
                        String positionFormated = Utils.formatSeconds(position / 1000, false, false, false);
                        String durationFormated = Utils.formatSeconds(currentPlayingCriItem.duration / 1000, false, false, false);
                        String text = positionFormated + "/" + durationFormated;
                        currentPlayingCriItem.position = position;
                        currentPlayingCriItem.positionPercent = percent;
                        Object tagObject = seekBar.getTag();
                        // The seekbar's tag, when it is a TextView, is the label that shows
                        // position/duration.
                        if (tagObject != null && (tagObject instanceof TextView)) {
                            TextView textView = (TextView) tagObject;
                            textView.setText(text);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    Log.d(TAG, "onStartTrackingTouch  seekBar:" + seekBar+
                            ", getProgress:" + seekBar.getProgress());
                    // Stops the tick so its refreshes do not overwrite the thumb while it is being
                    // dragged.
                    uiHandler.removeMessages(1);
                    seeking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    Log.d(TAG, "onStopTrackingTouch  seekBar:" + seekBar);
                    // The tick resumes after 100 ms, and the player seeks to the released position
                    // converted back from percent to milliseconds.
                    uiHandler.sendEmptyMessageDelayed(1, 100);
                    if (currentPlayingCriItem != null) {
                        float pos = (seekBar.getProgress() / 100f) * currentPlayingCriItem.duration;
                        int progressPosition = (int) pos;
                        playbackManager.seekTo(progressPosition);
                    }
                    seeking = false;
                }
            };

    /**
     * 播放列表
     */
    class PlayHistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBeanList.size();
        }

        @Override
        public VoaPlayHistoryBean getItem(int position) {
            return mBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_play_history_list, parent, false);
            }
            LinearLayout contentMain = (LinearLayout) convertView.findViewById(R.id.right_main);
            contentMain.removeAllViews();

            View selectTag = convertView.findViewById(R.id.item_selected_tag);

            VoaPlayHistoryBean bean = getItem(position);
            // voaType 1 is a playable item row and 2 is a live-show row, and both get play
            // controls through handleCriView. Type 3 content is parsed as JSON into a list item
            // whose click opens its detail screen. Any other type leaves the content area empty.
            switch (bean.voaType) {
                case 1:
                    CriViewBundle criViewBundle = ListeningViewUtils.getCriListItemView(mContext, null, bean.content, seeking);

                    View criView = criViewBundle.view;
                    VoalistItembean criItem = criViewBundle.bean;
                    criView.findViewById(R.id.cri_item_split).setVisibility(View.GONE);
                    contentMain.addView(criView);
                    // The container's click handler is cleared, because recycled rows may still
                    // carry the detail-opening listener from a type 3 row.
                    contentMain.setOnClickListener(null);

                    handleCriView(criView, criItem);
                    break;
                case 2:
                    CriViewBundle liveShowViewBundle = ListeningViewUtils.getCriLiveShowView(mContext, null, bean.content);
                    View liveShowView = liveShowViewBundle.view;
                    liveShowView.findViewById(R.id.fakedivider).setVisibility(View.GONE);
                    liveShowView.findViewById(R.id.cri_item_split).setVisibility(View.GONE);
                    contentMain.addView(liveShowView);
                    contentMain.setOnClickListener(null);
                    handleCriView(liveShowView, liveShowViewBundle.bean);
                    break;
                case 3:
                    try {

                        JSONObject jo = new JSONObject(bean.content);
                        final VoalistItembean voaListItemBean = ListeningViewUtils.getVoaListItemBean(jo);

                        View voaView = ListeningViewUtils.getVoaListItemView(mContext, null, voaListItemBean, null);
                        contentMain.addView(voaView);

                        contentMain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // jump to info detail
                                Utils.startListeningInfoActivity(mContext, voaListItemBean, 2);

                            }
                        });

                    } catch (JSONException e) {
                        // Content that does not parse as JSON leaves the row empty apart from the
                        // selected tag.
                        e.printStackTrace();
                    }

                    break;
            }

            // set select tag
            if ((bean.content_id + "|" + bean.subType).equals(mCurrentPlaying)) {
                selectTag.setVisibility(View.VISIBLE);
            } else {
                selectTag.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Turns playback broadcast actions into event codes, and acts only on play, destroy and
     * download-complete. Play stores the broadcast id as the playing key and restarts the tick,
     * destroy clears the key, and download-complete redraws rows.
     */
    class ListeningReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            int eventType = -1;
            String action = intent.getAction();

            // Actions not listed keep eventType at -1, which matches none of the cases handled
            // below.
            switch (action) {
                case "media_action_play":
                    eventType = 0;
                    break;
                case "media_action_pause":
                    eventType = 2;
                    break;
                case "media_action_pause_play":
                    eventType = 1;
                    break;
                case "media_action_play_next":
                    eventType = 3;
                    break;
                case "media_action_play_pre":
                    eventType = 4;
                    break;
                case "media_action_stop":
                    eventType = 5;
                    break;
                case "media_action_destroy":
                    eventType = 6;
                    break;
                case "media_action_download_complete":
                    eventType = 7;
                    break;
            }

            switch (eventType) {
                case 7:
                    mAdapter.notifyDataSetChanged();
                    break;
                case 6:
                    clearPlayingState();
                    break;
                case 0:
                    String id = intent.getStringExtra("id");
                    mCurrentPlaying = id;
                    Log.d(TAG, "mCurrentPlaying:" + mCurrentPlaying);
                    mAdapter.notifyDataSetChanged();
                    // Restarts the progress tick after a play broadcast, so rows keep updating
                    // even when playback was started elsewhere.
                    uiHandler.sendEmptyMessageDelayed(1, 1200);
                    break;

            }

        }

    }
}
