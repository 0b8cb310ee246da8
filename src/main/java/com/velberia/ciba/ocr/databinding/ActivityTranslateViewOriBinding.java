package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.ciba.ocr.R;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;

/**
 * View binding for R.layout.activity_translate_view_ori; each field is a view with an id in that layout.
 */
public final class ActivityTranslateViewOriBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SlidingTabs slideTabs;

    @NonNull
    public final ViewPager viewPager;

    private ActivityTranslateViewOriBinding(@NonNull LinearLayout rootView,
            @NonNull SlidingTabs slideTabs, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.slideTabs = slideTabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTranslateViewOriBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTranslateViewOriBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_translate_view_ori, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTranslateViewOriBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.slideTabs;
            SlidingTabs slideTabs = rootView.findViewById(id);
            if (slideTabs == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityTranslateViewOriBinding((LinearLayout) rootView, slideTabs, viewPager);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
