/*
 * Binds the user-centre screen's views to the values set on it and writes them into those views on
 * each rebind. The constructor maps the inflated tree into a 38-slot array, passes most views to
 * the superclass and keeps slots 0 and 4 to 8 in its own fields, then calls invalidateAll so the
 * first pass writes everything. Each tracked setter stores its value, sets its own bit in
 * mDirtyFlags under the object lock and requests a rebind. executeBindings then takes and clears
 * those bits and updates only the views whose mask matches. Bit 0x40 marks a full invalidation and
 * is part of every mask.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

public class FragmentUserCenterV11LayoutBindingImpl extends FragmentUserCenterV11LayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 9 to 37 come from ids here;
        // slots 0 to 8 have no entry and are found by mapBindings without one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_message, 9);
        sViewsWithIds.put(R.id.iv_message, 10);
        sViewsWithIds.put(R.id.btn_setting, 11);
        sViewsWithIds.put(R.id.go_market, 12);
        sViewsWithIds.put(R.id.rl_to_edit, 13);
        sViewsWithIds.put(R.id.iv_user_center_avatar, 14);
        sViewsWithIds.put(R.id.tv_user_id, 15);
        sViewsWithIds.put(R.id.iv_arrow_to_user_center, 16);
        sViewsWithIds.put(R.id.btn_user_center_operation_vip, 17);
        sViewsWithIds.put(R.id.title_1, 18);
        sViewsWithIds.put(R.id.btn_user_center_course, 19);
        sViewsWithIds.put(R.id.btn_user_center_book, 20);
        sViewsWithIds.put(R.id.btn_user_center_coupon, 21);
        sViewsWithIds.put(R.id.btn_user_center_order, 22);
        sViewsWithIds.put(R.id.btn_user_center_collect, 23);
        sViewsWithIds.put(R.id.btn_user_center_concern, 24);
        sViewsWithIds.put(R.id.btn_user_center_offline_dic, 25);
        sViewsWithIds.put(R.id.btn_user_center_download_manage, 26);
        sViewsWithIds.put(R.id.title_2, 27);
        sViewsWithIds.put(R.id.btn_user_center_exchange, 28);
        sViewsWithIds.put(R.id.btn_user_center_remind, 29);
        sViewsWithIds.put(R.id.btn_user_center_account, 30);
        sViewsWithIds.put(R.id.btn_user_center_feedback, 31);
        sViewsWithIds.put(R.id.btn_user_center_update, 32);
        sViewsWithIds.put(R.id.btn_user_center_function_secrecy, 33);
        sViewsWithIds.put(R.id.btn_user_center_service_secrecy, 34);
        sViewsWithIds.put(R.id.btn_user_center_rag, 35);
        sViewsWithIds.put(R.id.center_scholar_ll, 36);
        sViewsWithIds.put(R.id.btn_user_center_scholar, 37);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.tag.MarkTextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;

    public FragmentUserCenterV11LayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 is the slot count, one more than the highest index used (37). mapBindings returns the
        // array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private FragmentUserCenterV11LayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has nothing to
        // handle. The casts must follow the superclass parameter order, so bindings[2] is its
        // first view and bindings[15] its last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.velberia.ciba.ui.library.theme.widget.title.TitleAView) bindings[18]
            , (com.velberia.ciba.ui.library.theme.widget.title.TitleAView) bindings[27]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            );
        // Resets to null the tags of the bound views kept by this binding and its superclass, once
        // their slots have been read.
        this.bindMobileTips.setTag(null);
        this.ivMessageHint.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.velberia.ciba.ui.library.theme.widget.tag.MarkTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvUserCenterName.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Sets only bit 0x40, which every mask in executeBindings includes, so the first pass
        // computes and writes all bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x40 already selects every update; this also
                // replaces the all-ones start value.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters and executeBindings use, so a bit set on another
        // thread is seen.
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
        if (67 == variableId) {
            setIsLogin((boolean) variable);
        }
        else if (89 == variableId) {
            setIsVip((boolean) variable);
        }
        else if (31 == variableId) {
            setHasVipData((boolean) variable);
        }
        else if (22 == variableId) {
            setFeedbackNum((int) variable);
        }
        else if (36 == variableId) {
            setIdentity((java.lang.String) variable);
        }
        else if (119 == variableId) {
            setUserVipData((com.velberia.mylist.UserCenterVipData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 feeds the 0x41 mask, so only the name text is recomputed. The field is written
     * before the bit is set, and executeBindings reads fields only after taking the bits, so it
     * sees the new value.
     */
    public void setIsLogin(boolean IsLogin) {
        this.mIsLogin = IsLogin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    /**
     * Bit 0x2 drives the 0x42 mask: the tag text and visibility of mboundView4.
     */
    public void setIsVip(boolean IsVip) {
        this.mIsVip = IsVip;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    public void setHasVipData(boolean HasVipData) {
        this.mHasVipData = HasVipData;
    }
    /**
     * Bit 0x8 drives the 0x48 mask: the count text and visibility of ivMessageHint.
     */
    public void setFeedbackNum(int FeedbackNum) {
        this.mFeedbackNum = FeedbackNum;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setIdentity(java.lang.String Identity) {
        this.mIdentity = Identity;
    }
    /**
     * Bit 0x20 drives the 0x60 mask: the four text views filled from the data object.
     */
    public void setUserVipData(com.velberia.mylist.UserCenterVipData UserVipData) {
        this.mUserVipData = UserVipData;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step. A setter that runs during this
        // pass sets fresh bits and requests another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals after the lock is released. A setter that runs after this
        // copy sets its bit again, so its value appears in the next pass.
        boolean isLogin = mIsLogin;
        boolean isVip = mIsVip;
        int feedbackNum = mFeedbackNum;
        com.velberia.mylist.UserCenterVipData userVipData = mUserVipData;
        int isVipMSubVip = 0;
        java.lang.String userCenterVipDataLeftTitle = null;
        java.lang.String isLoginStr = null;
        java.lang.String userCenterVipDataTitle = null;
        int feedbackNumStrCountRadix10 = 0;
        java.lang.String isVipStr = null;
        int feedbackNumStrInt = 0;
        java.lang.String feedbackNumStr = null;
        java.lang.String userCenterVipDataButtonContent = null;
        java.lang.String userCenterVipDataSubtitle = null;

        // The name is fetched from the root's context on every such pass and is not cached. A
        // changed name therefore shows only after isLogin is set again or everything is
        // invalidated.
        if ((dirtyFlags & 0x41L) != 0) {



                if (isLogin) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            // read isLogin ? user name : login prompt
            isLoginStr = ((isLogin) ? (com.velberia.util.Utils.getUserName(getRoot().getContext())) : ("\u70b9\u51fb\u767b\u5f55"));
        }
        // When not VIP, an empty string rather than null is used, and the view is also set to GONE
        // so it takes no layout space.
        if ((dirtyFlags & 0x42L) != 0) {


                if (isVip) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                }
            // read isVip ? View.VISIBLE : View.GONE
            isVipMSubVip = ((isVip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read isVip ? vip tag : ""
            isVipStr = ((isVip) ? (com.velberia.util.Utils.getNewVipTag(getRoot().getContext())) : (""));
        }
        if ((dirtyFlags & 0x48L) != 0) {


                // Only a positive count shows the hint. For 3 the text is "3" and the view is
                // VISIBLE; for 0 or any negative number the text is still set but the view is
                // GONE.
                if (feedbackNum > 0) {
                    feedbackNumStrCountRadix10 = 1;
                }


            // read String.valueOf(feedbackNum)
            feedbackNumStr = java.lang.String.valueOf(feedbackNum);
                if ((dirtyFlags & 0x48L) != 0) {
                    if (feedbackNumStrCountRadix10 != 0) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }


                // read feedbackNumStrCountRadix10 != 0 ? View.VISIBLE : View.GONE
                feedbackNumStrInt = ((feedbackNumStrCountRadix10 != 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // With a null data object all four strings stay null, and the four views are then given
        // null text, clearing whatever an earlier object put there.
        if ((dirtyFlags & 0x60L) != 0) {


            if (userVipData != null) {
                // read userVipData.getLeftTitle()
                userCenterVipDataLeftTitle = userVipData.getLeftTitle();
                // read userVipData.getTitle()
                userCenterVipDataTitle = userVipData.getTitle();
                // read userVipData.getButton_content()
                userCenterVipDataButtonContent = userVipData.getButton_content();
                // read userVipData.getSubtitle()
                userCenterVipDataSubtitle = userVipData.getSubtitle();
            }
        }
        // batch finished

        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, isVipStr);
            this.mboundView4.setVisibility(isVipMSubVip);
        }
        // Only a full invalidation reaches this, since no setter sets 0x40. The theme colour from
        // ThemeUtil is wrapped as a drawable, so a theme change shows only after invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.bindMobileTips, androidx.databinding.adapters.Converters.convertColorToDrawable(com.velberia.ciba.ui.library.theme.ThemeUtil.getThemeColor(getRoot().getContext(), R.color.color_15, 51)));
        }
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivMessageHint, feedbackNumStr);
            this.ivMessageHint.setVisibility(feedbackNumStrInt);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, userCenterVipDataLeftTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, userCenterVipDataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, userCenterVipDataSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, userCenterVipDataButtonContent);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserCenterName, isLoginStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
