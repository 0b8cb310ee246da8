package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

/**
 * View binding for R.layout.item_recite_local_books; each field is a view with an id in that layout.
 */
public final class ItemReciteLocalBooksBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnStart;

    @NonNull
    public final TextView tvDictName;

    @NonNull
    public final AppCompatTextView tvWordCount;

    /**
     * All three views are required. bind never builds an instance with a null view.
     */
    private ItemReciteLocalBooksBinding(@NonNull LinearLayout rootView, @NonNull TextView btnStart,
            @NonNull TextView tvDictName, @NonNull AppCompatTextView tvWordCount) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.tvDictName = tvDictName;
        this.tvWordCount = tvWordCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReciteLocalBooksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReciteLocalBooksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends its layout params here. Attaching is left to addView so the view
        // is not added twice.
        View root = inflater.inflate(R.layout.item_recite_local_books, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReciteLocalBooksBinding bind(@NonNull View rootView) {
        // Views are looked up in the order btnStart, tvDictName, tvWordCount. The first miss
        // breaks out, and id still holds that view's id for the message.
        int id;
        missingId: {
            id = R.id.btnStart;
            TextView btnStart = rootView.findViewById(id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.tvDictName;
            TextView tvDictName = rootView.findViewById(id);
            if (tvDictName == null) {
                break missingId;
            }

            id = R.id.tvWordCount;
            // Typed as AppCompatTextView, so a plain TextView with this id fails this assignment
            // with ClassCastException.
            AppCompatTextView tvWordCount = rootView.findViewById(id);
            if (tvWordCount == null) {
                break missingId;
            }

            return new ItemReciteLocalBooksBinding((LinearLayout) rootView, btnStart, tvDictName, tvWordCount);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
