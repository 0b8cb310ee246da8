/*
 * Implements the complete-dialog binding by recording which variables changed in a bit mask and
 * rewriting only the affected TextViews when executeBindings runs. Each setter stores its value,
 * sets its bit, sends a property-change notice and requests a rebind. invalidateAll sets a
 * separate bit that every text update checks. executeBindings copies and clears the mask under the
 * lock, turns articles and words into strings and allCorrect into one of two fixed labels, and
 * then sets the three text views.
 */
package com.velberia.read.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.read.BR;

public class DialogReadDetailCompleteLayoutBindingImpl extends DialogReadDetailCompleteLayoutBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the button's id to slot 4, so mapBindings puts that view at bindings[4], which the
        // constructor hands to the superclass as the button.
        sViewsWithIds.put(R.id.ok, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public DialogReadDetailCompleteLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root and three text views at indices 0 to 3, plus the button at
        // index 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogReadDetailCompleteLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange can return false.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each setTag(null) clears the tag that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Calling invalidateAll last makes the first binding pass fill all three text views, even
        // before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the 0x8 bit. Every mask in executeBindings includes that
                // bit, so the next pass rewrites all three views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit is set; executeBindings clears the mask to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.articles == variableId) {
            setArticles((Integer) variable);
        }
        else if (BR.allCorrect == variableId) {
            setAllCorrect((Boolean) variable);
        }
        else if (BR.words == variableId) {
            setWords((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArticles(@Nullable Integer Articles) {
        this.mArticles = Articles;
        synchronized(this) {
            // Only bit 0x1 is set, so the next pass rewrites the articles view and leaves the
            // other two alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.articles);
        super.requestRebind();
    }
    @Override
    public void setAllCorrect(@Nullable Boolean AllCorrect) {
        this.mAllCorrect = AllCorrect;
        synchronized(this) {
            // Bit 0x2 limits the next pass to the allCorrect label.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.allCorrect);
        super.requestRebind();
    }
    @Override
    public void setWords(@Nullable Integer Words) {
        this.mWords = Words;
        synchronized(this) {
            // Bit 0x4 limits the next pass to the words view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.words);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets its
        // bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer articlesJavaLangObjectNullArticlesIntJavaLangObjectNullInt0 = null;
        java.lang.String articlesJavaLangObjectNullArticlesIntJavaLangObjectNullInt0JavaLangObjectNullString = null;
        java.lang.Integer articlesJavaLangObjectNullArticles = mArticles;
        java.lang.String articlesJavaLangObjectNullArticlesJavaLangObjectNullString = null;
        java.lang.Boolean allCorrectGetAllCorrect = mAllCorrect;
        java.lang.Integer wordsJavaLangObjectNullWordsIntJavaLangObjectNullInt0 = null;
        java.lang.Integer wordsJavaLangObjectNullWords = mWords;
        java.lang.String wordsJavaLangObjectNullWordsJavaLangObjectNullString = null;
        java.lang.String widgetAttrAllCorrectBoolTrue1Boolfalse0 = null;

        // 0x9 is the articles bit 0x1 or the full-refresh bit 0x8. For example, after only
        // setArticles(3) the mask is 0x1: this test passes, the 0xa and 0xc tests fail, and only
        // mboundView1 changes, to "3".
        if ((dirtyFlags & 0x9L) != 0) {



                // A null count leaves both locals null, so the view is given null and shows no
                // text.
                if (articlesJavaLangObjectNullArticles != null) {
                    articlesJavaLangObjectNullArticlesIntJavaLangObjectNullInt0 = articlesJavaLangObjectNullArticles.intValue();
                }


                if (articlesJavaLangObjectNullArticles != null) {
                    // read articles.toString()
                    articlesJavaLangObjectNullArticlesJavaLangObjectNullString = articlesJavaLangObjectNullArticlesIntJavaLangObjectNullInt0.toString();
                }
        }
        // 0xa is the allCorrect bit 0x2 or the full-refresh bit 0x8. safeUnbox in this branch
        // turns a null flag into false, so an unset flag picks the second label.
        if ((dirtyFlags & 0xaL) != 0) {



                // read safeUnbox(allCorrect)
                boolean allCorrectGetAllCorrectBoolean = androidx.databinding.ViewDataBinding.safeUnbox(allCorrectGetAllCorrect);
            // Records the chosen branch in the local mask copy: 0x20 for true and 0x10 for false,
            // as the flag mapping lists.
            if((dirtyFlags & 0xaL) != 0) {
                if(allCorrectGetAllCorrectBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read safeUnbox(allCorrect) ? "正确" : "错误"
                widgetAttrAllCorrectBoolTrue1Boolfalse0 = ((allCorrectGetAllCorrectBoolean) ? ("正确") : ("错误"));
        }
        // 0xc is the words bit 0x4 or the full-refresh bit 0x8, and handles null the same way as
        // articles.
        if ((dirtyFlags & 0xcL) != 0) {



                if (wordsJavaLangObjectNullWords != null) {
                    wordsJavaLangObjectNullWordsIntJavaLangObjectNullInt0 = wordsJavaLangObjectNullWords.intValue();
                }


                if (wordsJavaLangObjectNullWords != null) {
                    // read words.toString()
                    wordsJavaLangObjectNullWordsJavaLangObjectNullString = wordsJavaLangObjectNullWordsIntJavaLangObjectNullInt0.toString();
                }
        }
        // The views are written only after all values are computed, and each view is written only
        // when its own bit or the full-refresh bit is set.
        if ((dirtyFlags & 0x9L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, articlesJavaLangObjectNullArticlesJavaLangObjectNullString);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, wordsJavaLangObjectNullWordsJavaLangObjectNullString);
        }
        if ((dirtyFlags & 0xaL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, widgetAttrAllCorrectBoolTrue1Boolfalse0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): articles
        flag 1 (0x2L): allCorrect
        flag 2 (0x4L): words
        flag 3 (0x8L): null
        flag 4 (0x10L): widgetAttrAllCorrectBoolTrue1Boolfalse0
        flag 5 (0x20L): widgetAttrAllCorrectBoolTrue1Boolfalse0
    flag mapping end*/
}
