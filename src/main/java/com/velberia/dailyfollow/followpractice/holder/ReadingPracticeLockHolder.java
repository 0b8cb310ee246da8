/*
 * Holds one lockable follow-reading row and reacts when its evaluation finishes. onBind saves the
 * position and model, passes the model to NormalFollowReadingPracticeImpLayout and registers this
 * holder for the layout's finish and expand callbacks. When evaluation finishes, the holder
 * unlocks the row in the adapter's list, asks a ReadingPracticeLockListAdapter to scroll onward
 * and uploads the row. Expanding the row tells that adapter which holder is now open.
 */
package com.velberia.dailyfollow.followpractice.holder;

import android.view.View;

import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.dailyfollow.followpractice.adapter.ReadingPracticeLockListAdapter;
import com.velberia.dailyfollow.followpractice.listeners.OnExpandCallback;
import com.velberia.dailyfollow.followpractice.model.LockPracticeModel;
import com.velberia.dailyfollow.followpractice.view.NormalFollowReadingPracticeImpLayout;

public class ReadingPracticeLockHolder extends BaseRecyclerHolder<LockPracticeModel> implements NormalFollowReadingPracticeImpLayout.OnFinishEvaluationCallback, OnExpandCallback {

    public NormalFollowReadingPracticeImpLayout layout;
    /**
     * Set by onBind and used to index adapter.getDatas() in both callbacks, so it must match the
     * current bind.
     */
    private int postion;
    private LockPracticeModel model;

    public ReadingPracticeLockHolder(View itemView, BaseRecyclerAdapter<LockPracticeModel> adapter, MediaEngine mediaEngine) {
        super(itemView, adapter);
        layout = itemView.findViewById(R.id.follow_read_list_item_layout);
        // The engine is null when one of the shorter constructors is used, and it is passed on as
        // is.
        layout.applyMediaEngine(mediaEngine);
    }

    public ReadingPracticeLockHolder(View itemView, BaseRecyclerAdapter<LockPracticeModel> adapter) {
        // With a null adapter, evaluationDone and expand do nothing.
        this(itemView, adapter, null);
    }

    public ReadingPracticeLockHolder(View itemView) {
        this(itemView, null);
    }

    @Override
    public void onBind(int position, LockPracticeModel data) {
        postion = position;
        model = data;
        layout.setData(data);
        layout.setFinishEvaluationCallback(this);
        layout.setExpandOpenCallback(this);
    }

    @Override
    public void evaluationDone() {
        if (adapter != null) {
            // The model is read again from the adapter's list by position instead of being taken
            // from the model field.
            LockPracticeModel curModel = adapter.getDatas().get(postion);
            //最后一项不再解锁
            if (postion < adapter.getDatas().size() - 2) {
                curModel.setLockStatus(1);
                curModel.setStatus(0);
                adapter.notifyItemChanged(postion);
            }
            if (adapter instanceof ReadingPracticeLockListAdapter) {
                //跟读完毕后屏幕自动滚下一项
                ((ReadingPracticeLockListAdapter) adapter).startScrollToNext(postion, this);
                //上传跟读状态
                if (postion < adapter.getDatas().size() - 2) {
                    ((ReadingPracticeLockListAdapter) adapter).upload(curModel, false);
                }
            }
        }
    }

    @Override
    public void expand() {
        // Adapters of any other type ignore the expand event.
        if (adapter instanceof ReadingPracticeLockListAdapter) {
            ((ReadingPracticeLockListAdapter) adapter).setCurrentExpandHolder(postion,this);
        }
    }
}
