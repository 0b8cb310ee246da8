/*
 * Forwards each updateProgress call to every attached progress listener, in attachment order.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.BigDataSendListener;

import java.util.ArrayList;
import java.util.List;

public class BigDataSendSubjectImp implements BigDataSendSubject {

    /**
     * Duplicates are kept, so a listener attached twice is called twice per update and detach
     * removes just one copy.
     */
    private List<BigDataSendListener> mObservers = new ArrayList<>();


    @Override
    public void attach(BigDataSendListener mObserver) {
        this.mObservers.add(mObserver);
    }

    @Override
    public void detach(BigDataSendListener mObserver) {
        this.mObservers.remove(mObserver);
    }

    @Override
    public void updateProgress(boolean isMaster, long scurrent, long sTotal) {
        for (BigDataSendListener listener : this.mObservers) {
            listener.updateProgress(isMaster, scurrent, sTotal);
        }
    }
}
