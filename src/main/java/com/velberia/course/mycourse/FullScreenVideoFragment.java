/*
 * Base fragment for video screens that switches the hosting activity between portrait and
 * landscape, and with it between normal and full-screen window modes. onCreate caches the activity
 * window, its layout params, display metrics and the navigation bar height, so the orientation and
 * full-screen methods must run after it. changeScreenOrientation flips the requested orientation
 * together with the full-screen flags and records the result in mScreenOrientationState.
 * onConfigurationChanged then tells the subclass which layout to apply through one of its two
 * abstract callbacks.
 */
package com.velberia.course.mycourse;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.ciba.base.BaseFragment;
import com.velberia.util.Utils;

/**
 * 横竖屏布局，回调接口-横-竖
 */

public abstract class FullScreenVideoFragment extends BaseFragment {

    protected Window mWindow;

    protected WindowManager.LayoutParams mParams;

    protected DisplayMetrics mDisplayMetrics;

    protected Handler mHandler = new Handler();

    /**
     * Filled in onCreate for subclasses; this class does not read it.
     */
    protected int mNavigationBarHeight = 0;

    /**
     * true while portrait is requested and false for landscape; starts as portrait.
     */
    protected boolean mScreenOrientationState = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口
        mWindow = getActivity().getWindow();
        //设置窗口属性
        mParams = mWindow.getAttributes();
        //获取窗口度量信息
        mDisplayMetrics = new DisplayMetrics();
        //获取虚拟按键高度
        mNavigationBarHeight = Utils.getVirtualBarHeigh(getContext());
        // Captures the display size once at creation; this class does not refresh it after
        // rotation.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
    }

    protected void changeScreenOrientation(){
        // Decides from the requested orientation, not the current one; any value other than
        // LANDSCAPE, such as unspecified, counts as portrait, so the first call switches to
        // landscape.
        if(getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setOrCancelFullScreen(false);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mScreenOrientationState = true;
        }else {
            setOrCancelFullScreen(true);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mScreenOrientationState = false;
        }
    }

    protected void setOrCancelFullScreen(boolean isFullScreen){
        // Starts from the decor view's current system UI flags so entering full screen adds to
        // them instead of replacing them.
        int mDecorViewHeight = mWindow.getDecorView().getSystemUiVisibility();
        if(isFullScreen){
            // From API 19 the immersive sticky flags hide both bars; earlier releases set
            // FLAG_FULLSCREEN on mParams, which only takes effect at setAttributes below.
            if(Build.VERSION.SDK_INT >= 19) {
                mDecorViewHeight |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        //1.隐藏状态栏（导航栏）。这个标志需要该标志与FLAG_LAYOUT_FULLSCREEN一起使用才可以缩减导航栏。
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                //2.隐藏状态栏（全屏），并且如果操作窗口不会导致导航栏出现。此标志需要结合“SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN”一起使用，以防止布局更改。

            }else {
                mParams.flags = mParams.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            //布局不受窗口边界限制
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            //设置系统UI可见性
            mWindow.getDecorView().setSystemUiVisibility(mDecorViewHeight);
        }else{
            // Leaving full screen resets the system UI flags to 0 on every API level, which also
            // drops flags that were set before full screen was entered.
            if(Build.VERSION.SDK_INT< 19) {
                mParams.flags = mParams.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }

            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mWindow.getDecorView().setSystemUiVisibility(0);
        }

        // Translucent status is added in both directions, and setAttributes is what applies the
        // FLAG_FULLSCREEN change made on mParams.
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.setAttributes(mParams);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Posting with a 1 ms delay runs the subclass callback after the current configuration
        // dispatch returns; the branch follows the requested orientation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    onScreenOrientationLandscape();
                }else {
                    onScreenOrientationPortrait();
                }
            }
        }, 1);

    }

    //横屏
    public abstract void onScreenOrientationLandscape();

    //竖屏
    public abstract void onScreenOrientationPortrait();
}
