/*
 * Runnable that, when run, passes its single stored work item to the scheduler, and does nothing
 * if no scheduler was given.
 */
package com.velberia.dynamicconfiger.execute;

public class DefaultWorker<T> extends Worker<T>{
    private T work;

    public DefaultWorker(Scheduler<T> scheduler, T work) {
        super(scheduler);
        this.work = work;
    }

    @Override
    public void run() {
        if(scheduler != null) scheduler.schedule(work);
    }
}
