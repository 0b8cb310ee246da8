/*
 * Plays a course video in one of two views, an ExoPlayer-based view or a fallback media player
 * view, and decides which one to use by whether the exo view is currently visible. When course
 * data loads, playback starts and a one-page pager shows the chapter list. Exo renderer or
 * unexpected errors hide the exo view and restart the same bean in the media player view. A
 * ProgressUpdater exists only on the exo path; it receives positions on pause and after scrubbing
 * and is destroyed with the fragment. Completion in either player calls onAutoComplete and then
 * switchToNext.
 */
package com.velberia.course.play;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evromex.media.ui.MediaPageOrientationHelper;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.TimeBar;
import com.velberia.ciba.base.media.OnKMediaVideoPlayListener;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ScreenUtils;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.KMediaPlayerVideoView;
import com.velberia.course.R;
import com.velberia.course.databinding.FragmentCourseVideoPlayLayoutBinding;
import com.velberia.course.play.bean.CoursePlayBean;
import com.velberia.course.ui.list.CourseVideoContentListFragment;

public class CourseVideoPlayFragment extends AbstractPlayFragment implements TimeBar.OnScrubListener {
    private FragmentCourseVideoPlayLayoutBinding binding;
    private ExoEventListener eventListener;
    private MediaPageOrientationHelper mediaPageOrientationHelper;
    /**
     * Added to the screen width when the media player view is sized for landscape.
     */
    private int mNavigationBarHeight = 0;
    private DisplayMetrics displayMetrics;
    /**
     * Stays null on the media-player path, so every use below checks it first.
     */
    private ProgressUpdater progressUpdater;

    private String defaultPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and reused on every later landscape resize.
        mNavigationBarHeight = ScreenUtils.getVirtualBarHeigh(getContext());
        defaultPlayer = SharedPreferencesHelper.getStringValue(getContext(), "default_video_player_key",
                    "default_exo_video_player");
        // One shared helper: the exo view gets it, onAutoComplete uses it, and the media view's
        // screen-size callback uses it.
        mediaPageOrientationHelper = new MediaPageOrientationHelper(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_course_video_play_layout, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        initVideoView();
    }

    @Override
    protected void onDataLoaded(CoursePlayBean bean) {
        if (bean == null) {
            return;
        }
        // The player is chosen by the exo view's current visibility, so after switchToMediaPlayer
        // has hidden it, later loads go to the media player view.
        startPlayVideo(bean, binding.exoPlayerView.getVisibility() == View.VISIBLE);
        // A new adapter is set on every load. getCount is fixed at 1, so only one chapter-list
        // page is ever created.
        binding.viewpager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Reads the playBean field when the page is built, not the bean argument of
                // onDataLoaded.
                CourseVideoContentListFragment fragment = CourseVideoContentListFragment.newInstance(playBean.getCourseId(), playBean.getChapterId(), false);
                fragment.setItemClickListener(data -> onItemClick(data));
                return fragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }

