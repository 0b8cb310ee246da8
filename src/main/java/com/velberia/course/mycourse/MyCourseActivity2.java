/*
 * Hosts MyCourseFragment in R.id.fragment_container under the my-course title. On each creation it
 * calls Utils.addIntegerTimes with a key built from the VIP level.
 */
package com.velberia.course.mycourse;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.BaseActivity;
import com.velberia.R;
import com.velberia.util.Utils;

public class MyCourseActivity2 extends BaseActivity {
    private static final String TAG = "MyCourseActivity2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_course2_layout);
        setTitle(R.string.my_course);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After re-creation the fragment manager already holds the restored fragment. A new one is
        // added only when none is found, which keeps two copies from stacking.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = new MyCourseFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
        // The key embeds the current level; level 2 gives "course_enter_id=2", passed with a value
        // of 1.
        Utils.addIntegerTimes(this, "course_enter_id="+Utils.getVipLevel(this), 1);
    }
}
