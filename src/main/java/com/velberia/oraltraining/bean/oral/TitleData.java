/*
 * Holds a single heading string, shown as list item type 2.
 */
package com.velberia.oraltraining.bean.oral;

import com.velberia.oraltraining.adapter.MultipleType;

public class TitleData implements MultipleType {
    public String title;

    @Override
    public int getItemType() {
        return 2;
    }
}
