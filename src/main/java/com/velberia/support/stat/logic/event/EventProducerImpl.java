/*
 * Accepts event records from any thread and hands them to the single consumer on a background
 * worker. produce() starts a single-thread consumer executor under LOCK when none is running. It
 * then queues a preprocessing task on a separate single-thread executor, which applies the
 * configured timely flag, encrypts the configured parameters, and puts the record on a shared
 * unbounded queue. The consumer loop stops and shuts down its executor after five idle minutes or
 * any error, and the next produce() call starts it again.
 */
package com.velberia.support.stat.logic.event;

import com.velberia.support.stat.config.FrequentAgent;
import com.velberia.support.stat.encrypt.AESCoder;
import com.velberia.support.stat.encrypt.RSACoder;
import com.velberia.support.stat.logic.model.DynamicParam;
import com.velberia.support.stat.logic.model.EventRecord;
import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

class EventProducerImpl implements EventProducer {

    /**
     * Guards starting and stopping of the consumer, so produce() and a finishing ConsumerTask
     * agree on whether the executor is shut down.
     */
    private static final Object LOCK = new Object();

    /**
     * Volatile so the consumer thread sees a stop or a restart made by another thread.
     */
    private volatile boolean mRunning = false;

    /**
     * Unbounded, so put() in the preprocessing task does not block on capacity.
     */
    private LinkedBlockingQueue<EventRecord> mQueue = null;

    private EventConsumer mConsumer = null;

    private ExecutorService consumerExecutor;

    private ExecutorService handleNewEvents;

    private EventProducerImpl() {
        mQueue = new LinkedBlockingQueue<EventRecord>();
        mConsumer = EventConsumerImpl.getInstance();
        // One thread, so preprocessing, and thus queue order, follows the order of produce()
        // calls.
        handleNewEvents = Executors.newSingleThreadExecutor();
    }

    public static EventProducer getInstance() {
        return InstanceHolder.sInstance;
    }

    @Override
    public void produce(final EventRecord record) {
        synchronized (LOCK) {
            // The check-and-set under LOCK starts at most one ConsumerTask per idle period.
            if (!mRunning) {
                mRunning = true;
                // A live executor whose loop has just ended is reused; the new task queues behind
                // the old one on its single thread.
                if (consumerExecutor == null || consumerExecutor.isShutdown()) {
                    consumerExecutor = Executors.newSingleThreadExecutor();
                }
                consumerExecutor.submit(new ConsumerTask(consumerExecutor));

            }
        }

        try {
            // Preprocessing runs off the caller's thread; errors inside it are logged and the
            // record is dropped, never queued.
            handleNewEvents.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Encryption happens before put(), so the consumer only sees already
                        // encrypted values.
                        checkSendTimely(record);
                        encryptParams(record);
                        mQueue.put(record);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage(), e);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e("handle new event error,e:{}", e.getMessage());
        }
    }

    private void checkSendTimely(EventRecord record) {
        // An explicit timely flag is never downgraded; otherwise the configured entry decides, and
        // with no configured events the flag stays false.
        if (record.mSendTimely) {
            return;
        }
        if (!Utils.isEmpty(FrequentAgent.mEvents)) {
            DynamicParam.Event event = FrequentAgent.mEvents.get(record.mEventName);
            record.mSendTimely = event != null && event.sendTimely;
        }
    }

    private void encryptParams(EventRecord record) {
        if (Utils.isEmpty(FrequentAgent.mEvents)) {
            return;
        }
        DynamicParam.Event event = FrequentAgent.mEvents.get(record.mEventName);
        Map<String, Object> params = record.mOriginParams;
        Set<String> encryptAttrs = event == null ? null : event.encryptAttrs;
        if (!Utils.isEmpty(encryptAttrs) && !Utils.isEmpty(params)) {
            // A fresh 16-character AES key per record is RSA-encrypted with the configured public
            // key and Base64-encoded into _encrypted_key, so decrypting the fields needs the
            // matching private key.
            String aesKey = Utils.randomString(16);
            byte[] pubKey = FrequentAgent.getRSAPubKey();
            byte[] encodeKeyBytes = RSACoder.encoderByPublicKey(aesKey.getBytes(), pubKey);
            String encryptKey = Utils.base64Encode(encodeKeyBytes);

            params.put("_encrypted_version", "20160113");
            params.put("_encrypted_key", encryptKey);

            StringBuilder fieldsBuilder = new StringBuilder(16);

            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object val = entry.getValue();
                if (Utils.isEmpty(key) || val == null) {
                    continue;
                }
                if (encryptAttrs.contains(key)) {
                    encryptParam(params, key, val, aesKey);
                    fieldsBuilder.append(key);
                    fieldsBuilder.append(",");
                }
            }
            // Every appended key ends with a comma, so this strips the last one: "phone,email,"
            // becomes "phone,email".
            if (fieldsBuilder.length() > 1) {
                int length = fieldsBuilder.length();
                params.put("_encrypted_fields", fieldsBuilder.delete(length - 1, length).toString());
            }
        }
    }

    private void encryptParam(Map<String, Object> params, String key, Object val, String aesKey) {
        // Strings are encrypted and Base64-encoded; a List or Map is cast to string maps and
        // replaced by an encrypted copy; other value types are left unchanged.
        if (val instanceof String) {
            byte[] valBuffer = ((String) val).getBytes();
            byte[] encryptedBuffer = AESCoder.encoder(valBuffer, aesKey.getBytes());
            params.put(key, Utils.base64Encode(encryptedBuffer));
        } else if (val instanceof List) {
            params.put(key, encryptList((List<Map<String, String>>) val, aesKey));
        } else if (val instanceof Map) {
            params.put(key, encryptMap((Map<String, String>) val, aesKey));
        }
    }

    private List<Map<String, String>> encryptList(List<Map<String, String>> list, String key) {
        List<Map<String, String>> newList = new ArrayList<>();
        // Builds a new list, and encryptMap builds new maps, so the caller's original collections
        // are not altered.
        for (Map<String, String> map : list) {
            newList.add(encryptMap(map, key));
        }
        return newList;
    }

    private Map<String, String> encryptMap(Map<String, String> map, String key) {
        Map<String, String> newMap = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            byte[] encodeBuffer = AESCoder.encoder(entry.getValue().getBytes(), key.getBytes());
            newMap.put(entry.getKey(), Utils.base64Encode(encodeBuffer));
        }
        return newMap;
    }

    private class ConsumerTask implements Runnable {
        private ExecutorService mService = null;

        public ConsumerTask(ExecutorService service) {
            LogUtil.d("ConsumerTask running.");
            this.mService = service;
        }

        @Override
        public void run() {
            while (mRunning) {
                try {
                    EventRecord record = mQueue.poll(5, TimeUnit.MINUTES);
                    if (record == null) {
                        mRunning = false;
                        continue;
                    }
                    mConsumer.consumer(record);
                } catch (InterruptedException ex) {
                    mRunning = false;
                } catch (Throwable th) {
                    mRunning = false;
                }
            }
            // mRunning is rechecked under LOCK: if produce() restarted it in the gap, a new task
            // is already queued on this executor, so it must not be shut down.
            synchronized (LOCK) {
                if (!mRunning && mService != null) {
                    LogUtil.d("ConsumerTask shutdown.");
                    mService.shutdown();
                }
            }
        }
    }

    /**
     * Lazy singleton: the producer, with its queue and preprocessing executor, is built on the
     * first getInstance() call.
     */
    private static final class InstanceHolder {
        private static EventProducer sInstance = new EventProducerImpl();
    }
}
