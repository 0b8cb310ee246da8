/*
 * Compares two chapter lists as flat sequences of chapter headers and their lessons. All work
 * happens in the constructor: both lists are flattened, DiffUtil computes the difference with move
 * detection, using uniqueId for identity and selected fields for content, and the result is
 * dispatched back to this object. The ListUpdateCallback methods keep dispatchPositions in step
 * with each insert, removal and move, so onChanged can map a current position back to an old index
 * and then to the new list.
 */
package com.velberia.course.list;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.velberia.course.list.bean.Chapter;
import com.velberia.course.list.bean.CourseListItemBean;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoListGroupDiffCallback extends DiffUtil.Callback implements ListUpdateCallback {

    private static final String TAG = "VideoGroupDiffCallback";
    private List<IGroup> oldList;
    private List<IGroup> newList;
    private ExpandableRecyclerViewAdapter adapter;
    private DiffUtil.DiffResult diffResult;
    /**
     * One entry per current row during dispatch: the old-list index that row came from, or -1 for
     * an inserted row.
     */
    private List<Integer> dispatchPositions;

    public VideoListGroupDiffCallback(List<? extends ExpandableGroup> oldItems,
                                      List<? extends ExpandableGroup> newItems,
                                      ExpandableRecyclerViewAdapter adapter) {
        this.oldList = expandList(oldItems);
        this.newList = expandList(newItems);
        this.adapter = adapter;
        // The lists must be set first because DiffUtil queries the sizes and items through this
        // object; true enables move detection, and with it onMoved calls.
        this.diffResult = DiffUtil.calculateDiff(this, true);
        this.dispatchPositions = new ArrayList<>();
        // Starts as the identity mapping, e.g. [0, 1, 2] for three old rows, and must exist before
        // dispatching, which mutates it.
        for (int i = 0; i < oldList.size(); i++) {
            dispatchPositions.add(i);
        }
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Headers and lessons are matched by uniqueId alone, using equals, so ids must be
        // non-null.
        IGroup oldItem = oldList.get(oldItemPosition);
        IGroup newItem = newList.get(newItemPosition);
        return oldItem.uniqueId().equals(newItem.uniqueId());
    }

    /**
     * 检测 Section 与 Group 的内容有无变化
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        IGroup oldItem = oldList.get(oldItemPosition);
        IGroup newItem = newList.get(newItemPosition);

        if (isGroup(oldItem) && isGroup(newItem)) {
            return calculateGroupContentDiff(oldItem, newItem);
        }

        if (isSection(oldItem) && isSection(newItem)) {
            return calculateSectionContentDiff(oldItem, newItem, oldItemPosition, newItemPosition);
        }

        // A header compared with a lesson is always reported as changed.
        return false;
    }

    /**
     * 拉平
     */
    private List<IGroup> expandList(List<? extends ExpandableGroup> oldItems) {
        // Each chapter is followed by its lessons, e.g. [A{a1, a2}, B{}] becomes [A, a1, a2, B];
        // every group is cast to Chapter.
        List<IGroup> list = new ArrayList<>();
        for (int i = 0; i < oldItems.size(); i++) {
            Chapter chapter = (Chapter) oldItems.get(i);
            list.add(chapter);
            list.addAll(chapter.getItems());
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * 检测 group 是否有变化，这里暂时比较简单这里被expand的position是必定会改变containItemList,导致刷新item
     *
     * @return 是否一致
     */
    private boolean calculateGroupContentDiff(IGroup oldItem, IGroup newItem) {
        // Reports unchanged only when both sides are expanded; old expanded and new collapsed
        // gives false and a log line.
        Chapter oldGroup = (Chapter) oldItem;
        Chapter newGroup = (Chapter) newItem;

        boolean diff = oldGroup.isExpand() == true && newGroup.isExpand() == true;
        if (!diff) {
            Log.i(TAG, String.format("calculateGroupContentDiff: old: %s, new: %s", oldGroup.getTitle(), newGroup.getTitle()));
        }
        return diff;
    }

    /**
     * 检测 Group中的Child是否有变化，这里主要检测,是否完成，已学习时长,播放位置是否有变化
     *
     * @param oldPosition 方便调试位置
     * @return 是否一致
     */
    private boolean calculateSectionContentDiff(IGroup oldItem, IGroup newItem, int oldPosition, int newPosition) {
        CourseListItemBean oldSection = (CourseListItemBean) oldItem;
        CourseListItemBean newSection = (CourseListItemBean) newItem;

        // Checks last-played, finished and learned length in that order and stops at the first
        // difference; only the first and third cases are logged.
        boolean diff = true;
        if (oldSection.isLastPlayed() != newSection.isLastPlayed()) {
            diff = false;
            Log.i(TAG, String.format("calculateSectionContentDiff: isPlayed oldPosition: %d, newPosition: %d", oldPosition, newPosition));
        } else if (oldSection.getIsFinished() != newSection.getIsFinished()) {
            diff = false;
        } else if (oldSection.getLearnLength() != newSection.getLearnLength()) {
            diff = false;
            Log.i(TAG, String.format("calculateSectionContentDiff: getLearnLength oldPosition: %d, newPosition: %d", oldPosition, newPosition));
        }
        return diff;
    }

    private boolean isGroup(IGroup oldItem) {
        return oldItem.groupType() == IGroup.GroupType.GROUP;
    }

    private boolean isSection(IGroup oldItem) {
        return oldItem.groupType() == IGroup.GroupType.SECTION;
    }

    @Override
    public void onInserted(int position, int count) {
        Log.i(TAG, String.format("onInserted: position = %d ,count = %d", position, count));
        // Inserts count markers of -1 at position, e.g. [0, 1, 2] with position 1 and count 2
        // becomes [0, -1, -1, 1, 2].
        for (int i = 0; i < count; i++) {
            dispatchPositions.add(position, -1);
        }
    }

    @Override
    public void onRemoved(int position, int count) {
        Log.i(TAG, String.format("onRemoved: position = %d ,count = %d", position, count));
        // Removes the old indexes of the deleted rows so later entries shift left, matching the
        // dispatch coordinates.
        dispatchPositions.subList(position, position + count).clear();
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        Log.i(TAG, String.format("onMoved: fromPosition = %d ,toPosition = %d", fromPosition, toPosition));
        // Moves the entry so its old index follows the row.
        dispatchPositions.add(toPosition, dispatchPositions.remove(fromPosition));
    }

    @Override
    public void onChanged(int position, int count, @Nullable Object payload) {
        Log.i(TAG, String.format("onChanged: position = %d ,count = %d", position, count));

        List<? extends ExpandableGroup> groups = adapter.getGroups();
        // position is in the current dispatch coordinates; the stored old index is converted to
        // the row's place in the new list.
        int newPosition = diffResult.convertOldPositionToNew(dispatchPositions.get(position));
        IGroup lastAdded = newList.get(newPosition);
        // The two checks together amount to a lesson row.
        if (!isGroup(lastAdded) && isSection(lastAdded)) {
            Chapter chapter = (Chapter) findGroupIndex(newPosition);
            if (chapter != null) {
                for (int i = 0; i < groups.size(); i++) {
                    if (((Chapter) groups.get(i)).uniqueId() != chapter.uniqueId()) {
                        continue;
                    }
                    break;
                }
            }
        }

    }

    private IGroup findGroupIndex(int position) {
        IGroup current = newList.get(position);
        if (current.groupType() == IGroup.GroupType.GROUP) {

        }
        return null;
    }
}
