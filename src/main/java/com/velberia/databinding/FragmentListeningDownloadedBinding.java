/*
 * Abstract binding that exposes six views and one bindable boolean, hasData. The static factories
 * pass R.layout.fragment_listening_downloaded to the data binding library, which returns the
 * subclass chosen for it. FragmentListeningDownloadedBindingImpl implements setHasData, while
 * getHasData reads the stored field.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.comui.SlideDeleteListView;

public abstract class FragmentListeningDownloadedBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCourseDelete;
    @NonNull
    public final Button btnCourseSelectAll;
    @NonNull
    public final LinearLayout editModelLL;
    @NonNull
    public final ErrorPage errorPage;
    @NonNull
    public final SlideDeleteListView listView;
    /**
     * Defaults to false, so getHasData returns false until setHasData is called.
     */
    @Bindable
    protected boolean mHasData;
    @NonNull
    public final TitleBar titleBar;

    /**
     * Stores the views the library found. FragmentListeningDownloadedBindingImpl fills these from
     * fixed slots of its bindings array.
     */
    protected FragmentListeningDownloadedBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button btnCourseDelete, Button btnCourseSelectAll,
        LinearLayout editModelLL, ErrorPage errorPage, SlideDeleteListView listView,
        TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCourseDelete = btnCourseDelete;
        this.btnCourseSelectAll = btnCourseSelectAll;
        this.editModelLL = editModelLL;
        this.errorPage = errorPage;
        this.listView = listView;
        this.titleBar = titleBar;
    }

    /**
     * The Impl class stores the value in mHasData, marks it dirty and requests a rebind, and that
     * rebind toggles errorPage and listView.
     */
    public abstract void setHasData(boolean hasData);

    public boolean getHasData() {
        return mHasData;
    }

    /**
     * Inflates under root using the default component. attachToRoot true with a non-null root adds
     * the new view to root.
     */
    @NonNull
    public static FragmentListeningDownloadedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentListeningDownloadedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentListeningDownloadedBinding>inflateInternal(inflater, R.layout.fragment_listening_downloaded, root, attachToRoot, component);
    }

    /**
     * Passes no parent, so the root is unattached and its layout_ attributes wait until the caller
     * adds it to a container.
     */
    @NonNull
    public static FragmentListeningDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentListeningDownloadedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentListeningDownloadedBinding>inflateInternal(inflater, R.layout.fragment_listening_downloaded, null, false, component);
    }

    /**
     * Wraps an already inflated root of this layout instead of inflating a new one.
     */
    @NonNull
    public static FragmentListeningDownloadedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentListeningDownloadedBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (FragmentListeningDownloadedBinding)bind(component, view, R.layout.fragment_listening_downloaded);
    }
}
