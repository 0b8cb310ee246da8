/*
 * Card view for one course that shows the teacher image, name, description, teacher title,
 * subscriber count and price, and opens CourseDetailActivity for that course when tapped. init
 * inflates the layout into this view and caches its child views. setData fills them from a
 * WpsCourseItemInfo and stores that item for the click handler.
 */
package com.velberia.course.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.velberia.GlideApp;
import com.velberia.R;
import com.velberia.course.CourseDetailActivity;
import com.velberia.course.WpsCourseBean;

import java.text.DecimalFormat;

public class WpsCourseInfoLayout extends FrameLayout {
    private ImageView iv_head;
    private TextView tv_name, tv_des, tv_teacher_title, tv_count, tv_price;

    private WpsCourseBean.WpsCourseItemInfo data;

    public WpsCourseInfoLayout(@NonNull Context context) {
        this(context, null);
    }

    public WpsCourseInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WpsCourseInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated content to this FrameLayout, so rootView
        // is this view and the click listener below covers the whole card.
        View rootView = LayoutInflater.from(context).inflate(R.layout.wps_item_course_info_layout, this);
        iv_head = rootView.findViewById(R.id.iv_wps_course_info_teacher_head);
        tv_name = rootView.findViewById(R.id.tv_wps_course_info_name);
        tv_des = rootView.findViewById(R.id.tv_wps_course_info_des);
        tv_teacher_title = rootView.findViewById(R.id.tv_wps_course_info_teacher_title);
        tv_count = rootView.findViewById(R.id.tv_wps_course_info_count);
        tv_price = rootView.findViewById(R.id.tv_wps_course_info_price);

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                // Uses the item stored by the last setData call, so the card needs data before it
                // is clicked.
                intent.putExtra("courseId", data.getId());
                getContext().startActivity(intent);
            }
        });
    }

    public void setData(WpsCourseBean.WpsCourseItemInfo info) {
        this.data = info;

        // Center-crops the teacher image, then rounds its corners with a radius of 15 pixels.
        GlideApp.with(getContext())
                .load(info.getTeacherImage())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15)))
                .into(iv_head);
        tv_name.setText(info.getName());
        tv_des.setText(info.getDescription());
        tv_teacher_title.setText(info.getTeacherTitle());
        tv_count.setText(info.getCount() + "人已订阅");

        // The price is scaled up by 100 and back down, so the shown amount is the integer price
        // with two decimals; for example, 25 becomes 2500, then 25.00, and is shown with a ¥
        // prefix.
        int price = info.getPrice();
        price *= 100;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String format = decimalFormat.format(price / 100f);
        tv_price.setText("¥" + format);
    }
}
