package com.velberia.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small cache whose entries expire after a number of seconds; past maxSize the least
 * recently used entry is dropped.
 */
public class ExpirationCache<K, V> {

    private final long mExpireMillis;
    private final LinkedHashMap<K, Entry<V>> mMap;

    private static class Entry<V> {
        final V value;
        final long time;

        Entry(V value, long time) {
            this.value = value;
            this.time = time;
        }
    }

    public ExpirationCache(long expireSeconds, final int maxSize) {
        // Seconds to milliseconds, e.g. 300 gives 300000.
        mExpireMillis = expireSeconds * 1000L;
        // Access order true makes get() move an entry to the end, so the eldest is the least
        // recently used.
        mMap = new LinkedHashMap<K, Entry<V>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, Entry<V>> eldest) {
                // Checked after each put, e.g. with maxSize 2 a third key drops the least recently
                // used one.
                return size() > maxSize;
            }
        };
    }

    public synchronized V get(K key) {
        Entry<V> entry = mMap.get(key);
        if (entry == null) {
            return null;
        }
        // Expired entries are removed only when read; unread ones stay until size pushes them out.
        if (System.currentTimeMillis() - entry.time > mExpireMillis) {
            mMap.remove(key);
            return null;
        }
        return entry.value;
    }

    public synchronized void put(K key, V value) {
        mMap.put(key, new Entry<>(value, System.currentTimeMillis()));
    }
}
