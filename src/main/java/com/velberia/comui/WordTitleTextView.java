/*
 * Shrinks its own text size so the text fits within 70% of the application window width, starting
 * from a maximum size dimension and stepping down toward a minimum. Fitting runs once at
 * construction and again whenever onTextChanged sees text that differs from the last text it
 * stored.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;

public class WordTitleTextView extends TextView {
	private String TAG = "WordTitleTextView";
	private float maxTextSize;
    private float minTextSize;
    private float maxTextWidth;
    private boolean mTextMatched = false;
    private String mContent = "";

	public WordTitleTextView(Context context) {
		super(context);
		initialise();
	}

	public WordTitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialise();
	}

	private void initialise() {
		this.maxTextSize = getResources().getDimensionPixelSize(R.dimen.history_word_title_maxtextsize);
        this.minTextSize = getResources().getDimensionPixelSize(R.dimen.history_word_title_mintextsize);
        this.maxTextWidth = KApp.getApplication().getWindowWidth()*0.7F;
        refitText(getText().toString(), this.getWidth());
	}

	// 逐步缩小字号直到文字宽度不超过最大宽度
	private void refitText(String text, int textWidth) {
        if (text == null || text.trim().length() == 0) {
        	return;
		}
    	mTextMatched = false;
    	// The loop measures the bounds width with a fresh Paint and drops the size by 2 px per
    	// pass. For example, max 40, min 20 and a 756 px limit go 40, 38, 36 and so on until the
    	// width fits or 20 is reached. When max and min differ by an odd amount, the size can end
    	// 1 px below the minimum.
    	float size = maxTextSize;
        Paint tp = new Paint();
        tp.setTextSize(size);
        Rect bounds = new Rect();
        tp.getTextBounds(text, 0, text.length(), bounds);
        int textHeight = bounds.width();
        while((size > minTextSize) && (textHeight > maxTextWidth)){
            size -= 2f;
            tp.setTextSize(size);
            tp.getTextBounds(text, 0, text.length(), bounds);
            textHeight = bounds.width();
        }


		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before,
			final int after) {
		super.onTextChanged(text, start, before, after);
        // The null check covers calls that arrive before mContent's initializer has run, such as
        // text set during TextView's own construction.
        if(mContent != null){
            if (!mContent.equals(text)) {
                mTextMatched = false;
            }
        }
		if (!mTextMatched) {
			refitText(text.toString(), this.getWidth());
		}
		mContent = text.toString();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mTextMatched) {
            return;
        }
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mTextMatched) {
            return;
        }
		super.onLayout(changed, left, top, right, bottom);
	}
	
}
