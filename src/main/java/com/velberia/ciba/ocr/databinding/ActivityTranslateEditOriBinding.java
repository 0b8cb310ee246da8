package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.ciba.ocr.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

/**
 * View binding for R.layout.activity_translate_edit_ori; each field is a view with an id in that layout.
 */
public final class ActivityTranslateEditOriBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etEdit;

    @NonNull
    public final TitleBar titleBar;

    private ActivityTranslateEditOriBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etEdit, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.etEdit = etEdit;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTranslateEditOriBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTranslateEditOriBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_translate_edit_ori, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTranslateEditOriBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.etEdit;
            EditText etEdit = rootView.findViewById(id);
            if (etEdit == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            return new ActivityTranslateEditOriBinding((LinearLayout) rootView, etEdit, titleBar);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
