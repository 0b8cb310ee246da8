/*
 * Gives typed access to the three views of the dict_add_word_layout layout: an ImageView, a
 * TextView and a LinearLayout. The protected constructor stores them in public final fields.
 * Instances come from the static inflate and bind methods. The overloads without a component
 * supply DataBindingUtil.getDefaultComponent() and defer to the deprecated overloads, which pass
 * R.layout.dict_add_word_layout to ViewDataBinding's inflateInternal or bind. No bindable state is
 * kept.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

@SuppressWarnings("unused")
public abstract class DictAddWordLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView addWord;
    @NonNull
    public final TextView addWordTv;
    @NonNull
    public final LinearLayout llAddWord;

    /**
     * The views are stored as given, in the order addWord, addWordTv, llAddWord, with no null
     * check.
     */
    protected DictAddWordLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView addWord,
                                       TextView addWordTv, LinearLayout llAddWord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addWord = addWord;
        this.addWordTv = addWordTv;
        this.llAddWord = llAddWord;
    }

    @NonNull
    public static DictAddWordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DictAddWordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only lends layout params to the inflated view.
        return ViewDataBinding.<DictAddWordLayoutBinding>inflateInternal(inflater, R.layout.dict_add_word_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DictAddWordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DictAddWordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and no attach leave the returned root view unattached, and the caller must
        // add it.
        return ViewDataBinding.<DictAddWordLayoutBinding>inflateInternal(inflater, R.layout.dict_add_word_layout, null, false, component);
    }

    @NonNull
    public static DictAddWordLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DictAddWordLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only when view is the root of dict_add_word_layout.
        return (DictAddWordLayoutBinding)bind(component, view, R.layout.dict_add_word_layout);
    }
}
