/*
 * The reading variant of the high-score list, which supplies reading view holders, a title-based
 * diff callback and the read exam type that the base fragment passes to its ViewModel.
 */
package com.velberia.cet.v10;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.velberia.R;
import com.velberia.cet.v10.bean.ExamType;
import com.velberia.cet.v10.bean.HighScoreReadingBean;
import com.velberia.cet.v10.viewholder.BaseViewHolder;
import com.velberia.cet.v10.viewholder.ReadingViewHolder;

public class SpecialHighScoreReadingFragment extends SpecialHighScoreFragment<ReadingViewHolder, HighScoreReadingBean> {
    /**
     * Both checks compare only titles, so two beans with the same title count as the same
     * unchanged item, and the list does not rebind that row when other fields change.
     */
    protected DiffUtil.ItemCallback mDiffCallback = new DiffUtil.ItemCallback<HighScoreReadingBean>() {
        @Override
        public boolean areItemsTheSame(HighScoreReadingBean highScoreReadingBean, HighScoreReadingBean highScoreReadingBean2) {
            return highScoreReadingBean.title.equals(highScoreReadingBean2.title);
        }

        @Override
        public boolean areContentsTheSame(HighScoreReadingBean highScoreReadingBean, HighScoreReadingBean highScoreReadingBean2) {
            return highScoreReadingBean.title.equals(highScoreReadingBean2.title);
        }
    };

    /**
     * The first argument is stored as the sub-type and the second as the title label; the base
     * fragment's onCreate reads both back.
     */
    public static SpecialHighScoreReadingFragment newInstance(String str, String str2) {
        SpecialHighScoreReadingFragment specialHighScoreReadingFragment = new SpecialHighScoreReadingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SpecialHighScoreFragment.PARAM_TYPE, str);
        bundle.putString(SpecialHighScoreFragment.PARAM_TYPE_TITLE, str2);
        specialHighScoreReadingFragment.setArguments(bundle);
        return specialHighScoreReadingFragment;
    }

    @Override
    protected DiffUtil.ItemCallback<HighScoreReadingBean> getDiffCallback() {
        return this.mDiffCallback;
    }

    @Override
    protected String getType() {
        // Passes the enum constant name, "read", as the type string.
        return ExamType.read.name();
    }

    @Override
    protected void onChildBind(BaseViewHolder baseViewHolder, HighScoreReadingBean highScoreReadingBean) {
        // Hands the bean to the holder's own onBind with no conversion.
        baseViewHolder.onBind(highScoreReadingBean);
    }

    @Override
    protected ReadingViewHolder createContentViewHolder(ViewGroup viewGroup) {
        return new ReadingViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_high_score_reading, viewGroup, false));
    }
}
