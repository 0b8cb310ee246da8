/*
 * A horizontal rating view for choosing a whole score from 0 to 10 by dragging an emoji thumb
 * along a rounded track. onMeasure forces the height and works out the travel range
 * minLeft..maxLeft for the thumb's left edge. onDraw repaints everything each frame: the track,
 * the filled part up to the thumb centre, tick marks, the thumb, a bubble showing the score, and
 * the two end labels. onTouchEvent starts a drag only when the press lands inside thumbRect, then
 * stores the finger's offset in moveX; drawThumb adds that offset and clamps the result. thumbRect
 * is created during the first draw, so touch handling and getScore need at least one draw first.
 */
package com.velberia.nps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.PixelUtils;

/**
 * 自定义的评分条，拖动滑块选择 0~10 分
 */
public class ScoreSeekBar extends View {

    /**
     * Fixed height that onMeasure sets no matter what height spec it receives.
     */
    private static final int VIEW_HEIGHT = PixelUtils.dpToPx(83, KApp.getApplication());

    //距离屏幕两边的距离
    private static final int PADDING_LR = PixelUtils.dpToPx(16, KApp.getApplication());
    //当前进度条距离背景的宽度
    private static final int CURRENT_BG_PADDING_LEFT = PixelUtils.dpToPx(4, KApp.getApplication());
    //低于这个分数显示差评
    private static final int GOOD_SCORE = 7;
    private static final int DEFAULT_SCORE = 7;

    //背景距离顶部
    private static final int BG_TOP = PixelUtils.dpToPx(46, KApp.getApplication());
    //进度条高度
    private static final int BG_HEIGHT = PixelUtils.dpToPx(6, KApp.getApplication());
    //进度条背景白线距离顶部
    private static final int BG_WHITE_LINE_TOP = PixelUtils.dpToPx(1, KApp.getApplication());
    //进度条背景白线宽度
    private static final int BG_WHITE_LINE_WIDTH = PixelUtils.dpToPx(1, KApp.getApplication());
    /**
     * Eleven tick marks, one for each whole score from 0 to 10.
     */
    private static final int BG_WHITE_LINE_COUNT = 11;

    //提示框宽度
    private static final int TIP_RECT_WIDTH = PixelUtils.dpToPx(54, KApp.getApplication());
    /**
     * The bubble's corner radius is half this height, which makes both ends fully round.
     */
    private static final int TIP_RECT_HEIGHT = PixelUtils.dpToPx(26, KApp.getApplication());
    //三角形宽
    private static final int TIP_TRIANGLE_WIDTH = PixelUtils.dpToPx(10, KApp.getApplication());
    /**
     * Height of the small triangle that hangs below the bubble and points down at the thumb.
     */
    private static final int TIP_TRIANGLE_HEIGHT = PixelUtils.dpToPx(4, KApp.getApplication());
    //图片顶部
    private static final int DRAWABLE_TOP = PixelUtils.dpToPx(34, KApp.getApplication());

    //提示消息顶部
    private static final int MESSAGE_TOP = PixelUtils.dpToPx(66, KApp.getApplication());
    /**
     * End labels drawn under the left and right ends of the track.
     */
    private static final String MESSAGE_LEFT_TEXT = "0分 绝不推荐";
    private static final String MESSAGE_RIGHT_TEXT = "肯定推荐 10分";
    private static final String SCORE_TEXT = "分";
    /**
     * The labels are centred vertically in the band from MESSAGE_TOP to MESSAGE_TOP +
     * MESSAGE_HEIGHT.
     */
    private static final int MESSAGE_HEIGHT = PixelUtils.dpToPx(19, KApp.getApplication());

    /**
     * End colour of every gradient; each start colour is this RGB at alpha 128.
     */
    private static final int BG_COLOR = KApp.getApplication().getResources().getColor(R.color.color_11);

    //总进度背景
    private final RectF backgroundRectF;
    //当前进度背景
    private final RectF currentRectF;
    //进度条上白线
    private final RectF rectF;
    //滑块上方的提示框
    private final RectF tipsRectF;
    //三角形
    private final Path mTriangle;

    //进度条的图片
    private final Bitmap drawable;
    /**
     * Shown instead of drawable when the score is below GOOD_SCORE; all geometry uses only
     * drawable's size.
     */
    private final Bitmap lowDrawable;
    //提示背景渐变
    private LinearGradient tipsBg;

