package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.proofread.view.SlideDeleteHorizontalScrollView;
import com.velberia.proofread.view.SlideDeleteItemRelativeLayout;

/**
 * View binding for R.layout.item_sentence_collect; each field is a view with an id in that layout.
 */
public final class ItemSentenceCollectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final UIButton btnDelete;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final SlideDeleteItemRelativeLayout deleteLinearLayout;

    @NonNull
    public final LinearLayout layoutCopy;

    @NonNull
    public final SlideDeleteHorizontalScrollView scrollView;

    @NonNull
    public final TextView speakVoice;

    @NonNull
    public final HyperLinkTextView tvCn;

    @NonNull
    public final HyperLinkTextView tvEn;

    private ItemSentenceCollectBinding(@NonNull LinearLayout rootView, @NonNull UIButton btnDelete,
            @NonNull CheckBox checkBox, @NonNull SlideDeleteItemRelativeLayout deleteLinearLayout,
            @NonNull LinearLayout layoutCopy, @NonNull SlideDeleteHorizontalScrollView scrollView,
            @NonNull TextView speakVoice, @NonNull HyperLinkTextView tvCn,
            @NonNull HyperLinkTextView tvEn) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.checkBox = checkBox;
        this.deleteLinearLayout = deleteLinearLayout;
        this.layoutCopy = layoutCopy;
        this.scrollView = scrollView;
        this.speakVoice = speakVoice;
        this.tvCn = tvCn;
        this.tvEn = tvEn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSentenceCollectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSentenceCollectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sentence_collect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSentenceCollectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnDelete;
            UIButton btnDelete = rootView.findViewById(id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.deleteLinearLayout;
            SlideDeleteItemRelativeLayout deleteLinearLayout = rootView.findViewById(id);
            if (deleteLinearLayout == null) {
                break missingId;
            }

            id = R.id.layoutCopy;
            LinearLayout layoutCopy = rootView.findViewById(id);
            if (layoutCopy == null) {
                break missingId;
            }

            id = R.id.scrollView;
            SlideDeleteHorizontalScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.speakVoice;
            TextView speakVoice = rootView.findViewById(id);
            if (speakVoice == null) {
                break missingId;
            }

            id = R.id.tvCn;
            HyperLinkTextView tvCn = rootView.findViewById(id);
            if (tvCn == null) {
                break missingId;
            }

            id = R.id.tvEn;
            HyperLinkTextView tvEn = rootView.findViewById(id);
            if (tvEn == null) {
                break missingId;
            }

            return new ItemSentenceCollectBinding((LinearLayout) rootView, btnDelete, checkBox, deleteLinearLayout, layoutCopy, scrollView, speakVoice, tvCn, tvEn);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
