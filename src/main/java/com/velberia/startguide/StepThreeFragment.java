/*
 * Shows the last guide step, which has a looping guide video, a checkbox that decides whether the
 * lock screen is turned on, and buttons to finish the guide or go back. The video plays only when
 * Utils.getV10Identity() returns 6. onViewCreated wires the player and buttons once the view
 * exists, and every onResume re-checks the identity, either loading the asset video or hiding the
 * video views and pausing. The Handler created in onCreate delays hiding the two cover views until
 * shortly after playback is requested. Finishing writes several preference flags, starts Main, may
 * open AccessStartActivity, and then closes the host activity.
 */
package com.velberia.startguide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.evromex.media.core.IMultiMediaInformation;
import com.evromex.media.core.MediaType;
import com.google.android.exoplayer2.Player;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.accessibility.AccessStartActivity;
import com.velberia.accessibility.phone.PhoneUtils;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.databinding.FragmentSplashStepThreeThreeLayoutBinding;
import com.velberia.service.LockScreenService;
import com.velberia.util.Utils;

/**
 * 引导页 第三步
 */
public class StepThreeFragment extends Fragment {

    /**
     * Holds the inflated layout from onCreateView onward; onViewCreated, the player listener and
     * the resume check all reach the views through it.
     */
    private FragmentSplashStepThreeThreeLayoutBinding binding;
    /**
     * Taken from the player view in onViewCreated, so it is set before the first onResume reads
     * it.
     */
    private Player player;
    /**
     * Created in onCreate, before any view exists, so the player listener always has a handler to
     * post its delayed work on.
     */
    private Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_splash_step_three_three_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("StepThreeFragment", "onViewCreated: ");
        // 把播放器与生命周期绑定
        getLifecycle().addObserver(binding.videoPlayer);

        // Read after the player view is registered as a lifecycle observer; the repeat mode, the
        // listener and the resume check below all act on this instance.
        player = binding.videoPlayer.getPlayer();

        binding.btnStepThreeNext.setOnClickListener(v -> {
            // The checkbox state is written under "NewLockScreenSettingActivity" on every click,
            // true or false, so an earlier choice is always overwritten.
            if (binding.cbAutoStartLock.isChecked()) {
                SharedPreferencesHelper.setBoolean(getActivity(), "NewLockScreenSettingActivity", true);
                // 自动打开屏保
                LockScreenService.invoke(getActivity(), "StartActivity");
            } else {
                SharedPreferencesHelper.setBoolean(getActivity(), "NewLockScreenSettingActivity", false);
            }
            // Main is started before the guide flags are saved and the host activity is finished;
            // "first_10_0_0" is saved as 1 and "first_11" as 2 whichever checkbox state was
            // chosen.
            Intent intent = new Intent(getActivity(), Main.class);
            getActivity().startActivity(intent);
            Utils.saveInteger(getActivity(), "first_10_0_0", 1);

            // 自动跳转
            if (binding.cbAutoStartLock.isChecked() && Utils.getInteger(getContext(), "accessibility_auto_start_state", 0) != 1 && PhoneUtils.canAccessibilitySetting()) {
                // Reached only when the checkbox is checked, the stored
                // "accessibility_auto_start_state" is not 1 (absent counts as 0), and
                // PhoneUtils.canAccessibilitySetting() returns true; it is started after Main.
                Intent intent2 = new Intent(getContext(), AccessStartActivity.class);
                startActivity(intent2);
            }
            Utils.saveInteger(getContext().getApplicationContext(), "first_11", 2);
            // Finishing comes last, after both target screens have been launched and all flags are
            // saved.
            getActivity().finish();
        });

        binding.btnBackToStep2.setOnClickListener(v -> {
            if (getActivity() instanceof SplashActivityV11) {
                ((SplashActivityV11) getActivity()).scrollToStep1();
            }
        });

        // Repeat-all makes the single asset video loop.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("StepThreeFragment", String.format("playWhenReady: %b , playbackState: %d", playWhenReady, playbackState));
                // Acts only when playback is requested and the state is READY or IDLE; for
                // example, playWhenReady true with STATE_BUFFERING does nothing, so the cover
                // views stay until a later READY callback.
                if ((playbackState == Player.STATE_READY || playbackState == Player.STATE_IDLE) && playWhenReady) {
                    // The two cover views are hidden after a 500 ms delay.
                    handler.postDelayed(() -> {
                        binding.videoImage.setVisibility(View.GONE);
                        binding.videoEmpty.setVisibility(View.GONE);
                    }, 500);
                }
            }
        });
        binding.videoPlayer.setUseController(false);
    }

    /**
     * Describes one video: the bundled asset high_school_guide.mp4, set to auto-play, starting at
     * position 0, with no previous or next item, so the player gets a single fixed media entry.
     */
    private IMultiMediaInformation make() {
        return new IMultiMediaInformation() {
            @Override
            public String mediaId() {
                return "empty";
            }

            @Override
            public Uri mediaUri() {
                return Uri.parse("asset:///high_school_guide.mp4");
            }

            @Override
            public Uri mediaIconUri() {
                return null;
            }

            @Override
            public CharSequence mediaTitle() {
                return "";
            }

            @Override
            public long mediaDuration() {
                return 0;
            }

            @Override
            public long mediaPosition() {
                return 0;
            }

            @Override
            public boolean hasNext() {
                return false;
            }

            @Override
            public boolean hasPrev() {
                return false;
            }

            @Override
            public boolean autoPlay() {
                return true;
            }

            @Override
            public MediaType mediaType() {
                return MediaType.VIDEO;
            }
        };
    }

    /**
     * 准备播放
     */
    private void readyToPlayVideo() {
        // Makes the cover views visible again before handing the media to the player, so they show
        // until the listener hides them.
        binding.videoImage.setVisibility(View.VISIBLE);
        binding.videoEmpty.setVisibility(View.VISIBLE);
        binding.videoPlayer.setVisibility(View.VISIBLE);
        binding.videoPlayer.applyMediaData(make());
    }

    @Override
    public void onResume() {
        Log.d("StepThreeFragment", "onResume: ");
        super.onResume();
        checkCurrentIdentity();
    }

    private void checkCurrentIdentity() {
        // Runs on every resume; identity 6 loads and shows the video, while any other value hides
        // all three video views and stops playback by clearing playWhenReady when a player exists.
        if (Utils.getV10Identity() == 6) {
            readyToPlayVideo();
        } else {
            binding.videoPlayer.setVisibility(View.GONE);
            binding.videoImage.setVisibility(View.GONE);
            binding.videoEmpty.setVisibility(View.GONE);
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
    }
}
