package com.velberia.course.ui.list.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.course.database.CourseRoomDatabase;
import com.velberia.course.database.entity.ChapterDownloadList;
import com.velberia.course.ui.list.CourseJumpHelper;
import com.velberia.course.ui.list.ICourseHintCallback;
import com.velberia.course.ui.list.OnCourseItemClickListener;
import com.velberia.course.list.StaticListener;
import com.velberia.course.model.INormalItemData;
import com.velberia.course.model.list.CourseListItemBean;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

/**
 * Row for one section: title, try/audio/cache marks, learning status, duration and click gating by
 * purchase.
 */
public class SectionViewHolder extends ChildViewHolder {
    TextView tv_title;
    TextView tv_learned;
    ICourseHintCallback hintCallback;

    private TextView tryMark;
    TextView tv_length;
    private View audioMark;
    private View cacheMark;
    private ImageView iv_play_icon;

    /**
     * Date pattern for the update time, with Chinese year, month and day markers, down to seconds.
     */
    private String TIME_FORMAT = "yyyy年MM月dd日 HH:mm:ss";
    private OnCourseItemClickListener<INormalItemData> itemClickListener;

    /**
     * callback and listener may be null; a click then does nothing in the matching branch.
     */
    public SectionViewHolder(View view, ICourseHintCallback callback, OnCourseItemClickListener<INormalItemData> onCourseItemClickListener) {
        super(view);
        hintCallback = callback;
        tv_title = view.findViewById(R.id.tv_section_list_title);
        tv_learned = view.findViewById(R.id.tv_section_list_learned);
        cacheMark = view.findViewById(R.id.course_cache_mark);
        tryMark = view.findViewById(R.id.course_try_mark);
        tv_length = view.findViewById(R.id.tv_section_list_duration);
        iv_play_icon = view.findViewById(R.id.iv_section_list_play_icon);
        audioMark = view.findViewById(R.id.course_audio_mark);
        this.itemClickListener = onCourseItemClickListener;
    }

