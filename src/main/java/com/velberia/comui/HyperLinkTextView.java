package com.velberia.comui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.velberia.ISearchEngineBoundary;
import com.velberia.SearchEngineDelegate;
import com.velberia.interfaces.IHyperLinkTextView;
import com.velberia.interfaces.ISearchWordEbookListener;

/**
 * Text view whose English words can be tapped: the tapped word is highlighted and a look-up
 * popup ({@link WordWindowHelper}) opens next to it. Text given to {@link #setText} is read as
 * HTML (with the highlight tag handler) unless {@link #normalFormat} is set.
 */
public class HyperLinkTextView extends AppCompatTextView implements IHyperLinkTextView {

    /** Whether a tap on a word opens the look-up popup. */
    public boolean isHyperEnable = true;
    /** When true, text is shown as given instead of being parsed as HTML. */
    public boolean normalFormat = false;

    private boolean mVoaState;
    private View.OnClickListener mParentOnClickListener;
    private Html.TagHandler mHighlightHandler;
    private String mEbookId;
    private ISearchWordEbookListener mISearchWordEbookListener;
    private WordWindowHelper mWordWindowHelper;
    private View mShownWindowView;
    private BackgroundColorSpan mWordSpan;
    private float mDownX, mDownY;
    private final int mTouchSlop;

    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // WordWindowHelper sends what 0 with the popup view it has just shown.
            if (msg.what == 0 && msg.obj instanceof View) {
                mShownWindowView = (View) msg.obj;
                return true;
            }
            return false;
        }
    });

    public HyperLinkTextView(Context context) {
        this(context, null);
    }

    public HyperLinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public HyperLinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        hyperLinkInit();
    }

    /**
     * Resets the view for reuse in a list row: no popup, no highlighted word, default handler.
     */
    public void hyperLinkInit() {
        setHighlightColor(Color.TRANSPARENT);
        clearWordHighlight();
        mVoaState = false;
    }

    /** Whether looked-up words are coloured, as the search engine is set up. */
    public boolean isHyperLinkIsColor() {
        ISearchEngineBoundary boundary = SearchEngineDelegate.getSearchEngineBoundary();
        return boundary != null && boundary.hyperLinkIsColor();
    }

    public boolean isOxford() {
        return false;
    }

    public void setDefaultHighlightHandler(Html.TagHandler handler) {
        mHighlightHandler = handler;
    }

    /**
     * In a playing lyric list (VOA, listening) a tap that finds no word goes to the parent
     * listener, so the row can seek to its sentence.
     */
    public void setmVoaState(boolean voaState) {
        mVoaState = voaState;
    }

    public void setParentOnClickListener(View.OnClickListener listener) {
        mParentOnClickListener = listener;
    }

    /** Words looked up here are recorded as new words of this e-book. */
    public void setEbookId(String ebookId, ISearchWordEbookListener listener) {
        mEbookId = ebookId;
        mISearchWordEbookListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!normalFormat && text instanceof String && ((String) text).indexOf('<') >= 0) {
            Html.TagHandler handler = mHighlightHandler != null ? mHighlightHandler
                    : new HighlightTagHandler(getContext(), getTextSize(), getCurrentTextColor());
            text = Html.fromHtml((String) text, Html.FROM_HTML_MODE_LEGACY, null, handler);
        }
        super.setText(text, BufferType.SPANNABLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    if (onTap(event.getX(), event.getY())) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean onTap(float x, float y) {
        Layout layout = getLayout();
        CharSequence text = getText();
        int start = -1;
        int end = -1;
        if (isHyperEnable && layout != null && !TextUtils.isEmpty(text)) {
            int offset = getOffsetForPosition(x, y);
            if (offset >= 0 && offset <= text.length()) {
                start = offset;
                end = offset;
                while (start > 0 && isWordChar(text.charAt(start - 1))) {
                    start--;
                }
                while (end < text.length() && isWordChar(text.charAt(end))) {
                    end++;
                }
            }
        }
        if (start >= 0 && end > start && containsLetter(text, start, end)) {
            showWord(text.subSequence(start, end).toString(), start, end);
            return true;
        }
        if (mParentOnClickListener != null) {
            mParentOnClickListener.onClick(this);
            return true;
        }
        return mVoaState && performClick();
    }

    private static boolean isWordChar(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '\'' || c == '-';
    }

    private static boolean containsLetter(CharSequence text, int start, int end) {
        for (int i = start; i < end; i++) {
            if (Character.isLetter(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private void showWord(String word, int start, int end) {
        // Trim leading and trailing apostrophes and hyphens ("'word'" looks up "word").
        int from = 0;
        int to = word.length();
        while (from < to && !Character.isLetter(word.charAt(from))) {
            from++;
        }
        while (to > from && !Character.isLetter(word.charAt(to - 1))) {
            to--;
        }
        word = word.substring(from, to);
        start += from;
        end = start + word.length();

        removeView();
        CharSequence text = getText();
        if (text instanceof Spannable) {
            mWordSpan = new BackgroundColorSpan(0x552e9bf6);
            ((Spannable) text).setSpan(mWordSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Layout layout = getLayout();
        int line = layout.getLineForOffset(start);
        int[] location = new int[2];
        getLocationOnScreen(location);
        int lineTop = location[1] + getTotalPaddingTop() + layout.getLineTop(line) - getScrollY();
        int lineBottom = location[1] + getTotalPaddingTop() + layout.getLineBottom(line) - getScrollY();
        float wordLeft = layout.getPrimaryHorizontal(start);
        float wordRight = layout.getLineForOffset(end) == line ? layout.getPrimaryHorizontal(end) : layout.getLineRight(line);
        int targetX = (int) (location[0] + getTotalPaddingLeft() - getScrollX() + (wordLeft + wordRight) / 2);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mWordWindowHelper = new WordWindowHelper(getContext(), windowManager, mHandler, this);
        if (mEbookId != null) {
            mWordWindowHelper.setEbookId(mEbookId, mISearchWordEbookListener);
        }
        mWordWindowHelper.setTargetY(lineTop);
        mWordWindowHelper.setTargetTurnY(lineBottom);
        mWordWindowHelper.initWindowManager(targetX, word);
    }

    /**
     * Closes the look-up popup of this view, if one is open, and clears the word highlight.
     */
    @Override
    public void removeView() {
        if (mWordWindowHelper != null) {
            removeFromWindow(mWordWindowHelper.getXiaobai());
            removeFromWindow(mWordWindowHelper.getXiaobaiNet());
            mWordWindowHelper.clearXiaobaiView();
        }
        removeFromWindow(mShownWindowView);
        mShownWindowView = null;
        clearWordHighlight();
    }

    /**
     * Closes the given popup view (a touch outside it was seen) and clears the word highlight.
     */
    public void removeView(View view) {
        removeFromWindow(view);
        if (view == mShownWindowView) {
            mShownWindowView = null;
        }
        if (mWordWindowHelper != null) {
            if (view == mWordWindowHelper.getXiaobai() || view == mWordWindowHelper.getXiaobaiNet()) {
                mWordWindowHelper.clearXiaobaiView();
            }
        }
        clearWordHighlight();
    }

    private void removeFromWindow(View view) {
        if (view != null && view.isAttachedToWindow() && view.getParent() != null && view.getParent() != this) {
            try {
                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeViewImmediate(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void clearWordHighlight() {
        CharSequence text = getText();
        if (mWordSpan != null && text instanceof Spannable) {
            ((Spannable) text).removeSpan(mWordSpan);
        }
        mWordSpan = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeView();
        super.onDetachedFromWindow();
    }
}
