/*
 * Shows a two-level expandable list with the thoughtbot ExpandableRecyclerViewAdapter: each
 * ExpandableGroup becomes a chapter row and each of its items a section row. Section holders
 * receive the hint callback and the item click listener when they are created. The setters must
 * therefore be called before child holders are built, because holders created earlier keep the
 * values they were given, which may be null. Child binding casts every group item to
 * CourseListItemBean, so groups must hold only that type.
 */
package com.velberia.course.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.R;
import com.velberia.course.list.ICourseHintCallback;
import com.velberia.course.list.OnCourseItemClickListener;
import com.velberia.course.list.bean.CourseListItemBean;
import com.velberia.course.list.holder.ChapterViewHolder;
import com.velberia.course.list.holder.SectionViewHolder;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class CourseListExpandAdapter extends ExpandableRecyclerViewAdapter<ChapterViewHolder, SectionViewHolder> {
    private ICourseHintCallback hintCallback;
    private OnCourseItemClickListener<INormalItemData> itemClickListener;

    public CourseListExpandAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    public void setHintCallback(ICourseHintCallback callback) {
        this.hintCallback = callback;
    }

    @Override
    public ChapterViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list_chapter_layout, parent, false);
        return new ChapterViewHolder(view);
    }

    @Override
    public SectionViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list_section_layout, parent, false);
        // Passes the current field values; later calls to the setters do not reach holders that
        // already exist.
        return new SectionViewHolder(view, hintCallback, itemClickListener);
    }

    @Override
    public void onBindChildViewHolder(SectionViewHolder holder, int flatPosition, ExpandableGroup group,
                                      int childIndex) {
        // Throws ClassCastException if a group item is not a CourseListItemBean.
        final CourseListItemBean section = (CourseListItemBean) group.getItems().get(childIndex);
        holder.onBind(childIndex, section);
    }

    @Override
    public void onBindGroupViewHolder(ChapterViewHolder holder, int flatPosition,
                                      ExpandableGroup group) {
        // Uses the chapter's index in the group list rather than flatPosition, which also counts
        // the rows of expanded children. For example, if chapter 0 is expanded with 3 sections,
        // chapter 1 has flatPosition 4 but index 1.
        int position = getGroups().indexOf(group);
        holder.onBind(position, group);
    }

    public void setItemClickListener(OnCourseItemClickListener<INormalItemData> listener) {
        this.itemClickListener = listener;
    }
}
