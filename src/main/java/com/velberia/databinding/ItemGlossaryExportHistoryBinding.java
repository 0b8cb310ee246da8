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
 * View binding for R.layout.item_glossary_export_history; each field is a view with an id in that layout.
 */
public final class ItemGlossaryExportHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCopyLink;

    @NonNull
    public final TextView tvBookName;

    @NonNull
    public final TextView tvTime;

    private ItemGlossaryExportHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnCopyLink, @NonNull TextView tvBookName, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.btnCopyLink = btnCopyLink;
        this.tvBookName = tvBookName;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGlossaryExportHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGlossaryExportHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_glossary_export_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGlossaryExportHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnCopyLink;
            TextView btnCopyLink = rootView.findViewById(id);
            if (btnCopyLink == null) {
                break missingId;
            }

            id = R.id.tvBookName;
            TextView tvBookName = rootView.findViewById(id);
            if (tvBookName == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            return new ItemGlossaryExportHistoryBinding((LinearLayout) rootView, btnCopyLink, tvBookName, tvTime);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
