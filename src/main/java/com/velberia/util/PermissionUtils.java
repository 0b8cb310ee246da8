/*
 * Checks camera, storage and record-audio permissions for an Activity or Fragment host and reports
 * the result through OnPermissionResult. Each public entry builds RxPermissions from its host and
 * picks a FragmentManager, the Activity's support manager or the Fragment's child manager. It then
 * passes both to a private request method. That method calls onGranted at once when the
 * permissions are already held. Otherwise it shows a DialogA02 that explains the request: cancel
 * reports onDenied(false), and confirm starts the system request, whose combined result is
 * reported. checkStoragePermissionNoTip skips the dialog.
 */
package com.velberia.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.R;
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionUtils {

    public static void checkCameraPermission(@NonNull FragmentActivity activity,
                                             @Nullable OnPermissionResult onResult) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        requestCameraPermission(activity, rxPermissions, activity.getSupportFragmentManager(), onResult);
    }

    public static void checkCameraPermission(@NonNull Fragment fragment,
                                             @Nullable OnPermissionResult onResult) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        // The fragment must be attached, because its context is used both for the permission check
        // and for loading the dialog strings.
        requestCameraPermission(fragment.getContext(), rxPermissions, fragment.getChildFragmentManager(), onResult);
    }

    private static void requestCameraPermission(Context context, RxPermissions rxPermissions,
                                                FragmentManager fragmentManager, @Nullable OnPermissionResult onResult) {

        // The camera flow needs both camera and storage permission; if either is missing, the
        // dialog is shown and both are requested again.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (onResult != null) {
                onResult.onGranted();
            }
            return;
        }

        DialogA02 dialogA02 = new DialogA02(context.getResources().getString(R.string.permission_dialog_camera_title),
                context.getResources().getString(R.string.permission_dialog_camera_des),
                context.getResources().getString(R.string.permission_dialog_cancel), view -> {
            if (onResult != null) {
                // false is also what a system denial sends when no rationale can be shown, so the
                // two cases arrive with the same value.
                onResult.onDenied(false);
            }
        }, context.getResources().getString(R.string.permission_dialog_confirm), view -> {
            // requestEachCombined emits one Permission for the whole group: granted only when all
            // are granted, and the rationale flag is true when a denied one can still be asked
            // again.
            rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
                if (permission.granted) {
                    if (onResult != null) {
                        onResult.onGranted();
                    }
                } else {
                    if (onResult != null) {
                        onResult.onDenied(permission.shouldShowRequestPermissionRationale);
                    }
                }
            });
        });
        // An empty tag is used, so the dialog cannot be found later by tag.
        dialogA02.show(fragmentManager, "");
    }

    public static void checkStoragePermission(@NonNull FragmentActivity activity,
                                              @Nullable OnPermissionResult onResult) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        requestStoragePermission(activity, rxPermissions, activity.getSupportFragmentManager(), onResult);
    }

    public static void checkStoragePermission(@NonNull Fragment fragment,
                                              @Nullable OnPermissionResult onResult) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        requestStoragePermission(fragment.getContext(), rxPermissions, fragment.getChildFragmentManager(), onResult);
    }

    /**
     * As checkStoragePermission, but asks the system at once, without the explanation dialog.
     */
    public static void checkStoragePermissionNoTip(@NonNull FragmentActivity activity,
                                                   @Nullable OnPermissionResult onResult) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (onResult != null) {
                onResult.onGranted();
            }
            return;
        }
        // The system request runs even when onResult is null; only the reporting is skipped.
        new RxPermissions(activity).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (onResult == null) {
                return;
            }
            if (permission.granted) {
                onResult.onGranted();
            } else {
                onResult.onDenied(permission.shouldShowRequestPermissionRationale);
            }
        });
    }

    private static void requestStoragePermission(Context context, RxPermissions rxPermissions, FragmentManager fragmentManager, @Nullable OnPermissionResult onResult) {

        // Only write-external-storage is checked and requested in this flow.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (onResult != null) {
                onResult.onGranted();
            }
            return;
        }

        DialogA02 dialogA02 = new DialogA02(context.getResources().getString(R.string.permission_dialog_storage_title),
                context.getResources().getString(R.string.permission_dialog_storage_des),
                context.getResources().getString(R.string.permission_dialog_cancel), view -> {
            if (onResult != null) {
                onResult.onDenied(false);
            }
        }, context.getResources().getString(R.string.permission_dialog_confirm), view -> {
            rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
                if (permission.granted) {
                    if (onResult != null) {
                        onResult.onGranted();
                    }
                } else {
                    if (onResult != null) {
                        onResult.onDenied(permission.shouldShowRequestPermissionRationale);
                    }
                }
            });
        });
        dialogA02.show(fragmentManager, "");
    }


    public static void checkRecordPermission(@NonNull Fragment fragment,
                                             @Nullable OnPermissionResult onResult) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        requestRecordPermission(fragment.getContext(), rxPermissions, fragment.getChildFragmentManager(), onResult);
    }

    public static void checkRecordPermission(@NonNull FragmentActivity activity,
                                             @Nullable OnPermissionResult onResult) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        requestRecordPermission(activity, rxPermissions, activity.getSupportFragmentManager(), onResult);
    }

    private static void requestRecordPermission(Context context, RxPermissions rxPermissions,
                                                FragmentManager fragmentManager, @Nullable OnPermissionResult onResult) {

        // Only record-audio is checked; the dialog text comes from the record strings.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            if (onResult != null) {
                onResult.onGranted();
            }
            return;
        }

        DialogA02 dialogA02 = new DialogA02(context.getResources().getString(R.string.permission_dialog_record_title),
                context.getResources().getString(R.string.permission_dialog_record_des),
                context.getResources().getString(R.string.permission_dialog_cancel), view -> {
            if (onResult != null) {
                onResult.onDenied(false);
            }
        }, context.getResources().getString(R.string.permission_dialog_confirm), view -> {
            rxPermissions.requestEachCombined(Manifest.permission.RECORD_AUDIO).subscribe(permission -> {
                if (permission.granted) {
                    if (onResult != null) {
                        onResult.onGranted();
                    }
                } else {
                    if (onResult != null) {
                        onResult.onDenied(permission.shouldShowRequestPermissionRationale);
                    }
                }
            });
        });
        dialogA02.show(fragmentManager, "");
    }
}
