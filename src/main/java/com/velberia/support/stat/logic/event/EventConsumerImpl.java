/*
 * Drains queued event records one at a time. For each record it first purges expired rows from the
 * general, count and exception stores, at most once per local calendar day. It then stores the
 * record by type: GENERAL rows are appended, COUNT rows are added or updated, and any other type
 * is dropped. Next it checks the upload rules, which may call EventSender.send(). Last, it reports
 * the combined general and count row total to any registered interception.
 */
package com.velberia.support.stat.logic.event;

import com.velberia.support.stat.EventType;
import com.velberia.support.stat.config.FrequentAgent;
import com.velberia.support.stat.intercept.InterceptionHolder;
import com.velberia.support.stat.logic.model.EventRecord;
import com.velberia.support.stat.logic.model.dao.EventCountDao;
import com.velberia.support.stat.logic.model.dao.EventGeneralDao;
import com.velberia.support.stat.logic.model.dao.ExceptionDao;
import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.NetUtils;
import com.velberia.support.stat.utils.PreUtils;

import java.util.TimeZone;

class EventConsumerImpl implements EventConsumer {

    private EventConsumerImpl() {
    }

    /**
     * InstanceHolder is initialized on the first call here, and class initialization runs once, so
     * exactly one EventConsumerImpl is built, lazily.
     */
    public static EventConsumer getInstance() {
        return InstanceHolder.sInstance;
    }

    @Override
    public void consumer(EventRecord record) {
        // Runs before the record is stored, so expired rows are gone before the row total used by
        // the upload threshold is taken.
        clearUpExpiredCacheData();
        EventType eventType = record.mEventType;
        switch (eventType) {
            case GENERAL:
                dealWithGeneralEvent(record);
                break;
            case COUNT:
                dealWithCountEvent(record);
                break;
            default:
                break;
        }
        // Runs after the insert, so the reported total includes this record whenever the insert
        // succeeded.
        if (InterceptionHolder.getInstance().getInterception() != null) {
            InterceptionHolder.getInstance().getInterception().totalEventCount(dataTotalSize());
        }
    }

    private void clearUpExpiredCacheData() {
        //确保每天至少被执行一次
        int currDay = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 86400000L);
        int lastClearDay = (int) ((FrequentAgent.getLastClearCacheTime() + TimeZone.getDefault().getRawOffset()) / 86400000L);
        // Only inequality is tested, so the purge fires on the first record after local midnight,
        // and also if the stored time lies in a later day.
        if (currDay != lastClearDay) {
            EventGeneralDao.getInstance().clearExpiredEvents();
            EventCountDao.getInstance().clearExpiredEvents();
            ExceptionDao.getInstance().clearExpiredEvents();
            // Stamped only after all three purges return; if one throws, the old stamp stays and
            // the purge is retried on a later record.
            FrequentAgent.setLastClearCacheTime(System.currentTimeMillis());
        }
    }

    private void dealWithCountEvent(EventRecord record) {
        boolean success = EventCountDao.getInstance().addOrUpdate(record);
        // The insert result is only logged; the upload check runs even when the insert failed.
        LogUtil.d("EventConsumerImpl dealWithCountEvent, name is {},type is {}, insert db is {}",
                record.mEventName, record.mEventType, success);
        checkSendEventsData(record);
    }

    private void dealWithGeneralEvent(EventRecord record) {
        boolean success = EventGeneralDao.getInstance().add(record);
        LogUtil.d("EventConsumerImpl dealWithGeneralEvent, name is {},type is {}, insert db is {}",
                record.mEventName, record.mEventType, success);
        checkSendEventsData(record);
    }

    /**
     * Conditions are tried in order and the first that applies decides: no config or no network
     * means no send; debug mode, a timely record, or a new local day since the last remote send
     * means send; otherwise the interval and size thresholds decide.
     */
    private void checkSendEventsData(EventRecord record) {
        if (FrequentAgent.mConf == null) {
            LogUtil.d("EventConsumerImpl check send data, app not init.");
            return;
        }

        //网络判断，必须有网络
        if (!NetUtils.isNetAvailable(FrequentAgent.mConf.getContext())) {
            LogUtil.d("EventConsumerImpl check send data, network not available.");
            return;
        }

        //debug模式
        if (FrequentAgent.mConf.getDebug()) {
            LogUtil.d("EventConsumerImpl check send data, send events data, debug model.");
            EventSender.send();
            return;
        }

        //TIMELY优先级
        if (record != null && record.mSendTimely) {
            LogUtil.d("EventConsumerImpl check send data, send events data timely.");
            EventSender.send();
            return;
        }

        //判断是否为新的一天
        long lastRemoteSendTime = PreUtils.getLong("stat_last_send_events_time", 0L);
        int lastDay = (int) ((lastRemoteSendTime + TimeZone.getDefault().getRawOffset()) / 86400000L);
        // Uses FrequentAgent.regulateTime() rather than System.currentTimeMillis(), unlike the
        // purge check above.
        int today = (int) ((FrequentAgent.regulateTime()
                + TimeZone.getDefault().getRawOffset()) / 86400000L);
        if (today != lastDay) {
            LogUtil.d("EventConsumerImpl check send data, send events data, because today != lastDay");
            EventSender.send();
            return;
        }

        //上次发送时间的前后2分钟之方法
        int timeInterval = FrequentAgent.mUploadConditions == null ?
                2 : FrequentAgent.mUploadConditions.timeInterval;
        int cumulative = FrequentAgent.mUploadConditions == null ?
                30 : FrequentAgent.mUploadConditions.cumulative;

        // A negative value turns off only the threshold sends; the debug, timely and new-day
        // branches above still send.
        if (timeInterval < 0 || cumulative < 0) {
            return; //means stop upload
        }

        // Integer division truncates: 150,000 ms since the last send gives 2, which meets the
        // default interval. A stored time ahead of regulateTime() gives a negative delta, so only
        // the size test can trigger.
        int deltaMinutes = (int) ((FrequentAgent.regulateTime() - lastRemoteSendTime) / 60000L);
        LogUtil.d("EventConsumerImpl delta minute is: {}", deltaMinutes);
        // With the default of 30, the 30th stored general or count row triggers a send even inside
        // the interval.
        if (deltaMinutes >= timeInterval || dataTotalSize() >= cumulative) {
            EventSender.send();
        }
    }

    /**
     * 得到事件总数量
     */
    private long dataTotalSize() {
        // Exception rows are not counted toward the total.
        long total = EventGeneralDao.getInstance().rowCount() + EventCountDao.getInstance().rowCount();
        LogUtil.d("EventConsumerImpl total event size is: {}", total);
        return total;
    }

    /**
     * 防止负数
     */
    private int fixNumber(final int elem) {
        // Clamps to zero: -5 gives 0, and 7 stays 7.
        return elem < 0 ? 0 : elem;
    }


    private static final class InstanceHolder {
        public static EventConsumer sInstance= new EventConsumerImpl();
    }
}
