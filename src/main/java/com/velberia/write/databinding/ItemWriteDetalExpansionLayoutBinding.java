/*
 * Wraps a two-text item layout rooted in a LinearLayout: inflate builds the tree and bind looks up
 * the description and title views by id, returning a binding only when both exist. The fields then
 * give typed, non-null access to those texts.
 */
package com.velberia.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

public final class ItemWriteDetalExpansionLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvWriteItemExpansionDesc;

    @NonNull
    public final AppCompatTextView tvWriteItemExpansionTitle;

    /**
     * Only bind calls this, after both views were found.
     */
    private ItemWriteDetalExpansionLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView tvWriteItemExpansionDesc,
            @NonNull AppCompatTextView tvWriteItemExpansionTitle) {
        this.rootView = rootView;
        this.tvWriteItemExpansionDesc = tvWriteItemExpansionDesc;
        this.tvWriteItemExpansionTitle = tvWriteItemExpansionTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWriteDetalExpansionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWriteDetalExpansionLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately below, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.aad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWriteDetalExpansionLayoutBinding bind(@NonNull View rootView) {
        // Tracks which lookup is running so the thrown message names the missing view; the
        // description is checked before the title, so if both are absent the description's id is
        // reported.
        int id;
        missingId: {
            id = R.id.dke;
            AppCompatTextView tvWriteItemExpansionDesc = rootView.findViewById(R.id.dke);
            if (tvWriteItemExpansionDesc == null) {
                break missingId;
            }

            id = R.id.dkf;
            AppCompatTextView tvWriteItemExpansionTitle = rootView.findViewById(R.id.dkf);
            if (tvWriteItemExpansionTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root view is not a LinearLayout.
            return new ItemWriteDetalExpansionLayoutBinding((LinearLayout) rootView,
                    tvWriteItemExpansionDesc, tvWriteItemExpansionTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
