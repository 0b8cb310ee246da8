package cn.bralarix.observer;

/**
 * Observer notified whenever the connection state changes.
 */
public interface ConnectListener {

    /**
     * 连接状态改变
     * @param state {@link cn.bralarix.utils.ConstantU }
     */
    void connectStateChange(int state);
}
