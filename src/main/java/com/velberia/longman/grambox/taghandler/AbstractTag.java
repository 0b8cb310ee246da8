/*
 * Builds tag objects that attach styling spans to an Editable as marked-up text is turned into
 * styled text, plus a Builder that maps a tag name to a fresh tag of the right kind. Every
 * concrete processTag marks the range from the given start index to the editable's current end, so
 * it only covers the tag's own text when called while the editable ends where that text ends. Tags
 * that expect nested children collect them with append. processNestedTagSpan then styles only the
 * gaps between those children, and two of the built kinds clear the child list afterwards.
 */
package com.velberia.longman.grambox.taghandler;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.longman.grambox.view.RoundShapeSpan;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractTag {

    /**
     * Read by a parent's processNestedTagSpan to learn how many characters this child covers; null
     * or empty content makes the parent ignore this child entirely.
     */
    private CharSequence tagContent;

    /**
     * Position of this tag's text inside the parent's editable; it stays -1 until set, and the
     * parent sorts its children by it.
     */
    private int startIndex = -1; // only used for nested tag
    /**
     * The variant tags take the nested path only when this flag is true and the child list is
     * non-null; otherwise they style their whole text.
     */
    private boolean hasNestedChild = false; // whether nested child tags are expected, by default false

    /**
     * Created lazily by append, so it is null until the first child arrives; callers check for
     * null before using it.
     */
    private List<AbstractTag> nestedChild; // nested child tag

    public void setStartIndex(int start) {
        startIndex = start;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setHasNestedChild(boolean hasNestedChild) {
        this.hasNestedChild = hasNestedChild;
    }

    public boolean isHasNestedChild() {
        return hasNestedChild;
    }

    /**
     * Null children are ignored, but duplicates are kept as separate entries.
     */
    public void append(AbstractTag abstractTag) {
        if (abstractTag == null) {
            return;
        }
        if (nestedChild == null) {
            nestedChild = new ArrayList<>();
        }
        nestedChild.add(abstractTag);
    }

    public CharSequence getTagContent() {
        return tagContent;
    }

    public List<AbstractTag> getNestedChild() {
        return nestedChild;
    }

    /**
     * Every implementation shown here leaves this hook empty.
     */
    public abstract void preTag(Editable editable);

    public abstract void processTag(Context context, Editable editable, int tagStartIndex);

    /**
     * A new span object is built on each call because setting the same span object on a Spannable
     * again moves it rather than adding a second range.
     */
    protected Object makeGrayColorSpan(Context context) {
        return new ForegroundColorSpan(ThemeUtil.getThemeColor(context, R.color.color_6));
    }

    protected Object makeBlueColorSpan(Context context) {
        return new ForegroundColorSpan(ThemeUtil.getThemeColor(context, R.color.color_11));
    }

    public void setTagContent(CharSequence tagContent) {
        this.tagContent = tagContent;
    }

    /**
     * Receives one range of this tag's text, start inclusive and end exclusive, that no child
     * covers.
     */
    private interface OnProcessingNestedTagCallback {
        void onProcessing(int start, int end);
    }

    /**
     * Reports, via the callback, the text ranges of this tag that are not covered by its nested child tags.
     */
    protected void processNestedTagSpan(Editable editable, int tagStartIndex, OnProcessingNestedTagCallback callback) {
        List<AbstractTag> nestedChild = this.getNestedChild();
        // Sorting happens in place on the shared list, so the order seen later through
        // getNestedChild changes too; the list must be non-null, which every caller checks first.
        Collections.sort(nestedChild, (t0, t1) -> t0.getStartIndex() - t1.getStartIndex());

        // nextStart is the first position that is neither inside a child nor already reported.
        int nextStart = tagStartIndex;
        for (AbstractTag abstractTag : nestedChild) {
            int startIndex = abstractTag.getStartIndex();
            CharSequence nestedTagContent = abstractTag.getTagContent();
            // A child with no text covers nothing, so nextStart stays put and the child's position
            // counts as uncovered.
            if (TextUtils.isEmpty(nestedTagContent)) {
                continue;
            }

            if (tagStartIndex == startIndex) { // child starts right at the beginning of this tag
                nextStart = startIndex + nestedTagContent.length();
            } else if ((startIndex - nextStart) == 0) {  // no text between the previous child and this one
                nextStart = startIndex + nestedTagContent.length();
            } else { // text before this child
                if (callback != null) {
                    // Reports the gap from the end of the previous child, or the tag start, up to
                    // this child.
                    callback.onProcessing(nextStart, startIndex);
                }
                // In all three branches nextStart jumps past this child's text, so a later child
                // overlapping it would not move nextStart back.
                nextStart = startIndex + nestedTagContent.length();
            }
        }

        // Whatever follows the last child, up to the editable's end, is reported. Example:
        // tagStartIndex 10, length 30, children at 14 with 3 chars and at 17 with 4 chars give
        // ranges 10–14 and 21–30, since the second child directly follows the first.
        if (nextStart < editable.length()) {
            if (callback != null) {
                callback.onProcessing(nextStart, editable.length());
            }
        }
    }

    /**
     * Colors its whole text gray; Builder shares this class across several tag names.
     */
    private static class SimpleGraySpanTag extends AbstractTag {

        @Override
        public void processTag(Context context, Editable editable, int tagStartIndex) {
            editable.setSpan(this.makeGrayColorSpan(context),
                    tagStartIndex, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        @Override
        public void preTag(Editable editable) {

        }
    }

    /**
     * Colors its whole text blue; Builder uses it only for EXPR.
     */
    private static class SimpleBlueSpanTag extends AbstractTag {

        @Override
        public void processTag(Context context, Editable editable, int tagStartIndex) {
            editable.setSpan(this.makeBlueColorSpan(context),
                    tagStartIndex, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        @Override
        public void preTag(Editable editable) {

        }
    }

    /**
     * Each build call returns a new object, so start indexes and child lists are never shared
     * between two tags.
     */
    public static class Builder {

        /**
         * Names build accepts; String matching here is case-sensitive, so "pron" is rejected while
         * "PRON" is accepted.
         */
        private Set<String> tagSet;

        public Builder() {
            tagSet = new HashSet<>();
            register();
        }

        private void register() {
            tagSet.add("Khighlight"); //tag: <Khighlight></Khighlight> 重点词带背景色
            tagSet.add("BADEXA");
            tagSet.add("COLLOINEXA");
            tagSet.add("GLOSS");
            tagSet.add("ORTHVAR");
            tagSet.add("EXPR");
            tagSet.add("PRON");
            tagSet.add("AMEVARPRON");
            tagSet.add("nobox");
            tagSet.add("REGISTERLAB");
            tagSet.add("GEO");
            tagSet.add("LEXVAR");
            tagSet.add("DERIV");
            tagSet.add("AmEVariant");
            tagSet.add("BrEVariant");
            tagSet.add("LINKWORD");
            tagSet.add("POS");
        }

        private boolean withTag(String name) {
            return tagSet.contains(name);
        }

        /**
         * Unregistered names return null, so callers must handle a missing tag; each of the 17
         * registered names has a case in the switch below.
         */
        public AbstractTag build(String name) {
            if (!withTag(name)) {
                return null;
            }
            AbstractTag abstractTag = null;
            switch (name) {
                case "Khighlight":
                    abstractTag = new AbstractTag() {
                        @Override
                        public void processTag(Context ctx, Editable editable, int startIndex) {
                            int backgroundColor = ThemeUtil.getThemeColor(ctx, R.color.color_15);
                            editable.setSpan(new BackgroundColorSpan(backgroundColor),
                                    startIndex, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        @Override
                        public void preTag(Editable editable) { }
                    };
                    break;
                case "BADEXA":
                    abstractTag = new AbstractTag() {
                        @Override
                        public void processTag(Context ctx, Editable editable, int startIndex) {
                            // Two separate spans over one range: a strike-through and a gray
                            // foreground.
                            editable.setSpan(new StrikethroughSpan(),
                                    startIndex, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            editable.setSpan(new ForegroundColorSpan(
                                            ThemeUtil.getThemeColor(ctx, R.color.color_6)),
                                    startIndex, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        @Override
                        public void preTag(Editable editable) {

                        }
                    };
                    break;
                case "COLLOINEXA":
                    abstractTag = new AbstractTag() {
                        @Override
                        public void processTag(Context ctx, Editable editable, int startIndex) {
                            editable.setSpan(new ForegroundColorSpan(ThemeUtil.getThemeColor(ctx, R.color.color_5)),
                                    startIndex, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        @Override
                        public void preTag(Editable editable) {

                        }
                    };
                    break;
                case "GLOSS": //解释
                case "POS": //单词词性，如名词、介词
                case "PRON":
                case "AMEVARPRON":
                case "LINKWORD":
                    abstractTag = new SimpleGraySpanTag();
                    break;
                case "LEXVAR":
                case "ORTHVAR":
                    abstractTag = new AbstractTag() {
                        @Override
                        public void processTag(Context ctx, Editable editable, int startIndex) {
                            // The nested path leaves the children's ranges without this tag's
                            // blue, so only the surrounding text is colored.
                            if (isHasNestedChild() && getNestedChild() != null) { // process nestedChild tag span
                                processNestedTagSpan(editable, startIndex, (start, end) -> {
                                    editable.setSpan(makeBlueColorSpan(ctx),
                                            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                });
                            } else { // span the whole tag content
                                editable.setSpan(makeBlueColorSpan(ctx),
                                        startIndex, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            // Clearing keeps the list object but empties it, so a later processTag
                            // on this same object starts with no children.
                            if (getNestedChild() != null) {
                                getNestedChild().clear();
                            }
                        }

                        @Override
                        public void preTag(Editable editable) {

                        }
                    };
                    break;
                case "DERIV": // derivatives的缩写。即派生词，指加字母构成的词。例如：deport是动词，表示流放，而deportation是deport的派生词，表示逐出国
                    abstractTag = new AbstractTag() {
                        @Override
                        public void processTag(Context ctx, Editable editable, int startIndex) {
                            // Bold and blue are applied as two spans over the same whole range.
                            editable.setSpan(new StyleSpan(Typeface.BOLD),
                                    startIndex, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            editable.setSpan(makeBlueColorSpan(ctx),
                                    startIndex, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        @Override
                        public void preTag(Editable editable) {

                        }
                    };
                    break;
                case "EXPR":
                    abstractTag = new SimpleBlueSpanTag();
                    break;
                case "AmEVariant":
                case "BrEVariant":
                    abstractTag = new AbstractTag() {
                        @Override
                        public void processTag(Context ctx, Editable editable, int startIndex) {
                            if (isHasNestedChild() && getNestedChild() != null) { // process nestedChild tag span
                                // Each uncovered range gets both gray and italic, the same pair
                                // the non-nested branch applies to the whole text.
                                processNestedTagSpan(editable, startIndex, (start, end) -> {
                                    editable.setSpan(makeGrayColorSpan(ctx),
                                            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // italic 斜体
                                    editable.setSpan(new StyleSpan(Typeface.ITALIC),
                                            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                });
                            } else { // span the whole tag content
                                editable.setSpan(makeGrayColorSpan(ctx),
                                        startIndex, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // italic 斜体
                                editable.setSpan(new StyleSpan(Typeface.ITALIC),
                                        startIndex, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            if (getNestedChild() != null) {
                                getNestedChild().clear();
                            }
                        }

                        @Override
                        public void preTag(Editable editable) {

                        }
                    };
                    break;
                case "nobox":
                    abstractTag = new AbstractTag() {
                        @Override
                        public void processTag(Context ctx, Editable editable, int startIndex) {
                            //round corner
                            editable.setSpan(new RelativeSizeSpan(0.7f), startIndex, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The outline box is drawn by RoundShapeSpan with a corner radius of
                            // 1.92dp converted to pixels for this context, over the same range as
                            // the 0.7 size span.
                            editable.setSpan(new RoundShapeSpan(ctx, ThemeUtil.getThemeColor(ctx, R.color.color_11), Utils.dpToPx(1.92f, ctx)),
                                    startIndex, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        @Override
                        public void preTag(Editable editable) { }
                    };
                    break;
                case "REGISTERLAB":
                case "GEO":
                    abstractTag = new AbstractTag() {
                        @Override
                        public void processTag(Context ctx, Editable editable, int startIndex) {
                            // italic 斜体
                            editable.setSpan(new StyleSpan(Typeface.ITALIC),
                                    startIndex, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Italic plus gray over the whole text, the same pair the variant tags
                            // use without children.
                            editable.setSpan(makeGrayColorSpan(ctx),
                                    startIndex, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        @Override
                        public void preTag(Editable editable) {

                        }
                    };
                    break;
            }
            return abstractTag;
        }
    }
}
