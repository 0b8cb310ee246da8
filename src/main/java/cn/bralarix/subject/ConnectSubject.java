/*
 * Contract for registering listeners and broadcasting a connection state code.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.ConnectListener;

public interface ConnectSubject {

    void attach(ConnectListener listener);

    void detach(ConnectListener listener);

    void notify(int state);

}
