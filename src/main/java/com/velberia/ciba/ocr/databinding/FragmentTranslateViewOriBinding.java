package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velberia.ciba.ocr.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

/**
 * View binding for R.layout.fragment_translate_view_ori; each field is a view with an id in that layout.
 */
public final class FragmentTranslateViewOriBinding implements ViewBinding {
    /**
     * Root view of the inflated layout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final UIButton btnCopy;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentTranslateViewOriBinding(@NonNull LinearLayout rootView,
            @NonNull UIButton btnCopy, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTranslateViewOriBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is never attached, so the caller must add it to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTranslateViewOriBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent can still supply layout params. Attaching is
        // done by hand just below, so a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fragment_translate_view_ori, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTranslateViewOriBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so on a break it holds the first missing id, checked in
        // field order.
        missingId: {
            id = R.id.btnCopy;
            UIButton btnCopy = rootView.findViewById(id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast throws if the layout's root is not a LinearLayout.
            return new FragmentTranslateViewOriBinding((LinearLayout) rootView, btnCopy, recyclerView);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
