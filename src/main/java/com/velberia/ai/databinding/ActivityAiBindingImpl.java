/*
 * Keeps the views of the AI screen layout in step with an AiViewModel. setVm stores the model and
 * marks it dirty. executeBindings then reads the model's thirteen LiveData values, registers an
 * observer on each in a numbered slot, and turns the values into visibilities, drawables, text and
 * clickability. When an observed LiveData changes, onFieldChange maps its slot to one bit of
 * mDirtyFlags and asks for a rebind, so the next pass recomputes and applies only the views tied
 * to the dirty bits. The change callbacks and the binding pass share mDirtyFlags, so every read
 * and write of it happens under the instance lock.
 */
package com.velberia.ai.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ai.AiViewModel;
import com.velberia.ai.BR;
import com.velberia.ai.view.AIChatTopicContent;
import com.velberia.ai.view.AIChatTypeBean;
import com.velberia.ai.view.PressSpeakTextView;
import com.velberia.ai.view.WaveLineView;
import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;

/**
 * The view fields such as btSend, et and tvTitle are assigned by the superclass constructor from
 * the mapped view array; this class adds the dirty-bit bookkeeping and the code that pushes model
 * values into those views.
 */
public class ActivityAiBindingImpl extends ActivityAiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included sub-layouts, so mapBindings receives null here and
        // hasPendingBindings has no child bindings to ask.
        sIncludes = null;
        // Maps view ids to slots 19 through 26 of the bindings array, for views that mapBindings
        // finds by id rather than by a binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.h6, 19);
        sViewsWithIds.put(R.id.gq, 20);
        sViewsWithIds.put(R.id.nn, 21);
        sViewsWithIds.put(R.id.ayt, 22);
        sViewsWithIds.put(R.id.dru, 23);
        sViewsWithIds.put(R.id.b0_, 24);
        sViewsWithIds.put(R.id.d7d, 25);
        sViewsWithIds.put(R.id.d29, 26);
    }
    /**
     * The layout's root at index 0 of the bindings array; it is kept here and is not passed to the
     * superclass constructor.
     */
    @NonNull
    private final LinearLayoutCompat mboundView0;

    /**
     * Builds a 27-slot view array from the root. Slots 0 to 18 come from the binding tags on bound
     * views, and slots 19 to 26 come from sViewsWithIds; the private constructor then casts each
     * slot to its view type.
     */
    public ActivityAiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityAiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observed LiveData slots, matching cases 0 to 12 in onFieldChange and
        // the ids passed to updateLiveDataRegistration. The order of the casts must match the
        // superclass constructor's parameters; an index that points at the wrong view type throws
        // ClassCastException when the layout is inflated.
        super(bindingComponent, root, 13
            , (RelativeLayout) bindings[20]
            , (StatusBarHolder) bindings[19]
            , (ImageView) bindings[15]
            , (ImageView) bindings[21]
            , (FrameLayout) bindings[11]
            , (EditText) bindings[14]
            , (ImageView) bindings[7]
            , (ImageView) bindings[18]
            , (ImageView) bindings[22]
            , (ImageView) bindings[5]
            , (ImageView) bindings[17]
            , (WaveLineView) bindings[24]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[12]
            , (LinearLayoutCompat) bindings[2]
            , (RelativeLayout) bindings[16]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[26]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (PressSpeakTextView) bindings[13]
            , (TextView) bindings[4]
            , (TextView) bindings[25]
            , (TextView) bindings[1]
            , (WebView) bindings[23]
            );
        // Clears the tags that mapBindings used to locate these views once each view is held in
        // its field.
        this.btSend.setTag(null);
        this.cardInput.setTag(null);
        this.et.setTag(null);
        this.ivAITypeArrow.setTag(null);
        this.ivChooseLan.setTag(null);
        this.ivRetouchType.setTag(null);
        this.ivVoice.setTag(null);
        this.layoutAIType.setTag(null);
        this.llInput.setTag(null);
        this.llTime.setTag(null);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.rlSendType.setTag(null);
        this.rvAIType.setTag(null);
        this.tvChatDifficult.setTag(null);
        this.tvChatTopic.setTag(null);
        this.tvNewChat.setTag(null);
        this.tvPressSpeak.setTag(null);
        this.tvRetouchType.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // Runs after the field initializer has set every bit of mDirtyFlags and replaces that
        // value with 0x4000 alone, which every mask tested in executeBindings includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the copy-and-clear at the start of
        // executeBindings.
        synchronized(this) {
                // Assigns rather than ORs because 0x4000 alone already selects every compute and
                // apply block, so any bits that were pending are covered.
                mDirtyFlags = 0x4000L;
        }
        // Schedules executeBindings instead of running it now, so several changes before the next
        // frame share one pass.
        requestRebind();
    }

    /**
     * Reports true whenever any dirty bit is set, including the 0x4000 left by the constructor,
     * until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the BR.vm id. Any other id returns false, so the caller can tell that the
     * variable does not belong to this layout. A value that is not an AiViewModel throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((AiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2000, which every compute block tests, so the next pass fetches all thirteen
     * LiveData from the new model and re-registers each slot. A null model is accepted, and every
     * slot then takes its default value: null text, false flags and code 0. Observers are not
     * moved here; that happens in executeBindings.
     */
    @Override
    public void setVm(@Nullable AiViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        // Lets listeners on this binding learn that the vm property changed.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Called when the LiveData registered in slot localFieldId changes. The slot number is the id
     * given to updateLiveDataRegistration, so the case order must stay aligned with
     * executeBindings. Returning true asks the framework for a rebind, and a slot outside 0 to 12
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsShowIvChooseLan((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeVmSendType((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeVmAiFrom((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeVmShowIvAITypeArrow((MediatorLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeVmEnableSendText((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeVmIsShowRlSendType((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeVmIsSpeaking((MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeVmTvTitleContent((MediatorLiveData<String>) object, fieldId);
            case 8 :
                return onChangeVmIsShowAIRetouch((MutableLiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeVmPartnerTopic((MutableLiveData<AIChatTopicContent>) object, fieldId);
            case 10 :
                return onChangeVmShowSendBt((MutableLiveData<Boolean>) object, fieldId);
            case 11 :
                return onChangeVmAiChatType((MutableLiveData<AIChatTypeBean>) object, fieldId);
            case 12 :
                return onChangeVmPartnerDifficulty((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all, which is what a LiveData update reports) sets a bit.
     * Slot N owns bit 1 << N, so slot 0 owns 0x1; any other fieldId returns false and triggers no
     * rebind.
     */
    private boolean onChangeVmIsShowIvChooseLan(MutableLiveData<Boolean> VmIsShowIvChooseLan, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 owns bit 0x2, which recomputes the et and tvPressSpeak toggle and the ivVoice image.
     */
    private boolean onChangeVmSendType(MutableLiveData<Integer> VmSendType, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 owns bit 0x4, which drives the visibility shared by cardInput and llInput.
     */
    private boolean onChangeVmAiFrom(MutableLiveData<Integer> VmAiFrom, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmShowIvAITypeArrow(MediatorLiveData<Boolean> VmShowIvAITypeArrow, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4 owns bit 0x10, which drives both the clickability and the image of btSend.
     */
    private boolean onChangeVmEnableSendText(MutableLiveData<Boolean> VmEnableSendText, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmIsShowRlSendType(MutableLiveData<Boolean> VmIsShowRlSendType, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6 owns bit 0x40, which swaps llTime and layoutAIType.
     */
    private boolean onChangeVmIsSpeaking(MutableLiveData<Boolean> VmIsSpeaking, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmTvTitleContent(MediatorLiveData<String> VmTvTitleContent, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmIsShowAIRetouch(MutableLiveData<Boolean> VmIsShowAIRetouch, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmPartnerTopic(MutableLiveData<AIChatTopicContent> VmPartnerTopic, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 10 owns bit 0x400, which drives only the visibility of btSend, separately from slot 4.
     */
    private boolean onChangeVmShowSendBt(MutableLiveData<Boolean> VmShowSendBt, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 11 owns bit 0x800, which drives the visibility of four views from one code.
     */
    private boolean onChangeVmAiChatType(MutableLiveData<AIChatTypeBean> VmAiChatType, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 12 owns bit 0x1000, the highest slot bit, just below the vm bit 0x2000.
     */
    private boolean onChangeVmPartnerDifficulty(MutableLiveData<String> VmPartnerDifficulty, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Works in two phases. Each compute block runs when its slot bit or 0x2000 or 0x4000 is set,
     * and the apply phase writes the views under the same masks. The locals start at defaults (0,
     * false, null) that reach a view only if the matching block ran, so each compute mask and its
     * apply mask must stay equal; otherwise a default such as 0 (View.VISIBLE) would overwrite a
     * view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags before reading the model means a LiveData change during this pass
            // sets a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Reads mVm once, so the whole pass works against a single model even if setVm runs
        // meanwhile.
        AiViewModel vmObj = mVm;
        int ivChooseLanVisibility = 0;
        int etVisibility = 0;
        int tvPressSpeakVisibility = 0;
        Drawable ivVoiceDrawable = null;
        int inputVisibility = 0;
        int ivAITypeArrowVisibility = 0;
        boolean vmEnableSendTextGet = false;
        Drawable btSendDrawable = null;
        int rlSendTypeVisibility = 0;
        int llTimeVisibility = 0;
        int layoutAITypeVisibility = 0;
        String vmTvTitleContentGet = null;
        int retouchTypeVisibility = 0;
        String vmPartnerTopicDes = null;
        int btSendVisibility = 0;
        int chatTopicVisibility = 0;
        int rvAITypeVisibility = 0;
        int tvNewChatVisibility = 0;
        String vmPartnerDifficultyGet = null;

        // 0x7fff covers the thirteen slot bits plus 0x2000 and 0x4000; when none of them is set,
        // nothing is recomputed.
        if ((dirtyFlags & 0x7fffL) != 0) {
            if ((dirtyFlags & 0x6001L) != 0) {
                LiveData<Boolean> vmIsShowIvChooseLan = null;
                if (vmObj != null) {
                    // read vm.isShowIvChooseLan
                    vmIsShowIvChooseLan = vmObj.isShowIvChooseLan();
                }
                // Runs even when vm is null, so slot 0 is rebound to the current LiveData, or
                // detached by null, and a previous model's LiveData stops driving the view.
                updateLiveDataRegistration(0, vmIsShowIvChooseLan);

                Boolean vmIsShowIvChooseLanGet = null;
                if (vmIsShowIvChooseLan != null) {
                    // read vm.isShowIvChooseLan().getValue()
                    vmIsShowIvChooseLanGet = vmIsShowIvChooseLan.getValue();
                }
                // safeUnbox turns a null Boolean into false, so an unset value hides ivChooseLan;
                // 0 is View.VISIBLE and 8 is View.GONE.
                boolean showIvChooseLan = ViewDataBinding.safeUnbox(vmIsShowIvChooseLanGet);
                if (showIvChooseLan) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
                ivChooseLanVisibility = showIvChooseLan ? 0 : 8;
            }

            if ((dirtyFlags & 0x6002L) != 0) {
                LiveData<Integer> vmSendType = null;
                if (vmObj != null) {
                    // read vm.sendType
                    vmSendType = vmObj.getSendType();
                }
                updateLiveDataRegistration(1, vmSendType);

                Integer vmSendTypeGet = null;
                if (vmSendType != null) {
                    // read vm.sendType.getValue()
                    vmSendTypeGet = vmSendType.getValue();
                }
                // read (vm.sendType.getValue()) == (0)
                boolean vmSendCodeZero = ViewDataBinding.safeUnbox(vmSendTypeGet) == 0;
                if (vmSendCodeZero) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x800000000L;
                }
                // With sendType 0, or a null value unboxed to 0, et is shown, tvPressSpeak is gone
                // and ivVoice gets aa3. With any other value, such as 1, et is gone, tvPressSpeak
                // shows and ivVoice gets a_p, so exactly one of the two views is visible.
                ivVoiceDrawable = AppCompatResources.getDrawable(ivVoice.getContext(), vmSendCodeZero ? R.drawable.aa3 : R.drawable.a_p);
                etVisibility = vmSendCodeZero ? 0 : 8;
                tvPressSpeakVisibility = vmSendCodeZero ? 8 : 0;
            }

            if ((dirtyFlags & 0x6004L) != 0) {
                LiveData<Integer> vmAiFrom = null;
                if (vmObj != null) {
                    // read vm.aiFrom
                    vmAiFrom = vmObj.getAiFrom();
                }
                updateLiveDataRegistration(2, vmAiFrom);

                Integer vmAiFromGet = null;
                if (vmAiFrom != null) {
                    // read vm.aiFrom.getValue()
                    vmAiFromGet = vmAiFrom.getValue();
                }
                // read (vm.aiFrom.getValue()) == (1)
                boolean vmAiFromCodeOne = ViewDataBinding.safeUnbox(vmAiFromGet) == 1;
                if (vmAiFromCodeOne) {
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000L;
                }
                // An aiFrom of 1 hides both cardInput and llInput, which share this one value. Any
                // other value, including null unboxed to 0, shows them.
                inputVisibility = vmAiFromCodeOne ? 8 : 0;
            }

            if ((dirtyFlags & 0x6008L) != 0) {
                LiveData<Boolean> vmShowIvAITypeArrow = null;
                if (vmObj != null) {
                    // read vm.showIvAITypeArrow
                    vmShowIvAITypeArrow = vmObj.getShowIvAITypeArrow();
                }
                updateLiveDataRegistration(3, vmShowIvAITypeArrow);

                Boolean vmShowIvAITypeArrowGet = null;
                if (vmShowIvAITypeArrow != null) {
                    // read vm.showIvAITypeArrow.getValue()
                    vmShowIvAITypeArrowGet = vmShowIvAITypeArrow.getValue();
                }
                boolean showIvAITypeArrow = ViewDataBinding.safeUnbox(vmShowIvAITypeArrowGet);
                if (showIvAITypeArrow) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
                // The arrow shows only when showIvAITypeArrow holds true; false and null both give
                // 8.
                ivAITypeArrowVisibility = showIvAITypeArrow ? 0 : 8;
            }

            if ((dirtyFlags & 0x6010L) != 0) {
                LiveData<Boolean> vmEnableSendText = null;
                if (vmObj != null) {
                    // read vm.enableSendText
                    vmEnableSendText = vmObj.getEnableSendText();
                }
                updateLiveDataRegistration(4, vmEnableSendText);

                Boolean vmEnableSendTextValue = null;
                if (vmEnableSendText != null) {
                    // read vm.enableSendText.getValue()
                    vmEnableSendTextValue = vmEnableSendText.getValue();
                }
                vmEnableSendTextGet = ViewDataBinding.safeUnbox(vmEnableSendTextValue);
                if (vmEnableSendTextGet) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
                // The stored boolean is reused in the apply phase for btSend clickability. The
                // image is a_x when the value is true and aa0 when it is false or null, so a null
                // value leaves the button unclickable.
                btSendDrawable = AppCompatResources.getDrawable(btSend.getContext(), vmEnableSendTextGet ? R.drawable.a_x : R.drawable.aa0);
            }

            if ((dirtyFlags & 0x6020L) != 0) {
                LiveData<Boolean> vmIsShowRlSendType = null;
                if (vmObj != null) {
                    // read vm.isShowRlSendType
                    vmIsShowRlSendType = vmObj.isShowRlSendType();
                }
                updateLiveDataRegistration(5, vmIsShowRlSendType);

                Boolean vmIsShowRlSendTypeGet = null;
                if (vmIsShowRlSendType != null) {
                    // read vm.isShowRlSendType().getValue()
                    vmIsShowRlSendTypeGet = vmIsShowRlSendType.getValue();
                }
                boolean showRlSendType = ViewDataBinding.safeUnbox(vmIsShowRlSendTypeGet);
                if (showRlSendType) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
                // A null value hides rlSendType, the same as false.
                rlSendTypeVisibility = showRlSendType ? 0 : 8;
            }

            if ((dirtyFlags & 0x6040L) != 0) {
                LiveData<Boolean> vmIsSpeaking = null;
                if (vmObj != null) {
                    // read vm.isSpeaking
                    vmIsSpeaking = vmObj.isSpeaking();
                }
                updateLiveDataRegistration(6, vmIsSpeaking);

                Boolean vmIsSpeakingGet = null;
                if (vmIsSpeaking != null) {
                    // read vm.isSpeaking().getValue()
                    vmIsSpeakingGet = vmIsSpeaking.getValue();
                }
                boolean speaking = ViewDataBinding.safeUnbox(vmIsSpeakingGet);
                if (speaking) {
                        dirtyFlags |= 0x10000000000L;
                        dirtyFlags |= 0x100000000000L;
                }
                else {
                        dirtyFlags |= 0x8000000000L;
                        dirtyFlags |= 0x80000000000L;
                }
                // One flag swaps two views. A true value shows llTime and hides layoutAIType;
                // false or null does the reverse, so exactly one of them is visible.
                llTimeVisibility = speaking ? 0 : 8;
                layoutAITypeVisibility = speaking ? 8 : 0;
            }

            if ((dirtyFlags & 0x6080L) != 0) {
                LiveData<String> vmTvTitleContent = null;
                if (vmObj != null) {
                    // read vm.tvTitleContent
                    vmTvTitleContent = vmObj.getTvTitleContent();
                }
                updateLiveDataRegistration(7, vmTvTitleContent);

                // The title stays null when the model or its LiveData is null, and that null is
                // still passed to tvTitle in the apply phase.
                if (vmTvTitleContent != null) {
                    // read vm.tvTitleContent.getValue()
                    vmTvTitleContentGet = vmTvTitleContent.getValue();
                }
            }

            if ((dirtyFlags & 0x6100L) != 0) {
                LiveData<Boolean> vmIsShowAIRetouch = null;
                if (vmObj != null) {
                    // read vm.isShowAIRetouch
                    vmIsShowAIRetouch = vmObj.isShowAIRetouch();
                }
                updateLiveDataRegistration(8, vmIsShowAIRetouch);

                Boolean vmIsShowAIRetouchGet = null;
                if (vmIsShowAIRetouch != null) {
                    // read vm.isShowAIRetouch().getValue()
                    vmIsShowAIRetouchGet = vmIsShowAIRetouch.getValue();
                }
                boolean showAIRetouch = ViewDataBinding.safeUnbox(vmIsShowAIRetouchGet);
                if (showAIRetouch) {
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000L;
                }
                retouchTypeVisibility = showAIRetouch ? 0 : 8;
            }

            if ((dirtyFlags & 0x6200L) != 0) {
                LiveData<AIChatTopicContent> vmPartnerTopic = null;
                if (vmObj != null) {
                    // read vm.partnerTopic
                    vmPartnerTopic = vmObj.getPartnerTopic();
                }
                updateLiveDataRegistration(9, vmPartnerTopic);

                AIChatTopicContent vmPartnerTopicGet = null;
                if (vmPartnerTopic != null) {
                    // read vm.partnerTopic.getValue()
                    vmPartnerTopicGet = vmPartnerTopic.getValue();
                }
                // A null topic leaves the description null, so tvChatTopic receives null text.
                if ((vmPartnerTopicGet) != (null)) {
                    // read vm.partnerTopic.getValue().getDes()
                    vmPartnerTopicDes = vmPartnerTopicGet.getDes();
                }
            }

            if ((dirtyFlags & 0x6400L) != 0) {
                LiveData<Boolean> vmShowSendBt = null;
                if (vmObj != null) {
                    // read vm.showSendBt
                    vmShowSendBt = vmObj.getShowSendBt();
                }
                updateLiveDataRegistration(10, vmShowSendBt);

                Boolean vmShowSendBtGet = null;
                if (vmShowSendBt != null) {
                    // read vm.showSendBt.getValue()
                    vmShowSendBtGet = vmShowSendBt.getValue();
                }
                boolean showSendBt = ViewDataBinding.safeUnbox(vmShowSendBtGet);
                if (showSendBt) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
                btSendVisibility = showSendBt ? 0 : 8;
            }

            if ((dirtyFlags & 0x6800L) != 0) {
                LiveData<AIChatTypeBean> vmAiChatType = null;
                if (vmObj != null) {
                    // read vm.aiChatType
                    vmAiChatType = vmObj.getAiChatType();
                }
                updateLiveDataRegistration(11, vmAiChatType);

                AIChatTypeBean vmAiChatTypeGet = null;
                if (vmAiChatType != null) {
                    // read vm.aiChatType.getValue()
                    vmAiChatTypeGet = vmAiChatType.getValue();
                }
                // A null bean counts as code 0. With code 3, tvChatTopic, tvChatDifficult and
                // tvNewChat show and rvAIType is gone. With code 0, the topic views and tvNewChat
                // are gone and rvAIType shows. Any other code, such as 2, shows rvAIType and
                // tvNewChat and hides the topic views.
                int vmAiChatTypeCode = 0;
                if ((vmAiChatTypeGet) != (null)) {
                    // read vm.aiChatType.getValue().getCode()
                    vmAiChatTypeCode = vmAiChatTypeGet.getCode();
                }
                boolean vmAiChatTypeCodeThree = vmAiChatTypeCode == 3;
                boolean vmAiChatTypeCodeNotZero = vmAiChatTypeCode != 0;
                boolean vmAiChatTypeCodeNotThree = vmAiChatTypeCode != 3;
                if (vmAiChatTypeCodeThree) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
                if (vmAiChatTypeCodeNotZero) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
                if (vmAiChatTypeCodeNotThree) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
                chatTopicVisibility = vmAiChatTypeCodeThree ? 0 : 8;
                rvAITypeVisibility = vmAiChatTypeCodeNotThree ? 0 : 8;
                tvNewChatVisibility = vmAiChatTypeCodeNotZero ? 0 : 8;
            }

            // 0x7000 is slot 12's bit 0x1000 plus the vm and invalidate-all bits, the same pattern
            // as the 0x60xx masks above.
            if ((dirtyFlags & 0x7000L) != 0) {
                LiveData<String> vmPartnerDifficulty = null;
                if (vmObj != null) {
                    // read vm.partnerDifficulty
                    vmPartnerDifficulty = vmObj.getPartnerDifficulty();
                }
                updateLiveDataRegistration(12, vmPartnerDifficulty);

                if (vmPartnerDifficulty != null) {
                    // read vm.partnerDifficulty.getValue()
                    vmPartnerDifficultyGet = vmPartnerDifficulty.getValue();
                }
            }
        }
        // btSend is written by two slots: slot 4 sets its clickability and image here, and slot 10
        // sets its visibility next, each under its own mask.
        if ((dirtyFlags & 0x6010L) != 0) {
            this.btSend.setClickable(vmEnableSendTextGet);
            ImageViewBindingAdapter.setImageDrawable(this.btSend, btSendDrawable);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            this.btSend.setVisibility(btSendVisibility);
        }
        // cardInput and llInput always receive the same visibility.
        if ((dirtyFlags & 0x6004L) != 0) {
            this.cardInput.setVisibility(inputVisibility);
            this.llInput.setVisibility(inputVisibility);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            this.et.setVisibility(etVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.ivVoice, ivVoiceDrawable);
            this.tvPressSpeak.setVisibility(tvPressSpeakVisibility);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            this.ivAITypeArrow.setVisibility(ivAITypeArrowVisibility);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            this.ivChooseLan.setVisibility(ivChooseLanVisibility);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            this.ivRetouchType.setVisibility(retouchTypeVisibility);
            this.tvRetouchType.setVisibility(retouchTypeVisibility);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            this.layoutAIType.setVisibility(layoutAITypeVisibility);
            this.llTime.setVisibility(llTimeVisibility);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            this.rlSendType.setVisibility(rlSendTypeVisibility);
        }
        // tvChatDifficult takes its visibility from aiChatType here and its text from
        // partnerDifficulty below, so the two can update in separate passes.
        if ((dirtyFlags & 0x6800L) != 0) {
            this.rvAIType.setVisibility(rvAITypeVisibility);
            this.tvChatDifficult.setVisibility(chatTopicVisibility);
            this.tvChatTopic.setVisibility(chatTopicVisibility);
            this.tvNewChat.setVisibility(tvNewChatVisibility);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            TextViewBindingAdapter.setText(this.tvChatDifficult, vmPartnerDifficultyGet);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            TextViewBindingAdapter.setText(this.tvChatTopic, vmPartnerTopicDes);
        }
        // Runs under the same 0x6080 mask that computed the title, so a stale null never replaces
        // text unless slot 7 or the vm changed.
        if ((dirtyFlags & 0x6080L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, vmTvTitleContentGet);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this value with 0x4000
     * before any pass. Bits 0x1 to 0x1000 are the thirteen LiveData slots, 0x2000 marks a new vm
     * and 0x4000 marks invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
