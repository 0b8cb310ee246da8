package com.velberia.ciba.ui.library.ad;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Full-width image ad card, with right-angled or rounded corners; below the image the ad mark,
 * "remove ads" and close.
 */
public class FullColumnAd {

    private final LinearLayout mRoot;
    private final ImageView mImage;
    private final View mRemoveAll;
    private final View mClose;
    private final float mRadius;

    public static FullColumnAd getInstance(Context context) {
        return new FullColumnAd(context);
    }

    private FullColumnAd(Context context) {
        int pad = AdCardViews.dp(context, 12);
        mRadius = AdCardViews.dp(context, 6);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setPadding(pad, pad, pad, pad);
        mRoot.setLayoutParams(AdCardViews.matchWrap());

        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImage.setAdjustViewBounds(true);
        mRoot.addView(mImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        View[] rowViews = AdCardViews.bottomRow(context, row);
        mRemoveAll = rowViews[1];
        mClose = rowViews[2];
        mRoot.addView(row);
        setRoundAnglesModel();
    }

    public View getView() {
        return mRoot;
    }

    public ImageView getBgImageView() {
        return mImage;
    }

    public void setRigthAnglesModel() {
        AdCardViews.setCorner(mImage, 0);
    }

    public void setRoundAnglesModel() {
        AdCardViews.setCorner(mImage, mRadius);
    }

    public void setOnClickListener(FullAdOnClickListener listener) {
        AdCardViews.wire(mRoot, mRemoveAll, mClose, listener);
    }
}
