package com.velberia.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The live camera preview of the photo translation screen; CameraInterface measures it to map
 * the capture frame onto the picture.
 */
public class CameraSurfaceView extends SurfaceView {

    /**
     * These three constructors let the view be built in code or inflated from layout XML, with or
     * without a default style.
     */
    public CameraSurfaceView(Context context) {
        super(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
