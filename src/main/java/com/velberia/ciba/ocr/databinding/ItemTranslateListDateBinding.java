package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.ciba.ocr.R;

/**
 * View binding for R.layout.item_translate_list_date; each field is a view with an id in that layout.
 */
public final class ItemTranslateListDateBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned as-is by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDate;

    private ItemTranslateListDateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate) {
        this.rootView = rootView;
        this.tvDate = tvDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTranslateListDateBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is left unattached, and the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTranslateListDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent can still give layout params. A null parent
        // with attachToParent true fails at addView below.
        View root = inflater.inflate(R.layout.item_translate_list_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTranslateListDateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so the throw below can name it.
            id = R.id.tvDate;
            TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            // The cast throws unless the layout's root is a LinearLayout.
            return new ItemTranslateListDateBinding((LinearLayout) rootView, tvDate);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
