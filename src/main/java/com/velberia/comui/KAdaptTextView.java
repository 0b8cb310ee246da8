/*
 * Keeps a separate view placed right after the end of the text's last line: on each layout pass it
 * moves that view by translation to the last line's right edge and baseline. setLastView() must be
 * called before the first layout, since onLayout() reads that view with no null check. Setting new
 * text clears two cached counters before the text changes.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velberia.R;

public class KAdaptTextView  extends HyperLinkTextView {
	private static final String TAG = KAdaptTextView.class.getSimpleName();
	
	private int mLineY = 0;
	private int mViewWidth = 0;
	private View mLastView = null;
	Rect mRect = null;
	TextPaint mTextPaint;

	public KAdaptTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public KAdaptTextView(Context context){
		super(context);
	}
	
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		mLineY = 0;
		mViewWidth = 0;
		super.setText(text, type);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	
		Layout layout = getLayout();
		// Index of the last line; the logged metrics below are all read for it.
		int lines = layout.getLineCount() - 1;
		float lineRight  = layout.getLineRight(lines);
		layout.getLineTop(lines);

		int lineDescent = layout.getLineDescent(lines);
		int lineAscent = layout.getLineAscent(lines);
		int lineBaseline = layout.getLineBaseline(lines);
		int lineBottom = layout.getLineBottom(lines);
		int bottomPadding = layout.getBottomPadding();
		int topPadding = layout.getTopPadding();
		int lineForVertical = layout.getLineForVertical(lines);
		int lineForOffset = layout.getLineForOffset(lines);
		Log.e(TAG, "lineDescent=" + lineDescent + "; lineAscent=" + lineAscent + "; lineBaseline="
				+ lineBaseline + "; lineBottom=" + lineBottom + "; bottomPadding=" + bottomPadding
				+ "; topPadding=" + topPadding + "; lineForVertical=" + lineForVertical
				+ "; lineForOffset" + lineForOffset);

		// The companion view's left edge starts where the last line's text ends.
		mLastView.setTranslationX(lineRight );

		int buttonHeight = mLastView.getHeight();
		Log.e(TAG, "buttonHeight=" + buttonHeight);

		// With no top padding, the break padding dimension is subtracted so the view sits higher
		// by that amount.
		int offset = 0;
		if (getPaddingTop() == 0) {
			offset = getResources().getDimensionPixelOffset(R.dimen.ebook_content_text_padding_break_2);
		}
		// Vertical position is the last line's baseline plus a fixed hint offset, measured from
		// the top of this text view.
		mLastView.setTranslationY(lineBaseline + getResources().getDimensionPixelSize(R.dimen.ebook_translate_hint_offset) - offset);
	}
	
	public void setLastView(View view) {
		mLastView = view;
	}
}
