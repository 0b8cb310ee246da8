package com.velberia.ciba.tiktok.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.BR;
import com.velberia.ciba.tiktok.R;

/**
 * Concrete binding for R.layout.tik_tok_item_video: the user name, like and share counts, speed
 * and caption are bound from bean; the counts and the speed follow their observables.
 */
public class TikTokItemVideoBindingImpl extends TikTokItemVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 are the views tagged binding_1 to binding_5; these are found by id only.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flRoot, 6);
        sViewsWithIds.put(R.id.videoView, 7);
        sViewsWithIds.put(R.id.rlTools, 8);
        sViewsWithIds.put(R.id.llAvatar, 9);
        sViewsWithIds.put(R.id.ivAvatar, 10);
        sViewsWithIds.put(R.id.llLove, 11);
        sViewsWithIds.put(R.id.ivLove, 12);
        sViewsWithIds.put(R.id.ivRealLove, 13);
        sViewsWithIds.put(R.id.llShare, 14);
        sViewsWithIds.put(R.id.ivMute, 15);
        sViewsWithIds.put(R.id.viewBottomLine, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public TikTokItemVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0, the bound views 1 to 5, the id-only views 6 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private TikTokItemVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields 0 to 2 observe bean.fakePraiseNum, bean.fakeShareNum and bean.tikWordSpeed.
        super(bindingComponent, root, 3
            , (com.velberia.douci.video.TouchControlFrameLayout) bindings[6]
            , (com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.velberia.douci.video.TikTokVideoView) bindings[7]
            , (android.view.View) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvDescription.setTag(null);
        this.tvSpeed.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.bean == variableId) {
            setBean((com.velberia.douci.video.TikTokVideoData) variable);
        }
        else if (BR.isNoPlus == variableId) {
            setIsNoPlus((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.velberia.douci.video.TikTokVideoData Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    public void setIsNoPlus(boolean IsNoPlus) {
        this.mIsNoPlus = IsNoPlus;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isNoPlus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBeanFakePraiseNum((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeBeanFakeShareNum((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeBeanTikWordSpeed((androidx.databinding.ObservableFloat) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBeanFakePraiseNum(androidx.databinding.ObservableInt BeanFakePraiseNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBeanFakeShareNum(androidx.databinding.ObservableInt BeanFakeShareNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBeanTikWordSpeed(androidx.databinding.ObservableFloat BeanTikWordSpeed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt beanFakePraiseNum = null;
        androidx.databinding.ObservableInt beanFakeShareNum = null;
        androidx.databinding.ObservableFloat beanTikWordSpeed = null;
        java.lang.String beanUserName = null;
        java.lang.String beanDescriptionInVideo = null;
        java.lang.String stringValueOfBeanFakePraiseNumGet = null;
        java.lang.String stringValueOfBeanFakeShareNumGet = null;
        java.lang.String beanTikWordSpeedGetX = null;
        com.velberia.douci.video.TikTokVideoData bean = mBean;

        if ((dirtyFlags & 0x2fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {

                    if (bean != null) {
                        // read bean.fakePraiseNum
                        beanFakePraiseNum = bean.getFakePraiseNum();
                    }
                    updateRegistration(0, beanFakePraiseNum);


                    // read String.valueOf(bean.fakePraiseNum.get())
                    stringValueOfBeanFakePraiseNumGet = java.lang.String.valueOf(((beanFakePraiseNum) != null) ? (beanFakePraiseNum.get()) : (0));
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (bean != null) {
                        // read bean.fakeShareNum
                        beanFakeShareNum = bean.getFakeShareNum();
                    }
                    updateRegistration(1, beanFakeShareNum);


                    // read String.valueOf(bean.fakeShareNum.get())
                    stringValueOfBeanFakeShareNumGet = java.lang.String.valueOf(((beanFakeShareNum) != null) ? (beanFakeShareNum.get()) : (0));
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (bean != null) {
                        // read bean.tikWordSpeed
                        beanTikWordSpeed = bean.getTikWordSpeed();
                    }
                    updateRegistration(2, beanTikWordSpeed);


                    // read bean.tikWordSpeed.get() + "X"
                    beanTikWordSpeedGetX = (((beanTikWordSpeed) != null) ? (beanTikWordSpeed.get()) : (0f)) + "X";
            }
            if ((dirtyFlags & 0x28L) != 0) {

                    if (bean != null) {
                        // read bean.userName
                        beanUserName = bean.getUserName();
                        // read bean.descriptionInVideo
                        beanDescriptionInVideo = bean.getDescriptionInVideo();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringValueOfBeanFakePraiseNumGet);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringValueOfBeanFakeShareNumGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpeed, beanTikWordSpeedGetX);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, beanDescriptionInVideo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, beanUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean.fakePraiseNum

        flag 1 (0x2L): bean.fakeShareNum

        flag 2 (0x4L): bean.tikWordSpeed

        flag 3 (0x8L): bean

        flag 4 (0x10L): isNoPlus

        flag 5 (0x20L): null
    flag mapping end*/
}
