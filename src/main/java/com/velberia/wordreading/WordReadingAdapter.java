/*
 * Drives a RecyclerView over a shared list of WordReadingBean rows, where each bean's `type` picks
 * one of four layouts: a word-reading row, a jump row, a padded footer, or a single message card.
 * getItemViewType and onBindViewHolder both read that type from mContentList, and the adapter also
 * changes the list itself. The message bean is inserted after the expanded row when a recording
 * scores below its showScore, and it is removed on a higher score, on hide or on close. Attach and
 * detach callbacks keep each bean's isDetachedFromWindow flag in step with its view, and
 * onItemClick reads those flags to adjust wantHeight before forwarding the click. Closing the card
 * stores a time and a count, and isShowMessage reads both before the card can appear again.
 */
package com.velberia.wordreading;

import android.app.AlarmManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.TreeMap;

public class WordReadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements WordReadingViewClickInterface {

    private static final String TAG = "WordReadingAdapter";
    public static final int WORD_READING_TYPE = 0;
    public static final int WORD_READING_AD_TYPE = 1;
    public static final int WORD_READING_FOOTER_TYPE = 2;
    public static final int WORD_READING_MESSAGE_TYPE = 3;
    private ArrayList<WordReadingActivity.WordReadingBean> mContentList;
    private Context mContext;
    private WordReadingViewClickInterface mWordReadingViewClickInterface;
    private WordReadingActivity.OnMessageItemClickListener onMessageItemClickListener;
    /**
     * May be null; the recording listener then does nothing, and isShowMessage returns false.
     */
    public WordReadingActivity.WordReadingBean mMessageBean;
    /**
     * Read only when a footer holder is constructed, so setFooterHeight must run before the footer
     * row is first created to take effect.
     */
    private int mFooterViewHeight = 0;
    /**
     * Stays -1 until setFromType is called; it is handed unchanged to every
     * WordReadingView.setData.
     */
    private int mFromType = -1;
    private int expandChildIndex = 0;   //伸缩的是第几行
    /**
     * Also the anchor for the message card, which is inserted at expandingIndex + 1.
     */
    public int expandingIndex = 0;  //展开的是第几项

    public WordReadingAdapter(Context context, ArrayList<WordReadingActivity.WordReadingBean> contentList, WordReadingActivity.WordReadingBean messageBean) {
        mContext = context;
        this.mContentList = contentList;
        mMessageBean = messageBean;
    }

    public void setOnMessageItemClickListener(WordReadingActivity.OnMessageItemClickListener onMessageItemClickListener) {
        this.onMessageItemClickListener = onMessageItemClickListener;
    }

