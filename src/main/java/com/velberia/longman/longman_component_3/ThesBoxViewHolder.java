/*
 * Renders the ThesBoxParentBean at a list position as nested views, inflating a box for each
 * ThesBoxBean, a section for each Section and a child for each Exponent. Each child holds the
 * content text and an example row per example. onBind clears the root container first and rebuilds
 * everything, so each bind shows only the current bean.
 */
package com.velberia.longman.longman_component_3;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.databinding.ItemLongmanF2nExample1Binding;
import com.velberia.databinding.ItemLongmanF2nParentBinding;
import com.velberia.databinding.ItemLongmanThesBoxBinding;
import com.velberia.databinding.ItemLongmanThesSectionBinding;
import com.velberia.databinding.ItemUsageBoxChildBinding;
import com.velberia.longman.longman_component_3.bean.NormalExample;
import com.velberia.longman.longman_component_3.bean.ThesBoxBean;
import com.velberia.longman.longman_component_3.bean.ThesBoxParentBean;

import java.util.List;

public class ThesBoxViewHolder extends LongmanCompontent3ViewHolder {
    /**
     * Binding for the row root; its llParent container is emptied and refilled on every bind.
     */
    private ItemLongmanF2nParentBinding mBinding;
    private Context mContext;

    public ThesBoxViewHolder(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
        mContext = itemView.getContext();
    }

    @Override
    public void onBind(int position) {
        // All rows below are inflated with attachToRoot set to true, so without this clear a
        // recycled holder would stack the new boxes under the old ones.
        mBinding.llParent.removeAllViews();
        // The bean at position in the shared bean list must be a ThesBoxParentBean, or the cast
        // throws.
        List<ThesBoxBean> usageBoxWithHeadingBeans = ((ThesBoxParentBean)(getLongmanBean().getBeanList().get(position))).list;
        for (ThesBoxBean usageBoxWithHeadingBean : usageBoxWithHeadingBeans) {
            ItemLongmanThesBoxBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_longman_thes_box, mBinding.llParent, true);
            binding.tvHeading.setText(usageBoxWithHeadingBean.fullPage);
            // Box and section headings are hidden when empty, such as when HEADING or SECHEADING
            // was missing and the parser stored "".
            binding.tvHeading.setVisibility(TextUtils.isEmpty(usageBoxWithHeadingBean.fullPage)? View.GONE:View.VISIBLE);
            List<ThesBoxBean.Section> sections = usageBoxWithHeadingBean.sections;
            for (ThesBoxBean.Section section : sections) {
                ItemLongmanThesSectionBinding sectionBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_longman_thes_section, binding.llExpr, true);

                // Only the first section sits flush; each later one gets 17dp of top padding
                // converted to pixels. At a density of 2.0, that is 34px.
                if (sections.indexOf(section)==0){
                    sectionBinding.llSectionRoot.setPadding(0,0,0, 0);
                } else {
                    sectionBinding.llSectionRoot.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17,
                            mContext.getResources().getDisplayMetrics()), 0, 0);
                }
                sectionBinding.tvHeading.setText(section.secHeading);
                sectionBinding.tvHeading.setVisibility(TextUtils.isEmpty(section.secHeading)?View.GONE:View.VISIBLE);

                List<ThesBoxBean.Section.Exponent> usageBoxBeans = section.exponents;
                for (ThesBoxBean.Section.Exponent usageBoxBean : usageBoxBeans) {
                    ItemUsageBoxChildBinding childBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_usage_box_child, sectionBinding.llExpr, true);
                    // Thesaurus exponents have no bad example, so the bad-example view in the
                    // shared child layout is always hidden.
                    childBinding.tvBadExa.setVisibility(View.GONE);

                    //内容
                    HyperLinkTextView textView = new HyperLinkTextView(mContext);
                    textView.setLineSpacing(0, 1.2f);
                    childBinding.llContent.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
                    textView.setText(usageBoxBean.content);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    //例句
                    if (usageBoxBean.examples==null || usageBoxBean.examples.size()==0) {
                        childBinding.llExample.setVisibility(View.GONE);
                    } else {
                        for (NormalExample f2nExample : usageBoxBean.examples) {
                            ItemLongmanF2nExample1Binding exampleBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_longman_f2n_example_1, childBinding.llExample, true);
                            exampleBinding.tvBadEn.setVisibility(View.GONE);
                            exampleBinding.tvEn.setText(f2nExample.en);
                            exampleBinding.tvCn.setText(f2nExample.cn);
                            exampleBinding.tvCn.setVisibility(TextUtils.isEmpty(f2nExample.cn) ? View.GONE : View.VISIBLE);
                            // Each lambda captures its own f2nExample, so the speaker button reads
                            // that row's English text.
                            exampleBinding.speakVoice.setOnClickListener(v -> speakWord(mContext, f2nExample.en, exampleBinding.speakVoice));
                        }
                    }
                }
            }
            // Applies the box binding's pending changes right away instead of waiting for the next
            // frame.
            binding.executePendingBindings();
        }

        mBinding.executePendingBindings();
    }
}
