/*
 * Full-screen guide overlay in a PopupWindow. It draws over a translucent black background, and
 * its close button and content image both notify one click listener before dismissing.
 */
package com.velberia.course.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.velberia.R;

public class CourseGuidePopWindow extends PopupWindow {

    private Context context;
    private OnContentClickListener contentClickListener;

    public CourseGuidePopWindow(Context context) {
        super();
        this.context = context;
        init();
    }

    /**
     * Runs from the constructor after context is stored, because inflation needs it.
     */
    private void init() {

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setWidth(params.width);
        setHeight(params.height);
        // Disabling clipping lets the window extend past screen insets, so the overlay can cover
        // the whole display.
        setClippingEnabled(false);

        View popView = LayoutInflater.from(context)
                .inflate(R.layout.course_guide_pop_layout, null);

        setContentView(popView);

        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(Color.BLACK);
        // Alpha 178 of 255 gives about 70% opacity over black.
        colorDrawable.setAlpha(178);

        View btnClose = popView.findViewById(R.id.btn_course_guide_pop_close);
        setBackgroundDrawable(colorDrawable);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Applies the focus and touch flags set above to the window if it is already showing.
        update();

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both click handlers follow the same path: notify, then dismiss, only while a
                // listener is set.
                if (contentClickListener != null) {
                    contentClickListener.onClick();
                    dismiss();
                }
            }
        });

        popView.findViewById(R.id.iv_course_guide_pop_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentClickListener != null) {
                    contentClickListener.onClick();
                    dismiss();
                }
            }
        });
    }

    public void setContentClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public interface OnContentClickListener {

        void onClick();

    }

}
