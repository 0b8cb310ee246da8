/*
 * Builds the dialog shown for a locked spoken level. Callers configure a Builder through chained
 * setters and then call create, which uses the supplied content view or inflates the default
 * layout, wires three tap targets and returns the dialog without showing it. The close icon
 * dismisses the dialog, and the come_soon area calls the callback's pay action and then dismisses.
 * The sub-content text only shows a toast. Because the handlers read dialogCallback from the
 * Builder at tap time, setting it on the same Builder after create still takes effect.
 */
package com.velberia.oraltraining.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.R;
import com.velberia.bean.ShareImageBean;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CircleImageView;
import com.velberia.oraltraining.dataviewim.DialogCallBackIm;

public class SpokenLockLevelDialog extends Dialog {

    /**
     * Each constructor forwards directly to Dialog; create uses the themed one.
     */
    public SpokenLockLevelDialog(Context context) {
        super(context);
    }

    public SpokenLockLevelDialog(Context context, int theme) {
        super(context, theme);
    }

    protected SpokenLockLevelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects settings as fields, and each setter returns this so calls can be chained. Every
     * call to create builds a fresh dialog from the current values.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private Drawable drawable = null;
        private String mReadText;
        private String mShareText;
        private String mStudentName;
        private String mImageOther;
        private String mImageSelf;
        private String mShareImageBase64Str;
        private String mScore;
        private String mScoreStudent;
        private int topImageId;
        private String imgUrl;
        private String vioceUrl;
        private String yourName;
        private int isWin = 0;
        MediaEngine mediaEngine;
        boolean isShowAnimation = true;
        private boolean isHaveTestData = false;
        private DialogCallBackIm dialogCallback;
        private ShareImageBean shareImageBean;

        /**
         * context feeds the inflater, the dialog and the toast in create; isHaveTestData is stored
         * as given.
         */
        public Builder(Context context,boolean isHaveTestData) {

            this.context = context;
            this.isHaveTestData = isHaveTestData;
        }

        /**
         * The callback may stay null; the come_soon handler skips it when null but still dismisses
         * the dialog.
         */
        public Builder setDialogCallback(DialogCallBackIm dialogCallback) {
            this.dialogCallback = dialogCallback;
            return this;
        }

        public Builder setReadText(String readText) {
            mReadText = readText;
            return this;
        }
        public Builder setShareImageBean(ShareImageBean shareImageBean) {
            this.shareImageBean = shareImageBean;
            return this;
        }

        public Builder setShareText(String shareText) {
            mShareText = shareText;
            return this;
        }

        public Builder setStudentName(String mStudentName) {
            this.mStudentName = mStudentName;
            return this;
        }

        public Builder setyourName(String name) {
            yourName = name;
            return this;
        }

        public Builder setImageSelf(String mImageSelf) {
            this.mImageSelf = mImageSelf;
            return this;
        }

        public Builder setVioceUrl(String vioceUrl) {
            this.vioceUrl = vioceUrl;
            return this;
        }

        public Builder setShareImageBase64str(String str) {
            this.mShareImageBase64Str = str;
            return this;
        }

        public Builder setImageOther(String mImageOther) {
            this.mImageOther = mImageOther;
            return this;
        }

        public Builder setTopImage(int drawableID) {
            this.topImageId = drawableID;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIswin(int isWin) {
            this.isWin = isWin;
            return this;
        }


        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        /**
         * When set, create uses this view instead of inflating the default layout, so the view
         * must contain close_image, come_soon_relayout and unlock_sub_content. A missing id makes
         * findViewById return null, and the setOnClickListener call then throws
         * NullPointerException.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setScoreYourSelf(String value) {
            this.mScore = value;
            return this;
        }

        public Builder setScoreStudent(String value) {
            this.mScoreStudent = value;
            return this;
        }


        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        LottieAnimationView progress_bar;
        StylableTextView circle_image_view1_name, circle_image_view2_name;
        CircleImageView circle_image_view1, circle_image_view2;
        AnimationDrawable animationDrawable;

        public SpokenLockLevelDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Declared final so the anonymous click handlers below can capture it; the
            // push_animation_dialog_style theme supplies the dialog's style.
            final SpokenLockLevelDialog dialog = new SpokenLockLevelDialog(context, R.style.push_animation_dialog_style);

            View layout = contentView;
            if (layout == null) {
                // The layout is inflated with no parent, so the layout parameters of its root are
                // not applied; sizing comes from the parameters passed to setContentView below.
                layout = inflater.inflate(R.layout.spoken_unlock_level_dialog, null);
            }
            // The close icon dismisses the dialog and runs no callback.
            ImageView closeImage = (ImageView) layout.findViewById(R.id.close_image);
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
            StylableRelativeLayout come_soon_relayout = (StylableRelativeLayout) layout.findViewById(R.id.come_soon_relayout);
            come_soon_relayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pay action runs before dismiss, so the host receives it while the dialog
                    // is still showing.
                    if (dialogCallback != null) {
                        dialogCallback.JumpVipPayActivity();
                    }
                    if (dialog != null)
                        dialog.dismiss();
                }
            });

            TextView unlock_sub_content = (TextView)layout.findViewById(R.id.unlock_sub_content);
            unlock_sub_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping this text neither navigates nor dismisses; it only shows a short
                    // toast with a fixed message.
                    KToast.show(context, "即将上线");
                }
            });
            // The content view is given WRAP_CONTENT width and height inside the dialog.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
            // The dialog is returned without being shown, so the caller decides when it appears.
            return dialog;
        }


    }
}
