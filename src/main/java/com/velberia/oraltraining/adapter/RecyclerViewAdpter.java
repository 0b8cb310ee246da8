/*
 * Renders a mixed list of SpeakListItemBean rows as one of four row kinds, chosen from each bean's
 * type code: big chapter title, home title, horizontal content strip and a not-online footer.
 * getItemViewType maps the bean type to a view type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder hands the bean at that position to the holder's onBind. Content
 * rows host a nested horizontal RecyclerView whose HorizontalRecyclerViewAdpter receives the
 * shared SpokenStatusView and an online flag. Locked chapter titles open a lock-level dialog whose
 * callbacks start the VIP or speak-test activity.
 */
package com.velberia.oraltraining.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.oraltraining.activity.SpeakTestActivity;
import com.velberia.oraltraining.activity.UpdateVipActivity;
import com.velberia.oraltraining.bean.homedata.ItemInfo;
import com.velberia.oraltraining.bean.homedata.SpeakListItemBean;
import com.velberia.oraltraining.dataviewim.DialogCallBackIm;
import com.velberia.oraltraining.dialog.SpokenLockLevelDialog;
import com.velberia.oraltraining.view.SpeakTitleView;
import com.velberia.oraltraining.view.SpokenStatusView;

import java.util.List;

public class RecyclerViewAdpter extends RecyclerView.Adapter<BaseRecyclerHolder> {
    private Context context;
    /**
     * Held by reference, so getItemCount and every bind read the caller's list directly; changes
     * to it show only after a notify call on this adapter.
     */
    private List<SpeakListItemBean> list;

    /**
     * These constants are both the view types and the bean type codes compared in getItemViewType,
     * so a bean of type 0 becomes a big title row.
     */
    public final static int SPEAKE_BIG_TITLE = 0;
    public final static int SPEAKE_HOME_TITLE = 1;
    public final static int SPEAKE_CONTENT = 2;
    public final static int SPEAKE_NO_ON_LINE = 3;

    /**
     * Not used by this class itself; it is passed into each inner horizontal adapter that content
     * rows build.
     */
    SpokenStatusView spokenStatusView = null;

