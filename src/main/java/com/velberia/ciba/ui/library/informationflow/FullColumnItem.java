/*
 * Inflates a single large-image item, hides its close button and tag text view at construction,
 * and passes root taps to a listener that can be set later. The caller loads the picture through
 * getBgImageView. setRigthAnglesModel and setRoundAnglesModel each set both the root background
 * and the card radius, so calling one after the other fully switches the look; if neither is
 * called, the layout's own values stay.
 */
package com.velberia.ciba.ui.library.informationflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.databinding.UiLibItemMainIndexSingleImgLayoutBinding;

public class FullColumnItem {
    private UiLibItemMainIndexSingleImgLayoutBinding ItemMainIndexSingleImgLayoutBinding;
    private View.OnClickListener OnClickListener;
    public static FullColumnItem getInstance(Context context){
        return new FullColumnItem(context);
    }
    private FullColumnItem(Context context) {
        ItemMainIndexSingleImgLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ui_lib_item_main_index_single_img_layout, null, false);
        ItemMainIndexSingleImgLayoutBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(OnClickListener!=null){
                    OnClickListener.onClick(v);
                }
            }
        });
        // Both views stay hidden because no method of this class shows them again.
        ItemMainIndexSingleImgLayoutBinding.ivClose.setVisibility(View.GONE);
        ItemMainIndexSingleImgLayoutBinding.tvTag.setVisibility(View.GONE);
    }

    public View getView(){
        return ItemMainIndexSingleImgLayoutBinding.getRoot();
    }

    public ImageView getBgImageView() {
        return ItemMainIndexSingleImgLayoutBinding.ivBigImage;
    }

    public void setOnClickListener(View.OnClickListener l){
        OnClickListener = l;
    }

    public void setRigthAnglesModel(){
        // Square style: a plain color_10 background and a corner radius of 0.
        ItemMainIndexSingleImgLayoutBinding.rootView.setBackgroundColor(Utils.getColor(ItemMainIndexSingleImgLayoutBinding.getRoot().getContext(), R.color.color_10));
        ItemMainIndexSingleImgLayoutBinding.cardView.setRadius(0);
    }

    public void setRoundAnglesModel(){
        // Round style: the shadow drawable as background, and a radius of 8 converted by
        // Utils.dpToPx using the root's context.
        ItemMainIndexSingleImgLayoutBinding.rootView.setBackgroundResource(R.drawable.ui_library_single_img_bottom_shadow);
        ItemMainIndexSingleImgLayoutBinding.cardView.setRadius(Utils.dpToPx(8,ItemMainIndexSingleImgLayoutBinding.getRoot().getContext()));

    }


}
