package com.velberia.activitys;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.fragment.CriFragment;
import com.velberia.util.Utils;

/**
 * The "more" list of one CRI listening category: hosts a CriFragment given "cat_id", under the
 * "title" passed in.
 */
public class CriListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before the layout is inflated, so the views pick it up.
        Utils.setCurrentTheme(this);
        setContentView(R.layout.feedback_activity_layout);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        FragmentManager fm = getSupportFragmentManager();
        // After a recreate the manager restores the fragment. Only a first start creates one, so a
        // second copy is never added.
        Fragment fragment = fm.findFragmentById(R.id.translateFragmentContainer);
        if (fragment == null) {
            fragment = new CriFragment();
            Bundle args = new Bundle();
            args.putString("cat_id", getIntent().getStringExtra("cat_id"));
            fragment.setArguments(args);
            // State loss is allowed, so a commit after the state is saved does not throw.
            fm.beginTransaction().replace(R.id.translateFragmentContainer, fragment).commitAllowingStateLoss();
        }
    }
}
