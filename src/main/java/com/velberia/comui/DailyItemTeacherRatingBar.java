/*
 * Shows a row of five star images for a rating from 0 to 5, in half-star steps. init adds the
 * stars, each with a theme-tinted background drawable and a tint for its foreground image.
 * setRating then only swaps each child's foreground between full, half and none, so the background
 * alone is the empty-star look.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.DrawableCompat;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class DailyItemTeacherRatingBar extends LinearLayout {

    /**
     * Number of stars created; the upper bound of 5 in setRating matches it.
     */
    private final int DEFAULT_SIZE = 5;

    public DailyItemTeacherRatingBar(Context context) {
        this(context, null);
    }

    public DailyItemTeacherRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyItemTeacherRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < DEFAULT_SIZE; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.icon_daily_rating_bar_default);
            // Wrapping the background lets it take the theme tint separately from the foreground
            // image tint set next.
            Drawable wrappedDrawable = DrawableCompat.wrap(imageView.getBackground());
            DrawableCompat.setTint(wrappedDrawable, ThemeUtil.getThemeColor(getContext(), R.color.color_3, 25));
            // This tint colors the full and half star images that setRating sets later.
            imageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_15)));
            addView(imageView);
        }

    }


    /**
     * 设置外部分数
     *
     * @param rating
     */
    public void setRating(double rating) {
        // Zero or negative ratings clear every star and return.
        if (rating <= 0) {
            for (int i = 0; i < getChildCount(); i++) {
                setOneRatingDefault(i);
            }
            return;
        }
        // A rating of exactly 5 is not caught here; it takes the whole-number branch below, which
        // also fills all five.
        if (rating > 5) {
            setAllRatingSelected();
            return;
        }
        // Any fractional part, however small, makes the star at index floor a half star: 3.4 gives
        // indices 0 to 2 full, 3 half and 4 empty, while 3.0 gives 0 to 2 full and the rest empty.
        double floor = Math.floor(rating);
        if (rating > floor) {
            int halfIndex = (int) floor;
            for (int i = 0; i < getChildCount(); i++) {
                if (i < floor) {
                    setOneRatingSelected(i);
                } else {
                    if(i == halfIndex){
                        setHalfRatingSelected(i);
                    }else {
                        setOneRatingDefault(i);
                    }
                }
            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (i < floor) {
                    setOneRatingSelected(i);
                } else {
                    setOneRatingDefault(i);
                }
            }
        }
    }

    /**
     * 设置全部选中
     */
    private void setAllRatingSelected() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.icon_daily_rating_bar_selected);
            }
        }
    }

    /**
     * 选中一个
     */
    private void setOneRatingSelected(int position) {
        ImageView imageView = (ImageView) getChildAt(position);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.icon_daily_rating_bar_selected);
        }
    }

    /**
     * 设置默认
     */
    private void setOneRatingDefault(int position) {
        ImageView imageView = (ImageView) getChildAt(position);
        if (imageView != null) {
            // Clearing the foreground leaves only the tinted background, which is how an empty
            // star appears.
            imageView.setImageDrawable(null);
        }
    }


    /**
     * 底部已经选择设置为半颗星
     *
     * @param position
     */
    private void setHalfRatingSelected(int position) {
        ImageView imageView = (ImageView) getChildAt(position);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.icon_daily_rating_bar_half);
        }
    }
}
