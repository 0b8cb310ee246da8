/*
 * Fills the header of a dictionary entry: the hyphenated word, a row of selectable part-of-speech
 * tags, UK then US pronunciation symbols wrapped into rows that fit the screen, an optional
 * speaking-practice button, a line of marked-up grammar, region, register and variant text, and a
 * horizontal frequency list. The constructor builds the tag adapter, which flips each tag view's
 * selected flag and reports the chosen tag text and index to the listener. onBind attaches that
 * adapter only once. It empties the symbol and info containers before refilling them, so it may
 * run again on the same binding. The public translateResultXiaobaiBean must be set before onBind
 * to affect the practice button.
 */
package com.velberia.longman.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velberia.R;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.bean.dict.LongmanHeadBean;
import com.velberia.bean.dict.LongmanHeadVariantBean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.FlowLayout;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.TagAdapter;
import com.velberia.databinding.ItemLongmanHeadBinding;
import com.velberia.databinding.ItemLongmanHeadInfoBinding;
import com.velberia.databinding.ItemLongmanPosBinding;
import com.velberia.databinding.ItemLongmanSymbolBinding;
import com.velberia.longman.adapter.FreqAdapter;
import com.velberia.util.DictLoadTimeStatUtils;
import com.velberia.util.Utils;
import com.velberia.wordreading.WordReadingTool;

import java.util.ArrayList;
import java.util.List;

