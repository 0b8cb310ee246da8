/*
 * A RelativeLayout widget that shows play controls for one audio clip, with a compact bar and an
 * expanded detail panel. The clip is cached locally under Const.LISTENING_CACHE, named by the MD5
 * of its URL. While no cached file exists, the view offers a download button. That button starts
 * an EbookAudioDownload kept on the application object, and its completion callback hands the file
 * path to the shared EbookAudioPlay. Playback is driven through EbookAudioPlay.onStartCommand with
 * a single play/pause toggle action. The view listens for position and completion callbacks to
 * refresh the seek bar and icons. The child views exist only after initView, so initView must run
 * before updateView, pause, stop or any click handling.
 */
package com.velberia.ebookaudio;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.player.MediaPlayerService;

import java.io.File;

public class ExamAudioView extends RelativeLayout implements View.OnClickListener, MediaPlayerService.LyricPlayerListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Values for currentMode. They decide the operate-button icon, and DOWNLOAD means no cached
     * file was found while the player was idle.
     */
    private static final int PLAY = 0;
    private static final int PAUSE = 1;
    private static final int DOWNLOAD = 2;
    private static final int STOP = 3;

    // Action understood by the player service to toggle play/pause
    private static final String ACTION_PLAY_PAUSE = "PLAYER.MediaPlayer.action.PLAY_PAUSE";

    private RelativeLayout rlInfo;
    private ImageView ivOpear;
    private Button btnDownload;
    private LinearLayout rlPlay;
    private RelativeLayout rlDetail;
    private RelativeLayout rlDetailPlay;
    private LinearLayout rlOpera;
    private SeekBar seekbar;
    private ImageView ivPause;
    private String audioUrl;
    private String audioSize;
    private TextView tvDuration;
    private TextView tvPlaytime;
    private EbookAudioPlay ebookAudioPlay;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    /**
     * Position handed to seek when playback starts from idle. stop() resets it to 0.
     */
    private int currentPosition = 0;

    /**
     * Defaults to 0, which is PLAY. It keeps that value when initView runs while the shared player
     * is already playing.
     */
    private int currentMode;

    public ExamAudioView(Context context) {
        this(context, null);
    }

    public ExamAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ExamAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAudioService();
    }

    /**
     * Runs from the constructor, before any child view exists. The listener is registered both now
     * and again in the bind callback, so callbacks reach this view whether or not the service was
     * already bound. Once bound, an idle player is rewound to 0.
     */
    public void initAudioService() {
        ebookAudioPlay = EbookAudioPlay.getInstence(getContext());
        ebookAudioPlay.startAndBindService();
        ebookAudioPlay.setOnServiewBind(() -> {
            ebookAudioPlay.setPlayerListener(this);
            if (!ebookAudioPlay.isPlaying()) {
                ebookAudioPlay.seek(0);
            }
        });
        ebookAudioPlay.setPlayerListener(this);
        // A download started by an earlier instance lives on the application object. Its dialog is
        // shown again, and its completion is redirected to this view.
        if (KApp.getApplication().ebookAudioDownload != null){
            KApp.getApplication().ebookAudioDownload.showDialog();
            KApp.getApplication().ebookAudioDownload.setOnCompleteListener(this::onDownloadFinish);
        }
    }

    /**
     * Stores the clip parameters and inflates the layout, then finds and wires the child views. It
     * ends with updateView, which recomputes the mode and the enabled states.
     */
    public void initView(String audioUrl, String audioSize, MediaPlayer.OnCompletionListener onCompletionListener) {
        this.audioUrl = audioUrl;
        this.audioSize = audioSize;
        this.onCompletionListener = onCompletionListener;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.exam_audio_view, null);
        addView(view);

        // The cache name is LISTENING_CACHE plus the MD5 of the URL. The same expression is
        // repeated in updateView, onClick, isAudioExist and onDownloadFinish, and all of them must
        // stay identical to find the file.
        File file = new File(Const.LISTENING_CACHE + MD5Calculator.calculateMD5(audioUrl));
        rlOpera = (LinearLayout) findViewById(R.id.rl_play);
        if (!ebookAudioPlay.isPlaying()) {
            if (file.exists()) {
                currentMode = STOP;
            } else {
                currentMode = DOWNLOAD;
            }
        }
        rlInfo = (RelativeLayout) findViewById(R.id.voice_information);

        btnDownload = (Button) findViewById(R.id.download);
        btnDownload.setOnClickListener(this);
        btnDownload.setText(getDownloadText());

        ivOpear = (ImageView) findViewById(R.id.iv_opera);
        ivOpear.setOnClickListener(this);
        seekbar = (SeekBar) findViewById(R.id.voa_seekbar);
        ivPause = findViewById(R.id.btn_pause);
        findViewById(R.id.rl_right).setOnClickListener(this);
        rlDetail = findViewById(R.id.rl_detail);
        rlDetailPlay = findViewById(R.id.rl_play_area);
        rlDetailPlay.setOnClickListener(this);
        rlPlay = findViewById(R.id.rl_play);
        tvDuration = (TextView) findViewById(R.id.voa_voice_duration);
        tvPlaytime = (TextView) findViewById(R.id.voa_playtime);
        seekbar.setOnSeekBarChangeListener(this);
        findViewById(R.id.iv_expand).setOnClickListener(this);
        updateView();
    }

    /**
     * Two independent checks run here. currentMode picks between showing the download button and
     * the info row, while file existence decides whether the player is loaded and the progress
     * shown. The file is loaded into the player only when it is neither playing nor paused, so an
     * active session is not replaced.
     */
    public void updateView() {
        File file = new File(Const.LISTENING_CACHE + MD5Calculator.calculateMD5(audioUrl));
        if (!ebookAudioPlay.isPlaying()) {
            if (file.exists()) {
                currentMode = STOP;
            } else {
                currentMode = DOWNLOAD;
            }
        }
        if (currentMode == DOWNLOAD) {
            rlInfo.setVisibility(View.GONE);
            btnDownload.setVisibility(View.VISIBLE);
            int carColor = ThemeUtil.getThemeColor(getContext(), R.color.color_5);
            ivPause.setColorFilter(carColor);
            seekbar.setEnabled(false);
            rlDetailPlay.setEnabled(false);
        } else {
            rlInfo.setVisibility(View.VISIBLE);
            btnDownload.setVisibility(View.GONE);
            int carColor = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
            ivPause.setColorFilter(carColor);
            seekbar.setEnabled(true);
            rlDetailPlay.setEnabled(true);
        }
        if (file.exists()) {
            if (!ebookAudioPlay.isPlaying() && !ebookAudioPlay.isPausing()) {
                ebookAudioPlay.setMp3Path(file.getAbsolutePath());
                ebookAudioPlay.seek(currentPosition);
            }
            int carColor = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
            ivPause.setColorFilter(carColor);
            seekbar.setEnabled(true);
            setProgress();
            rlDetailPlay.setEnabled(true);
        } else {
            int carColor = ThemeUtil.getThemeColor(getContext(), R.color.color_5);
            ivPause.setColorFilter(carColor);
            rlDetailPlay.setEnabled(false);
            // ivPause stays disabled until onDownloadFinish enables it again.
            ivPause.setEnabled(false);
            setZeroProgress();
        }
        changeButtonStats();

    }

    /**
     * DOWNLOAD has no case, so in that mode the icon is left as it was.
     */
    private void changeButtonStats() {
        switch (currentMode) {
            case PAUSE:
                ivOpear.setImageResource(R.drawable.voa_media_play);
                break;
            case PLAY:
                ivOpear.setImageResource(R.drawable.voa_media_stop);
                break;
            case STOP:
                ivOpear.setImageResource(R.drawable.voa_media_play);
                break;
        }
    }

    /**
     * Dispatches clicks on the download button, the operate icon, the play area, the expand icon
     * and the right-hand area.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download:
                // The downloader is stored on the application object rather than on this view,
                // which lets a later instance reattach to it in initAudioService.
                KApp.getApplication().ebookAudioDownload = new EbookAudioDownload(getContext());
                KApp.getApplication().ebookAudioDownload.setOnCompleteListener(this::onDownloadFinish);
                File file = new File(Const.LISTENING_CACHE + MD5Calculator.calculateMD5(audioUrl));
                if (!file.exists()) {
                    KApp.getApplication().ebookAudioDownload.downloadAudio(audioUrl, Const.LISTENING_CACHE);
                }
                rlDetail.setVisibility(View.GONE);
                rlPlay.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_opera:
                onOperaButtonClick();
                break;
            case R.id.rl_play_area:
                onPauseClick();
                break;
            case R.id.iv_expand:
                expandView();
                break;
            case R.id.rl_right:
                disexpandView();
                break;
        }
    }


    /**
     * Every branch sends the same toggle action, and the icon is set from the state read before
     * the toggle. From idle, the toggle is followed by a seek to currentPosition. currentMode is
     * not updated here.
     */
    private void onPauseClick() {
        if (ebookAudioPlay.isPlaying()) {
            ivOpear.setImageResource(R.drawable.voa_media_play);
            ebookAudioPlay.onStartCommand(ACTION_PLAY_PAUSE, 0);
        } else if (ebookAudioPlay.isPausing()) {
            ivOpear.setImageResource(R.drawable.voa_media_stop);
            ebookAudioPlay.onStartCommand(ACTION_PLAY_PAUSE, 0);
        } else {
            ebookAudioPlay.onStartCommand(ACTION_PLAY_PAUSE, 0);
            ebookAudioPlay.seek(currentPosition);
            ivOpear.setImageResource(R.drawable.voa_media_stop);
        }
        rlPlay.setVisibility(View.VISIBLE);
        rlDetail.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless the player is currently playing. When it does act, it also collapses the
     * panel back to the compact bar.
     */
    public void pause() {

        if (ebookAudioPlay.isPlaying()) {
            ivOpear.setImageResource(R.drawable.voa_media_play);
            ebookAudioPlay.onStartCommand(ACTION_PLAY_PAUSE, 0);
            rlPlay.setVisibility(View.VISIBLE);
            rlDetail.setVisibility(View.GONE);
        }
    }

    /**
     * In DOWNLOAD mode the tap opens the expanded panel instead of playing. Without a cached file
     * nothing happens. Otherwise the toggle is sent and currentMode flips to match the new state.
     */
    private void onOperaButtonClick() {
        if (currentMode == DOWNLOAD) {
            expandView();
            return;
        }
        if (isAudioExist()) {
            if (ebookAudioPlay.isPlaying()) {
                ebookAudioPlay.onStartCommand(ACTION_PLAY_PAUSE, currentPosition);
                currentMode = PAUSE;
            } else if (ebookAudioPlay.isPausing()) {
                ebookAudioPlay.onStartCommand(ACTION_PLAY_PAUSE, currentPosition);
                currentMode = PLAY;
            } else {
                ebookAudioPlay.onStartCommand(ACTION_PLAY_PAUSE, currentPosition);
                ebookAudioPlay.seek(currentPosition);
                currentMode = PLAY;
            }
            changeButtonStats();
        }
    }

    /**
     * 设置进度条
     */
    private void setProgress() {
        if (!isAudioExist()) {
            return;
        }

        // Seek bar units are milliseconds, with the maximum set to the duration. The position is
        // clamped to it, so a duration of 90000 and a position of 90500 show "1:30/1:30" with the
        // bar full.
        seekbar.setMax(ebookAudioPlay.getDuration());
        int position = ebookAudioPlay.getPosition();
        if (position > ebookAudioPlay.getDuration()) {
            position = ebookAudioPlay.getDuration();
        }
        tvDuration.setText("/" + MilliToMinute(ebookAudioPlay.getDuration()));
        tvPlaytime.setText(MilliToMinute(position));
        seekbar.setProgress(position);
        seekbar.setEnabled(true);
        rlDetailPlay.setEnabled(true);
    }

    private void setZeroProgress() {
        // A placeholder scale while no file exists. Both labels read "0:00" and the bar is
        // disabled.
        seekbar.setMax(100);
        tvDuration.setText("/" + MilliToMinute(0));
        tvPlaytime.setText(MilliToMinute(0));
        seekbar.setProgress(0);
        seekbar.setEnabled(false);
    }

    @Override
    public void onPositionChanged(long l) {
        setProgress();
    }

    @Override
    public void onStateChanged(int i) {

    }

    @Override
    public void onCompletion() {
        if (onCompletionListener != null) {
            // The listener receives a null MediaPlayer, so it must not use its argument.
            // currentMode is left unchanged.
            onCompletionListener.onCompletion(null);
        }
        ivOpear.setImageResource(R.drawable.voa_media_play);
        ivPause.setImageResource(R.drawable.voa_media_play);
    }

    /**
     * Converts milliseconds to "m:ss", truncating to whole seconds. For example, 125999 gives 125
     * s and then "2:05". Minutes are not padded or wrapped into hours, so 3723000 gives "62:03".
     */
    public static String MilliToMinute(int i) {
        i = i / 1000;
        String out = "";
        String temp_min = String.valueOf(i / 60);
        String temp_sec = String.valueOf(i % 60);
        out += temp_min;
        out += ":";
        if (temp_sec.length() <= 1) {
            out += "0" + temp_sec;
        } else {
            out += temp_sec;
        }
        return out;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tvPlaytime.setText(MilliToMinute(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!ebookAudioPlay.isPlaying()) {
            ebookAudioPlay.onStartCommand(ACTION_PLAY_PAUSE, 0);
            ivOpear.setImageResource(R.drawable.voa_media_stop);
            ivPause.setImageResource(R.drawable.voa_media_stop);
        }
        ebookAudioPlay.seek(seekBar.getProgress());
    }

    /**
     * The service is always unbound but only stopped when nothing is playing, so audio already
     * playing keeps going after the view is gone.
     */
    public void destoryView() {
        ebookAudioPlay.unbindService();
        if (!ebookAudioPlay.isPlaying()) {
            ebookAudioPlay.stopService();
        }
    }


    /**
     * Resets the controls to the no-file look. It does not change currentMode or ivPause's enabled
     * flag.
     */
    public void stop() {
        ebookAudioPlay.stop();
        currentPosition = 0;
        int carColor = ThemeUtil.getThemeColor(getContext(), R.color.color_5);
        ivPause.setColorFilter(carColor);
        seekbar.setEnabled(false);
        rlDetailPlay.setEnabled(false);
        setZeroProgress();
        ivOpear.setImageResource(R.drawable.voa_media_play);
        ivPause.setImageResource(R.drawable.voa_media_play);
    }

    /**
     * Characters 0–2 get the primary size and colour, and from index 4 to the end the secondary
     * ones. The character at index 3 gets no span. The formatted string must have at least four
     * characters, or setSpan throws.
     */
    private SpannableString getDownloadText() {
        String text = getResources().getString(R.string.download_all_audio, audioSize);
        SpannableString spannableString = new SpannableString(text);
        int color = ThemeUtil.getThemeColor(getContext(), R.color.color_9);
        int color_alpha = ThemeUtil.getThemeColor(getContext(), R.color.color_9_80_percent);
        int size = getResources().getDimensionPixelSize(R.dimen.audio_download_size1);
        int size_alpha = getResources().getDimensionPixelSize(R.dimen.audio_download_size2);
        spannableString.setSpan(new AbsoluteSizeSpan(size, false), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(size_alpha, false), 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color_alpha), 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The detail icon mirrors the player's actual state, and progress is refreshed before the
     * panel becomes visible.
     */
    private void expandView() {
        if (ebookAudioPlay.isPlaying()) {
            ivPause.setImageResource(R.drawable.voa_media_stop);
        } else {
            ivPause.setImageResource(R.drawable.voa_media_play);
        }
        setProgress();
        rlDetail.setVisibility(View.VISIBLE);
        rlPlay.setVisibility(View.GONE);
    }

    private void disexpandView() {
        rlDetail.setVisibility(View.GONE);
        rlPlay.setVisibility(View.VISIBLE);
    }

    private boolean isAudioExist() {
        File file = new File(Const.LISTENING_CACHE + MD5Calculator.calculateMD5(audioUrl));
        return file.exists();
    }

    /**
     * Clearing the application reference keeps later instances from reattaching to a finished
     * download. The file is loaded and the player seeked, and the listener is registered again.
     * currentMode becomes PAUSE, but the icon is not refreshed here.
     */
    private void onDownloadFinish() {
        rlInfo.setVisibility(View.VISIBLE);
        btnDownload.setVisibility(View.GONE);
        KApp.getApplication().ebookAudioDownload = null;
        File file = new File(Const.LISTENING_CACHE + MD5Calculator.calculateMD5(audioUrl));
        ebookAudioPlay.setMp3Path(file.getAbsolutePath());
        ebookAudioPlay.seek(currentPosition);
        currentMode = PAUSE;
        ebookAudioPlay.setPlayerListener(this);
        if (isAudioExist()) {
            int carColor = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
            ivPause.setColorFilter(carColor);
            seekbar.setEnabled(true);
            rlDetailPlay.setEnabled(true);
            ivPause.setEnabled(true);
        }
    }

    public void onResume() {
        // Guards against calls that arrive before initView has created the child views.
        if (ebookAudioPlay == null || ivOpear == null){
            return;
        }
        // Both the compact and the detail icons are synced to the player state, which may have
        // changed while the screen was away.
        if (ebookAudioPlay.isPlaying()) {
            ivOpear.setImageResource(R.drawable.voa_media_stop);
            ivPause.setImageResource(R.drawable.voa_media_stop);
        } else {
            ivOpear.setImageResource(R.drawable.voa_media_play);
            ivPause.setImageResource(R.drawable.voa_media_play);
        }
    }
}
