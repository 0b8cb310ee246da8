package com.velberia.support.stat.logic.event;

import com.velberia.support.stat.logic.model.EventRecord;

/**
 * Stores an event record and sends the stored events when it is time.
 */
public interface EventConsumer {
    /**
     * Takes one record. Storing it and deciding when to send both happen here.
     */
    void consumer(EventRecord record);
}
