/*
 * Shows one listening item's transcript as a scrolling list and plays its audio through a bound
 * MediaPlayerService, highlighting the line that matches the playback position. The item's content
 * JSON is read from an SD-card cache file or, when that is missing, fetched over HTTP on a worker
 * thread. analysisVoaJsonFile parses the JSON, loads the timed lyric file, and posts message 0 so
 * handleMessage can build the adapter on the UI thread. The service then calls back
 * onPositionChanged, onStateChanged and onCompletion, which move the seek bar, the highlighted row
 * and the list scroll. A missing .kmp3 audio file is fetched through DownloadDialog, and the title
 * bar's right button toggles the item in the DBManage favourites.
 */
package com.velberia;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.adapter.LrcAdapter;
import com.velberia.bean.LrcItemBean;
import com.velberia.bean.VoalistItembean;
import com.velberia.comui.CircleProgressBar;
import com.velberia.comui.DownloadDialog;
import com.velberia.comui.KToast;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.comui.MyDailog;
import com.velberia.file.SDFile;
import com.velberia.interfaces.INotifyDataSetChanged;
import com.velberia.player.MediaPlayerService;
import com.velberia.player.MediaPlayerService.LyricPlayerListener;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Const;
import com.velberia.util.LrcRead;
import com.velberia.util.LyricContent;
import com.velberia.util.MD5Calculator;
import com.velberia.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Handler.Callback because `handler` is built with `this`, so messages 0, 1 and 6
 * arrive in handleMessage. Implements ServiceConnection because the activity passes itself to
 * bindService and unbindService.
 */
