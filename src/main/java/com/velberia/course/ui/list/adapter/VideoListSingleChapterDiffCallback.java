/*
 * Compares two lists of course items for DiffUtil. Items match by id and count as changed when
 * their last-played flag, finished flag or learned length differs. Each content comparison also
 * asks the held adapter to refresh the old position, so rows are redrawn as a side effect of
 * diffing.
 */
package com.velberia.course.ui.list.adapter;

import android.util.Log;

import androidx.recyclerview.widget.DiffUtil;

import com.velberia.course.model.INormalItemData;

import java.util.List;

class VideoListSingleChapterDiffCallback extends DiffUtil.Callback {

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
        INormalItemData oldItemData = oldList.get(oldItemPosition);
        INormalItemData newItemData = newList.get(newItemPosition);
        // Ids are compared with equals, so a null id in the old list throws NullPointerException.
        return oldItemData.getId().equals(newItemData.getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        INormalItemData oldItemData = oldList.get(oldItemPosition);
        INormalItemData newItemData = newList.get(newItemPosition);
        // Checks stop at the first difference, in the order played, finished, learned length, and
        // only the played and length cases are logged. For example, equal flags with learned
        // length 30 versus 45 give false.
        boolean isSame = true;
        if (oldItemData.isLastPlayed() != newItemData.isLastPlayed()) {
            Log.i(TAG, String.format("areContentsTheSame: isPlayed oldPosition: %d, newPosition: %d", oldItemPosition, newItemPosition));
            isSame = false;
        } else if (oldItemData.getIsFinished() != newItemData.getIsFinished()) {
            isSame = false;
        } else if (oldItemData.getLearnLength() != newItemData.getLearnLength()) {
            Log.i(TAG, String.format("areContentsTheSame: getLearnLength oldPosition: %d, newPosition: %d", oldItemPosition, newItemPosition));
            isSame = false;
        }
        // Runs for every compared pair, whether changed or not.
        adapter.notifyItemChanged(oldItemPosition);
        return isSame;
    }

}
