/*
 * Builds a normal block from a copy of the cells, dropping a leading phonogram cell. If any cells
 * remain, it adds a group row with the scenario hint and hasContent true, plus child rows at
 * indent2 0. SID and child indent are reset first.
 */
package com.velberia.dictionary.oxford.bean.block;

import android.content.Context;

import com.velberia.R;
import com.velberia.dictionary.oxford.OxfordGroupDataManager;
import com.velberia.dictionary.oxford.bean.OxfordBlockBean;
import com.velberia.dictionary.oxford.bean.OxfordCellBean;
import com.velberia.dictionary.oxford.bean.OxfordRowBean;

import java.util.ArrayList;

public class NormalBlockBean extends OxfordBlockBean {

    public NormalBlockBean(Context context, OxfordGroupDataManager groupDataManager) {
        super(context, groupDataManager);
    }

    @Override
    public ArrayList<OxfordRowBean> createRowList( ArrayList<OxfordCellBean> cellBeans) {
        resetChildIndent();
        resetSID();

        // Copying keeps the removal below from changing the caller's list. The first cell must
        // have a non-null styleBean.
        ArrayList<OxfordCellBean> contents = new ArrayList<>();
        contents.addAll( cellBeans);
        // a leading phonogram cell is not shown in this block
        if (!contents.isEmpty() && contents.get(0).styleBean.phonogram == 1) {
            contents.remove(0);
        }

        // For example, [phonogram, definition] becomes [definition]. A list holding only a
        // phonogram cell ends up empty and returns before any row is added.
        if (contents.isEmpty()) {
            return null;
        }

        int indent2 = 0;
        setChildRow( contents, false, indent2,
                setGroupRow(contents, 0, context.getString(R.string.oxford_header_hint_scenario), true));
        return null;
    }

    @Override
    public String getGroupTitleTag() {
        return "NormalBlock";
    }

}
