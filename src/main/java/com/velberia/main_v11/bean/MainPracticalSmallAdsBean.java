/*
 * Ad content entry with item type 80, which routes it to SmallAdsHolder, which shows title and
 * icon and jumps through the wrapped ad bean.
 */
package com.velberia.main_v11.bean;

import com.velberia.main_v11.adapter.MainPracticalAdapter;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.oraltraining.adapter.MultipleType;

public class MainPracticalSmallAdsBean extends MainContentAdBean implements MultipleType {

    @Override
    public int getItemType() {
        return MainPracticalAdapter.TYPE_PRACTICAL_SMALL_ADS;
    }
}
