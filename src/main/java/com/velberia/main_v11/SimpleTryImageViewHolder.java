package com.velberia.main_v11;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableInt;

import com.velberia.ciba.base.adapter.BaseBindingViewHolder;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.ItemSimpleTryImageViewBinding;
import com.velberia.main_v11.bean.SimpleTryBean;

/**
 * Holder for one skin picture of the simple mode grid: the picture and its name, drawn dimmed
 * unless it is the skin in use; a tap reports the position.
 */
public class SimpleTryImageViewHolder extends BaseBindingViewHolder<ItemSimpleTryImageViewBinding, SimpleTryBean> {

    private final SimpleTryViewAdapter.OnSimpleImageClickListener mListener;
    private final ObservableInt mCurrentCheckedId;
    private final ImageView mImageView;
    private final TextView mTitleView;

    public SimpleTryImageViewHolder(ItemSimpleTryImageViewBinding binding,
                                    SimpleTryViewAdapter.OnSimpleImageClickListener listener,
                                    ObservableInt currentCheckedId) {
        super(binding);
        mListener = listener;
        mCurrentCheckedId = currentCheckedId;
        // The layout root must be a LinearLayout or this cast throws. The picture and then the
        // title are added to it here, stacked vertically in that order.
        LinearLayout root = (LinearLayout) binding.getRoot();
        root.setOrientation(LinearLayout.VERTICAL);
        mImageView = new ImageView(root.getContext());
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setAdjustViewBounds(true);
        root.addView(mImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTitleView = new TextView(root.getContext());
        mTitleView.setGravity(Gravity.CENTER);
        root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOnClickListener(v -> {
            // getAdapterPosition gives -1 (NO_POSITION) while the holder is being removed or
            // rebound. Such taps are dropped, so the listener only ever gets a real index.
            int position = getAdapterPosition();
            if (mListener != null && position >= 0) {
                mListener.onClick(position);
            }
        });
    }

    @Override
    public void onBind(SimpleTryBean data) {
        mTitleView.setText(data.getImgTitle());
        if (data.getImgUrl() != null) {
            ImageLoaderUtils.loadImage(mImageView, data.getImgUrl());
        } else {
            // Clearing the drawable keeps a recycled holder from still showing the previous skin's
            // picture when this skin has no url.
            mImageView.setImageDrawable(null);
        }
        // Only the skin whose imgId equals the current id is drawn at full alpha. With no current
        // id, every skin is dimmed to 0.6.
        boolean checked = mCurrentCheckedId != null && mCurrentCheckedId.get() == data.getImgId();
        mBinding.getRoot().setAlpha(checked ? 1f : 0.6f);
    }
}
