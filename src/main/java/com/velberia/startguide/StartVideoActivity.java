package com.velberia.startguide;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.util.Utils;

/**
 * The intro video shown once on the first start, after the privacy page. When it ends, is
 * skipped or cannot play, the normal start flow goes on and the video is not shown again.
 */
public class StartVideoActivity extends Activity {

    /**
     * Skip, completion and error can each call goOn; this guard makes sure the next activity
     * starts only once.
     */
    private boolean mFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 when no raw resource of that name is packed; the flow then goes
        // on at once and the flag is still saved.
        int videoId = getResources().getIdentifier("start_video", "raw", getPackageName());
        if (videoId == 0) {
            goOn();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView skip = new TextView(this);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        skip.setPadding(padding, padding, padding, padding);
        skip.setOnClickListener(v -> goOn());
        root.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setContentView(root);

        videoView.setOnCompletionListener(mp -> goOn());
        // Returning true marks the error as handled, so VideoView shows no error dialog and the
        // completion listener is not called as well.
        videoView.setOnErrorListener((mp, what, extra) -> {
            goOn();
            return true;
        });
        // The android.resource URI addresses the raw video by its resource id.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videoId));
        videoView.start();
    }

    private void goOn() {
        if (mFinished) {
            return;
        }
        mFinished = true;
        // The flag is written on every exit path, including a missing or failing video.
        SharedPreferencesHelper.setInt(getApplicationContext(), "show_v11_start_video", 1);
        Utils.startNewActivity(this);
        finish();
    }
}
