/*
 * Builds a scenario block whose group row carries the scenario hint and the manager's scenario id.
 * Its child rows sit at indent2 1 with phraseSyn true.
 */
package com.velberia.dictionary.oxford.bean.block;

import android.content.Context;

import com.velberia.R;
import com.velberia.dictionary.oxford.OxfordGroupDataManager;
import com.velberia.dictionary.oxford.bean.OxfordBlockBean;
import com.velberia.dictionary.oxford.bean.OxfordCellBean;
import com.velberia.dictionary.oxford.bean.OxfordRowBean;

import java.util.ArrayList;

public class ScenarioBlockBean extends OxfordBlockBean {

    public ScenarioBlockBean(Context context, OxfordGroupDataManager groupDataManager) {
        super(context, groupDataManager);
    }

    @Override
    public ArrayList<OxfordRowBean> createRowList( ArrayList<OxfordCellBean> cellBeans) {
        // Unlike the other blocks, this one leaves SID and child indent as they are. The increment
        // comes first, so if the id was 2 the group row gets 3.
        groupDataManager.increaseScenarioId();


        int indent2 = 1;
        setChildRow( cellBeans, true, indent2,
                setGroupRow(cellBeans, groupDataManager.getScenarioId(), context.getString(R.string.oxford_header_hint_scenario), false));
        return null;
    }

    @Override
    public String getGroupTitleTag() {
        return "NormalBlock";
    }

}
