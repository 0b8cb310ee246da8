/*
 * Styles a small text label as a rounded tag whose text color, fill and outline depend on a mark
 * style. The style comes from the markStyle XML attribute or from setMarkStyle. The constructor
 * sets the padding, corner radius, stroke width and text size once. updateTextStyle then builds a
 * fresh GradientDrawable for the current style and makes it the background. Because a new drawable
 * is built each time, a style switch never keeps the fill or stroke of the previous style.
 */
package com.velberia.ciba.ui.library.theme.widget.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.theme.utils.ColorAlphaUtil;

/**
 * <p>
 * 定制 MarkTextView 风格，以实现项目中规范化设置标记性视图效果
 */
public class MarkTextView extends AppCompatTextView {

    /**
     * These sizes are converted from dp once in the constructor and reused by every
     * updateTextStyle call.
     */
    private int paddingHorizontal;
    private int paddingVertical;
    private int cornerRadius;
    private int strokeWidth;
    @MarkStyle
    private int markStyle;

    public MarkTextView(Context context) {
        this(context, null);
    }

    public MarkTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here with defStyleAttr 0, so every
     * construction path reads the attribute and applies a style.
     */
    public MarkTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paddingHorizontal = Utils.dpToPx(4, context);
        paddingVertical = Utils.dpToPx(1.5f, context);
        cornerRadius = Utils.dpToPx(3, context);
        strokeWidth = Utils.dpToPx(1, context);

        TypedArray typedArray = null;
        try {
            // If reading the attributes throws, the exception is printed and markStyle stays 0;
            // recycle still runs in finally.
            typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MarkStyle, defStyleAttr, 0);
            markStyle = typedArray.getInt(R.styleable.MarkStyle_markStyle, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        setTextSize(Utils.dpToSp(10, context));
        // This call must come after the size fields are set, because updateTextStyle reads
        // cornerRadius and strokeWidth.
        updateTextStyle();
    }

    public void setMarkStyle(@MarkStyle int markStyle) {
        this.markStyle = markStyle;
        updateTextStyle();
    }

    private void updateTextStyle() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerRadius);
        // Styles 1 and 2 fill with an alpha-adjusted color, 3 and 4 draw only a color_19 outline,
        // and 5 uses color_11 for both text and outline on a transparent fill. Style 6 is a solid
        // color_20 fill. Any other value, such as 0, leaves a drawable with only the corner radius
        // set.
        switch (markStyle) {
            case MarkStyle.STYLE1:
                setTextColor(getContext().getResources().getColor(R.color.color_9));
                gradientDrawable.setColor(ColorAlphaUtil.getAlphaColor(getContext(), R.color.color_3, 0.10f));
                break;
            case MarkStyle.STYLE2:
                setTextColor(getContext().getResources().getColor(R.color.color_9));
                gradientDrawable.setColor(ColorAlphaUtil.getAlphaColor(getContext(), R.color.color_4, 0.70f));
                break;
            case MarkStyle.STYLE3:
                setTextColor(getContext().getResources().getColor(R.color.color_6));
                gradientDrawable.setStroke(strokeWidth, getContext().getResources().getColor(R.color.color_19));
                break;
            case MarkStyle.STYLE4:
                setTextColor(getContext().getResources().getColor(R.color.color_4));
                gradientDrawable.setStroke(strokeWidth, getContext().getResources().getColor(R.color.color_19));
                break;
            case MarkStyle.STYLE5:
                setTextColor(getContext().getResources().getColor(R.color.color_11));
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.transparent));
                gradientDrawable.setStroke(strokeWidth, getContext().getResources().getColor(R.color.color_11));
                break;
            case MarkStyle.STYLE6:
                setTextColor(getContext().getResources().getColor(R.color.color_1));
                gradientDrawable.setColor(getContext().getResources().getColor(R.color.color_20));
                break;
            default:
        }
        // Replaces any background set in XML or by an earlier call.
        setBackgroundDrawable(gradientDrawable);
    }
}
