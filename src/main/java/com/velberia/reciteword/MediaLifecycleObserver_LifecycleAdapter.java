/*
 * Routes lifecycle events to MediaLifecycleObserver: ON_START calls start, ON_DESTROY calls
 * destroyed, and other events are ignored. When a MethodCallsLogger is passed, a call runs only if
 * the logger approves it, so a handler already invoked during the same dispatch is not invoked
 * again.
 */
package com.velberia.reciteword;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MediaLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {

    final MediaLifecycleObserver mReceiver;

    MediaLifecycleObserver_LifecycleAdapter(MediaLifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The observer declares no ON_ANY handler, so the any-event pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("start", 1)) {
                    mReceiver.start();
                }
                
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("destroyed", 1)) {
                    mReceiver.destroyed();
                }
                
            return;
        }
        
    }
}
