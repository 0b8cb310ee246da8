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

/**
 * View binding for R.layout.activity_translate_detail; each field is a view with an id in that layout.
 */
public final class ActivityTranslateDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * recyclerView must exist in the layout. Otherwise bind throws NullPointerException.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private ActivityTranslateDetailBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTranslateDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTranslateDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the view itself when asked. With attachToParent true,
        // parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.activity_translate_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTranslateDetailBinding bind(@NonNull View rootView) {
        int id;
        // A missing view leaves the labelled block by break, with id still holding the id to
        // report.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast holds only when the root is a LinearLayout, as in
            // activity_translate_detail.
            return new ActivityTranslateDetailBinding((LinearLayout) rootView, recyclerView);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
