package com.velberia.comui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.bean.EbookLabelBean;

import java.util.List;

/**
 * Book labels laid out in rows that wrap, each a text view inflated from the given layout and
 * styled by its bean (colors and size where set); a tap tells the {@link ClickListener}.
 */
public class EbookLabelView extends ViewGroup {

    public interface ClickListener {
        void onClickListener(EbookLabelBean labelBean);
    }

    private ClickListener mClickListener;
    /**
     * Gap in px, 10dp, both between labels in a row and between rows.
     */
    private final int mSpacing;

    public EbookLabelView(Context context) {
        this(context, null);
    }

    public EbookLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EbookLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    public void setClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Replaces all labels; a tap passes the bean its view was built from. The root of layoutId
     * must be a TextView, or the cast fails.
     */
    public void addViews(List<EbookLabelBean> labels, int layoutId) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final EbookLabelBean label : labels) {
            // Inflated with this as the parent but not attached, so the layout's own params apply;
            // addView attaches it below.
            TextView textView = (TextView) inflater.inflate(layoutId, this, false);
            textView.setText(label.text);
            // -1 in a bean field keeps the value the inflated layout already has.
            if (label.textColor != -1) {
                textView.setTextColor(label.textColor);
            }
            if (label.textSize != -1) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, label.textSize);
            }
            if (label.backColor != -1) {
                Drawable background = textView.getBackground();
                if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background.mutate()).setColor(label.backColor);
                } else {
                    textView.setBackgroundColor(label.backColor);
                }
            }
            textView.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onClickListener(label);
                }
            });
            addView(textView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit, all labels stay on one row and the measured width is that row's
        // length.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // x > 0 puts at least one label on each row, even one wider than the space, so no row
            // is ever empty.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            // x carries a trailing gap after each label, which widest takes off again: labels 40
            // and 60 wide with a gap of 10 give x = 120 and widest = 110.
            x += w + mSpacing;
            widest = Math.max(widest, x - mSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // A bounded width reports the full given size, not the width the labels use.
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap rule as onMeasure, counted from the left padding against the laid-out
            // width.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
