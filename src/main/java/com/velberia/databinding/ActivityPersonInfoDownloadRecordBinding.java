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
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;

/**
 * View binding for R.layout.activity_person_info_download_record; each field is a view with an id in that layout.
 */
public final class ActivityPersonInfoDownloadRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ErrorPage errorInfoDownloadRecords;

    @NonNull
    public final RecyclerView rvInfoDownloadRecords;

    private ActivityPersonInfoDownloadRecordBinding(@NonNull LinearLayout rootView,
            @NonNull ErrorPage errorInfoDownloadRecords,
            @NonNull RecyclerView rvInfoDownloadRecords) {
        this.rootView = rootView;
        this.errorInfoDownloadRecords = errorInfoDownloadRecords;
        this.rvInfoDownloadRecords = rvInfoDownloadRecords;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersonInfoDownloadRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonInfoDownloadRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_person_info_download_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonInfoDownloadRecordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.errorInfoDownloadRecords;
            ErrorPage errorInfoDownloadRecords = rootView.findViewById(id);
            if (errorInfoDownloadRecords == null) {
                break missingId;
            }

            id = R.id.rvInfoDownloadRecords;
            RecyclerView rvInfoDownloadRecords = rootView.findViewById(id);
            if (rvInfoDownloadRecords == null) {
                break missingId;
            }

            return new ActivityPersonInfoDownloadRecordBinding((LinearLayout) rootView, errorInfoDownloadRecords, rvInfoDownloadRecords);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
