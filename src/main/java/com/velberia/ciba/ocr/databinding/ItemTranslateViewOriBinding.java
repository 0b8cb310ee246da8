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
 * View binding for R.layout.item_translate_view_ori; each field is a view with an id in that layout.
 */
public final class ItemTranslateViewOriBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvOri;

    private ItemTranslateViewOriBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOri) {
        this.rootView = rootView;
        this.tvOri = tvOri;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTranslateViewOriBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is left unattached, and the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTranslateViewOriBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent can still give layout params. A null parent
        // with attachToParent true fails at addView below.
        View root = inflater.inflate(R.layout.item_translate_view_ori, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTranslateViewOriBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so the throw below can name the resource.
            id = R.id.tvOri;
            TextView tvOri = rootView.findViewById(id);
            if (tvOri == null) {
                break missingId;
            }

            // The cast throws unless the layout's root is a LinearLayout.
            return new ItemTranslateViewOriBinding((LinearLayout) rootView, tvOri);
        }
        // Reached only after a break; id names the first view not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
