package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

/**
 * View binding for R.layout.item_recite_books_category; each field is a view with an id in that layout.
 */
public final class ItemReciteBooksCategoryBinding implements ViewBinding {
    /**
     * Typed as LinearLayout. bind casts the root, so a root of any other type throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvReciteBooksCategoryTag;

    private ItemReciteBooksCategoryBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvReciteBooksCategoryTag) {
        this.rootView = rootView;
        this.tvReciteBooksCategoryTag = tvReciteBooksCategoryTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReciteBooksCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReciteBooksCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params. addView
        // then attaches the view once.
        View root = inflater.inflate(R.layout.item_recite_books_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReciteBooksCategoryBinding bind(@NonNull View rootView) {
        // id keeps the last id looked up, so the exception after the block names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.tvReciteBooksCategoryTag;
            TextView tvReciteBooksCategoryTag = rootView.findViewById(id);
            if (tvReciteBooksCategoryTag == null) {
                break missingId;
            }

            return new ItemReciteBooksCategoryBinding((LinearLayout) rootView, tvReciteBooksCategoryTag);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
