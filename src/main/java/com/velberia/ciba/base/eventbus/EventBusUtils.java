/*
 * Thin static wrappers over LiveEventBus: observers are keyed by string and type and tied to a
 * lifecycle owner, and posts go to the channel with the same key.
 */
package com.velberia.ciba.base.eventbus;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 基于{@link LiveEventBus}封装的工具类
 */
public class EventBusUtils {

    public static <T> void observeEvent(@NonNull String key, @NonNull Class<T> type, @NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        // The observer stays registered only while the owner's lifecycle allows it, so no manual
        // unregistering is needed.
        LiveEventBus.get(key, type).observe(owner, observer);
    }

    public static <T> void postEvent(@NonNull String key, T value) {
        LiveEventBus.get(key).post(value);
    }
}
