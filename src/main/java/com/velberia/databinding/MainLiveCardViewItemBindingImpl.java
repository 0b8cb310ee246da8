/*
 * Pushes the fields of a MainLiveCardView.LiveBean into the views of the live card layout. setBean
 * and invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the object lock, reads title, button text, message and tip text from the
 * bean once, and writes each text to two views, while the tip view also gets its visibility. The
 * constructor finds every view through mapBindings, clears their tags and calls invalidateAll, so
 * a new binding starts with one pass pending.
 */
package com.velberia.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.mainpagev10.view.MainLiveCardView;

public class MainLiveCardViewItemBindingImpl extends MainLiveCardViewItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The four views with ids take slots 8 to 11 of the bindings array; slots 0 to 7 hold the
        // root and the seven text and button views, which is why mapBindings is asked for 12
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.single_view, 8);
        sViewsWithIds.put(R.id.iv_avatar, 9);
        sViewsWithIds.put(R.id.multi_view, 10);
        sViewsWithIds.put(R.id.iv_avatar_multi, 11);
    }
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final StylableButton mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final StylableButton mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;

    public MainLiveCardViewItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MainLiveCardViewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[9]
            , (ImageView) bindings[11]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[8]
            );
        // Tags are cleared once mapBindings has used them to find the views, so the views keep no
        // leftover binding tag.
        this.mainLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (StylableButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (StylableButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone is enough, because executeBindings tests the
                // mask 0x3, so an earlier 0x1 bit would add nothing.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the same id that setBean passes to notifyPropertyChanged; any other id leaves the
        // binding unchanged and returns false, so the caller can tell the id was not handled.
        if (4 == variableId) {
            setBean((MainLiveCardView.LiveBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable MainLiveCardView.LiveBean Bean) {
        // The field is written before the flag is raised, so a pass that sees bit 0x1 also sees
        // the new bean; the rebind request is what later runs executeBindings.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            // Copy and clear happen in one locked step: a setBean arriving after the clear raises
            // its bit again and schedules a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mBeanTipTextVisibility = 0;
        // Reading the field once keeps all four values from the same bean, even if setBean runs
        // during the pass.
        MainLiveCardView.LiveBean mBean = this.mBean;
        String mBeanTitle = null;
        String mBeanTipText = null;
        String mBeanMessage = null;
        String mBeanBtnText = null;
        boolean mBeanTipTextIsEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean all four strings stay null and TextUtils.isEmpty(null) is true,
                // so every view is given null text and the tip view becomes INVISIBLE.
                if (mBean != null) {
                    // read bean.title
                    mBeanTitle = mBean.getTitle();
                    // read bean.tipText
                    mBeanTipText = mBean.getTipText();
                    // read bean.message
                    mBeanMessage = mBean.getMessage();
                    // read bean.btnText
                    mBeanBtnText = mBean.getBtnText();
                }


                // read TextUtils.isEmpty(bean.tipText)
                mBeanTipTextIsEmpty = TextUtils.isEmpty(mBeanTipText);
            if((dirtyFlags & 0x3L) != 0) {
                if(mBeanTipTextIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // an empty tip text is hidden but keeps its space
                mBeanTipTextVisibility = ((mBeanTipTextIsEmpty) ? (View.INVISIBLE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Title, button text and message each go to two views (1 and 4, 2 and 5, 3 and 6), so
            // one bean update refreshes both. For example, a bean with title "Live" and tip text
            // "" shows "Live" in views 1 and 4 and leaves view 7 INVISIBLE with empty text.
            TextViewBindingAdapter.setText(this.mboundView1, mBeanTitle);
            TextViewBindingAdapter.setText(this.mboundView2, mBeanBtnText);
            TextViewBindingAdapter.setText(this.mboundView3, mBeanMessage);
            TextViewBindingAdapter.setText(this.mboundView4, mBeanTitle);
            TextViewBindingAdapter.setText(this.mboundView5, mBeanBtnText);
            TextViewBindingAdapter.setText(this.mboundView6, mBeanMessage);
            this.mboundView7.setVisibility(mBeanTipTextVisibility);
            TextViewBindingAdapter.setText(this.mboundView7, mBeanTipText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(bean.tipText) ? View.INVISIBLE : View.VISIBLE
        flag 3 (0x8L): TextUtils.isEmpty(bean.tipText) ? View.INVISIBLE : View.VISIBLE
    flag mapping end*/
}
