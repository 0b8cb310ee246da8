/*
 * Contract for a component that supplies an executor and handles data one item per call.
 */
package com.velberia.dynamicconfiger.execute;

import java.util.concurrent.Executor;

public interface Scheduler<D> {
    Executor buildExecutor();
    void schedule(D data);
}
