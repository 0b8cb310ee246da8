package com.velberia.course.list;

/**
 * Shared by chapters and lessons so that both can sit in one flattened list for diffing.
 */
public interface IGroup {

    enum GroupType {
        GROUP, SECTION
    }

    /**
     * @return unique id represent this group.
     */
    String uniqueId();

    /**
     * @return group type.
     */
    GroupType groupType();
}
