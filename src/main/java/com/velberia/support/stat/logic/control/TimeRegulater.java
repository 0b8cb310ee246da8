/*
 * Works out how far the device clock is from network time and publishes the result through
 * TimePicker. init records the boot moment in wall-clock terms and then takes one of three paths.
 * It trusts the clock when automatic time is on, reuses a cached offset when the boot moment
 * matches the cached one, or starts a background NTP query. A successful query sets
 * TimePicker.timeVerified and timeOffset and caches both the boot moment and the offset, so a
 * later start in the same boot with an unchanged clock can skip the network.
 */
package com.velberia.support.stat.logic.control;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import com.velberia.support.stat.config.TimePicker;
import com.velberia.support.stat.net.SntpClient;
import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.PreUtils;
import com.velberia.support.stat.utils.Utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TimeRegulater {
    /**
     * Single-thread scheduler used only for the NTP retries; it is shut down after the first
     * success.
     */
    final ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
    /**
     * Default NTP host, replaced in init by the system-wide setting when one is present.
     */
    private String ntp_server = "pool.ntp.org";

    private TimeRegulater() {

    }

    public static final class InstanceHolder {
        private static TimeRegulater timeRegulater = new TimeRegulater();
    }

    public static TimeRegulater getInstance() {
        return InstanceHolder.timeRegulater;
    }

    public void init(Context context) {
        // The global setting is read only when given an Application context on API 17 or later;
        // any other context keeps the default server.
        if (context instanceof Application) {
            if (Build.VERSION.SDK_INT >= 17) {
                String global_ntp = Settings.Global.getString(((Application)context).getContentResolver(), "ntp_server");
                if (!Utils.isEmpty(global_ntp)) {
                    ntp_server = global_ntp;
                }
            }
        }

        // Boot moment in wall-clock millis is wall time minus time since boot. Example:
        // currentTimeMillis 1,000,000 and elapsedRealtime 400,000 give 600,000. The value moves
        // whenever the wall clock is changed, which the cache comparison below detects.
        final long currentStartupTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        TimePicker.systemStartupTime = currentStartupTime;

        // A null context leaves this at 0, so the cache or NTP path is taken.
        int autoTimeStatus = 0;
        if (context != null) {
            autoTimeStatus = Settings.System.getInt(context.getContentResolver(), "auto_time", 0);
        }

        if (autoTimeStatus > 0) {
            TimePicker.timeVerified = true;
            LogUtil.d("Phone has turned on automatic time synchronization");
        } else {
            long currentStartupTimeCaches = PreUtils.getLong("systemStartupTime", 0L);
            long currentTimeOffsetCaches = PreUtils.getLong("timeOffset", 0L);
            // First install
            if (currentStartupTimeCaches == 0) {
                LogUtil.d("Get NTP Server time after first installed ");
                asyncInitTie(currentStartupTime);
            } else {
                // More than one second of difference in the computed boot moment means a reboot or
                // a clock change, so the cached offset no longer applies. Within one second, the
                // cached offset is reused without network access.
                if (Math.abs(currentStartupTime - currentStartupTimeCaches) > 1000) {
                    LogUtil.d("Startup time cached not equals currentStartupTime");
                    asyncInitTie(currentStartupTime);
                } else {
                    TimePicker.timeVerified = true;
                    TimePicker.timeOffset = currentTimeOffsetCaches;
                    LogUtil.d("Local time is verified by cache!");
                }
            }
        }
    }

    private void asyncInitTie(final long currentStartupTime) {
        // Runs at once and then 10 seconds after each finished attempt until one succeeds; each
        // query waits up to 30 seconds.
        service.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                SntpClient sntpClient = new SntpClient();
                if (sntpClient.requestTime(ntp_server, 30 * 1000)) {
                    long referenceTime = sntpClient.getNtpTimeReference();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // The NTP reply is advanced by the time passed since it arrived, giving
                    // network time now. Example: NTP time 10,000 received at elapsed 2,000, now
                    // elapsed 2,500, gives now 10,500; with a local clock of 11,000 the offset is
                    // 500, meaning local time is ahead.
                    long diffTime = elapsedRealtime - referenceTime;
                    long now = sntpClient.getNtpTime() + diffTime;
                    // 设置时间校验对象标识位
                    TimePicker.timeVerified = true;
                    TimePicker.timeOffset = System.currentTimeMillis() - now;
                    // 写入缓存
                    PreUtils.putLong("systemStartupTime", currentStartupTime);
                    PreUtils.putLong("timeOffset", TimePicker.timeOffset);
                    LogUtil.d("Get NTP time : {} success ,and update local cache !", now);
                    // Stops further retries once a result has been stored.
                    service.shutdown();
                } else {
                    LogUtil.d("Get NTP time failure");
                }
            }
        }, 0, 10, TimeUnit.SECONDS);
    }
}
