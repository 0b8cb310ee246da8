/*
 * Course card view that inflates the shared card layout with data binding and binds one
 * ICommonLittleCardContent item to it. Construction inflates the layout through init. setData then
 * stores the item and rebinds it: the image is loaded, the click handler is attached and a show
 * stat is recorded. A click notifies the position listener and records a click stat. setData has
 * to come after construction, because handleData uses both the binding and the item.
 */
package com.velberia.mainpagev10.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.ItemCommonCourseCardV10Binding;
import com.velberia.mainpagev10.StatUtilsV10;
import com.velberia.mainpagev10.interfaces.ICommonLittleCardContent;

public class BaseCourseCardFrameLayout<T extends ICommonLittleCardContent> extends AbsBaseFrameLayout {
    private static final String TAG = BaseCourseCardFrameLayout.class.getSimpleName();

    protected T mData;
    private ItemCommonCourseCardV10Binding mBinding;

    public BaseCourseCardFrameLayout(@NonNull Context context) {
        // Chains to the attribute constructor so that init, and with it the inflation, also runs
        // for views created in code.
        this(context, null);
    }

    public BaseCourseCardFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initBasic() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with attach set to true adds the layout as this view's child and sets
        // mBinding, which handleData relies on.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.item_common_course_card_v10, BaseCourseCardFrameLayout.this, true);
    }

    @Override
    protected void initOther() {
    }

    public void setData(T data) {
        mData = data;
        handleData();
    }

    @Override
    protected void handleData() {
        mBinding.setBean(mData);
        ImageLoaderUtils.loadImage(mBinding.ivLittleImage, mData.getImageUrl());
        mBinding.getRoot().setOnClickListener(this::onItemClick);
        StatUtilsV10.addShowStat(mData);
        // Applies the pending binding expressions immediately instead of on the next frame, so the
        // card shows the new item at once.
        mBinding.executePendingBindings();
    }

    protected void onItemClick(View view) {
        if (mOnLittleCardClickListener != null) {
            mOnLittleCardClickListener.onClick(view, mData.getPosition());
        }
        StatUtilsV10.addClickStat(mData);
    }
}
