/*
 * Builds a modal dialog with up to two titles, an optional success or failure icon and up to two
 * buttons from one inflated layout. The constructors are private, so instances come only from
 * Builder, whose setters store values and return the builder for chaining. build() creates the
 * dialog with the DialogStyle theme, binds the layout views and hides every part that was not
 * configured. It does not show the dialog, so the caller must call show() on the result.
 */
package com.velberia.reciteword.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.velberia.R;

public class AppleStyleDialog extends AppCompatDialog {


    /**
     * Private so that the only way to get a dialog is Builder.build(), which applies the custom
     * theme and layout.
     */
    private AppleStyleDialog(Context context) {
        super(context);
    }

    private AppleStyleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private AppleStyleDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static final class Builder {
        private Context mContext;
        private String firstTitle;
        private String secondTitle;
        private String positiveButtonText;
        private String negativeButtonText;
        private boolean showHintIcon = false;
        /**
         * Chooses the icon only while showHintIcon is true: true selects the success drawable,
         * false the failure drawable.
         */
        private boolean hintIconState = false;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setFirstTitle(String firstTitle) {
            this.firstTitle = firstTitle;
            return this;
        }

        public Builder setSecondTitle(String secondTitle) {
            this.secondTitle = secondTitle;
            return this;
        }

        /**
         * The button appears only if the listener is non-null; text set together with a null
         * listener is never shown.
         */
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener){
            this.negativeButtonText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder showHintIcon(boolean isShow) {
            this.showHintIcon = isShow;
            return this;
        }

        public Builder setHintIconState(boolean isSuccess) {
            this.hintIconState = isSuccess;
            return this;
        }

        /**
         * Each call creates a new dialog and inflates a fresh layout, so one builder can produce
         * several independent dialogs.
         */
        public AppleStyleDialog build() {
            final AppleStyleDialog dialog = new AppleStyleDialog(mContext, R.style.DialogStyle);
            View layout = LayoutInflater.from(mContext)
                    .inflate(R.layout.dialog_apple_style_layout, null);
            dialog.setContentView(layout);

            AppCompatButton negativeButton = layout.findViewById(R.id.btn_apple_dialog_negative);
            AppCompatButton positiveButton = layout.findViewById(R.id.btn_apple_dialog_positive);
            TextView txtFirstTitle = layout.findViewById(R.id.tv_apple_dialog_first_title);
            TextView txtSecondTitle = layout.findViewById(R.id.tv_apple_dialog_second_title);
            View llButtonsView = layout.findViewById(R.id.ll_apple_dialog_button_control);
            View lineButtonView = layout.findViewById(R.id.apple_dialog_view_1);
            View lineButtonsView = layout.findViewById(R.id.apple_dialog_view_2);
            ImageView hintIcon = layout.findViewById(R.id.iv_apple_dialog_hint);


            if (showHintIcon) {
                hintIcon.setVisibility(View.VISIBLE);
                if (hintIconState) {
                    hintIcon.setImageResource(R.drawable.library_icon_xxlarge_success);
                } else {
                    hintIcon.setImageResource(R.drawable.library_icon_xxlarge_defeat);
                }
            } else {
                hintIcon.setVisibility(View.GONE);
            }

            // A null or empty title hides its text view, so the layout collapses instead of
            // leaving a blank line.
            if (firstTitle == null || firstTitle.isEmpty()) {
                txtFirstTitle.setVisibility(View.GONE);
            } else {
                txtFirstTitle.setVisibility(View.VISIBLE);
                txtFirstTitle.setText(firstTitle);
            }

            if (secondTitle == null || secondTitle.isEmpty()) {
                txtSecondTitle.setVisibility(View.GONE);
            } else {
                txtSecondTitle.setVisibility(View.VISIBLE);
                txtSecondTitle.setText(secondTitle);
            }

            // With no listener at all, the button bar and both separator lines are hidden, leaving
            // a dialog with no buttons.
            if (positiveListener == null && negativeListener == null) {
                lineButtonsView.setVisibility(View.GONE);
                lineButtonView.setVisibility(View.GONE);
                llButtonsView.setVisibility(View.GONE);
            } else {
                boolean needShowPositive = false;
                boolean needShowNegative = false;
                lineButtonView.setVisibility(View.VISIBLE);
                llButtonsView.setVisibility(View.VISIBLE);
                if (positiveListener != null) {
                    needShowPositive = true;
                    positiveButton.setText(positiveButtonText);
                    // The click only forwards to the listener with the dialog and the button
                    // constant; it does not dismiss the dialog, so the listener must do that if
                    // needed.
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }

                if (negativeListener != null) {
                    needShowNegative = true;
                    negativeButton.setText(negativeButtonText);
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }

                // The separator between buttons is shown only when both buttons are; with one
                // button the other is hidden, e.g. only a positive listener leaves the positive
                // button alone.
                if (needShowNegative && needShowPositive) {
                    lineButtonsView.setVisibility(View.VISIBLE);
                } else {
                    lineButtonsView.setVisibility(View.GONE);
                    if (needShowNegative && !needShowPositive) {
                        negativeButton.setVisibility(View.VISIBLE);
                        positiveButton.setVisibility(View.GONE);
                    } else {
                        negativeButton.setVisibility(View.GONE);
                        positiveButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            return dialog;
        }
    }
}
