/*
 * Creates a themed dialog with an optional status icon, up to two title lines and up to two
 * buttons, all from one fixed layout. Callers chain setters on the nested Builder, which only
 * stores values. They then call build(), which inflates the layout and shows, hides or fills each
 * part from those values. The returned dialog is not shown yet. A button click calls the matching
 * listener with the dialog and the DialogInterface button constant, and nothing dismisses the
 * dialog unless that listener does.
 */
package com.velberia.comui.dialog;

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
     * Private constructors mean dialogs come only from Builder.build(), which uses the themed
     * constructor.
     */
    private AppleStyleDialog(Context context) {
        super(context);
    }

    private AppleStyleDialog(Context context, int theme) {
        super(context, theme);
    }

    private AppleStyleDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * build() reads these fields but never resets them, so one Builder can be built again; each
     * call returns a new dialog with fresh views and the same content.
     */
    public static final class Builder {
        private String         positiveButtonText;
        /**
         * Styles stay null unless a three-argument button setter is used, and null leaves that
         * button's colors as the layout defines them.
         */
        private ButtonStyle    positiveStyle;
        private ButtonStyle    negativeStyle;
        private String         negativeButtonText;
        private String         firstTitle;
        private String         secondTitle;
        private Context        mContext;
        /**
         * A button is shown only when its listener is non-null; after setPositiveButton("OK",
         * null), build() treats the positive button as absent and never uses the text.
         */
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        /**
         * Both default to false, so turning on the icon without setting a state shows the defeat
         * drawable.
         */
        private boolean        showHintIcon = false;
        private boolean        hintIconState = false;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setFirstTitle(String title) {
            this.firstTitle = title;
            return this;
        }

        public Builder setSecondTitle(String title) {
            this.secondTitle = title;
            return this;
        }

        /**
         * Leaves negativeStyle as it was, so a style from an earlier call to the other overload
         * stays in effect; setPositiveButton behaves the same way.
         */
        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, ButtonStyle buttonStyle,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeListener = listener;
            this.negativeStyle = buttonStyle;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, ButtonStyle buttonStyle,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveListener = listener;
            this.positiveStyle = buttonStyle;
            return this;
        }

        public Builder showHintIcon(boolean showHintIcon) {
            this.showHintIcon = showHintIcon;
            return this;
        }

        public Builder setHintIconState(boolean hintIconState) {
            this.hintIconState = hintIconState;
            return this;
        }

        public AppleStyleDialog build() {
            // The layout is inflated with no parent, so its root's layout attributes are not
            // applied against a container; setContentView then hands the view to the dialog.
            final AppleStyleDialog dialog = new AppleStyleDialog(mContext, R.style.DialogStyle);
            LayoutInflater                            inflater = LayoutInflater.from(mContext);
            final View                                v        = inflater.inflate(R.layout.dialog_apple_style_layout, null);
            dialog.setContentView(v);
            final AppCompatButton btnNegative = v.findViewById(R.id.btn_apple_dialog_negative);
            final AppCompatButton btnPositive = v.findViewById(R.id.btn_apple_dialog_positive);
            final TextView        tvFirst     = v.findViewById(R.id.tv_apple_dialog_first_title);
            final TextView        tvSecond    = v.findViewById(R.id.tv_apple_dialog_second_title);
            final View            viewLinear  = v.findViewById(R.id.ll_apple_dialog_button_control);
            final View            view1       = v.findViewById(R.id.apple_dialog_view_1);
            final View            view2       = v.findViewById(R.id.apple_dialog_view_2);
            final ImageView       ivHint      = v.findViewById(R.id.iv_apple_dialog_hint);

            if (showHintIcon) {
                ivHint.setVisibility(View.VISIBLE);
                if (hintIconState) {
                    ivHint.setImageResource(R.drawable.library_icon_xxlarge_success);
                } else {
                    ivHint.setImageResource(R.drawable.library_icon_xxlarge_defeat);
                }
            } else {
                ivHint.setVisibility(View.GONE);
            }

            // A null or empty title sets its TextView to GONE so it takes no space; otherwise the
            // view is shown and filled, and the second title follows the same rule.
            if (firstTitle == null || firstTitle.isEmpty()) {
                tvFirst.setVisibility(View.GONE);
            } else {
                tvFirst.setVisibility(View.VISIBLE);
                tvFirst.setText(firstTitle);
            }
            if (secondTitle == null || secondTitle.isEmpty()) {
                tvSecond.setVisibility(View.GONE);
            } else {
                tvSecond.setVisibility(View.VISIBLE);
                tvSecond.setText(secondTitle);
            }
            // The button area (view1 and viewLinear) appears only if at least one listener is set.
            // Example: with only setPositiveButton("OK", l), isPositive is true and isNegative is
            // false, so the positive button gets its text and click handler, and view2 and the
            // negative button become GONE.
            if (positiveListener != null || negativeListener != null) {
                view1.setVisibility(View.VISIBLE);
                viewLinear.setVisibility(View.VISIBLE);
                boolean isNegative = negativeListener != null;
                boolean isPositive = positiveListener != null;
                if (isPositive) {
                    btnPositive.setText(positiveButtonText);
                    if (positiveStyle != null) {
                        btnPositive.setBackgroundColor(positiveStyle.backgroundColor);
                        btnPositive.setTextColor(positiveStyle.textColor);
                    }
                    // The click only forwards to the listener with the dialog and BUTTON_POSITIVE,
                    // while the negative button passes BUTTON_NEGATIVE, so one shared listener can
                    // tell them apart; the listener must dismiss the dialog itself.
                    btnPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
                if (isNegative) {
                    btnNegative.setText(negativeButtonText);
                    if (negativeStyle != null) {
                        btnNegative.setBackgroundColor(negativeStyle.backgroundColor);
                        btnNegative.setTextColor(negativeStyle.textColor);
                    }
                    btnNegative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
                // With both listeners set, the buttons' own visibility is left as the layout has
                // it, and view2 is shown as well.
                if (isNegative && isPositive) {
                    view2.setVisibility(View.VISIBLE);
                } else {
                    view2.setVisibility(View.GONE);
                    // Exactly one listener is set here, so this branch picks the single visible
                    // button.
                    if (isNegative && !isPositive) {
                        btnNegative.setVisibility(View.VISIBLE);
                        btnPositive.setVisibility(View.GONE);
                    } else {
                        btnNegative.setVisibility(View.GONE);
                        btnPositive.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                view2.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                viewLinear.setVisibility(View.GONE);
            }
            return dialog;
        }
    }

    /**
     * Both fields are color ints passed straight to setBackgroundColor and setTextColor, not
     * resource ids; a field left at 0 gives a fully transparent color, so set both before use.
     */
    public static class ButtonStyle {
        public int backgroundColor;
        public int textColor;
    }

}
