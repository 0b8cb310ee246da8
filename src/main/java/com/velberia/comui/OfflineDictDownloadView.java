/*
 * Paints a filled, rounded bar behind the layout's children, as wide as a set percentage of the
 * view's width. The bar colour comes from the theme mapping of color_17, or falls back to
 * offline_download_bg when the theme gives no mapping.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class OfflineDictDownloadView extends RelativeLayout {

    private int progress = 0;
    private int percentage = 0;
    private int radius = 6;
    Paint backgroudPaint = new Paint();
    RectF rect = new RectF();

    public OfflineDictDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = context.getResources().getDimensionPixelSize(R.dimen.offline_dict_bg_radius);
        int fontColor = ThemeUtil.getThemeResourceId(context, R.color.color_17);
        // A result of -1 means the theme has no resource for color_17.
        if(fontColor != -1){
            backgroudPaint.setColor(getResources().getColor(fontColor));
        }else{
            backgroudPaint.setColor(getResources().getColor(R.color.offline_download_bg));
        }
        ThemeUtil.applySingleStateTheme(this, context, attrs);
    }

    /**
     * The argument is a percentage and is stored as given. It only shows on the next draw of the
     * view.
     */
    public void setProgress(int progress) {
        this.percentage = progress;
    }

    public int getProgress(){
        // Converts the percentage to pixels. For example, a width of 300 and 40 percent gives
        // 12000 / 100 = 120.
        return Math.abs((getRight() - getLeft())*percentage) /100;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        progress = Math.abs((getRight() - getLeft())*percentage) /100;
        if(progress == 0){
            return;
        }
        // The bar is inset by one pixel at the top and bottom and starts at the left edge.
        rect.set(0, 1, progress, getBottom()-1-getTop());
        canvas.drawRoundRect(rect, radius, radius, backgroudPaint);
    }
}
