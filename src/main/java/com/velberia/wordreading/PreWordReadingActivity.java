package com.velberia.wordreading;

import android.os.Bundle;

import com.velberia.ciba.base.BaseActivity;

/**
 * Entry of word follow-reading: hands the prepared content (extra "content", the JSON built by
 * WordReadingTool) and the word (extra "word") to the word-reading page, then closes.
 */
public class PreWordReadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra is null when the launching intent lacks it; both are forwarded unchanged.
        WordReadingTool.realStartWordFollowReadingActivity(this,
                getIntent().getStringExtra("content"), getIntent().getStringExtra("word"));
        // Finishing at once keeps this entry page off the back stack.
        finish();
    }
}
