/*
 * Third ad card layout with a large title above the ad image, where the gaps for the logo, title
 * and button are fixed in dp and shrunk by the base class rate after inflation. The constructors
 * turn the dp constants into pixels. onFinishInflate finds the children and rewrites their layout
 * params. show then fills in the title, logo, image, button text and optional background.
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

public class GDTStyle3RelativeLayout extends GDTBaseRelativeLayout {
    private Button mBtnShowNow;
    private ImageView mIvBigPic;
    private ImageView mIvLogo;
    private ImageView mIvGg;
    private TextView mTvBigTitle;
    private TextView mTvTitle;
    private static final float mBigPicLayoutRate = 0.544f;

    private int mLogoMarginTop;
    private int mTitleMarginTop;
    private int mButtonMarginTop;
    private int mBigPicLayoutMarginTop;
    private int mBigPicLayoutMarginLeft;
    private int mBigTitleMarginTop;

    public GDTStyle3RelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public GDTStyle3RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GDTStyle3RelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs after the base constructor has computed mRate; at density 3, the 55dp gap for the large
     * title becomes 165px before scaling.
     */
    private void init(Context context) {
        mLogoMarginTop = dp2px(context, 23);
        mTitleMarginTop = dp2px(context, 22);
        mButtonMarginTop = dp2px(context, 16);
        mBigPicLayoutMarginTop = dp2px(context, 45);
        mBigPicLayoutMarginLeft = dp2px(context, 7);
        mBigTitleMarginTop = dp2px(context, 55);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvBigPic = findViewById(R.id.big_pic);
        mIvLogo = findViewById(R.id.logo);
        mTvBigTitle = findViewById(R.id.big_title);
        mTvTitle = findViewById(R.id.tv_title);
        mBtnShowNow = findViewById(R.id.btn_to_view_more);
        mIvGg = findViewById(R.id.sdk_bg);
        // The logo, title and button must be LinearLayout children, and the large title and image
        // RelativeLayout children, or these casts throw ClassCastException.
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) mIvLogo.getLayoutParams();
        layoutParams7.setMargins(0, (int) (mLogoMarginTop * getRate()), 0, 0);
        mIvLogo.setLayoutParams(layoutParams7);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mTvBigTitle.getLayoutParams();
        // Only the top margin is kept from this call; the left and right margins from the XML are
        // reset to zero here.
        layoutParams1.setMargins(0, (int) (mBigTitleMarginTop * getRate()), 0, 0);
        mTvBigTitle.setLayoutParams(layoutParams1);

        layoutParams1 = (RelativeLayout.LayoutParams) mIvBigPic.getLayoutParams();
        layoutParams1.setMargins(mBigPicLayoutMarginLeft, (int) (mBigPicLayoutMarginTop * getRate()), mBigPicLayoutMarginLeft, 0);
        // The side margins stay unscaled at 7dp each: at 1080px wide, density 3 and rate 0.941,
        // (1080 − 42) × 0.544 × 0.941 ≈ 531px.
        layoutParams1.height = (int) ((Utils.getScreenMetrics(getContext()).widthPixels - mBigPicLayoutMarginLeft * 2) * mBigPicLayoutRate * getRate());
        mIvBigPic.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
        layoutParams.setMargins(0, (int) (mTitleMarginTop * getRate()), 0, 0);
        mTvTitle.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) mBtnShowNow.getLayoutParams();
        layoutParams.setMargins(0 , (int) (mButtonMarginTop * getRate()), 0, 0);
        mBtnShowNow.setLayoutParams(layoutParams);
    }

    @Override
    public void show(String title, String logoUrl, Bitmap bigPicBitmap, Animation animation, boolean isDownload, Bitmap bgBitmap) {
        mTvTitle.setText(title);
        ImageLoader.getInstances().displayImage(logoUrl, mIvLogo);
        mIvBigPic.setImageBitmap(bigPicBitmap);
        mIvBigPic.setAnimation(animation);
        mBtnShowNow.setText(isDownload ? "立即下载" : "立即查看");
        // A null bgBitmap keeps the background image from the layout.
        if (bgBitmap != null) {
            mIvGg.setImageBitmap(bgBitmap);
        }
    }

}
