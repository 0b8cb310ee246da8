/*
 * Builds the dialog shown for a locked speaking topic, with a close icon, a tile that hands off to
 * the VIP purchase callback, and a text button for sharing to WeChat Moments that shows how many
 * shares are left today. The nested Builder collects values through chained setters, and create()
 * inflates the layout, attaches the click handlers and returns the dialog without showing it.
 * Sharing is allowed only while the share count given to the constructor is not zero. Before the
 * share callback runs, the topic id is saved under a key built from Const.SPOKEN_SHARE_SUCCESS_ID
 * and the user id.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.R;
import com.velberia.bean.ShareImageBean;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CircleImageView;
import com.velberia.oraltraining.dataviewim.DialogCallBackIm;
import com.velberia.util.Utils;

public class SpokenLockSubjectDialog extends Dialog {
    public SpokenLockSubjectDialog(Context context) {
        super(context);
    }

    public SpokenLockSubjectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SpokenLockSubjectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Every setter stores one value and returns the same Builder so calls can be chained. The
     * click handlers read dialogCallback through this Builder when a tap happens, so a callback
     * set after create() is still the one used.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private String imgUrl;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private int topImageId;
        private int isWin;
        private String mScore;
        private String mScoreStudent;
        private String mStudentName;
        private Drawable drawable;
        private StylableTextView circle_image_view1_name;
        private StylableTextView circle_image_view2_name;
        private CircleImageView circle_image_view2;
        private CircleImageView circle_image_view1;
        private LottieAnimationView progress_bar;
        private String mShareText;
        private String mReadText;
        MediaEngine mediaEngine;
        private String vioceUrl;
        boolean isShowAnimation;
        private DialogCallBackIm dialogCallback;
        private ShareImageBean shareImageBean;
        private int shareNum;
        private int topicId;
        private String mShareImageBase64Str;
        private String yourName;
        private String mImageSelf;
        private String mImageOther;

        AnimationDrawable animationDrawable;

        /**
         * topicId and shareNum can be set only here. shareNum is shown in the share label and
         * decides whether sharing is allowed.
         */
        public Builder(Context ctx, int topicId, int shareNum) {
            drawable = null;
            isWin = 0;
            isShowAnimation = true;
            context = ctx;
            this.topicId = topicId;
            this.shareNum = shareNum;
        }

        public Builder setReadText(String text) {
            mReadText = text;
            return this;
        }

        public Builder setDialogCallback(DialogCallBackIm dialogCallback) {
            this.dialogCallback = dialogCallback;
            return this;
        }

        public Builder setShareImageBean(ShareImageBean bean) {
            shareImageBean = bean;
            return this;
        }

        public Builder setShareText(String text) {
            mShareText = text;
            return this;
        }

        public Builder setStudentName(String text) {
            mStudentName = text;
            return this;
        }

        public Builder setyourName(String text) {
            yourName = text;
            return this;
        }

        public Builder setImageSelf(String text) {
            mImageSelf = text;
            return this;
        }

        public Builder setVioceUrl(String text) {
            vioceUrl = text;
            return this;
        }

        public Builder setShareImageBase64str(String str) {
            Builder.this.mShareImageBase64Str = str;
            return this;
        }

        public Builder setImageOther(String text) {
            mImageOther = text;
            return this;
        }

        public Builder setTopImage(int res) {
            topImageId = res;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIswin(int win) {
            isWin = win;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setDrawable(Drawable draw) {
            drawable = draw;
            return this;
        }

        public Builder setContentView(View v) {
            contentView = v;
            return this;
        }

        public Builder setScoreYourSelf(String score) {
            mScore = score;
            return this;
        }

        public Builder setScoreStudent(String score) {
            mScoreStudent = score;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog with its own handlers but reuses contentView if one was
         * supplied. The caller must still call show() on the result.
         */
        public SpokenLockSubjectDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            final SpokenLockSubjectDialog dialog = new SpokenLockSubjectDialog(context, R.style.push_animation_dialog_style);
            // The layout, whether inflated or supplied, must contain close_image as an ImageView,
            // come_soon_relayout as a StylableRelativeLayout and unlock_sub_content as a TextView.
            // Otherwise the lookups or casts below throw.
            View layout = null != contentView ? contentView : inflater.inflate(R.layout.spoken_lock_subject_dialog, null);
            ((ImageView) layout.findViewById(R.id.close_image)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            ((StylableRelativeLayout) layout.findViewById(R.id.come_soon_relayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback set, tapping the tile only closes the dialog.
                    if (dialogCallback != null) {
                        dialogCallback.JumpVipPayActivity();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            TextView textView = (TextView)layout.findViewById(R.id.unlock_sub_content);
            // The count is fixed into the text here. For example, shareNum 3 gives
            // "分享到朋友圈(今日剩3次)".
            textView.setText("分享到朋友圈(今日剩"+shareNum+"次)");
            //分享朋友圈
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only exactly zero blocks sharing, and this handler does not lower the count
                    // after a share.
                    if(shareNum != 0){
                        // The topic id is saved before shareWeChat() is called, so it is already
                        // stored while the share runs.
                        Utils.saveInteger(Const.SPOKEN_SHARE_SUCCESS_ID + Utils.getUID(), topicId);
                        if (dialogCallback != null) {
                            dialogCallback.shareWeChat();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }else {
                        // When no shares are left, a toast is shown and the dialog stays open.
                        KToast.show(context, "今日已经不能分享");
                    }
                }
            });
            // Both dimensions are WRAP_CONTENT, so the dialog takes the size of its layout.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return dialog;
        }
    }
}
