/*
 * Tags a list group as GROUP or SECTION and gives it a unique id.
 */
package com.velberia.course.ui.list;

public interface IGroup {

    enum GroupType {
        GROUP, SECTION
    }

    GroupType groupType();

    /**
     * 唯一标识
     */
    String uniqueId();

}
