package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

/**
 * View binding for R.layout.item_popwindow_sentence_collect_dict_select; each field is a view with an id in that layout.
 */
public final class ItemPopwindowSentenceCollectDictSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final TextView tvText;

    /**
     * Private, so an instance exists only after bind has found both views.
     */
    private ItemPopwindowSentenceCollectDictSelectBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivArrow, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPopwindowSentenceCollectDictSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned detached and without layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPopwindowSentenceCollectDictSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here because inflating with true would return the parent, not
        // the layout root that bind needs; attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_popwindow_sentence_collect_dict_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPopwindowSentenceCollectDictSelectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so the exception below names the view that was not
            // found.
            id = R.id.ivArrow;
            ImageView ivArrow = rootView.findViewById(id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.tvText;
            TextView tvText = rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root throws
            // ClassCastException.
            return new ItemPopwindowSentenceCollectDictSelectBinding((LinearLayout) rootView, ivArrow, tvText);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
