/*
 * Renders one dictionary sense row and its nested sub-senses by filling a reused item binding with
 * freshly inflated child layouts. onBind looks up the sense bean at the adapter position, toggles
 * the spoken-section strip, and hands the root binding to addSubView. addSubView clears the
 * binding's child container, then appends in order the synonym block, two example groups,
 * collocation groups, a hint and a grammar box. Each sub-sense then gets its own inflated item
 * binding, filled by the same addSubView and appended after the parent's children.
 */
package com.velberia.longman.viewholder;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.bean.LangWenColloExaBean;
import com.velberia.bean.LangWenExampleBean;
import com.velberia.bean.LangWenShiyiBean;
import com.velberia.databinding.LangShiyiColloexaExampleItemBinding;
import com.velberia.databinding.LangShiyiColloexaGroupBinding;
import com.velberia.databinding.LangShiyiExampleItemBinding;
import com.velberia.databinding.LangShiyiExampleItemGrouBinding;
import com.velberia.databinding.LangShiyiGramItemBinding;
import com.velberia.databinding.LangShiyiGramboxLayoutBinding;
import com.velberia.databinding.LangShiyiHintLayoutBinding;
import com.velberia.databinding.LangShiyiSynLayoutBinding;
import com.velberia.longman.grambox.GramBoxBean;
import com.velberia.util.Utils;

public class ShiYiHolder extends BaseHolder {
    LangShiyiGramItemBinding mBinding;
    Context context;
    private Handler mHandler = new Handler();

    public ShiYiHolder(View itemView, Context context) {
        super(itemView);
        // DataBindingUtil.bind attaches the generated binding to the already inflated item view,
        // so mBinding's fields point at views inside itemView.
        mBinding = DataBindingUtil.bind(itemView);
        this.context = context;
    }

