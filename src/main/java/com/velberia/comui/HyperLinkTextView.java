package com.velberia.comui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;

import com.velberia.ISearchEngineBoundary;
import com.velberia.SearchEngineDelegate;
import com.velberia.bean.AddWordBookModel;
import com.velberia.interfaces.IAddWordBookClickedCallback;
import com.velberia.interfaces.IHyperLinkTextView;
import com.velberia.interfaces.ISearchWordEbookListener;
import com.velberia.interfaces.IWordHighlightSupport;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    /**
     * Whether {@link #setText} marks the words of the page being looked up (and their other
     * forms) in the text; set it before setText.
     */
    public boolean isHighLightWord = true;
    /** The word (or, in subclasses, phrase) of the look-up popup last opened from this view. */
    protected String word;
    /** Opens and places this view's look-up popup. */
    protected WordWindowHelper wordWindowHelper;

    private boolean mVoaState;
    private View.OnClickListener mParentOnClickListener;
    private Html.TagHandler mHighlightHandler;
    private View mShownWindowView;
    private BackgroundColorSpan mWordSpan;
    private float mDownX, mDownY;
    private final int mTouchSlop;

    /**
     * Bound to the main looper, so the popup view arrives on the UI thread, where removeView later
     * reads mShownWindowView.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // WordWindowHelper sends what 0 with the popup view it has just shown. This view is
            // then the app's open one, which a back press closes first.
            if (msg.what == 0 && msg.obj instanceof View) {
                mShownWindowView = (View) msg.obj;
                ISearchEngineBoundary boundary = SearchEngineDelegate.getSearchEngineBoundary();
                if (boundary != null) {
                    boundary.saveHyperLinkTextView(HyperLinkTextView.this);
                }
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
        // Movement under this many pixels between down and up still counts as a tap.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wordWindowHelper = new WordWindowHelper(context, windowManager, mHandler, this);
        hyperLinkInit();
    }

    /**
     * Resets the view for reuse in a list row: no popup, no highlighted word, default handler.
     */
    public void hyperLinkInit() {
        // A transparent highlight colour keeps link presses from tinting the text.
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
        wordWindowHelper.setEbookId(ebookId, listener);
    }

    /** Whether the popup offers to add the word book of {@link #setWordBookModel} (for its words). */
    public void setSupportAddWordBook(boolean supportAddWordBook) {
        wordWindowHelper.setSupportAddWordBook(supportAddWordBook);
    }

    public void setWordBookModel(@Nullable AddWordBookModel wordBookModel) {
        wordWindowHelper.setWordBookModel(wordBookModel);
    }

    /** Called when the popup's add-word-book button is tapped. */
    public void setWordBookClickedCallback(IAddWordBookClickedCallback callback) {
        wordWindowHelper.setWordBookClickedCallback(callback);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Marking runs before HTML parsing because it adds tags to the raw string. Text that is
        // already a Spanned is shown as given.
        if (!normalFormat && isHighLightWord && text instanceof String) {
            text = markHyperLinkWords((String) text);
        }
        // Only strings with a '<' are parsed, so plain text with no marked word keeps its own
        // characters and line breaks.
        if (!normalFormat && text instanceof String && ((String) text).indexOf('<') >= 0) {
            Html.TagHandler handler = mHighlightHandler != null ? mHighlightHandler
                    : new HighlightTagHandler(getContext(), getTextSize(), getCurrentTextColor());
            text = Html.fromHtml((String) text, Html.FROM_HTML_MODE_LEGACY, null, handler);
        }
        // Always SPANNABLE, so getText() can later take and drop the tapped word's background
        // span.
        super.setText(text, BufferType.SPANNABLE);
    }

    /**
     * Wraps, on a result page that colours its hyperlink words, every whole-word occurrence of the
     * page's words and of their other forms in the highlight tags.
     */
    private String markHyperLinkWords(String text) {
        ISearchEngineBoundary boundary = SearchEngineDelegate.getSearchEngineBoundary();
        if (boundary == null || !boundary.hyperLinkIsColor() || text.isEmpty()) {
            return text;
        }
        String openTag = boundary.hyperLinkTextViewHighlightColor();
        if (TextUtils.isEmpty(openTag)) {
            return text;
        }
        Context context = getContext();
        // A context without its own key falls back to its hash code, so each page asks for its own
        // words.
        int key = context instanceof IWordHighlightSupport ? ((IWordHighlightSupport) context).getKey() : context.hashCode();
        // Words are kept comma-separated, other forms "|"-separated.
        StringBuilder alternatives = new StringBuilder();
        // Joining with "|" lets one split take both lists; empty pieces, such as those from an
        // empty list, are dropped below.
        for (String w : (boundary.getHyperLinkWord(key) + "|" + boundary.getHyperLinkOther(key)).split("[,|]")) {
            w = w.trim();
            if (!w.isEmpty()) {
                if (alternatives.length() > 0) {
                    alternatives.append('|');
                }
                // Quoted so a word with regex characters matches literally.
                alternatives.append(Pattern.quote(w));
            }
        }
        if (alternatives.length() == 0) {
            return text;
        }
        // Tags and entities are matched first so that words inside them are left alone. Plain
        // text becomes HTML here, so its own characters are escaped and its line breaks and
        // runs of spaces kept.
        boolean plain = text.indexOf('<') < 0;
        // Having no letter on either side makes a match a whole word: with "cat", "Cat." matches
        // but "cats" does not. Apostrophes and hyphens count as edges, so "cat's" matches.
        Matcher matcher = Pattern.compile("<[^>]*>|&#?[A-Za-z0-9]+;|(?<![A-Za-z])(" + alternatives + ")(?![A-Za-z])",
                Pattern.CASE_INSENSITIVE).matcher(text);
        StringBuilder out = new StringBuilder();
        boolean marked = false;
        int last = 0;
        while (matcher.find()) {
            // A tag or entity: last stays put, so it is copied unchanged with the next stretch of
            // text.
            if (matcher.group(1) == null) {
                continue;
            }
            out.append(plain ? escapeHtml(text.substring(last, matcher.start())) : text.substring(last, matcher.start()));
            // The match keeps its own case. The closing tags nest correctly only if openTag opens
            // Khighlight and then KPreTag.
            out.append(openTag).append(matcher.group(1)).append("</KPreTag></Khighlight>");
            last = matcher.end();
            marked = true;
        }
        // With nothing marked the string is returned as given, so plain text stays unescaped and
        // is not parsed.
        if (!marked) {
            return text;
        }
        out.append(plain ? escapeHtml(text.substring(last)) : text.substring(last));
        return out.toString();
    }

    private static String escapeHtml(String text) {
        // Escapes first, so the tags added here survive. Each pair of spaces becomes "&nbsp; ":
        // four spaces give "&nbsp; &nbsp; ", which HTML does not collapse.
        return TextUtils.htmlEncode(text).replace("\n", "<br>").replace("  ", "&nbsp; ");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                super.onTouchEvent(event);
                // Consuming the down event keeps the up event coming here even when the view is
                // not clickable.
                return true;
            case MotionEvent.ACTION_UP:
                // A tap on a link span of the text is the link's (movement method), not a look-up.
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop
                        && !hasClickableSpanAt(event.getX(), event.getY())) {
                    if (onTap(event.getX(), event.getY())) {
                        return true;
                    }
                }
                // When onTap handles nothing, the event falls through to the default handling.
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
            // An offset equal to the length is allowed; only the backward scan then reads the
            // text.
            if (offset >= 0 && offset <= text.length()) {
                start = offset;
                end = offset;
                // Grows both ways over A-Z letters, apostrophes and hyphens; any other character,
                // including letters outside A-Z, ends the word.
                while (start > 0 && isWordChar(text.charAt(start - 1))) {
                    start--;
                }
                while (end < text.length() && isWordChar(text.charAt(end))) {
                    end++;
                }
            }
        }
        // A run made only of apostrophes or hyphens is not a word.
        if (start >= 0 && end > start && containsLetter(text, start, end)) {
            showWord(text.subSequence(start, end).toString(), start, end);
            return true;
        }
        // With no word, the parent listener comes first, and performClick runs only in the VOA
        // state.
        if (mParentOnClickListener != null) {
            mParentOnClickListener.onClick(this);
            return true;
        }
        return mVoaState && performClick();
    }

    private boolean hasClickableSpanAt(float x, float y) {
        CharSequence text = getText();
        if (!(text instanceof Spanned) || getLayout() == null) {
            return false;
        }
        int offset = getOffsetForPosition(x, y);
        // getSpans with an empty range also returns spans that start or end at the offset.
        return offset >= 0 && ((Spanned) text).getSpans(offset, offset, ClickableSpan.class).length > 0;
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

    private void showWord(String tapped, int start, int end) {
        // Trim leading and trailing apostrophes and hyphens ("'word'" looks up "word").
        int from = 0;
        int to = tapped.length();
        while (from < to && !Character.isLetter(tapped.charAt(from))) {
            from++;
        }
        while (to > from && !Character.isLetter(tapped.charAt(to - 1))) {
            to--;
        }
        word = tapped.substring(from, to);
        // The offsets follow the trim: "'word'" tapped at 10..16 gives from 1, word "word", start
        // 11, end 15.
        start += from;
        end = start + word.length();
        int[] wordWindowArray = new int[]{start, end};

        // Closes the previous popup and its highlight before the new word is marked.
        removeView();
        CharSequence text = getText();
        // The default span is set only when the subclass leaves marking to this class; text that
        // is not Spannable gets no highlight.
        if (!onRenderingSpan(wordWindowArray) && text instanceof Spannable) {
            mWordSpan = new BackgroundColorSpan(0x552e9bf6);
            ((Spannable) text).setSpan(mWordSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Layout layout = getLayout();
        // getLayout() is not null here, because onTap only finds a word when a layout exists.
        int line = layout.getLineForOffset(start);
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Screen y of the line: the view's screen top plus top padding plus the line's top in the
        // layout, less the vertical scroll.
        int lineTop = location[1] + getTotalPaddingTop() + layout.getLineTop(line) - getScrollY();
        int lineBottom = location[1] + getTotalPaddingTop() + layout.getLineBottom(line) - getScrollY();
        wordWindowHelper.setTargetY(lineTop);
        wordWindowHelper.setTargetTurnY(lineBottom);
        if (!onWordCalculated(wordWindowArray)) {
            wordWindowHelper.initWindowManager((int) getWordMidPosition(wordWindowArray), word);
        }
    }

    /**
     * Called with the tapped word's {start, end} in the text before its popup opens; a subclass
     * that opens the popup itself (for a longer piece of text) returns true.
     */
    protected boolean onWordCalculated(int[] wordWindowArray) {
        return false;
    }

    /**
     * Called with the tapped word's {start, end} to mark it in the text; a subclass that marks it
     * itself returns true, otherwise the word gets the default background.
     */
    protected boolean onRenderingSpan(int[] wordWindowArray) {
        return false;
    }

    /**
     * The screen x of the middle of the text between {start, end} (on the start's line), where the
     * popup's arrow points.
     */
    protected float getWordMidPosition(int[] position) {
        Layout layout = getLayout();
        int start = position[0];
        int end = position[1];
        int line = layout.getLineForOffset(start);
        int[] location = new int[2];
        getLocationOnScreen(location);
        float wordLeft = layout.getPrimaryHorizontal(start);
        // An end offset at the end of a line belongs to the next line, so the line's right edge
        // stands in for it.
        float wordRight = layout.getLineForOffset(end) == line ? layout.getPrimaryHorizontal(end) : layout.getLineRight(line);
        return location[0] + getTotalPaddingLeft() - getScrollX() + (wordLeft + wordRight) / 2;
    }

    /**
     * Closes the look-up popup of this view, if one is open, and clears the word highlight.
     */
    @Override
    public void removeView() {
        // Every popup view this view may have open is taken down before the helper forgets its
        // Xiaobai views.
        removeFromWindow(wordWindowHelper.getXiaobai());
        removeFromWindow(wordWindowHelper.getXiaobaiNet());
        wordWindowHelper.clearXiaobaiView();
        removeFromWindow(mShownWindowView);
        mShownWindowView = null;
        clearWordHighlight();
        ISearchEngineBoundary boundary = SearchEngineDelegate.getSearchEngineBoundary();
        // The saved view is cleared only if it is this one, so closing this view leaves another
        // view's open popup registered.
        if (boundary != null && boundary.getHyperLinkTextView() == this) {
            boundary.saveHyperLinkTextView(null);
        }
    }

    /**
     * Closes the given popup view (a touch outside it was seen) and clears the word highlight;
     * null or the popup last shown closes this view's popup altogether, as {@link #removeView()}.
     */
    public void removeView(View view) {
        if (view == null || view == mShownWindowView) {
            removeView();
            return;
        }
        removeFromWindow(view);
        if (view == wordWindowHelper.getXiaobai() || view == wordWindowHelper.getXiaobaiNet()) {
            wordWindowHelper.clearXiaobaiView();
        }
        clearWordHighlight();
    }

    private void removeFromWindow(View view) {
        // Only views attached to a window, with a parent, are removed; removeViewImmediate
        // detaches them before returning.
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
        // Forgotten in every case, so a later clear never removes this span from some other text.
        mWordSpan = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The popups live in the window manager, not in this view's hierarchy, so they are closed
        // here or they would outlive the view.
        removeView();
        super.onDetachedFromWindow();
    }
}
