/*
 * Loads icon drawables by URL through three tiers: an in-memory map of soft references, a file on
 * external storage, then a background network download. A hit in either of the first two tiers
 * returns the drawable at once. A miss returns null and later delivers the downloaded drawable
 * through the callback. A single shared instance holds the context from the most recent GetObject
 * call and uses it for file reads and writes.
 */
package com.velberia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velberia.file.SDFile;
import com.velberia.interfaces.ImageCallback;

import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AsyncIcoLoader {
	private static AsyncIcoLoader m_object = new AsyncIcoLoader();
	public static AsyncIcoLoader GetObject(Context ctx){
		// Each call replaces the context for every user of the shared instance.
		m_object.m_ctx = ctx;
		return m_object;
	}
	
    private Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
    private Context m_ctx;
    private AsyncIcoLoader(){
    	
    }
    
    public void RemoveAll(){imageCache.clear();}
    
    public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
    	// 如果缓存过就从缓存中取出数据
        if (imageCache.containsKey(imageUrl)) {
        	SoftReference<Drawable> softReference=imageCache.get(imageUrl);
        	// A key mapped to null ends the lookup with null, and no download starts.
        	if(softReference==null)return null;
            Drawable d = softReference.get();
            if (d != null) {
                return d;
            }else{
            	// Drops an entry whose drawable the collector has reclaimed, so the file tier is
            	// tried next.
            	imageCache.remove(imageUrl);
            }
        }
        
        Drawable d = SDFile.ReadSDLogoFile(m_ctx, imageUrl);
        if(d!=null){
        	imageCache.put(imageUrl, new SoftReference<Drawable>(d));
            return d;
        }
        
        // The handler binds to the calling thread's looper, so imageLoaded runs on that thread,
        // not on the download thread.
        Handler handler = new Handler() {
        	
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj != null) {
                    imageCallback.imageLoaded((Drawable) msg.obj, imageUrl);
                }
            }
        };
        // 新建一个线程专门去下载图片
        new Thread() {
            @Override
            public void run() {
                // 下载图片的代码写在这里哦
                Drawable drawable = loadImageFromUrl(imageUrl);
                if (drawable != null) {
                    // 给handler发送一个消息，在handler当中会执行imageCallback.imageLoaded()方法 
                    handler.sendMessage(handler.obtainMessage(0, drawable));
                }
            }
        }.start();
        // 刚开始的时候取出来的是空的 所以返回null
        return null;
    }

    // 从网络上加载Drawable
    protected Drawable loadImageFromUrl(String imageUrl) {
        try {
        	Bitmap bitmap =BitmapFactory.decodeStream(new URL(imageUrl).openStream());
        	if(bitmap!=null){
        		if(T.checkSDCard()){
        			SDFile.WriteSDLogoFile(m_ctx,imageUrl, bitmap); 
        		}
        		Drawable d = T.bitmap2drawable(bitmap);
        		// Caching here means a later loadDrawable for the same URL returns the drawable
        		// from memory.
        		imageCache.put(imageUrl, new SoftReference<Drawable>(d));
            	return d;
        	}
        	else{
        		Log.v("", "error:imageUrl="+imageUrl);
        	}
        	return null;
        	
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
       
    }
}
