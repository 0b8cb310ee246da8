/*
 * Shows text in which a given substring is underlined on each line where it appears.
 * setUnderLineText stores the substring and sets the text only when both are non-empty. onDraw
 * then walks the laid-out lines, looks for the substring in each line's text and strokes a line
 * under its horizontal extent near that line's baseline.
 */
package com.velberia.oraltraining.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.StringUtils;

/**
 * 任意文本的下划线TextView
 */

public class UnderLineTextView extends AppCompatTextView {

    private float mStrokeWidth = 3;

    private Paint paint;
    private Rect rect;
    private String underLineText;

    public UnderLineTextView(Context context) {
        this(context,null,0);
    }

    public UnderLineTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public UnderLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ThemeUtil.getThemeColor(context, R.color.color_3));
        paint.setStrokeWidth(mStrokeWidth);
        rect = new Rect();
    }

    /**
     * 设置文本，及需要加下划线的文本
     */
    public void setUnderLineText(CharSequence text, String underLineText) {
        // With empty text or an empty target the call does nothing, so the previous text and
        // target stay in place.
        if (text==null || text.length() == 0){
            return;
        }

        if (StringUtils.isEmpty(underLineText)) {
            return;
        }
        this.underLineText = underLineText;
        super.setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getText() == null){
            return;
        }
        if (StringUtils.isEmpty(underLineText)) {
            return;
        }
        int count = getLineCount();
        Layout textLayout = getLayout();
        for (int i = 0; i < count; i++) {
            int lineStart = textLayout.getLineStart(i);
            int lineEnd = textLayout.getLineEnd(i);
            String lineText = getText().subSequence(lineStart,lineEnd).toString();
            // Only the first match on each line is underlined, since indexOf returns the earliest
            // one, and a match broken across two lines is found on neither.
            if(lineText.contains(underLineText)){
                // The character offset is the line start plus the index within the line, which the
                // layout turns into x positions for the start and end of the match.
                float x_start = textLayout.getPrimaryHorizontal(lineStart + lineText.indexOf(underLineText));
                float x_end = textLayout.getSecondaryHorizontal(lineStart + lineText.indexOf(underLineText) + underLineText.length());

                // getLineBounds returns the line's baseline, so the stroke is placed just below
                // it, offset by the stroke width.
                float y = getLineBounds(i, rect);
                canvas.drawLine(x_start, y + mStrokeWidth + 4, x_end, y + mStrokeWidth , paint);
            }
        }
    }
}
