/*
 * Shows a playback panel for the audio of one chapter of an ebook and drives a shared player
 * object that is bound to a media service. initView must run first: it stores the book and a
 * zero-based chapter index, inflates the layout, and picks either the download panel or the player
 * panel. The audio archive is downloaded through a downloader held on the application object, then
 * unzipped on a worker thread into the book's audio folder. After that the chapter file named
 * after the index is loaded. Player callbacks for position, state and completion flow back into
 * this view to update the seek bar, labels and play icon, and to move on to the next chapter.
 */
package com.velberia.ebookaudio;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.player.MediaPlayerService;
import com.velberia.sqlite.DBManage;
import com.velberia.util.ZipTools;

import java.io.File;
import java.io.IOException;

/**
 * Acts as the listener for its own buttons, for the seek bar, and for the shared player's
 * callbacks, so all UI updates run through this one instance.
 */
public class EbookAudioView extends RelativeLayout implements View.OnClickListener, MediaPlayerService.LyricPlayerListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Values for currentMode; only DOWNLOAD is ever tested, in initView and isDownloadFile, to
     * choose the download panel over the player panel.
     */
    private static final int PLAY = 0;
    private static final int PAUSE = 1;
    private static final int DOWNLOAD = 2;
    private static final int STOP = 3;

    private DBManage mDbManage;
    private ImageView ivPause;
    private RelativeLayout rlDetail;
    private RelativeLayout rlDetailPlay;
    private TextView tvDuration;
    private SeekBar seekbar;
    private TextView tvPlaytime;
    /**
     * Zero-based chapter index used to build the audio file name: initView with chapter 3 stores 2
     * and loads "2.pa".
     */
    private int mChapter;
    private MyNovelBean myNovelBean;
    private Button btnDownload;
    private OnCloseListener onCloseListener;
    private Handler handler = new Handler();
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private OnNextPage onNextPage;
    /**
     * Playback offset in milliseconds to restore; applied when the service binds and when a
     * chapter file is first loaded.
     */
    private int currentPosition = 0;
    private Dialog progressDialog;
    private EbookAudioDownload.IOnCompleteListener onDownloadFinishListener;
    private int currentMode;

    /**
     * Field initializers run after the super constructor, so getContext() is already valid here;
     * every view shares the one instance it returns.
     */
    private final EbookAudioPlay ebookAudioPlay = EbookAudioPlay.getInstence(getContext());

    public EbookAudioView(Context context) {
        this(context, null);
    }

    public EbookAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EbookAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The bind callback may fire after initView, so it re-registers this view and restores the
        // duration and the saved offset.
        ebookAudioPlay.startAndBindService();
        ebookAudioPlay.setOnServiewBind(new OnServiceBind() {
            @Override
            public void onServiceBind() {
                ebookAudioPlay.setPlayerListener(EbookAudioView.this);
                // When nothing is playing, the player is rewound to zero before any saved offset
                // is applied.
                if (!ebookAudioPlay.isPlaying()) {
                    ebookAudioPlay.seek(0);
                }
                // If the service binds before initView has looked up the views, the TextViews are
                // still null; the resulting NullPointerException is caught and printed.
                try {
                    tvDuration.setText(MilliToMinute(ebookAudioPlay.getDuration()));
                    if (currentPosition > 0) {
                        tvPlaytime.setText(MilliToMinute(currentPosition));
                        ebookAudioPlay.seek(currentPosition);
                        seekbar.setMax(ebookAudioPlay.getDuration());
                        seekbar.setProgress(currentPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Registers at once as well, in case the service is already bound and the callback above
        // does not run.
        ebookAudioPlay.setPlayerListener(this);
        mDbManage = DBManage.getInstance(getContext());
        // A download started from an earlier panel lives on the application object; its dialog is
        // shown again and its completion is routed to this view.
        if (KApp.getApplication().ebookAudioDownload != null) {
            try{
                KApp.getApplication().ebookAudioDownload.showDialog();
                KApp.getApplication().ebookAudioDownload.setOnCompleteListener(new EbookAudioDownload.IOnCompleteListener() {
                    @Override
                    public void onCompleteListener() {
                        onDownloadFinish();
                        if (null != onDownloadFinishListener) {
                            onDownloadFinishListener.onCompleteListener();
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setOnDownloadFinishListener(EbookAudioDownload.IOnCompleteListener onDownloadFinishListener) {
        this.onDownloadFinishListener = onDownloadFinishListener;
    }


    /**
     * Posts to the handler so initView runs on the thread that created the view; it passes
     * mChapter + 1 because initView subtracts one, which keeps the chapter unchanged.
     */
    public void reInitView(final MyNovelBean myNovelBean){
        handler.post(() -> initView(myNovelBean, mChapter + 1, onCompletionListener, onNextPage, currentPosition));
    }

    /**
     * Takes a one-based chapter number; stores the listeners and offset for reInitView and
     * onCompletion.
     */
    public void initView(final MyNovelBean myNovelBean, int chapter, MediaPlayer.OnCompletionListener onCompletionListener, OnNextPage onNextPage, int currentPosition) {
        this.myNovelBean = myNovelBean;
        this.mChapter = chapter - 1;
        this.onCompletionListener = onCompletionListener;
        this.onNextPage = onNextPage;
        this.currentPosition = currentPosition;

        // Stops the shared player when it holds audio for a different book or chapter than the one
        // requested.
        if (ebookAudioPlay.eBookAudioBean != null) {
            if (ebookAudioPlay.eBookAudioBean.eBookID != myNovelBean.bookId || ebookAudioPlay.eBookAudioBean.chapter != chapter) {
                ebookAudioPlay.stop();
            }
        }

        // Inflates the layout only on the first call, so repeated calls reuse the same child
        // views.
        if (getChildCount() == 0 ) {
            addView(LayoutInflater.from(getContext()).inflate(R.layout.ebook_audio_view, null));
        }


        // file is the unzipped chapter audio; file1 is the downloaded archive, named by the MD5 of
        // the audio URL inside Const.DICT_BOOK.
        File file = new File(myNovelBean.getAudioFolder() + File.separator + mChapter + ".pa");
        File file1 = new File(Const.DICT_BOOK + MD5Calculator.calculateMD5(myNovelBean.getAudioUrl()));

        // While audio is playing, currentMode keeps its previous value; otherwise the archive's
        // presence decides whether the download panel is needed.
        if(!ebookAudioPlay.isPlaying()){
            if(file1.exists()){
                currentMode = STOP;
            }else {
                currentMode = DOWNLOAD;
            }
        }

        btnDownload = findViewById(R.id.download);
        btnDownload.setOnClickListener(this);
        btnDownload.setText(getDownloadText());

        TextView textFileSize = findViewById(R.id.text_file_size);
        textFileSize.setText(getResources().getString(R.string.ebook_player_file_size, myNovelBean.getAudioSize()));


        seekbar = (SeekBar) findViewById(R.id.voa_seekbar);
        ivPause = (ImageView) findViewById(R.id.btn_pause);
        findViewById(R.id.rl_right).setOnClickListener(this);
        rlDetail = (RelativeLayout) findViewById(R.id.rl_detail);
        rlDetailPlay = (RelativeLayout) findViewById(R.id.rl_play_area);
        rlDetailPlay.setOnClickListener(this);

        tvDuration = (TextView) findViewById(R.id.voa_voice_duration);
        tvPlaytime = (TextView) findViewById(R.id.voa_playtime);
        seekbar.setOnSeekBarChangeListener(this);
        if(currentMode == DOWNLOAD){
            findViewById(R.id.rl_detail).setVisibility(GONE);
            findViewById(R.id.rl_download).setVisibility(VISIBLE);
        }else {
            findViewById(R.id.rl_detail).setVisibility(VISIBLE);
            findViewById(R.id.rl_download).setVisibility(GONE);
        }
        if (isCurrentAudioExist()) {
            // Only load the chapter file when nothing is currently playing or paused
            if(!ebookAudioPlay.isPlaying() && !ebookAudioPlay.isPausing()){
                ebookAudioPlay.setMp3Path(file.getAbsolutePath(), myNovelBean.bookId, mChapter);
                ebookAudioPlay.seek(currentPosition);
            }
            int color = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
            ivPause.setColorFilter(color);
            seekbar.setEnabled(true);
            setProgress();
            rlDetailPlay.setEnabled(true);
        } else {
            setZeroProgress();
        }
        findViewById(R.id.close_player).setOnClickListener(this);
        setPlayIcon();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tap replaces the application-wide downloader. If the archive is already on disk it
        // is only unzipped; otherwise it is downloaded first, and onDownloadFinish then unzips it.
        if (id == R.id.download) {
            KApp.getApplication().ebookAudioDownload = new EbookAudioDownload(getContext());
            KApp.getApplication().ebookAudioDownload.setOnCompleteListener(new EbookAudioDownload.IOnCompleteListener() {
                @Override
                public void onCompleteListener() {
                    onDownloadFinish();
                    if (null != onDownloadFinishListener) {
                        onDownloadFinishListener.onCompleteListener();
                    }
                }
            });
            if (new File(Const.DICT_BOOK + MD5Calculator.calculateMD5(myNovelBean.getAudioUrl())).exists()) {
                unzip();
            } else {
                KApp.getApplication().ebookAudioDownload.downloadAudio(myNovelBean.getAudioUrl());
            }
        } else if (id == R.id.rl_play_area) {
            onPauseClick();
        } else if (id == R.id.close_player) {
            if (onCloseListener != null) {
                onCloseListener.onCloseListener();
            }
            ebookAudioPlay.stop();
        }
    }


    /**
     * Shows a loading dialog, extracts the archive on a new thread, and posts every UI change back
     * through the handler so views are touched only on their own thread.
     */
    private void unzip() {
        try {
            progressDialog = LoadingDialog.createLoadingDialog(getContext(), "", LoadingDialog.doNothingCancelCb);
            progressDialog.show();
            KToast.show(getContext(),R.string.unzip_audio);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    File file = new File(Const.DICT_BOOK + MD5Calculator.calculateMD5(myNovelBean.getAudioUrl()));
                    try {
                        ZipTools zipTools = new ZipTools();
                        zipTools.upZipFile(file, myNovelBean.getAudioFolder());

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                KToast.show(getContext(),R.string.unzip_success);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                // The path is rebuilt from mChapter at the moment extraction ends,
                                // so a chapter change during unzipping is respected.
                                File file = new File(myNovelBean.getAudioFolder() + File.separator + mChapter + ".pa");

                                ebookAudioPlay.setMp3Path(file.getAbsolutePath(), myNovelBean.bookId, mChapter);
                                ebookAudioPlay.seek(currentPosition);
                                // The chapter is loaded and positioned but not started; the user
                                // starts it with the play area.
                                currentMode = PAUSE;
                                ebookAudioPlay.setPlayerListener(EbookAudioView.this);

                                if (isAudioExist()){
                                    int color = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
                                    ivPause.setColorFilter(color);
                                    seekbar.setEnabled(true);
                                    rlDetailPlay.setEnabled(true);
                                    ivPause.setEnabled(true);
                                    tvDuration.setText(MilliToMinute(ebookAudioPlay.getDuration()));
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed archive is deleted, so the next download tap takes the download
                        // branch instead of trying to unzip it again.
                        if(file.exists()){
                            file.delete();
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                KToast.show(getContext(),R.string.unzip_fail);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }

                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The same toggle command serves both pause and resume. book_audio_play marks the playing
     * state and book_audio_stop the paused one, so the icon is set to the state the player will
     * reach.
     */
    private void onPauseClick() {
        if (!isCurrentAudioExist()) {
            KToast.show(getContext(),R.string.current_audio_not_exist);
            return;
        }
        if (ebookAudioPlay.isPlaying()) {
            ivPause.setImageResource(R.drawable.book_audio_stop);
            ebookAudioPlay.onStartCommand("KENNY.MediaPlayer.action.PLAY_PAUSE", 0);
        } else if (ebookAudioPlay.isPausing()) {
            ivPause.setImageResource(R.drawable.book_audio_play);
            Statistic.addHotWordTime(getContext(),myNovelBean.bookId+"novel-audio-play");
            ebookAudioPlay.onStartCommand("KENNY.MediaPlayer.action.PLAY_PAUSE", 0);
        } else {
            ebookAudioPlay.onStartCommand("KENNY.MediaPlayer.action.PLAY_PAUSE", 0);
            ebookAudioPlay.seek(currentPosition);
            ivPause.setImageResource(R.drawable.book_audio_play);
        }
    }

    public void setPlayIcon() {
        if (ebookAudioPlay.isPlaying()) {
            ivPause.setImageResource(R.drawable.book_audio_play);
        } else if (ebookAudioPlay.isPausing()) {
            ivPause.setImageResource(R.drawable.book_audio_stop);
        } else {
            ivPause.setImageResource(R.drawable.book_audio_stop);
        }
    }

    /**
     * Does nothing when the chapter file is missing. The position is clamped to the duration, so a
     * duration of 60000 with a reported position of 60200 shows 1:00 on both labels.
     */
    private void setProgress() {
        if (!isAudioExist()) {
            return;
        }
        seekbar.setMax(ebookAudioPlay.getDuration());
        int position = ebookAudioPlay.getPosition();
        if (position > ebookAudioPlay.getDuration()) {
            position = ebookAudioPlay.getDuration();
        }
        tvDuration.setText(MilliToMinute(ebookAudioPlay.getDuration()));
        tvPlaytime.setText(MilliToMinute(position));
        seekbar.setProgress(position);
        seekbar.setEnabled(true);
        rlDetailPlay.setEnabled(true);
    }

    /**
     * A placeholder range of 100 and a disabled bar stop the user from seeking in audio that does
     * not exist.
     */
    private void setZeroProgress() {
        seekbar.setMax(100);
        tvDuration.setText(MilliToMinute(0));
        tvPlaytime.setText(MilliToMinute(0));
        seekbar.setProgress(0);
        seekbar.setEnabled(false);
    }

    @Override
    public void onPositionChanged(long currentPosition) {
        setProgress();
    }

    @Override
    public void onStateChanged(int status) {
        // Only status 2 changes the icon; other statuses are ignored here.
        if (status == 2) {
            ivPause.setImageResource(R.drawable.book_audio_stop);
        }
    }

    @Override
    public void onCompletion() {
        // Snapshot of the chapter taken before the completion listener, so a change made by that
        // listener can be detected.
        int c = mChapter;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(null);
        }
        // The completion listener may advance mChapter; if so, continue with the next chapter's audio
        if (c == mChapter) {
            ivPause.setImageResource(R.drawable.book_audio_stop);
        } else {
            File file = new File(myNovelBean.getAudioFolder() + File.separator + mChapter + ".pa");
            if (file.exists()) {
                ebookAudioPlay.setMp3Path(file.getAbsolutePath(), myNovelBean.bookId, mChapter);
                ebookAudioPlay.onStartCommand("KENNY.MediaPlayer.action.PLAY_PAUSE", 0);
                ebookAudioPlay.setPlayerListener(this);

                // Stores reading progress with the chapter converted back to one-based and the
                // offset reset to zero.
                mDbManage.updateEBookReadingProgress(String.valueOf(myNovelBean.bookId), mChapter + 1, 0);
            }
        }
    }

    /**
     * Example: 125000 ms gives 125 % 60 = 5 seconds, padded to "05", and 2 minutes, so "2:05".
     * Minutes are neither padded nor capped at 59, so 3725000 ms gives "62:05".
     */
    public static String MilliToMinute(int Milli) {
        String second = String.valueOf(Milli / 1000 % 60);
        String min = String.valueOf(Milli / 1000 / 60);
        if (second.length() <= 1) {
            second = "0" + second;
        }
        return (min + ":" + second);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for programmatic setProgress calls as well as drags, so the time label follows
        // both.
        tvPlaytime.setText(MilliToMinute(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!ebookAudioPlay.isPlaying()) {
            ebookAudioPlay.onStartCommand("KENNY.MediaPlayer.action.PLAY_PAUSE", 0);
            ivPause.setImageResource(R.drawable.book_audio_play);
        }
        ebookAudioPlay.seek(seekBar.getProgress());
    }

    /**
     * Unbinds in every case but stops the service only when idle, so audio that is playing
     * continues after the view is gone.
     */
    public void destoryView() {
        ebookAudioPlay.unbindService();
        if (!ebookAudioPlay.isPlaying()) {
            ebookAudioPlay.stopService();
        }
    }

    /**
     * Takes a one-based chapter, like initView. It resets the offset, saves listening progress
     * with that one-based number, and loads the new chapter paused at zero. It returns early if
     * initView has not supplied a book yet.
     */
    public void stop(int mChapter) {
        if (myNovelBean == null) {
            return;
        }
        this.mChapter = mChapter - 1;
        ebookAudioPlay.stop();
        currentPosition = 0;
        DBManage.getInstance(KApp.getApplication()).updateEBookListeningProgress(String.valueOf(myNovelBean.bookId), mChapter, 0);
        File file = new File(myNovelBean.getAudioFolder() + File.separator + this.mChapter + ".pa");
        if (isCurrentAudioExist()) {
            ebookAudioPlay.setMp3Path(file.getAbsolutePath(), myNovelBean.bookId, this.mChapter);
            ebookAudioPlay.seek(0);
            int color = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
            ivPause.setColorFilter(color);
            seekbar.setEnabled(true);
            setProgress();
            rlDetailPlay.setEnabled(true);
        } else {
            setZeroProgress();
        }
        ivPause.setImageResource(R.drawable.book_audio_stop);
    }

    /**
     * Requires myNovelBean, so it must not be called before initView.
     */
    public boolean isCurrentAudioExist() {
        return new File(myNovelBean.getAudioFolder() + File.separator + mChapter + ".pa").exists();
    }


    /**
     * Stores the value as given, as a zero-based index, unlike initView and stop, which subtract
     * one.
     */
    public void setmChapter(int mChapter) {
        this.mChapter = mChapter;
    }

    public int getmChapter() {
        return mChapter;
    }

    /**
     * Bought books offer the full audio; other books offer the trial audio.
     */
    private String getDownloadText() {
        return myNovelBean.isBuy ? getResources().getString(R.string.download_all_audio) : getResources().getString(R.string.download_try_audio);
    }

    /**
     * Syncs the icon and progress with the player before showing the detail panel.
     */
    private void expandView() {
        if(ebookAudioPlay.isPlaying()){
            ivPause.setImageResource(R.drawable.book_audio_play);
        }else {
            ivPause.setImageResource(R.drawable.book_audio_stop);
        }
        setProgress();
        rlDetail.setVisibility(VISIBLE);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    /**
     * True from initView until a download finishes, because onDownloadFinish sets the mode to
     * STOP.
     */
    public boolean isDownloadFile() {
        return currentMode == DOWNLOAD;
    }

    private boolean isAudioExist() {
        return new File(myNovelBean.getAudioFolder() + File.separator + mChapter + ".pa").exists();
    }

    /**
     * Switches to the player panel and clears the application-wide downloader, so a new view will
     * not reattach to a finished download. It then starts extraction and records a statistic keyed
     * by the book id and by whether the audio is full or trial.
     */
    private void onDownloadFinish() {
        findViewById(R.id.rl_detail).setVisibility(VISIBLE);
        findViewById(R.id.rl_download).setVisibility(GONE);
        KApp.getApplication().ebookAudioDownload = null;
        unzip();

        if (myNovelBean.isBuy) {
            Statistic.addHotWordTime(getContext(), myNovelBean.bookId + "novel-audio-download");
        } else {
            Statistic.addHotWordTime(getContext(), myNovelBean.bookId + "novel-audio-download-try");
        }
        currentMode = STOP;
    }

    public void onResume() {
        if (ebookAudioPlay == null) {
            return;
        }
        // ivPause is null until initView has run, so the icon refresh is skipped before then.
        if (ivPause != null) {
            if (ebookAudioPlay.isPlaying()) {
                ivPause.setImageResource(R.drawable.book_audio_play);
            } else {
                ivPause.setImageResource(R.drawable.book_audio_stop);
            }
        }
    }

    /**
     * Called by the close button just before playback is stopped.
     */
    public interface OnCloseListener {
        void onCloseListener();
    }

    /**
     * Passed to the shared player so this view learns when the media service has been bound.
     */
    public interface OnServiceBind {
        void onServiceBind();
    }

    public interface OnNextPage {
        void onNextPage();
    }

}