    //图片区域
    private Rect thumbRect;
    //最大，最小处X值
    private float minLeft;
    /**
     * Bounds for thumbRect.left, set in onMeasure, for example with a 108px bubble, a 60px bitmap
     * and mRight 1000: minLeft = 54 - 30 = 24 and maxLeft = 1000 - 24 - 60 = 916.
     */
    private float maxLeft;

    // 手指落点x值
    private float downX;
    // 移动中x值
    private float moveX = 0;
    //拖动的点距离左边的偏移量
    private float thumbLeft = 0;

    // 画笔
    private final Paint mPaint = new Paint();

    /**
     * Built once, on the first draw, so it spans 0..mRight as measured at that time.
     */
    private LinearGradient currentBg;
    /**
     * Measured width minus right padding; it stays 0 until onMeasure runs.
     */
    private int mRight;

    // 构造
    public ScoreSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mPaint.setAntiAlias(true);

        // mRight is still 0 here, so these right edges only become valid once onMeasure overwrites
        // them.
        currentRectF = new RectF(PADDING_LR + CURRENT_BG_PADDING_LEFT, BG_TOP, mRight, BG_TOP + BG_HEIGHT);
        backgroundRectF = new RectF(PADDING_LR, BG_TOP, mRight, BG_TOP + BG_HEIGHT);
        // One rectangle reused for every tick: only left and right change, and it starts 1dp below
        // the track top.
        rectF = new RectF(0, BG_TOP + BG_WHITE_LINE_TOP, 0, BG_TOP + BG_HEIGHT);
        tipsRectF = new RectF(0, 0, TIP_RECT_WIDTH, TIP_RECT_HEIGHT);

        // Replaced on every drawTips call so the gradient follows the bubble's current x position.
        tipsBg = new LinearGradient(0, 0, TIP_RECT_WIDTH, TIP_RECT_HEIGHT, Color.argb(128, Color.red(BG_COLOR), Color.green(BG_COLOR), Color.blue(BG_COLOR)), BG_COLOR, Shader.TileMode.CLAMP);

        mTriangle = new Path();

