/*
 * Shows the sections of a single chapter as a flat list, with trial, audio, cache and progress
 * marks that depend on whether the course is bought. When setData does not clear the list, it runs
 * VideoListSingleChapterDiffCallback over the old and new lists, and that callback asks the
 * adapter to refresh rows. Each bound row routes its clicks to the item listener or to the buy
 * hint. checkIsFileCached combines login, purchase, the Room download table and CourseJumpHelper
 * to decide the cache mark.
 */
package com.velberia.course.ui.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.course.R;
import com.velberia.course.database.CourseRoomDatabase;
import com.velberia.course.database.entity.ChapterDownloadList;
import com.velberia.course.model.INormalItemData;
import com.velberia.course.ui.list.CourseJumpHelper;
import com.velberia.course.ui.list.ICourseHintCallback;
import com.velberia.course.ui.list.OnCourseItemClickListener;
import com.velberia.util.TimeUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CourseListNormalAdapter extends BaseRecyclerAdapter<INormalItemData> {

    /**
     * Date pattern for the update-time text shown on unpublished or not-yet-live items.
     */
    private String TIME_FORMAT = "yyyy年MM月dd日 HH:mm:ss";

    /**
     * Starts false. setBuy only stores the flag and does not refresh, so rows already bound keep
     * the old state until they are bound again.
     */
    private boolean isBuy = false;

    private ICourseHintCallback hintCallback;
    private OnCourseItemClickListener<INormalItemData> itemClickListener;

    public CourseListNormalAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(OnCourseItemClickListener<INormalItemData> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHintCallback(ICourseHintCallback hintCallback) {
        this.hintCallback = hintCallback;
    }

    @Override
    public void setData(List<? extends INormalItemData> datas, boolean isClearData) {
        if (!isClearData) {
            // Only the callback's side effects count here: while the diff runs, its
            // areContentsTheSame calls notifyItemChanged on old positions, before super.setData
            // replaces the list.
            DiffUtil.calculateDiff(new VideoListSingleChapterDiffCallback(this, getDatas(), datas), false);
        }
        super.setData(datas, isClearData);
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list_section_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder<INormalItemData> holder, int position, List<Object> payloads) {
        // A partial update rebinds from the first payload only when that payload is an
        // INormalItemData. Any other payload type leaves the row as it was. An empty payload list
        // falls back to a full bind.
        if (!payloads.isEmpty()) {
            Object payload = payloads.get(0);
            if (payload instanceof INormalItemData) {
                holder.onBind(position, (INormalItemData) payload);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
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
        public void onBind(int position, INormalItemData data) {
            tv_title.setText(data.getName());

            boolean isFileCached = checkIsFileCached(data.getCourseId(), data.getId());
            cacheMark.setVisibility(isFileCached ? View.VISIBLE : View.GONE);

            // Trial marks are shown only to non-buyers. Media type 1 gets the watch label and any
            // other type gets the listen label. The audio mark appears only on non-trial items of
            // media type 2.
            boolean canTry = !isBuy && data.getCanTry() == 1;
            tryMark.setVisibility(canTry ? View.VISIBLE : View.GONE);
            tryMark.setText(canTry ? (data.getMediaType() == 1 ? "可试看" : "可试听") : "");
            audioMark.setVisibility((!isBuy && data.getCanTry() != 1 && data.getMediaType() == 2) ? View.VISIBLE : View.GONE);

            // 这里应该取videoLength
            int videoLength = data.getVideoLength();
            // The length is in seconds and is multiplied as a long, so 125 becomes 125000 ms and
            // large values cannot overflow an int. Zero or a negative value hides the label.
            if (videoLength <= 0) {
                tv_length.setVisibility(View.GONE);
                tv_length.setText("");
            } else {
                tv_length.setVisibility(View.VISIBLE);
                tv_length.setText(TimeUtils.formatTime(videoLength * 1000L,
                        "时长HH时mm分ss秒", "GMT+00:00"));
            }

            // The last-played row shows the play icon with color_11 text. Every other row uses
            // color_6 with no icon, which also resets recycled views.
            if (!data.isLastPlayed()) {
                iv_play_icon.setVisibility(View.GONE);
                tv_learned.setTextColor(ContextCompat.getColor(context, R.color.color_6));
            } else {
                iv_play_icon.setVisibility(View.VISIBLE);
                tv_learned.setTextColor(ContextCompat.getColor(context, R.color.color_11));
            }

            tv_learned.setVisibility(isBuy ? View.VISIBLE : View.GONE);
            updateLearnedText(data);

            // throttleFirst keeps only the first tap in each one-second window. Buyers and trial
            // items go to the item listener and all others go to the buy hint. A missing listener
            // makes the tap do nothing.
            RxView.clicks(itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        if (isBuy || data.getCanTry() == 1) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(data);
                            }
                        } else {
                            if (hintCallback != null) {
                                hintCallback.onHintToBuy();
                            }
                        }
                    });
        }

        /**
         * Buyers see progress for published items whose liveState is -1 or anything other than 0.
         * liveState 0 and unpublished items show the publish date as update time. Non-buyers get
         * empty text.
         */
        private void updateLearnedText(INormalItemData data) {
            if (isBuy) {
                if (data.getIsPublished() == 1) {
                    if (data.getLiveState() == -1) {
                        normalVideoLearningProgress(data, false);
                    } else if (data.getLiveState() == 0) {
                        tv_learned.setText("更新时间：" + TimeUtils.formatTime(data.getPublishDate(), TIME_FORMAT));
                    } else {
                        normalVideoLearningProgress(data, false);
                    }
                } else {
                    tv_learned.setText("更新时间：" + TimeUtils.formatTime(data.getPublishDate(), TIME_FORMAT));
                }
            } else {
                tv_learned.setText("");
            }
        }

        /**
         * Finished items show the finished text whatever their learned length. Every call in this
         * adapter passes false, so progress uses the live message with learned minutes only. A
         * learned length of 0 or less shows the not-learned text.
         */
        private void normalVideoLearningProgress(INormalItemData data, boolean showVideoLength) {
            if (data.getIsFinished() == 1) {
                tv_learned.setText("已学完");
            } else {
                if (data.getLearnLength() > 0) {
                    if (showVideoLength) {
                        tv_learned.setText(String.format(itemView.getContext().getResources().getString(R.string.learning_progress_msg),
                                TimeUtils.convertSecondsToMins(data.getLearnLength()), TimeUtils.convertSecondsToMins(data.getVideoLength())));
                    } else {
                        tv_learned.setText(String.format(itemView.getContext().getResources().getString(R.string.learning_progress_live_msg),
                                TimeUtils.convertSecondsToMins(data.getLearnLength())));
                    }
                } else {
                    tv_learned.setText("未学习");
                }
            }
        }

    }

    /**
     * Returns false early, in this order, for a logged-out user, a non-buyer, an empty video id or
     * a missing download record. Only after these checks does isMediaCached run its file checks,
     * using the record's media URL.
     */
    private boolean checkIsFileCached(String courseId, String videoId) {
        boolean hasLogin = BaseUtils.isLogin(context);
        if (!hasLogin) {
            return false;
        }
        if (!isBuy) {
            return false;
        }
        if (TextUtils.isEmpty(videoId)) {
            return false;
        }
        ChapterDownloadList chapterDownloadList = CourseRoomDatabase.getInstance(context).downloadListDao().getDownloadBeanById(videoId);
        if (chapterDownloadList == null) {
            return false;
        }
        return CourseJumpHelper.getInstance().isMediaCached(courseId, videoId, chapterDownloadList.getMediaUrl());
    }

    public interface OnSelectedChangeListener {
        void onChanged(int position);
    }

}
