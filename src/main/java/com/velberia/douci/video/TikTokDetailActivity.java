/*
 * Full-screen screen that hosts one TikTokFragment, set up from intent extras that the static
 * launchers write. Each launcher writes the same keys and fills in defaults where its signature
 * lacks a value; onCreate reads them back and adds the fragment to R.id.container.
 */
package com.velberia.douci.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.ScreenUtils;
import com.velberia.ciba.tiktok.R;

public class TikTokDetailActivity extends BaseActivity {
    /**
     * Launches with no entrance video and no search word; both are stored as empty strings rather
     * than left out.
     */
    public static void startActivity(Context context, int type, int position, String authorId, String localData, int page) {
        Intent intent = new Intent(context, TikTokDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        intent.putExtra("authorId", authorId);
        intent.putExtra("localData", localData);
        intent.putExtra("entranceVideoId", "");
        intent.putExtra("page", page);
        intent.putExtra("word", "");
        context.startActivity(intent);
    }

    /**
     * Same as the basic launcher, but it also records the video the user entered from.
     */
    public static void startActivity(Context context, int type, int position, String authorId, String localData, int page, String entranceVideoId) {
        Intent intent = new Intent(context, TikTokDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        intent.putExtra("authorId", authorId);
        intent.putExtra("localData", localData);
        intent.putExtra("entranceVideoId", entranceVideoId);
        intent.putExtra("page", page);
        intent.putExtra("word", "");
        context.startActivity(intent);
    }

    /**
     * Search variant and the only launcher that passes a real search word.
     */
    public static void startActivityForSearch(Context context, int type, int position, String authorId, String localData, int page, String entranceVideoId, String word) {
        Intent intent = new Intent(context, TikTokDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        intent.putExtra("authorId", authorId);
        intent.putExtra("localData", localData);
        intent.putExtra("entranceVideoId", entranceVideoId);
        intent.putExtra("page", page);
        intent.putExtra("word", word);
        context.startActivity(intent);
    }

    /**
     * Page is fixed at 1 here, and isFromPersonalActivity is stored next to the common keys.
     */
    public static void startActivity(Context context, int type, int position, String authorId, String localData, boolean isFromPersonalActivity) {
        Intent intent = new Intent(context, TikTokDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        intent.putExtra("authorId", authorId);
        intent.putExtra("localData", localData);
        intent.putExtra("isFromPersonalActivity", isFromPersonalActivity);
        intent.putExtra("entranceVideoId", "");
        intent.putExtra("page", 1);
        intent.putExtra("word", "");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tik_tok_detail);
        View statusHolder = findViewById(R.id.status_holder);
        // When the status bar is drawn over the content, the placeholder is sized to the status
        // bar height so the layout starts below it; otherwise GONE takes it out of the layout.
        if (ScreenUtils.needTranslucentStatusBar()) {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
            ViewGroup.LayoutParams lp3 = statusHolder.getLayoutParams();
            lp3.height = statusBarHeight;
            statusHolder.setLayoutParams(lp3);
            statusHolder.setVisibility(View.VISIBLE);
        } else {
            statusHolder.setVisibility(View.GONE);
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Defaults match the launchers: type 1, position 0 and page 1 when an int extra is
        // missing, and a missing string extra comes back null. commitNow adds the fragment
        // synchronously, before onCreate returns, and allowing state loss avoids an exception if
        // state was already saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, TikTokFragment.newInstance(getIntent().getIntExtra("type", 1),
                        getIntent().getIntExtra("position", 0),
                        getIntent().getStringExtra("authorId"),
                        getIntent().getStringExtra("localData"),
                        getIntent().getStringExtra("entranceVideoId"),
                        getIntent().getIntExtra("page", 1),
                        getIntent().getStringExtra("word")))
                .commitNowAllowingStateLoss();
    }
}
