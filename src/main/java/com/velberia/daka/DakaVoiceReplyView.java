/*
 * Shows a slide-up panel for recording a voice reply by holding a button, playing it back and
 * handing the recorded file's path to a caller. show() picks a save directory from the parent
 * type, resets the controls and slides the panel in. Pressing the record button starts KSoundMeter
 * and releasing it stops it; two Runnables on one shared Handler run every 20 ms to update the
 * elapsed-time text and the volume bars. Recordings under one second are deleted, and recording
 * stops on its own at 120 seconds. Send checks network and login, then passes the file path to
 * IUploadVoiceInterface and hides the panel.
 */
package com.velberia.daka;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.theme.StylableButtonVoice;
import com.velberia.comui.theme.StylableImageButtonVoice;
import com.velberia.comui.voicereply.KCircleProgressVoice;
import com.velberia.comui.voicereply.KSoundMeter;
import com.velberia.comui.voicereply.KVolumeChangeView;
import com.velberia.util.Utils;

import java.io.File;
import java.util.Map;

public class DakaVoiceReplyView extends LinearLayout {
	private final static String TAG = DakaVoiceReplyView.class.getSimpleName();
	
	private Context mContext;
	private View mView;
	private Button mCancel;
	private ImageButton mRecord;
	private ImageButton mPlay;
	private Button mSend;
	private TextView mPromoteText;
	private KVolumeChangeView mKVolumeChangeViewLeft;
	private KVolumeChangeView mKVolumeChangeViewRight;
	private KCircleProgressVoice mPlayProgress;
	/**
	 * Stays -1 until the first show(); setVoiceReplyParentType ignores later types, so the
	 * directory chosen on the first show is kept for the life of this view.
	 */
	private int mParentType = -1;
	/**
	 * Directory prefix that is joined directly to the start time and ".amr" to build each
	 * recording's file name.
	 */
	private String mVoicePath = Const.VOICE_REPLY_DAILY_DIRECTORY;
	private ObjectAnimator mObjectAnimator = null;
	private boolean mIsRecording = false;
	private long mStartTime;
	private long mEndTime;
	/**
	 * Holds the recording length after release, but mRefreshPlayProgress overwrites it with the
	 * player's duration minus DELAY_TIME, and later prompt texts show that value.
	 */
	private long mResultTime;
	private KSoundMeter mKSoundMeter;
	private KMediaPlayer mKMediaPlayer;
	private Handler mHandler;
	private final static int DELAY_TIME = 20; //20ms更新一次
	/**
	 * Reset to -1 on every press and on every release of the record button.
	 */
	private int mIsTooLongTime = -1; //-1表示未提示，0表示已提示即将超时，1表示已超过2分钟
	private String mRecordFileName = "";
	private IUploadVoiceInterface mIUploadVoiceInterface = null;
	private boolean mIsUploading = false;
	private Map<String, String> mParentParam;
	/**
	 * Makes the night theme apply at most once, and only if the first show() asks for it.
	 */
	private boolean mIsNightModeInit=false;
	
	/**
	 * Send calls this with isSuccess true, an empty message and the recorded file path.
	 */
	public interface IUploadVoiceInterface {
		public abstract void onUploadFinished(boolean isSuccess, String msg, String fileName);
	}
	
