/*
 * Exposes the title, description, input field, error hint, limit text and the two buttons of the
 * add-wordbook dialog layout as final typed fields, with static inflate and bind helpers. Each
 * helper passes R.layout.fragment_glossary_add_wordbook_dialog_layout to inflateInternal or
 * ViewDataBinding.bind and casts the result back to this type. When the caller gives no component,
 * DataBindingUtil's default is used. No bindable variables are declared, so callers read and write
 * the views directly.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public abstract class FragmentGlossaryAddWordbookDialogLayoutBinding extends ViewDataBinding {

    @NonNull
    public final UIButton btnCancel;
    @NonNull
    public final UIButton btnConfirm;
    @NonNull
    public final TextView desTv;
    @NonNull
    public final EditText editTv;
    @NonNull
    public final TextView errorHintTv;
    @NonNull
    public final TextView limitTv;
    @NonNull
    public final TextView titleTv;

    /**
     * The argument order must match the subclass's call; swapping two of the TextView arguments
     * would still compile but wire the wrong fields.
     */
    protected FragmentGlossaryAddWordbookDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, UIButton btnCancel, UIButton btnConfirm, TextView desTv, EditText editTv, TextView errorHintTv, TextView limitTv, TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.desTv = desTv;
        this.editTv = editTv;
        this.errorHintTv = errorHintTv;
        this.limitTv = limitTv;
        this.titleTv = titleTv;
    }

    @NonNull
    public static FragmentGlossaryAddWordbookDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, so all inflation with a parent goes through one
        // path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGlossaryAddWordbookDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentGlossaryAddWordbookDialogLayoutBinding) inflateInternal(inflater, R.layout.fragment_glossary_add_wordbook_dialog_layout, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentGlossaryAddWordbookDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentGlossaryAddWordbookDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the dialog root detached, for the caller
        // to place.
        return (FragmentGlossaryAddWordbookDialogLayoutBinding) inflateInternal(inflater, R.layout.fragment_glossary_add_wordbook_dialog_layout, (ViewGroup)null, false, component);
    }

    public static FragmentGlossaryAddWordbookDialogLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGlossaryAddWordbookDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view that was already inflated from this layout.
        return (FragmentGlossaryAddWordbookDialogLayoutBinding) bind(component, view, R.layout.fragment_glossary_add_wordbook_dialog_layout);
    }
}