public class VoainfoActivity extends BaseActivity implements Callback, OnSeekBarChangeListener,
        LyricPlayerListener, INotifyDataSetChanged, ServiceConnection {
    private static final String TAG = "VoainfoActivity";
    private String baseUrl = Const.baseUrl;
    /**
     * Cached audio lives at this prefix + MD5 of the cut MP3 URL + ".kmp3". The same formula is
     * repeated in several methods below and must stay identical in each.
     */
    private final String MP3_Path = Const.LISTENING_VOICE_CACHE;
    private Context context;
    private SeekBar info_voa_mp3progressBar;
    private TextView mTitle;
    private TextView mPublicTime;
    private LrcRead mLrcRead;
    private ImageView mPlayImageView;
    /**
     * Created during field initialisation on the thread that constructs the activity, the main
     * thread. Runnables posted here from worker threads or service callbacks therefore run on the
     * UI thread.
     */
    private Handler handler = new Handler(this);
    /**
     * Set once playback has been seen, either state 1 or a launch with the "playing" extra. Until
     * then onPositionChanged leaves the seek bar and time label alone.
     */
    private boolean bPlay = false;
    private ListView lrcListView;
    private AudioManager audio = null;
    private LrcAdapter mLrcAdapter;
    private String mMp3FilePath;
    private VoalistItembean bean;
    private String mPublicDate = "";
    private View mHeadView;
    /**
     * Text rows parsed from the content JSON feed the adapter. LyricList below holds the timed
     * entries from the lyric file. LyricList index i corresponds to list row i + 1, because the
     * header view occupies row 0.
     */
    private ArrayList<LrcItemBean> lrclist = new ArrayList<LrcItemBean>();
    private List<LyricContent> LyricList = new ArrayList<LyricContent>();
    private int lrcindex = 0;
    /**
     * These two fields are written by onScroll and describe the rows currently on screen.
     * onPositionChanged uses them to decide whether the highlighted row needs scrolling into view.
     */
    private int lrcVisibleCount = 0;
    private int mFirstVisblePosition = 0;
    /**
     * True while the user drags or flings the list, which suppresses auto-scrolling. It is cleared
     * by message 6, 200 ms after the list goes idle.
     */
    private boolean mFlyingState = false;
    final int UPDATA_FLYINGSTATE_DELAYTIME = 200;
    private int sel = 0;
    private TextView tvStatus;
    private DownloadDialog dialog = null;
    private RelativeLayout mNoNetView;
    private Button mNetSettingBtn;
    private TextView mNoNetTextView;
    private View mTouchView;
    private View mBlInfo;
    /**
     * Copied into KApp as the playing position before every service command. It is reset to ""
     * when the screen closes without playback.
     */
    private String mVoaPosition = "";
    /**
     * True when the screen was opened while the service was already playing. In that case the
     * service is not started again and no file is opened. One auto-scroll is also allowed even if
     * the current line is off screen; onPositionChanged then clears the flag.
     */
    private boolean mPlaying = false;

    private String mJsonData = null;
    /**
     * True when the content came from the cache file. On a load failure,
     * showViewForGetConentFailed deletes that file and retries once over the network.
     */
    private boolean mLocalState = false;
    /**
     * Length in seconds, taken from "mp3_time". It is multiplied by 1000 before formatting, so
     * "125" is shown as "2:05".
     */
    private String mVoiceLength = null;
    private TextView mVoiceDuration;
    /**
     * Size string taken from "mp3_size". downloadVoaVoice parses it as a float and compares it
     * with file bytes / 1024 / 1024.
     */
    private String mVoiceSize = null;

    /**
     * Chosen by the intent extra "state" == 1. It selects the title, the "cet" or "voa" request
     * channel, whether Chinese text is read, and adapter state 1 or 0.
     */
    private boolean mCetState = false;
    private CircleProgressBar mCircleProgressBar;
    /**
     * True during the one-second gap between onCompletion and the automatic restart. onDestroy and
     * finishAcitivity treat it like active playback, so the service is not stopped during the gap.
     */
    private boolean mPlayingRepaetSpaceState = false;
    /**
     * When set, the favourite button can only remove the item, asks for confirmation, and closes
     * the screen.
     */
    private boolean isFromFav = false;
    private DBManage mDbManage;
    static final boolean FAV_COLLECT_STATE = false;

    /**
     * Order matters here: listeners are wired before the service is bound, and initNoNetView runs
     * before the content load because the offline branch below shows mNoNetView. The loading
     * dialog appears before any background load starts, and that load dismisses it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // A missing extra reads as 0, so any value other than 1 gives VOA mode.
        if (i.getIntExtra("state", 0) == 1) {
            mCetState = true;
        } else {
            mCetState = false;
        }
        mLrcRead = new LrcRead();
        this.setContentView(R.layout.activity_voainfo);
        if (mCetState) {
            this.setTitle(R.string.listening_sub_menu_item_listening);
        } else {
            this.setTitle(R.string.listening_sub_menu_item_voa);
        }
        ((Button)findViewById(R.id.common_title_bar_left_button)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        context = this;
        // The "bean" extra is required, because the path computed two lines below dereferences it
        // without a check.
        bean = (VoalistItembean) i.getSerializableExtra("bean");
        mPlaying = i.getBooleanExtra("playing", false);
        mVoaPosition = i.getStringExtra("position");
        mMp3FilePath = MP3_Path + MD5Calculator.calculateMD5(bean.getCutMp3Url())
                + ".kmp3";
        // Setting any click listener, even null, makes the view clickable, so taps on the bottom
        // bar are consumed instead of reaching views beneath it.
        findViewById(R.id.rl_bottom).setOnClickListener(null);
        mTouchView = findViewById(R.id.voa_touchview);
        mTouchView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mBlInfo = findViewById(R.id.bl_main_bottom);
        mBlInfo.setVisibility(View.VISIBLE);

        lrcListView = (ListView) findViewById(R.id.lrclistview);
        lrcListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        // Idle schedules message 6 after UPDATA_FLYINGSTATE_DELAYTIME. Drag and
                        // fling cancel any pending 6 and set the flag, so auto-scroll resumes only
                        // after the list has stayed still for 200 ms.
                        handler.sendEmptyMessageDelayed(6,
                                UPDATA_FLYINGSTATE_DELAYTIME);
                        break;
                    case OnScrollListener.SCROLL_STATE_FLING:
                        handler.removeMessages(6);
                        mFlyingState = true;
                        break;
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        handler.removeMessages(6);
                        mFlyingState = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                lrcVisibleCount = visibleItemCount;
                mFirstVisblePosition = firstVisibleItem;
            }
        });

        lrcListView.setOnItemClickListener(new OnItemClickListener(){
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {
                // Row 0 is the header and is ignored. A tap on a lyric row is forwarded to that
                // row's tv_voa_listitem_head click handler. Any exception, for example from a row
                // without that view, is only logged. callOnClick needs a newer API level, which is
                // why the NewApi lint check is suppressed.
                if(position > 0){
                    try{
                        View child = arg1.findViewById(R.id.tv_voa_listitem_head);
                        child.callOnClick();
                    }catch(Exception e){
                        Log.e(TAG, "Show message err ", e);
                    }
                }
            }
        });
        
        lrcListView.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                    // The long-pressed row is the one that is playing (adapter index + 1), so the
                    // press is swallowed without restarting that line.
                    if(isPlaying() && position== mLrcAdapter.getIndex()+1){
                        // to forbid the playing voa
                        return true;
                    }
                mMp3FilePath = MP3_Path
                        + MD5Calculator.calculateMD5(bean.getCutMp3Url())
                        + ".kmp3";
                // An MP3 URL of 10 characters or fewer is treated as no audio available.
                if (bean.getMp3url().length() <= 10) {
                    Toast.makeText(VoainfoActivity.this,
                            getString(R.string.no_mp3_file), Toast.LENGTH_LONG).show();
                    return true;
                }

                // Lyrics load lazily on the first seek request. If the lyric file has to be
                // downloaded from the main thread, the list stays empty until that background
                // thread finishes.
                if (LyricList.size() == 0) {
                    loadAndAnalyzeLrc();
                }

                File file = new File(mMp3FilePath);
                // Without a downloaded audio file the long press does nothing, other than
                // consuming the event.
                if (file.exists()) {
                    setLyricPlayerListener(VoainfoActivity.this);
                    // Row p maps to LyricList index p − 1, so rows 1..size are valid. With 5 lyric
                    // entries, row 6 returns here.
                    if (LyricList.size() < position)
                    {
                        return true;
                    }

                    if (position > 0) {
                        // Plays from the chosen line's start time, then highlights that line.
                        onStartCommand("KENNY.MediaPlayer.action.PLAY",
                                LyricList.get(position - 1).getLyricTime());
                        mLrcAdapter.setIndex(position - 1);
                    } else if (position == 0) {
                        return true;

                    } else {
                        onStartCommand("KENNY.MediaPlayer.action.PLAY",
                                LyricList.get(position).getLyricTime());
                        mLrcAdapter.setIndex(position);
                    }
                    mLrcAdapter.notifyDataSetChanged();
                }
                return true;
            }

        });

        info_voa_mp3progressBar = (SeekBar) findViewById(R.id.voa_seekbar);
        // A maximum of 1 is a placeholder. onPositionChanged replaces it with the track duration
        // in ms, after which progress values are milliseconds.
        info_voa_mp3progressBar.setMax(1);
        info_voa_mp3progressBar.setOnSeekBarChangeListener(this);

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.circlepro);
        mCircleProgressBar.setColor(getResources().getColor(R.color.transparent));
        mCircleProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tvStatus = (TextView) findViewById(R.id.voa_playtime);
        mVoiceDuration = (TextView) findViewById(R.id.voa_voice_duration);

        mPlayImageView = (ImageView) findViewById(R.id.btn_voa_play);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_voa_play);
        rl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // If playback was already running on entry, or the service is playing or paused,
                // the tap only toggles. Otherwise this is a first start, which needs loaded
                // content (an adapter) and a usable URL. It then plays the cached file or starts a
                // download.
                if(mPlaying)
                    onStartCommand("KENNY.MediaPlayer.action.PLAY_PAUSE", 0);
                else if(isPlaying() || isPausing())
                    onStartCommand("KENNY.MediaPlayer.action.PLAY_PAUSE", 0);
                else{
                    if(mLrcAdapter == null)
                        return;
                    mMp3FilePath = MP3_Path
                            + MD5Calculator.calculateMD5(bean.getCutMp3Url())
                            + ".kmp3";
                    if(bean.getMp3url().length() <= 10){
                        Toast.makeText(VoainfoActivity.this, getString(R.string.no_mp3_file),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    
                    // An adapter index of −1 is replaced by 0, so the first line is highlighted as
                    // soon as playback begins.
                    if(-1 == mLrcAdapter.getIndex()){
                        mLrcAdapter.setIndex(0);
                        mLrcAdapter.notifyDataSetChanged();
                    }
                    
                    File file = new File(mMp3FilePath);
                    if (file.exists()) {
                        // Lyrics are loaded before the listener is registered, so the first
                        // position callbacks can already match a line.
                        if(LyricList == null || LyricList.size() == 0)
                            loadAndAnalyzeLrc();
                        setLyricPlayerListener(VoainfoActivity.this);
                        onStartCommand("KENNY.MediaPlayer.action.PLAY_PAUSE", 0);
                    }
                    else{
                        downloadVoaVoice();
                    }
                }
            }

        });

        initNoNetView();

        // play service
        if (!mPlaying) {
            // Both branches bind, and startAndBindService skips startService when mPlaying is set.
            // The playing branch also marks bPlay and sends the UPDATE broadcast intent.
            startAndBindService();
        } else {
            startAndBindService();
            bPlay = true;
            updateButtonState();
            setLyricPlayerListener(this);
            Intent intent = new Intent(
                    "KENNY.MediaPlayer.action.UPDATE");
            sendBroadcast(intent);
        }

        // Stays visible until handleMessage case 0 or the failure path calls dismissShowDialog.
        // Touches outside it do not close it.
        mLoadingDialog = LoadingDialog.createLoadingDialog(context,
                getString(R.string.bl_wait));
        mLoadingDialog.show();
        mLoadingDialog.setCanceledOnTouchOutside(false);

        mHeadView = this.getLayoutInflater().inflate(
                R.layout.voa_content_head_view, null);
        mTitle = (TextView) mHeadView.findViewById(R.id.voa_content_title);
        mPublicTime = (TextView) mHeadView.findViewById(R.id.voa_public_time);
        mTitle.setText(bean.getTitle());

        // The cache file name is the content cache directory + MD5 of the item id. The cached
        // branch sets mLocalState before parsing, so a parse failure leads to a network retry.
        // Without a cache and without a network connection, the offline view is shown and the
        // player bar is hidden.
        String fileName = Const.LISTENING_CONTENT_CACHE
                + MD5Calculator.calculateMD5(bean.getId());
        if (SDFile.isCacheFilseExists(fileName)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // mJsonData is assigned before parsing. analysisVoaJsonFile uses it being
                    // non-null to skip rewriting the cache file it just read.
                    mLocalState = true;
                    mJsonData = SDFile.ReadSDFileByPath(Const.LISTENING_CONTENT_CACHE
                            + MD5Calculator.calculateMD5(bean.getId()));
                    analysisVoaJsonFile(mJsonData);
                }
            }).start();
        } else if (Utils.isNetConnectNoMsg(context)) {
            new Thread(runnable).start();
        } else {
            dismissShowDialog();
            mNoNetView.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_bottom).setVisibility(View.GONE);
        }
        
        isFromFav = i.getBooleanExtra("fromfav", FAV_COLLECT_STATE);
        mDbManage = DBManage.getInstance(this);
        final Button collect = (Button)findViewById(R.id.common_title_bar_right_button);
        collect.setText(R.string.yd_collect);
        collect.setVisibility(View.VISIBLE);
        collect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Outside the favourites flow the button toggles membership, then asks the
                // database again to pick the icon: yd_collect_click when the item is not a
                // favourite, yd_collect_clicked when it is.
                if(!isFromFav){
                    if(!mDbManage.isMyListeningFav(bean)){
                        mDbManage.addToListeningFav(bean);
                        KToast.show(context, getString(R.string.add_fav_success));
                    }else{
                        mDbManage.deleteFromListeningFav(bean);
                        KToast.show(context, getString(R.string.cancel_fav_success));
                    }
                    
                    if(!mDbManage.isMyListeningFav(bean)){
                        collect.setCompoundDrawablesWithIntrinsicBounds(getResources()
                                .getDrawable(R.drawable.yd_collect_click), null, null, null);
                    }else{
                        collect.setCompoundDrawablesWithIntrinsicBounds(getResources()
                                .getDrawable(R.drawable.yd_collect_clicked), null, null, null);
                    }
                    
                }else{
                    // From the favourites list, only removal is offered, after a confirmation
                    // dialog. On confirm, the replay-gap flag is cleared and playback is paused
                    // before finish, so finishAcitivity can take its stop-and-unbind branch once
                    // the service no longer reports playing.
                    if(mDbManage.isMyListeningFav(bean)){
                        MyDailog.makeDialog(VoainfoActivity.this, getString(R.string.cancel_collect_back_to_list), new Runnable(){
                            public void run(){
                                mDbManage.deleteFromListeningFav(bean);
                                KToast.show(context, getString(R.string.cancel_fav_success));
                                mPlayingRepaetSpaceState = false;
                                pause();
                                finish();
                            }
                        }, null);
                        
                    }
                }
            }
            
        });
        
        // Sets the initial icon from the stored favourite state, using the same mapping as the
        // click handler.
        if(!mDbManage.isMyListeningFav(bean)){
            collect.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.yd_collect_click), null, null, null);
        }else{
            collect.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.yd_collect_clicked), null, null, null);
        }
    }

    private void initNoNetView() {
        mNoNetView = (RelativeLayout) findViewById(R.id.voa_content_alert_network);
        mNetSettingBtn = (Button) mNoNetView
                .findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNoNetView
                .findViewById(R.id.alert_network_text);
        // The button's text decides its action. With the refresh label it hides the alert, shows
        // the loading dialog and refetches; any other label opens system settings.
        // showViewForGetConentFailed sets that label. The settings Runnable is called through
        // run() directly, so it executes on the UI thread.
        mNetSettingBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if(mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))){
                    if(mNoNetView.getVisibility() == View.VISIBLE){
                        mNoNetView.setVisibility(View.GONE);
                        if (mLoadingDialog != null) {
                            mLoadingDialog.show();
                        }
                        new Thread(runnable).start();
                    }
                }else{
                    new Runnable() {
                        public void run() {
                            Utils.startSettings(VoainfoActivity.this);
                        }
                    }.run();
                }
            }
        });
    }
    
    protected void onResume() {
        super.onResume();
        // Returning from settings with a network connection while the offline view is up restarts
        // the content fetch.
        if(Utils.isNetConnectNoMsg(this) && mNoNetView.getVisibility() == View.VISIBLE){
            mNoNetView.setVisibility(View.GONE);
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
            new Thread(runnable).start();
        }
        if(isPlaying()){
            if(KApp.getApplication().getHyperLinkTextView() == null){
                long pos = info_voa_mp3progressBar.getProgress() + 10;
                if (LyricList.size() > 0
                        && pos > LyricList.get(LyricList.size() - 1)
                                .getLyricTime()) {
                    lrcindex = LyricList.size() - 1;
                    mLrcAdapter.setIndex(lrcindex);
                    mLrcAdapter.notifyDataSetChanged();
                    lrcListView.setSelection(lrcindex);
                    lrcListView.smoothScrollToPosition(lrcindex);
                    return;
                }

                for (int i = 0; i < LyricList.size(); i++) {
                    LyricContent lrc = LyricList.get(i);

                    // The loop only compares consecutive pairs, so it cannot select the last line.
                    // That case is handled by the check above.
                    if (i + 1 < LyricList.size()
                            && pos >= lrc.getLyricTime()
                            && pos < LyricList.get(i + 1).getLyricTime()) {

                        lrcindex = i;
                        mLrcAdapter.setIndex(lrcindex);
                        mLrcAdapter.notifyDataSetChanged();
                        lrcListView.setSelection(lrcindex);
                        lrcListView.smoothScrollToPosition(lrcindex);
                        return;
                    }
                }
            }
        }
    }
    
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        // Key codes 25 and 24 are Android's volume-down and volume-up keys. They adjust stream 3
        // (STREAM_MUSIC) with on-screen UI and a click sound. Returning true stops the default key
        // handling from adjusting volume a second time.
        if (i == 25) {
            audio.adjustStreamVolume(3, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        if (i == 24) {
            audio.adjustStreamVolume(3, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        if(i == KeyEvent.KEYCODE_BACK){
            // Back first closes an open hyperlink popup and keeps the activity open. Only when no
            // popup is open does it fall through to normal back handling.
            if(KApp.getApplication().getHyperLinkTextView() != null){
                KApp.getApplication().getHyperLinkTextView().removeView(null);
                return true;
            }
        }
        return super.onKeyDown(i, keyevent);
    }
    
    
    @Override
    public void onServiceConnected(ComponentName classname, IBinder obj) {
        Log.v("wmh", "ServiceConnection:onServiceConnected");
        mPlaybackService = ((MediaPlayerService.LocalBinder)obj).getService();
        setLyricPlayerListener(this);

        if(!mPlaying){
            if (bean != null && bean.getMp3url().length() > 0) {
                String path = MP3_Path
                        + MD5Calculator.calculateMD5(bean.getCutMp3Url())
                        + ".kmp3";
                mPlaybackService.openFile(path);
            }
        }

        onStateChanged();
    }
    
    @Override
    public void onServiceDisconnected(ComponentName classname) {
        Log.v("wmh", "ServiceConnection:onServiceDisconnected");
        mPlaybackService = null;
    }
    
    /**
     * startService keeps the service running after this activity unbinds, so playback can continue
     * once the screen closes. It is skipped when the screen was opened during playback.
     * BIND_AUTO_CREATE creates the service if it does not exist yet.
     */
    void startAndBindService(){
        // start 
        if(!mPlaying)
            startService(new Intent(this, MediaPlayerService.class));
        // bind 
        bindService(new Intent(this, MediaPlayerService.class),this , Context.BIND_AUTO_CREATE);
    }
    
    /**
     * This no-argument overload wraps Context.stopService and acts only while a binding exists.
     */
    void stopService(){
        if(mPlaybackService != null){
            stopService(new Intent(this, MediaPlayerService.class));
        }
    }
    
    /**
     * Null until onServiceConnected and again after onServiceDisconnected. Every wrapper below
     * checks it and returns null, false or 0 while unbound.
     */
    private MediaPlayerService mPlaybackService     = null;
    public String getDataSource(){
        if (mPlaybackService != null) {
            return mPlaybackService.getDataSource();
        }
        return null;
    }
    
    public void openFile(String path){
        if (mPlaybackService != null) {
            mPlaybackService.openFile(path);
        }
    }
    
    public void start(){
        if (mPlaybackService != null) {
            mPlaybackService.start();
        }
        // The overlay is shown even when no service is bound.
        mTouchView.setVisibility(View.VISIBLE);
    }
    public void stop(){
        if (mPlaybackService != null) {
            mPlaybackService.stop();
        }
    }
    public void pause(){
        if (mPlaybackService != null) {
            mPlaybackService.pause();
        }
    }
    public boolean isPlaying(){
        if (mPlaybackService != null) {
            return mPlaybackService.isPlaying();
        }
        return false;
    }
    public boolean isPausing(){
        if (mPlaybackService != null) {
            return mPlaybackService.isPausing();
        }
        return false;
    }
    public int getDuration(){
        if (mPlaybackService != null) {
            return mPlaybackService.getDuration();
        }
        return 0;
    }
    public int getPosition(){
        if (mPlaybackService != null) {
            return mPlaybackService.getPosition();
        }
        return 0;
    }
    public void playTo(int pos){
        if (mPlaybackService != null) {
            mPlaybackService.playTo(pos);
        }
    }
    public void play(){
        if(mPlaybackService != null){
            mPlaybackService.playStart();
        }
    }
    public void playNext(){
        if(mPlaybackService != null){
            mPlaybackService.playNext();
        }
    }
    public void playPrev(){
        if(mPlaybackService != null){
            mPlaybackService.playPrev();
        }
    }
    public long seek(int times){
        if (mPlaybackService != null) {
            return mPlaybackService.seek(times);
        }
        return 0;
    }
    
    /**
     * Records this item's position in KApp before each command. Returns the service's result, or 0
     * when unbound.
     */
    public long onStartCommand(String action,int arg){
        if (mPlaybackService != null) {
            KApp.getApplication().setVoaPlayingPosition(mVoaPosition);
            return mPlaybackService.onStartCommand(action,arg);
        } 
        return 0;
    }
    
    public void setLyricPlayerListener(LyricPlayerListener l){
        if (mPlaybackService != null) {
            mPlaybackService.setLyricPlayerListener(l);
        }
    }
    
    public void onStateChanged() {
        if (mPlaybackService != null) {
            onStateChanged(mPlaybackService.getMediaState());
        }
    }
    
    protected void updateButtonState(){
        if(isPlaying())
            mPlayImageView.setImageResource(R.drawable.voa_media_stop);
        else
            mPlayImageView.setImageResource(R.drawable.voa_media_play);
    }
    
    @Override
    public void onStateChanged(final int state) {
        if (mPlaybackService != null) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch(state){
                    // playing
                    case 1 :
                    {
                        bPlay = true;
                        mTouchView.setVisibility(View.VISIBLE);
                    }
                    break;
                    // paused
                    case 2 :
                    {
                        mTouchView.setVisibility(View.GONE);
                    }
                    break;
                    // stopped
                    case 3 :
                    {
                        mTouchView.setVisibility(View.GONE);
                        updateButtonState();
                    }
                    break;
                }
            }
        });
        }
        updateButtonState();
    }
    

    /**
     * Runs on a worker thread started by onCreate, onResume, the refresh button or the failure
     * path. It uses 10-second connect and read timeouts and sends the user token in a
     * cbAuthorization header. The body is handed to analysisVoaJsonFile, which posts 0 or 1. Any
     * exception, including a timeout, posts 1.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            HttpClient client = new DefaultHttpClient();
            HttpParams httpParams = client.getParams();
            HttpConnectionParams
                    .setConnectionTimeout(httpParams, 10 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
            HttpRequestBase baseRequest = new HttpGet(getRequestUrl());

            baseRequest.addHeader("cbAuthorization",
                    Utils.getUserToken());

            try {
                HttpResponse execute = client.execute(baseRequest);
                HttpEntity entity = execute.getEntity();
                String jsonData = "";
                jsonData = EntityUtils.toString(entity);
                analysisVoaJsonFile(jsonData);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * Builds a query of the form
     * baseUrl?client=1&type=1&c=voa&m=getcontent&timestamp=T&sign=S&field=3,5,10,13,14&id=…&uid=…&uuid=….
     * T is the current time in seconds. It is captured once, so the timestamp parameter and the
     * value passed to Utils.getSign are the same number.
     */
    private String getRequestUrl() {
        String stringBuffer = "";
        String timestamp = "";
        stringBuffer = baseUrl               + "?";
        if(mCetState)
            stringBuffer = baseUrl               + "?";

        stringBuffer += "client=1"                        ;
        stringBuffer += "&type=1"                         ;
        if(mCetState)                                                                   
            stringBuffer += "&c=cet"                      
                          + "&m=getcontent"               ;
        else                                              
            stringBuffer += "&c=voa"                      
                          + "&m=getcontent"               ;
        stringBuffer += "&timestamp="                     
            + (timestamp = 
            String.valueOf(System.currentTimeMillis()/1000))   ;
        stringBuffer += "&sign="
                      + (mCetState?(Utils.getSign("cet", "1", timestamp, "getcontent")):(Utils.getSign("voa", "1", timestamp, "getcontent")));
        stringBuffer += "&field=3,5,10,13,14"             ;
        stringBuffer += "&id="
                      + bean.getId()                    ;
        stringBuffer += "&uid="
                      + Utils.getUID(VoainfoActivity.this)        ;
        stringBuffer += "&uuid="
                      + Utils.getUUID(this)           ;
        return stringBuffer;
    }
    
    /**
     * Handles commands that arrive through INotifyDataSetChanged; this activity is passed to
     * DownloadDialog in download(). Every case posts its work to handler, so callers on other
     * threads can touch views. obj, state and flag are not read.
     */
    public void notifyDataSetChanged(int cmdNum,final Object obj,int state,int flag) {
        switch (cmdNum) {
            case 112:
            {
                handler.post(new Runnable() {
                    public void run() {
                        mPlayImageView.setVisibility(View.VISIBLE);
                        findViewById(R.id.voa_content_progressbar).setVisibility(View.VISIBLE);
                        findViewById(R.id.voa_mp3_loading).setVisibility(View.GONE);
                        findViewById(R.id.voa_mp3_total_size).setVisibility(View.GONE);
                    }
                });
            }
            break;
            // Restores the play button like case 112, then starts playback and stores
            // voa_voice_state = 1 in preferences.
            case 3:
            {
                handler.post(new Runnable() {
                    public void run() {
                        mPlayImageView.setVisibility(View.VISIBLE);
                        findViewById(R.id.voa_content_progressbar).setVisibility(View.VISIBLE);
                        findViewById(R.id.voa_mp3_loading).setVisibility(View.GONE);
                        findViewById(R.id.voa_mp3_total_size).setVisibility(View.GONE);
                        onStartCommand("KENNY.MediaPlayer.action.PLAY_PAUSE", 0);
                        Utils.saveInteger(VoainfoActivity.this, "voa_voice_state", 1);
                    }
                });
            }
            break;
            case 492:
            {
                handler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(VoainfoActivity.this, "Net_WebbyFile_Run",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            break;
            case 392:
            case 393:
            {
                handler.post(new Runnable() {
                    public void run() {
                    }
                });
            }
            break;
            // Makes the service open the cached audio path again.
            case 394:
            {
                handler.post(new Runnable() {
                    public void run() {
                        openFile(MP3_Path
                                + MD5Calculator.calculateMD5(bean.getCutMp3Url())
                                + ".kmp3");
                    }
                });
            }
            break;
        }
    }
    
    /**
     * Integer division truncates to whole seconds. Only the seconds field is zero-padded to two
     * digits, so 65000 becomes "1:05" and 600000 becomes "10:00".
     */
    public static String MilliToMinute(int milli){
        int sec = milli/1000;
        String min = String.valueOf(sec/60);
        String second = String.valueOf(sec%60);
        if(second.length()<=1)
            second = "0"+second;
        return min+":"+second;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekbar, int pos, boolean flag) {
        // Fires both for user drags and for the setProgress calls in onPositionChanged, so the
        // label always follows the bar.
        tvStatus.setText(MilliToMinute(seekbar.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        // Touching the bar while stopped loads the lyrics and calls start. If the service still
        // does not report playing and no audio file exists, a download is offered instead.
        if(!isPlaying()){
            //to load the lrc file
            if(LyricList == null || LyricList.size() == 0)
                loadAndAnalyzeLrc();
            start();
        }
        File file = new File(mMp3FilePath);
        if (!isPlaying() && !file.exists()) {
            downloadVoaVoice();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        if (mPlaybackService != null) {
            KApp.getApplication().setVoaPlayingPosition(mVoaPosition);
        }

        // The seek uses the bar's progress, which is in ms once onPositionChanged has set the max
        // to the duration. A drop at the very end returns without resynchronising the highlight.
        seek(info_voa_mp3progressBar.getProgress());

        if (info_voa_mp3progressBar.getProgress() == info_voa_mp3progressBar
                .getMax()) {
            return;
        }

        // Uses the same +10 ms lookup as onResume. The first branch covers positions past the last
        // line, and the loop covers the lines before it.
        long pos = info_voa_mp3progressBar.getProgress() + 10;
        if (LyricList.size() > 0
                && pos > LyricList.get(LyricList.size() - 1).getLyricTime()) {
            lrcindex = LyricList.size() - 1;
            mLrcAdapter.setIndex(lrcindex);
            mLrcAdapter.notifyDataSetChanged();
            lrcListView.setSelection(lrcindex);
            lrcListView.smoothScrollToPosition(lrcindex);
            return;
        }

        for (int i = 0; i < LyricList.size(); i++) {
            LyricContent lrc = LyricList.get(i);

            if (i + 1 < LyricList.size() && pos >= lrc.getLyricTime()
                    && pos < LyricList.get(i + 1).getLyricTime()) {

                lrcindex = i;
                mLrcAdapter.setIndex(lrcindex);
                mLrcAdapter.notifyDataSetChanged();
                lrcListView.setSelection(lrcindex);
                lrcListView.smoothScrollToPosition(lrcindex);
                return;
            }
        }

    }

    @Override
    public void onPositionChanged(final long position) {
        // Service callbacks are marshalled onto the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bPlay) {
                    info_voa_mp3progressBar.setProgress((int) position);
                    info_voa_mp3progressBar.setMax(getDuration());
                    tvStatus.setText(MilliToMinute((int)position));
                }

                // There is no adapter until content has loaded, so nothing can be highlighted yet.
                if (mLrcAdapter == null) {
                    return;
                }

                // Finds the i where time[i] ≤ position < time[i+1]. With times 0, 4000 and 9000,
                // position 3000 gives 0, and position 9500 gives the last line, 2. A position
                // before the first line's time matches nothing and falls through to
                // updateButtonState.
                for (int i = 0; i < LyricList.size(); i++) {
                    LyricContent lrc = LyricList.get(i);

                    // The last lyric line has no successor, so it matches from its start time
                    // until the end of the track.
                    if (position >= lrc.getLyricTime() && (i + 1 >= LyricList.size()
                            || position < LyricList.get(i + 1).getLyricTime())) {

                        lrcindex = i;

                        // The highlight is updated on every tick. Scrolling is decided separately
                        // below and is skipped while the user is flinging or a hyperlink popup is
                        // open.
                        mLrcAdapter.setIndex(lrcindex);
                        mLrcAdapter.notifyDataSetChanged();
                        if (!mFlyingState && 
                                KApp.getApplication().getHyperLinkTextView() == null) {

                            // list positions are shifted by one for the header view
                            if (!mPlaying
                                    && (i + 1 < mFirstVisblePosition || i + 1 > mFirstVisblePosition
                                            + lrcVisibleCount - 1)) {
                                return;
                            }

                            mPlaying = false;

                            // A row strictly inside the window needs no scroll. With first = 3 and
                            // count = 6, rows 4–7 stay put, while row 8 on the bottom edge is
                            // scrolled to the top. With two or fewer visible rows, a row already
                            // at the top is also left alone.
                            if ((i + 1 > mFirstVisblePosition && i + 1 < mFirstVisblePosition
                                    + lrcVisibleCount - 1)) {
                                return;
                            } else if ((lrcVisibleCount <= 2)
                                    && mFirstVisblePosition == i + 1) {
                                return;
                            }

                            sel = i + 1;
                            lrcListView.setSelection(sel);
                            lrcListView.smoothScrollToPosition(sel);
                        }
                        return;
                    }
                }
                // Reached only when no lyric line matched, for example before lyrics load or
                // before the first line's time.
                updateButtonState();
            }
        });
    }

    @Override
    public void onCompletion() {
        // Shows the full length as the final time, then moves the highlight back to the first line
        // unless the user is scrolling the list.
        stop();
        if(!TextUtils.isEmpty(mVoiceLength))
            tvStatus.setText(MilliToMinute(Integer.valueOf(mVoiceLength)*1000));
        if (!mFlyingState && KApp.getApplication().getHyperLinkTextView() == null) {
            lrcindex = 0;
            if(mLrcAdapter != null){
                mLrcAdapter.setIndex(0) ;
                mLrcAdapter.notifyDataSetChanged();
            }
            if(lrcListView != null &&
                    lrcListView.getCount() > 0){
                lrcListView.setSelection(0);
                lrcListView.smoothScrollToPosition(0);
            }
            
        }

        // Playback loops: the flag marks the one-second gap, so closing the screen during it does
        // not stop the service, and start runs again after 1000 ms.
        mPlayingRepaetSpaceState = true;
        
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPlayingRepaetSpaceState = false;
                start();
            }
        }, 1000);
    }

    private void downloadVoaVoice() {
        Utils.addIntegerTimesAsync(VoainfoActivity.this,
                "VOA-download", 1);
        // Continues only when the free-space result is above 1. Results 0, 1 and −1 each show
        // their own message, and any other value shows a generic failure.
        int res = Utils.getFreeSpaceOfSDCard();
        if (res > 1) {
        } else if (res == 0) {
            KToast.show(context, R.string.sdcard_free_space_less_10M);
            return;
        } else if (res == 1) {
            KToast.show(context, R.string.sdcard_free_space_less_20M);
            return;
        } else if (res == -1) {
            KToast.show(context, R.string.sdcard_load_failed);
            return;
        } else {
            KToast.show(context, R.string.download_fail);
            return;
        }

        // Nothing starts while the circle progress bar is visible or there is no network. On Wi-Fi
        // the download starts at once; otherwise the user confirms a dialog showing the size.
        if (Utils.isNetConnect(this)
                && mCircleProgressBar.getVisibility() == View.GONE) {
            if (Utils.isWifiConnected(this)) {
                download();
            } else {
                final String dialogTitle = getString(R.string.offline_dict_downloading_dialog_title);
                String dialogContent = getString(R.string.voa_voice_download_content);
                String voiceSize = mVoiceSize;
                try{
                    // If a ".tm" partial file exists, the dialog shows the remaining size,
                    // mVoiceSize minus the partial length in MB, cut to 4 characters. For example
                    // "5.2" with 1048576 bytes already on disk gives "4.2", and a result such as
                    // 4.1234567 is shown as "4.12". A parse failure, such as a null size, leaves
                    // the full size.
                    File file = new File(mMp3FilePath+".tm");
                    if(file.exists()){
                        Float trueSize = 0f;
                        trueSize = file.length()/1024.0f/1024.0f;
                        voiceSize = String.valueOf(Float.valueOf(mVoiceSize) - trueSize);
                        if(voiceSize.length() > 4)
                            voiceSize = voiceSize.substring(0, 4);
                    }
                } catch(Exception e){
                }
                MyDailog.makeDialog(this, String.format(dialogContent, voiceSize),
                        new Runnable() {
                            @Override
                            public void run() {
                                download();
                            }
                        }, null);
            }
        }
    }
    
    /**
     * Swaps the play button for the loading indicator and the size text, then runs startDownLoad
     * on a new thread. It downloads from the full MP3 URL into the cut-URL cache path. The dialog
     * is kept in a field so onDestroy and finishAcitivity can cancel it.
     */
    private void download(){
        mPlayImageView.setVisibility(View.GONE);
        findViewById(R.id.voa_content_progressbar).setVisibility(View.GONE);
        findViewById(R.id.voa_mp3_loading).setVisibility(View.VISIBLE);

        findViewById(R.id.voa_mp3_total_size).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.voa_mp3_total_size)).setText(String.format(getString(R.string.listening_voice_file_size), mVoiceSize));
        dialog = new DownloadDialog(VoainfoActivity.this,
                bean.getMp3url(), mMp3FilePath, VoainfoActivity.this, mCircleProgressBar);
        dialog.ShowDialog();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    dialog.startDownLoad();

                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only on worker threads, which is also why loadAndAnalyzeLrc below can download the
     * lyric file inline. A status of "1" means success. A missing key, malformed JSON or a null
     * argument throws and is reported as message 1.
     */
    private void analysisVoaJsonFile(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String status = obj.getString("status");

            if (status.equals("1")) {
                // mJsonData is null only on the network path, so only fresh responses are written
                // back to the cache.
                if(mJsonData == null)
                    SDFile.WriteSDFile(data, Const.LISTENING_CONTENT_CACHE,
                            MD5Calculator.calculateMD5(bean.getId()));
                obj = obj.getJSONObject("message");
                JSONArray lrcList = obj.getJSONArray("content");
                
                mPublicDate = obj.getString("pubdate");
                mVoiceLength = obj.getString("mp3_time");
                mVoiceSize = obj.getString("mp3_size");
                
                for (int i = 0; i < lrcList.length(); i++) {
                    LrcItemBean lrcItem = new LrcItemBean();
                    JSONObject sperator = lrcList.getJSONObject(i);
                    lrcItem.setEn(sperator.getString("en"));
                    // CET entries carry no Chinese text, so only "en" is read in that mode.
                    if(!mCetState)
                        lrcItem.setCn(sperator.getString("cn"));
                    lrclist.add(lrcItem);
                }

                // Lyrics are loaded before message 0 is sent, so LyricList is filled by the time
                // the adapter is created.
                loadAndAnalyzeLrc();
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
            Log.e(TAG, "analysisVoaJsonFile failed", e);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // content loaded
            case 0:
            {
                mPublicTime.setText(mPublicDate);
                if(!TextUtils.isEmpty(mVoiceLength))
                    mVoiceDuration.setText("/"+MilliToMinute(Integer.valueOf(mVoiceLength) * 1000));
                // The header is added before setAdapter, an order older Android versions require
                // for addHeaderView. This header is what shifts every lyric row down by one.
                lrcListView.addHeaderView(mHeadView);
                mLrcAdapter = new LrcAdapter(lrclist, context);
                mLrcAdapter.setCurrentState(mCetState? 1: 0);
                lrcListView.setAdapter(mLrcAdapter);

                dismissShowDialog();
                findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
                findViewById(R.id.voa_content_view).setVisibility(View.VISIBLE);
                mTouchView.setVisibility(View.GONE);
            }
        	break;
            // content load failed
            case 1:
            {
                showViewForGetConentFailed();
            }
            break;
            case 6:
            {
                // scrolling has settled, auto scroll may follow the lyrics again
                mFlyingState = false;
            }
            break;
        }
        // Returning false leaves the message unconsumed, which has no effect here because handler
        // has no handleMessage override of its own.
        return false;
    }

    protected void onDestroy() {
        if (dialog != null) {
            try {
                dialog.CancleDownload();
            } catch (Exception e) {
            	Log.e(TAG, "Cancel downLoad Failed", e);
            }
        }
        // The KApp playing position is cleared only when the screen closes idle, outside the
        // replay gap, so a running playback keeps its marker.
        if(!isPlaying() && !mPlayingRepaetSpaceState){
            try{
                KApp.getApplication().setVoaPlayingPosition("");
            }catch(Exception e){
                Log.e(TAG, "Set VOA playing position Failed", e);
            }
        }
        this.removeFromKApp();
        super.onDestroy();
    }

    /**
     * Cleanup runs before super.finish, while the service binding is still valid.
     */
    public void finish() {
        finishAcitivity();
        super.finish();
    }

    private void finishAcitivity() {
        // When idle, playback is fully torn down: listener detached, unbound, service stopped and
        // the download cancelled, with any exception only printed. Otherwise the activity only
        // unbinds, and the started service keeps playing. An unbind failure, such as not being
        // bound, is ignored.
        if (!isPlaying() && !mPlayingRepaetSpaceState) {
            try {
                KApp.getApplication().setVoaPlayingPosition("");
                pause();
                stop();
                setLyricPlayerListener(null);
                this.unbindService(this);
                stopService();
                
                if (dialog != null) {
                    dialog.CancleDownload();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try{
                this.unbindService(this);
            }catch(Exception e){
                
            }
        }
    }

    private void dismissShowDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on message 1 on the UI thread. A failure of cached content deletes the cache file and
     * clears mLocalState, so a second failure cannot loop back here, then retries over the network
     * if connected. Any other failure shows the alert, and its button text selects refresh or
     * settings in initNoNetView.
     */
    private void showViewForGetConentFailed() {
        if (mLocalState) {
            mLocalState = false;
            SDFile.deleFileSize(new File(Const.LISTENING_CONTENT_CACHE
                    + MD5Calculator.calculateMD5(bean.getId())));
            if (Utils.isNetConnectNoMsg(context)) {
                new Thread(runnable).start();
            } else {
                dismissShowDialog();
                mNoNetView.setVisibility(View.VISIBLE);
                findViewById(R.id.rl_bottom).setVisibility(View.GONE);
                findViewById(R.id.voa_content_view).setVisibility(View.GONE);
                mNoNetTextView.setText(R.string.alert_network_checksetting_text);
                mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
            }
        } else{
            dismissShowDialog();
            mNoNetView.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_bottom).setVisibility(View.GONE);
            findViewById(R.id.voa_content_view).setVisibility(View.GONE);
            if (Utils.isNetConnectNoMsg(context)){
                mNoNetTextView.setText(R.string.yd_no_data_refresh);
                mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
            }else{
                mNoNetTextView.setText(R.string.alert_network_checksetting_text);
                mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
            }
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(KApp.getApplication().getHyperLinkTextView() != null)
            KApp.getApplication().getHyperLinkTextView().removeView(null);
    }
    
    /**
     * The lyric cache key is MD5 of the cut lyric URL. When that file is missing, files stored
     * under MD5 of mediaLrc, or of mediaLrc with "voice" replaced by "voa", are renamed to that
     * key. A successful parse replaces LyricList; a parse error only logs and leaves the list
     * unchanged.
     */
    private void loadAndAnalyzeLrc() {
        File file = new File(Const.LISTENING_LRC_CACHE
                + MD5Calculator.calculateMD5(bean.getCutLrcUrl()));
        if(!file.exists()){
            file = new File(Const.LISTENING_LRC_CACHE
                    + MD5Calculator.calculateMD5(bean.mediaLrc));
            if(file.exists()){
                file.renameTo(new File(Const.LISTENING_LRC_CACHE
                        + MD5Calculator.calculateMD5(bean.getCutLrcUrl())));
                file = new File(Const.LISTENING_LRC_CACHE
                        + MD5Calculator.calculateMD5(bean.getCutLrcUrl()));
            }else{
                file = new File(Const.LISTENING_LRC_CACHE
                        + MD5Calculator.calculateMD5(bean.mediaLrc.replace("voice", "voa")));
                if(file.exists()){
                    file.renameTo(new File(Const.LISTENING_LRC_CACHE
                            + MD5Calculator.calculateMD5(bean.getCutLrcUrl())));
                }
                
                // The path is reset to the current key whether or not a rename happened, so the
                // existence check below covers both cases.
                file = new File(Const.LISTENING_LRC_CACHE
                        + MD5Calculator.calculateMD5(bean.getCutLrcUrl()));
            }
        }
        
        if (file.exists()) {
            try {
                InputStream is = new FileInputStream(file);
                mLrcRead.Read(is);
                is.close();
                LyricList = mLrcRead.GetLyricContent();
            } catch (Exception e) {
                Log.e(TAG, "Analysize lrc failed", e);
            }
        } else if(!Utils.isNetConnectNoMsg(this)){
            handler.post(new Runnable(){
                public void run(){
                    KToast.show(VoainfoActivity.this, R.string.lrc_not_exit_net_err);
                }
            });
        }else{
            if (Utils.getFreeSpaceOfSDCard() != -1) {
                if (!file.exists()) {
                    // Android forbids network access on the main thread, so from there the
                    // download and parse run on a new thread and this call returns before
                    // LyricList is filled. From a worker thread both happen inline.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        new Thread(new Runnable() {
                            public void run() {
                                Utils.saveNetFile2SDCard(bean.mediaLrc,
                                        Const.LISTENING_LRC_CACHE,
                                        MD5Calculator.calculateMD5(bean.getCutLrcUrl()));
                                File file = new File(Const.LISTENING_LRC_CACHE
                                        + MD5Calculator.calculateMD5(bean.getCutLrcUrl()));
                                if (file.exists()) {
                                    try {
                                        InputStream is = new FileInputStream(file);
                                        mLrcRead.Read(is);
                                        is.close();
                                        LyricList = mLrcRead.GetLyricContent();
                                    } catch (Exception e) {
                                        Log.e(TAG, "Load lrc file failed", e);
                                    }
                                }
                            }
                        }).start();
                    } else {
                        Utils.saveNetFile2SDCard(bean.mediaLrc,
                                Const.LISTENING_LRC_CACHE,
                                MD5Calculator.calculateMD5(bean.getCutLrcUrl()));
                        file = new File(Const.LISTENING_LRC_CACHE
                                + MD5Calculator.calculateMD5(bean.getCutLrcUrl()));
                        if (file.exists()) {
                            try {
                                InputStream is = new FileInputStream(file);
                                mLrcRead.Read(is);
                                is.close();
                                LyricList = mLrcRead.GetLyricContent();
                            } catch (Exception e) {
                                Log.e(TAG, "Load lrc file failed", e);
                            }
                        }
                    }
                }
            }
        }
    }
    
    protected boolean needTransparentStatusbar() {
        return true;
    }
}
