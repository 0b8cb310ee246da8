package com.velberia;

import android.os.Bundle;

/**
 * Shows the web page given by the "url" extra under the title given by the "title" extra.
 */
public class WebViewActivity extends MessageDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs after this, so the copied value is in place when it starts.
        // An "other_title" set by the caller is kept as is.
        if (getIntent().hasExtra("title") && !getIntent().hasExtra("other_title")) {
            getIntent().putExtra("other_title", getIntent().getStringExtra("title"));
        }
        super.onCreate(savedInstanceState);
    }
}
