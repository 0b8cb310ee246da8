/*
 * A vertical LinearLayout that renders one RunOnBean. setBoxData clears it, adds a themed
 * hyperlink TextView for the description when there is one, then inflates one example row per
 * GramExample, showing its source, an optional translation and a speak button. The description
 * goes through formHtml so that GramBoxHtmlTagHandler can process the markup that RunOnBean left
 * in it.
 */
package com.velberia.longman.runon;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.databinding.ItemGramExampleLayoutBinding;
import com.velberia.longman.grambox.GramBoxHtmlTagHandler;
import com.velberia.longman.grambox.GramExample;
import com.velberia.util.Utils;

import java.util.List;

public class RunOnItemView extends LinearLayout {
    private GramBoxHtmlTagHandler tagHandler;

    public RunOnItemView(Context context) {
        this(context, null);
    }

    public RunOnItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunOnItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        tagHandler = new GramBoxHtmlTagHandler(context);
    }

    public void setBoxData(RunOnBean bean) {
        // Clearing first makes a repeat call replace the content instead of appending to it; a
        // null bean leaves the view empty.
        removeAllViews();
        if (bean == null) {
            return;
        }
        String description = bean.getDescription();
        if (!TextUtils.isEmpty(description)) {
            TextView textView = createTextView(true);
            textView.setTextSize(Utils.dpToSp(14.4F, getContext()));//label,desc
            // The ThemeUtil result, with "fff" passed as its last argument, is prefixed with "#";
            // it must form a color string that Color.parseColor accepts, or parseColor throws
            // IllegalArgumentException.
            textView.setTextColor(Color.parseColor("#" + ThemeUtil.getThemeColorValue(getContext(), R.color.color_6, "fff")));
            textView.setLineSpacing(0, 1.3F);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 14dp bottom margin separates the description from the example rows below it.
            layoutParams.setMargins(0, 0, 0, Utils.dpToPx(14.0F, getContext()));
            addView(textView, layoutParams);
            textView.setText(formHtml(description));
        }
        List<GramExample> examples = bean.getExamples();
        if (examples != null && examples.size() > 0) {
            for (GramExample example : examples) {
                ItemGramExampleLayoutBinding b;
                // With attachToRoot true, each inflated row is added to this layout at once, so
                // rows appear in list order.
                b = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_gram_example_layout, this, true);
                // The wrapped source is passed to setText as is, not through formHtml; how the
                // PreTag markers show depends on the view class behind tvGramExample.
                b.tvGramExample.setText("<PreTag>" + example.getSource() + "</PreTag>");
                // An empty translation hides its row with GONE so the row takes no space.
                if (TextUtils.isEmpty(example.getTranslation())) {
                    b.tvGramExampleTran.setVisibility(GONE);
                } else {
                    b.tvGramExampleTran.setVisibility(VISIBLE);
                    b.tvGramExampleTran.setText(example.getTranslation());
                }
                // Enlarges the speak button's tap area by 50 on each side.
                Utils.expandViewTouchDelegate(b.speakVoice, 50, 50, 50, 50);
                // The lambda captures this row's example and binding, so each button speaks its
                // own sentence; any exception is printed and swallowed so a failed playback does
                // not crash the view.
                b.speakVoice.setOnClickListener(v -> {
                    try {
                        Utils.longmanSpeakWord(getContext(), example.getSource(), b.speakVoice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    /**
     * Wraps the text in one PreTag element so the tag handler sees all of it; Html.fromHtml passes
     * unknown tags to the handler, and the null image getter means img tags get no drawable.
     */
    private CharSequence formHtml(String text) {
        return Html.fromHtml("<PreTag>" + text + "</PreTag>", null, new GramBoxHtmlTagHandler(getContext()));
    }

    /**
     * Returns a HyperLinkTextView with normalFormat set when hyperlink is true; the only call in
     * this class passes true.
     */
    private TextView createTextView(boolean hyperlink) {
        if (hyperlink) {
            HyperLinkTextView textView = new HyperLinkTextView(getContext());
            textView.normalFormat = true;
            return textView;
        }
        return new TextView(getContext());
    }
}
