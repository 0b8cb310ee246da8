// Replacement for RxPermissions over the platform permission API (a headless fragment asks and reports).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity mActivity;
    private final FragmentManager mFragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mActivity = activity;
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        mActivity = fragment.requireActivity();
        mFragmentManager = fragment.getChildFragmentManager();
    }

    /**
     * Asks for the permissions that are not yet granted and emits one combined result: granted
     * when all are, otherwise whether any denied one may still show a rationale.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        final String name = join(permissions);
        // With no permissions at all this emits one granted result; RxPermissions throws
        // IllegalArgumentException instead.
        if (missing.isEmpty()) {
            return Observable.just(new Permission(name, true, false));
        }
        // The system dialog opens as soon as this method runs, not on subscribe; RxPermissions
        // asks only once the result is subscribed to.
        final PermissionsFragment fragment = getFragment();
        return fragment.request(missing.toArray(new String[0])).map(results -> {
            boolean allGranted = true;
            boolean rationale = false;
            for (Permission p : results) {
                if (!p.granted) {
                    allGranted = false;
                    rationale |= p.shouldShowRequestPermissionRationale;
                }
            }
            return new Permission(name, allGranted, !allGranted && rationale);
        });
    }

    /** Asks for the permissions that are not yet granted and emits one result per permission. */
    public Observable<Permission> requestEach(final String... permissions) {
        final List<String> missing = new ArrayList<>();
        final List<Permission> granted = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            } else {
                granted.add(new Permission(p, true, false));
            }
        }
        if (missing.isEmpty()) {
            return Observable.fromIterable(granted);
        }
        // Granted permissions are emitted first, then the ones just asked for; RxPermissions keeps
        // the order of the arguments.
        return Observable.fromIterable(granted).concatWith(
                getFragment().request(missing.toArray(new String[0])).flatMap(Observable::fromIterable));
    }

    private static String join(String[] names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(n);
        }
        return sb.toString();
    }

    private PermissionsFragment getFragment() {
        Fragment existing = mFragmentManager.findFragmentByTag(TAG);
        if (existing instanceof PermissionsFragment) {
            return (PermissionsFragment) existing;
        }
        PermissionsFragment fragment = new PermissionsFragment();
        mFragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    /** Headless fragment that runs the system permission request and hands back the answers. */
    public static class PermissionsFragment extends Fragment {
        private PublishSubject<List<Permission>> mSubject;

        public PermissionsFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        Observable<List<Permission>> request(String[] permissions) {
            final PublishSubject<List<Permission>> subject = PublishSubject.create();
            mSubject = subject;
            requestPermissions(permissions, REQUEST_CODE);
            return subject.take(1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || mSubject == null) {
                return;
            }
            List<Permission> results = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                results.add(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
            }
            PublishSubject<List<Permission>> subject = mSubject;
            mSubject = null;
            subject.onNext(results);
            subject.onComplete();
        }
    }
}
