package com.velberia.douci.activities;

import android.os.Bundle;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.douci.fragments.DouCiPersonCenterFragment;

/**
 * An author's page: the author comes in the "targetUid" extra (and the entry in "from"), and the
 * page itself is a DouCiPersonCenterFragment.
 */
public class DouCiPersonCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a re-creation the fragment manager restores the fragment,
        // and adding it again would stack a second one.
        if (savedInstanceState == null) {
            DouCiPersonCenterFragment fragment = new DouCiPersonCenterFragment();
            Bundle args = new Bundle();
            args.putString("targetUid", getIntent().getStringExtra("targetUid"));
            args.putInt("from", getIntent().getIntExtra("from", 0));
            fragment.setArguments(args);
            // commitNow attaches the fragment before the visibility hint below is set.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commitNow();
            // The fragment loads its data when it is shown, which outside a pager is right away.
            fragment.setUserVisibleHint(true);
        }
    }
}
