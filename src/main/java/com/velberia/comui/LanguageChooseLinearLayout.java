package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Source and target language choice of the translate page; the handlers of that page fill it
 * and report the choice through {@link OnLanguageChooseListener}.
 */
public class LanguageChooseLinearLayout extends LinearLayout {

    /** Told when the user picks a language pair, or asks before the language list is loaded. */
    public interface OnLanguageChooseListener {
        void onLanguageChoose(String languageFrom, String languageTo);

        void noData();
    }

    public LanguageChooseLinearLayout(Context context) {
        super(context);
    }

    /**
     * The constructors only pass through to LinearLayout. This class adds no state, so its
     * children and its listener are wholly up to its users.
     */
    public LanguageChooseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LanguageChooseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
