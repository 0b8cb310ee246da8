package com.velberia.comui.expandablerecyclerview.bean;

import java.util.List;

/**
 * One group of an expandable recycler view with its children.
 */
public class RecyclerViewData<T, S> {

    private final GroupItem<T, S> groupItem;

    /**
     * @param isExpand  whether the group starts open
     * @param canExpand whether a tap opens and closes it
     */
    public RecyclerViewData(T groupData, List<S> childDatas, boolean isExpand, boolean canExpand) {
        groupItem = new GroupItem<>(groupData, childDatas, isExpand, canExpand);
    }

    public RecyclerViewData(T groupData, List<S> childDatas, boolean isExpand) {
        // Groups made this way may always be opened and closed by a tap.
        this(groupData, childDatas, isExpand, true);
    }

    public GroupItem<T, S> getGroupItem() {
        return groupItem;
    }

    public T getGroupData() {
        return groupItem.getGroupData();
    }

    public S getChild(int childIndex) {
        // Throws when the group's child list is null or the index is out of range.
        return groupItem.getChildDatas().get(childIndex);
    }
}
