/*
 * Base class for entry blocks that turn a list of styled cells into display rows. Subclasses
 * implement createRowList and a title tag. Their protected helpers each forward straight to the
 * shared OxfordGroupDataManager given at construction, so every block of an entry writes into the
 * same manager state.
 */
package com.velberia.dictionary.oxford.bean;

import android.content.Context;

import com.velberia.dictionary.oxford.OxfordGroupDataManager;

import java.util.ArrayList;

public abstract class OxfordBlockBean {
    protected OxfordGroupDataManager groupDataManager;
    protected Context context;
    public ArrayList<OxfordCellBean> cellBeanList;

    public OxfordBlockBean(Context context , OxfordGroupDataManager groupDataManager) {
        this.groupDataManager = groupDataManager;
        this.context = context;
    }

    /**
     * Every subclass shown returns null here. It produces rows only through calls on the group
     * data manager.
     */
    abstract public ArrayList<OxfordRowBean> createRowList(ArrayList<OxfordCellBean>  oxfordCellBeans);

    abstract public String getGroupTitleTag();

    protected OxfordRowBean setGroupRow( ArrayList<OxfordCellBean> contents , int sid
            ,String oxford_header_hint_idiom, boolean hasContent) {
        return groupDataManager.setGroupRow(contents, sid, oxford_header_hint_idiom, hasContent);
    }

    public void setChildRow( ArrayList<OxfordCellBean> contents, boolean phraseSyn
            , int indent2 ,OxfordRowBean row) {
        groupDataManager.setChildRow(contents, phraseSyn, indent2, row);
    }

    protected void resetSID() {
        groupDataManager.resetSID();
    }

    protected void resetChildIndent() {
        groupDataManager.resetChildIndent();
    }

}
