/*
 * Spacer row added at the end of a course video list. handleLayout sets the row's height from
 * height and shows end_text only when isShow is set. INVISIBLE keeps the text's space in the
 * layout.
 */
package com.velberia.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.R;

import java.io.Serializable;

/**
 * list最后添加一个空子view，防止部分子view被底部导航栏遮挡
 */
public class CourseVideoFooterBean extends CourseVideoBean implements Serializable {
    public int height = 0;
    public boolean isShow = false;

    @Override
    public void handleLayout(Context context, View layout, int position) {
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = height;
        layout.setLayoutParams(layoutParams);
        layout.findViewById(R.id.end_text).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }
}
