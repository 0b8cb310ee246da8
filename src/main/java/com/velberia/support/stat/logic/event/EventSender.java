/*
 * Uploads stored events in pages and deletes each page from the database once it has been sent.
 * send() queues a run on a single-thread executor, and doSendEventsData, guarded by a static lock,
 * reads matching pages of general and count records from their DAOs, groups them by app version
 * and posts each group. Events whose names are configured in FrequentAgent.mEvents with their own
 * URLs are taken out of the group and posted to those URLs instead. Records are deleted only after
 * their send succeeds. The loop runs until both DAOs return nothing or until the second page that
 * fails to send.
 */
package com.velberia.support.stat.logic.event;

import com.velberia.support.stat.CollectMode;
import com.velberia.support.stat.EventType;
import com.velberia.support.stat.StatAgent;
import com.velberia.support.stat.config.FrequentAgent;
import com.velberia.support.stat.logic.ApiManager;
import com.velberia.support.stat.logic.UrlExpressionSender;
import com.velberia.support.stat.logic.model.DynamicParam;
import com.velberia.support.stat.logic.model.EventRecord;
import com.velberia.support.stat.logic.model.dao.EventCountDao;
import com.velberia.support.stat.logic.model.dao.EventGeneralDao;
import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.PreUtils;
import com.velberia.support.stat.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventSender {
    /**
     * A class-wide lock, so at most one send pass runs at a time even if doSendEventsData is
     * reached outside the executor.
     */
    private static final Object LOCK = new Object();

    private static EventSender getInstance() {
        return InstanceHolder.sInstance;
    }

    private final static class InstanceHolder {
        /**
         * The holder class creates the single instance the first time getInstance is called.
         */
        private static EventSender sInstance = new EventSender();
    }

    private static final ExecutorService service;

    static {
        // One worker thread, so runs queued by send() execute one after another, in the order they
        // were queued.
        service = Executors.newSingleThreadExecutor();
    }

    private EventSender() {
    }

    protected void doSendEventsData() {
        synchronized (LOCK) {
            LogUtil.d("======>>> EventSender doSendEventsData LOCK exec start......");
            ApiManager.checkRequestDynamicParamsIfNecessary();
            boolean debug = (FrequentAgent.mConf != null && FrequentAgent.mConf.getDebug());
            // Default page size, replaced by the dynamic split size only when that size is
            // positive.
            int pageSize = 80;
            if (FrequentAgent.mTransportControl != null && FrequentAgent.mTransportControl.splitSize > 0) {
                pageSize = FrequentAgent.mTransportControl.splitSize;
                LogUtil.d("dynamic transport control is: {}", FrequentAgent.mTransportControl);
            }
            // Allows one page that does not fully send: the first such page takes this to 0 and
            // the loop continues, and the second takes it to -1 and ends the loop.
            int no_trans_sended_fail_retry_times = 1;
            try {
                boolean hasMSG = true;
                while (hasMSG) {
                    // Each DAO returns up to pageSize records keyed by app version; records are
                    // removed only by deleteRecords after a successful send.
                    Map<String, List<EventRecord>> gMap = EventGeneralDao.getInstance().getEventGeneralList(pageSize);
                    Map<String, List<EventRecord>> cMap = EventCountDao.getInstance().getEventCountList(pageSize);
                    hasMSG = !(gMap.isEmpty() && cMap.isEmpty());
                    LogUtil.d(">ready send gMap({})&cMap({}) package, hasMorePackage={}, pageSize={}", gMap.size(), cMap.size(), hasMSG, pageSize);
                    if (hasMSG) {
                        boolean sended = true;
                        // The union of versions from both maps, so a version with only count
                        // records is still sent; for example general keys {"2.1"} and count keys
                        // {"2.1","2.0"} give two groups.
                        Set<String> vers = new HashSet<>();
                        if (gMap.size() > 0) {
                            vers.addAll(gMap.keySet());
                        }
                        if (cMap.size() > 0) {
                            vers.addAll(cMap.keySet());
                        }
                        LogUtil.d("send msg size is {}", String.valueOf(vers.size()));
                        for (String ver : vers) {
                            LogUtil.d("app version: {}", ver);
                            String sendUrl;
                            List<EventRecord> gLst = gMap.get(ver);
                            List<EventRecord> cLst = cMap.get(ver);
                            int gLen = (gLst == null ? 0 : gLst.size());
                            int cLen = (cLst == null ? 0 : cLst.size());
                            List<EventRecord> allEvents = new ArrayList<>(gLen + cLen);
                            if (gLst != null && gLst.size() > 0) {
                                allEvents.addAll(gLst);
                            }
                            if (cLst != null && cLst.size() > 0) {
                                allEvents.addAll(cLst);
                            }
                            // Sorted by EventRecord's natural ordering so that the merged general
                            // and count records are in one order.
                            Collections.sort(allEvents);
                            // Defaults used when no record in the group carries "_sv" or "_dw_p".
                            String sdk_version = "1.5.0", dw_p = "1.0";
                            Iterator<EventRecord> it = allEvents.iterator();
                            while (it.hasNext()) {
                                EventRecord er = it.next();
                                // When several records carry "_sv", the last one in sorted order
                                // decides the value for the whole group; the key is removed from
                                // each record's origin params as it is read.
                                if (er.mOriginParams.containsKey("_sv")) {
                                    sdk_version = (String) er.mOriginParams.get("_sv");
                                    er.mOriginParams.remove("_sv");
                                }
                                if (er.mOriginParams.containsKey("_dw_p")) {
                                    dw_p = (String) er.mOriginParams.get("_dw_p");
                                    er.mOriginParams.remove("_dw_p");
                                }
                            }
                            HashMap<String, ArrayList<EventRecord>> specialEvents = null;
                            if (!debug && !Utils.isEmpty(FrequentAgent.mEvents)) {
                                // Special routing is skipped in debug mode, so debug sends carry
                                // every event to the debug URL.
                                specialEvents = checkSpecialSend(allEvents, ver, sdk_version, dw_p);
                            }
                            if (FrequentAgent.mSendUrl != null) {
                                // In debug mode debug is true only when mConf is non-null, so
                                // reading the debug URL here has a config behind it.
                                sendUrl = (debug ? FrequentAgent.mConf.getDebugUrl() : FrequentAgent.mSendUrl.urls);
                                LogUtil.d("sended use if allEvents({}), sendUrl={}", allEvents.size(), sendUrl);
                                // The group is sent after checkSpecialSend has removed the
                                // specially routed records, so none of them goes to the default
                                // URL as well.
                                sended = (sendTo(allEvents, ver, sdk_version, dw_p, sendUrl) && sended);
                            } else {
                                sendUrl = (debug ? FrequentAgent.mConf.getDebugUrl() : "(https://ipv6-test02.example)");
                                LogUtil.d("sended use else allEvents({}), sendUrl={}", allEvents.size(), sendUrl);
                                sended = (sendTo(allEvents, ver, sdk_version, dw_p, sendUrl) && sended);
                            }
                            if (!Utils.isEmpty(specialEvents)) {
                                Iterator<Map.Entry<String, ArrayList<EventRecord>>> it1 = specialEvents.entrySet().iterator();
                                while (it1.hasNext()) {
                                    Map.Entry<String, ArrayList<EventRecord>> entry = it1.next();
                                    String urls = entry.getKey();
                                    ArrayList<EventRecord> list = entry.getValue();
                                    LogUtil.d("send special records({}), urls={}", list.size(), urls);
                                    // Any special send that fails clears the page's success flag,
                                    // just as a failed main send does.
                                    sended = (sendTo(list, ver, sdk_version, dw_p, urls) && sended);
                                }
                            }
                        }
                        if (!sended) {
                            no_trans_sended_fail_retry_times--;
                            if (no_trans_sended_fail_retry_times < 0) {
                                LogUtil.e("send non full success and retry no count, break.");
                                hasMSG = false;
                            }
                        }
                    }
                }
            } catch (Throwable tr) {
                LogUtil.e("send data exception.", tr);
            }
            // The finish time is stored even when the loop ended on an exception or on a failed
            // retry.
            PreUtils.putLong("stat_last_send_events_time", FrequentAgent.regulateTime());
            LogUtil.d("======>>> EventSender doSendEventsData LOCK exec end......");
        }
    }

    /**
     * Moves each record whose event name has non-empty send URLs from allEvents into the returned
     * map under those URLs, so the caller's list is changed in place; records whose name has no
     * URLs stay in allEvents.
     */
    private HashMap<String, ArrayList<EventRecord>> checkSpecialSend(List<EventRecord> allEvents, String app_ver, String sdk_version, String dw_p) {
        Map<String, DynamicParam.Event> events = FrequentAgent.mEvents;
        if (Utils.isEmpty(events) || Utils.isEmpty(allEvents)) {
            return null;
        }
        HashMap<String, ArrayList<EventRecord>> result = new HashMap<>();
        Iterator<EventRecord> it = allEvents.iterator();
        while (it.hasNext()) {
            EventRecord er = it.next();
            if (!events.containsKey(er.mEventName)) {
                continue;
            }
            String urls = events.get(er.mEventName).sendUrls;
            if (Utils.isEmpty(urls)) {
                continue;
            }
            ArrayList<EventRecord> list = result.get(urls);
            if (list == null) {
                list = new ArrayList<>();
                // Events that share the same URL string are batched into one list and sent in a
                // single request.
                result.put(urls, list);
            }
            list.add(er);
            it.remove();
        }
        return result;
    }

    private boolean sendTo(List<EventRecord> events, String app_ver, String sdk_version, String dw_p, String sendUrl) {
        int len = (events == null ? 0 : events.size());
        // An empty batch counts as a success, so a version with no records left after special
        // routing does not trigger the retry logic.
        if (len == 0) {
            return true;
        }
        UrlExpressionSender sender = new UrlExpressionSender(sendUrl);
        // The three-argument overload is used, so allowCustomEventSend is false for these bodies.
        String sendBody = EventSendBodyBuilder.buildSendBody(events, app_ver, sdk_version);
        boolean sended = sender.send(sendBody, len, dw_p);
        LogUtil.d("send data({}) result is: {}", len, sended);
        if (sended) {
            // Records are deleted only after a successful send; if the delete fails the result is
            // still false.
            sended = deleteRecords(events);
            LogUtil.d("deleted data({}) result is: {}", len, sended);
        }
        return sended;
    }

    /**
     * Splits records by type so each DAO deletes its own; records of any other type are not
     * deleted, and a type with no records counts as deleted.
     */
    private boolean deleteRecords(List<EventRecord> events) {
        boolean delG = true;
        boolean delC = true;
        List<EventRecord> gLst = new ArrayList<>();
        List<EventRecord> cLst = new ArrayList<>();
        for (EventRecord er : events) {
            if (er.mEventType == EventType.COUNT) {
                cLst.add(er);
            } else if (er.mEventType == EventType.GENERAL) {
                gLst.add(er);
            }
        }
        if (!Utils.isEmpty(gLst)) {
            delG = EventGeneralDao.getInstance().delete(gLst);
        }
        if (!Utils.isEmpty(cLst)) {
            delC = EventCountDao.getInstance().delete(cLst);
        }
        return delG && delC;
    }

    public static void send() {
        try {
            service.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With no config nothing is sent, and the run returns quietly.
                        if (FrequentAgent.mConf == null) {
                            return;
                        }
                        // Strict collect mode sends only while custom event sending is allowed;
                        // every other mode always sends.
                        if (FrequentAgent.mConf.getCollectMode() == CollectMode.Strict) {
                            if (StatAgent.isAllowCustomEventSend()) {
                                getInstance().doSendEventsData();
                            }
                        } else {
                            getInstance().doSendEventsData();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage(), e);
                    }
                }
            });
        } catch (Exception e) {
            // Only the message is logged if the executor refuses the task.
            LogUtil.e("send data error:{}", e.getMessage());
        }
    }

    /**
     * Keeps the records whose names are in the fixed system list, in input order.
     */
    public List<EventRecord> getSystemEvents(List<EventRecord> events) {
        List<EventRecord> rets = new ArrayList<>();
        for (EventRecord er : events) {
            if (isSystemEvent(er.mEventName)) {
                rets.add(er);
            }
        }
        return rets;
    }

    public static boolean isSystemEvent(String eventName) {
        // A null or empty name is never a system event.
        if (Utils.isEmpty(eventName)) {
            return false;
        }
        switch (eventName) {
            case "_app_start":
            case "_app_start_special":
            case "_app_end":
            case "_device_registry":
            case "_apps":
            case "_page_view":
            case "_exception_log":
                return true;
            default:
                return false;
        }
    }
}
