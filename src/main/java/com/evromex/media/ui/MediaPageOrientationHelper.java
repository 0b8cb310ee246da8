/*
 * Switches a media page between portrait and landscape. Each switch first sets or clears the
 * window's full-screen flags and system UI visibility, then asks the activity for the new
 * orientation, then calls the listener if one is set. A boolean kept beside the activity records
 * which mode was last requested, so onBackPressed can rotate a landscape page back to portrait.
 * enterFullScreenMode and exitFullScreenMode move the media view between the window's decor view
 * and a given parent, then toggle the orientation.
 */
package com.evromex.media.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

/**
 * Describe: 媒体播放页面屏幕方向的切换辅助类
 */
public class MediaPageOrientationHelper {

    private Activity activity;
    private Window mWindow;
    /**
     * Window attributes read once in the constructor; setOrCancelFullScreen edits this same object
     * and writes it back with setAttributes.
     */
    private WindowManager.LayoutParams mParams;
    private OnOrientationChangeListener orientationChangeListener;
    //>true：竖屏，false：横屏</>
    private boolean mScreenOrientationState = true;

    public MediaPageOrientationHelper(Activity activity) {
        // Every method dereferences the activity, so a null one is rejected here rather than on
        // the first call.
        if(activity == null) throw new IllegalArgumentException("activity must not be null");
        this.activity = activity;
        mWindow = activity.getWindow();
        mParams = mWindow.getAttributes();
    }

    /**
     * 切换屏幕方向
     * */
    public void changeScreenOrientation(){
        // The choice rests on the requested orientation, not the current one. Anything other than
        // landscape, including the unspecified value a fresh activity starts with, leads to
        // landscape, so a first call always goes landscape.
        if(activity.getRequestedOrientation() == SCREEN_ORIENTATION_LANDSCAPE) {
            // The flag is set before the request so onBackPressed sees the new mode at once.
            mScreenOrientationState = true;
            requestScreenPortrait();
            if(orientationChangeListener != null) orientationChangeListener.onReadyChangePortrait();
        } else {
            mScreenOrientationState = false;
            requestScreenLandscape();
            if(orientationChangeListener != null) orientationChangeListener.onReadyChangeLandscape();
        }
    }


    public void requestScreenPortrait(){
        setOrCancelFullScreen(false);
        activity.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);//切换为竖屏
    }

    public void requestScreenLandscape(){
        setOrCancelFullScreen(true);
        activity.setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);//切换为横屏
    }

    /**
     * 设置或取消全屏
     */
    private void setOrCancelFullScreen(boolean isFullScreen) {
        // The current flags are read so the full-screen branch adds its flags to the existing ones
        // instead of replacing them.
        int uiVisibility =  mWindow.getDecorView().getSystemUiVisibility();

        if (isFullScreen) {
            // API 19 and up hide the bars with sticky immersive system UI flags; older versions
            // use FLAG_FULLSCREEN on the window attributes instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiVisibility |=  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                mParams.flags |=  WindowManager.LayoutParams.FLAG_FULLSCREEN;
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // Leaving full screen replaces the whole visibility with VISIBLE, which also clears
            // any flags set outside this class.
            uiVisibility = View.SYSTEM_UI_FLAG_VISIBLE;
        }
        mWindow.getDecorView().setSystemUiVisibility(uiVisibility);
        // Translucent status is added in both directions and is never cleared here.
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.setAttributes(mParams);

    }

    /**标记物：onBackPressed()调用*/
    public boolean onBackPressed() {
        // Only in landscape does back rotate the page to portrait and return false. Returns true
        // only when portrait was last requested.
        if(!mScreenOrientationState){
            changeScreenOrientation();
            return false;
        }

        return true;
    }

    /**
     * The view fills the decor view, drawn above the page content. ViewGroup.addView throws if the
     * view still has a parent, so callers must detach it first.
     */
    public void enterFullScreenMode(View fullScreenMediaContainer) {
        ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        decorViewGroup.addView(fullScreenMediaContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        changeScreenOrientation();
    }

    /**
     * Reverses enterFullScreenMode. The view goes back to rootView as its last child at full width
     * and the given height, for example 600 px when the page was 600 px tall before rotating.
     */
    public void exitFullScreenMode(ViewGroup rootView, View fullScreenMediaContainer, int rootViewHeightBeforeChange) {
        ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup.LayoutParams mediaFrameLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rootViewHeightBeforeChange);
        decorViewGroup.removeView(fullScreenMediaContainer);
        rootView.addView(fullScreenMediaContainer, mediaFrameLp);
        changeScreenOrientation();
    }


    public interface OnOrientationChangeListener{

        /**
         * 已经准备切换为横屏
         * */
        void onReadyChangeLandscape();

        /**
         * 已经准备切换为竖屏
         * */
        void onReadyChangePortrait();
    }
}
