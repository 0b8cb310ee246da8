/*
 * Draws a circular progress badge for today's word task: a base ring, an arc whose sweep angle
 * comes from wordCount, the rounded-up progress number in the centre and a caption under it.
 * Callers push state in through setProgress, setWordCount and setIsfinishDayWord. Only setProgress
 * calls invalidate, so set wordCount before progress or the new arc shows only on the next redraw.
 * Both paints are shared across frames, so onDraw resets stroke, shader and typeface each time it
 * switches between drawing the ring and drawing text.
 */
package com.velberia.mvpfornewlearnword.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

/**
 * 显示今日学习单词数的一个view
 */
public class ToDayWordShowNumberView extends View {
    /**
     * Field initializers run after super(context) returns, so getContext() is already set here;
     * the ring radius is 60dp converted to pixels and stays fixed whatever size the view is given.
     */
    int radius = Utils.dip2px(getContext(), 60); //背景半径
    RectF arcRectF = new RectF();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);// 初始化Paint
    Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);// 初始化Paint
    private boolean isfinishDayWord = false;
    /**
     * Controls both the centre number, shown as ceil(progress), and which caption is drawn; 0
     * means the task is done and no arc is drawn.
     */
    float progress = 0;
    LinearGradient linearGradient;
    SweepGradient sweepGradient;
    // 圆弧扫过的角度
    public float wordCount = 0;

    public ToDayWordShowNumberView(Context context) {
        super(context);
        paint.setTextSize(Utils.dip2px(getContext(),42));
        paint.setTextAlign(Paint.Align.CENTER);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setTextSize(Utils.dip2px(getContext(),10));
        linearGradient = new LinearGradient(0, 0, getTranslationX(), getTranslationY(), new int[]{ThemeUtil.getThemeColor(getContext(), R.color.color_11),
            ThemeUtil.getThemeColor(getContext(), R.color.color_11)}, null, Shader.TileMode.CLAMP);//生成渐变颜色
        // Both colour stops are the same theme colour, so the arc is drawn in one solid colour.
        sweepGradient = new SweepGradient(270, 630, new int[]{ThemeUtil.getThemeColor(getContext(),//生成线段被截取部分的渐变色
            R.color.color_11),ThemeUtil.getThemeColor(getContext(), R.color.color_11)}, null);
    }

    public ToDayWordShowNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(Utils.dip2px(getContext(),42));
        paint.setTextAlign(Paint.Align.CENTER);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setTextSize(Utils.dip2px(getContext(),10));
        linearGradient = new LinearGradient(0, 0, getTranslationX(), getTranslationY(), new int[]{ThemeUtil.getThemeColor(getContext(), R.color.color_11),
            ThemeUtil.getThemeColor(getContext(), R.color.color_11)}, null, Shader.TileMode.CLAMP);//生成渐变颜色
        sweepGradient = new SweepGradient(270, 630, new int[]{ThemeUtil.getThemeColor(getContext(),//生成线段被截取部分的渐变色
            R.color.color_11),ThemeUtil.getThemeColor(getContext(), R.color.color_11)}, null);
    }

    public ToDayWordShowNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(Utils.dip2px(getContext(),42));
        paint.setTextAlign(Paint.Align.CENTER);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setTextSize(Utils.dip2px(getContext(),10));
        linearGradient = new LinearGradient(0, 0, getTranslationX(), getTranslationY(), new int[]{ThemeUtil.getThemeColor(getContext(), R.color.color_11),
            ThemeUtil.getThemeColor(getContext(), R.color.color_11)}, null, Shader.TileMode.CLAMP);//生成渐变颜色
        sweepGradient = new SweepGradient(270, 630, new int[]{ThemeUtil.getThemeColor(getContext(),//生成线段被截取部分的渐变色
            R.color.color_11),ThemeUtil.getThemeColor(getContext(), R.color.color_11)}, null);
    }

    public float getProgress() {
        return progress;
    }

    public void setIsfinishDayWord(boolean isfinishDayWord) {
        this.isfinishDayWord = isfinishDayWord;
    }

    public void setWordCount(float count) {
        wordCount = count;
    }

    /**
     * Only this setter requests a redraw; wordCount changes become visible through it.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        // 强制界面更新
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getWidth()/2 is integer division done before the float conversion, so a 301px width
        // gives 150.
        float centre = getWidth() / 2; // 获取圆心的x坐标
        float centreY = getHeight() / 2; // 获取圆心的y坐标

        paint.setColor(Color.parseColor("#E91E63"));// 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 分体空心
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(Utils.dip2px(getContext(),5)); // 设置圆环的宽度
        // Bounds of the arc: a square of side 2*radius centred on the view, so the arc lies on top
        // of the base ring.
        arcRectF.set(centre - radius, centreY - radius, radius + centre, radius + centreY);

        paint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_7));
        canvas.drawCircle(centre, centreY, radius, paint); // 画头部最外的圆环
        // The shader stays on the paint until it is cleared, so it must be removed before the text
        // is drawn.
        paint.setShader(sweepGradient);

        if (progress != 0) {
            // Starts at 270 degrees, the top of the circle, and sweeps clockwise by wordCount
            // degrees; for example wordCount 90 fills the top-right quarter.
            canvas.drawArc(arcRectF,270, wordCount,  false, paint);  //画圆弧
        }
        paint.setShader(null);
        paint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
        // FILL is needed for solid glyphs; the next frame sets STROKE again at the top of onDraw
        // before drawing the ring.
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(KApp.getApplication().getNumTypeface());
        // Rounds up, so progress 3.2 shows "4" and only exactly 0 shows "0".
        final String wordCountShownumber = "" + (int) Math.ceil(progress);
        // Subtracting (ascent+descent)/2 centres the glyphs vertically on the y value; the number
        // is then raised by centreY/9 plus 3dp, e.g. about 16.7px plus 3dp when the height is
        // 300px.
        canvas.drawText(wordCountShownumber, centre, centreY - centreY / 9
            - (paint.ascent() + paint.descent()) / 2-Utils.dip2px(getContext(),3), paint); //文本
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        // Caption baseline: vertically centred text moved down by a fifth of the height (integer
        // division), then adjusted by -centreY/9 + 3dp when drawn.
        float textytwo = centreY - (paintText.ascent() + paintText.descent()) / 2
            + getHeight() / 5;
        paintText.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_6));

        // With zero progress the ring is drawn again with a butt cap and no shader, and the
        // completion caption replaces the remaining-task caption.
        if (progress == 0) {
            paint.setShader(null);
            paint.setColor(Color.parseColor("#E91E63"));// 设置圆环的颜色
                 paint.setStyle(Paint.Style.STROKE); // 分体空心
            paint.setStrokeCap(Paint.Cap.BUTT);
                 paint.setStrokeWidth(Utils.dip2px(getContext(),5)); // 设置圆环的宽度
                paint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_7));
            canvas.drawCircle(centre, centreY, radius, paint); // 画外圈圆环
                String text2 = "今日任务完成";
            canvas.drawText(text2, centre, textytwo - centreY / 9+Utils.dip2px(getContext(),3), paintText);
            } else {
                canvas.drawText("今日剩余任务", centre, textytwo - centreY / 9+Utils.dip2px(getContext(),3), paintText);
            }

    }
}
