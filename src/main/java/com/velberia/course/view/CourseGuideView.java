/*
 * Guide bubble that positions a text view and an anchor image by hand from a RookieGuideModel
 * point. The text is centred horizontally on the model's x and sits above the anchor, and it is
 * pushed left when it would cross the right margin. The anchor image always stays centred on x.
 */
package com.velberia.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;
import com.velberia.reciteword.view.RookieGideView;
import com.velberia.util.Utils;

public class CourseGuideView extends FrameLayout {

    private RookieGideView.RookieGuideModel model;

    private TextView tv_content;
    private ImageView iv_anchor;
    private float centerX;

    /**
     * Fixed 14.4dp gap, converted to pixels once, kept between the bubble's right edge and this
     * view's right edge.
     */
    private int contentRightMargin;
    private OnGuideContentClickListener contentClickListener;

    public CourseGuideView(@NonNull Context context) {
        this(context, null);
    }

    public CourseGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentRightMargin = Utils.dip2px(getContext(), 14.4f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children must exist in the inflated XML; the layout code below dereferences them
        // without null checks.
        tv_content = findViewById(R.id.tv_guide_text);
        iv_anchor = findViewById(R.id.iv_guide_anchor);

        tv_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (contentClickListener != null) {
                    contentClickListener.onClick();
                }
            }
        });
    }

    /**
     * Requires onFinishInflate to have run, since tv_content is read immediately; requestLayout
     * then re-runs onLayout with the new position.
     */
    public void setGuideModel(RookieGideView.RookieGuideModel model) {
        this.model = model;
        tv_content.setText(model.getContent());
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout lays the children out first; the block below overrides their positions
        // with sizes already measured by FrameLayout.
        super.onLayout(changed, left, top, right, bottom);

        if (model != null) {

            centerX = model.getX();

            // Holds the text view's measured height, used as the bubble height for lT and lB.
            int aW = tv_content.getMeasuredHeight();
            int lW = tv_content.getMeasuredWidth();
            int indicatorW = iv_anchor.getMeasuredWidth();
            int indicatorH = iv_anchor.getMeasuredHeight();
            int lL = (int) (centerX - indicatorW / 2);
            // The two steps reduce to centerX minus half the text width. For example, centerX 300,
            // anchor width 20 and text width 200 give 290, then 290 + 10 - 100 = 200, so the
            // bubble spans 200 to 400.
            lL = lL + indicatorW / 2 - lW / 2;
            // The bubble sits one anchor height above the model's y, so the anchor touches it.
            int lT = (int) model.getY() - indicatorH - aW;
            int lR = lL + lW;
            int lB = lT + aW;
            // With the example above, a measured width of 400 and a 40px margin give lR 400 > 360,
            // so the bubble shifts to 160..360. No left-edge clamp is applied.
            if (lR > getMeasuredWidth() - contentRightMargin) {
                lR = getMeasuredWidth() - contentRightMargin;
                lL = lR - lW;
            }
            tv_content.layout(lL, lT, lR, lB);

            // The anchor starts at lB, directly under the bubble, and uses centerX rather than the
            // shifted bubble, so it keeps pointing at the model's x.
            iv_anchor.layout((int) (centerX - indicatorW / 2), lB, (int) (centerX - indicatorW / 2) + indicatorW, lB + indicatorH);
        }
    }

    public void setContentClickListener(OnGuideContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public interface OnGuideContentClickListener {
        void onClick();
    }
}
