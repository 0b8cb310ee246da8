/*
 * Restyles one answer option row in place for the different stages of an exam question by changing
 * its child views. Every state method looks up the same text and mark image children by id and
 * sets the text color. It tints the background with a SRC_ATOP color filter, then shows, hides or
 * swaps the mark image. The background must be a GradientDrawable, or the cast throws. Each method
 * rewrites the text color, the background tint and the mark visibility, so they can be called in
 * any order. The chosen, initial and wrong looks take colors through ThemeUtil, while the green
 * looks read a fixed app color resource.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class ExamOptionLayout extends RelativeLayout{

    public ExamOptionLayout(Context context) {
        super(context);
    }

    public ExamOptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExamOptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Chosen look: the text and the background both take theme color color_11. The mark is made
     * INVISIBLE rather than GONE, so it keeps its layout space.
     */
    public void setSelected(Context context) {
        TextView num = (TextView) findViewById(R.id.exam_reading_option_text);
        num.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_11));
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColorFilter(ThemeUtil.getThemeColor(context,R.color.color_11), PorterDuff.Mode.SRC_ATOP);
        ImageView mark = (ImageView) findViewById(R.id.exam_reading_option_iv);
        mark.setVisibility(View.INVISIBLE);
    }

    /**
     * Default look: the text uses color_5 and the background filter uses color_7. SRC_ATOP paints
     * only over the shape's opaque pixels, so its outline is kept.
     */
    public void setInit(Context context) {
        TextView num = (TextView) findViewById(R.id.exam_reading_option_text);
        num.setTextColor(ThemeUtil.getThemeColor(context,R.color.color_5));
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColorFilter(ThemeUtil.getThemeColor(context,R.color.color_7), PorterDuff.Mode.SRC_ATOP);
        ImageView mark = (ImageView) findViewById(R.id.exam_reading_option_iv);
        mark.setVisibility(View.INVISIBLE);
    }

    /**
     * The green comes straight from resources instead of ThemeUtil, so it does not change with the
     * theme; the mark shows the right-answer image.
     */
    public void setRight(Context context) {
        TextView num = (TextView) findViewById(R.id.exam_reading_option_text);
        num.setTextColor(getResources().getColor(R.color.course_video_question_green));
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColorFilter(getResources().getColor(R.color.course_video_question_green), PorterDuff.Mode.SRC_ATOP);
        ImageView mark = (ImageView) findViewById(R.id.exam_reading_option_iv);
        mark.setVisibility(View.VISIBLE);
        mark.setImageResource(R.drawable.exam_answer_right);
    }

    public void setWrong(Context context) {
        TextView num = (TextView) findViewById(R.id.exam_reading_option_text);
        num.setTextColor(ThemeUtil.getThemeColor(context,R.color.color_14));
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColorFilter(ThemeUtil.getThemeColor(context,R.color.color_14), PorterDuff.Mode.SRC_ATOP);
        ImageView mark = (ImageView) findViewById(R.id.exam_reading_option_iv);
        mark.setVisibility(View.VISIBLE);
        // mutate gives this drawable its own state, so the color_14 filter does not spread to
        // other users of the same cached image. The cast throws if the resource is not a bitmap.
        Drawable resource = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.exam_answer_wrong)).mutate();
        resource.setColorFilter(ThemeUtil.getThemeColor(context,R.color.color_14), PorterDuff.Mode.SRC_ATOP);
        mark.setImageDrawable(resource);
    }

    /**
     * Same green text and background as setRight, but the mark is hidden.
     */
    public void setNotSelectRight(Context context) {
        TextView num = (TextView) findViewById(R.id.exam_reading_option_text);
        num.setTextColor(getResources().getColor(R.color.course_video_question_green));
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColorFilter(getResources().getColor(R.color.course_video_question_green), PorterDuff.Mode.SRC_ATOP);
        ImageView mark = (ImageView) findViewById(R.id.exam_reading_option_iv);
        mark.setVisibility(View.INVISIBLE);
    }

    /**
     * Same green text and background as setRight, but the mark shows the badchoice image.
     */
    public void setNotFinish(Context context) {
        TextView num = (TextView) findViewById(R.id.exam_reading_option_text);
        num.setTextColor(getResources().getColor(R.color.course_video_question_green));
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColorFilter(getResources().getColor(R.color.course_video_question_green), PorterDuff.Mode.SRC_ATOP);
        ImageView mark = (ImageView) findViewById(R.id.exam_reading_option_iv);
        mark.setVisibility(View.VISIBLE);
        mark.setImageResource(R.drawable.exam_answer_badchoice);
    }
}
