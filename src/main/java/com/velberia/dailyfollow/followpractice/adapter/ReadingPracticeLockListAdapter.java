/*
 * Adapter for a step-by-step reading practice list. Type 1 rows are practice holders given this
 * adapter and the shared MediaEngine; any other type gets a see-result row. Holders call back into
 * startScrollToNext to unlock and scroll to the next row, and into setCurrentExpandHolder to reset
 * the other rows. upload sends a recording plus a JSON word-score summary through the
 * VoiceUploadTool singleton. The scroll listener is told each position that scrolling moves to.
 */
package com.velberia.dailyfollow.followpractice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.result.entity.Sentence;
import com.iflytek.result.entity.Word;
import com.iflytek.result.util.ResultTranslateUtil;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.util.VoiceUploadTool;
import com.velberia.dailyfollow.followpractice.holder.ReadingPracticeLockHolder;
import com.velberia.dailyfollow.followpractice.holder.ReadingPracticeSeeResultHolder;
import com.velberia.dailyfollow.followpractice.listeners.OnFollowReadResultClick;
import com.velberia.dailyfollow.followpractice.model.LockPracticeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadingPracticeLockListAdapter extends BaseRecyclerAdapter<LockPracticeModel> {
    
    /**
     * onCreateViewHolder tests the literal 1, which matches TYPE_READING_VIEW; every other type
     * gets the see-result holder.
     */
    public static final int TYPE_READING_VIEW = 1;
    public static final int TYPE_BUTTON = 2;
    /**
     * Used only for scrolling; its layout manager is cast to LinearLayoutManager, so any other
     * manager throws ClassCastException.
     */
    private RecyclerView recyclerView;
    private MediaEngine playerEngine;
    /**
     * Set on the first logged-in upload, so setParams gets the reading id and level of that first
     * model only, for the adapter's lifetime.
     */
    private boolean mIsSetUploadParams = false;
    private OnFollowReadResultClick readResultClick;
    private OnScrollListener scrollListener;

    public ReadingPracticeLockListAdapter(Context context, RecyclerView recyclerView, MediaEngine playerEngine, OnFollowReadResultClick readResultClick, OnScrollListener scrollListener) {
        super(context);
        this.recyclerView = recyclerView;
        this.playerEngine = playerEngine;
        this.readResultClick = readResultClick;
        this.scrollListener = scrollListener;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder<LockPracticeModel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_practice_lock_list_layout, parent, false);
            return new ReadingPracticeLockHolder(view, this, playerEngine);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_practice_see_result_list_layout, parent, false);
        return new ReadingPracticeSeeResultHolder(view, readResultClick);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder<LockPracticeModel> holder, int position) {
        holder.onBind(position, getDatas().get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getDatas().get(position).getType();
    }

    public void startScrollToNext(int currentPosition, ReadingPracticeLockHolder holder) {
        // Returns for the last row, and also for an empty list, where size - 1 is -1.
        if (currentPosition >= getDatas().size() - 1) {
            return;
        }
        LockPracticeModel nestModel = getDatas().get(currentPosition + 1);
        // Both flags are set to 1 on the model before notifyItemChanged, so the rebind sees them.
        // Status 1 is the value setCurrentExpandHolder clears on other rows.
        nestModel.setLockStatus(1);
        nestModel.setStatus(1);
        ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(currentPosition + 1, 0);
        if (scrollListener != null) {
            scrollListener.onItemSelected(currentPosition + 1);
        }
        notifyItemChanged(currentPosition + 1);
    }

    public void upload(LockPracticeModel model, boolean isEnd) {
        // When not logged in nothing is sent and the upload parameters stay unset, so a later
        // logged-in call still sets them.
        if (!BaseUtils.isLogin(KApp.getApplication())) {
            return;
        }
        if (!mIsSetUploadParams) {
            mIsSetUploadParams = true;
            VoiceUploadTool.getInstance().setParams(KApp.getApplication(), "" + model.getReadingId(), model.getLevel());
        }
        // While the tool reports active, cancelUpload is called with this content id before the
        // new upload begins.
        if (VoiceUploadTool.getInstance().isActive()) {
            VoiceUploadTool.getInstance().cancelUpload("" + model.getContentId());
        }
        // isEnd is passed through unchanged; uploadLastAudio is the caller here that passes true.
        VoiceUploadTool.getInstance().uploadRecordFile("" + model.getContentId(), getSingleRecordResultInfo(model),
                model.getRecordAudioSrc(), isEnd);
    }

    /**
     * readingId, contentId and score are stored as strings, and content and voiceLength as given.
     * If any put throws, the catch keeps the fields added so far and that JSON is returned.
     */
    private String getSingleRecordResultInfo(LockPracticeModel content) {
        JSONObject json = new JSONObject();
        try {
            json.put("readingId", "" + content.getReadingId());
            json.put("contentId", "" + content.getContentId());
            json.put("score", "" + content.getScore());
            json.put("content", content.getENContent());
            json.put("voiceLength", content.getVoiceLength());
            JSONArray infoArr = new JSONArray();
            ArrayList<Sentence> recitedSentenceList
                    = content.getSentenceArrayList();
            if (recitedSentenceList != null) {
                for (Sentence sentence : recitedSentenceList) {
                    String content1 = ResultTranslateUtil.getContent(sentence.content);
                    // A sentence whose translated content is the noise or silence marker is
                    // skipped together with all of its words.
                    if ("噪音".equals(content1) || "静音".equals(content1)) {
                        continue;
                    }
                    for (Word word : sentence.words) {

                        String wordContent = ResultTranslateUtil.getContent(word.content);
                        if ("噪音".equals(wordContent) || "静音".equals(wordContent)) {
                            continue;
                        }

                        // Only words with dp_message 0 or 16 go into the info array.
                        if (word.dp_message != 0 && word.dp_message != 16)
                            continue;
                        JSONObject wordObj = new JSONObject();
                        // Stores the word's raw content, not the translated text used for the
                        // noise and silence check.
                        wordObj.put("word", word.content);
                        wordObj.put("score", "" + word.total_score);
                        infoArr.put(wordObj);
                    }
                }
            }
            json.put("info", infoArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Scrolls to and reports the given position, and resets status 1 to 0 on every other row,
     * refreshing each changed one. An out-of-range position scrolls nowhere but still resets all
     * rows.
     */
    public void setCurrentExpandHolder(int position, BaseRecyclerHolder<LockPracticeModel> tHolder) {
        for (int i = 0; i < getDatas().size(); i++) {
            if (i == position) {
                ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                if (scrollListener != null) {
                    scrollListener.onItemSelected(i);
                }
                continue;
            }
            if (getDatas().get(i).getStatus() == 1) {
                getDatas().get(i).setStatus(0);
                notifyItemChanged(i);
            }
        }
    }

    public void uploadLastAudio() {
        // Uploads the second-to-last item, index 3 in a five-item list, so the list needs at least
        // two items or this throws IndexOutOfBoundsException.
        upload(getDatas().get(getDatas().size() - 2), true);
    }

    public interface OnScrollListener {
        void onItemSelected(int position);
    }
}
