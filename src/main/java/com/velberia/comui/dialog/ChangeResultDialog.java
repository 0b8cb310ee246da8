/*
 * Builds a dialog that compares two players after a round, showing each side's avatar, name and
 * score, a win, draw or loss theme, a voice play button and one action button. Builder collects
 * values through chained setters. create() then inflates or takes the layout, applies the
 * outcome-specific resources, wires the click handlers and returns a dialog that is not yet shown.
 * The close, play and action handlers all share the MediaEngine given to the Builder, stopping or
 * starting it around their own work. The action button calls the negative-button listener instead
 * of dismissing the dialog itself.
 */
package com.velberia.comui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.R;
import com.velberia.bean.ShareImageBean;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;
import com.velberia.comui.CircleImageView;
import com.velberia.imageloader.ImageLoader;

public class ChangeResultDialog extends Dialog {

    public ChangeResultDialog(Context context) {
        super(context);
    }

    public ChangeResultDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ChangeResultDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        private String mImageSelf;
        private String yourName;
        private String mStudentName;
        private String imgUrl;
        private String mScore;
        /**
         * Read by both outcome switches in create(). Any value outside -1..1 leaves the
         * backgrounds, title and images as the layout defines them, while the avatar badges treat
         * it as a loss.
         */
        private int isWin = 0;// -1 lost 0 equal 1 win
        private Drawable drawable = null;
        private View contentView;
        private int topImageId;
        boolean isShowAnimation = true;
        /**
         * Shared by the close, play and action handlers in create(). When it is null, those
         * handlers skip playback control.
         */
        MediaEngine mediaEngine;
        private String mImageOther;
        private String mScoreStudent;
        /**
         * Audio played by the play button; when it is empty, the button does nothing.
         */
        private String vioceUrl;
        CircleImageView circle_image_view1;
        CircleImageView circle_image_view2;
        StylableTextView circle_image_view1_name, circle_image_view2_name;
        private String mShareImageBase64Str;
        private Context context;
        private ShareImageBean shareImageBean;
        private String mReadText;

        public Builder setReadText(String readText) {
            this.mReadText = readText;
            return this;
        }

        private String mShareText;

        public Builder setShareImageBean(ShareImageBean orig) {
            this.shareImageBean = orig;
            return this;
        }

        public Builder setShareText(String shareText) {
            this.mShareText = shareText;
            return this;
        }

        public Builder setStudentName(String name) {
            this.mStudentName = name;
            return this;
        }

        public Builder setyourName(String yourName) {
            this.yourName = yourName;
            return this;
        }

        public Builder setImageSelf(String imageSelf) {
            this.mImageSelf = imageSelf;
            return this;
        }

        public Builder setVioceUrl(String vioceUrl1) {
            this.vioceUrl = vioceUrl1;
            return this;
        }

        public Builder setShareImageBase64str(String base64str) {
            this.mShareImageBase64Str = base64str;
            return this;
        }

        public Builder setImageOther(String imageOther) {
            this.mImageOther = imageOther;
            return this;
        }

        public Builder setTopImage(int top_image) {
            this.topImageId = top_image;
            return this;
        }

