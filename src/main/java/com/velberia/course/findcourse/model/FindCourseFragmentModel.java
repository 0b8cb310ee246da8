/*
 * Stub model whose getdata only shows a fixed toast text through KToast.
 */
package com.velberia.course.findcourse.model;

import android.content.Context;

import com.velberia.ciba.ui.library.toast.KToast;

public class FindCourseFragmentModel {
    public void getdata(Context context) {
        KToast.show(context, "假装有数据");
    }
}