    /**
     * Changes orientation only when playback ends in landscape; in portrait nothing happens.
     */
    private void onAutoComplete() {
        if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mediaPageOrientationHelper.changeScreenOrientation();
        }

    }

    @Override
    public boolean onBackPressed() {
        // Back is handed to the exo view only while it is visible; otherwise false lets the host
        // handle it.
        if (binding.exoPlayerView.getVisibility() == View.VISIBLE) {
            return binding.exoPlayerView.onBackPressed();
        }
        return false;
    }

    private void initVideoView() {
        binding.titleLayout.setOnBackClickListener(view -> {
            if (getActivity()!= null) {
                getActivity().finish();
            }
        });
        initExoPlayer();
        initMediaPlayer();
    }

    private void initExoPlayer() {
        TimeBar timeBar = binding.exoPlayerView.getTimeBar();
        if (timeBar != null) {
            timeBar.addListener(this);
        }

        // Registers the exo view as a lifecycle observer so it follows this fragment's lifecycle
        // events.
        getLifecycle().addObserver(binding.exoPlayerView);
        eventListener = new ExoEventListener();
        // Removed again in onDestroy, so the player does not keep calling into a destroyed
        // fragment.
        binding.exoPlayerView.getPlayer().addListener(eventListener);
        binding.exoPlayerView.setPageOrientationHelper(mediaPageOrientationHelper);
    }

    private void initMediaPlayer() {
        getLifecycle().addObserver(binding.mediaPlayerView);
        // Only completion matters here; play and pause callbacks are left empty.
        binding.mediaPlayerView.setOnVideoPlayListener(new OnKMediaVideoPlayListener() {
            @Override
            public void onPlay() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onPlayComplete() {
                onAutoComplete();
                switchToNext();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        if (progressUpdater != null) {
            // Sends -1 when the exo view has no player.
            long position = binding.exoPlayerView.getPlayer() == null ? -1 : binding.exoPlayerView.getPlayer().getCurrentPosition();
            progressUpdater.collectAndUpload(position);
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are detached and the updater is destroyed before super.onDestroy.
        if (binding.exoPlayerView.getTimeBar() != null) {
            binding.exoPlayerView.getTimeBar().removeListener(this);
        }
        if (progressUpdater != null) {
            progressUpdater.onDestroy();
        }
        if (eventListener != null && binding.exoPlayerView.getPlayer() != null) {
            binding.exoPlayerView.getPlayer().removeListener(eventListener);
        }
        super.onDestroy();
    }

    /**
     * Only a null or empty URL is rejected; the URL's content is not checked.
     */
    private boolean checkVideoAvailable(String url) {
        return !TextUtils.isEmpty(url);
    }

    private void startPlayVideo(CoursePlayBean bean, boolean isExoPlayer) {
        if (!checkVideoAvailable(bean.getMediaUrl())) {
            // Shows a toast and returns, so neither player is started and progressUpdater is left
            // unchanged.
            KToast.show(getContext().getApplicationContext(), "非法视频源！");
            return;
        }
        // A URL that starts with the cache prefix gets an extra toast, and playback then continues
        // as normal.
        if( bean.getMediaUrl().startsWith(Const.COURSE_VIDEO_CACHE)){
            KToast.show(getContext(), "正在为您播放离线视频");
        }
        if (isExoPlayer) {
            // On the exo path a new updater is bound to the exo player for this bean, and then the
            // exo view loads the bean.
            progressUpdater = new ProgressUpdater(bean, binding.exoPlayerView.getPlayer());
            binding.exoPlayerView.applyMediaData(bean);
        } else {
            // On the media-player path the scrub listener is detached, so exo time-bar events no
            // longer reach progressUpdater.
            if (binding.exoPlayerView.getTimeBar() != null) {
                binding.exoPlayerView.getTimeBar().removeListener(this);
            }

            binding.mediaPlayerView.setMediaInformation(1, bean.getMediaUrl(), 1);
            if (bean.autoPlay()) {
                binding.mediaPlayerView.autoPlayVideo();
            }
        }
    }

    /**
     * The exo view is hidden first. That keeps onDataLoaded on the media player from then on, and
     * it stops onConfigurationChanged from returning early.
     */
    private void switchToMediaPlayer() {
        binding.exoPlayerView.setVisibility(View.GONE);
        binding.mediaPlayerView.setVisibility(View.VISIBLE);
        binding.mediaPlayerView.setIPlayViewChangeScreenSizeInterface(new KMediaPlayerVideoView.IPlayViewChangeScreenSizeInterface() {
            @Override
            public void changeVideoScreen() {
                mediaPageOrientationHelper.changeScreenOrientation();
            }
        });
        startPlayVideo(playBean, false);
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        // Nothing to mark without an updater, which is the case on the media-player path.
        if (progressUpdater == null) {
            return;
        }

        progressUpdater.setScrubbing(true);
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {

    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        if (progressUpdater == null) {
            return;
        }

        // Scrubbing is cleared before the upload so that the upload uses the position where the
        // scrub stopped.
        progressUpdater.setScrubbing(false);
        progressUpdater.collectAndUpload(position);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the media player view is resized here; in exo mode it is GONE and the method
        // returns.
        if (binding.mediaPlayerView.getVisibility() == View.GONE) {
            return;
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideTitleBar();
        } else {
            showTitleBar();
        }

        // The resize is posted with a 1 ms delay so that it runs after the current
        // configuration-change pass. Landscape example: a screen 2200 px wide with a 120 px bar
        // gives a width of 2320. Portrait example: a width of 1080 gives a height of (int)(1080 /
        // 1.78) = 606.
        mHandler.postDelayed(() -> {
            ViewGroup.LayoutParams layoutParams = binding.courseVideoPart.getLayoutParams();
            ViewGroup.LayoutParams mediaLayoutParams = binding.mediaPlayerView.getLayoutParams();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = ScreenUtils.getScreenMetrics(mContext).widthPixels + mNavigationBarHeight;
                layoutParams.height = ScreenUtils.getScreenMetrics(mContext).heightPixels;
                mediaLayoutParams.width = layoutParams.width;
                mediaLayoutParams.height = layoutParams.height;
                binding.courseVideoPart.setLayoutParams(layoutParams);
                binding.mediaPlayerView.updateVideoSize(mediaLayoutParams, false);

            } else {
                layoutParams.width = ScreenUtils.getScreenMetrics(mContext).widthPixels;
                layoutParams.height = (int) (layoutParams.width / 1.78f);
                mediaLayoutParams.width = layoutParams.width;
                mediaLayoutParams.height = layoutParams.height;
                binding.courseVideoPart.setLayoutParams(layoutParams);
                binding.mediaPlayerView.updateVideoSize(mediaLayoutParams, true);
            }

        },  1);

    }

    private void showTitleBar() {
        if (getView() == null) {
            return;
        }
        // The title bar is looked up by id each time; a null root view means nothing is changed.
        TitleBar titleBar= getView().findViewById(R.id.title_layout);
        titleBar.setVisibility(View.VISIBLE);
    }

    private void hideTitleBar() {
        if (getView() == null) {
            return;
        }
        TitleBar titleBar = getView().findViewById(R.id.title_layout);
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Bridges exo player events into the same completion and fallback logic that the media player
     * view uses.
     */
    private class ExoEventListener implements Player.EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Requires playWhenReady, so reaching the end while paused does not advance to the
            // next item.
            if (playWhenReady && playbackState == Player.STATE_ENDED) {
                onAutoComplete();
                switchToNext();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Every error shows its message. Only renderer and unexpected errors trigger the
            // fallback; other types just show the toast.
            KToast.show(getContext(), error.getMessage());
            if (error.type == ExoPlaybackException.TYPE_RENDERER
                    || error.type == ExoPlaybackException.TYPE_UNEXPECTED) {
                switchToMediaPlayer();
            }
        }
    }

}
