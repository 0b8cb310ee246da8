/*
 * Shows an image file stretched to fill the area inside the view's padding. setFreshView stores
 * the path, sets the flag and invalidates. Every onDraw then decodes the file again, copies it to
 * a mutable ARGB_8888 bitmap, scales it to the content size, draws it at the padding offset and
 * recycles both bitmaps. When decoding fails, a toast is shown on each draw pass.
 */
package com.velberia.sharecard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.ciba.ui.library.toast.KToast;

public class SharePreView extends View {

    private String fileName;
    private boolean isRefresh = false;
    private  Context context;


    public SharePreView(Context context) {
        super(context);
        this.context = context;
    }

    public SharePreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SharePreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isRefresh){
            Bitmap decoded = BitmapFactory.decodeFile(fileName);
            // BitmapFactory.decodeFile returns null for a missing or undecodable file, which leads
            // to the toast branch.
            Bitmap bmp = decoded != null ? decoded.copy(Bitmap.Config.ARGB_8888, true) : null;
            if(bmp != null){
                int orignalWidth = bmp.getWidth();
                int orignalHeight = bmp.getHeight();

                // 将图片缩放到去掉内边距后的区域
                int dw = this.getWidth()-this.getPaddingLeft()-this.getPaddingRight();
                int dy = this.getHeight()-this.getPaddingBottom()-this.getPaddingTop();
                // The X and Y scales are independent, so the aspect ratio is not kept. For
                // example, a 1000x500 image drawn into a 300x300 content area gives scales of 0.3
                // and 0.6.
                float scaleX = dw / (float)orignalWidth;
                float scaleY = dy / (float)orignalHeight;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleY);
                Bitmap bm = Bitmap.createBitmap(bmp,0,0,orignalWidth,orignalHeight,matrix,true);
                canvas.drawBitmap(bm,this.getPaddingLeft(),this.getPaddingTop(),null);

                // Both bitmaps are created fresh on every draw, so recycling them after drawing
                // keeps their memory from building up across redraws.
                bmp.recycle();
                bm.recycle();
            }else {
                KToast.show(context,"预览图加载失败，请重新进入加载");
            }
        }
    }

    public void setFreshView(String fileName){
        this.fileName = fileName;
        isRefresh = true;
        invalidate();
    }

}
