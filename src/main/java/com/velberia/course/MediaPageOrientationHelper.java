/*
 * Switches the host activity between full-screen landscape and windowed portrait. The constructor
 * captures the activity's Window and its LayoutParams once, and the later calls reuse them.
 * changeScreenOrientation reads the requested orientation, applies or clears full-screen through
 * setOrCancelFullScreen, requests the opposite orientation, records the result in
 * mScreenOrientationState and notifies an optional listener. onBackPressed reads that state, so a
 * back press in landscape rotates back to portrait instead of leaving.
 */
package com.velberia.course;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class MediaPageOrientationHelper {

    private Window mWindow;
    /**
     * Attributes read at construction; flag changes made on this object take effect only through
     * the setAttributes call at the end of setOrCancelFullScreen.
     */
    private LayoutParams mParams;
    private Activity activity;
    /**
     * True after the helper last requested portrait and false after landscape; it starts as true,
     * which assumes the activity opens in portrait.
     */
    private boolean mScreenOrientationState = true;

    public MediaPageOrientationHelper(Activity activity) {
        this.activity = activity;
        mWindow = activity.getWindow();
        mParams = mWindow.getAttributes();
    }


    /**
     * 切换横竖屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void changeScreenOrientation() {
        // Any requested orientation other than SCREEN_ORIENTATION_LANDSCAPE, such as unspecified
        // or sensor, falls to the else branch, so the first call from such a state switches to
        // landscape.
        if (activity.getRequestedOrientation() ==
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setOrCancelFullScreen(false);
            activity.setRequestedOrientation(ActivityInfo.
                    SCREEN_ORIENTATION_PORTRAIT);
            mScreenOrientationState = true;
            if(orientationChangeListener != null){
                orientationChangeListener.onReadyChangePortrait();
            }
        } else {
            setOrCancelFullScreen(true);
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mScreenOrientationState = false;
            if(orientationChangeListener != null){
                orientationChangeListener.onReadyChangeLandscape();
            }
        }
    }

    /**
     * 设置、取消全屏
     *
     * @param setfullscreen true为设置全屏，false为取消全屏
     */
    private void setOrCancelFullScreen(boolean setfullscreen) {
        // Starts from the current visibility flags so that flags set elsewhere are kept when the
        // full-screen flags are OR-ed in.
        int ui = mWindow.getDecorView().getSystemUiVisibility();
        if (setfullscreen) {
            // KitKat and later hide the status and navigation bars with immersive sticky flags;
            // older versions fall back to the window flags FLAG_FULLSCREEN and
            // FLAG_LAYOUT_IN_SCREEN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ui |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                mParams.flags |= LayoutParams.FLAG_FULLSCREEN;
                mWindow.addFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            mWindow.addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mWindow.getDecorView().setSystemUiVisibility(ui);
        } else {
            // Only pre-KitKat devices had these window flags set, so only they clear them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mParams.flags &= ~(LayoutParams.FLAG_FULLSCREEN);
                mWindow.clearFlags(
                        LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            mWindow.clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // SYSTEM_UI_FLAG_VISIBLE is zero, so this drops every visibility flag, not only the
            // ones added when entering full screen.
            mWindow.getDecorView().setSystemUiVisibility(View.
                    SYSTEM_UI_FLAG_VISIBLE);
        }
        mWindow.addFlags(LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Pushes mParams, including any FLAG_FULLSCREEN change made on it directly, back to the
        // window.
        mWindow.setAttributes(mParams);
    }

    /**
     * Returns false when it handled the press by rotating back from landscape, and true when the
     * caller should run its normal back handling.
     */
    public boolean onBackPressed() {
        if (!mScreenOrientationState) {
            changeScreenOrientation();
            return false;
        }
        return true;
    }

    /**
     * Callbacks invoked right after the new orientation is requested.
     */
    public interface OnOrientationChangeListener {
        void onReadyChangeLandscape();
        void onReadyChangePortrait();
    }

    /**
     * Each callback is made only when this is non-null.
     */
    private OnOrientationChangeListener orientationChangeListener;
}
