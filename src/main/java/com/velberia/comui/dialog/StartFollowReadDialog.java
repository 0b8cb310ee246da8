/*
 * Builds and shows a result dialog whose Builder collects texts, image URLs, a voice source,
 * listeners and a check-in bean, then wires them into one inflated layout in create(). A
 * MediaEngine passed to the Builder is shared by three handlers: the play area toggles voice
 * playback, while the close button and the share button each stop any playback first. The close
 * button also hides the share progress animation and dismisses the dialog. The share button shows
 * that animation and then reports a negative-button click. When the check-in bean says today is
 * checked in and the user is logged in, a check-in entry replaces the share button; tapping it
 * logs an event, opens ShareCardActivity and dismisses.
 */
package com.velberia.comui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.R;
import com.velberia.bean.ShareImageBean;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.base.media.MediaLifecycleObserver;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.imageloader.ImageLoader;
import com.velberia.sharecard.activity.ShareCardActivity;
import com.velberia.sharecard.bean.PickPointShareBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

/**
 * Instances are meant to come from Builder.create(), which applies R.style.DialogStyle and sets
 * the content view; the plain constructors set neither.
 */
public class StartFollowReadDialog extends Dialog {
    MediaLifecycleObserver mediaLifecycleObserver;

    public StartFollowReadDialog(Context context) {
        super(context);
    }

    public StartFollowReadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected StartFollowReadDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Setters store values only, so they must be called before create() for anything create()
     * reads directly. The click handlers, though, read mVoice, negativeButtonClickListener and
     * progress_bar from this Builder when tapped, so later setter calls still change what a tap
     * does.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String negativeButtonText;
        private String positiveButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        private String ImageViewBackGroundUrl;
        private String startImageViewUrl;
        private String ImageUrl;
        private String mReadText;
        private String mShareText;
        private String mShareImageBase64Str;
        private String mEvoTitle;
        private String mEvoContent;
        private String mVoice;
        /**
         * When set, create() uses this view instead of inflating star_dialog_layout, but it still
         * looks up every id from that layout, so the view must contain all of them.
         */
        private View contentView;
        private String title;
        private ShareImageBean shareImageBean;
        private Drawable drawable = null;
        private boolean isStar = false;
        private int topImageId;
        private MediaEngine mediaEngine;
        //播放线条动画
        AnimationDrawable animationDrawable;


        boolean isShowAnimation = true;
        private int Innomal;
        /**
         * Assigned in create() and kept as a field so the close and share handlers, which run
         * later, can reach the same animation view.
         */
        private LottieAnimationView progress_bar;
        private boolean isPickPoint = false;
        private PickPointShareBean pickPointShareBean = null;

        /**
         * mediaEngine may be null; every handler checks it before use.
         */
        public Builder(Context context, MediaEngine mediaEngine) {
            this.context = context;
            this.mediaEngine = mediaEngine;
        }


        /**
         * Stores into the same field as setPickPointBean, so whichever of the two is called last
         * wins.
         */
        public Builder setPickPoint(PickPointShareBean bean){
            this.pickPointShareBean = bean;
            return  this;
        }

        public Builder setPickPointBean(PickPointShareBean pickPointBean){
            this.pickPointShareBean = pickPointBean;
            return this;
        }


        public Builder setStar(boolean star) {
            isStar = star;
            return this;
        }

        public Builder setInnomal(int innomal) {
            Innomal = innomal;
            return this;
        }

        public Builder setTopImage(int id) {
            topImageId = id;
            return this;
        }

        public Builder setReadText(String text) {
            mReadText = text;
            return this;
        }

        public Builder setShareText(String text) {
            mShareText = text;
            return this;
        }

