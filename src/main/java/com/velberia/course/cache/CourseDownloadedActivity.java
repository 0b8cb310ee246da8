/*
 * Hosts the downloaded-lesson screen and swaps between the browse fragment and the edit fragment
 * in one container, creating a fresh fragment on each switch. Back while editing returns to browse
 * mode instead of closing the activity.
 */
package com.velberia.course.cache;

import android.os.Bundle;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.course.R;

public class CourseDownloadedActivity extends BaseActivity {

    /**
     * Tracks the fragment most recently committed, so onBackPressed can ask it which mode it is
     * in.
     */
    private AbstractDownloadedFragment current;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_downloaded_layout);
        switchToNormalFragment();
    }

    public void switchToNormalFragment() {
        AbstractDownloadedFragment fragment = new CachedPreviewFragment();
        current = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void switchToEditFragment() {
        AbstractDownloadedFragment fragment = new CachedEditableFragment();
        current = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }


    @Override
    public void onBackPressed() {
        if (current != null) {
            if (current.isEditMode()) {
                switchToNormalFragment();
                return;
            }
        }
        super.onBackPressed();
    }
}
