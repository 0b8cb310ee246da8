/*
 * Inflated ad card that shrinks its fixed dp margins and sizes by the base class rate once its XML
 * children exist. The constructors convert the dp constants to pixels. onFinishInflate then finds
 * the children and rewrites their layout params. show fills the views with ad content afterwards,
 * so it must run only after inflation has finished, or the view fields are still null.
 */
package com.velberia.comui.gdtad;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;

public class GDTStyle1RelativeLayout extends GDTBaseRelativeLayout {
    private static final String TAG = "GDTRelativeLayout";

    private LinearLayout mLlBigPicLayout;
    private ImageView mIvLine;
    private ImageView mIvLogo;
    private ImageView mIvBigPic;
    private TextView mTvTitle;
    private Button mBtnShowNow;
    private ImageView mIvGg;

    private static final float mBigPicLayoutRate = 0.685f;
    private static final float mBigPicRate = 0.562f;

    private int mLogoMarginTop;
    private int mLineMarginTop;
    private int mBigPicLayoutMarginTop;
    private int mBigPicMarginTop;

    public GDTStyle1RelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public GDTStyle1RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GDTStyle1RelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs after the base constructor has computed mRate. These values stay unscaled pixels until
     * onFinishInflate; for example, 55dp is 165px at density 3.
     */
    private void init(Context context) {
        mLogoMarginTop = dp2px(context, 55);
        mLineMarginTop = dp2px(context, 77);
        mBigPicLayoutMarginTop = dp2px(context, 167);
        mBigPicMarginTop = dp2px(context, 6);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvBigPic = findViewById(R.id.big_pic);
        mIvLogo = findViewById(R.id.logo);
        mLlBigPicLayout = findViewById(R.id.big_pic_layout);
        mIvLine = findViewById(R.id.iv_line);
        mTvTitle = findViewById(R.id.tv_title);
        mBtnShowNow = findViewById(R.id.btn_to_view_more);
        mIvGg = findViewById(R.id.sdk_bg);
        // The cast requires the logo to sit directly in a RelativeLayout in the XML, or it throws
        // ClassCastException. With a 1920px screen height, a 120px navigation bar and no 0.8
        // reduction, the rate is 1920/2040 ≈ 0.941, so the 165px margin becomes 155px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvLogo.getLayoutParams();
        layoutParams.setMargins(0, (int) (mLogoMarginTop * getRate()), 0, 0);
        mIvLogo.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) mIvLine.getLayoutParams();
        layoutParams.setMargins(0, (int) (mLineMarginTop * getRate()), 0, 0);
        // The line's XML size is multiplied by the rate, so the layout must give it fixed pixel
        // dimensions rather than the negative MATCH_PARENT or WRAP_CONTENT constants.
        layoutParams.height = (int) (layoutParams.height * getRate());
        layoutParams.width = (int) (layoutParams.width * getRate());
        mIvLine.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) mLlBigPicLayout.getLayoutParams();
        layoutParams.setMargins(0, (int) (mBigPicLayoutMarginTop * getRate()), 0, 0);
        // The height follows the screen width, not the inflated size: at 1080px wide and rate
        // 0.941, 1080 × 0.685 × 0.941 ≈ 696px.
        layoutParams.height = (int) (Utils.getScreenMetrics(getContext()).widthPixels * mBigPicLayoutRate * getRate());
        mLlBigPicLayout.setLayoutParams(layoutParams);
        // Padding is scaled first, because the height below and the title padding read back the
        // already scaled values.
        mIvBigPic.setPadding((int) (mIvBigPic.getPaddingLeft() * getRate()), 0, (int) (mIvBigPic.getPaddingRight() * getRate()), 0);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mIvBigPic.getLayoutParams();
        layoutParams1.setMargins(0, (int) (mBigPicMarginTop * getRate()), 0, 0);
        layoutParams1.height = (int) ((Utils.getScreenMetrics(getContext()).widthPixels - mIvBigPic.getPaddingLeft() - mIvBigPic.getPaddingRight()) * mBigPicRate * getRate());
        mIvBigPic.setLayoutParams(layoutParams1);
        mTvTitle.setPadding(mIvBigPic.getPaddingLeft(), 0, mIvBigPic.getPaddingRight(), 0);
    }

    @Override
    public void show(String title, String logoUrl, Bitmap bigPicBitmap, Animation animation, boolean isDownload, Bitmap bgBitmap) {
        mTvTitle.setText(title);
        ImageLoader.getInstances().displayImage(logoUrl, mIvLogo, true);
        mIvBigPic.setImageBitmap(bigPicBitmap);
        mIvBigPic.setAnimation(animation);
        mBtnShowNow.setText(isDownload ? "立即下载" : "立即查看");
        // A null bgBitmap keeps the background image from the layout.
        if (bgBitmap != null) mIvGg.setImageBitmap(bgBitmap);
    }

}
