/*
 * Builds an alert dialog from a fixed layout with up to two titles, up to two buttons and an
 * optional success or failure icon. The Builder collects titles, button texts, optional colour
 * styles, listeners and the icon flags. build() inflates the layout, applies these settings and
 * returns the dialog without showing it. The constructors are private, so Builder is the only way
 * to obtain an instance. A button's text, colours and click handler are applied only when its
 * listener is set; a label without a listener has no effect.
 */
package com.velberia.ciba.base.temp;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.velberia.ciba.base.R;

/**
 * <ul>
 * <li>描述：模拟苹果Dialog样式Dialog</li>
 * </ul>
 */
public class AppleStyleDialog extends AppCompatDialog {


    private AppleStyleDialog(Context context) {
        super(context);
    }

    private AppleStyleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private AppleStyleDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Each setter stores one value and returns this for chaining. Nothing is read until build(),
     * so setters may be called in any order and later calls overwrite earlier ones.
     */
    public static final class Builder {
        private Context mContext;

        private String firstTitle;

        private String secondTitle;

        private String positiveButtonText;

        /**
         * A null style leaves the button with the colours from the layout.
         */
        private ButtonStyle positiveStyle;


        private ButtonStyle negativeStyle;

        private String negativeButtonText;

        private DialogInterface.OnClickListener positiveListener;

        private DialogInterface.OnClickListener negativeListener;

        /**
         * When false, the default, the icon is hidden and hintIconState is ignored.
         */
        private boolean showHintIcon = false;

        /**
         * true selects the success drawable and false the defeat drawable, provided showHintIcon
         * is set.
         */
        private boolean hintIconState = false;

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
         * The first argument becomes the negative button's label despite its name. It is shown
         * only if the listener is non-null.
         */
        public Builder setNegativeButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = positiveButtonText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Same as the two-argument overload, but also records colours. Passing a null style keeps
         * the layout's colours.
         */
        public Builder setNegativeButton(String positiveButtonText,
                                         ButtonStyle buttonStyle,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = positiveButtonText;
            this.negativeListener = listener;
            this.negativeStyle = buttonStyle;
            return this;
        }


        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         ButtonStyle buttonStyle,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveListener = listener;
            this.positiveStyle = buttonStyle;
            return this;
        }

        public Builder showHintIcon(boolean show){
            this.showHintIcon = show;
            return this;
        }

        public Builder setHintIconState(boolean state){
            this.hintIconState = state;
            return this;
        }


        public AppleStyleDialog build() {
            // Each call to build() creates a fresh dialog and inflates a new layout, so one
            // Builder can produce several independent dialogs.
            AppleStyleDialog dialog = new AppleStyleDialog(mContext, R.style.AppleDialogStyle);
            // Inflated without a parent and installed as the dialog's content before the lookups,
            // so every view found below belongs to this root.
            View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_apple_style_layout, null);
            dialog.setContentView(root);
            AppCompatButton negativeButton = root.findViewById(R.id.btn_apple_dialog_negative);
            AppCompatButton positiveButton = root.findViewById(R.id.btn_apple_dialog_positive);
            TextView firstTitleView = root.findViewById(R.id.tv_apple_dialog_first_title);
            TextView secondTitleView = root.findViewById(R.id.tv_apple_dialog_second_title);
            View buttonControlView = root.findViewById(R.id.ll_apple_dialog_button_control);
            View horVarticalView = root.findViewById(R.id.apple_dialog_view_1);
            View belowButtonView = root.findViewById(R.id.apple_dialog_view_2);
            ImageView hintIcon = root.findViewById(R.id.iv_apple_dialog_hint);
            if(showHintIcon){
                hintIcon.setVisibility(View.VISIBLE);
                if(hintIconState){
                    hintIcon.setImageResource(R.drawable.library_icon_xxlarge_success);
                }else{
                    hintIcon.setImageResource(R.drawable.library_icon_xxlarge_defeat);
                }
            }else{
                hintIcon.setVisibility(View.GONE);
            }

            // A null or empty title hides its view, so no blank row is left where a title would
            // be.
            if ((firstTitle == null || firstTitle.isEmpty())) {
                firstTitleView.setVisibility(View.GONE);
            } else {
                firstTitleView.setVisibility(View.VISIBLE);
                firstTitleView.setText(firstTitle);
            }

            if ((secondTitle == null || secondTitle.isEmpty())) {
                secondTitleView.setVisibility(View.GONE);
            } else {
                secondTitleView.setVisibility(View.VISIBLE);
                secondTitleView.setText(secondTitle);
            }

            // With neither listener, both dividers and the button row are hidden, leaving only the
            // titles and icon.
            if(positiveListener == null && negativeListener == null) {
                belowButtonView.setVisibility(View.GONE);
                horVarticalView.setVisibility(View.GONE);
                buttonControlView.setVisibility(View.GONE);
            }else{
                horVarticalView.setVisibility(View.VISIBLE);
                buttonControlView.setVisibility(View.VISIBLE);
                // positive and negative record which listeners exist, and the visibility choice at
                // the end depends on them.
                boolean positive = false;
                if(positiveListener != null){
                    positive = true;
                    positiveButton.setText(positiveButtonText);
                    if(positiveStyle != null){
                        positiveButton.setBackgroundColor(positiveStyle.backgroundColor);
                        positiveButton.setTextColor(positiveStyle.textColor);
                    }
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click passes the dialog and BUTTON_POSITIVE to the listener but
                            // does not dismiss the dialog, so the listener must call dismiss if
                            // the dialog should close.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
                boolean negative = false;
                if(negativeListener != null){
                    negative = true;
                    negativeButton.setText(negativeButtonText);
                    if(negativeStyle != null){
                        negativeButton.setBackgroundColor(negativeStyle.backgroundColor);
                        negativeButton.setTextColor(negativeStyle.textColor);
                    }
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // As with the positive button, the dialog stays open unless the
                            // listener dismisses it.
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }

                // Both listeners set: the divider between the buttons is shown and both buttons
                // keep their layout visibility. Only the negative one: the negative button is
                // shown and the positive one hidden. Otherwise only the positive listener can be
                // set, so the positive button is shown and the negative one hidden.
                if(negative && positive){
                    belowButtonView.setVisibility(View.VISIBLE);
                }else{
                    belowButtonView.setVisibility(View.GONE);
                    if(negative && !positive){
                        negativeButton.setVisibility(View.VISIBLE);
                        positiveButton.setVisibility(View.GONE);
                    }else{
                        negativeButton.setVisibility(View.GONE);
                        positiveButton.setVisibility(View.VISIBLE);
                    }
                }
            }
            return dialog;
        }

    }

    /**
     * These values are passed directly to setBackgroundColor and setTextColor, so they are colour
     * ints rather than resource ids. A field left at 0 gives a fully transparent colour.
     */
    public static class ButtonStyle{
        public int backgroundColor;
        public int textColor;
    }


}
