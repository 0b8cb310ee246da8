/*
 * Custom view that draws a list of BlankModel cells as centred, wrapped lines. A blank cell draws
 * an underline LINE_WIDTH long followed by a LINE_SPACE gap, and a non-blank cell draws its
 * character in bold. onMeasure and onDraw apply the same wrapping rule. onMeasure stores the line
 * count in totalLines, and onDraw loops over exactly that many lines, so a measure pass must
 * follow new content; setInputContent and setResult both request one. checkResult compares the
 * joined characters with result and sets isDone, after which onDraw colours each character by
 * whether it matches result at the same position.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velberia.R;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.reciteword.model.BlankModel;

import java.util.ArrayList;
import java.util.List;

public class ReciteBlankTextView extends View {

    /**
     * Stroke paint for blank underlines; init replaces this instance with an anti-aliased one.
     */
    private Paint paint = new Paint();
    private final Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final List<BlankModel> blankModels = new ArrayList<>();
    /**
     * Written by onMeasure and read by onDraw as the number of lines to draw.
     */
    private int totalLines = 1;  //默认为一行
    /**
     * Set in init to 20dp and 5dp in pixels; each blank cell takes their sum in width while
     * wrapping.
     */
    private int LINE_WIDTH;
    private int LINE_SPACE;
    private int defaultColor;
    private int correctColor; //正确
    private int wrongColor;   //错误
    private boolean isDone;    //check 是否完成
    private boolean isCorrect; //是否正确
    private String result;    //测试结果


    public ReciteBlankTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ReciteBlankTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(context, R.color.di));
        // The stroke width of 5 is in raw pixels, unlike the dp and sp sizes set below.
        paint.setStrokeWidth(5);

        LINE_WIDTH = PixelUtils.dpToPx(20f, context);
        LINE_SPACE = PixelUtils.dpToPx(5f, context);

        correctColor = ContextCompat.getColor(context, R.color.cx);
        wrongColor = ContextCompat.getColor(context, R.color.cu);
        defaultColor = ContextCompat.getColor(context, R.color.de);

        // onDraw resets the colour for each character, so this value matters only until the first
        // draw.
        textPaint.setColor(defaultColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textPaint.setTextSize(PixelUtils.spToPx(41f, context));
    }

    /**
     * Height comes from the wrapped line count plus padding; width is the spec size as given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wid = MeasureSpec.getSize(widthMeasureSpec);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // One line's height, the full span from font top to bottom, is used for every line.
        float itemHeight = fontMetrics.bottom - fontMetrics.top;


        int startWid = 0;
        int lineNum = 1;
        // This is the width inside the padding. A cell fits only if the remaining space is
        // strictly greater than its width.
        int itemWidth = wid - getPaddingStart() - getPaddingEnd();
        for (int i = 0; i < blankModels.size(); i++) {
            BlankModel blankModel = blankModels.get(i);

            if (blankModel.isBlank()) {
                // Example: with itemWidth 300, startWid 280 and LINE_WIDTH + LINE_SPACE at 25 px,
                // the 20 px left is not greater than 25, so the blank wraps.
                if (itemWidth - startWid > LINE_WIDTH + LINE_SPACE) {
                    startWid += LINE_WIDTH + LINE_SPACE;
                    continue;
                }
            } else {
                int textWidth = (int) textPaint.measureText(String.valueOf(blankModel.getAlphabet()));
                if (itemWidth - startWid > textWidth) {
                    startWid += textWidth;
                    continue;
                }
            }
            // 当前行放不下，换行
            startWid = blankModel.isBlank() ? LINE_WIDTH + LINE_SPACE
                    : (int) textPaint.measureText(String.valueOf(blankModel.getAlphabet()));
            // The wrapping cell opens the new line, so startWid restarts at that cell's width
            // rather than at 0.
            lineNum = lineNum + 1;
        }

        // Saved for onDraw, which draws this many lines without counting them again.
        totalLines = lineNum;

        // The cast truncates itemHeight before it is multiplied. For example, 48.6 px lines over 3
        // lines give 144 rather than 145.
        int maxHeight = (int) itemHeight * lineNum + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), maxHeight);
    }

    /**
     * A new expected answer goes through reset, so characters show in defaultColor until
     * checkResult runs again.
     */
    public void setResult(String result) {
        this.result = result;
        reset();
    }

    public String getResult() {
        return this.result;
    }

    /**
     * Sets totalLines back to 1 and requests a new layout, so the next measure recomputes it.
     */
    private void reset() {
        // Clearing isDone makes onDraw colour every character with defaultColor.
        this.isDone = false;
        this.isCorrect = false;
        this.totalLines = 1;
        requestLayout();
        invalidate();
    }

    /**
     * The cells are copied into the view's own list, so later changes to the caller's list don't
     * show. The BlankModel objects themselves are shared, though.
     */
    public void setInputContent(@NonNull List<BlankModel> list) {
        isDone = false;
        blankModels.clear();
        blankModels.addAll(list);
        requestLayout();
        invalidate();
    }

    /**
     * Returns the internal list itself. Changes made through it skip the layout request that
     * setInputContent makes.
     */
    public List<BlankModel> getBlankModels() {
        return blankModels;
    }

    /**
     * Every cell's character is joined, blank cells included, and compared with result. A null
     * result gives false, and an empty list returns false without setting isDone. Example: cells
     * c, a, t against "cat" give true.
     */
    public boolean checkResult() {
        if (blankModels.isEmpty())
            return false;
        isDone = true;
        StringBuilder builder = new StringBuilder();
        for (BlankModel blankModel : blankModels) {
            builder.append(blankModel.getAlphabet());
        }

        isCorrect = builder.toString().equals(result);
        invalidate();
        return isCorrect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int wid = getWidth();
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int itemHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        // Half a line height plus the baseline offset centres each line's text vertically within
        // its band.
        int startHei = itemHeight;
        float typefaceBaseline = getBaseline(textPaint);
        // Lines are centred on the view's horizontal midpoint, not on the middle of the padded
        // area.
        int start = wid / 2;
        int dataLoop = blankModels.size();
        int index = 0;
        // index carries over between lines, so each line resumes at the first cell the previous
        // line could not fit.
        for (int j = 1; j <= totalLines; j++) {
            int itemWidth = wid - getPaddingStart() - getPaddingEnd();
            int widPoi = index;
            int lineWidth = 0;
            // Same fit rule as onMeasure. The loop breaks at the first cell that doesn't fit and
            // leaves index on it.
            for (; index < dataLoop; index++) {
                BlankModel blankModel = blankModels.get(index);
                if (blankModel.isBlank()) {
                    if (itemWidth - lineWidth > LINE_WIDTH + LINE_SPACE) {
                        lineWidth += (LINE_WIDTH + LINE_SPACE);
                        continue;
                    }
                } else {
                    int textWidth = (int) textPaint.measureText(String.valueOf(blankModel.getAlphabet()));
                    if (itemWidth - lineWidth > textWidth) {
                        lineWidth += textWidth;
                        continue;
                    }
                }
                break;
            }

            //匹配最后一项是空白
            int last = index - 1;
            // The gap after a line-ending blank is never drawn, so it is removed from the width
            // used for centring.
            if (last < dataLoop && last >= 0 && blankModels.get(last).isBlank()) {
                lineWidth -= LINE_SPACE;
            }

            float fontPoiY = (j - 1) * itemHeight + startHei / 2 + typefaceBaseline;
            // Example: a view 400 wide and a lineWidth of 120 give a start of 200 and a first x of
            // 140, so the line spans 140 to 260.
            int fontPoiX = start - lineWidth / 2;
            for (int i = widPoi; i < index; i++) {
                BlankModel blankModel = blankModels.get(i);
                if (blankModel.isBlank()) {
                    canvas.drawLine(fontPoiX, fontPoiY, fontPoiX + LINE_WIDTH, fontPoiY, paint);
                    // The last blank on a line advances by LINE_WIDTH only, which matches the
                    // LINE_SPACE taken off lineWidth above.
                    if (i + 1 == index) {
                        fontPoiX += LINE_WIDTH;
                    } else {
                        fontPoiX += LINE_WIDTH + LINE_SPACE;
                    }
                } else {
                    int color = defaultColor;
                    if (isDone) {
                        // Each character is checked against result at its own index i, so a wrong
                        // answer still colours matching positions as correct.
                        color = isAlphabetCorrect(blankModel.getAlphabet(), i) ? correctColor : wrongColor;
                    }
                    // The colour is set for every character because the shared textPaint keeps the
                    // last colour it was given.
                    textPaint.setColor(color);
                    canvas.drawText(String.valueOf(blankModel.getAlphabet()), fontPoiX, fontPoiY, textPaint);
                    fontPoiX += (int) textPaint.measureText(String.valueOf(blankModel.getAlphabet()));
                }
            }
        }
    }

    /**
     * 比较答案
     */
    private boolean isAlphabetCorrect(char alphabet, int myStart) {
        // A null or empty result, or a position past its end, counts as wrong. For example, index
        // 5 against a 4-character result is wrong.
        if (TextUtils.isEmpty(result))
            return false;
        if (myStart >= result.length())
            return false;
        return alphabet == result.charAt(myStart);
    }

    /**
     * Returns the offset from a line's vertical centre to the text baseline, which is half of
     * descent minus ascent, minus descent. Example: ascent -40 and descent 10 give 25 - 10 = 15.
     */
    private static float getBaseline(Paint paint) {
        // 获取画笔的 Paint.FontMetrics 值
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
    }
}
