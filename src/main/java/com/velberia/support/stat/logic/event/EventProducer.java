package com.velberia.support.stat.logic.event;

import com.velberia.support.stat.logic.model.EventRecord;

/**
 * Takes an event record in and hands it on to be stored and sent.
 */
public interface EventProducer {
    /**
     * Takes one record and hands it on; sending does not happen in this call.
     */
    void produce(EventRecord record);
}
