package com.velberia.dynamicconfiger.execute;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries every item of a json array; each is handed to the scheduler in order.
 */
public class ContagiousWorker<T> extends Worker<T> {

    private final List<T> works = new ArrayList<>();

    public ContagiousWorker(Scheduler<T> scheduler) {
        super(scheduler);
    }

    public void add(T work) {
        works.add(work);
    }

    @Override
    public boolean isContagious() {
        return true;
    }

    @Override
    public void run() {
        if (scheduler == null) return;
        for (T work : works) {
            scheduler.schedule(work);
        }
    }
}
