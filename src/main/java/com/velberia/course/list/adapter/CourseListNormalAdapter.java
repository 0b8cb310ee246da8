/*
 * Shows a flat list of course sections. When data is replaced rather than appended, setData first
 * diffs the new list against the current one, and that diff triggers item refreshes. Binding a row
 * sets its title, cache badge, trial badge, audio lock mark, duration, last-played highlight and
 * learning text, and most of these depend on isBuy. A click shows the buy hint when the item is
 * neither bought nor a trial, and otherwise goes to the item click listener. The cache badge needs
 * a synchronous Room lookup each time a row is bound.
 */
package com.velberia.course.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.course.database.CourseRoomDatabase;
import com.velberia.course.database.entity.ChapterDownloadList;
import com.velberia.course.list.CourseJumpHelper;
import com.velberia.course.list.ICourseHintCallback;
import com.velberia.course.list.OnCourseItemClickListener;
import com.velberia.course.list.StaticListener;
import com.velberia.course.list.VideoListSingleChapterDiffCallback;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.List;

public class CourseListNormalAdapter extends BaseRecyclerAdapter<INormalItemData> {
    private OnCourseItemClickListener<INormalItemData> itemClickListener;

    private ICourseHintCallback hintCallback;
    /**
     * Pattern used to format publish dates in the learned-text line.
     */
    private String TIME_FORMAT = "yyyy年MM月dd日 HH:mm:ss";
    /**
     * Controls the cache badge, trial badge, audio mark, learned text and click handling; changing
     * it through setBuy affects rows only when they are next bound.
     */
    private boolean isBuy = false;

    public interface OnSelectedChangeListener{
        public void onChanged(int listSize);
    }

    public CourseListNormalAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(OnCourseItemClickListener<INormalItemData> listener) {
        this.itemClickListener = listener;
    }

    public void setHintCallback(ICourseHintCallback callback) {
        this.hintCallback = callback;
    }

    @Override
    public void setData(List<? extends INormalItemData> list, boolean isLoadMore) {
        // Only full replacements are diffed, and the DiffResult is discarded; load-more appends go
        // straight to the base adapter.
        if (!isLoadMore) {
            // the diff callback notifies changed items itself
            DiffUtil.calculateDiff(new VideoListSingleChapterDiffCallback(this, getDatas(), list), false);
        }
        // Runs after the diff, so the comparison sees the list that was held before this call.
        super.setData(list, isLoadMore);
    }