public class HeadHolder {
    private ItemLongmanHeadBinding binding;
    private Context context;
    private TagAdapter tagAdapter;
    /**
     * Read only inside onBind. When it is null, marks Chinese input, or has no baseInfo entries,
     * the practice button is hidden; otherwise a click opens its first baseInfo entry.
     */
    public TranslateResultXiaobaiBean translateResultXiaobaiBean;
    /**
     * Index of the tag selected when the adapter is first attached to the tag layout.
     */
    private int defaultPos;
    /**
     * The same tags list backs the adapter and the selection callback, so a position reported by
     * the adapter indexes straight into it.
     */
    public HeadHolder(ItemLongmanHeadBinding binding, Context context, List<String> tags, int defaultPos,OnSelectedListener onSelectedListener){
        this.binding=binding;
        this.context=context;
        this.defaultPos=defaultPos;
        tagAdapter=new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated with the FlowLayout as parent for layout params but not attached, and
                // the root is handed back to the adapter; a space is appended after each tag's
                // text.
                ItemLongmanPosBinding binding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_longman_pos,parent,false);
                binding.tvTag.setText(s+" ");
                return binding.getRoot();
            }

            @Override
            public void onSelected(int position, View view) {
                // The view was inflated through DataBindingUtil, so bind returns the binding
                // already attached to it. The selected flag is set before the listener runs, and
                // is set even when no listener was given.
                ItemLongmanPosBinding binding= DataBindingUtil.bind(view);
                binding.setIsSelected(true);
                if(onSelectedListener!=null){
                    String text=tags.get(position);
                    onSelectedListener.onSelectedListener(text,position);
                }
            }

            @Override
            public void unSelected(int position, View view) {
                ItemLongmanPosBinding binding= DataBindingUtil.bind(view);
                binding.setIsSelected(false);
            }
        };
    }
    public void onBind(LongmanHeadBean businessBean){
        binding.tvWord.setText(businessBean.getHyphenation());
        // Setting the adapter only when none is present keeps the tag the user picked across later
        // onBind calls instead of returning to defaultPos.
        if(binding.tagLayout.getAdapter()==null){
            binding.tagLayout.setAdapter(tagAdapter,defaultPos);
        }

        // Both containers are rebuilt from scratch on each bind; without clearing, a second bind
        // would append duplicate rows.
        binding.symbolLayout.removeAllViews();
        binding.infoLayout.removeAllViews();
        // This is the current row of pronunciation symbols. It is replaced by a fresh row each
        // time an item does not fit, and the UK and US loops both keep filling the same row.
        LinearLayout linearLayout=new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams3);
        if(businessBean.getPronList()!=null){
            for(int i=0;i<businessBean.getPronList().size();i++){
                ItemLongmanSymbolBinding bind= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_longman_symbol,null,false);
                LongmanHeadBean.PronBean pron=businessBean.getPronList().get(i);
                // STRONG tags from the data are turned into italic tags so Html.fromHtml renders
                // them.
                String content=context.getResources().getString(R.string.longman_uk,pron.text).replaceAll("<STRONG>","<i>").replaceAll("</STRONG>","</i>");
                bind.tvSymbol.setText(Html.fromHtml(content));
                // An item that starts a row gets no left padding, and later items in the row get a
                // 24dp gap before them.
                if(linearLayout.getChildCount()>0){
                    bind.getRoot().setPadding(Utils.dpToPx(24,context),bind.getRoot().getPaddingTop(),bind.getRoot().getPaddingRight(),bind.getRoot().getPaddingBottom());
                }else{
                    bind.getRoot().setPadding(0,bind.getRoot().getPaddingTop(),bind.getRoot().getPaddingRight(),bind.getRoot().getPaddingBottom());
                }
                // The new item and the current row are both measured without limits to get their
                // natural widths in pixels.
                bind.getRoot().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
                int tempWidth=bind.getRoot().getMeasuredWidth();
                linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
                // The item joins the row only if the sum stays below the screen width minus 56dp.
                // Example: on a 1080px screen where 28dp is 84px, the limit is 912px; a 600px row
                // plus a 350px item gives 950px, so the item starts a new row.
                if((tempWidth+linearLayout.getMeasuredWidth())<Utils.getScreenMetrics(context).widthPixels-Utils.dpToPx(28,context)-Utils.dpToPx(28,context)){
                    linearLayout.addView(bind.getRoot());
                }else{
                    // The full row is committed and the item leads a new row, so its left padding
                    // is reset to zero. If the very first item alone is wider than the limit, an
                    // empty row is committed here.
                    binding.symbolLayout.addView(linearLayout);
                    linearLayout=new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setLayoutParams(layoutParams3);
                    bind.getRoot().setPadding(0,bind.getRoot().getPaddingTop(),bind.getRoot().getPaddingRight(),bind.getRoot().getPaddingBottom());
                    linearLayout.addView(bind.getRoot());
                }
            }
        }
        // US pronunciations follow the UK ones in the same rows, with the same padding and
        // wrapping rules.
        if(businessBean.getAmevarpronList()!=null){
            for(int i=0;i<businessBean.getAmevarpronList().size();i++){
                ItemLongmanSymbolBinding bind= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_longman_symbol,null,false);
                LongmanHeadBean.PronBean pron=businessBean.getAmevarpronList().get(i);
                String content=context.getResources().getString(R.string.longman_us,pron.text).replaceAll("<STRONG>","<i>").replaceAll("</STRONG>","</i>");
                bind.tvSymbol.setText(Html.fromHtml(content));
                bind.tvSymbol.setText(Html.fromHtml(content));
                if(linearLayout.getChildCount()>0){
                    bind.getRoot().setPadding(Utils.dpToPx(24,context),bind.getRoot().getPaddingTop(),bind.getRoot().getPaddingRight(),bind.getRoot().getPaddingBottom());
                }else{
                    bind.getRoot().setPadding(0,bind.getRoot().getPaddingTop(),bind.getRoot().getPaddingRight(),bind.getRoot().getPaddingBottom());
                }
                bind.getRoot().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
                int tempWidth=bind.getRoot().getMeasuredWidth();
                linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
                if((tempWidth+linearLayout.getMeasuredWidth())<Utils.getScreenMetrics(context).widthPixels-Utils.dpToPx(28,context)-Utils.dpToPx(28,context)){
                    linearLayout.addView(bind.getRoot());
                }else{
                    binding.symbolLayout.addView(linearLayout);
                    linearLayout=new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setLayoutParams(layoutParams3);
                    bind.getRoot().setPadding(0,bind.getRoot().getPaddingTop(),bind.getRoot().getPaddingRight(),bind.getRoot().getPaddingBottom());
                    linearLayout.addView(bind.getRoot());
                }
            }
        }
        // The last row is added only if it holds items and is not attached yet; rows committed
        // inside the loops already have a parent.
        if(linearLayout.getChildCount()>0&&linearLayout.getParent()==null){
            binding.symbolLayout.addView(linearLayout);
        }
        // The practice button needs a result that is not Chinese input and has at least one
        // baseInfo entry. The click opens the reading screen for the first entry.
        if(translateResultXiaobaiBean!=null&&!translateResultXiaobaiBean.isCn&&translateResultXiaobaiBean.baseInfo!=null&&translateResultXiaobaiBean.baseInfo.size()>0){
            binding.llSpeakPractice.setVisibility(View.VISIBLE);
            binding.llSpeakPractice.setOnClickListener(v->{
                ArrayList<String> contentList = new ArrayList<>();
                ArrayList<String> textList = new ArrayList();
                contentList.add(businessBean.getWord());
                textList.add("所查询的单词");
                WordReadingTool.startWordResultReadingActivity(context,translateResultXiaobaiBean.baseInfo.get(0));
            });
        }else{
            // Hidden explicitly so a button shown by an earlier bind does not stay visible.
            binding.llSpeakPractice.setVisibility(View.GONE);
        }
        // Fragments are appended in a fixed order: grammar, region, register, then plain, AmE and
        // BrE variants. The variant helpers insert a line break when earlier text exists.
        StringBuilder contentBuilder=new StringBuilder();
        appendGram(contentBuilder,businessBean.getGramList());
        appendGeo(contentBuilder,businessBean.getGeoList());
        appendRegisterlab(contentBuilder,businessBean.getRegisterlabList());
        appendVariant(contentBuilder,businessBean.getVariantBeanList(),"");
        appendVariant(contentBuilder,businessBean.getAmVariantList()," AmE");
        appendVariant(contentBuilder,businessBean.getBrVariantList()," BrE");
        // The info view is added only when at least one helper wrote something.
        if(contentBuilder.toString().length()>0){
            ItemLongmanHeadInfoBinding itemLongmanHeadInfoBinding= DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.item_longman_head_info,null,false);
            binding.infoLayout.addView(itemLongmanHeadInfoBinding.getRoot());
            itemLongmanHeadInfoBinding.tvText.setText(contentBuilder.toString(), TextView.BufferType.SPANNABLE);

        }
        // Symbol rows exist only if a pronunciation list had items, so the layout is hidden when
        // the bean has no pronunciations.
        if (binding.symbolLayout.getChildCount() > 0) {
            binding.symbolLayout.setVisibility(View.VISIBLE);
        } else {
            binding.symbolLayout.setVisibility(View.GONE);
        }
        // The frequency list is shown only when an adapter built from the bean has items.
        // Otherwise it is hidden so the list from an earlier bind does not remain.
        if(new FreqAdapter(context,businessBean).getItemCount()>0){
            binding.recyclerFreq.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            binding.recyclerFreq.setAdapter(new FreqAdapter(context,businessBean));
            binding.recyclerFreq.setVisibility(View.VISIBLE);
        }else{
            binding.recyclerFreq.setVisibility(View.GONE);
        }
        // Records the time drawing finished for this word with the dictionary load statistics.
        DictLoadTimeStatUtils.setDrawEndTime("朗文",System.currentTimeMillis(),businessBean.getWord());
    }

    /**
     * Each grammar entry gets its own theme-coloured font tag, with no separator between entries;
     * a null or empty list adds nothing.
     */
    private void appendGram(StringBuilder contentBuilder, List<String> gramList){
        if(gramList==null||gramList.size()==0){
            return;
        }
        for(int i=0;i<gramList.size();i++){
            contentBuilder.append("<font color=\"#" + ThemeUtil.getThemeColorValue(context,R.color.color_6, "3BA8FF") + "\">");
            contentBuilder.append(gramList.get(i));
            contentBuilder.append("</font>");
        }
    }
    /**
     * Wraps the whole region list in one coloured italic span. Each item gets a leading space, and
     * a space follows the closing italic tag. Example: two items A and B produce " A B" inside the
     * italics.
     */
    private void appendGeo(StringBuilder contentBuilder,List<String> geoList){
        if(geoList==null||geoList.size()==0){
            return;
        }
        contentBuilder.append("<font color=\"#" + ThemeUtil.getThemeColorValue(context,R.color.color_6, "3BA8FF") + "\">");
        contentBuilder.append("<i>");
        for(int i=0;i<geoList.size();i++){
            contentBuilder.append(" "+geoList.get(i));
        }
        contentBuilder.append("</i> ");
        contentBuilder.append("</font>");
    }
    /**
     * Works like appendGeo, except that a space comes before the italic tag and items are
     * separated by single spaces rather than each prefixed with one.
     */
    private void appendRegisterlab(StringBuilder contentBuilder,List<String> ragisterlabList){
        if(ragisterlabList==null||ragisterlabList.size()==0){
            return;
        }
        contentBuilder.append("<font color=\"#" + ThemeUtil.getThemeColorValue(context,R.color.color_6, "3BA8FF") + "\">");
        contentBuilder.append(" <i>");
        for(int i=0;i<ragisterlabList.size();i++){
            if(i>0){
                contentBuilder.append(" ");
            }
            contentBuilder.append(ragisterlabList.get(i));
        }
        contentBuilder.append("</i> ");
        contentBuilder.append("</font>");
    }
    /**
     * A null list adds nothing, but an empty list still adds a line break when text exists, with
     * no variants after it. Within each variant, lexical and spelling items are each preceded by a
     * space when the builder is not empty. Abbreviation items share one leading space and are
     * joined without separators. The type suffix then follows in coloured text, even when it is
     * empty.
     */
    private void appendVariant(StringBuilder contentBuilder, List<LongmanHeadVariantBean> variantList,String type){
        if(variantList==null){
            return;
        }
        if(!TextUtils.isEmpty(contentBuilder.toString())){
            contentBuilder.append("<br/>");
        }
        for(int i=0;i<variantList.size();i++){
            LongmanHeadVariantBean longmanHeadVariantBean = variantList.get(i);
            if(longmanHeadVariantBean.lexvarTextList!=null){
                for(int j=0;j<longmanHeadVariantBean.lexvarTextList.size();j++){
                    if(!TextUtils.isEmpty(contentBuilder.toString())){
                        contentBuilder.append(" ");
                    }
                    contentBuilder.append(replaceVariant(longmanHeadVariantBean.lexvarTextList.get(j)));
                }
            }
            if(longmanHeadVariantBean.orthvarTextList!=null){
                for(int j=0;j<longmanHeadVariantBean.orthvarTextList.size();j++){
                    if(!TextUtils.isEmpty(contentBuilder.toString())){
                        contentBuilder.append(" ");
                    }
                    contentBuilder.append(replaceVariant(longmanHeadVariantBean.orthvarTextList.get(j)));
                }
            }
            if(longmanHeadVariantBean.abbrTextList!=null){
                if(!TextUtils.isEmpty(contentBuilder.toString())){
                    contentBuilder.append(" ");
                }
                for(int j=0;j<longmanHeadVariantBean.abbrTextList.size();j++){
                    contentBuilder.append(replaceVariant(longmanHeadVariantBean.abbrTextList.get(j)));
                }
            }
            contentBuilder.append("<font color=\"#" + ThemeUtil.getThemeColorValue(context,R.color.color_6, "3BA8FF") + "\">");
            contentBuilder.append(type);
            contentBuilder.append("</font>");
        }
    }

    /**
     * Turns the tags inside a variant string into the same coloured markup. Link words, regions
     * and register labels become coloured italics, and grammar becomes coloured text. Both
     * pronunciation tags become coloured text in square brackets, the US one with a fixed label
     * before the bracket.
     */
    private String replaceVariant(String str){
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("<font color=\"#" + ThemeUtil.getThemeColorValue(context,R.color.color_6, "3BA8FF") + "\">");
        str=str.replaceAll("<LINKWORD>","<i>"+stringBuilder.toString());
        str=str.replaceAll("</LINKWORD>","</font>"+"</i>");
        str=str.replaceAll("<GRAM>",stringBuilder.toString());
        str=str.replaceAll("</GRAM>","</font>");
        str=str.replaceAll("<GEO>","<i>"+stringBuilder.toString());
        str=str.replaceAll("</GEO>","</font>"+"</i>");
        str=str.replaceAll("<REGISTERLAB>","<i>"+stringBuilder.toString());
        str=str.replaceAll("</REGISTERLAB>","</font>"+"</i>");
        str=str.replaceAll("<PRON>",stringBuilder.toString()+"[");
        str=str.replaceAll("</PRON>","]"+"</font>");
        str=str.replaceAll("<AMEVARPRON>",stringBuilder.toString()+"美 [");
        str=str.replaceAll("</AMEVARPRON>","]"+"</font>");
        return str;
    }

    /**
     * Receives the selected tag's text and its index in the tags list each time a tag becomes
     * selected.
     */
    public interface OnSelectedListener{
        void onSelectedListener(String s,int pos);
    }
}
