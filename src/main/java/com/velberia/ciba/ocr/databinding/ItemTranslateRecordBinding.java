package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.ciba.ocr.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

/**
 * View binding for R.layout.item_translate_record; each field is a view with an id in that layout.
 */
public final class ItemTranslateRecordBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final UIButton btnCopy;

    @NonNull
    public final TextView tvOri;

    @NonNull
    public final TextView tvTrans;

    private ItemTranslateRecordBinding(@NonNull LinearLayout rootView, @NonNull UIButton btnCopy,
            @NonNull TextView tvOri, @NonNull TextView tvTrans) {
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.tvOri = tvOri;
        this.tvTrans = tvTrans;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTranslateRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is left unattached, and the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTranslateRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent can still give layout params. Attaching is done
        // by hand below, so a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.item_translate_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTranslateRecordBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so on a break it names the first missing view, checked in
        // the order btnCopy, tvOri, tvTrans.
        missingId: {
            id = R.id.btnCopy;
            UIButton btnCopy = rootView.findViewById(id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.tvOri;
            TextView tvOri = rootView.findViewById(id);
            if (tvOri == null) {
                break missingId;
            }

            id = R.id.tvTrans;
            TextView tvTrans = rootView.findViewById(id);
            if (tvTrans == null) {
                break missingId;
            }

            // The cast throws unless the layout's root is a LinearLayout.
            return new ItemTranslateRecordBinding((LinearLayout) rootView, btnCopy, tvOri, tvTrans);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
