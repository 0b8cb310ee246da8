/*
 * Ad content entry whose item type, 64, routes it to the adapter's BigAdsHolder, which reads the
 * ad through mADStream.mBean.
 */
package com.velberia.main_v11.bean;

import com.velberia.main_v11.adapter.MainPracticalAdapter;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.oraltraining.adapter.MultipleType;

public class MainPracticalBigAdsBean extends MainContentAdBean implements MultipleType {

    @Override
    public int getItemType() {
        return MainPracticalAdapter.TYPE_PRACTICAL_ADS;
    }
}
