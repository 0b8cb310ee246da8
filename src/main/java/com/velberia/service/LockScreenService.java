/*
 * Runs the app's own lock screen as a foreground service while the "NewLockScreenSettingActivity"
 * preference is on. onCreate reads that flag. When it is on, the service closes the system lock
 * view through LockScreenProtectTool and registers LockScreenReceiver for screen on/off,
 * user-present, "finish" and the app's own screen broadcasts. On one device brand it also starts a
 * 500 ms poll that emits those own broadcasts. When the flag is off, the service stops itself.
 * invoke is the static start entry used by callers such as the push service, and onDestroy calls
 * it again while the flag is on.
 */
package com.velberia.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;

import com.coolerfall.daemon.Daemon;
import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.lockscreen.LockScreenProtectTool;
import com.velberia.protect.KScreenStateAidlInterface;
import com.velberia.protect.NoticeService;
import com.velberia.receiver.LockScreenReceiver;
import com.velberia.util.LockScreenStatisticsUtils;
import com.velberia.util.Utils;

public class LockScreenService extends Service {

    /**
     * Created in onCreate only when the flag is on; stays null if the keyguard call throws.
     */
    KeyguardManager.KeyguardLock kl;
    LockScreenReceiver mReceiver;
    /**
     * Makes NoticeService.setForeground run only once per service instance, however many start
     * commands arrive.
     */
    private boolean hasSet = false;
    private KScreenStateAidlInterface.Stub mKScreenStateAidlInterface;
    private static final String CHANNEL_ID_LOCKSERVICE = "com.lock.service";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    //创建完毕
    public void onCreate() {
        // Runs first because on API 26+ a service started with startForegroundService must call
        // startForeground promptly.
        initChannelNotification();
        boolean isOn = SharedPreferencesHelper.getBoolean(LockScreenService.this, "NewLockScreenSettingActivity", false);
        Log.e("LockScreenService", isOn + "");
        Utils.canleNotification(new int[]{810},LockScreenService.this);
        Utils.showNotify(getApplicationContext(), "search");
        if (isOn) {
            // Reports the start source that invoke stored, as "from|<source>", when one is set.
            if (!Utils.isNull2(LockScreenStatisticsUtils.from)) {
                LockScreenStatisticsUtils.sendStat("from|" + LockScreenStatisticsUtils.from);
            }
            LockScreenProtectTool.closeSystemLockView(this);
            addScreenListenForOppo();

            Daemon.run(this, LockScreenService.class, 10);
            this.improvePriority();

            try {
                // "keyguard" is the value of Context.KEYGUARD_SERVICE.
                KeyguardManager km = (KeyguardManager)getSystemService("keyguard");
                kl = km.newKeyguardLock("unLock");
            } catch (Exception e) {
                e.printStackTrace();
            }

            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction("finish");
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction("com.velberia.screen.on");
            filter.addAction("com.velberia.screen.off");
            // Receiver priority depends on the install: Integer.MAX_VALUE for one specific channel
            // string, -1000 when LockScreenProtectTool reports the lock app as installed, and 0
            // otherwise.
            String channel = BaseUtils.getChannelNumAll(this);
            if (!Utils.isNull(channel) && "HuaWei_386".equals(channel)) {
                filter.setPriority(Integer.MAX_VALUE);
            } else {
                if (LockScreenProtectTool.isLockAppInstall(this)) {
                    filter.setPriority(-1000);
                } else {
                    filter.setPriority(0);
                }
            }
            mReceiver = new LockScreenReceiver();
            registerReceiver(mReceiver, filter);
        } else {
            // With the flag off, notification 0 is cancelled and the service stops, but
            // super.onCreate below still runs.
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(0);
            stopSelf();
        }
        super.onCreate();
    }


