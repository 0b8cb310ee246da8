/*
 * Search state that supplies the new translate-result Collins content layout as its list layout.
 * getFooterView returns null, so no footer view is supplied.
 */
package com.velberia.util.offlinedict;

import android.content.Context;
import android.view.View;

import com.velberia.R;

public class NewTranslateResultSearchStateFactor extends SearchStateFactor {
    public NewTranslateResultSearchStateFactor(Context context) {
        super(context);
    }

    @Override
    public int getListLayout() {
        return R.layout.new_translate_result_collins_layout_content;
    }

    @Override
    public View getFooterView() {
        return null;
    }
}
