/*
 * RecyclerView adapter for cached chapters that shows each chapter's title, duration and on-disk
 * file size, with an edit mode for multi-selection. Selection is kept in a set of item objects
 * separate from the check boxes, so it survives rebinding, and each change reports the new count
 * to the selection listener. notifyAfterDelete drops the selected items from the adapter's list,
 * and notifyAllItemSelected selects every item.
 */
package com.velberia.course.cache;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.course.R;
import com.velberia.course.model.INormalItemData;
import com.velberia.course.ui.list.CourseJumpHelper;
import com.velberia.course.ui.list.OnCourseItemClickListener;
import com.velberia.course.ui.list.adapter.CourseListNormalAdapter;
import com.velberia.util.TimeUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

class CachedCourseListAdapter extends BaseRecyclerAdapter<INormalItemData> {

    private boolean isEditMode = false;
    private OnCourseItemClickListener<INormalItemData> itemClickListener;

    public void setSelectedChangeListener(CourseListNormalAdapter.OnSelectedChangeListener selectedChangeListener) {
        this.selectedChangeListener = selectedChangeListener;
    }

    private CourseListNormalAdapter.OnSelectedChangeListener selectedChangeListener;

    /**
     * Membership depends on the items' equals and hashCode; after construction, only
     * notifyAfterDelete clears the set.
     */
    private HashSet<INormalItemData> selectIds = new HashSet<>();


    public CachedCourseListAdapter(Context context) {
        super(context);
        //清空缓存的选择项
        selectIds.clear();
    }

    /**
     * Returns the live set rather than a copy, so callers see, and can change, the current
     * selection.
     */
    public HashSet<INormalItemData> getSelectIds() {
        return selectIds;
    }

    /**
     * Takes effect only when rows are next bound; visible rows change only after the list is
     * refreshed.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public void setItemClickListener(OnCourseItemClickListener<INormalItemData> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    private class CachedViewHolder extends BaseRecyclerHolder<INormalItemData> {

        private CheckBox checkBoxView;
        private TextView tv_title;
        private TextView tv_duration;
        private TextView tv_file_size;

        public CachedViewHolder(View itemView) {
            super(itemView);

            //noinspection ConstantConditions
            checkBoxView = itemView.findViewById(R.id.cb_course_list_item);
            tv_title = itemView.findViewById(R.id.tv_cached_list_title);
            tv_duration = itemView.findViewById(R.id.tv_cached_list_duration);
            tv_file_size = itemView.findViewById(R.id.tv_cached_list_size);
        }

        @Override
        public void onBind(final int position, final INormalItemData data) {

            tv_title.setText(data.getName());

            // The check box state is read from the selection set on every bind, because a recycled
            // view may still show another row's state.
            if (isEditMode) {

                checkBoxView.setVisibility(View.VISIBLE);

                boolean isSelected = checkCurrentIsSelected(data);
                checkBoxView.setChecked(isSelected);

                checkBoxView.setOnClickListener(v -> onCheckBoxClicked(data));
            } else {
                //非编辑状态，选择框不显示
                checkBoxView.setVisibility(View.GONE);
            }

            int videoLength = data.getVideoLength();
            if (videoLength <= 0) {
                tv_duration.setVisibility(View.GONE);
                tv_duration.setText("");
            } else {
                tv_duration.setVisibility(View.VISIBLE);
                // videoLength is in seconds and is scaled with a long multiplier, so 3725 becomes
                // 3725000 before formatting; zero or negative lengths hide the label.
                tv_duration.setText(TimeUtils.formatTime(videoLength * 1000L, "时长HH:mm:ss", "GMT+00:00"));
            }

            // The size shown is the length of this chapter's local file; File.length returns 0
            // when the file does not exist.
            String filePath = CourseJumpHelper.getInstance().getFileUrl(data.getCourseId(), data.getId(), data.getUrl());
            File file = new File(filePath);
            tv_file_size.setText(MemorySpaceUtils.formatFileSize(file.length()));

            // In edit mode a tap on the row toggles selection, the same as a tap on the box
            // itself.
            itemView.setOnClickListener(v -> {
                if (isEditMode) {
                    //编辑状态，点击item
                    onCheckBoxClicked(data);
                } else {
                    //非编辑状态，交给点击监听处理
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(data);
                    }

                }

            });
        }

        private void onCheckBoxClicked(INormalItemData data) {
            // 以选择集合为准，选择框自身点击时已先切换了勾选状态
            boolean isSelected = checkCurrentIsSelected(data);
            //选择和未选择的切换是否选择
            if (isSelected) {
                removeFromSelectMap(data);
            } else {
                addToSelectMap(data);
            }

            //取反操作
            checkBoxView.setChecked(!isSelected);
        }

    }

    @Override
    public BaseRecyclerHolder<INormalItemData> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CachedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list_cached_layout, parent, false));
    }

    private void addToSelectMap(INormalItemData data) {
        selectIds.add(data);
        if (selectedChangeListener != null) {
            selectedChangeListener.onChanged(selectIds.size());
        }
    }

    private void removeFromSelectMap(INormalItemData data) {
        selectIds.remove(data);
        if (selectedChangeListener != null) {
            selectedChangeListener.onChanged(selectIds.size());
        }
    }

    private boolean checkCurrentIsSelected(INormalItemData data) {
        return selectIds.contains(data);
    }

    public void notifyAfterDelete() {

        if (selectIds.isEmpty()) {
            return;
        }

        if (getDatas() == null || getDatas().isEmpty()) {
            return;
        }

        // Removes items through the list returned by getDatas, so the adapter's own data shrinks
        // in place; the selection is then cleared and all rows are redrawn.
        Iterator<INormalItemData> iterator = getDatas().iterator();

        while (iterator.hasNext()) {
            INormalItemData item = iterator.next();
            if (selectIds.contains(item)) {
                iterator.remove();
            }
        }

        selectIds.clear();

        notifyDataSetChanged();
    }

    public void notifyAllItemSelected() {


        List<INormalItemData> dataList = getDatas();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // Because the items go into a set, repeated select-all calls add nothing new, and the
        // count reported is the number of distinct items.
        for (INormalItemData bean : dataList) {
            selectIds.add(bean);
        }

        notifyDataSetChanged();

        if (selectedChangeListener != null) {
            selectedChangeListener.onChanged(selectIds.size());
        }
    }
}
