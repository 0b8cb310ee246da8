/*
 * Renders the UsageBoxParentBean at a list position as nested views, inflating a box for each
 * heading and a child for each UsageBoxBean. Each child gets its content strings, an example row
 * per example, and the bad-example text when there is one. onBind clears the root container first
 * and rebuilds all rows on every bind.
 */
package com.velberia.longman.longman_component_3;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.databinding.ItemLongmanF2nExample1Binding;
import com.velberia.databinding.ItemLongmanF2nParentBinding;
import com.velberia.databinding.ItemLongmanUsageBoxBinding;
import com.velberia.databinding.ItemUsageBoxChildBinding;
import com.velberia.longman.longman_component_3.bean.NormalExample;
import com.velberia.longman.longman_component_3.bean.UsageBoxBean;
import com.velberia.longman.longman_component_3.bean.UsageBoxParentBean;
import com.velberia.longman.longman_component_3.bean.UsageBoxWithHeadingBean;

import java.util.List;

public class UsageBoxViewHolder extends LongmanCompontent3ViewHolder {
    private ItemLongmanF2nParentBinding mBinding;
    private Context mContext;

    public UsageBoxViewHolder(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
        mContext = itemView.getContext();
    }

    @Override
    public void onBind(int position) {
        // The rows below are inflated with attachToRoot set to true, so clearing first keeps a
        // recycled holder from showing the previous bean's boxes.
        mBinding.llParent.removeAllViews();
        // The bean at position in the shared bean list must be a UsageBoxParentBean, or the cast
        // throws.
        List<UsageBoxWithHeadingBean> usageBoxWithHeadingBeans = ((UsageBoxParentBean)(getLongmanBean().getBeanList().get(position))).list;
        for (UsageBoxWithHeadingBean usageBoxWithHeadingBean : usageBoxWithHeadingBeans) {
            ItemLongmanUsageBoxBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_longman_usage_box, mBinding.llParent, true);
            binding.tvHeading.setText(usageBoxWithHeadingBean.heading);
            List<UsageBoxBean> usageBoxBeans = usageBoxWithHeadingBean.list;
            for (UsageBoxBean usageBoxBean : usageBoxBeans) {
                ItemUsageBoxChildBinding childBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_usage_box_child, binding.llExpr, true);

                //内容
            for (String s : usageBoxBean.contentList) {
                // Adds one text view per content string, in the themed color_3 at 14sp and with
                // 1.2 line spacing; the parser puts exactly one string in each contentList.
                HyperLinkTextView textView = new HyperLinkTextView(mContext);
                textView.setLineSpacing(0, 1.2f);
                childBinding.llContent.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                // BufferType.SPANNABLE stores the text as a Spannable, so spans can be added to it
                // after it is set.
                textView.setText(s, TextView.BufferType.SPANNABLE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

            //例句
            if (usageBoxBean.examples==null || usageBoxBean.examples.size()==0) {
                // Examples come from EXAMPLE and are empty when it was missing, which hides the
                // whole example container.
                childBinding.llExample.setVisibility(View.GONE);
            } else {
                for (NormalExample f2nExample : usageBoxBean.examples) {
                    ItemLongmanF2nExample1Binding exampleBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_longman_f2n_example_1, childBinding.llExample, true);
                    exampleBinding.tvBadEn.setVisibility(View.GONE);
                    exampleBinding.tvEn.setText(f2nExample.en);
                    exampleBinding.tvCn.setText(f2nExample.cn);
                    exampleBinding.tvCn.setVisibility(TextUtils.isEmpty(f2nExample.cn) ? View.GONE : View.VISIBLE);
                    // Each lambda captures its own example, so the speaker button reads that row's
                    // English text.
                    exampleBinding.speakVoice.setOnClickListener(v -> speakWord(mContext, f2nExample.en, exampleBinding.speakVoice));
                }
            }

            // The bad example is shown only when deleteLineParse produced non-empty text;
            // otherwise its view stays hidden.
            if (!TextUtils.isEmpty(usageBoxBean.badExa)) {
                childBinding.tvBadExa.setText(usageBoxBean.badExa);
                childBinding.tvBadExa.setVisibility(View.VISIBLE);
            } else {
                childBinding.tvBadExa.setVisibility(View.GONE);
            }
            }
            // Flushes the box binding's pending changes right away, as the view holder does for
            // the root binding after the loop.
            binding.executePendingBindings();
        }

        mBinding.executePendingBindings();
    }
}
