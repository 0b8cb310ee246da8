/*
 * Hosts ColumnistListFragment in its second mode. module and moduleSource are set to 2 before the
 * commit, because the fragment reads them on its first load.
 */
package com.velberia.zhuanlan;

import android.os.Bundle;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.zhuanlan.R;

public class MySubscriptActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysubscription_layout);

        ColumnistListFragment fragment = new ColumnistListFragment();
        fragment.module = 2;
        fragment.moduleSource = 2;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
