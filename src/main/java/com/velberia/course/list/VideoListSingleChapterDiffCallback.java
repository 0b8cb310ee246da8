/*
 * Lets DiffUtil compare two lists of course items. Items match by id, and their contents count as
 * unchanged only when the last-played flag, the finished state and the learned length all agree.
 * Each call to areContentsTheSame also calls notifyItemChanged on the adapter for the old
 * position, so rows are refreshed while the diff is being computed.
 */
package com.velberia.course.list;

import android.util.Log;

import androidx.recyclerview.widget.DiffUtil;

import com.velberia.course.list.adapter.CourseListNormalAdapter;
import com.velberia.course.list.adapter.INormalItemData;

import java.util.List;

public class VideoListSingleChapterDiffCallback extends DiffUtil.Callback {
    private static final String TAG = "SingleDiffCallback";
    private List<? extends INormalItemData> oldList;
    private List<? extends INormalItemData> newList;
    private CourseListNormalAdapter adapter;

    public VideoListSingleChapterDiffCallback(CourseListNormalAdapter adapter, List<? extends INormalItemData> oldList, List<? extends INormalItemData> newList) {
        this.adapter = adapter;
        this.oldList = oldList;
        this.newList = newList;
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
        // Compares ids with equals, so the old item's id must not be null.
        return oldList.get(oldItemPosition).getId().equals(newList.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        boolean result = false;
        INormalItemData oldDetail = oldList.get(oldItemPosition);
        INormalItemData newDetail = newList.get(newItemPosition);
        // Checks run in a fixed order and the first difference decides the result; a change in
        // finished state returns false without writing a log line.
        if (oldDetail.isLastPlayed() != newDetail.isLastPlayed()) {
            Log.i(TAG, String.format("areContentsTheSame: isPlayed oldPosition: %d, newPosition: %d", oldItemPosition, newItemPosition));
        } else if (oldDetail.getIsFinished() != newDetail.getIsFinished()) {
        } else if (oldDetail.getLearnLength() != newDetail.getLearnLength()) {
            Log.i(TAG, String.format("areContentsTheSame: getLearnLength oldPosition: %d, newPosition: %d", oldItemPosition, newItemPosition));
        } else {
            result = true;
        }
        // Runs whatever the result, and uses the old-list position.
        adapter.notifyItemChanged(oldItemPosition);

        return result;
    }
}
