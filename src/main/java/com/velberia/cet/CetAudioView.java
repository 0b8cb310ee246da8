/*
 * Shows the player for a listening clip: a download button while the clip is not cached, and
 * play/pause buttons, a seek bar and time labels once it is. Playback goes through the shared
 * EbookAudioPlay instance bound in the constructor; this view registers itself as its player
 * listener and redraws progress on each position change. The cached file is LISTENING_CACHE plus
 * the MD5 of the URL, and whether that file exists decides between DOWNLOAD and STOP mode.
 * Downloads live in an application-wide field on KApp, so a download already running is reattached
 * when a new view is built. initView inflates the child views and must run before the methods that
 * touch them.
 */
package com.velberia.cet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.velberia.ebookaudio.EbookAudioDownload;
import com.velberia.ebookaudio.EbookAudioPlay;
import com.velberia.player.MediaPlayerService;

import java.io.File;

/**
 * 听力音频,自定义控件
 */
public class CetAudioView extends RelativeLayout implements View.OnClickListener, MediaPlayerService.LyricPlayerListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Play/stop button in the collapsed bar; changeButtonStats sets its icon from currentMode.
	 */
	private ImageView ivOpear;
	private LinearLayout rlOpera;
	private ImageView ivPause;
	private SeekBar seekbar;
	private TextView tvDuration;
	private TextView tvPlaytime;

	private Button btnDownload;
	private RelativeLayout rlInfo;
	private RelativeLayout rlDetailPlay;
	/**
	 * One of PLAY, PAUSE, DOWNLOAD or STOP; it starts as PLAY until initView recomputes it while
	 * nothing is playing.
	 */
	private int currentMode = 0;

	private String audioUrl;
	private EbookAudioPlay ebookAudioPlay;

	private String audioSize;// 音频文件大小

	private MediaPlayer.OnCompletionListener onCompletionListener;

	private RelativeLayout rlDetail;
	private LinearLayout rlPlay;
	/**
	 * Only ever assigned 0 in this class, so every seek through it returns to the start.
	 */
	private int currentPosition = 0;

	private static final int PLAY = 0;// 播放状态
	private static final int PAUSE = 1;// 暂停状态
	private static final int DOWNLOAD = 2;// 下载状态
	private static final int STOP = 3;// 停止状态

	/**
	 * The same command is sent both to pause and to resume; the player's current state decides
	 * which happens.
	 */
	private static final String ACTION_PLAY_PAUSE = "KENNY.MediaPlayer.action.PLAY_PAUSE";

	public CetAudioView(Context context) {
		this(context, null);
	}

	public CetAudioView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CetAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAudioService();
	}

	/**
	 * Fetches the shared player, starts and binds its service, and registers this view as listener
	 * at once and again when the bind completes.
	 */
	public void initAudioService() {
		ebookAudioPlay = EbookAudioPlay.getInstence(getContext());
		ebookAudioPlay.startAndBindService();
		// 绑定播放服务
		ebookAudioPlay.setOnServiewBind(() -> {
			ebookAudioPlay.setPlayerListener(CetAudioView.this);
			// A child count above zero means initView has already inflated the layout; before
			// that, setProgress would reach unset views.
			if (CetAudioView.this.getChildCount() > 0) {
				if (!ebookAudioPlay.isPlaying()) {
					ebookAudioPlay.seek(0);
					setProgress();
				}
			}
		});
		ebookAudioPlay.setPlayerListener(this);
		// A download started by an earlier view is still held on KApp, so its dialog and
		// completion callback are moved to this view.
		if (KApp.getApplication().ebookAudioDownload != null) {
			// 显示对话框
			KApp.getApplication().ebookAudioDownload.showDialog();
			// 设置下载完成监听器
			KApp.getApplication().ebookAudioDownload.setOnCompleteListener(() -> onDownloadFinish());
		}
	}

	/**
	 * Stores the clip data, inflates the layout, wires every click and seek listener, then runs
	 * updateView and expandView, so the detail panel starts open.
	 */
	public void initView(String audioUrl, String audioSize, MediaPlayer.OnCompletionListener completionListener) {
		this.audioUrl = audioUrl;
		this.audioSize = audioSize;
		this.onCompletionListener = completionListener;

		View view = LayoutInflater.from(getContext()).inflate(R.layout.cet_audio_view, null);
		addView(view);

		// The same path formula appears in updateView, onClick, isAudioExist and onDownloadFinish;
		// all of them must change together.
		File audio = new File(Const.LISTENING_CACHE + MD5Calculator.calculateMD5(audioUrl));

		rlOpera = findViewById(R.id.rl_play);
		// The mode is recomputed only while idle, so a clip that is already playing keeps its
		// mode.
		if (!ebookAudioPlay.isPlaying()) {
			if (audio.exists()) {
				currentMode = STOP;
			} else {
				currentMode = DOWNLOAD;
			}
		}
		rlInfo = findViewById(R.id.voice_information);
		btnDownload = findViewById(R.id.download);
		btnDownload.setOnClickListener(this);
		btnDownload.setText(getDownloadText());

		ivOpear = findViewById(R.id.iv_opera);
		ivOpear.setOnClickListener(this);

		seekbar = findViewById(R.id.voa_seekbar);
		ivPause = findViewById(R.id.btn_pause);
		findViewById(R.id.rl_right).setOnClickListener(this);
		rlDetail = findViewById(R.id.rl_detail);
		Drawable drawable = rlDetail.getBackground();
		rlDetail.setBackgroundDrawable(getLayoutBackground(drawable));
		rlDetailPlay = findViewById(R.id.rl_play_area);
		rlDetailPlay.setOnClickListener(this);
		rlPlay = findViewById(R.id.rl_play);
		Drawable drawable2 = rlPlay.getBackground();
		rlPlay.setBackgroundDrawable(getLayoutBackground(drawable2));
		tvDuration = findViewById(R.id.voa_voice_duration);
		tvPlaytime = findViewById(R.id.voa_playtime);

		seekbar.setOnSeekBarChangeListener(this);
		findViewById(R.id.iv_expand).setOnClickListener(this);

		updateView();// 文章听力文件是否存在
		expandView();
	}

	/**
	 * Works in two passes, first by mode and then by file existence; the second pass writes the
	 * same controls, so its result wins.
	 */
	public void updateView() {
		File audio = new File(Const.LISTENING_CACHE + MD5Calculator.calculateMD5(audioUrl));
		if (!ebookAudioPlay.isPlaying()) {
			if (audio.exists()) {
				currentMode = STOP;
			} else {
				currentMode = DOWNLOAD;
			}
		}
		if (currentMode == DOWNLOAD) {
			rlInfo.setVisibility(View.GONE);
			btnDownload.setVisibility(View.VISIBLE);
			int color = ThemeUtil.getThemeColor(getContext(), R.color.color_5);
			ivPause.setColorFilter(color);
			seekbar.setEnabled(false);
			rlDetailPlay.setEnabled(false);
		} else {
			rlInfo.setVisibility(View.VISIBLE);
			btnDownload.setVisibility(View.GONE);
			int color = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
			ivPause.setColorFilter(color);
			seekbar.setEnabled(true);
			rlDetailPlay.setEnabled(true);
		}

		if (audio.exists()) {
			// The path is loaded and the position rewound only when the player is neither playing
			// nor paused, so an ongoing session is left untouched.
			if (!ebookAudioPlay.isPlaying() && !ebookAudioPlay.isPausing()) {
				ebookAudioPlay.setMp3Path(audio.getAbsolutePath());
				ebookAudioPlay.seek(currentPosition);
			}
			int color = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
			ivPause.setColorFilter(color);
			seekbar.setEnabled(true);
			setProgress();
			rlDetailPlay.setEnabled(true);
		} else {
			int color = ThemeUtil.getThemeColor(getContext(), R.color.color_5);
			ivPause.setColorFilter(color);
			rlDetailPlay.setEnabled(false);
			ivPause.setEnabled(false);
			setZeroProgress();
		}
		// There is no DOWNLOAD case in that switch, so in download mode the button keeps its
		// previous icon.
		changeButtonStats();
	}

	private void changeButtonStats() {
		switch (currentMode) {
			case STOP:
			case PAUSE:
				ivOpear.setImageResource(R.drawable.voa_media_play);
				break;
			case PLAY:
				ivOpear.setImageResource(R.drawable.voa_media_stop);
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.download:
				// Each click creates a new download object, replacing any earlier one in the
				// shared field; onDownloadFinish clears that field when it completes.
				KApp.getApplication().ebookAudioDownload = new EbookAudioDownload(getContext());
				KApp.getApplication().ebookAudioDownload.setOnCompleteListener(() -> onDownloadFinish());
				File audio = new File(Const.LISTENING_CACHE + MD5Calculator.calculateMD5(audioUrl));
				if (!audio.exists()) {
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
			case R.id.rl_right:
				disexpandView();
				break;
			case R.id.iv_expand:
				expandView();
				break;
		}
	}

	/**
	 * Handles the large button in the detail panel in three cases: playing, paused, or idle with
	 * nothing loaded into playback.
	 */
	private void onPauseClick() {
		if (ebookAudioPlay.isPlaying()) {
			ivOpear.setImageResource(R.drawable.voa_media_play);
			ivPause.setImageResource(R.drawable.voa_media_play);
			ebookAudioPlay.onStartCommand(ACTION_PLAY_PAUSE, 0);
		} else if (ebookAudioPlay.isPausing()) {
			ivOpear.setImageResource(R.drawable.voa_media_stop);
			ebookAudioPlay.onStartCommand(ACTION_PLAY_PAUSE, 0);
			ivPause.setImageResource(R.drawable.voa_media_stop);
		} else {
			// From idle the start command is sent first and the seek follows it.
			ebookAudioPlay.onStartCommand(ACTION_PLAY_PAUSE, 0);
			ebookAudioPlay.seek(currentPosition);
			ivOpear.setImageResource(R.drawable.voa_media_stop);
			ivPause.setImageResource(R.drawable.voa_media_stop);
		}
	}

	/**
	 * Acts only while playing, then collapses the player back to the small bar.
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
	 * In download mode this only opens the detail panel where the download button sits; otherwise
	 * it toggles playback, but only when the file exists.
	 */
	private void onOperaButtonClick() {
		if (currentMode == DOWNLOAD) {
			expandView();
		} else {
			if (isAudioExist()) {// 文件存在时，进行音频播放
				if (ebookAudioPlay.isPlaying()) {
					ebookAudioPlay.onStartCommand(ACTION_PLAY_PAUSE, currentPosition);
					currentMode = PAUSE;
				} else if (ebookAudioPlay.isPausing()) {
					ebookAudioPlay.onStartCommand(ACTION_PLAY_PAUSE, currentPosition);
					currentMode = PLAY;
				} else {// 播放按钮
					ebookAudioPlay.onStartCommand(ACTION_PLAY_PAUSE, currentPosition);
					ebookAudioPlay.seek(currentPosition);
					currentMode = PLAY;
				}
				changeButtonStats();
			}
		}
	}

	/**
	 * Clamps the position to the duration; for example, position 61000 with duration 60000 shows
	 * 1:00 in both labels.
	 */
	private void setProgress() {
		if (!isAudioExist()) {// 文件存在时，有进度条、播放按钮
			return;
		}
		seekbar.setMax(ebookAudioPlay.getDuration());
		int currentTime = ebookAudioPlay.getPosition();

		if (currentTime > ebookAudioPlay.getDuration()) {
			currentTime = ebookAudioPlay.getDuration();
		}
		tvDuration.setText(MilliToMinute(ebookAudioPlay.getDuration()));
		tvPlaytime.setText(MilliToMinute(currentTime));
		seekbar.setProgress(currentTime);
		seekbar.setEnabled(true);
		rlDetailPlay.setEnabled(true);

	}

	private void setZeroProgress() {
		// 100 is a placeholder maximum while there is no clip; both labels read 0:00.
		seekbar.setMax(100);
		tvDuration.setText(MilliToMinute(0));
		tvPlaytime.setText(MilliToMinute(0));
		seekbar.setProgress(0);
		seekbar.setEnabled(false);
	}

	@Override
	public void onPositionChanged(long position) {
		setProgress();
	}

	@Override
	public void onStateChanged(int state) {

	}

	@Override
	public void onCompletion() {
		if (onCompletionListener != null) {
			// The listener receives null instead of a MediaPlayer.
			onCompletionListener.onCompletion(null);
		}
		ivOpear.setImageResource(R.drawable.voa_media_play);
		ivPause.setImageResource(R.drawable.voa_media_play);
	}

	/**
	 * 将毫秒转化为"分:秒"格式
	 */
	public static String MilliToMinute(int duration) {
		// Whole seconds, then minutes and padded seconds: 125500 ms gives 125 s, then "2" and
		// "05", so "2:05"; minutes are not padded, so 600000 gives "10:00".
		int minute = duration / 1000;
		String minuteStr = String.valueOf(minute / 60);
		String secondStr = String.valueOf(minute % 60);
		if (secondStr.length() <= 1) {
			secondStr = "0" + secondStr;
		}
		return minuteStr + ":" + secondStr;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs for user drags and for setProgress calls alike, keeping the label in step with the
		// thumb.
		tvPlaytime.setText(MilliToMinute(progress));
	}


	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Releasing the thumb while stopped or paused starts playback, then seeks to the dragged
		// position, so audio is always playing afterwards.
		if (!ebookAudioPlay.isPlaying()) {
			ebookAudioPlay.onStartCommand(ACTION_PLAY_PAUSE, 0);
			ivOpear.setImageResource(R.drawable.voa_media_stop);
			ivPause.setImageResource(R.drawable.voa_media_stop);
		}
		ebookAudioPlay.seek(seekBar.getProgress());
	}

	/**
	 * The service is unbound in every case but stopped only when idle, so a playing clip keeps its
	 * service running.
	 */
	public void destoryView() {
		ebookAudioPlay.unbindService();
		if (!ebookAudioPlay.isPlaying()) {
			ebookAudioPlay.stopService();
		}
	}

	/**
	 * Stops playback, resets the position and returns the controls to their disabled, zeroed
	 * state.
	 */
	public void stop() {
		ebookAudioPlay.stop();
		currentPosition = 0;
		int color = ThemeUtil.getThemeColor(getContext(), R.color.color_5);
		ivPause.setColorFilter(color);
		seekbar.setEnabled(false);
		rlDetailPlay.setEnabled(false);
		setZeroProgress();

		ivOpear.setImageResource(R.drawable.voa_media_play);
		ivPause.setImageResource(R.drawable.voa_media_play);
	}

	private SpannableString getDownloadText() {
		String str = getResources().getString(R.string.download_all_audio, audioSize);
		SpannableString sp = new SpannableString(str);

		int color1 = ThemeUtil.getThemeColor(getContext(), R.color.color_9);

		int color2 = ThemeUtil.getThemeColor(getContext(), R.color.color_9_80_percent);

		int size1 = getResources().getDimensionPixelSize(R.dimen.audio_download_size1);
		int size2 = getResources().getDimensionPixelSize(R.dimen.audio_download_size2);

		// The spans assume the text has at least four characters: the first three get the first
		// size and color, text from index 4 gets the second, and the character at index 3 keeps
		// the default style.
		sp.setSpan(new AbsoluteSizeSpan(size1, false), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan(size2, false), 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		sp.setSpan(new ForegroundColorSpan(color1), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(color2), 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return sp;
	}

	/**
	 * Picks the pause icon from the live player state, refreshes progress, and swaps the small bar
	 * for the detail panel.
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
	}

	private boolean isAudioExist() {
		File audio = new File(Const.LISTENING_CACHE + MD5Calculator.calculateMD5(audioUrl));
		return audio.exists();
	}

	/**
	 * Clearing the shared field stops later views from reattaching to a finished download; the
	 * mode becomes PAUSE with the new file loaded.
	 */
	private void onDownloadFinish() {
		rlInfo.setVisibility(View.VISIBLE);
		btnDownload.setVisibility(View.GONE);
		KApp.getApplication().ebookAudioDownload = null;
		File audio = new File(Const.LISTENING_CACHE + MD5Calculator.calculateMD5(audioUrl));

		ebookAudioPlay.setMp3Path(audio.getAbsolutePath());
		ebookAudioPlay.seek(currentPosition);
		currentMode = PAUSE;
		ebookAudioPlay.setPlayerListener(this);

		if(isAudioExist()) {
			int color = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
			ivPause.setColorFilter(color);
			seekbar.setEnabled(true);
			rlDetailPlay.setEnabled(true);
			ivPause.setEnabled(true);
		}
	}

	public void onResume() {
		// Guards calls that arrive before initView has found the buttons.
		if (ebookAudioPlay == null || ivOpear == null)
			return;
		if (ebookAudioPlay.isPlaying()) {
			ivOpear.setImageResource(R.drawable.voa_media_stop);
			ivPause.setImageResource(R.drawable.voa_media_stop);
		} else {
			ivOpear.setImageResource(R.drawable.voa_media_play);
			ivPause.setImageResource(R.drawable.voa_media_play);
		}
	}

	private Drawable getLayoutBackground(Drawable drawable) {
		// Recolors the GradientDrawable in place, with a stroke 2 pixels wide; any other drawable
		// type is returned unchanged.
		if (drawable != null && drawable instanceof GradientDrawable) {
			GradientDrawable gd = (GradientDrawable) drawable;
			int color = ThemeUtil.getThemeColor(getContext(), R.color.color_10);
			gd.setColor(color);
			int strokeColor = ThemeUtil.getThemeColor(getContext(), R.color.color_7);
			gd.setStroke(2, strokeColor);
		}
		return drawable;
	}
}
