/*
 * Forwards a JSON string to the context's completion listener, tagged with type 2. schedule wraps
 * the string in a worker and runs it at once on the calling thread. buildExecutor keeps one
 * single-thread executor for the module's lifetime.
 */
package com.velberia.dynamicconfiger.operation.privacy;

import androidx.annotation.RestrictTo;

import com.velberia.dynamicconfiger.config.ConfigContext;
import com.velberia.dynamicconfiger.execute.Worker;
import com.velberia.dynamicconfiger.operation.Module;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PrivacyModule extends Module<String> {

    /**
     * Created on the first buildExecutor call and returned on every later call.
     */
    private Executor executor;

    public PrivacyModule(ConfigContext context) {
        super(context);
    }

    @Override
    public Class<String> moduleClass() {
        return String.class;
    }

    @Override
    public void schedule(String json) {
        // Runs synchronously; the executor from buildExecutor is not involved here.
        new PrivacyWorker(json).run();
    }

    @Override
    public Executor buildExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    @Override
    public final int getType() {
        // Same code that the worker passes to onComplete.
        return 2;
    }

    private final class PrivacyWorker extends Worker<String> {

        private final String json;

        public PrivacyWorker(String json) {
            super(PrivacyModule.this);
            this.json = json;
        }

        @Override
        public void run() {
            // A null payload produces no callback at all.
            if (json == null) return;

            // With no listener registered, the payload is dropped silently.
            if (context.getOnCompleteExecuteListener() != null) {
                context.getOnCompleteExecuteListener().onComplete(2, json);
            }
        }
    }
}
