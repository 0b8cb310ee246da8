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
 * View binding for R.layout.popwindow_sentence_collect_order; each field is a view with an id in that layout.
 */
public final class PopwindowSentenceCollectOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnRandom;

    @NonNull
    public final TextView btnTimeReverse;

    @NonNull
    public final TextView btnTimeSequence;

    @NonNull
    public final ImageView ivRandom;

    @NonNull
    public final ImageView ivTimeReverse;

    @NonNull
    public final ImageView ivTimeSequence;

    private PopwindowSentenceCollectOrderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnRandom, @NonNull TextView btnTimeReverse,
            @NonNull TextView btnTimeSequence, @NonNull ImageView ivRandom,
            @NonNull ImageView ivTimeReverse, @NonNull ImageView ivTimeSequence) {
        this.rootView = rootView;
        this.btnRandom = btnRandom;
        this.btnTimeReverse = btnTimeReverse;
        this.btnTimeSequence = btnTimeSequence;
        this.ivRandom = ivRandom;
        this.ivTimeReverse = ivTimeReverse;
        this.ivTimeSequence = ivTimeSequence;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopwindowSentenceCollectOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopwindowSentenceCollectOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popwindow_sentence_collect_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopwindowSentenceCollectOrderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnRandom;
            TextView btnRandom = rootView.findViewById(id);
            if (btnRandom == null) {
                break missingId;
            }

            id = R.id.btnTimeReverse;
            TextView btnTimeReverse = rootView.findViewById(id);
            if (btnTimeReverse == null) {
                break missingId;
            }

            id = R.id.btnTimeSequence;
            TextView btnTimeSequence = rootView.findViewById(id);
            if (btnTimeSequence == null) {
                break missingId;
            }

            id = R.id.ivRandom;
            ImageView ivRandom = rootView.findViewById(id);
            if (ivRandom == null) {
                break missingId;
            }

            id = R.id.ivTimeReverse;
            ImageView ivTimeReverse = rootView.findViewById(id);
            if (ivTimeReverse == null) {
                break missingId;
            }

            id = R.id.ivTimeSequence;
            ImageView ivTimeSequence = rootView.findViewById(id);
            if (ivTimeSequence == null) {
                break missingId;
            }

            return new PopwindowSentenceCollectOrderBinding((LinearLayout) rootView, btnRandom, btnTimeReverse, btnTimeSequence, ivRandom, ivTimeReverse, ivTimeSequence);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
