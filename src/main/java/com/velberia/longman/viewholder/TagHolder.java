/*
 * Shows inflection rows, one per inflection bean in the LongmanTagBean at the adapter position.
 * For each bean it builds a markup string: the label text in theme color color_3 with a full-width
 * colon, then each inflected form. replaceText then swaps dictionary tags for colored, italic or
 * bracketed font markup in theme color color_6. The result is set on that row's tvTag.
 */
package com.velberia.longman.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.bean.dict.LongmanInflectionBean;
import com.velberia.bean.dict.LongmanTagBean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.databinding.ItemLongmanChildTagBinding;
import com.velberia.databinding.ItemLongmanTagBinding;

public class TagHolder extends BaseHolder {
    private ItemLongmanTagBinding binding;
    private Context context;
    public TagHolder(ItemLongmanTagBinding itemView,Context context) {
        super(itemView.getRoot());
        binding=itemView;
        this.context=context;
    }

    @Override
    public void onBind(int position) {
        // The root is cleared first, so rows from an earlier bind do not accumulate.
        binding.rootView.removeAllViews();
        LongmanTagBean longmanTagBean=(LongmanTagBean)getLongmanBean().getBeanList().get(position);
        //处理tag数据
        for (int i=0;i<longmanTagBean.getBeanList().size();i++){
            ItemLongmanChildTagBinding itemLongmanChildTagBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.item_longman_child_tag,null,false);
            StringBuilder tagBuilder = new StringBuilder();
            LongmanInflectionBean longmanInflectionBean=longmanTagBean.getBeanList().get(i);
            // getTag maps the bean's label to the displayed text. The color value gets a hash sign
            // prepended, so a value such as 3BA8FF yields color #3BA8FF.
            String tag = getLongmanBean().getLongmanInflectionTagBean().getTag(longmanInflectionBean.getLabel());
            tagBuilder.append("<font color=\"#"+ ThemeUtil.getThemeColorValue(context,R.color.color_3,"3BA8FF")+ "\">");
            tagBuilder.append(tag);
            tagBuilder.append("："+ "</font>");
            // Each form is followed by three spaces, trailing ones included. For tag T with forms
            // a and b, the text after the colored T and colon reads a, three spaces, b, three
            // spaces.
            for(int k = 0; k< longmanInflectionBean.getInflectionList().size(); k++){
                String inflection = longmanInflectionBean.getInflectionList().get(k);
                tagBuilder.append(inflection);
                tagBuilder.append("   ");
            }
            binding.rootView.addView(itemLongmanChildTagBinding.getRoot());
            // The flag is switched off before setText, so tvTag already has it off when the text
            // arrives; the text is passed with the SPANNABLE buffer type.
            itemLongmanChildTagBinding.tvTag.isHighLightWord = false;
            itemLongmanChildTagBinding.tvTag.setText(replaceText(tagBuilder.toString()), TextView.BufferType.SPANNABLE);
        }
    }

    private String replaceText(String textstr) {
        String theme = ThemeUtil.getThemeColorValue(context,R.color.color_6,"3BA8FF");
        //着色，加斜体
        String bld = "<font color=\"#"+ theme+"\"><i>";
        String ble = "</i></font>";
        //斜体
        String mlt = "<font color=\"#"+theme+"\"><i>";
        String mle = "</i></font>";
        //中括号
        String sbt = "<font color=\"#"+theme+"\">[";
        String sbe = "]</font>";

        String sbm = "<font color=\"#"+theme+"\">美 [";
        String sbme = "]</font>";
        // Each dictionary tag pair becomes a colored font element. STRONG, GEO, REGISTERLAB and
        // LINKWORD wrap their content in italics. PRON wraps its content in square brackets, so a
        // PRON around x becomes x in brackets in color_6. AMEVARPRON does the same but puts the 美
        // prefix before the opening bracket.
        return textstr.replaceAll("<STRONG>", bld)
                .replaceAll("</STRONG>", ble)
                .replaceAll("<GEO>", mlt)
                .replaceAll("</GEO>", mle)
                .replaceAll("<REGISTERLAB>", mlt)
                .replaceAll("</REGISTERLAB>", mle)
                .replaceAll("<PRON>", sbt)
                .replaceAll("</PRON>", sbe)
                .replaceAll("<AMEVARPRON>", sbm)
                .replaceAll("</AMEVARPRON>", sbme)
                .replaceAll("<LINKWORD>", mlt)//加斜体即可
                .replaceAll("</LINKWORD>", mle);
    }
}
