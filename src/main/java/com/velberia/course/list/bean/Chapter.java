/*
 * Models one chapter of a course list as an expandable group whose children are CourseListItemBean
 * sections. Through IGroup it reports itself as a GROUP, keyed by its id. ChapterViewHolder reads
 * and writes its expand flag, and the flat position is stored for callers to set.
 */
package com.velberia.course.list.bean;

import com.velberia.course.list.IGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class Chapter extends ExpandableGroup<CourseListItemBean> implements IGroup {

    //0：不允许免费试听   1：允许免费试听
    private int canTry = 0;
    private int mediaType = 1;
    private String id;

    /**
     * Starts true, so a new chapter reports itself expanded until setExpand(false) is called.
     */
    private boolean expand = true;

    /**
     * Stays -1 until setFlatPos is called, marking that no flat position has been assigned yet.
     */
    private int flatPos = -1;


    public Chapter(String id, String title, int canTry, int mediaType, List<CourseListItemBean> items) {
        super(title, items);
        this.canTry = canTry;
        this.mediaType = mediaType;
        this.id = id;
    }



    @Override
    public GroupType groupType() {
        return GroupType.GROUP;
    }

    @Override
    public String uniqueId() {
        return id;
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
}
