/*
 * Shows a bound music service's playback of one audio URL as a compact player: play/pause button,
 * seek bar, elapsed and total time, loading spinner, cover image, title and text. Callers pass the
 * media details to setMediaInformation, which wires the views and starts and binds
 * CommonMusicService; onServiceConnected stores the service and replays any pending play request.
 * playMedia either attaches to playback the service is already running for the same URL or starts
 * new playback, registering this view's listeners. A background thread polls the service to move
 * the seek bar, toggle the spinner and toast after long stalls, posting UI work through mHandler.
 * onDestroy or releaseCurrentView stop that loop and unbind.
 */
package com.velberia.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.danikula.videocache.CacheListener;
import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableSeekBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 自定义View，包括 播放按钮,进度显示
 * */

public class NewCommonMusicPlayView extends LinearLayout implements ServiceConnection {

	private static final String TAG = CommonMusicPlayView.class.getSimpleName();

	/**
	 * After the spinner has stayed visible this long, the polling thread shows a network toast and
	 * restarts the count, so a stall keeps toasting every 30 seconds.
	 */
	private static final long PROGRESS_SHOW_TOAST_DURATION = 30 * 1000;     // 进度条开始显示以后显示提示消息的持续时间
	/**
	 * Poll interval while playing; when no update is needed the thread waits four times this, 1200
	 * ms.
	 */
	private static final long SLEEP_TIME = 300;                             // 播放时间更新的间隔时间

	private String mDataUrl              = null;                            //播放地址
	/**
	 * When true and the service is already on mDataUrl, playMedia joins that playback instead of
	 * preparing it again.
	 */
	private boolean mFollowPlay          = false;
	/**
	 * Time the spinner became visible, or -1 while hidden; only changeProgressBarState writes the
	 * -1 and the first timestamp.
	 */
	private long mProgressBarStartShowTime = -1;
	/**
	 * Loop condition of the polling thread; once false the loop ends, and a Java Thread cannot be
	 * started again.
	 */
	private boolean mUpdatePlayTimeState = true;
	/**
	 * Set while the user drags the seek bar so the polling thread stops overwriting its progress;
	 * playTo clears it.
	 */
	private boolean mSeekBarTouching = false;
	/**
	 * Makes onPrepared pause right after start, so a pause requested before preparation finished
	 * still takes effect.
	 */
	private boolean mIsPausedMediaState = false;
	/**
	 * Toggled by onPause and onResume; isNeedUpdate returns false while it is false, so the thread
	 * idles in the background.
	 */
	private boolean mIsFocused = true;
	private boolean mIsPlaying = false;
	/**
	 * True once the service is connected; playMedia binds first while it is false.
	 */
	private boolean mIsInit = false;
	/**
	 * Records that this view asked for playback; onServiceConnected replays the request, and
	 * resetCurrentView only releases service resources when it is set.
	 */
	private boolean mStartPlay = false;

	private Context mContext;
	private Handler mHandler = null;                                        //在Ui线程操作handler
	private CommonMusicService mCommonMusicService;
	private TextView mMusicPlayTime;                                            //当前播放时间
	private TextView mVideoTime;                                            //总时长
	private ImageView mPlayPauseButton;
	private ProgressBar mProgressBar;
	private StylableSeekBar mSeekBar;

	private View mView;

	//圆角图片
	private ImageView roundImage;
	private TextView titleTv;          //标题
	private TextView contantTv;        //内容
	private String contant;
	private String title;
	private String imageUrl;

