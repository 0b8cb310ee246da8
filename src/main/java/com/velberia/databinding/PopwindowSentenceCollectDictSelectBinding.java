package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

/**
 * View binding for R.layout.popwindow_sentence_collect_dict_select; each field is a view with an id in that layout.
 */
public final class PopwindowSentenceCollectDictSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so instances come only from bind, which first checks that every required view
     * exists.
     */
    private PopwindowSentenceCollectDictSelectBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopwindowSentenceCollectDictSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so layout_ attributes on the root view are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopwindowSentenceCollectDictSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, with the parent only supplying layout params. The view is added
        // afterwards, and attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.popwindow_sentence_collect_dict_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopwindowSentenceCollectDictSelectBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block sends every missing id to the single throw below. id holds the id
        // that was not found.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new PopwindowSentenceCollectDictSelectBinding((LinearLayout) rootView, recyclerView);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
