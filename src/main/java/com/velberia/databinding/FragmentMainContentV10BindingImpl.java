/*
 * Resolves the 47 view slots of the main content layout and drives one binding: the isNetError
 * flag decides whether the CoordinatorLayout in slot 2 or the noNetHint view is shown. setVariable
 * routes variable id 68 to setIsNetError, which stores the value, sets dirty bit 0x1 and requests
 * a rebind; invalidateAll sets bit 0x2 instead. executeBindings takes a snapshot of the flags and
 * clears them under the lock. Then, if either bit is set, it gives the two views opposite
 * visibilities, one VISIBLE and the other GONE.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class FragmentMainContentV10BindingImpl extends FragmentMainContentV10Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The 44 entries below are views found by id in slots 3 to
        // 46. Slots 0 to 2 (the root, noNetHint and the CoordinatorLayout) are not in this table,
        // and mapBindings locates them through their tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_placeholder, 3);
        sViewsWithIds.put(R.id.alert_network_tv, 4);
        sViewsWithIds.put(R.id.alert_network_btn, 5);
        sViewsWithIds.put(R.id.app_bar, 6);
        sViewsWithIds.put(R.id.iv_main_avatar, 7);
        sViewsWithIds.put(R.id.ll_choose_identity, 8);
        sViewsWithIds.put(R.id.tv_choose_identity, 9);
        sViewsWithIds.put(R.id.newSignIcon, 10);
        sViewsWithIds.put(R.id.tv_identity_description, 11);
        sViewsWithIds.put(R.id.rl_big_fake_input, 12);
        sViewsWithIds.put(R.id.iv_big_fake_search, 13);
        sViewsWithIds.put(R.id.tv_big_fake_search, 14);
        sViewsWithIds.put(R.id.ll_camera, 15);
        sViewsWithIds.put(R.id.iv_big_camera, 16);
        sViewsWithIds.put(R.id.ll_camera_text, 17);
        sViewsWithIds.put(R.id.view_divider, 18);
        sViewsWithIds.put(R.id.ll_speech, 19);
        sViewsWithIds.put(R.id.iv_big_speech, 20);
        sViewsWithIds.put(R.id.ll_speech_text, 21);
        sViewsWithIds.put(R.id.tool_bar, 22);
        sViewsWithIds.put(R.id.rl_fake_input, 23);
        sViewsWithIds.put(R.id.iv_fake_search, 24);
        sViewsWithIds.put(R.id.iv_fake_speech, 25);
        sViewsWithIds.put(R.id.iv_fake_camera, 26);
        sViewsWithIds.put(R.id.tv_fake_search, 27);
        sViewsWithIds.put(R.id.refresh_layout, 28);
        sViewsWithIds.put(R.id.recycler_view, 29);
        sViewsWithIds.put(R.id.common_audio_player, 30);
        sViewsWithIds.put(R.id.redEnvelopesView, 31);
        sViewsWithIds.put(R.id.main_loading, 32);
        sViewsWithIds.put(R.id.iv_loading_roll, 33);
        sViewsWithIds.put(R.id.contanLL1, 34);
        sViewsWithIds.put(R.id.contanIm1, 35);
        sViewsWithIds.put(R.id.contanTv1, 36);
        sViewsWithIds.put(R.id.contanLL2, 37);
        sViewsWithIds.put(R.id.contanIm2, 38);
        sViewsWithIds.put(R.id.contanTv2, 39);
        sViewsWithIds.put(R.id.contanLL3, 40);
        sViewsWithIds.put(R.id.contanIm3, 41);
        sViewsWithIds.put(R.id.contanTv3, 42);
        sViewsWithIds.put(R.id.contanLL4, 43);
        sViewsWithIds.put(R.id.contanIm4, 44);
        sViewsWithIds.put(R.id.contanTv4, 45);
        sViewsWithIds.put(R.id.finishTv, 46);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView2;

    public FragmentMainContentV10BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Of the 47 slots, 45 go to the superclass fields and 2 (the root LinearLayout and the
        // CoordinatorLayout) stay private here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private FragmentMainContentV10BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is watched, so onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.StylableButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (com.velberia.mainpagev10.view.CommonAudioPlayerFrameLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (com.velberia.mainpagev10.view.MainPageRoundIconImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (com.velberia.mainpagev10.view.MainPageRoundIconImageView) bindings[20]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (com.velberia.comui.MainLoadingProgressView) bindings[33]
            , (com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.ImageView) bindings[10]
            , (com.velberia.comui.NoNetHintLinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (com.velberia.redenvelopes.RedEnvelopesView) bindings[31]
            , (com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[23]
            , (com.velberia.ciba.ui.library.theme.widget.layout.GradientLinearLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Views whose state this class sets have their tags reset after mapping. setRootTag then
        // ties this binding to the root view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.noNetHint.setTag(null);
        setRootTag(root);
        // The first invalidateAll makes the initial pass apply the visibilities for the default
        // false value: the content is shown and the hint is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. On its own it is enough for executeBindings to
                // reapply both visibilities.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, so the caller knows this binding has no such variable. A
        // null value for id 68 throws when it is unboxed.
        if (68 == variableId) {
            setIsNetError((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNetError(boolean IsNetError) {
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new value.
        this.mIsNetError = IsNetError;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 68 is the same id setVariable accepts, so property-change listeners are told about
        // the update before the rebind is requested.
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared in one locked step. A setter that runs after this
            // point sets its bit again and causes another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        boolean isNetError = mIsNetError;
        int isNetErrorViewVISIBLEViewGONE = 0;
        int isNetErrorViewGONEViewVISIBLE = 0;

        // The mask 0x3 covers bit 0 (isNetError changed) and bit 1 (full invalidation). For
        // example, after setIsNetError(true) the flags are 0x1, so the hint becomes VISIBLE and
        // the content GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(isNetError) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
                isNetErrorViewVISIBLEViewGONE = ((isNetError) ? (View.VISIBLE) : (View.GONE));
                isNetErrorViewGONEViewVISIBLE = ((isNetError) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are updated in the same pass, so afterwards one of the two is VISIBLE and
            // the other GONE.
            this.mboundView2.setVisibility(isNetErrorViewGONEViewVISIBLE);
            this.noNetHint.setVisibility(isNetErrorViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isNetError
        flag 1 (0x2L): null
    flag mapping end*/
}
