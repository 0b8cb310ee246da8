package com.velberia.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

/**
 * View binding for R.layout.layout_write_v11; each field is a view with an id in that layout.
 */
public final class LayoutWriteV11Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager2 vpWrite;

    @NonNull
    public final ErrorPage writeMainError;

    @NonNull
    public final TitleBar writeTitleBar;

    private LayoutWriteV11Binding(@NonNull LinearLayout rootView, @NonNull ViewPager2 vpWrite,
            @NonNull ErrorPage writeMainError, @NonNull TitleBar writeTitleBar) {
        this.rootView = rootView;
        this.vpWrite = vpWrite;
        this.writeMainError = writeMainError;
        this.writeTitleBar = writeTitleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWriteV11Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWriteV11Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the parent only supplies layout params, and inflate returns
        // the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.layout_write_v11, parent, false);
        // Passing true requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWriteV11Binding bind(@NonNull View rootView) {
        int id;
        // The lookups run in field order and stop at the first absent view. id still holds that
        // view's id after the break.
        missingId: {
            id = R.id.vpWrite;
            ViewPager2 vpWrite = rootView.findViewById(id);
            if (vpWrite == null) {
                break missingId;
            }

            id = R.id.writeMainError;
            ErrorPage writeMainError = rootView.findViewById(id);
            if (writeMainError == null) {
                break missingId;
            }

            id = R.id.writeTitleBar;
            TitleBar writeTitleBar = rootView.findViewById(id);
            if (writeTitleBar == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout. Any other root fails here
            // with ClassCastException.
            return new LayoutWriteV11Binding((LinearLayout) rootView, vpWrite, writeMainError, writeTitleBar);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
