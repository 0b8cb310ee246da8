package com.velberia.startguide;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velberia.R;
import com.velberia.databinding.ActivitySplashLayoutBinding;

/**
 * The first-run guide after the splash: a pager of steps (welcome, study goals, lock screen).
 * The steps move the pager themselves; the user cannot swipe between them.
 */
public class SplashActivityV11 extends FragmentActivity {

    private ActivitySplashLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_layout);
        // With 3 pages, a limit of 2 keeps every step fragment alive, so moving between steps does
        // not rebuild them.
        binding.viewpager.setOffscreenPageLimit(2);
        // Only the visible step is resumed; the other kept pages stay started.
        binding.viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new StepZeroFragment();
                    case 1:
                        return new StepTwoFragment();
                    // Any position past 1 lands here; getCount keeps this to position 2.
                    default:
                        return new StepThreeFragment();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
    }

    /**
     * Shows the study goal step.
     */
    public void scrollToStep1() {
        // This smooth-scrolls to page 1, which is StepTwoFragment.
        binding.viewpager.setCurrentItem(1, true);
    }
}
