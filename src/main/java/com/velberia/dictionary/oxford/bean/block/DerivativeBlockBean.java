/*
 * Builds a derivative block. It resets the manager's SID and child indent, then adds one group row
 * with the oxford_header_hint_dr string and hasContent true. Child rows at indent2 1 follow
 * beneath it.
 */
package com.velberia.dictionary.oxford.bean.block;

import android.content.Context;

import com.velberia.R;
import com.velberia.dictionary.oxford.OxfordGroupDataManager;
import com.velberia.dictionary.oxford.bean.OxfordBlockBean;
import com.velberia.dictionary.oxford.bean.OxfordCellBean;
import com.velberia.dictionary.oxford.bean.OxfordRowBean;

import java.util.ArrayList;

public class DerivativeBlockBean extends OxfordBlockBean {

    public DerivativeBlockBean(Context context, OxfordGroupDataManager groupDataManager) {
        super(context, groupDataManager);
    }

    @Override
    public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeans) {
        resetChildIndent();
        resetSID();


        int indent2 = 1;
        // setGroupRow is evaluated first as the argument, so the child rows attach to the group
        // row just created.
        setChildRow(cellBeans, false, indent2,
                setGroupRow(cellBeans, 0, context.getString(R.string.oxford_header_hint_dr), true));
        return null;
    }

    @Override
    public String getGroupTitleTag() {
        return "DerivativeBlock";
    }

}