    public void setWordReadingViewClickInterface(WordReadingViewClickInterface wordReadingViewClickInterface) {
        mWordReadingViewClickInterface = wordReadingViewClickInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type outside the four constants.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case WORD_READING_TYPE:
                holder = new WordContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.word_reading_list_item, parent, false));
                break;
            case WORD_READING_AD_TYPE:
                holder = new WordContentAdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.word_reading_list_ad_item, parent, false));
                break;
            case WORD_READING_FOOTER_TYPE:
                // The footer is a bare TextView whose height comes only from the top padding set
                // in its holder.
                TextView tvFooter = new TextView(mContext);
                holder = new WordContentFooterViewHolder(tvFooter);
                break;
            case WORD_READING_MESSAGE_TYPE:
                holder = new MessageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.word_reading_message_view, parent, false));
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the same bean type as getItemViewType, so each cast below matches the holder
        // onCreateViewHolder built for that type.
        int type = mContentList.get(position).type;
        switch (type) {
            case WORD_READING_TYPE:
                WordContentViewHolder wordContentViewHolder = (WordContentViewHolder) holder;
                // Passes this adapter as the click interface, so taps inside the row arrive at
                // onItemClick.
                wordContentViewHolder.wordReadingView.setData(mFromType, position, mContentList.get(position), this);
                wordContentViewHolder.position = position;
                mContentList.get(position).isDetachedFromWindow = false;
                break;
            case WORD_READING_AD_TYPE:
                WordContentAdViewHolder adViewHolder = (WordContentAdViewHolder) holder;
                adViewHolder.position = position;
                adViewHolder.title.setText(mContentList.get(position).title);
                adViewHolder.description.setText(mContentList.get(position).description);
                // The lambda captures the position at bind time; the event reports position + 1,
                // so the first row is sent as 1.
                adViewHolder.itemView.setOnClickListener(v -> {
                    Utils.addIntegerTimes(KApp.getApplication(), "queryresult_opreate_click", 1);
                    Utils.urlJump(mContext, mContentList.get(position).jumpType, mContentList.get(position).jumpUrl, "", 0);
                    sendRealTimeEventForWordRead("click", mContentList.get(position).jumpID, position + 1);
                });
                break;
            case WORD_READING_FOOTER_TYPE:
                WordContentFooterViewHolder footerViewHolder = (WordContentFooterViewHolder) holder;
                footerViewHolder.position = position;
                break;
            case WORD_READING_MESSAGE_TYPE:
                final MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                // Runs on every bind of the card, including each rebind caused by
                // notifyDataSetChanged.
                Utils.processShowUrl(mMessageBean.showUrlList);
                messageViewHolder.btnClose.setOnClickListener(v -> onMessageCloseClick());
                messageViewHolder.itemView.setOnClickListener(v -> {
                    Utils.processClickUrl(mMessageBean.clickUrlList);
                    if (onMessageItemClickListener != null) {
                        onMessageItemClickListener.onMessageItemClickListener();
                    }
                });
                ImageLoaderUtils.loadImage(messageViewHolder.ivAvatar, mMessageBean.avatarUrl, true);
                messageViewHolder.tvTitle.setText(mMessageBean.title);
                messageViewHolder.tvSubTitle.setText(mMessageBean.description);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mContentList.size();
    }

    class WordContentViewHolder extends RecyclerView.ViewHolder {
        public WordReadingView wordReadingView;
        public int position;

        public WordContentViewHolder(@NonNull View itemView) {
            super(itemView);
            wordReadingView = itemView.findViewById(R.id.word_reading_view);
            // All word rows share one listener, so a result from any row can insert or remove the
            // single message card.
            wordReadingView.setOnRecordResultListener(onRecordResultListener);

        }
    }

    class WordContentAdViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView description;
        public int position;

        public WordContentAdViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ad_jump_title);
            description = itemView.findViewById(R.id.ad_jump_description);
        }
    }

    class WordContentFooterViewHolder extends RecyclerView.ViewHolder {
        public int position;

        public WordContentFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            // Padding is applied once, at construction, from the current mFooterViewHeight.
            itemView.setPadding(0, mFooterViewHeight, 0, 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mContentList.get(position).type;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            // The size check guards against a stale position after the list shrank, for example
            // after the message card was removed; any exception here is printed and swallowed.
            if (holder instanceof WordContentViewHolder && mContentList.size() > ((WordContentViewHolder) holder).position) {
                mContentList.get(((WordContentViewHolder) holder).position).isDetachedFromWindow = true;
                ((WordContentViewHolder) holder).wordReadingView.resetCurrentView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回收重用时显示
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Word rows are marked visible again; jump rows log a show event on every attach, so
        // scrolling one back into view counts again.
        if (holder instanceof WordContentViewHolder && mContentList.size() > ((WordContentViewHolder) holder).position) {
            mContentList.get(((WordContentViewHolder) holder).position).isDetachedFromWindow = false;
        } else if (holder instanceof WordContentAdViewHolder) {
            Utils.addIntegerTimes(KApp.getApplication(), "queryresult_opreate_show", 1);
            sendRealTimeEventForWordRead("show", mContentList.get(((WordContentAdViewHolder) holder).position).jumpID, ((WordContentAdViewHolder) holder).position + 1);
        }
    }

    @Override
    public void onItemClick(int index, int position) {
        // An index at or past the list size is ignored entirely.
        if (mContentList.size() > index) {
            for (int i = 0; i < mContentList.size(); i++) {
                WordReadingActivity.WordReadingBean bean = mContentList.get(i);
                // Every bean gets +1. One that reaches exactly 1 (it was 0, as the last clicked
                // item is) records its position in expandChildIndex and gets another +1, and
                // detached beans get one more; for example, a detached bean at 3 ends at 5.
                bean.wantHeight++;
                if (bean.wantHeight == 1) {
                    expandChildIndex = bean.position;
                    bean.wantHeight++;
                }
                if (bean.isDetachedFromWindow) {
                    bean.wantHeight++;
                }
            }
            // Runs after the loop, so the clicked item ends at 0 and is the one the next click
            // finds by the == 1 test.
            mContentList.get(index).wantHeight = 0;
            mContentList.get(index).notHasHeight = true;
            expandingIndex = index;
            if (mWordReadingViewClickInterface != null) {
                // Forwards expandChildIndex, not the incoming position argument.
                mWordReadingViewClickInterface.onItemClick(index, expandChildIndex);
            }
        }
    }

    @Override
    public void onItemChangeResult(int r) {
    }

    public void setFooterHeight(int footerViewHeight) {
        mFooterViewHeight = footerViewHeight;
        // Negative heights are clamped, so -20 becomes 0.
        if (mFooterViewHeight <= 0) {
            mFooterViewHeight = 0;
        }
    }

    public void setFromType(int fromType) {
        mFromType = fromType;
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivAvatar;
        public TextView tvTitle;
        public TextView tvSubTitle;
        public View btnClose;
        public View itemView;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            btnClose = itemView.findViewById(R.id.btn_close);
            ivAvatar = itemView.findViewById(R.id.iv_touxiang);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
        }
    }

    private WordReadingView.OnRecordResultListener onRecordResultListener = new WordReadingView.OnRecordResultListener() {
        @Override
        public void onRecordResultListener(int r) {
            if (mMessageBean == null) {
                return;
            }
            // With showScore 60, a result of 45 inserts the card if it is absent and isShowMessage
            // allows it; a result of 80 removes it.
            if (r < mMessageBean.showScore) {

                if (!mContentList.contains(mMessageBean) && isShowMessage()) {

                    Utils.addIntegerTimes(mContext, "wordgendu-remind-show", 1);
                    // The contains check keeps at most one copy of the card in the list.
                    mContentList.add(expandingIndex + 1, mMessageBean);
                    notifyDataSetChanged();
                }
            } else {
                // ArrayList.remove(Object) on an absent bean leaves the list unchanged, but the
                // full refresh still runs.
                mContentList.remove(mMessageBean);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onHideResultListener() {
            mContentList.remove(mMessageBean);
            notifyDataSetChanged();
        }
    };

    /**
     * Callers pass a 1-based position; every value is sent as a string.
     */
    private void sendRealTimeEventForWordRead(String type, String id, int position) {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("type", "word_read");
        treeMap.put("item_type", type);
        treeMap.put("id", id);
        treeMap.put("position", position + "");
        treeMap.put("times", "1");
        RealTimeStatistics.sendData(KApp.getApplication(), treeMap);
    }

    private void onMessageCloseClick() {
        // The close time and count saved below are what isShowMessage later reads.
        mContentList.remove(mMessageBean);
        notifyDataSetChanged();
        //关闭广告时间
        Utils.saveLong("word_reading_message_close_time", System.currentTimeMillis());
        //关闭广告的次数
        int integer = Utils.getInteger(KApp.getApplication().getApplicationContext(), "word_reading_message_close_count", 0);
        Utils.saveInteger("word_reading_message_close_count", integer + 1);
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("ad_close").eventType(EventType.GENERAL).eventParam("position", "78").eventParam("option", "")
                .build());
    }

    private boolean isShowMessage() {
        long longOnEvent = Utils.getLong(mContext, "word_reading_message_close_time", 0);
        int integer = Utils.getInteger(KApp.getApplication().getApplicationContext(), "word_reading_message_close_count", 0);
        // Requires a non-null bean, more than AlarmManager.INTERVAL_DAY milliseconds since the
        // last close, and fewer than 5 closes. If no close was ever stored, the time defaults to
        // 0, so the elapsed-time test passes.
        return mMessageBean != null && System.currentTimeMillis() - longOnEvent > AlarmManager.INTERVAL_DAY && integer < 5;
    }

}
