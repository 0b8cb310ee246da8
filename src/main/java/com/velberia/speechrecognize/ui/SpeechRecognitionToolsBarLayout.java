/*
 * FrameLayout that clips everything it draws, background and children alike, to a rounded
 * rectangle whose corner radius is 3 dp, converted to pixels once in init.
 */
package com.velberia.speechrecognize.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velberia.util.Utils;

public class SpeechRecognitionToolsBarLayout extends FrameLayout {


    private Path mPath;

    private RectF mRectF;

    private float mRaii;

    public SpeechRecognitionToolsBarLayout(Context context) {
        this(context, null);
    }

    public SpeechRecognitionToolsBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // clipPath needs a software layer on older platforms
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mPath = new Path();
        mRectF = new RectF();
        mRaii = Utils.dip2pxFloat(getContext(), 3.0f);
    }

    @Override
    public void draw(Canvas canvas) {
        // Rebuilt from the current width and height on every draw, so the clip follows size
        // changes; the path is reset first so old shapes don't pile up.
        mRectF.set(0f, 0f, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRectF, mRaii, mRaii, Path.Direction.CCW);
        // Clipping before super.draw is what keeps the background inside the rounded corners too.
        canvas.clipPath(mPath);
        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
