/*
 * A TabLayout whose tabs are filled from a list of strings, each shown as a plain black 14 sp
 * TextView custom view.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class DictionaryTabLayout extends TabLayout {
    public DictionaryTabLayout(Context context) {
        super(context);

    }

    public DictionaryTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DictionaryTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    /**
     * A null or empty list leaves the current tabs in place; otherwise all tabs are removed and
     * one is added per string, in list order at its own index.
     */
    public void setTabData(List<String> list) {
        if (list == null) {
            return;
        }

        if (list.isEmpty()) {
            return;
        }

        removeAllTabs();

        for (int i = 0; i < list.size(); i++) {
            String tabData = list.get(i);
            Tab tab = newTab();
            tab.setCustomView(buildItemTextView(tabData));
            addTab(tab, i);
        }
    }

    /**
     * Size 14 is in sp, the unit setTextSize(float) uses; the colour is fixed and does not follow
     * the tab's selected state.
     */
    private View buildItemTextView(String tabData) {
        TextView textView = new TextView(getContext());
        textView.setText(tabData);
        textView.setTextSize(14);
        textView.setTextColor(Color.BLACK);

        return textView;
    }

}
