/*
 * Base card for the main-page feed. It inflates item_common_little_card_v10, binds an
 * ICommonLittleCardContent item into it, loads the item's image and records show and click
 * statistics through StatUtilsV10. Subclasses override handleData and onItemClick to add
 * navigation and events, and call these versions for the shared binding, listener and statistics
 * work.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.ItemCommonLittleCardV10Binding;
import com.velberia.mainpagev10.StatUtilsV10;
import com.velberia.mainpagev10.interfaces.ICommonLittleCardContent;

public class CommonLittleCardFrameLayout<T extends ICommonLittleCardContent> extends AbsBaseFrameLayout {
    private static final String TAG = CommonLittleCardFrameLayout.class.getSimpleName();

    protected ItemCommonLittleCardV10Binding mBinding;
    protected T mData;

    public CommonLittleCardFrameLayout(Context context) {
        this(context, null);
    }

    public CommonLittleCardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        handleData();
    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void initBasic() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_common_little_card_v10, this, true);
        // INVISIBLE keeps the close icon's layout space while hiding it.
        mBinding.ivClose.setVisibility(INVISIBLE);
    }


    @Override
    protected void handleData() {
        // Uses setVariable with a raw id instead of a typed setter, so this number must match the
        // variable id generated for the layout.
        mBinding.setVariable(4, mData);
        ImageLoaderUtils.loadImage(mBinding.ivLittleImage,mData.getImageUrl());
        // The whole root is clickable. Because onItemClick is resolved at runtime, a subclass
        // override runs here.
        mBinding.getRoot().setOnClickListener(this::onItemClick);
        // A show statistic is added on every bind, not only on the first display.
        StatUtilsV10.addShowStat(mData);
        mBinding.executePendingBindings();
    }

    protected void onItemClick(View v){
        if (mOnLittleCardClickListener != null){
            // Unlike the title header's -1, cards report their item position.
            mOnLittleCardClickListener.onClick(v,mData.getPosition());
        }
        StatUtilsV10.addClickStat(mData);
    }
}
