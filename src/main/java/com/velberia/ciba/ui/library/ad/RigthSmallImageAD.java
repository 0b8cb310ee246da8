package com.velberia.ciba.ui.library.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Ad card with title and text on the left and a small image on the right; below them the ad
 * mark, "remove ads" and close.
 */
public class RigthSmallImageAD {

    private final LinearLayout mRoot;
    private final TextView mTitle;
    private final TextView mContent;
    private final ImageView mImage;
    private final View mSign;
    private final View mRemoveAll;
    private final View mClose;

    public static RigthSmallImageAD getInstance(Context context) {
        return new RigthSmallImageAD(context);
    }

    private RigthSmallImageAD(Context context) {
        int pad = AdCardViews.dp(context, 12);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.HORIZONTAL);
        mRoot.setPadding(pad, pad, pad, pad);
        mRoot.setLayoutParams(AdCardViews.matchWrap());

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setMaxLines(2);
        mContent = new TextView(context);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mContent.setTextColor(Color.DKGRAY);
        mContent.setMaxLines(2);
        LinearLayout row = new LinearLayout(context);
        View[] rowViews = AdCardViews.bottomRow(context, row);
        mSign = rowViews[0];
        mRemoveAll = rowViews[1];
        mClose = rowViews[2];
        mSign.setVisibility(View.GONE);
        left.addView(mTitle);
        left.addView(mContent);
        left.addView(row);
        mRoot.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(AdCardViews.dp(context, 110),
                AdCardViews.dp(context, 74));
        imageParams.leftMargin = pad;
        AdCardViews.setCorner(mImage, AdCardViews.dp(context, 4));
        mRoot.addView(mImage, imageParams);
    }

    public View getView() {
        return mRoot;
    }

    public ImageView getBgImageView() {
        return mImage;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    /**
     * Shows the ad mark, for an ad served by the ad network.
     */
    public void showBaiDuSign() {
        mSign.setVisibility(View.VISIBLE);
    }

    public void setOnClickListener(FullAdOnClickListener listener) {
        AdCardViews.wire(mRoot, mRemoveAll, mClose, listener);
    }
}
