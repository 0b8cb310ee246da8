/*
 * Forwards a click to the fragment's onBottomViewClick. The eleven views it needs are captured
 * once at construction, so a single listener instance carries a whole set of bottom-area views and
 * hands them over together with whichever view was tapped.
 */
package com.velberia.lockscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class BottomViewClickListener implements View.OnClickListener {
    public final LsPointCardWordBaseFragment fragment;
    public final TextView textView1;
    public final View view1;
    public final CircleHintToggleTextView toggleTextView;
    public final View view2;
    public final TextView textView2;
    public final TextView textView3;
    public final CircleHintTextView hintTextView;
    public final View view3;
    public final TextView textView4;
    public final TextView textView5;
    public final ImageView imageView;

    public BottomViewClickListener(LsPointCardWordBaseFragment fragment, TextView textView1, View view1, CircleHintToggleTextView toggleTextView, View view2, TextView textView2, TextView textView3, CircleHintTextView hintTextView, View view3, TextView textView4, TextView textView5, ImageView imageView) {
        this.fragment = fragment;
        this.textView1 = textView1;
        this.view1 = view1;
        this.toggleTextView = toggleTextView;
        this.view2 = view2;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.hintTextView = hintTextView;
        this.view3 = view3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View clickedView) {
        // The captured views are passed in the same order the constructor received them, and the
        // clicked view is appended last.
        this.fragment.onBottomViewClick(this.textView1, this.view1, this.toggleTextView, this.view2, this.textView2, this.textView3, this.hintTextView, this.view3, this.textView4, this.textView5, this.imageView, clickedView);
    }
}
