/*
 * Title-row variant of CourseVideoBean whose handleLayout writes title into the R.id.title view
 * and passes courseId to setTextColor. Unlike the parent, the layout must contain that view.
 */
package com.velberia.bean;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velberia.R;

import java.io.Serializable;

public class CourseVideoTitleBean extends CourseVideoBean implements Serializable {


    public CourseVideoTitleBean(){
        super();
    }


    public void handleLayout(Context context, View parent, int itemViewIndex) {
        TextView tv_intro = (TextView) parent.findViewById(R.id.title);
        tv_intro.setText(title);
        tv_intro.setTextColor(courseId);
    }


}
