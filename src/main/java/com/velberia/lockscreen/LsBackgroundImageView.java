/*
 * An ImageView that, once a ColorGenCallBack is set, reports colors for each image set through
 * setImageBitmap or setImageResource. If the ls_word_bg tag names a key with a non-empty color in
 * LsShadowCache, that value is passed at once. Otherwise Palette extracts swatches asynchronously,
 * and Utils.getMajorColors picks the ones handed on. Callers must set the tag before the image for
 * the cache to apply.
 */
package com.velberia.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.palette.graphics.Palette;

import com.velberia.R;
import com.velberia.lockscreen.utils.LsShadowCache;
import com.velberia.util.Utils;

import java.util.List;

public class LsBackgroundImageView extends AppCompatImageView {
    public static final String TAG = "MyImageView";

    /**
     * While null, no color work is done, so images set before setCallBack are never analysed.
     */
    private ColorGenCallBack callBack;

    public LsBackgroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    public LsBackgroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LsBackgroundImageView(Context context) {
        super(context);
    }

    /**
     * The result arrives asynchronously as a swatch list with a null color value, the reverse of
     * the cache path. recycle is true only for bitmaps this class decoded itself. The callback
     * field is read when generation finishes, not when it starts.
     */
    private void doPaletteGenerate(final Bitmap bitmap, final boolean recycle) {
        // 生成调色板Palette对象, 并取出其主要颜色
        final long start = System.currentTimeMillis();
        if(bitmap != null){
            Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    Log.d(TAG, "============doPaletteGenerate================ use " + (System.currentTimeMillis() - start)+"ms");

                    if (palette == null) {
                        return;
                    }
                    try{
                        List<Palette.Swatch> swatchList = Utils.getMajorColors(palette);
                        if (callBack != null) {
                            callBack.onGen(swatchList, null);
                        }
                        if (recycle) {
                            // Recycled after the callback, once the swatches have been computed.
                            bitmap.recycle();
                        }

                    }catch (Exception e){
                        Log.w(TAG, "exception of Palette", e);
                    }
                }
            });
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (callBack!=null) {
            String key = (String) getTag(R.id.ls_word_bg);
            Log.d(TAG, "setImageBitmap key:"+ key);
            if (!Utils.isNull(key)) {
                String colorValue = LsShadowCache.getColor(key);
                Log.d(TAG, "setImageBitmap use cache colorValue:"+ colorValue);
                if (colorValue!=null && colorValue.length()>0) {
                    callBack.onGen(null, colorValue);
                    return;
                }
            }
            doPaletteGenerate(bm, false);
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (callBack!=null) {
            String key = (String) getTag(R.id.ls_word_bg);
            Log.d(TAG, "setImageResource key:"+ key);
            if (!Utils.isNull(key)) {
                String colorValue = LsShadowCache.getColor(key);
                Log.d(TAG, "setImageResource use cache colorValue:"+ colorValue);
                if (colorValue!=null && colorValue.length()>0) {
                    callBack.onGen(null, colorValue);
                    return;
                }
            }
            // This bitmap is decoded only for color extraction and is separate from the drawable
            // shown, so doPaletteGenerate recycles it.
            Bitmap bm = BitmapFactory.decodeResource(getResources(), resId);
            doPaletteGenerate(bm, true);
        }
    }


    /**
     * An exception thrown while drawing is logged instead of propagating out of the draw pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);

        } catch (Exception e) {
            Log.e(TAG, "onDraw", e);
        }
    }

    public void setCallBack(ColorGenCallBack callBack) {
        this.callBack = callBack;
    }



    public interface ColorGenCallBack {
        void onGen(List<Palette.Swatch> swatches, String colorValue);
    }
}
