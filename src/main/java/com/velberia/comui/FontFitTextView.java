/*
 * A TextView that picks its own text size by measuring the text with a separate Paint, starting at
 * a maximum dimension and shrinking by 2px steps until the measured width fits within 70% of the
 * application window width or the minimum size is reached. Refitting runs once at construction and
 * again from onTextChanged whenever the new text differs from the last stored content. The
 * mTextFited flag decides whether the size-change and layout callbacks are passed on to TextView.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;

public class FontFitTextView extends TextView {
	private static String TAG = "FontFitTextView";
	
	 private boolean mTextFited = false;
	 private String mContent = "";
	 private float maxTextSize;
	 private float minTextSize;
	 private float maxTextWidth;
	 
	 public FontFitTextView(Context context) {
		  super(context);
		  initialise();
	 }
	 public FontFitTextView(Context context, AttributeSet attrs) {
		  super(context, attrs);
		  initialise();
	 }
	 
	 private void initialise() {
		 maxTextSize = getResources().getDimensionPixelSize(R.dimen.history_word_title_maxtextsize);
		 minTextSize = getResources().getDimensionPixelSize(R.dimen.history_word_title_mintextsize);
		 // The width limit comes from the window, not from this view's own bounds; for example, a
		 // 1080px window gives a limit of 756px.
		 maxTextWidth = KApp.getApplication().getWindowWidth()*0.7f;
		 // At construction the view has not been measured yet, and refitText does not use the
		 // width argument, so only maxTextWidth limits the result.
		 refitText(getText().toString(), this.getWidth());
	 }

	 /*-------------------------------------------------------------------------*
	  *  @param text The text to fit in
	  *
	  *  Starting from the maximum size, this method shrinks the font size in
	  * steps of 2px until the text fits into maxTextWidth or the minimum size
	  * is reached.
	  *-------------------------------------------------------------------------*/
	 private void refitText(String text, int viewWidth) {
		 Log.d(TAG, "refitText  text:"+text+", maxTextWidth:"+maxTextWidth);
		 // Null, empty or whitespace-only text returns before any size is set, so the view keeps
		 // its previous size.
		 if (text == null || text.trim().length() == 0) return;
			 
		 mTextFited = false;
		 
		 float tryTextSize = maxTextSize;
		 Paint tryPaint = new Paint();
		 tryPaint.setTextSize(tryTextSize);
		 Rect bounds = new Rect(); 
		 // getTextBounds gives the tight bounds of the drawn glyphs rather than the advance width,
		 // so the fit is judged on the visible ink.
		 tryPaint.getTextBounds(text, 0, text.length(), bounds);
		 float objWidth = bounds.width();
		 
		 // The loop stops once the size is no longer above the minimum, so it can step past it;
		 // with max 41 and min 20, a text that is still too wide ends at 19.
		 while (tryTextSize > minTextSize && objWidth > maxTextWidth) {
			 tryTextSize= tryTextSize-2;
			 tryPaint.setTextSize(tryTextSize);
			 tryPaint.getTextBounds(text, 0, text.length(), bounds);
			 objWidth = bounds.width();
		 }
		 Log.d(TAG, "refitText  tryTextSize:"+tryTextSize);
		  //Now set the final text size
		  setTextSize(TypedValue.COMPLEX_UNIT_PX, tryTextSize);
	 }

	 @Override
	 protected void onTextChanged(final CharSequence text, final int start,
	            final int before, final int after) {
		  super.onTextChanged(text, start, before, after);
		  Log.d(TAG, "onTextChanged  text:"+text+", mContent:"+mContent+", mTextFited:"+mTextFited);
		  // String.equals is true only for a String argument, so a styled CharSequence with the
		  // same characters still counts as changed and triggers a refit.
		  if (mContent != null && !mContent.equals(text)) mTextFited = false;
		  if (!mTextFited) refitText(text.toString(), this.getWidth());
		  mContent = text.toString();
	 }

	 @Override
	 protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		 Log.d(TAG, "onSizeChanged  w:"+w+", h:"+h+", oldw:"+oldw+", oldh:"+oldh+", mContent:"+mContent);
		  // While the flag is set, the superclass size handling is skipped; onLayout below follows
		  // the same rule.
		  if (!mTextFited) super.onSizeChanged(w, h, oldw, oldh);
	 }
	 
	 @Override
	 protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
		 if (!mTextFited) super.onLayout(changed, left, top, right, bottom);
	 }

}
