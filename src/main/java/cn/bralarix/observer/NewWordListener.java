/*
 * Receives each new message as a type, method and note string.
 */
package cn.bralarix.observer;

public interface NewWordListener {

    /**
     * 来了新的消息
     */
    void notifyNewWord(int type, String method, String noteInfo);

}
