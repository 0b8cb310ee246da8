package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.ciba.ocr.R;

/**
 * View binding for R.layout.item_translate_list_item; each field is a view with an id in that layout.
 */
public final class ItemTranslateListItemBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbCheck;

    @NonNull
    public final ImageView ivPic;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private ItemTranslateListItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCheck,
            @NonNull ImageView ivPic, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cbCheck = cbCheck;
        this.ivPic = ivPic;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTranslateListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is left unattached, and the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTranslateListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent can still give layout params. Attaching is done
        // by hand below, so a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.item_translate_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTranslateListItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order cbCheck, ivPic, tvContent, tvTitle and stop at the first one
        // missing. If ivPic and tvTitle are both absent, only ivPic is named.
        missingId: {
            id = R.id.cbCheck;
            CheckBox cbCheck = rootView.findViewById(id);
            if (cbCheck == null) {
                break missingId;
            }

            id = R.id.ivPic;
            ImageView ivPic = rootView.findViewById(id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws unless the layout's root is a LinearLayout.
            return new ItemTranslateListItemBinding((LinearLayout) rootView, cbCheck, ivPic, tvContent, tvTitle);
        }
        // Reached only after a break; id names the first view not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
