/*
 * Adds no rows of its own. After resetting SID and child indent, it passes each cell's content
 * text to the manager as an idiom tip, in list order.
 */
package com.velberia.dictionary.oxford.bean.block;

import android.content.Context;

import com.velberia.dictionary.oxford.OxfordGroupDataManager;
import com.velberia.dictionary.oxford.bean.OxfordBlockBean;
import com.velberia.dictionary.oxford.bean.OxfordCellBean;
import com.velberia.dictionary.oxford.bean.OxfordRowBean;

import java.util.ArrayList;

public class IdiomUsageBlockBean extends OxfordBlockBean {

    public IdiomUsageBlockBean(Context context, OxfordGroupDataManager groupDataManager) {
        super(context, groupDataManager);
    }

    @Override
    public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeans) {
        resetChildIndent();
        resetSID();

        // Cell styles are ignored here, and an empty list leaves only the two resets.
        for (OxfordCellBean cellBean : cellBeans) {
            groupDataManager.appendIdiomTip(cellBean.content);
        }
        return null;
    }

    @Override
    public String getGroupTitleTag() {
        return "IdiomUsageBlock";
    }

}
