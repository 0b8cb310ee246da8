/*
 * Extends ExoPlayer's PlayerView so that, when the exo_controller view in its layout is a
 * CourseVideoControllerView, the full-screen button is shown and full-screen callbacks are
 * forwarded to it. With any other controller, the lookup yields null and setExControllerCallback
 * does nothing. setContentFrameBackgroundColor sets the background of the exo_content_frame view
 * behind the video.
 */
package com.velberia.course.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;
import com.velberia.R;

/**
 * <p> 课程播放 - 视频播放器</p>
 */
public class CourseVideoPlayerView extends PlayerView {

    private CourseVideoControllerView customController;

    public CourseVideoPlayerView(Context context) {
        super(context);
        init(context);
    }

    public CourseVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The instanceof check also yields null when no exo_controller view exists.
        View controller = findViewById(R.id.exo_controller);
        customController = controller instanceof CourseVideoControllerView
                ? (CourseVideoControllerView) controller : null;
        if (customController != null) {
            customController.showFullScreen();
        }
    }

    public void setExControllerCallback(ExControllerCallback exControllerCallback) {
        if (customController != null) {
            customController.setExControllerCallback(exControllerCallback);
        }
    }

    public void setContentFrameBackgroundColor(int color) {
        // Assumes the layout contains exo_content_frame, because it is used without a null check.
        View exContentFrame = findViewById(R.id.exo_content_frame);
        exContentFrame.setBackgroundColor(color);
    }
}
