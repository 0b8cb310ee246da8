/*
 * Holds static hooks that an app calls from its activity lifecycle, input and permission callbacks
 * to collect page, touch, battery and custom-event data in the static fields of
 * com.cn21.ued.apm.a.a_2. onResume moves the current page fields B and C into D and E and stamps
 * H. onPause, through upUbUe, stamps I, queues records through service.f, wakes the consumer via
 * a_2.a and may take a screenshot. onStop and onHomeKeyDown set w to false and stamp y, so a
 * resume 30 s or more later starts a new session. Almost every method swallows its exceptions.
 */
package com.cn21.ued.apm.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.cn21.ued.apm.a.a_2;

import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 外部直接调用的方法
 */
public class UEDAgent {
    private static final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private static String TAG = UEDAgent.class.getName();

    /**
     * Only ACTION_DOWN is recorded, as "x,y". Successive touches are joined with ':', e.g.
     * "10.0,20.0:30.5,40.0", until upUbUe resets F to "".
     */
    public static void dispatchTouchEvent(MotionEvent event) {
        try {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                String eventStr = event.getX() + "," + event.getY();
                if (l.al(a_2.F)) {
                    a_2.F = (eventStr);
                } else {
                    a_2.F += (":" + eventStr);
                }
            }
        } catch (Exception e) {

        }

    }

    public static void getBattery(Context context) {
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // A null receiver returns the sticky battery intent without registering anything.
            Intent batteryStatus = context.registerReceiver(null, ifilter);
            //获得当前电量
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            //获得手机总电量
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            //获得手机的电量百分比
            int percentage = level * 100 / scale;
            // Integer division truncates, for example level 3 and scale 5 give "60%". A null
            // intent or a zero scale throws, which is swallowed and leaves a_2.k unchanged.
            a_2.k = percentage + "%";

        } catch (Exception e) {

        }
    }

    /**
     * 调用直接发送数据的接口
     *
     * @param context
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @param userName   登陆账号
     * @param detail     原因
     * @param errorName  错误名称
     * @param os         机型
     * @param appVersion 版本
     * @param funName    方法名称
     * @param errorLine  错误行
     * @param errorInfo  定义的错误信息
     */
    public static void httpReport(Context context, Date startTime, String endTime, String userName, String detail
            , String errorName, String os, String appVersion, String funName, String errorLine, String errorInfo) {
        try {
            // Queues the report only when l.al(a_2.A) is false. A is set to "" by onHomeKeyDown
            // and by a session reset in onResume.
            if (!l.al(a_2.A)) {
                com.cn21.ued.apm.service.f.a(startTime, endTime, userName, detail
                        , errorName, os, appVersion, funName, errorLine, errorInfo);
                a_2.a(context, "唤醒消费者");
            }

        } catch (Exception e) {

        }
    }


    public static void init(Context context) {
        try {

            // onError and getBattery catch their own exceptions, so only a failure in this a_2.a
            // call skips the later steps.
            a_2.a(context, "init 启动消费者线程");
            onError(context);
            //获取电量
            getBattery(context);
        } catch (Exception e) {

        }

    }

    public static boolean isAppOnForeground(Context context) {
        boolean isForeground = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = context.getPackageName();
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                isForeground = false;
            } else {
                // Only an entry for this package with IMPORTANCE_FOREGROUND counts. A null process
                // list leaves the result false.
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isForeground = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
        return isForeground;
    }

    public static void onCreate(Context context) {
    }


    /**
     * 使用出错监控
     *
     * @param context
     */
    public static void onError(Context context) {
        try {
            com.cn21.ued.apm.service.c.ad().init(context);
        } catch (Exception e) {
        }
    }

    public static void onHomeKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            // Marks the app as backgrounded and stamps y, so the next onResume can start a new
            // session. It also clears A and the previous-page fields D and E.
            a_2.w = false;
            a_2.y = System.currentTimeMillis();
            a_2.A = "";
            a_2.D = null;
            a_2.E = "";
        }

    }

    public static void onPause(Context context) {
        try {
            upUbUe(context);
        } catch (Exception e) {
            // Exceptions from upUbUe, including a ClassCastException when context is not an
            // Activity, are logged here and not rethrown.
            j.f(TAG,"UEDAgent onPause() exception" );
        }
    }

    public static void onPause(Context context, String pageName) {
        // C is set before upUbUe runs, so the queued page record uses this name.
        a_2.C = pageName;
        onPause(context);
    }

    public static void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1 retries starting the consumer and code 2 retries the pause upload.
            // Other codes are ignored. context must be an Activity, or the cast throws an
            // exception that is not caught here.
            case 1:
                if (com.cn21.ued.apm.b.a_2.a(((Activity) context))) {
                    a_2.a(context, "init 启动消费者线程");
                } else {
                    Toast.makeText(context, "网络请求未授权", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (com.cn21.ued.apm.b.a_2.a(((Activity) context))) {
                    upUbUe(context);
                } else {
                    Toast.makeText(context, "网络请求未授权", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    public static void onResume(Context context) {
        try {
            long nowTime = System.currentTimeMillis();
            // A reset needs w to be false and y to be at least 30000 ms old: stopping at y=1000
            // and resuming at 31000 qualifies. Setting w to true stops further resets until the
            // next stop.
            if (!a_2.w && (nowTime - a_2.y) >= 30000) {
                a_2.A = "";
                a_2.x = true;
                a_2.w = true;
            }
            //启动消费者
            com.cn21.ued.apm.service.c.e(context.getApplicationContext());

            // The copy must come before B is overwritten, so D and E keep the page shown before
            // this one.
            a_2.D = a_2.B;
            a_2.E = a_2.C;
            a_2.B = context.getClass().getName();
            a_2.H = l.d(new Date());
        } catch (Exception e) {

        }
    }

    public static void onResume(Context context, String pageName) {
        onResume(context);
        // C is set after onResume has already copied the old C into E, which keeps E as the
        // previous page name.
        a_2.C = pageName;
    }

    public static void onStop(Context context) {
        try {
            // w is cleared only when no foreground process of this package remains, so switching
            // between the app's own activities keeps the session.
            if (!isAppOnForeground(context)) {
                a_2.w = false;
                a_2.y = System.currentTimeMillis();
            }
        } catch (Exception e) {

        }
    }

    public static void setUserId(String userId) {
        a_2.J = userId;
    }

    // 记录自定义事件的开始时间
    public static void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
        try {
            // Records are keyed by l.h(eventId, ""). A second begin for the same key overwrites
            // the stored start time.
            String eventIdTm = l.h(eventId, "");
            if (!l.al(eventIdTm)) {
                String beginTime = com.cn21.ued.apm.b.a_2.e();
                a_2.z.put(eventIdTm, beginTime);
            }
        } catch (Exception e) {

        }
    }

    // 以记录的开始时间上报自定义事件
    public static void trackCustomEndKVEvent(Context context, String eventId, Properties properties) {
        try {
            String eventIdTm = l.h(eventId, "");
            if (!l.al(eventIdTm)) {
                // The stored start time is not removed, so a repeated end event for the same id
                // reuses it.
                String startTime = (String) a_2.z.get(eventIdTm);
                String endTime = com.cn21.ued.apm.b.a_2.e();
                if (!l.al(startTime) && !l.al(a_2.A)) {
                    com.cn21.ued.apm.service.f.a(eventIdTm, properties, startTime, endTime);
                    a_2.a(context, "唤醒消费者");
                }
            }
        } catch (Exception e) {

        }

    }

    // 上报单点自定义事件，开始与结束时间相同
    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        try {
            String eventIdTm = l.h(eventId, "");
            if (!l.al(eventIdTm)) {
                // Properties are replaced by an empty instance when b.a_2.a(properties) returns
                // true.
                if (com.cn21.ued.apm.b.a_2.a(properties)) {
                    properties = new Properties();
                }
                String startTime = com.cn21.ued.apm.b.a_2.e();
                if (!l.al(a_2.A)) {
                    // The same timestamp is passed as both start and end, which gives a
                    // zero-length event.
                    com.cn21.ued.apm.service.f.a(eventIdTm, properties, startTime, startTime);
                    a_2.a(context, "唤醒消费者");
                }
            }
        } catch (Exception e) {

        }
    }


    private static void upUbUe(Context context) {
        // Nothing is recorded or reset unless b.a_2.a returns true for this Activity.
        if (com.cn21.ued.apm.b.a_2.a(((Activity) context))) {
            a_2.I = l.d(new Date());
            com.cn21.ued.apm.service.f.a(a_2.B, a_2.C, a_2.D, a_2.E, new
                    Date(), a_2.H, a_2.I);
            com.cn21.ued.apm.service.f.a(a_2.B, a_2.C, a_2.F, new Date());
            a_2.a(context, "唤醒消费者");
            try {
                j.a(TAG, f.o(context));
                j.a(TAG, !com.cn21.ued.apm.util.a.b.ak());
                j.a(TAG, a_2.h.equals(f.c(context, "UED_APM_APP_CHANNEL")));
                j.a(TAG, !d.e(context, a_2.B, null));
                // A screenshot of page B is taken only when all four logged conditions hold. Any
                // exception in this block is swallowed, so the reset of F below still runs.
                if (f.o(context)
                        && !com.cn21.ued.apm.util.a.b.ak()
                        && a_2.h.equals(f.c(context, "UED_APM_APP_CHANNEL"))
                        && !d.e(context, a_2.B, null)
                ) {

                    j.f(TAG, "screen shot...");
                    com.cn21.ued.apm.b.a_2.a((Activity) context, a_2.B);
                }
            } catch (Exception e) {
            }
            a_2.F = "";
        }
    }
}
