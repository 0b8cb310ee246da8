/*
 * Shows one collocation line. onBind fetches the bean at the position and passes its tagged text
 * through getHtmlString. That method strips wrapper tags and turns label and translation tags into
 * font-coloured HTML markup before the result is set on the view.
 */
package com.velberia.longman.collobox.viewholder;

import android.content.Context;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.databinding.ItemLongmanColloboxSectionCollocateCollocBinding;
import com.velberia.longman.collobox.bean.LongmanColloBoxSectionCollocateCollocBean;
import com.velberia.longman.viewholder.BaseHolder;

public class ColloBoxSectionCollocateCollocHolder extends BaseHolder {
    private ItemLongmanColloboxSectionCollocateCollocBinding collocBinding;
    private Context context;

    public ColloBoxSectionCollocateCollocHolder(ItemLongmanColloboxSectionCollocateCollocBinding collocBinding, Context context) {
        super(collocBinding.getRoot());
        this.collocBinding = collocBinding;
        this.context = context;
    }

    @Override
    public void onBind(int position) {
        LongmanColloBoxSectionCollocateCollocBean bean = (LongmanColloBoxSectionCollocateCollocBean) getLongmanBean().getBeanList().get(position);
        collocBinding.text.setText(getHtmlString(bean.collocText));
    }

    /**
     * Two colours are built. The color_6 colour wraps GEO, REGISTERLAB and LINKWORD, which are
     * also italicised, plus COLLGLOSS; the color_5 colour wraps both translation tag spellings.
     */
    private String getHtmlString(String text){
        String blueTag = "<font color=\"#" + ThemeUtil.getThemeColorValue(context, R.color.color_6, "3BA8FF") + "\">";//蓝色
        String gcolorTag = "<font color=\"#" + ThemeUtil.getThemeColorValue(context, R.color.color_5, "3BA8FF") + "\">";

        // Collocation and variant wrappers are removed outright, and their inner text stays.
        text = text.replaceAll("<COLLOC>", "");
        text = text.replaceAll("</COLLOC>", "");
        text = text.replaceAll("<LEXVAR>", "");
        text = text.replaceAll("</LEXVAR>", "");
        text = text.replaceAll("<ORTHVAR>", "");
        text = text.replaceAll("</ORTHVAR>", "");
        // Example: "ring <GEO>BrE</GEO>" becomes "ring <font color="#…"><i>BrE</i></font>". Each
        // closing tag emits </i> before </font>, so the nesting stays balanced.
        text = text.replaceAll("<GEO>",  blueTag + "<i>");
        text = text.replaceAll("</GEO>", "</i>" + "</font>");
        text = text.replaceAll("<REGISTERLAB>", blueTag + "<i>");
        text = text.replaceAll("</REGISTERLAB>", "</i>" +"</font>");
        text = text.replaceAll("<LINKWORD>", blueTag + "<i>");
        text = text.replaceAll("</LINKWORD>", "</i>" + "</font>");
        text = text.replaceAll("<COLLGLOSS>", blueTag);
        text = text.replaceAll("</COLLGLOSS>", "</font>");

        // COLLOCTRAN and COLLOTRAN are treated identically. Any tag not listed here passes through
        // unchanged, and a null text throws at the first replaceAll.
        text = text.replaceAll("<COLLOCTRAN>", gcolorTag);
        text = text.replaceAll("</COLLOCTRAN>", "</font>");
        text = text.replaceAll("<COLLOTRAN>", gcolorTag);
        text = text.replaceAll("</COLLOTRAN>", "</font>");

        return text;
    }
}
