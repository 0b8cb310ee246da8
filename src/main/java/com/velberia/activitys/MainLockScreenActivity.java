package com.velberia.activitys;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * The picture-word lock screen host; overlay views (red envelopes, study schedule) ask it to
 * close them.
 */
public class MainLockScreenActivity extends FragmentActivity {

    // 从容器中移除指定布局
    public void closeView(View vIns) {
        // Null views and views whose parent is not a ViewGroup are left alone.
        if (vIns != null && vIns.getParent() instanceof ViewGroup) {
            ((ViewGroup) vIns.getParent()).removeView(vIns);
        }
    }
}
