package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velberia.BR;
import com.velberia.generated.callback.OnClickListener;

/**
 * Concrete binding for R.layout.item_special_listening_exam_real_child: the row shows the bean's
 * title, tag and progress, and a tap on the row hands the click to the bean.
 */
public class ItemSpecialListeningExamRealChildBindingImpl extends ItemSpecialListeningExamRealChildBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view has an id. The three text views are found as bound views in slots 1 to 3.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    @Nullable
    private final View.OnClickListener mCallback1;

    public ItemSpecialListeningExamRealChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0, then the title, tag and progress texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the row and slots 1, 2 and 3 are the title, tag and progress texts, in that order.
     * Keep executeBindings in step with it.
     */
    private ItemSpecialListeningExamRealChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Runs after mCallback1 is built, because the first pass installs it as the row's click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 only, yet the text pass still runs, because its mask 0x3 covers 0x2
                // as well as the bean's 0x1.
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
        // Only BR.bean is accepted. Any other id returns false and leaves the binding unchanged.
        if (BR.bean == variableId) {
            setBean((com.velberia.cet.v10.interfaces.IHistoryExamChild) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The bean is stored before the flag is set, so the pass reads the new value. Nothing inside
     * the bean is observed, so its later changes show only after another setBean or invalidateAll.
     */
    public void setBean(@Nullable com.velberia.cet.v10.interfaces.IHistoryExamChild Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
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
            mDirtyFlags = 0;
        }
        java.lang.String beanTitle = null;
        java.lang.String beanTag = null;
        java.lang.String beanProgress = null;
        // Read once into a local, so one pass uses a single bean even if setBean runs meanwhile.
        com.velberia.cet.v10.interfaces.IHistoryExamChild bean = mBean;

        // Mask 0x3 covers a new bean or a full invalidate. With a null bean the three strings stay
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (bean != null) {
                    // read bean.title
                    beanTitle = bean.getTitle();
                    // read bean.tag
                    beanTag = bean.getTag();
                    // read bean.progress
                    beanProgress = bean.getProgress();
                }
        }
        // The listener depends on no bean, so it is set only on a full invalidate. A plain setBean
        // leaves it as it is.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // Null strings from a missing bean clear all three texts.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, beanTitle);
            TextViewBindingAdapter.setText(this.mboundView2, beanTag);
            TextViewBindingAdapter.setText(this.mboundView3, beanProgress);
        }
    }

    /**
     * The bean is read once into a local; a tap while no bean is set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // bean != null
        boolean beanJavaLangObjectNull = false;
        // bean
        com.velberia.cet.v10.interfaces.IHistoryExamChild bean = mBean;
        // context
        android.content.Context context = getRoot().getContext();

        beanJavaLangObjectNull = (bean) != (null);
        if (beanJavaLangObjectNull) {
            // The context comes from the root view, so the bean receives the row's context.
            bean.onChildItemClick(context);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
