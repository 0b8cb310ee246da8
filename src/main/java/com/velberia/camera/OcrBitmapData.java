/*
 * Pairs an uploaded bitmap with its response text, which is null on failure.
 */
package com.velberia.camera;

import android.graphics.Bitmap;

/**
 * 回调包装图片类
 */
public class OcrBitmapData {
    public Bitmap bitmap;
    public String strData;
}
