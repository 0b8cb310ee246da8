/*
 * Drives the listening download card from a HighScoreListeningBean. Title and tag texts, and the
 * tags' visibility, come from the bean's plain getters. The download view follows two observables
 * on the bean: state, an ObservableInt, and progress, an ObservableFloat. mDirtyFlags keeps one
 * bit per source, set by setBean, invalidateAll and the onChange methods, and executeBindings
 * updates a group of views only when one of its bits is set. The observables are registered inside
 * executeBindings through updateRegistration, so their later changes arrive at onFieldChange by
 * local field index.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

public class ItemCommonListeningDownloadLittleCardV10BindingImpl extends ItemCommonListeningDownloadLittleCardV10Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_text_area, 6);
        sViewsWithIds.put(R.id.rl_image_area, 7);
        sViewsWithIds.put(R.id.iv_little_image, 8);
        // Slots 6 to 9 are views looked up by id only. Slots 0 to 5 are the root and the bound
        // views, giving the 10 slots passed to mapBindings.
        sViewsWithIds.put(R.id.iv_close, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemCommonListeningDownloadLittleCardV10BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemCommonListeningDownloadLittleCardV10BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves local field indexes 0 and 1, which executeBindings fills with the bean's
        // state and progress observables.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[9]
            , (com.velberia.comui.AudioDownloadProgressView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.ivDownload.setTag(null);
        this.ivImageTag.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContentTag1.setTag(null);
        this.tvContentTag2.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting only 0x8 still passes all three masks in executeBindings (0xc, 0xd, 0xe), so
            // every view is refreshed.
            mDirtyFlags = 0x8L;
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
        if (4 == variableId) {
            setBean((com.velberia.cet.v10.bean.HighScoreListeningBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.velberia.cet.v10.bean.HighScoreListeningBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is whatever the last updateRegistration(0, ...) attached, which is the
                // current bean's state; index 1 is its progress.
                return onChangeBeanState((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeBeanProgress((androidx.databinding.ObservableFloat) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBeanState(androidx.databinding.ObservableInt BeanState, int fieldId) {
        // Only field id 0 marks the state dirty. Any other id returns false and schedules no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBeanProgress(androidx.databinding.ObservableFloat BeanProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        int beanStateGet = 0;
        float beanProgressGet = 0.0f;
        int beanStateVisibility = 0;
        java.lang.String beanContentTag1 = null;
        java.lang.String beanContentTag2 = null;
        java.lang.String beanImageTag = null;
        java.lang.String beanTitle = null;
        int beanContentTag1Visibility = 0;
        int beanContentTag2Visibility = 0;
        int beanImageTagVisibility = 0;
        androidx.databinding.ObservableFloat beanProgress = null;
        androidx.databinding.ObservableInt beanState = null;
        com.velberia.cet.v10.bean.HighScoreListeningBean bean = mBean;

        // 0xf covers all four bits. Inside, 0xc (bean or full invalidation) controls the texts,
        // 0xd adds state and 0xe adds progress. For example, a state change alone gives 0x1: 0x1 &
        // 0xd is nonzero, so the download view's state is updated. 0x1 & 0xc and 0x1 & 0xe are
        // zero, so texts and progress are left alone.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {

                    if (bean != null) {
                        // read bean.contentTag1
                        beanContentTag1 = bean.getContentTag1();
                        // read bean.title
                        beanTitle = bean.getTitle();
                        // read bean.contentTag2
                        beanContentTag2 = bean.getContentTag2();
                        // read bean.imageTag
                        beanImageTag = bean.getImageTag();
                    }


                // TextUtils.isEmpty treats null and "" alike, so a missing tag and a blank tag
                // both give GONE.
                boolean beanContentTag1Empty = android.text.TextUtils.isEmpty(beanContentTag1);
                boolean beanContentTag2Empty = android.text.TextUtils.isEmpty(beanContentTag2);
                boolean beanImageTagEmpty = android.text.TextUtils.isEmpty(beanImageTag);
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= beanContentTag1Empty ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= beanContentTag2Empty ? 0x20L : 0x10L;
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= beanImageTagEmpty ? 0x800L : 0x400L;
                }
                // read TextUtils.isEmpty(bean.contentTag1) ? View.GONE : View.VISIBLE
                beanContentTag1Visibility = beanContentTag1Empty ? android.view.View.GONE : android.view.View.VISIBLE;
                // read TextUtils.isEmpty(bean.contentTag2) ? View.GONE : View.VISIBLE
                beanContentTag2Visibility = beanContentTag2Empty ? android.view.View.GONE : android.view.View.VISIBLE;
                // read TextUtils.isEmpty(bean.imageTag) ? View.GONE : View.VISIBLE
                beanImageTagVisibility = beanImageTagEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0xdL) != 0) {


                    if (bean != null) {
                        // read bean.state
                        beanState = bean.state;
                    }
                    // Registering on each state pass moves the listener to the current bean's
                    // state, so that object's later changes reach onChangeBeanState.
                    updateRegistration(0, beanState);


                    if (beanState != null) {
                        // read bean.state.get()
                        beanStateGet = beanState.get();
                    }
                // A state of 0 makes the download view INVISIBLE, keeping its space in the layout;
                // any other value shows it. This includes the default 0 when the bean or its state
                // is null.
                boolean beanStateIsZero = beanStateGet == 0;
                if ((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags |= beanStateIsZero ? 0x80L : 0x40L;
                }
                // read bean.state.get() == 0 ? View.INVISIBLE : View.VISIBLE
                beanStateVisibility = beanStateIsZero ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (bean != null) {
                        // read bean.progress
                        beanProgress = bean.progress;
                    }
                    // Same registration step for progress, tied to local field 1 and
                    // onChangeBeanProgress.
                    updateRegistration(1, beanProgress);


                    // Without a bean or a progress observable, the value passed to setProgress
                    // stays 0.0f.
                    if (beanProgress != null) {
                        // read bean.progress.get()
                        beanProgressGet = beanProgress.get();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Visibility and state come from the same single read of state.get(), so they cannot
            // disagree within one pass.
            this.ivDownload.setVisibility(beanStateVisibility);
            this.ivDownload.setState(beanStateGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.ivDownload.setProgress(beanProgressGet);
        }
        // Only bean or full-invalidation bits reach the text views, so a state or progress tick
        // never rewrites them.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivImageTag, beanImageTag);
            this.ivImageTag.setVisibility(beanImageTagVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContentTag1, beanContentTag1);
            this.tvContentTag1.setVisibility(beanContentTag1Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContentTag2, beanContentTag2);
            this.tvContentTag2.setVisibility(beanContentTag2Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, beanTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean.state
        flag 1 (0x2L): bean.progress
        flag 2 (0x4L): bean
        flag 3 (0x8L): null
    flag mapping end*/
}
