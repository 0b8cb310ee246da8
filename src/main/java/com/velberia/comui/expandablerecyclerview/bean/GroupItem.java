package com.velberia.comui.expandablerecyclerview.bean;

import java.util.List;

/**
 * A group row: its data, its children's data and whether it is open and may be opened or closed.
 */
public class GroupItem<T, S> extends BaseItem {

    private final T groupData;
    /**
     * May be null. hasChilds treats null and empty alike, and such a group never shows child rows.
     */
    private final List<S> childDatas;
    /**
     * Changed only by setExpand. The adapter flips it on a tap.
     */
    private boolean isExpand;
    /**
     * Fixed at construction. A false value keeps a tap from opening or closing the group.
     */
    private final boolean canExpand;

    public GroupItem(T groupData, List<S> childDatas, boolean isExpand, boolean canExpand) {
        this.groupData = groupData;
        this.childDatas = childDatas;
        this.isExpand = isExpand;
        this.canExpand = canExpand;
    }

    @Override
    public boolean isParent() {
        return true;
    }

    public T getGroupData() {
        return groupData;
    }

    public List<S> getChildDatas() {
        return childDatas;
    }

    public boolean hasChilds() {
        return childDatas != null && !childDatas.isEmpty();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isCanExpand() {
        return canExpand;
    }
}
