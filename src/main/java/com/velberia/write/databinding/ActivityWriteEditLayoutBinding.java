/*
 * Binds the four required views of a layout whose root is a FrameLayout: inflate builds the tree
 * and passes it to bind, which finds each view by id, and the resulting object exposes them as
 * non-null fields alongside the root from getRoot. A missing view makes bind throw instead of
 * returning a partial binding.
 */
package com.velberia.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public final class ActivityWriteEditLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatButton btnWriteEditCommit;

    @NonNull
    public final AppCompatEditText etWriteEdit;

    @NonNull
    public final AppCompatTextView tvWriteEditSource;

    @NonNull
    public final TitleBar writeEditTitleBar;

    private ActivityWriteEditLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatButton btnWriteEditCommit, @NonNull AppCompatEditText etWriteEdit,
            @NonNull AppCompatTextView tvWriteEditSource, @NonNull TitleBar writeEditTitleBar) {
        this.rootView = rootView;
        this.btnWriteEditCommit = btnWriteEditCommit;
        this.etWriteEdit = etWriteEdit;
        this.tvWriteEditSource = tvWriteEditSource;
        this.writeEditTitleBar = writeEditTitleBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWriteEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWriteEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true the root is added by hand, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.gd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWriteEditLayoutBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so the failure message can name the first missing view,
        // checked in the order commit button, edit text, source text, title bar.
        int id;
        missingId: {
            id = R.id.t0;
            AppCompatButton btnWriteEditCommit = rootView.findViewById(R.id.t0);
            if (btnWriteEditCommit == null) {
                break missingId;
            }

            id = R.id.ad2;
            AppCompatEditText etWriteEdit = rootView.findViewById(R.id.ad2);
            if (etWriteEdit == null) {
                break missingId;
            }

            id = R.id.dkb;
            AppCompatTextView tvWriteEditSource = rootView.findViewById(R.id.dkb);
            if (tvWriteEditSource == null) {
                break missingId;
            }

            id = R.id.dv1;
            TitleBar writeEditTitleBar = rootView.findViewById(R.id.dv1);
            if (writeEditTitleBar == null) {
                break missingId;
            }

            // Casting the root to FrameLayout fails with ClassCastException if bind is given a
            // tree with a different root type.
            return new ActivityWriteEditLayoutBinding((FrameLayout) rootView, btnWriteEditCommit, etWriteEdit, tvWriteEditSource, writeEditTitleBar);
        }
        // Reached only via break, with id set to the view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
