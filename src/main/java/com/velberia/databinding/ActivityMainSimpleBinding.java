package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

/**
 * View binding for R.layout.activity_main_simple; each field is a view with an id in that layout.
 */
public final class ActivityMainSimpleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final LinearLayout llMean;

    @NonNull
    public final LinearLayout llNoResult;

    @NonNull
    public final LinearLayout llResult;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final RelativeLayout rlEditBar;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TextView tvBottom;

    @NonNull
    public final TextView tvResultTag;

    @NonNull
    public final TextView tvResultWord;

    @NonNull
    public final TextView tvSymbol1;

    @NonNull
    public final TextView tvSymbol2;

    private ActivityMainSimpleBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
            @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull ImageView ivLogo,
            @NonNull LinearLayout llMean, @NonNull LinearLayout llNoResult,
            @NonNull LinearLayout llResult, @NonNull LinearLayout llSearch,
            @NonNull RelativeLayout rlEditBar, @NonNull RecyclerView rv, @NonNull TextView tvBottom,
            @NonNull TextView tvResultTag, @NonNull TextView tvResultWord,
            @NonNull TextView tvSymbol1, @NonNull TextView tvSymbol2) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.ivLogo = ivLogo;
        this.llMean = llMean;
        this.llNoResult = llNoResult;
        this.llResult = llResult;
        this.llSearch = llSearch;
        this.rlEditBar = rlEditBar;
        this.rv = rv;
        this.tvBottom = tvBottom;
        this.tvResultTag = tvResultTag;
        this.tvResultWord = tvResultWord;
        this.tvSymbol1 = tvSymbol1;
        this.tvSymbol2 = tvSymbol2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainSimpleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainSimpleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.etSearch;
            EditText etSearch = rootView.findViewById(id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivClear;
            ImageView ivClear = rootView.findViewById(id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            ImageView ivLogo = rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.llMean;
            LinearLayout llMean = rootView.findViewById(id);
            if (llMean == null) {
                break missingId;
            }

            id = R.id.llNoResult;
            LinearLayout llNoResult = rootView.findViewById(id);
            if (llNoResult == null) {
                break missingId;
            }

            id = R.id.llResult;
            LinearLayout llResult = rootView.findViewById(id);
            if (llResult == null) {
                break missingId;
            }

            id = R.id.llSearch;
            LinearLayout llSearch = rootView.findViewById(id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.rlEditBar;
            RelativeLayout rlEditBar = rootView.findViewById(id);
            if (rlEditBar == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = rootView.findViewById(id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tvBottom;
            TextView tvBottom = rootView.findViewById(id);
            if (tvBottom == null) {
                break missingId;
            }

            id = R.id.tvResultTag;
            TextView tvResultTag = rootView.findViewById(id);
            if (tvResultTag == null) {
                break missingId;
            }

            id = R.id.tvResultWord;
            TextView tvResultWord = rootView.findViewById(id);
            if (tvResultWord == null) {
                break missingId;
            }

            id = R.id.tvSymbol1;
            TextView tvSymbol1 = rootView.findViewById(id);
            if (tvSymbol1 == null) {
                break missingId;
            }

            id = R.id.tvSymbol2;
            TextView tvSymbol2 = rootView.findViewById(id);
            if (tvSymbol2 == null) {
                break missingId;
            }

            return new ActivityMainSimpleBinding((LinearLayout) rootView, etSearch, ivBack, ivClear, ivLogo, llMean, llNoResult, llResult, llSearch, rlEditBar, rv, tvBottom, tvResultTag, tvResultWord, tvSymbol1, tvSymbol2);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
