/*
 * Draws a badge whose background is a circle of radius half the height at the left, joined to a
 * rectangle that runs from the circle's centre to the right edge. A 14sp title and a 10sp faded
 * subtitle are drawn on top, both starting at x = height/2. setFreshData stores the bean, measures
 * its content2 at 10sp into lengthStrContent and requests a layout; onMeasure uses that value to
 * size the width under AT_MOST. onDraw replaces message with content2 on each pass, and it draws
 * nothing while the bean is null.
 */
package com.velberia.sharecard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.sharecard.bean.PickPointShareBean;
import com.velberia.util.Utils;

public class PickPointView extends View{

    Paint mPaint;
    Paint mPaintText;
    Context context;
    String title = "可打卡";//标题
    String message = "最高得1年会员";//副标题
    PickPointShareBean pickPointShareBean = null;
    /**
     * Holds the subtitle width plus half the view height, and stays 0 until setFreshData measures
     * a non-null bean.
     */
    int lengthStrContent = 0;
    int lengthStr = 0;

    public PickPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPain(context);
    }

    public PickPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPain(context);
    }

    public PickPointView(Context context) {
        super(context);
        initPain(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;

        // Only AT_MOST gets custom sizing; every other mode defers to super. The width is the
        // content plus 30dp, capped at 200dp, or 120dp when nothing has been measured. At density
        // 2, a lengthStrContent of 300px gives 360px, and 420px is capped to 400px. The height
        // always takes the spec size unchanged.
        if (widthMode == MeasureSpec.AT_MOST) {
            // 宽度随副标题长度变化，最大200dp
            if (lengthStrContent != 0 && lengthStrContent >= Utils.dip2px(context , 200)) {
                width = Utils.dip2px(context , 200);
            } else {
                width = lengthStrContent != 0 ? lengthStrContent + Utils.dip2px(context , 30) : Utils.dip2px(context , 120);
            }
            setMeasuredDimension(width, heightSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void initPain(Context context){
            this.context = context;
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(ThemeUtil.getThemeColor(context, R.color.color_11));

            mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaintText.setColor(ThemeUtil.getThemeColor(context, R.color.color_10));
            mPaintText.setTextSize(Utils.sp2px(context, 14));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(pickPointShareBean != null){
            // Sets the text size to 10sp before measuring, so the font metrics read below describe
            // the subtitle size.
            mPaintText.setTextSize(Utils.sp2px(context, 10));
            int texLength1 = (int) mPaintText.measureText(pickPointShareBean.getContent2());
            mPaintText.setAlpha(0);
            message = pickPointShareBean.getContent2();
            // All three values are height/2, so the circle touches the top, bottom and left edges,
            // and its centre is also where the rectangle and the text begin.
            int texLenth =  getHeight()/2;
            int width = getHeight()/2;
            int height = getHeight()/2;
            // 左侧半圆加右侧矩形组成背景
            canvas.drawCircle(texLenth, height, width,mPaint);
            mPaint.setXfermode(new PorterDuffXfermode( PorterDuff.Mode.SRC_OVER));
            int totalWidth = getWidth();
            int totalHeight = getHeight();
            // The rectangle starts at the circle's centre, so together they form a shape rounded
            // only on the left.
            RectF rectF1 = new RectF(texLenth,0,totalWidth,totalHeight);
            canvas.drawRect(rectF1,mPaint);
            Paint.FontMetrics fontMetrics = mPaintText.getFontMetrics();
            float top = fontMetrics.top; //为基线到字体上边框的距离
            float bottom = fontMetrics.bottom; //为基线到字体下边框的距离

            // This centres a 10sp baseline in the badge. The title baseline is then lifted 6dp
            // above it, and the subtitle is placed 12dp below the title's baseline.
            int yPos = (int) (rectF1.centerY() - top/2 -bottom/2);
            int baseY = yPos -Utils.dip2px(context , 6);

            mPaintText.setTextSize(Utils.sp2px(context, 14));
            mPaintText.setColor(ThemeUtil.getThemeColor(context, R.color.color_10));
            canvas.drawText(title,texLenth,baseY,mPaintText);
            mPaintText.setTextSize(Utils.sp2px(context, 10));
            // The alpha is applied after setColor so that the subtitle is drawn at about 35%
            // opacity (90 of 255).
            mPaintText.setAlpha(90);
            int offsetY = baseY + Utils.dip2px(context , 12);
            canvas.drawText(message,texLenth, offsetY , mPaintText);
        }
    }

    public void setFreshData(PickPointShareBean pickPointShareBean){
        this.pickPointShareBean = pickPointShareBean;
        if(pickPointShareBean != null){
            if(mPaintText != null){
                // The 10sp measuring size matches the size the subtitle is drawn at. If this is
                // called before layout, getHeight() is 0 and lengthStrContent is just the text
                // width.
                mPaintText.setTextSize(Utils.sp2px(context, 10));
                lengthStr = (int) mPaintText.measureText(pickPointShareBean.getContent2());
                lengthStrContent = lengthStr + getHeight()/2;
            }

            // Only a non-null bean triggers a relayout. A null bean clears the field without
            // requesting layout or a redraw.
            requestLayout();
        }
    }
}
