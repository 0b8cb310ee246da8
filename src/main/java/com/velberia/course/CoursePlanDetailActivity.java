package com.velberia.course;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.velberia.BaseActivity;
import com.velberia.R;

public class CoursePlanDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_plan_detail);

        // The fragment is added only on first creation; after recreation the fragment
        // manager restores the existing copy into the container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, new CoursePlanNoPlanFragment());
            transaction.commit();
        }
    }
}
