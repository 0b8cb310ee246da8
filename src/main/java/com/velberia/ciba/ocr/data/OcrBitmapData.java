package com.velberia.ciba.ocr.data;

import android.graphics.Bitmap;

/**
 * Carries the image used for recognition together with the text shown for its result.
 */
public class OcrBitmapData {

    //识别时用到的图像
    public Bitmap bitmap;
    //用于 显示 OCR识别结果
    public String strData;
}
