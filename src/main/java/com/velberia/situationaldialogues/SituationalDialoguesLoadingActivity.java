package com.velberia.situationaldialogues;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velberia.ciba.base.BaseActivity;

/**
 * Prepares a situational dialogue: hosts the loading fragment (extra "type" = "loading", which
 * downloads the dialogue) or the uploading fragment (which sends the recordings), shows their
 * progress, and offers a retry when they fail.
 */
public class SituationalDialoguesLoadingActivity extends BaseActivity {

    private CommonLoadingFragment mFragment;
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    private View mRetryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // The fragment goes into container by its id, so both views built in code get generated
        // ids.
        root.setId(View.generateViewId());
        setContentView(root);

        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int margin = dp(48);
        LinearLayout progressLayout = new LinearLayout(this);
        progressLayout.setOrientation(LinearLayout.VERTICAL);
        progressLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        progressLayout.addView(mProgressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgressText = new TextView(this);
        mProgressText.setGravity(Gravity.CENTER);
        progressLayout.addView(mProgressText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added after the container, so the progress sits on top of the fragment, 48dp in from the
        // sides and bottom.
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        progressParams.leftMargin = margin;
        progressParams.rightMargin = margin;
        progressParams.bottomMargin = margin;
        root.addView(progressLayout, progressParams);

        TextView retry = new TextView(this);
        retry.setText("加载失败，点击重试");
        retry.setGravity(Gravity.CENTER);
        retry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Added last, full size and opaque, so when visible the retry page covers the fragment and
        // the progress.
        retry.setBackgroundColor(Color.WHITE);
        retry.setVisibility(View.GONE);
        retry.setOnClickListener(v -> {
            // Hides the page and resets to 0 before reTry, so progress from the new attempt starts
            // from 0%.
            mRetryView.setVisibility(View.GONE);
            updateProgress(0);
            if (mFragment != null) {
                mFragment.reTry();
            }
        });
        root.addView(retry, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRetryView = retry;

        // Any other value, including a missing extra, opens the uploading fragment.
        if ("loading".equals(getIntent().getStringExtra("type"))) {
            mFragment = new SituationalDialoguesLoadingFragment();
        } else {
            mFragment = new SituationalDialoguesUploadingFragment();
        }
        // Does not throw if the state is already saved, but the transaction may then be lost on
        // restore.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), mFragment).commitAllowingStateLoss();
        updateProgress(0);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Shows the progress, in percent. */
    public void updateProgress(int progress) {
        // Kept within 0..100: 120 shows as 100%, -5 as 0%.
        int value = Math.max(0, Math.min(100, progress));
        mProgressBar.setProgress(value);
        mProgressText.setText(value + "%");
    }

    /** Shows the retry page after a failed download or upload. */
    public void showRetryView() {
        mRetryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The fragment is told before super.onBackPressed finishes the activity.
        if (mFragment != null) {
            mFragment.onClose();
        }
        super.onBackPressed();
    }
}
