package com.velberia.protect;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.velberia.R;

/**
 * Raises a service to the foreground without leaving a notification on screen: the service goes
 * foreground under NOTICE_ID, then this service takes the same id, leaves foreground and cancels
 * it, which removes the shared notification.
 */
public class NoticeService extends Service {

    /**
     * The caller and this service must use this same id, or the cancel would not remove the
     * caller's notification.
     */
    private static final int NOTICE_ID = 1001;

    /**
     * Below API 18 a blank notification is enough. From 18 to 25 a real one is shown and removed
     * by NoticeService. From 26 on the caller keeps its own channel notification, so nothing is
     * done here.
     */
    public static void setForeground(Service service) {
        if (Build.VERSION.SDK_INT < 18) {
            service.startForeground(NOTICE_ID, new Notification());
        } else if (Build.VERSION.SDK_INT < 26) {
            service.startForeground(NOTICE_ID, buildNotification(service));
            // Started only after startForeground, so the notification with this id is already
            // posted when this service takes it over.
            service.startService(new Intent(service, NoticeService.class));
        }
    }

    private static Notification buildNotification(Context context) {
        // A builder without a channel; it is only reached below API 26.
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.icon_default_share);
        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 18 && Build.VERSION.SDK_INT < 26) {
            startForeground(NOTICE_ID, buildNotification(this));
            // The handler is bound to the main looper, since onCreate runs there. The 100 ms delay
            // lets startForeground finish before it is undone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopForeground(true);
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(NOTICE_ID);
                    // The service stops itself once the notification is gone, so it does not keep
                    // running.
                    stopSelf();
                }
            }, 100);
        } else {
            // Outside API 18 to 25 there is nothing to remove, so the service stops at once.
            stopSelf();
        }
    }
}
