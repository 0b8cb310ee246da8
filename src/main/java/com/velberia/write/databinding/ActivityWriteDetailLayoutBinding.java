/*
 * Gives typed access to the views of one inflated layout whose root is a LinearLayout. The inflate
 * overloads create the view tree and hand it to bind, which looks up every required child by id
 * and either returns a binding holding them or throws. Callers use inflate when they need a new
 * tree and bind when the view tree already exists; getRoot then returns the root for attaching or
 * display.
 */
package com.velberia.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;

/**
 * Instances are made only through bind, so every public view field is non-null once a binding
 * exists.
 */
public final class ActivityWriteDetailLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout analysisContainer;

    @NonNull
    public final AppCompatTextView btnWriteDetailEdit;

    @NonNull
    public final AppCompatImageView ivWriteDetailExpand;

    @NonNull
    public final AppCompatTextView tvWriteDetailDate;

    @NonNull
    public final AppCompatTextView tvWriteDetailOriginText;

    @NonNull
    public final AppCompatTextView tvWriteDetailPeopleCount;

    @NonNull
    public final AppCompatTextView tvWriteDetailTitle;

    @NonNull
    public final ErrorPage writeDetailError;

    /**
     * Takes views already checked by bind; it does no lookups or null checks of its own.
     */
    private ActivityWriteDetailLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout analysisContainer, @NonNull AppCompatTextView btnWriteDetailEdit,
            @NonNull AppCompatImageView ivWriteDetailExpand, @NonNull RelativeLayout layoutDetail,
            @NonNull AppCompatTextView tvWriteDetailDate,
            @NonNull AppCompatTextView tvWriteDetailOriginText,
            @NonNull AppCompatTextView tvWriteDetailPeopleCount,
            @NonNull AppCompatTextView tvWriteDetailTitle, @NonNull ErrorPage writeDetailError) {
        this.rootView = rootView;
        this.analysisContainer = analysisContainer;
        this.btnWriteDetailEdit = btnWriteDetailEdit;
        this.ivWriteDetailExpand = ivWriteDetailExpand;
        this.tvWriteDetailDate = tvWriteDetailDate;
        this.tvWriteDetailOriginText = tvWriteDetailOriginText;
        this.tvWriteDetailPeopleCount = tvWriteDetailPeopleCount;
        this.tvWriteDetailTitle = tvWriteDetailTitle;
        this.writeDetailError = writeDetailError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until the caller
     * adds it somewhere.
     */
    @NonNull
    public static ActivityWriteDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added with
     * parent.addView.
     */
    @NonNull
    public static ActivityWriteDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attaching is false lets the inflater build the root's layout params
        // from that parent without adding it yet; the manual addView below does the attaching.
        View root = inflater.inflate(R.layout.gc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWriteDetailLayoutBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, if the lookup fails, the exception below names that
        // view's id.
        int id;
        // Any failed lookup breaks out of this block to the throw; reaching the return inside
        // means all nine views were found.
        missingId: {
            // Lookups run in a fixed order, so when several views are missing only the first one
            // in this sequence is reported.
            id = R.id.ed;
            FrameLayout analysisContainer = rootView.findViewById(R.id.ed);
            if (analysisContainer == null) {
                break missingId;
            }

            id = R.id.sz;
            AppCompatTextView btnWriteDetailEdit = rootView.findViewById(R.id.sz);
            if (btnWriteDetailEdit == null) {
                break missingId;
            }

            id = R.id.b6c;
            AppCompatImageView ivWriteDetailExpand = rootView.findViewById(R.id.b6c);
            if (ivWriteDetailExpand == null) {
                break missingId;
            }

            id = R.id.cdn;
            RelativeLayout layoutDetail = rootView.findViewById(R.id.cdn);
            if (layoutDetail == null) {
                break missingId;
            }

            id = R.id.dk8;
            AppCompatTextView tvWriteDetailDate = rootView.findViewById(R.id.dk8);
            if (tvWriteDetailDate == null) {
                break missingId;
            }

            id = R.id.dk9;
            AppCompatTextView tvWriteDetailOriginText = rootView.findViewById(R.id.dk9);
            if (tvWriteDetailOriginText == null) {
                break missingId;
            }

            id = R.id.dk_;
            AppCompatTextView tvWriteDetailPeopleCount = rootView.findViewById(R.id.dk_);
            if (tvWriteDetailPeopleCount == null) {
                break missingId;
            }

            id = R.id.dka;
            AppCompatTextView tvWriteDetailTitle = rootView.findViewById(R.id.dka);
            if (tvWriteDetailTitle == null) {
                break missingId;
            }

            id = R.id.dv0;
            ErrorPage writeDetailError = rootView.findViewById(R.id.dv0);
            if (writeDetailError == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a tree whose root is another type
            // throws ClassCastException here.
            return new ActivityWriteDetailLayoutBinding((LinearLayout) rootView, analysisContainer,
                    btnWriteDetailEdit, ivWriteDetailExpand, layoutDetail, tvWriteDetailDate,
                    tvWriteDetailOriginText, tvWriteDetailPeopleCount, tvWriteDetailTitle,
                    writeDetailError);
        }
        // getResourceName turns the stored id into its resource name for the message; it throws if
        // the id has no resource entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
