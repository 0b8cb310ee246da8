/*
 * Pushes an IExamMainDaily bean's values into the daily item views and keeps the play icon in step
 * with the bean's isPlaying ObservableBoolean. setBean, changes to isPlaying and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes a snapshot of those bits
 * under the lock, clears them, reads the bean and writes only the view groups whose bits were set.
 * Bit 0x1 means isPlaying changed, 0x2 means the bean was replaced and 0x4 means everything is
 * stale. Texts and visibilities refresh on 0x6, and the play icon refreshes on any bit of 0x7.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

public class ExamReadingMainDailyItemBindingImpl extends ExamReadingMainDailyItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions go into slots 14 to 23 of the bindings
        // array. Views with expressions fill slots 0 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stat_area, 14);
        sViewsWithIds.put(R.id.current_read_pian, 15);
        sViewsWithIds.put(R.id.real_test_title, 16);
        sViewsWithIds.put(R.id.skillLL, 17);
        sViewsWithIds.put(R.id.skill_type_pian, 18);
        sViewsWithIds.put(R.id.content_view, 19);
        sViewsWithIds.put(R.id.image_area, 20);
        sViewsWithIds.put(R.id.image, 21);
        sViewsWithIds.put(R.id.image_cover, 22);
        sViewsWithIds.put(R.id.view_old, 23);
    }
    /**
     * mboundView0 is the root LinearLayout. mboundView1 and mboundView2 have no public field;
     * their visibility follows whether the total number is empty.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ExamReadingMainDailyItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the size of the bindings array, one slot for each index from 0 to 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ExamReadingMainDailyItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the bean's isPlaying observable, which is registered as
        // local field 0. The slot order must match the base constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[19]
            , (com.velberia.comui.DINSchriftTextView) bindings[3]
            , (com.velberia.comui.DINSchriftTextView) bindings[15]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (com.velberia.comui.DINSchriftTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tags on the bound views once mapBindings has located them.
        this.currentReadNum.setTag(null);
        this.flAudioController.setTag(null);
        this.imageTitle.setTag(null);
        this.imageType.setTag(null);
        this.ivAudioController.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.questionTypePian.setTag(null);
        this.questionTypeTitle.setTag(null);
        this.readNum.setTag(null);
        this.realTestPian.setTag(null);
        this.totalNum.setTag(null);
        this.wordNum.setTag(null);
        // Links the root view to this binding, then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x6 and 0x7 masks in executeBindings, so the next pass
                // rewrites every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setBean, isPlaying change or invalidateAll until executeBindings
            // zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 4, so a caller can tell the variable does not belong
        // to this layout.
        boolean variableSet = true;
        // 4 is the id of the "bean" variable
        if (4 == variableId) {
            setBean((com.velberia.cet.v10.interfaces.IExamMainDaily) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.velberia.cet.v10.interfaces.IExamMainDaily Bean) {
        // The field is assigned before the dirty bit is set, so the rebind that follows reads the
        // new bean.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the bean property changed, then schedules the
        // rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the ObservableBoolean that executeBindings registers with
        // updateRegistration(0, ...). Any other id returns false, and the base class does not
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBeanIsPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBeanIsPlaying(androidx.databinding.ObservableBoolean BeanIsPlaying, int fieldId) {
        // field id 0 means any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind, which picks up bit 0x1.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock. A change that arrives while
            // the views are being written sets fresh bits and triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean beanTotalNumberEmpty = false;
        java.lang.String beanQuestionTypeCount = null;
        java.lang.String beanCurrentNumber = null;
        boolean beanIsPlayingGet = false;
        java.lang.String beanTag2 = null;
        java.lang.String beanTag1 = null;
        java.lang.String beanTypeName = null;
        boolean beanIsAudio = false;
        androidx.databinding.ObservableBoolean beanIsPlaying = null;
        com.velberia.cet.v10.interfaces.IExamMainDaily bean = mBean;
        int audioControllerVisibility = 0;
        int totalNumberVisibility = 0;
        int typeDrawable = 0;
        int playIcon = 0;
        java.lang.String questionTypeTitleText = null;
        java.lang.String beanRealTestNumber = null;
        java.lang.String beanTitle = null;
        java.lang.String beanTotalNumber = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // The bean's values are re-read only when the bean was replaced or everything is
            // stale. A pass with only 0x1 skips this block and the text block below, so just the
            // icon changes.
            if ((dirtyFlags & 0x6L) != 0) {
                // With a null bean, every string stays null and isAudio stays false. The texts are
                // cleared, the audio controller is GONE, the read drawable and the second title
                // are used, and the total-number views stay VISIBLE.
                if (bean != null) {
                    // read bean.isAudio
                    beanIsAudio = bean.isAudio();
                    // read bean.realTestNumber
                    beanRealTestNumber = bean.getRealTestNumber();
                    // read bean.questionTypeCount
                    beanQuestionTypeCount = bean.getQuestionTypeCount();
                    // read bean.tag1
                    beanTag1 = bean.getTag1();
                    // read bean.currentNumber
                    beanCurrentNumber = bean.getCurrentNumber();
                    // read bean.totalNumber
                    beanTotalNumber = bean.getTotalNumber();
                    // read bean.tag2
                    beanTag2 = bean.getTag2();
                    // read bean.title
                    beanTitle = bean.getTitle();
                    // read bean.typeName
                    beanTypeName = bean.getTypeName();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(beanIsAudio) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }
                // read BeanIsAudio? View.VISIBLE : View.GONE
                audioControllerVisibility = ((beanIsAudio) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read BeanIsAudio? @drawable/library_icon_xsmall_dailylisten : @drawable/library_icon_xsmall_dailyread
                typeDrawable = ((beanIsAudio) ? (R.drawable.library_icon_xsmall_dailylisten) : (R.drawable.library_icon_xsmall_dailyread));
                // read BeanIsAudio? "高分必听" : "题源阅读"
                questionTypeTitleText = ((beanIsAudio) ? ("高分必听") : ("题源阅读"));
                // read BeanTotalNumber.empty
                beanTotalNumberEmpty = beanTotalNumber != null && beanTotalNumber.isEmpty();
                // Only an empty, non-null total hides the views. For example, "" gives GONE, while
                // null and "12" both give VISIBLE.
                if((dirtyFlags & 0x6L) != 0) {
                    if(beanTotalNumberEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read (BeanTotalNumber.empty)? View.GONE : View.VISIBLE
                totalNumberVisibility = ((beanTotalNumberEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

                // This runs for any bit in 0x7, so both a new bean and an isPlaying change read
                // the current observable.
                if (bean != null) {
                    // read bean.isPlaying
                    beanIsPlaying = bean.isPlaying();
                }
                // Moves the change listener onto the current bean's isPlaying, or drops it when
                // that is null, so a later toggle reaches onFieldChange with local id 0.
                updateRegistration(0, beanIsPlaying);


                // A null observable leaves beanIsPlayingGet false, which selects the play icon.
                if (beanIsPlaying != null) {
                    // read bean.isPlaying.get()
                    beanIsPlayingGet = beanIsPlaying.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(beanIsPlayingGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // read BeanIsPlaying.get()? @drawable/library_icon_medium_pause : @drawable/library_icon_medium_play
            playIcon = ((beanIsPlayingGet) ? (R.drawable.library_icon_medium_pause) : (R.drawable.library_icon_medium_play));
        }
        // The text and visibility writes run only for a new bean or a full invalidate, so an
        // isPlaying-only pass leaves them as they were.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentReadNum, beanCurrentNumber);
            this.flAudioController.setVisibility(audioControllerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imageTitle, beanTitle);
            // The type icon is chosen by isAudio and set through a custom attribute adapter,
            // separately from the type name text.
            com.velberia.mainpagev10.bean.ImageViewAttrAdapter.setDrawableLeft(this.imageType, typeDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imageType, beanTypeName);
            this.mboundView1.setVisibility(totalNumberVisibility);
            this.mboundView2.setVisibility(totalNumberVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionTypePian, beanQuestionTypeCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionTypeTitle, questionTypeTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.readNum, beanTag1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.realTestPian, beanRealTestNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalNum, beanTotalNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wordNum, beanTag2);
        }
        // The icon is refreshed for any of the three bits: pause when isPlaying is true, play
        // otherwise.
        if ((dirtyFlags & 0x7L) != 0) {

            com.velberia.mainpagev10.bean.ImageViewAttrAdapter.setSrc(this.ivAudioController, playIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
