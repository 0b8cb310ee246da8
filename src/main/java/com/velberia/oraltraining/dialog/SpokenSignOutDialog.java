/*
 * Builds a dialog that asks whether to exit, with cancel and confirm buttons that forward to a
 * SpokenSignOutIm callback. The nested Builder takes a context and optional callbacks, and
 * create() inflates the spoken_sign_out layout, wires the two buttons and returns the dialog
 * without showing it. Neither button handler dismisses the dialog, so closing it after a tap
 * depends on what the callback does.
 */
package com.velberia.oraltraining.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.comui.AuthorityDictDownLoadView;
import com.velberia.oraltraining.dataviewim.SpokenSignOutIm;

import java.util.List;

public class SpokenSignOutDialog extends Dialog {
    public SpokenSignOutDialog(Context context) {
        super(context);
    }

    public SpokenSignOutDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SpokenSignOutDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Setters store one value each and return the same Builder for chaining. create() uses the
     * context, contentView and spokenSignOutIm.
     */
    public static class Builder {
        private Context context;
        private CancelInteface cancelInteface;
        private List<String> dataCountList;
        private ReStartWordPlanInterface reStartWordPlanInterface;
        private DialogResult negativeButtonClickListener;
        private View contentView;
        private SpokenSignOutIm spokenSignOutIm;
        private String bookname;
        private int id;
        private int progress;
        private AuthorityDictDownLoadView authorityDictDownLoadView;


        public Builder(Context ctx) {
            context = ctx;
        }

        public Builder setSpokenSignOutIm(SpokenSignOutIm spokenSignOutIm) {
            this.spokenSignOutIm = spokenSignOutIm;
            return this;
        }

        public Builder setReStartWordPlanInterface(ReStartWordPlanInterface reStartWordPlanInterface) {
            this.reStartWordPlanInterface = reStartWordPlanInterface;
            return this;
        }

        public Builder setNegativeButton(DialogResult listener) {
            negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog. The layout must contain the ids cancel and confirm as
         * StylableTextView, or the lookups and casts fail.
         */
        public SpokenSignOutDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            final SpokenSignOutDialog dialog = new SpokenSignOutDialog(context, R.style.push_animation_dialog_style);
            View layout = null != contentView ? contentView : inflater.inflate(R.layout.spoken_sign_out, null);
            StylableTextView cancel = (StylableTextView) layout.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the button is tapped, so with no SpokenSignOutIm set,
                    // the tap does nothing.
                    if(spokenSignOutIm != null){
                        spokenSignOutIm.cancelSignOut();
                    }
                }
            });

            StylableTextView confirm = (StylableTextView) layout.findViewById(R.id.confirm);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(spokenSignOutIm != null){
                        // Both handlers follow the same pattern: forward to the callback if one is
                        // present and leave the dialog open.
                        spokenSignOutIm.confirmSignOut();
                    }
                }
            });



            // WRAP_CONTENT in both directions sizes the dialog to its layout.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return dialog;
        }

        /**
         * These nested interfaces define the callback shapes for the Builder's fields.
         * setNegativeButton stores a DialogResult and setReStartWordPlanInterface stores a
         * ReStartWordPlanInterface.
         */
        public interface DialogResult{
            void getWordCountResult(String name);
        }

        public interface ReStartWordPlanInterface{
            void reSrart();
        }

        public interface CancelInteface{
            void cancel();
        }
    }
}
