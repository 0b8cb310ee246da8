package com.velberia.douci.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.tiktok.databinding.ActivityTikConcernListBinding;
import com.velberia.douci.fragments.AuthorListFragment;

/**
 * The list of authors a user follows; the user comes in the "targetUid" extra and the list itself
 * is an AuthorListFragment.
 */
public class TikConcernListActivity extends BaseActivity {

    /**
     * targetUid is the user whose followed authors are listed. It reaches AuthorListFragment
     * unchanged.
     */
    public static void startActivity(Context context, String targetUid) {
        Intent intent = new Intent(context, TikConcernListActivity.class);
        intent.putExtra("targetUid", targetUid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTikConcernListBinding binding = ActivityTikConcernListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // On recreation the framework restores the fragment, so it is added only once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(binding.container.getId(), AuthorListFragment.newInstance(getIntent().getStringExtra("targetUid")))
                    .commit();
        }
    }
}
