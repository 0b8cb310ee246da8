package com.velberia.util.span;

import android.content.Context;
import android.graphics.RectF;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a sentence with blanks (runs of two or more '_') into a TextView of ReplaceSpans and keeps
 * the text typed into each blank; an EditText is laid over the blank being filled.
 */
public class SpanController {

    /**
     * Two or more underscores make a blank; a single '_' stays as text.
     */
    private static final Pattern BLANK = Pattern.compile("_{2,}");

    /**
     * A string as wide as the widest blank (the longest answer with some room).
     */
    public String mWidthStr = "";
    /**
     * The blank being filled, -1 before the first tap.
     */
    public int mOldSpan = -1;

    private final ArrayList<ReplaceSpan> mSpans = new ArrayList<>();
    private TextView mTextView;

    public SpanController(Context context) {
    }

    /**
     * Shows text in tv with a ReplaceSpan for each blank; a tap on a blank goes to onClick.
     */
    public void makeData(final ReplaceSpan.OnClick onClick, final TextView tv, String text, List<String> answers) {
        mTextView = tv;
        mSpans.clear();
        String longest = "";
        if (answers != null) {
            for (String answer : answers) {
                if (answer != null && answer.length() > longest.length()) {
                    longest = answer;
                }
            }
        }
        // Adds four spaces of room beyond the longest answer. With no answers, each blank is just
        // these four spaces wide.
        mWidthStr = longest + "    ";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = BLANK.matcher(text == null ? "" : text);
        int last = 0;
        while (matcher.find()) {
            builder.append(text, last, matcher.start());
            int start = builder.length();
            builder.append(mWidthStr);
            // A span's index is its position in mSpans, which setData and the tap callback both
            // rely on.
            final ReplaceSpan span = new ReplaceSpan(mSpans.size(), mWidthStr);
            mSpans.add(span);
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onClick != null) {
                        onClick.onClick(tv, span.index, span);
                    }
                }

                // Left empty so the blank gets no link colour or link underline.
                @Override
                public void updateDrawState(TextPaint ds) {
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = matcher.end();
        }
        if (text != null) {
            // Appends what follows the last blank. A null text gives an empty view.
            builder.append(text, last, text.length());
        }
        // Taps reach the ClickableSpans only with a LinkMovementMethod. A highlight colour of 0
        // hides the tap highlight.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(0);
        tv.setText(builder);
    }

    /**
     * Puts text into the blank spanIndex (textColor, when given, is its colour) and redraws.
     */
    public void setData(String text, Integer textColor, int spanIndex) {
        if (spanIndex < 0 || spanIndex >= mSpans.size()) {
            return;
        }
        ReplaceSpan span = mSpans.get(spanIndex);
        // A null text is allowed; ReplaceSpan measures and draws it as empty.
        span.mText = text;
        if (textColor != null) {
            span.textColor = textColor;
        }
        if (mTextView != null) {
            // Setting the same text again makes the view measure and draw the spans anew, so the
            // new text and width show.
            mTextView.setText(mTextView.getText());
        }
    }

    /**
     * Where span is drawn, in tv's coordinates.
     */
    public RectF drawSpanRect(TextView tv, ReplaceSpan span) {
        Layout layout = tv.getLayout();
        CharSequence text = tv.getText();
        if (layout == null || !(text instanceof Spanned)) {
            // Before layout, or when tv holds unstyled text, an empty rect is returned.
            return new RectF();
        }
        int start = ((Spanned) text).getSpanStart(span);
        int line = layout.getLineForOffset(start);
        float left = layout.getPrimaryHorizontal(start) + tv.getCompoundPaddingLeft();
        float top = layout.getLineTop(line) + tv.getExtendedPaddingTop();
        float bottom = layout.getLineBottom(line) + tv.getExtendedPaddingTop();
        return new RectF(left, top, left + span.getWidth(), bottom);
    }

    /**
     * Lays et over the blank at rect of tv and opens the keyboard for it.
     */
    public void setEtXY(TextView tv, EditText et, RectF rect) {
        ViewGroup.LayoutParams params = et.getLayoutParams();
        params.width = (int) rect.width();
        params.height = (int) rect.height();
        et.setLayoutParams(params);
        // et's X and Y are in its parent's coordinates, so tv's offset in its own parent is added
        // to the rect.
        et.setX(tv.getLeft() + rect.left);
        et.setY(tv.getTop() + rect.top);
        et.requestFocus();
        ImmFocus.show(true, et);
    }

    /**
     * The blanks in order.
     */
    public ArrayList<ReplaceSpan> getSpanAll() {
        // Returns the live list, not a copy; makeData clears and refills it.
        return mSpans;
    }
}