        public Builder setShareImageBean(ShareImageBean shareImageBean) {
            this.shareImageBean = shareImageBean;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setImgeURl(String imgeURl) {
            ImageUrl = imgeURl;
            return this;
        }

        public Builder setShareImageBase64str(String shareContent) {
            mShareImageBase64Str = shareContent;
            return this;
        }

        public Builder setEvoTitle(String title) {
            mEvoTitle = title;
            return this;
        }

        public Builder setEvoContent(String content) {
            mEvoContent = content;
            return this;
        }

        public Builder setVoice(String content) {
            mVoice = content;
            return this;
        }

        public Builder setImageViewBackGroundUrl(String url) {
            ImageViewBackGroundUrl = url;
            return this;
        }

        public Builder setStarImageViewUrl(String url) {
            startImageViewUrl = url;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setPositiveButton(OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Runs top to bottom once per call. Each call builds a new dialog and reassigns
         * progress_bar, so handlers from an earlier dialog built by this Builder would then act on
         * the newer animation view.
         */
        public StartFollowReadDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            final StartFollowReadDialog dialog = new StartFollowReadDialog(context, R.style.DialogStyle);
            View layout = (contentView != null ? contentView : inflater.inflate(R.layout.star_dialog_layout, null));

            ImageView imageView = (ImageView) layout.findViewById(R.id.top_image);
            final ImageView mPlayIcon = (ImageView) layout.findViewById(R.id.play_icon);

            // The remote image is used only when both isStar is true and the URL is non-empty;
            // otherwise the bundled drawable is shown, so a star URL alone does nothing.
            if (isStar && !TextUtils.isEmpty(startImageViewUrl)) {
                ImageLoader.getInstances().displayImage(startImageViewUrl, imageView, true);
            } else {
                imageView.setImageResource(R.drawable.smal_worder);
            }

            StylableTextView textRead = (StylableTextView) layout.findViewById(R.id.start_tosay);
            // Null or empty text leaves the layout's default text in place.
            if (!TextUtils.isEmpty(mReadText)) {
                textRead.setText(mReadText);
            }
            StylableTextView textShared = (StylableTextView) layout.findViewById(R.id.share_record);
            if (!TextUtils.isEmpty(mShareText)) {
                textShared.setText(mShareText);
            }

            ImageView colse = (ImageView) layout.findViewById(R.id.colse);
            colse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the progress first keeps it from staying visible after a share was
                    // started and the dialog then closed.
                    if (progress_bar != null) {
                        if (progress_bar.isShown()) {
                            progress_bar.setVisibility(View.GONE);
                        }
                    }
                    // Playback is stopped before dismissing so audio does not outlive the dialog;
                    // exceptions from the engine are printed and do not block the dismiss below.
                    try {
                        if (mediaEngine != null) {
                            if (mediaEngine.isEnginePlaying()) {
                                mediaEngine.stopPlaying();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (dialog != null) {
                        if (animationDrawable != null && animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }
                        dialog.dismiss();
                    }
                }
            });
            TextView mStarTitle = (TextView) layout.findViewById(R.id.star_title);
            // Only null hides the view; an empty string keeps it visible with blank text.
            if (mEvoTitle == null) {
                mStarTitle.setVisibility(View.GONE);
            } else {
                mStarTitle.setText(mEvoTitle);
            }
            TextView mStarContent = (TextView) layout.findViewById(R.id.content1);
            if (mEvoContent == null) {
                mStarContent.setVisibility(View.GONE);
            } else {
                mStarContent.setText(mEvoContent);
            }

            StylableRelativeLayout playLayout = (StylableRelativeLayout) layout.findViewById(R.id.star_follow_paly_relayout);

            ImageView playIcon = (ImageView) layout.findViewById(R.id.play_icon);
            // Toggles playback. With mVoice non-empty and the engine idle, it starts playing into
            // mPlayIcon and returns. In every other case it stops playback if the engine is
            // playing. For example, the first tap starts the voice and a second tap while it plays
            // stops it. With an empty mVoice a tap can only stop.
            playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (!TextUtils.isEmpty(mVoice)) {
                            if (mediaEngine != null) {
                                if (!mediaEngine.isEnginePlaying()) {
                                    // mPlayIcon and playIcon come from the same id, so the engine
                                    // animates the icon shown inside this play area.
                                    mediaEngine.startPlaying(mVoice, mPlayIcon, R.drawable.bule_voice_dialog);
                                    return;
                                }
                            }
                        }
                        if (mediaEngine != null) {
                            if (mediaEngine.isEnginePlaying()) {
                                mediaEngine.stopPlaying();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            progress_bar = (LottieAnimationView) layout.findViewById(R.id.progress_bar);
            // Starts hidden; only a share tap makes it visible.
            progress_bar.setVisibility(View.GONE);
            // Same view as textShared above, now used for its click handler and for swapping with
            // the check-in entry.
            TextView shareRecord = (TextView) layout.findViewById(R.id.share_record);
            shareRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (progress_bar != null) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                    try {

                        // Playback is stopped before the listener runs, so the share flow starts
                        // without audio playing.
                        if (mediaEngine != null) {
                            if (mediaEngine.isEnginePlaying()) {
                                mediaEngine.stopPlaying();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (negativeButtonClickListener != null) {
                        // Passes -2, Android's DialogInterface.BUTTON_NEGATIVE value, even though
                        // the tapped view is the share text. The dialog is not dismissed here, so
                        // the listener must dismiss it if needed.
                        negativeButtonClickListener.onClick(dialog, -2);
                    }
                }
            });


                //跟读评测打卡入口，今日已打卡且已登录时代替分享按钮显示
            final StylableRelativeLayoutWithLine pickerPointLayout = layout.findViewById(R.id.picker_point_layout);
            StylableTextView pickerPointTitleTV = layout.findViewById(R.id.picker_point_title_tv);
            TextView pickerPointMessageTV = layout.findViewById(R.id.picker_point_message_tv);
                pickerPointMessageTV.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_10, 90));
                // All three must hold: a bean is set, getIsTodayPunch() equals exactly 1, and the
                // user is logged in. Then the check-in entry is shown and the share button hidden;
                // in every other case the share button is shown.
                if (pickPointShareBean != null && pickPointShareBean.getIsTodayPunch() == 1 && BaseUtils.isLogin(context)) {
                    pickerPointLayout.setVisibility(View.VISIBLE);
                    shareRecord.setVisibility(View.GONE);
                    // Texts are replaced only when both contents are non-empty; if either is
                    // empty, both views keep their layout defaults.
                    if (pickPointShareBean != null && !TextUtils.isEmpty(pickPointShareBean.getContent1()) && !TextUtils.isEmpty(pickPointShareBean.getContent2())) {
                        pickerPointTitleTV.setText(pickPointShareBean.getContent1() + "");
                        pickerPointMessageTV.setText(pickPointShareBean.getContent2() + "");
                    }
                } else {
                    pickerPointLayout.setVisibility(View.GONE);
                    shareRecord.setVisibility(View.VISIBLE);
                }
            // The listener is attached even when the layout is hidden; it can only be tapped while
            // visible.
            pickerPointLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Logs the check-in click with a fixed "where" value and the user's role
                    // string before navigating.
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("punch_punchclick").eventType(EventType.GENERAL)
                            .eventParam("where", "speakingresult").eventParam("role", Utils.getV10IdentityString()).build());

                    // Extras fix the share source to 0 and "speakingresult". Starting the activity
                    // from the Builder's context assumes that context can launch activities.
                    Intent intent = new Intent(context, ShareCardActivity.class);
                    intent.putExtra("share_source_key", 0);
                    intent.putExtra("share_source_from", "speakingresult");
                    context.startActivity(intent);
                    // Dismissed after starting the activity, so the dialog does not remain over
                    // the share screen on return.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

            });


            // Wrap-content parameters let the layout decide the dialog's size instead of
            // stretching it to the window.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
