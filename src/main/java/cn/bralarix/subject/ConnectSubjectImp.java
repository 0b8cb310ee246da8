/*
 * Broadcasts each connection state code to every attached ConnectListener, in the order they were
 * attached.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.ConnectListener;

import java.util.ArrayList;
import java.util.List;

public class ConnectSubjectImp implements ConnectSubject {

    /**
     * Plain list, so one listener attached twice receives each state twice until it is detached
     * twice.
     */
    private List<ConnectListener> mConnectObservers = new ArrayList<>();


    @Override
    public void attach(ConnectListener listener) {
        this.mConnectObservers.add(listener);
    }

    @Override
    public void detach(ConnectListener listener) {
        this.mConnectObservers.remove(listener);
    }

    @Override
    public void notify(int state) {
        for (ConnectListener listener : this.mConnectObservers) {
            listener.connectStateChange(state);
        }
    }
}
