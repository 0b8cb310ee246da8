package com.velberia.comui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.ILongmanAuthorizationData;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

/**
 * Bar above a Longman entry telling whether the user may read the whole dictionary. Without the
 * permission it shows two lines, the second one a link to the purchase page; tapping it records
 * the purchase trace and opens that page.
 */
public class LongmanAuthorizationView extends LinearLayout {

    private final ImageView mImageView;
    private final TextView mFirstText;
    private final TextView mSecondText;

    public LongmanAuthorizationView(Context context) {
        this(context, null);
    }

    public LongmanAuthorizationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongmanAuthorizationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 20dp icon with a gap half its size before the text.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mImageView = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(size, size);
        imageParams.rightMargin = size / 2;
        addView(mImageView, imageParams);
        mFirstText = new TextView(context);
        mFirstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Colours are resolved once, from the theme current at construction.
        mFirstText.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_3));
        addView(mFirstText);
        mSecondText = new TextView(context);
        mSecondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mSecondText.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_11));
        addView(mSecondText);
    }

    public void setData(final ILongmanAuthorizationData data) {
        // data must not be null. Every call makes the bar visible again; hiding it is up to the
        // caller.
        setVisibility(VISIBLE);
        // With no image the icon is hidden rather than keeping an earlier picture.
        if (TextUtils.isEmpty(data.img())) {
            mImageView.setVisibility(GONE);
        } else {
            mImageView.setVisibility(VISIBLE);
            ImageLoader.getInstances().displayImage(data.img(), mImageView);
        }
        if (data.permission() == ILongmanAuthorizationData.HAS_PERMISSION) {
            mFirstText.setText(data.hasPermissionText());
            mSecondText.setVisibility(GONE);
            // setOnClickListener marks a view clickable even when given null, so
            // setClickable(false) must come after it.
            setOnClickListener(null);
            setClickable(false);
        } else {
            mFirstText.setText(data.noPermissionFirstText());
            mSecondText.setText(data.noPermissionSecondText());
            mSecondText.setVisibility(VISIBLE);
            // jumpUrl is read at tap time. When it is empty, the tap does nothing and no trace is
            // recorded.
            setOnClickListener(v -> {
                if (!TextUtils.isEmpty(data.jumpUrl())) {
                    // The trace is recorded before the page opens.
                    PayTraceEditor.newInstance().addBuyTrace(data);
                    Utils.startTransaction(getContext(), data.jumpUrl());
                }
            });
        }
    }
}
