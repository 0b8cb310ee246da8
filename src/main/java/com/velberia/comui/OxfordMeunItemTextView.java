/*
 * Builds a compact text label for a menu or header hint when created in code. The constructor that
 * takes a string applies margins, centred gravity, a theme-mapped color, 12sp text and equal
 * padding. It then renders the string as HTML. The XML constructors skip this styling, so labels
 * inflated from XML rely on their attributes alone.
 */
package com.velberia.comui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class OxfordMeunItemTextView extends TextView {
    public OxfordMeunItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OxfordMeunItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OxfordMeunItemTextView(Context context, String hint) {
        super(context);
        init();
        // The hint is parsed as HTML, so markup tags in it are rendered as formatting rather than
        // shown as text.
        setText(Html.fromHtml(hint));
    }

    private void init() {
        // Linear layout params with equal start and end margins, so the view is meant to be added
        // to a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_2_small), 0, getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_2_small), 0);
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        // The theme utility maps the base color resource to the variant for the active theme
        // before it is resolved.
        setTextColor(getResources().getColor(ThemeUtil.getThemeResourceId(getContext(), R.color.color_3)));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // One dimension supplies all four paddings, so the text has the same inset on every side.
        setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.oxford_header_hint_padding_top_bottom),
                getContext().getResources().getDimensionPixelSize(R.dimen.oxford_header_hint_padding_top_bottom),
                getContext().getResources().getDimensionPixelSize(R.dimen.oxford_header_hint_padding_top_bottom),
                getContext().getResources().getDimensionPixelSize(R.dimen.oxford_header_hint_padding_top_bottom));
    }
}
