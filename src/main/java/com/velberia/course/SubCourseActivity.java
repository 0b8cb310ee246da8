/*
 * Opens a course screen whose content fragment is picked by an integer type carried in the
 * launching intent. jumpToSubCourse stores the type under the "type" extra, and onCreate reads it
 * back, hides the title line, sets the title and puts the matching fragment in R.id.container.
 */
package com.velberia.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velberia.BaseActivity;
import com.velberia.R;
import com.velberia.course.mycourse.MyCourseV10Fragment;
import androidx.fragment.app.Fragment;

public class SubCourseActivity extends BaseActivity {
    public static final int WPS_COURSE = 0;
    public static final int MY_COURSE = 1;

    /**
     * Callers pass WPS_COURSE or MY_COURSE. Any other value still starts the activity, but
     * onCreate adds no fragment for it and the container stays empty.
     */
    public static void jumpToSubCourse(Context context, int courseType) {
        Intent intent = new Intent(context, SubCourseActivity.class);
        intent.putExtra("type", courseType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_course_layout);
        // A missing extra defaults to 0, which is WPS_COURSE.
        int type = getIntent().getIntExtra("type", 0);
        findViewById(R.id.title_line).setVisibility(View.GONE);
        Fragment mainFragment = null;
        switch (type) {
            case WPS_COURSE: {
                setTitleV11("个人提升");
                mainFragment = new WPSCourseFragment();
                break;
            }
            case MY_COURSE: {
                setTitleV11("我的课程");
                mainFragment = new MyCourseV10Fragment();
                break;
            }
        }
        if (mainFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, mainFragment)
                    .commit();
        }
    }
}
