/*
 * Keeps one shared manager that binds to KMediaPlayerRadioService and passes play, pause, seek,
 * stop and reset requests on to it. It also listens to the service for prepare, error, completion,
 * pause and cache events. Binding is asynchronous: setUpMediaPlayerServiceIfNeed starts it, and
 * onServiceConnected stores the service, registers the manager on it and restores a saved URL and
 * position. A per-URL map of resume positions is filled when playback switches away from a playing
 * URL, zeroed on completion and applied after prepare. Callers get events through one weakly held
 * listener of each kind, called after the manager's own handling.
 */
package com.velberia.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.danikula.videocache.CacheListener;
import com.velberia.Application.KApp;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.util.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 播放主管理类
 */
public class PlaybackManager implements MediaPlayer.OnInfoListener,
		MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnErrorListener,MediaPlayer.OnCompletionListener, KMediaPlayer.IMediaPlayerInterface,CacheListener {

	private static final String TAG = "PlaybackManager";

	/**
	 * Created eagerly, and the private constructor blocks other instances, so the per-URL position
	 * map below and the cache percentages are shared by every caller for the life of the process.
	 */
	private static PlaybackManager instance = new PlaybackManager();
	/**
	 * 各个播放url的位置信息
	 */
	private HashMap<String,Integer> playbackPositionInfo = new  HashMap<String,Integer>();
	private Context mContext;

	/**
	 * Null until onServiceConnected runs and again after a disconnect; most methods check it and
	 * return null, 0 or false instead.
	 */
	private KMediaPlayerRadioService playbackService = null;
    /**
     * Weak references keep the manager from holding callers alive; once a referent is collected
     * its callback is skipped. Each setter replaces the previous reference, so only one listener
     * of each kind is called.
     */
    WeakReference<MediaPlayer.OnPreparedListener> onPreparedListenerWeakReference = null;
	WeakReference<MediaPlayer.OnCompletionListener> onCompletionListenerWeakReference;
	WeakReference<MediaPlayer.OnErrorListener> onErrorListenerWeakReference = null;
	WeakReference<CacheListener> cacheListenerWeakReference;
	WeakReference<ResumePlayListener> resumePlayListenerWeakReference = null;
	/**
	 * Cached from the service on connect and before each play; isPlaying replaces it if the
	 * service now returns a different player.
	 */
	MediaPlayer mediaPlayer;
	ServiceConnection criServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "onServiceConnected  name:"+name+",service:"+service);
			// The cast only works for an in-process LocalBinder, so the service must run in this
			// app's process.
			playbackService = ((KMediaPlayerRadioService.LocalBinder)service).getService();
			// Must come after playbackService is assigned, because onMediaServiceConnected reads
			// it at once.
			onMediaServiceConnected(); //进行管理器与播放服务的绑定
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(TAG, "onServiceDisconnected");
			playbackService = null;
		}
	};

	public VoalistItembean getListeningBean() {
		Log.d(TAG,"getListeningBean() playbackService:"+playbackService);
		if(null!=playbackService) {
			return playbackService.getListeningBean();
		}
		return null;
	}

	/**
	 * The listener is handed to the service only if it is already connected; otherwise only the
	 * weak reference is kept.
	 */
	public void setResumePlayListener(ResumePlayListener resumePlayListener){
		this.resumePlayListenerWeakReference = new WeakReference<ResumePlayListener>(resumePlayListener);
		if(null!=playbackService) {
			playbackService.setResumePlayListener(resumePlayListener);
		}
	}

	/**
	 * Registered as a second paused listener so a pause from the player also goes through pause(),
	 * which sets isPaused and records pausedUrl.
	 */
	KMediaPlayer.IMediaPlayerInterface iMediaPlayerInterface = new KMediaPlayer.IMediaPlayerInterface() {
		@Override
		public void onPauseMedia() {
			pause();
		}
	};

	private VoalistItembean mListeningBean = null;
	/**
	 * Last cache percentage reported per URL by onCacheAvailable.
	 */
	private HashMap<String, Integer> availableData = new HashMap<>();
	/**
	 * Key used by onPlayManagerPrepared to find the resume position; onPauseMedia sets it to an
	 * empty string.
	 */
	private String currentPlayUrl;
	private String pausedUrl;

	private PlaybackManager() {
	}

	/**
	 * The context is reset from the application on every call, so bindService always runs on the
	 * application context.
	 */
	public static PlaybackManager getInstance(){
		instance.mContext = KApp.getApplication().getApplicationContext();
		return instance;
	}

	/**
	 * Runs on connect and again from startPlayMedia before each play, so a new prepared listener
	 * is registered each time and the cached player is refreshed.
	 */
	private void onMediaServiceConnected() {

		mediaPlayer = this.playbackService.getMediaPlayer();

		MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
                onPlayManagerPrepared(mp);
			}
		};
		// restore lastPlayUrl and lastPlayPosition
		if(playbackPositionInfo.size()==0){
			// The saved URL and position are loaded only while the map is still empty, so values
			// already tracked in this process are never overwritten.
			String lastPlayUrl=Utils.getString(KApp.getApplication(),"CRI_LAST_PLAY_URL","");
			int lastPlayPosition=Utils.getInteger(KApp.getApplication(),"CRI_LAST_PLAY_POSITION",0);
			playbackPositionInfo.put(lastPlayUrl,lastPlayPosition);
		}

		playbackService.addMediaPlayerListener(onPreparedListener,this,this,this);
        playbackService.addMediaPlayerPausedListener(this);
        playbackService.addMediaPlayerCompletionListener(this);
        playbackService.addCacheListener(this);

		// The manager's own onPauseMedia and the adapter above are both registered, so a pause
		// event runs both.
		playbackService.addMediaPlayerPausedListener(iMediaPlayerInterface);

	}

	public void setUpMediaPlayerServiceIfNeed(){
        if (playbackService==null) {
            Intent serviceToStart = new Intent(mContext, KMediaPlayerRadioService.class);
            // BIND_AUTO_CREATE creates the service if it is not running; playbackService stays
            // null until the connection callback arrives.
            mContext.bindService(serviceToStart, criServiceConnection, Context.BIND_AUTO_CREATE);
        }
	}

	public MediaPlayer getMediaPlayer(){
		if(playbackService==null){
			return null;
		}
		return playbackService.getMediaPlayer();
	}

	public void setListeningItemBean(VoalistItembean listeningItembean) {
		this.mListeningBean=listeningItembean;
	}

	public String getPlayingUrl() {
		if(playbackService==null)
			return null;
		return playbackService.getPlayingUrl();
	}

	/**
	 * Returns the service's player state only when url matches the loaded media path, and 0
	 * otherwise or when disconnected; url must not be null.
	 */
	public int getUrlState(String url){
		if(playbackService ==null)
			return 0;
		String mediaPath = playbackService.getMediaPath();
		int playerState = playbackService.getMediaPlayerState();
		if(url.equals(mediaPath)){
			return playerState;
		}else{
			return 0;
		}
	}

	/**
	 * Set by pause and cleared by startPlayMedia; onPlayManagerPrepared reads it, so a pause
	 * during preparation stops the auto-start.
	 */
	boolean isPaused = false;
	/**
	 * Calls the service and mListeningBean without null checks, so it must run after the
	 * connection and after setListeningItemBean.
	 */
	public void startPlayMedia(String url){
		this.isPaused=false;
            Log.d(TAG,"start play url:"+url);
            currentPlayUrl = playbackService.getPlayingUrl();

			Log.d(TAG,"current playing url:"+currentPlayUrl);

            //与当前正在播放的url一致, 没必要重启播放器
            if(!Utils.isNull2(currentPlayUrl) && currentPlayUrl.equals(url)){
                Log.d(TAG,"与当前正在播放的url一直, 没必要重启播放器!");
                return;
            }

            //记录之前播放的位置
            if(mediaPlayer!=null&&mediaPlayer.isPlaying()&&mListeningBean!=null&&!mListeningBean.isCriHeader){
                int pausePosition = mediaPlayer.getCurrentPosition();
                playbackPositionInfo.put(currentPlayUrl,pausePosition);
            }


            Log.d(TAG,"start play prePlayMedia..");
            playbackService.prePlayMedia(url);
			Log.d(TAG,"start play after prePlayMedia..");
            // Refreshes mediaPlayer and registers a fresh prepared listener before playMedia, so
            // the prepare callback reaches this manager.
            onMediaServiceConnected();
			Log.d(TAG,"start play after onMediaServiceConnected..");
			mListeningBean.mFromTableType = "cri";
            playbackService.setListeningItemBean(mListeningBean);
            playbackService.playMedia(url);
			Log.d(TAG,"start play after playMedia..");
            // Set after playMedia so the next prepare looks up the new URL's saved position.
            currentPlayUrl = url;
	}

	/**
	 * isPaused is set even when disconnected or idle; pausedUrl is recorded only if the service
	 * was playing.
	 */
	public void pause(){
        Log.d(TAG, "pause play ..");
		try {
			isPaused = true;
			if(playbackService == null)
				return;
			if(playbackService.isPlaying()) {
				pausedUrl = playbackService.getPlayingUrl();
                playbackService.pauseMedia();
			}
		}catch (Throwable e){
			Log.e(TAG,"exception when pause", e);
		}
	}

	public void stop(){
        if(playbackService == null)
			return ;
		try {
            playbackService.stop();
		}catch (Throwable e){
            Log.w(TAG, "Exception", e);
		}
	}


	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.d(TAG,"onInfo what:"+what+", extra:"+extra);
		return false;
	}



	public void onPlayManagerPrepared(final MediaPlayer mp) {
        Log.d(TAG,"onPlayManagerPrepared .mp:"+mp);
        if(playbackService!=null) {
            MediaPlayer servicePlayer = playbackService.getMediaPlayer();
            Log.d(TAG,"onPlayManagerPrepared playbackService.mediaPlayer:"+servicePlayer);
            // Ignores prepare callbacks from a player the service no longer uses; when
            // disconnected this check is skipped.
            if (servicePlayer != mp) return;
        }

        // While paused nothing happens, not even the caller's prepared listener.
        if(!isPaused){
			mp.start();

            if(playbackPositionInfo.get(currentPlayUrl)!=null) {
                int position = playbackPositionInfo.get(currentPlayUrl);
                // Header items always start from the beginning, with no saved position applied.
                if(playbackService!=null&&!mListeningBean.isCriHeader){
                    playbackService.seekToPlayingPosition(position);
                }
            }

			if(onPreparedListenerWeakReference!=null){
				MediaPlayer.OnPreparedListener listener=onPreparedListenerWeakReference.get();
				if(listener!=null)
                    listener.onPrepared(mp);
			}

		}
	}

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {

		Log.d(TAG, "onError what:"+what+", extra:"+extra);

        if(playbackService != null) {
            setUpMediaPlayerServiceIfNeed();
        }

        if(onErrorListenerWeakReference!=null){
            MediaPlayer.OnErrorListener listener=onErrorListenerWeakReference.get();
            if(listener!=null) {
                listener.onError(mp, what, extra);
            }
        }

		// Returning false tells MediaPlayer the error was not handled, so it also calls the
		// completion listener.
		return false;
	}

	@Override
	public void onPauseMedia() {
		// Pauses the cached player directly instead of going through the service.
		Log.d(TAG, "onPauseMedia" + "   ...mediaPlayer.playing:"+(mediaPlayer != null && mediaPlayer.isPlaying()));
		if(mediaPlayer != null)
			mediaPlayer.pause();
		currentPlayUrl = "";
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        onCompletionListenerWeakReference = new WeakReference<MediaPlayer.OnCompletionListener>(onCompletionListener);
    }

	@Override
	public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion .");
        String playingUrl = getPlayingUrl();
        // Zeroing the position makes the next play of this URL start from the beginning and not
        // from the end.
        playbackPositionInfo.put(playingUrl,0);

        if(onCompletionListenerWeakReference!=null){
            MediaPlayer.OnCompletionListener onCompletionListener = onCompletionListenerWeakReference.get();
            if(onCompletionListener!=null){
                onCompletionListener.onCompletion(mp);
            }
        }

	}

	/**
	 * Returns nothing on failure; exceptions from the service are logged and swallowed, as in the
	 * getters below, which then return 0.
	 */
	public void seekTo(int position) {
		try {
			if (playbackService != null) {
				playbackService.seekToPlayingPosition(position);
			}
		}catch (Throwable e){
			Log.e(TAG,"exception", e);
		}
	}

	public int getDuration(){
		try {
			if(playbackService!=null){
				return playbackService.getDuration();
			}
		}catch (Throwable e){
			Log.e(TAG,"exception", e);
		}
		return 0;
	}

	public int getCurrentPosition(){
		try {
			if(playbackService!=null){
				return playbackService.getCurrentPosition();
			}
		}catch (Throwable e){
			Log.e(TAG,"exception", e);
		}
		return 0;
	}

	/**
	 * When connected the service's answer is used; otherwise the last cached player is asked, and
	 * false is returned if there is none.
	 */
	public boolean isPlaying(){
		if(playbackService!=null) {
			MediaPlayer mediaPlayer = playbackService.getMediaPlayer();
			if(mediaPlayer!=this.mediaPlayer) {
				this.mediaPlayer = mediaPlayer;
			}

			return playbackService.isPlaying();
		}else{
			try {
				if (mediaPlayer != null) {
					return mediaPlayer.isPlaying();
				}
			}catch (Throwable e){
				Log.e(TAG,"exception", e);
			}
			return false;
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        onPreparedListenerWeakReference = new WeakReference<MediaPlayer.OnPreparedListener>(onPreparedListener);
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
		this.onErrorListenerWeakReference = new WeakReference<MediaPlayer.OnErrorListener>(onErrorListener);
	}

	@Override
	public void onCacheAvailable(File file, String url, int percentsAvailable) {
		// Stored before forwarding, so getUrlCacheAvailable answers even with no listener; unknown
		// URLs give 0.
		availableData.put(url,percentsAvailable);
		if(cacheListenerWeakReference!=null&&cacheListenerWeakReference.get()!=null){
			cacheListenerWeakReference.get().onCacheAvailable(file, url, percentsAvailable);
		}
	}

	public int getUrlCacheAvailable(String url){
		return availableData.get(url)!=null?availableData.get(url):0;
	}

	public void addCacheListener(CacheListener cacheListener) {
		cacheListenerWeakReference = new WeakReference<CacheListener>(cacheListener);
	}

    /**
     * Returns at once; the reset runs on a new background thread.
     */
    public void reset() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "start reset....");
                doReset();
                Log.d(TAG, "done reset!!!");
            }
        }).start();
    }


    /**
     * Pauses and resets the service, then registers the same listeners as onMediaServiceConnected
     * except the pause adapter, and without restoring positions.
     */
    private void doReset(){
        try {
            if (playbackService != null) {
				playbackService.pauseMedia();
                playbackService.reset();
                MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        onPlayManagerPrepared(mp);
                    }
                };
                playbackService.addMediaPlayerListener(onPreparedListener,this,this,this);
                playbackService.addMediaPlayerPausedListener(this);
                playbackService.addMediaPlayerCompletionListener(this);
                playbackService.addCacheListener(this);
            }
        }catch (Throwable e){
            Log.e(TAG,"exception when reset", e);
        }
    }


	@Override
	public void onPinFailed() {

	}
}