    /**
     * On API 26+ creates a low-importance channel and enters the foreground with id 1. It is
     * called from both onCreate and onStartCommand, which re-creates the same channel id, and any
     * exception is only printed.
     */
    private void initChannelNotification(){
        try{
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID_LOCKSERVICE, CHANNEL_ID_LOCKSERVICE, NotificationManager.IMPORTANCE_LOW));
                startForeground(1, new Notification.Builder(this, CHANNEL_ID_LOCKSERVICE).setSmallIcon(R.drawable.icon_default_share).build());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
    }
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is read again after teardown: while on, the service asks to be started again
        // with source "onDestroy"; while off, the system lock view is turned back on.
        boolean isOn = SharedPreferencesHelper.getBoolean(LockScreenService.this, "NewLockScreenSettingActivity", false);
        if (isOn) {
            invoke(this, "onDestroy");
        } else {
            LockScreenProtectTool.enableSystemLockView();
        }
    }

    @Override
    //启动完毕
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!hasSet) {
            NoticeService.setForeground(this);
            hasSet = true;
        }
        initChannelNotification();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Below API 18 enters the foreground with a bare notification. From 18 to 23 it posts
     * Const.LOCK_NOTIFICATION_ID and starts InnerService. From API 24 on it does nothing here.
     */
    private void improvePriority() {
        if (Build.VERSION.SDK_INT < 18) {
            Notification localizedNotification = new Notification();
            localizedNotification.flags = Notification.FLAG_ONGOING_EVENT;
            localizedNotification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
            localizedNotification.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(0, localizedNotification);
        } else if (Build.VERSION.SDK_INT < 24) {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.icon_default_share);
            Notification notification = builder.build();
            startForeground(Const.LOCK_NOTIFICATION_ID, notification);
            Intent intent = new Intent(this, InnerService.class);
            startService(intent);
        }
    }

    /**
     * On API 18+ enters the foreground under the same Const.LOCK_NOTIFICATION_ID as the outer
     * service. After 100 ms it leaves the foreground, cancels that shared id and stops itself.
     */
    public class InnerService extends Service {

        @Override
        public void onCreate() {
            super.onCreate();

            if (Build.VERSION.SDK_INT >= 18) {
                Notification.Builder builder = new Notification.Builder(this);
                builder.setSmallIcon(R.drawable.icon_default_share);
                Notification notification = builder.build();
                startForeground(Const.LOCK_NOTIFICATION_ID, notification);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopForeground(true);
                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.cancel(Const.LOCK_NOTIFICATION_ID);
                        stopSelf();
                    }
                }, 100);
            }
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    public static void invoke(Context context, String from) {
        // Stored before the start so the new instance's onCreate can report where it came from.
        LockScreenStatisticsUtils.from = from;
        if (Utils.isTesting()) {
            Log.e("LockScreenService", "invoke from " + from);
        }
        Intent intent = new Intent(context, LockScreenService.class);
        // On API 26+ startForegroundService is used, which obliges the service to call
        // startForeground soon; initChannelNotification does that.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 为oppo手机 添加亮屏灭屏监听器
     */
    private void addScreenListenForOppo() {
        // Runs only when Build.BRAND, lowercased, contains the checked brand string.
        if (Build.BRAND.toLowerCase().contains("oppo")) {
            mKScreenStateAidlInterface = new KScreenStateAidlInterface.Stub() {

                // Polling state kept per stub: the handler and its thread exist only while
                // polling, and lastScreenOff remembers the last state that was broadcast.
                private Handler mCurrentHandler = null;
                private HandlerThread mCurrentHandlerThread = null;
                private boolean lastScreenOff = false;

                @Override
                public void shouldCheckScreenState() throws RemoteException {
                    // The null check stops repeated calls from starting a second thread.
                    if (mCurrentHandler == null) {
                        mCurrentHandlerThread = new HandlerThread("" + System.currentTimeMillis());
                        mCurrentHandlerThread.start();
                        mCurrentHandler = new Handler(mCurrentHandlerThread.getLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                                boolean isNowScreenOn = powerManager.isScreenOn();
                                // A broadcast is sent only on a change of state. Polls reading on,
                                // on, off, off, on send one "off" then one "on". The first poll
                                // with the screen on sends nothing, since lastScreenOff starts
                                // false. Either way the next check is scheduled 500 ms later.
                                if (!isNowScreenOn) {
                                    Intent intent = new Intent("com.velberia.screen.off");
                                    if (!lastScreenOff) {
                                        sendBroadcast(intent);
                                        lastScreenOff = true;
                                    }
                                    sendEmptyMessageDelayed(0, 500);
                                } else {
                                    Intent intent = new Intent("com.velberia.screen.on");
                                    if (lastScreenOff) {
                                        lastScreenOff = false;
                                        sendBroadcast(intent);
                                    }
                                    sendEmptyMessageDelayed(0, 500);
                                }
                            }
                        };
                        mCurrentHandler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void noNeedCheckScreenState() throws RemoteException {
                    // Removes the pending poll, quits the thread and clears both fields, so a
                    // later shouldCheckScreenState starts a fresh loop.
                    if (mCurrentHandler != null) {
                        mCurrentHandler.removeMessages(0);
                        mCurrentHandlerThread.quit();
                        mCurrentHandler = null;
                        mCurrentHandlerThread = null;
                    }
                }
            };
            try {
                // Called directly on the local stub, so polling starts as soon as the service is
                // created.
                mKScreenStateAidlInterface.shouldCheckScreenState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
