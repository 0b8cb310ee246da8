/*
 * Plays an audio URL through one KMediaPlayer tied to an androidx Lifecycle, and animates the view
 * that started playback. The player is created on ON_START, or when it is missing or released, and
 * is reset and released on ON_DESTROY; play requests are dropped unless the lifecycle is at least
 * STARTED. The two startPlaying variants install different callbacks: the tag-based one uses this
 * object's own, which stop the animation in place, and the resource-based one uses the field
 * listeners, which restore the original drawable and re-enable the view. mOnStopCalledListener
 * records which set is active, so stopPlaying and pause run the matching cleanup, and mTag keys
 * viewHashMap to find the current view.
 */
package com.velberia.ciba.base.media;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.BaseUtils;

import java.io.IOException;
import java.util.HashMap;

public class MediaLifecycleObserver implements LifecycleObserver, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaEngine {

	private static final String TAG = MediaLifecycleObserver.class.getSimpleName();
	/**
	 * Key into viewHashMap for the view of the latest request; both startPlaying variants
	 * overwrite it.
	 */
	private Object mTag;
	/**
	 * Drawable the ImageView showed before the resource-based variant swapped in its animation;
	 * revertViewState puts it back.
	 */
	private Drawable mOriDrawable;

	private KMediaPlayer mediaPlayer;
	private Lifecycle lifecycle;
	private HashMap<Object, View> viewHashMap;
	/**
	 * Either this object or mOnCompletionListener, set by the last startPlaying call, so
	 * stopPlaying can run the same cleanup a natural completion would.
	 */
	private MediaPlayer.OnCompletionListener mOnStopCalledListener;
	private MediaEngine.OnMediaEngineListener mOnMediaEngineListener;

	public MediaLifecycleObserver(Lifecycle lifecycle) {
		this.lifecycle = lifecycle;
		this.viewHashMap = new HashMap<>();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void start() {
		Log.i(TAG, "OnLifecycleEvent start");
		if (mediaPlayer == null) {
			initialMediaPlayer();
		}
	}

	private void initialMediaPlayer() {
		mediaPlayer = new KMediaPlayer();
	}


	/**
	 * With no view, no animation is started and nothing is registered in viewHashMap.
	 */
	public void loadMediaData(String url, final Object tag) throws IOException {
		startPlaying(url, tag, null);
	}

	@Override
	@Deprecated
	public void startPlaying(final String url, final Object tag, View parentView) throws IOException {
		// A missing network and an empty URL both report onError and return before the player is
		// touched.
		if (!BaseUtils.isNetConnect(getApplicationContext())) {
			if (mOnMediaEngineListener != null) {
				mOnMediaEngineListener.onError();
			}
			return;
		}

		if (url == null || url.isEmpty()) {
			if (mOnMediaEngineListener != null) {
				mOnMediaEngineListener.onError();
			}
			return;
		}

		// Below STARTED the request is dropped without any callback.
		if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

			// A player released by KMediaPlayer or nulled by destroyed is replaced with a fresh
			// one.
			if (mediaPlayer == null || mediaPlayer.getMediaPlayerCurrentState() == KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_RELEASE) {
				initialMediaPlayer();
			}

			// Stopping here runs the previous request's cleanup while mTag still points at the old
			// view.
			if (mediaPlayer.isPlaying()) {
				stopPlaying();
			}
			mediaPlayer.setOnCompletionListener(MediaLifecycleObserver.this);
			mediaPlayer.setOnErrorListener(MediaLifecycleObserver.this);
			mediaPlayer.setOnPreparedListener(MediaLifecycleObserver.this);

			mOnStopCalledListener = MediaLifecycleObserver.this;
			this.mTag = tag;

			// the view for this tag is registered again and its animation started
			if (parentView != null) {
				viewHashMap.put(tag, parentView);
				startAnimDrawable(parentView);
			}
			// Reset returns the player to idle so a new data source can be set after earlier
			// playback; an IOException from setDataSource reaches the caller.
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();

		}
	}

	/**
	 * Restores the saved drawable only for an ImageView, but re-enables any registered view.
	 */
	private void revertViewState() {
		View parentView = viewHashMap.get(mTag);
		if (parentView != null) {
			if (parentView instanceof ImageView) {
				if (mOriDrawable != null) {
					((ImageView) parentView).setImageDrawable(mOriDrawable);
					if (mOriDrawable instanceof AnimationDrawable) {
						((AnimationDrawable) mOriDrawable).stop();
					}
				}
			}
			parentView.setEnabled(true);
		}
	}

