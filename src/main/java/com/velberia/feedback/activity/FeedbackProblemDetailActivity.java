/*
 * Shows a feedback problem page in a web view, choosing between a light URL and a dark URL given
 * at launch according to whether the system is in night mode.
 */
package com.velberia.feedback.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.comui.BaseWebView;

public class FeedbackProblemDetailActivity extends BaseActivity {

    public static void navigate(Context context, String light, String dark) {
        Intent intent = new Intent(context, FeedbackProblemDetailActivity.class);
        intent.putExtra("light", light);
        intent.putExtra("dark", dark);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback_problem_detail_layout);

        String light = getIntent().getStringExtra("light");
        String dark = getIntent().getStringExtra("dark");

        // Both URLs must be present. If either is missing or empty, the layout shows but nothing
        // is loaded.
        if (TextUtils.isEmpty(light) || TextUtils.isEmpty(dark)) {
            return;
        }

        BaseWebView view = findViewById(R.id.feedback_detail_wv);
        view.loadUrl(isDarkTheme() ? dark : light);
    }


    private boolean isDarkTheme() {
        // Masks uiMode down to its night bits and compares them with UI_MODE_NIGHT_YES, so
        // undefined or non-night modes count as light.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
