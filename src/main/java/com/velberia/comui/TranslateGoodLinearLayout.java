/*
 * A row with a good and a bad feedback button that records the user's verdict on a translation as
 * a statistics event. onFinishInflate finds both child buttons and wires their clicks. init must
 * be called after that with the checked language id, the input text and two indices, and it clears
 * both selections. A click on a button that is not checked selects it, deselects the other and
 * sends a map of type, ids, input, language and verdict through Utils.sendStatic.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.comui.theme.TranslateBadRelativityLayout;
import com.velberia.comui.theme.TranslateGoodRelativityLayout;
import com.velberia.util.Utils;

import java.util.TreeMap;

public class TranslateGoodLinearLayout extends LinearLayout {
    TranslateGoodRelativityLayout good;
    TranslateBadRelativityLayout bad;
    String input = "";
    /**
     * Sent as the which field of the first event on each click.
     */
    int which = 0;
    /**
     * The language label sent with each event; it holds the English label until init replaces it.
     */
    String lan = "英语";
    /**
     * When it is 1, each click sends a second event whose which is forced to 2.
     */
    int btnWhich = 0;
    public TranslateGoodLinearLayout(Context context) {
        super(context);
    }

    public TranslateGoodLinearLayout(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
    }

    public void init(int checkedId,String input,int which,int btnWhich){
        this.input = input;
        // Maps the checked language radio id to the label sent in events; any id not listed here
        // gives the Chinese label.
        switch (checkedId){
            case R.id.yingyu:
                lan = "英语";
                break;
            case R.id.riyu:
                lan = "日语";
                break;
            case R.id.deyu:
                lan = "德语";
                break;
            case R.id.fayu:
                lan = "法语";
                break;
            case R.id.hanyu:
                lan = "韩语";
                break;
            case R.id.xibanyayu:
                lan = "西班牙语";
                break;
            default:
                lan = "中文";
        }
        this.which = which;
        this.btnWhich = btnWhich;
        // Clearing both buttons lets the user vote again for the new input; good and bad are only
        // assigned in onFinishInflate, so init must come after inflation.
        good.setSelected(false);
        bad.setSelected(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        good = (TranslateGoodRelativityLayout)this.findViewById(R.id.good_child);
        good.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the good child reports isChecked, a repeated tap returns before anything
                // is sent.
                if(good.isChecked)
                    return;
                good.setSelected(true);
                bad.setSelected(false);
                //发送统计
                TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
                // Each click builds a new sorted map, so keys go out in alphabetical order.
                treeMap.put("type", "translate");
                treeMap.put("uid", Utils.getUID());
                treeMap.put("uuid", Utils.getUUID(getContext()));
                treeMap.put("which", which);
                treeMap.put("input", input);
                treeMap.put("language", lan);
                treeMap.put("judge", "good");
                Utils.sendStatic(treeMap);
                if(btnWhich==1)
                {
                    // The same map is reused, and put overwrites every key, so the only change
                    // before the second send is which, now 2.
                    treeMap.put("type", "translate");
                    treeMap.put("uid", Utils.getUID());
                    treeMap.put("uuid", Utils.getUUID(getContext()));
                    treeMap.put("which", 2);
                    treeMap.put("input", input);
                    treeMap.put("language", lan);
                    treeMap.put("judge", "good");
                    Utils.sendStatic(treeMap);
                }

            }
        });
        bad = (TranslateBadRelativityLayout)this.findViewById(R.id.bad_child);
        bad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the good handler, with judge set to bad and the good button cleared
                // instead.
                if(bad.isChecked)
                    return;
                bad.setSelected(true);
                good.setSelected(false);
                //发送统计
                TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
                treeMap.put("type", "translate");
                treeMap.put("uid", Utils.getUID());
                treeMap.put("uuid", Utils.getUUID(getContext()));
                treeMap.put("which", which);
                treeMap.put("input", input);
                treeMap.put("language", lan);
                treeMap.put("judge", "bad");
                Utils.sendStatic(treeMap);
                if(btnWhich==1)
                {
                    treeMap.put("type", "translate");
                    treeMap.put("uid", Utils.getUID());
                    treeMap.put("uuid", Utils.getUUID(getContext()));
                    treeMap.put("which", 2);
                    treeMap.put("input", input);
                    treeMap.put("language", lan);
                    treeMap.put("judge", "bad");
                    Utils.sendStatic(treeMap);
                }
            }
        });
    }
}