	/**
	 * Used by the resource-based variant; unlike this object's own onCompletion, it also tells the
	 * engine listener.
	 */
	private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			revertViewState();
			if (mOnMediaEngineListener != null) {
				mOnMediaEngineListener.onComplete();
			}
		}
	};

	private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			revertViewState();
			if (mOnMediaEngineListener != null) {
				mOnMediaEngineListener.onError();
			}
			// With the platform MediaPlayer, returning false also triggers the completion
			// listener, so the view is reverted again and onComplete follows onError.
			return false;
		}
	};

	private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			mp.start();
		}
	};

	@Override
	public void startPlaying(final String url, View parentView, int resId) {
		// Unlike the tag-based variant, a network failure shows a toast instead of calling the
		// engine listener, and an empty URL returns silently.
		if (!BaseUtils.isNetConnect(getApplicationContext())) {
			Toast.makeText(ApplicationDelegate.getApplicationContext(), "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
			return;
		}
		if (url == null || url.isEmpty()) {
			return;
		}

		if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

			if (mediaPlayer == null || mediaPlayer.getMediaPlayerCurrentState() == KMediaPlayer.MediaState.MEDIA_PLAYER_STATE_RELEASE) {
				initialMediaPlayer();
			}

			if (mediaPlayer.isPlaying()) {
				stopPlaying();
			} else if (mOnStopCalledListener == mOnCompletionListener) {
				revertViewState();
			}
			mediaPlayer.setOnCompletionListener(mOnCompletionListener);
			mediaPlayer.setOnErrorListener(mOnErrorListener);
			mediaPlayer.setOnPreparedListener(mOnPreparedListener);

			mOnStopCalledListener = mOnCompletionListener;
			if (parentView != null) {
				if (parentView instanceof ImageView) {
					ImageView iv = (ImageView) parentView;
					mOriDrawable = iv.getDrawable();
					// Precondition: resId must inflate to an AnimationDrawable, or the cast below
					// throws ClassCastException; the view stays disabled until revertViewState
					// runs.
					iv.setImageResource(resId);
					((AnimationDrawable) iv.getDrawable()).start();
					parentView.setEnabled(false);
				}
				// The tag is the view's hashCode, so repeated taps on the same view reuse one map
				// entry.
				mTag = parentView.hashCode();
				viewHashMap.put(parentView.hashCode(), parentView);
			}
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.reset();
			try {
				mediaPlayer.setDataSource(url);
				mediaPlayer.prepareAsync();
			} catch (IOException e) {
				e.printStackTrace();
				revertViewState();
			}

		}

	}

	@Override
	public void setOnMediaEngineListener(MediaEngine.OnMediaEngineListener listener) {
		mOnMediaEngineListener = listener;
	}

	@Override
	public boolean isEnginePlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	private Context getApplicationContext() {
		return ApplicationDelegate.getApplicationContext();
	}

	@Override
	public void stopPlaying() {
		if (mediaPlayer == null) {
			return;
		}

		// Cleanup runs even when nothing is playing, for example while preparation is still
		// pending.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}

		if (mOnStopCalledListener != null){
			mOnStopCalledListener.onCompletion(mediaPlayer);
		}
	}

	@Override
	public void pause() {
		// The resource-based variant reverts its view; otherwise this object's onCompletion stops
		// the animation. The playback position is kept for restart.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			if (mOnStopCalledListener == mOnCompletionListener) {
				revertViewState();
			} else {
				mOnStopCalledListener.onCompletion(mediaPlayer);
			}
		}
	}

	@Override
	public void restart() {
		if (mediaPlayer != null) {
			// Seeking to the current position, then starting, resumes where pause left off.
			mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
			mediaPlayer.start();
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void destroyed() {
		Log.i(TAG, "OnLifecycleEvent destroy");
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			// Nulling the released player lets start or a later startPlaying build a new one.
			mediaPlayer = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Only the animation is stopped; the engine listener is not notified on this path.
		if (mTag != null) {
			stopAnimDrawable(viewHashMap.get(mTag));
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (mTag != null) {
			stopAnimDrawable(viewHashMap.get(mTag));
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp != null) {
			mp.start();
		}
	}

	/**
	 * 停止动画
	 *
	 * @param view
	 */
	private void stopAnimDrawable(View view) {
		if (view == null) {
			return;
		}
		if (view instanceof ImageView) {
			Drawable temp = ((ImageView) view).getDrawable();
			if (temp instanceof AnimationDrawable) {
				AnimationDrawable drawable = (AnimationDrawable) temp;
				drawable.stop();
				// The view is left on the first frame rather than the frame where the animation
				// stopped.
				drawable.selectDrawable(0);
			}
		}
	}

	/**
	 * 启动动画
	 *
	 * @param view
	 */
	private void startAnimDrawable(View view) {
		if (view == null) {
			return;
		}
		if (view instanceof ImageView) {
			Drawable temp = ((ImageView) view).getDrawable();
			if (temp instanceof AnimationDrawable) {
				AnimationDrawable drawable = (AnimationDrawable) temp;
				drawable.start();
			}
		}
	}
}
