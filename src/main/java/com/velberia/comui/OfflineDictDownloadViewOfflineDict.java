/*
 * Draws a divider across the top of the row, an optional line along the bottom, and then a
 * square-cornered progress fill behind the children. setProgress stores a percentage that onDraw
 * converts into a pixel width. The divider either starts after the icon column or spans from 0,
 * depending on the enable or disable calls.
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

public class OfflineDictDownloadViewOfflineDict extends RelativeLayout {

    private int progress = 0;
    private int percentage = 0;
    private int radius = 6;
    Paint backgroudPaint = new Paint();
    Paint linePaint = new Paint();
    RectF rect = new RectF();
    private boolean drawLine = true;
    private int line_y = 1;
    /**
     * The starting value is replaced in the constructor by a value derived from dimensions.
     */
    private int lineStartX = 144;
    /**
     * A fixed end coordinate that does not depend on the view's width.
     */
    private int lineEndX = 2000;
    private boolean drawBottomLine = false;

    public OfflineDictDownloadViewOfflineDict(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = context.getResources().getDimensionPixelSize(R.dimen.offline_dict_bg_radius);
        int fontColor = ThemeUtil.getThemeResourceId(context, R.color.color_17);
        if (fontColor != -1) {
            backgroudPaint.setColor(getResources().getColor(fontColor));
        } else {
            backgroudPaint.setColor(getResources().getColor(R.color.offline_download_bg));
        }
        linePaint.setColor(ThemeUtil.getThemeColor(context, R.color.color_7));
        linePaint.setStrokeWidth(1f);
        ThemeUtil.applySingleStateTheme(this, context, attrs);
        // Starts the indented divider after the icon column. For example, a 16px margin and a 40px
        // icon give 16 * 2 + 40 = 72.
        lineStartX = context.getResources().getDimensionPixelSize(R.dimen.dict_icon_marginleft) * 2
                + context.getResources().getDimensionPixelSize(R.dimen.offline_dict_icon_width);
    }

    public void drawBottom(boolean drawBottomLine) {
        this.drawBottomLine = drawBottomLine;
    }

    public void disableLine() {
        this.drawLine = false;
    }

    public void enableLine() {
        this.drawLine = true;
    }

    public void setProgress(int progress) {
        this.percentage = progress;
    }

    public int getProgress() {
        return Math.abs((getRight() - getLeft()) * percentage) / 100;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When enabled, the divider starts at lineStartX. When disabled, it starts at 0 and runs
        // the full width.
        if (drawLine) {
            canvas.drawLine(lineStartX, line_y, lineEndX, line_y, linePaint);
        } else {
            canvas.drawLine(0, line_y, lineEndX, line_y, linePaint);
        }
        if (drawBottomLine) {
            canvas.drawLine(0, getHeight(), lineEndX, getHeight(), linePaint);
        }
        // Same conversion as getProgress. For example, a width of 500 and 20 percent give 100
        // pixels of fill.
        progress = Math.abs((getRight() - getLeft()) * percentage) / 100;
        if (progress == 0) {
            return;
        }
        // Unlike the rounded bar in the sibling view, this fill covers the full height and has
        // square corners.
        rect.set(0, 0, progress, getBottom() - getTop());
        canvas.drawRect(rect, backgroudPaint);
    }
}
