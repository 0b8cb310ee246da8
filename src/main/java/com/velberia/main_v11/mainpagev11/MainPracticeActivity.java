/*
 * Shows a titled screen whose content is MainPracticeFragmentV11, added synchronously so the
 * fragment is attached before onCreate returns.
 */
package com.velberia.main_v11.mainpagev11;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.databinding.ActivityMainPracticeBinding;

public class MainPracticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainPracticeBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main_practice);

        binding.titleBar.setTitle(this, "实用工具");

        MainPracticeFragmentV11 mainPracticeFragment = new MainPracticeFragmentV11();
        // Replace is used so that, when the activity is recreated, a new fragment takes the place
        // of any restored one in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mainPracticeFragment).commitNowAllowingStateLoss();
    }
}
