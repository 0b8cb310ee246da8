package com.velberia.support.stat.logic.event;

/**
 * Gives out the event producer used by the controller.
 */
public class EventInstanceFactory {

    /**
     * Always the single EventProducerImpl instance.
     */
    public static EventProducer getEventProducerInstance() {
        return EventProducerImpl.getInstance();
    }
}
