package com.velberia.comui.expandablerecyclerview.bean;

/**
 * A child row: its data and the index of its group.
 */
public class ChildItem<S> extends BaseItem {

    private final S childData;
    /**
     * Both indexes are fixed when the row is made. Rows must be rebuilt when groups or children
     * are reordered.
     */
    private final int groupIndex;
    private final int childIndex;

    public ChildItem(S childData, int groupIndex, int childIndex) {
        this.childData = childData;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public boolean isParent() {
        return false;
    }

    public S getChildData() {
        return childData;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }
}
