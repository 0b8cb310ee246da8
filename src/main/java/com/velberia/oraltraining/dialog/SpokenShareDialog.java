/*
 * Shows a card that sums up the user's speaking progress, with total punch days, gained over total
 * skill points and a verbal count, plus buttons that share an image file to WeChat or Weibo.
 * Callers are expected to use show(Activity, String, SpokenShareBean), which stores the image
 * path, activity and bean before showing the dialog. onCreate runs on the first show, inflates the
 * layout, wires the buttons and fills the card through initView(), which reads the stored bean.
 * The share handlers read imagePath and activity at tap time.
 */
package com.velberia.oraltraining.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.share.ShareUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.oraltraining.bean.SpokenShareBean;
import com.velberia.util.Utils;

public class SpokenShareDialog extends Dialog {
    private String imagePath;
    private View mView;
    private Activity activity;
    private SpokenShareBean spokenShareBean;

    /**
     * This constructor applies R.style.SpokenShareDialogStyle, and the other two take the theme or
     * cancel settings from the caller.
     */
    public SpokenShareDialog(Context context) {
        super(context, R.style.SpokenShareDialogStyle);
    }

    public SpokenShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SpokenShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated once and kept in mView, so it is reused if onCreate runs again.
        if (mView == null){
            mView = LayoutInflater.from(getContext()).inflate(R.layout.spoken_share_layout,null);
        }
        setContentView(mView);
        findViewById(R.id.close_btn).setOnClickListener(v -> dismiss());
        findViewById(R.id.share_weixin).setOnClickListener(v -> {
            ShareUtils.shareImageToWeixin(getContext(), true, imagePath);
        });
        findViewById(R.id.share_weibo).setOnClickListener(v -> {
            ShareBean shareBean = new ShareBean(getContext());
            shareBean.setShareWeiboText(" ");
            // BitmapFactory.decodeFile returns null when the file at imagePath cannot be read or
            // decoded.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            shareBean.setShareBitmap(bitmap);

            // This uses the Activity passed to show(...) rather than the dialog's context.
            ShareUtils.shareWeibo(activity, shareBean);
        });

        initView();
    }

    /**
     * The fields must be set before show(), because onCreate and initView read them during the
     * first display.
     */
    public void show(Activity context, String imagePath, SpokenShareBean spokenShareBean){
        this.imagePath = imagePath;
        this.activity = context;
        this.spokenShareBean = spokenShareBean;
        show();
    }

    private void initView(){
        ImageView logo = findViewById(R.id.iv_user_icon);
        // The stored "uid" value defaults to the visitor string. The avatar is read from
        // Const.LOGO_DIRECTORY followed by that value and cropped round by Utils.toRoundBitmap.
        String token = Utils.getString(getContext(),"uid",getContext().getResources().getString(R.string.visitor));
        String logoPath = Const.LOGO_DIRECTORY+token;
        Bitmap logBitmap = BitmapFactory.decodeFile(logoPath);
        Bitmap circularLogo = Utils.toRoundBitmap(logBitmap);
        logo.setImageBitmap(circularLogo);
        TextView userName = findViewById(R.id.tv_user_name);
        userName.setText(Utils.getUserName(getContext()));
        TextView days = findViewById(R.id.tv_days);
        days.setText(String.valueOf(spokenShareBean.getTotalPunchDays()));
        TextView progress = findViewById(R.id.tv_progress);
        // For example, 12 gained points out of 40 shows as "12/40".
        progress.setText(spokenShareBean.getGainSkillPoints() + "/" + spokenShareBean.getTotalSkillPoints());
        TextView nums = findViewById(R.id.tv_nums);
        // For example, a total of 5 shows as "5个".
        nums.setText(spokenShareBean.getTotalVerbal() + "个");
    }
}
