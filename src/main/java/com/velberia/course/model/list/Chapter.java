/*
 * Groups lesson rows under a chapter title for the expandable RecyclerView library, adding an id,
 * media type, try flag, expansion state and a flat position. It reports itself as a GROUP keyed by
 * its id, which lets IGroup code tell it apart from the SECTION rows it holds.
 */
package com.velberia.course.model.list;

import com.velberia.course.ui.list.IGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class Chapter extends ExpandableGroup<CourseListItemBean> implements IGroup {

    /**
     * Starts expanded until setExpand changes it.
     */
    private boolean expand = true;
    private int mediaType = 1;
    /**
     * Stays -1 until setFlatPos assigns a position.
     */
    private int flatPos = -1;
    private String id;

    private int canTry = 0;

    /**
     * Title and items go to ExpandableGroup; the remaining arguments replace the field defaults.
     */
    public Chapter(String id, String name, int canTry, int mediaType, List<CourseListItemBean> items) {
        super(name, items);
        this.canTry = canTry;
        this.mediaType = mediaType;
        this.id = id;
    }

    public int getMediaType() {
        return mediaType;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getFlatPos() {
        return flatPos;
    }

    public void setFlatPos(int flatPos) {
        this.flatPos = flatPos;
    }

    @Override
    public GroupType groupType() {
        return GroupType.GROUP;
    }

    @Override
    public String uniqueId() {
        return id;
    }
}