        // Decoded once here; drawable's width and height drive the thumb geometry and the touch
        // area.
        drawable = BitmapFactory.decodeResource(context.getResources(), R.drawable.library_icon_50_emoji_happy_color);
        lowDrawable = BitmapFactory.decodeResource(context.getResources(), R.drawable.library_icon_50_emoji_sad_color);
    }

    public ScoreSeekBar(Context context) {
        // Chains to the two-argument constructor, which chains to the three-argument one with
        // defStyle 0.
        this(context, null);
    }

    public ScoreSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mRight = getMeasuredWidth() - getPaddingRight();
        minLeft = TIP_RECT_WIDTH / 2f - drawable.getWidth() / 2f;
        // Mirrors minLeft from the right edge, so the bubble centred over the thumb stays inside
        // mRight at both ends.
        maxLeft = mRight - (TIP_RECT_WIDTH / 2f - drawable.getWidth() / 2f) - drawable.getWidth();

        // Track spans PADDING_LR..mRight - PADDING_LR; each draw moves currentRectF.right again.
        currentRectF.right = mRight - PADDING_LR;
        backgroundRectF.right = mRight - PADDING_LR;

        //重置高度
        setMeasuredDimension(getMeasuredWidth(), VIEW_HEIGHT);
    }

    // 绘制
    @Override
    protected void onDraw(Canvas canvas) {
        // Later drawings paint over earlier ones. drawCurrentProgressBar must come before
        // drawThumb because it creates thumbRect.
        super.onDraw(canvas);

        // 绘制背景
        drawProgressBarBg(canvas);

        // 绘制当前进度的图形
        drawCurrentProgressBar(canvas);

        //绘制白色刻度线
        drawProgressBarWhiteRect(canvas);

        //计算分数
        int score = getScore();

        //绘制拖拽的地方
        drawThumb(canvas, score);

        drawTips(canvas, String.valueOf(score));

        drawMessage(canvas);
    }

    private void drawProgressBarBg(Canvas canvas) {
        // The paint is shared, and a shader left over from another draw would override the plain
        // colour.
        mPaint.setShader(null);
        mPaint.setColor(getContext().getResources().getColor(R.color.color_8));
        canvas.drawRoundRect(backgroundRectF, BG_HEIGHT / 2f, BG_HEIGHT / 2f, mPaint);
    }

    private void drawCurrentProgressBar(Canvas canvas) {
        if (thumbRect == null) {
            thumbRect = new Rect();
            // Default position is minLeft + 70% of the range, for example 24 + 892 * 0.7 = 648.4,
            // giving 648, which scores round(6.996) = 7.
            thumbLeft = TIP_RECT_WIDTH / 2f - drawable.getWidth() / 2f + (maxLeft - minLeft) * GOOD_SCORE / 10f;
            thumbRect.left = (int) thumbLeft;
        }

        if (currentBg == null) {
            // Gradient runs across the track from x 0 to mRight.
            currentBg = new LinearGradient(0, 0, mRight, BG_HEIGHT, Color.argb(128, Color.red(BG_COLOR), Color.green(BG_COLOR), Color.blue(BG_COLOR)), BG_COLOR, Shader.TileMode.CLAMP);
        }

        mPaint.setShader(currentBg);

        // The fill ends at the thumb's centre, not at its left edge.
        currentRectF.right = getThumbCenterX();

        canvas.drawRoundRect(currentRectF, BG_HEIGHT / 2f, BG_HEIGHT / 2f, mPaint);
    }

    private void drawProgressBarWhiteRect(Canvas canvas) {
        mPaint.setColor(Color.argb(128, 0xff, 0xff, 0xff));
        mPaint.setShader(null);
        // First tick sits at half the bubble width; the loop then adds the other ten ticks.
        rectF.left = TIP_RECT_WIDTH / 2f;
        rectF.right = rectF.left + BG_WHITE_LINE_WIDTH;
        canvas.drawRect(rectF, mPaint);

        for (int i = 0; i < BG_WHITE_LINE_COUNT - 1; i++) {
            // Step is (width - TIP_RECT_WIDTH/2) / 11; for a width of 1000 and TIP_RECT_WIDTH 108
            // that gives 946 / 11 = 86, so ticks fall at 54, 140, 226 and so on.
            rectF.left += (getWidth() - TIP_RECT_WIDTH / 2f) / (float) BG_WHITE_LINE_COUNT;
            rectF.right = rectF.left + BG_WHITE_LINE_WIDTH;

            canvas.drawRect(rectF, mPaint);
        }
    }

    private void drawThumb(Canvas canvas, int score) {
        mPaint.setColor(Color.WHITE);
        // 计算滑块的位置
        thumbRect.left = (int) (thumbLeft + moveX);

        //左右碰撞检测
        if (thumbRect.left < minLeft) {
            // Clamps at the left end so the thumb cannot be dragged past score 0.
            thumbRect.left = Math.round(minLeft);
        }
        thumbRect.top = DRAWABLE_TOP;
        thumbRect.right = thumbRect.left + drawable.getWidth();

        // Same as left > maxLeft, so both edges are pinned to the right end.
        if (thumbRect.right > maxLeft + drawable.getWidth()) {
            thumbRect.right = Math.round(maxLeft + drawable.getWidth());
            thumbRect.left = Math.round(maxLeft);
        }
        thumbRect.bottom = thumbRect.top + drawable.getHeight();

        // Scores of GOOD_SCORE and above show the happy bitmap; anything lower shows lowDrawable.
        if (score >= GOOD_SCORE) {
            canvas.drawBitmap(drawable, thumbRect.left, DRAWABLE_TOP, mPaint);
        } else {
            canvas.drawBitmap(lowDrawable, thumbRect.left, DRAWABLE_TOP, mPaint);
        }
    }

    private void drawTips(Canvas canvas, String score) {
        // Subtracts the same offset as minLeft, which centres the bubble over the thumb.
        tipsRectF.left = thumbRect.left - (TIP_RECT_WIDTH / 2f - drawable.getWidth() / 2f);
        tipsRectF.right = tipsRectF.left + TIP_RECT_WIDTH;
        
        tipsBg = new LinearGradient(tipsRectF.left, 0, tipsRectF.right, TIP_RECT_HEIGHT, Color.argb(128, Color.red(BG_COLOR), Color.green(BG_COLOR), Color.blue(BG_COLOR)), BG_COLOR, Shader.TileMode.CLAMP);
        mPaint.setShader(tipsBg);
        canvas.drawRoundRect(tipsRectF, tipsRectF.height() / 2f, tipsRectF.height() / 2f, mPaint);

        mTriangle.reset();
        // Triangle base lies along the bubble's bottom edge, centred, with its tip
        // TIP_TRIANGLE_HEIGHT lower.
        mTriangle.moveTo(tipsRectF.left + tipsRectF.width() / 2 - TIP_TRIANGLE_WIDTH / 2f, tipsRectF.bottom);
        mTriangle.lineTo(tipsRectF.left + tipsRectF.width() / 2 + TIP_TRIANGLE_WIDTH / 2f, tipsRectF.bottom);
        mTriangle.lineTo(tipsRectF.left + tipsRectF.width() / 2, tipsRectF.bottom + TIP_TRIANGLE_HEIGHT);
        mTriangle.close();

        canvas.drawPath(mTriangle, mPaint);

        mPaint.setShader(null);
        int scoreSize = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_7);
        mPaint.setTextSize(scoreSize);
        mPaint.setColor(Color.WHITE);
        mPaint.setShader(null);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Distance from the text's vertical centre to its baseline, so adding it to centerY
        // centres the text vertically.
        float fontWh = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseLineX = tipsRectF.centerY() + fontWh;
        // The number is right-aligned 3px left of centre and "分" is left-aligned 3px right of
        // centre, so the pair straddles the bubble centre.
        canvas.drawText(score, tipsRectF.centerX() - 3, baseLineX, mPaint);

        int messageSize2 = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_2);
        mPaint.setTextSize(messageSize2);
        mPaint.setColor(Color.WHITE);
        mPaint.setShader(null);
        mPaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = mPaint.getFontMetrics();
        fontWh = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        baseLineX = tipsRectF.centerY() + fontWh;
        canvas.drawText(SCORE_TEXT, tipsRectF.centerX() + 3, baseLineX, mPaint);
    }

    private void drawMessage(Canvas canvas) {
        int messageSize = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_2);
        mPaint.setTextSize(messageSize);
        mPaint.setColor(getContext().getResources().getColor(R.color.color_5));
        mPaint.setShader(null);
        mPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float fontWh = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        // Baseline that centres the label in the MESSAGE_TOP band.
        float baseLineX = (MESSAGE_TOP + MESSAGE_TOP + MESSAGE_HEIGHT) * 0.5f + fontWh;
        canvas.drawText(MESSAGE_LEFT_TEXT, PADDING_LR + CURRENT_BG_PADDING_LEFT, baseLineX, mPaint);

        // The right label's right edge sits PADDING_LR + CURRENT_BG_PADDING_LEFT from the view's
        // right edge, mirroring the left label.
        canvas.drawText(MESSAGE_RIGHT_TEXT, getWidth() - ScoreSeekBar.getTextWidth(mPaint, MESSAGE_RIGHT_TEXT) - PADDING_LR - CURRENT_BG_PADDING_LEFT, baseLineX, mPaint);
    }


    /**
     * Sums the width of each character, each rounded up, so the result can exceed the whole
     * string's measured width by up to one pixel per character; null or empty input gives 0.
     */
    public static int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * 事件监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // 点下
            case MotionEvent.ACTION_DOWN:
                // Returning false for a press outside the thumb tells the framework not to send
                // this view the rest of that gesture.
                if (isTouchThumb(event)) {
                    // 记录落点x
                    downX = event.getX();
                    // 移动量清零
                    moveX = 0;
                    //记录点击拖拽时左边的位置
                    thumbLeft = thumbRect.left;
                    // 重画
                    invalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // 计算移动量
                moveX = event.getX() - downX;
                // 重画
                invalidate();
                return true;
            default:
                break;
        }
        // On release or cancel, moveX and thumbLeft are kept, so the thumb stays where it was
        // dropped.
        invalidate();
        return true;
    }

    /**
     * 是否触点滑块
     */
    private boolean isTouchThumb(MotionEvent event) {
        // Bounds are strict, so a touch exactly on an edge does not count as a hit.
        return event.getX() < thumbRect.right
                && event.getX() > thumbRect.left
                && event.getY() > thumbRect.top
                && event.getY() < thumbRect.bottom;
    }

    /**
     * 取得当前的进度
     */
    private float getCurrentProgress() {
        // With minLeft 24 and maxLeft 916, a left edge of 470 gives 446 / 892 = 0.5; drawThumb
        // clamping keeps the value at or below 1.
        float progress = (thumbRect.left - minLeft) / (maxLeft - minLeft);
        return (progress < 0) ? 0 : progress;
    }

    /**
     * 取得滑块中心x
     */
    private float getThumbCenterX() {
        // The bubble and the end of the fill both line up on this x value.
        return thumbRect.left + drawable.getWidth() / 2f;
    }

    /**
     * 获得分数
     */
    public int getScore() {
        // Math.round rounds halves up, so a progress of 0.65 gives 6.5, which becomes 7.
        return Math.round(getCurrentProgress() * 10);
    }
}
