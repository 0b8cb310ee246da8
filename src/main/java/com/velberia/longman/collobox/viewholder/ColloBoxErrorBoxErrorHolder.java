/*
 * Shows one collocation-error entry. onBind takes the bean at the given position and passes its
 * text through getHtmlString, which returns HTML-markup text. In that text, TRAN and GOODCOLLO
 * tags are dropped, keeping their contents, and BADCOLLO spans become struck-through text in a
 * theme colour.
 */
package com.velberia.longman.collobox.viewholder;

import android.content.Context;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.databinding.ItemLongmanColloboxErrorboxErrorBinding;
import com.velberia.longman.collobox.bean.LongmanColloBoxErrorBoxErrorBean;
import com.velberia.longman.viewholder.BaseHolder;

public class ColloBoxErrorBoxErrorHolder extends BaseHolder {
    private ItemLongmanColloboxErrorboxErrorBinding errorboxBinding;
    private Context context;

    public ColloBoxErrorBoxErrorHolder(ItemLongmanColloboxErrorboxErrorBinding errorboxBinding, Context context) {
        super(errorboxBinding.getRoot());
        this.errorboxBinding = errorboxBinding;
        this.context = context;
    }

    @Override
    public void onBind(int position) {
        LongmanColloBoxErrorBoxErrorBean bean = (LongmanColloBoxErrorBoxErrorBean) getLongmanBean().getBeanList().get(position);
        errorboxBinding.errorText.setText(getHtmlString(bean.errorText));
    }

    /**
     * The colour comes from ThemeUtil for R.color.color_6. The tags contain no regex
     * metacharacters, so replaceAll matches them literally. Example: "a <BADCOLLO>do a
     * mistake</BADCOLLO>" becomes "a <font color="#…"><s>do a mistake</s></font>". A null text
     * throws NullPointerException at the first replaceAll.
     */
    private String getHtmlString(String text){
        String blueTag = "<font color=\"#" + ThemeUtil.getThemeColorValue(context, R.color.color_6, "3BA8FF") + "\">";//蓝色

        text = text.replaceAll("<TRAN>", "");
        text = text.replaceAll("</TRAN>", "");
        text = text.replaceAll("<GOODCOLLO>", "");
        text = text.replaceAll("</GOODCOLLO>", "");
        text = text.replaceAll("<BADCOLLO>", blueTag + "<s>");
        text = text.replaceAll("</BADCOLLO>", "</s>" + "</font>");

        return text;
    }
}
