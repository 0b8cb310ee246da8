package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Video view that fills the size its layout gives it instead of keeping the video's aspect ratio.
 */
public class MeasuredVideoView extends VideoView {

    public MeasuredVideoView(Context context) {
        super(context);
    }

    public MeasuredVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasuredVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A minimum of 0 takes the spec's size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so
        // the video's own dimensions never count.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
