/*
 * Passes each OTA response byte to every attached OTARequestListener in attachment order; with no
 * listeners the byte is dropped.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.OTARequestListener;

import java.util.ArrayList;
import java.util.List;

public class OTARequestSubjectImp implements OTARequestSubject {

    /**
     * Duplicates are kept, so a listener attached twice hears each response twice.
     */
    private List<OTARequestListener> mObservers = new ArrayList<>();

    @Override
    public void attach(OTARequestListener listener) {
        this.mObservers.add(listener);
    }

    @Override
    public void detach(OTARequestListener listener) {
        this.mObservers.remove(listener);
    }

    @Override
    public void notify(byte response) {
        for (OTARequestListener listener : this.mObservers) {
            listener.notifyOTAResponse(response);
        }
    }
}
