/*
 * Shows the bookshelf screen titled 我的书架 by hosting a MyBookFragment in fragment_container.
 */
package com.velberia.activitys;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.myNovel.MyBookFragment;

public class MyBookActivity extends BaseActivity {
    private static final String TAG = "MyBookActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_book_layout);

        setTitle("我的书架");

        FragmentManager fm=getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // A new fragment is added only when none exists, so after recreation the fragment restored
        // by the FragmentManager is kept and no second one is stacked on it.
        if(fragment == null) {
            fragment = new MyBookFragment();
            fm.beginTransaction().replace(R.id.fragment_container,fragment).commit();
        }
    }

}
