/*
 * Lists the user's submitted feedback items, each showing its creation time, content, a status
 * line and an optional red dot. The status text and its color both come from the item's state
 * string, and the dot appears whenever the item carries a non-empty history id. Tapping a row
 * first reports the position and history id to the registered callback if the dot was shown, and
 * then opens the message detail for the item's job id.
 */
package com.velberia.feedback.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.feedback.activity.FeedbackMessageDetailActivity;
import com.velberia.feedback.bean.FeedbackResponse;
import com.velberia.feedback.bean.FeedbackStatus;

public class FeedbackMyAdapter extends BaseRecyclerAdapter<FeedbackResponse> {

    /**
     * Optional; when none is set, tapping a row with a red dot still opens the detail screen.
     */
    private IRedDotItemClickCallback redDotItemClickCallback;

    public FeedbackMyAdapter(Context context) {
        super(context);
    }

    public void setRedDotItemClickCallback(IRedDotItemClickCallback redDotItemClickCallback) {
        this.redDotItemClickCallback = redDotItemClickCallback;
    }

    @Override
    public BaseRecyclerHolder<FeedbackResponse> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedbackMyHolder(LayoutInflater.from(context)
                .inflate(R.layout.feedback_my_list_item_layout, parent, false));
    }

    class FeedbackMyHolder extends BaseRecyclerHolder<FeedbackResponse> {

        private final TextView tvStatus;
        private final TextView tvMessage;
        private final TextView tvTime;
        private final View redDot;

        public FeedbackMyHolder(View itemView) {
            super(itemView);
            tvStatus = itemView.findViewById(R.id.tv_feedback_my_item_status);
            tvMessage = itemView.findViewById(R.id.tv_feedback_my_item_message);
            redDot = itemView.findViewById(R.id.feedback_my_item_red_dot);
            tvTime = itemView.findViewById(R.id.tv_feedback_my_item_time);
        }

        @Override
        public void onBind(int position, FeedbackResponse data) {
            tvTime.setText(data.getCreateTime());
            tvMessage.setText(data.getContent());
            // Computed at bind time and captured by the click listener, so a tap reports the dot
            // state from the row's last bind.
            boolean isShowRedDot = showRedDot(data.getHistoryId());
            redDot.setVisibility(isShowRedDot ? View.VISIBLE : View.GONE);
            tvStatus.setText(getStatusString(data.getState()));
            tvStatus.setTextColor(itemView.getContext().getResources().getColor(
                    getStatusColorRes(data.getState())));
            itemView.setOnClickListener(v -> {
                if (isShowRedDot) {
                    if (redDotItemClickCallback != null) {
                        redDotItemClickCallback.onClicked(position, data.getHistoryId());
                    }
                }
                FeedbackMessageDetailActivity.navigate(itemView.getContext(), data.getJobId());
            });
        }

        private String getStatusString(String state) {
            // States are compared with the enum value on the left, so a null state matches nothing
            // and ends in the final branch.
            String statusStr = "";
            if (FeedbackStatus.ASSIGNREPLY.getValue().equals(state)) {
                statusStr = "词霸客服 已回复您";
            } else if (FeedbackStatus.ASSIGNUNREPLY.getValue().equals(state) ||
                    FeedbackStatus.UNASSIGNED.getValue().equals(state)) {
                statusStr = "待回复";
            } else if (FeedbackStatus.RESOLVED.getValue().equals(state) ||
                    FeedbackStatus.IGNORED.getValue().equals(state)) {
                statusStr = "已处理";
            } else {
                // Any state not listed above, including null or an unknown value, is shown as
                // closed on timeout.
                statusStr = "超时关闭";
            }
            return statusStr;
        }

        private boolean showRedDot(String historyId) {
            return !TextUtils.isEmpty(historyId);
        }

        private int getStatusColorRes(String state) {
            int statusColor;
            // The reply state, the two pending states and everything else map to three colors, so
            // resolved, ignored and unknown states share one color even though their status texts
            // differ.
            if (FeedbackStatus.ASSIGNREPLY.getValue().equals(state)) {
                statusColor = R.color.color_11;
            } else if (FeedbackStatus.ASSIGNUNREPLY.getValue().equals(state) ||
                    FeedbackStatus.UNASSIGNED.getValue().equals(state)) {
                statusColor = R.color.color_13;
            } else {
                statusColor = R.color.color_6;
            }
            return statusColor;
        }
    }

    public interface IRedDotItemClickCallback {


        /**
         * Receives the adapter position and the history id of the item whose red dot was showing
         * when it was tapped.
         */
        void onClicked(int position, String lastHistoryId);
    }
}
