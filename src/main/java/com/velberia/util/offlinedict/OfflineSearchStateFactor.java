/*
 * Search state that supplies the Collins detail content layout as its list layout. getFooterView
 * returns null, so no footer view is supplied.
 */
package com.velberia.util.offlinedict;

import android.content.Context;
import android.view.View;

import com.velberia.R;

public class OfflineSearchStateFactor extends SearchStateFactor {
    public OfflineSearchStateFactor(Context context) {
        super(context);
    }

    @Override
    public int getListLayout() {
        return R.layout.result_collins_layout_content_for_detail;
    }

    @Override
    public View getFooterView() {
        return null;
    }
}
