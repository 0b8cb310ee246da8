package com.velberia.course.view.media;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.course.play.bean.CoursePlayBean;

/**
 * The cover of a course audio lesson: its picture, turning while the audio plays, and the lesson
 * title under it.
 */
public class CourseAudioPlayerView extends FrameLayout {

    private final ImageView mCover;
    private final TextView mTitle;
    private final ObjectAnimator mRotation;

    public CourseAudioPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public CourseAudioPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // The cover is a 180 dp square, and the title sits 16 dp below it.
        int size = dp(180);
        mCover = new ImageView(context);
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(mCover, new LinearLayout.LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(16);
        content.addView(mTitle, titleParams);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Linear and endless, so the cover turns at a constant speed of one turn every 20 s, with
        // no easing where the angle wraps from 360 back to 0.
        mRotation = ObjectAnimator.ofFloat(mCover, "rotation", 0f, 360f);
        mRotation.setDuration(20000);
        mRotation.setRepeatCount(ValueAnimator.INFINITE);
        mRotation.setInterpolator(new LinearInterpolator());
    }

    private int dp(float value) {
        // Truncates: for example, 180 dp at density 2.625 is 472.5, so 472 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setAudioInfo(CoursePlayBean data) {
        if (data == null) {
            return;
        }
        // Falls back to the teacher image when the chapter image is null or empty.
        String image = !TextUtils.isEmpty(data.getChapterImage()) ? data.getChapterImage() : data.getTeacherImage();
        ImageLoaderUtils.loadImage(mCover, image);
        mTitle.setText(data.getTitle());
    }

    /** Turns the cover while playing and holds it still while paused. */
    public void updatePlayPause(boolean playing) {
        if (playing) {
            // isStarted stays true while the animation is paused, so a paused cover resumes from
            // its angle instead of restarting at 0.
            if (mRotation.isStarted()) {
                mRotation.resume();
            } else {
                mRotation.start();
            }
        } else if (mRotation.isStarted()) {
            // A rotation that never started has nothing to pause.
            mRotation.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator once the view leaves the window; a later
        // updatePlayPause(true) starts again from 0.
        mRotation.cancel();
        super.onDetachedFromWindow();
    }
}
