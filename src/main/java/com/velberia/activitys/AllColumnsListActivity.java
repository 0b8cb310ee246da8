/*
 * Reuses the generic fragment-hosting activity: it puts the fragment class name and title into its
 * own launch intent before super.onCreate runs.
 */
package com.velberia.activitys;

import android.os.Bundle;

import com.velberia.FCActivity;

/**
 * 全部专栏
 */
public class AllColumnsListActivity extends FCActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("fmname", "com.velberia.zhuanlan.ColumnistListFragment");
        getIntent().putExtra("title", "全部专栏");
        super.onCreate(savedInstanceState);
    }
}
