/*
 * Turns one grammar box bean into a vertical stack of views: a heading per item, a label for each
 * compared word, then for each explanation its description text, the example rows of that
 * description, and last its getBadexa text. Description and getBadexa strings are wrapped in a
 * PreTag element and parsed by Html.fromHtml with a GramBoxHtmlTagHandler that converts the markup
 * into spans. Example rows come from a data-binding layout, each with its own tag handler and a
 * click listener that speaks the example source. Each setBoxData call first removes all child
 * views, so it replaces earlier content.
 */
package com.velberia.longman.grambox.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.databinding.ItemGramExampleLayoutBinding;
import com.velberia.longman.grambox.GramBoxBean;
import com.velberia.longman.grambox.GramBoxHtmlTagHandler;
import com.velberia.longman.grambox.GramBoxOneItem;
import com.velberia.longman.grambox.GramCompareWord;
import com.velberia.longman.grambox.GramExample;
import com.velberia.longman.grambox.GramExpl;
import com.velberia.longman.grambox.GramExplInnerItem;
import com.velberia.util.Utils;

import java.util.List;

public class GramBoxItemView extends LinearLayout {
    public GramBoxItemView(Context context) {
        this(context, null);
    }

    public GramBoxItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GramBoxItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Children stack top to bottom in the order setBoxData adds them.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
    }

    public void setBoxData(GramBoxBean boxBean) {
        // Old views are dropped before the checks, so a null or empty bean leaves the layout blank
        // instead of showing earlier rows.
        this.removeAllViews();
        if (boxBean == null) {
            return;
        }

        List<GramBoxOneItem> oneItems = boxBean.getOneItemList();
        if (oneItems == null || oneItems.isEmpty()) {
            return;
        }
        // getType must be non-null here; for this type description and getBadexa views get no
        // bottom margin, while headings and word labels keep theirs.
        boolean isTypeNoBox = boxBean.getType().equals("nobox");
        for (GramBoxOneItem item : oneItems) {

            /* 标头 */
            CharSequence heading = item.getHeading();
            if (!TextUtils.isEmpty(heading)) {
                // Headings use a plain TextView; createTextView(false) skips the HyperLinkTextView
                // setup.
                TextView textView = createTextView(false);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.4f);
                // The value from getThemeColorValue is prefixed with '#' for Color.parseColor,
                // which throws IllegalArgumentException when the resulting string is not a color
                // it accepts.
                textView.setTextColor(Color.parseColor("#" + ThemeUtil.getThemeColorValue(getContext(), R.color.color_11, "111111")));
                LayoutParams textLioutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                textLioutParam.setMargins(0, 0, 0, Utils.dpToPx(14, getContext()));
                this.addView(textView, textLioutParam);
                textView.setText(heading);
            }

            List<GramCompareWord> wordList = item.getList();
            // An item with no words still shows its heading before the loop moves on.
            if (wordList == null || wordList.isEmpty()) {
                continue;
            }
            for (GramCompareWord word : wordList) {
                String exp = word.getExp();
                if (!TextUtils.isEmpty(exp)) {
                    TextView textView = createTextView(true);
                    /* 引用词:  */
                    textView.setTextColor(Color.parseColor("#" + ThemeUtil.getThemeColorValue(getContext(), R.color.color_11, "fff")));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.4f);
                    LayoutParams textLioutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    textLioutParam.setMargins(0, 0, 0, Utils.dpToPx(14, getContext()));
                    this.addView(textView, textLioutParam);
                    // The colon is added to a plain String, so this label is not parsed as HTML.
                    textView.setText(exp + ":");
                }

                List<GramExpl> explList = word.getGramExpls();
                // A word with no explanations still shows its label.
                if (explList == null || explList.isEmpty()) {
                    continue;
                }
                for (GramExpl expl : explList) {
                    List<GramExplInnerItem> explInnerItemList = expl.getExplInnerItems();
                    if (explInnerItemList != null && explInnerItemList.size() > 0) {
                        for (GramExplInnerItem explInnerItem : explInnerItemList) {
                            String txt = explInnerItem.getDescription();
                            if (!TextUtils.isEmpty(txt)) {
                                TextView textView = createTextView(true);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.4f);
                                textView.setTextColor(Color.parseColor("#" + ThemeUtil.getThemeColorValue(getContext(), R.color.color_3, "fff")));
                                textView.setLineSpacing(0, 1.3f);
                                LayoutParams textViewLioutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                if (!isTypeNoBox) {
                                    textViewLioutParam.setMargins(0, 0, 0, Utils.dpToPx(14, getContext()));
                                }
                                this.addView(textView, textViewLioutParam);
                                textView.setText(formHtml(txt));
                            }

                            // example
                            List<GramExample> exampleList = explInnerItem.getExampleList();
                            // A description without examples moves on to the next inner item,
                            // while an empty description still lets its examples show.
                            if (exampleList == null || exampleList.size() <= 0) {
                                continue;
                            }

                            for (GramExample example : exampleList) {
                                // With this view as parent and attachToParent true, each example
                                // row is added straight into this layout, right after its
                                // description.
                                ItemGramExampleLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                                        R.layout.item_gram_example_layout,
                                        GramBoxItemView.this,
                                        true
                                );
                                // Each example view gets its own handler instance, and the source
                                // is wrapped in the same PreTag element that formHtml builds.
                                binding.tvGramExample.setDefaultHighlightHandler(new GramBoxHtmlTagHandler(getContext()));
                                binding.tvGramExample.setText("<PreTag>" + example.getSource() + "</PreTag>");

                                // Visibility is set explicitly in both branches, so an empty
                                // translation always hides the row.
                                if (TextUtils.isEmpty(example.getTranslation())) {
                                    binding.tvGramExampleTran.setVisibility(GONE);
                                } else {
                                    binding.tvGramExampleTran.setVisibility(VISIBLE);
                                    binding.tvGramExampleTran.setText(example.getTranslation());
                                }

                                Utils.expandViewTouchDelegate(binding.speakVoice, 50, 50, 50, 50);
                                // The lambda captures this example and binding, so each row speaks
                                // its own source; any exception from the speak call is printed and
                                // swallowed instead of escaping the click.
                                binding.speakVoice.setOnClickListener(v -> {
                                    try {
                                        Utils.longmanSpeakWord(getContext(), example.getSource(), binding.speakVoice);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        }
                    }

                    // The getBadexa text comes after all inner items of this explanation and gets
                    // a 16dp bottom margin rather than 14dp.
                    String txt1 = expl.getBadexa();
                    if (!TextUtils.isEmpty(txt1)) {
                        TextView textView = createTextView(true);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.4f);
                        textView.setTextColor(Color.parseColor("#" + ThemeUtil.getThemeColorValue(getContext(), R.color.color_3, "fff")));
                        textView.setLineSpacing(0, 1.3f);
                        LayoutParams textLioutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        if (!isTypeNoBox) {
                            textLioutParam.setMargins(0, 0, 0, Utils.dpToPx(16, getContext()));
                        }
                        this.addView(textView, textLioutParam);
                        textView.setText(formHtml(txt1));
                    }
                }
            }
        }
    }

    /**
     * The PreTag wrapper gives the handler one outer tag around the whole string, since
     * Html.fromHtml hands tags it does not recognise to the TagHandler; no ImageGetter is
     * supplied.
     */
    private CharSequence formHtml(String txt){
        String content = "<PreTag>" + txt + "</PreTag>";
        return Html.fromHtml(content, null, new GramBoxHtmlTagHandler(getContext()));
    }

    /**
     * true returns a HyperLinkTextView with normalFormat set; false returns a plain TextView, used
     * only for headings.
     */
    private TextView createTextView(boolean hasSpecialFormat) {
        if (hasSpecialFormat) {
            HyperLinkTextView hyperLinkTextView = new HyperLinkTextView(getContext());
            hyperLinkTextView.normalFormat = true;
            return hyperLinkTextView;
        } else {
            return new TextView(getContext());
        }
    }
}
