/*
 * Draws the lines of the syn_hint_array string array centred one below another, with a tinted icon
 * beneath them. init loads the array once and turns the drawable, tinted with the themed color_11
 * through SRC_ATOP, into a bitmap. onDraw splits the height left after top and bottom padding into
 * one row per text plus one row for the icon.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;

/**
 * 你如果写提醒文字的布局太麻烦，就用这个textView吧
 */
public class SynHintTextView extends StylableTextView{
    private String[] mTexts;
    private Paint mPaint = new Paint();
    private Context mContext;
    private static final String TAG = "SynHintTextView";

    private Bitmap mIconBitmap;

    public SynHintTextView(Context context) {
        super(context);
        init();
    }

    public SynHintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SynHintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The icon is converted to a bitmap only once here, so later onDraw calls reuse it and never
     * redraw the drawable.
     */
    private void init(){
        mContext = getContext();
        mTexts = mContext.getResources().getStringArray(R.array.syn_hint_array);
       Drawable drawable = mContext.getResources().getDrawable(R.drawable.oxford_syn_entery_icon);
       if (drawable != null){
           drawable.setColorFilter(mContext.getResources()
                           .getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_11)),
                   PorterDuff.Mode.SRC_ATOP);
           mIconBitmap = drawableToBitmap(drawable);
       }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: height 200, padding 10 and three texts give 180 usable pixels and itemH = 45.
        // The text baselines fall at 55, 100 and 145, and the icon top at 10 + 135 + 22 = 167.
        int height = getHeight() - mContext.getResources().getDimensionPixelSize(R.dimen.oxford_syn_hint_padding_top_bottom) *2;
        int width = getWidth();
        int itemH = height / (mTexts.length + 1);
        int paddingH = mContext.getResources().getDimensionPixelSize(R.dimen.oxford_syn_hint_padding_top_bottom);
        for (int i =0; i<mTexts.length; i++) {
            mPaint.setColor(mContext.getResources()
                    .getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_11)));
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    mContext.getResources().getDisplayMetrics()));
            // drawText takes a baseline, so each line sits on the bottom edge of its row. x
            // centres the measured text within the width.
            float x = width/2-mPaint.measureText(mTexts[i])/2;
            canvas.drawText(mTexts[i], x, itemH*i+paddingH+itemH , mPaint);
            // The reset clears colour, anti-aliasing and size, which is why each pass of the loop
            // sets all three again.
            mPaint.reset();
        }
        mPaint.setColor(mContext.getResources()
                .getColor(ThemeUtil.getThemeResourceId(mContext, R.color.color_11)));
        int left = width/2-mIconBitmap.getWidth()/2;
        int top = paddingH + itemH * mTexts.length + itemH/2;
        Log.e(TAG, "left = "+left+";  top = "+top+"");
        canvas.drawBitmap(mIconBitmap, left, top, mPaint );
        mPaint.reset();
    }

    /**
     * Renders the drawable at its intrinsic size, and Bitmap.createBitmap throws if either size is
     * zero or less. A non-opaque drawable gets ARGB_8888 so its alpha is kept; an opaque one uses
     * the smaller RGB_565.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