    public void setBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list_section_layout, parent, false);
        return new NormalListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder<INormalItemData> holder, int position, @NonNull List<Object> payloads) {
        // Uses only the first payload, and binds from that payload object instead of the list
        // item; a payload of any other type leaves the row untouched.
        if (payloads != null && !payloads.isEmpty()) {
            Object payload = payloads.get(0);
            if (payload instanceof INormalItemData) {
                holder.onBind(position, (INormalItemData) payload);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Returns true only when the user is logged in, the course is bought, mediaId is non-empty, a
     * download record exists and CourseJumpHelper reports the media as cached.
     */
    private boolean checkIsFileCached(String courseId, String mediaId) {
        if (!BaseUtils.isLogin(KApp.getApplication())) {
            return false;
        }
        if (!isBuy) {
            return false;
        }
        if (TextUtils.isEmpty(mediaId)) {
            return false;
        }

        // Looks up the record by mediaId alone; the stored media URL is then passed to the cache
        // check.
        ChapterDownloadList downloadBean = CourseRoomDatabase.getInstance(KApp.getApplication()).downloadListDao().getDownloadBeanById(mediaId);
        if (downloadBean == null) {
            return false;
        }

        return CourseJumpHelper.getInstance().isMediaCached(courseId, mediaId, downloadBean.getMediaUrl());
    }

    /**
     * Returns true when both ids are non-empty and DBManage has a finished-download entry for the
     * pair.
     */
    private boolean checkIsInDownloadedDatabase(String courseId, String mediaId) {

        if (TextUtils.isEmpty(courseId) || TextUtils.isEmpty(mediaId)) {
            return false;
        }

        return DBManage.getInstance(KApp.getApplication()).getDownloadFinishBean(courseId, mediaId) != null;
    }

    private class NormalListHolder extends BaseRecyclerHolder<INormalItemData> {

        private TextView tv_title;
        private TextView tv_learned;
        private TextView tv_length;
        private View cacheMark;
        private TextView tryMark;
        private View audioMark;
        private ImageView iv_play_icon;

        public NormalListHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_section_list_title);
            tv_learned = itemView.findViewById(R.id.tv_section_list_learned);
            tv_length = itemView.findViewById(R.id.tv_section_list_duration);
            cacheMark = itemView.findViewById(R.id.course_cache_mark);
            tryMark = itemView.findViewById(R.id.course_try_mark);
            audioMark = itemView.findViewById(R.id.course_audio_mark);
            iv_play_icon = itemView.findViewById(R.id.iv_section_list_play_icon);

        }

        @Override
        public void onBind(@NonNull int position, @NonNull INormalItemData model) {
            tv_title.setText(model.getName());

            // Passes the item id as the media id.
            boolean isFileCached = checkIsFileCached(model.getCourseId(), model.getId());
            cacheMark.setVisibility(isFileCached ? View.VISIBLE : View.GONE);

            // The trial badge needs the course to be not bought and canTry to equal 1; mediaType 1
            // gets the watch label and every other type gets the listen label.
            boolean isTryMediaEnabled = !isBuy && (model.getCanTry() == 1);
            tryMark.setVisibility(isTryMediaEnabled ? View.VISIBLE : View.GONE);
            tryMark.setText(isTryMediaEnabled ? (model.getMediaType() == 1 ? "可试看" : "可试听") : "");

            boolean isPlayerMediaEnabled = isBuy || model.getCanTry() == 1;
            // Marks only mediaType 2 rows that can be played neither as a purchase nor as a trial.
            boolean showPlayerMark = !isPlayerMediaEnabled && (model.getMediaType() == 2);
            audioMark.setVisibility(showPlayerMark ? View.VISIBLE : View.GONE);

            // Length is in seconds and is converted to milliseconds as a long before formatting in
            // GMT. For example, 125 becomes 125000 ms and shows as 时长00时02分05秒.
            int length = model.getVideoLength();
            if (length <= 0) {
                tv_length.setVisibility(View.GONE);
                tv_length.setText("");
            } else {
                tv_length.setVisibility(View.VISIBLE);
                String str = Utils.formatTime(length * 1000L,"时长HH时mm分ss秒","GMT+00:00");
                tv_length.setText(str);
            }

            // The last-played row shows the play icon and colours its learned text with color_11;
            // other rows use color_6.
            if (model.isLastPlayed()) {
                iv_play_icon.setVisibility(View.VISIBLE);
                tv_learned.setTextColor(ContextCompat.getColor(context, R.color.color_11));
            } else {
                iv_play_icon.setVisibility(View.GONE);
                tv_learned.setTextColor(ContextCompat.getColor(context, R.color.color_6));
            }
            tv_learned.setVisibility(isBuy ? View.VISIBLE : View.GONE);

            updateLearnedText(model);

            // A new listener capturing the current model is set on every bind, so a recycled row
            // never acts on its previous item.
            itemView.setOnClickListener(new StaticListener() {
                @Override
                public void onClick(View v) {
                    // Ignores the click when isTimeEnabled() returns false.
                    if (!isTimeEnabled()) {
                        return;
                    }

                    // Uses the same rule as the trial and lock marks: an unbought non-trial item
                    // asks the user to buy instead of opening.
                    if (!isBuy && model.getCanTry() != 1) {
                        if (hintCallback != null) {
                            hintCallback.onHintToBuy();
                        }
                        return;
                    }

                    if(itemClickListener !=null){
                        itemClickListener.onItemClick(model);
                    }
                }
            });
        }

        /**
         * Unbought courses get empty text. Unpublished items and live items that have not started
         * (state 0) show the publish date. Recorded items (-1) and live items in any other state
         * show learning progress.
         */
        private void updateLearnedText(INormalItemData model){
            if (isBuy) {
                if (model.getIsPublished() == 1) {
                    if (model.getLiveState() == -1) {//普通录播课
                        normalVideoLearningProgress(model,false);
                    } else if (model.getLiveState() == 0) {//直播未开始
                        tv_learned.setText("更新时间：" + Utils.formatTime(model.getPublishDate(),TIME_FORMAT));
                    } else {//直播已开始
                        normalVideoLearningProgress(model,false);
                    }
                } else {//未更新
                    tv_learned.setText("更新时间：" + Utils.formatTime(model.getPublishDate(),TIME_FORMAT));
                }
            } else {
                tv_learned.setText("");
            }
        }

        /**
         * Finished takes priority over progress, and zero or negative learned length shows as not
         * studied. Both callers pass false, so the live message showing only the minutes learned
         * is used.
         */
        private void normalVideoLearningProgress(INormalItemData model,boolean showTotalLength) {
            if (model.getIsFinished() == 1) {
                tv_learned.setText("已学完");
            } else if (model.getLearnLength() > 0) {
                if(showTotalLength){
                    tv_learned.setText(String.format(itemView.getContext().getResources().getString(R.string.learning_progress_msg), Utils.convertSecondsToMins(model.getLearnLength()), Utils.convertSecondsToMins(model.getVideoLength())));
                }else{
                    tv_learned.setText(String.format(itemView.getContext().getResources().getString(R.string.learning_progress_live_msg), Utils.convertSecondsToMins(model.getLearnLength())));
                }

            } else {
                tv_learned.setText("未学习");
            }

        }

    }
}
