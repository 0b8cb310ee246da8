/*
 * Shows course chapters as expandable groups of section rows, on top of the thoughtbot
 * ExpandableRecyclerViewAdapter. Group rows use the chapter layout and ChapterViewHolder. Child
 * rows use the section layout and SectionViewHolder, which receives the hint callback and click
 * listener when it is created. The base adapter maps flat positions to a group and a child index,
 * and the bind methods here pick the item out of that group.
 */
package com.velberia.course.ui.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.course.R;
import com.velberia.course.model.INormalItemData;
import com.velberia.course.model.list.CourseListItemBean;
import com.velberia.course.ui.list.ICourseHintCallback;
import com.velberia.course.ui.list.OnCourseItemClickListener;
import com.velberia.course.ui.list.holder.ChapterViewHolder;
import com.velberia.course.ui.list.holder.SectionViewHolder;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class CourseListExpandAdapter extends ExpandableRecyclerViewAdapter<ChapterViewHolder, SectionViewHolder> {

    public CourseListExpandAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    private ICourseHintCallback hintCallback;
    private OnCourseItemClickListener<INormalItemData> itemClickListener;

    public void setHintCallback(ICourseHintCallback hintCallback) {
        this.hintCallback = hintCallback;
    }

    @Override
    public ChapterViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list_chapter_layout, parent, false);
        return new ChapterViewHolder(view);
    }

    @Override
    public SectionViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list_section_layout, parent, false);
        // The listeners are read when a holder is created, so set them before rows are laid out.
        // Holders created earlier keep the value that was current then, which may be null.
        return new SectionViewHolder(view, hintCallback, itemClickListener);
    }

    @Override
    public void onBindChildViewHolder(SectionViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Every child item must be a CourseListItemBean, or this cast throws ClassCastException.
        CourseListItemBean item = (CourseListItemBean) group.getItems().get(childIndex);
        holder.onBind(childIndex, item);
    }

    @Override
    public void onBindGroupViewHolder(ChapterViewHolder holder, int flatPosition, ExpandableGroup group) {
        // indexOf compares with equals, so two equal groups both get the first one's index.
        holder.onBind(getGroups().indexOf(group), group);
    }

    public void setItemClickListener(OnCourseItemClickListener<INormalItemData> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
