/*
 * Abstract data-binding holder for a list screen. It exposes a title bar, a SmartRefreshLayout, a
 * SlideDeleteRecyclerView, an error page, a bottom LinearLayout, a select-all check box and a
 * delete text view as public final fields. The generated subclass supplies these views once
 * through the protected constructor, and the fields do not change afterwards.
 */
package com.velberia.si.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.comui.slide_view.SlideDeleteRecyclerView;

public abstract class ActivitySiHistoryBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final AppCompatCheckBox cbAll;

    @NonNull
    public final ErrorPage errorPage;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final SlideDeleteRecyclerView rv;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Arguments are assigned by position, so the subclass must pass them in exactly this order,
     * each becoming the field of the same name.
     */
    protected ActivitySiHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnDelete, AppCompatCheckBox cbAll, ErrorPage errorPage, LinearLayout llBottom,
            SlideDeleteRecyclerView rv, SmartRefreshLayout smartRefreshLayout, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDelete = btnDelete;
        this.cbAll = cbAll;
        this.errorPage = errorPage;
        this.llBottom = llBottom;
        this.rv = rv;
        this.smartRefreshLayout = smartRefreshLayout;
        this.titleBar = titleBar;
    }

}
