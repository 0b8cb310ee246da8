/*
 * Inflates one item layout with an icon and a name, without attaching it, and passes root taps to
 * a listener that can be set at any time; a null listener ignores the tap. The caller loads the
 * icon through getIconImageView, and setName skips names that Utils.isNull2 rejects.
 */
package com.velberia.ciba.ui.library.informationflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.UiLibDouItemLayoutBinding;

public class DouItem {

    private UiLibDouItemLayoutBinding uiLibDouItemLayoutBinding;
    private View.OnClickListener OnClickListener;
    public static DouItem getInstance(Context context){
        return new DouItem(context);
    }
    private DouItem(Context context) {
        uiLibDouItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ui_lib_dou_item_layout, null, false);
        // The field is read when the tap happens, so a listener set after construction still
        // receives taps.
        uiLibDouItemLayoutBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(OnClickListener!=null){
                    OnClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnClickListener(View.OnClickListener l){
        OnClickListener = l;
    }


    public View getView(){
        return uiLibDouItemLayoutBinding.getRoot();
    }

    public ImageView getIconImageView(){
        return uiLibDouItemLayoutBinding.ivPracticalIcon;
    }

    public void setName(String name){
        // The earlier name stays when the input is rejected, so a reused item can keep old text.
        if(Utils.isNull2(name)){
            return;
        }
        uiLibDouItemLayoutBinding.tvName.setText(name);
    }
}
