/*
 * Base runnable holding the scheduler that subclasses pass work to; the base isContagious answers
 * false.
 */
package com.velberia.dynamicconfiger.execute;

public abstract class Worker<T> implements Runnable {

    protected Scheduler<T> scheduler;

    public Worker(Scheduler<T> scheduler) {
        this.scheduler = scheduler;
    }

    public boolean isContagious(){
        return false;
    }
}
