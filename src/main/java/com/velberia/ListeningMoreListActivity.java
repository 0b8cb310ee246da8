package com.velberia;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.fragment.ListeningDetailListFragment;

/**
 * The whole list of one listening category ("catid" in the table "fromTableType"), titled with
 * its "catname"; opened from a category's "more" row.
 */
public class ListeningMoreListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_main_listening_activity);
        setTitle(getIntent().getStringExtra("catname"));

        Bundle arguments = new Bundle();
        // The intent extra "catid" is passed on as the argument "catId". Category 1 is used when
        // the extra is missing.
        arguments.putInt("catId", getIntent().getIntExtra("catid", 1));
        arguments.putString("fromTableType", getIntent().getStringExtra("fromTableType"));
        Fragment fragment = new ListeningDetailListFragment();
        fragment.setArguments(arguments);
        // This runs on every onCreate, so a recreated activity replaces the restored fragment with
        // a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