        /**
         * The context is used to inflate the layout, build the dialog and resolve strings, colours
         * and drawables, so it must stay usable until create() returns.
         */
        public Builder(Context context, MediaEngine mediaEngine) {
            this.context = context;
            this.mediaEngine = mediaEngine;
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

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setScoreYourSelf(String score) {
            this.mScore = score;
            return this;
        }

        public Builder setScoreStudent(String scoreStudent) {
            this.mScoreStudent = scoreStudent;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * The action button calls this listener with the dialog and
         * DialogInterface.BUTTON_NEGATIVE, after showing the progress indicator and stopping
         * playback.
         */
        public Builder setNegativeButton(
                OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        AnimationDrawable animationDrawable;
        private LottieAnimationView progress_bar;

        public ChangeResultDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The dialog is created before the views so that the click handlers below can capture
            // it, then dismiss it or pass it to listeners.
            final ChangeResultDialog dialog = new ChangeResultDialog(context, R.style.push_animation_dialog_style);
            //获取xml布局文件
            View layout, changeParent;
            // A view supplied by the caller must contain the same ids as the bundled change_dialog
            // layout, because every lookup below assumes them. A missing id makes the matching
            // call fail with a NullPointerException.
            if (contentView != null) {
                layout = contentView;
                changeParent = layout.findViewById(R.id.relayout_change_result);
            } else {
                layout = inflater.inflate(R.layout.change_dialog, null);
                changeParent = layout.findViewById(R.id.relayout_change_result);
            }

            // Sets the outer frame background for the outcome. A value outside -1..1 keeps
            // whatever background the layout defines.
            switch (isWin) {
                case -1:
                    changeParent.setBackgroundResource(R.drawable.change_result_dialog_defeat);

                    break;
                case 0:
                    changeParent.setBackgroundResource(R.drawable.change_result_dialog_draw);

                    break;
                case 1:
                    changeParent.setBackgroundResource(R.drawable.change_result_dialog_win);

                    break;
                default:

            }

            final ImageView mPlayIcon = (ImageView) layout.findViewById(R.id.play_icon);
            // The play icon starts on a fixed image. startPlaying later receives this view
            // together with a second drawable.
            mPlayIcon.setImageResource(R.drawable.white_pronunciation3);

            ImageView colse = (ImageView) layout.findViewById(R.id.colse);
            colse.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Playback is stopped before dismissing so that audio does not outlive the
                    // dialog. An engine failure is printed and does not block the dismiss.
                    try {
                        if (mediaEngine != null && mediaEngine.isEnginePlaying()) {
                            mediaEngine.stopPlaying();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            RelativeLayout star_follow_paly_relayout = layout.findViewById(R.id.star_follow_paly_relayout);
            star_follow_paly_relayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // If the engine is playing, it is paused first. Its state is then read
                        // again, so a new play of vioceUrl starts only once the engine reports it
                        // is idle.
                        if (!TextUtils.isEmpty(vioceUrl)) {
                            if (mediaEngine != null && mediaEngine.isEnginePlaying()) {
                                mediaEngine.pause();
                            }
                            if (mediaEngine != null && !mediaEngine.isEnginePlaying()) {
                                mediaEngine.startPlaying(vioceUrl, mPlayIcon, R.drawable.white_voice_dialog);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The progress indicator stays hidden until the action button is pressed.
            progress_bar = layout.findViewById(R.id.progress_bar);
            progress_bar.setVisibility(View.GONE);
            circle_image_view1 = (CircleImageView) layout.findViewById(R.id.circle_image_view1);
            circle_image_view2 = (CircleImageView) layout.findViewById(R.id.circle_image_view2);
            // This is plain string concatenation, so a score that was never set shows as the text
            // null followed by the unit.
            circle_image_view1.setScore(mScore + "分");
            circle_image_view2.setScore(mScoreStudent + "分");
            // The badges mirror the outcome. With 1, the first avatar gets 1 and the second gets
            // -1. With 0, both get 0. Every other value, -1 included, gives the first avatar -1
            // and the second 1.
            if (isWin == 1) {
                circle_image_view1.setisWin(isWin);
                circle_image_view2.setisWin(-1);
            } else if (isWin == 0) {
                circle_image_view1.setisWin(0);
                circle_image_view2.setisWin(0);
            } else {
                circle_image_view1.setisWin(-1);
                circle_image_view2.setisWin(1);
            }
            circle_image_view1_name = (StylableTextView) layout.findViewById(R.id.circle_image_view1_name);
            circle_image_view2_name = (StylableTextView) layout.findViewById(R.id.circle_image_view2_name);
            // Both names must be present for either to be shown; if one is empty, both keep the
            // layout's default text.
            if (!TextUtils.isEmpty(yourName) && !TextUtils.isEmpty(mStudentName)) {
                circle_image_view1_name.setText(yourName);
                circle_image_view2_name.setText(mStudentName);
            }

            // The theme colour is applied whether or not the names were replaced.
            circle_image_view1_name.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_10));
            circle_image_view2_name.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_10));
            TextView startToSayView = (TextView) layout.findViewById(R.id.start_tosay);
            startToSayView.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_10));
            if (!TextUtils.isEmpty(mReadText)) {
                startToSayView.setText(mReadText);
            }
            TextView shareRecordView = (TextView) layout
                    .findViewById(R.id.share_record);
            // For outcomes -1, 0 and 1, the switch further down overwrites this label on the same
            // view. The text set here therefore stays visible only for other outcome values.
            if (!TextUtils.isEmpty(mShareText)) {
                shareRecordView.setText(mShareText);
            }
            // Avatars load only for non-empty URLs; otherwise the layout's own image remains.
            if (!TextUtils.isEmpty(mImageSelf)) {
                ImageLoader.getInstances().displayImage(mImageSelf, circle_image_view1, true);
            }
            if (!TextUtils.isEmpty(mImageOther)) {
                ImageLoader.getInstances().displayImage(mImageOther, circle_image_view2, true);
            }
            // set the cancel button
            final TextView shareRecord = (TextView) layout.findViewById(R.id.share_record);
            shareRecord
                    .setOnClickListener(new View.OnClickListener() {
                        // This handler does not dismiss the dialog. The listener receives the
                        // dialog and decides what to do, and nothing here hides the progress
                        // indicator again.
                        public void onClick(View v) {
                            if (progress_bar != null) {
                                progress_bar.setVisibility(View.VISIBLE);
                            }
                            try {
                                if (mediaEngine != null && mediaEngine.isEnginePlaying()) {
                                    mediaEngine.stopPlaying();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (negativeButtonClickListener != null) {
                                negativeButtonClickListener
                                        .onClick(
                                                dialog,
                                                DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    });

            progress_bar = (LottieAnimationView) layout.findViewById(R.id.progress_bar);
            progress_bar.setVisibility(View.GONE);

            // title
            TextView changeResultTitle = layout.findViewById(R.id.change_result_title);
            ImageView changeResultImage = layout.findViewById(R.id.change_result);
            ImageView changeResultVs = layout.findViewById(R.id.change_result_vs);

            StylableRelativeLayout changeResultBackground = layout.findViewById(R.id.relayout_change_result_backgroud);
            // Picks the title string, the result and vs images, the action button's label and
            // colour, and the inner background. The label is next_one for a loss or draw and
            // show_youself for a win.
            switch (isWin) {
                case -1:
                    changeResultTitle.setText(context.getString(R.string.you_are_fail));
                    changeResultImage.setImageDrawable(context.getResources().getDrawable(R.drawable.defeat));
                    changeResultVs.setImageDrawable(context.getResources().getDrawable(R.drawable.defeat_vs));
                    shareRecord.setText(context.getResources().getString(R.string.next_one));
                    shareRecord.setTextColor(context.getResources().getColor(R.color.dialog_fail));
                    changeResultBackground.setBackground(context.getResources().getDrawable(R.drawable.defeat_backgroud));
                    break;
                case 0:
                    changeResultTitle.setText(context.getString(R.string.you_as_me));
                    changeResultImage.setImageDrawable(context.getResources().getDrawable(R.drawable.draw));
                    changeResultVs.setImageDrawable(context.getResources().getDrawable(R.drawable.draw_vs));
                    shareRecord.setText(context.getResources().getString(R.string.next_one));
                    changeResultBackground.setBackground(context.getResources().getDrawable(R.drawable.draw_backgroud));
                    shareRecord.setTextColor(context.getResources().getColor(R.color.dialog_draw));
                    break;
                case 1:
                    changeResultTitle.setText(context.getString(R.string.who_change));
                    changeResultImage.setImageDrawable(context.getResources().getDrawable(R.drawable.win));
                    changeResultVs.setImageDrawable(context.getResources().getDrawable(R.drawable.win_vs));
                    shareRecord.setText(context.getResources().getString(R.string.show_youself));
                    changeResultBackground.setBackground(context.getResources().getDrawable(R.drawable.win_backgroud));
                    shareRecord.setTextColor(context.getResources().getColor(R.color.dialog_success));
                    break;
                default:
                    break;
            }

            // The layout is set with wrap-content size on both axes, so its own dimensions decide
            // the dialog's size.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
