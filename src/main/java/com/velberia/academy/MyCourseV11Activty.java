/*
 * Single-screen host for the purchased-course fragment, built like MyBookV11Activty but without
 * setting a title. It shows the data-bound my_activity_layout and adds a course fragment to
 * translateFragmentContainer only when the fragment manager has not already restored one there.
 */
package com.velberia.academy;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;

public class MyCourseV11Activty extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_layout);
        DataBindingUtil.setContentView(this,R.layout.my_activity_layout);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.translateFragmentContainer);
        if (currentFragment == null) {
            currentFragment = AcademyInjector.provideMyCourseFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.translateFragmentContainer,currentFragment)
                    .commitAllowingStateLoss();
        }
    }
}
