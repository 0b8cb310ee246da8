package com.velberia.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.ratiolayout.RationImageView;

/**
 * View binding for R.layout.item_read_detail_thinking_image_result_layout; each field is a view with an id in that layout.
 */
public final class ItemReadDetailThinkingImageResultLayoutBinding implements ViewBinding {
    /**
     * bind casts the inflated root to LinearLayout, so the layout's top view must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RationImageView ivReadDetailItemImageResult;

    private ItemReadDetailThinkingImageResultLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull RationImageView ivReadDetailItemImageResult) {
        this.rootView = rootView;
        this.ivReadDetailItemImageResult = ivReadDetailItemImageResult;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReadDetailThinkingImageResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReadDetailThinkingImageResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false applies the parent's layout params without attaching yet.
        View root = inflater.inflate(R.layout.item_read_detail_thinking_image_result_layout, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReadDetailThinkingImageResultLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so the throw below can name the view that was not found.
            id = R.id.ivReadDetailItemImageResult;
            // findViewById searches the root and all of its descendants.
            RationImageView ivReadDetailItemImageResult = rootView.findViewById(id);
            if (ivReadDetailItemImageResult == null) {
                break missingId;
            }

            return new ItemReadDetailThinkingImageResultLayoutBinding((LinearLayout) rootView, ivReadDetailItemImageResult);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
