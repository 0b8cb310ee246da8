/*
 * Turns a layout's selection state into the look of an icon and a label found by id after
 * inflation. When selected, the 1 px stroke of the GradientDrawable background, the icon tint and
 * the text colour all use one fixed colour resource; when cleared they use the theme colour for
 * color_6. The public isChecked flag records the last value passed to setSelected.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;

public class TranslateBadRelativityLayout extends StylableRelativeLayoutWithLine {
    public boolean isChecked = false;
    private ImageView iv;
    private TextView tv;

    public TranslateBadRelativityLayout(Context context) {
        super(context);
    }

    public TranslateBadRelativityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs without calling super.setSelected, so the platform selected state stays unchanged and
     * only isChecked and the colours move. With a GradientDrawable background it uses iv and tv,
     * which are set only in onFinishInflate, so it must be called after inflation completes.
     */
    @Override
    public void setSelected(boolean selected) {
        isChecked = selected;
        Drawable imgDrawable = getBackground();
        if (imgDrawable != null && imgDrawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) imgDrawable;
            if (selected) {
                gradientDrawable.setStroke(1, getResources().getColor(R.color.member_book_price_color));
                // SRC_ATOP keeps the icon's alpha shape and replaces its colour.
                iv.setColorFilter(getResources().getColor(R.color.member_book_price_color), PorterDuff.Mode.SRC_ATOP);
                tv.setTextColor(getResources().getColor(R.color.member_book_price_color));
            } else {
                gradientDrawable.setStroke(1, ThemeUtil.getThemeColor(getContext(), R.color.color_6));
                iv.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_6), PorterDuff.Mode.SRC_ATOP);
                tv.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_6));

            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looks up the children here because they exist only once inflation has finished.
        iv = findViewById(R.id.bad);
        tv = findViewById(R.id.tv_bad);
    }
}