    public RecyclerViewAdpter(Context context, List<SpeakListItemBean> list, SpokenStatusView statusView) {
        this.context = context;
        this.list = list;
        this.spokenStatusView = statusView;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come only from getItemViewType, so the final else branch receives
        // SPEAKE_CONTENT.
        if (viewType == SPEAKE_HOME_TITLE) {
            View titleView = LayoutInflater.from(context).inflate(R.layout.spoken_home_title, parent, false);
            return new SpeakingHomeTitle(titleView);
        } else if (viewType == SPEAKE_NO_ON_LINE) {
            View notOnLineView = LayoutInflater.from(context).inflate(R.layout.spoken_not_online_layout, parent, false);
            return new NotOnLineTitle(notOnLineView);
        } else if (viewType == SPEAKE_BIG_TITLE) {
            View content = LayoutInflater.from(context).inflate(R.layout.speak_big_title_layout, parent, false);
            return new SpeakingBigTitle(content);
        } else {
            View content = LayoutInflater.from(context).inflate(R.layout.speak_horizontal_content, parent, false);
            return new SpeakingContent(content);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        // The four holder classes are distinct, so at most one of these checks matches; each
        // passes the bean at the same position to its holder.
        if (holder instanceof SpeakingContent) {
            holder.onBind(position, list.get(position));
        }

        if (holder instanceof SpeakingBigTitle) {
            holder.onBind(position, list.get(position));
        }

        if (holder instanceof SpeakingHomeTitle) {
            holder.onBind(position, list.get(position));
        }

        if (holder instanceof NotOnLineTitle) {
            holder.onBind(position, list.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0, 1 or 3 falls through to a content row, e.g. type 2, 7 or -1 all
        // return SPEAKE_CONTENT.
        if (list.get(position).getType() == SPEAKE_BIG_TITLE) {
            return SPEAKE_BIG_TITLE;
        } else if (list.get(position).getType() == SPEAKE_HOME_TITLE) {
            return SPEAKE_HOME_TITLE;
        } else if (list.get(position).getType() == SPEAKE_NO_ON_LINE) {
            return SPEAKE_NO_ON_LINE;
        }
        return SPEAKE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Chapter header row: shows the chapter title with an overlay that reflects whether the
     * chapter is online and unlocked.
     */
    private class SpeakingBigTitle extends BaseRecyclerHolder<SpeakListItemBean> {
        StylableRelativeLayout starFollowPalyRelayout;
        StylableRelativeLayout comeSoonRelayout;
        SpeakTitleView speakTitleView;

        public SpeakingBigTitle(View rootView) {
            super(rootView);
            starFollowPalyRelayout = rootView.findViewById(R.id.star_follow_paly_relayout);
            comeSoonRelayout = rootView.findViewById(R.id.come_soon_relayout);
            speakTitleView = rootView.findViewById(R.id.speak_big_title);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBind(int position, SpeakListItemBean bean) {
            // Three outcomes: status 1 and unlocked hides both overlays; status 1 and locked shows
            // the start overlay; any other status shows coming-soon whatever the unlock flag says.
            if (bean.getOnlineStatus() == 1) {
                if (bean.isUnlock()) {
                    starFollowPalyRelayout.setVisibility(View.GONE);
                    comeSoonRelayout.setVisibility(View.GONE);
                } else {
                    starFollowPalyRelayout.setVisibility(View.VISIBLE);
                    comeSoonRelayout.setVisibility(View.GONE);
                }
            } else {
                comeSoonRelayout.setVisibility(View.VISIBLE);
                starFollowPalyRelayout.setVisibility(View.GONE);
            }

            // Set again on every bind because holders are recycled; it opens the lock dialog
            // without the share tip, and only while the overlay is visible can it be tapped.
            starFollowPalyRelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSpokenLockLevelDialog(false);
                }
            });
            speakTitleView.setTitle(bean.getChapterTitle(), false);
        }
    }

    /**
     * Content row: a section title over a horizontal strip of topics driven by its own adapter.
     */
    private class SpeakingContent extends BaseRecyclerHolder<SpeakListItemBean> {
        TextView textView;
        /**
         * Holds the topic list of the bean last bound to this holder.
         */
        List<ItemInfo> itemInfoListi;
        /**
         * Online flag the current inner adapter was built with, compared on the next bind to
         * decide whether to rebuild.
         */
        boolean boundOnLine;
        RecyclerView recyclerView;
        HorizontalRecyclerViewAdpter horizontalRecyclerViewAdpter;

        public SpeakingContent(View rootView) {
            super(rootView);
            textView = rootView.findViewById(R.id.speak_title);
            recyclerView = rootView.findViewById(R.id.horizontal_recycleview);
            // Lets strip items scroll through the padding area instead of being clipped at it.
            recyclerView.setClipToPadding(false);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBind(int position, SpeakListItemBean bean) {
            textView.setText(bean.getSubListInforShow().getSectionTitle());
            // Only online status 1 counts as online; every other value is offline.
            boolean isOnLine = false;
            if (bean.getOnlineStatus() == 1) {
                isOnLine = true;
            } else {
                isOnLine = false;
            }
            // The inner adapter is rebuilt when the bound topic list or online flag changes;
            // otherwise later binds just refresh it.
            if (horizontalRecyclerViewAdpter == null) {
                if (itemInfoListi != null && itemInfoListi.size() > 0) {
                    itemInfoListi.clear();
                }
                itemInfoListi = bean.getSubListInforShow().getTopicInfoList();
                horizontalRecyclerViewAdpter = new HorizontalRecyclerViewAdpter(context, itemInfoListi, spokenStatusView, isOnLine);
                recyclerView.setAdapter(horizontalRecyclerViewAdpter);
                boundOnLine = isOnLine;
            } else if (itemInfoListi != bean.getSubListInforShow().getTopicInfoList() || boundOnLine != isOnLine) {
                itemInfoListi = bean.getSubListInforShow().getTopicInfoList();
                horizontalRecyclerViewAdpter = new HorizontalRecyclerViewAdpter(context, itemInfoListi, spokenStatusView, isOnLine);
                recyclerView.setAdapter(horizontalRecyclerViewAdpter);
                boundOnLine = isOnLine;
            } else {
                // Same list and same online flag, so only the existing inner adapter is redrawn.
                refresh();
            }
        }

        /**
         * Does nothing before the first bind has created an inner adapter.
         */
        public void refresh() {
            if (horizontalRecyclerViewAdpter != null) {
                horizontalRecyclerViewAdpter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows its inflated layout only; onBind leaves it untouched.
     */
    private class SpeakingHomeTitle extends BaseRecyclerHolder<SpeakListItemBean> {

        public SpeakingHomeTitle(View rootView) {
            super(rootView);
        }

        @Override
        public void onBind(int position, SpeakListItemBean bean) {
        }
    }

    private class NotOnLineTitle extends BaseRecyclerHolder<SpeakListItemBean> {
        SpeakTitleView notOnLineView;
        StylableRelativeLayout comeSoonRelayout;

        public NotOnLineTitle(View rootView) {
            super(rootView);
            notOnLineView = rootView.findViewById(R.id.speak_not_on_line);
            comeSoonRelayout = rootView.findViewById(R.id.come_soon_relayout);
        }

        @Override
        public void onBind(int position, SpeakListItemBean bean) {
            // The title text embeds the bean's count of levels not yet online, e.g. a count of 4
            // yields a title containing 4.
            notOnLineView.setTitle("剩余" + bean.getNotOnLineNum() + "个等级", true);
            comeSoonRelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toasts a coming-soon message; the footer opens nothing else.
                    KToast.show(context, "即将上线");
                }
            });
        }
    }

    /**
     * Builds and shows a new dialog on each call; showShareTip goes straight to the builder, the
     * two jump callbacks start an activity from this adapter's context, and the share callback
     * does nothing.
     */
    public void showSpokenLockLevelDialog(boolean showShareTip) {
        final SpokenLockLevelDialog.Builder builder = new SpokenLockLevelDialog.Builder(context, showShareTip);
        builder.setDialogCallback(new DialogCallBackIm() {
            @Override
            public void JumpVipPayActivity() {
                Intent intent = new Intent(context, UpdateVipActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void JumpSpeakInitialActivity() {
                Intent intent = new Intent(context, SpeakTestActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void shareWeChat() {
            }
        });
        builder.create().show();
    }

}