    /**
     * Every branch sets both visibility and text, so a recycled holder never keeps the previous
     * row's state.
     */
    public void onBind(int index, CourseListItemBean section) {
        // Evaluated left to right, index + 1 is added as a number before joining, so index 4 with
        // name A shows "5.A", not "41.A".
        tv_title.setText(index + 1 + "." + section.getName());
        // Only the last played section gets the play icon and the color_11 status color; every
        // other row resets both.
        if (!section.isLastPlayed()) {
            iv_play_icon.setVisibility(View.GONE);
            tv_learned.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_6));
        } else {
            iv_play_icon.setVisibility(View.VISIBLE);
            tv_learned.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_11));
        }

        // Returns false for non-bought items, so the cache mark only shows for purchased sections.
        boolean isFileCached = checkIsFileCached(section.getIsBuy(), section.getCourseId(), section.getId());
        cacheMark.setVisibility(isFileCached ? View.VISIBLE : View.GONE);
        // 未购买但可试用时显示试看/试听标记，未购买且不可试用的音频显示音频标记
        boolean showTryTag = section.getIsBuy() != 1 && section.getCanTry() == 1;
        tryMark.setVisibility(showTryTag ? View.VISIBLE : View.GONE);
        // Only mediaType 1 gets 可试看; every other type, not just 2, gets 可试听. Hidden marks also get
        // empty text.
        tryMark.setText(showTryTag ? (section.getMediaType() == 1 ? "可试看" : "可试听") : "");

        // The try and audio marks never show together: both need an unbought item, but the try
        // mark needs canTry 1 and this one needs canTry other than 1.
        boolean showAudioTag = section.getIsBuy() != 1 && section.getCanTry() != 1 && section.getMediaType() == 2;
        audioMark.setVisibility(showAudioTag ? View.VISIBLE : View.GONE);

        // Status text only shows for bought items; an unpublished item, or a published item with
        // liveState 0, shows its update time instead of progress.
        if (section.getIsBuy() == 1) {//未购买不显示时间
            tv_learned.setVisibility(View.VISIBLE);
            if (section.getIsPublished() == 1) {
                // liveState -1 and every value other than 0 both lead to the same progress
                // display.
                if (section.getLiveState() == -1) {
                    normalVideoLearningProgress(section, false);
                } else if (section.getLiveState() == 0) {
                    tv_learned.setText("更新时间：" + Utils.formatTime(section.getPublishDate(), TIME_FORMAT));
                } else {
                    normalVideoLearningProgress(section, false);
                }
            } else {
                // Unpublished items show their publish date, whatever their liveState.
                tv_learned.setText("更新时间：" + Utils.formatTime(section.getPublishDate(), TIME_FORMAT));
            }
        } else {
            tv_learned.setVisibility(View.GONE);
        }

        int videoLength = section.getVideoLength();

        // Zero or negative lengths hide the field and clear its text.
        if (videoLength <= 0) {
            tv_length.setVisibility(View.GONE);//防止item复用
            tv_length.setText("");
        } else {
            // The 1000L keeps the millisecond product in long; an int multiply would overflow
            // above 2,147,483 seconds.
            tv_length.setVisibility(View.VISIBLE);
            // Seconds are turned into milliseconds and formatted in GMT so the local time zone
            // does not shift the hours; 3725 becomes 01 h 02 min 05 s.
            tv_length.setText(Utils.formatTime(videoLength * 1000L, "时长HH时mm分ss秒", "GMT+00:00"));
        }

        // A fresh listener is set on each bind, so the click always uses the current section
        // instead of one captured by an earlier bind.
        itemView.setOnClickListener(new StaticListener() {
            @Override
            public void onClick(View v) {
                // isTimeEnabled() is checked first; when it returns false the click is ignored.
                if (!isTimeEnabled()) {
                    return;
                }

                // Bought or trial sections open; anything else asks the user to buy.
                if (section.getIsBuy() == 1 || section.getCanTry() == 1) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(section);
                    }
                } else {
                    if (hintCallback != null) {
                        hintCallback.onHintToBuy();
                    }
                }
            }
        });
    }

    /**
     * Callers always pass false, so the learning_progress_live_msg branch is the one used; it
     * shows only the learned minutes.
     */
    private void normalVideoLearningProgress(CourseListItemBean section, boolean isLiveDate) {

        // A finished item shows as finished, whatever its learned length.
        if (section.getIsFinished() == 1) {
            //学完
            tv_learned.setText("已学完");
        } else {
            // Zero or negative learned length counts as not started.
            if (section.getLearnLength() > 0) {
                if (isLiveDate) {
                    tv_learned.setText(String.format(itemView.getContext().getResources().getString(R.string.learning_progress_msg), Utils.convertSecondsToMins(section.getLearnLength()), Utils.convertSecondsToMins(section.getVideoLength())));
                } else {
                    // Learned seconds are passed as minutes to the format string.
                    tv_learned.setText(String.format(itemView.getContext().getResources().getString(R.string.learning_progress_live_msg), Utils.convertSecondsToMins(section.getLearnLength())));
                }
            } else {
                tv_learned.setText("未学习");
            }
        }
    }

    /**
     * Any database or lookup error is caught and reported as not cached, so binding never fails
     * because of the cache check.
     */
    private boolean checkIsFileCached(int isBuy, String courseId, String chapterId) {
        // Login, purchase and an empty id are checked in turn, each returning false before the
        // database is touched.
        if (!BaseUtils.isLogin(KApp.getApplication())) {
            return false;
        }
        if (isBuy != 1) {
            return false;
        }
        // chapterId is the section id, which is the key used for the download record lookup.
        if (TextUtils.isEmpty(chapterId)) {
            return false;
        }

        try {
            // The download record is looked up by section id alone; courseId is only used for the
            // media check.
            ChapterDownloadList chapterDownloadList = CourseRoomDatabase.getInstance(KApp.getApplication())
                    .downloadListDao()
                    .getDownloadBeanById(chapterId);
            if (chapterDownloadList == null) {
                return false;
            } else {
                // A download record alone is not enough; the media for its stored URL must also be
                // present.
                return CourseJumpHelper.getInstance().isMediaCached(courseId, chapterId, chapterDownloadList.getMediaUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean checkIsInDownloadedDatabase(String courseId, String chapterId) {
        return !TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(chapterId)
                && DBManage.getInstance(KApp.getApplication()).getDownloadFinishBean(courseId, chapterId) != null;
    }

}
