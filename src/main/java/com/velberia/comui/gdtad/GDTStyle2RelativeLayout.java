/*
 * Second ad card layout whose fixed dp gaps around the logo, image, title and button are shrunk by
 * the base class rate after inflation. The constructors turn the dp constants into pixels.
 * onFinishInflate finds the children and rewrites their layout params, and show later fills them
 * with ad content. The side margins of the image area stay at their dp value; only its top margin
 * and height are scaled.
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

public class GDTStyle2RelativeLayout extends GDTBaseRelativeLayout {

    private LinearLayout mLlBigPicLayout;
    private ImageView mIvLine;
    private ImageView mIvLogo;
    private ImageView mIvBigPic;
    private TextView mTvTitle;
    private Button mBtnShowNow;
    private ImageView mIvGg;
    private static final float mBigPicLayoutRate = 0.544f;

    private int mLogoMarginTop;
    private int mTitleMarginTop;
    private int mButtonMarginTop;
    private int mBigPicLayoutMarginTop;
    private int mBigPicLayoutMarginLeft;

    public GDTStyle2RelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public GDTStyle2RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GDTStyle2RelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called after the base constructor has set mRate. The values are unscaled pixels; for
     * example, 11dp is 33px at density 3.
     */
    private void init(Context context) {
        mLogoMarginTop = dp2px(context, 23);
        mTitleMarginTop = dp2px(context, 23);
        mButtonMarginTop = dp2px(context, 26);
        mBigPicLayoutMarginTop = dp2px(context, 131);
        mBigPicLayoutMarginLeft = dp2px(context, 11);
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

        // The logo, title and button must be LinearLayout children in the XML, while the line,
        // image area and image must be RelativeLayout children, or these casts throw
        // ClassCastException.
        LinearLayout.LayoutParams logoLayoutParams = (LinearLayout.LayoutParams) mIvLogo.getLayoutParams();
        logoLayoutParams.setMargins(0, (int) (mLogoMarginTop * getRate()), 0, 0);
        mIvLogo.setLayoutParams(logoLayoutParams);

        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) mIvLine.getLayoutParams();
        // This scales the line's XML size, so the layout must give it fixed pixel dimensions, not
        // the negative MATCH_PARENT or WRAP_CONTENT values.
        layoutParams7.height = (int) (layoutParams7.height * getRate());
        layoutParams7.width = (int) (layoutParams7.width * getRate());
        mIvLine.setLayoutParams(layoutParams7);


        layoutParams7 = (RelativeLayout.LayoutParams) mLlBigPicLayout.getLayoutParams();
        layoutParams7.setMargins(mBigPicLayoutMarginLeft, (int) (mBigPicLayoutMarginTop * getRate()), mBigPicLayoutMarginLeft, 0);
        // The height is the width minus both side margins, times 0.544 and the rate: at 1080px
        // wide, density 3 and rate 0.941, (1080 − 66) × 0.544 × 0.941 ≈ 519px.
        layoutParams7.height = (int) ((Utils.getScreenMetrics(getContext()).widthPixels - mBigPicLayoutMarginLeft * 2) * mBigPicLayoutRate * getRate());
        mLlBigPicLayout.setLayoutParams(layoutParams7);

        // The image gets the same margins and height as the image area, so its box matches the
        // area's size and offset.
        layoutParams7 = (RelativeLayout.LayoutParams) mIvBigPic.getLayoutParams();
        layoutParams7.setMargins(mBigPicLayoutMarginLeft, (int) (mBigPicLayoutMarginTop * getRate()), mBigPicLayoutMarginLeft, 0);
        layoutParams7.height = (int) ((Utils.getScreenMetrics(getContext()).widthPixels - mBigPicLayoutMarginLeft * 2) * mBigPicLayoutRate * getRate());
        mIvBigPic.setLayoutParams(layoutParams7);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
        layoutParams1.setMargins(0, (int) (mTitleMarginTop * getRate()), 0, 0);
        mTvTitle.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBtnShowNow.getLayoutParams();
        layoutParams.setMargins(0, (int) (mButtonMarginTop * getRate()), 0, 0);
        mBtnShowNow.setLayoutParams(layoutParams);
    }

    @Override
    public void show(String title, String logoUrl, Bitmap bigPicBitmap, Animation animation, boolean isDownload, Bitmap bgBitmap) {
        mTvTitle.setText(title);
        ImageLoader.getInstances().displayImage(logoUrl, mIvLogo);
        mIvBigPic.setImageBitmap(bigPicBitmap);
        mIvBigPic.setAnimation(animation);
        mBtnShowNow.setText(isDownload ? "立即下载" : "立即查看");
        // A null background leaves the image from the layout in place.
        if (bgBitmap != null) {
            mIvGg.setImageBitmap(bgBitmap);
        }
    }
}
