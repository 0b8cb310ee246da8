/*
 * Audio variant of the course player: a collapsing header holding the audio player and controller,
 * above a two-page pager with the chapter content in a web view fragment and the chapter list. Two
 * paths feed it data: the shared media LiveData through AbstractPlayFragment, and the callback
 * registered on the course audio data source in onCreate, which fires when the audio layer loads a
 * next or previous item. Both end in onDataLoaded, which rebuilds the pager pages and pushes the
 * bean into the player views. Scrub events from the controller's time bar go to the data source so
 * progress tracking knows when the user is seeking.
 */
package com.velberia.course.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evromex.media.core.MediaType;
import com.evromex.media.core.audio.IAudioModule;
import com.evromex.media.core.audio.datasource.AudioDataSource;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.material.appbar.AppBarLayout;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.ColorUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.CourseWebViewFragment;
import com.velberia.course.R;
import com.velberia.course.databinding.FragmentCourseAudioPlayLayoutBinding;
import com.velberia.course.play.bean.CoursePlayBean;
import com.velberia.course.ui.list.CourseVideoContentListFragment;
import com.velberia.ciba.base.view.AudioTimeTerminalWindow;

import java.util.ArrayList;
import java.util.List;

public class CourseAudioPlayFragment extends AbstractPlayFragment implements TimeBar.OnScrubListener {

    private static final String TAG = CourseAudioPlayFragment.class.getSimpleName();

    private FragmentCourseAudioPlayLayoutBinding binding;

    /**
     * Two tab titles; getCount uses this length, so fragments must hold the same number of pages
     * before the adapter is set.
     */
    private String[] pageTitles = {"课程文稿", "课程列表"};

    /**
     * Rebuilt on every onDataLoaded and read by AudioPageAdapter by position.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, so the callback checks getView() before touching
        // views; onDestroy unregisters it.
        registerDataLoadedCallback();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_course_audio_play_layout, container, false);

        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // The time bar may be absent, hence the null check here and in onDestroy.
        if (getTimeBar() != null) {
            getTimeBar().addListener(this);
        }

        // The controller observes the view lifecycle, so it follows the view rather than the
        // fragment.
        getViewLifecycleOwner().getLifecycle().addObserver(binding.courseAudioControllerView);

        // Each tap shows a new AudioTimeTerminalWindow through the child fragment manager.
        binding.courseAudioControllerView.setTerminalClickAction(() -> {
            final AudioTimeTerminalWindow terminalWindow = new AudioTimeTerminalWindow();
            terminalWindow.show(getChildFragmentManager());
        });

        // Keeps the player's play/pause display in step with the controller.
        binding.courseAudioControllerView.addPlayPauseChangedListener(binding.audioPlayer::updatePlayPause);

        binding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // rate is 0 when fully expanded and 1 when fully collapsed; e.g. offset -150 with a
            // scroll range of 300 gives 0.5, which leaves the tints unchanged and sets title alpha
            // 0.5 and background alpha (int)(0.5 * 255) = 127.
            float rate = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
            if (rate == 0) {
                binding.titleLayout.setBackTintLight();
                setOperationButtonLight();
            } else if (rate == 1) {
                binding.titleLayout.setBackTintDark();
                setOperationButtonDark();
            }

            binding.titleLayout.setTitleAlpha(rate);

            binding.titleLayout.setBackgroundColor(ColorUtils.getColor(appBarLayout.getContext(), R.color.color_10, (int) (rate * 255)));
        });
    }

    @Override
    protected void onDataLoaded(CoursePlayBean data) {
        if (data == null) {
            return;
        }

        binding.titleLayout.setTitle(getContext(), data.mediaTitle());

        // Pages are recreated for every new chapter and a fresh adapter is attached so the pager
        // asks for the new fragments.
        fragments.clear();
        CourseWebViewFragment fragment = CourseWebViewFragment.newInstance(data.getContent());
        fragments.add(fragment);
        CourseVideoContentListFragment subListFragment = CourseVideoContentListFragment.newInstance(data.getCourseId(), data.getChapterId(), false);
        // List taps go through AbstractPlayFragment.onItemClick, which filters out the current
        // chapter and routes live items.
        subListFragment.setItemClickListener(this::onItemClick);
        fragments.add(subListFragment);

        binding.viewpager.setAdapter(new AudioPageAdapter(getChildFragmentManager()));
        binding.tabLayout.setViewPager(binding.viewpager);

        // A media URL under the local cache prefix marks offline playback, which a toast
        // announces.
        if (data.getMediaUrl().startsWith(Const.COURSE_VIDEO_CACHE)) {
            KToast.show(getContext(), "正在为您播放离线音频");
        }

        binding.audioPlayer.setAudioInfo(data);

        binding.courseAudioControllerView.applyAudioData(data);
        binding.courseAudioControllerView.hideRepeatView();
    }

    private void registerDataLoadedCallback() {
        IAudioModule audioModule = ApplicationDelegate.getInstance().getMigrationTempCallback().getAudioInit().lookUp(CourseAudioModule.KEY);
        if (audioModule != null && audioModule.dataSource() != null) {
            CourseAudioDataSourceImpl audioDataSource = (CourseAudioDataSourceImpl) audioModule.dataSource();
            // Ignores the chapter already shown; an audio item replaces playBean and refreshes
            // views only while they exist, and any other media type is handed to switchMediaData.
            audioDataSource.registerDataLoadedCallback(info -> {
                if (info == null) return;
                if (playBean.getChapterId().equals(info.mediaId())) {
                    return;
                }

                if (info.mediaType() == MediaType.AUDIO) {
                    playBean = (CoursePlayBean) info;
                    if (getView() != null) {
                        onDataLoaded(playBean);
                    }
                } else {
                    switchMediaData(info.mediaId());
                }
            });
        }
    }

    private void unregisterDataLoadedCallback() {
        IAudioModule audioModule = ApplicationDelegate.getInstance().getMigrationTempCallback().getAudioInit().lookUp(CourseAudioModule.KEY);
        if (audioModule != null && audioModule.dataSource() != null) {
            CourseAudioDataSourceImpl audioDataSource = (CourseAudioDataSourceImpl) audioModule.dataSource();
            audioDataSource.unregisterDataLoadedCallback();
        }
    }

    private TimeBar getTimeBar() {
        return binding.courseAudioControllerView.getTimeBar();
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        if (playBean != null) {
            AudioDataSource dataSource = ApplicationDelegate.getInstance().getMigrationTempCallback().getAudioInit().lookUp(playBean.moduleKey()).dataSource();
            if (dataSource != null) {
                ((CourseAudioDataSourceImpl) dataSource).onScrubStart();
            }
        }
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        if (playBean != null) {
            AudioDataSource dataSource = ApplicationDelegate.getInstance().getMigrationTempCallback().getAudioInit().lookUp(playBean.moduleKey()).dataSource();
            if (dataSource != null) {
                ((CourseAudioDataSourceImpl) dataSource).onScrubStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getTimeBar() != null) {
            getTimeBar().removeListener(this);
        }
        // Drops the data-source callback so it no longer refers to this fragment; as a side effect
        // the progress updater is destroyed.
        unregisterDataLoadedCallback();
    }

    @Override
    public int getType() {
        return TYPE_AUDIO;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private class AudioPageAdapter extends FragmentStatePagerAdapter {
        public AudioPageAdapter(@NonNull FragmentManager fm) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
            // state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }

}
