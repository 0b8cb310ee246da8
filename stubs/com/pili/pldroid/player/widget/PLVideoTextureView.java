// Replacement for the PLDroid player: a TextureView video view over android.media.MediaPlayer.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.io.IOException;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private static final String TAG = "PLVideoTextureView";
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    /** Error code for a source that did not become ready within the prepare timeout. */
    public static final int ERROR_CODE_PREPARE_TIMEOUT = -2001;

    private final TextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Surface surface;
    private AVOptions options = new AVOptions();
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private float speed = 1f;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int bufferPercent;
    private long prepareStart;
    private String path;

    private IMediaController mediaController;
    private View coverView;
    private View bufferingIndicator;
    private PLOnCompletionListener onCompletionListener;
    private PLOnPreparedListener onPreparedListener;
    private PLOnErrorListener onErrorListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                surface = new Surface(st);
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                if (player != null) {
                    player.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
    }

    /** Runs before a new source is prepared; subclasses may set their options here. */
    protected void c() {
    }

    public void setAVOptions(AVOptions options) {
        this.options = options == null ? new AVOptions() : options;
    }

    /** ASPECT_RATIO_FIT_PARENT keeps the video's proportions inside the view; other values fill it. */
    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public void setPlaySpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(prepared);
        }
    }

    public void setCoverView(View view) {
        coverView = view;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setVideoPath(String path) {
        this.path = path;
        release();
        c();
        openVideo();
    }

    private void openVideo() {
        if (path == null) {
            return;
        }
        prepared = false;
        bufferPercent = 0;
        showView(coverView, true);
        showView(bufferingIndicator, true);
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(path);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot open " + path, e);
            notifyError(MediaPlayer.MEDIA_ERROR_IO);
            return;
        }
        if (surface != null) {
            mp.setSurface(surface);
        }
        mp.setOnPreparedListener(p -> {
            handler.removeCallbacksAndMessages(null);
            prepared = true;
            showView(bufferingIndicator, false);
            applySpeed();
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - prepareStart));
            }
            if (startWhenPrepared) {
                p.start();
            }
        });
        mp.setOnCompletionListener(p -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            notifyError(what);
            return true;
        });
        mp.setOnBufferingUpdateListener((p, percent) -> bufferPercent = percent);
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                showView(bufferingIndicator, true);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                showView(bufferingIndicator, false);
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                showView(coverView, false);
            }
            return false;
        });
        mp.setOnVideoSizeChangedListener((p, w, h) -> requestLayout());
        prepareStart = SystemClock.elapsedRealtime();
        int timeout = options.getInteger(AVOptions.KEY_PREPARE_TIMEOUT, 0);
        if (timeout > 0) {
            handler.postDelayed(() -> {
                if (player == mp && !prepared) {
                    notifyError(ERROR_CODE_PREPARE_TIMEOUT);
                }
            }, timeout);
        }
        mp.prepareAsync();
    }

    private void notifyError(int code) {
        showView(bufferingIndicator, false);
        boolean handled = onErrorListener != null && onErrorListener.onError(code);
        if (!handled) {
            Log.e(TAG, "playback error " + code);
        }
    }

    private void applySpeed() {
        if (player != null && prepared) {
            try {
                PlaybackParams params = player.getPlaybackParams().setSpeed(speed);
                player.setPlaybackParams(params);
            } catch (RuntimeException e) {
                Log.w(TAG, "speed not supported", e);
            }
        }
    }

    private static void showView(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void release() {
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public void start() {
        startWhenPrepared = true;
        if (player == null && path != null) {
            openVideo();
        } else if (player != null && prepared) {
            player.start();
        }
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        release();
        if (mediaController != null) {
            mediaController.hide();
        }
    }

    @Override
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : -1;
    }

    @Override
    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (player != null && prepared) {
            player.seekTo((int) pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio != ASPECT_RATIO_FIT_PARENT || player == null) {
            return;
        }
        int vw = player.getVideoWidth();
        int vh = player.getVideoHeight();
        if (vw <= 0 || vh <= 0) {
            return;
        }
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
        if (w * vh > h * vw) {
            lp.width = h * vw / vh;
            lp.height = h;
        } else {
            lp.width = w;
            lp.height = w * vh / vw;
        }
        textureView.setLayoutParams(lp);
    }
}
