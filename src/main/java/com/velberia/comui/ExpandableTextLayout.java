/*
 * A RelativeLayout that shows a child TextView cut to a collapsed number of lines, with a child
 * ImageView as the show-more marker, and expands it on click. On the first pre-draw with text, it
 * counts the lines and, if they exceed mMaxLines, clamps the text and shows the marker. onLayout
 * and cutTextAgain store mSubContent, the text up to the end of the last visible line, when that
 * line reaches the right edge less a padding. updateText then drops a trailing word from it with
 * cutLastWord. A click on the layout hides the marker and starts the update Runnable, which
 * restores rawText and raises mMaxLines one line at a time until the full text shows.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;

public class ExpandableTextLayout extends RelativeLayout {

    /**
     * Text is cut only when it runs more than this many characters past the end of the last
     * visible line.
     */
    private static final int CUT_COUNT = 1;
    private static final String TAG = "ExpandableText";

    private TextView textView;
    private ImageView expandIv;

    /**
     * The collapsed height from attributes; the update Runnable raises it, so after a full
     * expansion it equals lines and later checks treat the text as fitting.
     */
    private int mMaxLines = 3;


    /**
     * Asks the next updateText call to apply mSubContent even when forceShow is false; onLayout
     * sets it and updateText clears it.
     */
    private boolean mNeedSetTextState = false;
    /**
     * Text up to the end of the last visible line, null until a layout pass computes it and reset
     * by setText.
     */
    private String mSubContent = null;

    private boolean measured = false;
    private int lines;
    /**
     * The full text, which the update Runnable puts back while expanding because updateText may
     * have replaced it with a cut version.
     */
    private String rawText;

    public ExpandableTextLayout(Context context) {
        this(context, null);
    }

    public ExpandableTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mMaxLines = typedArray.getInteger(4, mMaxLines);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) findViewById(R.id.textTv);
        expandIv = (ImageView) findViewById(R.id.showMoreIv);
        rawText = textView.getText().toString();
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                Log.d(TAG, "onPreDraw: ....text:" + textView.getText());
                // This listener removes itself after one pass, and the measured flag is kept
                // across detach. So a reattach keeps the first measurement.
                if (measured) {
                    return true;
                }
                // Empty text returns before measured is set, so the listener stays registered and
                // measures once text arrives.
                if (textView.getText().length() == 0) {
                    expandIv.setVisibility(GONE);
                    return true;
                }
                rawText = textView.getText().toString();
                lines = textView.getLineCount();
                // Text that fits is set to exactly its own line count and gets no marker.
                if (lines <=mMaxLines) {
                    textView.setMaxLines(lines);
                    expandIv.setVisibility(GONE);
                } else {
                    textView.setMaxLines(mMaxLines);
                    expandIv.setVisibility(VISIBLE);
                    expandIv.setTranslationY(-8);
                    // With false, this cuts only if a layout pass has already set
                    // mNeedSetTextState and computed mSubContent.
                    updateText(false);
                }
                measured = true;
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                expandIv.setVisibility(GONE);
                // The first step runs after 20 ms; the update Runnable then reposts itself every
                // 50 ms until done.
                handler.postDelayed(update, 20);
            }
        });
    }

    /**
     * Recomputes the cut point and always applies it through updateText(true); it does nothing
     * before the first measurement or when the text fits in mMaxLines.
     */
    public void cutTextAgain() {
        if (!measured) {
            return;
        }
        if (textView == null) {
            return;
        }
        if (lines <= mMaxLines) {
            return;
        }
        Layout layout = textView.getLayout();
        // Width of the TextView, compared against the right edge of its last visible line.
        int right = textView.getRight() - textView.getLeft();

        if (expandIv != null) {
            if (layout.getLineCount() > mMaxLines) {
                int lastLine = mMaxLines - 1;
                float lineRight = layout.getLineRight(lastLine);

                layout.getLineBaseline(lastLine);
                if (lineRight >= right - getResources().getDimensionPixelSize(R.dimen.book_detail_show_more_view_padding)/*来点余地*/) {
                    mNeedSetTextState = true;
                    int end = layout.getLineEnd(lastLine);
                    String originalSeq = textView.getText().toString();
                    if (originalSeq.length() > end + CUT_COUNT) {
                        mSubContent = originalSeq.substring(0, end).trim();//去掉结尾空格，保持一致显示
                    }
                }
            }
        }

        updateText(true);
    }

    final Handler handler = new Handler();
    Runnable update = new Runnable() {
        public void run() {
            if (lines > mMaxLines) {
                ExpandableTextLayout.this.textView.setText(rawText);
                mMaxLines++;
                ExpandableTextLayout.this.textView.setMaxLines(mMaxLines);
                ExpandableTextLayout.this.invalidate();
                handler.postDelayed(update, 50);
            }
        }
    };


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs the same measurement as cutTextAgain on every layout pass but only stores state;
        // the text changes later, when updateText is called.
        super.onLayout(changed, left, top, right, bottom);

        Layout layout = textView.getLayout();
        int right2 = textView.getRight() - textView.getLeft();

        if (expandIv != null) {
            if (layout.getLineCount() > mMaxLines) {
                int lastLine = mMaxLines - 1;
                float lineRight = layout.getLineRight(lastLine);

                layout.getLineBaseline(lastLine);
                if (lineRight >= right2 - getResources().getDimensionPixelSize(R.dimen.book_detail_show_more_view_padding)/*来点余地*/) {
                    mNeedSetTextState = true;
                    int end = layout.getLineEnd(lastLine);
                    String originalSeq = textView.getText().toString();
                    if (originalSeq.length() > end + CUT_COUNT) {
                        mSubContent = originalSeq.substring(0, end).trim();//去掉结尾空格，保持一致显示
                    }
                }
            }
        }
    }

    /**
     * Drops the trailing partial English word, or the last character if there is none.
     */
    private String cutLastWord(String original) {
        // Walks back from the end while characters match the class of ASCII letters, hyphen,
        // apostrophes and the listed comma and period marks, so "ab cd" becomes "ab ".
        int targetEnd = original.length();
        for (int i = original.length(); i > 0; i--) {
            String sub = original.substring(i - 1, i);
            if (sub.matches("[a-zA-Z-'’，。.,]")) {//删除最后的英文属于一个单词部分
                targetEnd = i - 1;
            } else {
                break;
            }
        }
        // If the last character does not match, exactly one character is dropped, so "ab 12"
        // becomes "ab 1"; a string made only of matching characters becomes empty.
        if (targetEnd == original.length()) {//没有切掉英文单词
            targetEnd--;
        }
        return original.substring(0, targetEnd);
    }


    public void updateText(boolean forceShow) {
        // The emptiness check keeps cutLastWord from getting an empty string; each applied call
        // cuts again from the last result, so mSubContent gets shorter with each call.
        if (!TextUtils.isEmpty(mSubContent) && (mNeedSetTextState || forceShow)) {
            String text = cutLastWord(mSubContent);
            mSubContent = text;
            textView.setText(text);
            mNeedSetTextState = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Makes the next updateText apply mSubContent even when called without forceShow.
        mNeedSetTextState = true;
    }


    /**
     * Replaces both the full and the displayed text and clears the old cut point before measuring
     * again.
     */
    public void setText(String text) {
        rawText = text;
        mSubContent = null;
        textView.setText(text);
        cutTextAgain();
    }
}
