package com.velberia.mylist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;

/**
 * The personal center ("my" page) opened from the main page avatar: hosts UserCenterFragmentV11.
 */
public class NewMyListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_layout);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.translateFragmentContainer);
        // After recreation the fragment manager restores the fragment, so a new one is added only
        // the first time.
        if (fragment == null) {
            fragment = new UserCenterFragmentV11();
            // Commits even after state was saved, accepting that the change may be lost.
            fm.beginTransaction().replace(R.id.translateFragmentContainer, fragment).commitAllowingStateLoss();
        }
    }
}