    @Override
    public void onBind(int position) {
        // The cast requires the bean list entry at this position to be a LangWenShiyiBean; any
        // other type throws ClassCastException.
        LangWenShiyiBean langWenShiyiBean = (LangWenShiyiBean) getLongmanBean().getBeanList().get(position);
        // Both branches set visibility so a value left from an earlier bind of this binding cannot
        // carry over.
        if (langWenShiyiBean.isSpokenSectSense()) {
            mBinding.spokensectLl.setVisibility(View.VISIBLE);
        } else {
            mBinding.spokensectLl.setVisibility(View.GONE);
        }
        // Must run before the loop, because addSubView starts with removeAllViews on
        // langShiyiGramLl. If sub-sense views were added earlier they would be wiped. With two
        // sub-senses A and B, the container ends with the parent's blocks, then A's item, then
        // B's.
        addSubView(mBinding, langWenShiyiBean);
        if (langWenShiyiBean.getSubShiyiBean() != null && langWenShiyiBean.getSubShiyiBean().size() > 0) {
            for (int i = 0; i < langWenShiyiBean.getSubShiyiBean().size(); i++) {
                LangWenShiyiBean subShiyiBeans = langWenShiyiBean.getSubShiyiBean().get(i);
                // Each sub-sense gets a fresh item binding, inflated against the parent container
                // for layout params but not attached (false), so it is added explicitly at the end
                // of the iteration.
                LangShiyiGramItemBinding subBinding = DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.lang_shiyi_gram_item, mBinding.langShiyiGramLl, false));
                // Nested items drop the group padding and never show the spoken-section strip,
                // which only the top-level sense controls.
                subBinding.groupLl.setPadding(0, 0, 0, 0);
                subBinding.spokensectLl.setVisibility(View.GONE);
                // The same filler as the parent, so a sub-sense shows the same kinds of blocks;
                // its own getSubShiyiBean list is not walked here, so nesting stops at one level.
                addSubView(subBinding, subShiyiBeans);
                mBinding.langShiyiGramLl.addView(subBinding.getRoot());
            }
        }

    }

    /**
     * Fills one item binding from one sense bean. Only the title view belongs to the reused
     * binding, so both of its branches reset text and visibility. Every other block is inflated
     * fresh on each call, so hiding a row inside it needs no later reset.
     */
    private void addSubView(LangShiyiGramItemBinding subBinding, LangWenShiyiBean subShiyiBeans) {
        if (!Utils.isNull(subShiyiBeans.getFatherTitle())) {
            subBinding.titleTv.setText(subShiyiBeans.getFatherTitle());
            subBinding.titleTv.setVisibility(View.VISIBLE);
        } else {
            subBinding.titleTv.setText("");
            subBinding.titleTv.setVisibility(View.GONE);
        }
        // Removes children from any earlier call on this binding before the blocks below are
        // appended.
        subBinding.langShiyiGramLl.removeAllViews();
        // getLongmanSynBean is dereferenced without a null check, so each sense bean must carry
        // one; hasContant gates the whole synonym block.
        if (subShiyiBeans.getLongmanSynBean().hasContant()) {
            LangShiyiSynLayoutBinding synBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.lang_shiyi_syn_layout, null, false);
            // Each of the six rows follows one rule: fill its text view when the matching has-flag
            // is set, else hide the whole row. The geo text is set only when the
            // British-equivalent row is shown and isHasgeo is true.
            if (subShiyiBeans.getLongmanSynBean().isHasBrequiv()) {
                synBinding.brequivTv.setText(subShiyiBeans.getLongmanSynBean().getBrequiv());
                //设置英式变化
                if (subShiyiBeans.getLongmanSynBean().isHasgeo()) {
                    synBinding.geoTv.setText(subShiyiBeans.getLongmanSynBean().getGeo());
                }
            } else {
                synBinding.brequivLl.setVisibility(View.GONE);
            }

            if (subShiyiBeans.getLongmanSynBean().isHasAmequiv()) {
                synBinding.amequivTv.setText(subShiyiBeans.getLongmanSynBean().getAmequiv());

            } else {
                synBinding.amequivLl.setVisibility(View.GONE);
            }
            if (subShiyiBeans.getLongmanSynBean().isHasSyn()) {
                synBinding.synTv.setText(subShiyiBeans.getLongmanSynBean().getSyn());
            } else {
                synBinding.synLl.setVisibility(View.GONE);
            }
            if (subShiyiBeans.getLongmanSynBean().isHasOpp()) {
                synBinding.oppTv.setText(subShiyiBeans.getLongmanSynBean().getOpp());
            } else {
                synBinding.oppLl.setVisibility(View.GONE);
            }
            if (subShiyiBeans.getLongmanSynBean().isHasRelatedwd()) {
                synBinding.relatedwdTv.setText(subShiyiBeans.getLongmanSynBean().getRelatedwd());
            } else {
                synBinding.relatedwdLl.setVisibility(View.GONE);
            }
            if (subShiyiBeans.getLongmanSynBean().isHasThesref()) {
                synBinding.thesrefTv.setText(subShiyiBeans.getLongmanSynBean().getThesref());
            } else {
                synBinding.thesrefLl.setVisibility(View.GONE);
            }

            subBinding.langShiyiGramLl.addView(synBinding.getRoot());
        }
        //范例
        if (subShiyiBeans.getLangWenExampleBeans() != null &&
                subShiyiBeans.getLangWenExampleBeans().size() > 0) {
            // One group container holds all examples of this list; each example row is created,
            // attached to it, then filled.
            LangShiyiExampleItemGrouBinding exampleItemGrouBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.lang_shiyi_example_item_grou, null, false);
            for (int j = 0; j < subShiyiBeans.getLangWenExampleBeans().size(); j++) {
                LangShiyiExampleItemBinding exampleItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.lang_shiyi_example_item, null, false);
                exampleItemGrouBinding.langShiyiGramGroupLl.addView(exampleItemBinding.getRoot());
                LangWenExampleBean langWenExampleBean = subShiyiBeans.getLangWenExampleBeans().get(j);
                // The proper-form label is filled only when the value passes the Utils.isNull2
                // check; otherwise the view is hidden.
                if (!Utils.isNull2(langWenExampleBean.getPropform())) {
                    exampleItemBinding.propformTv.setText(langWenExampleBean.getPropform());
                } else {
                    exampleItemBinding.propformTv.setVisibility(View.GONE);
                }
                exampleItemBinding.tvEn.setText(langWenExampleBean.getExample());
                exampleItemBinding.tvCn.setText(langWenExampleBean.getExampletran());
                Utils.expandViewTouchDelegate(exampleItemBinding.speakVoice, 50, 50, 50, 50);
                // The lambda captures this iteration's bean, so each button speaks its own
                // example. Exceptions from playback are caught and printed, so they do not escape
                // the click handler.
                exampleItemBinding.speakVoice.setOnClickListener((view) -> {
                    try {//朗文例句播放
                        Utils.longmanSpeakWord(context, langWenExampleBean.getExample(), exampleItemBinding.speakVoice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            subBinding.langShiyiGramLl.addView(exampleItemGrouBinding.getRoot());
        }

        // The second example list is rendered exactly like the first, in its own group container
        // placed after it.
        if (subShiyiBeans.getSubLangWenExampleBeans() != null &&
                subShiyiBeans.getSubLangWenExampleBeans().size() > 0) {
            LangShiyiExampleItemGrouBinding exampleItemGrouBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.lang_shiyi_example_item_grou, null, false);
            for (int j = 0; j < subShiyiBeans.getSubLangWenExampleBeans().size(); j++) {
                LangShiyiExampleItemBinding exampleItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.lang_shiyi_example_item, null, false);
                exampleItemGrouBinding.langShiyiGramGroupLl.addView(exampleItemBinding.getRoot());
                LangWenExampleBean langWenExampleBean = subShiyiBeans.getSubLangWenExampleBeans().get(j);
                if (!Utils.isNull2(langWenExampleBean.getPropform())) {
                    exampleItemBinding.propformTv.setText(langWenExampleBean.getPropform());
                } else {
                    exampleItemBinding.propformTv.setVisibility(View.GONE);
                }
                exampleItemBinding.tvEn.setText(langWenExampleBean.getExample());
                exampleItemBinding.tvCn.setText(langWenExampleBean.getExampletran());
                Utils.expandViewTouchDelegate(exampleItemBinding.speakVoice, 50, 50, 50, 50);
                exampleItemBinding.speakVoice.setOnClickListener((view) -> {
                    try {//朗文例句播放
                        Utils.longmanSpeakWord(context, langWenExampleBean.getExample(), exampleItemBinding.speakVoice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            subBinding.langShiyiGramLl.addView(exampleItemGrouBinding.getRoot());
        }

        //添加搭配例句
        if (subShiyiBeans.getLangWenColloExaBeans() != null && subShiyiBeans.getLangWenColloExaBeans().size() > 0) {
            // Each collocation gets one group; null entries are skipped and produce no view.
            for (int k = 0; k < subShiyiBeans.getLangWenColloExaBeans().size(); k++) {
                LangWenColloExaBean colloExaBean = subShiyiBeans.getLangWenColloExaBeans().get(k);
                if (colloExaBean != null) {
                    LangShiyiColloexaGroupBinding colloexaGroupBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.lang_shiyi_colloexa_group, null, false);
                    // A missing title hides the title view, but the group is still added below.
                    if (!Utils.isNull(colloExaBean.getColloExaTitle())) {
                        colloexaGroupBinding.tvTitle.setText(colloExaBean.getColloExaTitle());
                    } else {
                        colloexaGroupBinding.tvTitle.setVisibility(View.GONE);
                    }
                    if (colloExaBean.getLangWenExampleBeans() != null && colloExaBean.getLangWenExampleBeans().size() > 0) {
                        for (int j = 0; j < colloExaBean.getLangWenExampleBeans().size(); j++) {
                            LangWenExampleBean langWenExampleBean = colloExaBean.getLangWenExampleBeans().get(j);
                            LangShiyiColloexaExampleItemBinding exampleItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.lang_shiyi_colloexa_example_item, null, false);
                            colloexaGroupBinding.langShiyiColloexaItemLl.addView(exampleItemBinding.getRoot());
                            exampleItemBinding.tvEn.setText(langWenExampleBean.getExample());
                            exampleItemBinding.tvCn.setText(langWenExampleBean.getExampletran());
                            Utils.expandViewTouchDelegate(exampleItemBinding.speakVoice, 50, 50, 50, 50);
                            exampleItemBinding.speakVoice.setOnClickListener((view) -> {
                                try {//朗文例句播放
                                    Utils.longmanSpeakWord(context, langWenExampleBean.getExample(), exampleItemBinding.speakVoice);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    } else {
                        // With no examples only the item container is hidden; the group view is
                        // still appended and shows just its title, if any.
                        colloexaGroupBinding.langShiyiColloexaItemLl.setVisibility(View.GONE);
                    }
                    subBinding.langShiyiGramLl.addView(colloexaGroupBinding.getRoot());
                }

            }
        }

        // The hint layout is inflated on every call but attached only when the hint bean exists
        // and its title passes the Utils.isNull check.
        LangShiyiHintLayoutBinding hintLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.lang_shiyi_hint_layout, null, false);
        if (subShiyiBeans.getLangWenHintBean() != null && !Utils.isNull(subShiyiBeans.getLangWenHintBean().getHintTtitle())) {
            hintLayoutBinding.hintContantTv.setText(subShiyiBeans.getLangWenHintBean().getHintTtitle());
            subBinding.langShiyiGramLl.addView(hintLayoutBinding.getRoot());
        }

        //语法框
        LangShiyiGramboxLayoutBinding boxLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.lang_shiyi_grambox_layout, null, false);
        // The grammar box comes last among this sense's own blocks; without a GramBoxBean the
        // inflated layout is not attached.
        if (subShiyiBeans.getGramBoxBean() != null) {
            GramBoxBean gramBoxBean = subShiyiBeans.getGramBoxBean();
            boxLayoutBinding.gramBoxView.setBoxData(gramBoxBean);
            subBinding.langShiyiGramLl.addView(boxLayoutBinding.getRoot());
        }
    }

}
