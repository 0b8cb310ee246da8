/*
 * A list item with title and description text, inflated from list_1l_a_04_layout through data
 * binding. It has setters for either or both texts, a getter for the description, and a
 * description setter that also picks a text colour. Each text setter skips values that
 * Utils.isNull2 flags, so getDes can return text from an earlier call.
 */
package com.velberia.ciba.ui.library.theme.widget.listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.List1lA04LayoutBinding;

public class List1LA04 extends FrameLayout {

    private List1lA04LayoutBinding list1lA04LayoutBinding;

    public List1LA04(Context context) {
        this(context, null);
    }

    public List1LA04(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List1LA04(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView(context);

    }

    private void initContentView(Context context) {
        list1lA04LayoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.list_1l_a_04_layout,
                this,
                true);
    }

    public void setTitleAndDes(String title, String des) {
        if (!Utils.isNull2(title)) {
            list1lA04LayoutBinding.titleTv.setText(title);
        }
        if (!Utils.isNull2(des)) {
            list1lA04LayoutBinding.desTv.setText(des);
        }
    }

    public void setTitle(String title) {
        if (!Utils.isNull2(title)) {
            list1lA04LayoutBinding.titleTv.setText(title);
        }
    }

    public void setDes(String des) {
        if (!Utils.isNull2(des)) {
            list1lA04LayoutBinding.desTv.setText(des);
        }
    }

    public String getDes(){
        // Reads the TextView text back as a String; before any setDes, it returns whatever text
        // the layout gave desTv.
        return list1lA04LayoutBinding.desTv.getText().toString();
    }

    /**
     * The colour is applied even when setDes skips the text. Type 2 selects color_3, while type 1
     * and any other value select color_5; for example, 0 and 3 both give color_5.
     */
    public void setDes(String des, int colorType) {
        setDes(des);
        switch (colorType){
            case 1:
                list1lA04LayoutBinding.desTv.setTextColor(getResources().getColor(R.color.color_5));
                break;
            case 2:
                list1lA04LayoutBinding.desTv.setTextColor(getResources().getColor(R.color.color_3));
                break;
            default:
                list1lA04LayoutBinding.desTv.setTextColor(getResources().getColor(R.color.color_5));
                break;
        }
    }

}
