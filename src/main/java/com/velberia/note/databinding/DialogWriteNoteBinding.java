package com.velberia.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

/**
 * View binding for R.layout.dialog_write_note; each field is a view with an id in that layout.
 */
public final class DialogWriteNoteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final EditText etNote;

    @NonNull
    public final View isInitialized;

    @NonNull
    public final CheckBox ivAddBookCheck;

    @NonNull
    public final TextView tvAddBookTips;

    @NonNull
    public final TextView tvNoteWordCount;

    @NonNull
    public final TextView tvWord;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private DialogWriteNoteBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
            @NonNull EditText etNote, @NonNull View isInitialized, @NonNull CheckBox ivAddBookCheck,
            @NonNull TextView tvAddBookTips, @NonNull TextView tvNoteWordCount,
            @NonNull TextView tvWord) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.etNote = etNote;
        this.isInitialized = isInitialized;
        this.ivAddBookCheck = ivAddBookCheck;
        this.tvAddBookTips = tvAddBookTips;
        this.tvNoteWordCount = tvNoteWordCount;
        this.tvWord = tvWord;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWriteNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWriteNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. With attachToParent true a
        // null parent fails in addView.
        View root = inflater.inflate(R.layout.dialog_write_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWriteNoteBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so on a break it still holds the id of the first view
        // not found, checked in field order.
        missingId: {
            id = R.id.btnSave;
            TextView btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.etNote;
            EditText etNote = rootView.findViewById(id);
            if (etNote == null) {
                break missingId;
            }

            id = R.id.isInitialized;
            View isInitialized = rootView.findViewById(id);
            if (isInitialized == null) {
                break missingId;
            }

            id = R.id.ivAddBookCheck;
            CheckBox ivAddBookCheck = rootView.findViewById(id);
            if (ivAddBookCheck == null) {
                break missingId;
            }

            id = R.id.tvAddBookTips;
            TextView tvAddBookTips = rootView.findViewById(id);
            if (tvAddBookTips == null) {
                break missingId;
            }

            id = R.id.tvNoteWordCount;
            TextView tvNoteWordCount = rootView.findViewById(id);
            if (tvNoteWordCount == null) {
                break missingId;
            }

            id = R.id.tvWord;
            TextView tvWord = rootView.findViewById(id);
            if (tvWord == null) {
                break missingId;
            }

            // Assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new DialogWriteNoteBinding((LinearLayout) rootView, btnSave, etNote, isInitialized, ivAddBookCheck, tvAddBookTips, tvNoteWordCount, tvWord);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
