package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

/**
 * View binding for R.layout.item_person_info_download_record_layout; each field is a view with an id in that layout.
 */
public final class ItemPersonInfoDownloadRecordLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView infoDownloadRecordDes;

    @NonNull
    public final TextView infoDownloadRecordStatus;

    @NonNull
    public final TextView infoDownloadRecordTime;

    private ItemPersonInfoDownloadRecordLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView infoDownloadRecordDes, @NonNull TextView infoDownloadRecordStatus,
            @NonNull TextView infoDownloadRecordTime) {
        this.rootView = rootView;
        this.infoDownloadRecordDes = infoDownloadRecordDes;
        this.infoDownloadRecordStatus = infoDownloadRecordStatus;
        this.infoDownloadRecordTime = infoDownloadRecordTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPersonInfoDownloadRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPersonInfoDownloadRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_person_info_download_record_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPersonInfoDownloadRecordLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.infoDownloadRecordDes;
            TextView infoDownloadRecordDes = rootView.findViewById(id);
            if (infoDownloadRecordDes == null) {
                break missingId;
            }

            id = R.id.infoDownloadRecordStatus;
            TextView infoDownloadRecordStatus = rootView.findViewById(id);
            if (infoDownloadRecordStatus == null) {
                break missingId;
            }

            id = R.id.infoDownloadRecordTime;
            TextView infoDownloadRecordTime = rootView.findViewById(id);
            if (infoDownloadRecordTime == null) {
                break missingId;
            }

            return new ItemPersonInfoDownloadRecordLayoutBinding((LinearLayout) rootView, infoDownloadRecordDes, infoDownloadRecordStatus, infoDownloadRecordTime);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
