/*
 * Binds activity_my_exchange and exposes twelve views as final fields: text views, an EditText, a
 * UIButton, a TitleBar, several LinearLayouts, and two plain View fields named
 * changeListActivityNoNet and ydProgressbar. The constructor stores each view once, and the static
 * inflate and bind methods all go through ViewDataBinding with R.layout.activity_my_exchange. The
 * overloads that take no component fill in DataBindingUtil.getDefaultComponent() and call the
 * deprecated variants, which return the concrete subclass as this type.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityMyExchangeBinding extends ViewDataBinding {
    /**
     * Typed only as View, so code using it is limited to View methods unless it casts.
     */
    @NonNull
    public final View changeListActivityNoNet;
    @NonNull
    public final LinearLayout exchangContent;
    @NonNull
    public final LinearLayout exchangContentLl;
    @NonNull
    public final TextView exchangName;
    @NonNull
    public final TextView exchangTime;
    @NonNull
    public final TextView instructions;
    @NonNull
    public final LinearLayout linearlayout;
    /**
     * The only editable text field among these views.
     */
    @NonNull
    public final EditText myExchangEdit;
    /**
     * A UIButton rather than a plain Button.
     */
    @NonNull
    public final UIButton relayoutExchange;
    @NonNull
    public final TextView showMessgae;
    @NonNull
    public final TitleBar titleBar;
    /**
     * Exposed as a plain View, like changeListActivityNoNet.
     */
    @NonNull
    public final View ydProgressbar;

    /**
     * The argument order has to match the subclass. There are four TextViews, three LinearLayouts
     * and two Views, so a misordered call still compiles but binds fields to the wrong views.
     */
    protected ActivityMyExchangeBinding(Object _bindingComponent, View _root,
        int _localFieldCount, View changeListActivityNoNet, LinearLayout exchangContent,
        LinearLayout exchangContentLl, TextView exchangName, TextView exchangTime,
        TextView instructions, LinearLayout linearlayout, EditText myExchangEdit,
        UIButton relayoutExchange, TextView showMessgae, TitleBar titleBar, View ydProgressbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changeListActivityNoNet = changeListActivityNoNet;
        this.exchangContent = exchangContent;
        this.exchangContentLl = exchangContentLl;
        this.exchangName = exchangName;
        this.exchangTime = exchangTime;
        this.instructions = instructions;
        this.linearlayout = linearlayout;
        this.myExchangEdit = myExchangEdit;
        this.relayoutExchange = relayoutExchange;
        this.showMessgae = showMessgae;
        this.titleBar = titleBar;
        this.ydProgressbar = ydProgressbar;
    }

    @NonNull
    public static ActivityMyExchangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot decides whether root also becomes the
        // parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMyExchangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Resolves to the subclass registered for R.layout.activity_my_exchange.
        return ViewDataBinding.<ActivityMyExchangeBinding>inflateInternal(inflater, R.layout.activity_my_exchange, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMyExchangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMyExchangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach, so the caller places the returned root.
        return ViewDataBinding.<ActivityMyExchangeBinding>inflateInternal(inflater, R.layout.activity_my_exchange, null, false, component);
    }

    @NonNull
    public static ActivityMyExchangeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyExchangeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from activity_my_exchange for the cast to this type to hold.
        return (ActivityMyExchangeBinding)bind(component, view, R.layout.activity_my_exchange);
    }
}
