/*
 * Builds a verb phrase block. After resetting SID and child indent, it adds a group row with
 * hasContent false and child rows at indent2 1 with phraseSyn true. It ends with a small divider
 * row added directly to the manager.
 */
package com.velberia.dictionary.oxford.bean.block;

import android.content.Context;

import com.velberia.R;
import com.velberia.dictionary.oxford.OxfordGroupDataManager;
import com.velberia.dictionary.oxford.bean.OxfordBlockBean;
import com.velberia.dictionary.oxford.bean.OxfordCellBean;
import com.velberia.dictionary.oxford.bean.OxfordRowBean;

import java.util.ArrayList;

public class VerbPhraseBean extends OxfordBlockBean {

    public VerbPhraseBean(Context context, OxfordGroupDataManager groupDataManager) {
        super(context, groupDataManager);
    }

    @Override
    public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean> cellBeans) {
        resetChildIndent();
        resetSID();


        int indent2 = 1;
        // The manager's phrase flag chooses the about-phrase hint over the oxford_header_hint_vp
        // string. The group row is made first because setChildRow takes it as its last argument.
        setChildRow(cellBeans, true, indent2,
                groupDataManager.isIsPhrase() ? setGroupRow(cellBeans, 0, context.getString(R.string.oxford_header_hint_about_phrase), false) :
                        setGroupRow(cellBeans, 0, context.getString(R.string.oxford_header_hint_vp), false));

        OxfordRowBean line = new OxfordRowBean();
        line.isSmallDivider = true;
        this.groupDataManager.add(line);
        return null;
    }

    @Override
    public String getGroupTitleTag() {
        return "VerbPhrase";
    }

}
