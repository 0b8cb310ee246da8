/*
 * Renders one F2NParentBean row by inflating, for each F2NBean, a block listing its explanation
 * lines and then its examples. Child views are rebuilt from scratch on every bind. Each example
 * shows a struck-through bad sentence when present, the good sentence, an optional translation,
 * and a speaker button that reads the good sentence.
 */
package com.velberia.longman.longman_component_3;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.databinding.ItemLongmanF2nBinding;
import com.velberia.databinding.ItemLongmanF2nExample1Binding;
import com.velberia.databinding.ItemLongmanF2nParentBinding;
import com.velberia.longman.longman_component_3.bean.F2NBean;
import com.velberia.longman.longman_component_3.bean.F2NParentBean;

public class F2NViewHolder extends LongmanCompontent3ViewHolder {
    private ItemLongmanF2nParentBinding mBinding;
    private Context mContext;
    public F2NViewHolder(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
        mContext = itemView.getContext();
    }

    @Override
    public void onBind(int position) {
        // Needed because inflate with attachToRoot true appends to llParent on every bind; without
        // clearing, a recycled holder would keep blocks from an earlier position.
        mBinding.llParent.removeAllViews();
        F2NParentBean bean = (F2NParentBean) getLongmanBean().getBeanList().get(position);
        for (F2NBean f2NBean : bean.list) {
            ItemLongmanF2nBinding itemLongmanVerbokBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_longman_f2n, mBinding.llParent, true);
            for (String i : f2NBean.contentList) {
                // One text view per explanation line, added with MATCH_PARENT width (-1) and
                // WRAP_CONTENT height (-2).
                HyperLinkTextView exp = new HyperLinkTextView(mContext);
                exp.setLineSpacing(0F , 1.2F);
                itemLongmanVerbokBinding.llContent.addView(exp,-1,-2);
                exp.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                exp.setText(i, TextView.BufferType.SPANNABLE);
                exp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            // The whole example container is hidden when the entry has no examples.
            if (f2NBean.examples == null || f2NBean.examples.size() == 0) {
                itemLongmanVerbokBinding.llExample.setVisibility(View.GONE);
            } else {
                for (F2NBean.Example example : f2NBean.examples) {
                    ItemLongmanF2nExample1Binding itemLongmanMajorEx2Binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_longman_f2n_example_1, itemLongmanVerbokBinding.llExample, true);
                    if (TextUtils.isEmpty(example.enBad)) {
                        itemLongmanMajorEx2Binding.tvBadEn.setVisibility(View.GONE);
                    } else {
                        // Only enBad goes through Html.fromHtml here; enGood and cn below are set
                        // as plain strings.
                        itemLongmanMajorEx2Binding.tvBadEn.setText(Html.fromHtml(example.enBad));
                        itemLongmanMajorEx2Binding.tvBadEn.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线
                    }
                    itemLongmanMajorEx2Binding.tvEn.setText(example.enGood);
                    itemLongmanMajorEx2Binding.tvCn.setText(example.cn);
                    itemLongmanMajorEx2Binding.tvCn.setVisibility(TextUtils.isEmpty(example.cn) ? View.GONE : View.VISIBLE);
                    itemLongmanMajorEx2Binding.speakVoice.setOnClickListener(v -> {
                        // The lambda captures this loop's example, so each button speaks its own
                        // sentence.
                        speakWord(mContext, example.enGood, itemLongmanMajorEx2Binding.speakVoice);
                    });
                }
            }
            itemLongmanVerbokBinding.executePendingBindings();
        }
        mBinding.executePendingBindings();
    }
}
