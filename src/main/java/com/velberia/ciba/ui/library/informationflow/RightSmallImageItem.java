/*
 * Wraps the right-small-image layout as one list item. Root taps go to a listener that is read at
 * click time, the image is loaded by the caller through getBgImageView, and the corner tag shows
 * either a drawable or a text label. setTagSrc and setTagText each show one and hide the other,
 * and hideTag hides both. The title and tag text keep their old value when the input is rejected,
 * but setContent clears the content text.
 */
package com.velberia.ciba.ui.library.informationflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.UiRigthSmallImageLayoutBinding;

public class RightSmallImageItem {
    private UiRigthSmallImageLayoutBinding uiRigthSmallImageLayoutBinding;
    private View.OnClickListener OnClickListener;
    public static RightSmallImageItem getInstance(Context context){
        return new RightSmallImageItem(context);
    }
    private RightSmallImageItem(Context context) {
        uiRigthSmallImageLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ui_rigth_small_image_layout, null, false);
        uiRigthSmallImageLayoutBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(OnClickListener!=null){
                    OnClickListener.onClick(v);
                }
            }
        });
    }

    public View getView(){
        return uiRigthSmallImageLayoutBinding.getRoot();
    }

    public ImageView getBgImageView() {
        return uiRigthSmallImageLayoutBinding.ivLittleImage;
    }

    public void setTagSrc(int resId) {
        try {
            // The drawable is set before the view is shown. Any failure is printed and the method
            // returns, possibly with the text tag still visible.
            uiRigthSmallImageLayoutBinding.ivImageTagSrc.setImageResource(resId);
            uiRigthSmallImageLayoutBinding.ivImageTagSrc.setVisibility(View.VISIBLE);
            uiRigthSmallImageLayoutBinding.ivImageTag.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setTagText(String text) {
        try {
            // Rejected text changes nothing, so whichever tag was showing stays.
            if (Utils.isNull2(text)) {
                return;
            }
            uiRigthSmallImageLayoutBinding.ivImageTagSrc.setVisibility(View.GONE);
            uiRigthSmallImageLayoutBinding.ivImageTag.setVisibility(View.VISIBLE);
            uiRigthSmallImageLayoutBinding.ivImageTag.setText(text);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideTag() {
        uiRigthSmallImageLayoutBinding.ivImageTagSrc.setVisibility(View.GONE);
        uiRigthSmallImageLayoutBinding.ivImageTag.setVisibility(View.GONE);
    }

    public void setContent(String text) {
        // Empty content clears the text, so a reused item does not show the old text.
        uiRigthSmallImageLayoutBinding.tvContentTag1.setText(Utils.isNull2(text) ? "" : text);
    }

    public void setTitle(String title) {
        // Unlike setContent, a rejected title keeps the earlier title text.
        if (Utils.isNull2(title)) {
            return;
        }
        uiRigthSmallImageLayoutBinding.tvTitle.setText(title);
    }

    public void setOnClickListener(View.OnClickListener l){
        OnClickListener = l;
    }
}
