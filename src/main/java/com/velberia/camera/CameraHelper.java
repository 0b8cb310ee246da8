/*
 * A lazily created singleton that supplies layout sizes for image scaling and a GMT timestamp for
 * signed requests. getInstance creates the instance under a lock object, so concurrent callers
 * share one instance.
 */
package com.velberia.camera;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;


import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 相机相册相关工具类
 */
public class CameraHelper {

    private static CameraHelper mInstance = null;
    private static final Object lock = new Object();

    private CameraHelper() {
    }

    public static CameraHelper getInstance() {
        synchronized (lock) {
            if (mInstance == null) {
                mInstance = new CameraHelper();
            }
            return mInstance;
        }
    }

    /**
     * 获取根View宽
     *
     * @param rootView 根布局view，用来获取位置进行布局放置控件
     * @return int
     */
    public int getRootWidth(View rootView) {
        // Uses the view's laid-out width, or the display width in pixels when no view is given.
        int wight = 0;
        if (rootView != null) {
            wight = rootView.getWidth();
        } else {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            wight = dm.widthPixels;
        }
        return wight;
    }

    /**
     * 获取根View高
     *
     * @param rootView 根布局view，用来获取位置进行布局放置控件
     * @return int
     */
    public int getRootHeight(View rootView) {
        int height = 0;
        // Uses the view's laid-out height, or the display height in pixels when no view is given.
        if (rootView != null) {
            height = rootView.getHeight();
        } else {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            height = dm.heightPixels;
        }
        return height;
    }

    /**
     * 获取日期格式的时间戳，用于作为信令上传的一个参数
     *
     * @return Date：EEE, dd MMM yyyy HH:mm:ss
     */
    public String getDMTTimeLine() {
        // Formats the current instant in GMT with the US locale, so day and month names are
        // English whatever the device locale. No zone suffix is added; CameraViewModel appends "
        // GMT" itself.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat mFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
        mFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(calendar.getTimeInMillis());
        return mFormat.format(date);
    }

}
