/*
 * RecyclerView adapter listing a course's videos, binding live items and recorded items
 * differently. It copies the list passed to setData and reads two things from DBManage: the
 * chapter last watched in the course, and each video's saved watch progress. Recorded rows show a
 * watched percentage taken from that progress and the minutes:seconds videoTime, a download mark
 * when NetCatch has the URL cached, a compact view count, and a marker on the last-watched row.
 * Live rows show a tip colored by livingState and either a start time or a duration. Clicks go to
 * the listener with the position and item.
 */
package com.velberia.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.CourseVideoBean;
import com.velberia.ciba.base.interfaces.OnListItemClickListener;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.sqlite.DBManage;
import com.velberia.util.NetCatch;
import com.velberia.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CommonCourseListAdapter extends RecyclerView.Adapter<CommonCourseListAdapter.CourseListViewHolder> {
    private Context mContext;
    /**
     * Used for the last-watched lookup and, prefixed with "Course", as the key under which
     * per-video progress is read.
     */
    private int mCourseId;
    /**
     * Compared with position + 1, so the value 1 marks the first row; the initial -1 matches no
     * row.
     */
    private int lastWatchedIndex = -1;
    private long serverTime = 0;
    private OnListItemClickListener<CourseVideoBean> itemClickListener;
    private ArrayList<CourseVideoBean> mList = new ArrayList<>();

    public CommonCourseListAdapter(Context context, int courseId) {
        mContext = context;
        mCourseId = courseId;
        getLastWatchedVideo();
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen until setData is called again; a null list throws NullPointerException.
     */
    public void setData(List<CourseVideoBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    private void getLastWatchedVideo() {
        lastWatchedIndex = DBManage.getInstance(mContext).getLastWatchedVideoChapterIndex(mCourseId);
    }

    /**
     * Rereads the index from the database and rebinds every row so that the marker moves.
     */
    public void notifyRecheckLastVideoIndex(){
        getLastWatchedVideo();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CourseListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_plan_no_plan,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CourseListViewHolder holder, final int position) {
        holder.tvTitle.setText(getItem(position).title);
        // Live items hide progress, download, view-count and last-watched views.
        if (getItem(position).isLive == 1 ){
            holder.tvLive.setVisibility(View.VISIBLE);
            holder.btnDownload.setVisibility(View.GONE);
            holder.tvPercent.setVisibility(View.GONE);
            holder.tvViewCount.setVisibility(View.GONE);
            holder.tvLastWatched.setVisibility(View.GONE);
            holder.tvLive.setText(getItem(position).liveTip);
            // livingState 1 gets color_11 and any other state color_6; state 3 also switches the
            // time row below to show duration.
            if (getItem(position).livingState == 1 ){
                holder.tvLive.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_11));
            } else {
                holder.tvLive.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            }
            // Without both live times the time row is hidden.
            if (TextUtils.isEmpty(getItem(position).liveStartTime) || TextUtils.isEmpty(getItem(position).liveEndTime)){
                holder.tvTime.setVisibility(View.GONE);
            } else {
                holder.tvTime.setVisibility(View.VISIBLE);
                // The string is parsed as a long for formatTimeMillis; a non-numeric value throws
                // NumberFormatException during binding. liveEndTime is only checked for presence.
                long startTime = Long.parseLong(getItem(position).liveStartTime);
                if (getItem(position).livingState == 3 ) {
                    holder.tvTime.setText("时长：" +getItem(position).videoFormatTime);
                } else {
                    holder.tvTime.setText("开课时间：" + TimeUtils.formatTimeMillis(startTime,"yyyy年MM月dd日 HH:mm"));
                }
            }
            holder.iconVideoType.setImageResource(R.drawable.library_icon_small_vidioplay);
            DrawableCompat.setTint(DrawableCompat.wrap(holder.iconVideoType.getDrawable()), ThemeUtil.getThemeColor(mContext, R.color.color_7));
        } else {
            holder.tvPercent.setVisibility(View.VISIBLE);
            holder.tvLive.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText("时长" + getItem(position).videoFormatTime);
            //播放进度
            int progress = DBManage.getInstance(mContext).getCourseWatchProgress("Course" + mCourseId, ""+getItem(position).videoId);
            // videoTime is read as minutes:seconds, so "12:30" gives (12*60+30)*1000 = 750000 ms.
            // A value without a colon throws ArrayIndexOutOfBoundsException, and a non-number
            // throws NumberFormatException.
            int duration = (Integer.valueOf(getItem(position).videoTime.split(":")[0]) * 60 +
                    Integer.valueOf(getItem(position).videoTime.split(":")[1])) * 1000;
            int percent = 0;
            if(duration <= 0){
                percent = 0 ;
            }else{
                // Integer division truncates: 375000 of 750000 gives 50, and 7499 of 750000 gives
                // 0. Progress past the end can go above 100.
                percent = progress * 100 / duration;
            }
            // A percent of 0 or below shows empty text, 1 to 100 show the value, and anything
            // above 100 shows as 100.
            if(percent > 0 && percent <= 100){
                holder.tvPercent.setText(mContext.getString(R.string.video_watched,String.valueOf(percent)));
            }else if(percent <= 0){
                holder.tvPercent.setText("");
            }else{
                holder.tvPercent.setText(mContext.getString(R.string.video_watched,String.valueOf(100)));
            }
            //缓存判断
            if (NetCatch.getInstance().isUrlCached(getItem(position).videoUrl, Const.COURSE_VIDEO_CACHE)) {
                holder.btnDownload.setVisibility(View.VISIBLE);
            } else {
                holder.btnDownload.setVisibility(View.GONE);
            }
            // position is 0-based while the stored index is 1-based, so a lastWatchedIndex of 3
            // marks the third row.
            if (lastWatchedIndex == position + 1) {
                holder.tvLastWatched.setVisibility(View.VISIBLE);
                holder.tvLastWatched.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_16));
                holder.tvLastWatched.setText("正在学");
            } else {
                holder.tvLastWatched.setVisibility(View.GONE);
            }
            holder.tvViewCount.setVisibility(View.VISIBLE);
            // Counts of 10000 or more are divided by 10000 and shown with at most one decimal and
            // a literal w. So 12345 becomes 1.2345 and prints 1.2w, and 10000 prints 1w.
            if (getItem(position).viewCount >= 10000){
                float count = (float)getItem(position).viewCount / 10000;
                DecimalFormat decimalFormat=new DecimalFormat("#.#w");
                holder.tvViewCount.setText(decimalFormat.format(count)+"人学过");
            }else {
                holder.tvViewCount.setText(getItem(position).viewCount+"人学过");
            }
            // videoType 0 gets the video icon and any other value gets the audio icon.
            if (getItem(position).videoType == 0) {
                holder.iconVideoType.setImageResource(R.drawable.library_icon_small_vidioplay);
            } else {
                holder.iconVideoType.setImageResource(R.drawable.library_icon_small_audioplay);
            }
            DrawableCompat.setTint(DrawableCompat.wrap(holder.iconVideoType.getDrawable()), ThemeUtil.getThemeColor(mContext, R.color.color_11));
        }
        // A new listener is attached on every bind and reports the position and item from that
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position,getItem(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * There is no bounds check; a position outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public CourseVideoBean getItem(int position) {
        return mList.get(position);
    }

    /**
     * Sets the marker index directly without rebinding, so rows change only on the next bind or
     * notify call.
     */
    public void setlastIndex(int lastIndex) {
        this.lastWatchedIndex = lastIndex;
    }
    public void setItemClickListener(OnListItemClickListener<CourseVideoBean> listener){
        itemClickListener = listener;
    }


    /**
     * Looks up the row's views once, when the row is created. itemView is also kept in its own
     * field, which shadows the inherited one with the same view.
     */
    class CourseListViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public TextView tvTitle;
        public TextView tvLive;
        public View itemView;
        public View btnDownload;
        public TextView tvPercent;
        public TextView tvViewCount;
        public TextView tvLastWatched;
        public ImageView iconVideoType;

        public CourseListViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.time);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
            tvLive = (TextView) itemView.findViewById(R.id.live);
            this.itemView = itemView;
            btnDownload = itemView.findViewById(R.id.downloaded);
            tvPercent = (TextView) itemView.findViewById(R.id.percent);
            tvViewCount = (TextView) itemView.findViewById(R.id.view_count);
            tvLastWatched = (TextView) itemView.findViewById(R.id.tv_last_watched);
            iconVideoType = (ImageView) itemView.findViewById(R.id.iv_course_video_type);
        }
    }
}