	// 启动更新播放时间的线程
	private Thread UpdatePlayTimeThread =  new Thread(new Runnable() {
		public void run() {
			while(mUpdatePlayTimeState) {
				try {
					// The seek bar still holds the last polled position, so a current position
					// beyond it means playback advanced and the spinner can hide; no advance since
					// the last poll shows it.
					if (isNeedUpdate()) {
						// 如果播放位置超过进度条进度
						if (mSeekBar.getProgress() < mCommonMusicService.getCurrentPosition()) {
							// 加载动画消失
							if (mProgressBar.getVisibility() == VISIBLE) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										changeProgressBarState(false);
									}
								});
							}
						} else {
							// 加载动画显示
							if (mProgressBar.getVisibility() == GONE) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										changeProgressBarState(true);
									}
								});
							}
						}

						if (!mSeekBarTouching) {
							// Progress is set from this worker thread while the time labels are
							// posted to the UI thread.
							mSeekBar.setProgress(mCommonMusicService.getCurrentPosition());
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									try {
										if(mVideoTime != null &&
												mCommonMusicService != null &&
												mCommonMusicService.getDuration() > 0) {
											mVideoTime.setText(getTime(mCommonMusicService.getDuration()));
											mMusicPlayTime.setText(getTime(mCommonMusicService.getCurrentPosition()));
										}
									} catch (Exception e) {
										Log.e(TAG, "Set media time err", e);
									}
								}
							});
						}

						try {
							Thread.sleep(SLEEP_TIME);
						} catch (InterruptedException e) {
							Log.e(TAG, "Thread Sleep 1000 err", e);
						}

						// Elapsed spinner time, e.g. shown at 1,000 ms and now 31,000 ms gives
						// 30,000 ms, which reaches the limit and triggers the toast.
						if (-1 != mProgressBarStartShowTime) {
							long currentTime = System.currentTimeMillis();
							if (currentTime - mProgressBarStartShowTime >= PROGRESS_SHOW_TOAST_DURATION) {
								if (!Utils.isNetConnectNoMsg(mContext)) {
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											KToast.show(mContext, R.string.not_found_net);
										}
									});
								} else {
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											KToast.show(mContext, R.string.listening_network_not_good);
										}
									});
								}

								mProgressBarStartShowTime = currentTime;
							}
						}
					} else {
						// Idle branch: not playing, not focused or no service, so poll less often.
						try {
							Thread.sleep(4 * SLEEP_TIME);
						} catch (InterruptedException e) {
							Log.e(TAG, "Thread Sleep 2000 err", e);
						}
					}
				} catch (Exception e2) {
					Log.e(TAG, "Update play time", e2);
				}
			}
		}
	});

	public NewCommonMusicPlayView(Context context) {
		super(context);
	}

	public NewCommonMusicPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		// The inflated layout is stored in mView, which init later searches for every child view.
		mView = LayoutInflater.from(context).inflate(R.layout.new_common_music_player_view, null);
		addView(mView);
		setOnClickListener(null);
	}

	public void setMediaInformation(String dataUrl, String title, String contant, String imageUrl) {
		setMediaInformation(dataUrl, false, title, contant, imageUrl);
	}

	/**
	 * Stores the media details, then init builds the listeners and starts the service binding;
	 * init creates a new Handler, so this is called on a thread with a Looper, normally the UI
	 * thread.
	 */
	public void setMediaInformation(String dataUrl, boolean followPlay, String title, String contant, String iamgeUrl) {
		this.mDataUrl = dataUrl;
		this.mFollowPlay = followPlay;
		this.contant = contant;
		this.title = title;
		this.imageUrl = iamgeUrl;
		init();
	}

	/**
	 * 初始化一堆操作
	 */
	private void init() {
		mHandler = new Handler();
		mSeekBar = (StylableSeekBar)mView.findViewById(R.id.listening_radio_seek_bar);
		mSeekBar.setSwipeBackEnable(true);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Labels change only once the service reports a positive duration, so dragging
				// before preparation shows nothing.
				if (null != mCommonMusicService && null != mCommonMusicService.getMediaPlayer() && mCommonMusicService.getDuration() > 0) {
					mVideoTime.setText(getTime(mCommonMusicService.getDuration()));
					mMusicPlayTime.setText(getTime(progress));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mSeekBarTouching = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				// Releasing the thumb seeks there; playTo also clears mSeekBarTouching so polling
				// resumes.
				playToLocal(progress);
			}
		});
		mMusicPlayTime = (TextView) mView.findViewById(R.id.common_music_play_time);
		mVideoTime = (TextView) mView.findViewById(R.id.listening_radio_time);
		mPlayPauseButton = (ImageView)mView.findViewById(R.id.play_pause);
		mPlayPauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Service bound with a nonzero state and this view already started: toggle if the
				// service holds this URL (or no URL is set), otherwise start this URL.
				if(mCommonMusicService != null &&
						mCommonMusicService.getMediaPlayerState() != 0 &&
						mStartPlay) {
					if(null != mCommonMusicService.getMediaPlayer() &&
							(TextUtils.isEmpty(mDataUrl) ||
									mDataUrl.equals(mCommonMusicService.getMediaPath()))) {
						if (mIsPlaying) {
							setPlayPauseButton(false);
							mCommonMusicService.pauseMedia();
						} else {
							setPlayPauseButton(true);
							mIsPausedMediaState = false;
							mCommonMusicService.playMedia();
						}
					} else {
						setPlayPauseButton(true);
						mStartPlay = true;
						playMedia();
					}
				} else if (!TextUtils.isEmpty(mDataUrl) &&
						NetCatch.getInstance().isUrlCached(mDataUrl, Const.MEDIA_CACHE_TINGLI_VOA)) {
					setPlayPauseButton(true);
					mStartPlay = true;
					playMedia();
				} else if (Utils.isNetConnectNoMsg(mContext)) {
					// On Wi-Fi playback starts at once; on other networks a confirmation dialog
					// runs the start, posted to mHandler so it runs on the UI thread.
					if (Utils.isWifiConnected(mContext)) {
						setPlayPauseButton(true);
						mStartPlay = true;
						playMedia();
					} else {
						mContext.getString(R.string.offline_dict_downloading_dialog_title);
						String content = mContext.getString(R.string.bbc_part_media_play_not_wifi_message);
						MyDailog.makeDialog(mContext, content, new Runnable() {
							@Override
							public void run() {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										setPlayPauseButton(true);
										mStartPlay = true;
										playMedia();
									}
								});
							}
						}, null);
					}
				} else {
					KToast.show(mContext, R.string.not_found_net);
				}
			}
		});
		
		mProgressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Spinner tint follows the theme color; the tint-list call exists only from Lollipop
			// on.
			mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(ThemeUtil.getThemeColor(mContext, R.color.color_7)));
		}

		startAndBindMediaService();


		roundImage = mView.findViewById(R.id.roundImage);
		titleTv = mView.findViewById(R.id.title);
		contantTv = mView.findViewById(R.id.contanTv);

		ImageLoader.getInstances().displayImage(imageUrl, roundImage);
		titleTv.setText(title);
		contantTv.setText(contant);
	}

	/**
	 * 绑定服务 对象
	 */
	private void startAndBindMediaService(){
		// Starting the service before binding keeps it running after this view unbinds;
		// bindService connects back through onServiceConnected.
		mContext.startService(new Intent(mContext, CommonMusicService.class));
		mContext.bindService(new Intent(mContext, CommonMusicService.class), this, Context.BIND_AUTO_CREATE);
	}

	public void onPause() {
		mIsFocused = false;
	}

	public void onResume() {
		mIsFocused = true;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		mIsInit = true;
		mCommonMusicService = ((CommonMusicService.LocalBinder)service).getService();
		if(mStartPlay) {
			playMedia();
		} else if(!TextUtils.isEmpty(mDataUrl) && mDataUrl.equals(mCommonMusicService.getMediaPath()) && mFollowPlay) {
			mStartPlay = true;
			playMedia();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mCommonMusicService = null;
	}

	/**
	 * 播放当前音频，服务未绑定时先绑定服务
	 */
	private void playMedia() {
		// Not connected yet: show the spinner and bind; onServiceConnected calls back here because
		// callers set mStartPlay first.
		if (!mIsInit) {
			changeProgressBarState(true);
			startAndBindMediaService();
			return;
		}

		if (mCommonMusicService != null) {
			// Joining existing playback: listeners are added so this view receives the service's
			// events, then the UI is synced to the service state.
			if (mDataUrl.equals(mCommonMusicService.getMediaPath()) && mFollowPlay) {
				mIsPausedMediaState = false; // 由于连续播放把状态直换成播放
				// Preparation already happened, so onPrepared will not start the polling thread;
				// it is started here, guarded by NEW because a thread can start only once.
				if (UpdatePlayTimeThread.getState() == Thread.State.NEW) {
					UpdatePlayTimeThread.start();
				}
				setPlayPauseButton(true);
				mCommonMusicService.addMediaPlayerListener(onPreparedListener, onBufferingUpdateListener,
						onInfoListener, onErrorListener);
				mCommonMusicService.addMediaPlayerPausedListener(iMediaPlayerInterface);
				mCommonMusicService.addMediaPlayerCompletionListener(onCompletionListener);
				mCommonMusicService.addCacheListener(mCacheListener);
				int mediaPlayerState = mCommonMusicService.getMediaPlayerState();
				switch (mediaPlayerState) {
					case 1:
						setPlayPauseButton(true);
						break;

					case 2:
						mCommonMusicService.playMedia();
						mIsPausedMediaState = false;
						break;

					case 3:
						// 暂停状态
						changeProgressBarState(false);
						mIsPausedMediaState = true;
						setPlayPauseButton(false);
						break;
				}

				// Only for states 2 and 3 is a duration read to size the seek bar; the elapsed
				// label restarts at 00:00 until the next poll.
				if (mCommonMusicService.getMediaPlayerState() == 2 ||
						mCommonMusicService.getMediaPlayerState() == 3) {
					int duration = mCommonMusicService.getDuration();
					if (duration > 0) {
						mCommonMusicService.setDuration(duration);
						mSeekBar.setMax(duration);
						mVideoTime.setText(getTime(mCommonMusicService.getDuration()));
						mMusicPlayTime.setText(getTime(0));
					}
				}
			} else {
				mIsPausedMediaState = false;
				// New playback: prePlayMedia is given the URL and the inverse of follow-play, then
				// the listeners are added before playMedia.
				mCommonMusicService.prePlayMedia(mDataUrl, !mFollowPlay);
				changeProgressBarState(true);
				mCommonMusicService.addMediaPlayerListener(onPreparedListener, onBufferingUpdateListener,
						onInfoListener, onErrorListener);
				mCommonMusicService.addMediaPlayerPausedListener(iMediaPlayerInterface);
				mCommonMusicService.addMediaPlayerCompletionListener(onCompletionListener);
				mCommonMusicService.addCacheListener(mCacheListener);
				mCommonMusicService.playMedia();
			}
		}
	}

	/**
	 * 设置播放进度条的一些状态
	 * @param isVisible
	 */
	private void changeProgressBarState(boolean isVisible) {
		// Showing keeps the first timestamp, so repeated show calls do not reset the 30-second
		// stall count.
		if (isVisible) {
			if (-1 == mProgressBarStartShowTime) {
				mProgressBarStartShowTime = System.currentTimeMillis();
			}

			mProgressBar.setVisibility(VISIBLE);
		} else {
			mProgressBar.setVisibility(GONE);
			mProgressBarStartShowTime = -1;
		}
	}

	MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			// Sizes the seek bar in milliseconds from the prepared player, e.g. a 185,000 ms track
			// gives max 185000 and the label 03:05.
			mp.start();
			int duration = mp.getDuration();
			if (duration > 0) {
				mCommonMusicService.setDuration(duration);
				mSeekBar.setMax(duration);
				mVideoTime.setText(getTime(duration));
				mMusicPlayTime.setText(getTime(0));
			}

			if (UpdatePlayTimeThread.getState() == Thread.State.NEW) {
				UpdatePlayTimeThread.start();
			}

			setPlayPauseButton(true);
			// A pause requested during preparation wins; otherwise a position the user dragged to
			// beforehand is seeked to.
			if (mIsPausedMediaState) {
				((KMediaPlayer) mp).pauseMediaPlayer();
			} else {
				if (mSeekBar.getProgress() > 0) {
					playToLocal(mSeekBar.getProgress());
				}
			}
		}
	};

	MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
		}
	};

	MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			// Returning false leaves info and error events to other handling.
			return false;
		}
	};

	MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			return false;
		}
	};

	KMediaPlayer.IMediaPlayerInterface iMediaPlayerInterface = new KMediaPlayer.IMediaPlayerInterface() {
		@Override
		public void onPauseMedia() {
			mCommonMusicService.pauseMedia();
			changeProgressBarState(false);
			setPlayPauseButton(false);
			mIsPausedMediaState = true;
		}
	};

	MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer player) {
			resetCurrentView();
		}
	};

	CacheListener mCacheListener = new CacheListener() {
		@Override
		public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
			Log.d(TAG, "onCacheAvailable: percentsAvailable:" + percentsAvailable);
			// Secondary progress maps the cached percentage onto the seek bar range, e.g. 40
			// percent of max 200000 gives 80000; events for other URLs or before the duration is
			// known are skipped.
			if (mDataUrl.equals(url) && mSeekBar.getMax() > 0) {
				mSeekBar.setSecondaryProgress(percentsAvailable * mSeekBar.getMax() / 100);
			}
		}

		@Override
		public void onPinFailed() {

		}
	};

	/**
	 * Formats a millisecond count as minutes and seconds in UTC, e.g. 125000 gives 02:05; the
	 * format and Date are created once and reused.
	 */
	private String getTime(int mode) {
		if (simpleDateFormat == null) {
			simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		}

		if (date == null) {
			date = new Date(mode);
		} else {
			date.setTime(mode);
		}

		return simpleDateFormat.format(date);
	}

	SimpleDateFormat simpleDateFormat;
	Date date;

	/**
	 * Keeps mIsPlaying in step with the icon; nothing changes until init has found the button.
	 */
	private void setPlayPauseButton(boolean isPlaying) {
		if (mPlayPauseButton != null) {
			mIsPlaying = isPlaying; //标记播放开启

			if (isPlaying) {
				mPlayPauseButton.setImageResource(R.drawable.full_voice_pause);
				// Showing the pause icon also shows the spinner while the service state is below
				// 2.
				if (mCommonMusicService != null && mCommonMusicService.getMediaPlayerState() < 2) {
					changeProgressBarState(true);
				}
			} else {
				mPlayPauseButton.setImageResource(R.drawable.full_voice_play);
				changeProgressBarState(false);
			}
		}
	}

	// 是否正在播放
	public boolean isPlaying() {
		return mIsPlaying;
	}

	/**
	 * Seeks only when a positive duration is known, updating the labels first; the pause icon is
	 * shown afterwards.
	 */
	public void playTo(int progress) {
		mSeekBarTouching = false;
		if (mCommonMusicService != null && null != mCommonMusicService.getMediaPlayer() && mCommonMusicService.getDuration() > 0) {
			mVideoTime.setText(getTime(mCommonMusicService.getDuration()));
			mMusicPlayTime.setText(getTime(progress));
			mCommonMusicService.seekToPlayingPosition(progress);
			setPlayPauseButton(true);
		}
	}
	private void playToLocal(int progress) {
		playTo(progress);
	}

	public void onDestroy() {
		// Stops the polling loop before resetting and unbinding.
		mUpdatePlayTimeState = false;
		resetCurrentView();
	}

	private void resetCurrentView() {
		// With no URL set, nothing was ever bound or shown, so the reset is skipped.
		if(TextUtils.isEmpty(mDataUrl)) {
			return;
		}

		setPlayPauseButton(false);
		mSeekBarTouching = false;
		mIsPausedMediaState = false;
		mIsPlaying = false;
		if(mSeekBar != null) {
			// Max 0 also makes the cache listener skip secondary progress until a new duration
			// arrives.
			mSeekBar.setMax(0);
			mSeekBar.setProgress(0);
			mSeekBar.setSecondaryProgress(0);
		}
		mMusicPlayTime.setText(getTime(0));
		try {
			if(mCommonMusicService != null) {
				if(mIsInit) {
					// Only a view that started playback releases the service's resources; the
					// service is unbound either way.
					if(mStartPlay) {
						mCommonMusicService.releaseResource();
					}
				}
				// unbindService throws when the connection is not registered, which the catch
				// below logs.
				mContext.unbindService(this);
			}
		} catch (Exception e) {
			Log.e(TAG, "Unbind service failed", e);
		}
		mIsInit = false;
		mCommonMusicService = null;
	}

	private boolean isNeedUpdate() {
		boolean needUpdate = mIsPlaying && mIsFocused &&
				mCommonMusicService != null &&
				mCommonMusicService.getMediaPlayer() != null &&
				mCommonMusicService.getMediaPlayer().isPlaying();
		// The literal URL "playing" forces the pause icon on the UI thread and stops updates.
		if (mDataUrl.equals("playing")) {
			mHandler.post(() -> setPlayPauseButton(false));
			needUpdate = false;
		}

		return needUpdate;
	}

	public void pauseMusic() {
		// Pauses only after connection and while this view shows playback.
		if(mIsInit && mCommonMusicService != null && mIsPlaying) {
			setPlayPauseButton(false);
			mCommonMusicService.pauseMedia();
		}
	}

	/**
	 * 停止更新播放时间，解绑服务,当前数据改回到默认状态
	 */
	public void releaseCurrentView() {
		// Unlike onDestroy, the loop stops even when no URL is set, and the service is unbound
		// without releasing its resources.
		mUpdatePlayTimeState = false;
		if(TextUtils.isEmpty(mDataUrl)) {
			return;
		}
		setPlayPauseButton(false);
		mSeekBarTouching = false;
		mIsPausedMediaState = false;
		mIsPlaying = false;
		if(mSeekBar != null) {
			mSeekBar.setMax(0);
			mSeekBar.setProgress(0);
			mSeekBar.setSecondaryProgress(0);
		}
		mMusicPlayTime.setText(getTime(0));
		try {
			if(mCommonMusicService != null) {
				mContext.unbindService(this);
			}
		} catch (Exception e) {
			Log.e(TAG, "Unbind service failed", e);
		}
		mIsInit = false;
		mCommonMusicService = null;
	}


}
