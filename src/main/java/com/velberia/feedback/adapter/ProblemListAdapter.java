/*
 * Shows frequent-problem entries as rows titled with the question, optionally prefixed by a
 * zero-padded ordinal, and opens a detail screen on tap. onCreateViewHolder inflates one row per
 * holder, and each holder's onBind builds the title and sets the click handler from the entry's
 * answer URLs. onBind reads the adapter-wide showNumber flag, which is fixed at construction.
 */
package com.velberia.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA02;
import com.velberia.feedback.activity.FeedbackProblemDetailActivity;
import com.velberia.feedback.bean.FrequentProblems;

public class ProblemListAdapter extends BaseRecyclerAdapter<FrequentProblems.Info> {

    private final boolean showNumber;
    public ProblemListAdapter(Context context, boolean showNumber) {
        super(context);
        this.showNumber = showNumber;

    }
    /**
     * Defaults to numbered titles.
     */
    public ProblemListAdapter(Context context) {
        this(context, true);
    }

    @Override
    public BaseRecyclerHolder<FrequentProblems.Info> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProblemHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.feedback_common_problems_list_item_layout, parent, false));
    }

    class ProblemHolder extends BaseRecyclerHolder<FrequentProblems.Info> {

        private final List1LA02 list1LA02;

        public ProblemHolder(View itemView) {
            super(itemView);
            // The row layout's root must be a List1LA02, or this cast throws.
            list1LA02 = (List1LA02) itemView;
        }

        @Override
        public void onBind(int position, FrequentProblems.Info data) {
            StringBuilder builder = new StringBuilder();
            if (showNumber) {
                // Pads one-digit numbers: position 0 shows "01", 8 shows "09", 9 shows "10".
                if (position < 9) {
                    builder.append("0");
                }
                builder.append(position + 1).append("  ");
            }
            builder.append(data.getQuestion());
            list1LA02.setTitle(builder.toString());

            // Set on every bind so a recycled row opens its current entry; entries without answer
            // URLs ignore taps.
            itemView.setOnClickListener(v -> {
                if (data.getAppAnswerUrl() == null) return;

                FeedbackProblemDetailActivity.navigate(itemView.getContext(), data.getAppAnswerUrl().getLight(), data.getAppAnswerUrl().getDark());
            });
        }

    }
}
