/*
 * Callback that receives a loaded drawable together with its image URL.
 */
package com.velberia.Interface;

import android.graphics.drawable.Drawable;

/** 
 * 异步加载图片回调函数 
 */ 
public interface ImageCallback { 
    public void imageLoaded(Drawable imageDrawable, String imageUrl); 
}
