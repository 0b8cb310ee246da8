/*
 * Header view for a course detail page. It inflates course_detail_head_layout into itself and
 * caches references to the image, title, teacher, class-hour, validity, join-count, tag, live-tag
 * and divider views.
 */
package com.velberia.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

public class CourseHeadDetailLayout extends FrameLayout {


    private View line;
    private ImageView iv_head_img;
    private TextView tv_head_title;
    private TextView tv_head_teacher;
    private TextView tv_head_class_hour;
    private TextView tv_head_valid_day;
    private TextView tv_join_count;
    private TextView tv_head_tag_name;
    private TextView tv_head_live_tag;

    public CourseHeadDetailLayout(@NonNull Context context) {
        this(context, null);
    }

    public CourseHeadDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so every construction path inflates the layout exactly
     * once.
     */
    public CourseHeadDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated views as children, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.course_detail_head_layout, this);
        iv_head_img = findViewById(R.id.iv_course_detail_head_img);
        tv_head_title = findViewById(R.id.tv_course_detail_head_title);
        tv_head_teacher = findViewById(R.id.tv_course_detail_head_teacher);
        tv_head_class_hour = findViewById(R.id.tv_course_detail_head_class_hour);
        tv_head_valid_day = findViewById(R.id.tv_course_detail_head_valid_day);
        tv_join_count = findViewById(R.id.tv_course_detail_head_join_num);
        tv_head_tag_name = findViewById(R.id.tv_course_detail_head_tag_name);

        tv_head_live_tag = findViewById(R.id.tv_course_detail_head_live_tag);
        line = findViewById(R.id.view_course_detail_head_line);

    }
}
