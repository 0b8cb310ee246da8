/*
 * Builds the dialog shown after a punch call. Its Builder collects values, and create() inflates a
 * layout or uses one the caller supplied. create() then fills the title and messages from a
 * PickPointBean, choosing between two layouts by the bean's type, and wires two clickable areas.
 * Both click paths send a "close_share_dialog" local broadcast and then dismiss the dialog; the
 * main area first opens ClockInCalendarActivity, passing along the source number given to the
 * Builder. Setters must be called before create(), which reads the Builder's fields once and
 * returns a new dialog each time.
 */
package com.velberia.sharecard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.R;
import com.velberia.bean.ShareImageBean;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.clockin.ClockInCalendarActivity;
import com.velberia.sharecard.bean.PickPointBean;

public class PickPointSuccessDialog extends Dialog {


    public PickPointSuccessDialog(Context context) {
        super(context);
    }

    /**
     * This is the constructor create() uses, with the push_animation_dialog_style theme.
     */
    public PickPointSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PickPointSuccessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects values through chained setters that each return this; only create() turns them into
     * a dialog.
     */
    public static class Builder {
        private Context context;
        private View contentView;

        StylableTextView circle_image_view1_name;
        StylableTextView circle_image_view2_name;
        AnimationDrawable animationDrawable;
        MediaEngine mediaEngine;


        private String mReadText;
        private String mShareImageBase64Str;
        private ShareImageBean shareImageBean;
        private String yourName;
        private String vioceUrl;
        private String mStudentName;
        private String mScoreStudent;

        private String mShareText;

        PickPointBean PickPoint;

        boolean isShowAnimation = true;

        /**
         * Source number from the constructor, sent as the "share_source_key" extra when the
         * calendar screen is opened.
         */
        private int sourse = 0;

        public Builder(Context context, int kk) {
            this.context = context;
            sourse = kk;
        }

        public Builder setReadText(String mReadText) {
            this.mReadText = mReadText;
            return this;
        }

        public Builder setShareImageBean(ShareImageBean imageBean) {
            this.shareImageBean = imageBean;
            return this;
        }

        public Builder setShareText(String mShareText) {
            this.mShareText = mShareText;
            return this;
        }
        public Builder setyourName(String yourName) {
            this.yourName = yourName;
            return this;
        }

        public Builder setVioceUrl(String vioceUrl) {
            this.vioceUrl = vioceUrl;
            return this;
        }

        public Builder setShareImageBase64str(String shareImageBase64Str) {
            this.mShareImageBase64Str = shareImageBase64Str;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setScoreStudent(String mScoreStudent) {
            this.mScoreStudent = mScoreStudent;
            return this;
        }

        /**
         * Passing null, or never calling this, leaves the layout's own title and message texts in
         * place.
         */
        public Builder setPickPoint(PickPointBean pickPoint){
            Builder.this.PickPoint = pickPoint;
            return this;
        }
        /**
         * The dialog is created first so both click listeners below can close over this same final
         * instance, and each of them dismisses exactly the dialog this method returns.
         */
        public PickPointSuccessDialog create(){
            final LayoutInflater inflater = LayoutInflater.from(context);
            final PickPointSuccessDialog dialog = new PickPointSuccessDialog(context,R.style.push_animation_dialog_style);

            // A view passed to setContentView must contain every id looked up below, since the
            // results are dereferenced with no null check.
            View contentView = this.contentView;
            if (contentView == null) {
                contentView = inflater.inflate(R.layout.pick_piont_dialog_layout, null);
            }
            final TextView picker_title = contentView.findViewById(R.id.picker_title);
            final TextView picker_message = contentView.findViewById(R.id.picker_message);
            final TextView picker_message2 = contentView.findViewById(R.id.picker_message2);
            final TextView start_tosay = contentView.findViewById(R.id.start_tosay);
            StylableRelativeLayoutWithLine picker_point_layout = contentView.findViewById(R.id.picker_point_layout);
            // The main area leaves the dialog for the calendar screen: it starts the activity,
            // broadcasts the close action, then dismisses.
            picker_point_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent toClock = new Intent(context, ClockInCalendarActivity.class);
                    toClock.putExtra("share_source_key",sourse);
                    context.startActivity(toClock);
                    sendCloseDialogBroadcast(context);
                    if (dialog!=null){
                        dialog.dismiss();
                    }

                }
            });

            // The bean's type picks the layout. Example: type 1, intro "A" and awardIntro "B" give
            // title A, "B" in picker_message2, and fixed text in picker_message and the button.
            // Type 2 with the same values gives title A, "B" in picker_message, and
            // picker_message2 hidden.
            if (PickPoint!=null){
                if (PickPoint.getType()==1){
                    // An empty intro keeps the layout's default title instead of blanking it; the
                    // same holds for awardIntro below.
                    if (!TextUtils.isEmpty(PickPoint.getIntro())){
                        picker_title.setText(PickPoint.getIntro());
                    }
                    if (!TextUtils.isEmpty(PickPoint.getAwardIntro())){
                        picker_message2.setText(PickPoint.getAwardIntro());
                    }
                    picker_message.setText("已完成连续打卡任务\n 快去领取奖励吧 ");
                    start_tosay.setText("去领取奖励");

                }else {
                    if (!TextUtils.isEmpty(PickPoint.getIntro())){
                        picker_title.setText(PickPoint.getIntro());
                    }
                    if (!TextUtils.isEmpty(PickPoint.getAwardIntro())){
                        picker_message.setText(PickPoint.getAwardIntro());
                    }
                    // INVISIBLE rather than GONE, so the row keeps its space and the layout does
                    // not shift.
                    picker_message2.setVisibility(View.INVISIBLE);
                    start_tosay.setText("查看连续奖励");
                }
            }
            // The close icon only broadcasts and dismisses; unlike the main area it opens no
            // screen.
            ImageView colse = contentView.findViewById(R.id.colse_pick_dialog);
            colse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendCloseDialogBroadcast(context);
                    if (dialog!=null){
                        dialog.dismiss();
                    }

                }
            });
            // The progress animation is always hidden in this dialog.
            LottieAnimationView progress_bar = contentView.findViewById(R.id.progress_bar);
            progress_bar.setVisibility(View.GONE);

            // Wraps the content in both directions, so the view's own layout decides the dialog's
            // size.
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
        /**
         * Static, so code outside a dialog can send the same close signal. Only receivers
         * registered through KLocalReceiverManager for the exact action string
         * "close_share_dialog" see it.
         */
        public static void sendCloseDialogBroadcast(Context context){
            Intent intent = new Intent("close_share_dialog");
            KLocalReceiverManager.sendBroadcast(context,intent);
        }
    }
}
