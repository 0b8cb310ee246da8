package com.velberia.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.R;

/**
 * View binding for R.layout.write_detail_analysis_container; each field is a view with an id in that layout.
 */
public final class WriteDetailAnalysisContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout expansionContainer;

    @NonNull
    public final TextView tvWriteDetailAnalysisContent;

    @NonNull
    public final TextView tvWriteDetailAnalysisTitle;

    private WriteDetailAnalysisContainerBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout expansionContainer, @NonNull TextView tvWriteDetailAnalysisContent,
            @NonNull TextView tvWriteDetailAnalysisTitle) {
        this.rootView = rootView;
        this.expansionContainer = expansionContainer;
        this.tvWriteDetailAnalysisContent = tvWriteDetailAnalysisContent;
        this.tvWriteDetailAnalysisTitle = tvWriteDetailAnalysisTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with no parent: the root gets no parent layout params and stays detached.
     */
    @NonNull
    public static WriteDetailAnalysisContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WriteDetailAnalysisContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the inflated root itself. It is then added by hand
        // only when asked, and bind works on it either way.
        View root = inflater.inflate(R.layout.write_detail_analysis_container, parent, false);
        // A caller passing true must give a non-null parent, or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WriteDetailAnalysisContainerBinding bind(@NonNull View rootView) {
        int id;
        // The checks run in the order expansionContainer, content, title. If the title alone is
        // missing, id still holds R.id.tvWriteDetailAnalysisTitle when the block is left.
        missingId: {
            id = R.id.expansionContainer;
            FrameLayout expansionContainer = rootView.findViewById(id);
            if (expansionContainer == null) {
                break missingId;
            }

            id = R.id.tvWriteDetailAnalysisContent;
            TextView tvWriteDetailAnalysisContent = rootView.findViewById(id);
            if (tvWriteDetailAnalysisContent == null) {
                break missingId;
            }

            id = R.id.tvWriteDetailAnalysisTitle;
            TextView tvWriteDetailAnalysisTitle = rootView.findViewById(id);
            if (tvWriteDetailAnalysisTitle == null) {
                break missingId;
            }

            // The id lookups do not check the root's type. A root that is not a LinearLayout fails
            // at this cast.
            return new WriteDetailAnalysisContainerBinding((LinearLayout) rootView, expansionContainer, tvWriteDetailAnalysisContent, tvWriteDetailAnalysisTitle);
        }
        // Only reached via break; the message names the missing view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
