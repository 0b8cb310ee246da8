/*
 * Binds an item layout rooted in a LinearLayout. inflate creates the view tree under the given
 * parent's layout rules and passes it to bind, which requires six child views by id and returns a
 * binding exposing the container and four text views; any missing view stops binding with an
 * exception. There is no single-argument inflate, so callers always pass a parent and the attach
 * flag.
 */
package com.velberia.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

/**
 * Built only through bind, so each public field is non-null.
 */
public final class ItemWriteMainLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout btnWriteItemStartLearning;

    @NonNull
    public final AppCompatTextView tvWriteItemDate;

    @NonNull
    public final AppCompatTextView tvWriteItemDesc;

    @NonNull
    public final AppCompatTextView tvWriteItemTitle;

    @NonNull
    public final AppCompatTextView tvWriteItemType;

    /**
     * Receives views in the same order bind looks them up.
     */
    private ItemWriteMainLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout btnWriteItemStartLearning,
            @NonNull AppCompatImageView ivWriteItemIcon, @NonNull AppCompatTextView tvWriteItemDate,
            @NonNull AppCompatTextView tvWriteItemDesc, @NonNull AppCompatTextView tvWriteItemTitle,
            @NonNull AppCompatTextView tvWriteItemType) {
        this.rootView = rootView;
        this.btnWriteItemStartLearning = btnWriteItemStartLearning;
        this.tvWriteItemDate = tvWriteItemDate;
        this.tvWriteItemDesc = tvWriteItemDesc;
        this.tvWriteItemTitle = tvWriteItemTitle;
        this.tvWriteItemType = tvWriteItemType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWriteMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent for layout params only; attaching happens in the next step and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.aaf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWriteMainLayoutBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the exception names the first of the six views that was
        // not found, in order t1, b6d, dkc, dkd, dkg, dkh.
        int id;
        missingId: {
            id = R.id.t1;
            LinearLayout btnWriteItemStartLearning = rootView.findViewById(R.id.t1);
            if (btnWriteItemStartLearning == null) {
                break missingId;
            }

            id = R.id.b6d;
            // The icon must be present for bind to succeed, like the other five views.
            AppCompatImageView ivWriteItemIcon = rootView.findViewById(R.id.b6d);
            if (ivWriteItemIcon == null) {
                break missingId;
            }

            id = R.id.dkc;
            AppCompatTextView tvWriteItemDate = rootView.findViewById(R.id.dkc);
            if (tvWriteItemDate == null) {
                break missingId;
            }

            id = R.id.dkd;
            AppCompatTextView tvWriteItemDesc = rootView.findViewById(R.id.dkd);
            if (tvWriteItemDesc == null) {
                break missingId;
            }

            id = R.id.dkg;
            AppCompatTextView tvWriteItemTitle = rootView.findViewById(R.id.dkg);
            if (tvWriteItemTitle == null) {
                break missingId;
            }

            id = R.id.dkh;
            AppCompatTextView tvWriteItemType = rootView.findViewById(R.id.dkh);
            if (tvWriteItemType == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new ItemWriteMainLayoutBinding((LinearLayout) rootView, btnWriteItemStartLearning,
                    ivWriteItemIcon, tvWriteItemDate, tvWriteItemDesc, tvWriteItemTitle,
                    tvWriteItemType);
        }
        // Only reachable by breaking out of the block above.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
