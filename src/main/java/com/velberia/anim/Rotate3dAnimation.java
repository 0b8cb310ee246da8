package com.velberia.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view around its Y axis from one angle to another, seen in perspective around the given
 * centre. depthZ pushes the view back along Z; with reverse the depth goes from depthZ to 0,
 * otherwise from 0 to depthZ.
 */
public class Rotate3dAnimation extends Animation {

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final boolean mReverse;
    private Camera mCamera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mReverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera is made here, so initialize must run before applyTransformation.
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // This is linear in time: from 0 to 90, at 0.5 it gives 45 degrees.
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        // With depthZ 300 at time 0.25, reverse gives 225, otherwise 75.
        float depth = mReverse ? mDepthZ * (1.0f - interpolatedTime) : mDepthZ * interpolatedTime;

        Matrix matrix = t.getMatrix();
        // Save and restore keep each frame's translate and rotate from piling up on the camera.
        mCamera.save();
        mCamera.translate(0.0f, 0.0f, depth);
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();

        // The camera turns around the origin. Shifting by minus the centre first and back
        // afterwards makes it turn around (centerX, centerY).
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
