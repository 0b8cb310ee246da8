package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

/**
 * View binding for R.layout.item_glossary_export; each field is a view with an id in that layout.
 */
public final class ItemGlossaryExportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbWordItem;

    @NonNull
    public final TextView itemGlossaryDetailExplainTv;

    @NonNull
    public final TextView itemGlossaryDetailWordSymbol;

    @NonNull
    public final TextView itemGlossaryDetailWordTv;

    @NonNull
    public final TextView noteMask;

    @NonNull
    public final TextView voice;

    private ItemGlossaryExportBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbWordItem,
            @NonNull TextView itemGlossaryDetailExplainTv,
            @NonNull TextView itemGlossaryDetailWordSymbol,
            @NonNull TextView itemGlossaryDetailWordTv, @NonNull TextView noteMask,
            @NonNull TextView voice) {
        this.rootView = rootView;
        this.cbWordItem = cbWordItem;
        this.itemGlossaryDetailExplainTv = itemGlossaryDetailExplainTv;
        this.itemGlossaryDetailWordSymbol = itemGlossaryDetailWordSymbol;
        this.itemGlossaryDetailWordTv = itemGlossaryDetailWordTv;
        this.noteMask = noteMask;
        this.voice = voice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGlossaryExportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGlossaryExportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_glossary_export, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGlossaryExportBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cbWordItem;
            CheckBox cbWordItem = rootView.findViewById(id);
            if (cbWordItem == null) {
                break missingId;
            }

            id = R.id.itemGlossaryDetailExplainTv;
            TextView itemGlossaryDetailExplainTv = rootView.findViewById(id);
            if (itemGlossaryDetailExplainTv == null) {
                break missingId;
            }

            id = R.id.itemGlossaryDetailWordSymbol;
            TextView itemGlossaryDetailWordSymbol = rootView.findViewById(id);
            if (itemGlossaryDetailWordSymbol == null) {
                break missingId;
            }

            id = R.id.itemGlossaryDetailWordTv;
            TextView itemGlossaryDetailWordTv = rootView.findViewById(id);
            if (itemGlossaryDetailWordTv == null) {
                break missingId;
            }

            id = R.id.noteMask;
            TextView noteMask = rootView.findViewById(id);
            if (noteMask == null) {
                break missingId;
            }

            id = R.id.voice;
            TextView voice = rootView.findViewById(id);
            if (voice == null) {
                break missingId;
            }

            return new ItemGlossaryExportBinding((LinearLayout) rootView, cbWordItem, itemGlossaryDetailExplainTv, itemGlossaryDetailWordSymbol, itemGlossaryDetailWordTv, noteMask, voice);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