	public DakaVoiceReplyView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The layout is inflated with no parent and added as this view's only child.
		mView = LayoutInflater.from(context).inflate(R.layout.voice_reply, null);
		addView(mView);
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes touches that reach the panel itself, so they do not pass
				// through to views beneath it.
				return true;
			}
		});
		init();
	}
	
	/**
	 * 录音的类型
	 * @param type 录音的类型
	 */
	private void setVoiceReplyParentType(int type) {
		Log.d(TAG, "setVoiceReplyParentType  type:"+type);
		if (mParentType != -1) {
			return;
		}
		mParentType = type;
		File folder = new File(Const.VOICE_REPLY_DIRECTORY);
		if(!folder.isDirectory())
		{
			folder.delete();
		}
				
		if(!folder.exists())
		{
			folder.mkdirs();
		}
		if (mParentType == 0) {
			mVoicePath = Const.VOICE_REPLY_DAILY_DIRECTORY;

			File folder11 = new File(Const.VOICE_REPLY_DAILY_DIRECTORY);
			if(!folder11.isDirectory())
			{
				folder11.delete();
			}
					
			if(!folder11.exists())
			{
				folder11.mkdirs();
			}
		} else if (mParentType == 1) {
			mVoicePath = Const.VOICE_REPLY_BILINGUAL_DIRECTORY;
			File folder11 = new File(Const.VOICE_REPLY_BILINGUAL_DIRECTORY);
			if(!folder11.isDirectory())
			{
				folder11.delete();
			}
					
			if(!folder11.exists())
			{
				folder11.mkdirs();
			}
		} else if (mParentType == 2) {
			mVoicePath = Const.VOICE_REPLY_DAILY_DIRECTORY;
			File folder11 = new File(Const.VOICE_REPLY_DAILY_DIRECTORY);
			if(!folder11.isDirectory())
			{
				folder11.delete();
			}
					
			if(!folder11.exists())
			{
				folder11.mkdirs();
			}
		}
	}
	
	/**
	 * Finds the child views and wires their listeners; mHandler is created near the end, but the
	 * listeners that use it only run after construction finishes.
	 */
	private void init() {
		mCancel = (Button)mView.findViewById(R.id.voice_reply_cancel_btn);
		mCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The recording is kept if an upload is in progress; the pollers and the meter are
				// stopped so that no tick runs after the panel hides.
				if (new File(mRecordFileName).exists()) {
					if (!mIsUploading) {
						new File(mRecordFileName).delete();
					}
				}
				mHandler.removeCallbacks(mRefreshRecordTime);
				mHandler.removeCallbacks(mRefreshVolumeView);
				if (mKSoundMeter != null) {
					mKSoundMeter.stop();
				}
				hide();
			}
		});
		mRecord = (ImageButton)mView.findViewById(R.id.voice_reply_record_btn);
		mRecord.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While uploading, the touch is refused so a new recording cannot replace the file
				// being sent.
				if(mIsUploading) {
					KToast.show(mContext, R.string.voice_uploading_record_later);
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN && !mIsRecording) {
					// Recording does not start when Utils.getFreeSpaceOfSDCard() reports 1 or
					// less.
					if (Utils.getFreeSpaceOfSDCard() <= 1) {
						return false;
					}
					// Pauses the app-wide player so it does not play over the recording.
					if (KApp.getApplication().getMediaPlayer() != null) {
						try{
							KApp.getApplication().getMediaPlayer().pauseMediaPlayer();
						} catch(Exception e){
							e.printStackTrace();
						}
					}
					mStartTime = System.currentTimeMillis();
					mIsRecording = true;
					// For example, if mStartTime is 123456 the file is mVoicePath + "123456.amr".
					mRecordFileName = mVoicePath + mStartTime + ".amr";
					mKSoundMeter.start(mRecordFileName);
					setVolumeVisibility(View.VISIBLE);
					mIsTooLongTime = -1;
					mHandler.post(mRefreshVolumeView);
					mHandler.post(mRefreshRecordTime);
				} else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) && mIsRecording){
					// State 1 means stopRecordForTooLongTime has already stopped and saved the
					// recording, so this release only clears the flag.
					if (mIsTooLongTime == 1) {
						mIsTooLongTime = -1;
						return false;
					}
					mIsTooLongTime = -1;
					mKSoundMeter.stop();
					mIsRecording = false;
					mEndTime = System.currentTimeMillis();
					mResultTime = mEndTime - mStartTime;
					// For example, releasing after 800 ms deletes the file and returns the prompt
					// to its idle text.
					if (mResultTime < 1000) {
						KToast.show(mContext, R.string.voice_too_short_record_again);
						new File(mRecordFileName).delete();
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								mPromoteText.setText(R.string.touch_to_speak);
								setVolumeVisibility(View.GONE);
							}
						});
					} else {
						// A recording of one second or longer swaps the record button for play and
						// enables Send.
						mPlay.setVisibility(View.VISIBLE);
						mPlay.setImageResource(R.drawable.voice_reply_btn);
						mRecord.setVisibility(View.GONE);
						setSendBtnState(true);
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								setPromoteText(mResultTime);
							}
						});
						setVolumeVisibility(View.GONE);
					}
					mHandler.removeCallbacks(mRefreshVolumeView);
					mHandler.removeCallbacks(mRefreshRecordTime);
				}
				// Returning false also lets the button's own touch handling run.
				return false;
			}
		});
		mPlay = (ImageButton)mView.findViewById(R.id.voice_reply_play_btn);
		mPlay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles playback: a tap while playing stops it, and any other tap plays the file
				// from the start.
				if (new File(mRecordFileName).exists()) {
					try {
						if (mKMediaPlayer == null) {
							// The player is created on the first tap only. Its completion listener
							// fills the progress ring (1000), hides it and restores the play icon.
							mKMediaPlayer = new KMediaPlayer();
							mKMediaPlayer.setMediaPlayerInterface(iMediaPlayerInterface);
							mKMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		
								@Override
								public void onCompletion(MediaPlayer mp) {
									mKMediaPlayer.pause();
									mKMediaPlayer.stop();
									mHandler.removeCallbacks(mRefreshPlayProgress);
									mPlayProgress.setProgressNotInUiThread(1000);
									mPlayProgress.setVisibility(View.GONE);
									setPromoteText(mResultTime);
									mPlay.setImageResource(R.drawable.voice_reply_btn);
								}
							});
						} else {
							if (mKMediaPlayer.isPlaying()) {
								mKMediaPlayer.pause();
								mKMediaPlayer.stop();
								mPlayProgress.setVisibility(View.GONE);
								mPlay.setImageResource(R.drawable.voice_reply_btn);
								mHandler.removeCallbacks(mRefreshPlayProgress);
								setPromoteText(mResultTime);
								return;
							}
						}
						// The sequence reset, setDataSource, prepare, start reloads the file each
						// time, so playback always starts from the beginning.
						mKMediaPlayer.reset();
						mKMediaPlayer.setDataSource(mRecordFileName);
						mKMediaPlayer.prepare();
						mKMediaPlayer.start();
						mPlayProgress.setProgressNotInUiThread(0);
						mPlayProgress.setVisibility(View.VISIBLE);
						mHandler.post(mRefreshPlayProgress);
						mPlay.setImageResource(R.drawable.voice_reply_pause);
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, "Play record file failed", e);
						mHandler.removeCallbacks(mRefreshPlayProgress);
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								KToast.show(mContext, R.string.play_voice_file_failed);
								mPlay.setImageResource(R.drawable.voice_reply_btn);
							}
						});
					}
				} else {
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							KToast.show(mContext, R.string.play_voice_file_failed);
						}
					});
				}
			}
		});
		mSend = (Button)mView.findViewById(R.id.voice_reply_send_btn);
		mSend.setText(R.string.ok);
		mSend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in this order: Utils.isNetConnect, then login, then
				// Utils.isNetConnectNoMsg with a toast. Each failure returns before anything is
				// sent.
				if (!Utils.isNetConnect(mContext)) {
					return;
				}
				if(!BaseUtils.isLogin(mContext)){
					//未登陆不允许用户回复
					Intent intent = new Intent(mContext, Login.class);
					mContext.startActivity(intent);
					KToast.show(mContext, R.string.send_reply_pleasse_login);
					return;
				}
				if (!Utils.isNetConnectNoMsg(mContext)) {
					KToast.show(mContext, "没有网络连接, 请检查网络");
					return;
				}
				if (new File(mRecordFileName).exists()) {
					// Send is disabled before the callback so a repeated tap cannot report the
					// same file twice; the next recording of at least one second enables it again.
					mSend.setEnabled(false);
					if (mIUploadVoiceInterface != null) {
						mIUploadVoiceInterface.onUploadFinished(true, "", mRecordFileName);
					}
					hide();
				} else {
					KToast.show(mContext, R.string.no_file_can_not_upload);
				}
			}
		});
		mPromoteText = (TextView)mView.findViewById(R.id.prompt_text);
		mKSoundMeter = new KSoundMeter(mContext);
		mHandler = new Handler();
		mKVolumeChangeViewLeft = (KVolumeChangeView)mView.findViewById(R.id.left_volume);
		mKVolumeChangeViewRight = (KVolumeChangeView)mView.findViewById(R.id.right_volume);
		mPlayProgress = (KCircleProgressVoice)mView.findViewById(R.id.play_progress);
	}
	
	/**
	 * Same as the three-argument show() with night mode off.
	 */
	public void show(int parentType, IUploadVoiceInterface iUploadVoiceInterface) {
		show(parentType, iUploadVoiceInterface, false);
	}
	
	public void show(int parentType, IUploadVoiceInterface iUploadVoiceInterface, boolean isNightMode) {
		mIUploadVoiceInterface = iUploadVoiceInterface;
		initViewForShow(parentType);
		mRecord.setVisibility(View.VISIBLE);
		// Starts one panel height below its resting place and slides to 0 over 200 ms. Before the
		// first layout getHeight() is 0, so that first show has nothing to slide.
		setTranslationY(getHeight());
		// A running show or hide animation is cancelled first so the two do not drive translationY
		// at once.
		if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
			mObjectAnimator.cancel();
		}
		mObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0);
		mObjectAnimator.setDuration(200);
		mObjectAnimator.start();
		if(mIsNightModeInit==false){
			mIsNightModeInit=true;
			if (isNightMode)
				setNightThemeForThisView();
		}
	}

	/**
	 * 显示外层页面之前，调用本方法编辑录音组件
	 * @param parentType
	 */
	private void initViewForShow(int parentType) {
		// The record button is made visible by show(), not here.
		setVisibility(View.VISIBLE);
		setVoiceReplyParentType(parentType);
		mPlay.setVisibility(View.GONE);
		setVolumeVisibility(View.GONE);
		mPromoteText.setText(R.string.touch_to_speak);
		setSendBtnState(false);
	}
	
	/**
	 * Slides the panel down by its height over 200 ms. onAnimationEnd then hides it and stops any
	 * playback; Android also calls onAnimationEnd after a cancel.
	 */
	public void hide() {
		if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
			mObjectAnimator.cancel();
		}
		mObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", getHeight());
		mObjectAnimator.setDuration(200);
		mObjectAnimator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				setVisibility(View.GONE);
				initViewForHide();
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}
		});
		mObjectAnimator.start();
	}

	/**
	 * Only stops a player that is playing. An IllegalStateException from pause or stop is logged
	 * rather than thrown.
	 */
	private void initViewForHide() {
		if (mKMediaPlayer != null && mKMediaPlayer.isPlaying()) {
			try {
				mKMediaPlayer.pause();
				mKMediaPlayer.stop();
				mPlayProgress.setVisibility(View.GONE);
				mHandler.removeCallbacks(mRefreshPlayProgress);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				Log.e(TAG, "Stop media player failed", e);
			}
		}
	}
	
	/**
	 * A disabled Send is drawn at 40% opacity.
	 */
	private void setSendBtnState(boolean enable) {
		if (mSend != null) {
			mSend.setEnabled(enable);
			if(enable)
				mSend.setAlpha(1f);
			else
				mSend.setAlpha(0.4f);
		}
	}
	
	/**
	 * Formats milliseconds as mm:ss, capped at "02:00". Zero seconds shows as "00:01". For
	 * example, 75400 gives "01:15", 65000 gives "01:05" and 500 gives "00:01".
	 */
	private void setPromoteText(long time) {
		int second = (int)(time/1000);
		String out = "";
		if (second >= 120) {
			out = "02:00";
		} else {
			if (second < 10) {
				if(second==0)
					second=1;
				out = "00:0" + second;
			} else if (second < 60){
				out = "00:" + String.valueOf(second);
			} else {
				if (second < 70) {
					out = "01:0" + String.valueOf(second-60);
				} else {
					out = "01:" + String.valueOf(second-60);
				}
			}
		}
		mPromoteText.setText(out);
	}
	
	/**
	 * Runs every 20 ms while recording. It warns once at 115 s and stops at 120 s; the 120 s check
	 * needs state 0, which the warning always sets first. Returning without reposting ends the
	 * loop.
	 */
	private Runnable mRefreshRecordTime = new Runnable() {
		
		@Override
		public void run() {
			if (mIsRecording) {
				long time = System.currentTimeMillis() - mStartTime;
				setPromoteText(time);
				int second = (int)(time/1000);
				if (second >= 115 && mIsTooLongTime == -1) {
					mIsTooLongTime = 0;
					KToast.show(mContext, R.string.voice_reply_only_120_second);
				} else if (mIsTooLongTime == 0 && second >= 120) {
					mIsTooLongTime = 1;
					stopRecordForTooLongTime();
					return;
				}
				mHandler.postDelayed(mRefreshRecordTime, DELAY_TIME);
			}
		}
	};
	
	/**
	 * Stops the recording on the handler the same way a release does, so the file becomes
	 * available for playback and Send. mIsTooLongTime stays 1 until the finger lifts.
	 */
	private void stopRecordForTooLongTime() {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				mKSoundMeter.stop();
				mIsRecording = false;
				mEndTime = System.currentTimeMillis();
				mResultTime = mEndTime - mStartTime;
				if (mResultTime < 1000) {
					KToast.show(mContext, R.string.voice_too_short_record_again);
					if (new File(mRecordFileName).exists()) {
						new File(mRecordFileName).delete();
					}
					mPromoteText.setText(R.string.touch_to_speak);
				} else {
					mPlay.setVisibility(View.VISIBLE);
					mRecord.setVisibility(View.GONE);
					setSendBtnState(true);
					setPromoteText(mResultTime);
				}
				setVolumeVisibility(View.GONE);
				mHandler.removeCallbacks(mRefreshVolumeView);
				mHandler.removeCallbacks(mRefreshRecordTime);
			}
		});
	}
	
	/**
	 * Maps the meter's amplitude to bar height: below 1 gives 1/6, below 2 gives 1/5, below 10
	 * gives amp/10 (4.5 gives 0.45), and anything higher fills the bar. It reschedules itself
	 * until removeCallbacks removes it.
	 */
	private Runnable mRefreshVolumeView = new Runnable() {
		
		@Override
		public void run() {
			if (mKSoundMeter != null) {
				double amp = mKSoundMeter.getAmplitude();
				if (amp < 1) {
					mKVolumeChangeViewLeft.updateView((float)1/6);
					mKVolumeChangeViewRight.updateView((float)1/6);
				} else if (amp < 2) {
					mKVolumeChangeViewLeft.updateView((float)1/5);
					mKVolumeChangeViewRight.updateView((float)1/5);
				} else if (amp < 10) {
					mKVolumeChangeViewLeft.updateView((float)amp/10);
					mKVolumeChangeViewRight.updateView((float)amp/10);
				} else {
					mKVolumeChangeViewLeft.updateView(1);
					mKVolumeChangeViewRight.updateView(1);
				}
				mHandler.postDelayed(mRefreshVolumeView, DELAY_TIME);
			}
		}
	};

	/**
	 * Scales position onto the ring's 0 to 1000 range using the duration minus 20 ms. For example,
	 * a duration of 5020 and a position of 2500 give 2500*1000/5000 = 500. It keeps reposting even
	 * when not playing until it is removed.
	 */
	private Runnable mRefreshPlayProgress = new Runnable() {
		
		@Override
		public void run() {
			if (mKMediaPlayer != null && mKMediaPlayer.isPlaying()) {
				mResultTime = mKMediaPlayer.getDuration() - DELAY_TIME;
				if (mResultTime > 0) {
					mPlayProgress.setProgressNotInUiThread((int)(mKMediaPlayer.getCurrentPosition()*1000/mResultTime));
				} else {
					mPlayProgress.setProgressNotInUiThread(0);
				}
				setPromoteText(mKMediaPlayer.getCurrentPosition());
			}
			mHandler.postDelayed(mRefreshPlayProgress, DELAY_TIME);
		}
	};

	private void setVolumeVisibility(int visibility) {
		if (mKVolumeChangeViewLeft != null && mKVolumeChangeViewRight != null) {
			mKVolumeChangeViewLeft.setVisibility(visibility);
			mKVolumeChangeViewRight.setVisibility(visibility);
		}
	}
	
	/**
	 * When KMediaPlayer calls onPauseMedia, a playing player is stopped and an idle one is reset.
	 * The UI is then restored on the handler: the poller is removed, the ring is hidden and the
	 * play icon and duration text come back.
	 */
	private KMediaPlayer.IMediaPlayerInterface iMediaPlayerInterface = new KMediaPlayer.IMediaPlayerInterface() {
		
		@Override
		public void onPauseMedia() {
			if (mKMediaPlayer != null) {
				if(mKMediaPlayer.isPlaying()){
					mKMediaPlayer.pause();
					mKMediaPlayer.stop();
				}else{
					mKMediaPlayer.reset();
				}
			}
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					mHandler.removeCallbacks(mRefreshPlayProgress);
					mPlayProgress.setVisibility(View.GONE);
					setPromoteText(mResultTime);
					mPlay.setImageResource(R.drawable.voice_reply_btn);
				}
			});
		}
	};

	/**
	 * Each view is looked up and type-checked with instanceof, so views that are missing or of
	 * another type are skipped. postInvalidate then asks for a redraw.
	 */
	private void setNightThemeForThisView() { 
		if (findViewById(R.id.voice_reply_content) instanceof LinearLayout) {
			LinearLayout voice_reply_content = (LinearLayout) findViewById(R.id.voice_reply_content);
			voice_reply_content.setBackgroundColor(getResources().getColor(
					R.color.darktheme_color_3));
		}
		if (findViewById(R.id.prompt_text) instanceof TextView) {
			TextView prompt_text = (TextView) findViewById(R.id.prompt_text);
			prompt_text.setTextColor(getResources().getColor(
					R.color.darktheme_color_7));
		}
		if (findViewById(R.id.left_volume) instanceof KVolumeChangeView
				&& findViewById(R.id.right_volume) instanceof KVolumeChangeView) {
			KVolumeChangeView left_volume = (KVolumeChangeView) findViewById(R.id.left_volume);
			KVolumeChangeView right_volume = (KVolumeChangeView) findViewById(R.id.right_volume);
			left_volume.setViewColor(getResources().getColor(
					R.color.darktheme_color_17));
			right_volume.setViewColor(getResources().getColor(
					R.color.darktheme_color_17));
		}
		if (findViewById(R.id.voice_reply_cancel_btn) instanceof StylableButtonVoice
				&& findViewById(R.id.voice_reply_send_btn) instanceof StylableButtonVoice) {
			StylableButtonVoice voice_reply_cancel_btn = (StylableButtonVoice) findViewById(R.id.voice_reply_cancel_btn);
			StylableButtonVoice voice_reply_send_btn = (StylableButtonVoice) findViewById(R.id.voice_reply_send_btn);
			voice_reply_cancel_btn.setTextColor(getResources().getColor(
					R.color.darktheme_color_5));
			voice_reply_send_btn.setTextColor(getResources().getColor(
					R.color.darktheme_color_5));
			voice_reply_cancel_btn.setColorRes(R.color.darktheme_color_8);
			voice_reply_send_btn.setColorRes(R.color.darktheme_color_8);
		}
		if (findViewById(R.id.voice_reply_record_btn) instanceof StylableImageButtonVoice
				&& findViewById(R.id.voice_reply_play_btn) instanceof StylableImageButtonVoice) {
			StylableImageButtonVoice voice_reply_record_btn = (StylableImageButtonVoice) findViewById(R.id.voice_reply_record_btn);
			StylableImageButtonVoice voice_reply_play_btn = (StylableImageButtonVoice) findViewById(R.id.voice_reply_play_btn);
			voice_reply_record_btn.setColorRes(R.color.darktheme_color_13);
			voice_reply_play_btn.setColorRes(R.color.darktheme_color_13);
			voice_reply_record_btn.setColorFilter(
					getResources().getColor(R.color.darktheme_color_5),
					PorterDuff.Mode.SRC_ATOP);
			voice_reply_play_btn.setColorFilter(
					getResources().getColor(R.color.darktheme_color_5),
					PorterDuff.Mode.SRC_ATOP);
		}
		if (findViewById(R.id.play_progress) instanceof KCircleProgressVoice) {
			KCircleProgressVoice play_progress = (KCircleProgressVoice) findViewById(R.id.play_progress);
			play_progress.setProgressColor(getResources().getColor(
					R.color.darktheme_color_52));
		}
		if (findViewById(R.id.voice_reply_line) instanceof ImageView) {
			findViewById(R.id.voice_reply_line).setBackgroundColor(getResources().getColor(R.color.darktheme_color_45));
		}
		this.postInvalidate();
	}
}
