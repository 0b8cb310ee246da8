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
import com.velberia.ciba.ui.library.theme.widget.listitem.List2LA04;

/**
 * View binding for R.layout.activity_permission_management; each field is a view with an id in that layout.
 */
public final class ActivityPermissionManagementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final List2LA04 cameraPermissionList;

    @NonNull
    public final List2LA04 recordPermissionList;

    @NonNull
    public final List2LA04 storagePermissionList;

    @NonNull
    public final TextView tvEnsureInfoSafety;

    private ActivityPermissionManagementBinding(@NonNull LinearLayout rootView,
            @NonNull List2LA04 cameraPermissionList, @NonNull List2LA04 recordPermissionList,
            @NonNull List2LA04 storagePermissionList, @NonNull TextView tvEnsureInfoSafety) {
        this.rootView = rootView;
        this.cameraPermissionList = cameraPermissionList;
        this.recordPermissionList = recordPermissionList;
        this.storagePermissionList = storagePermissionList;
        this.tvEnsureInfoSafety = tvEnsureInfoSafety;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPermissionManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPermissionManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_permission_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPermissionManagementBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cameraPermissionList;
            List2LA04 cameraPermissionList = rootView.findViewById(id);
            if (cameraPermissionList == null) {
                break missingId;
            }

            id = R.id.recordPermissionList;
            List2LA04 recordPermissionList = rootView.findViewById(id);
            if (recordPermissionList == null) {
                break missingId;
            }

            id = R.id.storagePermissionList;
            List2LA04 storagePermissionList = rootView.findViewById(id);
            if (storagePermissionList == null) {
                break missingId;
            }

            id = R.id.tvEnsureInfoSafety;
            TextView tvEnsureInfoSafety = rootView.findViewById(id);
            if (tvEnsureInfoSafety == null) {
                break missingId;
            }

            return new ActivityPermissionManagementBinding((LinearLayout) rootView, cameraPermissionList, recordPermissionList, storagePermissionList, tvEnsureInfoSafety);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
