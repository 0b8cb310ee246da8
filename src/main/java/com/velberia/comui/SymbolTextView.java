/*
 * Text view that, in each constructor, replaces its typeface after the superclass has applied the
 * XML attributes, using the typeface returned by SearchEngineDelegate's search engine boundary.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;

import com.velberia.SearchEngineDelegate;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;

public class SymbolTextView extends StylableTextView {

    public SymbolTextView(Context context) {
        super(context);
        setFonts();
    }

    public SymbolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFonts();
    }

    public SymbolTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFonts();
    }

    private void setFonts() {
        setTypeface(SearchEngineDelegate.getSearchEngineBoundary().getTypeface());
    }
}
